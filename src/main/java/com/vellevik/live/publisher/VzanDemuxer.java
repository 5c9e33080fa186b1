package com.vellevik.live.publisher;

import java.nio.ByteBuffer;

/**
 * Reader of the streaming engine (library "live") for a media file on the network (http mp4,
 * m3u8): like FFDemuxer, plus pause, resume, seek and buffering events.
 * readVideoData and readAudioFrame return a pts in microseconds, or
 * NetMediaFileSource.INFO_TRY_AGAIN (-1) / INFO_NO_MORE_FRAME (-2).
 */
public class VzanDemuxer {
    static {
        // ijkffmpeg is loaded before live; keep this order.
        System.loadLibrary("ijkffmpeg");
        System.loadLibrary("live");
    }

    public interface VzanDemuxerCallback {
        void onGeneralInfo(boolean hasAudio, boolean hasVideo, long duration);

        /**
         * convert2SRate: the engine resamples the audio to 44.1 kHz before handing it out.
         */
        void onAudioCodecConfig(String type, int samplesRate, int chs, int sampleSize, ByteBuffer buffer, boolean convert2SRate);

        /**
         * orbit: rotation of the picture in degrees.
         */
        void onVideoCodecConfig(String type, int width, int height, int orbit, ByteBuffer buffer);

        void onDemuxerError(String msg);

        void onBufferingBegin();

        void onBufferingEnd();

        void onEofStream();
    }

    /**
     * May be null; errors are then dropped without notice.
     */
    private final VzanDemuxerCallback mCallback;
    /**
     * Handle to the engine's demuxer; it is 0 once release has run. Every method below passes it
     * on without checking it.
     */
    private long mInstance;

    public VzanDemuxer(VzanDemuxerCallback callback) {
        mCallback = callback;
        mInstance = _vzandemuxer_create();
    }

    /**
     * Negative when the address cannot be opened; the callback also hears it as
     * onDemuxerError.
     */
    public int open(String uri) {
        // On failure the message names the address, so the callback can tell which file could not
        // be opened.
        int result = _vzandemuxer_open(mInstance, uri);
        if (result < 0) {
            onNativeDemuxerError("无法打开网络文件: " + uri);
        }
        return result;
    }

    /**
     * Ends the current file but keeps the handle; only release frees it.
     */
    public void close() {
        _vzandemuxer_close(mInstance);
    }

    /**
     * A second call does nothing, because the handle is zeroed after the first one.
     */
    public void release() {
        if (mInstance != 0) {
            _vzandemuxer_destroy(mInstance);
            mInstance = 0;
        }
    }

    public void pause() {
        _vzandemuxer_pause(mInstance);
    }

    public void resume() {
        _vzandemuxer_resume(mInstance);
    }

    /**
     * Position in microseconds.
     */
    public void seek(long position) {
        _vzandemuxer_seek(mInstance, position);
    }

    /**
     * Fills the buffer and returns the pts in microseconds. It returns -1 when no frame is ready
     * yet (call again later) and -2 at the end of the stream.
     */
    public long readVideoData(ByteBuffer buffer) {
        return _vzandemuxer_readVideoData(mInstance, buffer);
    }

    public long readAudioFrame(ByteBuffer buffer) {
        return _vzandemuxer_readAudioFrame(mInstance, buffer);
    }

    /**
     * Open errors go through here; onDemuxerError may also be raised from the engine side.
     */
    private void onNativeDemuxerError(String msg) {
        if (mCallback != null) {
            mCallback.onDemuxerError(msg);
        }
    }

    private native long _vzandemuxer_create();

    private native void _vzandemuxer_destroy(long instance);

    private native int _vzandemuxer_open(long instance, String uri);

    private native void _vzandemuxer_close(long instance);

    private native void _vzandemuxer_pause(long instance);

    private native void _vzandemuxer_resume(long instance);

    private native void _vzandemuxer_seek(long instance, long position);

    private native long _vzandemuxer_readVideoData(long instance, ByteBuffer buffer);

    private native long _vzandemuxer_readAudioFrame(long instance, ByteBuffer buffer);
}
