/*
 * A bottom control bar for a live-push screen. It inflates a menu layout into itself and registers
 * itself as the click and checked-change listener for the buttons and toggles. It then forwards
 * each action to the HWVzanLiveSdk, to a dialog or to a side panel. setArguments must run after
 * construction and before any control is used, because the handlers dereference the SDK, the topic
 * and the three side panels (source, cover, sound effect) that it stores. Opening one side panel
 * closes any other that is showing, and lastEditType records which panel was opened so it can be
 * shown again when the extra-menu row collapses.
 */
package cn.cyvovan.wmlive.vzanpush.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.FilePathUtils;
import cn.cyvovan.wmlive.util.MediaScanner;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.vzanpush.dialog.HWVzanPushBgMusicDialog;
import cn.cyvovan.wmlive.vzanpush.dialog.VzanPushLcpsAdjustRateDialog;
import cn.cyvovan.wmlive.vzanpush.dialog.VzanPushLcpsAudioLockDialog;
import cn.cyvovan.wmlive.vzanpush.entity.PushParamsSettingEntity;
import cn.cyvovan.wmlive.vzanpush.utils.PushParamsSettingUtils;
import cn.cyvovan.wmlive.vzanpush.widget.VZanPushRecordingCountLayout;
import cn.cyvovan.wmlive.vzanpush.widget.VZanPushUnlockLayout;

import com.vellevik.core.util.DateUtil;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.live.publisher.HWVzanLiveSdk;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 菜单按钮布局
 */

