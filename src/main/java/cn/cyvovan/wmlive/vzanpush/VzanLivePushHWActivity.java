/*
 * Abstract base screen for a live push: initView reads the topic and push config from the intent
 * extras and sets up the timer text, comment list, gift area, call listener and network receiver,
 * then initData restores the saved recording length, registers socket callbacks, fetches the
 * socket URL and, one second after connecting, loads chat history. Live socket messages, gifts,
 * system notices and history pages all become LcpsLiveCommentsEntity rows in one adapter, each
 * followed by a delayed scroll to the bottom. Subclasses own hwLiveSDK and schedule
 * getTimeCountTimerTask on timeCountTimer. Topics with a negative id stop before any socket work,
 * and onDestroy undoes the listeners, timer, socket and SDK.
 */
package cn.cyvovan.wmlive.vzanpush;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.broadcast.NetWorkBroadcastReceiver;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.entity.ChatItemBean;
import cn.cyvovan.wmlive.entity.ChatMessageEntity;
import cn.cyvovan.wmlive.entity.MessageType;
import cn.cyvovan.wmlive.entity.ReturnBean;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.socket.ContentBean;
import cn.cyvovan.wmlive.entity.socket.MessageBean;
import cn.cyvovan.wmlive.http.callback.JsonGenericsSerializator;
import cn.cyvovan.wmlive.http.websocket.WebSocketHelper2;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.GiftReceiveAnimationUtils;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.vzanpush.adapter.LcpsLiveCommentsAdapter;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsLiveCommentsEntity;

import com.android.internal.telephony.ITelephony;
import com.google.gson.reflect.TypeToken;
import com.vellevik.core.util.DeviceUtil;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.live.publisher.HWVzanLiveSdk;
import com.vellevik.uikit.refrechrecyclerview.RefreshRecyclerView;
import com.vellevik.uikit.refrechrecyclerview.adapter.Action;
import com.vellevik.utils.SPUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * initData reads views and topicEntity that initView assigns, so initView must run first; initView
 * finishes the activity when no topic was passed.
 */
public abstract class VzanLivePushHWActivity extends BaseActivity {

    protected boolean mNeedShowCameraTips = true;
    /**
     * Created by subclasses; it can stay null, which onDestroy checks before calling release and
     * then clears it.
     */
    protected HWVzanLiveSdk hwLiveSDK;

    protected String mWebSocketUrl;

    public WebSocketHelper2 webSocketHelper;

    public LinearLayout llGift;

    /**
     * Kept as MultiStreamMode only when the intent carries no extras bundle; otherwise initView
     * maps the "StreamMode" extra onto it.
     */
    protected HWVzanLiveSdk.StreamMode mStreamMode = HWVzanLiveSdk.StreamMode.MultiStreamMode;

    /**
     * Recorded seconds: restored from SPUtils under "<topicId>/record_len" in initData and raised
     * by one on each run of the time-count task.
     */
    protected int recLen = 0;
    protected TextView tvTimeCount;
    public String pushUrl;
    /**
     * Shared by initData and the timer task to build the hh:mm:ss text; the task empties it before
     * each use.
     */
    protected StringBuilder stringBuilder = new StringBuilder();
    /**
     * Created in initView but scheduled only by subclasses, normally with a task from
     * getTimeCountTimerTask.
     */
    protected Timer timeCountTimer;
    protected TopicEntity topicEntity;
    protected VzanLivePushConfig vzanLivePushConfig;
    protected boolean isRecording = false;

    protected ImageView ivPushState;


    /**
     * These defaults are replaced by color resources in initView before any row is built.
     */
    public int mTextColorRed = 0xffff0000;
    public int mTextColorGreen = 0xff00ff00;
    public int mTextColorBlue = 0xff0000ff;

    /**
     * Created lazily by whichever comes first: a welcome, a gift or the clearing task. All three
     * then share the same instance.
     */
    private GiftReceiveAnimationUtils receiveGiftAnimationUtils;
    LcpsLiveCommentsAdapter mCommentsAdapter;
    RefreshRecyclerView rlLiveTips;
    TextView tvComments;
    /**
     * Runs the gift-clearing task from clearTiming every 3 s and is cancelled in onDestroy.
     */
    Timer timer = new Timer();

