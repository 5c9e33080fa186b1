/*
 * newInstance puts the url in an intent extra, and BaseActivity's initBundle copies it into
 * mImgUrl. initData loads it with Glide into an ImageView built in code. A tap on that view,
 * routed through BaseActivity's debounced onClick, finishes the screen.
 */
package com.vellevik.geetionlib.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows one picture (a url or a local path, extra "img_url") full screen on black; a tap closes
 * it.
 */
public class PhotoViewActivity extends BaseActivity {

    public static final String EXTRA_IMG_URL = "img_url";

    private ImageView mImage;
    private String mImgUrl;

    /**
     * Starts the viewer for imgUrl; a context that is not an Activity gets a new task.
     */
    public static void newInstance(Context context, String imgUrl) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra(EXTRA_IMG_URL, imgUrl);
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task, or
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getResourceId() {
        return 0;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        mImgUrl = bundle.getString(EXTRA_IMG_URL);
    }

    @Override
    public void initView() {
        mImage = new ImageView(this);
        // A fixed id lets onClick(int) recognize this view; the click arrives through BaseActivity
        // as listener.
        mImage.setId(android.R.id.icon);
        mImage.setBackgroundColor(Color.BLACK);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImage.setOnClickListener(this);
        setContentView(mImage);
    }

    @Override
    public void initData() {
        // initBundle runs only when the intent has extras, so without them this is null and the
        // screen closes at once.
        if (mImgUrl == null) {
            finish();
            return;
        }
        Glide.with(this).load(mImgUrl).fitCenter().into(mImage);
    }

    @Override
    public void onClick(int id) {
        if (id == android.R.id.icon) {
            finish();
        }
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public boolean hideToolBar() {
        return true;
    }

    @Override
    protected boolean applyTranslucentStatus() {
        // Together with the hidden tool bar, this lets the picture extend under the status bar.
        return true;
    }
}
