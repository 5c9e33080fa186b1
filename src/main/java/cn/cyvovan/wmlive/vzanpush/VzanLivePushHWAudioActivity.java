/*
 * Runs an audio-only live push screen on top of VzanLivePushHWActivity, driving an HWVzanLiveSdk
 * created in initView. initView builds the SDK and then checks permissions; once they pass,
 * setDefaultParams configures the stream format, registers the status and error listeners and
 * prepares the SDK on a new SurfaceView. The audio button starts or stops streaming, while SDK
 * callbacks, moved onto the UI thread, update the status texts, the elapsed-time timer and the
 * isRecording, isHandStart and pushReconetCount flags. Network change events and the back-press
 * dialog stop or restart streaming through the same flags.
 */
package cn.cyvovan.wmlive.vzanpush;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.entity.FileItem;
import cn.cyvovan.wmlive.entity.MultipleItem;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.vzanpush.dialog.HWVzanPushBgMusicDialog;
import cn.cyvovan.wmlive.vzanpush.entity.PushParamsSettingEntity;
import cn.cyvovan.wmlive.vzanpush.utils.PushParamsSettingUtils;

import com.vellevik.core.util.DeviceUtil;
import com.vellevik.core.util.StringUtil;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.live.publisher.HWVzanLiveSdk;
import com.vellevik.live.publisher.VzanLiveFormat;
import com.vellevik.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 直播语音界面（硬编模式）
 */
public class VzanLivePushHWAudioActivity extends VzanLivePushHWActivity {

    //语音直播页面
    @Bind(R.id.btnBack)
    ImageButton btnBack;

    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @Bind(R.id.btnRight)
    ImageButton btnRight;

    @Bind(R.id.ll_audioBg)
    LinearLayout llAudioBg;

    @Bind(R.id.tvAudioState)
    TextView tvAudioState;

    @Bind(R.id.button_audio)
    Button buttonAudio;

    @Bind(R.id.tvRecoderState)
    TextView tvRecoderState;

    @Bind(R.id.ivAddBgMuisc)
    ImageView ivAddBgMuisc;
    @Bind(R.id.tvPushBytes)
    TextView tvPushBytes;
    @Bind(R.id.tvPushDelay)
    TextView tvPushDelay;

    @Bind(R.id.frameVideoPreview)
    FrameLayout frameVideoPreview;

    //背景音乐
    HWVzanPushBgMusicDialog vzanPushBgMusicHWDialog;
    /**
     * Counts status-4 callbacks since the last connect or stop; the status listener restarts
     * streaming each time it reaches a multiple of 20 and then resets it.
     */
    private int pushReconetCount = 0;
    /**
     * Becomes true after a manual start or a successful connect and false only on a manual stop;
     * onEvent reads it to decide whether to restart streaming when the network returns.
     */
    private boolean isHandStart = false;

    /**
     * Request code matched in onActivityResult for the audio file picker result.
     */
    public static final int FLAG_CHOOSE_AUDIO2 = 0x02;  //从文件选取音频

    VzanLiveFormat mLiveFormat;
    /**
     * Delay kept from the last check that raised the slow-network warning; zero until the first
     * one.
     */
    private int last_delay_ms;

    /**
     * Buffer callbacks seen since the last status callback or warning; the delay comparison runs
     * on every 150th.
     */
    int pushDelayCount = 0;

    PushParamsSettingUtils mPushParamsSettingUtils;



    @Override
    public int getResourceId() {
        return R.layout.activity_vzan_push_audio_hw;
    }

    @Override
    public boolean hideToolBar() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();

        // Created before showCameraPreview below, because that call can go straight to
        // setDefaultParams, which registers listeners on this SDK and prepares it.
        hwLiveSDK = new HWVzanLiveSdk(this, HWVzanLiveSdk.StreamMode.SingleStreamMode);

        btnBack.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        tvTitle.setText("语音直播");
        tvPushDelay.setText("");
        frameVideoPreview = (FrameLayout) findView(R.id.frameVideoPreview);


        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        // If the permissions are already granted the SDK is prepared now; otherwise preparation
        // waits for onRequestPermissionsResult.
        showCameraPreview();


