/*
 * Plays a topic's live stream, replay or a chosen short video in a SurfaceView, with chat, gifts
 * and tabs around it. initBundle reads the TopicEntity that nearly every later step uses. initView
 * binds both control overlays, the tab pager and the gestures. initData needs the views bound in
 * initView: it creates the player and the socket helper, schedules playback through runHandler and
 * starts the network requests. Socket messages and history pages feed the interaction fragment and
 * the full-screen danmaku. Play state, seek position and follow state are pushed to halfView and
 * fullView together, so either overlay can be shown.
 */
package cn.cyvovan.wmlive.newversion201712.common.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.dialog.GiftSelectDialog;
import cn.cyvovan.wmlive.dialog.PayDialog;
import cn.cyvovan.wmlive.dialog.RedPacketDialog;
import cn.cyvovan.wmlive.dialog.ShareDialog;
import cn.cyvovan.wmlive.entity.ChatItemBean;
import cn.cyvovan.wmlive.entity.ChatMessageEntity;
import cn.cyvovan.wmlive.entity.GiftBean;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.MessageType;
import cn.cyvovan.wmlive.entity.PayResult;
import cn.cyvovan.wmlive.entity.RPEntity;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.ReturnBean;
import cn.cyvovan.wmlive.entity.ReturnBean2;
import cn.cyvovan.wmlive.entity.SmallVideoEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.TopicMenuEntity;
import cn.cyvovan.wmlive.entity.UploadFileEntity;
import cn.cyvovan.wmlive.entity.ZhifuBean;
import cn.cyvovan.wmlive.entity.socket.MessageBean;
import cn.cyvovan.wmlive.entity.socket.SendMessageEntity;
import cn.cyvovan.wmlive.entity.socket.SendRemoveEntity;
import cn.cyvovan.wmlive.http.VzanAPI;
import cn.cyvovan.wmlive.http.callback.JsonGenericsSerializator;
import cn.cyvovan.wmlive.http.websocket.WebSocketHelper2;
import cn.cyvovan.wmlive.manager.AlbumCameraManager;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.manager.VzanPlayerManager;
import cn.cyvovan.wmlive.manager.VzanPlayerManagerListener;
import cn.cyvovan.wmlive.newversion.activity.view.LiveingControlFullView;
import cn.cyvovan.wmlive.newversion.activity.view.LiveingControlHalfView;
import cn.cyvovan.wmlive.newversion.activity.view.enums.PlayStateEnum;
import cn.cyvovan.wmlive.newversion.activity.view.interfaces.FullControlCallBack;
import cn.cyvovan.wmlive.newversion.activity.view.interfaces.HalfControlCallBack;
import cn.cyvovan.wmlive.newversion.fragment.VideoListFragment;
import cn.cyvovan.wmlive.newversion.fragment.liveing.Interaction222Fragment;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.common.dialog.ImageTextRecallMsgDialog;
import cn.cyvovan.wmlive.newversion201712.common.fragment.LoadWebFragment;
import cn.cyvovan.wmlive.newversion201712.common.fragment.liveing.ContributeFragment;
import cn.cyvovan.wmlive.newversion201712.common.fragment.liveing.ViewLiveingIntroduceFragment;
import cn.cyvovan.wmlive.newversion201712.common.fragment.liveing.ViewLiveingTopoicRemarkFragment;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.FilePathUtils;
import cn.cyvovan.wmlive.util.GiftReceiveAnimationUtils;
import cn.cyvovan.wmlive.util.ImageCompressUtil;
import cn.cyvovan.wmlive.util.LogUtil;
import cn.cyvovan.wmlive.util.StringUtil;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.media.UMImage;
import com.vellevik.core.util.FileDataHelper;
import com.vellevik.geetionlib.adapter.PageFragmentAdapter222;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.uikit.xtablayout.XTabLayout;
import com.vellevik.utils.DensityUtils;
import com.vellevik.utils.ImagePathByUriUtil;
import com.vellevik.utils.L;
import com.vellevik.utils.SPUtils;
import com.vellevik.utils.ToastManager;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.callback.GenericsCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频直播 聊天
 */
public class LiveingActivity extends BaseActivity implements Interaction222Fragment.CallBackData, VideoListFragment.callBackActivity {
    /**
     * Step for one scroll event: mShowVolume moves in percent and mShowLight in 0–255 units.
     * ADD_FLAG is also the follow flag sent to getSavefocus. clickAttetion sends 0 instead when
     * the user already follows.
     */
    public static final int ADD_FLAG = 1;
    public static final int SUB_FLAG = -1;
    /**
     * Message codes for runHandler. They only need to be distinct within that handler, so
     * PLAY_PLAYBACK sharing the value 1 with SDK_PAY_FLAG, which goes to mZhuFuBaoHandler, causes
     * no clash.
     */
    public static final int PLAY_PLAYBACK = 1;//回忆视频
    public static final int PLAY_LIVE = 2;//直播视频
    public static final int FULL_SHOWCONTROL = 3;//全屏展示
    public static final int FULL_HIDECONTROL = 4;//全屏隐藏
    public static final int PLAY_LIVE_NOSTART_OR_STOP = 5;
    public static final int SHOW_CENTER_TIME = 1000;
    public static final int PLAY_SMALLVIDEO = 16;
    public static final int FULL_HIDEPROGRESS = 6;
    protected static final int REQUEST_CAMERA_ACCESS_PERMISSION = 111;
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 110;
    /**
     * The only message code mZhuFuBaoHandler reacts to; its obj must be the Map that PayResult is
     * built from.
     */
    private static final int SDK_PAY_FLAG = 1;
    ImageView ivBackground;
    FrameLayout flVideo;
    LinearLayout llGift;
    LiveingControlHalfView halfView;
    LiveingControlFullView fullView;
    LinearLayout llControl;
    ImageView ivIcon;
    TextView tvTag;
    LinearLayout llProgress;
    ProgressBar wzLiveingpb;
    TextView wzLiveingTvProgress;
    SurfaceView svDynamic;
    FrameLayout flMiddle;
    XTabLayout xTabLayout;
    ViewPager mViewPager;
    RelativeLayout rlLoadingPrepare;
    PageFragmentAdapter222 mTabsAdapter;
    /**
     * 获取图片
     */
    AlbumCameraManager mAlbumCameraManager;
    /**
     * Red packet dialog, created on first use in showRedPacket and reused. hideRedPacket drops it
     * after dismissing, so the next packet builds a fresh one.
     */
    RedPacketDialog dialog;
    /**
     * Created eagerly in initEntity, but the socket callbacks and the 3-second timer task also
     * create it if it is still null. Whichever runs first wins until initEntity replaces it.
     */
    GiftReceiveAnimationUtils receiveGiftAnimationUtils;
    ImageTextRecallMsgDialog imageTextRecallMsgDialog;
    EnterLiveUtils enterLiveUtils;
    GiftSelectDialog giftSelectDialog;
    WebSocketHelper2 socketHelper2;
    /**
     * The short video picked from the video list tab. Null means the topic's own stream or replay
     * is the current source: clickItem compares ids against it, and clickSee clears it before
     * going back to the topic.
     */
    SmallVideoEntity smallVideoEntity;
    /**
     * The four tab fragments are built with the activity. The interaction fragment becomes page 0
     * in initView. The other three are added only when addDefaultMenu receives no menu list;
     * custom menus create their own fragment instances.
     */
    Interaction222Fragment fmInteraction = new Interaction222Fragment();
    ViewLiveingIntroduceFragment fmIntroduce = new ViewLiveingIntroduceFragment();
    ViewLiveingTopoicRemarkFragment fmTopoicRemark = new ViewLiveingTopoicRemarkFragment();
    ContributeFragment fmContribute = new ContributeFragment();
    /**
     * 视频区域的手势监听器
     */
    private GestureDetector.SimpleOnGestureListener gestureListener;
    private TopicEntity topicEntity;
    /**
     * Used by onScroll to split the video area into a left half (brightness) and a right half
     * (volume). initView seeds the full value with the display height and the half value with the
     * display width. setupFullScreen recomputes them so the full value is the larger one, e.g.
     * 1920 and 1080.
     */
    private int mFullScreenWidth = 0;
    private int mHalfScreenWidth = 0;
    /**
     * 播放器
     */
    VzanPlayerManager mVzanPlayerManager;
    /**
     * 最后一条评论的id
     **/
    private int lastTime = Integer.MAX_VALUE;
    /**
     * Cleared when the socket address message does not contain "rid=0". While it stays true,
     * onInitFragmennt applies the topic's default mute to the chat fragment after one second.
     */
    private boolean isNoTalkAffected = true;
    /**
     * Set from getTopicAttrEntity().isSendImg() and later from the socket's onSendImgState. A
     * false value together with role id 0 blocks the album and camera entry points and shows the
     * "administrator forbids sending images" toast.
     */
    private boolean isNoSendImg = true;

