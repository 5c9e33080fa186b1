/*
 * Builds the GL objects the video sources draw with: a program for ordinary 2D textures, a program
 * for external OES textures with a texture matrix, and the textures and framebuffers they sample
 * from or draw into. The buffer builders return direct, native-order buffers that GL reads as
 * client-side vertex arrays. enableVertex binds a position buffer and a texture-coordinate buffer
 * to a program's two attributes before glDrawElements runs over the six shared indices. The
 * coordinate helpers crop, mirror and rotate texture coordinates, or shrink the position quad to
 * letterbox a picture. Methods that issue GLES20 calls need a current context on the calling
 * thread.
 */
package com.vellevik.live.publisher;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Shaders, textures, framebuffers and the quad buffers the sources draw with. A quad is four
 * vertices in the order top-left, bottom-left, bottom-right, top-right, drawn as two triangles
 * through the shared index buffer.
 */
public class OpenGLUtils {
    private static final String TAG = "OpenGLUtils";

    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = aTextureCoord;\n" +
            "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D uTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(uTexture, vTextureCoord);\n" +
            "}\n";

    /**
     * aTextureCoord is read as a vec4 although enableVertex supplies two floats per vertex; GL
     * fills z with 0 and w with 1, so the SurfaceTexture matrix transforms a proper homogeneous
     * point.
     */
    private static final String OES_VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "uniform mat4 uTextureMatrix;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = (uTextureMatrix * aTextureCoord).xy;\n" +
            "}\n";

    /**
     * The extension directive must come before any other statement for samplerExternalOES to
     * compile, and a texture bound to GL_TEXTURE_EXTERNAL_OES can be sampled only through such a
     * sampler.
     */
    private static final String OES_FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES uTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(uTexture, vTextureCoord);\n" +
            "}\n";

    private static final float[] SHAPE_VERTICES = {
            -1.0f, 1.0f,
            -1.0f, -1.0f,
            1.0f, -1.0f,
            1.0f, 1.0f
    };

    /**
     * Texture space has its origin at the bottom-left, so the top-left vertex takes (0, 1); these
     * are the values getTextureVerticesBuffer gives with no crop, flip or rotation.
     */
    private static final float[] NORMAL_TEXTURE_VERTICES = {
            0.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
            1.0f, 1.0f
    };

    /**
     * Two triangles, top-left, bottom-left, bottom-right and top-left, bottom-right, top-right,
     * cover the quad; callers pass the buffer's limit, 6, as the draw count.
     */
    private static final short[] DRAW_INDICES = {0, 1, 2, 0, 2, 3};

    /**
     * Program for 2D textures: attributes aPosition and aTextureCoord, sampler uTexture.
     */
    public static int createProgram() {
        return createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    /**
     * Program for external (OES) textures, with the SurfaceTexture transform in uTextureMatrix.
     */
    public static int createOESProgram() {
        return createProgram(OES_VERTEX_SHADER, OES_FRAGMENT_SHADER);
    }

    /**
     * Compile and link failures are only logged, and the program name is returned either way.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "could not link program: " + GLES20.glGetProgramInfoLog(program));
        }
        // Once linked, the program keeps the shaders' code.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(TAG, "could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    /**
     * This sets only filtering and wrapping; an external texture gets its image from the
     * SurfaceTexture it is attached to, not from glTexImage2D.
     */
    public static int createOESTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        setTextureParameters(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        return textures[0];
    }

    /**
     * Empty RGBA texture of the given size, to be filled with glTexSubImage2D.
     */
    public static int createRGBATexture(int width, int height) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        setTextureParameters(GLES20.GL_TEXTURE_2D);
        // Null data allocates width x height RGBA storage with no contents, which glTexSubImage2D
        // or GLUtils.texSubImage2D later fills in place.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textures[0];
    }

