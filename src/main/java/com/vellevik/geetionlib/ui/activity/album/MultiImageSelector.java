/*
 * Collects picker options in a fluent builder and turns them into an Intent for
 * MultiImageSelectorActivity, whose result the caller receives under the given request code. The
 * options are read only when start builds the intent.
 */
package com.vellevik.geetionlib.ui.activity.album;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Builder that opens the album picker ({@link MultiImageSelectorActivity}) for a result: the
 * picked paths come back in the "select_result" string list extra. Defaults: multiple choice up
 * to 9, camera cell shown, portrait.
 */
public class MultiImageSelector {

    /**
     * Same key as the activity's, so callers can read the result without referring to the
     * activity.
     */
    public static final String EXTRA_RESULT = MultiImageSelectorActivity.EXTRA_RESULT;

    private boolean mShowCamera = true;
    private int mMaxCount = 9;
    private int mMode = MultiImageSelectorActivity.MODE_MULTI;
    private boolean mVertical = true;
    private ArrayList<String> mOriginData;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    /**
     * Portrait (true) or landscape (false) picker.
     */
    public MultiImageSelector setVertical(boolean vertical) {
        mVertical = vertical;
        return this;
    }

    /**
     * Not checked here; the activity raises any value below 1 to 1.
     */
    public MultiImageSelector count(int count) {
        mMaxCount = count;
        return this;
    }

    /**
     * In single mode the activity hides its done button and returns the first tapped picture.
     */
    public MultiImageSelector single() {
        mMode = MultiImageSelectorActivity.MODE_SINGLE;
        return this;
    }

    public MultiImageSelector multi() {
        mMode = MultiImageSelectorActivity.MODE_MULTI;
        return this;
    }

    /**
     * Paths shown as already picked.
     */
    public MultiImageSelector origin(ArrayList<String> images) {
        // The list is kept by reference and put into the intent only when start runs.
        mOriginData = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(createIntent(activity), requestCode);
    }

    Intent createIntent(Activity activity) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, mShowCamera);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, mMaxCount);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mMode);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_VERTICAL, mVertical);
        // Without origin data the extra is left out and the picker starts with nothing picked.
        if (mOriginData != null) {
            intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mOriginData);
        }
        return intent;
    }
}
