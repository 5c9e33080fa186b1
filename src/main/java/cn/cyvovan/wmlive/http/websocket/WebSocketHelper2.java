/*
 * Keeps one OkHttp WebSocket open for a live room's chat and turns each incoming text frame into
 * calls on two callback interfaces. connect stores the URL and, unless already connected,
 * connectWebSocket replaces any old socket, restarts the heartbeat on mHandler and restarts a
 * background probe that updates isNetConnect every 20 seconds. Listener events arrive on OkHttp
 * threads and move to the UI thread through Activity.runOnUiThread, where frames are parsed and
 * routed by handleMessage. Closing or failure while the network is up, or a lost network seen by
 * the heartbeat, clears conncetSuccess and schedules reConnect with a delay that grows with
 * reConnetCount. disConnect and onDestroy stop the heartbeat, the probe and pending reconnects.
 */
package cn.cyvovan.wmlive.http.websocket;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.MessageType;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.socket.AttachmentBean;
import cn.cyvovan.wmlive.entity.socket.ContentBean;
import cn.cyvovan.wmlive.entity.socket.MessageBean;
import cn.cyvovan.wmlive.entity.socket.SendContentMsg;
import cn.cyvovan.wmlive.entity.socket.SendMessageEntity;
import cn.cyvovan.wmlive.entity.socket.SendRemoveEntity;
import cn.cyvovan.wmlive.entity.socket.SendRemoveMsg;
import cn.cyvovan.wmlive.entity.socket.UserInfoBean;
import cn.cyvovan.wmlive.entity.socket.WelcomeEntity;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.Logger;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.google.gson.reflect.TypeToken;
import com.vellevik.core.util.DeviceUtil;
import com.vellevik.geetionlib.bean.JSONModel;
import com.vellevik.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONObject;

/**
 * Listener threads, the probe thread and the UI thread all touch the fields below. mContext must
 * be an Activity, because every listener callback and reConnect cast it to one before posting to
 * the UI thread.
 */
public class WebSocketHelper2 {
    private String TAG = "WebSocketHelper";
    
    private WebSocketCallback mCallback;
    /**
     * Set true only on the UI thread inside onOpen. It is set false by onClosing, onClosed,
     * onFailure, disConnect and the heartbeat when offline. It gates connect and every
     * non-heartbeat send.
     */
    private boolean conncetSuccess = false;
    /**
     * Volatile because OkHttp listener threads and the UI thread both read and write it. Listener
     * callbacks compare their own socket with this field and ignore events from any socket that
     * has since been replaced or cleared.
     */
    volatile WebSocket mWebSocket;
    /**
     * Reset to 0 in onOpen and incremented once per failed round. It picks the reconnect delay,
     * and reConnect gives up once it passes 30.
     */
    int reConnetCount = 0;
    /**
     * Delay in milliseconds before reConnect runs again. It starts at 5000, is raised to 20000
     * once reConnetCount passes 10 and to 40000 once it passes 20. Nothing in this class sets it
     * back to 5000.
     */
    int mReConnetTime = 5000;
    private Context mContext;
    /**
     * Saved by every connect call, even one that returns early, so reConnect can reopen the last
     * URL given.
     */
    private String connetUrl = "";
    /**
     * Colors for locally generated notices sent through notifyMsgSystem; server messages sent
     * through notifyMsg carry -1 instead.
     */
    int mTextColorRed;
    int mTextColorGreen;
    int mTextColorBlue;
    /**
     * new Handler() binds to the Looper of the thread that builds this object, so construct it on
     * a thread with a Looper, normally the main thread. Delayed reconnects after onClosing and
     * onFailure, and the heartbeat's offline retry, are posted here; disConnect clears it.
     */
    Handler mHandle = new Handler();
    private WebSocketImgTextSlideCallback mImgTextSlideCallback;
    /**
     * Ids of the last normal or red-packet message handled, used to drop an immediate repeat of
     * the same frame.
     */
    String lastMsgIds = "";
    /**
     * Holds only the retry loop that reConnect posts while the network probe reports offline.
     */
    Handler mReConnectHandle = new Handler();
    /**
     * Written by the probe thread every 20 seconds and read on the UI thread. It starts true, so
     * sends go ahead before the first probe result arrives.
     */
    boolean isNetConnect = true;

