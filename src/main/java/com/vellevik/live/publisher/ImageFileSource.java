/*
 * Plays a set of still images as a video overlay by driving a native image player through the long
 * handle in mInstance. start creates that handle, passes it the stored paths and the output size,
 * then starts it. eventFromNative hands (what, arg1, arg2, obj) to a Handler on the looper of the
 * thread that called start. For a size message that handler reallocates the RGBA buffer and the
 * overlay texture. drawFrame and drawPreview hold mImageDataLock while they pull image bytes into
 * that buffer, upload them and draw the texture, so a resize never overlaps an upload.
 */
package com.vellevik.live.publisher;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ImageFileSource extends MediaSource {
    /**
     * Message code for new image dimensions: arg1 is the width and arg2 the height in pixels.
     */
    private final static int WHAT_NEW_STREAM_PARAMETER = 1;

    private ArrayList<String> mImagePaths;
    private int mOverlayTexture;
    /**
     * Native player handle; it is 0 until start and is set back to 0 by stop.
     */
    private long mInstance;
    /**
     * Guards mImageData, the two dimensions and mOverlayTexture, which the event handler replaces
     * while the draw methods read them.
     */
    private Lock mImageDataLock = new ReentrantLock();
    private ByteBuffer mImageData;
    private int mOrignImageWidth, mOrignImageHeight;
    private FloatBuffer mCropTextureVerticesBuffer;
    /**
     * Texture coordinates with no crop, used for the full-frame draw and for the preview.
     */
    private FloatBuffer mOverlayTextureVerticesBuffer = OpenGLUtils.getTextureVerticesBuffer(0, 0, 0, false, true);

    private ImageSourceEventHandler mImageEventHandler;
    private EglCore mEglCore;

    public ImageFileSource(EglCore eglCore) {
        super(eglCore);
        mEglCore = eglCore;
    }

    public void setDataSource(ArrayList<String> imagePaths)
    {
        // The paths are kept so start can hand them to the native instance it creates.
        mImagePaths = imagePaths;
        _ImageSourceSet_setDataSource(mInstance, imagePaths);
    }

    public void selectImageByIndex(int imageIndex) {
        _ImageSourceSet_selectImageByIndex(mInstance, imageIndex);
    }

    public void removeImageByIndex(final int imageIndex) {
        _ImageSourceSet_removeImageByIndex(mInstance, imageIndex);
    }

    @Override
    public void start() {
        // State 1 means running; drawFrame and drawPreview draw only in this state.
        mState = 1;
        // Size events are delivered on this thread's looper, so resetTexture runs on the thread
        // that called start.
        mImageEventHandler = new ImageSourceEventHandler(Looper.myLooper());
        // The native calls must come in this order: create the handle, give it paths and output
        // size, then start it.
        mInstance = _ImageSourceSet_create();
        _ImageSourceSet_setDataSource(mInstance, mImagePaths);
        _ImageSourceSet_setOutputSize(mInstance, mWidth, mHeight);
        _ImageSourceSet_start(mInstance);
    }

    @Override
    public void setSmallViewRegion(int width, int height, int x, int y)
    {
        super.setSmallViewRegion(width, height, x, y);
        // Crops the image texture on two opposite sides so it fits the region's aspect ratio. For
        // example, a 320x240 region (1.333) in a 1280x720 output (1.778) gives cropWidthRatio = (1
        // - 0.75) * 0.5 = 0.125 per side. When the two ratios are equal, neither value is cropped.
        float videoProportion = (float) width / height;
        float screenProportion = (float) mWidth / mHeight;

        float cropWidthRatio = 0.0f, cropHeightRatio = 0.0f;
        if (screenProportion > videoProportion) {
            cropWidthRatio = (1.0f - videoProportion / screenProportion) * 0.5f;
        } else if (screenProportion < videoProportion) {
            cropHeightRatio = (1.0f - screenProportion / videoProportion) * 0.5f;
        }
        mCropTextureVerticesBuffer = OpenGLUtils.getTextureVerticesBuffer(0, cropWidthRatio, cropHeightRatio, false, true);
    }

    private void resetTexture(int width, int height)
    {
        // The old texture is deleted before a new RGBA texture of the new size is created, so a
        // resize does not leave the old texture allocated.
        GLES20.glDeleteTextures(1, new int[] {mOverlayTexture}, 0);
        mOverlayTexture = OpenGLUtils.createRGBATexture(width, height);
    }

    public void stop() {
        // State 3 makes drawFrame return at once before the native handle is destroyed.
        mState = 3;
        _ImageSourceSet_stop(mInstance);
        _ImageSourceSet_destroy(mInstance);
        mInstance = 0;
        if (mImageEventHandler != null) {
            mImageEventHandler = null;
        }
        unInitializeGL();
    }

    private void unInitializeGL() {
        // -1 marks the texture as already deleted, so a second call to this method deletes
        // nothing.
        if (mOverlayTexture > -1) {
            GLES20.glDeleteTextures(1, new int[] {mOverlayTexture}, 0);
            mOverlayTexture = -1;
        }
    }

    public int drawFrame(int resultTexture, int incomeTexture, int aPositionHandle,
                          int aTextureCoordHandle, int samplerLocation,
                          FloatBuffer vertexBuffer, ShortBuffer indicesBuffer, FloatBuffer textureBuffer) {
        // Every path returns resultTexture unchanged; the overlay is drawn into whatever
        // framebuffer is currently bound.
        if (mState != 1) {
            return resultTexture;
        }

        mImageDataLock.lock();

        // The buffer exists only after the first size event, so nothing is drawn before then.
        if (mImageData == null) {
            mImageDataLock.unlock();
            return resultTexture;
        }

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mOverlayTexture);
        // The texture is reloaded only when the native read reports more than 0; otherwise it
        // keeps the last image. The upload happens even when the video stream is off, so
        // drawPreview still gets fresh content.
        if (_ImageSourceSet_readNextImageData(mInstance, mImageData) > 0)
        {
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mOrignImageWidth, mOrignImageHeight, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mImageData);
        }

        if (!mEnableVideoStream) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,0);
            mImageDataLock.unlock();
            return resultTexture;
        }

        // The small view draws into mSmallViewVerticesBuffer and uses the cropped coordinates from
        // setSmallViewRegion.
        if (mShowSmallView)
        {
            OpenGLUtils.enableVertex(aPositionHandle, aTextureCoordHandle, mSmallViewVerticesBuffer,
                    mCropTextureVerticesBuffer);
        }
        else
        {
            OpenGLUtils.enableVertex(aPositionHandle, aTextureCoordHandle, vertexBuffer, mOverlayTextureVerticesBuffer);
        }
        // Sampler unit 1 matches the GL_TEXTURE1 unit that the overlay texture was bound to above.
        GLES20.glUniform1i(samplerLocation, 1);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, indicesBuffer);
        GLES20.glFlush();
        OpenGLUtils.disableVertex(aPositionHandle, aTextureCoordHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Each exit from this method, early or not, unbinds what it bound and releases the lock.
        mImageDataLock.unlock();
        return resultTexture;
    }

    public void drawPreview(FloatBuffer vertexBuffer, ShortBuffer indicesBuffer, FloatBuffer textureBuffer)
    {
        mImageDataLock.lock();

        if (mImageData == null) {
            mImageDataLock.unlock();
            return;
        }

        // The preview is drawn only while running and only when a preview window is set.
        if (mPreviewWin != null && mState == 1) {
            mPreviewRenderer.drawFrame(mOverlayTexture, vertexBuffer, indicesBuffer, mOverlayTextureVerticesBuffer);
        }

        mImageDataLock.unlock();
    }

    /**
     * Shrinks the quad to letterbox the video. It assumes four interleaved x,y pairs, so indices
     * 1, 3, 5 and 7 are the y values and 0, 2, 4 and 6 the x values. For video at 1.778 on a
     * screen at 1.333, widthRatio is 0.75 and scale is 0.25, so the y values become ±0.75.
     */
    private void padVertices(FloatBuffer vertices, int videoWidth, int videoHeight, int screenWidth, int screenHeight) {
        float videoProportion = (float) videoWidth / videoHeight;
        float screenProportion = (float) screenWidth / screenHeight;

        float scale = 0.0f;
        if (videoProportion > screenProportion) {
            float widthRatio = screenProportion / videoProportion;
            scale = 1 - widthRatio;
             vertices.position(0);
             vertices.put(1, 1 - scale);
             vertices.put(3, -1 + scale);
             vertices.put(5, -1 + scale);
             vertices.put(7, 1 - scale);
        } else if (videoProportion < screenProportion) {
            float heightRatio = videoProportion / screenProportion;
            scale = 1 - heightRatio;
            vertices.position(0);
            vertices.put(0, -1 + scale);
            vertices.put(2, -1 + scale);
            vertices.put(4, 1 - scale);
            vertices.put(6, 1 - scale);
        }
    }

    private void eventFromNative(int what, int arg1, int arg2, Object obj)
    {
        // After stop sets the handler to null, events are dropped.
        if (mImageEventHandler == null)
            return;

        // The message is delivered later on the handler's looper, not on the calling thread.
        Message m = mImageEventHandler.obtainMessage(what, arg1, arg2, obj);
        mImageEventHandler.sendMessage(m);
    }

    private class ImageSourceEventHandler extends Handler
    {
        public ImageSourceEventHandler(android.os.Looper looper) {
            super(looper);
        }

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case WHAT_NEW_STREAM_PARAMETER: {
                    // The lock is held for the whole swap, so drawFrame never uploads to a texture
                    // whose size differs from the buffer.
                    mImageDataLock.lock();
                    // change output texture
                    mOrignImageWidth = msg.arg1;
                    mOrignImageHeight = msg.arg2;
                    // 4 bytes per RGBA pixel; for example, 1920x1080 needs 8,294,400 bytes. The
                    // direct buffer in native byte order is filled by the native read and passed
                    // to glTexImage2D.
                    mImageData = ByteBuffer.allocateDirect(mOrignImageWidth * mOrignImageHeight * 4).order(ByteOrder.nativeOrder());
                    resetTexture(mOrignImageWidth, mOrignImageHeight);
                    mImageDataLock.unlock();
                } break;
            }
        }
    }


    private native long _ImageSourceSet_create();
    private native void _ImageSourceSet_destroy(long instance);
    private native void _ImageSourceSet_setDataSource(long instance, ArrayList<String> imagePaths);
    private native void _ImageSourceSet_start(long instance);
    private native void _ImageSourceSet_stop(long instance);
    private native void _ImageSourceSet_selectImageByIndex(long instance, int imageIndex);
    private native void _ImageSourceSet_removeImageByIndex(long instance, int imageIndex);
    /**
     * A return above 0 means the buffer holds new image data to upload.
     */
    private native int _ImageSourceSet_readNextImageData(long instance, ByteBuffer buffer);
    private native void _ImageSourceSet_setOutputSize(long instance, int width, int height);
}
