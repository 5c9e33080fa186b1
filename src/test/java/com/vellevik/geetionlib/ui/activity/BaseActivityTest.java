/*
 * Exercises BaseActivity through PhotoPreviewActivity, built by Robolectric with an intent
 * carrying a list of photo models and a start position. One test reads the counter text after
 * setup to see that creation bound the views, read the extras and filled the screen. Another
 * checks that ActivityManager's finishAllActivity reaches a live activity but not one already
 * destroyed. The last clicks the back view and expects the activity to finish.
 */
package com.vellevik.geetionlib.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.PhotoPreviewActivity;
import cn.cyvovan.wmlive.entity.PhotoModel;

import com.vellevik.core.ActivityManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * BaseActivity's life cycle and click routing, through the photo preview screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Packs photoCount models with paths under a nonexistent directory, plus the start position,
     * under the extras keys the preview screen reads.
     */
    private static Intent previewOf(int photoCount, int position) {
        ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
        for (int i = 0; i < photoCount; i++) {
            PhotoModel photo = new PhotoModel();
            photo.setOriginalPath("/nonexistent/photo" + i + ".jpg");
            photos.add(photo);
        }
        Intent intent = new Intent();
        intent.putExtra(PhotoPreviewActivity.PHOTOS, photos);
        intent.putExtra(PhotoPreviewActivity.POSITION, position);
        return intent;
    }

    @Test
    public void createBindsViewsReadsExtrasThenRunsInitViewAndInitData() {
        PhotoPreviewActivity activity =
                Robolectric.buildActivity(PhotoPreviewActivity.class, previewOf(3, 1)).setup().get();

        // initView used the bound views and the position read by initBundle; initData the list.
        TextView counter = (TextView) activity.findViewById(R.id.photoview_tv_current);
        // Position 1 of 3 shows as 2/3: the counter is one-based over the list size.
        assertEquals("2/3", counter.getText().toString());
    }

    @Test
    public void activityIsOnTheStackUntilDestroyed() {
        PhotoPreviewActivity live =
                Robolectric.buildActivity(PhotoPreviewActivity.class, previewOf(1, 0)).setup().get();
        ActivityController<PhotoPreviewActivity> gone =
                Robolectric.buildActivity(PhotoPreviewActivity.class, previewOf(1, 0)).setup();
        // Destroying this activity takes it off ActivityManager's stack before finishAllActivity
        // runs, so only the live one is asked to finish.
        gone.pause().stop().destroy();

        ActivityManager.getActivityManager().finishAllActivity();

        assertTrue(live.isFinishing());
        assertFalse(gone.get().isFinishing());
    }

    @Test
    public void clickOnAViewListenedByTheActivityReachesOnClickById() {
        PhotoPreviewActivity activity =
                Robolectric.buildActivity(PhotoPreviewActivity.class, previewOf(1, 0)).setup().get();
        assertFalse(activity.isFinishing());

        // onClick(R.id.photoview_iv_back) finishes the screen.
        activity.findViewById(R.id.photoview_iv_back).performClick();

        assertTrue(activity.isFinishing());
    }
}
