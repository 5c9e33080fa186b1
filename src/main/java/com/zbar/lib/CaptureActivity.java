/*
 * onCreate builds the view tree by hand and registers the surface callback; onResume starts a
 * fresh decode thread and opens the camera, or asks for permission first, and the preview starts
 * once both the camera is open and the surface exists, in whichever order those arrive. Frames
 * come in on the main thread, are decoded on the worker thread, and any text read is posted back
 * through mMainHandler to handleResult on the main thread. The volatile flags mDecoding and
 * mFinished are the only state shared across threads; onPause releases the camera and ends the
 * thread.
 */
package com.zbar.lib;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

/**
 * Scans a QR code with the back camera: preview frames (NV21) go to ZbarManager.decode on a
 * worker thread, cropped to the square in the middle of the frame. The first code read (for
 * SCAN_TYPE_RTMP, the first that is a stream address) is returned to the caller as the extra
 * "qrCodeResult" with RESULT_OK; leaving without a code returns RESULT_CANCELED.
 * Extras: "scan_type" (SCAN_TYPE_NORMAL or SCAN_TYPE_RTMP) and "isHorizontal" (landscape
 * layout).
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CaptureActivity";

    public static final int SCAN_TYPE_NORMAL = 0;
    public static final int SCAN_TYPE_RTMP = 1;

    public static final String EXTRA_SCAN_TYPE = "scan_type";
    public static final String EXTRA_IS_HORIZONTAL = "isHorizontal";
    public static final String EXTRA_RESULT = "qrCodeResult";

    /**
     * Matched in onRequestPermissionsResult so other requests are ignored.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    /**
     * Side of the scanned square as a share of the shorter frame side.
     */
    private static final float CROP_RATIO = 0.7f;

    private int mScanType = SCAN_TYPE_NORMAL;
    private SurfaceView mSurfaceView;
    private TextView mHintView;
    private Camera mCamera;
    /**
     * Set by the surface callbacks; lets openCamera start the preview at once when the surface was
     * created first.
     */
    private boolean mSurfaceReady = false;
    /**
     * Read back from the camera after setParameters, so these are the size in effect even when
     * choosePreviewSize returned null and no size was set.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;

    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread.
     */
    private final Handler mMainHandler = new Handler();
    /**
     * Volatile because it is set when a frame is handed off and cleared on the decode thread.
     */
    private volatile boolean mDecoding = false;
    /**
     * Once true, onPreviewFrame drops every frame and handleResult ignores any result already
     * posted.
     */
    private volatile boolean mFinished = false;
    private ZbarManager mZbarManager;
    /**
     * Time of the last "not a stream address" toast, used to throttle it.
     */
    private long mLastRejectToastMs = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mScanType = intent.getIntExtra(EXTRA_SCAN_TYPE, SCAN_TYPE_NORMAL);
        boolean horizontal = intent.getBooleanExtra(EXTRA_IS_HORIZONTAL, false);
        setRequestedOrientation(horizontal ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(this);
        root.addView(mSurfaceView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(new ViewfinderView(this), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mHintView = new TextView(this);
        mHintView.setTextColor(Color.WHITE);
        mHintView.setGravity(Gravity.CENTER);
        mHintView.setText(mScanType == SCAN_TYPE_RTMP ? "将推流地址二维码放入框内，即可自动扫描" : "将二维码放入框内，即可自动扫描");
        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        // Places the hint 48dp above the bottom edge.
        hintParams.bottomMargin = (int) (48 * getResources().getDisplayMetrics().density);
        root.addView(mHintView, hintParams);
        setContentView(root);

        mSurfaceView.getHolder().addCallback(this);
        // The default result is RESULT_CANCELED, so back, a permission denial or a camera failure
        // all report it; only handleResult replaces it.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread is made on every resume because onPause quits the previous one.
        mDecodeThread = new HandlerThread("zbar.decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
        // Below Android M the permission is granted at install; on M and later without it, the
        // camera opens from onRequestPermissionsResult instead.
        if (hasCameraPermission()) {
            openCamera();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    protected void onPause() {
        // The camera is closed first so no new frame can be posted to a thread that is quitting.
        closeCamera();
        if (mDecodeThread != null) {
            // quitSafely lets an already queued decode finish; nulling the handler makes
            // onPreviewFrame drop frames until the next resume.
            mDecodeThread.quitSafely();
            mDecodeThread = null;
            mDecodeHandler = null;
        }
        super.onPause();
    }

    private boolean hasCameraPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        // An empty grantResults array, which comes back when the request is interrupted, counts as
        // denied and closes the activity.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            Toast.makeText(this, "没有相机权限，无法扫码", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none; it throws RuntimeException when the camera cannot be opened, for example while
            // another app holds it.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            Log.w(TAG, "camera unavailable: " + e.getMessage());
        }
        if (mCamera == null) {
            Toast.makeText(this, "相机打开失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
        // With no supported sizes listed, the camera keeps its default preview size.
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous-picture focus is preferred, then auto focus; otherwise the camera's default
        // mode stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        mCamera.setParameters(parameters);
        Camera.Size previewSize = mCamera.getParameters().getPreviewSize();
        mPreviewWidth = previewSize.width;
        mPreviewHeight = previewSize.height;
        mCamera.setDisplayOrientation(displayOrientation());
        // When the surface already exists it is used now; otherwise surfaceCreated starts the
        // preview later.
        if (mSurfaceReady) {
            startPreview(mSurfaceView.getHolder());
        }
    }

    /**
     * The preview size closest to 1280x720, the frames the decoder gets.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = sizes.get(0);
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Compares pixel area only, not aspect ratio, in long to avoid overflow: 1280x960
            // differs by 307200 and 1920x1080 by 1152000, so 1280x960 wins.
            long diff = Math.abs((long) size.width * size.height - 1280L * 720L);
            // Strict comparison keeps the earlier size on a tie.
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }

    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        // Back-camera formula: a sensor mounted at 90 gives 90 in portrait (rotation 0) and 0 in
        // landscape (rotation 90); adding 360 keeps the value non-negative before the modulo.
        return (info.orientation - degrees + 360) % 360;
    }

    private void startPreview(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            // The display must be set before startPreview; on failure the preview is not started.
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.w(TAG, "preview display: " + e.getMessage());
            return;
        }
        // Frames go to onPreviewFrame until closeCamera clears the callback.
        mCamera.setPreviewCallback(this);
        mCamera.startPreview();
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The callback is cleared before stopping so no frame is delivered while the camera is
            // released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        // startPreview returns at once if the camera is not open yet; openCamera then starts it.
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes here; the camera itself is released in onPause.
        mSurfaceReady = false;
    }

    /**
     * One frame is decoded at a time; frames arriving meanwhile are skipped.
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (mDecoding || mFinished || mDecodeHandler == null || data == null) {
            return;
        }
        // Set before posting so frames arriving while this one decodes are skipped.
        mDecoding = true;
        // Copied on the frame's thread so the task decodes with the size the frame was taken at.
        final int width = mPreviewWidth;
        final int height = mPreviewHeight;
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String result = decodeFrame(data, width, height);
                // Cleared before the result is posted, so later frames may decode while a result
                // waits; handleResult's mFinished check drops extra results.
                mDecoding = false;
                if (result != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleResult(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads a code in the middle square of an NV21 frame, or null.
     */
    String decodeFrame(byte[] data, int width, int height) {
        if (mZbarManager == null) {
            // Created on the first decoded frame and kept for the life of the activity.
            mZbarManager = new ZbarManager();
        }
        Rect crop = cropRect(width, height);
        // The crop is passed as left, top, width and height in frame pixels.
        return mZbarManager.decode(data, width, height, true, crop.left, crop.top, crop.width(), crop.height());
    }

    static Rect cropRect(int width, int height) {
        // For 1280x720: side 504, left (1280 - 504) / 2 = 388, top (720 - 504) / 2 = 108.
        int side = (int) (Math.min(width, height) * CROP_RATIO);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /**
     * Whether a read code is what the caller asked for: any text, or for SCAN_TYPE_RTMP a stream
     * address.
     */
    static boolean acceptResult(int scanType, String result) {
        // Null or blank text is rejected for every scan type.
        if (result == null || result.trim().length() == 0) {
            return false;
        }
        if (scanType != SCAN_TYPE_RTMP) {
            return true;
        }
        String lower = result.trim().toLowerCase();
        return lower.startsWith("rtmp://") || lower.startsWith("rtsp://");
    }

    private void handleResult(String result) {
        if (mFinished) {
            return;
        }
        if (!acceptResult(mScanType, result)) {
            long now = System.currentTimeMillis();
            // Frames keep decoding the same wrong code, so the rejection toast appears at most
            // once every 3000 ms.
            if (now - mLastRejectToastMs > 3000) {
                mLastRejectToastMs = now;
                Toast.makeText(this, "不是推流地址，请扫描推流地址二维码", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Set before finish so frames and results still queued are ignored.
        mFinished = true;
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, result.trim());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Darkens everything outside the scanned square and outlines it.
     */
    private static class ViewfinderView extends View {
        private final Paint mMaskPaint = new Paint();
        private final Paint mFramePaint = new Paint();

        ViewfinderView(Activity activity) {
            super(activity);
            // The mask is half-transparent black, so the preview stays visible outside the square.
            mMaskPaint.setColor(0x80000000);
            mFramePaint.setColor(0xFF22AC38);
            mFramePaint.setStyle(Paint.Style.STROKE);
            mFramePaint.setStrokeWidth(4 * activity.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            // The square comes from the view's size with the same ratio as the decode crop.
            Rect frame = cropRect(width, height);
            // Four bands cover everything outside the square: full-width strips above and below,
            // and strips left and right of it.
            canvas.drawRect(0, 0, width, frame.top, mMaskPaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, mMaskPaint);
            canvas.drawRect(frame.right, frame.top, width, frame.bottom, mMaskPaint);
            canvas.drawRect(0, frame.bottom, width, height, mMaskPaint);
            // The outline is drawn last, on top of the mask edges.
            canvas.drawRect(frame, mFramePaint);
        }
    }
}
