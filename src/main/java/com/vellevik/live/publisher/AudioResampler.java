/*
 * Java handle around a native audio resampler. The constructor creates the native instance,
 * initialize sets the input and output sample rate, channel count and bits per sample, and convert
 * then turns input buffers into output ones. release frees the native side, after which the object
 * must not be used again. The int results are returned exactly as the native code gives them.
 */
package com.vellevik.live.publisher;

import java.nio.ByteBuffer;

public class AudioResampler {
    public AudioResampler() {
        mInstance = _audioresampler_create();
    }
    public void release() {
        _audioresampler_release(mInstance);
    }
    public int initialize(int inSampleRate, int inChannelCount, int inBitsPerSample,
                          int outSampleRate, int outChannelCount, int outBitsPerSample) {
        return _audioresampler_initialize(mInstance, inSampleRate, inChannelCount, inBitsPerSample,
                                          outSampleRate, outChannelCount, outBitsPerSample);
    }
    /**
     * Call only after initialize, because the conversion formats are set there.
     */
    public int convert(ByteBuffer input, ByteBuffer output) {
        return _audioresampler_convert(mInstance, input, output);
    }

    // {{{ natives
    private native long _audioresampler_create();
    private native void _audioresampler_release(long instance);
    private native int _audioresampler_initialize(long instance,
                                                  int inSampleRate, int inChannelCount, int inBitsPerSample,
                                                  int outSampleRate, int outChannelCount, int outBitsPerSample);
    private native int _audioresampler_convert(long instance, ByteBuffer input, ByteBuffer output);
    // }}}

    private long mInstance;
}
