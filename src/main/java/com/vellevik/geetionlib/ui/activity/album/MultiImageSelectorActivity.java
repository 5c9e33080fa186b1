/*
 * Lets the user pick pictures from the device's media store in a grid built in code and returns
 * their file paths to the caller. initBundle reads the options and any preselected paths into
 * mSelected, initView builds the grid and the done button, and initData attaches the adapter and
 * loads the images once read permission is granted. mImages holds the listed paths and mSelected
 * holds the picks in pick order; the adapter draws both. When the camera cell is shown, each grid
 * position is one past its index in mImages. The camera path keeps a pending media entry in
 * mCameraUri across the camera activity.
 */
package com.vellevik.geetionlib.ui.activity.album;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.ui.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The album picker: a grid of the device's pictures, newest first, optionally led by a camera
 * cell. In multiple mode taps toggle pictures up to the maximum and "完成" returns them; in single
 * mode a tap returns that picture. The paths come back in {@link #EXTRA_RESULT}; a photo taken
 * with the camera cell is returned at once.
 */
public class MultiImageSelectorActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_VERTICAL = "is_vertical";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";

    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    /**
     * Request codes for the camera and permission requests, and the view id that lets onClick
     * recognise the done button.
     */
    private static final int REQUEST_CAMERA = 0x2a1;
    private static final int REQUEST_STORAGE = 0x2a2;
    private static final int ID_DONE = 0x2a3;

    private int mMaxCount = 9;
    private int mMode = MODE_MULTI;
    private boolean mShowCamera = true;
    private boolean mVertical = true;
    /**
     * Order is pick order: the grid badges number pictures by their index here, and the result
     * lists them in this order.
     */
    private final ArrayList<String> mSelected = new ArrayList<String>();
    private final List<String> mImages = new ArrayList<String>();

    private GridView mGrid;
    private Button mDone;
    private ImageAdapter mAdapter;
    private Uri mCameraUri;

    @Override
    public int getResourceId() {
        return 0;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // Any count below 1 becomes 1, so an extra of 0 or -3 allows one picture.
        mMaxCount = Math.max(1, bundle.getInt(EXTRA_SELECT_COUNT, 9));
        mMode = bundle.getInt(EXTRA_SELECT_MODE, MODE_MULTI);
        mShowCamera = bundle.getBoolean(EXTRA_SHOW_CAMERA, true);
        mVertical = bundle.getBoolean(EXTRA_VERTICAL, true);
        ArrayList<String> origin = bundle.getStringArrayList(EXTRA_DEFAULT_SELECTED_LIST);
        if (origin != null) {
            // Preselected paths count toward the maximum and are returned with the result even if
            // they are not among the listed images.
            mSelected.addAll(origin);
        }
    }

    @Override
    public void initView() {
        setRequestedOrientation(mVertical ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mGrid = new GridView(this);
        // 3 columns in portrait and 5 in landscape; getView divides the grid width by this count
        // to size the cells.
        mGrid.setNumColumns(mVertical ? 3 : 5);
        mGrid.setVerticalSpacing(dp(2));
        mGrid.setHorizontalSpacing(dp(2));
        mGrid.setOnItemClickListener(this);
        root.addView(mGrid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mDone = new Button(this);
        mDone.setId(ID_DONE);
        mDone.setOnClickListener(this);
        // Single mode delivers on tap, so the button is shown only in multiple mode.
        mDone.setVisibility(mMode == MODE_MULTI ? View.VISIBLE : View.GONE);
        root.addView(mDone, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Called once the button exists so the label reflects preselected paths; two origin paths
        // with the default maximum read "完成(2/9)".
        updateDone();
    }

    @Override
    public void initData() {
        // The adapter is set before loading so loadImages can notify it; until permission is
        // granted, the grid shows only the camera cell, if there is one.
        mAdapter = new ImageAdapter();
        mGrid.setAdapter(mAdapter);
        // From API 33 on, the image-specific media permission is checked instead of external
        // storage read access.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // The answer arrives in onRequestPermissionsResult, which loads the images on grant.
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE) {
            // Only one permission was requested, so the first result decides.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                showToast("没有读取相册的权限");
            }
        }
    }

    /**
     * Reads the picture paths from the media store, newest first.
     */
    void loadImages() {
        // Cleared first so a repeated load does not list pictures twice.
        mImages.clear();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows without a path, or whose file no longer exists, are left out.
                    if (path != null && new File(path).exists()) {
                        mImages.add(path);
                    }
                }
            }
        } catch (RuntimeException e) {
            showToast("读取相册失败");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Runs after the cursor is closed, on success and on failure alike.
        mAdapter.notifyDataSetChanged();
    }

    private int cameraOffset() {
        return mShowCamera ? 1 : 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mShowCamera && position == 0) {
            // In multiple mode the photo is added to the picks, so the camera is refused once the
            // maximum is reached; single mode always allows it.
            if (mMode == MODE_MULTI && mSelected.size() >= mMaxCount) {
                showToast("最多只能选择" + mMaxCount + "张图片");
                return;
            }
            openCamera();
            return;
        }
        // Removes the camera offset: with the camera shown, grid position 4 is mImages index 3.
        String path = mImages.get(position - cameraOffset());
        if (mMode == MODE_SINGLE) {
            ArrayList<String> one = new ArrayList<String>();
            one.add(path);
            deliver(one);
            return;
        }
        toggle(path);
    }

    /**
     * Picks or unpicks path; a pick past the maximum is refused with a message.
     */
    boolean toggle(String path) {
        // Unpicking is always allowed, even at the maximum.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mMaxCount) {
            showToast("最多只能选择" + mMaxCount + "张图片");
            return false;
        } else {
            mSelected.add(path);
        }
        // Redraws every cell because removing a pick renumbers the later ones: with picks A, B, C,
        // removing A shows B as 1 and C as 2.
        mAdapter.notifyDataSetChanged();
        updateDone();
        return true;
    }

    private void updateDone() {
        if (mDone != null) {
            mDone.setText("完成(" + mSelected.size() + "/" + mMaxCount + ")");
            // The button stays disabled while nothing is picked, matching the guard in onClick.
            mDone.setEnabled(!mSelected.isEmpty());
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // No app handles image capture, so no media entry is created.
        if (intent.resolveActivity(getPackageManager()) == null) {
            showToast("没有可用的相机");
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            // Creates an empty media entry whose uri the camera writes into through EXTRA_OUTPUT;
            // the uri is kept for onActivityResult.
            mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            // A failing insert is handled like a null uri.
            mCameraUri = null;
        }
        if (mCameraUri == null) {
            showToast("无法保存照片");
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only camera results with a pending media entry are handled.
        if (requestCode != REQUEST_CAMERA || mCameraUri == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            String path = pathOf(mCameraUri);
            if (path != null) {
                // Returns the current picks plus the new photo, which is added only once even if
                // its path is already picked; a null path delivers nothing and the picker stays
                // open.
                ArrayList<String> result = new ArrayList<String>(mSelected);
                if (!result.contains(path)) {
                    result.add(path);
                }
                deliver(result);
            }
        } else {
            // On cancel or failure, the empty media entry is removed.
            getContentResolver().delete(mCameraUri, null, null);
        }
        // Cleared so a later result cannot reuse the entry.
        mCameraUri = null;
    }

    private String pathOf(Uri uri) {
        // Looks up the file path of the media entry; returns null when there is no cursor or no
        // row.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Sets an OK result with the paths under EXTRA_RESULT and closes the picker.
     */
    private void deliver(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(int id) {
        // Only the done button acts, and only when at least one picture is picked.
        if (id == ID_DONE && !mSelected.isEmpty()) {
            deliver(new ArrayList<String>(mSelected));
        }
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates, so 2dp at density 1.5 gives 3 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Adds one cell for the camera when it is shown.
            return mImages.size() + cameraOffset();
        }

        @Override
        public Object getItem(int position) {
            // The camera cell has no path, so it yields null.
            return mShowCamera && position == 0 ? null : mImages.get(position - cameraOffset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Square cells are sized from the grid width without the spacing; 1080 pixels over 3
            // columns gives 360. Before layout the width is 0, so 110dp is used instead.
            int size = parent.getWidth() > 0 ? parent.getWidth() / mGrid.getNumColumns() : dp(110);
            FrameLayout cell = new FrameLayout(MultiImageSelectorActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            if (mShowCamera && position == 0) {
                TextView camera = new TextView(MultiImageSelectorActivity.this);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setTextColor(Color.WHITE);
                camera.setBackgroundColor(Color.DKGRAY);
                cell.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return cell;
            }
            String path = mImages.get(position - cameraOffset());
            ImageView image = new ImageView(MultiImageSelectorActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(MultiImageSelectorActivity.this).load(new File(path)).centerCrop().into(image);
            if (mMode == MODE_MULTI) {
                TextView mark = new TextView(MultiImageSelectorActivity.this);
                boolean picked = mSelected.contains(path);
                // The badge shows the 1-based pick order, so the second picked picture reads "2";
                // unpicked pictures get an empty badge on a different background.
                mark.setText(picked ? String.valueOf(mSelected.indexOf(path) + 1) : "");
                mark.setGravity(Gravity.CENTER);
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(picked ? 0xCC0DB8F6 : 0x66000000);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(24), dp(24),
                        Gravity.TOP | Gravity.END);
                lp.setMargins(dp(4), dp(4), dp(4), dp(4));
                cell.addView(mark, lp);
            }
            return cell;
        }
    }
}