    /**
     * Reads the "topic" entry only when the bundle has it. The rest of the activity reads
     * topicEntity without further checks, so this screen expects to be opened through
     * openLiveing222ThisActivity or with an equivalent bundle.
     */
    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle.containsKey("topic")) {
            topicEntity = (TopicEntity) bundle.getSerializable("topic");
            isNoSendImg = topicEntity.getTopicAttrEntity().isSendImg();
            // The notice goes to the toast at once and to the chat through sendSystem, which waits
            // 1500 ms. By then the chat fragment and full-screen view can take the message.
            if (!isNoSendImg && topicEntity.getRoleId() == 0) {
                ToastUtils.show(this, "管理员设置禁止发送图片");
                sendSystem("管理员设置禁止发送图片");
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_liveing222;
    }

    @Override
    public void onClick(int id) {
    }

    @Override
    protected boolean applyTranslucentStatus() {
        return false;
    }

    @Override
    public boolean hideToolBar() {
        return true;
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    /**
     * initVideoView runs first so halfView and fullView are bound and have their callbacks before
     * the gesture and gift setup below refer to them.
     */
    @Override
    public void initView() {
        initVideoView();
        ivBackground = (ImageView) findView(R.id.wz_liveing_ivpre);
        llGift = (LinearLayout) findViewById(R.id.wz_liveing_gift_ll);
        flVideo = (FrameLayout) findView(R.id.wz_liveing_fl);
        llControl = (LinearLayout) findView(R.id.wz_liveing_control_center);
        ivIcon = (ImageView) findView(R.id.wz_liveing_control_center_img);
        tvTag = (TextView) findView(R.id.wz_liveing_control_center_tv);
        llProgress = (LinearLayout) findView(R.id.wz_liveing_control_progress);
        wzLiveingpb = (ProgressBar) findView(R.id.wzLiveingpb);
        wzLiveingTvProgress = (TextView) findView(R.id.wzLiveingTvProgress);
        flMiddle = (FrameLayout) findView(R.id.wz_liveing_middle);
        xTabLayout = (XTabLayout) findView(R.id.wz_liveing_tablayout);
        mViewPager = (ViewPager) findView(R.id.wz_liveing_viewpager);
        rlLoadingPrepare = (RelativeLayout) findView(R.id.wz_liveing_rl_progressbar);

        // Every touch on the video frame goes through flTouchListener. It resets or commits the
        // swipe seek and then feeds the GestureDetector created in initGesture.
        flVideo.setOnTouchListener(flTouchListener);
        flVideo.setBackgroundResource(R.color.black);
        mTabsAdapter = new PageFragmentAdapter222(this);
        mViewPager.setAdapter(mTabsAdapter);
        /**預加載**/
        mViewPager.setOffscreenPageLimit(6);
        xTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position != 0) {
                    wzLiveingLlroom.setVisibility(View.GONE);
                } else {
                    if (!isAttetion) {
                        wzLiveingLlroom.setVisibility(View.VISIBLE);
                    }
                }
                // A tab whose title is the lottery title is never shown inline. The pager jumps
                // back to page 0, which runs this listener again and restores the header. The
                // tab's "url" argument is then opened in a web view activity.
                if (mTabsAdapter.getPageTitle(position).equals("抽奖")) {
                    mViewPager.setCurrentItem(0);
                    String url = mTabsAdapter.mTabs.get(position).args.getString("url");
                    UIHelper.showTBSWebViewActivity(LiveingActivity.this, url, "抽奖", url);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Added before any menu tabs, so the interaction tab is always index 0, which the header
        // and lottery handling above rely on. The remaining tabs are appended later, when
        // addDefaultMenu runs after the menu request.
        mTabsAdapter.addTab(getString(R.string.interaction), INTERACTION, fmInteraction, getTopic());
        initGesture();
        initVolumeWithLight();
        giftSelectDialog = new GiftSelectDialog(this);
        giftSelectDialog.setmTopicEntity(topicEntity);
        ViewGroup.LayoutParams layoutParams = flVideo.getLayoutParams();
        // Integer division happens before multiplying. If the first value from get16and9Height is
        // 1080, then 1080 / 16 = 67 and the height is 67 * 9 = 603, not 607.5.
        layoutParams.height = CommonUtility.get16and9Height(this)[0] / 16 * 9;
        flVideo.setLayoutParams(layoutParams);
        flVideo.setBackgroundResource(R.color.black);
        //获取全屏和半屏的宽度
        mFullScreenWidth = CommonUtility.getWindowDefaultDisplayHeight(this);
        mHalfScreenWidth = CommonUtility.getWindowDefaultDisplayWidth(this);

        wzLiveingLlroom = (LinearLayout) findView(R.id.wzLiveingLlroom);
        ivLiveingRoomHeadPahoto = (ImageView) findView(R.id.ivLiveingRoomHeadPahoto);
        tvLiveingRoomText = (TextView) findView(R.id.tvLiveingRoomText);
        tvAttetionNumber = (TextView) findView(R.id.tvAttetionNumber);
        wzLiveingIvattention = (ImageView) findView(R.id.wzLiveingIvattention);
        wzLiveingIvattention.setOnClickListener(AttentionClick);
    }

    /**
     * Must run after initView: it inserts the SurfaceView into flVideo, which initView bound. It
     * also reads halfView, fullView and the loading views through dealPlayUrlUtil.
     */
    @Override
    public void initData() {
        //拍照相关的工具
        mAlbumCameraManager = new AlbumCameraManager(this);
        imageManager = new ImageManager(this);
        isPlayFinishCallBack = false;
        svDynamic = new SurfaceView(this);
        // Index 0 puts the SurfaceView beneath the overlays already in flVideo, so the controls
        // stay on top of the video.
        flVideo.addView(svDynamic, 0);
        mVzanPlayerManager = new VzanPlayerManager(this, svDynamic, mVzanPlayerManagerListener);
        socketHelper2 = new WebSocketHelper2(this);
        socketHelper2.setCallback(new WebSocketHelper2.WebSocketCallback() {

            @Override
            public void onReceiveLiveingMessageBean(MessageBean messageBean, int color) {
                ChatItemBean itemBean = ChatItemBean.RealTimeMsgToChatItemBean(1, messageBean);
                if (messageBean.getTodoType() == 0) {
                    if (messageBean.getMsg().getIds() != null) {
                        if (fmInteraction != null) {
                            fmInteraction.removeChatDataByIds(messageBean.getMsg().getIds());
                        }
                        return;
                    }
                }
                if (fmInteraction != null) {
                    if (itemBean != null) {
                        fmInteraction.sendData(itemBean);
                    }
                }
                fullView.addDanmaku(itemBean);
                // Messages whose getLongTime matches the stored "vz_id" are re-posted on the
                // default EventBus. onEvent(ChatItemBean) below then checks type 15 items as red
                // packets.
                if (((String) SPUtils.get(LiveingActivity.this, "vz_id", "")).equals(itemBean.getLongTime())) {
                    EventBus.getDefault().post(itemBean);
                }
            }

            @Override
            public void onReceiveLiveingCount(int viewCount, int onlineCount) {
                // Viewer counts are hidden from role id 0 when the topic turns pv off; other roles
                // always see the view count.
                if (!topicEntity.getTopicAttrEntity().isPv() && topicEntity.getRoleId() == 0) {
                    halfView.setViewNumber("");
                    fullView.setViewNumber("");
                } else {
                    halfView.setViewNumber(viewCount + "");
                    fullView.setViewNumber(viewCount + "");
                }
            }

            @Override
            public void onSendEnterName(String enterName) {
                if (receiveGiftAnimationUtils == null) {
                    receiveGiftAnimationUtils = new GiftReceiveAnimationUtils(LiveingActivity.this, llGift);
                }
                receiveGiftAnimationUtils.showWelcome(enterName, enterName);
            }

            @Override
            public void onSendImgState(boolean isOpen) {
                String content = "";
                if (isOpen) {
                    content = "管理员开启发送图片功能";
                } else {
                    content = "管理员关闭发送图片功能";
                }
                sendSystem(content);
                isNoSendImg = isOpen;
            }

            @Override
            public void onSendState(boolean state) {
                if (state) {
                    sendSystem(getString(R.string.start_liveinng));
                } else {
                    sendSystem(getString(R.string.stop_liveinng));
                }
            }

            @Override
            public void onReceiveGift(String id, String nickName, String headImgUrl, String tnickName, String content, String giftcount, String giftImgUrl, int duration) {
                if (receiveGiftAnimationUtils == null) {
                    receiveGiftAnimationUtils = new GiftReceiveAnimationUtils(LiveingActivity.this, llGift);
                }
                receiveGiftAnimationUtils.showGift(id, nickName, headImgUrl, content, giftcount, giftImgUrl);
            }

            @Override
            public void onReceiveLiveBlackList(boolean isShield, String content) {
            }

            @Override
            public void onSignIn(MessageBean serviceMessage) {

            }
        });
        // Playback is only scheduled here; dealPlayUrlUtil posts the source change 500 ms later
        // through runHandler. initEntity then starts the independent requests, and clearTiming
        // starts the gift-clearing timer.
        dealPlayUrlUtil();
        initEntity();
        clearTiming();
    }

    HalfControlCallBack halfControlCallBack = new HalfControlCallBack() {
        @Override
        public void callBack() {
            exitLive(getString(R.string.exit_live));
        }

        // The chat keyboard panel is collapsed first. The switch to landscape waits 100 ms so the
        // panel is closed before the video frame is resized.
        @Override
        public void clickFullScreen() {
            if (fmInteraction != null) {
                if (fmInteraction.keyBoard != null) {
                    fmInteraction.keyBoard.getTypeNormal();
                }
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupFullScreen();
                    fullView.slideToTheBottom();
                }
            }, 100);
        }

        @Override
        public void clickShare() {
            shareDialog(false);
        }

        @Override
        public void clickPlayAndStop() {
            if (mVzanPlayerManager != null) {
                if (mVzanPlayerManager.isPlaying()) {
                    mVzanPlayerManager.onPause();
                    halfView.setVideoStop();
                    fullView.setVideoStop();
                } else {
                    mVzanPlayerManager.startPaly();
                    halfView.setVideoPlay();
                    fullView.setVideoPlay();
                }
            }
        }

        @Override
        public void clickSeekbarPosition(int position) {
            // The position comes from the half-screen seek bar, whose range onTotalLength sets to
            // the player's length.
            mVzanPlayerManager.seekTo(position);
        }
    };
    FullControlCallBack fullcontrolcallback = new FullControlCallBack() {
        @Override
        public void clickBack() {
            setupUnFullScreen();
            fmInteraction.slideToTheBottom();
        }

        @Override
        public void clickAttetion(boolean currentAttetion) {
            setAttentionFlag(currentAttetion ? 0 : ADD_FLAG);
        }

        @Override
        public void clickShare() {
            shareDialog(true);
        }

        @Override
        public void refreshHistoryMessage() {
            getHistoryMessage(false);
        }

        @Override
        public void callbackTextContent(String content) {
            SendMessageEntity sendMessageEntity = WebSocketHelper2.getSendMessageEntity(LiveingActivity.this, topicEntity);
            sendMessageEntity.getMsg().setContent(content);
            if (socketHelper2 != null) {
                socketHelper2.sendTextMessageEntity(sendMessageEntity);
            }
        }

        @Override
        public void clickPlay() {
            if (mVzanPlayerManager != null) {
                if (mVzanPlayerManager.isPlaying()) {
                    mVzanPlayerManager.onPause();
                    halfView.setVideoStop();
                    fullView.setVideoStop();
                } else {
                    mVzanPlayerManager.startPaly();
                    halfView.setVideoPlay();
                    fullView.setVideoPlay();
                }
            }
        }


        @Override
        public void clickRock() {

        }

        @Override
        public void callbackRV(boolean show) {
            fullView.setShowRV(show);
        }

        @Override
        public void callGift() {
            if (giftSelectDialog != null && giftSelectDialog.getGiftData().size() > 0) {
                giftSelectDialog.show();
            } else {
                ToastUtils.show(LiveingActivity.this, "正在获取礼物数据,请耐心等待~");
                initGifts();
            }
        }

        @Override
        public void callClickPosition(int position) {
            mVzanPlayerManager.seekTo(position);
        }

    };

    /**
     * Starts several independent requests whose replies can arrive in any order. Each is tagged
     * "LiveingActivity" so onDestroy can cancel the ones still pending.
     */
    private void initEntity() {
        VzanApiNew.MyLiving.GetWebSocketUrl(this, 0, topicEntity.getId() + "", topicEntity.getZbId() + "", "LiveingActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                ReturnBean bean = ReturnBean.fromJson(response, String.class);
                if (bean != null && bean.isok()) {
                    // The socket address is in dataObj and the role marker is in msg. Without
                    // "rid=0" the chat is unmuted now and isNoTalkAffected is cleared, so the
                    // delayed default mute in onInitFragmennt does nothing.
                    if (!((String) bean.getMsg()).contains("rid=0")) {
                        fmInteraction.setShutUp(false);
                        isNoTalkAffected = false;
                    }
                    socketHelper2.connect((String) bean.getDataObj());
                } else {
                    sendSystem(getString(R.string.get_socket_have_problem));
                }
            }
        });
        checkLove();
        initRoomEntity();
        imageManager.loadUrlImage(topicEntity.getTopicBanner(), ivBackground);
        // Shows the topic's stored view count until the socket's onReceiveLiveingCount replaces
        // it. The half-screen overlay hides its number right away.
        halfView.setViewNumber(topicEntity.getViewcts() + "");
        fullView.setViewNumber(topicEntity.getViewcts() + "");
        halfView.hideViewNumber();
        fullView.setTitle(topicEntity.getTitle());
        // When menus are turned off, the three default tabs are added. When on, the custom menu
        // list is fetched. A network error, a false isok or a parse exception all fall back to the
        // defaults, so the pager gets more than the interaction tab in each of these cases.
        if (topicEntity.getIsOpenMenu() == 0) {
            addDefaultMenu(null);
        } else {
            VzanApiNew.HomePage.getTopicMenusByIdNew(this, topicEntity.getId() + "", "getTopicMenusByIdNew", new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    addDefaultMenu(null);
                }

                @Override
                public void onResponse(String response, int id) throws Exception {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.optBoolean("isok")) {
                            ArrayList<TopicMenuEntity> list = TopicMenuEntity.parseList(object.optJSONArray("dataObj").toString(), new TypeToken<ArrayList<TopicMenuEntity>>() {
                            });
                            addDefaultMenu(list);
                        } else {
                            addDefaultMenu(null);
                        }
                    } catch (Exception e) {
                        addDefaultMenu(null);
                    }
                }
            });
        }

        // A new gift animation helper replaces any one the socket callbacks or timer made earlier.
        enterLiveUtils = new EnterLiveUtils(this);
        receiveGiftAnimationUtils = new GiftReceiveAnimationUtils(this, llGift);
        VzanApiNew.MyLiving.getVAGiftList(this, topicEntity.getId() + "", "LiveingActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                // The same gift list goes to both the interaction fragment and the gift dialog,
                // which callGift checks before opening.
                RetrunListBean2<GiftBean> bean = RetrunListBean2.fromJson(response, GiftBean.class);
                fmInteraction.setRefreshGift(bean.getDataObj());
                giftSelectDialog.setGiftData(bean.getDataObj());
            }
        });
    }

    /**
     * 初始化直播间实体
     */
    private void initRoomEntity() {
        // The follower label uses the topic's view count through StringUtil.changeNumebr. The
        // room's logo and name come from dataObj.data in the response below.
        tvAttetionNumber.setText(StringUtil.changeNumebr(topicEntity.getViewcts() + "")+"人关注");
        VzanApiNew.MyLiving.getLiveingRoomInfoById(this, topicEntity.getZbId() + "", "LiveingActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                JSONObject object = new JSONObject(response);
                if (object.optBoolean("isok")) {
                    LiveingRoomEntity roomEntity = LiveingRoomEntity.parseModel(object.optJSONObject("dataObj").optJSONObject("data").toString(), LiveingRoomEntity.class);
                    if (roomEntity != null) {
                        imageManager.loadHeadPhotoImage(roomEntity.getLogoImg(), ivLiveingRoomHeadPahoto);
                        tvLiveingRoomText.setText(roomEntity.getName());
                    }
                } else {
                    // getString throws JSONException when "Msg" is absent. onResponse declares
                    // Exception, so that case ends in the callback library's error handling rather
                    // than a toast.
                    ToastManager.show(object.getString("Msg"));
                }
            }
        });
    }

    private void initGifts() {
        // The dialog is rebuilt before the request. callGift keeps reporting "loading" until this
        // response calls setGiftData.
        giftSelectDialog = new GiftSelectDialog(this);
        giftSelectDialog.setmTopicEntity(topicEntity);
        VzanApiNew.MyLiving.getVAGiftList(LiveingActivity.this, topicEntity.getId() + "", "LiveingActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                RetrunListBean2<GiftBean> bean = RetrunListBean2.fromJson(response, GiftBean.class);
                fmInteraction.setRefreshGift(bean.getDataObj());
                giftSelectDialog.setGiftData(bean.getDataObj());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVzanPlayerManager != null) {
            if (!mVzanPlayerManager.isPlaying()) {
                mVzanPlayerManager.startPaly();
            }
        }
        halfView.setVideoPlay();
        fullView.setVideoPlay();
        isStopJump = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVzanPlayerManager != null) {
            if (mVzanPlayerManager.isPlaying()) {
                mVzanPlayerManager.onPause();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVzanPlayerManager != null) {
            if (mVzanPlayerManager.isPlaying()) {
                mVzanPlayerManager.onPause();
            }
        }
        halfView.setVideoStop();
        fullView.setVideoStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops the periodic clearGift calls. The socket, player and tagged
        // HTTP requests are then released, and both cached share dialogs are dismissed so none
        // stays attached to the finished activity.
        super.onDestroy();
        if(timer!=null){
            timer.cancel();
        }
        if (socketHelper2 != null) {
            socketHelper2.disConnect();
        }
        mVzanPlayerManager.onDestrory();
        VzanAPI.cancelTag("LiveingActivity");
        disabldeShare();
    }

    //region initVideoView
    private void initVideoView() {
        // Both overlays live in the layout at the same time; setupFullScreen and setupUnFullScreen
        // only swap their visibility.
        halfView = (LiveingControlHalfView) findView(R.id.wz_liveing_halfview);
        fullView = (LiveingControlFullView) findView(R.id.wz_liveing_fullview);
        halfView.setCallback(halfControlCallBack);
        fullView.setCallBack(fullcontrolcallback);
    }

    //endregion

    //region gestureListener And mGestureDetector
    private void initGesture() {
        gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    if (mVzanPlayerManager != null) {
                        if (mVzanPlayerManager.isPlaying()) {
                            mVzanPlayerManager.onPause();
                            halfView.setVideoStop();
                            fullView.setVideoStop();
                        } else {
                            mVzanPlayerManager.startPaly();
                            halfView.setVideoPlay();
                            fullView.setVideoPlay();
                        }
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mIsFullScreen) {
                    float oldX = e1.getX();
                    if (Math.abs(distanceX) < Math.abs(distanceY)) {
                        if (!llProgress.isShown()) {
                            if (distanceY > 0) {
                                if (oldX >= mFullScreenWidth * 0.5) {
                                    changeVolume(ADD_FLAG);
                                } else {
                                    changeLight(ADD_FLAG);
                                }
                            } else {
                                if (oldX >= mFullScreenWidth * 0.5) {
                                    changeVolume(SUB_FLAG);
                                } else {
                                    changeLight(SUB_FLAG);
                                }
                            }
                        }
                    } else {
                        // Horizontal motion builds up in moveDistance from the last ACTION_DOWN.
                        // It seeks only in replay state and only while the volume or brightness
                        // overlay is hidden, so one swipe cannot do both.
                        moveDistance = (int) (moveDistance + distanceX);
                        if (!llControl.isShown()) {
                            if (halfView.getState() == PlayStateEnum.PlaytBack) {
                                changProgress(moveDistance);
                            }
                        }
                    }
                } else {
                    // Same logic as the full-screen branch, but the left/right split uses the
                    // portrait width mHalfScreenWidth.
                    float oldX = e1.getX();
                    if (Math.abs(distanceX) < Math.abs(distanceY)) {
                        if (!llProgress.isShown()) {
                            if (distanceY > 0) {
                                if (oldX >= mHalfScreenWidth * 0.5) {
                                    changeVolume(ADD_FLAG);
                                } else {
                                    changeLight(ADD_FLAG);
                                }
                            } else {
                                if (oldX >= mHalfScreenWidth * 0.5) {
                                    changeVolume(SUB_FLAG);
                                } else {
                                    changeLight(SUB_FLAG);
                                }
                            }
                        }
                    } else {
                        moveDistance = (int) (moveDistance + distanceX);
                        if (!llControl.isShown()) {
                            if (halfView.getState() == PlayStateEnum.PlaytBack) {
                                changProgress(moveDistance);
                            }
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                L.e("full moveDistance" + moveDistance);
                // A confirmed single tap ends any swipe, so the accumulated distance is cleared.
                // The event handed in is the tap's down event, which the ACTION_DOWN check
                // matches.
                moveDistance = 0;
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (mIsFullScreen) {
                        fullView.onClickExtra();
                    } else {
                        if (fmInteraction != null) {
                            if (fmInteraction.keyBoard != null) {
                                EditText editText = fmInteraction.keyBoard.getEditText();
                                if (editText == null) {
                                    return true;
                                }
                                int[] location = new int[2];
                                editText.getLocationOnScreen(location);
                                int height = DensityUtils.getScreenHeight(LiveingActivity.this);
                                // In portrait a tap closes things in order: first an open emoji or
                                // extra panel, then a raised soft keyboard, and only then does it
                                // toggle the control overlay. A null edit text makes the tap do
                                // nothing.
                                if (fmInteraction.keyBoard.isOtherShow()) {
                                    fmInteraction.keyBoard.getTypeNormal();
                                    return true;
                                }
                                // The keyboard counts as raised when the edit text sits more than
                                // 300 px above the screen bottom. For example, height 1920 with
                                // the field at y 1000 gives 920.
                                if (imm.isActive(editText) && height - location[1] > 300) {
                                    CommonUtility.hideSoftInputFromWindow(LiveingActivity.this, editText);
                                    return true;
                                }
                                if (!halfView.isShowControl()) {
                                    halfView.animateShow();
                                    return true;
                                } else if (halfView.isShowControl()) {
                                    halfView.animateHide();
                                    return true;
                                }
                            } else {
                                if (!halfView.isShowControl()) {
                                    halfView.animateShow();
                                    return true;
                                } else if (halfView.isShowControl()) {
                                    halfView.animateHide();
                                    return true;
                                }
                            }
                        } else {
                            if (!halfView.isShowControl()) {
                                halfView.animateShow();
                                return true;
                            } else if (halfView.isShowControl()) {
                                halfView.animateHide();
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        };
        mGestureDetector = new GestureDetector(this, gestureListener);
    }

    private void changProgress(int distanceX) {
        // The target is the seek bar's current progress plus the swipe scaled so 2000 px equals
        // the full length. A right swipe makes distanceX negative, so the result grows. For
        // example, with max 600, progress 100 and moveDistance −400: −600 × −400 / 2000 = 120,
        // giving 220. The result is clamped to 0..max.
        slideProgress = -1;
        int temp = -halfView.getSeekbar().getMax() * distanceX / 2000 + halfView.getSeekbar().getProgress();
        if (temp < 0) {
            temp = 0;
        } else if (temp > halfView.getSeekbar().getMax()) {
            temp = halfView.getSeekbar().getMax();
        }
        // A value other than −1 tells flTouchListener to seek to wzLiveingpb's progress on
        // ACTION_UP. That progress is set on the next line.
        slideProgress = temp;
        wzLiveingpb.setProgress(slideProgress);
        wzLiveingpb.setMax(halfView.getSeekbar().getMax());
        wzLiveingTvProgress.setText(StringUtil.formatTime(slideProgress) + "/" + StringUtil.formatTime(halfView.getSeekbar().getMax()));
        llProgress.setVisibility(View.VISIBLE);
        // Removing the pending hide before posting a new one keeps the overlay visible until one
        // second after the last swipe event.
        runHandler.removeMessages(FULL_HIDEPROGRESS);
        runHandler.sendEmptyMessageDelayed(FULL_HIDEPROGRESS, 1000);
    }

    /**
     * 变化音量
     */
    private void changeVolume(int flag) {
        // Moves one percent per scroll event, clamped to 0–100, then maps it to a stream index
        // with integer math. For example, 47% with a maximum of 15 gives 47 × 15 / 100 = 7.
        mShowVolume += flag;
        if (mShowVolume > 100) {
            mShowVolume = 100;
        } else if (mShowVolume < 0) {
            mShowVolume = 0;
        }
        int volume = mShowVolume * mMaxVolume / 100;
        mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        // Same debounce as the seek overlay: each change pushes the hide one second further out.
        runHandler.removeMessages(FULL_HIDECONTROL);
        llControl.setVisibility(View.VISIBLE);
        ivIcon.setImageResource(R.mipmap.volume_icon);
        tvTag.setText(mShowVolume + "%");
        runHandler.sendEmptyMessageDelayed(FULL_HIDECONTROL, 1000);
    }

    /**
     * 变化亮度
     */
    private void changeLight(int flag) {
        // Brightness moves one step per scroll event within 0–255. It is applied only to this
        // window's screenBrightness, not to the system setting. The label is in percent, e.g. 128
        // × 100 / 255 = 50%.
        mShowLight += flag;
        if (mShowLight > 255) {
            mShowLight = 255;
        } else if (mShowLight <= 0) {
            mShowLight = 0;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = mShowLight / 255.0f;
        getWindow().setAttributes(params);
        runHandler.removeMessages(FULL_HIDECONTROL);
        llControl.setVisibility(View.VISIBLE);
        ivIcon.setImageResource(R.mipmap.lightness_icon);
        tvTag.setText(mShowLight * 100 / 255 + "%");
        runHandler.sendEmptyMessageDelayed(FULL_HIDECONTROL, 1000);
    }
    //endregion

    //region 获取音量和亮度

    private AudioManager mAudio;
    /**
     * Maximum index of the music stream. changeVolume scales the 0–100 percent by this value, and
     * onTotalLength sets the stream to it.
     */
    private int mMaxVolume; // 最大音量值
    private int mShowVolume;  //当前音量百分比
    private int mShowLight; //当前亮度

    private void initVolumeWithLight() {
        // Converts the stream's current index into a percent. For example, index 9 of 15 gives 60.
        // A zero maximum gives 0 instead of dividing by zero.
        mAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mShowVolume = mMaxVolume > 0 ? mAudio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / mMaxVolume : 0;
        mShowLight = getScreenBrightness();
    }

    //endregion

    //region 获得当前屏幕亮度的值 0--255

    private int getScreenBrightness() {
        // Falls back to 255 when the system brightness setting cannot be read, so changeLight
        // starts from full brightness.
        int screenBrightness = 255;
        try {
            screenBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenBrightness;
    }
    //endregion
    VzanPlayerManagerListener mVzanPlayerManagerListener = new VzanPlayerManagerListener() {
        @Override
        public void onLoading() {
            // For a topic that has not started or has stopped, loading events do not raise the
            // spinner, so the placeholder image and the not-started text stay visible.
            if (topicEntity.getStatus() == TopicEntity.STATE_NO_START || topicEntity.getStatus() == TopicEntity.STATE_STOP) return;
            if (rlLoadingPrepare.getVisibility() != View.VISIBLE) {
                rlLoadingPrepare.setVisibility(View.VISIBLE);
                ivBackground.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadingFinish() {
            // Once a stream from a not-started or stopped topic actually loads, the status becomes
            // 1, the value dealPlayUrlUtil treats as live. From then on, loading and error events
            // are no longer ignored.
            if (topicEntity.getStatus() == TopicEntity.STATE_STOP || topicEntity.getStatus() == TopicEntity.STATE_NO_START) {
                topicEntity.setStatus(1);
            }
            rlLoadingPrepare.setVisibility(View.GONE);
            ivBackground.setVisibility(View.GONE);
        }

        @Override
        public void onReconnectLoading() {

        }

        @Override
        public void onReconnectLoadingFinish() {

        }

        @Override
        public void onError(String msg) {
            // Errors are suppressed for the same not-started or stopped statuses. Otherwise the
            // message goes to a long toast and the half-screen no-live text, and the background
            // image is shown again.
            if (topicEntity.getStatus() == TopicEntity.STATE_STOP || topicEntity.getStatus() == TopicEntity.STATE_NO_START) return;
            Toast.makeText(getApplication(), msg, Toast.LENGTH_LONG).show();
            ivBackground.setVisibility(View.VISIBLE);
            rlLoadingPrepare.setVisibility(View.GONE);
            halfView.setNoLiveContent(msg);
        }

        @Override
        public void onStopPush() {
            ivBackground.setVisibility(View.VISIBLE);
            Toast.makeText(getApplication(), "主播停止直播。请稍后再来", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onNormalLive() {
            rlLoadingPrepare.setVisibility(View.GONE);
            ivBackground.setVisibility(View.GONE);
        }

        @Override
        public void onSchedule(long duration, long position) {
            fullView.getChatBox().getTvStart().setText(StringUtil.formatTime((int) position));
            halfView.getStartTime().setText(StringUtil.formatTime((int) position));
            fullView.getChatBox().getSbProgressBar().setProgress((int) position);
            halfView.getSeekbar().setProgress((int) position);
            wzLiveingpb.setProgress((int) position);
        }

        @Override
        public void isLiveing(boolean isLive) {
            if (isLive) {
                halfView.setState(PlayStateEnum.Liveing);
                fullView.setState(PlayStateEnum.Liveing);
            } else {
                halfView.setState(PlayStateEnum.PlaytBack);
                fullView.setState(PlayStateEnum.PlaytBack);
            }
        }

        @Override
        public void onVideoResolution(int width, int height) {

        }

        @Override
        public void onTotalLength(int length) {
            wzLiveingpb.setMax(length);
            fullView.getChatBox().getSbProgressBar().setMax(length);
            halfView.getSeekbar().setMax(length);
            fullView.getChatBox().getTvEnd().setText(StringUtil.formatTime(length));
            halfView.getEndTime().setText(StringUtil.formatTime(length));
            mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, mMaxVolume, 0);
        }

        @Override
        public void onComplete() {

            ToastManager.show("视频播放完毕~");
            ivBackground.setVisibility(View.GONE);
            rlLoadingPrepare.setVisibility(View.GONE);
        }
    };


    /**
     * 是否全屏
     */
    private boolean mIsFullScreen = false;
    /**
     * 是否跳转到新界面
     */
    private boolean isStopJump = false;
    ImageView ivLiveingRoomHeadPahoto;
    TextView tvLiveingRoomText;
    ImageView wzLiveingIvattention;
    LinearLayout wzLiveingLlroom;
    TextView tvAttetionNumber;
    /**
     * Set to true only by checkLove when the server answers "1". setAttention and setAttentionFlag
     * do not change it, yet onPageSelected reads it to decide whether the header comes back on
     * page 0.
     */
    private boolean isAttetion = false;
    View.OnClickListener AttentionClick = new View.OnClickListener() {
        // The header button sends the follow flag on every tap; unfollowing goes through the
        // full-screen view.
        @Override
        public void onClick(View v) {
            setAttentionFlag(ADD_FLAG);
        }
    };
    View.OnClickListener attentListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    private void setAttentionFlag(final int flag) {
        // Does nothing without a topic or with topic id 0. The request itself is keyed by the room
        // id getZbId. The outcome comes from the server's message text rather than the flag sent,
        // so a reply matching neither known string is only shown as a toast.
        if (topicEntity == null || topicEntity.getId() == 0) return;
        VzanApiNew.PersonalCenter.getSavefocus(this, topicEntity.getZbId(), flag, "focus", "click", "LiveingActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastManager.show(getString(R.string.attetion_fail__));
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                ReturnBean returnBean = ReturnBean.fromJson(response, String.class);
                if (!TextUtils.isEmpty((String) returnBean.getMsg()) && returnBean.getMsg().equals(getString(R.string.cancel_attention_success_))) {
                    ToastManager.show(getString(R.string.cancel_attetion_success__));
                    fullView.setAttention(false, true);
                    setAttention(false, true);
                } else if (!TextUtils.isEmpty((String) returnBean.getMsg()) && returnBean.getMsg().equals(getString(R.string.attention_success_))) {
                    ToastManager.show(getString(R.string.attetion_success__));
                    setAttention(true, true);
                    fullView.setAttention(true, true);
                } else {
                    ToastManager.show(returnBean.getMsg() + "");
                }
            }
        });
    }

    /**
     * One cached share dialog per orientation, created on first use by shareDialog and dismissed
     * and released in onDestroy.
     */
    private ShareDialog mFullShareDialog;
    private ShareDialog mHaltFullShareDialog;
    private GestureDetector mGestureDetector;


    private void setupFullScreen() {
        // Requests landscape and hides the status bar, then sizes the frame, the SurfaceView and
        // the full-screen overlay to the landscape screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        WindowManager wm = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mFullScreenWidth = outMetrics.widthPixels;
        mHalfScreenWidth = outMetrics.heightPixels;
        mFullScreenWidth = CommonUtility.getWindowDefaultDisplayHeight(LiveingActivity.this);
        mHalfScreenWidth = CommonUtility.getWindowDefaultDisplayWidth(LiveingActivity.this);
        // The orientation request may not have taken effect yet, so the two sides are swapped when
        // needed to make the full value the long side. For example, a portrait 1080 × 1920 still
        // gives 1920 × 1080.
        if (mFullScreenWidth < mHalfScreenWidth) {
            int temp = mFullScreenWidth;
            mFullScreenWidth = mHalfScreenWidth;
            mHalfScreenWidth = temp;
        }
        ViewGroup.LayoutParams lpTemp;
        lpTemp = flVideo.getLayoutParams();
        ((FrameLayout.LayoutParams) lpTemp).width = mFullScreenWidth;
        ((FrameLayout.LayoutParams) lpTemp).height = mHalfScreenWidth;
        flVideo.setLayoutParams(lpTemp);
        lpTemp = svDynamic.getLayoutParams();
        lpTemp.width = mFullScreenWidth;
        lpTemp.height = mHalfScreenWidth;
        svDynamic.setLayoutParams(lpTemp);
        lpTemp = fullView.getLayoutParams();
        lpTemp.width = mFullScreenWidth;
        lpTemp.height = mHalfScreenWidth;
        fullView.setLayoutParams(lpTemp);
        mIsFullScreen = true;
        halfView.setVisibility(View.GONE);
        fullView.setVisibility(View.VISIBLE);
        fullView.setHideDelay();
    }

    private void setupUnFullScreen() {
        // Returns to portrait and restores the status bar, then gives the frame and the
        // SurfaceView a 16:9 box. The full-screen overlay is only hidden, not resized.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setAttributes(attrs);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The metrics are read right after the portrait request. While they still describe
        // landscape, heightPixels is the short side, which becomes the portrait width. For
        // example, 1080 gives a height of 1080 / 16 × 9 = 603.
        float densityDpi = dm.heightPixels;
        ViewGroup.LayoutParams lpTemp = null;
        lpTemp = flVideo.getLayoutParams();
        ((FrameLayout.LayoutParams) lpTemp).width = (int) densityDpi;
        ((FrameLayout.LayoutParams) lpTemp).height = (int) densityDpi / 16 * 9;
        flVideo.setLayoutParams(lpTemp);
        lpTemp = svDynamic.getLayoutParams();
        lpTemp.width = (int) densityDpi;
        lpTemp.height = (int) densityDpi / 16 * 9;
        svDynamic.setLayoutParams(lpTemp);
        mIsFullScreen = false;
        halfView.setVisibility(View.VISIBLE);
        fullView.setVisibility(View.GONE);
    }

    private void addDefaultMenu(ArrayList<TopicMenuEntity> tags) {
        // With no list, the anchor, introduction and contribution tabs are added under fixed keys.
        // With a list, one tab is added per menu entry, keyed "menu" plus its position, e.g.
        // "menu2" for the third entry. States 3, 5, 9, 10 and 12 open the entry's link in a web
        // fragment. Unknown states add nothing.
        if (mTabsAdapter == null) {
            return;
        }
        if (tags == null) {
            mTabsAdapter.addTab(getString(R.string.anchor), ANCHOR, fmIntroduce, getTopic());
            mTabsAdapter.addTab(getString(R.string.introduce), INTRODUCE, fmTopoicRemark, getTopic());
            mTabsAdapter.addTab(getString(R.string.sale), CONTRIBUTE, fmContribute, getBundleRankKey());
        } else {
            for (TopicMenuEntity item : tags) {
                switch (item.getState()) {
                    case 9:
                        LoadWebFragment fragment5 = new LoadWebFragment();
                        Bundle bundle5 = new Bundle();
                        bundle5.putString("url", item.getLink());
                        mTabsAdapter.addTab(item.getName(), "menu" + tags.indexOf(item), fragment5, bundle5);
                        break;
                    case 12:
                        LoadWebFragment fragment = new LoadWebFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", item.getLink());
                        mTabsAdapter.addTab(item.getName(), "menu" + tags.indexOf(item), fragment, bundle);
                        break;
                    case 1:
                        Bundle bundleRemark = new Bundle();
                        // Writes the menu content into the shared topicEntity's remark. The remark
                        // fragment reads it, and shareDialog later uses it as the share
                        // description.
                        topicEntity.setRemark(item.getContent());
                        bundleRemark.putSerializable("topic", topicEntity);
                        mTabsAdapter.addTab(item.getName(), "menu" + tags.indexOf(item), new ViewLiveingTopoicRemarkFragment(), bundleRemark);
                        break;
                    case 2:
                        mTabsAdapter.addTab(item.getName(), "menu" + tags.indexOf(item), new ContributeFragment(), getBundleRankKey());
                        break;
                    case 10:
                        LoadWebFragment fragment1 = new LoadWebFragment();
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("url", item.getLink());
                        mTabsAdapter.addTab(item.getName(), "menu" + tags.indexOf(item), fragment1, bundle1);
                        break;
                    case 3:
                        LoadWebFragment fragment2 = new LoadWebFragment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("url", item.getLink());
                        mTabsAdapter.addTab(item.getName(), "menu" + tags.indexOf(item), fragment2, bundle2);
                        break;
                    case 5:
                        LoadWebFragment fragment3 = new LoadWebFragment();
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("url", item.getLink());
                        mTabsAdapter.addTab(item.getName(), "menu" + tags.indexOf(item), fragment3, bundle3);
                        break;
                    // The video list fragment calls back into clickItem, clickSee and
                    // clickEditVideo on this activity.
                    case 4://视频列表
                        Bundle bundlep = new Bundle();
                        bundlep.putSerializable("topicEntity", topicEntity);
                        bundlep.putSerializable("type", 2);
                        VideoListFragment fragment4 = new VideoListFragment();
                        mTabsAdapter.addTab(item.getName(), "menu" + tags.indexOf(item), fragment4, bundlep);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Horizontal scroll summed since the last ACTION_DOWN or single tap; changProgress turns it
     * into a seek target.
     */
    int moveDistance = 0;
    /**
     * −1 means no swipe seek is pending. changProgress sets a real target, and ACTION_DOWN resets
     * it to −1.
     */
    int slideProgress = -1;

    private View.OnTouchListener flTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // DOWN clears the previous swipe. UP commits a pending swipe by seeking to the
            // progress bar value. This happens before the detector sees the event, and the touch
            // is claimed whenever the detector exists.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                moveDistance = 0;
                slideProgress = -1;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (slideProgress != -1) {
                    mVzanPlayerManager.seekTo(wzLiveingpb.getProgress());
                }
            }
            if (mGestureDetector != null) {
                mGestureDetector.onTouchEvent(event);
                return true;
            }
            return false;
        }
    };

    /**
     * 根据直播状态设置播放地址
     */
    private void dealPlayUrlUtil() {
        // Each status that has a URL posts the source change to runHandler with a 500 ms delay
        // instead of calling the player directly. This is called from initData and again from
        // clickSee when leaving a short video.
        if (topicEntity == null) {
            return;
        }
        switch (topicEntity.getStatus()) {
            // A topic that has not started still loads its tvurl through
            // PLAY_LIVE_NOSTART_OR_STOP. That message only swaps the source and leaves the
            // placeholder image showing.
            case -1://未开始 tvurl
                halfView.setState(PlayStateEnum.None);
                fullView.setState(PlayStateEnum.None);
                halfView.setNoLiveContent(getString(R.string.live_state_unstart));
                sendSystem(getString(R.string.live_state_unstart));
                rlLoadingPrepare.setVisibility(View.INVISIBLE);
                ivBackground.setVisibility(View.VISIBLE);
                rlLoadingPrepare.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(topicEntity.getTvurl())) {
                    Message msg = runHandler.obtainMessage();
                    msg.what = PLAY_LIVE_NOSTART_OR_STOP;
                    msg.obj = topicEntity.getTvurl();
                    runHandler.sendMessageDelayed(msg, 500);
                }
                break;
            case 0:
                // 回放视频
                halfView.setState(PlayStateEnum.PlaytBack);
                fullView.setState(PlayStateEnum.PlaytBack);
                if (!TextUtils.isEmpty(topicEntity.getVideourl())) {
                    Message msg = runHandler.obtainMessage();
                    msg.what = PLAY_PLAYBACK;
                    msg.obj = topicEntity.getVideourl();
                    runHandler.sendMessageDelayed(msg, 500);
                } else {
                    fullView.setState(PlayStateEnum.None);
                    halfView.setState(PlayStateEnum.None);
                    sendSystem(getString(R.string.live_state_finish));
                    showLiveTipDialog(getString(R.string.live_state_finish));
                    rlLoadingPrepare.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                halfView.setState(PlayStateEnum.Liveing);
                fullView.setState(PlayStateEnum.Liveing);
                if (!TextUtils.isEmpty(topicEntity.getTvurl())) {
                    Message msg = runHandler.obtainMessage();
                    msg.what = PLAY_LIVE;
                    msg.obj = topicEntity.getTvurl();
                    runHandler.sendMessageDelayed(msg, 500);
                } else {
                    fullView.setState(PlayStateEnum.None);
                    halfView.setState(PlayStateEnum.None);
                    sendSystem(getString(R.string.live_state_stop));
                    showLiveTipDialog(getString(R.string.live_state_stop));
                    rlLoadingPrepare.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                // This status also loads tvurl, but livePause pauses the player and shows the
                // paused text right away. The source switch still arrives 500 ms later.
                if (!TextUtils.isEmpty(topicEntity.getTvurl())) {
                    Message msg = runHandler.obtainMessage();
                    msg.what = PLAY_LIVE_NOSTART_OR_STOP;
                    msg.obj = topicEntity.getTvurl();
                    runHandler.sendMessageDelayed(msg, 500);
                }
                halfView.setState(PlayStateEnum.Liveing);
                fullView.setState(PlayStateEnum.Liveing);
                livePause();
                sendSystem(getString(R.string.live_state_stop));
                break;
            case 3:
                // No live state: the half-screen overlay shows the topic's getZbDesId text instead
                // of a stream.
                halfView.setState(PlayStateEnum.NoLive);
                halfView.setNoLiveContent(topicEntity.getZbDesId());
                fullView.setState(PlayStateEnum.NoLive);
                rlLoadingPrepare.setVisibility(View.INVISIBLE);
                break;
        }
    }

    ImageManager imageManager;

    @SuppressLint("HandlerLeak")
    private Handler runHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PLAY_PLAYBACK:
                    // Replay and short-video sources are handled the same way: swap the source and
                    // zero both seek bars. Unless isPlayFinishCallBack is set, both overlays then
                    // show playing and the spinner appears until the player reports loading
                    // finished.
                    String playPaybackUrl = (String) msg.obj;
                    if (mVzanPlayerManager != null) {
                        if (!TextUtils.isEmpty(playPaybackUrl)) {
                            mVzanPlayerManager.changePlaySource(playPaybackUrl);
                            halfView.setZeroSeekbar();
                            fullView.setZeroSeekbar();
                            halfView.setVideoStop();
                            fullView.setVideoStop();
                            isStopJump = true;
                            ivBackground.setVisibility(View.VISIBLE);

                            if (isPlayFinishCallBack) {
                                return;
                            } else {
                                halfView.setVideoPlay();
                                fullView.setVideoPlay();
                                isStopJump = false;
                                ivBackground.setVisibility(View.VISIBLE);
                                rlLoadingPrepare.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                case PLAY_SMALLVIDEO:
                    String smallVideoUrl = (String) msg.obj;
                    if (mVzanPlayerManager != null) {
                        if (!TextUtils.isEmpty(smallVideoUrl)) {
                            mVzanPlayerManager.changePlaySource(smallVideoUrl);
                            halfView.setZeroSeekbar();
                            fullView.setZeroSeekbar();
                            halfView.setVideoStop();
                            fullView.setVideoStop();
                            isStopJump = true;
                            ivBackground.setVisibility(View.VISIBLE);

                            if (isPlayFinishCallBack) {
                                return;
                            } else {
                                halfView.setVideoPlay();
                                fullView.setVideoPlay();
                                isStopJump = false;
                                ivBackground.setVisibility(View.VISIBLE);
                                rlLoadingPrepare.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                case PLAY_LIVE:
                    // A live source hides the placeholder and spinner at once; the player's
                    // onLoading raises the spinner again if buffering starts.
                    String playLiveUrl = (String) msg.obj;
                    if (mVzanPlayerManager != null) {
                        if (!TextUtils.isEmpty(playLiveUrl)) {
                            mVzanPlayerManager.changePlaySource(playLiveUrl);
                            ivBackground.setVisibility(View.GONE);
                            rlLoadingPrepare.setVisibility(View.GONE);
                        }
                    }
                    break;
                case PLAY_LIVE_NOSTART_OR_STOP:
                    String nostartOrStopUrl = (String) msg.obj;
                    if (mVzanPlayerManager != null) {
                        if (!TextUtils.isEmpty(nostartOrStopUrl)) {
                            mVzanPlayerManager.changePlaySource(nostartOrStopUrl);
                        }
                    }
                    break;
                case FULL_SHOWCONTROL:
                    llControl.setVisibility(View.VISIBLE);
                    break;
                case FULL_HIDECONTROL:
                    llControl.setVisibility(View.INVISIBLE);
                    break;
                case FULL_HIDEPROGRESS:
                    llProgress.setVisibility(View.GONE);
                    break;
            }
        }
    };

    private void onSeekChange(float oldX, float newX) {
        float offset = oldX - newX;
        int direction = offset > 200 ? 1 : offset == 200 ? 0 : -1;
    }


    private void setAttention(boolean isAttetion2, boolean check) {
        // Following hides the room header and not following shows it. When check is true an
        // AttenRefresh event is also posted so other screens can refresh. checkLove passes false,
        // so the initial lookup does not broadcast.
        PostEventType post = new PostEventType<>(PostEventType.PostMsgType.AttenRefresh);
        if (isAttetion2) {
            post.setRefresh(true);
            wzLiveingLlroom.setVisibility(View.GONE);
        } else {
            post.setRefresh(false);
            wzLiveingLlroom.setVisibility(View.VISIBLE);
        }
        if (check) {
            EventBus.getDefault().post(post);
        }

    }

    private void checkLove() {
        // Only a successful reply with msg "1" counts as following. Any other reply, or isok
        // false, shows the not-followed state. A network error leaves the header as laid out.
        VzanAPI.ckUserFocus(this, topicEntity.getZbId() + "", "LiveingActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                ReturnBean bean = ReturnBean.fromJson(response, String.class);
                if (bean != null && bean.isok()) {
                    if (bean.getMsg().equals("1")) {
                        isAttetion = true;
                        setAttention(true, false);
                        fullView.setAttention(true, false);
                    } else {
                        setAttention(false, false);
                        fullView.setAttention(false, false);
                    }
                } else {
                    setAttention(false, false);
                    fullView.setAttention(false, false);
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // In full screen, back first leaves full screen, unless the full-screen view reports a
        // rotation lock, in which case it only shows a toast. In portrait, the interaction
        // fragment may consume it, for example to close its panel; otherwise a confirm-exit dialog
        // is shown.
        if (mIsFullScreen) {
            if (fullView.isRockFull()) {
                showToast(getString(R.string.already_rock));
                return;
            }
            setupUnFullScreen();
            if (fmInteraction != null) {
                fmInteraction.slideToTheBottom();
            }
            return;
        }
        if (fmInteraction != null) {
            if (fmInteraction.onBackPressed()) {
                return;
            }
        }
        exitLive(getString(R.string.exit_live));
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 主播暂停时显示提示并暂停播放
     */
    private void livePause() {
        // Keeps the placeholder image and the paused text visible instead of a frozen frame.
        halfView.setNoLiveContent("主播已暂停");
        ivBackground.setVisibility(View.VISIBLE);
        rlLoadingPrepare.setVisibility(View.INVISIBLE);
        mVzanPlayerManager.onPause();
    }

    /**
     * 跳转单播,需要传递相关的TOPIC实体
     */
    public static void openLiveing222ThisActivity(Context mContext, TopicEntity liveingEntity) {
        // Packs the topic under "topic", which initBundle reads. The context must be an Activity,
        // because of the cast used for the slide-in transition.
        Bundle args = new Bundle();
        args.putSerializable("topic", liveingEntity);
        Intent intent = new Intent(mContext, LiveingActivity.class);
        intent.putExtras(args);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.keep_status);
    }

    private void sendSystem(final String finalContent) {
        // The system line is posted after 1500 ms and built from topicEntity at that time. It goes
        // to both the chat list and the full-screen chat, so either mode shows it.
        runHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatItemBean bean = new ChatItemBean(0, getString(R.string.system_mesaage__), finalContent, "", "", 0);
                if (fmInteraction != null) {
                    fmInteraction.sendData(bean);
                }
                if (fullView != null) {
                    fullView.sendFullData(bean, topicEntity, topicEntity.getUserId() + "");
                }
            }
        }, 1500);
    }

    @Override
    public void callbackRecallMessage(final ChatItemBean bean) {
        // The dialog is created once, but its listener is replaced on each call, so a recall acts
        // on the message that was just pressed. The message's user id must be numeric for
        // Long.valueOf.
        if (imageTextRecallMsgDialog == null) {
            imageTextRecallMsgDialog = new ImageTextRecallMsgDialog(this);
        }
        imageTextRecallMsgDialog.setImageTextRecallMsgListener(new ImageTextRecallMsgDialog.ImageTextRecallMsgListener() {
            @Override
            public void recallClick() {
                imageTextRecallMsgDialog.dismiss();
                SendRemoveEntity removeEntity = WebSocketHelper2.getSendRemoveEntity(LiveingActivity.this, topicEntity, 1, bean.getIds(), Long.valueOf(bean.getUserId()));
                socketHelper2.sendTextMessage(removeEntity.toJson(), "vzan");
            }
        });
        imageTextRecallMsgDialog.show();
    }

    @Override
    public void callbackContent(String content) {
        SendMessageEntity sendMessageEntity = WebSocketHelper2.getSendMessageEntity(this, topicEntity);
        sendMessageEntity.getMsg().setContent(content);
        if (socketHelper2 != null) {
            socketHelper2.sendTextMessageEntity(sendMessageEntity);
        }
    }

    @Override
    public void callbackGift(GiftBean model) {
        showPay(model);
    }

    private void showPay(final GiftBean giftBean) {
        // Only choice 1 starts payForWeiXin; every choice first returns the chat keyboard to its
        // normal state.
        new PayDialog(this, new PayDialog.PayCallBack() {
            @Override
            public void onPayItemClick(int pos, AdapterView<?> parent, View view, int position, long id) {
                if (fmInteraction != null) {
                    fmInteraction.getKeyBoardNormal();
                }
                if (pos == 1) {
                    payForWeiXin(giftBean);
                }
            }
        }).show();
    }

    /**
     * 微信支付
     */
    private void payForWeiXin(GiftBean payModel) {
        // The sender id is the stored "vz_id", or an empty string when none is stored. The
        // receiver is the topic's owner, and the gift id and count come from the chosen GiftBean.
        Map<String, String> params = new HashMap<>();
        params.put("actiontype", "TopicGift");
        params.put("client", CommonUtility.getHostIP());
        params.put("tpid", topicEntity.getId() + "");
        params.put("FuserId", (String) SPUtils.get(this, "vz_id", ""));
        params.put("TuserId", topicEntity.getUserId() + "");
        params.put("body", "微媒礼物-" + payModel.getGiftName());
        params.put("giftid", (payModel.getId() + ""));
        params.put("giftcount", payModel.getCount() + "");
        enterLiveUtils.payForWeiXin(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZhifuBean e) {
        switch (e.getTypes()) {
            case 2:
                switch (e.getResults()) {
                    case 1:
                        String username = (String) SPUtils.get(this, "vz_nickname", "地球人");
                        String userhead = (String) SPUtils.get(this, "vz_headimgurl", "地球人");
                        break;
                }
                break;
        }
    }

    /**
     * 拉取更多历史评论
     */
    private void getHistoryMessage(final boolean isFirst) {
        // Requests 10 comments older than lastTime, newest first. parseNetworkResponse turns the
        // body into entities and drops type 7 messages, and an empty dataObj string yields an
        // empty list.
        VzanApiNew.HomePage.getChatHistoryMsg(LiveingActivity.this, 10, (int) topicEntity.getId(), topicEntity.getZbId(), lastTime + "", "desc", "LiveingActivity", 1, 0, new GenericsCallback<ArrayList<ChatMessageEntity>>(new JsonGenericsSerializator(this)) {
            @Override
            public ArrayList<ChatMessageEntity> parseNetworkResponse(Response response, int id) throws Exception {
                String str = response.body().string();
                JSONObject object = new JSONObject(str);
                ArrayList<ChatMessageEntity> returnList = new ArrayList<ChatMessageEntity>();
                if (object.getBoolean("isok")) {
                    if (object.getString("dataObj").equals("")) {
                        return returnList;
                    }
                    ArrayList<ChatMessageEntity> arrayList = ChatMessageEntity.parseList(object.getString("dataObj"), new TypeToken<ArrayList<ChatMessageEntity>>() {
                    });
                    returnList.addAll(arrayList);
                    if (returnList != null) {
                        int size = returnList.size();
                        int i = 0;
                        // After removing at i, both i and size go back by one so the element that
                        // moved into slot i is checked too. For example, types [7, 7, 3]: the
                        // first two are removed in turn and [3] remains.
                        while (i < size) {
                            if (returnList.get(i).getMsgtype() == 7) {
                                returnList.remove(i);
                                size--;
                                i--;
                            }
                            i++;
                        }
                    }
                }
                return returnList;
            }

            @Override
            public void onResponse(ArrayList<ChatMessageEntity> response, int id) {
                // An empty page means there are no more comments: the refresh spinner stops and a
                // toast says so.
                if (response == null || response.size() <= 0 || fmInteraction == null) {
                    fmInteraction.dismissRefresh();
                    ToastManager.show(getString(R.string.no_have_more_comment_record));
                } else {
                    // The last entry is the oldest one, so its id becomes the next cursor. For
                    // example, ids 50 down to 41 leave lastTime at 41.
                    lastTime = response.get(response.size() - 1).getId();
                    List<ChatItemBean> data = changeBean(response);
                    fmInteraction.insertData(isFirst, data);
                    fmInteraction.dismissRefresh();
                    fullView.addAllDanmaku(data);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (fmInteraction != null) {
                    fmInteraction.dismissRefresh();
                }
            }
        });
    }

    private List<ChatItemBean> changeBean(ArrayList<ChatMessageEntity> data) {
        // Walks the page backwards so a newest-first page becomes oldest-first chat items; for
        // example 50..41 becomes 41..50.
        List<ChatItemBean> chatListData = new ArrayList<ChatItemBean>();
        int size = data.size();
        for (int i = size - 1; i >= 0; i--) {
            ChatItemBean bean = ChatItemBean.HistoryMsgToChatItemBean(data.get(i));
            chatListData.add(bean);
        }
        return chatListData;
    }

    @Override
    public void getHistoryData(boolean isFirst) {
        getHistoryMessage(isFirst);
    }

    @Override
    public void onClickAlbum() {
        // The same permission rule as initBundle. The album result returns under FLAG_CHOOSE_IMG
        // as a "select_result" path list, which onActivityResult reads.
        if (!isNoSendImg && topicEntity.getRoleId() == 0) {
            ToastUtils.show(this, "管理员设置禁止发送图片");
            return;
        }
        ArrayList selectList = new ArrayList<>();
        UIHelper.showPhotoAlbumActivity(this, FLAG_CHOOSE_IMG, 1, selectList, true, true);
        if (fmInteraction != null) {
            if (fmInteraction.keyBoard != null) {
                fmInteraction.keyBoard.getTypeNormal();
            }
        }
    }

    @Override
    public void onClickTakePhoto() {
        // With permission, the camera opens and the photo URI is later read from
        // mAlbumCameraManager when the request code is FLAG_CHOOSE_CAMERA. Without it, permission
        // is requested and nothing else happens until the user taps again.
        if (!isNoSendImg && topicEntity.getRoleId() == 0) {
            ToastUtils.show(this, "管理员设置禁止发送图片");
            return;
        }
        if (mAlbumCameraManager != null) {
            if (CommonUtility.hasPermission(this)) {
                mAlbumCameraManager.openCamera();
                fmInteraction.keyBoard.getTypeNormal();
            } else {
                Toast.makeText(this, "无权限", Toast.LENGTH_SHORT).show();
                CommonUtility.requestCameraPermission(this);
            }
        }
        fmInteraction.keyBoard.getTypeNormal();
    }


    @Override
    public void onInitFragmennt() {
        /***默认禁言状态***/
        if (topicEntity.isIsNoTalk()) {
            fullView.setShutUp(true);
            mZhuFuBaoHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isNoTalkAffected) {
                        fmInteraction.setShutUp(true);
                    }
                }
            }, 1000);
        }
    }

    /**
     * Fixed tab keys for the default tabs; custom menu tabs use "menu" plus their position
     * instead.
     */
    private static final String INTRODUCE = "Introduce";
    private static final String ANCHOR = "Anchor";
    private static final String CONTRIBUTE = "Contribute";
    private static final String INTERACTION = "Interaction";

    private void getImageFromGallery() {
        // imageStyle prepares imageUri before the system picker starts. The result comes back
        // under the same FLAG_CHOOSE_IMG code the album screen uses.
        imageStyle();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, FLAG_CHOOSE_IMG);
    }

    private void imageStyle() {
        // The temp file name uses the current time to the second, so two calls within the same
        // second produce the same name. The directory is created when missing.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String filename = "vzan_" + format.format(date) + ".jpg";
        String dirPath = FileDataHelper.getFilePath("/vzan/images/temp");
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        imageUri = Uri.fromFile(new File(dirPath, filename));
    }

    private static final int FLAG_CHOOSE_CAMERA = 18;


    private Uri imageUri;
    private static final int FLAG_CHOOSE_IMG = 17;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera results are uploaded from the manager's URI. Album results under 4 MB are
        // uploaded as they are, and larger ones are compressed into the app image directory first.
        // If the directory or the compression fails, the method returns without a message.
        if (resultCode == RESULT_OK) {
            if (requestCode == FLAG_CHOOSE_CAMERA) {
                imageUri = mAlbumCameraManager.getImageUri();
                getImageFileList(imageUri);
            } else if (requestCode == FLAG_CHOOSE_IMG) {
                try {
                    if (data == null) return;
                    ArrayList<String> selectList = data.getStringArrayListExtra("select_result");
                    if (selectList != null && selectList.size() > 0) {
                        picturePath = selectList.get(0);
                        File file = new File(picturePath);
                        // Integer division rounds down to whole megabytes. 4,194,303 bytes gives 3
                        // and is uploaded directly; 5,000,000 bytes gives 4 and is compressed.
                        long size = file.length() / 1024 / 1024;
                        if (size < 4) {
                            getImageFileList(Uri.fromFile(file));
                            return;
                        }
                        File dir = FilePathUtils.getImgPath(this);
                        if (dir == null) {
                            return;
                        }
                        File compressFile = new File(dir, System.currentTimeMillis() + ".jpg");
                        String[] fileAttr = new String[]{picturePath, compressFile.toString()};
                        if (compressFile == null || compressFile.getPath() == null || !ImageCompressUtil.saveBitmap2file(fileAttr, 4000)) {
                            return;
                        }
                        try {
                            picturePath = fileAttr[1];
                            getImageFileList(Uri.fromFile(compressFile));
                            return;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        showToast(getString(R.string.photo_get_fail));
                    }
                    return;
                } catch (Exception ex) {
                    ToastUtils.show(this, "选择图片格式有误,请重新选择");
                }
            }
        }
        // Checked for any request code, so a crop error result shows its message, or the generic
        // failure text when none is given.
        if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                showToast(cropError.getMessage());
            } else {
                showToast(getString(R.string.photo_get_fail));
            }
        }
    }

    String picturePath = "";

    private void getImageFileList(Uri imageUri) {
        // The picked image is compressed into the external vzan/images directory before upload.
        // After a successful upload, the server's file id, not a URL, becomes the content of an
        // image-type chat message sent over the socket. Reply parse failures are silently ignored.
        String path = ImagePathByUriUtil.getImageAbsolutePath(this, imageUri);
        String dirPath = Environment.getExternalStorageDirectory() + "//vzan/images";
        String compressImagePath = FilePathUtils.compressImages(path, dirPath, 100);
        File file = new File(compressImagePath);
        showToast(getString(R.string.upload_photo__));
        VzanApiNew.PersonalCenter.uploadImgByType(this, 8, file, 0, "LiveingActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(getString(R.string.upload_fail__));
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                try {
                    ReturnBean2<UploadFileEntity> bean2 = ReturnBean2.fromJson(response, UploadFileEntity.class);
                    if (bean2.isok()) {
                        int pid = bean2.getDataObj().getId();
                        SendMessageEntity sendMessageEntity = WebSocketHelper2.getSendMessageEntity(LiveingActivity.this, topicEntity);
                        sendMessageEntity.getMsg().setContent(pid + "");
                        sendMessageEntity.getMsg().setMsgtype(MessageType.MSG_IMG_2);
                        if (socketHelper2 != null) {
                            socketHelper2.sendTextMessageEntity(sendMessageEntity);
                        }
                    } else {
                        ToastManager.show((String) bean2.getMsg());
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Reports a payment result from the SDK_PAY_FLAG message as a toast. onInitFragmennt also uses
     * this handler to post its delayed mute.
     */
    private Handler mZhuFuBaoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String giftname = msg.getData().getString("name");
                    String username = (String) SPUtils.get(LiveingActivity.this, "vz_nickname", "地球人");
                    String userhead = (String) SPUtils.get(LiveingActivity.this, "vz_headimgurl", "地球人");

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        Toast.makeText(LiveingActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        showToast("支付失败,请重新支付!");
                    }
                    break;
                }
            }
        }
    };

    private String[] perms = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    private void exitLive(final String name) {
        // The first button only closes the dialog. The second finishes the activity with a
        // slide-out animation, which starts onDestroy's cleanup.
        DialogHelp.getConfirmDialog(this, name, getString(R.string.returns), getString(R.string.exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
            }
        }).show();
    }

    private void showLiveTipDialog(String msg) {
        // Same two-button layout as exitLive, used for the not-live notices from dealPlayUrlUtil:
        // one button keeps the user here and the other leaves.
        DialogHelp.getConfirmDialog(this, msg, getString(R.string.know), getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
            }
        }).show();
    }

    private Bundle getTopic() {
        // Each call builds a new Bundle holding the same topicEntity under "topic", the key the
        // tab fragments read.
        Bundle args = new Bundle();
        args.putSerializable("topic", topicEntity);
        return args;
    }

    private Bundle getBundleRankKey() {
        // key1 is the room id and key2 the topic id, both as strings; each becomes an empty string
        // when there is no topic.
        Bundle bundle = new Bundle();
        bundle.putString("key1", topicEntity != null ? topicEntity.getZbId() + "" : "");
        bundle.putString("key2", topicEntity != null ? topicEntity.getId() + "" : "");
        return bundle;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PostEventType msg) {
        switch (msg.getMsgType()) {
            case POST_MSG_TPE_NetworkChange:
                if (msg.isIsConnect()) {
                    showToast(getString(R.string.net_reconnect));
                    if (socketHelper2 != null) {
                        socketHelper2.reConnect();
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ChatItemBean e) {
        // Type 15 items are red packets, and their message text is sent as the packet id to the
        // check request.
        if (e.getMsgType() == 15) {//红包
            VzanAPI.GetRedPacketCheck(this, VzanSPUtils.getVZid(this), e.getMessage(), "LiveingActivity", new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showToast("检查红包错误~");
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if (!json.getBoolean("isok")) {
                            showToast("红包获取失败");
                            return;
                        }
                        String userName = e.getName();
                        String userHead = e.getLogoUrl();
                        // A reply with "code" means the packet cannot be opened. "have" reads the
                        // text from "Msg", and "over" reads "msg" and "id". Both open the dialog
                        // as type 3, falling back to the chat message as the id. Without "code",
                        // the "msg" object is parsed as an RPEntity and shown as an openable
                        // packet, type 1.
                        if (json != null && json.has("code")) {
                            String mess = "";
                            String redId = "";
                            String code = json.getString("code");
                            if (code.equals("have")) {
                                if (json.has("Msg")) {
                                    mess = json.getString("Msg");
                                }
                            } else if (code.equals("over")) {
                                if (json.has("msg")) {
                                    mess = json.getString("msg");
                                }
                                if (json.has("id")) {
                                    redId = json.getInt("id") + "";
                                }
                            }
                            if (TextUtils.isEmpty(redId)) {
                                redId = e.getMessage() + "";
                            }
                            showRedPacket(3, topicEntity.getZbId() + "", topicEntity.getId() + "", redId, userHead, userName, mess);
                        } else {
                            RPEntity rpEntity = RPEntity.parseModel(json.getJSONObject("msg").toString(), RPEntity.class);
                            showRedPacket(1, topicEntity.getZbId() + "", topicEntity.getId() + "", rpEntity.getId() + "", userHead, userName, rpEntity.getContent());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void showRedPacket(int type, String zbId, String tpId, String rpId, String head, String rpName, String remark) {
        // Type 1 shows an openable packet and any other type shows the "no packet" face. setType
        // and setId are applied before either, so the dialog's actions use the ids of this packet.
        if (dialog == null) {
            dialog = new RedPacketDialog(this);
        }
        dialog.setType(type);
        dialog.setId(zbId, tpId, rpId);
        if (type == 1) {
            dialog.hasRedPacket(head, rpName, remark);
        } else {
            dialog.noRedPacket(head, rpName, remark);
        }
        dialog.show();
    }

    public void hideRedPacket() {
        // The reference is cleared only when the dialog was showing, so the next showRedPacket
        // builds a new one.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    private boolean isPlayFinishCallBack = false;

    @Override
    public void clickItem(SmallVideoEntity entity) {
        //点击同一个视频不做操作
        if (smallVideoEntity != null) {
            if (entity.getId() == smallVideoEntity.getId()) {
                return;
            }
        }
        mVzanPlayerManager.stopPlay();
        isPlayFinishCallBack = false;
        smallVideoEntity = entity;
        fullView.getChatBox().getTvStart().setText(StringUtil.formatTime(0));
        halfView.getStartTime().setText(StringUtil.formatTime(0));
        halfView.setState(PlayStateEnum.PlaytBack);
        fullView.setState(PlayStateEnum.PlaytBack);
        ivBackground.setVisibility(View.INVISIBLE);
        rlLoadingPrepare.setVisibility(View.VISIBLE);
        halfView.setVideoPlay();
        fullView.setVideoPlay();
        isStopJump = true;
        halfView.setZeroSeekbar();
        fullView.setZeroSeekbar();
        ivBackground.setVisibility(View.VISIBLE);
        Message msg = runHandler.obtainMessage();
        msg.what = PLAY_SMALLVIDEO;
        msg.obj = entity.getPlayurl();
        runHandler.sendMessageDelayed(msg, 500);

        VzanApiNew.TopicSmallVideo.UpdateWDViewct(this, entity.getId(), "LiveingActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.writeLog("UpdateWDViewct--onError");
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                LogUtil.writeLog(response);
            }
        });
    }

    @Override
    public void clickSee() {
        if (smallVideoEntity != null) {
            smallVideoEntity = null;
            mVzanPlayerManager.stopPlay();
            isPlayFinishCallBack = false;
            halfView.setVideoStop();
            fullView.setVideoStop();
            isStopJump = true;
            fullView.getChatBox().getTvStart().setText(StringUtil.formatTime(0));
            halfView.getStartTime().setText(StringUtil.formatTime(0));
            halfView.setZeroSeekbar();
            fullView.setZeroSeekbar();
            ivBackground.setVisibility(View.VISIBLE);
            dealPlayUrlUtil();
        }

    }

    @Override
    public void clickEditVideo() {
        // Opens the short video list page with the topic and fromType 1.
        Bundle args = new Bundle();
        args.putSerializable("topicEntity", topicEntity);
        args.putInt("fromType", 1);
        UIHelper.showCommonActivity(this, UIHelper.CommonFragmentPage.SmallVideoListFragments, args);
    }

    /**
     * Runs its tasks on the Timer's own background thread, not the UI thread; onDestroy cancels
     * it.
     */
    Timer timer = new Timer();

    private void clearTiming() {
        // Calls clearGift every 3 seconds, starting at once. Exceptions are caught because an
        // exception escaping a TimerTask would end the Timer thread and stop all later runs.
        final TimerTask o = new TimerTask() {
            @Override
            public void run() {
                if (receiveGiftAnimationUtils == null) {
                    receiveGiftAnimationUtils = new GiftReceiveAnimationUtils(LiveingActivity.this, llGift);
                }
                try {
                    receiveGiftAnimationUtils.clearGift();

                } catch (Exception e) {

                }
            }
        };
        timer.schedule(o, 0, 3000);
    }

    private void shareDialog(boolean checkLandscape) {
        // Full-screen and portrait shares each keep their own cached dialog. The image is the
        // topic banner URL, or, when that is empty, a built-in icon picked by model type, with the
        // audio icon as default. The link is the share host plus "live/tvchat-" and the topic id,
        // e.g. "live/tvchat-123".
        ShareDialog shareDialogTemp;
        if (checkLandscape) {
            if (mFullShareDialog == null) {
                mFullShareDialog = new ShareDialog(this);
            }
            shareDialogTemp = mFullShareDialog;
        } else {
            if (mHaltFullShareDialog == null) {
                mHaltFullShareDialog = new ShareDialog(this);
            }
            shareDialogTemp = mHaltFullShareDialog;
        }

        int bannerId = R.drawable.icon_share_audio;
        if (topicEntity.getModelType() == TopicEntity.MODE_VOICELIVEING) {
            bannerId = R.drawable.icon_share_audio;
        } else if (topicEntity.getModelType() == TopicEntity.MODE_VIDEOLIVEING) {
            bannerId = R.drawable.icon_share_video;
        }
        shareDialogTemp.setCancelable(true);
        shareDialogTemp.setCanceledOnTouchOutside(true);
        shareDialogTemp.setTitle(topicEntity.getTitle() + "");

        String bannerStr = topicEntity.getTopicBanner();
        UMImage mImage;
        if (!TextUtils.isEmpty(bannerStr)) {
            mImage = new UMImage(this, bannerStr);
        } else {
            mImage = new UMImage(this, bannerId);
        }
        shareDialogTemp.setShareInfo(topicEntity.getTitle(), topicEntity.getRemark() + "  ",
                VzanSPUtils.getWChatShareHost(this) + "live/tvchat-" + topicEntity.getId(), mImage);
        shareDialogTemp.show();
    }

    private void disabldeShare() {
        // Both cached dialogs are dismissed and dropped, so a later shareDialog call would build
        // new ones.
        if (mFullShareDialog != null) {
            mFullShareDialog.dismiss();
            mFullShareDialog = null;
        }
        if (mHaltFullShareDialog != null) {
            mHaltFullShareDialog.dismiss();
            mHaltFullShareDialog = null;
        }
    }
}
