package cn.cyvovan.wmlive.manager;

import android.os.Handler;

/**
 * Records the lecturer's voice messages (VoiceInputFragment); one recorder for the process. A
 * recording that cannot start (no permission, no microphone) sends ERROR_RECORD to the handler
 * set with setHandle.
 */
public class AudioInputManager extends VoiceRecorder {

    /**
     * What the handler gets when recording cannot start.
     */
    public static final int ERROR_RECORD = -4;

    public interface AudioStageListener {
        void wellPrepared();
    }

    /**
     * Created by the first getInstance call and kept for the process; it is separate from the
     * AudiosManager instance.
     */
    private static AudioInputManager mInstance;
    private AudioStageListener mListener;
    private Handler mHandler;

    private AudioInputManager(String dir) {
        super(dir);
    }

    /**
     * The recorder, saving into dir (the folder of the first call is kept; setVocDir changes it).
     */
    public static synchronized AudioInputManager getInstance(String dir) {
        if (mInstance == null) {
            mInstance = new AudioInputManager(dir);
        }
        return mInstance;
    }

    public void setOnAudioStageListener(AudioStageListener listener) {
        this.mListener = listener;
    }

    /**
     * Only one handler is kept; the last one set receives ERROR_RECORD.
     */
    public void setHandle(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Runs on the thread that called prepareAudio, right after the recorder has started.
     */
    @Override
    void onPrepared() {
        if (mListener != null) {
            mListener.wellPrepared();
        }
    }

    /**
     * With no handler set, a failed start shows up only in the log.
     */
    @Override
    void onRecordError() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(ERROR_RECORD);
        }
    }
}
