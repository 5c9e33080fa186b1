package com.vellevik.live.publisher;

import java.nio.ByteBuffer;

/**
 * Network stream reader of the streaming engine (library "live", over ffmpeg): opens an
 * rtmp/http-flv/hls address, reports the stream's parameters through the listener, hands out
 * compressed video packets and decoded 16-bit stereo 44.1 kHz PCM.
 */
public class FFDemuxer {
    static {
        // Both libraries load once, when the class is first used, so they are present before any
        // native method below can run.
        System.loadLibrary("ijkffmpeg");
        System.loadLibrary("live");
    }

    /**
     * A read that found nothing yet.
     */
    public static final long INFO_TRY_AGAIN = -1;

    public interface FFDemuxerListener {
        /**
         * Duration in microseconds, 0 for a live stream.
         */
        void onGeneralParameters(long duration);

        void onVideoParameters(String type, int width, int height, int fps, ByteBuffer csd0);

        void onAudioParameters(String type, int sampleRate, int channelCount, int channelMask, ByteBuffer csd0, boolean adts);

        void onError(String description);

        void onEofStream();
    }

    private final FFDemuxerListener mListener;
    private long mInstance;

    public FFDemuxer(FFDemuxerListener listener) {
        mListener = listener;
        // mInstance is the native handle; release() sets it back to 0, and a handle of 0 counts as
        // already released.
        mInstance = _ffdemuxer_create();
    }

    /**
     * Starts reading uri; parameters arrive through the listener once known. A negative return
     * means the address could not be opened, which the listener also hears as onError.
     */
    public int open(String uri) {
        int result = _ffdemuxer_open(mInstance, uri);
        if (result < 0) {
            // The failure goes to the listener as well as to the return value, so a caller that
            // only listens still hears of it.
            onNativeError("无法打开网络流: " + uri);
        }
        return result;
    }

    /**
     * Fills buffer (direct) with one compressed video packet, from position 0 to its limit, and
     * returns its pts in microseconds, or INFO_TRY_AGAIN.
     */
    public long readVideoData(ByteBuffer buffer) {
        return _ffdemuxer_readVideoData(mInstance, buffer);
    }

    /**
     * Fills buffer (direct) with decoded PCM and returns its pts in microseconds, or
     * INFO_TRY_AGAIN.
     */
    public long readAudioFrame(ByteBuffer buffer) {
        return _ffdemuxer_readAudioFrame(mInstance, buffer);
    }

    public void close() {
        _ffdemuxer_close(mInstance);
    }

    public void release() {
        // The check on 0 lets release() be called more than once; only the first call destroys the
        // native instance.
        if (mInstance != 0) {
            _ffdemuxer_destroy(mInstance);
            mInstance = 0;
        }
    }

    private void onNativeError(String description) {
        // Without a listener the error is only visible through open's return value.
        if (mListener != null) {
            mListener.onError(description);
        }
    }

    private native long _ffdemuxer_create();

    private native void _ffdemuxer_destroy(long instance);

    private native int _ffdemuxer_open(long instance, String uri);

    private native void _ffdemuxer_close(long instance);

    private native long _ffdemuxer_readVideoData(long instance, ByteBuffer buffer);

    private native long _ffdemuxer_readAudioFrame(long instance, ByteBuffer buffer);
}
