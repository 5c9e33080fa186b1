/*
 * Abstract base for the sources mixed into the output: it defines the video and audio type codes
 * and the playback state values, and holds the per-source stream flags, volume and ids. It also
 * turns a small-view rectangle in source pixels into four clip-space vertices that subclasses draw
 * with in drawFrame. setSourceSize must run before any small-view geometry, since mWidth and
 * mHeight are the divisors. Each source owns a preview renderer, which setPreviewWin rebinds and
 * stop releases. Subclasses supply start, drawFrame and drawPreview.
 */
package com.vellevik.live.publisher;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public abstract class MediaSource {

    /**
     * Video type codes returned by getVideoType overrides; the base class returns VT_UNKNOWN.
     */
    public static final int VT_UNKNOWN = -1;
    public static final int VT_LOGO = 0x01;
    public static final int VT_IMAGE_FILE = 0x02;
    public static final int VT_VIDEO_FILE = 0x03;
    public static final int VT_CAMERA = 0x04;
    public static final int VT_HWLIVEENCODER = 0x05;
    public static final int VT_SCREEN = 0x06;
    public static final int VT_PIP = 0x07;
    public static final int VT_VIEW = 0x08;
    public static final int VT_NET_STREAM = 0x09;
    public static final int VT_LAN_STREAM = 0x0a;
    public static final int VT_UVC = 0x0b;
    public static final int VT_CONN_MIC = 0x0c;

    /**
     * Audio type codes returned by getAudioType overrides; the base class returns AT_UNKNOWN.
     */
    public static final int AT_UNKNOWN = -1;
    public static final int AT_LOCAL_MIC = 0x01;
    public static final int AT_AUDIO_FILE = 0x02;
    public static final int AT_HWLIVEENCODER = 0x03;
    public static final int AT_VIDEO_FILE = 0x04;
    public static final int AT_REMOTE_MIC = 0x05;
    public static final int AT_NET_STREAM = 0x06;
    public static final int AT_LAN_STREAM = 0x07;
    public static final int AT_UVC = 0x08;
    public static final int AT_CONN_MIC = 0x09;
    

    /**
     * Values for mState; the base pause, resume and reset only set them, and sources start in
     * STOPED_STATE.
     */
    public static final int PAUSE_STATE = 0x02;
    public static final int RESET_STATE = 0x04;
    public static final int RUNNING_STATE = 0x01;
    public static final int STOPED_STATE = 0x03;
    
    protected int mAudioId = -1;
    protected int mVideoId = -1;
    protected int mSourceIndex = -1;
    
    protected boolean mHasAudioStream = false;
    protected boolean mHasVideoStream = false;
    protected boolean mEnableAudioStream = true;
    protected boolean mEnableVideoStream = true;
    protected boolean mShowSmallView = false;
    protected boolean mEnableDropFrames = false;
    
    protected int mState = STOPED_STATE;
    protected float mVolume = 1.0f;
    protected int mScaleMode = 1;

    protected int mPaddingX;
    protected int mPaddingY;
    /**
     * Full source size in pixels; the small-view vertex math divides by it, so a zero value yields
     * Infinity or NaN coordinates.
     */
    protected int mWidth;
    protected int mHeight;
    protected int mDisplayWidth;
    protected int mDisplayHeight;
    protected int mPreviewWidth;
    protected int mPreviewHeight;
    public Object mPreviewWin;

    /**
     * Four (x, y) clip-space vertices in the order top-left, bottom-left, bottom-right, top-right.
     */
    protected FloatBuffer mSmallViewVerticesBuffer;
    protected SurfaceTextureRenderer mPreviewRenderer;

    public abstract void start();

    public abstract int drawFrame(int textureId, int samplerId, int aPosition, int aTextureCoord, int uTexture,
                                  FloatBuffer verticesBuffer, ShortBuffer indicesBuffer, FloatBuffer textureverticesBuffer);

    public abstract void drawPreview(FloatBuffer verticesBuffer, ShortBuffer indicesBuffer, FloatBuffer textureVerticesBuffer);

    public int getVideoType() {
        return VT_UNKNOWN;
    }
    
    public int getAudioType() {
        return AT_UNKNOWN;
    }

    public int getAudioSourceType() { return 0; }

    public void seekTo(long streamTimeline) {
    }

    public MediaSource(EglCore eglCore) {
        mPreviewRenderer = new SurfaceTextureRenderer(eglCore);
    }

    public void setSmallViewRegion(int displayWidth, int displayHeight, int paddingX, int paddingY) {
        mDisplayWidth = displayWidth;
        mDisplayHeight = displayHeight;
        mPaddingX = paddingX;
        mPaddingY = paddingY;

        // Doubled because clip space spans 2 units over mWidth pixels: with mWidth 1280, x 960 and
        // width 320, the result is left 0.5 and right 1.0.
        updateSmallViewVerticesBuffer(mDisplayWidth << 1, mDisplayHeight << 1, mPaddingX << 1, mPaddingY << 1);
    }

    public void setSmallViewRegion(XRegion region) {
        if (region == null)
            return;

        setSmallViewRegion(region.width, region.height, region.paddingX, region.paddingY);
    }

    public void getSmallViewRegion(XRegion region) {
        region.width = mDisplayWidth;
        region.height = mDisplayHeight;
        region.paddingX = mPaddingX;
        region.paddingY = mPaddingY;
    }

    protected void updateSmallViewVerticesBuffer(int width, int height, int x, int y) {

        if (mSmallViewVerticesBuffer == null) {
            // 4 vertices of 2 floats each
            mSmallViewVerticesBuffer = ByteBuffer
                    .allocateDirect(32)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
        }

        // Rewound before and after the writes so that GL reads from the first vertex.
        mSmallViewVerticesBuffer.position(0);

        float left = x / (float) mWidth + -1.0f;
        float right = (x + width) / (float) mWidth + -1.0f;
        // Pixel y grows downward and clip-space y grows upward; with mHeight 720, y 540 and height
        // 180, the result is top -0.5 and bottom -1.0.
        float top = 1.0f - y / (float) mHeight;
        float bottom = 1.0f - (y + height) / (float) mHeight;

        mSmallViewVerticesBuffer.put(left);
        mSmallViewVerticesBuffer.put(top);

        mSmallViewVerticesBuffer.put(left);
        mSmallViewVerticesBuffer.put(bottom);

        mSmallViewVerticesBuffer.put(right);
        mSmallViewVerticesBuffer.put(bottom);

        mSmallViewVerticesBuffer.put(right);
        mSmallViewVerticesBuffer.put(top);

        mSmallViewVerticesBuffer.position(0);
    }

    public void setSourceSize(int width, int height) {
        mWidth = width;
        mHeight = height;

        // Example: 1280x640 gives a ratio of 2.0, a width of 1280>>2 = 320, a height of 160 and
        // padding of 960,480, which puts a quarter-size view flush with the bottom-right corner.
        float fraction = mWidth / (float) mHeight;

        mDisplayWidth = (mWidth >> 2);
        // Odd sizes are bumped up by one, so 1004>>2 = 251 becomes 252.
        if ((mDisplayWidth % 2) == 1)
            mDisplayWidth++;

        mDisplayHeight = (int) (mDisplayWidth / fraction);
        if ((mDisplayHeight % 2) == 1)
            mDisplayHeight++;

        // The padding is the remaining width and height, so the view touches the right and bottom
        // edges.
        mPaddingX = mWidth - mDisplayWidth;
        mPaddingY = mHeight - mDisplayHeight;

        setSmallViewRegion(mDisplayWidth, mDisplayHeight, mPaddingX, mPaddingY);
    }

    public void setPreviewWin(Object win, int width, int height) {

        // Any current preview is released first, so passing a null win just removes the preview.
        if (mPreviewRenderer != null) {
            mPreviewRenderer.release();
            mPreviewWin = null;
        }

        if (win == null)
            return;

        mPreviewRenderer.initialize(win, width, height);
        mPreviewWin = win;
        mPreviewWidth = width;
        mPreviewHeight = height;
    }

    public void setShowSmallView(boolean active) {
        mShowSmallView = active;
    }

    public boolean isShowSmallView() {
        return mShowSmallView;
    }

    public boolean hasAudioStream() {
        return mHasAudioStream;
    }

    public boolean hasVideoStream() {
        return mHasVideoStream;
    }

    public void enableAudioStream(boolean enable) {
        this.mEnableAudioStream = enable;
    }

    public void enableVideoStream(boolean enable) {
        this.mEnableVideoStream = enable;
    }

    public void enableDropFrames(boolean enable) {
        this.mEnableDropFrames = enable;
    }

    public boolean isAudioStreamEnable() {
        return mEnableAudioStream;
    }

    public boolean isVideoStreamEnable() {
        return mEnableVideoStream;
    }

    public void setVolume(float volume) {
        mVolume = volume;
    }

    public float getVolume() {
        return mVolume;
    }

    public void pause() {
        mState = PAUSE_STATE;
    }

    public void resume() {
        mState = RUNNING_STATE;
    }

    public void reset() {
        mState = RESET_STATE;
    }

    public void stop() {
        // The renderer is released and nulled, so later preview calls have nothing to draw with.
        if (mPreviewRenderer != null) {
            mPreviewRenderer.release();
            mPreviewRenderer = null;
        }
    }

    public void setVideoScaleMode(int mode) {
        this.mScaleMode = mode;
    }

    public void setAudioId(int audioId) {
        mAudioId = audioId;
    }

    public int getAudioId() {
        return mAudioId;
    }

    public void setVideoId(int videoId) {
        mVideoId = videoId;
    }

    public int getVideoId() {
        return mVideoId;
    }

    public void setSourceIndex(int index) {
        mSourceIndex = index;
    }

    public int getSourceIndex() {
        return mSourceIndex;
    }
}
