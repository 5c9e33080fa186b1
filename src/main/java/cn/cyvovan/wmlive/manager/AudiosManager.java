package cn.cyvovan.wmlive.manager;

/**
 * Records the voice messages of the image-text input bar (one recorder for the process).
 */
public class AudiosManager extends VoiceRecorder {

    /**
     * 回调准备完毕
     */
    public interface AudioStateListener {
        void wellPrepared();
    }

    /**
     * Separate from AudioInputManager's instance, so each recorder keeps its own folder and
     * current file.
     */
    private static AudiosManager mInstance;
    private AudioStateListener mListener;

    private AudiosManager(String dir) {
        super(dir);
    }

    /**
     * The recorder, saving into dir (the folder of the first call is kept; setVocDir changes it).
     */
    public static synchronized AudiosManager getInstance(String dir) {
        if (mInstance == null) {
            mInstance = new AudiosManager(dir);
        }
        return mInstance;
    }

    public void setOnAudioStateListener(AudioStateListener listener) {
        this.mListener = listener;
    }

    /**
     * Runs on the thread that called prepareAudio, after recording has started. This class does
     * not override onRecordError, so a failed start is only logged.
     */
    @Override
    void onPrepared() {
        if (mListener != null) {
            mListener.wellPrepared();
        }
    }
}