        //动态添加动效背景
        CommonUtility.setLayoutParamsHeight(this, llAudioBg, 0.57, 0);

        buttonAudio.setOnClickListener(this);
        ivAddBgMuisc.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        try {
            //拉取推流参数配置
            mPushParamsSettingUtils = PushParamsSettingUtils.getPushParamsSettingUtils(this);
            // Reads the stored push settings and writes the same entity back through the helper;
            // if this throws, the empty catch ignores it and the delayed task below is never
            // posted.
            PushParamsSettingEntity pushParamsSettingEntity = mPushParamsSettingUtils.getPushParamsSettingEntity();
            mPushParamsSettingUtils.updatePushParamsSettingEntity(pushParamsSettingEntity);

            // After 2000 ms, creates the background music dialog unless the music button already
            // did, attaches the SDK and topic, and initialises its music and microphone volume.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(vzanPushBgMusicHWDialog == null){
                        vzanPushBgMusicHWDialog = new HWVzanPushBgMusicDialog(VzanLivePushHWAudioActivity.this);
                    }
                    vzanPushBgMusicHWDialog.setLiveSDK(hwLiveSDK,topicEntity);
                    vzanPushBgMusicHWDialog.showOperateView(0);
                    vzanPushBgMusicHWDialog.initBgMusic();
                    vzanPushBgMusicHWDialog.initMicVolume();
                }
            }, 2000);
        } catch (Exception e){
        }
    }

    /**
     * Configures the stream and the SDK; reached only after permissions pass, from
     * showCameraPreview or onRequestPermissionsResult. Listener callbacks switch to the UI thread
     * before touching views, and most first check tvPushDelay, which onDestroy nulls, so late
     * callbacks do nothing.
     */
    private void setDefaultParams(){

        mLiveFormat = new VzanLiveFormat();
        mLiveFormat.setInteger("frame-rate", 24);
        mLiveFormat.setInteger("video-orientation", 2);
        mLiveFormat.setInteger("output-resolution", vzanLivePushConfig.getVideoResolution());
        mLiveFormat.setInteger("camera-facing", 2);

        hwLiveSDK.setLiveStatusListener(new HWVzanLiveSdk.OnHWLiveStatusListener() {
            @Override
            public void onConnectionStatus(final int mStatus, final int error, final String mDescription) {
                Log.d("callback", String.format(
                        "status = %d , error = %d , description = %s",
                        mStatus,
                        error,
                        mDescription));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(tvPushDelay == null){
                            return;
                        }
                        tvPushDelay.setText("");
                        pushDelayCount = 0;
                        // Every status clears the delay text and pushDelayCount first. Status 1
                        // sets isRecording and isHandStart, status 4 counts towards a retry,
                        // status 2 with that description is left alone, and any other status stops
                        // recording with the description appended.
                        if( mStatus == 0 ){
                            notifyLiveState("直播服务","正在初始化推流服务～",mTextColorBlue);
                            tvRecoderState.setText("正在初始化推流服务～");
                        }else if( mStatus == 1 ){
                            if( timeCountTimer != null ){
                                timeCountTimer.cancel();
                            }
                            // A cancelled Timer cannot be scheduled again, so a fresh one is made
                            // on each connect, after cancelling the old one so two never tick
                            // together.
                            timeCountTimer = new Timer();
                            timeCountTimer.schedule(getTimeCountTimerTask(),0,1000);
                            notifyLiveState("直播服务","连接成功，开始推流直播",mTextColorGreen);
                            buttonAudio.setBackgroundResource(R.drawable.btn_live_audio_stop);
                            tvRecoderState.setText("直播中");
                            tvAudioState.setText(Html.fromHtml("<font color='#00A8FF'>● RCE</font>"));
                            ivPushState.setBackgroundResource(R.drawable.ic_vzanpush_state_green_point);
                            isRecording = true;
                            pushReconetCount = 0;
                            isHandStart = true;
                        }else if( mStatus == 2 && "推流结束".equals(mDescription) ){
                            //处理手动停止之后的情况
                        }else if( mStatus == 4 ){
                            // Example: the 1st status-4 callback shows the request notice; the
                            // 20th stops and restarts streaming and sets the count to 0, so the
                            // next callback counts as 1 and shows the notice again.
                            pushReconetCount++;
                            if( pushReconetCount == 1 ){
                                notifyLiveState("直播服务","推流服务请求中",mTextColorBlue);
                            }
                            if( pushReconetCount % 20 == 0 ){
                                hwLiveSDK.stopStreaming();
                                pushReconetCount = 0;
                                hwLiveSDK.startStreaming(pushUrl,100,5000);
                            }
                        }else{
                            stopRecord("连接断开，已暂停推流～"+mDescription,mTextColorRed);
                        }
                    }
                });
            }

            @Override
            public void onDropPackets(int audioPackets, int videoPackets) {
                Log.d("callback", String.format(
                        "drop %d audio packets, %d video packets",
                        audioPackets,
                        videoPackets));
            }

            @Override
            public void onWriteBytes(int bytes) {
                // Example: 16384 bytes gives 16384*8/1024 = 128 kbps; integer division drops the
                // fraction, so 100 bytes shows 0 kbps.
                final String strBytes = String.format("%d kbps", bytes * 8 / 1024);
                Log.d("callback", strBytes);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(tvPushBytes == null){
                            return;
                        }
                        tvPushBytes.setText(""+strBytes);
                    }
                });
            }

            @Override
            public void onBufferStatus(final int size, final int pendingPackets, final int delay_ms) {
                Log.d("callback", String.format(
                        "buffer status pending %d packets, delay %dms , pushDelayCount = %d",
                        pendingPackets,
                        delay_ms,
                        pushDelayCount));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(tvPushDelay == null){
                            return;
                        }
                        // Below 200 ms the warning is cleared on every callback, yet the
                        // 150-callback check below still runs.
                        if( delay_ms < 200 ){
                            tvPushDelay.setText("");
                        }
                        pushDelayCount++;
                        if( pushDelayCount % 150 == 0 ){

                            // Example: with last_delay_ms 0 and a delay of 2000 on the 150th
                            // callback, the difference 2000 exceeds 1500, so the warning shows,
                            // 2000 is stored and the count restarts; a later check at 2100 differs
                            // by 100 and clears it. Because the difference is absolute, a fall of
                            // over 1500 ms also warns.
                            if( Math.abs(last_delay_ms - delay_ms) > 1500 ){
                                tvPushDelay.setText("网络不给力,推流有延迟");
                                tvAudioState.setText(Html.fromHtml("<font color='#666666'>● RCE</font>"));
                                last_delay_ms = delay_ms;
                                pushDelayCount = 0;
                            }else{
                                tvPushDelay.setText("");
                                tvAudioState.setText(Html.fromHtml("<font color='#00A8FF'>● RCE</font>"));
                            }
                        }
                    }
                });
            }
        });
        // Any SDK error string stops recording and is shown in red.
        hwLiveSDK.setLiveErrorListener(new HWVzanLiveSdk.OnHWLiveErrorListener() {
            @Override
            public void onError(final String error) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(tvPushDelay == null){
                            return;
                        }
                        stopRecord(error,mTextColorRed);
                    }
                });
                Log.d("callback", error);
            }

            @Override
            public void onDeviceError(int error) {

            }
        });

        // The SurfaceView fills frameVideoPreview, and its holder goes to prepare along with the
        // screen's pixel width and height.
        SurfaceView mSurface = new SurfaceView(this);
        frameVideoPreview.addView(mSurface,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int maxWidth = outMetrics.widthPixels;
        int maxHeight = outMetrics.heightPixels;

        hwLiveSDK.prepare(mLiveFormat,mSurface.getHolder(),maxWidth,maxHeight);
    }
    /**
     * On the brand matched below, permission is probed by really opening the microphone and camera
     * 0 and releasing them at once; if any step throws, a toast asks for the permissions and the
     * SDK stays unprepared. Other devices check CAMERA, RECORD_AUDIO and READ_EXTERNAL_STORAGE and
     * request all three when any is missing.
     */
    private void showCameraPreview() {

        String brandName = Build.BRAND;//手机品牌
        if( brandName != null && brandName.equals("Xiaomi") ){
            try{
                //小米的判断权限有点问题，改用另一种方式
                AudioRecord ar = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        44100, 16,
                        2, 32768);
                Log.d("permission", String.format("initialize state = %d", ar.getState()));
                ar.startRecording();
                Log.d("permission", String.format("recording state = %d", ar.getRecordingState()));
                ar.stop();
                ar.release();

                Camera camera = Camera.open(0);
                Log.d("permission", String.format("open camera %s", camera == null ? "false" : "true"));
                if( camera != null ){
                    camera.release();
                }
                setDefaultParams();
            }catch (Exception e){
                ToastUtils.show(VzanLivePushHWAudioActivity.this, "请到设置页面开启相关权限！");
            }
        }else{
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                //打开直播页面没有权限,动态申请
                requestCameraPermission();
            } else {
                setDefaultParams();
            }
        }
    }

    //动态获取权限
    private void requestCameraPermission() {
        // Requests the three permissions under code 257, the code onRequestPermissionsResult
        // matches.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, 257);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, 257);
        }
    }

    /**
     * Prepares the SDK only when code 257 returns exactly three results, all granted; any denial
     * leaves the screen unprepared and shows no message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 257 && grantResults.length == 3) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                //用户同意权限,执行我们的操作
                setDefaultParams();
            }
        }
    }

    /**
     * With no network every click, Back included, is dropped with a toast. The audio button
     * toggles: while isRecording it stops through stopRecord and clears isHandStart; otherwise it
     * starts streaming to pushUrl, and isRecording turns true only later, in the status 1
     * callback.
     */
    @Override
    public void onClick(int viewId) {
        if (!DeviceUtil.isNetworkConnected(this)) {
            ToastUtils.show(this, "请检查网络是否连接！");
            return;
        }
        switch (viewId){
            case R.id.btnBack://返回按钮
                this.onBackPressed();
                break;
            case R.id.ivAddBgMuisc://添加背景音乐
                if(vzanPushBgMusicHWDialog == null){
                    vzanPushBgMusicHWDialog = new HWVzanPushBgMusicDialog(this);
                }
                vzanPushBgMusicHWDialog.setLiveSDK(hwLiveSDK,topicEntity);
                vzanPushBgMusicHWDialog.show();
                break;
            case R.id.btnRight://分享
                shareDialog();
                break;
            case R.id.button_audio:
                if (isRecording) {
                    stopRecord("连接断开，已暂停推流～",mTextColorBlue);
                    isHandStart = false;
                } else {
                    ToastUtils.show(this, "开始直播");

                    hwLiveSDK.startStreaming(pushUrl,100,5000);

                    //开播接口调用
                    if( topicEntity.getId() > 0 ){
                        startLiveTheme(topicEntity.getUserId(),topicEntity.getId());
                    }
                    isHandStart = true;
                }
                break;
        }
    }

    /**
     * Shared by the audio button, the error listener and unhandled statuses: stops streaming,
     * cancels the timer and resets the views to the stopped look with the given message. It hides
     * the state dot and clears isRecording and the retry count but leaves isHandStart alone, so
     * after a callback-driven stop a network recovery in onEvent still restarts streaming.
     */
    protected void stopRecord(String state,int textColor){
        notifyLiveState("直播服务",state,textColor);
        hwLiveSDK.stopStreaming();
        if( timeCountTimer != null ){
            timeCountTimer.cancel();
        }
        tvPushBytes.setText("");
        ivPushState.setBackgroundResource(R.drawable.ic_vzanpush_state_red_point);
        ivPushState.setVisibility(View.GONE);
        buttonAudio.setBackgroundResource(R.drawable.btn_live_audio_start);
        tvAudioState.setText(Html.fromHtml("<font color='#666666'>● RCE</font>"));
        tvRecoderState.setText(state);
        tvPushDelay.setText("");
        isRecording = false;
        pushReconetCount = 0;
    }

    /**
     * For the audio picker, only selected files whose name ends in .mp3 go to the music dialog,
     * with the first selected item's name; an empty or missing selection shows a toast, and
     * nothing is added while the dialog does not exist yet.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FLAG_CHOOSE_AUDIO2:
                    List<MultipleItem> selectItemList = (List<MultipleItem>) data.getExtras()
                            .getSerializable("data");
                    if (selectItemList == null || selectItemList.size() == 0) {
                        ToastManager.show("请选择内容");
                        return;
                    }
                    ArrayList<String> filePathArrayList = new ArrayList<>();
                    for (MultipleItem each : selectItemList) {
                        if (each.getData().getmFileName().endsWith(".mp3")) {
                            filePathArrayList.add(each.getData().getmFilePath());
                        }
                    }
                    if(vzanPushBgMusicHWDialog != null){
                        FileItem fileItem = selectItemList.get(0).getData();
                        vzanPushBgMusicHWDialog.addBgMusic(filePathArrayList,fileItem.getmFileName());
                    }
                    break;

            }
        } else if (requestCode == 0x90) {       //选取视频返回结果
            hwLiveSDK.selectVideoSource(4);
        }
    }

    /**
     * Acts on network changes only once a push URL exists. On recovery it reconnects the message
     * socket if present and restarts streaming when isHandStart is true. On loss it disconnects a
     * connected socket and, if recording, stops the SDK and resets state like stopRecord, except
     * that the red dot stays visible and isHandStart is kept, so the next recovery restarts
     * streaming.
     */
    @Override
    public void onEvent(PostEventType type) {
        super.onEvent(type);
        switch (type.getMsgType()){
            case POST_MSG_TPE_NetworkChange://网络发生变化，在需要推流时需主动断开重新连接。
                if( StringUtil.isEmpty(pushUrl) ){//未进行直播连接，不进行其他操作
                    return;
                }
                if (type.isIsConnect()) {//网络恢复
                    if(webSocketHelper != null){
                        notifyLiveState("网络消息", "网络恢复,正在初始化消息服务~", mTextColorGreen);
                        tvPushBytes.setText("0kbps");
                        webSocketHelper.reConnect();
                    }
                    if( isHandStart ){
                        hwLiveSDK.startStreaming(pushUrl,100,5000);
                        notifyLiveState("网络消息","网络恢复,正在初始化推流服务～",mTextColorGreen);
                    }
                } else {//断开网络
                    if( webSocketHelper != null && webSocketHelper.isConnect() ){
                        notifyLiveState("网络消息:","网络断开，消息服务连接断开～",mTextColorRed);
                        webSocketHelper.disConnect();
                    }
                    if( isRecording ){
                        hwLiveSDK.stopStreaming();
                        notifyLiveState("网络消息","网络断开,直播推流暂停～",mTextColorRed);
                        tvPushBytes.setText("0kbps");
                        ivPushState.setBackgroundResource(R.drawable.ic_vzanpush_state_red_point);
                        ivPushState.setVisibility(View.VISIBLE);
                        tvPushDelay.setText("");
                        isRecording = false;
                        pushReconetCount = 0;
                        if (timeCountTimer != null) {
                            timeCountTimer.cancel();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    //打开软键盘
    public void showSoftKeyboard(EditText et) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(et, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Replaces the default back action with a confirm dialog whose text depends on isRecording;
     * confirming stops streaming, finishes and slides out to the right. The base onBackPressed is
     * never called, so Back alone does not close the screen.
     */
    @Override
    public void onBackPressed() {
        VzanConfirmDialog confirmDialog = VzanConfirmDialog.getConfirmDialog(this,
                getString(isRecording ? R.string.live_push_exit_when_pushing : R.string.live_push_exit_when_stop),
                getString(R.string.yes),
                getString(R.string.no),
                new VzanConfirmDialog.VzanDialogClickListener() {
                    @Override
                    public void onClick() {
                        hwLiveSDK.stopStreaming();
                        finish();
                        overridePendingTransition(0, R.anim.slide_out_right);
                    }
                }, null);
        confirmDialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * onResume and onPause forward to the SDK built in initView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hwLiveSDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hwLiveSDK.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected boolean applyTranslucentStatus() {
        return true;
    }

    /**
     * Nulling tvPushDelay makes the status, buffer and error runnables return early once the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        tvPushDelay = null;
    }
}
