package com.vellevik.live.publisher;

import android.graphics.SurfaceTexture;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Copies a decoder's external (OES) texture into a plain 2D texture of its own, on a small
 * pbuffer surface of the shared context, so the compositor can sample the last decoded frame
 * at any time.
 */
public class OffScreenGL {
    private final EglCore mEglCore;
    private EGLSurface mEglSurface;
    private int mWidth;
    private int mHeight;

    private int mProgram;
    private int mUTextureLoc;
    private int mAPositionLoc;
    private int mATextureCoordLoc;
    private int mUTextureMatrixLoc;
    private final int[] mFrameBuffer = new int[1];
    private final int[] mFrameBufferTexture = new int[1];
    private final float[] mTextureMatrix = new float[16];

    public OffScreenGL(EglCore eglCore) {
        mEglCore = eglCore;
    }

    /**
     * Leaves the shared context current on this object's pbuffer; width and height fix the size of
     * the result texture.
     */
    public void initialize(int width, int height) {
        mWidth = width;
        mHeight = height;
        // Without an EglCore only the size is kept; draw and release then return at once.
        if (mEglCore == null) {
            return;
        }
        // A 1x1 pbuffer is enough: it only lets the context be made current, and all drawing goes
        // to the framebuffer texture.
        mEglSurface = mEglCore.createPbufferSurface(1, 1);
        mEglCore.makeCurrent(mEglSurface);

        mProgram = OpenGLUtils.createOESProgram();
        mUTextureLoc = GLES20.glGetUniformLocation(mProgram, "uTexture");
        mAPositionLoc = GLES20.glGetAttribLocation(mProgram, "aPosition");
        mATextureCoordLoc = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
        mUTextureMatrixLoc = GLES20.glGetUniformLocation(mProgram, "uTextureMatrix");
        OpenGLUtils.createFrameBufferTexture(mFrameBuffer, mFrameBufferTexture, width, height);
    }

    /**
     * Makes the shared context current on this object's surface, as updateTexImage needs.
     */
    public void makeCurrent() {
        if (mEglCore != null && mEglSurface != null) {
            mEglCore.makeCurrent(mEglSurface);
        }
    }

    /**
     * Draws the latest frame of surfaceTexture (already latched with updateTexImage) into the
     * result texture.
     */
    public void draw(SurfaceTexture surfaceTexture, int textureId, FloatBuffer vertexBuffer,
                     ShortBuffer indexBuffer, FloatBuffer texCoordsBuffer) {
        if (mEglSurface == null) {
            return;
        }
        // Drawing targets the result texture, so the viewport must follow its size, not the 1x1
        // surface.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glViewport(0, 0, mWidth, mHeight);
        GLES20.glUseProgram(mProgram);
        // The sampler uniform takes the unit number (1), not the texture name.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(mUTextureLoc, 1);
        // The transform belongs to the frame latched by the last updateTexImage, so it is read
        // again on each draw.
        surfaceTexture.getTransformMatrix(mTextureMatrix);
        GLES20.glUniformMatrix4fv(mUTextureMatrixLoc, 1, false, mTextureMatrix, 0);
        OpenGLUtils.enableVertex(mAPositionLoc, mATextureCoordLoc, vertexBuffer, texCoordsBuffer);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        // The compositor samples the texture from another point in the frame loop, so the copy
        // must be complete here.
        GLES20.glFinish();
        OpenGLUtils.disableVertex(mAPositionLoc, mATextureCoordLoc);
        // Unbinding returns later drawing on this context to the default framebuffer instead of
        // the result texture.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glUseProgram(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Zero until initialize has run with an EglCore.
     */
    public int getResultTexture() {
        return mFrameBufferTexture[0];
    }

    public void release() {
        if (mEglCore == null || mEglSurface == null) {
            return;
        }
        // Deleting GL objects needs the context current on this thread.
        mEglCore.makeCurrent(mEglSurface);
        GLES20.glDeleteProgram(mProgram);
        GLES20.glDeleteFramebuffers(1, mFrameBuffer, 0);
        GLES20.glDeleteTextures(1, mFrameBufferTexture, 0);
        mEglCore.destroySurface(mEglSurface);
        mEglSurface = null;
    }
}