    /**
     * Resolves the three notice colors once from resources.
     */
    public WebSocketHelper2(Context mContext) {
        this.mContext = mContext;
        mTextColorRed = this.mContext.getResources().getColor(R.color.color_msg_red);
        mTextColorGreen = this.mContext.getResources().getColor(R.color.color_msg_green);
        mTextColorBlue = this.mContext.getResources().getColor(R.color.color_msg_bule);

    }

    /**
     * connetUrl is updated before either guard, so a later reConnect uses this URL even when the
     * call returns early. A null or empty URL returns without opening anything.
     */
    public void connect(String urlString) {
        connetUrl = urlString;
        if (conncetSuccess) {
            return;
        }
        if (connetUrl == null || urlString.length() == 0) {
            return;
        }
        connectWebSocket(connetUrl);
    }


    public void setCallback(WebSocketCallback callback) {
        mCallback = callback;
    }

    public void setCallback(WebSocketImgTextSlideCallback callback) {
        mImgTextSlideCallback = callback;
    }

    /**
     * A switch on a null Types string throws, and so does any null sub-object touched below. The
     * catch at the end logs the error and drops only that one message.
     */
    private void handleMessage(MessageBean messageBean) {
        try {
            switch (messageBean.getTypes()) {
                case "欢迎消息":
                    notifyOnlineCcount(messageBean.getViewCount(), messageBean.getOnlineCount());
                    break;
                case "正常消息":
                case "直播红包":
                    // Runs for every normal or red-packet frame before the duplicate check, but it
                    // only acts on msgtype 58.
                    notifySendImgState(messageBean.getMsg());
                    if (messageBean.getMsg() != null) {
                        ContentBean msg = messageBean.getMsg();
                        // Drops a frame whose ids equal the last one seen; a frame without ids
                        // (a slide move) is never dropped. Only the single previous id is
                        // remembered, so a repeat that arrives after any other message is not
                        // caught.
                        if (msg.getIds() != null && msg.getIds().equals(lastMsgIds)) {
                            return;
                        }
                        lastMsgIds = msg.getIds();
                        // These message types go straight to the UI callback with color -1, that
                        // is, with no override color.
                        if (msg.getMsgtype() == MessageType.MSG_NORMAL_1 || msg.getMsgtype() == MessageType.MSG_DANMU_23 ||
                                msg.getMsgtype() == MessageType.MSG_END_7 || msg.getMsgtype() == MessageType.MSG_SYSTEM_0
                                || msg.getMsgtype() == MessageType.MSG_PPT_OPERATE_38
                                || msg.getMsgtype() == MessageType.MSG_IMG_22) {
                            notifyMsg(messageBean);
                        } else if (msg.getMsgtype() == MessageType.MSG_IMG_2) {
                            notifyMsg(messageBean);
                        } else if (msg.getMsgtype() == MessageType.MSG_VOICE_3) {
                            notifyMsg(messageBean);
                        } else if (msg.getMsgtype() == MessageType.MSG_REWARD_6) {
                            // Builds a reward line from the sender and receiver nicknames and the
                            // price text that CommonUtility.priceToString makes from the content,
                            // shown in green.
                            notifyMsgSystem("打赏消息 : ", msg.getNickName() + " 打赏了 " + msg.getTnickName() + "一个红包" + CommonUtility.priceToString(msg.getContent()) + "元", mTextColorGreen);
                        } else if (msg.getMsgtype() == MessageType.MSG_FILE_12) {
                            // Takes the nickname from the frame's top-level userInfo, not from
                            // msg, and shows a fixed attachment label.
                            notifyMsgSystem(messageBean.getUserInfo().getNickname(), "[附件]", mTextColorGreen);
                        } else if (msg.getMsgtype() == MessageType.MSG_HONGBAOMESSAGE_13 || msg.getMsgtype() == MessageType.MSG_HONGBAO_15) {
                            //不处理
                        } else if (msg.getMsgtype() == MessageType.MSG_GIFT_16) {
                            // The numeric id and gift count become Strings by concatenation with
                            // "". The gift object and msg.getUserInfo() must be present, or the
                            // catch drops the message.
                            notifyGift(msg.getId() + "", msg.getNickName(), msg.getUserInfo().getHeadimgurl(), msg.getTnickName(), msg.getContent(), msg.getGift().getGiftCount() + "", msg.getGift().getGiftImgUrl(), msg.getDuration());
                        } else if (msg.getMsgtype() == MessageType.MSG_IMG_22) {
                            notifyMsg(messageBean);
                        } else if (msg.getMsgtype() == MessageType.MSG_PPT_27) {
                            notifyImgTextSlideChange(msg);
                        } else if (msg.getMsgtype() == MessageType.MSG_SIGNIN_36) {
                            notifySignIn(messageBean);
                        } else if (msg.getMsgtype() == MessageType.MSG_PPT_OPERATE_38) {
                            //不处理
                        } else if (!(msg.getMsgtype() == MessageType.MSG_HONGBAO_15 && msg.getMsgtype() == MessageType.MSG_PPT_27)) {
                            notifyMsg(messageBean);

                        }

                    } else {
                        ContentBean msg = messageBean.getMsg();
                        if (msg.getMsgtype() == MessageType.MSG_PPT_27) {
                            notifyImgTextSlideChange(msg);
                        } else if (messageBean.getTodoType() == 0) {
                            notifyMsg(messageBean);
                        }
                    }
                    break;
                // Control frames act only on msgtype MSG_TWPPT_35, which toggles the slide panel
                // through notifyImgTextOperatePPT.
                case "控制消息":
                    if (messageBean.getMsg() != null) {
                        ContentBean msg = messageBean.getMsg();
                        if (msg.getMsgtype() == MessageType.MSG_TWPPT_35) {
                            notifyImgTextOperatePPT(msg);
                        }
                    }
                    break;
                case "访客进入":
                    // Needs a non-null msg; without one the catch drops the frame.
                    notifyName(messageBean.getMsg().getNickName());
                    break;
                case "用户拉黑":
                    if (messageBean.getMsg() != null) {
                        ContentBean msg = messageBean.getMsg();
                        // Types 8 and 9 report isShield false, while type 10 and the bare 11
                        // report true. The content is passed through unchanged.
                        if (msg.getMsgtype() == MessageType.MSG_NOTALK_8) {
                            notifyBlackList(false, msg.getContent());
                        } else if (msg.getMsgtype() == MessageType.MSG_USERLOCK_9) {
                            notifyBlackList(false, msg.getContent());
                        } else if (msg.getMsgtype() == MessageType.MSG_USERUNLOCK_10) {
                            notifyBlackList(true, msg.getContent());
                        } else if (msg.getMsgtype() == 11) {
                            notifyBlackList(true, msg.getContent());
                        }
                    }
                    break;
                default:
                    //开播状态
                    if (messageBean.getMsg().getMsgtype() == MessageType.MSG_VIDEOSTATE_32) {
                        if (!TextUtils.isEmpty(messageBean.getMsg().getContent()) && messageBean.getMsg().getContent().equals("0")) {
                            notifyPlay(false);
                        } else if (!TextUtils.isEmpty(messageBean.getMsg().getContent()) && messageBean.getMsg().getContent().equals("1")) {
                            notifyPlay(true);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // Swallows the failure of this one message so the caller can go on with the next bean
            // in a list.
            Logger.d(TAG,e.getMessage());
        }
    }

    /**
     * content is not used. A frame counts as a heartbeat when its text contains HEARTBEAT
     * anywhere. Heartbeats need only a socket object, while all other frames also need
     * conncetSuccess. When either check fails, or the probe reports offline, a toast is shown and
     * nothing is queued for later.
     */
    public void sendTextMessage(String message, String content) {
        if (isNetConnect) {
            if (message.contains("HEARTBEAT")) {
                if (mWebSocket == null) {
                    return;
                }
                mWebSocket.send(message);
            } else {
                if (mWebSocket != null && isConnect()) {
                    mWebSocket.send(message);
                } else {
                    ToastUtils.show(mContext,"消息服务未连接，请稍后");
                }
            }
        }else {
            ToastUtils.show(mContext,"网络已断开，消息发送失败，请稍后");
        }
    }


    /**
     * Builds a normal-type frame for one topic. id becomes the onWall value and ids names the
     * message or messages it refers to. mContext is not read.
     */
    public static SendRemoveEntity getSendRemoveEntity(Context mContext, TopicEntity info, int id, String ids, long useId) {
        SendRemoveEntity entity = new SendRemoveEntity();
        entity.Types = "正常消息";
        SendRemoveMsg msg = new SendRemoveMsg();
        msg.setTopicId(info.getId());
        msg.setZbId(info.getZbId());
        msg.setTpaddtime(info.getAddtime());
        msg.setOnWall(id);
        msg.setUserId(useId);
        msg.setIds(ids);
        entity.todoType = 0;
        entity.setMsg(msg);
        return entity;
    }

    /**
     * Makes a text-message template that has empty content; the caller fills in the content before
     * calling sendTextMessageEntity. userId comes from shared preferences under "vz_id" and
     * defaults to "". The tempid joins that id and the current millis, so user "42" at 1000 ms
     * gives "42_1000".
     */
    public static SendMessageEntity getSendMessageEntity(Context mContext, TopicEntity info) {
        SendMessageEntity entity = new SendMessageEntity();
        entity.Types = "正常消息";
        SendContentMsg msg = new SendContentMsg();

        msg.setZbId(info.getZbId());
        msg.setTopicId(info.getId());
        String userId = (String) SPUtils.get(mContext, "vz_id", "");
        msg.setUserId(userId);
        //上墙标记，默认为1
        msg.setOnWall(1);
        msg.setTpaddtime(info.getAddtime());
        //接受上之用户Id
        msg.setTuserId(0);
        //回题话题消息ID
        msg.setParentId("");
        //评论类型
        msg.setCommentType(1);
        //消息类型
        msg.setMsgtype(MessageType.MSG_NORMAL_1);
        msg.setContent("");
        entity.setMsg(msg);
        entity.setTempid(userId + "_" + System.currentTimeMillis());
        return entity;
    }

    public void sendTextMessageEntity(SendMessageEntity entity) {
        // Serializes the whole entity to JSON, so the heartbeat substring test in sendTextMessage
        // runs on that JSON text.
        sendTextMessage(entity.toJson(), entity.getMsg().getContent());
    }

    /**
     * Setting heart_interrupt stops the heartbeat at its next tick. Pending reconnect callbacks
     * and the network probe are dropped too, so nothing reopens the socket; connect starts anew.
     */
    public void disConnect() {
        try {
            heart_interrupt = true;
            conncetSuccess = false;
            // Drops the delayed reconnects that onClosing, onFailure and the heartbeat posted, so
            // none of them can reopen the socket after this call.
            mHandle.removeCallbacksAndMessages(null);
            mReConnectHandle.removeCallbacksAndMessages(null);
            if (executorService != null) {
                // Stops the probe thread; isNetConnect keeps whatever value it last held.
                executorService.shutdownNow();
            }
            if (mWebSocket != null) {
                // The field is cleared before cancel, so the close and failure callbacks from this
                // socket see a mismatch and return without scheduling a reconnect.
                WebSocket socket = mWebSocket;
                mWebSocket = null;
                socket.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Backoff by attempt count: at 15 the delay becomes 20000 ms, at 25 it becomes 40000 ms, and
     * at 31 this returns without trying again. When online and not connected it simply calls
     * connect; the count is raised by the callers in onClosing and onFailure, not here.
     */
    public void reConnect() {
        try {
            if (reConnetCount > 10) {
                mReConnetTime = 20 * 1000;
            }
            if (reConnetCount > 20) {
                mReConnetTime = 40 * 1000;
            }
            if (reConnetCount > 30) {
                return;
            }
            if (mContext == null) {
                return;
            }
            // While the probe reports offline, this loops on mReConnectHandle at mReConnetTime,
            // raising the count each round, and it never calls connect. The loop ends once the
            // count passes 30, once conncetSuccess becomes true, or when disConnect clears the
            // handler.
            if (!isNetConnect) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This runs at once when reConnect is already on the UI thread, as it is
                        // from handler posts. After the fifth failed round, each round shows a
                        // blue waiting notice.
                        reConnetCount++;
                        if (reConnetCount > 5) {
                            notifyMsgSystem("网络消息:", "评论消息请求中", mTextColorBlue);
                        }
                    }
                });
                if (!conncetSuccess) {
                    mReConnectHandle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reConnect();
                        }
                    }, mReConnetTime);
                }
                return;
            }
            if (!conncetSuccess) {
                connect(connetUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isConnect() {
        return conncetSuccess;
    }

    private void notifyGift(String id, String nickName, String headImgUrl, String tnickName, String content, String giftcount, String giftImgUrl, int duration) {
        if (mCallback != null) {
            mCallback.onReceiveGift(id, nickName, headImgUrl, tnickName, content, giftcount, giftImgUrl, duration);
        }
    }

    private void notifyMsgSystem(String nickName, String msg, int color) {
        MessageBean messageBean = new MessageBean();
        ContentBean cMsg = new ContentBean();
        cMsg.setMsgtype(MessageType.MSG_SYSTEM_0);
        cMsg.setContent(msg);
        messageBean.setMsg(cMsg);
        messageBean.setTodoType(1);
        UserInfoBean userInfo = new UserInfoBean();
        userInfo.setNickname(nickName);
        messageBean.setUserInfo(userInfo);
        if (mCallback != null) {
            mCallback.onReceiveLiveingMessageBean(messageBean, color);
        }
    }

    private void notifyMsg(MessageBean messageBean) {
        if (mCallback != null) {
            mCallback.onReceiveLiveingMessageBean(messageBean, -1);
        }
    }

    private void notifySignIn(MessageBean messageBean) {
        if (mCallback != null) {
            mCallback.onSignIn(messageBean);
        }
    }

    /**
     * Without an attachment, a new one carrying msg's ids is reported as single. An attachment
     * whose ids are shorter than 2 characters, for example "7", gets msg's ids and is reported as
     * single; one whose ids are "12" or longer is reported as multiple. Null attachment ids throw,
     * and handleMessage catches that.
     */
    private void notifyImgTextSlideChange(ContentBean msg) {
        if (mImgTextSlideCallback != null) {
            if (msg.getAttachmentBean() == null) {
                AttachmentBean attachmentBean = new AttachmentBean();
                attachmentBean.setIds(msg.getIds());
                mImgTextSlideCallback.onImgTextSlideChange(attachmentBean, false);
            } else {
                AttachmentBean attachmentBean = msg.getAttachmentBean();
                if (attachmentBean.getIds().length() < 2) {
                    attachmentBean.setIds(msg.getIds());
                    mImgTextSlideCallback.onImgTextSlideChange(attachmentBean, false);
                } else {
                    mImgTextSlideCallback.onImgTextSlideChange(attachmentBean, true);
                }
            }

        }
    }

    private void notifyImgTextOperatePPT(ContentBean msg) {
        if (mImgTextSlideCallback != null) {
            // Only the exact content "0" hides the panel; any other content, including null, shows
            // it.
            if ("0".equals(msg.getContent())) {
                mImgTextSlideCallback.onImgTextOperatePPT(false);
            } else {
                mImgTextSlideCallback.onImgTextOperatePPT(true);
            }
        }
    }

    private void notifySendImgState(ContentBean msg) {
        if (msg != null && msg.getMsgtype() == 58) {
            if (mCallback != null) {
                boolean sendState = false;
                try {
                    // Content must be a JSON object. optInt returns 0 when "type" is absent, so
                    // {"type":1} reports true, while {"type":2} or {} reports false. A parse error
                    // shows the exception text in a toast, and no callback is made.
                    JSONObject jsonObject = new JSONObject(msg.getContent());
                    int type = jsonObject.optInt("type");
                    if (type == 1) {
                        sendState = true;
                    }
                    mCallback.onSendImgState(sendState);
                } catch (Exception e) {
                    ToastUtils.show(mContext, e.toString());
                }
            }
        }
    }

    private void notifyPlay(boolean play) {
        if (mCallback != null) {
            mCallback.onSendState(play);
        }
    }

    private void notifyOnlineCcount(int viewCount, int onlineCount) {
        if (mCallback != null) {
            mCallback.onReceiveLiveingCount(viewCount, onlineCount);
        }
    }

    private void notifyName(String name) {
        if (mCallback != null) {
            mCallback.onSendEnterName(name);
        }
    }

    private void notifyBlackList(boolean isShield, String content) {
        if (mCallback != null) {
            mCallback.onReceiveLiveBlackList(isShield, content);
        }
    }

    /**
     * Each call builds a fresh client; a read timeout of 0 means OkHttp never times out an idle
     * read on this long-lived socket. Any previous socket is cancelled first, with the field
     * cleared beforehand so that its callbacks are ignored.
     */
    public void connectWebSocket(String socket) {
        try {
            if (mWebSocket != null) {
                WebSocket oldSocket = mWebSocket;
                mWebSocket = null;
                oldSocket.cancel();
            }
        } catch (Exception e) {
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder()
                .url(socket)
                .build();
        // Removing before posting keeps exactly one heartbeat chain, even across repeated
        // connects; the first tick comes 5 seconds later.
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
        WebSocketListener mWebSocketListener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // Runs on an OkHttp thread. heart_interrupt is cleared here, while conncetSuccess
                // waits for the UI thread, so non-heartbeat sends can still be refused for a
                // moment after the socket opens.
                mWebSocket = webSocket;
                heart_interrupt = false;
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        conncetSuccess = true;
                        reConnetCount = 0;
                        Logger.d(TAG, "Socket连接成功");
                        notifyMsgSystem("聊天服务:", "评论消息已连接", mTextColorGreen);
                    }
                });

            }

            @Override
            public void onMessage(WebSocket webSocket, final String payload) {
                super.onMessage(webSocket, payload);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(TAG, payload);
                        try {
                            MessageBean messageBean = JSONModel.parseModel(payload, MessageBean.class);
                            if (messageBean == null) {
                                return;
                            }
                            handleMessage(messageBean);
                        } catch (Exception e) {
                        }
                        try {
                            List<MessageBean> messageBeen = JSONModel.parseList2(payload, new TypeToken<ArrayList<cn.cyvovan.wmlive.entity.socket.MessageBean>>() {
                            });
                            if (messageBeen == null) {
                                return;
                            }
                            for (MessageBean messageBean : messageBeen
                                    ) {
                                handleMessage(messageBean);
                            }
                        } catch (Exception e) {
                            Logger.d("d", e.toString());
                        }

                        try {
                            WelcomeEntity welcomeEntity = JSONModel.parseModel(payload, WelcomeEntity.class);
                            if (welcomeEntity == null) {
                                return;
                            }
                            if ("访客进入".equals(welcomeEntity.getTypes())) {
                                notifyName(welcomeEntity.getMsg());
                            }
                        } catch (Exception e) {
                            // do nothing
                        }
                    }
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                // Binary frames are received but ignored.
                super.onMessage(webSocket, bytes);
            }

