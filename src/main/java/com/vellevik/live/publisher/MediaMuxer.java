/*
 * Java handle for a native muxer: each method forwards mInstance and its arguments to a native
 * call and returns nothing. The constructor creates the native object, optionally bound to an
 * event source, and release destroys it. The other methods open an output, declare which streams
 * exist, describe the video and audio streams, push encoded samples with their timestamps, and
 * close. The Java side keeps no state beyond the handle and does no checking, so ordering and
 * validation rest with the caller and the native code.
 */
package com.vellevik.live.publisher;

import java.nio.ByteBuffer;

public class MediaMuxer
{
    /**
     * Handle from _mediamuxer_create, passed as the first argument of every other native call.
     */
    private long mInstance;

    public MediaMuxer(MediaWriterEventSource eventSource)
    {
        // Without an event source, 0 is passed in place of a native event handle.
        mInstance = _mediamuxer_create(eventSource != null ? eventSource.getNativeHandle() : 0);
    }

    public void release()
    {
        _mediamuxer_destroy(mInstance);
    }

    public void open(String path, int width, int height)
    {
        _mediamuxer_open(mInstance, path, width, height);
    }

    public void setType(boolean hasVideoStream, boolean hasAudioStream)
    {
        _mediamuxer_setType(mInstance, hasVideoStream, hasAudioStream);
    }
    
    public void addVideoStream(int width, int height, int bitrate, int frameRate)
    {
        _mediamuxer_addVideoStream(mInstance, width, height, bitrate, frameRate);
    }

    public void addAudioStream(int sampleRate, int channels, int bps, int outputBps)
    {
        _mediamuxer_addAudioStream(mInstance, sampleRate, channels, bps, outputBps);
    }

    public void close()
    {
        _mediamuxer_close(mInstance);
    }

    /**
     * pts and the key-frame flag are passed through unchanged, so their units and meaning are
     * whatever the caller and the native side agree on.
     */
    public void addVideoData(ByteBuffer data, long pts, boolean isKeyFrame, ByteBuffer extraData)
    {
        _mediamuxer_addVideoData(mInstance, data, pts, isKeyFrame, extraData);
    }
    
    public void addAudioData(ByteBuffer data, long pts, ByteBuffer extraData)
    {
        _mediamuxer_addAudioData(mInstance, data, pts, extraData);
    }

    private native long _mediamuxer_create(int eventSource);
    private native void _mediamuxer_destroy(long instance);
    private native void _mediamuxer_open(long instance, String path, int width, int height);
    private native void _mediamuxer_setType(long instance, boolean hasVideo, boolean hasAudio);
    private native void _mediamuxer_addVideoStream(long instance, int width, int height, int bitrate, int frameRate);
    private native void _mediamuxer_addAudioStream(long instance, int sampleRate, int channels, int bps, int outputBps);
    private native void _mediamuxer_close(long instance);
    private native void _mediamuxer_addVideoData(long instance, ByteBuffer data, long pts, boolean isKeyFrame, ByteBuffer extraData);
    private native void _mediamuxer_addAudioData(long instance, ByteBuffer data, long pts, ByteBuffer extraData);
}
