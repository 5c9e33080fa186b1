/*
 * Copies a given 2D texture into an offscreen framebuffer texture on its own pbuffer surface.
 * initialize must run first: it creates the pbuffer surface, makes it current, then builds the
 * program, looks up shader locations and creates a framebuffer with a colour texture of the same
 * size. blendToTexture draws the input texture with the supplied position and texture-coordinate
 * buffers and returns the framebuffer's texture. release deletes those GL objects and the surface.
 */
package com.vellevik.live.publisher;

import android.opengl.EGLSurface;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class CommonGL {
    private int mWidth = 0;
    private int mHeight = 0;

    private EglCore mEglCore = null;
    private EGLSurface mEglSurface = null;
    private int mProgram;
    private int mAPositionLoc;
    private int mATextureCoordLoc;
    private int mUTextureLoc;
    private int mFrameBuffer;
    private int mFrameBufferTexture;

    public CommonGL(EglCore eglCore){
        mEglCore = eglCore;
    }

    /**
     * With no EglCore, nothing is created, and blendToTexture later returns its input texture
     * unchanged.
     */
    public void initialize(int width, int height) {
        mWidth = width;
        mHeight = height;
        if (mEglCore != null){
            mEglSurface = mEglCore.createPbufferSurface(width, height);
            initializeGL();
        }
    }

    private void initializeGL() {
        if (mEglCore == null || mEglSurface == null){
            return;
        }
        mEglCore.makeCurrent(mEglSurface);
        mProgram = OpenGLUtils.createProgram();

        // The names must match the shader's variables. GL returns −1 for a name it cannot find.
        mAPositionLoc = GLES20.glGetAttribLocation(mProgram, "aPosition");
        mATextureCoordLoc = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
        mUTextureLoc = GLES20.glGetUniformLocation(mProgram, "uTexture");

        int[] frameBuffer = new int[1];
        int[] frameBufferTexture = new int[1];
        // The framebuffer texture has the same size as the pbuffer, so the viewport set when
        // drawing covers all of it.
        OpenGLUtils.createFrameBufferTexture(frameBuffer, frameBufferTexture, mWidth, mHeight);
        mFrameBuffer = frameBuffer[0];
        mFrameBufferTexture = frameBufferTexture[0];
    }


    public int blendToTexture(int texture, ByteBuffer buffer, FloatBuffer vertices_buff, FloatBuffer
            vertices_buffer, ShortBuffer m_indices, FloatBuffer textureVertices) {

        // Before initialize with a core, or after release, the input texture is passed through
        // unchanged.
        if (mEglCore == null || mEglSurface == null) {
            return texture;
        }

        // The pbuffer surface is made current again on each call, because another surface may have
        // become current since the last one.
        mEglCore.makeCurrent(mEglSurface);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        GLES20.glUseProgram(mProgram);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // The sampler reads from texture unit 0, where the input texture was just bound.
        GLES20.glUniform1i(mUTextureLoc, 0);

        OpenGLUtils.enableVertex(mAPositionLoc, mATextureCoordLoc, vertices_buffer, textureVertices);

        GLES20.glViewport(0 , 0 , mWidth , mHeight);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // The index count comes from the buffer's limit, so the caller must set the limit to the
        // number of indices.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES , m_indices.limit() , GLES20.GL_UNSIGNED_SHORT , m_indices);
        // Waits until drawing has finished, so the returned texture is complete when another
        // surface reads it.
        GLES20.glFinish();

        OpenGLUtils.disableVertex(mAPositionLoc, mATextureCoordLoc);
        // Unbinding leaves the default framebuffer, program and texture bound for later GL work.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return mFrameBufferTexture;
    }

    /**
     * After the first call mEglSurface is null, so later calls return without doing anything.
     */
    public void release() {
        if (mEglCore == null || mEglSurface == null){
            return;
        }

        unInitializeGL();
    }

    private void unInitializeGL() {

        // Made current again so the GL objects are deleted from the context that created them.
        mEglCore.makeCurrent(mEglSurface);
        GLES20.glDeleteProgram(mProgram);
        GLES20.glDeleteFramebuffers(1, new int[]{mFrameBuffer}, 0);
        GLES20.glDeleteTextures(1, new int[]{mFrameBufferTexture}, 0);
        mEglCore.destroySurface(mEglSurface);
        mEglSurface = null;
    }


}
