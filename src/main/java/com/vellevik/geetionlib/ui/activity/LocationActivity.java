/*
 * Resolves one position, then finishes. initData checks or requests permission, and the permission
 * result re-enters locate. locate then delivers a fresh enough last-known fix, registers this
 * activity for one update, or gives up through cancel. deliver and onDestroy both call
 * stopListening; the mListening flag means updates are removed only when they were requested, and
 * only once.
 */
package com.vellevik.geetionlib.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Finds where the device is and hands it back to the caller: the result (RESULT_OK) carries the
 * "latitude" and "longitude" extras (doubles). It asks for the location permission when needed,
 * uses a recent known fix at once, or waits for one update from the network or GPS provider.
 * Without permission or any provider it ends with RESULT_CANCELED.
 */
public class LocationActivity extends BaseActivity implements LocationListener {

    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";

    /**
     * Checked in onRequestPermissionsResult so results of other requests are left alone.
     */
    private static final int REQUEST_PERMISSION = 0x10c;
    /** A known fix younger than this is good enough. */
    private static final long MAX_AGE_MS = 2 * 60 * 1000;

    private TextView mStatus;
    private LocationManager mLocationManager;
    private boolean mListening;

    @Override
    public int getResourceId() {
        // Zero makes BaseActivity skip setContentView and ButterKnife, because initView builds the
        // layout in code.
        return 0;
    }

    @Override
    public void initView() {
        mStatus = new TextView(this);
        mStatus.setGravity(Gravity.CENTER);
        mStatus.setText("正在定位...");
        setContentView(mStatus);
    }

    @Override
    public void initData() {
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (hasPermission()) {
            locate();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION);
        }
    }

    private boolean hasPermission() {
        // Either permission is enough for locate to run.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        // Permission is checked again rather than read from grantResults, so granting only coarse
        // location still counts. An interrupted request with empty results also lands here.
        if (hasPermission()) {
            locate();
        } else {
            showToast("没有定位权限");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @SuppressWarnings("MissingPermission")
    private void locate() {
        if (mLocationManager == null) {
            cancel();
            return;
        }
        Location best = null;
        // Among the enabled providers, the newest last-known fix wins by its time stamp.
        for (String provider : mLocationManager.getProviders(true)) {
            Location last = mLocationManager.getLastKnownLocation(provider);
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        // A fix 90 s old gives 90000 < 120000 and is used at once; one 3 min old waits for a new
        // update.
        if (best != null && System.currentTimeMillis() - best.getTime() < MAX_AGE_MS) {
            deliver(best);
            return;
        }
        // Network is tried before GPS; null means both are disabled.
        String provider = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER
                : mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : null;
        // With no provider to listen to, a stale fix is delivered anyway; only having no fix at
        // all cancels.
        if (provider == null) {
            if (best != null) {
                deliver(best);
            } else {
                cancel();
            }
            return;
        }
        mListening = true;
        // Zero time and distance ask for the first update as soon as possible. The main looper
        // runs onLocationChanged on the UI thread, where deliver finishes the activity.
        mLocationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
    }

    private void cancel() {
        showToast("无法获取位置");
        setResult(RESULT_CANCELED);
        finish();
    }

    private void deliver(Location location) {
        // Updates are removed before finishing so a second fix cannot call deliver again.
        stopListening();
        Intent data = new Intent();
        data.putExtra(EXTRA_LATITUDE, location.getLatitude());
        data.putExtra(EXTRA_LONGITUDE, location.getLongitude());
        setResult(RESULT_OK, data);
        finish();
    }

    private void stopListening() {
        if (mListening && mLocationManager != null) {
            mLocationManager.removeUpdates(this);
            mListening = false;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        deliver(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    protected void onDestroy() {
        // Covers leaving by back press or swipe before any fix arrives, so the listener does not
        // outlive the activity.
        stopListening();
        super.onDestroy();
    }

    @Override
    public void onClick(int id) {
    }

    @Override
    public boolean canSwipeBack() {
        // A swipe finishes without setResult, so the caller sees RESULT_CANCELED.
        return true;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }
}
