/*
 * Captures the device screen as a video source. start creates an OES texture, wraps it in a
 * SurfaceTexture and a Surface, makes a SurfaceTextureReaderEx and launches the system
 * screen-capture consent request. When the hosting Activity passes its result to
 * processActivityResult, a MediaProjection mirrors the screen into that Surface through a virtual
 * display, and the state becomes running. While running, drawFrame latches the newest screen image
 * and draws it with the reader, drawPreview sends it to the preview renderer, and stop tears
 * everything down. The Context passed in must be an Activity, because it is cast to one to launch
 * the request and to read display metrics.
 */
package com.vellevik.live.publisher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.opengl.GLES20;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Surface;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class ScreenSource extends MediaSource {
    /**
     * processActivityResult checks this code, so results from other requests are ignored.
     */
    public static final int SCREEN_RECORDER_REQUEST_CODE = 144;

    /**
     * 录屏环境
     * */
    private MediaProjectionManager mProjectionManager;
    /**
     * 屏幕内容
     * */
    private MediaProjection mProjection;
    /**
     * 虚拟屏幕，连接内容流和SurfaceTexture
     * */
    private VirtualDisplay mVirtualScreen;
    /**
     * 屏幕流
     * */
    private Surface mSurface;
    /**
     * 屏幕纹理
     * */
    private SurfaceTexture mSurfaceTexture;
    /**
     * 纹理ID
     * */
    private int mScreenTextureId;

    private Context mContext;

    /**
     * 纹理读取工具
     * */
    private SurfaceTextureReaderEx mTextureReader;

    /**
     * 构造函数
     * */
    public ScreenSource(Context context, EglCore core) {
        super(core);
        mContext = context;
    }

    /**
     * 开始录屏
     * */
    @Override
    public void start() {
        mProjectionManager = (MediaProjectionManager) mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent = mProjectionManager.createScreenCaptureIntent();
        }

        // The texture and Surface are built before the request is launched, so mSurface already
        // exists when processActivityResult creates the virtual display.
        this.initialize();

        // Below LOLLIPOP there is no intent, so setup still runs but no projection ever starts.
        // Otherwise the result comes back to the Activity, whose onActivityResult must forward it
        // to processActivityResult.
        if (intent == null) {
            return;
        }

        ((Activity)mContext).startActivityForResult(intent, SCREEN_RECORDER_REQUEST_CODE);
    }

    /**
     * 处理录屏请求返回信息
     * */
    public void processActivityResult(int requestCode,int resultCode, Intent intent) {
        if (requestCode != SCREEN_RECORDER_REQUEST_CODE) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getMediaProjection returns null when the user declines. The method then returns and
            // the state is left unchanged.
            mProjection = mProjectionManager.getMediaProjection(resultCode, intent);
        }

        if (mProjection == null) {
            return;
        }

        Activity activity = (Activity) mContext;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Only densityDpi is used from these metrics; the display width and height come from the
        // inherited mWidth and mHeight.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // AUTO_MIRROR makes the virtual display copy the default display. Its frames go into
            // mSurface and from there into mScreenTextureId through the SurfaceTexture.
            int flag = DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC;
            mVirtualScreen = mProjection.createVirtualDisplay("vzan-virtual-screen",
                    mWidth, mHeight, displayMetrics.densityDpi,
                    flag, mSurface, null, null);
        }

        // running
        mState = 1;
    }

    private void initialize() {
        mScreenTextureId = OpenGLUtils.createOESTexture();
        mSurfaceTexture = new SurfaceTexture(mScreenTextureId);
        // Sizes the images written into the Surface to match the virtual display created later
        // with the same mWidth and mHeight.
        mSurfaceTexture.setDefaultBufferSize(mWidth, mHeight);
        mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {

            }
        });
        mSurface = new Surface(mSurfaceTexture);

        // The reader builds its own OES program, so a GL context must be current when start runs.
        mTextureReader = new SurfaceTextureReaderEx();
        mTextureReader.initialize();
    }

    @Override
    public void stop() {
        this.release();
    }

    private void release() {
        // stopped
        mState = 3;

        if (mProjection != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mProjection.stop();
            mProjection = null;
        }

        if (mVirtualScreen != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mVirtualScreen.release();
            mVirtualScreen = null;
        }

        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }

        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }

        if (mTextureReader != null) {
            mTextureReader.release();
            mTextureReader = null;
        }

        GLES20.glDeleteTextures(1,new int[]{mScreenTextureId}, 0);
    }

    /**
     * 更新数据帧
     * */
    @Override
    public int drawFrame(int previousTexId, int canvasWidth, int canvasHeight, int x, int y,
                         FloatBuffer vertexBuffer,
                         ShortBuffer indexBuffer,
                         FloatBuffer texCoordsBuffer) {
        // Before the projection starts, or after stop, the incoming texture id is returned
        // untouched.
        if (mState != 1) {
            return previousTexId;
        }

        // updateTexImage latches the newest screen image into mScreenTextureId and needs the
        // owning GL context to be current. Without it the draw below repeats the previous image.
        mSurfaceTexture.updateTexImage();

        // The reader draws into whatever framebuffer and viewport are currently bound. The id
        // returned is still the caller's previousTexId.
        mTextureReader.draw(mSurfaceTexture, mScreenTextureId, vertexBuffer, indexBuffer, texCoordsBuffer);

        return previousTexId;
    }

    @Override
    public void drawPreview(FloatBuffer vertexBuffer,
                            ShortBuffer indexBuffer,
                            FloatBuffer texCoordsBuffer) {
        // The preview needs both a preview window and the running state; mPreviewWin and
        // mPreviewRenderer are inherited.
        if (mPreviewWin == null || mState != 1) {
            return;
        }

        mPreviewRenderer.drawOESFrame(mSurfaceTexture, mScreenTextureId, vertexBuffer, indexBuffer, texCoordsBuffer);
    }

    @Override
    public int getVideoType() {
        // screen source
        return 6;
    }
}
