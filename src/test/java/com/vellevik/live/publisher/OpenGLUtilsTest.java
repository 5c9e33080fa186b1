package com.vellevik.live.publisher;

import org.junit.Test;

import java.nio.FloatBuffer;

import static org.junit.Assert.assertArrayEquals;

public class OpenGLUtilsTest {

    private static float[] toArray(FloatBuffer buffer) {
        float[] values = new float[buffer.limit()];
        buffer.get(values);
        return values;
    }

    @Test
    public void textureCoordinatesCropFlipAndRotateInQuadOrder() {
        // Quad order: top-left, bottom-left, bottom-right, top-right.
        assertArrayEquals(new float[]{0.25f, 1, 0.25f, 0, 0.75f, 0, 0.75f, 1},
                toArray(OpenGLUtils.getTextureVerticesBuffer(0, 0.25f, 0, false, false)), 1e-6f);
        assertArrayEquals(new float[]{0, 0, 0, 1, 1, 1, 1, 0},
                toArray(OpenGLUtils.getTextureVerticesBuffer(0, 0, 0, false, true)), 1e-6f);
        // A quarter turn shows the picture's bottom-left corner at the top-left of the quad.
        assertArrayEquals(new float[]{0, 0, 1, 0, 1, 1, 0, 1},
                toArray(OpenGLUtils.getTextureVerticesBuffer(90, 0, 0, false, false)), 1e-6f);
    }

    @Test
    public void displayQuadFitsTheSourceInsideTheView() {
        float[] quad = new float[8];
        // 16:9 video in a square view: full width, 9/16 of the height.
        OpenGLUtils.calcDisplayVertexBuffer(quad, 1280, 720, 400, 400);
        assertArrayEquals(new float[]{-1, 0.5625f, -1, -0.5625f, 1, -0.5625f, 1, 0.5625f}, quad, 1e-6f);
        // Portrait video in a 16:9 view: full height, narrower width.
        OpenGLUtils.calcDisplayVertexBuffer(quad, 720, 1280, 1280, 720);
        assertArrayEquals(new float[]{-0.31640625f, 1, -0.31640625f, -1, 0.31640625f, -1, 0.31640625f, 1}, quad, 1e-6f);
    }
}
