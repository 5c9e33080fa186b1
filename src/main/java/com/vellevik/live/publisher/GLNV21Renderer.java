/*
 * Takes NV21 frames from any thread through setTextureSize and renderFrame, copies their two
 * planes into direct buffers under one lock, and draws them on the GL thread. The Y plane is
 * uploaded as a one-byte luminance texture and the VU plane as a half-size two-byte
 * luminance-alpha texture, and the fragment shader samples both and converts to RGB. The view is
 * in when-dirty mode, so each accepted frame triggers one draw. setTextureSize must come before
 * any frame, since renderFrame drops everything until the plane buffers exist.
 */
package com.vellevik.live.publisher;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows NV21 camera frames (as handed to an ICameraStreamReceiver) on a GLSurfaceView: the Y
 * plane and the interleaved VU plane are uploaded as two textures and turned into RGB in the
 * shader. The view renders only when a frame arrives.
 */
public class GLNV21Renderer implements GLSurfaceView.Renderer {
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = aTextureCoord;\n" +
            "}\n";

    /**
     * Each VU texel is a byte pair uploaded as luminance then alpha, so r holds V and a holds U;
     * both are centred by subtracting 0.5 before the weighted sums give R, G and B.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D uYTexture;\n" +
            "uniform sampler2D uVUTexture;\n" +
            "void main() {\n" +
            "    float y = texture2D(uYTexture, vTextureCoord).r;\n" +
            "    vec4 vu = texture2D(uVUTexture, vTextureCoord);\n" +
            "    float v = vu.r - 0.5;\n" +
            "    float u = vu.a - 0.5;\n" +
            "    gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n" +
            "}\n";

    private final Context mContext;
    private final GLSurfaceView mSurfaceView;
    /**
     * Guards the frame size, flags, plane buffers and texture coordinates, which the caller's
     * thread writes and the GL thread reads in onDrawFrame.
     */
    private final Object mFrameLock = new Object();

    private int mFrameWidth;
    private int mFrameHeight;
    private boolean mRotate;
    private boolean mMirror;
    private ByteBuffer mYPlane;
    private ByteBuffer mVUPlane;
    /**
     * Stays false until a full frame of the current size has been copied, so onDrawFrame never
     * uploads empty or wrongly sized planes.
     */
    private boolean mHasFrame = false;

    private int mProgram;
    private int mAPositionLoc;
    private int mATextureCoordLoc;
    private int mUYTextureLoc;
    private int mUVUTextureLoc;
    private final int[] mTextures = new int[2];
    private int mViewWidth;
    private int mViewHeight;
    private final FloatBuffer mVerticesBuffer = OpenGLUtils.getShapeVerticesBuffer();
    private final ShortBuffer mIndicesBuffer = OpenGLUtils.getDrawIndecesBuffer();
    private FloatBuffer mTextureVerticesBuffer = OpenGLUtils.getTextureVerticesBuffer(0, 0, 0, false, true);

    public GLNV21Renderer(Context context, GLSurfaceView surfaceView) {
        mContext = context;
        mSurfaceView = surfaceView;
        mSurfaceView.setEGLContextClientVersion(2);
        mSurfaceView.setRenderer(this);
        // Called after setRenderer, because GLSurfaceView accepts a render mode only once a
        // renderer is set.
        mSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Size of the frames to come; rotate turns them a quarter (a landscape camera frame shown on
     * a portrait view) and mirror flips them (front camera).
     */
    public void setTextureSize(boolean rotate, boolean mirror, int width, int height) {
        synchronized (mFrameLock) {
            mRotate = rotate;
            mMirror = mirror;
            mFrameWidth = width;
            mFrameHeight = height;
            // Y takes one byte per pixel and VU half that, e.g. 640x480 gives 307200 and 153600
            // bytes.
            mYPlane = ByteBuffer.allocateDirect(width * height);
            mVUPlane = ByteBuffer.allocateDirect(width * height / 2);
            mTextureVerticesBuffer = OpenGLUtils.getTextureVerticesBuffer(rotate ? 90 : 0, 0, 0, mirror, true);
            // Clearing the flag keeps a frame of the old size from being drawn with the new
            // dimensions.
            mHasFrame = false;
        }
    }

    /**
     * Copies one NV21 frame of the size last set and asks the view to draw it.
     */
    public void renderFrame(byte[] nv21) {
        synchronized (mFrameLock) {
            if (mYPlane == null || nv21 == null) {
                return;
            }
            int ySize = mFrameWidth * mFrameHeight;
            // NV21 needs width*height*3/2 bytes, 460800 for 640x480; shorter arrays are ignored
            // rather than read past their end.
            if (nv21.length < ySize + ySize / 2) {
                return;
            }
            mYPlane.clear();
            mYPlane.put(nv21, 0, ySize);
            // Rewound to 0 because glTexImage2D reads from the buffer's current position.
            mYPlane.position(0);
            mVUPlane.clear();
            mVUPlane.put(nv21, ySize, ySize / 2);
            mVUPlane.position(0);
            mHasFrame = true;
        }
        // Requested after the lock is released, so the GL thread can take the lock while drawing.
        mSurfaceView.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mProgram = OpenGLUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mAPositionLoc = GLES20.glGetAttribLocation(mProgram, "aPosition");
        mATextureCoordLoc = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
        mUYTextureLoc = GLES20.glGetUniformLocation(mProgram, "uYTexture");
        mUVUTextureLoc = GLES20.glGetUniformLocation(mProgram, "uVUTexture");
        // Both textures get linear filtering and edge clamping; the half-size VU texture is
        // stretched over the full quad by that filtering.
        GLES20.glGenTextures(2, mTextures, 0);
        for (int texture : mTextures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Clearing happens before the frame check, so until the first frame the view shows black.
        GLES20.glViewport(0, 0, mViewWidth, mViewHeight);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        synchronized (mFrameLock) {
            if (!mHasFrame) {
                return;
            }
            GLES20.glUseProgram(mProgram);
            // The planes are tightly packed byte rows; the default alignment of 4 would misread
            // rows whenever the frame width is not a multiple of 4.
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[0]);
            // The Y plane is uploaded in full on every draw into texture unit 0, which the uniform
            // below selects.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, mFrameWidth, mFrameHeight, 0,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, mYPlane);
            GLES20.glUniform1i(mUYTextureLoc, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[1]);
            // Half width by half height at two bytes per texel covers exactly the width*height/2
            // bytes of the VU plane.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, mFrameWidth / 2, mFrameHeight / 2, 0,
                    GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, mVUPlane);
            GLES20.glUniform1i(mUVUTextureLoc, 1);
            OpenGLUtils.enableVertex(mAPositionLoc, mATextureCoordLoc, mVerticesBuffer, mTextureVerticesBuffer);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, mIndicesBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, mIndicesBuffer);
            OpenGLUtils.disableVertex(mAPositionLoc, mATextureCoordLoc);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glUseProgram(0);
        }
    }
}
