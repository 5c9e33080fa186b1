/*
 * Java front end for a native audio mixer, addressed by the handle that the constructor obtains.
 * Sources are registered by id and fed audio through the push methods, then adjusted with volume,
 * enable, mute and lock calls. Mixed output is read with pullBuffer, or it arrives through the
 * MixerHandlerImpl given to native code at creation, which forwards it to the handler set with
 * setHandler. Each public method passes the handle and its arguments straight to the matching
 * native call.
 */
package com.vellevik.live.publisher;

import java.nio.ByteBuffer;

public class SimpleAudioMixer {
    /**
     * Receives audio as byte arrays: one callback for playback data, one for the full mix.
     */
    public interface AudioMixerHandler {
        void onPlaybackDataReady(byte[] data);
        void onAllMixedDataReady(byte[] data);
    }

    /**
     * Handle returned by _simplemixer_create and passed as the first argument of every native
     * call.
     */
    private long mInstance;
    private AudioMixerHandler mMixerHandler;

    /**
     * Handed to native code once, at construction, so the native side keeps a single callback
     * target while setHandler changes where it forwards. Data that arrives while no handler is
     * set, or after the handler is set to null, is dropped.
     */
    private class MixerHandlerImpl implements AudioMixerHandler {

        @Override
        public void onPlaybackDataReady(byte[] data) {
            if (mMixerHandler == null) {
                return;
            }

            mMixerHandler.onPlaybackDataReady(data);
        }

        @Override
        public void onAllMixedDataReady(byte[] data) {
            if (mMixerHandler == null) {
                return;
            }

            mMixerHandler.onAllMixedDataReady(data);
        }
    }

    public SimpleAudioMixer() {
        mInstance = _simplemixer_create(new MixerHandlerImpl());
    }

    public void release() {
        _simplemixer_destroy(mInstance);
    }

    /**
     * Takes effect at the next callback without a native call, because the forwarding object reads
     * mMixerHandler on each callback.
     */
    public void setHandler(AudioMixerHandler handler) {
        mMixerHandler = handler;
    }

    public void start() {
        _simplemixer_start(mInstance);
    }

    public void stop() {
        _simplemixer_stop(mInstance);
    }

    public void addSource(int sourceId, int sourceType) {
        _simplemixer_addSource(mInstance, sourceId, sourceType);
    }

    public void removeSource(int sourceId) {
        _simplemixer_removeSource(mInstance, sourceId);
    }

    public void enableSource(int sourceId, boolean enabled) {
        _simplemixer_enableSource(mInstance, sourceId, enabled);
    }

    public void setVolume(int sourceId, float volume) {
        _simplemixer_setVolume(mInstance, sourceId, volume);
    }

    public void setOutputVolume(float volume) {
        _simplemixer_setOutputVolume(mInstance, volume);
    }

    public void pushFrame(int sourceId, ByteBuffer frame) {
        _simplemixer_pushFrame(mInstance, sourceId, frame);
    }

    public void pushBuffer(int sourceId, ByteBuffer pcmData) {
        _simplemixer_pushBuffer(mInstance, sourceId, pcmData);
    }

    public void pushByteArray(int sourceId, byte[] array, int size) {
        _simplemixer_pushByteArray(mInstance, sourceId, array, size);
    }

    public void flushStream(int sourceId) {
        _simplemixer_flushStream(mInstance, sourceId);
    }

    /**
     * Both arrays are allocated by the caller and filled in one native call; the int result comes
     * straight from native code.
     */
    public int pullBuffer(byte[] outMixedBuffer,byte[] playbackBuffer)
    {
        return _simplemixer_pullBuffer(mInstance,outMixedBuffer,playbackBuffer);
    }
    /**
     * Fills micBuffer through a native call separate from pullBuffer.
     */
    public int conn_mic_pullBuffer(byte[] micBuffer)
    {
        return _simplemixer_connectmic_pullBuffer(mInstance,micBuffer);
    }
    public void setMute(boolean isMute){
        _simplemixer_setMute(mInstance,isMute);
    }

    public void lockSource(int sourceId, boolean lock) {
        _simplemixer_lockSource(mInstance, sourceId, lock);
    }

    /**
     * The native bodies are linked through JNI naming, so renaming these methods, the class or its
     * package breaks the link.
     */
    private native long _simplemixer_create(AudioMixerHandler obj);
    private native void _simplemixer_destroy(long instance);
    private native void _simplemixer_start(long instance);
    private native void _simplemixer_stop(long instance);
    private native void _simplemixer_addSource(long instance, int sourceId, int sourceType);
    private native void _simplemixer_removeSource(long instance, int sourceId);
    private native void _simplemixer_enableSource(long instance, int sourceId, boolean enabled);
    private native void _simplemixer_setVolume(long instance, int sourceId, float volume);
    private native void _simplemixer_setOutputVolume(long instance, float volume);
    private native void _simplemixer_pushFrame(long instance, int sourceId, ByteBuffer frame);
    private native void _simplemixer_pushBuffer(long instance, int sourceId, ByteBuffer pcmData);
    private native void _simplemixer_pushByteArray(long instance, int sourceId, byte[] array, int size);
    private native void _simplemixer_flushStream(long instance, int sourceId);
    private native int _simplemixer_pullBuffer(long instance, byte[] outmixedBuffer,byte[] playbackBuffer);
    private native int _simplemixer_connectmic_pullBuffer(long instance,byte[] micBuffer);
    private native void _simplemixer_setMute(long instance,boolean isMute);
    private native void _simplemixer_lockSource(long instance, int sourceId, boolean lock);
}
