/*
 * Drives a three-step voice recording screen: tapping the main button cycles from ready to
 * recording to recorded-and-awaiting-send and back. Each tap switches the views through
 * changeToState and then posts a message to mhandler, which calls the audio manager and the finish
 * listener. recordState is the shared step that the taps, the handlers, onDestroy, isCanBack and
 * isRock all read. While recording, a background timer thread counts seconds into mTime, posts
 * label updates, and ends the recording by itself at OVERTIME seconds. When the recorded file
 * can't be found, mp3handler resets the screen to the ready step.
 */
package cn.cyvovan.wmlive.newversion.view.imagetext;

import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.manager.AudioInputManager;

import com.vellevik.geetionlib.ui.fragment.BaseFragment;
import com.vellevik.utils.FileUtils;
import com.vellevik.utils.ToastManager;

import java.io.File;

/**
 * Hosts must call setFinishListener to get start, finish and send events; with no listener set,
 * the finish and send messages do nothing, not even the file check.
 */
public class VoiceInputFragment extends BaseFragment implements AudioInputManager.AudioStageListener {

    /**
     * The step of this instance, so a new instance starts at the start step; isCanBack and isRock
     * read it.
     */
    public int recordState = 1;
    /**
     * Values of recordState; changeToState acts only on these three, and any other value falls to
     * its empty default branch.
     */
    private static final int PrepareRecordState = 1 ;
    private static final int BeingRecordState = 2 ;
    private static final int SendRecordState = 3 ;
    Button btnInput ;
    TextView tvRemind, tvTag, tvRerecond;
    AudioInputManager manager;
    AudioFinishRecorderListener finishListener;
    /**
     * Keeps the timer loop running: it is set true on start and false on stop, overtime or
     * destroy, and clearing it ends the timer thread at its next loop check.
     */
    private boolean isRecording = false;
    /**
     * Directory the manager writes recordings into, built once from the external storage root when
     * the fragment is created.
     */
    private String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/vzan/voice";

    @Override
    public void initView() {
        btnInput = findView(R.id.record_input_btn);
        tvRemind = findView(R.id.record_input_tv_remind);
        tvTag = findView(R.id.record_input_tv_tag);
        tvRerecond = findView(R.id.record_input_rerecording);
        btnInput.setOnClickListener(listener);
        tvRerecond.setOnClickListener(recordListener);
    }

    public void setFinishListener(AudioFinishRecorderListener finishListener){
        this.finishListener = finishListener;
    }

    @Override
    public void initData() {
        // Wires this fragment into the shared manager instance; the handler passed here is
        // mp3handler, the one that shows the permission error and resets to the ready step.
        manager = AudioInputManager.getInstance(saveDir);
        manager.setOnAudioStageListener(this);
        manager.setHandle(mp3handler);
        manager.setVocDir(saveDir);
    }

