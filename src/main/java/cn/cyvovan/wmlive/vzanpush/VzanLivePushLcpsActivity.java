/*
 * Runs a full-screen live-push screen that previews the camera through HWVzanLiveSdk, pushes the
 * mix to an RTMP address, and lets the user add extra video sources, overlays, sound effects and a
 * local relay server that other phones can join. initView connects every menu layout to one SDK
 * instance and then checks permissions. setDefaultParams runs only once camera, microphone and
 * storage access are available; it prepares the preview and installs the SDK's status, error,
 * warning and local-server callbacks, each of which moves its work onto the UI thread. The button
 * handlers, network events, those callbacks and stopRecord share the flags isRecording,
 * isHandStart, pushReconetCount and mPushAlive to decide when to start, stop or resume the stream.
 * EventBus events from the menus open pickers or change overlays, and onActivityResult puts the
 * picked file or scanned address into mLcpsSourceTypeEntity before passing it to the left source
 * menu.
 */
package cn.cyvovan.wmlive.vzanpush;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.entity.FileItem;
import cn.cyvovan.wmlive.entity.FileSystemType;
import cn.cyvovan.wmlive.entity.MultipleItem;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.socket.SendMessageEntity;
import cn.cyvovan.wmlive.http.websocket.WebSocketHelper2;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.Logger;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.vzanpush.activity.ShowFileMusicItemActivity;
import cn.cyvovan.wmlive.vzanpush.dialog.VzanPushFinishMenuDialog;
import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsSourceTypeEntity;
import cn.cyvovan.wmlive.vzanpush.entity.PushParamsSettingEntity;
import cn.cyvovan.wmlive.vzanpush.layout.FoucsAnimationLayout;
import cn.cyvovan.wmlive.vzanpush.layout.LcpsBottonMenuLayout;
import cn.cyvovan.wmlive.vzanpush.layout.LcpsLeftMenuCoverLayout;
import cn.cyvovan.wmlive.vzanpush.layout.LcpsLeftMenuSoundEffectLayout;
import cn.cyvovan.wmlive.vzanpush.layout.LcpsLeftMenuSourceLayout;
import cn.cyvovan.wmlive.vzanpush.layout.LcpsTopMenuLayout;
import cn.cyvovan.wmlive.vzanpush.layout.StartStreamLoadingLayout;
import cn.cyvovan.wmlive.vzanpush.utils.CoverTypeHWUtils;
import cn.cyvovan.wmlive.vzanpush.utils.PushParamsSettingUtils;
import cn.cyvovan.wmlive.vzanpush.widget.VZanPushGuideLcpsLayout;
import cn.cyvovan.wmlive.vzanpush.widget.VZanPushRecordingCountLayout;
import cn.cyvovan.wmlive.vzanpush.widget.VZanPushUnlockLayout;
import cn.cyvovan.wmlive.weight.chat.AlicCliveChatFullLayout;

import com.google.zxing.Result;
import com.vellevik.core.util.DeviceUtil;
import com.vellevik.core.util.StringUtil;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.fragment.emoji.SoftKeyboardStateHelper;
import com.vellevik.live.publisher.HWVzanLiveSdk;
import com.vellevik.live.publisher.VzanLiveFormat;
import com.vellevik.qrcodescan.ImagePathByUriUtil;
import com.vellevik.qrcodescan.RGBLuminanceSource;
import com.vellevik.utils.TDevice;
import com.vellevik.vnetlib.MediaServer;
import com.zbar.lib.CaptureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.kymjs.kjframe.widget.ViewHelper;

/**
 * Builds on the hardware push activity by adding the multi-source layouts around the preview. It
 * receives the torch and beauty toggle changes and is told when the soft keyboard opens or closes
 * so the chat input can follow it.
 */
