/*
 * Runs a full-screen camera live-push screen. It creates the streaming SDK, checks camera,
 * microphone and storage access, then configures the encoder format and a preview surface and
 * registers SDK callbacks that drive the on-screen status. Bottom-menu taps start or pause
 * streaming, switch camera, toggle torch and beauty, and open chat input or background music.
 * Connection, bitrate and buffer callbacks are posted to the UI thread with runOnUiThread. The
 * flags isRecording, isHandStart and pushReconetCount link the push button, network-change events
 * and the automatic restart logic, while keyboard callbacks move the chat input above the
 * keyboard.
 */
package cn.cyvovan.wmlive.vzanpush;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.entity.FileItem;
import cn.cyvovan.wmlive.entity.MultipleItem;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.socket.SendMessageEntity;
import cn.cyvovan.wmlive.http.websocket.WebSocketHelper2;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.ViewVzanUtils;
import cn.cyvovan.wmlive.vzanpush.dialog.HWVzanPushBgMusicDialog;
import cn.cyvovan.wmlive.vzanpush.dialog.VzanPushFinishMenuDialog;
import cn.cyvovan.wmlive.vzanpush.entity.PushParamsSettingEntity;
import cn.cyvovan.wmlive.vzanpush.layout.FoucsAnimationLayout;
import cn.cyvovan.wmlive.vzanpush.layout.VZanLivePushBottonMenuLayout;
import cn.cyvovan.wmlive.vzanpush.utils.PushParamsSettingUtils;
import cn.cyvovan.wmlive.weight.chat.AlicCliveChatFullLayout;

import com.vellevik.core.util.DeviceUtil;
import com.vellevik.core.util.StringUtil;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.fragment.emoji.SoftKeyboardStateHelper;
import com.vellevik.live.publisher.HWVzanLiveSdk;
import com.vellevik.live.publisher.VzanLiveFormat;
import com.vellevik.utils.TDevice;
import com.vellevik.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.kymjs.kjframe.widget.ViewHelper;