    /**
     * Sets recordState and the matching button background, prompt, timer label and re-record link.
     * Entering the recording step also sets isRecording and resets mTime to 0, so the label reads
     * (0/60) before the timer starts. Entering the send step clears isRecording, which lets a
     * running timer thread stop.
     */
    private void changeToState(int state){
        switch (state){
            case PrepareRecordState:
                recordState = PrepareRecordState;
                btnInput.setText("");
                btnInput.setBackgroundResource(R.mipmap.record_live);
                tvRemind.setText(R.string.click_start_record);
                tvTag.setVisibility(View.GONE);
                tvRerecond.setVisibility(View.GONE);
                break;
            case BeingRecordState:
                isRecording = true;
                recordState = BeingRecordState;
                btnInput.setText("");
                btnInput.setBackgroundResource(R.mipmap.record_stop);
                tvRemind.setText(R.string.bebeing_record);
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setTextColor(getResources().getColor(R.color.text_emphasize));
                tvRerecond.setVisibility(View.GONE);
                mTime = 0;
                tvTag.setText("("+(int)mTime+"/"+OVERTIME+")");
                break;
            case SendRecordState:
                isRecording = false;
                recordState = SendRecordState;
                btnInput.setText(getString(R.string.send_record));
                btnInput.setBackgroundResource(R.mipmap.record_send);
                btnInput.setTextColor(getResources().getColor(R.color.gold_FAB114));
                tvRemind.setVisibility(View.VISIBLE);
                tvRemind.setText(getString(R.string.record_finish));
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setTextColor(getResources().getColor(R.color.gold_FAB114));
                tvRerecond.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Leaving is allowed only in the ready step. In the recording or send step it returns false,
     * and when isToastTs is true it shows a toast naming the step.
     */
    public boolean isCanBack(boolean isToastTs) {
        if(recordState == PrepareRecordState){
            return true;
        }else if(recordState == BeingRecordState){
            if(isToastTs)ToastManager.show(getString(R.string.bebeing_record));
        }else if(recordState == SendRecordState){
            if(isToastTs)ToastManager.show(getString(R.string.wait_send));
        }
        return false ;
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_voiceinput;
    }

    @Override
    public void wellPrepared() {

    }

    @Override
    public void onClick(int id) {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A recording still under way when the fragment goes ends with it, and so does its timer.
        if (recordState == BeingRecordState) {
            isRecording = false;
            manager.release();
        }
    }

    /**
     * Message codes for mhandler; OVERTIME is the recording limit in seconds, which the timer
     * thread compares against mTime.
     */
    private static final int MSG_AUDIO_START = 0x110;
    private static final int MSG_RECONRD_FINISH = 0x112;
    private static final int MSG_OVERTIME_SEND = 0x113 ;//超过限定时间
    private static final int MSG_CHANGE_TIME = 0x114;
    private static final int MSG_RECOND_SEND = 0x115 ;
    private static final int OVERTIME = 60 ;
    // 录音失败（文件不存在或无权限）
    private static final int ERROR_RECORD = -4 ;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. On ERROR_RECORD it cancels the manager's current recording and returns to the
     * ready step; other codes are ignored.
     */
    private Handler mp3handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == ERROR_RECORD) {
                Toast.makeText(getContext(), "录音权限被屏蔽或者录音设备损坏！\n请在设置中检查是否开启权限！", Toast.LENGTH_SHORT).show();
                manager.cancel();
                changeToState(PrepareRecordState);
            }
        }
    };

    /**
     * Re-record link, shown only in the send step; it drops back to the ready step without
     * sending, so the next main-button tap starts a fresh recording.
     */
    View.OnClickListener  recordListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            changeToState(PrepareRecordState);
        }
    };

    /**
     * Each tap updates the views first and only then posts the work, so the handler sees the new
     * recordState. The send tap resets to ready before MSG_RECOND_SEND is handled, and the handler
     * reads the file path from the manager at that point.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (recordState){
                case PrepareRecordState:
                    changeToState(BeingRecordState);
                    mhandler.sendEmptyMessage(MSG_AUDIO_START);
                    break;
                case BeingRecordState:
                    changeToState(SendRecordState);
                    mhandler.sendEmptyMessage(MSG_RECONRD_FINISH);
                    break;
                case SendRecordState:
                    changeToState(PrepareRecordState);
                    mhandler.sendEmptyMessage(MSG_RECOND_SEND);
                    break;
            }
        }
    };

    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_AUDIO_START:
                    if (finishListener != null)finishListener.onStart();
                    isRecording = true;
                    manager.prepareAudio();
                    // A new timer thread is started on each start tap; it stops when isRecording
                    // goes false, at OVERTIME, or once a later start tap has replaced it.
                    mTimerThread = new Thread(mGetVoiceLevelRunnable);
                    mTimerThread.start();
                    break;
                case MSG_RECONRD_FINISH:
                    if (finishListener != null) {
                        // Stop tap: the recording is released and reported only if its file
                        // exists, and a missing file goes to mp3handler. mTime holds the whole
                        // seconds counted so far, for example 12 after a stop about twelve and a
                        // half seconds in.
                        if (FileUtils.isFileExists( new File(manager.getCurrentFilePath()))) {

                            manager.release();
                            finishListener.onFinished(mTime, manager.getCurrentFilePath());
                        } else {
                            mp3handler.sendEmptyMessage(ERROR_RECORD);
                        }
                    }
                    break;
                // Sent by the timer thread when the limit is reached; it does the same as a stop
                // tap, including the UI switch, unless a stop tap or leaving has already ended the
                // recording.
                case MSG_OVERTIME_SEND:
                    if (recordState != BeingRecordState || !isAdded()) break;
                    isRecording = false;
                    changeToState(SendRecordState);
                    if (finishListener != null) {
                        if (FileUtils.isFileExists(  new File(manager.getCurrentFilePath()))) {
                            manager.release();
                            finishListener.onFinished(mTime, manager.getCurrentFilePath());
                        } else {
                            mp3handler.sendEmptyMessage(ERROR_RECORD);
                        }
                    }
                    break;
                case MSG_CHANGE_TIME:
                    tvTag.setText("("+(int)mTime+"/"+OVERTIME+")");
                    break;
                case MSG_RECOND_SEND:
                    if (finishListener != null) {
                        // Sends the existing recording without releasing the manager; by this time
                        // the screen already shows the ready step.
                        if (FileUtils.isFileExists( new File(manager.getCurrentFilePath()))) {
                            finishListener.onSend(mTime, manager.getCurrentFilePath());
                        } else {
                            mp3handler.sendEmptyMessage(ERROR_RECORD);

                        }
                    }
                    break;
            }
        }
    };

    /**
     * Seconds counted by the timer thread; reset to 0 on entering the recording step and capped at
     * OVERTIME.
     */
    private float mTime = 0;

    /**
     * The timer thread of the latest start; an older one ends at its next check.
     */
    private volatile Thread mTimerThread;

    /**
     * 录音计时线程，每秒累加一次，到达限定时间后结束录音
     */
    private Runnable mGetVoiceLevelRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                // The first second is waited out before the loop, so the first count lands about
                // one second after start.
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            // Each pass counts one second, posts the label update, then sleeps. The limit check
            // runs after the sleep, so with OVERTIME 60 the count reaches 60 at about sixty
            // seconds and MSG_OVERTIME_SEND follows about a second later. A stop tap ends the loop
            // at the while check after the current sleep.
            do {
                try {
                    if (mTimerThread != Thread.currentThread()) break;
                    mTime = mTime + 1;
                    mhandler.sendEmptyMessage(MSG_CHANGE_TIME);
                    Thread.sleep(1000);
                    if(mTime >= OVERTIME){
                        mTime = OVERTIME;
                        mhandler.sendEmptyMessage(MSG_OVERTIME_SEND);
                        isRecording = false;
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (isRecording);
        }
    };

    /**
     * Called from mhandler: onStart when recording begins, onFinished after a stop or overtime
     * with the seconds and file path, and onSend when the recorded file is sent.
     */
    public interface AudioFinishRecorderListener {
        void onStart();
        void onSend(float seconds, String filePath);
        void onFinished(float seconds, String filePath);
    }

    /**
     * True in the recording and send steps and false only in the ready step; unlike isCanBack it
     * never shows a toast.
     */
    public boolean isRock() {
        if(recordState == PrepareRecordState){
            return false;
        }
        return true;
    }
}
