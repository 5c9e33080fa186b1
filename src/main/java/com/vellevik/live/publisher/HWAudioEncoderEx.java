/*
 * Configures a MediaCodec AAC encoder, takes PCM blocks under the object lock, and stamps them
 * with timestamps derived from the bytes queued since start rather than from arrival time. A
 * separate drain thread pulls encoded output, keeps the latest output format and passes each
 * non-config frame with that format to the callback. Calls go prepare, start, any number of
 * queueInputBuffer, then stop, which releases the codec, so another session needs prepare again.
 */
package com.vellevik.live.publisher;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * AAC hardware audio encoder: the mixer's 16-bit PCM is queued in, and a drain thread hands
 * each encoded frame with the output format (whose "csd-0" is the AudioSpecificConfig) to the
 * callback.
 */
public class HWAudioEncoderEx {
    private static final String TAG = "HWAudioEncoderEx";
    private static final long INPUT_TIMEOUT_US = 10 * 1000;
    private static final long DRAIN_TIMEOUT_US = 10 * 1000;

    public interface OnHWAudioEncoderExCallback {
        void encodedAudioDataReceived(ByteBuffer out, MediaCodec.BufferInfo outBufferInfo, MediaFormat mediaFormat);
    }

    private final OnHWAudioEncoderExCallback mCallback;
    private boolean mYdbFrameSyn = false;
    /**
     * Volatile because setDiffNtpTime may run on any thread, while the value is read when the
     * first block of a session is stamped.
     */
    private volatile long mDiffNtpTime;

    private MediaCodec mEncoder;
    private MediaFormat mOutputFormat;
    private Thread mDrainThread;
    private volatile boolean mRunning = false;
    private int mSampleRate;
    private int mChannelCount;
    /**
     * Counts only the bytes actually put into the codec since start and is the clock for every
     * timestamp after the first.
     */
    private long mQueuedBytes;
    /**
     * -1 means no block has been queued yet in this session; the first block fixes the base time.
     */
    private long mStartPtsUs = -1;

    public HWAudioEncoderEx(OnHWAudioEncoderExCallback callback) {
        mCallback = callback;
    }

    public void setYdbFrameSyn(boolean frameSyn) {
        mYdbFrameSyn = frameSyn;
    }

    public void setDiffNtpTime(long diffNtpTime) {
        mDiffNtpTime = diffNtpTime;
    }

    /**
     * aacProfile is the AAC object type (2: LC).
     */
    public void prepare(int sampleRate, int aacProfile, int channelCount, int bitRate) {
        mSampleRate = sampleRate;
        mChannelCount = channelCount;
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE,
                aacProfile > 0 ? aacProfile : MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16 * 1024);
        try {
            mEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        } catch (IOException e) {
            throw new IllegalStateException("no AAC encoder", e);
        }
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    public void start(long diffNtpTime) {
        if (mEncoder == null || mRunning) {
            return;
        }
        mDiffNtpTime = diffNtpTime;
        // Both reset so each session's timestamps restart from its own first block.
        mQueuedBytes = 0;
        mStartPtsUs = -1;
        mEncoder.start();
        mRunning = true;
        mDrainThread = new Thread(new Runnable() {
            @Override
            public void run() {
                drain();
            }
        }, "vzan.audio.encoder");
        mDrainThread.start();
    }

    /**
     * Queues one block of interleaved 16-bit PCM. Timestamps follow the sample count from the
     * first block, so they stay evenly spaced whatever the delivery jitter.
     */
    public synchronized void queueInputBuffer(byte[] pcm) {
        if (!mRunning || pcm == null) {
            return;
        }
        int index;
        try {
            // Waits up to 10 ms; if the codec throws, the block is logged and dropped.
            index = mEncoder.dequeueInputBuffer(INPUT_TIMEOUT_US);
        } catch (IllegalStateException e) {
            Log.w(TAG, "dequeueInputBuffer: " + e.getMessage());
            return;
        }
        if (index < 0) {
            // The encoder is behind; this block is dropped.
            return;
        }
        ByteBuffer input = mEncoder.getInputBuffer(index);
        // A block larger than the input buffer is cut to fit, and only the bytes put in count
        // toward later timestamps.
        int size = Math.min(pcm.length, input.capacity());
        input.clear();
        input.put(pcm, 0, size);
        if (mStartPtsUs < 0) {
            mStartPtsUs = currentPtsMs() * 1000L;
        }
        int bytesPerFrame = 2 * Math.max(1, mChannelCount);
        // Multiplying before dividing keeps precision: at 44100 Hz stereo (4 bytes a frame), after
        // 4096 bytes queued the offset is 1024 * 1000000 / 44100 = 23219 µs.
        long ptsUs = mStartPtsUs + (mQueuedBytes / bytesPerFrame) * 1000000L / mSampleRate;
        mQueuedBytes += size;
        mEncoder.queueInputBuffer(index, 0, size, ptsUs, 0);
    }

    private long currentPtsMs() {
        long now = SystemClock.elapsedRealtime();
        // With frame sync the offset is added, otherwise subtracted: elapsedRealtime 5000 with an
        // offset of 200 gives 5200 or 4800.
        return mYdbFrameSyn ? now + mDiffNtpTime : now - mDiffNtpTime;
    }

    /**
     * Stops and releases the encoder.
     */
    public void stop() {
        if (!mRunning) {
            return;
        }
        // Clearing the flag ends the drain loop after its current poll; the join makes sure the
        // drain thread has stopped dequeuing before the codec is stopped.
        mRunning = false;
        if (mDrainThread != null) {
            try {
                mDrainThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mDrainThread = null;
        }
        // Same lock as queueInputBuffer, so no block is being queued while the codec is stopped
        // and released.
        synchronized (this) {
            try {
                mEncoder.stop();
            } catch (IllegalStateException e) {
                Log.w(TAG, "stop: " + e.getMessage());
            }
            mEncoder.release();
            mEncoder = null;
        }
    }

    private void drain() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (mRunning) {
            int index;
            try {
                index = mEncoder.dequeueOutputBuffer(info, DRAIN_TIMEOUT_US);
            } catch (IllegalStateException e) {
                Log.w(TAG, "dequeueOutputBuffer: " + e.getMessage());
                break;
            }
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Until a format arrives, output frames are skipped, since each frame is delivered
                // together with the format.
                mOutputFormat = mEncoder.getOutputFormat();
            } else if (index >= 0) {
                ByteBuffer out = mEncoder.getOutputBuffer(index);
                boolean isConfig = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                // The config is delivered through the output format's csd-0, not as a frame.
                if (out != null && info.size > 0 && !isConfig && mCallback != null && mOutputFormat != null) {
                    // Narrows the buffer to the valid bytes; the callback reads between position
                    // and limit.
                    out.position(info.offset);
                    out.limit(info.offset + info.size);
                    mCallback.encodedAudioDataReceived(out, info, mOutputFormat);
                }
                // Each dequeued buffer is given back to the codec whether it was delivered or
                // skipped.
                mEncoder.releaseOutputBuffer(index, false);
            }
        }
    }
}
