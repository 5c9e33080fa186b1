/*
 * A chat input bar that switches between a text field and a tap-to-record voice button, and
 * reports each action through callbackInterface. Clicks from all six controls go to one shared
 * listener, which toggles the input mode, sends text, starts or finishes a recording, or forwards
 * the more, message and menu taps. Recording involves three steps: AudiosManager's wellPrepared
 * callback posts to mHandler, mHandler starts a background timer that adds 0.5 to mTime every 500
 * ms, and mHandler handles each tick to report progress or to roll the recording over at 60
 * seconds. isRecording and mTime are the shared state, and reset() clears them together.
 */
package cn.cyvovan.wmlive.newversion.activity.view;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.manager.AudiosManager;
import cn.cyvovan.wmlive.util.CommonUtility;

public class ImageTextInputLayout extends LinearLayout {


    EditText etInput;
    ImageView ivInput,ivOther,ivMessage,ivMenu;
    Button btnSend;
    TextView tvVoice;
    Context mContext;

    private AudiosManager mAudioManager;
    /**
     * Elapsed seconds of the current recording, in steps of 0.5. The timer thread writes it, and
     * the handler and click listener read it and zero it.
     */
    private float mTime;
    /**
     * Set by the first prepared message and cleared only by reset(). It keeps the timer loop
     * running and stops a second timer thread from being started.
     */
    private boolean isRecording = false;
    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_VOICE_CHANGED = 0x111;
    /**
     * May be null; every use of it is guarded by a null check.
     */
    callbackInterface anInterface;

    // 录音计时线程，每0.5秒累加一次时间
    private Runnable mGetVoiceLevelRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // The loop ends at the first check after reset() clears isRecording.
            while (isRecording)
            {
                try
                {
                    Thread.sleep(500);
                    // Each tick adds exactly 0.5, so after 120 ticks mTime reaches 60.0 and the
                    // handler rolls the recording over.
                    mTime+=0.5f;
                    mHandler.sendEmptyMessage(MSG_VOICE_CHANGED);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * Built with the no-argument Handler constructor, so messages run on the thread that
     * constructs this view, and the UI and callbacks are touched there.
     */
    private Handler mHandler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case MSG_AUDIO_PREPARED:
                    // After a 60 s rollover, prepareAudio() fires wellPrepared again while
                    // isRecording is still true. The existing timer thread keeps running and no
                    // second one is started.
                    if(!isRecording){
                        isRecording = true;

                        new Thread(mGetVoiceLevelRunnable).start();
                    }
                    break;
                case MSG_VOICE_CHANGED:
                    // 时间达到60s，就发送当前录音并重新开始
                    if(mTime>=60.0f){
                        // The clip is released before its path and length go to onVoice. Then
                        // mTime is zeroed and a new recording is prepared, so a long session
                        // arrives as consecutive 60 s clips while the button keeps its recording
                        // label.
                        mAudioManager.release();
                        if (anInterface!=null){
                            anInterface.onVoice(mTime,mAudioManager.getCurrentFilePath());
                            // isRecording is true and isFinish is true here, while a manual send
                            // reports isRecording false.
                            anInterface.onVoiceSend(true,true);
                        }
                        mTime=0;
                        mAudioManager.prepareAudio();
                        // The rollover tick returns here, so it sends no progress report.
                        break;
                    }
                    if (anInterface!=null){
                        // Progress is reported on every 0.5 s tick, for example 3.0 after six
                        // ticks.
                        anInterface.onVoiceMessage(mTime);
                    }
                    break;
            }

            super.handleMessage(msg);
        }

