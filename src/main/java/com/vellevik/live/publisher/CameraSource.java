/*
 * Drives an Android camera as a video source. start() creates an external-texture SurfaceTexture
 * and a texture reader, then opens the front or back camera, picks a preview size close to
 * mWidth×mHeight, and starts preview into that texture. On each GL frame, drawFrame latches the
 * newest camera image and draws it through crop and rotation texture coordinates. Meanwhile the
 * raw NV21 preview bytes go to the registered stream receivers under mStreamReceiverLock. Focus,
 * metering, zoom and torch calls change camera Parameters while a camera is open, and the error
 * callback records the error so resumeCamera can reopen the camera.
 */
package com.vellevik.live.publisher;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class CameraSource extends MediaSource {
    /**
     * Receivers get the stream size when added and on every reconfigure, onStreamEnd on every
     * close, and the NV21 bytes of each preview frame. The list is read and changed only while
     * holding mStreamReceiverLock.
     */
    private ArrayList<ICameraStreamReceiver> mStreamReceivers;
    /**
     * The facing to open next. toggleCamera flips it, new receivers are told it, and in portrait
     * it turns on texture mirroring.
     */
    private boolean mFront;

    private Camera mCamera;
    private int mCurrentCameraId;
    private SurfaceTexture mSurfaceTexture;
    private SurfaceTextureReaderEx mTextureReader;
    /**
     * A fixed texture name given to the SurfaceTexture and passed with it to every draw call.
     */
    private final int mCameraTextureId = 20;
    /**
     * Zero means no error is pending. It is set from CameraErrorCallbackImpl, and resumeCamera
     * reopens the camera only while it is nonzero.
     */
    private int mCameraError = 0; // error number see Camera.CAMERA_ERROR_...
    /**
     * The zoom read from the parameters when the preview size is applied. processGestureScale
     * scales the range from this value up to the maximum zoom.
     */
    private int mOrignZoomValue;
    /**
     * The preview size chosen in reconfigCamera. It stays 0×0 until a camera has been configured,
     * so a receiver added before that is told 0×0.
     */
    private int mStreamWidth;
    private int mStreamHeight;
    /**
     * Full-view texture coordinates (rotation, crop, mirror), rebuilt on each camera open.
     */
    private FloatBuffer mOESTextureVerticesBuffer;
    /**
     * Small-view crop coordinates, built only by setSmallViewRegion and used by drawFrame when the
     * small view is shown.
     */
    private FloatBuffer mCropTextureVerticesBuffer;
    private Handler mSdkEventHandler;
    private CameraErrorCallbackImpl mCameraErrorCb = new CameraErrorCallbackImpl();
    private AutoFocusCbImpl mAutoFocus = new AutoFocusCbImpl();
    private Camera.PreviewCallback mCameraPreviewCb = new CameraPreviewCbImpl();
    /**
     * The focus mode saved before switching to auto focus. AutoFocusCbImpl writes it back once the
     * focus pass ends.
     */
    private String mCameraPreviousFocusMode;
    /**
     * Frames still to skip after a camera open. drawFrame counts it down, and drawPreview draws
     * nothing while it is above zero.
     */
    private int mForceDiscardFrames = 0;
    private Object mStreamReceiverLock = new Object();

    public CameraSource(EglCore eglCore, Handler sdkEventHandler, boolean front) {
        super(eglCore);

        mStreamReceivers = new ArrayList<>();
        mFront = front;
        mSdkEventHandler = sdkEventHandler;
    }

    @Override
    public void setShowSmallView(boolean show) {
        // Only stores the flag. drawFrame then picks the small-view vertices and crop buffer
        // instead of the full-view ones.
        mShowSmallView = show;
    }

    @Override
    public void setSmallViewRegion(int boxWidth, int boxHeight, int boxLeft, int boxTop) {
        // The base class is updated first. The crop below then trims the camera image to the box's
        // aspect ratio.
        super.setSmallViewRegion(boxWidth, boxHeight, boxLeft, boxTop);

        float boxRatio = 0;
        float sourceRatio = 0;
        float TextureMax_x = 0;// 纹理裁剪的x
        float TextureMax_y = 0;// 纹理裁剪的y
        boxRatio = (float) boxWidth / boxHeight;
        sourceRatio = (float) mWidth / mHeight;
        // Example: with a 1280×720 source and a 400×400 box, sourceRatio 1.778 > boxRatio 1, so
        // TextureMax_x = (1 − 1/1.778) × 0.5 ≈ 0.219, trimming about 22% from each side. Equal
        // ratios leave both crops at 0.
        if (sourceRatio > boxRatio) {
            TextureMax_x = (1 - boxRatio / sourceRatio) * 0.5f;
        } else if (sourceRatio < boxRatio) {
            TextureMax_y = (1 - sourceRatio / boxRatio) * 0.5f;
        }
        mCropTextureVerticesBuffer = OpenGLUtils.getTextureVerticesBuffer(0, TextureMax_x, TextureMax_y, false, false);
    }

    /**
     * A receiver already in the list is ignored. A new one is told the current stream size,
     * orientation and facing at once, inside the lock, so it cannot see preview data before that
     * call.
     */
    public void addStreamReceiver(ICameraStreamReceiver receiver) {
        synchronized (mStreamReceiverLock) {
            if (mStreamReceivers.contains(receiver)) {
                return;
            }
            mStreamReceivers.add(receiver);
            boolean isLandscape = mWidth > mHeight;
            receiver.onStreamConfig(mStreamWidth, mStreamHeight, isLandscape, mFront);
        }
    }

    public void removeStreamReceiver(ICameraStreamReceiver receiver) {
        synchronized (mStreamReceiverLock) {
            if (mStreamReceivers.contains(receiver)) {
                mStreamReceivers.remove(receiver);
            }
        }
    }

    /**
     * focusMode 0 sets both focus and metering, 1 sets focus only, 2 sets metering only, and other
     * values change nothing. Any of these returns early when the camera lacks FOCUS_MODE_AUTO, and
     * exceptions are swallowed.
     */
    public synchronized void processTouchFocus(float x, float y, int width, int height, int focusMode){
        if (mCamera == null){
            return;
        }
        // Focus and metering use the same square around the tap.
        final Rect targetFocusRect = calculateTapArea(x, y, 0.5f, width ,height);
        final Rect targetMeteringRect = calculateTapArea(x, y, 0.5f, width ,height);
        try {
            Camera.Parameters  mParameters = mCamera.getParameters();
            if(!mParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)){
                return;
            }
            if(focusMode == 0 || focusMode == 1) {
                // Any running focus pass is cancelled, and the current mode is saved before it is
                // replaced, so the callback can restore it.
                mCamera.cancelAutoFocus();
                mCameraPreviousFocusMode = mParameters.getFocusMode();
                mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                // Without focus-area support, the auto mode set above is not applied here. It is
                // applied only if the metering branch below calls setParameters on the same
                // object.
                if (mParameters.getMaxNumFocusAreas() > 0) {
                    List<Camera.Area> focusArea = new ArrayList<Camera.Area>();
                    focusArea.add(new Camera.Area(targetFocusRect, 1000));
                    try {
                        mParameters.setFocusAreas(focusArea);
                        mCamera.setParameters(mParameters);
                        mCamera.autoFocus(mAutoFocus);
                    } catch (Exception ex) {

                    }
                }
            }
            // The same Parameters object is reused here, so any focus-mode or focus-area changes
            // above are also sent by this setParameters call.
            if(focusMode == 0 || focusMode == 2) {
                if (mParameters.getMaxNumMeteringAreas() > 0) {
                    List<Camera.Area> meteringArea = new ArrayList<Camera.Area>();
                    meteringArea.add(new Camera.Area(targetMeteringRect, 1000));
                    mParameters.setMeteringAreas(meteringArea);
                    mCamera.setParameters(mParameters);
                }
            }
        }catch (Exception e) {
        }
    }

    /**
     * Integer math multiplies before it divides. Example: max zoom 60, original zoom 0 and
     * progress 50 give (60 − 0) × 50 / 100 = 30. Unlike the focus methods, this lets setParameters
     * exceptions propagate.
     */
    public synchronized void processGestureScale(int progress){
        if (mCamera == null){
            return;
        }
        Camera.Parameters mParameters = mCamera.getParameters();
        mParameters.setZoom((mParameters.getMaxZoom() - mOrignZoomValue) * progress / 100 );
        mCamera.setParameters(mParameters);
    }

    /**
     * This is the same save, cancel, set-auto and autoFocus sequence as touch focus, but without
     * areas. AutoFocusCbImpl restores the saved mode afterwards.
     */
    public synchronized void processAutoFocus(){
        if (mCamera == null){
            return;
        }
        try{
            Camera.Parameters  mParameters = mCamera.getParameters();
            if (mParameters == null){
                return;
            }
            if(!mParameters.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_AUTO)){
                return;
            }
            mCameraPreviousFocusMode = mParameters.getFocusMode();
            mCamera.cancelAutoFocus();
            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            mCamera.setParameters(mParameters);
            mCamera.autoFocus(mAutoFocus);
        }catch (Exception e){

        }
    }

    /**
     * Returns early on a device with a single camera. openCamera closes the current camera first,
     * so a failed reopen leaves no camera open with mFront already flipped.
     */
    public synchronized void toggleCamera() {
        if (Camera.getNumberOfCameras() == 1){
            return;
        }
        mFront = !mFront;
        openCamera(mFront);
    }

    public void toggleTorch(boolean on) {
        if (mCamera != null) {
            try {
                Camera.Parameters p = mCamera.getParameters();
                List<String> supportedModes = p.getSupportedFlashModes();
                if (on) {
                    // Torch mode is preferred and flash-on is the fallback. If neither is listed,
                    // the parameters are set back unchanged. Turning off always requests
                    // FLASH_MODE_OFF.
                    if (supportedModes != null && supportedModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                        p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    } else if (supportedModes != null && supportedModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                        p.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    }
                } else {
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                mCamera.setParameters(p);
            }catch (Exception e){

            }
        }
    }

    /**
     * Reopens only after the error callback has fired. If the reopen fails, the error value stays
     * so a later call can retry.
     */
    public synchronized void resumeCamera() {
        if (mCameraError != 0) {
            if (openCamera(mFront)) {
                mCameraError = 0;
            }
        }
    }

    @Override
    public synchronized void start() {
        // The reader and SurfaceTexture must exist before openCamera, because openCamera hands
        // mSurfaceTexture to the camera as its preview target.
        mTextureReader = new SurfaceTextureReaderEx();
        mTextureReader.initialize();
        mSurfaceTexture = new SurfaceTexture(mCameraTextureId);
        // The listener does nothing. New frames are picked up because drawFrame calls
        // updateTexImage on every GL frame.
        mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            }
        });

        // On failure mState is left unchanged, so drawFrame and drawPreview keep skipping their
        // work.
        if (!openCamera(mFront)) {
            return;
        }
        mState = 1;
    }

    private boolean openCamera(boolean front) {
        final int cameraCount = Camera.getNumberOfCameras();
        final Camera.CameraInfo info = new Camera.CameraInfo();
        boolean hasException = false;

        // Closing first also sends onStreamEnd to every receiver, even when no camera was open.
        closeCamera();

        // Takes the first camera with the requested facing. An open failure stops the search
        // rather than trying another camera.
        for (int i = 0; i < cameraCount; ++i) {
            Camera.getCameraInfo(i, info);
            if (info.facing == (front ?
                    Camera.CameraInfo.CAMERA_FACING_FRONT :
                    Camera.CameraInfo.CAMERA_FACING_BACK)) {
                mCurrentCameraId = i;
                try {
                    mCamera = Camera.open(mCurrentCameraId);
                } catch (RuntimeException ex) {
                    mCamera = null;
                    hasException = true;
                }
                break;
            }
        }

        // When the only camera has the other facing, the default camera is tried, which lets a
        // single-camera device still open.
        if (!hasException && mCamera == null && cameraCount == 1) {
            mCurrentCameraId = 0;
            try {
                mCamera = Camera.open();
            }catch (RuntimeException ex) {
                hasException = true;
            }
        }

        // Posts a message with what 2 and arg1 5 to the SDK handler, then reports failure to the
        // caller.
        if (hasException || mCamera == null) {
            if (mSdkEventHandler != null) {
                Message msg = mSdkEventHandler.obtainMessage(2, 5, 0);
                mSdkEventHandler.sendMessage(msg);
            }
            return false;
        }

        // Parameters, including the preview size, are applied before startPreview.
        reconfigCamera();

        try {
            mCamera.setPreviewTexture(mSurfaceTexture);
            // 预览帧通过回调分发给各个数据流接收者
            mCamera.setPreviewCallback(mCameraPreviewCb);
            mCamera.startPreview();

        } catch (IOException ioe) {
            // Only the stack trace is printed, and the method still returns true.
            ioe.printStackTrace();
        }
        return true;
    }

    private void reconfigCamera() {
        if (mCamera == null) {
            return;
        }

        // The expected size is put in landscape order, wider side first. Example: a 720×1280
        // source expects 1280×720, ratio 1.778.
        int expectWidth = mWidth;
        int expectHeight = mHeight;

        //得到横屏宽和竖屏宽的设置
        if (mWidth < mHeight) {
            expectWidth = mHeight;
            expectHeight = mWidth;
        }
        float expectRatio = 1.0f * expectWidth / expectHeight;

        float ratio;

        Camera.Parameters params = mCamera.getParameters();
        List<Camera.Size> psizes = params.getSupportedPreviewSizes();
        Camera.Size bestSize = null;
        LinkedList<Camera.Size> tmpList = new LinkedList<>();
        // An exact size match ends the search at once. Sizes within 0.1 of the expected ratio are
        // collected as fallbacks, for example 1920×1080 and 960×540 for 1.778, but not 4:3 sizes
        // at 1.333.
        for (Camera.Size size : psizes) {
            ratio = 1.0f * size.width / size.height;
            if (size.width == expectWidth && size.height == expectHeight) {
                bestSize = size;
                break;
            } else if (Math.abs(ratio - expectRatio) < 0.1) {
                //tmpList keep the similar ratio with expectRatio
                tmpList.push(size);
            }
        }

        if (bestSize == null) {
            // Sorting by width makes the push order irrelevant. The smallest candidate at least as
            // wide as expected wins, so 960×540 and 1920×1080 against 1280 yield 1920×1080.
            Collections.sort(tmpList, new Comparator<Camera.Size>() {
                @Override
                public int compare(Camera.Size o1, Camera.Size o2) {
                    return o1.width - o2.width;
                }
            });

            for (Camera.Size size : tmpList) {
                if (size.width >= expectWidth) {
                    bestSize = size;
                    break;
                }
            }

            // If every candidate is narrower, the widest one is used.
            if (bestSize == null) {
                //keep the best size of same ratio with highest width
                bestSize = tmpList.peekLast();
            }

            if (bestSize == null) {
                // No similar ratio is offered, so the camera's current preview size is kept.
                bestSize = params.getPreviewSize();
            }
        }

        mStreamWidth = bestSize.width;
        mStreamHeight = bestSize.height;
        // Receivers get the new size; a switch is asked for only when a receiver is added, as a
        // scanner that switches on request would otherwise switch again on every reopen.
        synchronized (mStreamReceiverLock) {
            for (ICameraStreamReceiver receiver : mStreamReceivers) {
                receiver.onStreamConfig(mStreamWidth, mStreamHeight, mWidth > mHeight, false);
            }
        }


        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCurrentCameraId, info);


        // The zoom is read from the same Parameters object that carries the new size, before it is
        // applied.
        params.setPreviewSize(bestSize.width, bestSize.height);
        mOrignZoomValue = params.getZoom();
        mCamera.setParameters(params);

        //获取预览帧率的范围
        int[] range = new int[2];
        params.getPreviewFpsRange(range);

        Camera.getCameraInfo(mCurrentCameraId, info);
        int preRotate = 0;
        //竖屏情况就需要设置预览的图片orientation
        if (mWidth < mHeight) {
            preRotate = info.orientation;
        }

        //纹理裁剪的x,y
        float TextureMax_x = 0;
        float TextureMax_y = 0;
        //调整预览帧的vertices buffers
        ratio = 1.0f * bestSize.width / bestSize.height;

        //竖屏情况需要镜像纹理
        boolean mirror = mFront;
        // The crop axis is swapped between portrait and landscape because of the rotation.
        // Example: a 640×480 fallback (1.333) against 1.778 gives (1 − 1.333/1.778) × 0.5 = 0.125.
        // Landscape trims that from the top and bottom, and portrait trims it from the left and
        // right.
        if (mWidth < mHeight) {
            if (expectRatio < ratio) {
                //小于号可以按高缩
                TextureMax_y = (1 - expectRatio / ratio) * 0.5f;
            } else if (expectRatio > ratio) {
                //大于号可以按宽缩
                TextureMax_x = (1 - ratio / expectRatio) * 0.5f;
            }
            // Mirroring is applied only for the front camera in portrait. Landscape always passes
            // false.
            mOESTextureVerticesBuffer = OpenGLUtils.getTextureVerticesBuffer(preRotate, TextureMax_x, TextureMax_y, mirror, mirror);
        } else {
            if (expectRatio < ratio) {
                TextureMax_x = (1 - expectRatio / ratio) * 0.5f;
            } else if (expectRatio > ratio) {
                TextureMax_y = (1 - ratio / expectRatio) * 0.5f;
            }
            mOESTextureVerticesBuffer = OpenGLUtils.getTextureVerticesBuffer(preRotate, TextureMax_x, TextureMax_y, false, false);
        }
        // The error callback is attached to each newly opened camera.
        mCamera.setErrorCallback(mCameraErrorCb);
        // The first two frames after every open or reopen are skipped by both draw paths.
        mForceDiscardFrames = 2;
    }

    @Override
    public synchronized void stop() {
        super.stop();
        mState = 3;
        closeCamera();
        if (mSurfaceTexture != null){
            mSurfaceTexture.release();
        }
        if (mTextureReader != null) {
            mTextureReader.release();
            mTextureReader = null;
        }
    }

    /**
     * Only stores the facing. It takes effect the next time openCamera runs.
     */
    public void setFacing(boolean front){
        mFront = front;
    }

    boolean isFacing(){
        return mFront;
    }

    private void closeCamera() {
        if(mCamera != null) {
            // The preview callback is removed before preview stops, so no NV21 frames reach
            // receivers after the camera is released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            try {
                mCamera.setPreviewTexture(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mCamera.release();
            mCamera = null;
        }
        // Runs whether or not a camera was open, so receivers can get onStreamEnd more than once
        // in a row.
        synchronized (mStreamReceiverLock) {
            for (ICameraStreamReceiver receiver : mStreamReceivers) {
                receiver.onStreamEnd();
            }
        }
    }

    @Override
    public int drawFrame(int textureId, int program,
                         int frameWidth, int frameHeight,
                         int textureType,
                         FloatBuffer vertex_buff, ShortBuffer indices_buff, FloatBuffer CoordinateBuffer) {

        // Outside state 1 the camera texture is not touched, and the caller's texture id comes
        // back unchanged.
        if (mState != 1) {
            return textureId;
        }

        // updateTexImage still runs on skipped frames, so the newest image is consumed even when
        // it is not drawn.
        if (mForceDiscardFrames > 0){
            mForceDiscardFrames--;
        }
        mSurfaceTexture.updateTexImage();
        // The camera image is drawn into whatever framebuffer the caller has bound. The caller's
        // program is then made current again, because the reader switches programs.
        if (mEnableVideoStream  && mForceDiscardFrames <= 0) {
            if(mShowSmallView){
                mTextureReader.draw(mSurfaceTexture, mCameraTextureId, mSmallViewVerticesBuffer, indices_buff, mCropTextureVerticesBuffer);
            }else {
                mTextureReader.draw(mSurfaceTexture, mCameraTextureId, vertex_buff, indices_buff, mOESTextureVerticesBuffer);
            }
            GLES20.glUseProgram(program);
        }
        return textureId;
    }

    @Override
    public void drawPreview(FloatBuffer vertex_buff, ShortBuffer indices_buff, FloatBuffer CoordinateBuffer) {
        if(mForceDiscardFrames > 0){
            return;
        }
        if (mPreviewWin != null && mState == 1) {
            mPreviewRenderer.drawOESFrame(mSurfaceTexture, mCameraTextureId, vertex_buff, indices_buff, CoordinateBuffer);
        }
    }

    /**
     * Evicted errors post what 1 with arg1 4, server-died errors post what 2 with arg1 6, and any
     * other error posts what 2 with arg1 7. The error code is stored in every case so resumeCamera
     * will reopen the camera.
     */
    private class CameraErrorCallbackImpl implements Camera.ErrorCallback {
        @Override
        public void onError(int error, Camera camera) {
            if (mSdkEventHandler != null) {
                Message msg;
                if (error == Camera.CAMERA_ERROR_EVICTED) {
                    msg = mSdkEventHandler.obtainMessage(1, 4, 0);
                } else if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
                    msg = mSdkEventHandler.obtainMessage(2, 6, 0);
                } else {
                    msg = mSdkEventHandler.obtainMessage(2, 7, 0);
                }
                mSdkEventHandler.sendMessage(msg);
            }
            mCameraError = error;
        }
    }

    /**
     * Restores the saved focus mode whether or not the focus pass succeeded.
     */
    private class AutoFocusCbImpl implements Camera.AutoFocusCallback {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {

            Camera.Parameters  mParameters = camera.getParameters();
            mParameters.setFocusMode(mCameraPreviousFocusMode);
            camera.setParameters(mParameters);
        }
    }

    private class CameraPreviewCbImpl implements Camera.PreviewCallback {
        @Override
        public void onPreviewFrame(byte[] nv21, Camera camera) {
            // Each receiver gets the same byte array in list order. Holding the lock makes adds
            // and removes wait until delivery ends.
            synchronized (mStreamReceiverLock) {
                for (ICameraStreamReceiver receiver : mStreamReceivers) {
                    receiver.onStreamData(nv21);
                }
            }
        }
    }

    /**
     * Maps view pixels to the camera area space −1000..1000 and builds a square of 300 ×
     * coefficient. Example: coefficient 0.5 gives a side of 150, and a tap at the centre of a
     * 1080×1920 view gives (−75, −75, 75, 75). A tap at x = 0 clamps left to −1000, and right
     * becomes −850.
     */
    private Rect calculateTapArea(float x, float y, float coefficient, int SurfaceViewWidth ,int SurfaceViewHeight) {
        float currentX = x;
        float currentY = y;

        int areaSize = Float.valueOf(300 * coefficient).intValue();

        int left = clamp((int) (currentX / SurfaceViewWidth * 2000 - 1000) - areaSize / 2, -1000, 1000);
        int right = clamp(left + areaSize, -1000, 1000);

        int top = clamp((int) (currentY / SurfaceViewHeight * 2000 - 1000) - areaSize / 2, -1000, 1000);
        int bottom = clamp(top + areaSize, -1000, 1000);

        return new Rect(left, top, right, bottom);
    }
    /**
     * Returns true only when a camera is open and it reports at least one metering area.
     * Exceptions count as false.
     */
    public synchronized boolean getEnableMetering(){
        if (mCamera == null) {
            return false;
        }
        try {
            Camera.Parameters params = mCamera.getParameters();
            if (params.getMaxNumMeteringAreas() > 0) {
                return true;
            }
        }catch (Exception e) {

        }

        return false;
    }
    private int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        } else if (x < min) {
            return min;
        }
        return x;
    }

    @Override
    public int getVideoType() {
        return 4;
    }
}
