/*
 * Overlay source that shows an image or a media file, decoded in native code to RGBA, inside a
 * rectangle of the composite frame. setParameter fixes the output size (falling back to the file's
 * own size), sets the native data source and builds the rectangle's vertices. start begins native
 * reading and creates the GL texture. Each drawFrame pulls the next image into that texture when
 * there is one and draws the quad onto the current target. updateParameter and stop change or tear
 * down the same state under mUpdateLock, so they cannot run in the middle of a draw.
 */
package com.vellevik.live.publisher;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class MediaFileSource extends MediaSource {

    /**
     * Serializes updateParameter, stop and the body of drawFrame so that the native handle,
     * mImageData and the texture are never swapped during a draw.
     */
    private Object mUpdateLock = new Object();
    private FloatBuffer mOverlayTextureVerticesBuffer;
    /**
     * RGBA staging buffer of 4 bytes per output pixel; for example, 320x240 gives 307200 bytes.
     */
    private ByteBuffer mImageData;

    /**
     * Holds 0 until start and -1 after unInitializeGL; glDeleteTextures ignores name 0, so the
     * first resetTexture deletes nothing.
     */
    private int mOverlayTexture;

    private long mInstance;
    private EglCore mEglCore;
    private OverlayParameters mParameters;

    public MediaFileSource(EglCore eglCore) {
        super(eglCore);
        mOverlayTextureVerticesBuffer = OpenGLUtils.getTextureVerticesBuffer(0, 0.0f, 0.0f, false, true);

        mEglCore = eglCore;
        mInstance = _mediafilesource_create();
    }

    public void setParameter(OverlayParameters params) {
        mParameters = params;

        // A zero output width or height is replaced by the file's own size; memory data with a
        // null path keeps the values given.
        if (mParameters.path != null) {
            int[] sizeInfo = getMediaFileSize(mParameters.path);
            if (mParameters.dstWidth == 0) mParameters.dstWidth = sizeInfo[0];
            if (mParameters.dstHeight == 0) mParameters.dstHeight = sizeInfo[1];
        }

        // Allocated only after the output size is resolved, so that it matches the size given to
        // native code below.
        mImageData = ByteBuffer.allocateDirect(mParameters.dstWidth * mParameters.dstHeight * 4).order(ByteOrder.nativeOrder());

        updateVerticesBuffer(mParameters);

        // Disk data is read from the path with the loop setting, and any other type passes the
        // memory image with its source size and format.
        if (params.dataType == OverlayParameters.DataType.DISK_DATA) {
            _mediafilesource_setDataSource_OI(mInstance, params.path, params.loop);
        } else {
            _mediafilesource_setDataSource_OIII(mInstance, params.imageData, params.srcWidth, params.srcHeight, params.srcFormat);
        }

        _mediafilesource_setOutputSize(mInstance, params.dstWidth, params.dstHeight);
    }

    private void updateVerticesBuffer(OverlayParameters params) {
        // The base class doubles these values before turning them into vertices.
        super.setSmallViewRegion(params.dstWidth, params.dstHeight, params.paddingx, params.paddingy);
    }

    public void updateParameter(OverlayParameters params) {
        synchronized (mUpdateLock) {
            mParameters.dstWidth = params.dstWidth;
            mParameters.dstHeight = params.dstHeight;
            mParameters.paddingx = params.paddingx;
            mParameters.paddingy = params.paddingy;

            // Source size, format and pixels are copied only for memory data; for other types only
            // the geometry changes.
            if (params.dataType == OverlayParameters.DataType.MEMORY_DATA) {
                mParameters.srcWidth = params.srcWidth;
                mParameters.srcHeight = params.srcHeight;
                mParameters.srcFormat = params.srcFormat;
                mParameters.imageData = params.imageData;
            }
            updateVerticesBuffer(mParameters);

            // Only REPLACE_OVERLAY swaps the native image; other actions keep the current data
            // source.
            if (params.action == OverlayParameters.OverlayOp.REPLACE_OVERLAY) {
                _mediafilesource_setDataSource_OIII(mInstance, params.imageData, params.srcWidth, params.srcHeight, params.srcFormat);
            }

            // The buffer is reallocated to the new size; the texture itself is redefined at that
            // size by the next glTexImage2D in drawFrame.
            mImageData = ByteBuffer.allocateDirect(params.dstWidth * params.dstHeight * 4).order(ByteOrder.nativeOrder());
            _mediafilesource_setOutputSize(mInstance, params.dstWidth, params.dstHeight);
        }
    }

    @Override
    public void start() {
        _mediafilesource_startReading(mInstance);
        // The texture is sized from mDisplayWidth/mDisplayHeight, which setParameter set to the
        // output size, and must be created on the thread that owns the GL context.
        initializeGL();
        mState = RUNNING_STATE;
    }

    private void initializeGL(){
        resetTexture(mDisplayWidth, mDisplayHeight);
    }

    private void resetTexture(int width, int height) {
        if (mOverlayTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{mOverlayTexture}, 0);
        }

        mOverlayTexture = OpenGLUtils.createRGBATexture(width, height);
    }

    @Override
    public void stop() {
        // The state is set before taking the lock, so a drawFrame that has not yet entered the
        // lock returns early.
        mState = STOPED_STATE;
        synchronized (mUpdateLock) {
            _mediafilesource_stopReading(mInstance);
            _mediafilesource_destroy(mInstance);
            unInitializeGL();
        }
    }

    private void unInitializeGL() {
        if (mOverlayTexture > -1) {
            GLES20.glDeleteTextures(1, new int[]{mOverlayTexture}, 0);
            mOverlayTexture = -1;
        }
    }

    @Override
    public int getVideoType() {
        return MediaSource.VT_IMAGE_FILE;
    }
    
    @Override
    public void drawPreview(FloatBuffer verticesBuffer, ShortBuffer indicesBuffer, FloatBuffer textureVerticesBuffer) {
    }

    @Override
    public int drawFrame(int textureId, int samplerId, int aPositionLoc, int aTextureCoordLoc, int uTextureLoc,
                         FloatBuffer verticesBuffer, ShortBuffer indicesBuffer, FloatBuffer textureVerticesBuffer) {

        if (mState != RUNNING_STATE || !mEnableVideoStream) {
            return textureId;
        }

        synchronized (mUpdateLock) {
            // Checked again inside the lock, because stop may have run between the first check and
            // acquiring the lock.
            if (mState != RUNNING_STATE) {
                return textureId;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mOverlayTexture);

            // The texture is uploaded only when native code reports new image data (>0); otherwise
            // the previous image is drawn again.
            if (_mediafilesource_getNextImageData(mInstance, mImageData) > 0) {
                // mDisplayWidth/mDisplayHeight equal the output size set through
                // setSmallViewRegion, which matches the size of mImageData.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mDisplayWidth, mDisplayHeight, 0,
                        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mImageData);
            }
            
            GLES20.glUniform1i(uTextureLoc, 0);

            // Uses its own rectangle vertices and texture coordinates, so the verticesBuffer and
            // textureVerticesBuffer arguments go unused and only indicesBuffer is read.
            OpenGLUtils.enableVertex(aPositionLoc, aTextureCoordLoc, mSmallViewVerticesBuffer, mOverlayTextureVerticesBuffer);

            GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, indicesBuffer);
            GLES20.glFlush();
            OpenGLUtils.disableVertex(aPositionLoc, aTextureCoordLoc);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        // The incoming texture id is returned unchanged, because the overlay is drawn onto the
        // current target and not into a new texture.
        return textureId;
    }

    private native long _mediafilesource_create();
    private native void _mediafilesource_destroy(long instance);
    private native void _mediafilesource_setDataSource_OI(long instance, String path, int loop);
    private native void _mediafilesource_setDataSource_OIII(long instance, ByteBuffer data, int width, int height, int format);
    private native void _mediafilesource_setOutputSize(long instance, int width, int height);
    private native void _mediafilesource_startReading(long instance);
    private native int _mediafilesource_getNextImageData(long instance, ByteBuffer outImageData);
    private native void _mediafilesource_stopReading(long instance);
    private static native int[] _mediafilesource_getImageSizeInfo(String path);
    private static native double _mediafilesource_getRotation(String path);

    /**
     * Returns the size from native code; setParameter reads index 0 as the width and index 1 as
     * the height.
     */
    public static int[] getMediaFileSize(String path) {
        return _mediafilesource_getImageSizeInfo(path);
    }

    public static double getRotation(String path) {
        return _mediafilesource_getRotation(path);
    }
}
