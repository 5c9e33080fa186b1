/*
 * Runs a live capture session: it composites video sources with OpenGL, mixes audio sources,
 * encodes both with hardware codecs, and sends the encoded output to a publishing muxer opened on
 * a URL, to an MP4 recorder, or to both. prepare() starts a session handler thread, a GL handler
 * thread, an audio handler thread and a drain thread. The GL thread owns the EGL context, builds
 * sources and runs the self-rescheduling frame loop in drainFrame(); the drain thread pulls mixed
 * PCM for playback and for encoding. Many public calls only post work to the session or GL
 * handler, so their effects happen later and in posting order. mSourceLock guards the source
 * lists, mEncoderLock guards the encoders and mMuxerLock guards the muxer and recorder, while
 * streaming and recording share one encoder pair through the mEncoderRef count. prepare() must run
 * first, many calls return early until it has, and release() shuts the threads down in a set
 * order.
 */
package com.vellevik.live.publisher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.valratro.api.VzanUsbDevice;
import com.vellevik.vnetlib.MediaServer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import static android.opengl.GLES20.GL_BLEND;
import static android.opengl.GLES20.GL_COLOR_BUFFER_BIT;
import static android.opengl.GLES20.GL_CULL_FACE;
import static android.opengl.GLES20.GL_DEPTH_TEST;
import static android.opengl.GLES20.GL_FRAMEBUFFER;
import static android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA;
import static android.opengl.GLES20.GL_SRC_ALPHA;
import static android.opengl.GLES20.GL_STENCIL_TEST;
import static android.opengl.GLES20.glBindFramebuffer;
import static android.opengl.GLES20.glBlendFunc;
import static android.opengl.GLES20.glClear;
import static android.opengl.GLES20.glClearColor;
import static android.opengl.GLES20.glDisable;
import static android.opengl.GLES20.glEnable;
import static android.opengl.GLES20.glGetAttribLocation;
import static android.opengl.GLES20.glGetUniformLocation;
import static android.opengl.GLES20.glUseProgram;
import static android.opengl.GLES20.glViewport;

public class HWVzanLiveSdk {
    static {
        // The native libraries load once, when the class is first initialized and before any
        // constructor or MediaServer use; if any one of them is missing, class initialization
        // fails with UnsatisfiedLinkError.
        System.loadLibrary("ijkffmpeg");
        System.loadLibrary("live");
        System.loadLibrary("it991x");
        System.loadLibrary("vnetlib");
    }

    public enum VpolyFrameType {
        VIDEOFRAME,
        AUDIOFRAME
    }

    /**
     * The mode selects the branch drainFrame() takes and gates features. The multi-source calls
     * need MultiStreamMode, the local server calls are refused in SingleStreamMode,
     * SingleStreamMode alone opens the camera inside prepare(), and LocalServerMode starts
     * encoders without creating a publishing muxer.
     */
    public enum StreamMode {
        SingleStreamMode,
        MultiStreamMode,
        LocalServerMode
    }

    /**
     * Row count of the layout tables filled by getDisplayPosByType(). A selected index at or above
     * this value marks a mix layout rather than a single selected source.
     */
    private static int MAX_SOURCE_NUM = 6;
    /**
     * A 4x4 identity matrix.
     */
    private static final float[] UNIQUE_MAT = new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F,
            0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
    private Context mContext;
    public VzanLiveFormat mFormat;
    private OnHWLiveErrorListener mLiveErrorListener;
    private boolean isEnableEncodeHEVC = false;
    private boolean mDisableVideoStream = false;
    private boolean mInitialized = false;
    /**
     * Audio bitrate in bits per second (128 kbps), passed both to the publishing muxer's audio
     * stream and to the audio encoder.
     */
    private int mAudioBitRate = 128 * 1000;
    private int mChannelCount = 2;
    private int mOutputWidth = 0;
    private int mOutputHeight = 0;
    private long startTimeMs = 0;
    private int mTargetFrameRate;
    private int mVideoBitrate;
    private HandlerThread mSessionHandlerThread;
    private Handler mSessionHandler;
    private HandlerThread mGLHandlerThread;
    private Handler mGLHandler;
    private HandlerThread mAudioHandlerThread;
    private Handler mAudioHandler;
    private Handler mLiveSdkEventHandler;
    /**
     * When true, source selection, mix layout and swap calls change only video enable state and
     * leave every source's audio enable state as it was.
     */
    private boolean mAudioLock = false;
    /**
     * Counters that hand out video and audio ids to new sources. Callers read them and increment
     * them right away, so ids are assigned in call order even though the sources are built later
     * on a handler thread.
     */
    private int mCurrentVideoStreamId = 0;
    private int mCurrentAudioStreamId = 0;
    /**
     * Requests for windowed sources, kept by uid, so that a source can be created or re-pointed
     * when its preview surface is created, resized or destroyed.
     */
    private ArrayList<VideoSourceParameter> mVideoSourceParameters = new ArrayList<>();
    /**
     * Holds either a plain source index (0 to MAX_SOURCE_NUM-1) set by selectVideoSourceAtIndex(),
     * or MAX_SOURCE_NUM plus a layout number set by the mix-method call. For example, 6 + 3 = 9
     * means layout 3. swapVideoSourceIndex() decodes it again.
     */
    private int mCurrentSelectedSourceIndex = 0;
    private boolean mEnableBeautify = false;
    private int mPreviewWidth;
    private int mPreviewHeight;
    /**
     * Counts frame-loop passes since the last per-source preview draw, and is reset once
     * mDrawpreviewThreshold is reached.
     */
    private long mSkipDrawPreviewTimes = 0;

    /**
     * Geometry buffers shared by every draw call in the frame loop: quad vertices, index list and
     * texture coordinates.
     */
    private FloatBuffer mVerticesBuffer = OpenGLUtils.getShapeVerticesBuffer();
    private ShortBuffer mIndecesBuffer = OpenGLUtils.getDrawIndecesBuffer();
    private FloatBuffer mTextureVerticesBuffer = OpenGLUtils.getNormalTextureVerticesBuffer();

    private SntpClientUtils mSntpClientUtils;
    /**
     * Offset added to elapsedRealtime to approximate NTP time when frame sync is on; otherwise it
     * holds the elapsedRealtime value at encoder start. Either way it is passed to the encoders'
     * start() calls.
     */
    private long diffNtpTime;
    private Timer checkNtpTimer;
    //OpenGL上下文
    private EglCore mEglCore;
    private EGLSurface mPbSurface;
    private int mProgram;
    private int mAPositionLoc;
    private int mATextureCoordLoc;
    private int mUTextureLoc;
    /**
     * Single-element arrays that receive the offscreen framebuffer and its colour texture. Each
     * frame is composited into them at output size.
     */
    private int[] mFrameBuffer;
    private int[] mFrameBufferTexture;

    /**
     * Set by selectVideoSourceByType() when type 8 is chosen, so that image sources (type 2) are
     * muted and the first camera is forced visible.
     */
    private boolean mOnlyRenderCamera = false;

    private MediaMuxer mPublishMuxer;
    private MediaWriterEventSource mLiveEventSource;

    private AudioTrack mAudioTrack;
    private SurfaceHolder mSurfaceHolder;

    private HWVideoEncoderEx mHWVideoEncoder;
    private HWAudioEncoderEx mHWAudioEncoder;
    private MP4Muxer mMediaRecorder;
    private String mRecordFilePath;
    /**
     * These three flags are volatile because the drain thread, the GL thread, the session thread
     * and the encoder callbacks all read them without holding a lock.
     */
    private volatile boolean mRunning;
    private volatile boolean mEnablePushStream = false;
    private volatile boolean mEnableRecorder = false;
    /**
     * Reference count of encoder users. Streaming and recording each add one through
     * startEncoder(); the encoders are created only on the 0 to 1 step and destroyed only when the
     * count returns to 0.
     */
    private int mEncoderRef = 0;

    private ArrayList<MediaSource> mAudioSources = new ArrayList<>();
    private ArrayList<MediaSource> mVideoSources = new ArrayList<>();
    /**
     * mEncoderLock protects encoder use against teardown; mSourceLock protects mAudioSources and
     * mVideoSources; mMuxerLock protects mPublishMuxer and mMediaRecorder against encoder
     * callbacks.
     */
    private ReentrantReadWriteLock mEncoderLock = new ReentrantReadWriteLock();
    private ReentrantReadWriteLock mSourceLock = new ReentrantReadWriteLock();
    private ReentrantReadWriteLock mMuxerLock = new ReentrantReadWriteLock();

    private SimpleAudioMixer mAudioMixer;
    /**
     * Bytes per mixer pull. At 16-bit stereo a frame takes 4 bytes, so 4096 bytes hold 1024
     * frames, or about 23.2 ms at 44100 Hz.
     */
    private final int AUDIO_BUFFER_SIZE = 4096;
    private Thread mDrainAudioThread;
    /**
     * mPlaybackBuffer feeds the AudioTrack and mEncodecBuffer feeds the audio encoder; both are
     * filled by the same pullBuffer() call and reused on every pass.
     */
    private byte[] mPlaybackBuffer = new byte[AUDIO_BUFFER_SIZE];
    private byte[] mEncodecBuffer = new byte[AUDIO_BUFFER_SIZE];
    private byte[] mConnMicBuffer = new byte[AUDIO_BUFFER_SIZE];
    /**
     * Screen-capture source in MultiStreamMode. drainFrame() draws it separately, after the
     * preview, so it reaches the encoder but not the local preview.
     */
    private MediaSource mScreenSource;

    private CameraFocusManager mCameraFocusManager;
    private PreviewSurfaceHolderCallbackImpl mPreviewSurfaceHolderCallback;
    private SurfaceTextureRenderer mPreviewRenderer;
    private BeautifyFilter mBeautifyFilter;

    private MediaServer mMediaServer;
    private StreamMode mStreamMode;
    private OnHWLiveStatusListener mSdkLiveStatusListener = new OnHWLiveStatusListenerImpl();
    /**
     * mWriteBytesPerSec is the throughput last reported by the writer. The other three are
     * byte-per-second targets; onBufferStatus() chooses between them and multiplies by eight to
     * get the encoder bitrate.
     */
    private int mWriteBytesPerSec;
    private int mExpectedWriteBytes;
    private int mMinWriteBytes;
    private int mMaxWriteBytes;
    private long mLastAutoBitrateTime;
    /**
     * Frame-pacing state for drainFrame(): the wall-clock start, frames scheduled and processed,
     * per-second fps statistics, and the frame-skip threshold that throttles compositing when the
     * loop falls behind.
     */
    private long mFirstVideoFramePTS = 0;
    private long mNextVideoFramePTS = 0;
    private long mVideoFrameCount = 0;
    private long mProcessVideoFrameCount;
    private long mStaticsFrameCount;
    private long mLastUpdateFpsTime;
    private long mDrawpreviewThreshold;
    private long mJumpFrameThreshold = 0;
    private long mLastUpdateJumpThresholdTime = 0;
    private long mJumpedFrames = 0;
    /**
     * One Runnable instance is reposted for every frame, so removeCallbacksAndMessages(null) in
     * release() is enough to stop the loop.
     */
    private Runnable mGLRunnable = new GLRunnable();
    private OnHWSdkWarningListener mSdkWarningListener;

