/*
 * Runs a viewer screen for a voice live topic: a header with title, view count and follow button,
 * a row of visitor avatars, playback controls and a chat list fed by history requests and a
 * WebSocket. initBundle parses the topic that the rest of the class reads, initView wires
 * listeners and adapters, and initData starts the player, the socket and the HTTP lookups.
 * Playback choices and system chat lines go through runHandler, which drops every message while
 * the fragment is not visible; PREPARE_PLAYER runs initPlayUtil two seconds after initData to pick
 * a source from the topic status. Chat is sent as text or as an uploaded image, and onDestroy
 * stops the timer, socket, tagged requests, share dialog and player.
 */
package cn.cyvovan.wmlive.newversion201712.common.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.adapter.ViewsAdapter;
import cn.cyvovan.wmlive.dialog.ShareDialog;
import cn.cyvovan.wmlive.entity.ChatItemBean;
import cn.cyvovan.wmlive.entity.ChatMessageEntity;
import cn.cyvovan.wmlive.entity.GiftBean;
import cn.cyvovan.wmlive.entity.HeadPhotoEntity;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.MessageType;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.ReturnBean;
import cn.cyvovan.wmlive.entity.ReturnBean2;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.UploadFileEntity;
import cn.cyvovan.wmlive.entity.socket.MessageBean;
import cn.cyvovan.wmlive.entity.socket.SendMessageEntity;
import cn.cyvovan.wmlive.http.VzanAPI;
import cn.cyvovan.wmlive.http.callback.JsonGenericsSerializator;
import cn.cyvovan.wmlive.http.websocket.WebSocketHelper2;
import cn.cyvovan.wmlive.manager.VzanPlayerManager;
import cn.cyvovan.wmlive.manager.VzanPlayerManagerListener;
import cn.cyvovan.wmlive.newversion.activity.view.InputHalfLayout;
import cn.cyvovan.wmlive.newversion.adapter.InteractionChatAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.FilePathUtils;
import cn.cyvovan.wmlive.util.GiftReceiveAnimationUtils;
import cn.cyvovan.wmlive.util.StringUtil;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.ViewVzanUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;
import cn.cyvovan.wmlive.weight.mychat.OnOperationListener;
import cn.cyvovan.wmlive.weight.mychat.bean.Emojicon;
import cn.cyvovan.wmlive.weight.mychat.bean.Faceicon;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.media.UMImage;
import com.vellevik.core.util.FileDataHelper;
import com.vellevik.geetionlib.bean.JSONModel;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.geetionlib.ui.fragment.BaseFragment;
import com.vellevik.uikit.FullyLinearLayoutManager;
import com.vellevik.uikit.HorizontalListView;
import com.vellevik.uikit.imageview.CircleTransform;
import com.vellevik.uikit.refrechrecyclerview.RefreshRecyclerView;
import com.vellevik.uikit.refrechrecyclerview.adapter.Action;
import com.vellevik.utils.ImagePathByUriUtil;
import com.vellevik.utils.L;
import com.vellevik.utils.SPUtils;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.callback.GenericsCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class VoiceLiveing222Fragment extends BaseFragment{
    @Bind(R.id.voiceliveing222_top)
    RelativeLayout voiceRlTop;
    @Bind(R.id.voiceliveing222_top_ivhead)
    ImageView ivHead;
    @Bind(R.id.voiceliveing222_top_tvname)
    TextView tvTitle;
    @Bind(R.id.voiceliveing222_top_tvcount)
    TextView tvCount;
    @Bind(R.id.voiceliveing222_top_btn)
    Button btnAtteiton;
    @Bind(R.id.voiceliveing222_hlv)
    HorizontalListView hlv;
    @Bind(R.id.voiceliveing222_middle)
    RelativeLayout voiceRlMiddle;
    @Bind(R.id.voiceliveing222_middle_ivnotice)
    ImageView voiceIvNotice;
    @Bind(R.id.voiceliveing222_middle_tvstate)
    TextView tvState;
    @Bind(R.id.voiceliveing222_middle_tvdetail)
    TextView tvDetail;
    @Bind(R.id.voiceliveing222_middle_line)
    View viewLine;
    @Bind(R.id.voiceliveing222_middle_llplayback)
    LinearLayout llPlayBack;
    @Bind(R.id.voiceliveing222_middle_llplayback_play)
    ImageView ivPlay;
    @Bind(R.id.voiceliveing222_middle_llplayback_tvstatr)
    TextView tvStart;
    @Bind(R.id.voiceliveing222_middle_llplayback_skb)
    SeekBar sbProgress;
    @Bind(R.id.voiceliveing222_middle_llplayback_tvend)
    TextView tvEnd;
    @Bind(R.id.voiceliveing222_surfaceview)
    SurfaceView voiceSv;
    @Bind(R.id.voiceliveing222_chl)
    InputHalfLayout chatbox;
    @Bind(R.id.voiceliveing222_viewbg)
    View viewBg;
    @Bind(R.id.voiceliveing222_rv)
    RefreshRecyclerView voiceRrv;
    /**
     * Set once in initBundle; initView, initData, the socket callbacks and the click handlers
     * dereference it without a null check, so it must be parsed before initView.
     */
    private TopicEntity mTopicEntity;
    //WebSocket
    WebSocketHelper2 webSocketHelper;
    /**
     * Handed to chatAdapter.addAll in initView while still empty; nothing here adds to it later,
     * chat items go to the adapter directly.
     */
    private List<ChatItemBean> lists = new ArrayList<>();
    /**
     * Also read by sendData to decide on auto-scroll; sendData ignores items until both this and
     * chatAdapter exist.
     */
    private FullyLinearLayoutManager layoutManager;
    //图片获取
    private Uri imageUri;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult: FLAG_CHOOSE_CAMERA
     * for the camera, FLAG_CHOOSE_IMG for the gallery.
     */
    private static final int FLAG_CHOOSE_CAMERA = 18;
    private static final int FLAG_CHOOSE_IMG = 17;
    //vzan播放
    VzanPlayerManager mVzanPlayerManager;
    /**
     * what codes for runHandler: PLAYBACK and LIVE carry a URL in obj, PREPARE_PLAYER carries
     * nothing and SENDMESSAGE carries the system text.
     */
    public static final int PLAYBACK = 1;
    public static final int LIVE = 2;
    public static final int PREPARE_PLAYER = 3;
    //获取历史消息用的
    private int lastTime = Integer.MAX_VALUE;
    //系统消息
    public static final int SENDMESSAGE = 4;
    //礼物
    LinearLayout llGift;
    /**
     * Created in initView on llGift, but both the gift callback and the timer task rebuild it if
     * it is null.
     */
    GiftReceiveAnimationUtils receiveGiftAnimationUtils;
    //adapter
    private InteractionChatAdapter chatAdapter;
    /**
     * Built lazily by shareDialog and reused; disabldeShare dismisses it and clears the field.
     */
    private ShareDialog mFullShareDialog;
    /**
     * Holds the visitor avatars shown in hlv; the visitor request appends to it.
     */
    private ViewsAdapter shareAdapter;

    @Override
    public int getResourceId() {
        return R.layout.fragment_voiceliveing222;
    }

    /**
     * Expects the arguments nested under BUNDLE_KEY_ARGS with the topic as a JSON string under
     * data; when bundle is null mTopicEntity stays unset.
     */
    @Override
    public void initBundle(Bundle bundle) {
        if (bundle != null) {
            Bundle pageBundle = bundle.getBundle("BUNDLE_KEY_ARGS");
            String json = pageBundle.getString("data");
            mTopicEntity = (TopicEntity) JSONModel.parseModel(json, TopicEntity.class);
        }
    }

    /**
     * The right button of the host comes from a cast to CommonActivity, so this fragment only
     * works inside a CommonActivity; the cast fails elsewhere.
     */
    @Override
    public void initView() {
        ((CommonActivity) mContext).getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog();
            }
        });
        layoutManager = new FullyLinearLayoutManager(getContext());
        voiceRrv.setLayoutManager(layoutManager);
        // The adapter receives the topic and its owner id as a string.
        chatAdapter = new InteractionChatAdapter(getContext(), mTopicEntity, mTopicEntity.getUserId() + "", 2);
        voiceRrv.setAdapter(chatAdapter);
        voiceRrv.getRecyclerView().setNestedScrollingEnabled(true);
        chatAdapter.addAll(lists);
        // Returning false leaves every touch to the list's own handling.
        voiceRrv.setRVOnTouch(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Pull-to-refresh loads the next page of history through getHistoryMessage, using lastTime
        // as the cursor.
        voiceRrv.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getHistoryMessage();
            }
        });
        shareAdapter = new ViewsAdapter(getContext());
        hlv.setAdapter(shareAdapter);
        // These three views route clicks to onClick(int), which switches on the view id.
        btnAtteiton.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        llGift = (LinearLayout) findView(R.id.wz_liveing_gift_ll);
        receiveGiftAnimationUtils = new GiftReceiveAnimationUtils(mContext, llGift);
        // Starts the gift clearing timer now; it repeats until onDestroy cancels timer.
        clearTiming();
        // The player draws into voiceSv, which is kept 1 pixel tall here; liveStart sets it to 1
        // by 1 again.
        ViewGroup.LayoutParams layoutParams = voiceSv.getLayoutParams();
        layoutParams.height = 1;
        voiceSv.setLayoutParams(layoutParams);
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeking happens only when the user lets go of the thumb; progress uses the units of
            // the max that onTotalLength sets from the player.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mVzanPlayerManager.seekTo(seekBar.getProgress());
            }
        });
    }

    /**
     * Starts the player, the socket and every initial request; the network callbacks arrive later,
     * so the order of the calls below does not fix the order of their results.
     */
    @Override
    public void initData() {
        webSocketHelper = new WebSocketHelper2(getContext());
        // Reset so playback may switch its source again until the player posts PlayFinish.
        isFirstPlayFinish = false;
        mVzanPlayerManager = new VzanPlayerManager(mContext, voiceSv, mVzanPlayerManagerListener);
        // The player is prepared 2 seconds later through the handler instead of now. onPause
        // removes PREPARE_PLAYER from runHandler, so pausing first cancels it.
        runHandler.sendEmptyMessageDelayed(PREPARE_PLAYER, 2000);
        String mHeadIconUrl = (String) SPUtils.get(getContext(), "vz_nickname", "");
        tvTitle.setText(mHeadIconUrl);
        tvTitle.setText(mTopicEntity.getTitle());
        // Shows the stored view count until the socket's count callback replaces the label.
        tvCount.setText(mTopicEntity.getViewcts() + "观看");
        ViewVzanUtils.setListViewHeightBasedOnChildren2(hlv, 4);//UI
        // History loads for statuses 0, 1 and 3; -1 only queues a not-started line, and 2 or any
        // other value loads nothing here.
        switch (mTopicEntity.getStatus()) {
            case -1://未开播
                sendSystem(getString(R.string.liveing_isnont_begin));
                break;
            case 0://无回放
                getHistoryMessage();
                break;
            case 1://直播中
                getHistoryMessage();
                break;
            case 2://中场休息
                break;
            case 3://有回放
                getHistoryMessage();
                break;
        }
        //观看记录
        VzanAPI.getNewVisitors(mContext, mTopicEntity.getId() + "", "VoiceLiveing222Fragment", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            // Parses dataObj.list into visitor entries and appends them to shareAdapter; isok
            // false leaves the row unchanged and bad JSON is only printed.
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean isok = jsonObject.getBoolean("isok");
                    if (isok) {
                        JSONArray array = jsonObject.getJSONObject("dataObj").getJSONArray("list");
                        List<HeadPhotoEntity> headPhotoEntities = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            HeadPhotoEntity headPhotoEntity = (HeadPhotoEntity) JSONModel.parseModel(array.getJSONObject(i).toString(), HeadPhotoEntity.class);
                            headPhotoEntities.add(headPhotoEntity);
                        }
                        shareAdapter.addData(headPhotoEntities);
                        ViewVzanUtils.setListViewHeightBasedOnChildren2(hlv, 4);//UI
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //判断关注
        VzanAPI.ckUserFocus(mContext, mTopicEntity.getZbId() + "", "VoiceLiveing222Fragment", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {

                // Only an isok reply whose msg is exactly "1" shows the followed state; a null
                // bean, a failed reply or any other msg shows the follow button.
                ReturnBean returnBean = ReturnBean.fromJson(response, String.class);
                if (returnBean != null && returnBean.isok()) {
                    if (returnBean.getMsg().equals("1")) {
                        //已关注
                        setAttention(true);
                    } else {
                        //未关注
                        setAttention(false);
                    }
                } else {
                    setAttention(false);
                }
            }
        });
        // Socket events drive chat items and deletions, the count label, start and pause of
        // playback, and gift animations; the other callbacks do nothing.
        webSocketHelper.setCallback(new WebSocketHelper2.WebSocketCallback() {
            @Override
            public void onReceiveLiveingMessageBean(MessageBean bean, int color) {
                // Converted before the branch because the removal path needs the ids it carries.
                ChatItemBean chatItemBean = ChatItemBean.RealTimeMsgToChatItemBean(1, bean);
                //接收的如果是删除类型的消息
                if (bean.getTodoType() == 0 && bean.getMsg().getIds() != null) {
                    chatAdapter.setRemoveData(chatItemBean.getIds());
                } else {
                    sendData(chatItemBean);
                    //如果是自己的消息，就转发出去
                    String userid = (String) SPUtils.get(getContext(), "vz_id", "");
                    if (!TextUtils.isEmpty(chatItemBean.getUserId()) && !TextUtils.isEmpty(userid) && userid.equals(chatItemBean.getUserId())) {
                        EventBus.getDefault().post(chatItemBean);
                    }
                }
            }

            @Override
            public void onReceiveLiveingCount(int viewCount, int onlineCount) {
                String countStr = "";
                // A positive roleId marks an admin, who sees "views/online", e.g. "1.2万/35" if
                // changeDecimal shortens large counts. Other users see the view count only when the
                // topic's isPv flag is set, otherwise an empty label.
                if (mTopicEntity.getRoleId() > 0) {//是管理员
                    countStr = StringUtil.changeDecimal(viewCount) + "/" + onlineCount;
                } else {
                    countStr = StringUtil.changeDecimal(viewCount) + "";
                }
                String pvCountStr = mTopicEntity.getTopicAttrEntity().isPv() ? "观看:" + countStr : "";
                tvCount.setText(mTopicEntity.getRoleId() > 0 ? "观看:" + countStr : pvCountStr);
            }

            @Override
            public void onSendState(boolean isSend) {
                // A start signal queues a system line and resumes playback through liveStart; a
                // stop signal queues one and pauses the player.
                if (isSend) {//开始直播
                    sendSystem(getString(R.string.start_liveinng));
                    liveStart();
                } else {//暂停
                    sendSystem(getString(R.string.stop_liveinng));
                    livePause();
                }
            }

            @Override
            public void onSignIn(MessageBean bean) {

            }

            @Override
            public void onSendEnterName(String nickName) {

            }

            @Override
            public void onReceiveGift(String id, String nickName, String headImgUrl, String tnickName, String content, String giftcount, String giftImgUrl, int duration) {
                // Same null check as the timer task, so whichever touches it first creates it.
                if (receiveGiftAnimationUtils == null) {
                    receiveGiftAnimationUtils = new GiftReceiveAnimationUtils(mContext, llGift);
                }
                receiveGiftAnimationUtils.showGift(id, nickName, headImgUrl, tnickName, content, giftcount);
            }

            @Override
            public void onReceiveLiveBlackList(boolean isShield, String content) {
            }

            @Override
            public void onSendImgState(boolean isImg) {
            }
        });
        VzanApiNew.MyLiving.GetWebSocketUrl(getContext(), 0, mTopicEntity.getId() + "", mTopicEntity.getZbId() + "", "VoiceLiveing222Fragment", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // msg holds the room URLs and dataObj the socket URL to connect to. A msg
                    // without rid=0 lifts the mute on chatbox; this reply arrives after initData
                    // has returned, so it can undo the mute set below from isIsNoTalk.
                    ReturnBean mReturn = ReturnBean.fromJson(response, String.class);
                    if (mReturn != null && mReturn.isok()) {
                        if (!((String) mReturn.getMsg()).contains("rid=0")) {//判断拿到的Urls中是否包含rid=0（有禁言房间）
                            chatbox.setShutUp(false);
                            isNoTalkAffected = false;
                        }
                        webSocketHelper.connect((String) mReturn.getDataObj());
                    } else {
                        // A failed reply queues a system line instead of connecting; parse
                        // exceptions are swallowed, so a malformed reply leaves the socket
                        // unconnected without any notice.
                        sendSystem(getString(R.string.get_socket_have_problem));
                    }
                } catch (Exception e) {

                }
            }
        });
        chatbox.setOperationListener(new OnOperationListener() {
            @Override
            public void selectedFunction(int item) {

            }

            @Override
            public void selectedFace(Faceicon face) {

            }

            @Override
            public void selectedEmoji(Emojicon emoji) {

            }

            @Override
            public void selectedBackSpace(Emojicon emoji) {

            }

            @Override
            public void send(String content) {
                // Builds the outgoing entity from the topic, fills only its text and sends it over
                // the socket; nothing is added to the list here, the list grows only from socket
                // callbacks and system lines.
                SendMessageEntity sendMessageEntity = WebSocketHelper2.getSendMessageEntity(mContext, mTopicEntity);
                sendMessageEntity.getMsg().setContent(content);
                webSocketHelper.sendTextMessageEntity(sendMessageEntity);
                slideToTheBottom();
            }
        });
        // Tapping the dim background first restores the chat box if an extra panel is open;
        // otherwise it hides the keyboard only when it is active on the chat input.
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (chatbox.isOtherShow()) {
                    //恢复-键盘也会消失
                    chatbox.getTypeNormal();
                    viewBg.setVisibility(View.GONE);
                    return;
                }
                EditText tepEditText = chatbox.getEditText();
                if (mInputMethodManager.isActive(tepEditText)) {
                    viewBg.setVisibility(View.GONE);
                    CommonUtility.hideSoftInputFromWindow(getContext(), tepEditText);
                }
            }
        });
        chatbox.setInputCallback(new InputHalfLayout.InputCallback() {
            @Override
            public void isBgView(boolean show) {
                //显示背景
                if (show) {
                    viewBg.setVisibility(View.VISIBLE);
                } else {
                    viewBg.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void OnTakePhoto() {
                // The camera needs both entries of perms; without them EasyPermissions asks with
                // REQUEST_CAMERA_ACCESS_PERMISSION and no picture is taken on this tap.
                if (!EasyPermissions.hasPermissions(mContext, perms)) {
                    EasyPermissions.requestPermissions(VoiceLiveing222Fragment.this, getString(R.string.save_photo_need_permission), REQUEST_CAMERA_ACCESS_PERMISSION, perms);
                } else {
                    // imageStyle must run first: it sets imageUri, which the camera writes to and
                    // onActivityResult reads for FLAG_CHOOSE_CAMERA.
                    imageStyle();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (FileDataHelper.hasSdcard()) {
                        L.e(imageUri.toString());
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        intent.putExtra("return-data", true);
                    }
                    try {
                        startActivityForResult(intent, FLAG_CHOOSE_CAMERA);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(getString(R.string.open_fail));
                    }
                }
                // The chat box returns to its normal layout whether or not the camera opened.
                chatbox.getTypeNormal();
            }

            @Override
            public void OnAlbum() {
                // The gallery needs only storage write permission, asked through requestPermission
                // with REQUEST_STORAGE_WRITE_ACCESS_PERMISSION.
                if (!EasyPermissions.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.save_photo_need_permission), REQUEST_STORAGE_WRITE_ACCESS_PERMISSION);
                } else {
                    getImageFromGallery();
                }
                chatbox.getTypeNormal();
            }

            @Override
            public void OnGift(GiftBean chatGift) {
            }
        });
        if (mTopicEntity.isIsNoTalk()) {
            chatbox.setShutUp(true);
        }
        VzanApiNew.MyLiving.getLiveingRoomInfoById(getContext(), mTopicEntity.getZbId() + "", "VoiceLiveing222Fragment", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                // Only the room logo is used from this reply, drawn circular into ivHead, with the
                // same drawable shown while loading and on failure.
                JSONObject jsonObject = new JSONObject(response);
                boolean isok = jsonObject.optBoolean("isok");
                if (isok) {
                    String dataObj = jsonObject.optJSONObject("dataObj").optJSONObject("data").toString();
                    LiveingRoomEntity liveingRoomEntity = (LiveingRoomEntity) JSONModel.parseModel(dataObj, LiveingRoomEntity.class);
                    if (liveingRoomEntity != null){
                        Glide.with(getContext())
                                .load(liveingRoomEntity.getLogoImg())
                                .placeholder(R.drawable.mis_default_error)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.mis_default_error)
                                .fitCenter()
                                .transform(new CircleTransform(getContext()))
                                .into(ivHead);
                    }

                }
            }
        });
        chatbox.setmTopicEntity(mTopicEntity);
        VzanApiNew.MyLiving.getVAGiftList(getContext(), mTopicEntity.getId() + "", "VoiceLiveing222Fragment", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                // The gift list's dataObj goes straight into the chat box's gift panel.
                RetrunListBean2<GiftBean> mRetrunPayBean = RetrunListBean2.fromJson(response, GiftBean.class);
                chatbox.refreshGift(mRetrunPayBean.getDataObj());
            }
        });
    }

    //视频开始
    private void liveStart() {
        // Width and height are written on the existing layout params object before playback starts
        // through startPaly.
        voiceSv.getLayoutParams().height = 1;
        voiceSv.getLayoutParams().width = 1;
        mVzanPlayerManager.startPaly();
    }

    //视频暂停
    private void livePause() {
        mVzanPlayerManager.onPause();
    }

    //关注
    private void setAttention(boolean isAttention) {
        // Both states use the same background, so only the text and its colour differ; onClick
        // compares this text to decide whether the next request follows or unfollows.
        if (isAttention) {
            btnAtteiton.setText(getString(R.string.already_attention_liveroom));
            btnAtteiton.setBackgroundResource(R.drawable.btn_radius_20_white);
            btnAtteiton.setTextColor(mContext.getResources().getColor(R.color.text_666666));
        } else {
            btnAtteiton.setText(getString(R.string.add_attention));
            btnAtteiton.setTextColor(mContext.getResources().getColor(R.color.text_emphasize));
            btnAtteiton.setBackgroundResource(R.drawable.btn_radius_20_white);
        }
    }

    //系统消息
    private void sendSystem(String info) {
        // Lines are queued on runHandler as SENDMESSAGE instead of added directly; while the
        // fragment is not visible they are dropped both here and in the handler.
        if (isVisible()) {
            Message msg = runHandler.obtainMessage();
            msg.what = SENDMESSAGE;
            msg.obj = info;
            runHandler.sendMessage(msg);
        }
    }

    //根据是否有回放显示UI
    private void setPageState(boolean isPlayBack) {
        // The playback bar and the line above it are always shown or hidden together.
        if (isPlayBack) {
            viewLine.setVisibility(View.VISIBLE);
            llPlayBack.setVisibility(View.VISIBLE);
        } else {
            llPlayBack.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
    }

    //回放首次播放完成后不再切换播放源
    private boolean isFirstPlayFinish = false;

    /**
     * Picks what to play from the topic status; runs when PREPARE_PLAYER fires. Sources go out as
     * PLAYBACK messages, so they are skipped once isFirstPlayFinish is set.
     */
    private void initPlayUtil() {
        switch (mTopicEntity.getStatus()) {
            case -1://未开播
                tvState.setText(R.string.liveing_nostart);
                setPageState(false);
                sendSystem(getString(R.string.live_state_unstart));
                break;
            case 0://无回放
            case 3://有回放
                tvState.setText(R.string.liveing_end);
                viewLine.setVisibility(View.GONE);
                llPlayBack.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                // A replay URL of 10 characters or fewer counts as missing: a 9-character value
                // hides the bar and queues the finished line instead of playing.
                if (mTopicEntity.getVideourl() == null || mTopicEntity.getVideourl().length() <= 10) {
                    setPageState(false);
                    sendSystem(getString(R.string.live_already_finish_));
                } else {
                    setPageState(true);
                    Message msg = runHandler.obtainMessage();
                    msg.what = PLAYBACK;
                    msg.obj = mTopicEntity.getVideourl();
                    runHandler.sendMessage(msg);
                }
                break;
            case 1://直播中
                tvState.setText(R.string.liveing_ing);
                viewLine.setVisibility(View.GONE);
                setPageState(false);
                // A live topic also plays through PLAYBACK, with the live URL from getTvurl.
                Message msg = runHandler.obtainMessage();
                msg.what = PLAYBACK;
                msg.obj = mTopicEntity.getTvurl();
                runHandler.sendMessage(msg);
                break;
            case 2://中场休息
                tvState.setText(R.string.liveing_midfield);
                setPageState(false);
                // Status 2 pauses the player and queues a paused line instead of choosing a
                // source.
                livePause();
                sendSystem(getString(R.string.live_state_stop));
                break;
        }
    }

    /**
     * Auto-scrolls only if the item that was last before this add is visible. E.g. after adding,
     * size is 10; with last visible position 8 (the old last item), 8 + 2 = 10 and the list
     * scrolls; if the user has scrolled up to 5, it stays put.
     */
    public void sendData(ChatItemBean bean) {
        if (chatAdapter != null && layoutManager != null) {
            chatAdapter.add(bean);
            if (layoutManager.findLastVisibleItemPosition() + 2 == chatAdapter.getData().size()) {
                slideToTheBottom();
            }
        }
    }

    //滑动到底部
    private void slideToTheBottom() {
        // Runs 200 ms later on mHandler and does nothing if voiceRrv has been unbound by then; it
        // targets the item count, one past the last index.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (voiceRrv != null) {
                    voiceRrv.getRecyclerView().smoothScrollToPosition(chatAdapter.getItemCount());
                }
            }
        }, 200);
    }

    /**
     * Picks any image type; imageStyle also runs here, though the gallery result is read from the
     * returned URI rather than imageUri.
     */
    private void getImageFromGallery() {
        imageStyle();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, FLAG_CHOOSE_IMG);
    }

    private void imageStyle() {
        // Names the file vzan_ plus a 14-digit local timestamp plus .jpg under the temp images
        // folder, creating the folder if needed; two calls within the same second give the same
        // name.
        String uriName = "vzan_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        String Url = FileDataHelper.getFilePath("/vzan/images/temp");
        File folder = new File(Url);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        imageUri = Uri.fromFile(new File(Url, uriName));
    }

    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When Android says a rationale should be shown, the request waits for the positive
        // button; the negative button closes the dialog and nothing is requested.
        if (shouldShowRequestPermissionRationale(permission)) {
            new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.permisssion_denied))
                    .setMessage(rationale)
                    .setPositiveButton(getString(R.string.good), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(getString(R.string.turn_down), null)
                    .create().show();
        } else {
            requestPermissions(new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; only then is an image read, from imageUri for the camera or
        // from the returned URI for the gallery.
        if (resultCode == -1) {
            if (requestCode == FLAG_CHOOSE_CAMERA) {
                getImageFileList(imageUri);
            } else if (requestCode == FLAG_CHOOSE_IMG && data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    getImageFileList(uri);
                } else {
                    showToast(getString(R.string.photo_get_fail));
                }
            }
        }
        // Checked apart from the OK branch: a UCrop error result shows its message, or a generic
        // failure text when it carries none.
        if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                showToast(cropError.getMessage());
            } else {
                showToast(getString(R.string.photo_get_fail));
            }
        }
    }

    /**
     * 压缩并上传图片，成功后以图片消息发送
     */
    private void getImageFileList(Uri uri) {
        // The URI becomes a file path, is compressed into the images folder on external storage,
        // and the returned path is uploaded; the message sent afterwards carries the uploaded
        // file's id as its text, not the image.
        String path = FilePathUtils.compressImages(ImagePathByUriUtil.getImageAbsolutePath((Activity) getContext(), uri), Environment.getExternalStorageDirectory() + "//vzan/images", 100);
        File mFile = new File(path);

        showToast(getString(R.string.upload_photo__));
        VzanApiNew.PersonalCenter.uploadImgByType(mContext, 8, mFile, 0, "VoiceLiveing222Fragment", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast(getString(R.string.upload_fail__));
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                ReturnBean2<UploadFileEntity> returnBean = ReturnBean2.fromJson(response, UploadFileEntity.class);
                // The image-type message built from the topic is sent over the socket and, like
                // text, is not added to the list locally.
                if (returnBean.isok()) {
                    int faceId = returnBean.getDataObj().getId();
                    SendMessageEntity sendMessageEntity = WebSocketHelper2.getSendMessageEntity(mContext, mTopicEntity);
                    sendMessageEntity.getMsg().setContent(faceId + "");
                    sendMessageEntity.getMsg().setMsgtype(MessageType.MSG_IMG_2);
                    webSocketHelper.sendTextMessageEntity(sendMessageEntity);
                } else {
                    showToast(getString(R.string.upload_fail__));
                }
            }
        });
    }

    private boolean isNoTalkAffected = true;//禁言是否生效（默认不生效）

    private void getHistoryMessage() {
        // lastTime starts at Integer.MAX_VALUE for the first call, and each non-empty page sets it
        // to the id of its last entry, so the next pull continues from there.
        VzanApiNew.HomePage.getChatHistoryMsg(mContext, 10, (int) mTopicEntity.getId(), mTopicEntity.getZbId(), lastTime + "", "desc",
                "VoiceLiveing222Fragment", 1, 0, new GenericsCallback<ArrayList<ChatMessageEntity>>(new JsonGenericsSerializator(getContext())) {
                    @Override
                    public ArrayList<ChatMessageEntity> parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        JSONObject jsonObject = new JSONObject(json);
                        boolean isok = jsonObject.getBoolean("isok");
                        String dataObj = jsonObject.getString("dataObj");
                        ArrayList<ChatMessageEntity> chatMessageEntityArrayList = ChatMessageEntity.parseList(dataObj, new TypeToken<ArrayList<ChatMessageEntity>>() {
                        });
                        if (chatMessageEntityArrayList != null) {
                            int tempsize = chatMessageEntityArrayList.size();
                            // Removes type 7 entries in place; stepping i and tempsize back after
                            // a removal stops the entry that shifted into slot i from being
                            // skipped. E.g. types [7, 7, 2]: both 7s go at i = 0 and the loop ends
                            // with [2].
                            for (int i = 0; i < tempsize; i++) {
                                //主要屏蔽观看
                                if (chatMessageEntityArrayList.get(i).getMsgtype() == 7) {
                                    chatMessageEntityArrayList.remove(i);
                                    --i;
                                    --tempsize;
                                }
                            }
                        }
                        return chatMessageEntityArrayList;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (isVisible()) {
                            voiceRrv.dismissSwipeRefresh();
                        }
                    }

                    @Override
                    public void onResponse(ArrayList<ChatMessageEntity> response, int id) {
                        // Replies for a fragment that is no longer visible are discarded, spinner
                        // included; an empty page leaves lastTime unchanged and only shows a
                        // toast.
                        if (isVisible()) {
                            //提示无列表

                            if (response != null && response.size() > 0) {
                                // changeBean reverses the desc page, so it reads oldest first when
                                // chatAdapter.addAll receives it.
                                lastTime = response.get(response.size() - 1).getId();
                                chatAdapter.addAll(changeBean(response), 0);
                            } else {
                                showToast(getString(R.string.no_history_record_));
                            }
                            voiceRrv.dismissSwipeRefresh();
                        }
                    }
                });
    }

    /**
     * Walks data from end to start, so the output order is reversed. Type 15 takes its remark from
     * getParentId; type 13 builds the remark as receiver, 领取, sender, and the content as
     * priceToString of the raw content followed by 元的红包. redPackageUser always keeps the raw
     * content.
     */
    private List<ChatItemBean> changeBean(ArrayList<ChatMessageEntity> data) {
        List<ChatItemBean> items = new ArrayList<>();
        for (int i = data.size() - 1; i >= 0; i--) {
            ChatMessageEntity mEntity = data.get(i);
            String remark = mEntity.getContent();
            String content = mEntity.getContent();
            String name = mEntity.getNickName();
            String redPackageUser = mEntity.getContent();
            if (mEntity.getMsgtype() == 15) {
                remark = mEntity.getParentId();
                name = mEntity.getNickName();
            } else if (mEntity.getMsgtype() == 13) {
                remark = mEntity.getTnickName() + " 领取 " + mEntity.getNickName();
                name = mEntity.getNickName();
                content = CommonUtility.priceToString(content) + "元的红包";
            }
            items.add(new ChatItemBean(mEntity.getId(), name, remark, mEntity.getAddtime(), mEntity.getTnickName(), mEntity.getMsgtype(),
                    redPackageUser, content, mEntity.getUserId() + ""));
        }
        return items;
    }

    Timer timer = new Timer();

    /**
     * Each run happens on the Timer's own thread every 3000 ms, starting at once; clearGift
     * exceptions are swallowed so the repeating task keeps going.
     */
    private void clearTiming() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (receiveGiftAnimationUtils == null) {
                    receiveGiftAnimationUtils = new GiftReceiveAnimationUtils(mContext, llGift);
                }
                try {
                    receiveGiftAnimationUtils.clearGift();
                } catch (Exception e) {
                }
            }
        };
        timer.schedule(task, 0, 3000);
    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the fragment. Every message is ignored while the fragment is not visible, so a
     * PREPARE_PLAYER that fires while hidden is lost, not retried.
     */
    private Handler runHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isVisible()) {
                return;
            }
            switch (msg.what) {
                case PLAYBACK:
                    String videoUrl = (String) msg.obj;
                    if (mVzanPlayerManager == null || TextUtils.isEmpty(videoUrl)) {
                        return;
                    }
                    // After a PlayFinish event no PLAYBACK message changes the source again.
                    if (isFirstPlayFinish) {
                        return;
                    }
                    mVzanPlayerManager.changePlaySource(videoUrl);
                    break;
                case LIVE:
                    String liveUrl = (String) msg.obj;
                    if (mVzanPlayerManager == null || TextUtils.isEmpty(liveUrl)) {
                        return;
                    }
                    mVzanPlayerManager.changePlaySource(liveUrl);
                    break;
                case PREPARE_PLAYER:
                    if (isVisible()) {
                        initPlayUtil();
                    }
                    break;
                case SENDMESSAGE:
                    // System lines use id 0 and the system sender name.
                    ChatItemBean mItemBean = new ChatItemBean(0, getString(R.string.system_mesaage__), msg.obj.toString(), "", "", 0);
                    sendData(mItemBean);
                    break;
            }
        }
    };

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onPause() {
        super.onPause();
        runHandler.removeMessages(PREPARE_PLAYER);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts playback on every resume when the player exists and is idle, including after
        // the user paused it with ivPlay.
        if (mVzanPlayerManager != null && !mVzanPlayerManager.isPlaying()) {
            mVzanPlayerManager.startPaly();
        }
    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PostEventType type) {
        // Network regained shows a toast and reconnects the socket; PlayFinish locks the playback
        // source through isFirstPlayFinish until initData runs again.
        switch (type.getMsgType()) {
            case POST_MSG_TPE_NetworkChange://网络状况
                if (type.isIsConnect()) {
                    showToast(getString(R.string.net_reconnect));
                    webSocketHelper.reConnect();
                }
                break;
            case PlayFinish:
                isFirstPlayFinish = true;
                break;
        }
    }

    /**
     * Shows the same exit confirmation as a back press.
     */
    public void onClose(){
        exitLive(getString(R.string.exit_live));
    }

    /**
     * 返回按钮
     */
    public boolean onBackPress() {
        // Back is always consumed: it collapses an open chat panel first, otherwise it asks for
        // confirmation before leaving.
        if (chatbox.isOtherShow()) {
            chatbox.getTypeNormal();
            return true;
        } else {
            exitLive(getString(R.string.exit_live));
            return true;
        }
    }

    /**
     * Changes only the icon; callers change the player state.
     */
    public void setVideoStop() {
        ivPlay.setImageResource(R.mipmap.ic_play);
    }

    public void setVideoPlay() {
        ivPlay.setImageResource(R.mipmap.ic_pause);
    }

    /**
     * vzanplay实现
     */
    VzanPlayerManagerListener mVzanPlayerManagerListener = new VzanPlayerManagerListener() {

        @Override
        public void onReconnectLoading() {
        }

        @Override
        public void onReconnectLoadingFinish() {
        }

        @Override
        public void onVideoResolution(int videoWidth, int videoHeight) {

        }

        @Override
        public void onTotalLength(int totalTime) {
            // The bar max and the end label both come from totalTime, so seek positions use the
            // player's own time unit.
            sbProgress.setMax(totalTime);
            tvEnd.setText(StringUtil.formatTime(totalTime));
        }

        @Override
        public void onSchedule(long allTime, long currentTime) {
            // currentTime is cast to int for both the label and the bar; allTime is not read.
            tvStart.setText(StringUtil.formatTime((int) currentTime));
            sbProgress.setProgress((int) currentTime);
        }

        @Override
        public void isLiveing(boolean isLiving) {
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onError(String message) {
            // Player errors are only shown as a toast.
            ToastUtils.show(mContext, message);
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onStopPush() {
        }

        @Override
        public void onLoadingFinish() {
        }

        @Override
        public void onNormalLive() {
        }


    };

    /**
     * Both permissions must be held before the camera opens.
     */
    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request codes for the storage and camera permission prompts.
     */
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 110;
    protected static final int REQUEST_CAMERA_ACCESS_PERMISSION = 111;

    @Override
    public void onClick(int viewId) {
        // Receives the ids of the three views registered in initView.
        switch (viewId) {
            case R.id.voiceliveing222_top_btn://关注
                if (mTopicEntity != null && mTopicEntity.getId() != 0L) {
                    // Sends 0 when the button currently reads as followed and 1 otherwise, so the
                    // button text is the only record of the follow state.
                    VzanApiNew.PersonalCenter.getSavefocus(mContext, mTopicEntity.getZbId(), btnAtteiton.getText().equals(getString(R.string.already_attention_liveroom)) ? 0 : 1, "focus", "click", "VoiceLiveing222Fragment", new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            return ReturnBean.fromJson(response.body().string(), String.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            ReturnBean returnBean = (ReturnBean) response;
                            // The state only changes when msg exactly equals one of the two
                            // success texts; any other reply, including a failed one, leaves the
                            // button as it was.
                            if (!TextUtils.isEmpty((String) returnBean.getMsg()) && returnBean.getMsg().equals("取消关注成功!")) {
                                setAttention(false);
                            } else if (!TextUtils.isEmpty((String) returnBean.getMsg()) && returnBean.getMsg().equals("关注成功!")) {
                                setAttention(true);
                            }
                        }
                    });
                }
                break;
            case R.id.voiceliveing222_middle_tvdetail://查看最新
                // Opens the room page for this topic's zbId.
                getLastUpdate(mTopicEntity.getZbId());
                break;
            case R.id.voiceliveing222_middle_llplayback_play:
                if (mVzanPlayerManager != null) {
                    // Toggles playback and keeps the play icon in step with it.
                    if (mVzanPlayerManager.isPlaying()) {
                        mVzanPlayerManager.onPause();
                        setVideoStop();
                    } else {
                        mVzanPlayerManager.startPaly();
                        setVideoPlay();
                    }
                }
                break;
        }
    }

    //获取直播间信息后进入直播间页面
    private void getLastUpdate(int keyId) {
        // Pauses the player before opening VisitLiveRoomFragment with the room entity; parse
        // failures are swallowed and nothing opens.
        VzanApiNew.MyLiving.getLiveingRoomInfoById(mContext, keyId + "", "VoiceLiveing222Fragment", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean isok = jsonObject.optBoolean("isok");
                    if (isok) {
                        String dataObj = jsonObject.optJSONObject("dataObj").optJSONObject("data").toString();
                        LiveingRoomEntity liveingRoomEntity = (LiveingRoomEntity) JSONModel.parseModel(dataObj, LiveingRoomEntity.class);
                        if (liveingRoomEntity != null) {
                            if (mVzanPlayerManager != null && mVzanPlayerManager.isPlaying()) {
                                mVzanPlayerManager.onPause();
                            }
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                            UIHelper.showCommonActivity(getContext(), UIHelper.CommonFragmentPage.VisitLiveRoomFragment, mBundle);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 分享
     */
    private void shareDialog() {
        // Made once and reused; the video icon is used only for MODE_VIDEOLIVEING, the audio one
        // otherwise, and the icon is only shared when the topic has no banner.
        if (mFullShareDialog == null) {
            mFullShareDialog = new ShareDialog(getContext());
        }
        int image = 0;
        if (mTopicEntity.getModelType() == TopicEntity.MODE_VOICELIVEING) {
            image = R.drawable.icon_share_audio;
        } else if (mTopicEntity.getModelType() == TopicEntity.MODE_VIDEOLIVEING) {
            image = R.drawable.icon_share_video;
        } else {
            image = R.drawable.icon_share_audio;
        }
        mFullShareDialog.setCancelable(true);
        mFullShareDialog.setCanceledOnTouchOutside(true);
        mFullShareDialog.setTitle(mTopicEntity.getTitle() + "");
        String coverImage = mTopicEntity.getTopicBanner();
        // The link is the configured share host, then live/tvchat-, then the topic id, e.g. id 123
        // ends in live/tvchat-123; the remark gets two trailing spaces.
        mFullShareDialog.setShareInfo(mTopicEntity.getTitle(), mTopicEntity.getRemark() + "  ", VzanSPUtils.getWChatShareHost(mContext) + "live/tvchat-" + mTopicEntity.getId(),
                !TextUtils.isEmpty(coverImage) ? new UMImage(getContext(),
                        coverImage) : new UMImage(getContext(), image));
        mFullShareDialog.show();
    }

    private void exitLive(String content) {
        // The first button only closes the dialog; the second finishes the host Activity with a
        // slide-out animation.
        DialogHelp.getConfirmDialog(getContext(), content, getString(R.string.returns), getString(R.string.exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((Activity)getContext()).finish();
                ((Activity) getContext()).overridePendingTransition(R.anim.keep_status, R.anim.slide_out_right);
            }
        }).show();
    }

    //showLiveTipDialog
    private void showLiveTipDialog(String content) {
        // Same two-button shape as exitLive: know only closes, close finishes the host Activity.
        DialogHelp.getConfirmDialog(getContext(), content, getString(R.string.know), getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((Activity) getContext()).finish();
                ((Activity) getContext()).overridePendingTransition(R.anim.keep_status, R.anim.slide_out_right);
            }
        }).show();
    }

    /**
     * 关闭分享弹窗
     */
    private void disabldeShare() {
        // Clearing the field makes the next shareDialog call build a fresh dialog.
        if (mFullShareDialog != null) {
            mFullShareDialog.dismiss();
            mFullShareDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no gift task runs after destroy, then disconnects the socket,
        // cancels requests under this fragment's tag and releases the player; nulling
        // mVzanPlayerManager makes runHandler and onResume skip it.
        if (timer != null) {
            timer.cancel();
        }
        webSocketHelper.disConnect();
        VzanAPI.cancelTag("VoiceLiveing222Fragment");
        disabldeShare();
        if (mVzanPlayerManager != null) {
            mVzanPlayerManager.onDestrory();
            mVzanPlayerManager = null;
        }
    }

}
