/*
 * Holds one ScreenGL tied to a window surface. initialize creates and sets it up, drawFrame and
 * drawOESFrame pass 2D and external OES textures to it, and release frees it. Both draws return
 * without drawing before initialize, or when the texture id is -1 or below.
 */
package com.vellevik.live.publisher;

import android.graphics.SurfaceTexture;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class SurfaceTextureRenderer {
    private ScreenGL mScreenGL;
    private EglCore mEglCore;

    public SurfaceTextureRenderer(EglCore core) {
        mEglCore = core;
    }

    public void initialize(Object surface, int width, int height) {
        mScreenGL = new ScreenGL(mEglCore);
        mScreenGL.initialize(surface, width, height);
    }

    public void drawFrame(int textureId,
                          FloatBuffer vertexBuffer,
                          ShortBuffer indexBuffer,
                          FloatBuffer texCoordsBuffer) {
        if (mScreenGL == null || textureId <= -1) {
            return;
        }

        mScreenGL.draw(textureId, vertexBuffer, indexBuffer, texCoordsBuffer);
    }

    public void drawOESFrame(SurfaceTexture surfaceTexture, int textureId,
                             FloatBuffer vertexBuffer,
                             ShortBuffer indexBuffer,
                             FloatBuffer texCoordsBuffer) {
        if (mScreenGL == null || textureId <= -1 ) {
            return;
        }

        mScreenGL.drawOESTexture(surfaceTexture, textureId, vertexBuffer, indexBuffer, texCoordsBuffer);
    }

    public void release() {
        // mScreenGL stays set after release, but ScreenGL.release returns at once once its surface
        // is gone, so calling this again does nothing more.
        if (mScreenGL != null) {
            mScreenGL.release();
        }
    }
}
