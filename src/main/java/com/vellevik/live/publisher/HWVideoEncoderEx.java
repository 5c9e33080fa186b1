package com.vellevik.live.publisher;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * H.264 (or HEVC for rtsp pushes) hardware video encoder fed through its input Surface: the
 * composed texture is drawn into it on the SDK's GL thread, and a drain thread hands each
 * encoded buffer (codec config first) to the callback.
 */
public class HWVideoEncoderEx {
    private static final String TAG = "HWVideoEncoderEx";
    /**
     * A key frame every 2 seconds.
     */
    private static final int I_FRAME_INTERVAL_SECONDS = 2;
    private static final long DRAIN_TIMEOUT_US = 10 * 1000;
    /**
     * Empty polls after stop() before the drain gives up waiting for end of stream (about 1 s).
     */
    private static final int EOS_WAIT_POLLS = 100;

    public interface OnHWVideoEncoderExCallback {
        /**
         * out holds one encoded buffer between its position and limit; isCsd marks the codec
         * config (SPS/PPS) buffer.
         */
        void encodedVideoDataReceived(ByteBuffer out, MediaCodec.BufferInfo outBufferInfo, boolean isCsd, MediaFormat mediaFormat);
    }

    private final Context mContext;
    private final EglCore mEglCore;
    private final OnHWVideoEncoderExCallback mCallback;

    private boolean mEncodeHEVC = false;
    private boolean mYdbFrameSyn = false;
    /**
     * Volatile because it can change while frames are drawn on the GL thread.
     */
    private volatile long mDiffNtpTime;

    private MediaCodec mEncoder;
    private Surface mInputSurface;
    private MediaCodecGL mCodecGL;
    private MediaFormat mOutputFormat;
    private Thread mDrainThread;
    private volatile boolean mRunning = false;
    private int mWidth;
    private int mHeight;

    public HWVideoEncoderEx(Context context, EglCore eglCore, OnHWVideoEncoderExCallback callback) {
        mContext = context;
        mEglCore = eglCore;
        mCallback = callback;
    }

    /**
     * true encodes HEVC (video/hevc), false H.264.
     */
    public void setEncode(boolean hevc) {
        mEncodeHEVC = hevc;
    }

    /**
     * With frame sync, timestamps are NTP wall-clock milliseconds; otherwise they count from
     * start.
     */
    public void setYdbFrameSyn(boolean frameSyn) {
        mYdbFrameSyn = frameSyn;
    }

    public void setDiffNtpTime(long diffNtpTime) {
        mDiffNtpTime = diffNtpTime;
    }

    public String getMimeType() {
        return mEncodeHEVC ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
    }

    /**
     * Creates and configures the encoder and its input surface; call on the GL thread.
     */
    public void prepare(int width, int height, int bitRate, int frameRate) {
        mWidth = width;
        mHeight = height;
        MediaFormat format = MediaFormat.createVideoFormat(getMimeType(), width, height);
        // Input arrives through createInputSurface, so the color format must be the surface
        // format.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL_SECONDS);
        try {
            mEncoder = MediaCodec.createEncoderByType(getMimeType());
        } catch (IOException e) {
            throw new IllegalStateException("no " + getMimeType() + " encoder", e);
        }
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec allows createInputSurface only after configure and before start.
        mInputSurface = mEncoder.createInputSurface();
        mCodecGL = new MediaCodecGL(mEglCore);
        mCodecGL.initialize(mInputSurface, width, height);
    }

    public void start(long diffNtpTime) {
        if (mEncoder == null || mRunning) {
            return;
        }
        mDiffNtpTime = diffNtpTime;
        mEncoder.start();
        mRunning = true;
        mDrainThread = new Thread(new Runnable() {
            @Override
            public void run() {
                drain();
            }
        }, "vzan.video.encoder");
        mDrainThread.start();
    }

