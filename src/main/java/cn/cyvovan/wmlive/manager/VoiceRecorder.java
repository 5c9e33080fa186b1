package cn.cyvovan.wmlive.manager;

import android.media.MediaRecorder;

import cn.cyvovan.wmlive.util.Logger;

import java.io.File;
import java.util.UUID;

/**
 * Records one voice message at a time into a folder through the platform's MediaRecorder (AMR,
 * one .amr file per recording). The common part of AudiosManager and AudioInputManager.
 */
abstract class VoiceRecorder {

    private MediaRecorder mMediaRecorder;
    private String mDir;
    private String mCurrentFilePath;
    private boolean isPrepared;

    VoiceRecorder(String dir) {
        this.mDir = dir;
    }

    public void setVocDir(String dir) {
        this.mDir = dir;
    }

    /**
     * Starts a new recording into a new file; on success wellPrepared is called, on failure
     * onRecordError, and the file is removed.
     */
    public void prepareAudio() {
        try {
            isPrepared = false;
            // Any earlier recorder is released before a new one is made, so only one MediaRecorder
            // is held at a time.
            releaseRecorder();
            File dir = new File(mDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Each recording gets a random name, so a new recording does not overwrite an earlier
            // file in the folder.
            File file = new File(dir, UUID.randomUUID().toString() + ".amr");
            mCurrentFilePath = file.getAbsolutePath();
            mMediaRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then format, then encoder, then output file,
            // then prepare. Out of order, the platform throws IllegalStateException, which lands
            // in the catch below.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(mCurrentFilePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // Set only once start has succeeded; releaseRecorder calls stop only while this is
            // true.
            isPrepared = true;
            onPrepared();
        } catch (Exception e) {
            Logger.e("VoiceRecorder", "prepareAudio: " + e.getMessage());
            // After a failed start there is no recorder and no file, and getCurrentFilePath
            // returns null.
            releaseRecorder();
            deleteCurrentFile();
            mCurrentFilePath = null;
            onRecordError();
        }
    }

    /**
     * Ends the recording and keeps the file.
     */
    public void release() {
        releaseRecorder();
    }

    /**
     * Ends the recording and deletes its file.
     */
    public void cancel() {
        releaseRecorder();
        deleteCurrentFile();
        mCurrentFilePath = null;
    }

    /**
     * The file of the current (or last) recording; null before the first one or after cancel.
     */
    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }

    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            try {
                // Calling stop on a recorder that never started throws, hence the flag check.
                if (isPrepared) {
                    mMediaRecorder.stop();
                }
            } catch (RuntimeException e) {
                // stop right after start throws; the file is then empty
                Logger.e("VoiceRecorder", "stop: " + e.getMessage());
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        // Reset even when there was no recorder, so the next prepareAudio starts from a known
        // state.
        isPrepared = false;
    }

    private void deleteCurrentFile() {
        if (mCurrentFilePath != null) {
            File file = new File(mCurrentFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    abstract void onPrepared();

    void onRecordError() {
    }
}