        ;
    };

    public ImageTextInputLayout(Context context) {
        super(context);
        init(context);
        mContext = context;
    }

    public ImageTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors set mContext only after init(); the voice button's permission check
        // and Toast use mContext.
        init(context);
        mContext = context;
    }


    public interface callbackInterface{
        void onVoiceMessage(float mTime);
        void onShowMessage();
        void onVoice(float mTime,String path);
        void onCallText(String text);
        void onShowMore();
        void onShowMenu();
        void onVoiceSend(boolean isRecording,boolean isFinish);
    }


    public void setCallBack(callbackInterface anInterface){
        this.anInterface=anInterface;
    }

    private void init(Context context) {
        // The layout is inflated without a parent and added afterwards, so its root layout
        // parameters from the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_imagetext_input, null);
        addView(view);
        ivInput = (ImageView) view.findViewById(R.id.ivInput);
        etInput = (EditText) view.findViewById(R.id.etInput);
        ivOther = (ImageView) view.findViewById(R.id.ivOther);
        ivMessage= (ImageView) view.findViewById(R.id.ivMessage);
        ivMenu = (ImageView) view.findViewById(R.id.ivMenu);
        btnSend = (Button) view.findViewById(R.id.btnSend);
        tvVoice = (TextView) view.findViewById(R.id.tvButtonVoice);
        tvVoice.setOnClickListener(listener);
        btnSend.setOnClickListener(listener);
        ivInput.setOnClickListener(listener);
        ivOther.setOnClickListener(listener);
        ivMessage.setOnClickListener(listener);
        ivMenu.setOnClickListener(listener);
        // The watcher swaps ivOther for btnSend as soon as the field holds any text, and swaps
        // them back when it is emptied.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())){
                    ivOther.setVisibility(VISIBLE);
                    btnSend.setVisibility(GONE);
                }else{
                    ivOther.setVisibility(GONE);
                    btnSend.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Recordings go under a vzan/voice folder on external storage.
        mAudioManager = AudiosManager.getInstance(Environment.getExternalStorageDirectory()
                + "/vzan/voice");


        mAudioManager.setOnAudioStateListener(new AudiosManager.AudioStateListener()
        {
            // 准备好了
            @Override
            public void wellPrepared()
            {
                mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
            }
        });
    }

    View.OnClickListener listener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ivInput:
                    // isShown() is also false whenever an ancestor of etInput is not visible, and
                    // in that case the tap takes the text-mode branch.
                    if (etInput.isShown()){
                        ivInput.setBackgroundResource(R.mipmap.new_keybroad);
                        etInput.setVisibility(INVISIBLE);
                        tvVoice.setVisibility(VISIBLE);
                    }else{
                        ivInput.setBackgroundResource(R.mipmap.new_mircrophone);
                        etInput.setVisibility(VISIBLE);
                        tvVoice.setVisibility(INVISIBLE);
                    }
                    break;
                case R.id.tvButtonVoice:
                    // The button's own label holds the recording state: the idle label starts a
                    // recording and the send label finishes it. Any other text does nothing.
                    if (CommonUtility.hasPermission(mContext)){
                        if (tvVoice.getText().equals("点击开始录音")){
                            tvVoice.setText("点击发送");
                            tvVoice.setBackgroundResource(R.drawable.btn_recorder_recording);
                            // prepareAudio() leads to wellPrepared, whose message starts the
                            // timer. onVoiceSend(true,false) marks a recording as begun but not
                            // finished.
                            mAudioManager.prepareAudio();
                            if (anInterface!=null){
                                anInterface.onVoiceSend(true,false);
                            }
                        }else if (tvVoice.getText().equals("点击发送")){
                            tvVoice.setText("点击开始录音");
                            tvVoice.setBackgroundResource(R.drawable.btn_recorder_normal);
                            // The audio is released before the path and mTime are read, and
                            // reset() runs last. onVoice therefore still gets the elapsed time,
                            // for example 12.5 after 25 ticks.
                            mAudioManager.release();
                           if (anInterface!=null){
                               anInterface.onVoice(mTime,mAudioManager.getCurrentFilePath());
                               anInterface.onVoiceSend(false,true);
                           }
                            reset();
                        }
                    }else{
                        Toast.makeText(mContext,"无权限",Toast.LENGTH_SHORT).show();
                        // Without permission the tap only shows a toast and requests it, so the
                        // user must tap again after granting it.
                        CommonUtility.requestCameraPermission(mContext);
                    }
                    break;
                case R.id.btnSend:
                    String content = etInput.getText().toString();
                    // Empty text is ignored. The field is cleared only when a callback took the
                    // text, so with no callback the text stays.
                    if (!TextUtils.isEmpty(content)){
                        if (anInterface!=null){
                            anInterface.onCallText(content);
                            etInput.setText("");
                        }
                    }
                    break;
                case R.id.ivOther:
                    if (anInterface!=null){
                        anInterface.onShowMore();
                    }
                    break;
                case R.id.ivMessage:
                    if (anInterface!=null){
                        anInterface.onShowMessage();
                    }
                    break;
                case R.id.ivMenu:
                    if (anInterface!=null){
                        anInterface.onShowMenu();
                    }
                    break;
            }
        }
    };

    /**
     * 恢复标志位 调整状态
     */
    private void reset()
    {
        // Clearing isRecording ends the timer loop and lets the next prepared message start a
        // fresh timer.
        isRecording = false;
        mTime = 0;
    }

    /**
     * Abandons the recording with cancel() rather than release(). No onVoice or onVoiceSend
     * callback fires, and the button returns to its idle label.
     */
    public void setCancelSend(){

        tvVoice.setText("点击开始录音");
        tvVoice.setBackgroundResource(R.drawable.btn_recorder_normal);
        mAudioManager.cancel();
        reset();
    }
    public void isShutup(boolean shutup){
        // The argument goes straight to setEnabled, so true enables the controls and false
        // disables them. btnSend and tvVoice keep their current state.
        ivInput.setEnabled(shutup);
        etInput.setEnabled(shutup);
        ivOther.setEnabled(shutup);
        ivMessage.setEnabled(shutup);
        ivMenu.setEnabled(shutup);
    }
}