    /**
     * History paging cursor. Integer.MAX_VALUE means no page has loaded yet, so the first request
     * asks for the newest messages. After each page it holds the id of that page's last message.
     */
    private int lastTime = Integer.MAX_VALUE;
    /**
     * Cleared after the first history parse; it keeps the very first empty or failed load from
     * showing the "no history" toast.
     */
    private boolean firstGetHistory = true;
    TelephonyManager telephonyManager;
    /**
     * Filled through reflection in the call listener and used to end a ringing call.
     */
    ITelephony telephony;


    @Override
    public void initView() {
        // The colors are loaded here so that every row built later, whether live, gift or system,
        // uses the resource colors.
        mTextColorRed=getResources().getColor(R.color.color_msg_red);
        mTextColorGreen=getResources().getColor(R.color.color_msg_green);
        mTextColorBlue=getResources().getColor(R.color.color_msg_bule);
        // Keeps the screen awake for the whole time the push screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            topicEntity = (TopicEntity) bundle.getSerializable("topicEntity");
            vzanLivePushConfig = (VzanLivePushConfig) bundle.getSerializable("vzanLivePushConfig");
            // The mapping works as follows: a missing extra reads as 0, which gives
            // SingleStreamMode; 1 gives MultiStreamMode and 2 gives LocalServerMode. Any other
            // value leaves the field at MultiStreamMode.
            int streamMode = getIntent().getIntExtra("StreamMode", 0);
            if (streamMode == 0) {
                mStreamMode = HWVzanLiveSdk.StreamMode.SingleStreamMode;
            } else if (streamMode == 1) {
                mStreamMode = HWVzanLiveSdk.StreamMode.MultiStreamMode;
            } else if (streamMode == 2) {
                mStreamMode = HWVzanLiveSdk.StreamMode.LocalServerMode;
            }
        }
        // The push URL, every request and every view below depend on the topic, so the screen
        // closes and the remaining setup is skipped.
        if (topicEntity == null) {
            finish();
            return;
        }
        pushUrl = topicEntity.getRtmp();
        llGift = findView(R.id.ll_push_gift);
        tvTimeCount = findView(R.id.tvTimeCount);
        tvComments = findView(R.id.tv_comments);
        ivPushState = findView(R.id.ivPushState);
        // The alpha is on a 0–255 scale, so 100 makes the count and timer backgrounds about 39%
        // opaque.
        tvComments.getBackground().setAlpha(100);
        tvTimeCount.getBackground().setAlpha(100);

