/*
 * Wraps a native stream client behind a Java object. The constructor hands the ClientHandler to
 * native code and keeps the handle it returns, and every other method forwards that handle plus
 * its arguments to a matching native function. Codec parameters, end of stream and errors arrive
 * through the handler given at construction.
 */
package com.vellevik.vnetlib;

import java.nio.ByteBuffer;

public class Client {
    /**
     * Native handle returned by _client_create; it is the first argument of every native call and
     * is never reassigned after the constructor.
     */
    private long mInstance;

    public interface ClientHandler {
        void onAudioCodecParameters(int codec_id, int sampleRate, int channelCount, ByteBuffer audioExtradata);

        void onVideoCodecParameters(int codec_id, int codec_type, ByteBuffer videoExtradata);

        void onStreamEnd();

        void onError(String msg);
    }

    public Client(ClientHandler handler) {
        mInstance = _client_create(handler);
    }

    public void release() {
        _client_destroy(mInstance);
    }

    public void open(String streamId) {
        _client_open(mInstance, streamId);
    }

    public void close() {
        _client_close(mInstance);
    }

    /**
     * 读取音频数据
     **/
    public long readAudioData(ByteBuffer buffer) {
        return _client_read_audio_data(mInstance, buffer);
    }

    /**
     * 读取视频数据
     **/
    public long readVideoData(ByteBuffer buffer) {
        return _client_read_video_data(mInstance, buffer);
    }

    private native long _client_create(ClientHandler handler);

    private native void _client_destroy(long instance);

    private native void _client_open(long instance, String streamId);

    private native void _client_close(long instance);

    private native long _client_read_audio_data(long instance, ByteBuffer buffer);

    private native long _client_read_video_data(long intstance, ByteBuffer buffer);
}