    /**
     * Changes the target bit rate of the running encoder.
     */
    public void setBitRate(int bitRate) {
        // Bit rate changes apply only to a running encoder; before start and after stop they are
        // ignored.
        if (mEncoder == null || !mRunning) {
            return;
        }
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitRate);
        try {
            mEncoder.setParameters(params);
        } catch (IllegalStateException e) {
            Log.w(TAG, "setBitRate: " + e.getMessage());
        }
    }

    /**
     * Draws texture into the encoder's surface, stamped with the current time; call on the GL
     * thread.
     */
    public void drawFrame(int texture, FloatBuffer verticesBuffer, ShortBuffer indicesBuffer,
                          FloatBuffer textureVerticesBuffer) {
        if (!mRunning || mCodecGL == null) {
            return;
        }
        // MediaCodecGL takes nanoseconds: 12345 ms becomes 12345000000 ns.
        long ptsNs = currentPtsMs() * 1000000L;
        mCodecGL.drawAtTime(texture, verticesBuffer, indicesBuffer, textureVerticesBuffer, ptsNs);
    }

    private long currentPtsMs() {
        long now = SystemClock.elapsedRealtime();
        // Without frame sync the stamp is now minus the offset, e.g. 50040 - 50000 = 40 ms for an
        // offset of 50000.
        return mYdbFrameSyn ? now + mDiffNtpTime : now - mDiffNtpTime;
    }

    public void stop() {
        if (!mRunning) {
            return;
        }
        // Cleared first: drawFrame stops drawing, and the drain starts counting empty polls toward
        // EOS_WAIT_POLLS.
        mRunning = false;
        try {
            // For surface input this is the only way to end the stream; the encoder then sends the
            // end-of-stream buffer the drain waits for.
            mEncoder.signalEndOfInputStream();
        } catch (IllegalStateException e) {
            Log.w(TAG, "signalEndOfInputStream: " + e.getMessage());
        }
        if (mDrainThread != null) {
            try {
                // Joined before stop() so no dequeue runs on a stopped codec.
                mDrainThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mDrainThread = null;
        }
        try {
            mEncoder.stop();
        } catch (IllegalStateException e) {
            Log.w(TAG, "stop: " + e.getMessage());
        }
    }

    /**
     * Torn down in reverse order of prepare: the GL wrapper before its Surface, the Surface before
     * the codec.
     */
    public void release() {
        if (mRunning) {
            stop();
        }
        if (mCodecGL != null) {
            mCodecGL.release();
            mCodecGL = null;
        }
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
        if (mEncoder != null) {
            mEncoder.release();
            mEncoder = null;
        }
    }

    private void drain() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // After stop() the loop drains on until the end-of-stream buffer, so the last frames are
        // delivered; an encoder that never sends it is left after EOS_WAIT_POLLS empty polls.
        int emptyPolls = 0;
        while (true) {
            int index;
            try {
                index = mEncoder.dequeueOutputBuffer(info, DRAIN_TIMEOUT_US);
            } catch (IllegalStateException e) {
                Log.w(TAG, "dequeueOutputBuffer: " + e.getMessage());
                break;
            }
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                mOutputFormat = mEncoder.getOutputFormat();
            } else if (index >= 0) {
                ByteBuffer out = mEncoder.getOutputBuffer(index);
                if (out != null && info.size > 0 && mCallback != null) {
                    out.position(info.offset);
                    out.limit(info.offset + info.size);
                    // Unlike the audio encoder, the config buffer is passed on, marked by isCsd.
                    boolean isCsd = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                    mCallback.encodedVideoDataReceived(out, info, isCsd,
                            mOutputFormat != null ? mOutputFormat : mEncoder.getOutputFormat());
                }
                // Released before the end-of-stream check, so the last buffer goes back to the
                // codec too.
                mEncoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            } else if (!mRunning && ++emptyPolls > EOS_WAIT_POLLS) {
                break;
            }
        }
    }
}