    Timer mAudioExtraDataTimer;
    /**
     * This Handler comes from the no-argument constructor, so it is bound to the Looper of the
     * thread that constructs this object, and construction on a thread without a Looper throws. A
     * message with what == 1 sets mAudioKeyFrame.
     */
    Handler audioAdtsHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mAudioKeyFrame = true;
            }
            super.handleMessage(msg);
        }
    };
    private boolean mAudioKeyFrame = true;
    /**
     * Set by setEncodeTypeByPushUrl(). When true, startEncoder() starts periodic NTP sampling, and
     * the flag is passed to both encoders and to the publishing muxer.
     */
    private boolean ismYdbFrameSyn = false;

    /**
     * Only stores the arguments and creates the event source. No threads, GL or audio objects
     * exist until prepare() runs.
     */
    public HWVzanLiveSdk(Context context, StreamMode mode) {
        mStreamMode = mode;
        mContext = context;
        mLiveEventSource = new MediaWriterEventSource();
    }

    /**
     * Chooses the codec and the frame-sync flag from the push URL. Call it before
     * startStreaming(), because startStreaming() and startEncoder() read both flags. Null or empty
     * URLs leave the current flags unchanged.
     */
    public void setEncodeTypeByPushUrl(String pushurl) {
        if (pushurl == null) return;
        if (pushurl.isEmpty()) return;
        String only_push_scheme_type = pushurl.substring(0, 4);
        // An rtsp URL without the frame-sync host marker selects HEVC encoding. An rtsp URL with
        // the marker keeps the default codec and turns frame sync on. Any other scheme turns both
        // off.
        if (only_push_scheme_type.equals("rtsp") && !pushurl.contains("framesync.stream.example")) {
            isEnableEncodeHEVC = true;
            ismYdbFrameSyn = false;
        } else if (only_push_scheme_type.equals("rtsp") && pushurl.contains("framesync.stream.example")) {
            isEnableEncodeHEVC = false;
            ismYdbFrameSyn = true;
        } else {
            isEnableEncodeHEVC = false;
            ismYdbFrameSyn = false;
        }
    }

    /**
     * Builds the whole session. It starts the handler threads, derives bitrate targets, creates
     * the mixer, posts GL setup and optional camera start, opens audio playback and the
     * microphone, starts the drain thread and, for video sessions, posts the first frame. The win
     * argument must be a SurfaceHolder unless video is disabled.
     */
    public void prepare(VzanLiveFormat format, Object win, int previewWidth, int previewHeight) {
        mInitialized = true;
        mCurrentAudioStreamId = 0;
        mCurrentVideoStreamId = 0;
        mDisableVideoStream = false;

        // A "disable-stream" value of 1 makes an audio-only session. Every video-related call then
        // returns early, and no GL context, camera or frame loop is created.
        int audio_optimize = format.getInteger("disable-stream");
        if (1 == audio_optimize) {
            mDisableVideoStream = true;
        }
        mSessionHandlerThread = new HandlerThread("vzan.sdk.session");
        mSessionHandlerThread.start();

        mSessionHandler = new Handler(mSessionHandlerThread.getLooper());

        mGLHandlerThread = new HandlerThread("vzan.gles.session", Process.THREAD_PRIORITY_URGENT_DISPLAY);
        mGLHandlerThread.start();
        mGLHandler = new Handler(mGLHandlerThread.getLooper());

        mAudioHandlerThread = new HandlerThread("vzan.audio.session", Process.THREAD_PRIORITY_URGENT_AUDIO);
        mAudioHandlerThread.start();
        mAudioHandler = new Handler(mAudioHandlerThread.getLooper());

        // Source warnings and device errors are delivered on the session thread, not the caller's
        // thread.
        mLiveSdkEventHandler = new SdkEventHandler(mSessionHandlerThread.getLooper());

        mFormat = format;
        // The configured maximum video bitrate becomes byte-per-second targets. For example,
        // 2,000,000 bps >> 3 gives 250,000 expected bytes, with a minimum of 187,500 (3/4) and a
        // maximum of 375,000 (3/2).
        mVideoBitrate = mFormat.getInteger("max-video-bitrate");
        mExpectedWriteBytes = mVideoBitrate;
        mExpectedWriteBytes >>= 3;
        mMinWriteBytes = mExpectedWriteBytes * 3 / 4;
        mMaxWriteBytes = mExpectedWriteBytes * 3 / 2;
        int[] size = mFormat.sizeFromResolution();
        mOutputWidth = size[0];
        mOutputHeight = size[1];
        mTargetFrameRate = mFormat.getInteger("frame-rate");

        // A MediaServer is created in every mode; the server calls are refused only in
        // SingleStreamMode.
        mMediaServer = new MediaServer(null);
        mAudioMixer = new SimpleAudioMixer();
        mAudioMixer.start();

        mLiveEventSource.addLiveStatusListener(mSdkLiveStatusListener);
        if (!mDisableVideoStream) {
            mCameraFocusManager = new CameraFocusManager(this.mContext);
            mCameraFocusManager.setOnCameraSurfaceGestureListener(new GestureEventCallbackImpl());
            mSurfaceHolder = (SurfaceHolder) win;
            mPreviewWidth = previewWidth;
            mPreviewHeight = previewHeight;
            // GL work must run on the GL thread, where the context will be current. startPreview()
            // and the frame loop are posted after this task, so the handler's FIFO order
            // guarantees mEglCore exists before they use it.
            mGLHandler.post(new Runnable() {
                @Override
                public void run() {
                    initializeVideoSession();
                }
            });

            // Only SingleStreamMode opens a camera here; a "camera-facing" value of 1 selects the
            // front-facing flag. In MultiStreamMode cameras are added through
            // addVideoSourceAtIndex().
            if (mStreamMode == StreamMode.SingleStreamMode) {
                int cameraFacing = mFormat.getInteger("camera-facing");
                boolean facing = false;
                if (cameraFacing == 1) facing = true;
                startPreview(facing ? 1 : 0);
            }
        }

        // Runs on the caller's thread. It must come before the drain thread starts, because
        // drainAudioFrame() writes to mAudioTrack and pulls from the mixer that the microphone
        // feeds.
        initializeAudioSession();

        mRunning = true;
        // mRunning is set first because the drain thread loops only while it is true.
        mDrainAudioThread = new DrainAudioThread();
        mDrainAudioThread.setPriority(Thread.MAX_PRIORITY);
        mDrainAudioThread.start();

        // The frame loop is posted after initializeVideoSession, so the GL context and framebuffer
        // exist before the first draw. Audio-only sessions have neither, so they get no loop.
        if (!mDisableVideoStream) {
            mGLHandler.post(mGLRunnable);
        }
    }

    /**
     * Runs on the GL thread. It creates the shared EGL context, makes an output-sized pbuffer
     * surface current, compiles the shared program and builds the offscreen framebuffer that every
     * frame is composited into.
     */
    private void initializeVideoSession() {
        mEglCore = new EglCore();
        mEglCore.initialize(null);

        // The pbuffer exists only to give the context a current surface; frames are rendered into
        // the framebuffer object and then drawn to the preview and the encoder surfaces.
        mPbSurface = mEglCore.createPbufferSurface(mOutputWidth, mOutputHeight);
        mEglCore.makeCurrent(mPbSurface);

        mProgram = OpenGLUtils.createProgram();
        mAPositionLoc = glGetAttribLocation(mProgram, "aPosition");
        mATextureCoordLoc = glGetAttribLocation(mProgram, "aTextureCoord");
        mUTextureLoc = glGetUniformLocation(mProgram, "uTexture");

        mFrameBuffer = new int[1];
        mFrameBufferTexture = new int[1];

        OpenGLUtils.createFrameBufferTexture(mFrameBuffer, mFrameBufferTexture, mOutputWidth, mOutputHeight);

        // If the preview surface is already valid, the renderer is created now. Otherwise the
        // holder callback registered below creates it when surfaceCreated fires.
        if (mSurfaceHolder.getSurface().isValid()) {
            mPreviewRenderer = new SurfaceTextureRenderer(mEglCore);
            mPreviewRenderer.initialize(mSurfaceHolder, mPreviewWidth, mPreviewHeight);
        }

        mPreviewSurfaceHolderCallback = new PreviewSurfaceHolderCallbackImpl();
        mSurfaceHolder.addCallback(mPreviewSurfaceHolderCallback);

        // Per-source previews are redrawn once per this many frames, which is about once per
        // second, because the threshold equals the target frame rate.
        this.mDrawpreviewThreshold = mTargetFrameRate;
        mBeautifyFilter = new BeautifyFilter(mEglCore);
        mBeautifyFilter.initialize(mOutputWidth, mOutputHeight);
    }

    /**
     * Allocates the video id on the caller's thread, then builds and starts the camera on the GL
     * thread, where mEglCore is current. The camera joins the source list only after start()
     * returns.
     */
    private void startPreview(final int front) {
        final int id = mCurrentVideoStreamId++;
        mGLHandler.post(new Runnable() {
            @Override
            public void run() {
                CameraSource source = new CameraSource(mEglCore, mLiveSdkEventHandler, true);
                source.setFacing(front == 1 ? true : false);
                source.setSourceSize(mOutputWidth, mOutputHeight);
                source.setVideoId(id);
                source.start();

                mSourceLock.writeLock().lock();
                mVideoSources.add(source);
                mSourceLock.writeLock().unlock();
            }
        });
    }

    /**
     * Runs on the GL thread as the last task posted by release(). Sources are stopped first, then
     * the beautify filter, then the program is deleted while the pbuffer is still current, and
     * only after that is the context released.
     */
    private void cleanupVideoSession() {
        mSourceLock.writeLock().lock();
        for (MediaSource source : mVideoSources) {
            source.stop();
        }
        mVideoSources.clear();
        mSourceLock.writeLock().unlock();

        if (mBeautifyFilter != null) {
            mBeautifyFilter.release();
            mBeautifyFilter = null;
        }

        // glDeleteProgram needs a current context, so the pbuffer is made current before the
        // program is deleted and before the surface and context are destroyed.
        if (mEglCore != null) {
            mEglCore.makeCurrent(mPbSurface);
            GLES20.glDeleteProgram(mProgram);
            mEglCore.destroySurface(mPbSurface);
            mPbSurface = null;
            mEglCore.release();
            mEglCore = null;
        }

        if (mSurfaceHolder != null) {
            mSurfaceHolder.removeCallback(mPreviewSurfaceHolderCallback);
        }

        // Detaches the per-window callbacks so that later surface events cannot reach a session
        // whose GL context is gone.
        for (VideoSourceParameter parameter : mVideoSourceParameters) {
            if (parameter.holderCallback != null && parameter.win != null && parameter.win instanceof SurfaceHolder) {
                ((SurfaceHolder) parameter.win).removeCallback(parameter.holderCallback);
            }
        }
    }

    /**
     * Opens 44.1 kHz stereo 16-bit streaming playback with four times the minimum buffer size. The
     * microphone source is started only if that track initialized; otherwise mAudioTrack stays
     * null and drainAudioFrame() skips playback.
     */
    private void initializeAudioSession() {
        int minBufferSize = AudioTrack.getMinBufferSize(44100,
                AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
                AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 4, AudioTrack.MODE_STREAM);
        if (mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
            mAudioTrack.release();
            mAudioTrack = null;
        } else {
            mAudioTrack.play();

            MicrophoneSource micSource = new MicrophoneSource(mAudioMixer, mLiveSdkEventHandler);
            // For one manufacturer string the microphone is switched to audio source type 1 before
            // it starts.
            String brand = Build.MANUFACTURER;
            if (brand != null) {
                if (brand.equals("HUAWEI")) {
                    micSource.setAudioSourceType(1);
                }
            }

            // The first microphone gets audio id 0, which is the id that
            // enableAudioSourceVolumeById() treats specially.
            micSource.setAudioId(mCurrentAudioStreamId++);
            micSource.start();

            mSourceLock.writeLock().lock();
            mAudioSources.add(micSource);
            mSourceLock.writeLock().unlock();
        }
    }

    /**
     * Reads a build property through reflection on the hidden SystemProperties class. Any failure,
     * such as a missing class or method, is printed and null is returned.
     */
    public static String getEMUI() {
        String emui = null;
        try {
            Class<?> clzSystemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = clzSystemProperties.getDeclaredMethod("get", String.class);
            emui = (String) getMethod.invoke(clzSystemProperties, "ro.build.version.emui");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emui;
    }

    /**
     * Stops every audio source under the write lock, then stops and releases playback. release()
     * calls it after the drain thread has joined, so nothing is still writing to the track.
     */
    private void cleanupAudioSession() {
        mSourceLock.writeLock().lock();
        for (MediaSource source : mAudioSources) {
            source.stop();
        }
        mAudioSources.clear();
        mSourceLock.writeLock().unlock();

        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }

    /**
     * Makes sure exactly one type-1 audio source with the requested source type remains. If an
     * existing type-1 source already has that type, the method returns without changes; otherwise
     * mismatching ones are stopped and a new one with audio id 0 is started. The call does nothing
     * until prepare() has set mRunning.
     */
    public void resetAudioSessionByType(int type) {
        if (mRunning && mAudioMixer != null) {
            for (int i = 0; i < mAudioSources.size(); i++) {
                MediaSource source = mAudioSources.get(i);
                if (source.getAudioType() == 1) {
                    if (source.getAudioSourceType() != type) {
                        source.stop();
                        mAudioSources.remove(i);
                    } else {
                        return;
                    }
                }
            }

            MicrophoneSource tar = new MicrophoneSource(mAudioMixer, mLiveSdkEventHandler);
            tar.setAudioSourceType(type);
            tar.setAudioId(0);
            tar.start();
            mAudioSources.add(tar);
        }
    }

    /**
     * Unconditionally replaces the type-1 audio sources with a fresh one of source type 1 and
     * audio id 0, whatever their current source type.
     */
    public void resetMicphoneSource() {
        if (mRunning && mAudioMixer != null) {
            for (int i = 0; i < mAudioSources.size(); i++) {
                MediaSource source = mAudioSources.get(i);
                if (source.getAudioType() == 1) {
                    source.stop();
                    mAudioSources.remove(i);
                }
            }

            MicrophoneSource tar = new MicrophoneSource(mAudioMixer, mLiveSdkEventHandler);
            tar.setAudioSourceType(1);
            tar.setAudioId(0);
            tar.start();
            mAudioSources.add(tar);
        }
    }

    /**
     * Runs on the session thread. The mEnablePushStream check makes repeat calls no-ops until
     * stopStreaming(). The muxer is fully configured under the write lock before the encoders
     * start, so the first encoded packets find it ready.
     */
    public void startStreaming(final String url, final int retry, final int interval) {
        if (!mInitialized) return;
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mEnablePushStream) return;
                mEnablePushStream = true;
                mMuxerLock.writeLock().lock();
                // In LocalServerMode no muxer is created, but the encoders still start and count
                // as one mEncoderRef user.
                if (mStreamMode != StreamMode.LocalServerMode) {
                    mPublishMuxer = new MediaMuxer(mLiveEventSource);
                    mPublishMuxer.setType(isEnableEncodeHEVC, ismYdbFrameSyn);
                    mPublishMuxer.open(url, retry, interval);
                    mPublishMuxer.addAudioStream(44100, 1, mChannelCount, mAudioBitRate);
                    if (!mDisableVideoStream) {
                        mPublishMuxer.addVideoStream(mOutputWidth, mOutputHeight, mTargetFrameRate, mVideoBitrate);
                    }
                }
                mMuxerLock.writeLock().unlock();
                startEncoder();
            }
        });
    }

    //去掉与当前差值偏离最大的一个，取另外两个的平均值
    private long getDiffNtpTimeValue(long netTime1, long netTime2, long netTime3) {
        long diff1 = Math.abs(netTime1 - diffNtpTime);
        long diff2 = Math.abs(netTime2 - diffNtpTime);
        long diff3 = Math.abs(netTime3 - diffNtpTime);
        long maxDiff = diff1;

        // The empty first branch leaves maxDiff at diff1 when diff1 is strictly largest.
        if ((diff1 > diff2) && (diff1 > diff3)) {
        } else if (diff2 > diff3) {
            maxDiff = diff2;
        } else {
            maxDiff = diff3;
        }

        // If two distances tie for the maximum, the first matching sample in order 1, 2, 3 is the
        // one dropped.
        if (diff1 == maxDiff) {
            return ((netTime2 / 2) + (netTime3 / 2));
        } else if (diff2 == maxDiff) {
            return ((netTime1 / 2) + (netTime3 / 2));
        } else {
            return ((netTime1 / 2) + (netTime2 / 2));
        }
    }

    /**
     * Runs on the GL thread because the video encoder is built on mEglCore. Each call adds one
     * encoder user; only the first builds and starts the encoders, and later calls reuse them. For
     * example, streaming then recording gives a count of 2, and stopping either one leaves the
     * encoders alive.
     */
    private void startEncoder() {
        mGLHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ismYdbFrameSyn) {
                    mSntpClientUtils = new SntpClientUtils();
                    // The initial offset comes from one blocking NTP query made on the GL thread,
                    // before the encoders are built.
                    diffNtpTime = mSntpClientUtils.getNtpTimeMillsec() - SystemClock.elapsedRealtime();
                    if (checkNtpTimer != null) {
                        checkNtpTimer.cancel();
                    }
                    checkNtpTimer = new Timer();

                    // The timer task runs on the Timer's own thread. Every 120 s it samples three
                    // time sources, replaces any negative offset with the current one, and takes
                    // the mean of the two samples closest to the current offset.
                    checkNtpTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            long netTime1 = mSntpClientUtils.getNtpTimeMillsec() - SystemClock.elapsedRealtime();
                            if (netTime1 < 0) {
                                netTime1 = diffNtpTime;
                            }
                            long netTime2 = mSntpClientUtils.getNtpTimeMillsec2() - SystemClock.elapsedRealtime();
                            if (netTime2 < 0) {
                                netTime2 = diffNtpTime;
                            }
                            long netTime3 = mSntpClientUtils.getNtpTimeMillsec3() - SystemClock.elapsedRealtime();
                            if (netTime3 < 0) {
                                netTime3 = diffNtpTime;
                            }

                            long diffNtpTimeVal = getDiffNtpTimeValue(netTime1, netTime2, netTime3);
                            long diffValue = Math.abs(diffNtpTimeVal - diffNtpTime);
                            // Drifts under 5 ms are ignored, so small jitter does not push new
                            // offsets to the encoders. Larger drifts update both encoders and the
                            // stored offset.
                            if (diffValue >= 5) {
                                if (mHWAudioEncoder != null) {
                                    mHWAudioEncoder.setDiffNtpTime(diffNtpTimeVal);
                                }
                                if (mHWVideoEncoder != null) {
                                    mHWVideoEncoder.setDiffNtpTime(diffNtpTimeVal);
                                }
                                diffNtpTime = diffNtpTimeVal;
                            }
                        }
                    }, 0, 120 * 1000);
                } else {
                    // Without frame sync, the elapsedRealtime value at this moment is what the
                    // encoders' start() calls receive.
                    diffNtpTime = SystemClock.elapsedRealtime();
                }
                if (mEncoderRef == 0) {
                    Log.e("sdk", String.format("start encoder"));
                    if (!mDisableVideoStream) {
                        mHWVideoEncoder = new HWVideoEncoderEx(mContext, mEglCore, new OnHWVideoEncoderExCallbackImpl());
                        mHWVideoEncoder.setEncode(isEnableEncodeHEVC);
                        mHWVideoEncoder.setYdbFrameSyn(ismYdbFrameSyn);
                        mHWVideoEncoder.prepare(mOutputWidth, mOutputHeight, mVideoBitrate, mTargetFrameRate);
                        mHWVideoEncoder.start(diffNtpTime);
                        // mExpectedWriteBytes << 3 turns bytes back into bits, so the encoder
                        // starts at the expected rate, which can be below the maximum given to
                        // prepare().
                        mHWVideoEncoder.setBitRate(mExpectedWriteBytes << 3);
                    }
                    mHWAudioEncoder = new HWAudioEncoderEx(new OnHWAudioEncoderExCallbackImpl());
                    mHWAudioEncoder.setYdbFrameSyn(ismYdbFrameSyn);
                    mHWAudioEncoder.prepare(44100, 2, mChannelCount, mAudioBitRate);
                    mHWAudioEncoder.start(diffNtpTime);
                }
                // Overwritten on every call, so it marks the latest start request, not the time
                // the encoders were created.
                startTimeMs = SystemClock.elapsedRealtime();
                mEncoderRef++;
            }
        });
    }

    /**
     * Runs on the session thread. The muxer is closed under the write lock before the encoders are
     * stopped, so encoder callbacks that come later see a null muxer and drop the data.
     */
    public void stopStreaming() {
        if (!mInitialized) return;
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mEnablePushStream) return;
                mEnablePushStream = false;
                mMuxerLock.writeLock().lock();
                if (mPublishMuxer != null) {
                    mPublishMuxer.close();
                    mPublishMuxer.release();
                    mPublishMuxer = null;
                }
                mMuxerLock.writeLock().unlock();
                stopEncoder();
                mMuxerLock.writeLock().lock();
                if (mAudioExtraDataTimer != null) {
                    mAudioExtraDataTimer.cancel();
                }
                mAudioExtraDataTimer = null;
                mMuxerLock.writeLock().unlock();
            }
        });
    }

    /**
     * Runs on the GL thread, where the video encoder was created. The write lock waits out any
     * frame-loop or drain-thread use of the encoders before they are torn down. The count never
     * goes below 0.
     */
    private void stopEncoder() {
        mGLHandler.post(new Runnable() {
            @Override
            public void run() {
                mEncoderLock.writeLock().lock();
                if (mEncoderRef > 0) {
                    mEncoderRef--;
                }
                if (mEncoderRef == 0) {
                    Log.e("sdk", String.format("destroy encoder"));
                    if (mHWVideoEncoder != null) {
                        mHWVideoEncoder.stop();
                        mHWVideoEncoder.release();
                        mHWVideoEncoder = null;
                    }

                    if (mHWAudioEncoder != null) {
                        mHWAudioEncoder.stop();
                        mHWAudioEncoder = null;
                    }
                }
                // The NTP timer is cancelled on every call, including when the count stays above
                // zero.
                if (checkNtpTimer != null) {
                    checkNtpTimer.cancel();
                }
                checkNtpTimer = null;
                mEncoderLock.writeLock().unlock();
            }
        });
    }

    /**
     * The order matters. The drain thread is joined before audio teardown, so nothing pulls from
     * the mixer while it is released. Pending handler work, including the frame loop, is dropped.
     * The stop tasks are posted and the session thread is drained, so their GL-side stop tasks are
     * queued before the video cleanup.
     */
    public void release() {
        if (!mInitialized) return;
        mRunning = false;
        if (mDrainAudioThread != null) {
            try {
                mDrainAudioThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mDrainAudioThread = null;
        }

        cleanupAudioSession();
        if (mAudioMixer != null) {
            mAudioMixer.release();
            mAudioMixer = null;
        }

        mGLHandler.removeCallbacksAndMessages(null);
        mSessionHandler.removeCallbacksAndMessages(null);
        mAudioHandler.removeCallbacksAndMessages(null);

        // These post to the session handler, which is drained here so their stop tasks reach the
        // GL thread before the video cleanup is posted.
        stopStreaming();
        stopRecorder();
        // quitSafely runs the stop tasks already queued and then ends the looper, and join() waits
        // for them. After this, posts to mSessionHandler are silently dropped.
        mSessionHandlerThread.quitSafely();
        try {
            mSessionHandlerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Posted after the encoder stop tasks, so the encoders are gone before the EGL context
        // they render into is released.
        mGLHandler.post(new Runnable() {
            @Override
            public void run() {
                cleanupVideoSession();
            }
        });

        // quitSafely lets the cleanup task run before the GL thread exits.
        if (mGLHandlerThread != null) {
            mGLHandlerThread.quitSafely();
            try {
                mGLHandlerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mGLHandlerThread = null;
        }

        if (mAudioHandlerThread != null) {
            mAudioHandlerThread.quitSafely();
            try {
                mAudioHandlerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mAudioHandlerThread = null;
        }

        if (mSessionHandlerThread != null) {
            mSessionHandlerThread.quitSafely();
            try {
                mSessionHandlerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mSessionHandlerThread = null;
        }

        mInitialized = false;

        // The server is released last and is never recreated, so prepare() after release() reuses
        // a released MediaServer.
        if (mMediaServer != null) {
            mMediaServer.release();
        }
    }

    /**
     * Stops and removes the type-1 audio sources synchronously on the caller's thread while
     * holding the write lock.
     */
    public void stopAudioMicForUvc() {
        mSourceLock.writeLock().lock();
        for (int i = 0; i < mAudioSources.size(); i++) {
            MediaSource source = mAudioSources.get(i);
            if (source.getAudioType() == 1) {
                source.stop();
                mAudioSources.remove(i);
            }
        }
        mSourceLock.writeLock().unlock();
    }

    /**
     * Posted to the GL thread. It does nothing if the session is not running, or if any type-1
     * audio source still exists, so it cannot add a second one. Otherwise it adds a microphone
     * with the requested source type and audio id 0.
     */
    public void startAudioMicForUvc(final int type) {
        mGLHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mRunning || mAudioMixer == null) {
                    return;
                }

                for (MediaSource source : mAudioSources) {
                    if (source.getAudioType() == 1) {
                        return;
                    }
                }

                MicrophoneSource source = new MicrophoneSource(mAudioMixer, mLiveSdkEventHandler);
                source.setAudioSourceType(type);
                source.setAudioId(0);
                source.start();
                mSourceLock.writeLock().lock();
                mAudioSources.add(source);
                mSourceLock.writeLock().unlock();
                mCurrentAudioStreamId++;
            }
        });
    }

    /**
     * Goes straight to the mixer by audio id on the caller's thread; 0 is the first microphone.
     */
    public void setStreamVolume(int id, float volume) {
        if (!mInitialized) return;
        mAudioMixer.setVolume(id, volume);
    }

    /**
     * The id is returned at once, but the source is created on the session thread later, so calls
     * that use this id before that task has run find nothing.
     */
    public int addAudioFileSource(final ArrayList<String> path,
                                  final AudioFileSource.OnAudioPlayEventListener listener, final int loop) {
        if (!mInitialized) return -1;
        final int id = mCurrentAudioStreamId++;
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                AudioFileSource source = new AudioFileSource(mAudioMixer, path, loop);
                source.setAudioId(id);
                source.setPlayEventListener(listener);
                source.start();
                mSourceLock.writeLock().lock();
                mAudioSources.add(source);
                mSourceLock.writeLock().unlock();
            }
        });
        return id;
    }

    /**
     * Looks the id up among the audio sources and casts the match to AudioFileSource, so the id
     * must belong to a file source.
     */
    public void setAudioFileSourceLoop(final int id, final boolean bLoop) {
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                mSourceLock.readLock().lock();
                for (MediaSource source : mAudioSources) {
                    if (source.getAudioId() == id) {
                        ((AudioFileSource) source).setLoop(bLoop);
                        break;
                    }
                }
                mSourceLock.readLock().unlock();
            }
        });
    }

    /**
     * Runs without mSourceLock, unlike setAudioFileSourceLoop(). The matching id must belong to a
     * file source for the cast to succeed.
     */
    public void pauseAudioFileSource(final int id) {
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MediaSource source : mAudioSources) {
                    if (source.getAudioId() == id) {
                        ((AudioFileSource) source).pause();
                        break;
                    }
                }
            }
        });
    }

    public void resumeAudioFileSource(final int id) {
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MediaSource source : mAudioSources) {
                    if (source.getAudioId() == id) {
                        ((AudioFileSource) source).resume();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Runs on the caller's thread. Only audio-type-2 sources can be removed, and the loop breaks
     * right after remove(), so the iterator is not advanced over the changed list.
     */
    public void removeAudioSource(final int id) {
        if (!mInitialized) return;
        for (MediaSource source : mAudioSources) {
            if (source.getAudioType() == 2) {
                if (source.getAudioId() == id) {
                    source.stop();
                    mAudioSources.remove(source);
                    break;
                }
            }
        }
    }

    /**
     * Returns the overlay's video id at once; the source is built and started on the GL thread
     * later. The scale and padding values are converted to output pixels with the screen-based
     * mapping in calculateScaleWH() and calculatePaddingXY().
     */
    public int addOverlay(final OverlayType type, final String path,
                          final int scaleWidth, final int scaleHeight,
                          final int paddingWidth, final int paddingHeight) {
        if (!mInitialized || mDisableVideoStream) {
            return -1;
        }
        final int id = mCurrentVideoStreamId++;
        final int[] scaleWH = calculateScaleWH(scaleWidth, scaleHeight);
        final int[] paddingWH = calculatePaddingXY(paddingWidth, paddingHeight);
        mGLHandler.post(new Runnable() {
            @Override
            public void run() {
                OverlayParameters parameters = new OverlayParameters();
                parameters.type = type;
                parameters.dataType = OverlayParameters.DataType.DISK_DATA;
                parameters.path = path;
                parameters.dstWidth = scaleWH[0];
                parameters.dstHeight = scaleWH[1];
                parameters.paddingx = paddingWH[0];
                parameters.paddingy = paddingWH[1];

                MediaFileSource fileSource = new MediaFileSource(mEglCore);
                fileSource.setVideoId(id);
                fileSource.setSourceSize(mOutputWidth, mOutputHeight);
                fileSource.setParameter(parameters);
                fileSource.start();

                mSourceLock.writeLock().lock();
                boolean bFind = false;
                // insetIndex ends on the position of the first video-type-1 source. For types [4,
                // 1, 3] the overlay goes to index 1, just before the type-1 source; with no type-1
                // source it is appended.
                int insetIndex = -1;
                for (MediaSource source : mVideoSources) {
                    insetIndex++;
                    if (source.getVideoType() == 1) {
                        bFind = true;
                        break;
                    }
                }

                if (bFind) {
                    mVideoSources.add(insetIndex, fileSource);
                } else {
                    mVideoSources.add(fileSource);
                }
                mSourceLock.writeLock().unlock();
            }
        });
        return id;
    }

    /**
     * Same as the disk variant, but the image comes from the buffer in the given source size and
     * format. The buffer is stored in the parameters, not read here, so it must stay unchanged
     * until the GL thread has used it.
     */
    public int addOverlay(final OverlayType type,
                          final ByteBuffer buffer, final int w, final int h, final int fmt,
                          final int scaleWidth, final int scaleHeight,
                          final int paddingWidth, final int paddingHeight) {
        if (!mInitialized || mDisableVideoStream) {
            return -1;
        }
        final int[] scaleWH = calculateScaleWH(scaleWidth, scaleHeight);
        final int[] paddingWH = calculatePaddingXY(paddingWidth, paddingHeight);
        final int id = mCurrentVideoStreamId++;
        mGLHandler.post(new Runnable() {
            @Override
            public void run() {
                OverlayParameters parameters = new OverlayParameters();
                parameters.type = type;
                parameters.dataType = OverlayParameters.DataType.MEMORY_DATA;
                parameters.imageData = buffer;
                parameters.srcWidth = w;
                parameters.srcHeight = h;
                parameters.srcFormat = fmt;
                parameters.dstWidth = scaleWH[0];
                parameters.dstHeight = scaleWH[1];
                parameters.paddingx = paddingWH[0];
                parameters.paddingy = paddingWH[1];

                MediaFileSource fileSource = new MediaFileSource(mEglCore);
                fileSource.setVideoId(id);
                fileSource.setSourceSize(mOutputWidth, mOutputHeight);
                fileSource.setParameter(parameters);
                fileSource.start();

                mSourceLock.writeLock().lock();
                boolean bFind = false;
                int insetIndex = -1;
                for (MediaSource source : mVideoSources) {
                    insetIndex++;
                    if (source.getVideoType() == 1) {
                        bFind = true;
                        break;
                    }
                }

                if (bFind) {
                    mVideoSources.add(insetIndex, fileSource);
                } else {
                    mVideoSources.add(fileSource);
                }
                mSourceLock.writeLock().unlock();
            }
        });

        return id;
    }

    /**
     * Replaces the image of the overlay whose video id matches. The source's type is not checked,
     * so the id must come from addOverlay().
     */
    public void updateOverlay(final int id, final ByteBuffer buffer, final int w, final int h, final int fmt,
                              final int scaleWidth, final int scaleHeight,
                              final int paddingWidth, final int paddingHeight) {
        if (!mInitialized || mDisableVideoStream) {
            return;
        }
        final int[] scaleWH = calculateScaleWH(scaleWidth, scaleHeight);
        final int[] paddingWH = calculatePaddingXY(paddingWidth, paddingHeight);
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                OverlayParameters parameters = new OverlayParameters();
                parameters.srcWidth = w;
                parameters.srcHeight = h;
                parameters.srcFormat = fmt;
                parameters.dstWidth = scaleWH[0];
                parameters.dstHeight = scaleWH[1];
                parameters.paddingx = paddingWH[0];
                parameters.paddingy = paddingWH[1];
                parameters.dataType = OverlayParameters.DataType.MEMORY_DATA;
                parameters.imageData = buffer;
                parameters.action = OverlayParameters.OverlayOp.REPLACE_OVERLAY;
                mSourceLock.readLock().lock();
                for (MediaSource source : mVideoSources) {
                    if (source.getVideoId() == id) {
                        MediaFileSource fileSource = (MediaFileSource) source;
                        fileSource.updateParameter(parameters);
                        break;
                    }
                }
                mSourceLock.readLock().unlock();
            }
        });
    }

    /**
     * Stops the first source with the matching video id and removes it under the write lock; the
     * break right after removal keeps the for-each loop valid.
     */
    public void removeOverlay(final int id) {
        if (!mInitialized || mDisableVideoStream) {
            return;
        }
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                mSourceLock.writeLock().lock();
                for (MediaSource source : mVideoSources) {
                    if (source.getVideoId() == id) {
                        source.stop();
                        mVideoSources.remove(source);
                        break;
                    }
                }
                mSourceLock.writeLock().unlock();
            }
        });
    }

    /**
     * Runs on the GL thread and affects only the first video-type-4 source, which is treated as a
     * CameraSource.
     */
    public void switchCamera() {
        if (!mInitialized || mDisableVideoStream) {
            return;
        }
        mGLHandler.post(new Runnable() {
            @Override
            public void run() {
                mSourceLock.readLock().lock();
                for (MediaSource source : mVideoSources) {
                    if (source.getVideoType() == 4) {
                        ((CameraSource) source).toggleCamera();
                        break;
                    }
                }
                mSourceLock.readLock().unlock();
            }
        });
    }

    public void toggleTorch(final boolean on) {
        if (!mInitialized || mDisableVideoStream) {
            return;
        }
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                mSourceLock.readLock().lock();
                for (MediaSource source : mVideoSources) {
                    if (source.getVideoType() == 4) {
                        ((CameraSource) source).toggleTorch(on);
                        break;
                    }
                }
                mSourceLock.readLock().unlock();
            }
        });
    }

    /**
     * Read by drainFrame() on every frame. In multi-stream mode the filter runs on the composited
     * texture before preview and encoding.
     */
    public void toggleBeauty(boolean enable) {
        if (!mInitialized || mDisableVideoStream) {
            return;
        }
        mEnableBeautify = enable;
    }

    /**
     * Handles the result of the screen-capture permission request (request code 144) for the first
     * video-type-6 source. A result code of 0 is Activity.RESULT_CANCELED.
     */
    public void processActivityResult(int requestCode, int resultCode, Intent data) {
        if (!mInitialized) return;
        if (requestCode == 144) {
            if (mDisableVideoStream) {
                return;
            }
            for (final MediaSource source : mVideoSources) {
                if (source.getVideoType() == 6) {
                    // On cancel the source leaves the list at once, so the frame loop stops
                    // drawing it, and it is stopped on the GL thread.
                    if (resultCode == 0) {
                        mScreenSource = null;
                        mSourceLock.writeLock().lock();
                        mVideoSources.remove(source);
                        mSourceLock.writeLock().unlock();
                        // Stopped on the GL thread, whose context owns the source's GL objects.
                        mGLHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                source.stop();
                            }
                        });
                    } else {
                        ScreenSource screenSource = (ScreenSource) source;
                        screenSource.processActivityResult(requestCode, resultCode, data);
                        // In MultiStreamMode the granted source becomes mScreenSource, which
                        // drainFrame() draws on top of the composite just before encoding. In the
                        // other modes it is selected as the only visible source type.
                        if (mStreamMode == StreamMode.MultiStreamMode) {
                            mScreenSource = screenSource;
                        } else {
                            selectVideoSource(6);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Posted to the GL thread; only MultiStreamMode accepts it. The type decides how params are
     * read: 3 takes a path and an optional progress listener, 5 exactly a USB device and a
     * listener, 8 a View, 2 an image list, 9 and 10 a path and an optional pull-stream listener,
     * 12 an integer uid.
     */
    public void addVideoSourceAtIndex(final int index, final int type, final Object win,
                                      final int width, final int height, final Object... params) {
        if (!mInitialized || mDisableVideoStream || mStreamMode != StreamMode.MultiStreamMode) {
            return;
        }
        mGLHandler.post(new Runnable() {
            @Override
            public void run() {
                VideoSourceParameter parameter = new VideoSourceParameter();
                // currentTimeMillis serves as the uid that ties surface callbacks back to this
                // request, so two requests built in the same millisecond would share one uid.
                parameter.uid = System.currentTimeMillis();
                parameter.index = index;
                parameter.sourceType = type;
                parameter.win = win;
                parameter.width = width;
                parameter.height = height;
                // An audio id and a video id are used up for every request, whatever the source
                // type.
                parameter.audioId = mCurrentAudioStreamId;
                parameter.videoId = mCurrentVideoStreamId;
                mCurrentAudioStreamId++;
                mCurrentVideoStreamId++;
                if (type == 3 && params.length > 0) {
                    parameter.path = (String) params[0];
                    if (params.length > 1) {
                        parameter.videoSourceProgressListener = (MediaFilePlayListener) params[1];
                    }
                } else if (type == 5 && params.length == 2) {
                    parameter.device = (VzanUsbDevice) params[0];
                    parameter.listener = (HWLiveEncoderSource.OnHWLiveEncoderEventListener) params[1];
                } else if (type == 8 && params.length > 0) {
                    parameter.captureView = (View) params[0];
                } else if (type == 2 && params.length > 0) {
                    parameter.images = (ArrayList) params[0];
                } else if (type == 9 && params.length > 0) {
                    parameter.path = (String) params[0];
                    if (params.length > 1) {
                        parameter.netStreamListener = (OnPullStreamListener) params[1];
                    }
                } else if (type == 10 && params.length > 0) {
                    parameter.path = (String) params[0];
                    if (params.length > 1) {
                        parameter.netStreamListener = (OnPullStreamListener) params[1];
                    }
                } else if (type == 12 && params.length > 0) {
                    parameter.connMicUid = (Integer) params[0];
                }
                addVideoSourceAtIndex(parameter);
            }
        });
    }

    /**
     * Runs on the GL thread. With no window, only a screen source (type 6) is built. Otherwise the
     * request is kept once per uid, the source is built now if its surface is already valid, and a
     * holder callback is registered so surfaceChanged can build or re-point it later.
     */
    private void addVideoSourceAtIndex(final VideoSourceParameter parameter) {
        boolean bFind = false;
        Surface currentSurface = null;
        SurfaceHolder surfaceHolder = null;
        if (parameter.win == null) {
            if (parameter.sourceType == 6) {
                addVideoSourceByParameter(parameter);
            }
            return;
        }

        if (parameter.win instanceof Surface) {
            currentSurface = (Surface) parameter.win;
        } else if (parameter.win instanceof SurfaceHolder) {
            surfaceHolder = (SurfaceHolder) parameter.win;
            currentSurface = surfaceHolder.getSurface();
        } else if (parameter.win instanceof SurfaceView) {
            surfaceHolder = ((SurfaceView) parameter.win).getHolder();
            currentSurface = surfaceHolder.getSurface();
        }

        // A uid that is already known is not stored again, so repeated calls for the same request
        // keep a single entry.
        bFind = true;
        for (VideoSourceParameter mVideoSourceParameter : mVideoSourceParameters) {
            if (mVideoSourceParameter.uid == parameter.uid) {
                bFind = false;
                break;
            }
        }

        if (bFind) {
            mVideoSourceParameters.add(parameter);
        }

        boolean bSurfaceValid = false;
        if (currentSurface != null && currentSurface.isValid()) {
            bSurfaceValid = true;
        }

        if (bSurfaceValid) {
            if ((parameter.width == 0 || parameter.height == 0) && parameter.win instanceof SurfaceView) {
                // If no size is given and win is a SurfaceView, the view's own size is used.
                parameter.width = ((SurfaceView) parameter.win).getWidth();
                parameter.height = ((SurfaceView) parameter.win).getHeight();
            }
            addVideoSourceByParameter(parameter);
        }

        if (surfaceHolder != null) {
            if (parameter.holderCallback == null) {
                parameter.holderCallback = new VideoSourceParameterSwapBuffer(parameter.uid);
            }
            // Removing the callback before adding it keeps exactly one registration when the same
            // request is processed more than once.
            surfaceHolder.removeCallback(parameter.holderCallback);
            surfaceHolder.addCallback(parameter.holderCallback);
        }
    }

    /**
     * Posted again to the GL thread. A source occupying the requested index blocks creation, which
     * makes repeat calls from surfaceChanged harmless. New sources are inserted at the position
     * that keeps the list sorted by source index.
     */
    private void addVideoSourceByParameter(final VideoSourceParameter parameter) {
        mGLHandler.post(new Runnable() {
            @Override
            public void run() {
                int sourceIndex = parameter.index;
                boolean bFind = false;
                for (MediaSource source : mVideoSources) {
                    if (source.getSourceIndex() == sourceIndex) {
                        bFind = true;
                        break;
                    }
                }
                if (bFind) {
                    return;
                }
                MediaSource source = null;
                int type = parameter.sourceType;
                // The insert position is computed before the source is built, but the list changes
                // only on this thread, so it is still valid when the add happens below.
                int insetIndex = getSourceInsertIndex(sourceIndex);
                if (type == 4) {
                    CameraSource tarSource = new CameraSource(mEglCore, mLiveSdkEventHandler, true);
                    source = tarSource;
                    tarSource.setPreviewWin(parameter.win, parameter.width, parameter.height);
                    tarSource.setSourceIndex(sourceIndex);
                    tarSource.setFacing(false);
                    tarSource.setSourceSize(mOutputWidth, mOutputHeight);
                    tarSource.setAudioId(parameter.audioId);
                    tarSource.setVideoId(parameter.videoId);
                    tarSource.start();
                    // Camera, file, encoder, view and network sources start with video and audio
                    // disabled, and image sources start with video disabled; nothing appears until
                    // a selection or layout call enables them. Screen sources are left as they
                    // start.
                    tarSource.enableVideoStream(false);
                    tarSource.enableAudioStream(false);
                } else if (type == 3 && parameter.path != null) {
                    VideoFileSource tarSource = new VideoFileSource(mEglCore, mAudioMixer, parameter.path, 0);
                    source = tarSource;
                    tarSource.setOnProgressListener(parameter.videoSourceProgressListener);
                    tarSource.setSourceSize(mOutputWidth, mOutputHeight);
                    tarSource.setPreviewWin(parameter.win, parameter.width, parameter.height);
                    tarSource.setSourceIndex(sourceIndex);
                    tarSource.setAudioId(parameter.audioId);
                    tarSource.setVideoId(parameter.videoId);
                    tarSource.enableVideoStream(false);
                    tarSource.enableAudioStream(false);
                    tarSource.start();
                } else if (type == 5 && parameter.device != null) {
                    HWLiveEncoderSource tarSource = new HWLiveEncoderSource(parameter.device, mEglCore, mAudioMixer);
                    source = tarSource;
                    tarSource.setSourceSize(mOutputWidth, mOutputHeight);
                    tarSource.setPreviewWin(parameter.win, parameter.width, parameter.height);
                    tarSource.setOnHWLiveEncoderEventListener(parameter.listener);
                    tarSource.setSourceIndex(sourceIndex);
                    tarSource.setAudioId(parameter.audioId);
                    tarSource.setVideoId(parameter.videoId);
                    tarSource.enableAudioStream(false);
                    tarSource.enableVideoStream(false);
                    tarSource.start();
                } else if (type == 8 && parameter.captureView != null) {
                    ViewSource tarSource = new ViewSource(mEglCore, (Activity) mContext, parameter.captureView);
                    source = tarSource;
                    tarSource.setPreviewWin(parameter.win, parameter.width, parameter.height);
                    tarSource.setSourceIndex(sourceIndex);
                    tarSource.setSourceSize(mOutputWidth, mOutputHeight);
                    tarSource.enableAudioStream(false);
                    tarSource.enableVideoStream(false);
                    tarSource.start();
                } else if (type == 2) {
                    ImageFileSource tarSource = new ImageFileSource(mEglCore);
                    source = tarSource;
                    tarSource.setDataSource(parameter.images);
                    tarSource.setSourceSize(mOutputWidth, mOutputHeight);
                    tarSource.setPreviewWin(parameter.win, parameter.width, parameter.height);
                    tarSource.setSourceIndex(sourceIndex);
                    tarSource.enableVideoStream(false);
                    tarSource.start();
                } else if (type == 6) {
                    ScreenSource tarSource = new ScreenSource(mContext, mEglCore);
                    source = tarSource;
                    tarSource.setSourceSize(mOutputWidth, mOutputHeight);
                    tarSource.setSourceIndex(sourceIndex);
                    tarSource.setPreviewWin(parameter.win, parameter.width, parameter.height);
                    tarSource.start();
                } else if (type == 9) {
                    NetMediaFileSource tarSource = new NetMediaFileSource(mEglCore, mAudioMixer, parameter.path);
                    source = tarSource;
                    tarSource.setSourceSize(mOutputWidth, mOutputHeight);
                    tarSource.setSourceIndex(sourceIndex);
                    tarSource.setPreviewWin(parameter.win, parameter.width, parameter.height);
                    tarSource.setAudioId(parameter.audioId);
                    tarSource.setVideoId(parameter.videoId);
                    tarSource.setPullStreamListener(parameter.netStreamListener);
                    tarSource.enableAudioStream(false);
                    tarSource.enableVideoStream(false);
                    tarSource.start();
                } else if (type == 10) {
                    NetStreamSource tarSource = new NetStreamSource(mEglCore, mAudioMixer, parameter.path);
                    source = tarSource;
                    tarSource.setSourceSize(mOutputWidth, mOutputHeight);
                    tarSource.setSourceIndex(sourceIndex);
                    tarSource.setPreviewWin(parameter.win, parameter.width, parameter.height);
                    tarSource.setAudioId(parameter.audioId);
                    tarSource.setVideoId(parameter.videoId);
                    tarSource.setPullStreamListener(parameter.netStreamListener);
                    tarSource.enableAudioStream(false);
                    tarSource.enableVideoStream(false);
                    tarSource.start();
                }

                // Unknown types, and types whose required parameter is missing, leave source null,
                // so nothing is added.
                if (source == null) {
                    return;
                }

                mSourceLock.writeLock().lock();
                mVideoSources.add(insetIndex, source);
                mSourceLock.writeLock().unlock();
            }
        });
    }

    /**
     * Caller holds the read lock. For each source it either hides it or places it in its layout
     * region, walking the list in source-index order and stopping at the first source with index
     * -1 or index 4 and above. Those sources keep their current state.
     */
    private void selectVideoSourceMixMethodByIndex(int index) {
        // Storing MAX_SOURCE_NUM + index records that a mix layout, not a single source, is
        // active.
        mCurrentSelectedSourceIndex = MAX_SOURCE_NUM + index;
        // Each row holds width, height, x, y and a visible flag; rows that the layout does not set
        // stay 0 and hide their source.
        int[][] regions = new int[MAX_SOURCE_NUM][5];
        getDisplayPosByType(index, regions);
        for (MediaSource source : mVideoSources) {
            int srcIndex = source.getSourceIndex();
            if (srcIndex == -1 || srcIndex >= MAX_SOURCE_NUM - 2) {
                break;
            }
            // A source is shown only when its row's flag is set; the row's position and size are
            // applied as its small-view region.
            if (regions[srcIndex][4] == 0) {
                if (!mAudioLock) {
                    source.enableAudioStream(false);
                }
                source.enableVideoStream(false);
            } else {
                source.setSmallViewRegion(regions[srcIndex][0], regions[srcIndex][1],
                        regions[srcIndex][2], regions[srcIndex][3]);
                source.setShowSmallView(true);
                if (!mAudioLock) {
                    source.enableAudioStream(true);
                }
                source.enableVideoStream(true);
            }
        }
    }

    /**
     * Runs on the GL thread under the write lock. It stops and removes the source at the index and
     * forgets the matching window request, so later surface callbacks cannot rebuild it. Removing
     * a screen source also clears mScreenSource.
     */
    public void removeVideoSourceAtIndex(final int index) {
        if (!mInitialized || mDisableVideoStream || mStreamMode != StreamMode.MultiStreamMode) {
            return;
        }
        if (index < 0) {
            return;
        }

        mGLHandler.post(new Runnable() {
            @Override
            public void run() {
                mSourceLock.writeLock().lock();
                for (MediaSource source : mVideoSources) {
                    if (source.getSourceIndex() == index) {
                        if (source.getVideoType() == 6) {
                            mScreenSource = null;
                        }
                        source.stop();
                        mVideoSources.remove(source);
                        break;
                    }
                }
                for (VideoSourceParameter parameter : mVideoSourceParameters) {
                    if (parameter.index == index) {
                        mVideoSourceParameters.remove(parameter);
                        break;
                    }
                }
                mSourceLock.writeLock().unlock();
            }
        });
    }

    /**
     * Single-source mode: on the GL thread, only the source at the index gets video (and audio
     * unless mAudioLock is set), with small views turned off. Image (type 2) and screen (type 6)
     * sources are skipped and keep their state.
     */
    public void selectVideoSourceAtIndex(final int index) {
        if (!mInitialized || mDisableVideoStream || mStreamMode != StreamMode.MultiStreamMode) {
            return;
        }
        if (index < 0) {
            return;
        }
        mGLHandler.post(new Runnable() {
            @Override
            public void run() {
                // A value below MAX_SOURCE_NUM marks single selection, which
                // swapVideoSourceIndex() relies on.
                mCurrentSelectedSourceIndex = index;
                for (MediaSource source : mVideoSources) {
                    if (source.getVideoType() == 2 ||
                            source.getVideoType() == 6) {
                        continue;
                    }
                    boolean enable = false;
                    if (source.getSourceIndex() == index) {
                        enable = true;
                    }
                    source.enableVideoStream(enable);
                    if (!mAudioLock) {
                        source.enableAudioStream(enable);
                    }
                    source.setShowSmallView(false);
                }
            }
        });
    }

    /**
     * Applies layout number index (1 to 7 in getDisplayPosByType(), other values only hide
     * sources) on the session thread under the read lock.
     */
    public void selectVideoSourceMixMethod(final int index) {
        if (!mInitialized || mDisableVideoStream || mStreamMode != StreamMode.MultiStreamMode) {
            return;
        }
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                mSourceLock.readLock().lock();
                selectVideoSourceMixMethodByIndex(index);
                mSourceLock.readLock().unlock();
            }
        });
    }

    /**
     * Sets the volume on the first source at the source index.
     */
    public void setVideoSourceVolumeAtIndex(final int index, final float volume) {
        if (!mInitialized || mDisableVideoStream || mStreamMode != StreamMode.MultiStreamMode) {
            return;
        }
        if (index < 0) {
            return;
        }
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                mSourceLock.readLock().lock();
                for (MediaSource source : mVideoSources) {
                    if (source.getSourceIndex() == index) {
                        source.setVolume(volume);
                        break;
                    }
                }
                mSourceLock.readLock().unlock();
            }
        });
    }

    public void pauseVideoSourceAtIndex(final int index) {
        if (!mInitialized || mDisableVideoStream || mStreamMode != StreamMode.MultiStreamMode) {
            return;
        }
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                mSourceLock.readLock().lock();
                for (MediaSource source : mVideoSources) {
                    if (source.getSourceIndex() == index) {
                        source.pause();
                        break;
                    }
                }
                mSourceLock.readLock().unlock();
            }
        });
    }

    public void resumeVideoSourceAtIndex(final int index) {
        if (!mInitialized || mDisableVideoStream || mStreamMode != StreamMode.MultiStreamMode) {
            return;
        }
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                mSourceLock.readLock().lock();
                for (MediaSource source : mVideoSources) {
                    if (source.getSourceIndex() == index) {
                        source.resume();
                        break;
                    }
                }
                mSourceLock.readLock().unlock();
            }
        });
    }

    public void resetVideoSourceAtIndex(final int index) {
        if (!mInitialized || mDisableVideoStream || mStreamMode != StreamMode.MultiStreamMode) {
            return;
        }
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                mSourceLock.readLock().lock();
                for (MediaSource source : mVideoSources) {
                    if (source.getSourceIndex() == index) {
                        source.reset();
                        break;
                    }
                }
                mSourceLock.readLock().unlock();
            }
        });
    }

    public void seekVideoSourceAtIndex(final int index, final long microseconds) {
        if (!mInitialized || mDisableVideoStream || mStreamMode != StreamMode.MultiStreamMode) {
            return;
        }
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                mSourceLock.readLock().lock();
                for (MediaSource source : mVideoSources) {
                    if (source.getSourceIndex() == index) {
                        source.seekTo(microseconds);
                        break;
                    }
                }
                mSourceLock.readLock().unlock();
            }
        });
    }

    /**
     * The source at mainIndex must be an image source (type 2) for the cast to succeed; imageIndex
     * is handed to it unchecked beyond being non-negative.
     */
    public void selectImageByIndex(final int mainIndex, final int imageIndex) {
        if (!mInitialized || mDisableVideoStream || mStreamMode != StreamMode.MultiStreamMode) {
            return;
        }
        if (mainIndex < 0 || imageIndex < 0) {
            return;
        }
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                mSourceLock.readLock().lock();
                for (MediaSource source : mVideoSources) {
                    if (source.getSourceIndex() == mainIndex) {
                        ((ImageFileSource) source).selectImageByIndex(imageIndex);
                        break;
                    }
                }
                mSourceLock.readLock().unlock();
            }
        });
    }

    /**
     * Unlike selectImageByIndex(), this runs immediately on the caller's thread without the source
     * lock.
     */
    public void removeImageByIndex(final int mainIndex, final int imageIndex) {
        if (!mInitialized || mDisableVideoStream || mStreamMode != StreamMode.MultiStreamMode) {
            return;
        }
        if (mainIndex < 0 || imageIndex < 0) {
            return;
        }
        for (MediaSource source : mVideoSources) {
            if (source.getSourceIndex() == mainIndex) {
                ((ImageFileSource) source).removeImageByIndex(imageIndex);
                break;
            }
        }
    }

    /**
     * Exchanges two source positions on the session thread under the write lock. The source
     * indices, stored window requests, small-view regions, small-view flags and enable states all
     * trade places, and both sources are reinserted so the list stays sorted by index. Either
     * source may be missing.
     */
    public void swapVideoSourceIndex(final int index1, final int index2) {
        if (!mInitialized || mDisableVideoStream || mStreamMode != StreamMode.MultiStreamMode) {
            return;
        }
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                mSourceLock.writeLock().lock();
                boolean bShowSmallView1 = false;
                boolean bShowocalVideo1 = false;
                boolean bShowSmallView2 = false;
                boolean bShowocalVideo2 = false;
                boolean bShowocalVideo = false;
                MediaSource source1 = null;
                MediaSource source2 = null;
                // With duplicate indices, the last matching source wins for each index.
                for (MediaSource source : mVideoSources) {
                    if (source.getSourceIndex() == index1) {
                        source1 = source;
                    } else if (source.getSourceIndex() == index2) {
                        source2 = source;
                    }
                }
                // Stored requests are swapped too, so later surface callbacks rebuild or re-point
                // the source at its new index.
                for (VideoSourceParameter parameter : mVideoSourceParameters) {
                    if (parameter.index == index1) {
                        parameter.index = index2;
                    } else if (parameter.index == index2) {
                        parameter.index = index1;
                    }
                }
                if (source1 != null) {
                    source1.setSourceIndex(index2);
                    bShowSmallView1 = source1.isShowSmallView();
                    bShowocalVideo1 = source1.isVideoStreamEnable();

                    // The source is removed before its insert position is computed, so its own old
                    // entry cannot affect the position.
                    mVideoSources.remove(source1);
                    int insetIndex = getSourceInsertIndex(source1.getSourceIndex());

                    mVideoSources.add(insetIndex, source1);
                }
                if (source2 != null) {
                    source2.setSourceIndex(index1);
                    bShowSmallView2 = source2.isShowSmallView();
                    bShowocalVideo2 = source2.isVideoStreamEnable();

                    mVideoSources.remove(source2);
                    int insetIndex = getSourceInsertIndex(source2.getSourceIndex());
                    mVideoSources.add(insetIndex, source2);
                }
                //只有一个源参与交换时，按当前的选择状态重新设置它的显示
                MediaSource currentSource = null;
                // When both exist, each takes the other's region, small-view flag and video (and,
                // without mAudioLock, audio) enable state, so the screen looks the same with the
                // two contents exchanged.
                if (source1 != null && source2 != null) {
                    XRegion region1 = new XRegion();
                    XRegion region2 = new XRegion();

                    source1.getSmallViewRegion(region1);
                    source2.getSmallViewRegion(region2);

                    source1.setSmallViewRegion(region2);
                    source2.setSmallViewRegion(region1);

                    source1.setShowSmallView(bShowSmallView2);
                    source2.setShowSmallView(bShowSmallView1);

                    source1.enableVideoStream(bShowocalVideo2);
                    if (!mAudioLock) {
                        source1.enableAudioStream(bShowocalVideo2);
                    }
                    source2.enableVideoStream(bShowocalVideo1);
                    if (!mAudioLock) {
                        source2.enableAudioStream(bShowocalVideo1);
                    }
                } else if (source1 != null) {
                    currentSource = source1;
                } else if (source2 != null) {
                    currentSource = source2;
                }

                // A lone moved source gets its visibility from the current selection: in single
                // mode it is visible only if its new index is the selected one; in mix mode it
                // follows its new layout row and takes that row's region.
                if (currentSource != null) {
                    if (mCurrentSelectedSourceIndex >= 0 && mCurrentSelectedSourceIndex < MAX_SOURCE_NUM) {
                        if (mCurrentSelectedSourceIndex == currentSource.getSourceIndex()) {
                            bShowocalVideo = true;
                        } else {
                            bShowocalVideo = false;
                        }
                    } else if (mCurrentSelectedSourceIndex >= MAX_SOURCE_NUM) {
                        int[][] regions = new int[MAX_SOURCE_NUM][5];
                        getDisplayPosByType(mCurrentSelectedSourceIndex - MAX_SOURCE_NUM, regions);
                        if (regions[currentSource.getSourceIndex()][4] != 0) {
                            bShowocalVideo = true;
                        } else {
                            bShowocalVideo = false;
                        }
                        if (bShowocalVideo) {
                            currentSource.setSmallViewRegion(regions[currentSource.getSourceIndex()][0],
                                    regions[currentSource.getSourceIndex()][1], regions[currentSource.getSourceIndex()][2],
                                    regions[currentSource.getSourceIndex()][3]);
                            currentSource.setShowSmallView(true);
                        }
                    }
                    if (!mAudioLock) {
                        currentSource.enableAudioStream(bShowocalVideo);
                    }
                    currentSource.enableVideoStream(bShowocalVideo);
                }
                mSourceLock.writeLock().unlock();
            }
        });
    }

    /**
     * Fills width, height, x, y and a visible flag for each source index of a layout. Sizes come
     * from the output size, some are rounded up to even values, and x and y are the offsets that
     * place a region against the output edges. Arrays of the wrong length are left untouched.
     */
    private void getDisplayPosByType(int index, int[][] regions) {
        if (regions == null || regions.length != MAX_SOURCE_NUM) {
            return;
        }
        switch (index) {
            // Layout 1: index 0 fills the output, and index 1 is a small region against the far
            // edges. For 1280x720: 1280*481/1334 = 461, made even 462, and 720*270/750 = 259, made
            // even 260, placed at x 818, y 460.
            case 1:
                regions[0][0] = mOutputWidth;
                regions[0][1] = mOutputHeight;
                regions[0][2] = 0;
                regions[0][3] = 0;
                regions[0][4] = 1;
                regions[1][0] = mOutputWidth * 481 / 1334;
                regions[1][1] = mOutputHeight * 270 / 750;
                if (regions[1][0] % 2 != 0) {
                    regions[1][0]++;
                }
                if (regions[1][1] % 2 != 0) {
                    regions[1][1]++;
                }
                regions[1][2] = mOutputWidth - regions[1][0];
                regions[1][3] = mOutputHeight - regions[1][1];
                regions[1][4] = 1;
                regions[2][4] = 0;
                regions[3][4] = 0;
                break;
            // Layout 2: side-by-side split of about two thirds and one third. For width 1280:
            // 1280*890/1335 = 853, made even 854; index 1 gets the remaining 426 pixels at x 854,
            // and both are full height.
            case 2:
                regions[0][0] = mOutputWidth * 890 / 1335;
                if (regions[0][0] % 2 != 0) {
                    regions[0][0]++;
                }
                regions[0][1] = mOutputHeight;
                regions[0][2] = 0;
                regions[0][3] = 0;
                regions[0][4] = 1;
                regions[1][0] = mOutputWidth - regions[0][0];
                regions[1][1] = mOutputHeight;
                regions[1][2] = regions[0][0];
                regions[1][3] = 0;
                regions[1][4] = 1;
                regions[2][4] = 0;
                regions[3][4] = 0;
                break;
            // Layout 3: two equal halves side by side; for width 1280 each is 640 wide, and index
            // 1 starts at x 640.
            case 3:
                regions[0][0] = mOutputWidth >> 1;
                regions[0][1] = mOutputHeight;
                regions[0][2] = 0;
                regions[0][3] = 0;
                regions[0][4] = 1;
                regions[1][0] = mOutputWidth >> 1;
                regions[1][1] = mOutputHeight;
                regions[1][2] = regions[0][0];
                regions[1][3] = 0;
                regions[1][4] = 1;
                regions[2][4] = 0;
                regions[3][4] = 0;
                break;
            // Layout 4: index 0 takes the left half at full height; indices 1 and 2 split the
            // right half into two stacked quarters at y 0 and y height/2.
            case 4:
                regions[0][0] = mOutputWidth >> 1;
                regions[0][1] = mOutputHeight;
                regions[0][2] = 0;
                regions[0][3] = 0;
                regions[0][4] = 1;
                regions[1][0] = mOutputWidth >> 1;
                regions[1][1] = mOutputHeight >> 1;
                regions[1][2] = mOutputWidth - regions[1][0];
                regions[1][3] = 0;
                regions[1][4] = 1;
                regions[2][0] = mOutputWidth >> 1;
                regions[2][1] = mOutputHeight >> 1;
                regions[2][2] = mOutputWidth - regions[2][0];
                regions[2][3] = mOutputHeight - regions[2][1];
                regions[2][4] = 1;
                regions[3][4] = 0;
                break;
            // Layout 5: index 0 fills the output, and indices 1 and 2 are equal small regions at x
            // 0 and at the far x edge, sharing the same y offset.
            case 5:
                regions[0][0] = mOutputWidth;
                regions[0][1] = mOutputHeight;
                regions[0][2] = 0;
                regions[0][3] = 0;
                regions[0][4] = 1;
                regions[2][0] = mOutputWidth * 481 / 1334;
                regions[2][1] = mOutputHeight * 271 / 750;
                if (regions[2][0] % 2 != 1) {
                    regions[2][0]++;
                }
                if (regions[2][1] % 2 != 1) {
                    regions[2][1]++;
                }
                regions[2][2] = 0;
                regions[2][3] = mOutputHeight - regions[2][1];
                regions[2][4] = 1;
                regions[1][0] = regions[2][0];
                regions[1][1] = regions[2][1];
                regions[1][2] = mOutputWidth - regions[1][0];
                regions[1][3] = mOutputHeight - regions[1][1];
                regions[1][4] = 1;
                regions[3][4] = 0;
                break;
            // Layout 6: index 0 fills the output, and indices 1 and 2 are quarter-width 16:9
            // regions on the far x edge at y 0 and at the far y edge. For 1280x720: 320 by 180, at
            // x 960, y 0 and y 540.
            case 6:
                regions[0][0] = mOutputWidth;
                regions[0][1] = mOutputHeight;
                regions[0][2] = 0;
                regions[0][3] = 0;
                regions[0][4] = 1;
                regions[1][0] = mOutputWidth >> 2;
                regions[1][1] = regions[1][0] * 9 / 16;
                if (regions[1][0] % 2 != 0) {
                    regions[1][0]++;
                }
                if (regions[1][1] % 2 != 0) {
                    regions[1][1]++;
                }
                regions[1][2] = mOutputWidth - regions[1][0];
                regions[1][3] = 0;
                regions[1][4] = 1;
                regions[2][0] = regions[1][0];
                regions[2][1] = regions[1][1];
                regions[2][2] = regions[1][2];
                regions[2][3] = mOutputHeight - regions[2][1];
                regions[2][4] = 1;
                regions[3][4] = 0;
                break;
            // Layout 7: four equal quadrants for indices 0 to 3.
            case 7:
                regions[0][0] = mOutputWidth >> 1;
                regions[0][1] = mOutputHeight >> 1;
                regions[0][2] = 0;
                regions[0][3] = 0;
                regions[0][4] = 1;
                regions[1][0] = mOutputWidth >> 1;
                regions[1][1] = mOutputHeight >> 1;
                regions[1][2] = mOutputWidth - regions[1][0];
                regions[1][3] = 0;
                regions[1][4] = 1;
                regions[2][0] = mOutputWidth >> 1;
                regions[2][1] = mOutputHeight >> 1;
                regions[2][2] = 0;
                regions[2][3] = mOutputHeight - regions[2][1];
                regions[2][4] = 1;
                regions[3][0] = mOutputWidth >> 1;
                regions[3][1] = mOutputHeight >> 1;
                regions[3][2] = mOutputWidth - regions[3][0];
                regions[3][3] = mOutputHeight - regions[3][1];
                regions[3][4] = 1;
                break;
        }
    }

    /**
     * Returns the position after every leading source whose index is not -1 and not above the
     * given one, keeping the list sorted with -1 sources at the end. For indices [0, 2, -1], index
     * 1 gives 1 and index 3 gives 2.
     */
    private int getSourceInsertIndex(int index) {
        int insetIndex = 0;
        for (MediaSource source : mVideoSources) {
            if (source.getSourceIndex() == -1 || source.getSourceIndex() > index) {
                break;
            }
            insetIndex++;
        }
        insetIndex = Math.max(insetIndex, 0);
        return insetIndex;
    }

    /**
     * Locks or unlocks, in the mixer, the audio id of the source at the index.
     */
    public void lockVideoSourceVolumeByIndex(final int index, final boolean lock) {
        if (!mInitialized || mDisableVideoStream || mStreamMode != StreamMode.MultiStreamMode) {
            return;
        }
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                mSourceLock.readLock().lock();
                for (MediaSource source : mVideoSources) {
                    if (source.getSourceIndex() == index) {
                        mAudioMixer.lockSource(source.getAudioId(), lock);
                        break;
                    }
                }
                mSourceLock.readLock().unlock();
            }
        });
    }

    public void enableVideoSourceVolumeByIndex(final int index, final boolean enable) {
        if (!mInitialized || mDisableVideoStream || mStreamMode != StreamMode.MultiStreamMode) {
            return;
        }
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                mSourceLock.readLock().lock();
                for (MediaSource source : mVideoSources) {
                    if (source.getSourceIndex() == index) {
                        source.enableAudioStream(enable);
                        break;
                    }
                }
                mSourceLock.readLock().unlock();
            }
        });
    }

    /**
     * Audio id 0 is muted or unmuted only through mixer volume, never by disabling its stream;
     * other ids get the volume and the enable flag. mixVolume is a percentage, so 80 becomes a
     * gain of 0.8.
     */
    public void enableAudioSourceVolumeById(final int id, final boolean enable, final int mixVolume) {
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                mSourceLock.readLock().lock();
                for (MediaSource source : mAudioSources) {
                    if (source.getAudioId() == id) {
                        if (id == 0) {
                            if (!enable) {
                                mAudioMixer.setVolume(id, 0.0f);
                            } else {
                                mAudioMixer.setVolume(id, mixVolume / 100.0f);
                            }
                        } else {
                            mAudioMixer.setVolume(id, mixVolume / 100.0f);
                            source.enableAudioStream(enable);
                        }
                        break;
                    }
                }
                mSourceLock.readLock().unlock();
            }
        });
    }

    /**
     * Attaches the receiver to the first camera source (type 4) on the session thread.
     */
    public void addCameraStreamReceiver(final ICameraStreamReceiver receiver) {
        if (!mInitialized || mDisableVideoStream || mStreamMode != StreamMode.MultiStreamMode) {
            return;
        }
        if (receiver == null) {
            return;
        }
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                mSourceLock.readLock().lock();
                for (MediaSource source : mVideoSources) {
                    if (source.getVideoType() == 4) {
                        ((CameraSource) source).addStreamReceiver(receiver);
                        break;
                    }
                }
                mSourceLock.readLock().unlock();
            }
        });
    }

    public void removeCameraStreamReceiver(final ICameraStreamReceiver receiver) {
        if (!mInitialized || mDisableVideoStream || mStreamMode != StreamMode.MultiStreamMode) {
            return;
        }
        if (receiver == null) {
            return;
        }
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                mSourceLock.readLock().lock();
                for (MediaSource source : mVideoSources) {
                    if (source.getVideoType() == 4) {
                        ((CameraSource) source).removeStreamReceiver(receiver);
                        break;
                    }
                }
                mSourceLock.readLock().unlock();
            }
        });
    }

    /**
     * Read when startRecorder() opens the MP4 file, so it must be set before that call.
     */
    public void setRecordSavePath(String path) {
        if (!mInitialized || mDisableVideoStream) {
            return;
        }
        mRecordFilePath = path;
    }

    /**
     * Opens the MP4 file under the write lock before starting the encoders, so the first encoded
     * samples find the recorder ready. Repeat calls are no-ops until stopRecorder().
     */
    public void startRecorder() {
        if (!mInitialized || mDisableVideoStream) {
            return;
        }
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mEnableRecorder) {
                    return;
                }
                mEnableRecorder = true;
                mMuxerLock.writeLock().lock();
                mEnableRecorder = true;
                mMediaRecorder = new MP4Muxer(true, true);
                mMediaRecorder.open(mRecordFilePath);
                mMuxerLock.writeLock().unlock();
                startEncoder();
            }
        });
    }

    /**
     * Closes the recorder under the write lock, then drops this user's hold on the encoders, which
     * keep running if streaming still holds them.
     */
    public void stopRecorder() {
        if (!mInitialized || mDisableVideoStream) {
            return;
        }
        mSessionHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mEnableRecorder) {
                    return;
                }
                mEnableRecorder = false;
                mMuxerLock.writeLock().lock();
                if (mMediaRecorder != null) {
                    mMediaRecorder.close();
                    mMediaRecorder = null;
                }
                mMuxerLock.writeLock().unlock();
                stopEncoder();
            }
        });
    }

    /**
     * The local-server calls pass through to the MediaServer on the caller's thread and are
     * refused before prepare() and in SingleStreamMode.
     */
    public void setLocalServerHandler(MediaServer.MediaServerHandler handler) {
        if (!mInitialized || mStreamMode == StreamMode.SingleStreamMode) {
            return;
        }
        mMediaServer.setHandler(handler);
    }

    public void serverSetClientInfo(String uri, String info) {
        if (!mInitialized || mStreamMode == StreamMode.SingleStreamMode) {
            return;
        }
        mMediaServer.setClientInfo(uri, info);
    }

    public void acceptClient(String uri) {
        if (!mInitialized || mStreamMode == StreamMode.SingleStreamMode) {
            return;
        }
        mMediaServer.acceptClient(uri);
    }

    public void rejectClient(String uri) {
        if (!mInitialized || mStreamMode == StreamMode.SingleStreamMode) {
            return;
        }
        mMediaServer.rejectClient(uri);
    }

    public void addClientToWhiteList(String uri, String info) {
        if (!mInitialized || mStreamMode == StreamMode.SingleStreamMode) {
            return;
        }
        mMediaServer.addClientToWhiteList(uri, info);
    }

    public void removeClientFromWhiteList(String uri, String info) {
        if (!mInitialized || mStreamMode == StreamMode.SingleStreamMode) {
            return;
        }
        // The client is removed by the same uri it was added under; info is not needed.
        mMediaServer.removeClientFromWhiteList(uri);
    }

    public void startServerSession() {
        if (!mInitialized || mStreamMode == StreamMode.SingleStreamMode) {
            return;
        }
        mMediaServer.startSession();
    }

    public void stopServerSession() {
        if (!mInitialized || mStreamMode == StreamMode.SingleStreamMode) {
            return;
        }
        mMediaServer.stopSession();
    }

    /**
     * The port argument is not forwarded to the server.
     */
    public void startServer(int port) {
        if (!mInitialized || mStreamMode == StreamMode.SingleStreamMode) {
            return;
        }
        mMediaServer.startServer();
    }

    public void stopServer() {
        if (!mInitialized || mStreamMode == StreamMode.SingleStreamMode) {
            return;
        }
        mMediaServer.stopServer();
    }

    /**
     * Reads the metering flag of the first camera source (type 4) without taking the source lock;
     * with no camera it returns false.
     */
    public boolean getEnableMetering() {
        if (mVideoSources == null) {
            return false;
        }

        boolean enable = false;
        for (MediaSource source : mVideoSources) {
            if (source.getVideoType() == 4) {
                enable = ((CameraSource) source).getEnableMetering();
                break;
            }
        }

        return enable;
    }

    public void selectVideoSource(int type) {
        if (!mInitialized || mDisableVideoStream) {
            return;
        }
        selectVideoSourceByType(type);
    }

    /**
     * Enables sources by video type on the caller's thread without the source lock. Type 7 shows
     * the camera as a small view together with types 5 and 3. Other types show the matching
     * sources, keep image sources (type 2) on unless type 8 was chosen, and hide the rest; type 8
     * also forces the first camera on full-frame.
     */
    private void selectVideoSourceByType(int type) {
        mOnlyRenderCamera = type == 8;
        if (type == 7) {
            for (MediaSource source : mVideoSources) {
                int sourceType = source.getVideoType();
                if (sourceType == 4) {
                    CameraSource cameraSource = (CameraSource) source;
                    cameraSource.setShowSmallView(true);
                    cameraSource.enableVideoStream(true);
                } else if (sourceType == 5 ||
                        sourceType == 3) {
                    source.enableVideoStream(true);
                    source.enableAudioStream(true);
                } else {
                    source.enableVideoStream(false);
                }
            }
        } else {
            for (MediaSource source : mVideoSources) {
                if (source.getVideoType() == type) {
                    if (source.getVideoType() == 4) {
                        CameraSource cameraSource = (CameraSource) source;
                        cameraSource.setShowSmallView(false);
                    }
                    source.enableVideoStream(true);
                    source.enableAudioStream(true);
                } else if (source.getVideoType() == 2) {
                    source.enableVideoStream(!mOnlyRenderCamera);
                    source.enableAudioStream(!mOnlyRenderCamera);
                } else {
                    source.enableVideoStream(false);
                    source.enableAudioStream(false);
                }
            }

            if (mOnlyRenderCamera) {
                for (MediaSource source : mVideoSources) {
                    if (source.getVideoType() == 4) {
                        CameraSource cameraSource = (CameraSource) source;
                        cameraSource.setShowSmallView(false);
                        cameraSource.enableVideoStream(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Takes a rate in kbps and raises anything below 1,000,000 bps to that value. The encoder gets
     * the full bitrate at once. For 3000 kbps the maximum is 375,000 bytes/s, the expected rate
     * 250,000 (2/3) and the minimum 187,500, which onBufferStatus() uses for later adjustments.
     */
    public void setMaxRate(int rate) {
        int bitRate = rate * 1000;
        if (bitRate < 1000000) {
            bitRate = 1000000;
        }
        if (bitRate > 8000000) {
            bitRate = 4000000;
        }
        mMaxWriteBytes = (bitRate >> 3);
        mExpectedWriteBytes = mMaxWriteBytes * 2 / 3;
        mMinWriteBytes = mExpectedWriteBytes * 3 / 4;
        if (mHWVideoEncoder != null) {
            mHWVideoEncoder.setBitRate(bitRate);
        }
    }

    /**
     * Resumes only the first camera source, and then the focus manager's own resume handling.
     */
    public void onResume() {
        if (!mInitialized || mDisableVideoStream) {
            return;
        }
        for (MediaSource source : mVideoSources) {
            if (source.getVideoType() == 4) {
                ((CameraSource) source).resumeCamera();
                break;
            }
        }
        if (mCameraFocusManager != null) {
            mCameraFocusManager.onResume();
        }
    }

    public void onPause() {
        if (!mInitialized || mDisableVideoStream) {
            return;
        }
        if (mCameraFocusManager != null) {
            mCameraFocusManager.onPause();
        }
    }

    public void processAutoFocus() {
        if (!mInitialized || mDisableVideoStream) {
            return;
        }
        for (MediaSource source : mVideoSources) {
            if (source.getVideoType() == 4) {
                ((CameraSource) source).processAutoFocus();
                break;
            }
        }
    }

    /**
     * The touch point is passed with the preview size given to prepare(), which maps it to the
     * camera.
     */
    public void processTouchFocus(float x, float y, int type) {
        if (!mInitialized || mDisableVideoStream) {
            return;
        }
        for (MediaSource source : mVideoSources) {
            if (source.getVideoType() == 4) {
                ((CameraSource) source).processTouchFocus(x, y, mPreviewWidth, mPreviewHeight, type);
                break;
            }
        }
    }

    public void processGestureScale(int factor) {
        if (!mInitialized || mDisableVideoStream) {
            return;
        }
        for (MediaSource source : mVideoSources) {
            if (source.getVideoType() == 4) {
                ((CameraSource) source).processGestureScale(factor);
                break;
            }
        }
    }

    public void setLiveStatusListener(OnHWLiveStatusListener listener) {
        this.mLiveStatusListener = listener;
        mLiveEventSource.addLiveStatusListener(listener);
    }

    /**
     * The previous error listener is removed before the new one is added, so only one is
     * registered at a time; the same field also receives device errors from SdkEventHandler.
     */
    public void setLiveErrorListener(OnHWLiveErrorListener listener) {
        if (mLiveErrorListener != null) {
            mLiveEventSource.removeMediaErrorListener(mLiveErrorListener);
        }
        this.mLiveErrorListener = listener;
        mLiveEventSource.addMediaErrorListener(listener);
    }

    private OnHWLiveStatusListener mLiveStatusListener;

    public void setHWSdkWarningListener(OnHWSdkWarningListener listener) {
        this.mSdkWarningListener = listener;
    }

    /**
     * Converts an on-screen size into output pixels. The screen is normalized to 16:9, and the
     * matching output dimension is scaled by the source's share of it. Example, landscape
     * 2340x1080 screen with 1280x720 output: pw becomes 1920; a 400x200 image gives 400/1920*1280
     * = 266 wide and 266/2 = 133 high.
     */
    public int[] calculateScaleWH(int src_width, int src_height) {
        int[] wh = new int[2];

        //视频旋转类型
        int videoRotateType = mFormat.getInteger("video-orientation");
        //屏幕显示宽高
        WindowManager wm = ((Activity) mContext).getWindowManager();
        int pw = wm.getDefaultDisplay().getWidth();
        int ph = wm.getDefaultDisplay().getHeight();

        //屏幕显示宽高比
        float displayRatio = (pw * 1.0f) / (ph * 1.0f);
        //图片原始宽高比
        float srcRatio = (src_width * 1.0f) / (src_height * 1.0f);
        //实际编码宽度宽高比16:9
        float codecRatio = 16.f / 9.f;
        //界面显示宽高比,这么做的目的是为了界面显示宽高比是16:9
        if (videoRotateType == 1) {
            //竖屏直播情况下显示16:9的宽高比
            pw = (int) (ph * codecRatio);
        } else {
            if (displayRatio < codecRatio) {
                ph = (int) (pw / codecRatio);
            } else if (displayRatio > codecRatio) {
                //宽高比大于16:9的情况，换为编码宽高比16:9
                pw = (int) (ph * codecRatio);
            }
        }

        int[] outputWH = mFormat.sizeFromResolution();
        int out_width = 0;
        int out_height = 0;

        // Portrait or square sizes scale by height against the normalized screen height; wider
        // sizes scale by width against the normalized width, and the other side follows from the
        // aspect ratio.
        if (srcRatio <= 1) {
            //高度填满
            out_height = (int) ((src_height * 1.0f / ph) * outputWH[1]);
            out_width = (int) (srcRatio * out_height);
        } else if (srcRatio == 1) {
            //高度填满
            out_height = (int) ((src_height * 1.0f / ph) * outputWH[1]);
            out_width = out_height;
        } else {
            out_width = (int) ((src_width * 1.0f / pw) * outputWH[0]);
            out_height = (int) (out_width / srcRatio);
        }

        wh[0] = out_width;
        wh[1] = out_height;

        return wh;
    }

    /**
     * Applies the same screen-to-output mapping to padding values, so padding offsets scale by the
     * same factor as overlay sizes.
     */
    public int[] calculatePaddingXY(int src_width, int src_height) {
        int[] xy = new int[2];

        //视频旋转类型
        int videoRotateType = mFormat.getInteger("video-orientation");
        //屏幕显示宽高
        WindowManager wm = ((Activity) mContext).getWindowManager();
        int pw = wm.getDefaultDisplay().getWidth();
        int ph = wm.getDefaultDisplay().getHeight();

        //屏幕显示宽高比
        float displayRatio = (pw * 1.0f) / (ph * 1.0f);
        //图片原始宽高比
        float srcRatio = (src_width * 1.0f) / (src_height * 1.0f);
        //实际编码宽度宽高比16:9
        float codecRatio = 16.f / 9.f;
        //界面显示宽高比,这么做的目的是为了界面显示宽高比是16:9
        if (videoRotateType == 1) {
            //竖屏直播情况下显示16:9的宽高比
            pw = (int) (ph * codecRatio);
        } else {
            if (displayRatio < codecRatio) {
                ph = (int) (pw / codecRatio);
            } else if (displayRatio > codecRatio) {
                //宽高比大于16:9的情况，换为编码宽高比16:9
                pw = (int) (ph * codecRatio);
            }
        }

        int[] outputWH = mFormat.sizeFromResolution();
        int out_width = 0;
        int out_height = 0;

        if (srcRatio <= 1) {
            //高度填满
            out_height = (int) ((src_height * 1.0f / ph) * outputWH[1]);
            out_width = (int) (srcRatio * out_height);
        } else if (srcRatio == 1) {
            //高度填满
            out_height = (int) ((src_height * 1.0f / ph) * outputWH[1]);
            out_width = out_height;
        } else {
            out_width = (int) ((src_width * 1.0f / pw) * outputWH[0]);
            out_height = (int) (out_width / srcRatio);
        }

        xy[0] = out_width;
        xy[1] = out_height;

        return xy;
    }


    /**
     * Re-points the preview window of the source at the request's index on the GL thread. With a
     * null window, as after surfaceDestroyed, the source is given no preview target.
     */
    private void resetVideoSourcePreviewAtIndex(final VideoSourceParameter parameter) {
        mGLHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MediaSource source : mVideoSources) {
                    if (source.getSourceIndex() == parameter.index) {
                        source.setPreviewWin(parameter.win, parameter.width, parameter.height);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Runs until release() clears mRunning. It sleeps 2 ms only when the mixer had nothing, so
     * data is pulled back to back while it keeps coming.
     */
    private class DrainAudioThread extends Thread {
        @Override
        public void run() {
            while (mRunning) {
                int flag = drainAudioFrame();
                if (flag == 0) {
                    try {
                        sleep(2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * One mixer pull fills both buffers. Bit 0 of the result means playback data is ready and bit
     * 1 means encoder data is ready; 0 means neither is. Playback does not need the encoder lock,
     * but queueing does, so it cannot race stopEncoder().
     */
    private int drainAudioFrame() {
        int flag = mAudioMixer.pullBuffer(mEncodecBuffer, mPlaybackBuffer);
        if ((flag & 0x1) != 0 && mAudioTrack != null) {
            mAudioTrack.write(mPlaybackBuffer, 0, AUDIO_BUFFER_SIZE);
        }

        mEncoderLock.readLock().lock();
        if ((flag & (1 << 1)) != 0 && mEncoderRef > 0) {
            mHWAudioEncoder.queueInputBuffer(mEncodecBuffer);
        }
        mEncoderLock.readLock().unlock();
        return flag;
    }

    /**
     * One frame-loop pass on the GL thread. It paces frames at the target rate from the first
     * frame's time, decides whether to skip compositing when the loop is behind, composites all
     * sources into the offscreen framebuffer, applies beautify, then draws to the preview and the
     * encoder, and schedules its next pass.
     */
    private void drainFrame() {
        long currentMs = SystemClock.elapsedRealtime();
        if (mFirstVideoFramePTS == 0) {
            mFirstVideoFramePTS = currentMs;
        }
        mVideoFrameCount++;
        // Deadline of the next frame. At 25 fps with the first frame at T, frame n is due at T +
        // n*40 ms.
        mNextVideoFramePTS = mFirstVideoFramePTS + mVideoFrameCount * 1000 / mTargetFrameRate;
        // frameCount is how many frames should have been processed by now; its difference from the
        // processed count measures how far behind the loop is.
        long frameCount = (currentMs - mFirstVideoFramePTS) * mTargetFrameRate / 1000;
        long systemJumpFrames = frameCount - mProcessVideoFrameCount;
        // Checked at most once a second. Falling more than two frames behind sets the skip
        // interval to 4 (every 4th pass skipped), then lowers it by one each second down to 2
        // (every 2nd pass) while the lag lasts; catching up clears it.
        if (currentMs - mLastUpdateJumpThresholdTime >= 1000) {
            if (systemJumpFrames > 2) {
                if (mJumpFrameThreshold == 0) {
                    mJumpFrameThreshold = 4;
                } else {
                    if (mJumpFrameThreshold > 2) {
                        mJumpFrameThreshold--;
                    }
                }
                mJumpedFrames = 0;
                mLastUpdateJumpThresholdTime = currentMs;
            } else {
                mJumpFrameThreshold = 0;
                mJumpedFrames = 0;
                mLastUpdateJumpThresholdTime = currentMs;
            }
        }
        boolean skipFrame = false;
        if (mJumpFrameThreshold > 0) {
            mJumpedFrames++;
            if (mJumpedFrames >= mJumpFrameThreshold) {
                mJumpedFrames = 0;
                skipFrame = true;
            }
        }
        if (mLastUpdateFpsTime == 0) {
            mLastUpdateFpsTime = currentMs;
        }
        // Once a second the fps is logged. If the target rate was met, the processed count is
        // resynced to the expected count, so earlier lag stops counting against the loop.
        if (currentMs - mLastUpdateFpsTime >= 1000) {
            long fps = mStaticsFrameCount * 1000 / (currentMs - mLastUpdateFpsTime);
            Log.e("sdk", String.format("fps = %d", fps));
            if (fps >= mTargetFrameRate) {
                mProcessVideoFrameCount = frameCount;
            }
            mLastUpdateFpsTime = currentMs;
            mStaticsFrameCount = 0;
        }

        // A source may have made its own surface current, so the pbuffer is made current again
        // before drawing into the framebuffer.
        if (mEglCore != null) {
            mEglCore.makeCurrent(mPbSurface);
        }

        glBindFramebuffer(GL_FRAMEBUFFER, mFrameBuffer[0]);
        glUseProgram(mProgram);
        glViewport(0, 0, mOutputWidth, mOutputHeight);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        glEnable(GL_BLEND);
        glDisable(GL_STENCIL_TEST);
        glDisable(GL_DEPTH_TEST);
        glDisable(GL_CULL_FACE);

        // On a skipped pass the framebuffer keeps the last frame's pixels, so the encoder still
        // gets a frame each pass without recompositing.
        if (!skipFrame) {
            glClearColor(0, 0, 0, 1);
            glClear(GL_COLOR_BUFFER_BIT);
        }

        // Multi-stream path: sources are drawn in list order, each taking the previous texture and
        // returning the next. Screen sources are left out here and drawn separately after the
        // preview.
        if (mStreamMode == StreamMode.MultiStreamMode) {
            int nextTexture = mFrameBufferTexture[0];
            mSourceLock.readLock().lock();

            if (!skipFrame) {
                for (MediaSource source : mVideoSources) {
                    if (source.getVideoType() == 6) {
                        continue;
                    }
                    nextTexture = source.drawFrame(nextTexture, mProgram,
                            mAPositionLoc, mATextureCoordLoc, mUTextureLoc,
                            mVerticesBuffer, mIndecesBuffer, mTextureVerticesBuffer);
                }
            }

            if (mEnableBeautify && mBeautifyFilter != null) {
                if (!skipFrame) {
                    nextTexture = mBeautifyFilter.drawFrame(nextTexture, mProgram,
                            mAPositionLoc, mATextureCoordLoc, mUTextureLoc,
                            mVerticesBuffer, mIndecesBuffer, mTextureVerticesBuffer);
                } else {
                    // On skipped passes the beautify filter's last output is reused instead of
                    // running it again.
                    nextTexture = mBeautifyFilter.getResultTexture();
                }
            }

            glDisable(GL_BLEND);
            glUseProgram(0);
            glBindFramebuffer(GL_FRAMEBUFFER, 0);
            if (!skipFrame) {
                if (mPreviewRenderer != null) {
                    mPreviewRenderer.drawFrame(nextTexture, mVerticesBuffer, mIndecesBuffer, mTextureVerticesBuffer);
                }
            }

            //无丢帧时，每 mDrawpreviewThreshold 帧绘制一次各源的预览
            if (mJumpFrameThreshold <= 0) {
                mSkipDrawPreviewTimes++;
                if (mSkipDrawPreviewTimes >= mDrawpreviewThreshold) {
                    for (MediaSource source : mVideoSources) {
                        source.drawPreview(mVerticesBuffer, mIndecesBuffer, mTextureVerticesBuffer);
                    }
                    mSkipDrawPreviewTimes = 0;
                }
            }

            // The screen source is drawn after the preview, into the framebuffer again, so its
            // output becomes the encoder input while the local preview shows the composite without
            // it.
            if (mScreenSource != null) {
                if (!skipFrame) {
                    glBindFramebuffer(GL_FRAMEBUFFER, mFrameBuffer[0]);
                    glUseProgram(mProgram);
                    glViewport(0, 0, mOutputWidth, mOutputHeight);
                    nextTexture = mScreenSource.drawFrame(mFrameBufferTexture[0], mProgram,
                            mAPositionLoc, mATextureCoordLoc, mUTextureLoc,
                            mVerticesBuffer, mIndecesBuffer, mTextureVerticesBuffer);
                    glUseProgram(0);
                    glBindFramebuffer(GL_FRAMEBUFFER, 0);
                } else {
                    nextTexture = mFrameBufferTexture[0];
                }
            }

            mSourceLock.readLock().unlock();
            // Encoding is guarded by the read lock and the user count, so stopEncoder() cannot
            // release the encoder mid-draw.
            mEncoderLock.readLock().lock();
            if (mEncoderRef > 0) {
                mHWVideoEncoder.drawFrame(nextTexture, mVerticesBuffer, mIndecesBuffer, mTextureVerticesBuffer);
            }
            mEncoderLock.readLock().unlock();

            mStaticsFrameCount++;
            mProcessVideoFrameCount++;
            currentMs = SystemClock.elapsedRealtime();
            // Positive lag means the frame finished early, so the next pass waits until its
            // deadline. A late frame is posted immediately, so the loop catches up without
            // waiting.
            long lagMs = mNextVideoFramePTS - currentMs;
            if (lagMs > 0) {
                mGLHandler.postDelayed(mGLRunnable, lagMs);
            } else {
                mGLHandler.post(mGLRunnable);
            }

        } else {
            // Single and local-server path: every source, screen sources included, is drawn on
            // every pass with no skipping. Beautify runs after the framebuffer is unbound, and the
            // encoder is fed before the preview.
            int nextTexture = mFrameBufferTexture[0];
            mSourceLock.readLock().lock();
            for (MediaSource source : mVideoSources) {
                nextTexture = source.drawFrame(nextTexture, mProgram,
                        mAPositionLoc, mATextureCoordLoc, mUTextureLoc,
                        mVerticesBuffer, mIndecesBuffer, mTextureVerticesBuffer);
            }
            mSourceLock.readLock().unlock();
            glDisable(GL_BLEND);
            glUseProgram(0);
            glBindFramebuffer(GL_FRAMEBUFFER, 0);

            if (mEnableBeautify && mBeautifyFilter != null) {
                nextTexture = mBeautifyFilter.drawFrame(nextTexture, mProgram,
                        mAPositionLoc, mATextureCoordLoc, mUTextureLoc,
                        mVerticesBuffer, mIndecesBuffer, mTextureVerticesBuffer);
            }

            mEncoderLock.readLock().lock();
            if (mEncoderRef > 0) {
                mHWVideoEncoder.drawFrame(nextTexture, mVerticesBuffer, mIndecesBuffer, mTextureVerticesBuffer);
            }
            mEncoderLock.readLock().unlock();

            if (mPreviewRenderer != null) {
                mPreviewRenderer.drawFrame(nextTexture, mVerticesBuffer, mIndecesBuffer, mTextureVerticesBuffer);
            }

            mStaticsFrameCount++;
            mProcessVideoFrameCount++;

            currentMs = SystemClock.elapsedRealtime();
            long lagMs = mNextVideoFramePTS - currentMs;
            if (lagMs > 0) {
                mGLHandler.postDelayed(mGLRunnable, lagMs);
            } else {
                mGLHandler.post(mGLRunnable);
            }
        }
    }

    /**
     * Only auto-focus requests are acted on; touch and scale gestures are ignored here and come in
     * through the public process methods instead.
     */
    private class GestureEventCallbackImpl implements CameraFocusManager.OnCameraSurfaceGestureListener {
        public void onTouchFocus(float x, float y) {
        }

        public void onScale(int scale) {
        }

        public void onAutoFocus() {
            if (mDisableVideoStream) {
                return;
            }
            mSessionHandler.post(new Runnable() {
                @Override
                public void run() {
                    mSourceLock.readLock().lock();
                    for (MediaSource source : mVideoSources) {
                        if (source.getVideoType() == 4) {
                            ((CameraSource) source).processAutoFocus();
                            break;
                        }
                    }
                    mSourceLock.readLock().unlock();
                }
            });
        }
    }

    /**
     * Surface callback for one windowed source request, found again by uid. A resize rebuilds the
     * source if it is missing and re-points its preview; destruction drops the window so the
     * source stops drawing to a dead surface.
     */
    private class VideoSourceParameterSwapBuffer implements SurfaceHolder.Callback {
        private long mUID;

        public VideoSourceParameterSwapBuffer(long uid) {
            mUID = uid;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        /**
         * Runs on the thread that delivers surface callbacks and changes the stored request
         * without the source lock, before posting the rebuild and re-point work to the GL thread.
         */
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            VideoSourceParameter parameter = null;
            for (VideoSourceParameter mVideoSourceParameter : mVideoSourceParameters) {
                if (mVideoSourceParameter.uid == mUID) {
                    mVideoSourceParameter.width = width;
                    mVideoSourceParameter.height = height;
                    mVideoSourceParameter.win = holder;
                    parameter = mVideoSourceParameter;
                    break;
                }
            }

            if (parameter == null) {
                return;
            }

            addVideoSourceByParameter(parameter);
            resetVideoSourcePreviewAtIndex(parameter);
        }

        /**
         * The request is kept with a null window, so a later surfaceChanged on the same holder can
         * attach it again.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            VideoSourceParameter parameter = null;
            for (VideoSourceParameter mVideoSourceParameter : mVideoSourceParameters) {
                if (mVideoSourceParameter.uid == mUID) {
                    mVideoSourceParameter.win = null;
                    parameter = mVideoSourceParameter;
                    break;
                }
            }

            if (parameter == null) {
                return;
            }
            resetVideoSourcePreviewAtIndex(parameter);
        }
    }

    /**
     * Keeps the main preview renderer in step with its surface. It is created on the GL thread
     * when the surface appears, unless one already exists, and released there when the surface
     * goes away.
     */
    private class PreviewSurfaceHolderCallbackImpl implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The holder is held weakly inside the posted task, so a holder that has been
            // collected by the time the task runs just cancels creation.
            final WeakReference<SurfaceHolder> weakHolder = new WeakReference<>(holder);
            mGLHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPreviewRenderer != null || weakHolder.get() == null) {
                        return;
                    }
                    mPreviewRenderer = new SurfaceTextureRenderer(mEglCore);
                    mPreviewRenderer.initialize(weakHolder.get(), mPreviewWidth, mPreviewHeight);
                }
            });
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, final int width, final int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mGLHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPreviewRenderer != null) {
                        mPreviewRenderer.release();
                        mPreviewRenderer = null;
                    }
                }
            });
        }
    }

    /**
     * Internal status listener registered in prepare(). It records the writer's throughput and
     * adjusts the video bitrate from the buffered byte count.
     */
    private class OnHWLiveStatusListenerImpl implements OnHWLiveStatusListener {
        @Override
        public void onConnectionStatus(int status, int error, String message) {

            Log.e("sdk", String.format("live status = %d error = %s", status, message != null ? message : "null"));
        }

        @Override
        public void onWriteBytes(int bytes) {
            mWriteBytesPerSec = bytes;
        }

        /**
         * Under 1,000,000 buffered bytes the maximum rate is chosen; between 1,000,000 and
         * 5,000,000 the measured throughput clamped between minimum and expected; at 5,000,000 or
         * more the minimum. With targets 187,500/250,000/375,000 and throughput 200,000, the
         * middle band gives 200,000 bytes, or 1,600,000 bps.
         */
        @Override
        public void onBufferStatus(int bytes, int duration, int packets) {
            int targetBitrate = 0;
            if (bytes < 1000000) {
                //increase bitrate
                targetBitrate = mMaxWriteBytes;
            } else if (bytes < 5000000) {
                targetBitrate = Math.max(mMinWriteBytes, Math.min(mWriteBytesPerSec, mExpectedWriteBytes));
            } else {
                //reduce bitrate
                targetBitrate = mMinWriteBytes;
            }

            long currentMs = SystemClock.elapsedRealtime();
            // Changes are applied at most once every 2 s, so the encoder is not retuned on every
            // status report.
            if (targetBitrate > 0 && ((mLastAutoBitrateTime == 0) || (currentMs - mLastAutoBitrateTime >= 2 * 1000))) {
                mLastAutoBitrateTime = currentMs;

                int adjustedBitrate = targetBitrate << 3;
                mEncoderLock.readLock().lock();
                if (!mDisableVideoStream && mHWVideoEncoder != null) {
                    mHWVideoEncoder.setBitRate(adjustedBitrate);
                }
                mEncoderLock.readLock().unlock();
            }
        }

        @Override
        public void onDropPackets(int cached, int dropped) {
        }
    }

    /**
     * Delivered from the audio encoder. Under the read lock each packet goes to the publisher,
     * with its timestamp in ms and the format's csd-0 codec config, and to the recorder, whichever
     * of them is active.
     */
    private class OnHWAudioEncoderExCallbackImpl implements HWAudioEncoderEx.OnHWAudioEncoderExCallback {

        @Override
        public void encodedAudioDataReceived(ByteBuffer out, MediaCodec.BufferInfo outBufferInfo, MediaFormat mediaFormat) {
            mMuxerLock.readLock().lock();
            if (mEnablePushStream && mPublishMuxer != null) {
                mPublishMuxer.addAudioData(out, outBufferInfo.presentationTimeUs / 1000, mediaFormat.getByteBuffer("csd-0"));
            }
            if (mEnableRecorder && mMediaRecorder != null) {
                mMediaRecorder.writeEncodedAudio(out, outBufferInfo, mediaFormat);
            }
            mMuxerLock.readLock().unlock();
        }
    }

    /**
     * Delivered from the video encoder. Each packet goes to whichever outputs are active; the
     * publisher also gets the copy of the first packet kept in mCsdBuffer, which is null for that
     * first call.
     */
    private class OnHWVideoEncoderExCallbackImpl implements HWVideoEncoderEx.OnHWVideoEncoderExCallback {
        private ByteBuffer mCsdBuffer;

        @Override
        public void encodedVideoDataReceived(ByteBuffer out, MediaCodec.BufferInfo outBufferInfo, boolean isCsd, MediaFormat mediaFormat) {
            mMuxerLock.readLock().lock();
            if (mEnablePushStream && mPublishMuxer != null) {
                mPublishMuxer.addVideoData(out, outBufferInfo.presentationTimeUs / 1000, isCsd, mCsdBuffer);
            }
            if (mEnableRecorder && mMediaRecorder != null) {
                mMediaRecorder.writeEncodedVideo(out, outBufferInfo, mediaFormat);
            }

            // The first packet ever received is copied into a direct buffer and kept for the life
            // of this callback object. The original position is restored after put() advances it.
            if (mCsdBuffer == null) {
                int pos = out.position();
                mCsdBuffer = ByteBuffer.allocateDirect(out.remaining());
                Log.e("sdk", "csd len = " + out.remaining());
                mCsdBuffer.put(out);
                mCsdBuffer.position(0);

                out.position(pos);
            }

            mMuxerLock.readLock().unlock();
        }
    }

    /**
     * Runs on the session looper. A message with what 1 is a source warning and what 2 a device
     * error; arg1 is passed to the listener and other codes are ignored.
     */
    private class SdkEventHandler extends Handler {
        public SdkEventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //源告警
                    if (mSdkWarningListener != null) {
                        mSdkWarningListener.onWarning(msg.arg1, 0);
                    }
                    break;
                case 2:
                    //设备错误
                    if (mLiveErrorListener != null) {
                        mLiveErrorListener.onDeviceError(msg.arg1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public interface OnHWLiveStatusListener extends MediaWriterEventSource.OnLiveStatusListener {

    }

    /**
     * Adds device errors, reported with the index carried in the event message, to the media error
     * callbacks.
     */
    public interface OnHWLiveErrorListener extends MediaWriterEventSource.OnMediaErrorListener {
        void onDeviceError(int index);
    }

    public interface OnHWSdkWarningListener {
        void onWarning(int warning, int arg);
    }


    /**
     * Plain field write with no lock or post, so it governs the selection and swap calls that run
     * after it.
     */
    public void setAudioLock(boolean lock) {
        mAudioLock = lock;
    }

    private class GLRunnable implements Runnable {
        @Override
        public void run() {
            drainFrame();
        }
    }
}
