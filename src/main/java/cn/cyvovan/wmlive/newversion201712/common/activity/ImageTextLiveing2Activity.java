/*
 * Runs the screen of one image-text live topic: an optional slide or player area on top, a wall
 * list of interaction messages, a bottom-sheet list of comments, and the sheets for host actions.
 * initBundle supplies topicEntity, which every method reads. initView builds both lists, the input
 * callbacks and, through initBottom, the sheets and dialogs. initData then relies on those views:
 * it opens the WebSocket, loads the first history page of each list and sets visibility by role
 * and template. Outgoing chat, voice, images, slide moves and recalls go over socketHelper, and
 * incoming socket messages are sorted back into the two lists, the slide fragment and the barrage
 * views.
 */
package cn.cyvovan.wmlive.newversion201712.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.dialog.SelectDialog;
import cn.cyvovan.wmlive.dialog.ShareDialog;
import cn.cyvovan.wmlive.entity.ChatItemBean;
import cn.cyvovan.wmlive.entity.ChatMessageEntity;
import cn.cyvovan.wmlive.entity.MessageType;
import cn.cyvovan.wmlive.entity.PptEntity;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.ReturnBean;
import cn.cyvovan.wmlive.entity.ReturnBean2;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.UploadFileEntity;
import cn.cyvovan.wmlive.entity.YouQingEntity;
import cn.cyvovan.wmlive.entity.socket.AttachmentBean;
import cn.cyvovan.wmlive.entity.socket.MessageBean;
import cn.cyvovan.wmlive.entity.socket.PPTOperateBean;
import cn.cyvovan.wmlive.entity.socket.SendMessageEntity;
import cn.cyvovan.wmlive.entity.socket.SendRemoveEntity;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.http.VzanAPI;
import cn.cyvovan.wmlive.http.callback.JsonGenericsSerializator;
import cn.cyvovan.wmlive.http.websocket.WebSocketHelper2;
import cn.cyvovan.wmlive.manager.AlbumCameraManager;
import cn.cyvovan.wmlive.newversion.activity.view.ImageTextInputLayout;
import cn.cyvovan.wmlive.newversion.activity.view.ImageTextRequestLayout;
import cn.cyvovan.wmlive.newversion.activity.view.ReplyMessageView;
import cn.cyvovan.wmlive.newversion.adapter.CommitChatAdapter;
import cn.cyvovan.wmlive.newversion.adapter.InteractionChatAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.common.dialog.ImageTextMaterialManagerDialog;
import cn.cyvovan.wmlive.newversion201712.common.dialog.ImageTextMaterialOperateDialog;
import cn.cyvovan.wmlive.newversion201712.common.dialog.ImageTextPPTManagerDialog;
import cn.cyvovan.wmlive.newversion201712.common.dialog.ImageTextPPTOperateDialog;
import cn.cyvovan.wmlive.newversion201712.common.dialog.ImageTextRecallMsgDialog;
import cn.cyvovan.wmlive.newversion201712.common.dialog.ImageTextSignInListDialog;
import cn.cyvovan.wmlive.newversion201712.common.fragment.imagetext.ImageTextImgSlideFragment;
import cn.cyvovan.wmlive.newversion201712.common.fragment.imagetext.ImageTextPlayFragment;
import cn.cyvovan.wmlive.util.BallItemShowAnimationUtils;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.FilePathUtils;
import cn.cyvovan.wmlive.util.GiftReceiveAnimationUtils;
import cn.cyvovan.wmlive.util.Logger;
import cn.cyvovan.wmlive.util.StringUtil;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;
import cn.cyvovan.wmlive.weight.RecyclerViewScrollDetector;

import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.media.UMImage;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.geetionlib.ui.fragment.emoji.SoftKeyboardStateHelper;
import com.vellevik.uikit.bottomview.BottomView;
import com.vellevik.uikit.refrechrecyclerview.MyDecoration;
import com.vellevik.uikit.refrechrecyclerview.RefreshRecyclerView;
import com.vellevik.uikit.refrechrecyclerview.adapter.Action;
import com.vellevik.utils.ImagePathByUriUtil;
import com.vellevik.utils.SPUtils;
import com.vellevik.utils.ToastManager;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.callback.GenericsCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements the keyboard listener so that opening or closing the soft keyboard can resize the
 * comment list in its bottom sheet, or hide and restore the slide area while the main input is in
 * use.
 */
public class ImageTextLiveing2Activity extends BaseActivity implements SoftKeyboardStateHelper.SoftKeyboardStateListener{



    @Override
    public void onClick(int widgetId) {}