public class LcpsBottonMenuLayout extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Views looked up in init. Only some get this class as their listener; the rest are exposed
     * through getters or hidden in setArguments.
     */
    LinearLayout llCloseMoreOperateMenus, llBgSounds, llDisableMsg, llVoiceLock,
            llAddCover, llShare, llBtnChat, llMicSetting, llRateSetting,
            llMoreOperateMenus, llSourceSetting,
            llOpenMoreOperateMenus;
    LinearLayout hsBottonBtns;

    Button btnStartPush, btnStartServer, btnShareScreen;
    TextView tvStartPush, tvStartServer, tvStartRecord;
    ToggleButton tgBtnStartRecord, tgBtnSwitchBeauty, tgBtnDisableMsg;
    MediaScanner mMediaScanner;
    /**
     * Records which side panel this bar last left open: 0 for none, 1 for the source panel, 2 for
     * the cover panel, 3 for the sound-effect panel. Collapsing the extra-menu row reads it to
     * reopen that panel.
     */
    private int lastEditType = 0;
    private HWVzanLiveSdk mHWVzanLiveSdk;
    private LcpsLeftMenuSourceLayout mLlLeftMenu;
    private LcpsLeftMenuSoundEffectLayout mLlMenuSoundEffect;
    private LcpsLeftMenuCoverLayout mLlMenuCoverLayout;
    private VZanPushUnlockLayout mLlLockBoard;
    private VZanPushRecordingCountLayout mLlPushRecordCount;
    /**
     * Used for inflating, creating dialogs, showing toasts and building the MediaScanner, so it
     * must be set before init runs.
     */
    private Context mContext;

    private TopicEntity mTopicEntity;
    //录像地址
    private String mVideoSavePath;
    /**
     * The mic and rate dialogs are created lazily and reused. The mic dialog is shared by the
     * delayed task in setArguments and the llMicSetting click, whichever creates it first. The
     * voice-lock dialog is rebuilt on every click.
     */
    HWVzanPushBgMusicDialog mPushBgMusicHWDialog;
    VzanPushLcpsAdjustRateDialog mPushLcpsAdjustRateDialog;
    VzanPushLcpsAudioLockDialog mPushLcpsVoiceLockDialog;


    /**
     * Both constructors store the context before calling init, because init inflates the layout
     * with it.
     */
    public LcpsBottonMenuLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LcpsBottonMenuLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Inflated with a null parent, so the XML root's own layout attributes are ignored. The
        // params built below are applied instead when the view is added.
        LinearLayout llMenuOperate = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_vzanpush_lcps_button_menu_operate, null);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);

        hsBottonBtns = (LinearLayout) llMenuOperate.findViewById(R.id.hsBottonBtns);
        // An alpha of 00 makes the bar fully transparent. This is the collapsed state; opening the
        // extra-menu row switches it to the translucent black #44000000.
        hsBottonBtns.setBackgroundColor(Color.parseColor("#00ffffff"));
        llMoreOperateMenus = (LinearLayout) llMenuOperate.findViewById(R.id.llMoreOperateMenus);
        llOpenMoreOperateMenus = (LinearLayout) llMenuOperate.findViewById(R.id.llOpenMoreOperateMenus);
        llCloseMoreOperateMenus = (LinearLayout) llMenuOperate.findViewById(R.id.llCloseMoreOperateMenus);
        llOpenMoreOperateMenus.setOnClickListener(this);
        llCloseMoreOperateMenus.setOnClickListener(this);
        llSourceSetting = (LinearLayout) llMenuOperate.findViewById(R.id.llSourceSetting);
        llSourceSetting.setOnClickListener(this);
        llAddCover = (LinearLayout) llMenuOperate.findViewById(R.id.llAddCover);
        llAddCover.setOnClickListener(this);
        llBgSounds = (LinearLayout) llMenuOperate.findViewById(R.id.llBgSounds);
        llBgSounds.setOnClickListener(this);
        btnStartPush = (Button) llMenuOperate.findViewById(R.id.btnStartPush);
        tvStartPush = (TextView) llMenuOperate.findViewById(R.id.tvStartPush);
        btnStartServer = (Button) llMenuOperate.findViewById(R.id.btnStartServer);
        tvStartServer = (TextView) llMenuOperate.findViewById(R.id.tvStartServer);
        tgBtnStartRecord = (ToggleButton) llMenuOperate.findViewById(R.id.tgBtnStartRecord);
        tgBtnStartRecord.setOnCheckedChangeListener(this);
        tvStartRecord = (TextView) llMenuOperate.findViewById(R.id.tvStartRecord);
        llShare = (LinearLayout) llMenuOperate.findViewById(R.id.llShare);
        tgBtnSwitchBeauty = (ToggleButton) llMenuOperate.findViewById(R.id.tgBtnSwitchBeauty);
        tgBtnSwitchBeauty.setOnCheckedChangeListener(this);
        llMicSetting = (LinearLayout) llMenuOperate.findViewById(R.id.llMicSetting);
        llMicSetting.setOnClickListener(this);
        llRateSetting = (LinearLayout) llMenuOperate.findViewById(R.id.llRateSetting);
        llRateSetting.setOnClickListener(this);
        llVoiceLock = (LinearLayout) llMenuOperate.findViewById(R.id.llVoiceLock);
        llVoiceLock.setOnClickListener(this);
        llBtnChat = (LinearLayout) llMenuOperate.findViewById(R.id.llBtnChat);
        llDisableMsg = (LinearLayout) llMenuOperate.findViewById(R.id.llDisableMsg);
        tgBtnDisableMsg = (ToggleButton) llMenuOperate.findViewById(R.id.tgBtnDisableMsg);
        tgBtnDisableMsg.setOnCheckedChangeListener(this);
        btnShareScreen = (Button) llMenuOperate.findViewById(R.id.btnShareScreen);
        btnShareScreen.setOnClickListener(this);
        // The tag holds the screen-share state: any value other than 0xFFFF means "not sharing",
        // so the next click adds a screen source. openScreenModle sets 0xFFFF.
        btnShareScreen.setTag(1);


        // Uses match_parent in both directions with weight 1 from the params above.
        this.addView(llMenuOperate, layoutParams);
    }

    /**
     * Stores the collaborators and registers a callback on the source panel. It hides the
     * topic-only controls for negative topic ids. It also schedules two tasks 5 s later: one that
     * prepares the mic dialog and one that restores the saved beauty setting.
     */
    public void setArguments(TopicEntity topicEntity, HWVzanLiveSdk hwVzanLiveSdk,
                             LcpsLeftMenuSourceLayout llLeftMenu,
                             LcpsLeftMenuCoverLayout llMenuCoverLayout,
                             LcpsLeftMenuSoundEffectLayout llMenuSoundEffect,
                             VZanPushUnlockLayout llLockBoard,
                             VZanPushRecordingCountLayout llPushRecordCount
    ) {
        this.mHWVzanLiveSdk = hwVzanLiveSdk;
        this.mLlLeftMenu = llLeftMenu;
        this.mLlMenuCoverLayout = llMenuCoverLayout;
        this.mLlMenuSoundEffect = llMenuSoundEffect;
        this.mLlMenuCoverLayout = llMenuCoverLayout;
        this.mLlLockBoard = llLockBoard;
        this.mLlPushRecordCount = llPushRecordCount;
        this.mTopicEntity = topicEntity;
        // When the source panel reports isTop true, the extra-menu row and its close button are
        // hidden, the open button is shown and the bar turns transparent. A false value returns at
        // once and changes nothing.
        this.mLlLeftMenu.setInterface(new LcpsLeftMenuSourceLayout.LcpsLeftInterface() {
            @Override
            public void callShow(boolean isTop) {
                if (!isTop)
                    return;
                llMoreOperateMenus.setVisibility(isTop ? View.GONE : View.VISIBLE);
                llCloseMoreOperateMenus.setVisibility(isTop ? View.GONE : View.VISIBLE);
                llOpenMoreOperateMenus.setVisibility(!isTop ? View.GONE : View.VISIBLE);
                hsBottonBtns.setBackgroundColor(Color.parseColor("#00ffffff"));
            }
        });

        // A negative topic id hides chat, share and no-talk. Otherwise the no-talk toggle starts
        // from the topic's flag. Because the toggle starts unchecked, a true flag changes its
        // state, fires onCheckedChanged and sends the no-talk request once.
        if (mTopicEntity.getId() < 0) {//一些操作不可用
            llBtnChat.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
            llDisableMsg.setVisibility(View.GONE);
        } else {
            tgBtnDisableMsg.setChecked(mTopicEntity.isIsNoTalk());
        }

        mMediaScanner = new MediaScanner(mContext);
        // Runs through the view's own queue after 5000 ms. It builds or reuses the mic dialog,
        // binds it to the SDK and topic, selects operate view 1 (as llMicSetting does) and
        // initialises mic volume, without showing the dialog.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tgBtnSwitchBeauty == null)
                    return;
                if (mPushBgMusicHWDialog == null) {
                    mPushBgMusicHWDialog = new HWVzanPushBgMusicDialog(mContext);
                }
                mPushBgMusicHWDialog.setLiveSDK(mHWVzanLiveSdk, mTopicEntity);
                mPushBgMusicHWDialog.showOperateView(1);
                mPushBgMusicHWDialog.initMicVolume();
            }
        }, 5 * 1000);

        // If no settings utility is returned, the beauty restore below is skipped. The beauty
        // toggle then changes only the SDK and does not persist anything.
        mPushParamsSettingUtils = PushParamsSettingUtils.getPushParamsSettingUtils(mContext);
        if (mPushParamsSettingUtils == null)
            return;
        mPushParamsSettingEntity = mPushParamsSettingUtils.getPushParamsSettingEntity();
        Handler handler = new Handler();
        // After 5 s the beauty toggle is set from the saved entity. If this changes its state,
        // onCheckedChanged calls toggleBeauty and writes the same value back to settings.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPushParamsSettingEntity == null || tgBtnSwitchBeauty == null)
                    return;
                tgBtnSwitchBeauty.setChecked(mPushParamsSettingEntity.isOpenBeauty());

            }
        }, 5 * 1000);
    }

    /**
     * Cached saved push settings and the utility that loads and updates them. Both are filled in
     * setArguments, and the entity is reloaded on every beauty toggle.
     */
    private PushParamsSettingEntity mPushParamsSettingEntity;
    private PushParamsSettingUtils mPushParamsSettingUtils;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llVoiceLock://音轨锁定
                // A fresh dialog each time, seeded with the SDK, the sound-effect panel and the
                // source names currently reported by the source panel.
                mPushLcpsVoiceLockDialog = new VzanPushLcpsAudioLockDialog(mContext);
                mPushLcpsVoiceLockDialog.setArguments(mHWVzanLiveSdk, mLlMenuSoundEffect);
                mPushLcpsVoiceLockDialog.setLockSourceNames(mLlLeftMenu.getLcpsSourceState());
                mPushLcpsVoiceLockDialog.show();
                break;
            case R.id.llCloseMoreOperateMenus:
            case R.id.llOpenMoreOperateMenus:
                // The open and close buttons share this branch. Flipping all three visibilities
                // swaps which of open and close is shown, as long as exactly one of them was
                // visible before.
                llMoreOperateMenus.setVisibility(llMoreOperateMenus.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                llCloseMoreOperateMenus.setVisibility(llCloseMoreOperateMenus.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                llOpenMoreOperateMenus.setVisibility(llOpenMoreOperateMenus.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                // When the row opens, any side panel still showing is closed. A null panel returns
                // early and also skips the background change.
                if (llMoreOperateMenus.getVisibility() == View.VISIBLE) {
                    if (mLlLeftMenu == null) {
                        return;
                    }
                    if (mLlLeftMenu.isShowControl()) {
                        mLlLeftMenu.operateView();
                    }
                    if (mLlMenuCoverLayout == null) {
                        return;
                    }
                    if (mLlMenuCoverLayout.isShowControl()) {
                        mLlMenuCoverLayout.operateView();
                    }
                    if (mLlMenuSoundEffect == null) {
                        return;
                    }
                    if (mLlMenuSoundEffect.isShowControl()) {
                        mLlMenuSoundEffect.operateView();
                    }
                    hsBottonBtns.setBackgroundColor(Color.parseColor("#44000000"));
                } else {
                    // When the row collapses, the panel recorded in lastEditType is reopened if
                    // hidden. For example, with lastEditType 2 and the cover panel hidden,
                    // operateView shows it again.
                    if (lastEditType == 1) {
                        if (!mLlLeftMenu.isShowControl())
                            mLlLeftMenu.operateView();
                    } else if (lastEditType == 2) {
                        if (!mLlMenuCoverLayout.isShowControl())
                            mLlMenuCoverLayout.operateView();
                    } else if (lastEditType == 3) {
                        if (!mLlMenuSoundEffect.isShowControl())
                            mLlMenuSoundEffect.operateView();
                    }
                    hsBottonBtns.setBackgroundColor(Color.parseColor("#00ffffff"));
                }
                break;
            case R.id.llSourceSetting://多源设置
                //多源设置
                if (mLlLeftMenu == null) {
                    return;
                }
                // operateView flips the source panel's visibility. The cover and sound-effect
                // panels are then closed if showing, so at most one panel is open.
                mLlLeftMenu.operateView();
                if (mLlMenuCoverLayout == null) {
                    return;
                }
                if (mLlMenuCoverLayout.isShowControl()) {
                    mLlMenuCoverLayout.operateView();
                }
                if (mLlMenuSoundEffect == null) {
                    return;
                }
                if (mLlMenuSoundEffect.isShowControl()) {
                    mLlMenuSoundEffect.operateView();
                }
                // The state is read after the flip. lastEditType becomes 1 only if the source
                // panel ended up shown, and the panel's tag mirrors that state as a Boolean.
                if (mLlLeftMenu.isShowControl()) {
                    lastEditType = 1;
                    mLlLeftMenu.setTag(true);
                } else {
                    lastEditType = 0;
                    mLlLeftMenu.setTag(false);
                }
                // Each panel action collapses the extra-menu row and leaves only the open button
                // visible, on a transparent bar.
                llMoreOperateMenus.setVisibility(GONE);
                llCloseMoreOperateMenus.setVisibility(GONE);
                llOpenMoreOperateMenus.setVisibility(VISIBLE);
                hsBottonBtns.setBackgroundColor(Color.parseColor("#00ffffff"));
                break;
            case R.id.llAddCover://封面设置
                if (mLlMenuCoverLayout == null) {
                    return;
                }
                // Same pattern for the cover panel: flip it, close the source and sound-effect
                // panels if shown, then record 2 or 0 depending on whether the cover panel is now
                // visible.
                mLlMenuCoverLayout.operateView();
                if (mLlLeftMenu.isShowControl()) {
                    mLlLeftMenu.operateView();
                    mLlLeftMenu.setTag(false);
                }
                if (mLlMenuSoundEffect == null) {
                    return;
                }
                if (mLlMenuSoundEffect.isShowControl()) {
                    mLlMenuSoundEffect.operateView();
                }
                if (mLlMenuCoverLayout.isShowControl()) {
                    lastEditType = 2;
                } else {
                    lastEditType = 0;
                }
                llMoreOperateMenus.setVisibility(GONE);
                llCloseMoreOperateMenus.setVisibility(GONE);
                llOpenMoreOperateMenus.setVisibility(VISIBLE);
                hsBottonBtns.setBackgroundColor(Color.parseColor("#00ffffff"));
                break;
            case R.id.llMicSetting://麦克风
                //麦克音量
                if (mPushBgMusicHWDialog == null) {
                    mPushBgMusicHWDialog = new HWVzanPushBgMusicDialog(mContext);
                }
                // Rebinding on every click keeps the dialog on the current SDK and topic even when
                // the delayed task in setArguments created it.
                mPushBgMusicHWDialog.setLiveSDK(mHWVzanLiveSdk, mTopicEntity);
                mPushBgMusicHWDialog.showOperateView(1);
                mPushBgMusicHWDialog.show();
                break;
            case R.id.llBgSounds://音效设置
                //音效
                if (mLlMenuSoundEffect == null) {
                    return;
                }
                // Same pattern for the sound-effect panel. lastEditType becomes 3 only if that
                // panel ends up shown.
                mLlMenuSoundEffect.operateView();
                if (mLlLeftMenu.isShowControl()) {
                    mLlLeftMenu.operateView();
                    mLlLeftMenu.setTag(false);
                }
                if (mLlMenuCoverLayout == null) {
                    return;
                }
                if (mLlMenuCoverLayout.isShowControl()) {
                    mLlMenuCoverLayout.operateView();
                }
                if (mLlMenuSoundEffect.isShowControl()) {
                    lastEditType = 3;
                } else {
                    lastEditType = 0;
                }
                llMoreOperateMenus.setVisibility(GONE);
                llCloseMoreOperateMenus.setVisibility(GONE);
                llOpenMoreOperateMenus.setVisibility(VISIBLE);
                hsBottonBtns.setBackgroundColor(Color.parseColor("#00ffffff"));
                break;
            case R.id.llRateSetting://编码设置
                //码率
                if (mPushLcpsAdjustRateDialog == null) {
                    // Bound to the SDK only when first created. Later clicks reuse the same
                    // instance without rebinding.
                    mPushLcpsAdjustRateDialog = new VzanPushLcpsAdjustRateDialog(mContext);
                    mPushLcpsAdjustRateDialog.setArguments(mHWVzanLiveSdk);
                }
                mPushLcpsAdjustRateDialog.show();
                break;
            case R.id.btnShareScreen://分享屏幕
                // API level 19 (KITKAT) or lower shows a toast and returns, so no source is added.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    ToastUtils.show(mContext, "您的手机系统版本过低，不支分享屏幕~");
                    return;
                }
                // While the tag is not 0xFFFF, each click adds a new screen source. The button
                // stays unlit until openScreenModle marks sharing as active.
                if ((int) btnShareScreen.getTag() != 0xFFFF) {
                    // The id is bumped before each add. The first share uses 101, a second add
                    // before sharing is confirmed uses 102, and removal always targets the latest
                    // id.
                    screenId += 1;
                    // 6: 屏幕采集视频源
                    mHWVzanLiveSdk.addVideoSourceAtIndex(screenId, 6, null, 0, 0);
                } else {
                    mHWVzanLiveSdk.removeVideoSourceAtIndex(screenId);
                    btnShareScreen.setBackgroundResource(R.mipmap.ic_lcps_push_screen_share);
                    btnShareScreen.setTag(1);
                    ToastUtils.show(mContext, "关闭分享屏幕");
                }
                break;
        }
    }

    /**
     * Switches the button to the sharing state: a lit icon and tag 0xFFFF, so the next click
     * removes the screen source and resets the tag to 1.
     */
    public void openScreenModle() {
        ToastUtils.show(mContext, "开始分享屏幕");
        btnShareScreen.setBackgroundResource(R.mipmap.ic_lcps_push_screen_share_lighted);
        btnShareScreen.setTag(0xFFFF);
    }

    /**
     * Starts at 100 and is only ever incremented, so each added screen source gets a new index.
     */
    int screenId = 100;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.tgBtnStartRecord:
                // The listener is registered again on every change of the record toggle, replacing
                // any earlier one. reRecording re-checks the toggle, which fires this method again
                // only if it was unchecked.
                mLlPushRecordCount.setRecordingListener(new VZanPushRecordingCountLayout.RecordingListener() {
                    @Override
                    public void reRecording() {
                        // 刷新操作
                        tvStartRecord.setText("录像中...");
                        tgBtnStartRecord.setChecked(true);
                    }

                    @Override
                    public void resetRecord() {
                        // Stops the current file, then after 2000 ms builds a new timestamped path
                        // and starts recording again. The count layout is not restarted here.
                        mHWVzanLiveSdk.stopRecorder();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The path is the video directory plus "daobo", the current time
                                // formatted down to milliseconds, and ".mp4". Each restart
                                // therefore gets a separate file name.
                                mVideoSavePath = FilePathUtils.getVidPath() + File.separator + "daobo" + DateUtil.getDateString(System
                                        .currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss_SSSS") + ".mp4";
                                //设置录像保存文件
                                mHWVzanLiveSdk.setRecordSavePath(mVideoSavePath);
                                mHWVzanLiveSdk.startRecorder();
                            }
                        }, 2000);
                    }
                });
                // Starting sets the save path before startRecorder and passes the same path to the
                // count layout, so timing and file stay matched.
                if (isChecked) {
                    mVideoSavePath = FilePathUtils.getVidPath() + File.separator + "daobo" + DateUtil.getDateString(System
                            .currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss_SSSS") + ".mp4";
                    //设置录像保存文件
                    mHWVzanLiveSdk.setRecordSavePath(mVideoSavePath);
                    mHWVzanLiveSdk.startRecorder();
                    //启动录像计时功能
                    mLlPushRecordCount.startCount(mVideoSavePath);
                    tvStartRecord.setText("录像中...");
                    ToastUtils.show(mContext, "开始成功，录像文件一个小时保存一个");
                } else {
                    // Stopping ends both the recorder and the count, then resets the label text.
                    mHWVzanLiveSdk.stopRecorder();
                    //停止计时功能
                    mLlPushRecordCount.stopCount();
                    tvStartRecord.setText("开始录像");
                    //扫描录像目录，加入媒体库
                    try {
                        // Scans the whole video directory for .mp4 files on a separate thread, so
                        // the media-library update does not block the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mMediaScanner.scanFile(new File(FilePathUtils.getVidPath()), ".mp4");
                            }
                        }).start();
                    } catch (Exception e) {
                    }
                    //当前文件录像结束
                    PostEventType postEventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_MODIFY_VIDEO_INFO_SUCESS);
                    // Posted after the scan thread is started, not after the scan finishes.
                    EventBus.getDefault().post(postEventType);
                }
                break;
            case R.id.tgBtnDisableMsg:
                // Sends ckIsNoTalk as 1 or 0 for the topic id. The "isok" field is read but not
                // acted on, and errors are dropped, so the toggle keeps its new state whatever the
                // server answers.
                VzanApiNew.ImageTextLive.getOperateImaTextTopic(mContext, mTopicEntity.getId(), "ckIsNoTalk", isChecked ? 1 : 0,
                        "ImageTextLiveing2Activity", new StringCallback() {
                            @Override
                            public void onResponse(String str, int id) throws Exception {
                                try {
                                    JSONObject jsonObject = new JSONObject(str);
                                    jsonObject.optBoolean("isok");
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }
                        });
                break;
            case R.id.tgBtnSwitchBeauty:
                // The SDK is switched first. Then the saved entity is reloaded, updated and
                // written back, as long as a settings utility was obtained in setArguments.
                mHWVzanLiveSdk.toggleBeauty(isChecked);
                if (mPushParamsSettingUtils != null) {
                    mPushParamsSettingEntity = mPushParamsSettingUtils.getPushParamsSettingEntity();
                    mPushParamsSettingEntity.setOpenBeauty(isChecked);
                    mPushParamsSettingUtils.updatePushParamsSettingEntity(mPushParamsSettingEntity);
                }
                break;
        }
    }

    /**
     * The start-push and start-server controls get no listener here. The getters let the caller
     * wire and update them.
     */
    public Button getBtnStartPush() {
        return btnStartPush;
    }

    public TextView getTvStartPush() {
        return tvStartPush;
    }

    public Button getBtnStartServer() {
        return btnStartServer;
    }

    public TextView getTvStartServer() {
        return tvStartServer;
    }

    public LinearLayout getLlBtnChat() {
        return llBtnChat;
    }

    public LinearLayout getLlShare() {
        return llShare;
    }

}
