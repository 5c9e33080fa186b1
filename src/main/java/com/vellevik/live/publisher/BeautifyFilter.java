package com.vellevik.live.publisher;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Skin smoothing for the composed frame: an edge-preserving blur (neighbours that differ much
 * from the centre count less) mixed with the original and slightly brightened, drawn into a
 * texture of the output size on the current context.
 */
public class BeautifyFilter {
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D uTexture;\n" +
            "uniform vec2 uTexelSize;\n" +
            "uniform float uSmooth;\n" +
            "void main() {\n" +
            "    vec4 centre = texture2D(uTexture, vTextureCoord);\n" +
            "    vec3 sum = centre.rgb;\n" +
            "    float weights = 1.0;\n" +
            "    for (int x = -2; x <= 2; x++) {\n" +
            "        for (int y = -2; y <= 2; y++) {\n" +
            "            if (x == 0 && y == 0) continue;\n" +
            "            vec2 offset = vec2(float(x), float(y)) * uTexelSize * 2.0;\n" +
            "            vec3 c = texture2D(uTexture, vTextureCoord + offset).rgb;\n" +
            "            float w = 1.0 - min(distance(c, centre.rgb) * 4.0, 1.0);\n" +
            "            sum += c * w;\n" +
            "            weights += w;\n" +
            "        }\n" +
            "    }\n" +
            "    vec3 smoothed = mix(centre.rgb, sum / weights, uSmooth);\n" +
            "    smoothed = smoothed + (1.0 - smoothed) * 0.06;\n" +
            "    gl_FragColor = vec4(smoothed, centre.a);\n" +
            "}\n";

    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = aTextureCoord;\n" +
            "}\n";

    private final EglCore mEglCore;
    private int mWidth;
    private int mHeight;
    private int mProgram;
    private int mAPositionLoc;
    private int mATextureCoordLoc;
    private int mUTextureLoc;
    private int mUTexelSizeLoc;
    private int mUSmoothLoc;
    private final int[] mFrameBuffer = new int[1];
    private final int[] mFrameBufferTexture = new int[1];
    private float mSmoothLevel = 0.7f;
    private boolean mInitialized = false;

    public BeautifyFilter(EglCore eglCore) {
        mEglCore = eglCore;
    }

    /**
     * Needs the SDK's context current (it is, on the GL thread after setup).
     */
    public void initialize(int width, int height) {
        mWidth = width;
        mHeight = height;
        mProgram = OpenGLUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mAPositionLoc = GLES20.glGetAttribLocation(mProgram, "aPosition");
        mATextureCoordLoc = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
        mUTextureLoc = GLES20.glGetUniformLocation(mProgram, "uTexture");
        mUTexelSizeLoc = GLES20.glGetUniformLocation(mProgram, "uTexelSize");
        mUSmoothLoc = GLES20.glGetUniformLocation(mProgram, "uSmooth");
        OpenGLUtils.createFrameBufferTexture(mFrameBuffer, mFrameBufferTexture, width, height);
        mInitialized = true;
    }

    /**
     * Filters texture into the result texture and returns it; the caller's program and
     * framebuffer are bound again afterwards.
     */
    public int drawFrame(int texture, int program, int aPosition, int aTextureCoord, int uTexture,
                         FloatBuffer verticesBuffer, ShortBuffer indicesBuffer, FloatBuffer textureVerticesBuffer) {
        if (!mInitialized) {
            return texture;
        }
        int[] boundFrameBuffer = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, boundFrameBuffer, 0);
        boolean blend = GLES20.glIsEnabled(GLES20.GL_BLEND);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glViewport(0, 0, mWidth, mHeight);
        GLES20.glUseProgram(mProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(mUTextureLoc, 0);
        GLES20.glUniform2f(mUTexelSizeLoc, 1.0f / mWidth, 1.0f / mHeight);
        GLES20.glUniform1f(mUSmoothLoc, mSmoothLevel);
        OpenGLUtils.enableVertex(mAPositionLoc, mATextureCoordLoc, verticesBuffer, textureVerticesBuffer);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, indicesBuffer);
        OpenGLUtils.disableVertex(mAPositionLoc, mATextureCoordLoc);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glUseProgram(program);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, boundFrameBuffer[0]);
        if (blend) {
            GLES20.glEnable(GLES20.GL_BLEND);
        }
        return mFrameBufferTexture[0];
    }

    /**
     * The texture the last drawFrame wrote.
     */
    public int getResultTexture() {
        return mFrameBufferTexture[0];
    }

    public void release() {
        if (!mInitialized) {
            return;
        }
        GLES20.glDeleteProgram(mProgram);
        GLES20.glDeleteFramebuffers(1, mFrameBuffer, 0);
        GLES20.glDeleteTextures(1, mFrameBufferTexture, 0);
        mInitialized = false;
    }
}
