/*
 * Plays a list of audio files through native code and feeds the decoded audio into a
 * SimpleAudioMixer under this source's mixer id. start creates the native instance, starts reading
 * and registers with the mixer. The other control calls act on that instance, so they need start
 * first, and stop ends it. Native code calls back with frames and buffers, which go straight to
 * the mixer. Play events are posted to a Handler so that the listener runs on the main looper's
 * thread.
 */
package com.vellevik.live.publisher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

public class AudioFileSource extends MediaSource {
    public interface OnAudioPlayEventListener {
        void currentProgress(final int progress);
        void currentPlayItem(final String filename);
    }

    public AudioFileSource(SimpleAudioMixer audioMixer, ArrayList<String> filePathList, int loop) {
        super(null);
        mAudioMixer = audioMixer;
        mFilePathList = filePathList;
        mLoop = loop;
        // A loop count of 0 means repeat forever, stored as Integer.MAX_VALUE.
        if (mLoop == 0) {
            mLoop = Integer.MAX_VALUE;
        }

        Looper looper;
        // The main looper is preferred so that listener callbacks reach the UI thread. The calling
        // thread's looper is the fallback, and if neither exists mHandler stays null.
        if((looper = Looper.getMainLooper()) != null) {
            mHandler = new AudioPlayEventHandler(looper);
        } else if ((looper = Looper.myLooper()) != null) {
            mHandler = new AudioPlayEventHandler(looper);
        }
    }

    public void setVolume(float v) {
        mAudioMixer.setVolume(mAudioId, v);
    }
    /**
     * Switches the stream in both the mixer and the native reader.
     */
    public void enableAudioStream(boolean enabled) {
        mAudioMixer.enableSource(mAudioId, enabled);
        _audiofilesource_enable(mInstance, enabled);
    }

    public void start() {
        // Each start makes a new native instance and overwrites mInstance.
        mInstance = _audiofilesource_create();
        _audiofilesource_startReading(mInstance, mFilePathList, mLoop);
        // 2 is the same type value that getAudioType returns.
        mAudioMixer.addSource(2, mAudioId);
    }
    public void stop() {
        // Reading stops before the instance is destroyed, and only then is the source taken out of
        // the mixer.
        _audiofilesource_stopReading(mInstance);
        _audiofilesource_destroy(mInstance);
        mAudioMixer.removeSource(mAudioId);
    }
    /**
     * Reading pauses before the mixer input is turned off, and resume does the reverse, so the
     * mixer input is on whenever reading runs.
     */
    public void pause() {
        _audiofilesource_pauseReading(mInstance);
        mAudioMixer.enableSource(mAudioId, false);
    }
    public void resume() {
        mAudioMixer.enableSource(mAudioId, true);
        _audiofilesource_resumeReading(mInstance);
    }

    public void setLoop(boolean loop) {
        // true loops forever; false plays the list once.
        _audiofilesource_setLoop(mInstance, loop ? Integer.MAX_VALUE : 1);
    }

    public void setPlayEventListener(OnAudioPlayEventListener listener) {
        mPlayEventListener = listener;
    }

    // {{{ Callback functions
    // called by jni code.
    private void nativeFrameCallback(ByteBuffer buffer) {
        mAudioMixer.pushFrame(mAudioId, buffer);
    }
    private void nativeOutBufferCallback(ByteBuffer buffer) {
        mAudioMixer.pushBuffer(mAudioId, buffer);
    }
    /**
     * Drops events when no listener is set. Otherwise it carries them over to mHandler's thread.
     */
    private void playEventFromNative(int what, int arg1, int arg2, Object obj) {
        if (mPlayEventListener == null) {
            return;
        }
        Message msg = mHandler.obtainMessage(what, arg1, arg2, obj);
        mHandler.sendMessage(msg);
    }

    // }}}

    // {{{ Overrides
    public int getAudioType()               { return 2; }
    /**
     * Audio-only source, so the draw methods below are no-ops.
     */
    public boolean hasAudioStream()         { return true; }
    // no-op: this source has no video content to render.
    public int drawFrame(int texture, int textureWidth, int textureHeight, int textureRotation, int flipHorizontal, FloatBuffer toyWorldVertexCoordFloatBuffer, ShortBuffer toyWorldVertexDrawOrderShortBuffer, FloatBuffer toyTextureCoordFloatBuffer) { return 0; }
    public void drawPreview(FloatBuffer toyWorldVertexCoordFloatBuffer, ShortBuffer toyWorldVertexDrawOrderShortBuffer, FloatBuffer toyTextureCoordFloatBuffer) {  }
    // }}}

    // {{{ Native binding
    private native long _audiofilesource_create();
    private native void _audiofilesource_startReading(long instance, ArrayList<String> filePathList, int loop);
    private native void _audiofilesource_stopReading(long instance);
    private native void _audiofilesource_pauseReading(long instance);
    private native void _audiofilesource_resumeReading(long instance);
    private native void _audiofilesource_setLoop(long instance, int loop);
    private native void _audiofilesource_destroy(long instance);
    private native void _audiofilesource_enable(long instance, boolean enable);
    // }}}

    private class AudioPlayEventHandler extends Handler {
        public AudioPlayEventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Progress is carried in arg1 and the file name in obj.
            switch (msg.what) {
                case WHAT_CURRENT_PLAY_ITEM:
                    mPlayEventListener.currentPlayItem(String.valueOf(msg.obj));
                    break;
                case WHAT_CURRENT_PLAY_PROGRESS:
                    mPlayEventListener.currentProgress(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Event codes used by the native side in playEventFromNative's what argument.
     */
    private static final int WHAT_CURRENT_PLAY_ITEM = 0x00010001;
    private static final int WHAT_CURRENT_PLAY_PROGRESS = 0x00010002;

    /**
     * Native handle, valid only between start and stop.
     */
    private long mInstance;
    private int mLoop = 1;
    private ArrayList<String> mFilePathList;
    private SimpleAudioMixer mAudioMixer;
    private OnAudioPlayEventListener mPlayEventListener;
    private AudioPlayEventHandler mHandler;
}