        timeCountTimer = new Timer();
        //来电监测
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Call-state and data events are all delivered to listener, but only a ringing call
        // triggers any action; onDestroy removes it with LISTEN_NONE.
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE | PhoneStateListener.LISTEN_DATA_ACTIVITY |
                PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
        //注册网络状态监听
        NetWorkBroadcastReceiver.registerReceiver(this);
        rlLiveTips = (RefreshRecyclerView) findViewById(R.id.rlLiveTips);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rlLiveTips.setLayoutManager(manager);
        mCommentsAdapter = new LcpsLiveCommentsAdapter(this);
        rlLiveTips.setAdapter(mCommentsAdapter);
        // Pull-to-refresh loads the next older page of history, using lastTime as the cursor.
        rlLiveTips.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getHistoryMessage();
            }
        });

    }

    //奇偶切换，控制推流状态图标闪烁
    private int number_value;
    @Override
    public void initData() {
        // The saved length is split into h:m:s. For example, recLen 3725 gives s=5, m=62%60=2 and
        // h=1, shown as "01:02:05" after the "已录制" label.
        if (topicEntity.getId() > 0L) {
            recLen = (int) SPUtils.get(this, topicEntity.getId() + "/record_len", 0);
            int s = recLen % 60;
            int m = (recLen / 60) % 60;
            int h = (recLen / 60) / 60;
            // The builder is still empty at this point, so the text holds only this time; the
            // timer task clears it before each reuse.
            tvTimeCount.setText("已录制  " +
                    Html.fromHtml(stringBuilder.append(h < 10 ? "0" + h : h).append(":").append(
                            m < 10 ? "0" + m : m).append(":").append(s < 10 ? "0" + s : s).toString()));
            if (topicEntity.getViewcts() > 0) {
                tvComments.setText(getString(R.string.browse_online) + topicEntity.getViewcts());
            }
        } else {
            // A topic without a positive id has no viewer count or chat history, so the count is
            // hidden and pull-to-refresh is turned off.
            tvComments.setVisibility(View.GONE);
            rlLiveTips.enableSwipeRefresh(false);
        }
        if (topicEntity.getId() > 0L) {
            // The source parameter is joined with "&", so it extends the query part of the RTMP
            // address taken from the topic.
            pushUrl = pushUrl + "&source=weimei_live";
        }
        // A negative id stops here, with no socket, no history and no gift-clearing timer. An id
        // of 0 carries on.
        if (topicEntity.getId() < 0L) {
            return;
        }
        // All callbacks are registered before the URL request below, so the socket has a handler
        // from the moment it connects.
        webSocketHelper = new WebSocketHelper2(this);
        webSocketHelper.setCallback(new WebSocketHelper2.WebSocketCallback() {
            @Override
            public void onSendState(boolean play) {
            }

            @Override
            public void onSendImgState(boolean isSendSucceed) {
            }

            @Override
            public void onSignIn(MessageBean messageBean) {

            }

            @Override
            public void onReceiveLiveingMessageBean(MessageBean messageBean, int color) {
                try {

                    ContentBean contentBean = messageBean.getMsg();
                    if (messageBean.getTodoType() == 0) {
                        if (messageBean.getMsg().getIds() != null) {
                            return;
                        }
                    }
                    // Only system, normal, image and danmu types, plus type 1999, become comment
                    // rows; every other type is ignored.
                    if (messageBean.getMsg().getMsgtype() == MessageType.MSG_SYSTEM_0
                            || messageBean.getMsg().getMsgtype() == MessageType.MSG_NORMAL_1
                            || messageBean.getMsg().getMsgtype() == MessageType.MSG_IMG_2
                            || messageBean.getMsg().getMsgtype() == MessageType.MSG_DANMU_23
                            || messageBean.getMsg().getMsgtype() == 1999) {
                        // The sender's nickname is copied from the user info into the content bean
                        // and then into the row.
                        contentBean.setNickName(messageBean.getUserInfo().getNickname());
                        LcpsLiveCommentsEntity livings = new LcpsLiveCommentsEntity();
                        livings.setNickName(contentBean.getNickName());
                        livings.setMsgtype(messageBean.getMsg().getMsgtype());
                        livings.setContent(contentBean.getContent());
                        livings.setTextColor(color);
                        livings.setDuration(contentBean.getDuration());
                        mCommentsAdapter.add(livings);
                        // Every added row is followed by a delayed scroll, so the list keeps
                        // showing the newest entry.
                        slideToTheBottom();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onReceiveLiveingCount(int viewCount, int onlineCount) {
                // The count view is made visible again here even if initData hid it. It shows
                // views/online, for example "120/35".
                tvComments.setVisibility(View.VISIBLE);
                tvComments.setText(getString(R.string.browse_online) + viewCount + "/" + onlineCount);
            }

            @Override
            public void onSendEnterName(String s) {
                if (receiveGiftAnimationUtils == null) {
                    receiveGiftAnimationUtils = new GiftReceiveAnimationUtils(VzanLivePushHWActivity.this, llGift);
                }
                // The same name is passed as both arguments of the welcome animation.
                receiveGiftAnimationUtils.showWelcome(s, s);
            }


            @Override
            public void onReceiveGift(String id, String nickName, String headImgUrl, String tnickName, String content, String giftcount, String giftImgUrl, int duration) {
                if (receiveGiftAnimationUtils == null) {
                    receiveGiftAnimationUtils = new GiftReceiveAnimationUtils(VzanLivePushHWActivity.this, llGift);
                }
                receiveGiftAnimationUtils.showGift(id, nickName, headImgUrl, content, giftcount, giftImgUrl);

                //添加礼物消息
                LcpsLiveCommentsEntity livings = new LcpsLiveCommentsEntity();
                livings.setContent(nickName + " " + content);
                livings.setNickName("礼物消息:");
                livings.setMsgtype(0);
                livings.setTextColor(mTextColorGreen);
                livings.setDuration(duration);
                mCommentsAdapter.add(livings);
                slideToTheBottom();
            }

            @Override
            public void onReceiveLiveBlackList(boolean isLiveBan, String msg) {
                // A notice row is added first; then the topic's no-talk flag is updated and posted
                // on EventBus as an UpdateTopicSuccess event carrying the topic.
                notifyLiveState("系统消息", msg, mTextColorGreen);
                topicEntity.setIsNoTalk(isLiveBan);
                PostEventType<TopicEntity> topicEventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_TYPE_UpdateTopicSuccess);
                topicEventType.setmDetail(topicEntity);
                EventBus.getDefault().post(topicEventType);
            }
        });
        //获取webSocket连接
        VzanApiNew.MyLiving.GetWebSocketUrl(this, 5, topicEntity.getId() + "",
                "" + topicEntity.getZbId(), "GetWebSocketUrl", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The response is parsed with String data, and dataObj holds the
                            // socket address.
                            final ReturnBean returnBean = ReturnBean.fromJson(response, String.class);
                            if (returnBean != null && returnBean.isok()) {
                                //连接Socket
                                mWebSocketUrl = (String) returnBean.getDataObj();
                                webSocketHelper.connect(mWebSocketUrl);
                                // History is requested 1000 ms after connect is called, through
                                // mHandler on the UI thread.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getHistoryMessage();
                                    }
                                }, 1000);
                            }
                        } catch (Exception e) {

                        }
                    }
                });

        // The gift-clearing timer starts only for topics that reached this point, that is, ids of
        // 0 or more.
        clearTiming();
    }

    /**
     * The task runs on the Timer's own thread. Exceptions from clearGift are caught because an
     * uncaught exception would end the Timer thread and stop all later clears.
     */
    private void clearTiming() {
        TimerTask action = new TimerTask() {
            @Override
            public void run() {
                if (receiveGiftAnimationUtils == null) {
                    receiveGiftAnimationUtils = new GiftReceiveAnimationUtils(VzanLivePushHWActivity.this, llGift);
                }
                try {
                    receiveGiftAnimationUtils.clearGift();
                } catch (Exception e) {

                }
            }
        };

        // The first run comes at once and then one every 3000 ms until onDestroy cancels the
        // timer.
        timer.schedule(action, 0, 3000);
    }

    //来电操作
    private PhoneStateListener listener = new PhoneStateListener() {
        // On ringing, Android P and later only show a toast. Older versions end the call through
        // the hidden ITelephony interface reached by reflection.
        public void onCallStateChanged(int state, final String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    String msg = incomingNumber + "来电话了，响铃中……";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        ToastUtils.show(VzanLivePushHWActivity.this, "电话来了：");
                    } else {
                        ToastUtils.show(VzanLivePushHWActivity.this, "为避免直播异常，已为您拒接呼叫来电");
                        try {
                            // ServiceManager is not public SDK, so it is loaded by name;
                            // getService returns the "phone" binder, which ITelephony.Stub wraps.
                            Class<?> c = Class.forName("android.os.ServiceManager");

                            Method m = c.getMethod("getService", String.class);

                            IBinder binder = (IBinder) m.invoke(null, Context.TELEPHONY_SERVICE);


                            telephony = ITelephony.Stub.asInterface(binder);

                            String model = Build.MODEL;
                            // For the model string matched here, the call is ended 2000 ms later
                            // through mHandler; every other model ends it at once.
                            if (model != null && model.contains("vivo X7")) {
                                mHandler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {

                                        try {
                                            telephony.endCall();
                                        } catch (Exception e) {
                                            Log.d("Method", "", e);
                                        }

                                    }
                                }, 2000);
                            } else {
                                telephony.endCall();
                            }


                        } catch (NoSuchMethodException e) {
                            Log.d("Method", "", e);
                        } catch (ClassNotFoundException e) {
                            Log.d("Method", "", e);
                        } catch (Exception e) {
                            Log.d("Method", "", e);
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:

                    break;
            }
        }

        public void onDataConnectionStateChanged(int state) {
            super.onDataConnectionStateChanged(state);
            switch (state) {

                case TelephonyManager.DATA_DISCONNECTED:

                    break;
            }
        }

        @Override
        public void onDataActivity(int direction) {
            super.onDataActivity(direction);
            switch (direction) {
                case TelephonyManager.DATA_ACTIVITY_NONE:

                    break;
            }
        }
    };

    /**
     * The name is normalised to end in a colon. For example, "系统消息" becomes "系统消息:", "X:" is kept
     * as it is, and null falls back to the default label.
     */
    public void notifyLiveState(final String name, final String message, int color) {
        LcpsLiveCommentsEntity livings = new LcpsLiveCommentsEntity();
        livings.setContent(message);
        if (name == null) {
            livings.setNickName("系统消息:");
        } else {
            livings.setNickName(name.contains(":") ? name : name + ":");
        }
        livings.setMsgtype(0);
        livings.setTextColor(color);
        mCommentsAdapter.add(livings);
        slideToTheBottom();
    }

    /**
     * A new TimerTask is built on each call because a TimerTask cannot be scheduled twice. The
     * view work is posted to the UI thread because Timer runs on its own thread.
     */
    protected TimerTask getTimeCountTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each run adds one, so the shown time counts runs of the task; the period
                        // the caller schedules decides how runs map to seconds.
                        recLen++;
                        // The count is saved on every run for positive ids, so reopening the same
                        // topic resumes from the saved count.
                        if (topicEntity.getId() > 0L) {
                            SPUtils.put(VzanLivePushHWActivity.this, topicEntity.getId() + "/record_len", recLen);
                        }
                        // number_value is raised at the end of each run, so an odd value hides the
                        // icon and an even value shows it, making it blink once per run.
                        if(number_value%2==1){
                            ivPushState.setVisibility(View.INVISIBLE);
                        }else {
                            ivPushState.setVisibility(View.VISIBLE);
                        }

                        // The builder is emptied first; without this, each tick would append to
                        // the previous time text.
                        stringBuilder.delete(0, stringBuilder.length());
                        int s = recLen % 60;
                        int m = (recLen / 60) % 60;
                        int h = (recLen / 60) / 60;
                        tvTimeCount.setText(Html.fromHtml(stringBuilder.append(h < 10 ? "0" + h : h).append(":").append(
                                m < 10 ? "0" + m : m).append(":").append(s < 10 ? "0" + s : s).toString()));
                        number_value++;
                    }
                });
            }
        };
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public void onClick(int id) {

    }

    /**
     * The body is empty, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    protected void startLiveTheme(long zbId, long topicId) {

        // The request uses topicEntity's zbId and id.
        VzanApiNew.MyLiving.startTopicById(this, topicEntity.getZbId(), topicEntity.getId(), "startLive", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                try {
                    final ReturnBean returnBean = ReturnBean.fromJson(response, String.class);
                    // Once isok is true, a code of "1" first shows the server message in a dialog.
                    // In both cases a TopicStartFinishDelete event is posted. A null parse result
                    // throws and is caught silently.
                    if (returnBean.isok()) {
                        if (returnBean.getCode().equals("1")) {
                            VzanConfirmDialog.getConfirmDialog(VzanLivePushHWActivity.this, (String) returnBean.getMsg(), "好的", "知道了", null, null).show();//提示框
                        }
                        PostEventType<TopicEntity> topicEventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_TYPE_TopicStartFinishDelete);
                        EventBus.getDefault().post(topicEventType);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public void shareDialog() {
        // Ids below 1 have no topic to share, so nothing happens.
        if (topicEntity.getId() < 1) {
            return;
        }
        CommonUtility.shareTopic(this, topicEntity);
    }

    //此处可处理推流过程中的一些警告和错误
    public void dealSdkErrorOrWarning(int errorCode) {
        // Codes 2, 3 and 5 open a dialog whose button leads to this app's settings page; the other
        // listed codes only show a toast. Code 11 and unknown codes are ignored.
        switch (errorCode) {
            case 1:
                ToastUtils.show(VzanLivePushHWActivity.this, "内存耗尽，请检查是否开启过多应用");
                break;
            case 2:
                // No dialog is shown on an activity that is already finishing.
                if (isFinishing())
                    return;
                VzanConfirmDialog.getConfirmDialog(VzanLivePushHWActivity.this, "禁止获取麦克风权限，请到权限管理开放权限", "去设置", "取消"
                        , new VzanConfirmDialog.VzanDialogClickListener() {
                            @Override
                            public void onClick() {
                                getAppDetailSettingIntent(VzanLivePushHWActivity.this);
                            }
                        }, null).show();

                break;
            case 3:
                if (isFinishing())
                    return;
                VzanConfirmDialog.getConfirmDialog(VzanLivePushHWActivity.this, "开始录音失败，请到权限管理页面确认是否开启麦克风权限 或 确认是否有其它程序占用麦克风",
                        "去设置", "取消", new VzanConfirmDialog.VzanDialogClickListener() {
                            @Override
                            public void onClick() {
                                getAppDetailSettingIntent(VzanLivePushHWActivity.this);
                            }
                        }, null).show();
                break;
            case 4:
                ToastUtils.show(VzanLivePushHWActivity.this, "获取摄像头失败，摄像头被其他程序占用");
                break;
            case 5:
                if (isFinishing())
                    return;
                // Code 5 shows both a toast and the settings dialog.
                ToastUtils.show(VzanLivePushHWActivity.this, "无法打开摄像头，禁止获取摄像头权限或摄像头已被其它程序占用");
                VzanConfirmDialog.getConfirmDialog(VzanLivePushHWActivity.this, "无法打开摄像头，禁止获取摄像头权限或摄像头已被其它程序占用", "去设置", "取消"
                        , new VzanConfirmDialog.VzanDialogClickListener() {
                            @Override
                            public void onClick() {
                                getAppDetailSettingIntent(VzanLivePushHWActivity.this);
                            }
                        }, null).show();
                break;
            case 6:
                ToastUtils.show(VzanLivePushHWActivity.this, "相机服务已终止，退出后重新打开");
                break;
            case 7:
                ToastUtils.show(VzanLivePushHWActivity.this, "相机服务遇到未知出错");
                break;
            case 8:
                ToastUtils.show(VzanLivePushHWActivity.this, "画面有卡顿，建议关闭美颜");
                break;
            case 9:
                ToastUtils.show(VzanLivePushHWActivity.this, "画面有卡顿，建议减少图层");
                break;
            case 10:
                ToastUtils.show(VzanLivePushHWActivity.this, "画面有卡顿，建议减少视频来源");
                break;
            case 12:
                ToastUtils.show(VzanLivePushHWActivity.this, "画面卡顿，已自动减少预览帧率节省性能，不影响直播效果");
                break;
            default:
                break;
        }
    }

    /**
     * From Gingerbread on, this opens the app-details settings page for this package. Froyo and
     * earlier use the InstalledAppDetails class with the package name as an extra. The intent
     * carries FLAG_ACTIVITY_NEW_TASK.
     */
    public void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    /**
     * The scroll is posted 100 ms later so it runs after the rows just added. The target position
     * is the item count, which is the end of the list.
     */
    private void slideToTheBottom() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rlLiveTips == null || rlLiveTips.getRecyclerView() == null)
                    return;
                rlLiveTips.getRecyclerView().smoothScrollToPosition(mCommentsAdapter.getItemCount());
            }
        }, 100);
    }

    //查询消息
    private void getHistoryMessage() {
        // When offline, a toast is shown and the refresh spinner is stopped, and no request is
        // sent.
        if (!DeviceUtil.isNetworkConnected(this)) {
            ToastUtils.show(this, getString(R.string.not_net_connect) + ",请检查网络");
            if (rlLiveTips != null) {
                rlLiveTips.dismissSwipeRefresh();
            }
            return;
        }
        // Before the first page arrives the list is scrolled to the bottom, and this happens again
        // once that page is added.
        if (lastTime == Integer.MAX_VALUE) {
            slideToTheBottom();
        }
        // lastTime is sent as a string cursor along with "desc" order; the topic id is cast to int
        // for the request.
        VzanApiNew.HomePage.getChatHistoryMsg(this, 10, (int) topicEntity.getId(),
                topicEntity.getZbId(), "" + lastTime, "desc", "LiveingActivity", 1, 0, new GenericsCallback<ArrayList<ChatMessageEntity>>(new JsonGenericsSerializator(this)) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (rlLiveTips != null) {
                            rlLiveTips.dismissSwipeRefresh();
                        }
                    }

                    @Override
                    public ArrayList<ChatMessageEntity> parseNetworkResponse(Response response, int id) {

                        ArrayList<ChatMessageEntity> tempList = new ArrayList<>();
                        try {
                            String responseString = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseString);
                            boolean isok = jsonObject.getBoolean("isok");
                            if (isok) {
                                String dataObj = jsonObject.getString("dataObj");
                                // An empty dataObj leaves the list empty, so onResponse only stops
                                // the spinner.
                                if (!dataObj.equals("")) {
                                    tempList.addAll(ChatMessageEntity.parseList(jsonObject.getString("dataObj"),
                                            new TypeToken<ArrayList<ChatMessageEntity>>() {
                                            }));
                                    if (tempList != null) {
                                        for (int i = 0; i < tempList.size(); i++) {
                                            // Removing an item shifts the next one into slot i, so
                                            // i is stepped back to check that slot too. For
                                            // example, in types [1,7,7,1] both 7s are removed.
                                            if (tempList.get(i).getMsgtype() == MessageType.MSG_END_7) {
                                                tempList.remove(i);
                                                i--;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            if (lastTime != Integer.MAX_VALUE) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(VzanLivePushHWActivity.this, "没有更多历史消息记录了");
                                    }
                                });
                            } else if (!firstGetHistory && lastTime == Integer.MAX_VALUE) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.show(VzanLivePushHWActivity.this, "暂无历史消息记录");
                                    }
                                });
                            }
                        }

                        // The flag is cleared after every parse, whether it succeeded or failed.
                        firstGetHistory = false;
                        return tempList;
                    }

                    @Override
                    public void onResponse(ArrayList<ChatMessageEntity> list, int id) {
                        if (rlLiveTips == null) return;
                        if (list != null && list.size() > 0 && rlLiveTips != null) {
                            List<LcpsLiveCommentsEntity> tempData = changeBean(list);
                            // Inserting at index 0 places the older page above the rows already
                            // shown.
                            mCommentsAdapter.addAll(tempData, 0);

                            if (lastTime == Integer.MAX_VALUE) {
                                slideToTheBottom();
                            }
                            // With "desc" order the last element is the oldest message of the
                            // page, so the next request continues from there.
                            lastTime = list.get(list.size() - 1).getId();
                            rlLiveTips.dismissSwipeRefresh();
                        } else {
                            rlLiveTips.dismissSwipeRefresh();
                        }
                    }
                });
    }

    //消息实体转化
    private List<LcpsLiveCommentsEntity> changeBean(ArrayList<ChatMessageEntity> data) {
        List<LcpsLiveCommentsEntity> tempData = new ArrayList<>();
        // Walking backwards turns a newest-first page into oldest-first rows. For example, ids
        // [30,29,28] become rows 28, 29, 30.
        for (int i = data.size() - 1; i >= 0; i--) {
            ChatMessageEntity messageEntity = data.get(i);
            ChatItemBean chatItemBean = ChatItemBean.HistoryMsgToChatItemBean(messageEntity);
            // Only normal, image and danmu messages come from history; system and type-1999
            // messages, which the live path accepts, are skipped here.
            if (chatItemBean.getMsgType() == MessageType.MSG_NORMAL_1
                    || chatItemBean.getMsgType() == MessageType.MSG_IMG_2
                    || chatItemBean.getMsgType() == MessageType.MSG_DANMU_23) {
                LcpsLiveCommentsEntity livings = new LcpsLiveCommentsEntity();
                livings.setNickName(chatItemBean.getName());
                livings.setMsgtype(chatItemBean.getMsgType());
                livings.setDuration(messageEntity.getDuration());
                livings.setContent(chatItemBean.getMessage());
                tempData.add(livings);
            }
        }
        return tempData;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: the call listener goes first, then the gift timer, then the socket for
        // positive ids, then the network receiver, and last the SDK.
        if (telephonyManager != null) {
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
        }
        if (timer != null) {
            timer.cancel();
        }
        if (topicEntity != null && topicEntity.getId() > 0L && webSocketHelper != null) {
            webSocketHelper.disConnect();
            webSocketHelper.onDestroy();
        }
        NetWorkBroadcastReceiver.unRegisterReceiver(this);
        // A subclass may never have created the SDK, so the release is skipped in that case.
        if (hwLiveSDK == null) {
            return;
        }
        // 释放SDK资源
        hwLiveSDK.release();
        hwLiveSDK = null;
    }
}
