/*
 * Draws a GL texture into an EGL window surface built on a given Surface and stamps each frame
 * with a presentation time. initialize creates the window surface, makes it current and builds the
 * shader program, and drawAtTime then renders one textured quad per call and swaps. release
 * deletes the program and the surface but leaves the shared EglCore alive. The calls must come in
 * that order, and all of them run GL commands against the EglCore's context.
 */
package com.vellevik.live.publisher;

import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class MediaCodecGL{
    
    /**
     * Shared context passed in by the caller; release destroys only this class's surface, never
     * the core.
     */
    private EglCore mEglCore;
    private EGLSurface mEglSurface;

    private int mUTextureLoc;
    private int mAPositionLoc;
    private int mATextureCoordLoc;
    private int mProgram;
    private int mWidth;
    private int mHeight;

    public MediaCodecGL(EglCore eglCore) {
        mEglCore = eglCore;
    }

    public void initialize(Surface surface, int width, int height) {

        mWidth = width;
        mHeight = height;
        // The surface is made before initializeGL because creating the program needs a current
        // context.
        mEglSurface = mEglCore.createWindowSurface(surface);
        initializeGL();
    }

    private void initializeGL() {
        mEglCore.makeCurrent(mEglSurface);
        GLES20.glEnable(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        mProgram = OpenGLUtils.createProgram();
        GLES20.glUseProgram(mProgram);

        // These names must match the variables in the shader that OpenGLUtils.createProgram
        // builds.
        mUTextureLoc = GLES20.glGetUniformLocation(mProgram, "uTexture");
        mAPositionLoc = GLES20.glGetAttribLocation(mProgram, "aPosition");
        mATextureCoordLoc = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
    }

    public void release() {
        if (mEglCore == null || mEglSurface == null) {
            // The surface is nulled after release, so a second call returns here and does nothing.
            return;
        }
        // The program is deleted while this surface is still current, before the surface is
        // destroyed.
        unInitializeGL();
        mEglCore.destroySurface(mEglSurface);
        mEglSurface = null;
    }

    private void unInitializeGL() {
        mEglCore.makeCurrent(mEglSurface);
        GLES20.glDeleteProgram(mProgram);
    }

    public void drawAtTime(int texture, FloatBuffer verticesBuffer,
                           ShortBuffer indicesBuffer, FloatBuffer textureVerticesBuffer, long pts) {

        // Made current on every frame, because the same EglCore can be current on other surfaces
        // between calls.
        mEglCore.makeCurrent(mEglSurface);
        GLES20.glUseProgram(mProgram);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(mUTextureLoc, 0);

        OpenGLUtils.enableVertex(mAPositionLoc, mATextureCoordLoc, verticesBuffer, textureVerticesBuffer);

        GLES20.glViewport(0, 0, mWidth, mHeight);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The index count is indicesBuffer.limit(), so the buffer must hold exactly the indices to
        // draw from position 0.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, indicesBuffer);

        OpenGLUtils.disableVertex(mAPositionLoc, mATextureCoordLoc);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);

        // The timestamp is set before the swap so that it applies to the frame being submitted.
        mEglCore.presentationAtTime(mEglSurface, pts );
        mEglCore.swapBuffer(mEglSurface);
    }
}
