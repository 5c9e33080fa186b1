/*
 * A runnable on the UI thread posts itself again every 100 ms and, while the source runs, draws
 * the view into a new ARGB bitmap each time. On the GL thread, drawFrame uploads the newest bitmap
 * and samples it into the framebuffer the caller has bound. mBitmapLock guards the handoff between
 * the two threads, and mCapturedChanged makes each new capture upload only once. stop ends the
 * capture loop and frees both the texture and the bitmap.
 */
package com.vellevik.live.publisher;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.view.View;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Pushes what an on-screen View shows: the view is drawn into a bitmap on the UI thread a few
 * times a second, and the latest bitmap is uploaded to a texture on the GL thread.
 */
public class ViewSource extends MediaSource {
    private static final long CAPTURE_INTERVAL_MS = 100;

    private final Activity mActivity;
    private final View mCaptureView;
    private final Object mBitmapLock = new Object();
    private Bitmap mCaptured;
    private boolean mCapturedChanged = false;
    private int mTexture = -1;
    private int mTextureWidth;
    private int mTextureHeight;

    /**
     * The runnable runs once right away and then reposts itself through the view; the state check
     * ends the loop for a run that was already queued when stop removed the callbacks.
     */
    private final Runnable mCaptureRunnable = new Runnable() {
        @Override
        public void run() {
            if (mState != RUNNING_STATE) {
                return;
            }
            captureView();
            mCaptureView.postDelayed(this, CAPTURE_INTERVAL_MS);
        }
    };

    public ViewSource(EglCore eglCore, Activity activity, View captureView) {
        super(eglCore);
        mActivity = activity;
        mCaptureView = captureView;
    }

    @Override
    public int getVideoType() {
        return VT_VIEW;
    }

    @Override
    public void start() {
        mState = RUNNING_STATE;
        mActivity.runOnUiThread(mCaptureRunnable);
    }

    @Override
    public void stop() {
        mState = STOPED_STATE;
        mCaptureView.removeCallbacks(mCaptureRunnable);
        if (mTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{mTexture}, 0);
            mTexture = -1;
        }
        synchronized (mBitmapLock) {
            if (mCaptured != null) {
                mCaptured.recycle();
                mCaptured = null;
            }
        }
        super.stop();
    }

    private void captureView() {
        int width = mCaptureView.getWidth();
        int height = mCaptureView.getHeight();
        // A view that has not been laid out has zero size, and createBitmap would throw on it, so
        // the capture is skipped until the view has a size.
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mCaptureView.draw(new Canvas(bitmap));
        // The old bitmap is recycled under the same lock that updateTexture holds while uploading,
        // so an upload never reads a recycled bitmap.
        synchronized (mBitmapLock) {
            if (mCaptured != null) {
                mCaptured.recycle();
            }
            mCaptured = bitmap;
            mCapturedChanged = true;
        }
    }

    /**
     * Uploads a new capture, if there is one, to the texture; runs on the GL thread.
     */
    private boolean updateTexture() {
        // Returns false only while nothing has been captured and no texture exists; an unchanged
        // capture reuses the texture without another upload.
        synchronized (mBitmapLock) {
            if (mCaptured == null) {
                return mTexture != -1;
            }
            if (!mCapturedChanged) {
                return true;
            }
            // texSubImage2D cannot grow a texture, so the first capture, or a new view size,
            // reallocates storage to match the bitmap.
            if (mTexture == -1 || mTextureWidth != mCaptured.getWidth() || mTextureHeight != mCaptured.getHeight()) {
                if (mTexture != -1) {
                    GLES20.glDeleteTextures(1, new int[]{mTexture}, 0);
                }
                mTextureWidth = mCaptured.getWidth();
                mTextureHeight = mCaptured.getHeight();
                mTexture = OpenGLUtils.createRGBATexture(mTextureWidth, mTextureHeight);
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, mCaptured);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            mCapturedChanged = false;
            return true;
        }
    }

    @Override
    public int drawFrame(int textureId, int samplerId, int aPosition, int aTextureCoord, int uTexture,
                         FloatBuffer verticesBuffer, ShortBuffer indicesBuffer, FloatBuffer textureVerticesBuffer) {
        // When the source is not running, video is disabled or there is nothing to show yet,
        // nothing is drawn and the incoming texture id passes through.
        if (mState != RUNNING_STATE || !mEnableVideoStream || !updateTexture()) {
            return textureId;
        }
        // Bitmap rows run top to bottom, so the picture is flipped to stand upright.
        FloatBuffer texCoords = OpenGLUtils.getTextureVerticesBuffer(0, 0, 0, false, true);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture);
        GLES20.glUniform1i(uTexture, 1);
        // When the small view is on and its quad has been built, that quad replaces the one passed
        // in.
        if (mShowSmallView && mSmallViewVerticesBuffer != null) {
            OpenGLUtils.enableVertex(aPosition, aTextureCoord, mSmallViewVerticesBuffer, texCoords);
        } else {
            OpenGLUtils.enableVertex(aPosition, aTextureCoord, verticesBuffer, texCoords);
        }
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, indicesBuffer);
        OpenGLUtils.disableVertex(aPosition, aTextureCoord);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // The texture id is returned unchanged, because the view is drawn into whatever
        // framebuffer the caller has bound.
        return textureId;
    }

    @Override
    public void drawPreview(FloatBuffer verticesBuffer, ShortBuffer indicesBuffer, FloatBuffer textureVerticesBuffer) {
        // Draws only once a texture exists, with the same upright flip that drawFrame uses.
        if (mPreviewWin == null || mState != RUNNING_STATE || mPreviewRenderer == null || mTexture == -1) {
            return;
        }
        mPreviewRenderer.drawFrame(mTexture, verticesBuffer, indicesBuffer,
                OpenGLUtils.getTextureVerticesBuffer(0, 0, 0, false, true));
    }
}