public class VzanLivePushLcpsActivity extends VzanLivePushHWActivity
        implements CompoundButton.OnCheckedChangeListener,
        SoftKeyboardStateHelper.SoftKeyboardStateListener{

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     * FLAG_CHOSE_IMGS is also handed to the photo album screen. The screen-share result is matched
     * by the literal code 144, not by one of these constants.
     */
    public static final int FLAG_CHOOSE_AUDIO2 = 2;
    public static final int FLAG_CHOOSE_COURSEWARE = 3;
    public static final int FLAG_CHOOSE_VID = 19;
    public static final int FLAG_CHOSE_IMGS = 4;
    public static final int FLAG_SCAN_NET_STREAM = 5;
    public static final int QR_CODE_SCAN_LOCAL_IMG = 6;

    @Bind(R.id.btnBack)
    Button btnBack;//返回
    @Bind(R.id.push_video_rl)
    RelativeLayout push_video_rl;//覆盖视频预览底色
    @Bind(R.id.llPushState)
    LinearLayout llPushState;//推流状态
    @Bind(R.id.tvPushBytes)
    TextView tvPushBytes;//推流字节
    @Bind(R.id.tvPushDelay)
    TextView tvPushDelay;//推流延迟
    @Bind(R.id.llTime)
    LinearLayout llTime;//直播时间
    @Bind(R.id.llVpolyPushBytes)
    LinearLayout llVpolyPushBytes;//vpoly推流字节
    @Bind(R.id.tvPushState)
    TextView tvPushState;//推流状态
    @Bind(R.id.llBatteryAndPushState)
    LinearLayout llBatteryAndPushState;//电量信息
    @Bind(R.id.llBottonMenu)
    LcpsBottonMenuLayout llBottonMenu;//底部菜单
    @Bind(R.id.frameVideoPreview)
    FrameLayout frameVideoPreview;//视频预览
    @Bind(R.id.llStartLoading)
    StartStreamLoadingLayout llStartLoading;//直播延迟启动
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;//顶部内容
    @Bind(R.id.tvBattery)
    TextView tvBattery;//电池电量
    @Bind(R.id.llVideoPreviewBoard)
    LinearLayout llVideoPreviewBoard;//预览对齐层
    @Bind(R.id.llGuideBoard)
    VZanPushGuideLcpsLayout llGuideBoard;//预览引导
    @Bind(R.id.llPushRecordCount)
    VZanPushRecordingCountLayout llPushRecordCount;//录制流信息层
    @Bind(R.id.llTopMenus)
    LcpsTopMenuLayout llTopMenus;//直播切换布局
    @Bind(R.id.llLeftBtn)
    LcpsLeftMenuSourceLayout llLeftMenuLayout;//左侧预览源视图
    @Bind(R.id.llLeftMenuCover)
    LcpsLeftMenuCoverLayout llLeftMenuCover;//左侧覆盖物菜单
    @Bind(R.id.llLockBoard)
    VZanPushUnlockLayout llLockBoard;//锁屏
    @Bind(R.id.ivLcpsLock)
    ImageView ivLcpsLock;//右侧锁屏按钮
    @Bind(R.id.rl_content)
    FoucsAnimationLayout rlMContent;//音量调节
    @Bind(R.id.llLeftMenuSoundEffect)
    LcpsLeftMenuSoundEffectLayout llLeftMenuSoundEffect;//音效菜单
    /**
     * Not bound by ButterKnife; initView looks it up by id and gives it inputCallback.
     */
    AlicCliveChatFullLayout rlAliveInput;//底部输入框
    CoverTypeHWUtils coverTypeHWUtils;
    /**
     * Refreshes the time overlay once a second. A cancelled java.util.Timer refuses new tasks, so
     * each new time overlay cancels this one and stores a fresh Timer.
     */
    Timer mCoverTypeTimer;
    PushParamsSettingUtils mPushParamsSettingUtils;
    private SoftKeyboardStateHelper mKeyboardHelper;
    /**
     * Source slot being filled. An EventBus event sets it just before a picker or scanner opens,
     * and onActivityResult completes it with a path or URL. Each result branch returns early while
     * it is still null.
     */
    LcpsSourceTypeEntity mLcpsSourceTypeEntity;
    /**
     * 分辨率 和 fps
     */
    VzanLiveFormat mLiveFormat;
    /**
     * Defaults only: initView overwrites both with the 16:9 size from CommonUtility before they
     * are used for the preview frame and for hwLiveSDK.prepare.
     */
    int mPreviewWidth = 1920,mPreviewHeigh = 1080;

    @Override
    protected boolean applyTranslucentStatus(){
        return true;
    }

    @Override
    public int getResourceId(){
        return R.layout.activity_vzan_push_video_lcps;
    }

    @Override
    public boolean hideToolBar(){
        return true;
    }

    @Override
    public void initView(){
        super.initView();
        /** 推流地址切换 */
        hwLiveSDK = new HWVzanLiveSdk(this, HWVzanLiveSdk.StreamMode.MultiStreamMode);
        hwLiveSDK.setEncodeTypeByPushUrl(pushUrl);
        //全屏显示
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        // Adds the fullscreen flag to the current window attributes, leaving the other flags
        // unchanged, so the status bar is hidden over the preview.
        attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attr);
        coverTypeHWUtils = new CoverTypeHWUtils(this);
        push_video_rl.setBackgroundColor(Color.BLACK);
        tvPushDelay.setText("");
        llPushRecordCount.setVisibility(View.GONE);
        /** 设置画面控件比例 */
        frameVideoPreview = (FrameLayout)findView(R.id.frameVideoPreview);
        // get16and9Height is read twice, first element as width and second as height. The same
        // pair sizes the preview frame here and is later passed to prepare, so the view and the
        // SDK surface agree.
        mPreviewWidth = CommonUtility.get16and9Height(this)[0];
        mPreviewHeigh = CommonUtility.get16and9Height(this)[1];
        ViewGroup.LayoutParams layoutParams = frameVideoPreview.getLayoutParams();
        layoutParams.width = mPreviewWidth;
        layoutParams.height = mPreviewHeigh;
        frameVideoPreview.setLayoutParams(layoutParams);
        llTopMenus.setArguments(hwLiveSDK,llLeftMenuLayout);
        llLeftMenuSoundEffect.setArguments(hwLiveSDK);
        // The bottom menu and the lock button stay hidden until the guide overlay is dismissed;
        // hideGuide makes them visible.
        llBottonMenu.setVisibility(View.INVISIBLE);
        ivLcpsLock.setVisibility(View.INVISIBLE);
        btnBack.setOnClickListener(this);
        llBottonMenu.getLlBtnChat().setOnClickListener(this);
        llBottonMenu.getBtnStartPush().setOnClickListener(this);
        llBottonMenu.getBtnStartServer().setOnClickListener(this);
        // The tag records whether the local relay server is running: 0 for stopped, 1 for running.
        // onClick, dealLiveState, onBackPressed and exitTipic all cast it straight to int, so it
        // has to be set here before any of them can run.
        llBottonMenu.getBtnStartServer().setTag(0);
        llBottonMenu.getLlShare().setOnClickListener(this);
        llBottonMenu.setArguments(topicEntity,hwLiveSDK,llLeftMenuLayout,llLeftMenuCover,llLeftMenuSoundEffect,llLockBoard,llPushRecordCount);
        llStartLoading.setStartStreamLoadingListener(new StartStreamLoadingLayout.StartStreamLoadingListener(){

            @Override
            public void timeOut(String timeMsg){
                // The loading layout can time out after the activity is destroyed; mPushAlive
                // turns false in onDestroy, so a late timeout does nothing.
                if( !mPushAlive ){
                    return;
                }
                ToastUtils.show(VzanLivePushLcpsActivity.this,timeMsg);
                // A start that never reaches the connected state is ended through stopRecord,
                // which resets the button, the labels and isRecording.
                stopRecord(timeMsg,mTextColorRed);
            }
        });
        // Makes only the background of the battery and state strip transparent; its text stays
        // fully visible.
        llBatteryAndPushState.getBackground().setAlpha(0);
        rlAliveInput = (AlicCliveChatFullLayout)findViewById(R.id.wz_alivencodervideo_accfl);
        rlAliveInput.setCallBack(inputCallback);
        // The helper watches the decor view and calls onSoftKeyboardOpened and
        // onSoftKeyboardClosed on this activity.
        mKeyboardHelper = new SoftKeyboardStateHelper(getWindow().getDecorView());
        mKeyboardHelper.addSoftKeyboardStateListener(this);
        //设置覆盖菜单
        llLeftMenuCover.setArguments(coverTypeHWUtils,frameVideoPreview,topicEntity,hwLiveSDK);
        //设置预览源菜单
        llLeftMenuLayout.setInterface(leftInterface);
        llLeftMenuLayout.setArguments(hwLiveSDK,topicEntity);
        ivLcpsLock.setOnClickListener(this);
        // Created up front so the cover Clear, Set and Delete events always find a timer to
        // cancel, even before any time overlay exists.
        mCoverTypeTimer = new Timer();
        // Called last among the layout setup because setDefaultParams, which it may reach
        // directly, uses llGuideBoard, llLeftMenuLayout and llBottonMenu.
        showCameraPreview();
        rlMContent.setAnimationArguments(hwLiveSDK,llLeftMenuLayout,llLeftMenuSoundEffect,llLeftMenuCover);
        llLockBoard.setVisibility(View.GONE);//隐藏锁屏布局
        llLockBoard.setLockScreenListener(new VZanPushUnlockLayout.LockScreenListener(){

            @Override
            public void lockState(boolean isLock){
                // One visibility value is applied to all side menus, so locking hides every
                // control and unlocking restores them together.
                int ShowViews = isLock ? View.INVISIBLE : View.VISIBLE;
                if( !isLock ){
                    //手动显示预览布局，和全局锁对应,如果原先是显示的就再显示一次
                    if( llLeftMenuLayout.getTag() != null && (boolean)llLeftMenuLayout.getTag() ){
                        if( !llLeftMenuLayout.isShowControl() ){
                            llLeftMenuLayout.operateView();
                        }
                    }
                }else{
                    // On lock, the source menu is closed if it is open, so it cannot be used
                    // behind the lock board.
                    if( llLeftMenuLayout.isShowControl() ){
                        llLeftMenuLayout.operateView();
                    }
                }
                llLeftMenuLayout.getIvShowLeftBtns().setVisibility(ShowViews);//显示/隐藏左方预览选项按钮
                llLeftMenuCover.setVisibility(ShowViews);//显示/隐藏左方覆盖菜单
                llLeftMenuSoundEffect.setVisibility(ShowViews);//显示/隐藏左方音效菜单
                llTopMenus.setVisibility(ShowViews);//显示/隐藏顶部模式切换菜单
                llBottonMenu.setVisibility(ShowViews);//显示/隐藏底部菜单
                rlMContent.setVisibility(ShowViews);//显示/隐藏右侧音量调节布局
                rlLiveTips.setVisibility(ShowViews);//显示/隐藏右侧直播标识布局
                ivLcpsLock.setVisibility(ShowViews);//显示/隐藏右下角锁屏按钮
            }

            @Override
            public void unLocked(boolean isLock){
                //解锁
                ivLcpsLock.setBackgroundResource(isLock ? R.mipmap.ic_lcps_lock_off : R.mipmap.ic_lcps_lock_on);
            }

        });
    }

    /**
     * 加载数据
     */
    @Override
    public void initData(){
        super.initData();
        // Loads the saved push settings and writes the same entity back through the utility; the
        // delayed volume setup in setDefaultParams reads it again later.
        mPushParamsSettingUtils = PushParamsSettingUtils.getPushParamsSettingUtils(this);
        PushParamsSettingEntity pushParamsSettingEntity = mPushParamsSettingUtils.getPushParamsSettingEntity();
        mPushParamsSettingUtils.updatePushParamsSettingEntity(pushParamsSettingEntity);
        IntentFilter filter = new IntentFilter();
        //电池电量变化的广播
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level as
        // soon as it is registered. onDestroy unregisters it.
        registerReceiver(receiver,filter);
        //直播状态-->
        notifyLiveState("系统消息","点击开始按钮可以开始进行推流~",mTextColorBlue);
    }

    /** 配置推流参数并启动预览 */
    private void setDefaultParams(){
        // Only reached after permissions are confirmed. It builds the stream format, installs
        // every SDK listener, attaches a new SurfaceView and prepares the preview, then starts the
        // relay server session. Frame rate and output resolution come from vzanLivePushConfig.
        mLiveFormat = new VzanLiveFormat();
        //设置RTMP 帧率
        mLiveFormat.setInteger("frame-rate",vzanLivePushConfig.getKeyFrameRate());
        //设置RTMP 旋转方向
        mLiveFormat.setInteger("video-orientation",1);
        //直播使用的分辨率
        mLiveFormat.setInteger("output-resolution",vzanLivePushConfig.getVideoResolution());
        //指定前或后置摄像头
        mLiveFormat.setInteger("camera-facing",2);
        //设置是否硬编
        mLiveFormat.setInteger("enable-hw-encoder",0);
        /** 设置状态监听 */
        hwLiveSDK.setLiveStatusListener(new HWVzanLiveSdk.OnHWLiveStatusListener(){
            @Override
            public void onConnectionStatus(final int status,int error,final String description){

                Log.d("callback",String.format("status = %d , error = %d , description = %s",status,error,description));
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        // The views can already be gone when a late callback arrives, and the
                        // runnable then returns without changing anything.
                        if( tvPushDelay == null || tvPushState == null ) return;
                        tvPushDelay.setText("");
                        // Every status change resets the delay counter, so the 150-callback window
                        // in onBufferStatus starts again after a connect, a retry or a stop.
                        pushDelayCount = 0;
                        if( status == 0 ){
                            //初始化服务中..
                            notifyLiveState("直播服务","正在初始化推流服务～",mTextColorBlue);
                        }else if( status == 1 ){
                            //连接成功，开始推流
                            if( timeCountTimer != null ){
                                // Any previous elapsed-time timer is cancelled first, so only one
                                // task ticks every 1000 ms after each reconnection.
                                timeCountTimer.cancel();
                            }
                            timeCountTimer = new Timer();
                            timeCountTimer.schedule(getTimeCountTimerTask(),0,1000);
                            notifyLiveState("直播服务","连接成功，开始推流直播",mTextColorGreen);
                            tvPushState.setText("直播中");
                            ivPushState.setBackgroundResource(R.drawable.ic_vzanpush_state_green_point);
                            isRecording = true;
                            llBottonMenu.getBtnStartPush().setBackgroundResource(R.mipmap.ic_lcps_push_stop);
                            llBottonMenu.getTvStartPush().setText("暂停直播");
                            llBottonMenu.getTvStartPush().setTextColor(Color.parseColor("#0084FF"));
                            llStartLoading.streamStopLoading();
                            //记录手机状态,手动开播，可以断网开播,网络恢复的话则接着连接。自动断开的话则要手动点击恢复推流
                            if( isHandStart ){
                                isHandStart = true;
                            }else{
                                isHandStart = false;
                            }
                            // A successful connection clears the retry counter, so the notice
                            // below is shown again on the first retry of the next outage.
                            pushReconetCount = 0;
                        }else if( status == 2 && "推流结束".equals(description) ){
                            //直播结束
                        }else if( status == 4 ){
                            //重连中...
                            pushReconetCount += 1;
                            if( pushReconetCount == 1 ){
                                notifyLiveState("直播服务","推流服务请求中",mTextColorBlue);
                            }
                            //每20次重连重新推流
                            if( pushReconetCount % 20 == 0 ){
                                hwLiveSDK.stopStreaming();
                                pushReconetCount = 0;
                                startStream();
                            }
                        }else{
                            //其它状态先停止推流，下次再重新请求
                            String msg = "";
                            // A null description becomes an empty suffix, so the message reads the
                            // same with or without SDK detail.
                            if( description == null ){
                                msg = "";
                            }else{
                                msg = description;
                            }
                            stopRecord("连接断开，已暂停推流～"+msg,mTextColorRed);
                        }
                    }
                });
            }

            @Override
            public void onDropPackets(int audioPackets,int videoPackets){
                Log.d("callback",String.format("drop %d audio packets, %d video packets",audioPackets,videoPackets));
            }

            @Override
            public void onWriteBytes(int bytes){
                // Converts the reported byte count to kilobits with integer division. For example,
                // 64000 bytes gives 64000 * 8 / 1024 = 500, shown as "500 kbps".
                int kilobits = bytes * 8 / 1024;
                final String str = String.format("%d kbps",kilobits);
                Log.d("callback",str);
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        if( tvPushBytes == null ) return;
                        tvPushBytes.setText(str+"");
                    }
                });
            }

            @Override
            public void onBufferStatus(final int bufferSize,final int pendingPackets,final int delay_ms){
                String resultStr = String.format("buffer status pending %d packets, delay %dms , pushDelayCount = %d",pendingPackets,delay_ms,pushDelayCount);
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        if( tvPushDelay == null ){
                            return;
                        }
                        // Delays under 200 ms clear the warning at once, on every callback.
                        if( delay_ms < 200 )
                            tvPushDelay.setText("");
                        // Only every 150th callback compares the delay with the stored baseline.
                        // Example: baseline 0 and a delay of 1800 ms at callback 150 give a
                        // difference of 1800, which is above 1500, so the warning is shown, the
                        // baseline becomes 1800 and the counter restarts. The baseline changes
                        // only when the warning appears.
                        pushDelayCount += 1;
                        if( pushDelayCount % 150 == 0 ){
                            if( Math.abs(last_delay_ms - delay_ms) > 1500 ){
                                tvPushDelay.setText("网络不给力,推流有延迟");
                                last_delay_ms = delay_ms;
                                pushDelayCount = 0;
                            }else{
                                tvPushDelay.setText("");
                            }
                        }
                    }
                });
            }
        });
        hwLiveSDK.setLiveErrorListener(new HWVzanLiveSdk.OnHWLiveErrorListener(){
            @Override
            public void onDeviceError(final int error){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        // Device errors and warnings share one handler in the parent, which
                        // receives the raw code.
                        dealSdkErrorOrWarning(error);
                    }
                });
            }

            @Override
            public void onError(final String error){
                Log.d("callback","error : "+error);
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        // Any SDK error string ends the stream and is shown in red as the reason.
                        stopRecord(error,mTextColorRed);
                    }
                });
            }
        });
        hwLiveSDK.setHWSdkWarningListener(new HWVzanLiveSdk.OnHWSdkWarningListener(){
            @Override
            public void onWarning(final int warning,int extra){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        dealSdkErrorOrWarning(warning);
                    }
                });
            }
        });
        // The surface is added to the sized preview frame before prepare so the SDK draws into a
        // view that fills it.
        SurfaceView view = new SurfaceView(this);
        frameVideoPreview.addView(view,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        //启动预览
        hwLiveSDK.prepare(mLiveFormat,view.getHolder(),mPreviewWidth,mPreviewHeigh);
        //默认关闭美颜
        hwLiveSDK.toggleBeauty(false);
        //开启引导
        llGuideBoard.setVisibility(View.VISIBLE);
        llGuideBoard.setGuideLcpsListener(new VZanPushGuideLcpsLayout.GuideLcpsListener(){

            @Override
            public void hideGuide(){
                // Closing the guide opens the source menu and sets its tag to true; lockState
                // reads that tag to decide whether to reopen the menu after unlocking.
                llLeftMenuLayout.operateView();
                llLeftMenuLayout.setTag(true);//手动打开预览视图
                llBottonMenu.setVisibility(View.VISIBLE);//打开底部菜单
                ivLcpsLock.setVisibility(View.VISIBLE);//确定右下角锁屏按钮显示
            }
        });
        //设置音量控制和麦克风静音
        mHandler.postDelayed(new Runnable(){
            @Override
            public void run(){
                //设置音量
                mPushParamsSettingUtils = PushParamsSettingUtils.getPushParamsSettingUtils(VzanLivePushLcpsActivity.this);
                if( mPushParamsSettingUtils == null ){
                    return;
                }
                PushParamsSettingEntity pushParamsSettingEntity = mPushParamsSettingUtils.getPushParamsSettingEntity();
                // With the voice lock on, the microphone lock decides between the saved volume and
                // silence. With the voice lock off, the saved volume is always used. The saved
                // value is a percentage: 80 becomes 0.8f.
                if( pushParamsSettingEntity.isOpenVoiceLock() ){
                    if( pushParamsSettingEntity.isMicrophoneLock() ){
                        if( hwLiveSDK != null && !isFinishing() ){
                            hwLiveSDK.setStreamVolume(0,pushParamsSettingEntity.getMicrphoneVolume() / 100.0f);
                        }
                    }else{
                        //设置静音
                        if( hwLiveSDK != null && !isFinishing() ){
                            hwLiveSDK.setStreamVolume(0,0.0f);
                        }
                    }
                }else{
                    //设置音量
                    if( hwLiveSDK != null && !isFinishing() ){
                        hwLiveSDK.setStreamVolume(0,pushParamsSettingEntity.getMicrphoneVolume() / 100.0f);
                    }
                }
            }
        },1000);

        hwLiveSDK.setLocalServerHandler(new MediaServer.MediaServerHandler(){
            @Override
            public void onServerStart(final String addr){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        // The server address is kept so the client and pull-stream callbacks below
                        // can ignore URLs that do not belong to this server.
                        RtmpAddress = addr;
                        ToastUtils.show(getApplication(),"导播服务开启成功");
                        // The tag only becomes 1 here, after the server has really started, and
                        // not when the start button is clicked.
                        llBottonMenu.getBtnStartServer().setTag(1);
                        //开启服务，显示二维码
                        llLeftMenuLayout.hideQrCode();
                        llLeftMenuLayout.showQrCode(addr);
                        llBottonMenu.getBtnStartServer().setBackgroundResource(R.mipmap.ic_lcps_video_stop);
                        llBottonMenu.getTvStartServer().setText("导播服务");
                    }
                });
            }

            @Override
            public void onServerStop(){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        // Clearing the address on stop means later client URLs are no longer
                        // compared with the old server.
                        RtmpAddress = "";
                        if( llLeftMenuLayout != null )
                            llLeftMenuLayout.hideQrCode();
                    }
                });
            }

            @Override
            public void onServerError(final String err){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        // The server can report events after onDestroy; every UI runnable in this
                        // handler checks mPushAlive first.
                        if( !mPushAlive ){
                            return;
                        }
                        ToastUtils.show(getApplication(),"onServerError"+err);
                    }
                });
            }

            //手机接入服务器
            @Override
            public void onClientEnter(final String uniqueId){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        if( !mPushAlive ){
                            return;
                        }
                        ToastUtils.show(getApplication(),uniqueId+"加入服务");
                        llLeftMenuLayout.setServerUrl("",1,uniqueId);
                    }
                });
            }

            //手机从服务器中退出
            @Override
            public void onClientLeave(final String uniqueId){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        if( !mPushAlive ){
                            return;
                        }
                        ToastUtils.show(getApplication(),uniqueId+"离开服务");
                        llLeftMenuLayout.setServerUrl("",0,uniqueId);
                    }
                });
            }

            @Override
            public void onClientConnected(final String uniqueId,final String url){
                // The URL test runs on the SDK's thread before any UI work is posted, so clients
                // of another server cause no toast.
                if( !url.contains(RtmpAddress) ){
                    return;
                }
                runOnUiThread(new Runnable(){

                    @Override
                    public void run(){
                        if( !mPushAlive ){
                            return;
                        }
                        ToastUtils.show(getApplication(),"发现视频源:"+uniqueId);
                        llLeftMenuLayout.setServerUrl(url,3,uniqueId);
                    }
                });
            }

            @Override
            public void onClientDisconnected(final String uniqueId,final String url){
                if( !url.contains(RtmpAddress) ){
                    return;
                }
                runOnUiThread(new Runnable(){

                    @Override
                    public void run(){
                        if( !mPushAlive ){
                            return;
                        }
                        ToastUtils.show(getApplication(),uniqueId+"暂停推流或者网络不稳定");
                        llLeftMenuLayout.setServerUrl(url,0,uniqueId);
                    }
                });
            }

            @Override
            public void onRequirePushStreamToServer(final String serverAddr){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        if( !mPushAlive ){
                            return;
                        }
                        // pushUrl is built from the server address, a fixed path segment and this
                        // device's unique id. It is replaced before the isRecording check, so it
                        // already holds the server address even when the request is refused.
                        pushUrl = "rtmp://"+serverAddr+"/vshow/"+CommonUtility.getUniqueId(VzanLivePushLcpsActivity.this);
                        //如果正在推流就不执行服务器推流请求
                        if( isRecording ){
                            //手机推流，拒绝执行
                            ToastUtils.show(VzanLivePushLcpsActivity.this,"手机正在推流，拒绝执行其它服务器推流命令");
                            return;
                        }
                        // Uses the same startStream path as a manual start, so the loading overlay
                        // and its timeout apply here as well.
                        startStream();
                    }
                });
            }

            @Override
            public void onStopPushStreamToServer(String message){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        // The toast appears before the mPushAlive check; only the stopRecord call
                        // is skipped after destroy.
                        ToastUtils.show(getApplication(),"本地流服务器要求停止推流");
                        if( !mPushAlive ){
                            return;
                        }
                        stopRecord("本地流服务器要求停止推流～",mTextColorBlue);
                    }
                });
            }

            @Override
            public void onPullStreamAvailable(final String srcUniqueId, final String srcRtmpServerAddr)
            {
                // Pull-stream notices are filtered on the source address just like the client
                // callbacks, and each is then posted to the UI thread.
                if( !srcRtmpServerAddr.contains(RtmpAddress) ){
                    return;
                }
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        if( !mPushAlive ){
                            return;
                        }

                        ToastUtils.show(getApplication(),"发现视频源:"+srcUniqueId);
                        llLeftMenuLayout.setServerUrl(srcRtmpServerAddr,1,srcUniqueId);
                    }
                });
            }

            @Override
            public void onPullStreamUnavailable(final String srcUniqueId, final String srcRtmpServerAddr){
                if( !srcRtmpServerAddr.contains(RtmpAddress) ){
                    return;
                }
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        if( !mPushAlive ){
                            return;
                        }
                        ToastUtils.show(getApplication(),srcUniqueId+"暂停推流或者网络不稳定");
                    }
                });
            }
            @Override
            public void onBroadcastError(String err){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        // Only the liveness check runs; broadcast errors change no state and show
                        // no message.
                        if( !mPushAlive ){
                            return;
                        }
                    }
                });
            }
        });
        StringBuilder sb = new StringBuilder();
        // The label is the phone model, the system version and a short id. Example: the id
        // "abcdef12" (longer than 5) adds "-ef12", its last four characters; an id of 5 or fewer
        // characters is appended whole with no dash.
        String UniqueId = CommonUtility.getUniqueId(this);
        sb.append(CommonUtility.getPhoneModel()).append("(v").append(CommonUtility.getSystemVersion()).append(UniqueId.length() > 5 ? "-" + UniqueId.substring(UniqueId.length()-4, UniqueId.length()) : UniqueId).append(")");
        hwLiveSDK.serverSetClientInfo(sb.toString(),CommonUtility.getUniqueId(this));
        // The session starts only after the server handler and client info are set, so the first
        // events already reach the callbacks above.
        hwLiveSDK.startServerSession();
    }
    /**
     * 显示相机预览
     */
    private void showCameraPreview(){
        // For one device brand, access is tested by opening the camera and microphone directly
        // instead of asking through requestPermissions. Any exception leads to a dialog that links
        // to the app settings. All other brands go through the normal request.
        String brand = Build.BRAND;
        if( brand != null && brand.equals("Xiaomi") ){
            try{
                if( ActivityCompat.checkSelfPermission(this,Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.RECORD_AUDIO) !=
                        PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED ){
                    //未授权时先尝试打开摄像头和麦克风
                    Camera camera = Camera.open(0);
                    Log.d("permission",String.format("open camera %s",(camera == null ? "false" : "true")));
                    if( camera != null ){
                        camera.release();
                    }

                    // The recorder is created, started, stopped and released straight away, so the
                    // microphone is free again when the SDK prepares its audio.
                    AudioRecord recorder =
                            new AudioRecord(MediaRecorder.AudioSource.MIC,44100,AudioFormat.CHANNEL_IN_MONO,
                                    AudioFormat.ENCODING_PCM_16BIT,32768);
                    Log.d("permission",String.format("initialize state = %d",recorder.getState()));
                    recorder.startRecording();
                    Log.d("permission",String.format("recording state = %d",recorder.getRecordingState()));
                    recorder.stop();
                    recorder.release();
                    setDefaultParams();
                }else{
                    Camera camera = Camera.open(0);
                    Log.d("permission",String.format("open camera %s",(camera == null ? "false" : "true")));
                    if( camera != null ){
                        camera.release();
                    }
                    setDefaultParams();
                }
            }catch(Exception e){
                // The exception text decides the dialog message. When it mentions "camera", the
                // camera message is used; otherwise the default, which is also the camera message,
                // stays.
                String msg = e.toString();
                String cameraInfo = "无法打开摄像头，禁止获取摄像头权限或摄像头已被其它程序占用";
                if( msg != null && msg.contains("camera") ){
                    cameraInfo = "无法打开摄像头，禁止获取摄像头权限或摄像头已被其它程序占用";
                }else if( msg != null && msg.contains("camera") ){
                    cameraInfo = "无法打开麦克风，请到权限管理页面确认是否开启麦克风权限 或 确认是否有其它程序占用麦克风";
                }
                ToastUtils.show(this,"请到设置页面开启相关权限！");
                Dialog dialog = VzanConfirmDialog.getConfirmDialog(this,cameraInfo,"去设置","取消",
                                new VzanConfirmDialog.VzanDialogClickListener(){
                                    @Override
                                    public void onClick(){
                                        getAppDetailSettingIntent(VzanLivePushLcpsActivity.this);
                                    }
                                },
                                null);
                dialog.show();
            }
        }else{
            // Any one of the three permissions missing triggers a request. Only when all are
            // granted does the preview start at once.
            if( ActivityCompat.checkSelfPermission(this,Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO) !=
                    PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED ){
                // 缺少权限，申请权限
                requestCameraPermission();
            }else{
                setDefaultParams();
            }
        }
    }

    /**
     * 请求权限
     */
    private void requestCameraPermission(){
        if( ActivityCompat
                .shouldShowRequestPermissionRationale(this,Manifest.permission.CAMERA) ){
            // Both branches send the same request for three permissions under code 257, which
            // onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(this,new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE},257);
        }else{
            ActivityCompat.requestPermissions(this,new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    257);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){
        if( requestCode == 257 ){
            // The preview starts only when exactly three results come back and all three are
            // granted. A denial leaves setDefaultParams uncalled, so no preview or SDK listeners
            // are set up.
            if( grantResults.length == 3 ){
                if( grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED ){
                    setDefaultParams();
                }
            }
        }
    }

    @Override
    public void onClick(int id){
        switch(id){
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.ivLcpsLock:
                //锁屏
                llLockBoard.show();
                ivLcpsLock.setBackgroundResource(R.mipmap.ic_lcps_lock_on);
                break;
            case R.id.llShare:
                shareDialog();
                break;
            case R.id.btnStartPush:
                //推流
                if( StringUtil.isEmpty(pushUrl) ){
                    ToastUtils.show(this,"直播预览页面不支持推流");
                    return;
                }
                // The built-in example address is refused so it is never streamed to.
                if( "rtmp://live.example/daobo/123_11".equals(pushUrl) ){
                    ToastUtils.show(this,"示例地址不可进行直播");
                    return;
                }
                // The button toggles on isRecording. A manual stop also clears isHandStart, so a
                // later network recovery does not restart the stream.
                if( isRecording ){
                    stopRecord("已暂停推流",mTextColorBlue);
                    isHandStart = false;
                }else{
                    ToastUtils.show(this,"开始直播");
                    startStream();
                    // The topic start call is made only for real topics (id above 0); custom push
                    // addresses skip it.
                    if( topicEntity.getId() > 0 ){
                        startLiveTheme(topicEntity.getUserId(),topicEntity.getId());
                    }
                    isHandStart = true;
                }
                break;
            case R.id.llBtnChat:
                //弹幕
                if( topicEntity.getId() < 1 ){
                    ToastUtils.show(this,"自定义推流不支持聊天功能～");
                }
                // The chat input replaces the bottom menu; onSoftKeyboardClosed or callbackText
                // brings the menu back.
                rlAliveInput.setVisibility(View.VISIBLE);
                llBottonMenu.setVisibility(View.GONE);
                rlAliveInput.getType(1);
                rlAliveInput.getInputEt().requestFocus();
                showSoftKeyboard(rlAliveInput.getInputEt());
                break;
            case R.id.btnStartServer:
                //建立服务 && 关闭服务
                int tag = (int)llBottonMenu.getBtnStartServer().getTag();
                // Tag 0 asks the SDK to start the server, and the tag is only changed when
                // onServerStart fires. Tag 1 stops the server and resets the button and QR code
                // here, without waiting for onServerStop.
                if( tag == 0 ){
                    hwLiveSDK.startServer(-1);
                }else if( tag == 1 ){
                    hwLiveSDK.stopServer();
                    llLeftMenuLayout.hideQrCode();
                    llBottonMenu.getBtnStartServer().setTag(0);
                    llBottonMenu.getBtnStartServer().setBackgroundResource(R.mipmap.ic_lcps_video_start);
                    llBottonMenu.getTvStartServer().setText("导播服务");
                }
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton,boolean isChecked){
        // Each toggle shows its new state and passes the boolean to the SDK.
        switch(compoundButton.getId()){
            case R.id.tgBtnFlashLight:
                ToastUtils.show(getApplication(),"闪光灯"+(isChecked ? "开" : "关"));
                hwLiveSDK.toggleTorch(isChecked);
                break;
            case R.id.tgBtnSwitchBeauty:
                ToastUtils.show(getApplication(),"美颜"+(isChecked ? "开" : "关"));
                hwLiveSDK.toggleBeauty(isChecked);
                break;
            default:
                break;
        }
    }

    /**
     * 直播延迟时间
     */
    private int last_delay_ms = 0;
    /**
     * 推流延迟次数
     */
    private int pushDelayCount = 0;
    /**
     * 导播推流地址
     */
    private String RtmpAddress = "";
    /**
     * 左侧预览源菜单显示回调
     */
    LcpsLeftMenuSourceLayout.LcpsLeftInterface leftInterface = new LcpsLeftMenuSourceLayout.LcpsLeftInterface(){

        @Override
        public void callShow(boolean isShow){
            if( isShow ){
                if( !llTopMenus.isShowControl() ){
                    /** 打开模块菜单 */
                    llTopMenus.operateView();
                }
            }else{
                if( llTopMenus.isShowControl() ){
                    /** 关闭模块菜单 */
                    llTopMenus.operateView();
                }
            }
        }

    };
    //聊天输入回调
    AlicCliveChatFullLayout.FullInputCallback inputCallback = new AlicCliveChatFullLayout.FullInputCallback(){

        @Override
        public void callbackText(String text){
            llBottonMenu.setVisibility(View.VISIBLE);
            TDevice.hideSoftKeyboard(VzanLivePushLcpsActivity.this,rlAliveInput.getInputEt());
            SendMessageEntity entity = WebSocketHelper2.getSendMessageEntity(VzanLivePushLcpsActivity.this,topicEntity);
            entity.getMsg().setContent(text);
            webSocketHelper.sendTextMessageEntity(entity);
        }

        @Override
        public void showEmoji(boolean isEmoji){
            // The emoji panel and the keyboard replace each other; the number passed to getType
            // picks the input mode.
            if( isEmoji ){
                rlAliveInput.getType(4);
                CommonUtility.hideSoftInputFromWindow(VzanLivePushLcpsActivity.this);
            }else{
                rlAliveInput.getType(2);
                showSoftKeyboard(rlAliveInput.getInputEt());
            }
        }
    };
    /**
     * Remembers a manual start. It is set true when the user starts the stream and false when the
     * user stops it, and stopRecord leaves it alone; dealLiveState uses it to restart after the
     * network comes back.
     */
    private boolean isHandStart = false;
    /**
     * 接收电池信息改变的广播
     */
    BatteryBroadCast receiver = new BatteryBroadCast();

    public class BatteryBroadCast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context,Intent intent){
            // Missing extras default to 0, so a broadcast without a temperature shows only the
            // level.
            int level = intent.getIntExtra("level",0);
            int plugged = intent.getIntExtra("plugged",0);
            int temperature = intent.getIntExtra("temperature",0); // 当前电池温度
            // Temperature arrives in tenths of a degree: 312 becomes 31.2, printed with one
            // decimal.
            float t2 = ((float)temperature) / 10; // 单位是0.1摄氏度
            try{
                if( tvBattery != null ){
                    // A non-zero plugged value means a charger is attached, which adds the
                    // charging text.
                    if( plugged != 0 ){
                        //充电
                        if( temperature > 0 ){
                            tvBattery.setText(String.format("电量(充电中)：%d%s   温度:%.1f",level,"%",t2));
                        }else{
                            tvBattery.setText(String.format("电量(充电中)：%d%%",level));
                        }
                    }else{
                        //非充电
                        if( temperature > 0 ){
                            tvBattery.setText(String.format("电量：%d%s   温度:%.1f",level,"%",t2));
                        }else{
                            tvBattery.setText(String.format("电量：%d%%",level));
                        }
                    }
                }
            }catch(Exception e){}
        }
    }
    /**
     * Time of the last local-video picker launch, used to ignore a second request within 1000 ms.
     */
    long lastClickTime = 0;

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        // Set before the result code is checked, so it is true again even when the picker was
        // cancelled.
        mNeedShowCameraTips = true;
        // Cancelled pickers change nothing; mLcpsSourceTypeEntity keeps whatever the event set.
        if( resultCode != RESULT_OK )
            return;
        List<MultipleItem> listData;
        switch(requestCode){
            case FLAG_CHOSE_IMGS:
                if( data != null ){
                    // 图片选择结果回调
                    ArrayList<String> imagePaths = data.getStringArrayListExtra("select_result");
                    // An empty or missing selection shows the failure toast and leaves the source
                    // as it was.
                    if( imagePaths != null && imagePaths.size() > 0 ){
                        if( mLcpsSourceTypeEntity == null ){
                            return;
                        }
                         /*图片结果*/
                        StringBuilder saveImg = new StringBuilder();
                        for(String tempImg : imagePaths){
                            // Each chosen path is followed by "|", including the last one, so
                            // "a.jpg" and "b.jpg" become "a.jpg|b.jpg|". The image picker below
                            // splits a stored path on "|" again.
                            saveImg.append(tempImg).append("|");
                        }
                        mLcpsSourceTypeEntity.setLocalSourcePath(saveImg.toString());
                        llLeftMenuLayout.addSourcePath(mLcpsSourceTypeEntity);
                    }else{
                        showToast(getString(R.string.photo_get_fail));
                    }
                }
                break;
            case FLAG_SCAN_NET_STREAM:
                //扫码获取直播源
                String qrCodeResult = data.getStringExtra("qrCodeResult");
                if( qrCodeResult == null || qrCodeResult.length() == 0 ){
                    return;
                }
                if( mLcpsSourceTypeEntity == null ){
                    return;
                }
                mLcpsSourceTypeEntity.setNetStreamUrl(qrCodeResult);
                llLeftMenuLayout.addSourcePath(mLcpsSourceTypeEntity);
                break;
            case FLAG_CHOOSE_AUDIO2:
                //声音添加回调
                listData = (List)data.getExtras().getSerializable("data");
                // From the chosen items, only paths ending in .mp3 are collected. The display name
                // is always the first item's name, even if that item is not an mp3.
                if( listData == null || listData.size() == 0 ){
                    ToastUtils.show(this,"请选择内容");
                }else{
                    ArrayList<String> selectAudios = new ArrayList<>(0);
                    for(int i = 0;i < listData.size();i++){
                        if( listData.get(i).getData().getmFileName().endsWith(".mp3") ){
                            selectAudios.add(listData.get(i).getData().getmFilePath());
                        }
                    }
                    String audioName = listData.get(0).getData().getmFileName();
                    if( llLeftMenuSoundEffect != null )
                        llLeftMenuSoundEffect.addBgMusic(selectAudios,audioName);
                }
                break;
            case FLAG_CHOOSE_COURSEWARE:
                //课件选择回调
                String filePath;
                // 列表
                List<MultipleItem> list = (List<MultipleItem>)data.getExtras().getSerializable("data");
                if( list == null || list.size() == 0 ){
                    ToastUtils.show(this,"请选择内容");
                    return;
                }
                for( int i = 0; i < list.size(); i++ ){
                }
                //ppt路径
                filePath = list.get(0).getData().getmFilePath();
                if( mLcpsSourceTypeEntity == null ){
                    return;
                }
                mLcpsSourceTypeEntity.setLocalSourcePath(filePath);
                llLeftMenuLayout.addSourcePath(mLcpsSourceTypeEntity);
                break;
            case FLAG_CHOOSE_VID:
                /** 视频添加回调*/
                try{
                    listData = (List)data.getExtras().getSerializable("data");
                    if( listData == null || listData.size() == 0 ){
                        ToastUtils.show(this,"请选择内容");
                        return;
                    }
                    // Only the first chosen file is used. It must end in .mp4 and have at least
                    // one byte, or a toast is shown and nothing is added.
                    FileItem mFileItem = listData.get(0).getData();
                    String videoPath = mFileItem.getmFilePath();
                    if( videoPath != null ){
                        if( !videoPath.endsWith(".mp4") ){
                            ToastUtils.show(this,"只能选择mp4格式的视频文件");
                            return;
                        }else{
                            //判断文件大小
                            File file = new File(videoPath);
                            if( file.length() < 1 ){
                                ToastUtils.show(this,"mp4格式的视频文件已损毁");
                                return;
                            }
                        }
                        if( mLcpsSourceTypeEntity == null ){
                            return;
                        }
                        // Files 1080 pixels high or more go through device checks in a fixed
                        // order: total memory, core count, system version, then the low-memory
                        // flag. The first failed check shows its own non-cancelable dialog, and
                        // the source is added only if the user chooses to continue.
                        if( mFileItem.getmRateHeight() >= 1080 ){
                            //1080P视频源
                            //判断手机配置
                            ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
                            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                            activityManager.getMemoryInfo(memoryInfo);
                            // Memory is converted from bytes to MiB. For example, 3221225472 bytes
                            // gives 3072, which is under 3100 and triggers the memory prompt.
                            long availMemSize = memoryInfo.availMem / 1024 / 1024;
                            long totalMemSize = memoryInfo.totalMem / 1024 / 1024;
                            //判断手机处理器等性能，运行内存，系统版本
                            if( totalMemSize < 3100 ){
                                //运行内存低于4G
                                Dialog confirmDialog = VzanConfirmDialog.getConfirmDialog(this,"您的手机运行内存小于4G，添加1080P或以上的视频有可能导致卡顿，是否继续添加？","继续添加","暂不添加",new VzanConfirmDialog.VzanDialogClickListener(){
                                    @Override
                                    public void onClick(){
                                        mLcpsSourceTypeEntity.setLocalSourcePath(videoPath);
                                        llLeftMenuLayout.addSourcePath(mLcpsSourceTypeEntity);
                                    }
                                },null);
                                confirmDialog.setCancelable(false);
                                confirmDialog.show();
                            }else if( CommonUtility.getDeviceNumCores() < 8 ){
                                //内核低于8个
                                Dialog confirmDialog = VzanConfirmDialog.getConfirmDialog(this,"您的手机内核低于8核，添加1080P或以上的视频有可能导致卡顿，是否继续添加？","继续添加","暂不添加",new VzanConfirmDialog.VzanDialogClickListener(){
                                    @Override
                                    public void onClick(){
                                        mLcpsSourceTypeEntity.setLocalSourcePath(videoPath);
                                        llLeftMenuLayout.addSourcePath(mLcpsSourceTypeEntity);
                                    }
                                },null);
                                confirmDialog.setCancelable(false);
                                confirmDialog.show();
                            }else if( Build.VERSION.SDK_INT < Build.VERSION_CODES.M ){
                                //系统版本低于6.0
                                Dialog confirmDialog = VzanConfirmDialog.getConfirmDialog(this,"您的手机系统版本低于6.0，添加1080P或以上的视频有可能导致卡顿，是否继续添加？","继续添加","暂不添加",new VzanConfirmDialog.VzanDialogClickListener(){
                                    @Override
                                    public void onClick(){
                                        mLcpsSourceTypeEntity.setLocalSourcePath(videoPath);
                                        llLeftMenuLayout.addSourcePath(mLcpsSourceTypeEntity);
                                    }
                                },null);
                                confirmDialog.setCancelable(false);
                                confirmDialog.show();
                            }else if( memoryInfo.lowMemory ){
                                //系统默认的可用运行内存过低
                                Dialog confirmDialog = VzanConfirmDialog.getConfirmDialog(this,"您的手机可用运行内存过低，添加1080P或以上的视频有可能导致卡顿，是否继续添加？","继续添加","暂不添加",new VzanConfirmDialog.VzanDialogClickListener(){
                                    @Override
                                    public void onClick(){
                                        mLcpsSourceTypeEntity.setLocalSourcePath(videoPath);
                                        llLeftMenuLayout.addSourcePath(mLcpsSourceTypeEntity);
                                    }
                                },null);
                                confirmDialog.setCancelable(false);
                                confirmDialog.show();
                            }else{
                                mLcpsSourceTypeEntity.setLocalSourcePath(videoPath);
                                llLeftMenuLayout.addSourcePath(mLcpsSourceTypeEntity);
                            }
                        }else{
                            mLcpsSourceTypeEntity.setLocalSourcePath(videoPath);
                            llLeftMenuLayout.addSourcePath(mLcpsSourceTypeEntity);
                        }
                    }
                }catch(Exception e){
                    ToastUtils.show(this,"选择视频格式有误,请重新选择");
                }
                break;
            case 144:
                //开启分享屏幕
                ToastUtils.show(this,"开始分享屏幕");
                if( llBottonMenu != null )
                    llBottonMenu.openScreenModle();
                hwLiveSDK.processActivityResult(requestCode,resultCode,data);
                break;
            case QR_CODE_SCAN_LOCAL_IMG:
                //扫描本地图片
                try{
                    Uri imgUri = data.getData();
                    //获取图片的绝对路径
                    String imgPath = ImagePathByUriUtil.getImageAbsolutePath(this,imgUri);
                    //开始扫码
                    Result scanResult = RGBLuminanceSource.parseQRcodeBitmap(imgPath);
                    if( scanResult == null ){
                        ToastUtils.show(this,"未检测到可用信息，请确认选择的二维码是否正确");
                        return;
                    }
                    String doScanResult = scanResult.toString();
                    ToastUtils.show(this,"二维码识别成功");
                    if( mLcpsSourceTypeEntity == null ){
                        return;
                    }
                    // The decoded text is stored as the network stream URL of the pending source.
                    mLcpsSourceTypeEntity.setNetStreamUrl(scanResult.toString());
                    llLeftMenuLayout.addSourcePath(mLcpsSourceTypeEntity);
                }catch(Exception e){
                    e.printStackTrace();
                    ToastUtils.show(this,"识别二维码出错");
                }
                break;
        }
    }

    /**
     * 停止直播
     */
    protected void stopRecord(String reason,int color){
        // The reason is shown first, then the SDK stops and the elapsed-time timer is cancelled.
        // The UI and flags are reset after that, and only when the bottom menu and its push button
        // exist.
        notifyLiveState("直播服务",reason,color);
        if( hwLiveSDK != null ){
            hwLiveSDK.stopStreaming();
        }
        if( timeCountTimer != null ){
            timeCountTimer.cancel();
        }
        if( llBottonMenu == null )
            return;
        if( llBottonMenu.getBtnStartPush() == null )
            return;
        llBottonMenu.getBtnStartPush().setBackgroundResource(R.mipmap.ic_lcps_push_start);
        llBottonMenu.getTvStartPush().setText("开始直播");
        llBottonMenu.getTvStartPush().setTextColor(Color.parseColor("#ffffffff"));
        tvPushBytes.setText("0kbps");
        tvPushState.setText("直播暂停");
        ivPushState.setBackgroundResource(R.drawable.ic_vzanpush_state_red_point);
        ivPushState.setVisibility(View.VISIBLE);
        tvPushDelay.setText("");
        // Clearing isRecording lets the push button start again. The retry counter is also cleared
        // so the next outage starts counting from 1.
        isRecording = false;
        pushReconetCount = 0;
        llStartLoading.streamStopLoading();
        llVpolyPushBytes.removeAllViews();
    }

    /**
     * 设置直播回调
     */
    @Override
    public void onEvent(PostEventType postEventType){
        // The parent handles the event first, then this switch reacts to the LCPS message types.
        super.onEvent(postEventType);
        switch(postEventType.getMsgType()){

            /** 设置左侧覆盖物菜单*/
            case POST_MSG_TYPE_CoverType_Clear:
                //清除所有覆盖物
                for(CoverTypeEntity data : llLeftMenuCover.getCoverTypeAdapter().getData()){
                    if( data.isChecked() && data.getAddId() > 0 ){
                        hwLiveSDK.removeOverlay(data.getAddId());
                        data.setAddId(0);
                        data.setChecked(false);
                    }
                }
                // Clearing overlays also stops the time overlay refresh.
                if( mCoverTypeTimer != null ){
                    mCoverTypeTimer.cancel();
                }
                llLeftMenuCover.clearAllCheckCover();
                //清除计数
                llLeftMenuCover.cancelCounts();
                break;
            case POST_MSG_TYPE_CoverType_Add:
                // Each handler checks that the menu and the event detail exist before casting the
                // detail to a cover entity.
                if( llLeftMenuCover != null && postEventType.getmDetail() != null ){
                    CoverTypeEntity mData = (CoverTypeEntity)postEventType.getmDetail();
                    llLeftMenuCover.replaceOrAddCover(mData);
                }
                break;
            case POST_MSG_TYPE_CoverType_Set:
                if( llLeftMenuCover != null && postEventType.getmDetail() != null ){
                    CoverTypeEntity mData = (CoverTypeEntity)postEventType.getmDetail();
                    if( mData.isChecked() ){
                        if( coverTypeHWUtils == null ){
                            coverTypeHWUtils = new CoverTypeHWUtils(this);
                        }
                        /** 互斥删除 */
                        if( mData.getCoverType().equals(CoverTypeEntity.CoverType.CoverTime) ){
                            for(CoverTypeEntity data : llLeftMenuCover.getCoverTypeAdapter().getData()){
                                if( data.getCoverType().equals(CoverTypeEntity.CoverType.CoverTime) ){
                                    if( data.getAddId() > 0 ){
                                        hwLiveSDK.removeOverlay(data.getAddId());
                                        data.setAddId(0);
                                        data.setChecked(false);
                                    }
                                }
                            }
                        }else if( mData.getCoverType().equals(CoverTypeEntity.CoverType.CoverScore) ){
                            //清除计数
                            llLeftMenuCover.cancelCounts();
                            for(CoverTypeEntity data : llLeftMenuCover.getCoverTypeAdapter().getData()){
                                if( data.getCoverType().equals(CoverTypeEntity.CoverType.CoverScore) ){
                                    if( data.getAddId() > 0 ){
                                        hwLiveSDK.removeOverlay(data.getAddId());
                                        data.setAddId(0);
                                        data.setChecked(false);
                                    }
                                }
                            }
                        }
                        //添加覆盖物
                        CoverTypeEntity finalMData = mData;
                        // The SDK returns an overlay id. It is stored on the entity so later
                        // removes and edits can refer to the same overlay.
                        int addCoverId = coverTypeHWUtils.addCover(frameVideoPreview,hwLiveSDK,mData);
                        mData.setAddId(addCoverId);
                        mData.setChecked(true);
                        if( mData.getCoverType().equals(CoverTypeEntity.CoverType.CoverTime) ){
                            // A new time overlay replaces the old timer and redraws itself every
                            // 1000 ms on the UI thread, starting at once.
                            if( mCoverTypeTimer != null ){
                                mCoverTypeTimer.cancel();
                            }
                            mCoverTypeTimer = new Timer();
                            mCoverTypeTimer.schedule(new TimerTask(){
                                @Override
                                public void run(){
                                    runOnUiThread(new Runnable(){
                                        @Override
                                        public void run(){
                                            coverTypeHWUtils.modifyCover(frameVideoPreview,hwLiveSDK,finalMData);
                                        }
                                    });
                                }
                            },0,1000);
                        }
                    }else{
                        //删除覆盖物
                        hwLiveSDK.removeOverlay(mData.getAddId());
                        if( mData.getCoverType().equals(CoverTypeEntity.CoverType.CoverTime) && mCoverTypeTimer != null ){
                            mCoverTypeTimer.cancel();
                        }
                    }
                    // The menu gets the updated entity in every case, so its list shows the new
                    // checked state and id.
                    llLeftMenuCover.replaceOrAddCover(mData);
                }
                break;
            case POST_MSG_TYPE_CoverType_Delete:
                if( llLeftMenuCover != null && postEventType.getmDetail() != null ){
                    CoverTypeEntity mData = (CoverTypeEntity)postEventType.getmDetail();
                    // Deleting a score overlay also clears its counting.
                    if( mData.getCoverType().equals(CoverTypeEntity.CoverType.CoverScore) ){
                        //清除计数
                        llLeftMenuCover.cancelCounts();
                    }
                    // Only overlays that are currently shown need an SDK remove; unchecked ones
                    // are only dropped from the menu.
                    if( mData.isChecked() ){
                        hwLiveSDK.removeOverlay(mData.getAddId());
                    }
                    if( mCoverTypeTimer != null && mData.getCoverType().equals(CoverTypeEntity.CoverType.CoverTime) ){
                        /** 清除时间覆盖 */
                        mCoverTypeTimer.cancel();
                    }
                    llLeftMenuCover.removeCoverType(mData);
                }
                break;
            case POST_MSG_TYPE_CoverType_Edit:
                if( llLeftMenuCover != null && postEventType.getmDetail() != null ){
                    CoverTypeEntity mData = (CoverTypeEntity)postEventType.getmDetail();
                    // Edits are sent to the SDK only for visible overlays. A visible time overlay
                    // also gets a fresh 1000 ms refresh timer that uses the edited entity.
                    if( mData.isChecked() ){
                        if( coverTypeHWUtils == null ){
                            coverTypeHWUtils = new CoverTypeHWUtils(this);
                        }
                        coverTypeHWUtils.modifyCover(frameVideoPreview,hwLiveSDK,mData);
                        if( mData.getCoverType().equals(CoverTypeEntity.CoverType.CoverTime) ){
                            if( mCoverTypeTimer != null ){
                                mCoverTypeTimer.cancel();
                            }
                            mCoverTypeTimer = new Timer();
                            CoverTypeEntity finalMData1 = mData;
                            mCoverTypeTimer.schedule(new TimerTask(){
                                @Override
                                public void run(){
                                    runOnUiThread(new Runnable(){
                                        @Override
                                        public void run(){
                                            coverTypeHWUtils.modifyCover(frameVideoPreview,hwLiveSDK,finalMData1);
                                        }
                                    });
                                }
                            },0,1000);
                        }
                    }
                    llLeftMenuCover.replaceOrAddCover(mData);
                }
                break;
            /** 网络切换监听*/
            case POST_MSG_TPE_NetworkChange:
                boolean isConnect = postEventType.isIsConnect();
                Logger.e("VT_NET_STREAM","network--"+DeviceUtil.isNetworkConnected2(this));
                // The connection flag comes from the event; the Logger line only records the
                // device's own check.
                dealLiveState(isConnect);
                break;
            /** 资源源监听 */
            case POST_MSG_LCPS_AddSourcePath:
                if( llLeftMenuLayout != null && postEventType.getmDetail() != null ){
                    // The chosen source type decides which picker opens. Its result returns
                    // through onActivityResult with the matching request code.
                    mLcpsSourceTypeEntity = (LcpsSourceTypeEntity)postEventType.getmDetail();
                    if( mLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.localvideo ){
                        //启动
                        if( (System.currentTimeMillis() - lastClickTime) < 1000 ){
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        startActivityForResult(ShowFileMusicItemActivity.newIntent(VzanLivePushLcpsActivity.this,false,false,FileSystemType.video),FLAG_CHOOSE_VID);
                    }else if( mLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.ppt ){
                        //选择ppt
                        startActivityForResult(ShowFileMusicItemActivity.newIntent(VzanLivePushLcpsActivity.this,false,false,FileSystemType.ppt,FileSystemType.doc,FileSystemType.xls,FileSystemType.pdf),FLAG_CHOOSE_COURSEWARE);
                    }else if( mLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.imgs ){
                        //选择图片
                        String[] imgs = mLcpsSourceTypeEntity.getLocalSourcePath().split("\\|");
                        ArrayList<String> list = new ArrayList<>();
                        for(String img : imgs){
                            File file = new File(img);
                            if( file.exists() ){
                                list.add(img);
                            }
                        }
                        // Up to 20 images can be picked; the result comes back under
                        // FLAG_CHOSE_IMGS.
                        UIHelper.showPhotoAlbumActivity(this,FLAG_CHOSE_IMGS,20,list,false,false);
                    }else if( mLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.net_stream ){
                        //选择扫描直播流
                        Intent intent1 = new Intent(this,CaptureActivity.class);
                        intent1.putExtra("scan_type",CaptureActivity.SCAN_TYPE_NORMAL);
                        intent1.putExtra("isHorizontal",false);//扫码界面布局
                        startActivityForResult(intent1,FLAG_SCAN_NET_STREAM);
                        // Cleared after the scanner opens; onActivityResult sets it back to true
                        // when any result returns.
                        mNeedShowCameraTips = false;
                    }
                }
                break;
            /** 添加网络视频源 */
            case POST_MSG_LCPS_AddSourceNetStream:
                if( llLeftMenuLayout != null && postEventType.getmDetail() != null ){
                    mLcpsSourceTypeEntity = (LcpsSourceTypeEntity)postEventType.getmDetail();
                    // Network streams entered directly go into the menu without a picker.
                    if( mLcpsSourceTypeEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.net_stream ){
                        llLeftMenuLayout.addNetStream(mLcpsSourceTypeEntity);
                    }
                }
                break;

            /** 资源模块切换 */
            case POST_MSG_LCPS_ReSelectLcpsModels:
                //重新选择布局时
                if( llTopMenus != null ){
                    llTopMenus.reSelectLcpsModel();
                }
                break;
            /** 添加扫描图片源 */
            case POST_MSG_LCPS_SCAN_LOCAL_IMGS:
                if( postEventType.getmDetail() == null ){
                    return;
                }
                mLcpsSourceTypeEntity = (LcpsSourceTypeEntity)postEventType.getmDetail();
                // A system image picker is opened; the image comes back under
                // QR_CODE_SCAN_LOCAL_IMG and is decoded as a QR code.
                Intent albumIntent = new Intent(Intent.ACTION_PICK);
                albumIntent.setType("image/*");
                startActivityForResult(albumIntent,QR_CODE_SCAN_LOCAL_IMG);
                break;
            /** 模块切换之后 */
            case POST_MSG_LCPS_Modle_Notify:
                if( llTopMenus != null ){
                    // Waits 300 ms after a mode switch before telling the top menu.
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run(){
                            if( llTopMenus == null ){
                                return;
                            }
                            llTopMenus.notifyLcpsModleSelected();
                        }
                    },300);
                }
                break;
            case POST_MSG_TYPE_DownBgSounds:
                /** 网络音乐文件下载完成*/
                if( llLeftMenuSoundEffect != null )
                    llLeftMenuSoundEffect.notifyBgSounds();
                break;

            case POST_MSG_TYPE_RESET_MIC_AUDIO:
                //麦克音频源重新初始化
                if( hwLiveSDK != null )
                    hwLiveSDK.resetMicphoneSource();
                break;
            default:
                break;
        }
    }

    /**
     * 直播端出现网络切换或者网络中断现象
     *
     * @param isNetworkConnected 判断当前网络状态
     */
    private void dealLiveState(boolean isNetworkConnected){
        // A relay server running during a network change is always stopped and its button reset.
        // When the network is back, a dialog offers to restart it; when it is lost, a dialog only
        // reports the stop.
        int tag = (int)llBottonMenu.getBtnStartServer().getTag();
        if( tag == 1 ){
            //停止分享
            hwLiveSDK.stopServer();
            llBottonMenu.getBtnStartServer().setTag(0);
            if( llLeftMenuLayout != null )
                llLeftMenuLayout.hideQrCode();
            llBottonMenu.getBtnStartServer().setBackgroundResource(R.mipmap.ic_lcps_video_start);
            llBottonMenu.getTvStartServer().setText("导播服务");
            if( isNetworkConnected ){
                //可以重启自动打开服务
                VzanConfirmDialog.getConfirmDialog(this,"网络状态改变，请重启您的导播服务，并确保该手机与其它客户端在同一个局域网内","重启","取消",new VzanConfirmDialog.VzanDialogClickListener(){
                    @Override
                    public void onClick(){
                        //重启服务
                        hwLiveSDK.startServer(-1);
                    }
                },null).show();
            }else{
                //通知确认窗口
                VzanConfirmDialog.getConfirmDialog(this,"网络断开,您的导播服务已经停止","知道了","关闭提示",new VzanConfirmDialog.VzanDialogClickListener(){
                    @Override
                    public void onClick(){

                    }
                },null).show();
            }
        }
        if( isNetworkConnected ){
            //isHandStart 因为网络切换休眠，导致要手动重新开启推流
            //断网的时候记录操作状态为推流，但是会界面会显示未推流
            //等连接状态恢复了在重新建立连接
            if( isHandStart && !isRecording ){
                startStream();
                //直播状态
                notifyLiveState("网络消息","网络恢复,重新初始化推流服务～",mTextColorGreen);
            }
            // The message socket reconnects when the network returns and is disconnected when it
            // drops; each change is announced in the state log.
            if( webSocketHelper != null && !webSocketHelper.isConnect() ){
                //消息状态
                notifyLiveState("网络消息","网络恢复,重新初始化消息服务~",mTextColorGreen);
                tvPushBytes.setText("0kbps");
                webSocketHelper.connect(mWebSocketUrl);
            }
        }else{
            if( webSocketHelper != null && webSocketHelper.isConnect() ){
                //消息状态
                notifyLiveState("网络消息:","网络断开，消息服务连接断开～",mTextColorRed);
                webSocketHelper.disConnect();
            }
            // Without an active stream there is nothing else to stop.
            if( !isRecording ){
                return;
            }
            //直播状态
            hwLiveSDK.stopStreaming();
            notifyLiveState("网络消息","网络断开,直播推流暂停～",mTextColorRed);
            llBottonMenu.getBtnStartPush().setBackgroundResource(R.mipmap.ic_lcps_push_start);
            llBottonMenu.getTvStartPush().setText("开始直播");
            llBottonMenu.getTvStartPush().setTextColor(Color.parseColor("#ffffffff"));
            tvPushBytes.setText("0kbps");
            tvPushState.setText("直播暂停");
            ivPushState.setBackgroundResource(R.drawable.ic_vzanpush_state_red_point);
            ivPushState.setVisibility(View.VISIBLE);
            tvPushDelay.setText("");
            isRecording = false;
            pushReconetCount = 0;
            if( timeCountTimer != null ){
                timeCountTimer.cancel();
            }
        }

    }

    /**
     * 开始推流
     */
    private void startStream(){
        // The loading overlay starts with the stream. Its timeout, set in initView, calls
        // stopRecord if the status listener never reports a connection.
        hwLiveSDK.startStreaming(pushUrl,100,5 * 1000);//启动推流
        llStartLoading.streamStartLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields of this activity.
        ButterKnife.bind(this);
    }

    /**
     * 显示软键盘
     */
    public void showSoftKeyboard(EditText editText){
        InputMethodManager inputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED shows the keyboard for the given field right after it takes focus.
        inputManager.showSoftInput(editText,InputMethodManager.SHOW_FORCED);
    }

    /**
     * Keyboard height in pixels, saved on the first open and reused for every later one.
     */
    int height = 0;

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx){
        String brand = Build.BRAND;
        // Only the first reported height is kept, so the input panel always moves up by the same
        // amount.
        if( height == 0 ){
            height = keyboardHeightInPx;
        }
        ViewHelper.setTranslationY(rlAliveInput,-height);
        rlAliveInput.getType(1);
    }

    @Override
    public void onSoftKeyboardClosed(){
        // When the emoji panel is open the input stays visible at its normal position; otherwise
        // the input hides and the bottom menu returns.
        if( !rlAliveInput.isShowEmoji() ){
            rlAliveInput.setVisibility(View.GONE);
            llBottonMenu.setVisibility(View.VISIBLE);
        }else{
            ViewHelper.setTranslationY(rlAliveInput,0);
        }
    }

    @Override
    public void onBackPressed(){
        // Back first closes the chat input. While the lock board is visible back does nothing, and
        // open menus are closed before the exit prompt.
        if( rlAliveInput.isShown() ){
            rlAliveInput.setVisibility(View.GONE);
            return;
        }
        if( llLockBoard.getVisibility() == View.VISIBLE ){
            return;
        }
        if( llLeftMenuLayout.isShowControl() ){
            llLeftMenuLayout.operateView();
        }
        if( llLeftMenuCover.isShowControl() ){
            llLeftMenuCover.hideView();
        }
        if( llLeftMenuSoundEffect.isShowControl() ){
            llLeftMenuSoundEffect.operateView();
        }
        if( llTopMenus.isShowControl() ){
            llTopMenus.operateView();
        }
        String message = getString(isRecording ? R.string.live_push_exit_when_pushing : R.string.live_push_exit_when_stop);
        // Real topics get the finish menu and cannot be left while the relay server runs. Custom
        // pushes get a simple yes/no dialog whose text depends on isRecording.
        if( topicEntity.getId() > 0 ){
            //正常直播的房间
            int tag = (int)llBottonMenu.getBtnStartServer().getTag();
            if( tag == 1 ){
                //停止分享
                ToastUtils.show(VzanLivePushLcpsActivity.this,"请先停止本地流服务再退出直播窗口");
                return;
            }
            VzanPushFinishMenuDialog mVzanPushFinishMenuDialog = new VzanPushFinishMenuDialog(this);
            mVzanPushFinishMenuDialog.setTopicEntity(topicEntity);
            mVzanPushFinishMenuDialog.setFinishTopicMenuListener(new VzanPushFinishMenuDialog.FinishTopicMenuListener(){
                @Override
                public void Exit(){
                    // Both exits stop the SDK recorder before leaving.
                    hwLiveSDK.stopRecorder();
                    exitTipic();
                }

                /**
                 * 结束当前直播并关闭直播页面，进入直播完成页面
                 */
                @Override
                public void Finish(TopicEntity entity){
                    hwLiveSDK.stopRecorder();
                    // Finishing sends a topic-finish event with the entity, closes this screen and
                    // opens the finish page with the same entity.
                    PostEventType<Object> view_text_format = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_TYPE_TopicFinish);
                    view_text_format.setmDetail(entity);
                    EventBus.getDefault().post(view_text_format);
                    //关闭当前直播页面
                    finish();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("topicEntity",entity);
                    UIHelper.showCommonActivity(VzanLivePushLcpsActivity.this,UIHelper.CommonFragmentPage.FinishTopicFragment,bundle);
                }
            });
            mVzanPushFinishMenuDialog.show();
        }else{
            Dialog confirmDialog = VzanConfirmDialog.getConfirmDialog(this,message,getString(R.string.yes),getString(R.string.no),new VzanConfirmDialog.VzanDialogClickListener(){
                @Override
                public void onClick(){
                    hwLiveSDK.stopRecorder();
                    exitTipic();
                }
            },null);
            confirmDialog.show();
        }
    }

    /**
     * 退出直播
     */
    private void exitTipic(){
        // Exit is blocked while the relay server runs; the user has to stop it first.
        int tag = (int)llBottonMenu.getBtnStartServer().getTag();
        if( tag == 1 ){
            //停止分享
            ToastUtils.show(VzanLivePushLcpsActivity.this,"请先停止本地流服务再退出直播窗口");
            return;
        }
        if( topicEntity.getId() > 0 ){
            // Only real topics opened the message socket, so only they disconnect it here.
            webSocketHelper.disConnect();
        }
        //清除计数
        llLeftMenuCover.cancelCounts();
        hwLiveSDK.stopStreaming();
        // The screen closes 300 ms after streaming stops, using a slide-out animation.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run(){
                finish();
                overridePendingTransition(0,R.anim.slide_out_right);
            }
        },300);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onResume(){
        super.onResume();
        // The SDK follows the activity lifecycle, resuming and pausing with it.
        hwLiveSDK.onResume();
    }

    @Override
    protected void onPause(){
        super.onPause();
        hwLiveSDK.onPause();
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

    /**
     * Turned false in onDestroy. Callbacks and loading timeouts that arrive afterwards check it
     * and do nothing.
     */
    private boolean mPushAlive = true;

    @Override
    protected void onDestroy(){
        if( llLeftMenuLayout != null ){
            llLeftMenuLayout.onDestory();
        }
        // The flag is cleared before the server and session are stopped, so any callbacks these
        // calls cause are ignored.
        mPushAlive = false;
        hwLiveSDK.stopServer();
        hwLiveSDK.stopServerSession();
        super.onDestroy();
        // Matches the registerReceiver call in initData. The overlay counts and time timer are
        // stopped after it.
        unregisterReceiver(receiver);
        if( llLeftMenuCover != null )
            llLeftMenuCover.cancelCounts();
        if( mCoverTypeTimer != null ){
            mCoverTypeTimer.cancel();
        }
        mCoverTypeTimer = null;

    }

    /**
     * 推流重连次数
     */
    private int pushReconetCount = 0;
    /**
     * vpoly 重连次数
     */
    private int vpolyReconetCount = 0;

}
