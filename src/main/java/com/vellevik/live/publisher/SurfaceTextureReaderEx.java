/*
 * Draws an external OES texture, such as a SurfaceTexture image, into whatever framebuffer and
 * viewport are current, without clearing or swapping. initialize builds the OES program once and
 * looks up its locations. draw reads the SurfaceTexture's transform matrix on every call and
 * issues one indexed triangle draw, and release deletes the program. The mInitialized flag guards
 * all three, so repeated calls do nothing and draw does nothing before initialize or after
 * release.
 */
package com.vellevik.live.publisher;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class SurfaceTextureReaderEx {
    private boolean mInitialized = false;
    private float[] mTextureMatrix;

    private int mOESProgram;
    private int mOESUTextureLoc;
    public int mOESAPositionLoc;
    public int mOESATextureCoordLoc;
    private int mOESUTextureMatrix;

    private static float TextureVertices[] = {
            0, 1,
            0, 0,
            1, 0,
            1, 1
    };

    public SurfaceTextureReaderEx() {
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    /**
     * A GL context must be current, because program creation and the location lookups act on it.
     */
    public void initialize() {
        if (mInitialized) {
            return;
        }

        mTextureMatrix = new float[16];

        mOESProgram = OpenGLUtils.createOESProgram();
        GLES20.glUseProgram(mOESProgram);
        mOESUTextureLoc = GLES20.glGetUniformLocation(mOESProgram, "uTexture");
        mOESAPositionLoc = GLES20.glGetAttribLocation(mOESProgram, "aPosition");
        mOESATextureCoordLoc = GLES20.glGetAttribLocation(mOESProgram, "aTextureCoord");
        mOESUTextureMatrix = GLES20.glGetUniformLocation(mOESProgram, "uTextureMatrix");

        mInitialized = true;
    }

    /**
     * Deletes the program; initialize must run again before draw does anything.
     */
    public void release() {
        if (mInitialized) {
            GLES20.glDeleteProgram(mOESProgram);
            mInitialized = false;
        }
    }

    public void draw(SurfaceTexture surfaceTexture, int textureId,
                     FloatBuffer vertexBuffer, ShortBuffer indexBuffer,
                     FloatBuffer texCoordsBuffer) {
        if (!mInitialized) {
            return;
        }

        GLES20.glUseProgram(mOESProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // The texture is bound on unit 1, and the sampler uniform is set to 1 to match.
        GLES20.glUniform1i(mOESUTextureLoc, 1);
        // enable vertex
        OpenGLUtils.enableVertex(mOESAPositionLoc, mOESATextureCoordLoc, vertexBuffer, texCoordsBuffer);
        // The matrix is read on every draw because it belongs to the image most recently latched
        // by updateTexImage.
        surfaceTexture.getTransformMatrix(mTextureMatrix);
        GLES20.glUniformMatrix4fv(mOESUTextureMatrix, 1, false, mTextureMatrix, 0);
        // draw element
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        // flush
        GLES20.glFlush();

        // Attributes, texture and program are unbound afterwards, so the caller's next draw does
        // not inherit them.
        OpenGLUtils.disableVertex(mOESAPositionLoc, mOESATextureCoordLoc);

        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glUseProgram(0);
    }
}
