/*
 * Runs one OkHttpUtils file download and mirrors it in a single notification slot. readExtras
 * takes the url and title from the start or bind intent, and DownloadBinder.start launches
 * startDownload. Its FileCallBack updates the notification, fans each event out through dispatch
 * and stops the service when done. The shared downloading flag blocks a second start and freezes
 * the extras while a download runs. It is cleared on error, success or cancel.
 */
package com.vellevik.geetionlib.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.vellevik.geetionlib.interf.ICallbackResult;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Downloads one file (the app update) named by the "download_url" extra, showing its progress in
 * a notification titled by the "title" extra. The caller binds and calls
 * {@link DownloadBinder#start()}; callbacks added to the binder get the progress in percent (an
 * Integer), then the downloaded File, or the String "fail". A finished .apk is offered for
 * installation. A second start while a download runs is ignored.
 */
public class DownloadService extends Service {

    public static final String EXTRA_URL = "download_url";
    public static final String EXTRA_TITLE = "title";
    /** Result given to callbacks when the download failed. */
    public static final String RESULT_FAIL = "fail";

    /**
     * One id serves both the progress and the finished notification, so each replaces the last.
     */
    private static final int NOTIFY_ID = 0x1d0;
    private static final String CHANNEL_ID = "geetionlib_download";
    /** Authority the app may declare for a FileProvider to hand the apk to the installer. */
    private static final String PROVIDER_SUFFIX = ".fileprovider";

    private final DownloadBinder binder = new DownloadBinder();
    private final List<ICallbackResult> callbacks = new ArrayList<ICallbackResult>();

    private String downloadUrl;
    private String title;
    private boolean downloading;
    /**
     * Starts below any real percent, so the first progress event, even 0, is reported.
     */
    private int lastPercent = -1;
    private NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification needs a channel; low importance keeps progress updates
        // silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        readExtras(intent);
        // If the system kills the service, it is not recreated with this intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding can carry the url too, so a caller does not need startService.
        readExtras(intent);
        return binder;
    }

    private void readExtras(Intent intent) {
        if (intent != null && !downloading) {
            // Only extras that are present overwrite, so an intent without a url keeps the one
            // read earlier.
            if (intent.getStringExtra(EXTRA_URL) != null) {
                downloadUrl = intent.getStringExtra(EXTRA_URL);
            }
            if (intent.getStringExtra(EXTRA_TITLE) != null) {
                title = intent.getStringExtra(EXTRA_TITLE);
            }
        }
    }

    /**
     * Where the download is written: the app's external download folder, or its cache.
     */
    File getDownloadDir() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable; the download then
        // goes to a folder under the internal cache.
        return dir != null ? dir : new File(getCacheDir(), "download");
    }

    /**
     * The file name of the download: the last path segment of the url, query dropped.
     */
    static String fileNameOf(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        // For example, a url whose path ends in /files/app.apk?v=3 gives app.apk, and one with no
        // path segment gets download.apk.
        return TextUtils.isEmpty(path) ? "download.apk" : path;
    }

    private void startDownload() {
        if (downloading) {
            return;
        }
        // A missing url still reaches the callbacks as a failure before the service stops.
        if (TextUtils.isEmpty(downloadUrl)) {
            dispatch(RESULT_FAIL);
            stopSelf();
            return;
        }
        downloading = true;
        lastPercent = -1;
        notifyProgress(0);
        // Tagging the request with the service lets DownloadBinder.cancel stop it through
        // cancelTag.
        OkHttpUtils.get().url(downloadUrl).tag(this).build()
                .execute(new FileCallBack(getDownloadDir().getAbsolutePath(), fileNameOf(downloadUrl)) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // progress is a fraction of 1, so 0.437 gives 43. Further events while it
                        // stays 43 are dropped, so the notification and callbacks change once per
                        // whole percent.
                        int percent = (int) (progress * 100);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            notifyProgress(percent);
                            dispatch(percent);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        downloading = false;
                        // The ongoing progress notification is removed before the failure notice
                        // is posted in the same slot.
                        notificationManager.cancel(NOTIFY_ID);
                        showDone("下载失败", null);
                        dispatch(RESULT_FAIL);
                        stopSelf();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        downloading = false;
                        // This is null for a non-apk file or a missing FileProvider. In that case
                        // the notice has no tap action and no installer is launched.
                        Intent install = installIntent(response);
                        showDone("下载完成，点击安装", install);
                        dispatch(response);
                        if (install != null) {
                            // startActivity throws when no activity handles the package-archive
                            // type; the download still counts as done.
                            try {
                                startActivity(install);
                            } catch (Exception ignored) {
                                // No installer: the notification still offers it.
                            }
                        }
                        stopSelf();
                    }
                });
    }

    private void dispatch(Object result) {
        // Iterates over a copy so a callback may add or remove callbacks during the loop without a
        // ConcurrentModificationException.
        for (ICallbackResult callback : new ArrayList<ICallbackResult>(callbacks)) {
            callback.OnBackResult(result);
        }
    }

    /**
     * An intent that installs apk, or null when it is not an apk or no FileProvider is declared on
     * a system that needs one.
     */
    private Intent installIntent(File apk) {
        // Lower-casing lets a name ending in .APK match.
        if (apk == null || !apk.getName().toLowerCase().endsWith(".apk")) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android 7 a file uri handed to another app throws, so a content uri from the
        // FileProvider is used instead. Its authority is the package name plus .fileprovider, and
        // getUriForFile throws when no such provider or path is configured.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(this, getPackageName() + PROVIDER_SUFFIX, apk);
            } catch (Exception e) {
                return null;
            }
            // Lets the installer read the content uri without its own storage access.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    private Notification.Builder newBuilder() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(TextUtils.isEmpty(title) ? "下载" : title);
        return builder;
    }

    private void notifyProgress(int percent) {
        // The notification is ongoing so the user cannot swipe it away mid-download, and its bar
        // is determinate out of 100.
        Notification.Builder builder = newBuilder()
                .setContentText(percent + "%")
                .setProgress(100, percent, false)
                .setOngoing(true);
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    private void showDone(String text, Intent intent) {
        Notification.Builder builder = newBuilder()
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentText(text)
                .setAutoCancel(true);
        if (intent != null) {
            // Android 12 requires pending intents to state mutability. FLAG_UPDATE_CURRENT
            // refreshes the extras of an earlier pending intent with request code 0.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, flags));
        }
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    @Override
    public void onDestroy() {
        // Drops callback references so bound clients are not held after the service ends.
        callbacks.clear();
        super.onDestroy();
    }

    /**
     * What a bound caller drives the download with.
     */
    public class DownloadBinder extends Binder {

        public void start() {
            startDownload();
        }

        public void addCallback(ICallbackResult callback) {
            // Null and repeated registrations are ignored, so each callback gets each event once.
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        public void removeCallback(ICallbackResult callback) {
            callbacks.remove(callback);
        }

        /**
         * Stops a running download.
         */
        public void cancel() {
            // Matches the tag set in startDownload; clearing downloading allows a new start and
            // new extras.
            OkHttpUtils.getInstance().cancelTag(DownloadService.this);
            downloading = false;
            notificationManager.cancel(NOTIFY_ID);
        }
    }
}
