/*
 * Shows a list of image urls or paths full screen in a pager over a black background, with one
 * Glide-loaded ImageView per page and a page counter at the bottom. show starts the activity with
 * the list and a start index, and initBundle reads them. initView builds the views, and initData
 * clamps the index, sets up the adapter and keeps the counter in step with the selected page. Each
 * page forwards its clicks to the activity, whose onClick closes it.
 */
package com.vellevik.geetionlib.ui.activity.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * Browses a list of pictures (urls or paths) full screen, starting at a given one, with a
 * "2/5" counter; swipe to move between them, tap to close.
 */
public class ImageGalleryActivity extends BaseActivity {

    public static final String KEY_IMAGE = "images";
    public static final String KEY_POSITION = "position";

    private PreviewerViewPager mPager;
    private TextView mIndex;
    /**
     * Starts empty so a missing extra makes initData close the screen instead of failing.
     */
    private ArrayList<String> mImages = new ArrayList<String>();
    private int mPosition;

    public static void show(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putStringArrayListExtra(KEY_IMAGE, images);
        intent.putExtra(KEY_POSITION, position);
        // Starting an activity from a non-activity context needs a new task.
        if (!(context instanceof android.app.Activity)) {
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
        ArrayList<String> images = bundle.getStringArrayList(KEY_IMAGE);
        if (images != null) {
            mImages = images;
        }
        // May be out of range here; initData clamps it.
        mPosition = bundle.getInt(KEY_POSITION, 0);
    }

    @Override
    public void initView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mPager = new PreviewerViewPager(this);
        root.addView(mPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mIndex = new TextView(this);
        mIndex.setTextColor(Color.WHITE);
        // 24dp of bottom padding, converted to pixels with the display density.
        mIndex.setPadding(0, 0, 0, (int) (24 * getResources().getDisplayMetrics().density));
        root.addView(mIndex, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    @Override
    public void initData() {
        if (mImages.isEmpty()) {
            finish();
            return;
        }
        // Clamps the start index into the list: 7 with 5 images becomes 4, and -2 becomes 0.
        mPosition = Math.max(0, Math.min(mPosition, mImages.size() - 1));
        mPager.setAdapter(new GalleryAdapter());
        // Registered before setCurrentItem so a jump to another page updates the counter.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        mPager.setCurrentItem(mPosition);
        // Selecting the page that is already current, such as index 0 on a fresh pager, fires no
        // page change, so the counter is set directly.
        showIndex(mPosition);
    }

    private void showIndex(int position) {
        // 1-based: position 1 of 5 images reads "2/5".
        mIndex.setText((position + 1) + "/" + mImages.size());
    }

    /** The picture shown now. */
    int getCurrentIndex() {
        return mPager.getCurrentItem();
    }

    @Override
    public void onClick(int id) {
        // Any click closes the gallery; each page image passes its clicks here.
        finish();
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public boolean hideToolBar() {
        return true;
    }

    private class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its ImageView, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(ImageGalleryActivity.this);
            // The pictures are not zoomed, so every drag may turn the page.
            image.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        mPager.isInterceptable(true);
                    }
                    // Returns false so the touch is not consumed and the click listener still
                    // fires.
                    return false;
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Glide loads the string as given, whether url or local path, scaled to fit the page.
            Glide.with(ImageGalleryActivity.this).load(mImages.get(position)).fitCenter().into(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem added for this page.
            container.removeView((View) object);
        }
    }
}