    /**
     * Every later method dereferences topicEntity, so the bundle must carry a TopicEntity under
     * the "topicEntity" key, as openThisActivity puts it there.
     */
    @Override
    protected void initBundle(Bundle bundle) {
        topicEntity = (TopicEntity) bundle.getSerializable("topicEntity");
    }
    //WebSocket
    WebSocketHelper2 socketHelper;
    //图文图片幻灯片
    @Bind(R.id.imagePPTSlide)
    FrameLayout imagePPTSlide;
    /**
     * ADD_PPT and ADD_MATERIAL are matched as request codes in onActivityResult. Their selected
     * image paths go to uploadCoursewareList with isPPT true and false.
     */
    public static final int ADD_PPT = 1;
    public static final int ADD_MATERIAL = 2;
    /**
     * Selects which list getHistoryMessage fills. RequestAchor becomes msgSource 1 and feeds the
     * wall adapter, and RequestCommit becomes msgSource 0 and feeds the comment adapter.
     */
    public static final int RequestAchor = 1;
    public static final int RequestCommit = 2;
    /**
     * Passed as the code to uploadVioce. After the upload it decides whether the voice id goes out
     * as a plain voice message or as a reply bound to a parent message.
     */
    private static final int VOICE_UPLOAD_ANCHOR = 17;
    private static final int VOICE_UPLOAD_REPLY = 18;
    /**
     * Action codes for topicMenuOperate. The first toggles the mute-all flag through the
     * "ckIsNoTalk" operation, and the second toggles slide display through "setppt".
     */
    public static final int actionType_DISABLE_SEND_MSG = 1;
    public static final int actionType_PPT_MSG = 2;
    //添加PPT
    ImageTextPPTManagerDialog mImageTextPPTManagerDialog;
    /**
     * imgPPTFragment is only created when the template name is "PPT", and imgPlayFragment only
     * when isAudioOrVideoModle holds. In other cases each stays null.
     */
    ImageTextImgSlideFragment imgPPTFragment;
    ImageTextPlayFragment imgPlayFragment;
    //添加资料
    ImageTextMaterialManagerDialog mImageTextMaterialManagerDialog;
    //顶部
    @Bind(R.id.llBallChat)
    LinearLayout llBallChat;
    @Bind(R.id.imagetext_ll)
    LinearLayout llImageText;
    /**
     * Created lazily and shared by the recallMsg and longClick callbacks. Each callback replaces
     * the dialog's listener before show(), so a click always acts on the item that opened it most
     * recently.
     */
    private ImageTextRecallMsgDialog mImageTextRecallMsgDialog;
    ImageTextSignInListDialog mImageTextSignInListDialog;
    //弹幕/关闭
    @Bind(R.id.tvBall)
    TextView tvBall;
    @Bind(R.id.llBall)
    LinearLayout llBall;
    //标题
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.ivShare)
    ImageView ivShare;
    @Bind(R.id.tvPersonNumber)
    TextView tvPersonNumber;

    //精彩互动/课程信息
    @Bind(R.id.rrvView)
    RefreshRecyclerView refreshRecyclerView;
    //底部view
    //聊天
    @Bind(R.id.ivChatUp)
    ImageView ivChatUp;
    @Bind(R.id.ivChatDown)
    ImageView ivChatDown;

    //收集信息
    @Bind(R.id.requestInput)
    ImageTextRequestLayout requestInput;
    //聊天
    @Bind(R.id.llInput)
    ImageTextInputLayout llInput;
    @Bind(R.id.llReplyMessageView)
    LinearLayout llReplyMessageView;
    @Bind(R.id.ivReturnBack)
    ImageView ivReturnBack;
    @Bind(R.id.tvReply)
    TextView tvReply;
    @Bind(R.id.tvReplyName)
    TextView tvReplyName;
    @Bind(R.id.llShowVoice)
    LinearLayout llShowVoice;
    @Bind(R.id.tvRecordTime)
    TextView tvRecordTime;
    @Bind(R.id.tvClickCancel)
    TextView tvClickCancel;
    /**
     * Adapter of the wall list. History pages are inserted at index 0 above existing rows, and
     * live wall, system and sign-in messages are appended at the end by sendData.
     */
    InteractionChatAdapter chatAdapter;
    LinearLayoutManager interactionlayoutManager;
    //回复
    @Bind(R.id.rmvBottom)
    ReplyMessageView rmvBottom;
    /**
     * Built in initData. Its album and camera launches come back through onActivityResult, and the
     * camera result is read back through getImageUri().
     */
    AlbumCameraManager cameraManager;
    GiftReceiveAnimationUtils receiveGiftAnimationUtils;
    private TopicEntity topicEntity;

    /**
     * Paging cursors for the two history lists. Both start at Integer.MAX_VALUE so the first
     * request asks from the newest end. After each non-empty page the cursor becomes the id of
     * that page's last entry, which is the oldest one because results are requested in "desc"
     * order.
     */
    private int lastTimeAncher = Integer.MAX_VALUE;
    private int lastTimeCommit = Integer.MAX_VALUE;

    //底部弹出
    BottomView bottomMoreView;
    /**
     * Buttons of the "more" bottom sheet, looked up in initBottom. All of them share the same
     * click listener.
     */
    Button btnPhoto;
    Button btnPhotoGragh;
    RelativeLayout rlPPT;
    Button btnPPT;
    Button btnLibrary;
    Button btnSignIn;

    /**
     * Parts of the comment bottom sheet. The sheet holds its own paged list, which only loads more
     * at the bottom, and a text box that sends comments off the wall.
     */
    BottomView bottomNewCommit;
    ImageView ivCancel;
    RefreshRecyclerView bottomRrvCommit;
    CommitChatAdapter commitChatAdapter;
    LinearLayoutManager bottomLayoutManager;
    EditText etInput;
    Button btnSend;

    /**
     * Buttons of the host menu sheet. btnEndLive's label switches between start and end text
     * according to topicEntity's status.
     */
    BottomView bottomMenuView;
    Button btnInviteFriend;
    Button btnStopTalk;
    Button btnIntroduce;
    Button btnEndLive;
    private SoftKeyboardStateHelper mKeyboardHelper;
    /**
     * Barrage helper over llBallChat. It is created lazily on first use, because both the socket
     * callback and insertCommiteData may be the first to need it.
     */
    BallItemShowAnimationUtils animationUtils;
    /**
     * Non-null while a reply is pending. The next text or voice sent from llInput becomes a reply
     * to this item; the field is cleared after that send or by ivReturnBack.
     */
    ChatItemBean chatReplyMessage;

    /**
     * Must run before initData, which reads rlPPT, btnEndLive and the manager dialogs created here
     * through initBottom. It sets the title, attaches the slide or player fragment, wires both
     * lists' callbacks and the two input layouts, and then builds the bottom sheets.
     */
    @Override
    public void initView() {
        tvTitle.setText(topicEntity.getTitle());
        CommonUtility.setLayoutParamsHeight(this, imagePPTSlide, 0.56, 0);
        // The "PPT" template always gets the slide fragment. Any other template gets the player
        // fragment only when isAudioOrVideoModle finds a media URL; otherwise the container stays
        // empty and initData hides it.
        if ("PPT".equals(topicEntity.getTplName())) {
            imgPPTFragment = new ImageTextImgSlideFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("topicEntity", topicEntity);
            imgPPTFragment.setArguments(bundle);
            //PPT滑动监听
            imgPPTFragment.setClick(new ImageTextImgSlideFragment.onClickLocation() {
                @Override
                public void moveLocation(String path, int position) {
                    String userId = (String) SPUtils.get(ImageTextLiveing2Activity.this, "vz_id", "");
                    if (topicEntity.getRoleId() != 0) {
                        // The swipe is dropped silently if the socket helper has not been created
                        // yet.
                        if (socketHelper == null) {
                            return;
                        }
                        PPTOperateBean pptOperateBean = new PPTOperateBean();
                        pptOperateBean.setImageindex(position);
                        pptOperateBean.setOpertype("move");
                        pptOperateBean.setUrl(path);
                        // The move is sent as message type 38 carrying the operation's JSON: type
                        // "move", slide index and URL. Receivers handle it in
                        // onReceiveLiveingMessageBean. The sender ignores its own echo there by
                        // comparing the vz_id with the message's user id.
                        SendMessageEntity sendMessageEntity = WebSocketHelper2.getSendMessageEntity(ImageTextLiveing2Activity.this, topicEntity);
                        sendMessageEntity.getMsg().setContent(pptOperateBean.toJsonString());
                        sendMessageEntity.getMsg().setMsgtype(MessageType.MSG_PPT_OPERATE_38);
                        socketHelper.sendTextMessageEntity(sendMessageEntity);
                    }
                }
            });
            // The fragment replaces whatever is in the imagePPTSlide container.
            // commitAllowingStateLoss lets the transaction go through even if it runs after the
            // state has been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.imagePPTSlide, imgPPTFragment).commitAllowingStateLoss();
        } else {
            if (isAudioOrVideoModle()) {
                imgPlayFragment = new ImageTextPlayFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("topicEntity", topicEntity);
                imgPlayFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.imagePPTSlide, imgPlayFragment).commitAllowingStateLoss();
            }
        }
        //上课精彩互动
        interactionlayoutManager = new LinearLayoutManager(this);
        refreshRecyclerView.setLayoutManager(interactionlayoutManager);
        chatAdapter = new InteractionChatAdapter(this, topicEntity, "" + topicEntity.getUserId(), 3);

        refreshRecyclerView.setAdapter(chatAdapter);
        // Pull-to-refresh on the wall loads the next older page from lastTimeAncher, with
        // showLoading false. An empty answer then shows the "no more records" toast.
        refreshRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getHistoryMessage(false, lastTimeAncher, RequestAchor);
            }
        });
        refreshRecyclerView.setScrollListener(new RecyclerViewScrollDetector() {
            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrollUp() {

            }
        });
        chatAdapter.setCbPlay(new InteractionChatAdapter.ChatPlayCallBack() {
            @Override
            public void recallMsg(final ChatItemBean chatItemBean) {
                if (mImageTextRecallMsgDialog == null) {
                    mImageTextRecallMsgDialog = new ImageTextRecallMsgDialog(ImageTextLiveing2Activity.this);
                }
                mImageTextRecallMsgDialog.setImageTextRecallMsgListener(new ImageTextRecallMsgDialog.ImageTextRecallMsgListener() {
                    @Override
                    public void recallClick() {
                        mImageTextRecallMsgDialog.dismiss();
                        //发送撤消公告
                        SendMessageEntity sendMessageEntity = WebSocketHelper2.getSendMessageEntity(ImageTextLiveing2Activity.this, topicEntity);
                        sendMessageEntity.getMsg().setMsgtype(0);
                        sendMessageEntity.getMsg().setIds(chatItemBean.getIds());
                        sendMessageEntity.todoType = 0;
                        socketHelper.sendTextMessageEntity(sendMessageEntity);
                    }
                });
                mImageTextRecallMsgDialog.show();
            }

            @Override
            public void callPlay(boolean isPlay) {

            }

            @Override
            public void longHeadClick(ChatItemBean itemBean) {

            }

            @Override
            public void longClick(final ChatItemBean chatItemBean) {
                if (mImageTextRecallMsgDialog == null) {
                    mImageTextRecallMsgDialog = new ImageTextRecallMsgDialog(ImageTextLiveing2Activity.this);
                }
                mImageTextRecallMsgDialog.setImageTextRecallMsgListener(new ImageTextRecallMsgDialog.ImageTextRecallMsgListener() {
                    @Override
                    public void recallClick() {
                        mImageTextRecallMsgDialog.dismiss();
                        // Long.valueOf parses the item's user id string, so this path expects a
                        // numeric user id.
                        SendRemoveEntity removeEntity = WebSocketHelper2.getSendRemoveEntity(ImageTextLiveing2Activity.this, topicEntity, 1, chatItemBean.getIds(),
                                Long.valueOf(chatItemBean.getUserId()));
                        socketHelper.sendTextMessage(removeEntity.toJson(), "vzan");
                    }
                });
                mImageTextRecallMsgDialog.show();
            }

            @Override
            public void replyItem(ChatItemBean itemBean) {

            }

            // The sign-in list dialog is reused. It is given the current topicEntity again before
            // every show.
            @Override
            public void signin(ChatItemBean itemBean) {
                if (mImageTextSignInListDialog == null) {
                    mImageTextSignInListDialog = new ImageTextSignInListDialog(ImageTextLiveing2Activity.this);
                }
                mImageTextSignInListDialog.setArguments(topicEntity);
                mImageTextSignInListDialog.show();
            }

            @Override
            public void operateTopic(int type) {
            }
        });

        llInput.setCallBack(new ImageTextInputLayout.callbackInterface() {
            @Override
            public void onCallText(String message) {
                // Without a pending reply, the text goes out with commentType 1 and onWall 1, so
                // it comes back as a wall message. With a reply, it is sent as type 5 with the
                // target's user id and ids as parent. The reply banner is then hidden and
                // chatReplyMessage is reset, so the next message is a plain one.
                if (chatReplyMessage == null) {
                    //webSocket 发送消息
                    SendMessageEntity sendMessageEntity = WebSocketHelper2.getSendMessageEntity(ImageTextLiveing2Activity.this, topicEntity);
                    sendMessageEntity.getMsg().setContent(message);
                    sendMessageEntity.getMsg().setCommentType(1);
                    sendMessageEntity.getMsg().setOnWall(1);
                    socketHelper.sendTextMessageEntity(sendMessageEntity);

                    slideToTheBottom();
                } else {
                    SendMessageEntity sendMessageEntity = WebSocketHelper2.getSendMessageEntity(ImageTextLiveing2Activity.this, topicEntity);
                    sendMessageEntity.getMsg().setContent(message);
                    sendMessageEntity.getMsg().setTuserId(Integer.valueOf(chatReplyMessage.getUserId()));
                    sendMessageEntity.getMsg().setMsgtype(MessageType.MSG_ONWALL_5);
                    sendMessageEntity.getMsg().setParentId(chatReplyMessage.getIds());
                    socketHelper.sendTextMessageEntity(sendMessageEntity);

                    slideToTheBottom();
                    llReplyMessageView.setVisibility(View.GONE);
                    chatReplyMessage = null;
                }
            }

            @Override
            public void onVoiceSend(boolean isRecording, boolean isFinish) {
                if (isRecording) {
                    llShowVoice.setVisibility(View.VISIBLE);
                } else {
                    llShowVoice.setVisibility(View.GONE);
                }
            }

            @Override
            public void onVoiceMessage(float duration) {
                // The duration is cast to int, which truncates toward zero: 3.7 is shown as "3".
                tvRecordTime.setText("" + (int) duration);
            }

            @Override
            public void onVoice(float duration, String path) {
                if (chatReplyMessage == null) {
                    uploadVioce(VOICE_UPLOAD_ANCHOR, null, (int) duration, path);
                    slideToTheBottom();
                } else {
                    uploadVioce(VOICE_UPLOAD_REPLY, chatReplyMessage, (int) duration, path);
                    slideToTheBottom();
                    llReplyMessageView.setVisibility(View.GONE);
                    chatReplyMessage = null;
                }
            }

            @Override
            public void onShowMore() {
                bottomMoreView.showBottomView(true);
            }

            @Override
            public void onShowMessage() {
                // Clears focus from the comment box before the comment sheet opens.
                etInput.clearFocus();
                bottomNewCommit.showBottomView(true);
            }

            @Override
            public void onShowMenu() {
                bottomMenuView.showBottomView(true);
            }

        });
        // Input used by role-0 users, as chosen in initData. Questions are sent with onWall 0, so
        // they arrive as comments and barrage rather than as wall messages.
        requestInput.setCallBack(new ImageTextRequestLayout.InputCallBack() {
            @Override
            public void callQuestionBackText(String content) {
                //webSocket 发送消息
                SendMessageEntity sendMessageEntity = WebSocketHelper2.getSendMessageEntity(ImageTextLiveing2Activity.this, topicEntity);
                sendMessageEntity.getMsg().setContent(content);
                sendMessageEntity.getMsg().setCommentType(1);
                sendMessageEntity.getMsg().setOnWall(0);
                socketHelper.sendTextMessageEntity(sendMessageEntity);
            }

            @Override
            public void callMessage() {
                etInput.clearFocus();
                bottomNewCommit.showBottomView(true);
            }
        });
        // Runs last in initView because the comment adapter and the manager dialogs it builds take
        // topicEntity. initData then reads the buttons it creates.
        initBottom();
    }

    /**
     * Builds three BottomViews from their layouts: the "more" sheet with photo, slide, material
     * and sign-in buttons, the host menu, and the comment list sheet. It also creates the slide
     * and material manager and operate dialogs, once each. All buttons share the field listener,
     * which dismisses the more and menu sheets after handling a click.
     */
    private void initBottom(){
        //底部弹出view
        bottomMoreView = new BottomView(this, R.style.BottomViewTheme, R.layout.layout_bottom_imagetext_more);
        btnPhoto = (Button)bottomMoreView.getView().findViewById(R.id.btnphoto);
        btnPhotoGragh = (Button)bottomMoreView.getView().findViewById(R.id.btnphotogragh);
        rlPPT = (RelativeLayout)bottomMoreView.getView().findViewById(R.id.rlPPT);
        btnPPT = (Button)bottomMoreView.getView().findViewById(R.id.btnPPT);
        btnLibrary = (Button)bottomMoreView.getView().findViewById(R.id.btnLibrary);
        btnSignIn = (Button) bottomMoreView.getView().findViewById(R.id.btnSignIn);
        bottomMoreView.setAnimation(R.style.BottomToTopAnim);

        btnPhoto.setOnClickListener(listener);
        btnPhotoGragh.setOnClickListener(listener);
        btnPPT.setOnClickListener(listener);
        btnLibrary.setOnClickListener(listener);
        btnSignIn.setOnClickListener(listener);

        //聊天 底部弹出view
        bottomMenuView = new BottomView(this, R.style.BottomViewTheme, R.layout.layout_bottom_imagetext_menu);
        btnInviteFriend = (Button)bottomMenuView.getView().findViewById(R.id.btnInviteFriend);
        btnStopTalk = (Button)bottomMenuView.getView().findViewById(R.id.btnStopTalk);
        btnIntroduce = (Button)bottomMenuView.getView().findViewById(R.id.btnIntroduce);
        btnEndLive = (Button)bottomMenuView.getView().findViewById(R.id.btnEndLive);
        bottomMenuView.setAnimation(R.style.BottomToTopAnim);

        btnInviteFriend.setOnClickListener(listener);
        btnStopTalk.setOnClickListener(listener);
        btnIntroduce.setOnClickListener(listener);
        btnEndLive.setOnClickListener(listener);

        //留言消息列表
        bottomNewCommit = new BottomView(this, R.style.BottomViewTheme, R.layout.layout_bottom_imagetext_newcommit);
        ivCancel = (ImageView)bottomNewCommit.getView().findViewById(R.id.ivCancel);
        bottomRrvCommit = (RefreshRecyclerView)bottomNewCommit.getView().findViewById(R.id.rrvCommit);
        bottomRrvCommit.addItemDecoration(new MyDecoration(this,LinearLayoutManager.VERTICAL));
        etInput = (EditText)bottomNewCommit.getView().findViewById(R.id.etBottomCommitInput);
        btnSend = (Button)bottomNewCommit.getView().findViewById(R.id.btnBottomCommitSend);

        ivCancel.setOnClickListener(listener);
        btnSend.setOnClickListener(listener);

        // The comment list only pages downward through load-more. Its pull-to-refresh is switched
        // off.
        bottomRrvCommit.enableSwipeRefresh(false);
        commitChatAdapter = new CommitChatAdapter(this,topicEntity);
        commitChatAdapter.setClick(new CommitChatAdapter.ChatItemClick() {
            @Override
            public void onClick(final ChatItemBean itemBean) {
                //设置操作(回复 撤回 拉黑)
                final String userId = (String) SPUtils.get(ImageTextLiveing2Activity.this, "vz_id", "");
                // The option dialog opens for any item when the user's roleId is not 0. A role-0
                // user only gets it on their own items, where the item's user id equals the stored
                // vz_id.
                if (topicEntity.getRoleId() != 0 || (topicEntity.getRoleId() == 0 && itemBean.getUserId().equals(userId))) {
                    final SelectDialog dialog = new SelectDialog(ImageTextLiveing2Activity.this, new SelectDialog.CallBack() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String name = (String) parent.getItemAtPosition(position);
                            switch (name) {
                                // A recall from the comment list sends a SendRemoveEntity built
                                // with 0. The row disappears when the server echo reaches
                                // removeCommitDataByIds.
                                case "撤回":
                                    //发送撤消公告
                                    SendRemoveEntity removeEntity = WebSocketHelper2.getSendRemoveEntity(ImageTextLiveing2Activity.this, topicEntity, 0, itemBean.getIds(),
                                            Long.valueOf(itemBean.getUserId()));
                                    socketHelper.sendTextMessage(removeEntity.toJson(), "vzan");
                                    break;
                                // Reply closes the comment sheet and shows the reply banner
                                // through initReplyView. The actual send happens later from
                                // llInput.
                                case "回复":
                                    initReplyView(itemBean);
                                    break;
                                case "拉黑":
                                    // Block calls the user-operation endpoint with the item's user
                                    // id and the topic's zbId. A failed request is ignored, and a
                                    // non-ok answer shows the server's Msg.
                                    VzanApiNew.UserManager.UserOper(ImageTextLiveing2Activity.this, "1", itemBean.getUserId() + "", topicEntity.getZbId() + "", "1", 1, "ImageTextLiveing2Activity", new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int i) {

                                        }

                                        @Override
                                        public void onResponse(String response, int id) throws Exception {
                                            ReturnBean bean = ReturnBean.fromJson(response, String.class);
                                            if (bean.isok()) {
                                                ToastManager.show("操作成功~");
                                            } else {
                                                ToastManager.show((String) bean.getMsg());
                                            }

                                        }
                                    });
                                    break;
                            }
                        }
                    });
                    // Non-zero roles get reply, recall and block. A role-0 user on their own item
                    // gets only recall. The switch above matches on these same strings, so the
                    // labels and the cases must stay in sync.
                    String[] strings = topicEntity.getRoleId() != 0 ? new String[]{"回复", "撤回", "拉黑"} : new String[]{"撤回"};
                    dialog.setSelects(strings);
                    dialog.setTitle("");
                    dialog.show();
                }
            }
        });
        commitChatAdapter.openLoadMore();
        bottomLayoutManager = new LinearLayoutManager(this);
        bottomRrvCommit.setLayoutManager(bottomLayoutManager);
        bottomRrvCommit.setAdapter(commitChatAdapter);
        // Load-more fetches the next older comment page from lastTimeCommit. Pages are appended,
        // because comments are kept newest first.
        bottomRrvCommit.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getHistoryMessage(false, lastTimeCommit, RequestCommit);
            }
        });

        //PPT和资料管理器
        mImageTextPPTManagerDialog = new ImageTextPPTManagerDialog(this);
        mImageTextPPTManagerDialog.setArguments(topicEntity);
        mImageTextPPTManagerDialog.setImageTextPPTManagerListener(listenerImageTextPPTManager);
        mImageTextPPTOperateDialog = new ImageTextPPTOperateDialog(this);
        mImageTextPPTOperateDialog.setImageTextPPTOperateListener(listenerImageTextPPOperate);
        mImageTextMaterialManagerDialog = new ImageTextMaterialManagerDialog(this);
        mImageTextMaterialManagerDialog.setArguments(topicEntity);
        mImageTextMaterialManagerDialog.setImageTextMaterialManagerListener(listenerImageTextMaterialManager);
        mImageTextMaterialOperateDialog = new ImageTextMaterialOperateDialog(this);
        mImageTextMaterialOperateDialog.setImageTextMaterialOperateListener(listenerImageTextMaterialOperate);
    }
    //回复
    private void initReplyView(ChatItemBean itemBean) {
        chatReplyMessage = itemBean;
        bottomNewCommit.dismissBottomView();
        llReplyMessageView.setVisibility(View.VISIBLE);
        tvReplyName.setText(itemBean.getName() + ":" + itemBean.getMessage());
    }

    /**
     * The order matters. The keyboard listener comes first, then the socket, whose URL is fetched
     * asynchronously, then both first history pages with showLoading true. After that come
     * role-based input visibility, the template-based slide area, the button labels, the manager
     * loads, the mute state, the gift-clearing timer and the topic header row.
     */
    @Override
    public void initData() {
        mKeyboardHelper = new SoftKeyboardStateHelper(getWindow().getDecorView());
        mKeyboardHelper.addSoftKeyboardStateListener(this);
        CommonUtility.setLayoutParamsHeight(this, imagePPTSlide, 0.56, 0);
        cameraManager = new AlbumCameraManager(this);
        //初始化Socket
        getWebsocket();
        //初始化数据
        getHistoryMessage(true, lastTimeAncher, RequestAchor);
        getHistoryMessage(true, lastTimeCommit, RequestCommit);

        // roleId 0 gets the question layout, and every other role gets the full chat input with
        // voice and menus.
        if (topicEntity.getRoleId() == 0) {
            requestInput.setVisibility(View.VISIBLE);
            llInput.setVisibility(View.GONE);
        } else {
            requestInput.setVisibility(View.GONE);
            llInput.setVisibility(View.VISIBLE);
        }

        // Templates other than "PPT" lose the slide entry in the more sheet. rlPPT stays in the
        // layout as INVISIBLE while btnPPT is removed with GONE.
        if (!"PPT".equals(topicEntity.getTplName())) {
            rlPPT.setVisibility(View.INVISIBLE);
            btnPPT.setVisibility(View.GONE);
        }

        // The slide area is shown for a PPT topic whose tag is 1, and for any topic with a
        // playable audio or video URL. Otherwise it is hidden. Later "switch" messages and
        // onImgTextOperatePPT update tag and this visibility.
        if (topicEntity.getTag() == 1 && "PPT".equals(topicEntity.getTplName())) {
            imagePPTSlide.setVisibility(View.VISIBLE);
        } else {
            if (isAudioOrVideoModle()) {
                imagePPTSlide.setVisibility(View.VISIBLE);
            } else {
                imagePPTSlide.setVisibility(View.GONE);
            }
        }
        // The same button starts or ends the live. Its label follows the status here and after a
        // successful start, and the click listener picks the action from the same status.
        if (topicEntity.getStatus() == TopicEntity.STATE_NO_START) {
            btnEndLive.setText("开始直播");
        } else {
            btnEndLive.setText("结束直播");
        }

        //邀请
        if (topicEntity.getRoleId() == 3) {
            btnInviteFriend.setVisibility(View.GONE);
        }
        //加载PPT和资料
        mImageTextPPTManagerDialog.loadPPT();
        mImageTextMaterialManagerDialog.loadMaterials();
        // Mute state decides the question input's shut-up mode, the hint text stored in ZbDesId
        // and the switch icon on btnStopTalk. The null checks skip the icon when that button is
        // absent.
        if (topicEntity.isIsNoTalk()) {
            requestInput.isShutUp(true);
            topicEntity.setZbDesId("全员禁言中,只允许管理员发言");
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_function2_switch_open);
            if (btnStopTalk != null) {
                btnStopTalk.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
        } else {
            topicEntity.setZbDesId("快和大家一起聊天吧");
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_function2_switch_close);
            if (btnStopTalk != null) {
                btnStopTalk.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
        }
        // The view count is only shown when it is positive. Later counts come from
        // onReceiveLiveingCount with the same rule.
        if (topicEntity.getViewcts() > 0 && tvPersonNumber != null) {
            tvPersonNumber.setText(StringUtil.changeDecimal(topicEntity.getViewcts()));
        }
        clearTiming();
        // The synthetic header row uses message type 102 and a random UUID as its ids. No fetched
        // message can equal those ids, so history deduplication never removes it.
        final ChatItemBean top = new ChatItemBean();
        top.setId((int) topicEntity.getId());
        top.setMsgType(102);
        top.setAddtime(topicEntity.getStarttime());
        top.setIds(UUID.randomUUID().toString());
        top.setMessage(topicEntity.getTitle());
        top.setParentEntity(topicEntity);
        chatAdapter.addTop(top);
        // Fills the header with at most the first three share-list entries. Head images, nicknames
        // and recommend counts are each joined with a comma after every entry, so two entries A
        // and B give "A,B,". An empty list or any parse exception leaves the header unchanged.
        VzanAPI.GetShareList(this, topicEntity.getId() + "", "YouqingFragment", new StringCallback() {
            @Override
            public void onResponse(String result, int i) throws Exception {
                try {
                    ArrayList<YouQingEntity> data = (ArrayList<YouQingEntity>) RetrunListBean2.fromJson(result, YouQingEntity.class).getDataObj();
                    if (data.size() == 0) {
                        return;
                    }
                    StringBuilder imgUrl = new StringBuilder();
                    StringBuilder name = new StringBuilder();
                    StringBuilder roleNme = new StringBuilder();
                    int temp = 0;
                    for (YouQingEntity youQingEntity : data) {
                        if (temp == 3) {
                            break;
                        }
                        imgUrl.append(youQingEntity.getHeadImgUrl());
                        imgUrl.append(",");
                        name.append(youQingEntity.getNickName());
                        name.append(",");
                        roleNme.append(youQingEntity.getRecommendCount());
                        roleNme.append(",");
                        temp++;
                    }
                    top.setLogoUrl(imgUrl.toString());
                    top.setName(name.toString());
                    top.setRoleName(roleNme.toString());
                    chatAdapter.updateTop(top);

                } catch (Exception e) { }
            }

            @Override
            public void onError(Call call, Exception e, int i) { }
        });
    }

    /**
     * Creates the helper, registers the message callback and the slide callback, and only then
     * requests the socket URL. connect() is called from that response, so both callbacks are
     * already in place when the first message can arrive.
     */
    private void getWebsocket(){
        socketHelper = new WebSocketHelper2(this);
        socketHelper.setCallback(new WebSocketHelper2.WebSocketCallback() {
            @Override
            public void onReceiveLiveingMessageBean(MessageBean messageBean, int color) {
                // Messages arriving while the activity is finishing or destroyed are dropped
                // before any view is touched.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                ChatItemBean chatItemBean = ChatItemBean.RealTimeMsgToChatItemBean(1, messageBean);
                if (messageBean.getTodoType() == 0 && messageBean.getMsg().getIds() != null) {
                    if (messageBean.getMsg().isOnWall()) {
                        removeChatDataByIds(messageBean.getMsg().getIds());
                    } else {
                        removeCommitDataByIds(messageBean.getMsg().getIds());
                    }
                } else if (messageBean.getMsg().getMsgtype() == MessageType.MSG_PPT_OPERATE_38) {
                    PPTOperateBean pptOperateBean = messageBean.getMsg().getPPTOperateBean();
                    // A slide operation without an operation type is ignored.
                    if (pptOperateBean.getOpertype() == null) {
                        return;
                    }
                    // "add" appends the slide to the fragment and reloads the manager's slide list
                    // from the server.
                    if ("add".equals(pptOperateBean.getOpertype())) {
                        imgPPTFragment.addSlide(pptOperateBean);
                        mImageTextPPTManagerDialog.loadPPT();
                    } else if ("move".equals(pptOperateBean.getOpertype())) {
                        // A "move" sent by this same user is skipped, because the local fragment
                        // is already on that slide.
                        if (VzanSPUtils.getVZid(ImageTextLiveing2Activity.this).equals("" + messageBean.getMsg().getUserId())) {
                            return;
                        }
                        imgPPTFragment.selectPosition(pptOperateBean.getImageindex());
                    } else if ("del".equals(pptOperateBean.getOpertype())) {
                        imgPPTFragment.removeSlide(pptOperateBean);
                        PptEntity pptEntity = new PptEntity();
                        pptEntity.setFilePath(pptOperateBean.getUrl());
                        mImageTextPPTManagerDialog.deleteAttachmentBean(pptEntity);
                    } else if ("switch".equals(pptOperateBean.getOpertype())) {
                        topicEntity.setTag(pptOperateBean.getImageindex());
                        if (pptOperateBean.getImageindex() == 1) {
                            mImageTextPPTManagerDialog.setShowStartPpt(false);
                            imagePPTSlide.setVisibility(View.VISIBLE);
                        } else if (pptOperateBean.getImageindex() == 0) {
                            mImageTextPPTManagerDialog.setShowStartPpt(true);
                            imagePPTSlide.setVisibility(View.GONE);
                        }
                    }
                } else if (chatItemBean.isOnWall() || chatItemBean.getMsgType() == MessageType.MSG_SYSTEM_0) {
                    sendData(chatItemBean, topicEntity.getUserId() + "");
                } else {
                    if (!chatItemBean.isOnWall()) {
                        if (animationUtils == null) {
                            animationUtils = new BallItemShowAnimationUtils(ImageTextLiveing2Activity.this, llBallChat);
                        }
                        // Message type 1999 passes true as the barrage helper's last argument, and
                        // every other type passes false.
                        if (chatItemBean.getMsgType() == 1999) {
                            animationUtils.showImageTextCommot(chatItemBean.getIds(), chatItemBean.getLogoUrl(), chatItemBean.getMessage(), true);
                        } else {
                            animationUtils.showImageTextCommot(chatItemBean.getIds(), chatItemBean.getLogoUrl(), chatItemBean.getMessage(), false);
                        }
                        // New comments are inserted at index 0, keeping the newest first.
                        insertCommitSingleData(chatItemBean);
                    }
                }
            }

            @Override
            public void onReceiveLiveingCount(int viewCount, int onlineCount) {
                if (viewCount > 0 && tvPersonNumber != null) {
                    tvPersonNumber.setText(StringUtil.changeDecimal(viewCount));
                }
            }

            @Override
            public void onSendEnterName(String name) {
                if (receiveGiftAnimationUtils == null) {
                    receiveGiftAnimationUtils = new GiftReceiveAnimationUtils(ImageTextLiveing2Activity.this,
                            llImageText);
                }
                receiveGiftAnimationUtils.showWelcome(name, name);
            }

            @Override
            public void onSendState(boolean sendState) {
                ToastManager.show("onSendState:" + sendState);
                if (sendState) {
                    sendSystem(getString(R.string.start_liveinng));
                }
            }

            @Override
            public void onSendImgState(boolean isOpen) {
                sendSystem(isOpen ? "管理员开启发送图片功能" : "管理员关闭发送图片功能");
            }

            @Override
            public void onReceiveLiveBlackList(boolean noTalk, String remark) {
                // The stored mute flag, the input's shut-up mode and the icon are all set from the
                // negation of noTalk. false stores isNoTalk true and shows the open-switch icon,
                // and true does the reverse. The remark becomes the hint text and is also toasted.
                topicEntity.setIsNoTalk(!noTalk);
                topicEntity.setZbDesId(remark);
                requestInput.isShutUp(!noTalk);
                if (noTalk) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_function2_switch_close);
                    btnStopTalk.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_function2_switch_open);
                    btnStopTalk.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                }
                ToastManager.show("" + remark);
            }

            @Override
            public void onReceiveGift(String id, String nickName, String headImgUrl, String tnickName, String content, String giftcount, String giftImgUrl, int duration) {
                if (receiveGiftAnimationUtils == null) {
                    receiveGiftAnimationUtils = new GiftReceiveAnimationUtils(ImageTextLiveing2Activity.this, llImageText);
                }
                receiveGiftAnimationUtils.showGift(id, nickName, headImgUrl, content, giftcount, giftImgUrl);
            }

            @Override
            public void onSignIn(MessageBean messageBean) {
                // Sign-in messages always go to the wall, whatever their onWall flag.
                ChatItemBean chatItemBean = ChatItemBean.RealTimeMsgToChatItemBean(1, messageBean);
                sendData(chatItemBean, topicEntity.getUserId() + "");
            }
        });
        socketHelper.setCallback(new WebSocketHelper2.WebSocketImgTextSlideCallback() {
            @Override
            public void onImgTextSlideChange(AttachmentBean bean, boolean isMultiple) {
                PostEventType postEventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_ImgText_SlideOperateSuccess);
                EventBus.getDefault().post(postEventType);
                ToastUtils.show(getApplication(), "切换幻灯片");
            }

            @Override
            public void onImgTextOperatePPT(boolean show) {
                topicEntity.setTag(show ? 1 : 0);
                mImageTextPPTManagerDialog.setArguments(topicEntity);
                if (show) {
                    imagePPTSlide.setVisibility(View.VISIBLE);
                } else {
                    imagePPTSlide.setVisibility(View.GONE);
                }
            }
        });

        //获取WebSocket URL
        VzanApiNew.MyLiving.GetWebSocketUrl(this, topicEntity.getRoleId(), topicEntity.getId() + "", topicEntity.getZbId() + "", "ImageTextLiveing2Activity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                showToast(getString(R.string.get_socket_have_problem));
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    ReturnBean msg = ReturnBean.fromJson(s, String.class);
                    if (msg != null && msg.isok()) {
                        socketHelper.connect((String) msg.getDataObj());
                    } else {
                        showToast(msg == null || TextUtils.isEmpty((String) msg.getMsg()) ? getString(R.string.get_socket_have_problem) : (String) msg.getMsg());
                    }
                } catch (Exception exception) {
                    showToast(getString(R.string.get_socket_have_problem));
                }
            }
        });
    }


    //通过Handler发送系统消息
    private void sendSystem(final String finalContent) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatItemBean chatItemBean = new ChatItemBean(0, getString(R.string.system_mesaage__),
                        finalContent, "", "", 0);
                sendData(chatItemBean, topicEntity.getUserId() + "");
            }
        }, 1000);
    }
    //开关聊天管理
    String type = "";
    int value = 0;
    /**
     * Sends the inverse of the current state. If isNoTalk is true, value is 0; if tag is 1, value
     * is 0. The default branch leaves type unchanged. On success, only the mute action updates
     * local state and the button icon, so the slide call is safe with a null view. topicEntity.tag
     * is changed only where socket messages are handled.
     */
    private void topicMenuOperate(final View view, final int action) {
        switch (action) {
            case actionType_DISABLE_SEND_MSG:
                type = "ckIsNoTalk";
                value = topicEntity.isIsNoTalk() ? 0 : 1;
                break;
            case actionType_PPT_MSG:
                type = "setppt";
                value = topicEntity.getTag() == 1 ? 0 : 1;
                break;
            default:
                break;
        }

        if ("setppt".equals(type) || "ckIsNoTalk".equals(type)) {
            showWaitDialog();
            VzanApiNew.ImageTextLive.getOperateImaTextTopic(this, topicEntity.getId(), type, value, "ImageTextLiveing2Activity", new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    hideWaitDialog();
                }

                @Override
                public void onResponse(String s, int i) throws Exception {
                    hideWaitDialog();
                    try {
                        JSONObject object = new JSONObject(s);
                        if (object.optBoolean("isok")) {
                            if (action == actionType_DISABLE_SEND_MSG) {
                                topicEntity.setIsNoTalk(value == 1);
                                Button btn = (Button) view;
                                if (value == 0) {
                                    btn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_function2_switch_close), null, null);
                                } else {
                                    btn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_function2_switch_open), null, null);
                                }
                            }
                        }
                    } catch (Exception e) { }
                }
            });
        }
    }

    //直播行为
    private void operateTopicAction(int action) {
        if (action == 1) { // 修改话题
            Bundle bundle = new Bundle();
            bundle.putSerializable("topicEntity", topicEntity);
            UIHelper.showCommonActivity(this, UIHelper.CommonFragmentPage.CreateTopicNewFragment, bundle);
        } else if (action == 2) { // 开始直播
            DialogHelp.getConfirmDialog(this, "您确定现在开始直播吗?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showWaitDialog();
                    VzanApiNew.MyLiving.startTopicById(ImageTextLiveing2Activity.this, topicEntity.getZbId(), topicEntity.getId(), "ImageTextLiveing2Activity", new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            hideWaitDialog();
                        }

                        @Override
                        public void onResponse(String s, int i) throws Exception {
                            hideWaitDialog();
                            try {
                                JSONObject object = new JSONObject(s);
                                if (object.optBoolean("isok")) {
                                    ToastUtils.show(ImageTextLiveing2Activity.this, "操作成功");
                                    PostEventType postEventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_TopicStartFinishDelete);
                                    EventBus.getDefault().post(postEventType);

                                    // After a successful start it posts the start/finish/delete
                                    // event, sets status 1, relabels the button and posts the
                                    // update event. The update event carries the topic parsed from
                                    // dataObj.
                                    topicEntity.setStatus(1);
                                    btnEndLive.setText("结束直播");

                                    PostEventType p = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_UpdateTopicSuccess);
                                    p.setmDetail((TopicEntity) TopicEntity.parseModel(object.optJSONObject("dataObj").toString(), TopicEntity.class));
                                    EventBus.getDefault().post(p);
                                } else {
                                    ToastUtils.show(ImageTextLiveing2Activity.this, object.optString("Msg"));
                                }
                            } catch (Exception e) { }
                        }
                    });
                }
            }).show();
        } else if (action == 3) { // 分享
            String title = "直播主题:" + topicEntity.getTitle();
            // The invite URL is built from the share host, the topic id, the current time in
            // milliseconds, the owner's user id and a fixed invite type.
            String url = VzanSPUtils.getWChatShareHost(this) + "live/AcceptInvite-" + topicEntity.getId() + "?sharegst=" + System.currentTimeMillis()
                    + "&uid=" + topicEntity.getUserId() + "&oauth=oauths&type=invite";
            String text = topicEntity.getModelType() == TopicEntity.MODE_VOICELIVEING ? "我正在做音频直播来做我直播嘉宾吧！" : "我正在做直播,来做我直播嘉宾吧！";
            shareDialog(text, title, url);
        } else if (action == 4) { // 结束直播
            // An already ended topic is stopped here with a toast, before the confirmation dialog.
            if (topicEntity.getStatus() == TopicEntity.STATE_ALREAD_END) {
                ToastUtils.show(this, "直播已结束，不需要再操作");
                return;
            }
            DialogHelp.getConfirmDialog(this, "结束直播话题后不能重新开始,确定结束吗?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showWaitDialog();
                    VzanApiNew.MyLiving.finishTopicById(ImageTextLiveing2Activity.this, topicEntity.getId(), "ImageTextLiveing2Activity", new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            hideWaitDialog();
                        }

                        @Override
                        public void onResponse(String s, int i) throws Exception {
                            hideWaitDialog();
                            try {
                                JSONObject object = new JSONObject(s);
                                if (object.optBoolean("isok")) {
                                    ToastUtils.show(ImageTextLiveing2Activity.this, "操作成功");

                                    PostEventType postEventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_TopicStartFinishDelete);
                                    EventBus.getDefault().post(postEventType);

                                    // After a successful finish, status is set to 0 and the same
                                    // two events as on start are posted. The button label is not
                                    // changed here.
                                    topicEntity.setStatus(0);
                                    PostEventType e = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_UpdateTopicSuccess);
                                    e.setmDetail((TopicEntity) TopicEntity.parseModel(object.optJSONObject("dataObj").toString(), TopicEntity.class));
                                    EventBus.getDefault().post(e);
                                }
                            } catch (Exception e) { }
                        }
                    });
                }
            }).show();
        }
    }

    /**
     * The share dialog is cached and reused between calls.
     */
    private ShareDialog mShareDialog;
    /**
     * Holds the fallback share image. Voice and video modes overwrite it, and the overwritten
     * value stays for later calls.
     */
    int shareImage = R.drawable.push;
    //分享
    private void shareDialog(String title, String body, String url) {
        ShareDialog shareDialog = mShareDialog;
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            mShareDialog = shareDialog;
        }
        if (topicEntity.getModelType() == TopicEntity.MODE_VOICELIVEING) {
            shareImage = R.drawable.icon_share_audio;
        } else if (topicEntity.getModelType() == TopicEntity.MODE_VIDEOLIVEING) {
            shareImage = R.drawable.icon_share_video;
        }

        final UMImage image = !TextUtils.isEmpty(topicEntity.getTopicBanner()) ? new UMImage(this, topicEntity.getTopicBanner()) : new UMImage(this, shareImage);

        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setTitle("分享到");
        shareDialog.setShareInfo(title, body, url, image);
        shareDialog.show();
    }

    //精彩互动
    private synchronized void getHistoryMessage(final boolean showLoading, int lastItem, final int action) {
        int msgSource = -1;
        if (action == RequestAchor) {
            msgSource = 1;
        } else if (action == RequestCommit) {
            msgSource = 0;
        }

        VzanApiNew.HomePage.getChatHistoryMsg(this, 10, (int) topicEntity.getId(), topicEntity.getZbId(), lastItem + "", "desc", "ImageTextLiveing2Activity", msgSource, 0, new GenericsCallback<ArrayList<ChatMessageEntity>>(new JsonGenericsSerializator(this)) {
            @Override
            public ArrayList<ChatMessageEntity> parseNetworkResponse(Response response, int id) throws Exception {
                ArrayList<ChatMessageEntity> data = new ArrayList<>();
                try {
                    String resultStr = response.body().string();
                    JSONObject object = new JSONObject(resultStr);
                    if (object.getBoolean("isok")) {
                        data.addAll(ChatMessageEntity.parseList(object.getJSONArray("dataObj").toString(), new TypeToken<ArrayList<ChatMessageEntity>>() { }));
                        // Drops message types 33 and 27 while walking by index. Each removal steps
                        // i and size back one so the shifted element is still checked. For types
                        // [27, 5, 33], index 0 is removed, 5 is kept, then 33 is removed, leaving
                        // [5].
                        if (data != null) {
                            for (int i = 0, size = data.size(); i < size; i++) {
                                if (data.get(i).getMsgtype() == MessageType.MSG_PPTATTACHMENT_33 || data.get(i).getMsgtype() == MessageType.MSG_PPT_27) {
                                    data.remove(i);
                                    i--;
                                    size--;
                                }
                            }
                        }
                    }
                } catch (Exception e) { }
                return data;
            }

            @Override
            public void onResponse(ArrayList<ChatMessageEntity> response, int id) {

                switch (action) {
                    case RequestAchor:
                        if (response != null && response.size() > 0) {
                            // The last element is the oldest of a descending page. With ids 50
                            // down to 41 the cursor becomes 41, and the next refresh passes "41".
                            lastTimeAncher = response.get(response.size() - 1).getId();
                            // Wall pages are reversed to oldest-first before going in at index 0.
                            // Comment pages keep their newest-first order and are appended.
                            List<ChatItemBean> list = changeBeanLecture(response, true);
                            // true keeps only on-wall items for the wall, and false keeps only
                            // off-wall items for the comment list.
                            insertAcherData(showLoading, filterAcherData(list, true, topicEntity.getUserId() + ""), topicEntity.getUserId() + "");
                            dismissAcherRefresh();
                        } else {
                            dismissAcherRefresh();
                            if (!showLoading) {
                                ToastManager.show(getString(R.string.no_have_more_comment_record));
                            }
                        }
                        break;
                    case RequestCommit:
                        if (response != null && response.size() > 0) {
                            lastTimeCommit = response.get(response.size() - 1).getId();
                            List<ChatItemBean> list = changeBeanLecture(response, false);
                            insertCommiteData(showLoading, filterAcherData(list, false, topicEntity.getUserId() + ""), topicEntity.getUserId() + "");
                            dismissCommitLoadmore();
                        } else {
                            dismissCommitLoadmore();
                            if (!showLoading) {
                                ToastManager.show(getString(R.string.no_have_more_comment_record));
                            }
                        }
                        break;
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // Every failed history request ends the wall's pull-to-refresh, whatever its
                // action.
                dismissAcherRefresh();
            }
        });
    }

    /***
     * 过滤数据
     * @param list
     * @param reload
     * @param vId
     * @return
     */
    private List<ChatItemBean> filterAcherData(List<ChatItemBean> list, boolean reload, String vId) {
        List<ChatItemBean> data = new ArrayList<>();
        for (ChatItemBean itemBean : list) {
            if (itemBean.getMsgType() == MessageType.MSG_PPT_27 || (reload ? !itemBean.isOnWall() : itemBean.isOnWall())) {
                continue;
            }
            data.add(itemBean);
        }
        return data;
    }

    /***
     * 消息类型转换
     * @param list
     * @param needReverse
     * @return
     */
    private List<ChatItemBean> changeBeanLecture(ArrayList<ChatMessageEntity> list, boolean needReverse) {
        List<ChatItemBean> data = new ArrayList<>();
        if (needReverse) {
            for (int i = list.size() - 1; i >= 0; i--) {
                ChatMessageEntity chatMessageEntity = list.get(i);
                if (chatMessageEntity.getMsgtype() == MessageType.MSG_PPT_27) {
                    continue;
                }
                data.add(ChatItemBean.HistoryMsgToChatItemBean(chatMessageEntity));
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                ChatMessageEntity chatMessageEntity = list.get(i);
                if (chatMessageEntity.getMsgtype() == MessageType.MSG_PPT_27) {
                    continue;
                }
                data.add(ChatItemBean.HistoryMsgToChatItemBean(chatMessageEntity));
            }
        }
        return data;
    }
    /**
     * Removes from the incoming list any item whose ids already appear in the adapter, then
     * inserts the rest at index 0 above the current rows. The nested loop compares every new item
     * with every existing one. After a first load (showLoading) the list scrolls to the bottom;
     * after an older page it scrolls to the top, where the new rows are.
     */
    public void insertAcherData(boolean showLoading, List<ChatItemBean> list, String vid) {
        if (chatAdapter != null) {
            chatAdapter.setChatUserId(vid);
            List<ChatItemBean> all = chatAdapter.getData();
            if (all.size() == 0) {
                chatAdapter.addAll(list, 0);
            } else {
                Iterator<ChatItemBean> iterator = list.iterator();
                while (iterator.hasNext()) {
                    ChatItemBean itemBeanall = iterator.next();
                    for (ChatItemBean bean : all) {
                        if (itemBeanall.getIds().equals(bean.getIds())) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                chatAdapter.addAll(list, 0);
            }
            if (showLoading) {
                slideToTheBottom();
            } else {
                slideToTheTop();
            }
        }
    }
    /***
     * 留言消息
     * @param bean
     */
    private void insertCommitSingleData(ChatItemBean bean) {
        if (commitChatAdapter != null) {
            commitChatAdapter.insert(bean, 0);
        }
        if (bottomLayoutManager.findFirstVisibleItemPosition() == 0) {
            CommitslideToTheTop();
        }
    }

    /**
     * An empty list returns at once. Otherwise ids already in the adapter are dropped and the rest
     * appended at the end. On the first load, barrage entries are shown for at most five items.
     * With 8 items, len is 5 and indices 4, 3, 2, 1, 0 are shown in that order, so the newest
     * comes last.
     */
    public void insertCommiteData(boolean showLoading, List<ChatItemBean> list, String vid) {
        if (list.size() == 0) {
            return;
        }
        if (commitChatAdapter != null) {
            commitChatAdapter.setChatUserId(vid);
            List<ChatItemBean> all = commitChatAdapter.getData();
            if (all.size() == 0) {
                commitChatAdapter.addAll(list);
            } else {
                Iterator<ChatItemBean> iterator = list.iterator();
                while (iterator.hasNext()) {
                    ChatItemBean itemBeanall = iterator.next();
                    for (ChatItemBean bean : all) {
                        if (itemBeanall.getIds().equals(bean.getIds())) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                commitChatAdapter.addAll(list);
            }

            if (showLoading) {
                // 弹幕
                if (list.size() > 0) {
                    int len = list.size() > 5 ? 5 : list.size();
                    for (int i = len - 1; i >= 0; i--) {
                        ChatItemBean chatItemBean = list.get(i);

                        if (animationUtils == null) {
                            animationUtils = new BallItemShowAnimationUtils(this, llBallChat);
                        }
                        animationUtils.showImageTextCommot(chatItemBean.getIds(), chatItemBean.getLogoUrl(), chatItemBean.getMessage(), false);

                    }
                }
            }
        }
    }

    /***
     * 定时清除礼物动画
     */
    Timer timer = new Timer();
    /**
     * The repeating task creates the gift helper if needed and clears the gift views. Exceptions
     * from clearGift are swallowed so each later tick still runs.
     */
    private void clearTiming() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (receiveGiftAnimationUtils == null) {
                            receiveGiftAnimationUtils = new GiftReceiveAnimationUtils(ImageTextLiveing2Activity.this, llImageText);
                        }
                        try {
                            receiveGiftAnimationUtils.clearGift();
                        } catch (Exception e) { }
                    }
                });
            }
        };
        // This ticks immediately and then every 3000 ms on the Timer's own thread; the gift views
        // are cleared on the UI thread. The timer is cancelled in onDestroy.
        timer.schedule(task, 0, 3000);

    }

    @Override
    public void onEvent(PostEventType postEventType) {
        switch (postEventType.getMsgType()) {
            case PlayVoice:
                if (postEventType.isRefresh()) {
                    //停止其他页面的音频播放
                    if (!postEventType.getRemark().equals("ImagetextLecturerFragment")) {
                        chatAdapter.playInteractionVoice(null, false);
                    }
                }
                break;
            case StopVoicePlay:
                chatAdapter.stopPlayVoice();
                break;
            case POST_MSG_TYPE_ImgText_SlidePush:
                if (postEventType.getmDetail() != null) {
                    if (socketHelper.isConnect()) {
                        AttachmentBean attachmentBean = (AttachmentBean) postEventType.getmDetail();
                        SendMessageEntity sendMessageEntity = WebSocketHelper2.getSendMessageEntity(this, topicEntity);
                        sendMessageEntity.getMsg().setContent("" + attachmentBean.getId());
                        sendMessageEntity.getMsg().setMsgtype(MessageType.MSG_PPT_27);
                        socketHelper.sendTextMessageEntity(sendMessageEntity);
                    } else {
                        PostEventType typeFailed = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_ImgText_SlideOperateFailed);
                        EventBus.getDefault().post(typeFailed);
                    }
                }
                break;
            case POST_MSG_TYPE_ImgText_SlideRecall:
                if (postEventType.getmDetail() != null) {
                    if (socketHelper.isConnect()) {
                        AttachmentBean attachmentBean = (AttachmentBean) postEventType.getmDetail();
                        //发送撤消公告
                        SendMessageEntity sendMessageEntity = WebSocketHelper2.getSendMessageEntity(this, topicEntity);
                        sendMessageEntity.getMsg().setMsgtype(MessageType.MSG_PPT_27);
                        sendMessageEntity.getMsg().setIds(attachmentBean.getIds());
                        sendMessageEntity.todoType = 0;
                        socketHelper.sendTextMessageEntity(sendMessageEntity);
                    } else {
                        PostEventType typeFailed = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_ImgText_SlideOperateFailed);
                        EventBus.getDefault().post(typeFailed);
                    }
                }
                break;
            case POST_MSG_TPE_NetworkChange:
                if (postEventType.isIsConnect() && socketHelper != null) {
                    showToast(getString(R.string.net_reconnect));
                    socketHelper.reConnect();
                }
                break;
        }
    }
    /**聊天**/
    public void CommitslideToTheTop() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bottomRrvCommit != null) {
                    bottomRrvCommit.getRecyclerView().smoothScrollToPosition(0);
                }
            }
        }, 200);
    }
    public void slideToTheTop() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshRecyclerView != null) {
                    refreshRecyclerView.getRecyclerView().smoothScrollToPosition(0);
                }
            }
        }, 200);
    }

    public void slideToTheBottom() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshRecyclerView != null && chatAdapter != null) {
                    // The adapter's item count is passed as the target position, so the scroll
                    // goes to the end of the list.
                    refreshRecyclerView.getRecyclerView().smoothScrollToPosition(chatAdapter.getItemCount());
                }
            }
        }, 200);
    }

    /***
     * 根据ids删除留言消息
     * @param ids
     */
    public void removeCommitDataByIds(String ids) {
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        if (commitChatAdapter != null) {
            try {
                ArrayList<ChatItemBean> all = (ArrayList<ChatItemBean>) commitChatAdapter.getData();
                for (ChatItemBean bean : commitChatAdapter.getData()) {
                    if (bean.getIds() == null) {
                        continue;
                    }
                    if (bean.getIds().equals(ids)) {
                        commitChatAdapter.remove(bean);
                        break;
                    }
                }
            } catch (Exception ex) {
                Logger.d("e", ex.toString());
            }
        }
        if (animationUtils != null) {
            animationUtils.removeViewByIds(ids);
        }
    }

    /***
     * 根据ids删除精彩互动数据
     * @param ids
     */
    public void removeChatDataByIds(String ids) {
        if (chatAdapter != null) {
            try {
                if (TextUtils.isEmpty(ids)) {
                    return;
                }
                ArrayList<ChatItemBean> all = (ArrayList<ChatItemBean>) chatAdapter.getData();
                for (ChatItemBean bean : chatAdapter.getData()) {
                    if (bean.getIds() == null) {
                        continue;
                    }
                    if (bean.getIds().equals(ids)) {
                        chatAdapter.remove(bean);
                        return;
                    }
                }
            } catch (Exception ex) {
                Logger.d("e", ex.toString());
            }
        }
    }

    /**
     * Appends the item at the end of the wall and sets the adapter's chat user id first. Live wall
     * messages, sign-ins and delayed system lines all go through here.
     */
    public void sendData(ChatItemBean data, String uId) {
        data.getMsgType();
        if (chatAdapter != null) {
            chatAdapter.setChatUserId(uId);
            chatAdapter.add(data);

            // After add() the size has grown by one. If the last visible position + 2 equals the
            // new row count (the topic's header row included), the user was viewing the previous
            // last item, so the list follows the new message. Otherwise the scroll position is left
            // alone.
            if (interactionlayoutManager.findLastVisibleItemPosition() + 2 == chatAdapter.getItemCount()) {
                slideToTheBottom();
            }

        }
    }

    /**
     * Ends the comment list's load-more state, if the list exists.
     */
    private void dismissCommitLoadmore() {
        if (bottomRrvCommit != null) {
            bottomRrvCommit.dismissSwipeLoadMore();
        }
    }

    /**
     * Ends the wall's pull-to-refresh state, if the list exists.
     */
    private void dismissAcherRefresh() {
        if (refreshRecyclerView != null) {
            refreshRecyclerView.dismissSwipeRefresh();
        }
    }

    /**
     * Back asks for confirmation before leaving. Share uses the topic's chat page URL. The arrows
     * scroll the wall to the top or the bottom. tvBall toggles the barrage, the return icon
     * cancels a pending reply, and the cancel text aborts a recording.
     */
    @OnClick({R.id.ivBack, R.id.ivShare, R.id.ivChatUp, R.id.tvBall, R.id.ivChatDown, R.id.ivReturnBack, R.id.tvClickCancel })
    public void onBClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                exitLive(getString(R.string.exit_live));
                break;
            case R.id.ivShare:
                shareDialog(topicEntity.getTitle(), topicEntity.getRemark() + "  ", VzanSPUtils.getWChatShareHost(this) + "live/tvchat-" + topicEntity.getId());
                break;
            //聊天
            case R.id.ivChatUp:
                slideToTheTop();
                break;
            case R.id.ivChatDown:
                slideToTheBottom();
                break;
            case R.id.tvBall:
                // The label is the barrage's only state. While it reads "弹", a click shows the
                // barrage areas and changes it to "关". Any other text hides them and changes it
                // back.
                if (tvBall.getText().equals("弹")) {
                    tvBall.setText("关");
                    llBall.setVisibility(View.VISIBLE);
                    llBallChat.setVisibility(View.VISIBLE);
                } else {
                    tvBall.setText("弹");
                    llBall.setVisibility(View.GONE);
                    llBallChat.setVisibility(View.GONE);
                }
                break;
            //回复
            case R.id.ivReturnBack:
                chatReplyMessage = null;
                llReplyMessageView.setVisibility(View.GONE);
                break;
            case R.id.tvClickCancel:
                // Hides the overlay and tells the input layout to drop the current recording, so
                // nothing is sent.
                llShowVoice.setVisibility(View.GONE);
                llInput.setCancelSend();
                break;
        }
    }

    /**
     * Leaving the screen cancels any recording in progress and hides the overlay.
     */
    @Override
    protected void onPause() {
        super.onPause();
        llShowVoice.setVisibility(View.GONE);
        llInput.setCancelSend();
    }

    /**
     * Back is refused with a toast while the recording overlay is visible. Otherwise it goes
     * through the same exit confirmation as ivBack.
     */
    @Override
    public void onBackPressed() {
        if (llShowVoice.isShown()) {
            ToastManager.show("正在录音中~");
            return;
        }
        exitLive(getString(R.string.exit_live));
    }

    /**
     * The first button only closes the dialog. The second finishes the activity with the slide-out
     * animation.
     */
    private void exitLive(String content){
        DialogHelp.getConfirmDialog(this, content, getString(R.string.returns), getString(R.string.exit), new DialogInterface.OnClickListener() {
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

    /***
     * 上传音频
     * @param code
     * @param repliedMessage 回复
     * @param durection
     * @param path
     */
    private void uploadVioce(final int code, final ChatItemBean repliedMessage, final int durection, String path) {
        final File file = new File(path);
        showWaitDialog();
        VzanApiNew.ImageTextLive.getUploadRecordred(this, topicEntity.getZbId(), durection, file, "ImageTextLiveing2Activity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                showToast(getString(R.string.upload_fail__));
                hideWaitDialog();
            }

            @Override
            public void onResponse(String s, int i) throws Exception {
                hideWaitDialog();
                ReturnBean2 returnBean2 = ReturnBean2.fromJson(s, UploadFileEntity.class);
                if (returnBean2.isok()) {
                    switch (code) {
                        case VOICE_UPLOAD_ANCHOR:
                            //语音上传返回的id
                            int m = ((UploadFileEntity) returnBean2.getDataObj()).getId();
                            SendMessageEntity sendMessageEntity = WebSocketHelper2.getSendMessageEntity(ImageTextLiveing2Activity.this, topicEntity);
                            sendMessageEntity.getMsg().setContent("" + m);
                            sendMessageEntity.getMsg().setMsgtype(MessageType.MSG_VOICE_3);
                            socketHelper.sendTextMessageEntity(sendMessageEntity);

                            break;
                        case VOICE_UPLOAD_REPLY:
                            int n = ((UploadFileEntity) returnBean2.getDataObj()).getId();
                            SendMessageEntity sendMessageEntity2 = WebSocketHelper2.getSendMessageEntity(ImageTextLiveing2Activity.this, topicEntity);
                            sendMessageEntity2.getMsg().setContent("" + n);
                            sendMessageEntity2.getMsg().setTuserId(Integer.valueOf(repliedMessage.getUserId()));
                            sendMessageEntity2.getMsg().setMsgtype(MessageType.MSG_ONWALL_5);
                            sendMessageEntity2.getMsg().setParentId(repliedMessage.getIds());
                            sendMessageEntity2.getMsg().setDuration(durection);

                            socketHelper.sendTextMessageEntity(sendMessageEntity2);
                            rmvBottom.setTabViewInitDeFault();
                            rmvBottom.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    showToast(getString(R.string.upload_fail__));
                }
            }
        });
    }


    /**
     * Image results only count with RESULT_OK. Request code 18 takes the image from
     * cameraManager's URI. Code 17 takes it from the intent's data and toasts when that is
     * missing. ADD_PPT and ADD_MATERIAL read the "select_result" path list and upload it. A UCrop
     * error result is checked separately for every request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 18) {//相机
                getImageFileList(cameraManager.getImageUri());
            }
            if (requestCode == 17) {//相册
                if (data != null) {
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        getImageFileList(imageUri);
                    } else {
                        showToast(getString(R.string.photo_get_fail));
                    }
                }
            } else if (requestCode == ADD_PPT) {//PPT幻灯片
                if (data != null) {
                    ArrayList<String> path = data.getStringArrayListExtra("select_result");
                    if (path != null && path.size() > 0) {
                        uploadCoursewareList(true, path);
                    } else {
                        showToast(getString(R.string.photo_get_fail));
                    }
                }
            } else if (requestCode == ADD_MATERIAL) {//资料
                if (data != null) {
                    ArrayList<String> path = data.getStringArrayListExtra("select_result");
                    if (path != null && path.size() > 0) {
                        uploadCoursewareList(false, path);
                    } else {
                        showToast(getString(R.string.photo_get_fail));
                    }
                }
            }
        }
        if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                showToast(cropError.getMessage());
            } else {
                showToast(getString(R.string.photo_get_fail));
            }
        }
    }
    /********* PPT ***************/
    ImageTextPPTOperateDialog mImageTextPPTOperateDialog;
    //PPT操作事件
    ImageTextPPTManagerDialog.ImageTextPPTManagerListener listenerImageTextPPTManager = new ImageTextPPTManagerDialog.ImageTextPPTManagerListener() {
        @Override
        public void clickPPTIsShow(boolean isShow) {
            topicMenuOperate(null, actionType_PPT_MSG);
        }

        @Override
        public void pptClick(PptEntity pptEntity) {
            // The operate dialog is already created in initBottom. This check only creates one
            // when that has not happened yet.
            if (mImageTextPPTOperateDialog == null) {
                mImageTextPPTOperateDialog = new ImageTextPPTOperateDialog(ImageTextLiveing2Activity.this);
            }
            mImageTextPPTOperateDialog.setArguments(pptEntity);
            mImageTextPPTOperateDialog.show();
        }

        @Override
        public void refresh(ArrayList<PptEntity> data) {
            ArrayList<PPTOperateBean> bean = new ArrayList<>();
            for (PptEntity ppt : data) {
                PPTOperateBean pptOperateBean = new PPTOperateBean();
                pptOperateBean.setOpertype("add");
                pptOperateBean.setUrl(ppt.getFilePath());
                bean.add(pptOperateBean);
            }
            imgPPTFragment.refreshPhoto(bean);
        }
    };
    //PPT操作dialog 的回调
    ImageTextPPTOperateDialog.ImageTextPPTOperateListener listenerImageTextPPOperate = new ImageTextPPTOperateDialog.ImageTextPPTOperateListener() {

        // The slide's index is its position in the manager's list, found with indexOf. When the
        // entity is not in the list, -1 is sent as is. The move goes out as type 38, like a swipe
        // in the fragment.
        @Override
        public void pptSelect(PptEntity pptEntity) {
            int location = mImageTextPPTManagerDialog.getAttachmentBean().indexOf(pptEntity);
            PPTOperateBean bean = new PPTOperateBean();
            bean.setImageindex(location);
            bean.setOpertype("move");
            bean.setUrl(pptEntity.getFilePath());
            SendMessageEntity sendMessageEntity = WebSocketHelper2.getSendMessageEntity(ImageTextLiveing2Activity.this, topicEntity);
            sendMessageEntity.getMsg().setContent(bean.toJsonString());
            sendMessageEntity.getMsg().setMsgtype(MessageType.MSG_PPT_OPERATE_38);
            socketHelper.sendTextMessageEntity(sendMessageEntity);
        }

        // Opens the gallery over every slide path, starting at the chosen slide's index, after
        // closing the operate dialog.
        @Override
        public void pptPreview(PptEntity pptEntity) {
            ArrayList<String> info = new ArrayList<>();
            ArrayList<PptEntity> pptList = mImageTextPPTManagerDialog.getAttachmentBean();
            int position = pptList.indexOf(pptEntity);
            for (PptEntity s : pptList) {
                info.add(s.getFilePath());
            }
            mImageTextPPTOperateDialog.dismiss();
            UIHelper.showImageGalleryActivity(ImageTextLiveing2Activity.this, info, position);
        }

        // After confirmation it asks the server to delete by path and id. Success only shows a
        // toast. The fragment and the manager list change only when a "del" operation arrives on
        // the socket.
        @Override
        public void pptDelete(final PptEntity pptEntity) {
            DialogHelp.getConfirmDialog(ImageTextLiveing2Activity.this, "是否删除？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    VzanApiNew.ImageTextLive.LiveingPPTOper(ImageTextLiveing2Activity.this, "del", topicEntity.getId(), pptEntity.getFilePath(), pptEntity.getId(), "ImageTextLiveing2Activity", new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            ToastManager.show("删除错误");
                        }

                        @Override
                        public void onResponse(String result, int id) throws Exception {
                            ReturnBean returnBean = ReturnBean.fromJson(result, String.class);
                            if (returnBean.isok()) {
                                ToastManager.show("删除成功");
                            } else {
                                ToastManager.show((String) returnBean.getMsg());
                            }
                        }
                    });
                }
            }).show();
        }
    };
    /********** Material **************/
    ImageTextMaterialOperateDialog mImageTextMaterialOperateDialog;
    //资料管理器的点击回调
    ImageTextMaterialManagerDialog.ImageTextMaterialManagerListener listenerImageTextMaterialManager = new ImageTextMaterialManagerDialog.ImageTextMaterialManagerListener() {
        @Override
        public void materialClick(PptEntity attachmentBean) {
            mImageTextMaterialOperateDialog.setArguments(attachmentBean);
            mImageTextMaterialOperateDialog.show();
        }
    };
    //资料操作弹框
    ImageTextMaterialOperateDialog.ImageTextMaterialOperateListener listenerImageTextMaterialOperate = new ImageTextMaterialOperateDialog.ImageTextMaterialOperateListener() {
        // Posts the material into the live as message type 22, with the material id as content.
        @Override
        public void materialSend(final PptEntity entity) {
            SendMessageEntity sendMessageEntity = WebSocketHelper2.getSendMessageEntity(ImageTextLiveing2Activity.this, topicEntity);
            sendMessageEntity.getMsg().setContent("" + entity.getId());
            sendMessageEntity.getMsg().setMsgtype(MessageType.MSG_IMG_22);
            socketHelper.sendTextMessageEntity(sendMessageEntity);
        }

        // Opens the gallery over all material paths, starting at the chosen item's index from
        // indexOf.
        @Override
        public void materialPreview(PptEntity pptEntity) {
            ArrayList<String> info = new ArrayList<>();
            ArrayList<PptEntity> pptList = mImageTextMaterialManagerDialog.getPptEntity();
            int position = pptList.indexOf(pptEntity);
            for (PptEntity s : pptList) {
                info.add(s.getFilePath());
            }
            mImageTextMaterialOperateDialog.dismiss();
            UIHelper.showImageGalleryActivity(ImageTextLiveing2Activity.this, info, position);
        }

        // After confirmation and a successful server delete, the entry is removed from the
        // manager's list right away, without waiting for a socket message.
        @Override
        public void materialDelete(final PptEntity entity) {
            DialogHelp.getConfirmDialog(ImageTextLiveing2Activity.this, "是否删除？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    VzanApiNew.ImageTextLive.LiveingMaterialOper(ImageTextLiveing2Activity.this, topicEntity.getId(), 0, 0, "del", entity.getFilePath(),
                            entity.getId(), "ImageTextLiveing2Activity", new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                    ToastManager.show("获取出错");
                                }

                                @Override
                                public void onResponse(String result, int id) throws Exception {
                                    ReturnBean returnBean = ReturnBean.fromJson(result, String.class);
                                    if (returnBean.isok()) {
                                        ToastManager.show("删除成功");
                                        mImageTextMaterialManagerDialog.deleteAttachmentBean(entity);
                                    } else {
                                        ToastManager.show((String) returnBean.getMsg());
                                    }
                                }
                            });
                }
            }).show();
        }
    };
    //底部view监听事件
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.btnphoto: //相册
                    // Album and camera both need the permission checked through CommonUtility.
                    // Without it, the user sees a toast and the permission is requested, and
                    // nothing opens.
                    if (CommonUtility.hasPermission(ImageTextLiveing2Activity.this)) {
                        cameraManager.getAlbum();
                    } else {
                        Toast.makeText(ImageTextLiveing2Activity.this, "无权限", Toast.LENGTH_SHORT).show();
                        CommonUtility.requestCameraPermission(ImageTextLiveing2Activity.this);
                    }
                    break;
                case R.id.btnphotogragh: //拍照
                    if (CommonUtility.hasPermission(ImageTextLiveing2Activity.this)) {
                        cameraManager.openCamera();
                    } else {
                        Toast.makeText(ImageTextLiveing2Activity.this, "无权限", Toast.LENGTH_SHORT).show();
                        CommonUtility.requestCameraPermission(ImageTextLiveing2Activity.this);
                    }
                    break;
                case R.id.btnPPT:
                    mImageTextPPTManagerDialog.show();
                    break;
                case R.id.btnLibrary:
                    mImageTextMaterialManagerDialog.show();
                    break;
                case R.id.btnInviteFriend://邀请朋友
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("topicEntity", topicEntity);
                    UIHelper.showCommonActivity(ImageTextLiveing2Activity.this, UIHelper.CommonFragmentPage.ParticipationFragments, bundle);
                    break;
                case R.id.btnStopTalk: //全员禁言
                    topicMenuOperate(v, actionType_DISABLE_SEND_MSG);
                    break;
                case R.id.btnIntroduce:
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("topicEntity", topicEntity);
                    UIHelper.showCommonActivity(ImageTextLiveing2Activity.this, UIHelper.CommonFragmentPage.IntroduceFragment, bundle2);
                    break;
                case R.id.btnEndLive:
                    // The same button calls start (2) while the topic has not started, and finish
                    // (4) otherwise.
                    if (topicEntity.getStatus() == TopicEntity.STATE_NO_START) {
                        operateTopicAction(2);
                    } else {
                        operateTopicAction(4);
                    }
                    break;
                case R.id.btnSignIn:
                    // After confirmation, sends type 36 with the user's stored nickname and an
                    // empty target nickname, if the socket helper exists.
                    DialogHelp.getConfirmDialog(ImageTextLiveing2Activity.this, "签到功能可以查看学员是否前来听课，是否发起签到活动？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (socketHelper != null) {
                                SendMessageEntity sendMessageEntity = WebSocketHelper2.getSendMessageEntity(ImageTextLiveing2Activity.this, topicEntity);
                                sendMessageEntity.getMsg().setMsgtype(MessageType.MSG_SIGNIN_36);
                                sendMessageEntity.getMsg().setContent("发起签到");
                                sendMessageEntity.getMsg().setTnickName("");
                                sendMessageEntity.getMsg().setNickName((String) SPUtils.get(ImageTextLiveing2Activity.this, "vz_nickname", ""));
                                socketHelper.sendTextMessageEntity(sendMessageEntity);
                            }
                        }
                    }).show();
                    break;

                //留言消息事件
                case R.id.ivCancel:
                    bottomNewCommit.dismissBottomView();
                    break;
                // Empty text is refused with a toast. Comments go out with commentType 1 and
                // onWall 0. The box is cleared only when there was a socket helper to send
                // through.
                case R.id.btnBottomCommitSend:
                    String content = etInput.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        ToastManager.show("请输入文字");
                        return;
                    }
                    if (socketHelper != null) {
                        SendMessageEntity sendMessageEntity = WebSocketHelper2.getSendMessageEntity(ImageTextLiveing2Activity.this, topicEntity);
                        sendMessageEntity.getMsg().setContent(content);
                        sendMessageEntity.getMsg().setCommentType(1);
                        sendMessageEntity.getMsg().setOnWall(0);
                        socketHelper.sendTextMessageEntity(sendMessageEntity);
                        etInput.setText("");
                    }
                    break;

            }
            bottomMoreView.dismissBottomView();
            bottomMenuView.dismissBottomView();
        }
    };
    //上传图片
    private void uploadCoursewareList(final boolean isPPT, final ArrayList<String> path) {
        // Cancelling the wait dialog cancels every request tagged
        // "ImageTextLiveing2Activity_UploadImg". That includes the follow-up registration in
        // uploadService, which uses the same tag.
        showWaitDialog(getString(R.string.upload_photo__), new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                BaseAPI.cancelTag("ImageTextLiveing2Activity_UploadImg");
                ToastManager.show("取消上传");
            }
        });
        if (path != null && path.size() > 0) {
            // One null slot per path, so null marks an upload that has not succeeded yet. With 3
            // paths the list starts as [null, null, null].
            final ArrayList<String> data = new ArrayList<>(Collections.nCopies(path.size(), (String) null));
            for (int i = 0; i < path.size(); i++) {
                File file = new File(path.get(i));
                // The loop index is passed as the request id, which is how each response finds its
                // slot. The onError parameter named i shadows the loop variable.
                VzanApiNew.PersonalCenter.uploadImgByType(ImageTextLiveing2Activity.this, 8, file, i, "ImageTextLiveing2Activity_UploadImg", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        hideWaitDialog();
                    }

                    @Override
                    public void onResponse(String result, int id) throws Exception {
                        ReturnBean2 returnBean2 = ReturnBean2.fromJson(result, UploadFileEntity.class);
                        if (returnBean2.isok()) {
                            String s = ((UploadFileEntity) returnBean2.getDataObj()).getUrl();
                            // Each upload callback gets back its own path index as id, and the URL
                            // is set into that slot, so the URLs keep the order of the paths
                            // whatever order the answers come in.
                            data.set(id, s);
                            // uploadService runs only once every path has a URL. A failed or
                            // rejected upload leaves its slot empty, so nothing is registered with
                            // the server, and only onError hides the wait dialog.
                            if (!data.contains(null)) {
                                uploadService(isPPT, data);
                            }
                        } else {
                            ToastManager.show((String) returnBean2.getMsg());
                        }

                    }
                });
            }
        }
    }

    //上传PPT和资料
    private void uploadService(final boolean isPPT, ArrayList<String> data) {
        // Joins the URLs with commas and no trailing separator, so [a, b, c] becomes "a,b,c". PPT
        // uploads register as a slide "add" with id 0 and reload the slide list. Materials
        // register through the material "add" call and reload the material list. The wait dialog
        // is hidden after success or on error.
        if (data != null && data.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < data.size(); i++) {
                String url = data.get(i);
                sb.append(url);
                if (i != data.size() - 1) {
                    sb.append(",");
                }
            }
            if (isPPT) {
                VzanApiNew.ImageTextLive.LiveingPPTOper(this, "add", topicEntity.getId(), sb.toString(), 0, "ImageTextLiveing2Activity_UploadImg", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        hideWaitDialog();
                    }

                    @Override
                    public void onResponse(String result, int id) throws Exception {
                        ReturnBean returnBean = ReturnBean.fromJson(result, String.class);
                        if (returnBean.isok()) {
                            ToastManager.show("上传成功");
                            mImageTextPPTManagerDialog.loadPPT();
                            hideWaitDialog();
                        }
                    }
                });
            } else {
                VzanApiNew.ImageTextLive.LiveingMaterialOper(this, topicEntity.getId(), 0, 0, "add", sb.toString(), 0, "ImageTextLiveing2Activity_UploadImg", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        hideWaitDialog();
                    }

                    @Override
                    public void onResponse(String result, int id) throws Exception {
                        ReturnBean returnBean = ReturnBean.fromJson(result, String.class);
                        if (returnBean.isok()) {
                            ToastManager.show("上传成功");
                            mImageTextMaterialManagerDialog.loadMaterials();
                            hideWaitDialog();
                        }
                    }
                });
            }
        }
    }

    /**
     * Compresses the picked image into a folder under external storage, uploads it, and on success
     * sends the returned id as message type 2. The request uses the "ImageTextLiveing2Activity"
     * tag, the same one onDestroy cancels.
     */
    private void getImageFileList(Uri imageUri) {
        String path = FilePathUtils.compressImages(ImagePathByUriUtil.getImageAbsolutePath(this, imageUri), Environment.getExternalStorageDirectory() + "//vzan/images", 100);
        File file = new File(path);
        showWaitDialog(getString(R.string.upload_photo__));
        VzanApiNew.PersonalCenter.uploadImgByType(this, 8, file, 0, "ImageTextLiveing2Activity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hideWaitDialog();
                showToast(getString(R.string.upload_fail__));
            }

            @Override
            public void onResponse(String result, int id) throws Exception {
                hideWaitDialog();
                ReturnBean2 returnBean2 = ReturnBean2.fromJson(result, UploadFileEntity.class);
                if (TextUtils.isEmpty(result)) {
                    showToast("图片发送失败，请稍后重试");
                }
                if (!TextUtils.isEmpty(result) && returnBean2 != null && returnBean2.isok()) {
                    showToast(getString(R.string.upload_success__));
                    int m = ((UploadFileEntity) returnBean2.getDataObj()).getId();
                    SendMessageEntity sendMessageEntity = WebSocketHelper2.getSendMessageEntity(ImageTextLiveing2Activity.this, topicEntity);
                    sendMessageEntity.getMsg().setContent("" + m);
                    sendMessageEntity.getMsg().setMsgtype(MessageType.MSG_IMG_2);
                    socketHelper.sendTextMessageEntity(sendMessageEntity);
                } else {
                    showToast(getString(R.string.upload_fail__));
                }
            }
        });
    }

    /**
     * Tears down in this order: barrage views, socket connection, gift-clearing timer, then
     * pending requests under the "ImageTextLiveing2Activity" tag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (animationUtils != null) {
            animationUtils.clearView();
        }
        if (socketHelper != null) {
            socketHelper.disConnect();
        }
        timer.cancel();
        VzanAPI.cancelTag("ImageTextLiveing2Activity");
    }

    /**
     * While the comment sheet is shown, its list shrinks to 100 dp to make room for the keyboard.
     * Otherwise the slide area is hidden if tag is 1, and the wall scrolls to the bottom.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardSize) {
        if (bottomNewCommit.getView().isShown()) {
            LinearLayout.LayoutParams layoutCd = (LinearLayout.LayoutParams) bottomRrvCommit.getLayoutParams();
            layoutCd.height = CommonUtility.dip2px(this, 100);
            bottomRrvCommit.setLayoutParams(layoutCd);
        } else {
            if (topicEntity.getTag() == 1) {
                imagePPTSlide.setVisibility(View.GONE);
            }
            slideToTheBottom();
        }
    }

    /**
     * Undoes onSoftKeyboardOpened. The comment list goes back to 250 dp, or the slide area comes
     * back when tag is 1, with a scroll to the bottom.
     */
    @Override
    public void onSoftKeyboardClosed() {
        if (bottomNewCommit.getView().isShown()) {
            LinearLayout.LayoutParams layoutCd = (LinearLayout.LayoutParams) bottomRrvCommit.getLayoutParams();
            layoutCd.height = CommonUtility.dip2px(this, 250);
            bottomRrvCommit.setLayoutParams(layoutCd);
        } else {
            if (topicEntity.getTag() == 1) {
                imagePPTSlide.setVisibility(View.VISIBLE);
            }
            slideToTheBottom();
        }
    }

    /**
     * True only for a "Voice" template with a non-empty videoNetUrl, or a "Video" template whose
     * attribute entity exists and has a non-empty videoSrc.
     */
    private boolean isAudioOrVideoModle() {
        if ("Voice".equals(topicEntity.getTplName()) && !TextUtils.isEmpty(topicEntity.getVideoNetUrl())) {
            return true;
        }
        if ("Video".equals(topicEntity.getTplName()) && topicEntity.getTopicAttrEntity() != null && !TextUtils.isEmpty(topicEntity.getTopicAttrEntity().getVideoSrc())) {
            return true;
        }
        return false;
    }
    /**
     * Puts the topic and the isManager flag into the extras and starts this activity. The cast for
     * the transition means ctx must be an Activity, or a ClassCastException follows.
     */
    public static void openThisActivity(Context ctx, TopicEntity mTopicEntity, boolean isManager) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("topicEntity", mTopicEntity);
        bundle.putBoolean("isManager", isManager);
        Intent it = new Intent(ctx, ImageTextLiveing2Activity.class);
        it.putExtras(bundle);
        ctx.startActivity(it);
        ((Activity) ctx).overridePendingTransition(R.anim.slide_in_right, R.anim.keep_status);
    }
    @Override
    public int getResourceId() {
        return R.layout.activity_imagetext_liveing2;
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }
}