    /**
     * Creates a framebuffer with an RGBA texture of the given size as its colour attachment;
     * the names are written to frameBuffer[0] and frameBufferTexture[0].
     */
    public static void createFrameBufferTexture(int[] frameBuffer, int[] frameBufferTexture, int width, int height) {
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        frameBufferTexture[0] = createRGBATexture(width, height);
        // The texture becomes colour attachment 0, so draws made while this framebuffer is bound
        // land in the texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, frameBufferTexture[0], 0);
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            Log.e(TAG, "framebuffer incomplete: 0x" + Integer.toHexString(status));
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * GLES 2.0 samples non-power-of-two textures only with clamp-to-edge wrapping and no mipmaps,
     * and video and view sizes are rarely powers of two; linear filtering smooths scaling both up
     * and down.
     */
    private static void setTextureParameters(int target) {
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    public static void enableVertex(int aPositionLoc, int aTextureCoordLoc,
                                    FloatBuffer verticesBuffer, FloatBuffer textureVerticesBuffer) {
        // glVertexAttribPointer reads a client buffer from its current position, so both buffers
        // are rewound first; the 8-byte stride is two floats per vertex.
        verticesBuffer.position(0);
        GLES20.glVertexAttribPointer(aPositionLoc, 2, GLES20.GL_FLOAT, false, 2 * 4, verticesBuffer);
        GLES20.glEnableVertexAttribArray(aPositionLoc);
        textureVerticesBuffer.position(0);
        GLES20.glVertexAttribPointer(aTextureCoordLoc, 2, GLES20.GL_FLOAT, false, 2 * 4, textureVerticesBuffer);
        GLES20.glEnableVertexAttribArray(aTextureCoordLoc);
    }

    public static void disableVertex(int aPositionLoc, int aTextureCoordLoc) {
        GLES20.glDisableVertexAttribArray(aPositionLoc);
        GLES20.glDisableVertexAttribArray(aTextureCoordLoc);
    }

    /**
     * Full-viewport quad in normalized device coordinates.
     */
    public static FloatBuffer getShapeVerticesBuffer() {
        return toFloatBuffer(SHAPE_VERTICES);
    }

    public static FloatBuffer getNormalTextureVerticesBuffer() {
        return toFloatBuffer(NORMAL_TEXTURE_VERTICES);
    }

    public static ShortBuffer getDrawIndecesBuffer() {
        // A fresh direct, native-order buffer is built on each call, as GL client arrays need;
        // position goes back to 0 after the put so the draw reads from the first index.
        ShortBuffer buffer = ByteBuffer.allocateDirect(DRAW_INDICES.length * 2)
                .order(ByteOrder.nativeOrder()).asShortBuffer();
        buffer.put(DRAW_INDICES);
        buffer.position(0);
        return buffer;
    }

    /**
     * Texture coordinates for the quad: cropX and cropY are trimmed from each side (0.25 keeps
     * the middle half), flipX and flipY mirror the picture, and rotation (0, 90, 180 or 270
     * degrees, clockwise) turns it.
     */
    public static FloatBuffer getTextureVerticesBuffer(int rotation, float cropX, float cropY,
                                                       boolean flipX, boolean flipY) {
        // Cropping comes first: cropX 0.1 gives left 0.1 and right 0.9, and cropY 0.1 gives bottom
        // 0.1 and top 0.9. A flip then swaps the two edges, so flipX gives left 0.9 and right 0.1.
        float left = cropX;
        float right = 1.0f - cropX;
        float bottom = cropY;
        float top = 1.0f - cropY;
        if (flipX) {
            float t = left;
            left = right;
            right = t;
        }
        if (flipY) {
            float t = top;
            top = bottom;
            bottom = t;
        }
        // Corners in quad order: top-left, bottom-left, bottom-right, top-right.
        float[][] corners = {
                {left, top},
                {left, bottom},
                {right, bottom},
                {right, top}
        };
        // A clockwise turn of the picture moves each corner's coordinate one place on.
        int steps = (((rotation % 360) + 360) % 360) / 90;
        // steps brings the angle into 0..359 and counts whole quarter turns: -90 gives ((-90 %
        // 360) + 360) % 360 = 270, so 3 steps; 450 gives 1; 100 also gives 1, because the
        // remainder below 90 is dropped.
        float[] coords = new float[8];
        for (int i = 0; i < 4; i++) {
            // Vertex i takes the coordinate of corner i + steps. With 1 step the top-left vertex
            // gets the bottom-left corner's coordinate, and the top-right vertex wraps round to
            // the top-left one.
            float[] corner = corners[(i + steps) % 4];
            coords[i * 2] = corner[0];
            coords[i * 2 + 1] = corner[1];
        }
        return toFloatBuffer(coords);
    }

    /**
     * Fits a srcWidth x srcHeight picture inside a dstWidth x dstHeight view, keeping its aspect
     * ratio and centring it, and writes the quad in normalized device coordinates to out (eight
     * floats, quad order).
     */
    public static void calcDisplayVertexBuffer(float[] out, float srcWidth, float srcHeight,
                                               float dstWidth, float dstHeight) {
        // Any zero or negative size leaves the full ±1 quad. Example: 1920x1080 (ratio 1.778) into
        // 1080x1920 (ratio 0.5625) gives halfHeight = 0.5625 / 1.778 ≈ 0.316, so the picture fills
        // the width and about a third of the height, with bars above and below.
        float halfWidth = 1.0f;
        float halfHeight = 1.0f;
        if (srcWidth > 0 && srcHeight > 0 && dstWidth > 0 && dstHeight > 0) {
            float srcRatio = srcWidth / srcHeight;
            float dstRatio = dstWidth / dstHeight;
            if (srcRatio > dstRatio) {
                halfHeight = dstRatio / srcRatio;
            } else if (srcRatio < dstRatio) {
                halfWidth = srcRatio / dstRatio;
            }
        }
        out[0] = -halfWidth;
        out[1] = halfHeight;
        out[2] = -halfWidth;
        out[3] = -halfHeight;
        out[4] = halfWidth;
        out[5] = -halfHeight;
        out[6] = halfWidth;
        out[7] = halfHeight;
    }

    private static FloatBuffer toFloatBuffer(float[] values) {
        // Each float takes four bytes in a direct, native-order buffer; position goes back to 0
        // after the put so GL and later readers start at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }
}
