/*
 * Captures 44.1 kHz stereo 16-bit PCM from an AudioRecord on a background thread and feeds it to a
 * SimpleAudioMixer as source type 1. start stops any earlier capture and launches
 * RecordMicRunnable; stop clears mContinueRecord and waits for the thread. The thread reports
 * recorder setup failures to mSdkEventHandler, registers with the mixer and pushes each read
 * buffer. When it leaves the loop, it releases the recorder and removes itself from the mixer. The
 * draw methods do nothing because this source carries no video.
 */
package com.vellevik.live.publisher;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import cn.cyvovan.wmlive.VzanPlayApplication;

import com.umeng.analytics.MobclickAgent;
import com.vellevik.geetionlib.event.PostEventType;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import org.greenrobot.eventbus.EventBus;

public class MicrophoneSource extends MediaSource {

    private SimpleAudioMixer mAudioMixer;
    private Thread mRecordThread;
    private boolean mContinueRecord;
    private Handler mSdkEventHandler;
    private boolean mEnableAudioStream = true;
    private int audioSourceType;

    public MicrophoneSource(SimpleAudioMixer audioMixer, Handler sdkEventHandler) {
        super(null);
        mAudioMixer = audioMixer;
        mSdkEventHandler = sdkEventHandler;
        audioSourceType = MediaRecorder.AudioSource.MIC;
    }

    @Override
    public int getAudioType() {
        // Matches the type 1 that the recording thread passes to addSource.
        return 1;
    }

    @Override
    public void enableAudioStream(boolean enabled) {
        mEnableAudioStream = enabled;
        mAudioMixer.enableSource(mAudioId, enabled);
    }
    @Override
    public boolean hasAudioStream() {
        return true;
    }
    @Override
    public void setVolume(float vol) {
        mAudioMixer.setVolume(mAudioId, vol);
    }


    @Override
    public void start() {
        // Any earlier thread is signalled and waited on, for up to one second, before the new one
        // starts.
        stop();

        mContinueRecord = true;
        mRecordThread = new Thread(new RecordMicRunnable());
        mRecordThread.start();
    }
    @Override
    public void stop() {

        mContinueRecord = false;
        if (mRecordThread != null) {
            try {
                // Waits at most one second; a thread still inside a read is left to finish on its
                // own once it sees the cleared flag, and the reference is dropped either way.
                mRecordThread.join(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mRecordThread = null;
        }
    }

    @Override
    public int drawFrame(int previousTexture, int frameBufIndex, int viewWidth, int viewHeight, int index,
                         FloatBuffer fullscreenVerticesBuffer, ShortBuffer cubeIndicesBuffer,
                         FloatBuffer cropTextureVerticesBuffer) {
        return 0;
    }

    @Override
    public void drawPreview(FloatBuffer fullscreenVerticesBuffer, ShortBuffer cubeIndicesBuffer,
                            FloatBuffer cropTextureVerticesBuffer) {
    }

    private class RecordMicRunnable implements Runnable {
        @Override
        public void run() {
            int minBufferSize = AudioRecord.getMinBufferSize(44100,
                    AudioFormat.CHANNEL_IN_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT);
            // The recorder buffer is eight times the platform minimum, giving room to hold data
            // while the loop is busy pushing to the mixer.
            int bufferSize = minBufferSize * 8;

            Log.d("MicrophoneSource", "now audioSourceType : "+MicrophoneSource.this.audioSourceType);

            AudioRecord audioRecord = new AudioRecord(MicrophoneSource.this.audioSourceType,
                    44100,
                    AudioFormat.CHANNEL_IN_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize);
            if (audioRecord == null) {
                // Failures go to the SDK handler as what 2, with arg1 naming the stage (1 no
                // recorder, 2 not initialized, 3 not recording) and arg2 the state read back.
                Message msg = mSdkEventHandler.obtainMessage(2, 1, 0, null);
                mSdkEventHandler.sendMessage(msg);

                return;
            }
            int state = audioRecord.getState();
            if (state == AudioRecord.STATE_UNINITIALIZED) {
                Message msg = mSdkEventHandler.obtainMessage(2, 2, state, null);
                mSdkEventHandler.sendMessage(msg);

                return;
            }
            audioRecord.startRecording();
            int recordingState = audioRecord.getRecordingState();
            if (recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                Message msg = mSdkEventHandler.obtainMessage(2, 3, recordingState, null);
                mSdkEventHandler.sendMessage(msg);
                audioRecord.release();

                return;
            }

            if (MicrophoneSource.this.mAudioMixer == null)
                return;

            // Registered only after recording has started, so failed setups never add a mixer
            // source.
            MicrophoneSource.this.mAudioMixer.addSource(1, mAudioId);

            // Each read fills at most 4096 bytes, about 23 ms of audio at 176400 bytes per second
            // (44100 frames times 4 bytes per stereo 16-bit frame).
            ByteBuffer audioBuffer = ByteBuffer.allocateDirect(4096).order(ByteOrder.nativeOrder());
            int counter = 0;
            while (MicrophoneSource.this.mContinueRecord) {
                long currentTime = SystemClock.elapsedRealtime();
                int nRead = audioRecord.read(audioBuffer, 4096);
                // A negative count is an AudioRecord error code; the loop sleeps 10 ms and retries
                // rather than stopping.
                if (nRead < 0) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                // reads returning too fast for too long mean the recorder is broken
                long costTime = SystemClock.elapsedRealtime() - currentTime;
                // Reads that return in under 5 ms are counted, and any slower read resets the
                // count. After 216 fast reads in a row, each far shorter than the roughly 23 ms of
                // audio it holds, the loop logs, reports to analytics, posts a mic reset event on
                // EventBus and ends.
                if (costTime < 5){
                    counter++;
                    if (counter > 215){
                        Log.e("MicphoneSource", String.format("audiorecord error, need to restart!!!reCount(%d)", counter));
                        MobclickAgent.reportError(VzanPlayApplication.getApplication(), String.format("audiorecord error, need to restart!!!reCount(%d)", counter));
                        PostEventType postEventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_RESET_MIC_AUDIO);
                        EventBus.getDefault().post(postEventType);
                        break;
                    }

                }else{
                    counter = 0;
                }


                MicrophoneSource.this.mAudioMixer.pushBuffer(mAudioId, audioBuffer);
                ((Buffer) audioBuffer).position(0);
            }
            // Reached both on stop and on the fast-read break, so the recorder is released and the
            // mixer source removed in either case.
            audioRecord.stop();
            audioRecord.release();

            MicrophoneSource.this.mAudioMixer.removeSource(mAudioId);
        }
    }

    public void setAudioSourceType(int audioSourceType) {
        // Read once when a recording thread starts, so a change takes effect at the next start().
        this.audioSourceType = audioSourceType;
    }

    @Override
    public int getAudioSourceType(){
        return audioSourceType;
    }
}