            @Override
            public void onClosing(WebSocket webSocket, final int code, final String reason) {
                super.onClosing(webSocket, code, reason);
                // Events from a socket that has been replaced or cleared by disConnect are
                // ignored, so only the current socket drives reconnects.
                if (webSocket != mWebSocket) {
                    return;
                }
                conncetSuccess = false;
                if (mWebSocket != null) {
                    mWebSocket.cancel();
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Waits 200 ms, then checks the network. When offline it stops the
                        // heartbeat and shows a red notice without scheduling any reconnect. When
                        // online it raises the count, shows the close reason after the fifth
                        // round, and runs reConnect after mReConnetTime.
                        mHandle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!DeviceUtil.isNetworkConnected(mContext)) {
                                    heart_interrupt = true;
                                    notifyMsgSystem("网络消息:", "网络断开，消息服务连接断开～", mTextColorRed);

                                } else {
                                    reConnetCount++;
                                    if (reConnetCount > 5) {
                                        if (reason != null) {
                                            notifyMsgSystem("WebSocket onClosing:", "reason--" + reason, mTextColorBlue);
                                        }
                                        notifyMsgSystem("聊天服务:", "评论消息请求中", mTextColorBlue);
                                    }

                                    mHandle.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            reConnect();
                                        }
                                    }, mReConnetTime);
                                }
                            }
                        }, 200);
                    }
                });
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                if (webSocket != mWebSocket) {
                    return;
                }
                // A clean close only marks the helper disconnected and shows a notice; unlike
                // onClosing and onFailure, it schedules no reconnect.
                conncetSuccess = false;
                if (mWebSocket != null) {
                    mWebSocket.cancel();
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyMsgSystem("onClosed:", "onClosed", mTextColorRed);
                    }
                });
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, final Response response) {
                super.onFailure(webSocket, t, response);
                if (webSocket != mWebSocket) {
                    return;
                }
                conncetSuccess = false;
                if (mWebSocket != null) {
                    mWebSocket.cancel();
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same 200 ms check and retry scheduling as onClosing. When offline it
                        // stops the heartbeat silently, and after the fifth round it shows the
                        // response text instead of a close reason.
                        mHandle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!DeviceUtil.isNetworkConnected(mContext)) {
                                    heart_interrupt = true;
                                } else {
                                    reConnetCount++;
                                    if (reConnetCount > 5) {
                                        if (response != null) {
                                            notifyMsgSystem("WebSocket onFailure:", "response--" + response.toString(), mTextColorBlue);
                                        }
                                        notifyMsgSystem("聊天服务:", "评论消息请求中", mTextColorBlue);
                                    }
                                    mHandle.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            reConnect();
                                        }
                                    }, mReConnetTime);
                                }
                            }
                        }, 200);
                    }
                });
            }
        };
        // The field holds the new socket from this point on, before onOpen runs, so its callbacks
        // pass the current-socket check.
        mWebSocket = client.newWebSocket(request, mWebSocketListener);
        //最后记得关闭 释放资源
        client.dispatcher().executorService().shutdown();
        // Restarts the probe for every connection attempt, including each one made by reConnect.
        checkNetConnect();
    }

    //心跳检测通讯
    private static final long HEART_BEAT_RATE = 5 * 1000;
    /**
     * Set by disConnect and by the offline branches of onClosing and onFailure; cleared by onOpen.
     * The next heartbeat tick that sees it true ends the chain.
     */
    boolean heart_interrupt = false;
    /**
     * A separate Handler used only for heartbeat ticks. disConnect does not clear it, so the
     * heartbeat stops through heart_interrupt instead.
     */
    private Handler mHandler = new Handler();
    private long sendTime = 0L;
    /**
     * Counts every tick that passes the time guard and is never reset, so the send cadence carries
     * over from one connection to the next.
     */
    int heartCount = 0;
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // sendTime starts at 0, so the first tick always passes. A tick that comes less than
            // 5000 ms of wall-clock time after the last counted one only reschedules itself.
            if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {
                heartCount++;
                if (heart_interrupt) {
                    mHandler.removeCallbacks(heartBeatRunnable);
                    return;
                }
                // When offline, the socket is cancelled and reConnect is posted for 2 seconds
                // later. Returning without rescheduling ends this heartbeat chain until
                // connectWebSocket posts a new one.
                if (!isNetConnect) {
                    conncetSuccess = false;
                    if (mWebSocket != null) {
                        mWebSocket.cancel();
                    }
                    mHandle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reConnect();
                        }
                    }, 2000);
                    return;
                }
                if (conncetSuccess && isNetConnect) {
                    // Ticks are 5 seconds apart and a frame goes out when heartCount is divisible
                    // by 4: ticks 4, 8 and 12 send one, so a heartbeat goes out about every 20
                    // seconds.
                    if (heartCount % 4 == 0) {
                        sendTextMessage("HEARTBEAT 1", "HEARTBEAT 1");
                    }
                }

                sendTime = System.currentTimeMillis();
            }
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };


    /**
     * Receives slide changes and panel show or hide events that come from chat frames.
     */
    public interface WebSocketImgTextSlideCallback {
        void onImgTextSlideChange(AttachmentBean attachmentBean, boolean isMultiple);

        void onImgTextOperatePPT(boolean show);
    }

    /**
     * Every method is invoked from code running in runOnUiThread blocks or in this class's Handler
     * runnables, never directly on an OkHttp thread.
     */
    public interface WebSocketCallback {

        void onReceiveLiveingMessageBean(MessageBean content, int color);

        void onSignIn(MessageBean content);

        void onSendImgState(boolean sendState);

        void onSendState(boolean play);

        void onReceiveLiveingCount(int viewCount, int onlineCount);

        void onSendEnterName(String name);

        void onReceiveGift(String id, String nickName, String headImgUrl, String tnickName, String content, String giftcount, String giftImgUrl, int duration);

        void onReceiveLiveBlackList(boolean isShield, String content);
    }

    /**
     * Single background thread that runs the network probe; it is replaced on every connect and
     * shut down by disConnect.
     */
    ScheduledExecutorService executorService;

    private void checkNetConnect() {
        // Every connect starts the probe anew: the previous one stops first.
        if (executorService != null) {
            executorService.shutdownNow();
        }
        executorService = Executors.newSingleThreadScheduledExecutor();
        // Runs first at once and then every 20 seconds. The ping runs only when the device reports
        // a connection, and the result is written to isNetConnect from this background thread.
        executorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                boolean isConnect = DeviceUtil.isNetworkConnected2(mContext);
                if (isConnect) {
                    isConnect = DeviceUtil.ping();
                }
                isNetConnect = isConnect;
                System.out.println("run " + isNetConnect + "----" + System.currentTimeMillis());
            }
        }, 0, 20 * 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Call this from the host Activity's onDestroy to stop the heartbeat and the probe. It also
     * closes the socket and drops pending reconnect callbacks.
     */
    public void onDestroy(){
        disConnect();
        // Removes a pending tick directly, so no final tick runs before the heart_interrupt flag
        // would be checked.
        mHandler.removeCallbacks(heartBeatRunnable);
    }
}
