/*
 * Renders a texture into an EGL window surface and shows it on screen. initialize creates the
 * window surface from the shared EglCore and builds two shader programs: one samples a regular 2D
 * texture, the other samples an external OES texture through a transform matrix that is updated on
 * each frame. draw and drawOESTexture each make the surface current, clear it to opaque black and
 * draw indexed triangles over the full width-by-height viewport. They then unbind what they used
 * and swap buffers. initialize must run before any draw; release deletes both programs and
 * destroys the surface, and any later release call returns at once.
 */
package com.vellevik.live.publisher;

import android.graphics.SurfaceTexture;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class ScreenGL {
    private EglCore mEglCore;
    private EGLSurface mEglSurface;

    /**
     * Viewport size in pixels, set only by initialize; every draw uses it, even if the surface
     * size changes later.
     */
    private int mWidth;
    private int mHeight;

    private int mProgram;
    private int mUTextureLoc;
    private int mAPositionLoc;
    private int mATextureCoordLoc;

    private int mOESProgram;
    private int mOESUTextureLoc;
    private int mOESAPositionLoc;
    private int mOESATextureCoordLoc;
    private int mOESUTextureMatrix;

    /**
     * One 4x4 array, filled on each OES draw by SurfaceTexture.getTransformMatrix, so no array is
     * allocated per frame.
     */
    private float[] mTextureMatrix;

    public ScreenGL(EglCore core) {
        mEglCore = core;
    }

    public void initialize(Object surface, int width, int height) {
        mWidth = width;
        mHeight = height;
        mEglSurface = mEglCore.createWindowSurface(surface);
        this.initializeGL();
        mTextureMatrix = new float[16];
    }

    private void initializeGL() {
        // Programs are created in whatever context is current, so the new surface is made current
        // first. Attribute and uniform locations belong to each program and are looked up only
        // here.
        mEglCore.makeCurrent(mEglSurface);
        mProgram = OpenGLUtils.createProgram();

        GLES20.glUseProgram(mProgram);
        mUTextureLoc = GLES20.glGetUniformLocation(mProgram, "uTexture");
        mAPositionLoc = GLES20.glGetAttribLocation(mProgram, "aPosition");
        mATextureCoordLoc = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");

        mOESProgram = OpenGLUtils.createOESProgram();
        GLES20.glUseProgram(mOESProgram);
        mOESUTextureLoc = GLES20.glGetUniformLocation(mOESProgram, "uTexture");
        mOESAPositionLoc = GLES20.glGetAttribLocation(mOESProgram, "aPosition");
        mOESATextureCoordLoc = GLES20.glGetAttribLocation(mOESProgram, "aTextureCoord");
        mOESUTextureMatrix = GLES20.glGetUniformLocation(mOESProgram, "uTextureMatrix");
    }

    /**
     * mEglSurface is set to null at the end of this method, so a second release returns at the
     * first check.
     */
    public void release() {
        if (mEglSurface == null) {
            return;
        }

        if (mEglCore == null) {
            return;
        }

        this.unInitializeGL();
        mEglCore.destroySurface(mEglSurface);

        mEglSurface = null;
    }

    private void unInitializeGL() {
        // glDeleteProgram acts on the current context, so the surface is made current before the
        // programs are deleted.
        mEglCore.makeCurrent(mEglSurface);
        GLES20.glDeleteProgram(mProgram);
        GLES20.glDeleteProgram(mOESProgram);
    }

    public void draw(int textureId,
                     FloatBuffer vertexBuffer,
                     ShortBuffer indexBuffer,
                     FloatBuffer texCoordsBuffer) {

        this.mEglCore.makeCurrent(this.mEglSurface);

        // use program
        GLES20.glUseProgram(this.mProgram);
        // bind texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // The sampler uniform is set to unit 0 to match the texture bound on GL_TEXTURE0 just
        // above.
        GLES20.glUniform1i(mUTextureLoc, 0);
        // enable vertex
        OpenGLUtils.enableVertex(mAPositionLoc, mATextureCoordLoc, vertexBuffer, texCoordsBuffer);

        GLES20.glViewport(0, 0, mWidth, mHeight);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // draw element
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        // flush
        GLES20.glFlush();

        // Attributes, texture and program are unbound after the draw, so the next user of this
        // context does not inherit them.
        OpenGLUtils.disableVertex(mAPositionLoc, mATextureCoordLoc);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);

        // Nothing appears on the window surface until this swap.
        mEglCore.swapBuffer(mEglSurface);
    }

    public void drawOESTexture(SurfaceTexture surfaceTexture,int textureId,
                               FloatBuffer vertexBuffer, ShortBuffer indexBuffer,
                               FloatBuffer texCoordsBuffer) {
        this.mEglCore.makeCurrent(this.mEglSurface);

        // use program
        GLES20.glUseProgram(this.mOESProgram);
        // bind texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // The OES path uses texture unit 1 and the external target, and its sampler uniform is set
        // to 1 to match.
        GLES20.glUniform1i(mOESUTextureLoc, 1);
        // enable vertex
        OpenGLUtils.enableVertex(mOESAPositionLoc, mOESATextureCoordLoc, vertexBuffer, texCoordsBuffer);
        // The matrix is read every frame because the SurfaceTexture can change it with each image.
        // It maps the quad's texture coordinates onto the valid area of the latest frame.
        surfaceTexture.getTransformMatrix(mTextureMatrix);
        GLES20.glUniformMatrix4fv(mOESUTextureMatrix, 1, false, mTextureMatrix, 0);
        GLES20.glViewport(0, 0, mWidth, mHeight);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // draw element
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        // flush
        GLES20.glFlush();

        OpenGLUtils.disableVertex(mOESAPositionLoc, mOESATextureCoordLoc);

        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glUseProgram(0);

        mEglCore.swapBuffer(mEglSurface);
    }
}