public class VzanLivePushHWVideoActivity extends VzanLivePushHWActivity implements CompoundButton.OnCheckedChangeListener, SoftKeyboardStateHelper.SoftKeyboardStateListener {
    /**
     * Resource entry name that isNavigationBarExist looks for among the decor view's children to
     * decide whether a navigation bar is shown.
     */
    private static final String NAVIGATION = "navigationBarBackground";
    /**
     * These fields are filled by the generated binder when ButterKnife.bind runs in onCreate, and
     * set back to null by its unbind.
     */
    @Bind(R.id.push_video_rl)
    RelativeLayout push_video_rl;
    @Bind(R.id.rl_content)
    FoucsAnimationLayout rlMContent;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.llBatteryAndPushState)
    LinearLayout llBatteryAndPushState;
    @Bind(R.id.tvBattery)
    TextView tvBattery;
    @Bind(R.id.llPushState)
    LinearLayout llPushState;
    @Bind(R.id.tvPushState)
    TextView tvPushState;
    @Bind(R.id.tvPushBytes)
    TextView tvPushBytes;
    @Bind(R.id.tvPushDelay)
    TextView tvPushDelay;
    @Bind(R.id.llVideoPreviewBoard)
    LinearLayout llVideoPreviewBoard;
    @Bind(R.id.frameVideoPreview)
    FrameLayout frameVideoPreview;

    @Bind(R.id.llVpolyPushBytes)
    LinearLayout llVpolyPushBytes;
    @Bind(R.id.llBottonBtns)
    VZanLivePushBottonMenuLayout llBottonBtns;

    /**
     * Delay from the last buffer check that raised the network-lag warning. It starts at 0, so the
     * first check warns only when the delay exceeds 1500 ms.
     */
    private int last_delay_ms;
    PushParamsSettingUtils mPushParamsSettingUtils;
    AlicCliveChatFullLayout rlAliveInput;
    HWVzanPushBgMusicDialog vzanPushBgMusicHWDialog;

    /**
     * Counts consecutive status-4 callbacks. It is reset on a successful connection, in
     * stopRecord, on network loss and after each forced restart.
     */
    private int pushReconetCount = 0;
    private int vpolyReconetCount = 0;

    @Override
    protected boolean applyTranslucentStatus() {
        return true;
    }

    /**
     * Created with the activity and registered in initData; onDestroy unregisters this same
     * instance.
     */
    BatteryBroadCast receiver = new BatteryBroadCast();

    /**
     * Number of buffer-status callbacks since the last reset; every 150th one triggers a delay
     * comparison. Each connection-status callback resets it to 0.
     */
    int pushDelayCount = 0;

    VzanLiveFormat mLiveFormat;

    /**
     * Writes the level extra from the battery-changed broadcast straight into the battery label,
     * followed by a percent sign; a missing extra shows 0.
     */
    public class BatteryBroadCast extends BroadcastReceiver {    //广播接收者
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 0);
            tvBattery.setText("电量：" + level + "%");
        }
    }

    /**
     * Default preview size. setDefaultParams replaces it with the values from
     * CommonUtility.get16and9Height before the frame is sized.
     */
    int mPreviewWidth = 1920;
    int mPreviewHeigh = 1080;

    @Override
    public int getResourceId() {
        return R.layout.activity_vzan_push_video_hw;
    }

    @Override
    public boolean hideToolBar() {
        return true;
    }

    /**
     * Creates the SDK before anything else, because showCameraPreview may call setDefaultParams at
     * once, and that method registers listeners on the SDK and prepares it with the preview
     * surface. Orientation, menus and the timer margin depend on whether the topic template name
     * is a suffix of "Vertical".
     */
    @Override
    public void initView() {
        super.initView();
        hwLiveSDK = new HWVzanLiveSdk(this, HWVzanLiveSdk.StreamMode.SingleStreamMode);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(attributes);

        // endsWith is called on the literal, so the test is true when the template name is
        // "Vertical" or a trailing part of it, such as "tical". Every other template forces
        // landscape.
        if (!"Vertical".endsWith(topicEntity.getTplName())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Vertical templates hide the extra menus and move the timer label 100 px down from the
        // top.
        if ("Vertical".endsWith(topicEntity.getTplName())) {
            llBottonBtns.hideMenus();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTimeCount.getLayoutParams();
            layoutParams.setMargins(0, 100, 0, 0);
            tvTimeCount.setLayoutParams(layoutParams);
        }

        tvPushDelay.setText("");

        frameVideoPreview = (FrameLayout) findView(R.id.frameVideoPreview);

        btnBack.setOnClickListener(this);
        llBottonBtns.setVisibility(View.VISIBLE);
        llBottonBtns.getBtnSwitchCamera().setOnClickListener(this);
        llBottonBtns.getTgBtnFlashLight().setOnCheckedChangeListener(this);
        llBottonBtns.getTgBtnSwitchBeauty().setOnCheckedChangeListener(this);
        llBottonBtns.getBtnChat().setOnClickListener(this);

        // Without a push URL the screen only previews, so the start button and its label are
        // hidden; onClick also refuses to start in this case.
        if (StringUtil.isEmpty(pushUrl)) {
            llBottonBtns.getBtnStartPush().setVisibility(View.GONE);
            llBottonBtns.getTvStartPush().setVisibility(View.GONE);
        }

        llBottonBtns.getBtnStartPush().setOnClickListener(this);
        llBottonBtns.getLLAddMusic().setOnClickListener(this);
        llBottonBtns.getBtnShare().setOnClickListener(this);
        llBottonBtns.setVer("Vertical".endsWith(topicEntity.getTplName()));
        llBottonBtns.setTopic(topicEntity);
        // Topics with an id below 1 have no topic behind them, so share and chat are hidden.
        if (topicEntity.getId() < 1) {
            llBottonBtns.getBtnShare().setVisibility(View.GONE);
            llBottonBtns.getBtnChat().setVisibility(View.GONE);
        }
        // Alpha 100 out of 255 makes the status panel background partly transparent.
        llBatteryAndPushState.getBackground().setAlpha(100);


        rlAliveInput = (AlicCliveChatFullLayout) findViewById(R.id.wz_alivencodervideo_accfl);
        this.rlAliveInput.setCallBack(inputCallback);
        // Listens on the decor view for the keyboard opening and closing, which drives
        // onSoftKeyboardOpened and onSoftKeyboardClosed.
        mKeyboardHelper = new SoftKeyboardStateHelper(getWindow().getDecorView());
        mKeyboardHelper.addSoftKeyboardStateListener(this);

        // Runs after the SDK exists and the preview frame is bound, since it may configure and
        // prepare the SDK immediately.
        showCameraPreview();

        // After 3 seconds, creates the background-music dialog if needed, hands it the SDK and
        // topic, shows operate view 0 and initialises music and microphone volume. The task does
        // nothing when the menu field is null.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (llBottonBtns == null) return;
                if (vzanPushBgMusicHWDialog == null) {
                    vzanPushBgMusicHWDialog = new HWVzanPushBgMusicDialog(VzanLivePushHWVideoActivity.this);
                }

                vzanPushBgMusicHWDialog.setLiveSDK(hwLiveSDK, topicEntity);
                vzanPushBgMusicHWDialog.showOperateView(0);
                vzanPushBgMusicHWDialog.initBgMusic();
                vzanPushBgMusicHWDialog.initMicVolume();
            }
        }, 3000);

        rlMContent.setAnimationArguments(hwLiveSDK, null, null, null);

        llBottonBtns.getLLToggleScreen().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hwLiveSDK.addVideoSourceAtIndex(100, 6, null, 0, 0);
            }
        });
    }

    /**
     * Registers the battery receiver. ACTION_BATTERY_CHANGED is a sticky broadcast, so the current
     * level arrives right after registering. It then loads the stored push settings, writes them
     * back, and schedules a 3-second task that applies the saved beauty flag and sets up the music
     * dialog.
     */
    @Override
    public void initData() {
        super.initData();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(receiver, filter);

        // Any exception while loading the settings is swallowed, so the screen still opens without
        // them.
        try {
            mPushParamsSettingUtils = PushParamsSettingUtils.getPushParamsSettingUtils(this);
            PushParamsSettingEntity mPushParamsSetting = mPushParamsSettingUtils.getPushParamsSettingEntity();
            mPushParamsSettingUtils.updatePushParamsSettingEntity(mPushParamsSetting);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (llBottonBtns == null) return;
                    PushParamsSettingEntity mPushParamsSetting = mPushParamsSettingUtils.getPushParamsSettingEntity();
                    // setChecked fires onCheckedChanged only when the state actually changes. The
                    // direct toggleBeauty call also applies the flag when the toggle already
                    // matched and no callback fires.
                    llBottonBtns.getTgBtnSwitchBeauty().setChecked(mPushParamsSetting.isOpenBeauty());
                    hwLiveSDK.toggleBeauty(mPushParamsSetting.isOpenBeauty());

                    if (vzanPushBgMusicHWDialog == null) {
                        vzanPushBgMusicHWDialog = new HWVzanPushBgMusicDialog(VzanLivePushHWVideoActivity.this);
                    }

                    vzanPushBgMusicHWDialog.setLiveSDK(hwLiveSDK, topicEntity);
                    vzanPushBgMusicHWDialog.showOperateView(0);
                    vzanPushBgMusicHWDialog.initBgMusic();
                    vzanPushBgMusicHWDialog.initMicVolume();
                }
            }, 3000);
        } catch (Exception e) {
        }

        mPushParamsSettingUtils.getPushParamsSettingEntity();
        notifyLiveState("系统消息", "点击开始按钮可以开始进行推流~", mTextColorBlue);

    }

    /**
     * True after the user starts streaming by tapping, and cleared when the user pauses. A network
     * loss leaves it true, so reconnection restarts streaming.
     */
    private boolean isHandStart = false;


    /**
     * Builds the encoder format from the push config and the topic, installs status, error and
     * warning listeners, sizes the preview frame, attaches a new SurfaceView and prepares the SDK
     * with that view's holder. Each call adds one more SurfaceView to the frame.
     */
    private void setDefaultParams() {

        mLiveFormat = new VzanLiveFormat();
        mLiveFormat.setInteger("frame-rate", vzanLivePushConfig.getKeyFrameRate());
        // Orientation value 2 for vertical templates and 1 otherwise, using the same suffix test
        // as initView.
        mLiveFormat.setInteger("video-orientation", "Vertical".endsWith(topicEntity.getTplName()) ? 2 : 1);
        mLiveFormat.setInteger("output-resolution", vzanLivePushConfig.getVideoResolution());
        mLiveFormat.setInteger("camera-facing", 2);
        mLiveFormat.setInteger("enable-hw-encoder", 0);

        // Every UI change made from these callbacks goes through runOnUiThread. Each status
        // callback first clears the delay label and the buffer counter.
        hwLiveSDK.setLiveStatusListener(new HWVzanLiveSdk.OnHWLiveStatusListener() {
            @Override
            public void onConnectionStatus(final int mStatus, int error, final String mDescription) {
                Log.d("callback", String.format("status = %d , error = %d , description = %s", mStatus, error, mDescription));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvPushDelay.setText("");
                        pushDelayCount = 0;
                        if (mStatus == 0) {
                            notifyLiveState("直播服务", "正在初始化推流服务～", mTextColorBlue);
                        } else if (mStatus == 1) {
                            // On connection, any previous one-second timer is cancelled before a
                            // new one starts, so two timers never tick together. The method then
                            // marks recording, shows the stop look on the button and clears the
                            // reconnect counter.
                            if (null != timeCountTimer) {
                                timeCountTimer.cancel();
                            }
                            timeCountTimer = new Timer();
                            timeCountTimer.schedule(getTimeCountTimerTask(), 0, 1000);
                            notifyLiveState("直播服务", "连接成功，开始推流直播", mTextColorGreen);
                            tvPushState.setText("直播中");
                            ivPushState.setBackgroundResource(R.drawable.ic_vzanpush_state_green_point);
                            isRecording = true;
                            llBottonBtns.getBtnStartPush().setBackgroundResource(R.drawable.ic_vzanpush_stop);
                            llBottonBtns.getTvStartPush().setText("暂停直播");
                            if (isHandStart) {
                                isHandStart = true;
                            } else {
                                isHandStart = false;
                            }
                            pushReconetCount = 0;
                        } else if (mStatus == 2 && "推流结束".equals(mDescription)) {

                        } else if (mStatus == 4) {
                            pushReconetCount++;
                            if (pushReconetCount == 1) {
                                notifyLiveState("直播服务", "推流服务请求中", mTextColorBlue);
                            }
                            if (pushReconetCount % 20 == 0) {
                                hwLiveSDK.stopStreaming();
                                pushReconetCount = 0;
                                hwLiveSDK.startStreaming(pushUrl, 100, 5000);
                            }

                        } else {
                            String notifyMsg = null;
                            if (mDescription != null) {
                                notifyMsg = mDescription;
                            }
                            stopRecord("连接断开，已暂停推流～" + mDescription, mTextColorRed);
                        }
                    }
                });
            }

            @Override
            public void onDropPackets(int audio, int video) {
                Log.d("callback", String.format("drop %d audio packets, %d video packets", audio, video));
            }

            @Override
            public void onWriteBytes(final int kbps) {
                // Multiplies the reported value by 8 and divides by 1024 with integer division.
                // For 256 this gives 256*8/1024 = 2 kbps, and any value below 128 shows 0 kbps.
                final String strBytes = String.format("%d kbps", kbps * 8 / 1024);
                Log.d("callback", strBytes);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The label update is skipped when the field is null.
                        if (tvPushBytes == null) return;
                        tvPushBytes.setText("" + (strBytes));
                    }
                });
            }

            @Override
            public void onBufferStatus(final int length, final int duration, final int delay_ms) {
                Log.d("callback", String.format("buffer status pending %d packets, delay %dms , pushDelayCount = %d", duration, delay_ms, pushDelayCount));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvPushDelay == null) return;
                        // A delay under 200 ms clears the warning on every callback.
                        if (delay_ms < 200) {
                            tvPushDelay.setText("");
                        }
                        pushDelayCount++;
                        // Every 150th callback compares the delay with the last warned value.
                        // Example: last 0 and delay 1800 differ by 1800 > 1500, so the warning
                        // shows, 1800 is stored and the counter restarts. A later 2500 differs by
                        // only 700, so the label is cleared.
                        if (pushDelayCount % 150 == 0) {
                            if (Math.abs(last_delay_ms - delay_ms) > 1500) {
                                tvPushDelay.setText("网络不给力,推流有延迟");
                                last_delay_ms = delay_ms;
                                pushDelayCount = 0;
                            } else {
                                tvPushDelay.setText("");
                            }
                        }
                    }
                });
            }
        });

        hwLiveSDK.setLiveErrorListener(new HWVzanLiveSdk.OnHWLiveErrorListener() {
            @Override
            public void onDeviceError(final int error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dealSdkErrorOrWarning(error);
                    }
                });
            }

            @Override
            public void onError(final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopRecord(error, mTextColorRed);
                    }
                });
                Log.d("callback", error);
            }
        });

        hwLiveSDK.setHWSdkWarningListener(new HWVzanLiveSdk.OnHWSdkWarningListener() {

            @Override
            public void onWarning(final int warning, int extra) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dealSdkErrorOrWarning(warning);
                    }
                });
            }
        });

        // Width and height come from the helper's first two array entries. They are applied to the
        // frame before the surface is added, so the SDK is prepared with the same dimensions.
        mPreviewWidth = CommonUtility.get16and9Height(this)[0];
        mPreviewHeigh = CommonUtility.get16and9Height(this)[1];

        ViewGroup.LayoutParams layoutParams = frameVideoPreview.getLayoutParams();
        layoutParams.width = mPreviewWidth;
        layoutParams.height = mPreviewHeigh;
        frameVideoPreview.setLayoutParams(layoutParams);
        SurfaceView view = new SurfaceView(this);
        frameVideoPreview.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        hwLiveSDK.prepare(mLiveFormat, view.getHolder(), mPreviewWidth, mPreviewHeigh);
        // Beauty starts off; the delayed task in initData later applies the saved setting.
        hwLiveSDK.toggleBeauty(false);
    }

    /**
     * On one device brand, the runtime permission check is replaced by actually opening the
     * microphone and back camera and then releasing them. Any exception is taken as missing
     * access: a settings hint is shown and the SDK is left unconfigured. On other devices all
     * three permissions must already be granted; otherwise they are requested, and
     * setDefaultParams runs later from onRequestPermissionsResult.
     */
    private void showCameraPreview() {
        String brand = Build.BRAND;
        if (brand != null && brand.equals("Xiaomi")) {
            // On Xiaomi devices, probe microphone and camera access directly
            try {
                // Records at 44100 Hz, mono, 16-bit, with a 32768-byte buffer. Stop and release
                // free the microphone again before configuring the SDK.
                AudioRecord audioRecord = new AudioRecord(
                        MediaRecorder.AudioSource.MIC, 44100,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, 32768);
                Log.d("permission", String.format("initialize state = %d", audioRecord.getState()));
                audioRecord.startRecording();
                Log.d("permission", String.format("recording state = %d", audioRecord.getRecordingState()));
                audioRecord.stop();
                audioRecord.release();
                Camera myCamera;
                // The back camera is released immediately after opening; the probe only tests that
                // it can be opened.
                myCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                Log.d("permission", String.format("open camera %s", myCamera == null ? "false" : "true"));
                if (myCamera != null) {
                    myCamera.release();
                }
                setDefaultParams();
            } catch (Exception e) {

                ToastUtils.show(this, "请到设置页面开启相关权限！");
            }
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) !=
                            PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission();
            } else {
                setDefaultParams();
            }
        }
    }

    /**
     * Requests camera, microphone and storage together under request code 257, which
     * onRequestPermissionsResult matches.
     */
    private void requestCameraPermission() {
        String[] CAMERA_PERMISSION = new String[3];
        CAMERA_PERMISSION[0] = Manifest.permission.CAMERA;
        CAMERA_PERMISSION[1] = Manifest.permission.RECORD_AUDIO;
        CAMERA_PERMISSION[2] = Manifest.permission.READ_EXTERNAL_STORAGE;
        final int REQUEST_CAMERA_PERMISSION = 257;
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, CAMERA_PERMISSION,
                    REQUEST_CAMERA_PERMISSION);
        } else {
            ActivityCompat.requestPermissions(this, CAMERA_PERMISSION,
                    REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Proceeds only when all three results come back granted, in request order. Any denial
        // leaves the SDK unprepared and shows no message.
        if (requestCode == 257 && grantResults.length == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            setDefaultParams();
        }
    }

    /**
     * Back is handled before the other checks, so it works offline or during a source switch.
     * Every other button needs a network connection and no video-source change in progress.
     */
    @Override
    public void onClick(int id) {
        if (id == R.id.btnBack) {
            onBackPressed();
            return;
        }
        if (!DeviceUtil.isNetworkConnected(this)) {
            ToastUtils.show(this, "请检查网络是否连接！");
            return;
        }
        if (llBottonBtns.isChangeVideoSourse()) {
            ToastUtils.show(this, "视频源切换中，不可操作！");
            return;
        }

        switch (id) {
            case R.id.llShare:// 分享
                shareDialog();
                break;
            case R.id.llBtnSwitchCamera:// 切换摄像头
                hwLiveSDK.switchCamera();
                break;
            case R.id.btnStartPush:// 开始直播
                if (StringUtil.isEmpty(pushUrl)) {
                    ToastUtils.show(this, "直播预览页面不支持推流");
                    return;
                }

                // A fixed sample address is rejected.
                if ("rtmp://live.example/daobo/123_11".equals(pushUrl)) {
                    ToastUtils.show(this, "示例地址不可进行直播");
                    return;
                }

                // The same button toggles. While recording it pauses and clears isHandStart;
                // otherwise it starts streaming, starts the topic when the id is above 0, and sets
                // isHandStart. isRecording only becomes true once the SDK reports status 1.
                if (isRecording) {
                    stopRecord("连接断开，已暂停推流～", mTextColorBlue);
                    isHandStart = false;
                } else {

                    ToastUtils.show(this, "开始直播");
                    hwLiveSDK.startStreaming(pushUrl, 100, 5 * 1000);
                    if (topicEntity.getId() > 0) {
                        startLiveTheme(topicEntity.getUserId(), topicEntity.getId());
                    }
                    isHandStart = true;
                }
                break;
            // Opening chat hides the bottom menu, switches the input to type 1, focuses the edit
            // field and forces the keyboard open.
            case R.id.llBtnChat://聊天
                if (topicEntity.getId() < 1) {
                    ToastUtils.show(this, "自定义推流不支持聊天功能～");
                }
                rlAliveInput.setVisibility(View.VISIBLE);
                llBottonBtns.setVisibility(View.GONE);
                rlAliveInput.getType(1);
                rlAliveInput.getInputEt().requestFocus();
                showSoftKeyboard(rlAliveInput.getInputEt());
                break;
            // Reuses or creates the music dialog, giving it the current SDK and topic before
            // showing it.
            case R.id.llAddMusic:
                if (vzanPushBgMusicHWDialog == null) {
                    vzanPushBgMusicHWDialog = new HWVzanPushBgMusicDialog(this);
                }
                vzanPushBgMusicHWDialog.setLiveSDK(hwLiveSDK, topicEntity);
                vzanPushBgMusicHWDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Torch and beauty changes are applied to the SDK at once. Only the beauty state is saved to
     * the push settings, and a failure while saving is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.tgBtnFlashLight:// 闪光灯
                ToastUtils.show(getApplication(), "闪光灯" + (isChecked ? "开" : "关"));
                hwLiveSDK.toggleTorch(isChecked);
                break;
            case R.id.tgBtnSwitchBeauty:// 美肌
                ToastUtils.show(getApplication(), "美颜" + (isChecked ? "开" : "关"));
                hwLiveSDK.toggleBeauty(isChecked);
                try {
                    PushParamsSettingEntity mPushParamsSetting = mPushParamsSettingUtils.getPushParamsSettingEntity();
                    mPushParamsSetting.setOpenBeauty(isChecked);
                    mPushParamsSettingUtils.updatePushParamsSettingEntity(mPushParamsSetting);
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * 停止直播
     */
    protected void stopRecord(String msg, int color) {
        // Does nothing if the SDK was never created. Otherwise it stops streaming and resets the
        // push UI: start look on the button, 0kbps, paused state with a red dot, delay cleared,
        // recording flag and reconnect count reset, and the views in llVpolyPushBytes removed.
        // isHandStart is left for the caller to handle.
        if (hwLiveSDK == null) {
            return;
        }

        notifyLiveState("直播服务", msg, color);
        hwLiveSDK.stopStreaming();
        if (null != timeCountTimer) {
            timeCountTimer.cancel();
        }
        llBottonBtns.getBtnStartPush().setBackgroundResource(R.mipmap.ic_vzanpush_start);
        llBottonBtns.getTvStartPush().setText("开始直播");
        tvPushBytes.setText(0 + "" + "kbps");
        tvPushState.setText("直播暂停");
        ivPushState.setBackgroundResource(R.drawable.ic_vzanpush_state_red_point);
        ivPushState.setVisibility(View.VISIBLE);
        tvPushDelay.setText("");
        isRecording = false;
        pushReconetCount = 0;
        llVpolyPushBytes.removeAllViews();

    }

    /**
     * Request code for the audio picker result that onActivityResult handles.
     */
    public static final int FLAG_CHOOSE_AUDIO2 = 2;// 选择音频

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. An audio pick keeps only entries whose file name
        // ends with .mp3, then passes those paths and the first chosen item's name to the music
        // dialog if it exists. Code 144 is forwarded to the SDK together with its result data.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FLAG_CHOOSE_AUDIO2:
                    Bundle bundle2 = data.getExtras();
                    List<MultipleItem> chooseMap = (List<MultipleItem>) bundle2.getSerializable("data");
                    if (chooseMap == null || chooseMap.size() == 0) {
                        ToastManager.show("请选择内容");
                        return;
                    }
                    ArrayList<String> soundPaths = new ArrayList<>();
                    for (MultipleItem item : chooseMap) {
                        if (item.getData().getmFileName().endsWith(".mp3"))
                            soundPaths.add(item.getData().getmFilePath());
                    }
                    if (vzanPushBgMusicHWDialog != null) {
                        FileItem fileItem = chooseMap.get(0).getData();
                        vzanPushBgMusicHWDialog.addBgMusic(soundPaths, fileItem.getmFileName());
                    }
                    break;
                case 144: {
                    ToastUtils.show(this, "开始分享屏幕");
                    hwLiveSDK.processActivityResult(requestCode, resultCode, data);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Network-change events are ignored in preview mode. On reconnection the message socket
     * reconnects, and streaming restarts if the user had started it. On loss the socket
     * disconnects and, if recording, the same UI reset as stopRecord runs inline. isHandStart
     * stays set, so the next reconnection restarts the push.
     */
    @Override
    public void onEvent(PostEventType eventType) {
        super.onEvent(eventType);
        switch (eventType.getMsgType()) {
            case POST_MSG_TYPE_DownBgSounds:
                if (vzanPushBgMusicHWDialog != null)
                    vzanPushBgMusicHWDialog.notifyBgSounds();
                break;
            case POST_MSG_TPE_NetworkChange:
                if (StringUtil.isEmpty(pushUrl))
                    return;

                if (eventType.isIsConnect()) {
                    if (webSocketHelper != null) {
                        notifyLiveState("网络消息", "网络恢复,正在初始化消息服务~", mTextColorGreen);
                        tvPushBytes.setText(0 + "" + "kbps");
                        webSocketHelper.reConnect();
                    }
                    if (isHandStart) {
                        hwLiveSDK.startStreaming(pushUrl, 100, 5 * 1000);
                        notifyLiveState("网络消息", "网络恢复,正在初始化推流服务～", mTextColorGreen);
                    }

                    return;
                }

                if (webSocketHelper != null && webSocketHelper.isConnect()) {
                    notifyLiveState("网络消息" + ":", "网络断开，消息服务连接断开～", mTextColorRed);
                    webSocketHelper.disConnect();
                }
                if (!isRecording)
                    return;
                hwLiveSDK.stopStreaming();
                notifyLiveState("网络消息", "网络断开,直播推流暂停～", mTextColorRed);
                llBottonBtns.getBtnStartPush().setBackgroundResource(R.mipmap.ic_vzanpush_start);
                llBottonBtns.getTvStartPush().setText("开始直播");
                tvPushBytes.setText(0 + "" + "kbps");
                tvPushState.setText("直播暂停");
                ivPushState.setBackgroundResource(R.drawable.ic_vzanpush_state_red_point);
                ivPushState.setVisibility(View.VISIBLE);
                tvPushDelay.setText("");
                isRecording = false;
                pushReconetCount = 0;
                if (null != timeCountTimer) {
                    timeCountTimer.cancel();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Toggling emoji switches between the emoji panel (type 4, keyboard hidden) and text input
     * (type 2, keyboard shown). Sending restores the bottom menu, hides the keyboard and sends the
     * text over the web socket as a message built for the current topic.
     */
    AlicCliveChatFullLayout.FullInputCallback inputCallback = new AlicCliveChatFullLayout.FullInputCallback() {
        @Override
        public void showEmoji(boolean show) {
            if (show) {
                rlAliveInput.getType(4);
                CommonUtility.hideSoftInputFromWindow(VzanLivePushHWVideoActivity.this);
            } else {
                rlAliveInput.getType(2);
                showSoftKeyboard(rlAliveInput.getInputEt());
            }
        }

        @Override
        public void callbackText(String content) {
            llBottonBtns.setVisibility(View.VISIBLE);
            TDevice.hideSoftKeyboard(VzanLivePushHWVideoActivity.this, rlAliveInput.getInputEt());
            SendMessageEntity sendMessageEntity = WebSocketHelper2.getSendMessageEntity(VzanLivePushHWVideoActivity.this, topicEntity);
            sendMessageEntity.getMsg().setContent(content);
            webSocketHelper.sendTextMessageEntity(sendMessageEntity);
        }
    };

    /**
     * Binds the annotated view fields through the generated binder after base creation. On API 21
     * and newer, where setNavigationBarColor exists, it also sets the navigation bar to white.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
        }

    }

    /**
     * SHOW_FORCED asks for the keyboard to be shown as an explicit request.
     */
    public void showSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }


    /**
     * Moves the chat input up by a computed height. On notched screens it is recomputed each time:
     * with a navigation bar it subtracts two fifths of the bar height, otherwise it adds three
     * fifths. Integer division happens first, so a 126 px bar with an 800 px keyboard gives
     * 126/5*2 = 50 and a height of 750, or 800 + 75 = 875 without the bar. On other screens the
     * height is computed only while it is 0 and then reused.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardSize) {
        String brand = Build.BRAND;

        int navigationBarHeight = ViewVzanUtils.getNavigationBarHeight(this);
        ViewVzanUtils.isNavigationBarAvailable();
        //刘海屏：导航栏显示时减去导航栏高度的5分之2，隐藏时加上导航栏高度的5分之3
        if (ViewVzanUtils.hasNothAtScreen(this)) {
            if (isNavigationBarExist(this)) {
                height = keyboardSize - navigationBarHeight / 5 * 2;
            } else {
                height = keyboardSize + navigationBarHeight / 5 * 3;
            }
        } else {
            //只计算一次  记录底部长度
            if (height == 0) {
                if (isNavigationBarExist(this)) {
                    height = keyboardSize - navigationBarHeight;
                } else {
                    height = keyboardSize;
                }
            }
        }
        ViewHelper.setTranslationY(rlAliveInput, 0 - height);
        rlAliveInput.getType(1);
    }

    /**
     * Cached keyboard offset in pixels. A value of 0 means it has not been computed yet on screens
     * without a notch.
     */
    int height = 0;

    /**
     * Scans only the decor view's direct children for one whose id has the resource entry name in
     * NAVIGATION. Children without an id are skipped because they have no entry name.
     */
    public static boolean isNavigationBarExist(@NonNull Activity activity) {
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                if (vp.getChildAt(i).getId() != View.NO_ID && NAVIGATION.equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    private SoftKeyboardStateHelper mKeyboardHelper;

    /**
     * If the emoji panel is showing, the input stays visible and returns to its resting position;
     * otherwise it is hidden. The bottom menu comes back in both cases.
     */
    @Override
    public void onSoftKeyboardClosed() {
        if (rlAliveInput.isShowEmoji()) {
            rlAliveInput.setVisibility(View.VISIBLE);
            llBottonBtns.setVisibility(View.VISIBLE);
            ViewHelper.setTranslationY(rlAliveInput, 0);
        } else {
            rlAliveInput.setVisibility(View.GONE);
            llBottonBtns.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back first closes the chat input, then the expanded control panel, and only then asks to
     * leave. Topics with an id above 0 get a dialog to exit or to end the topic; ending posts a
     * topic-finish event and opens the finish page. Other pushes get a yes/no confirmation whose
     * text depends on isRecording. Every exit path stops streaming before finishing.
     */
    @Override
    public void onBackPressed() {

        if (rlAliveInput.isShown()) {
            TDevice.hideSoftKeyboard(this, rlAliveInput.getInputEt());
            rlAliveInput.setVisibility(View.GONE);
            return;
        }
        if (llBottonBtns.isShowControl()) {
            llBottonBtns.hideView();
            return;
        }

        String msg = isRecording ? getString(R.string.live_push_exit_when_pushing) : getString(R.string.live_push_exit_when_stop);
        if (topicEntity.getId() > 0) {
            VzanPushFinishMenuDialog dialog = new VzanPushFinishMenuDialog(this);
            dialog.setTopicEntity(topicEntity);
            dialog.setFinishTopicMenuListener(new VzanPushFinishMenuDialog.FinishTopicMenuListener() {
                @Override
                public void Exit() {
                    hwLiveSDK.stopStreaming();
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_right);
                }

                @Override
                public void Finish(TopicEntity topicEntity) {
                    PostEventType eventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_TopicFinish);
                    eventType.setmDetail(topicEntity);
                    EventBus.getDefault().post(eventType);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("topicEntity", topicEntity);
                    UIHelper.showCommonActivity(VzanLivePushHWVideoActivity.this,
                            UIHelper.CommonFragmentPage.FinishTopicFragment, bundle);
                    hwLiveSDK.stopStreaming();
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_right);
                }
            });
            dialog.show();
        } else {
            VzanConfirmDialog.getConfirmDialog(this, msg, getString(R.string.yes), getString(R.string.no),
                    new VzanConfirmDialog.VzanDialogClickListener() {
                        @Override
                        public void onClick() {
                            hwLiveSDK.stopStreaming();
                            finish();
                            overridePendingTransition(0, R.anim.slide_out_right);
                        }
                    }, null).show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Forwards resume and pause to the SDK after the base call.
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

    /**
     * Unregisters the receiver registered in initData. Unregistering a receiver that is not
     * registered throws, so the two calls must stay paired once per instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
