/*
 * A bottom-anchored menu dialog for one live topic. It lets the user open the viewer page, move
 * the topic out of its channel, edit its sort order, finish or delete it, start or continue it,
 * and share it. The caller passes the topic through setArguments before showing the dialog; that
 * call also picks the finish/delete and start labels from the topic status. Most actions that
 * change the server change the shared mTopicEntity in place, call VzanApiNew, show a toast with
 * the result and, on success, post a PostEventType carrying the topic over EventBus. Those actions
 * then dismiss the dialog.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.LcpsCouponsActivity;
import cn.cyvovan.wmlive.dialog.LoadingDialog;
import cn.cyvovan.wmlive.dialog.ShareDialog;
import cn.cyvovan.wmlive.entity.CommonEntity;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.http.callback.JsonGenericsSerializator;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;
import cn.cyvovan.wmlive.weight.EditLayout;

import com.umeng.socialize.media.UMImage;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.zhy.http.okhttp.callback.GenericsCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 直播话题常用功能菜单对话框
 */
public class TopicOperateMenuChannelDialog extends Dialog implements View
        .OnClickListener {
    /**
     * Cast to Activity in the constructor, so the dialog must be built with an Activity. It is
     * also the context for toasts, API calls, child dialogs and started activities.
     */
    private Context mContext;
    /**
     * Rebuilt on every sort edit, so it only ever holds the most recent sort editor.
     */
    private TopicEditSortDialog editTopicSortDialog;
    /**
     * Every action reads and changes this same object in place (sort, cId, status, tag). Because
     * setArguments stores the caller's reference, the caller's topic shows these changes too.
     */
    private TopicEntity mTopicEntity;   //话题对象

    //item：详情,移动频道，排序，删除/结束， 继续直播，分享。
    EditLayout llDetails, llMoveChannel, llSort;
    LinearLayout llFinishOrDelete, llStart, llShare;
    TextView tvFinishOrDelete, tvStart;


    /**
     * Uses the dialog_mask theme by default.
     */
    public TopicOperateMenuChannelDialog(Context context) {
        this(context, R.style.dialog_mask);
    }

    public TopicOperateMenuChannelDialog(Context context,
                                         int themeResId) {
        super(context, themeResId);
        mContext = context;
        // Created eagerly here. The details branch of clickListener recreates it if it is null,
        // but the start branch relies on this instance.
        enterLiveUtils = new EnterLiveUtils(mContext);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent; the window size is applied later through setLayout instead of
        // layout params.
        View view = inflater.inflate(R.layout.dialog_topic_operate_menu_channel,
                null);
        ((Activity) mContext).getWindowManager()
                .getDefaultDisplay();

        // A tap on the root view outside any clickable child closes the menu. Child rows with
        // their own listeners consume their clicks first.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        llDetails = (EditLayout) view.findViewById(R.id.llDetails);
        llMoveChannel = (EditLayout) view.findViewById(R.id.llMoveChannel);
        llSort = (EditLayout) view.findViewById(R.id.llSort);
        llFinishOrDelete = (LinearLayout) view.findViewById(R.id.llFinishOrDelete);
        tvFinishOrDelete = (TextView) view.findViewById(R.id.tvFinishOrDelete);
        llStart = (LinearLayout) view.findViewById(R.id.llStart);
        tvStart = (TextView) view.findViewById(R.id.tvStart);
        llShare = (LinearLayout) view.findViewById(R.id.llShare);

        // clickListener is a field initializer, so Java has already assigned it before this
        // constructor body runs.
        llDetails.setOnClickListener(clickListener);
        llMoveChannel.setOnClickListener(clickListener);
        llMoveChannel.setOnClickListener(clickListener);
        llSort.setOnClickListener(clickListener);
        llFinishOrDelete.setOnClickListener(clickListener);
        llStart.setOnClickListener(clickListener);
        llShare.setOnClickListener(clickListener);


        // The content is set on the window directly, full width and wrap-content height, so the
        // menu sits at the bottom edge.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.dialog_animation); //添加动画
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置参数
     *
     * @param topicEntity
     */
    public void setArguments(TopicEntity topicEntity) {
        // Stored even when null, so that clickListener's null guard ignores every tap until a real
        // topic is set.
        mTopicEntity = topicEntity;
        if (topicEntity == null) return;
        // An ended topic shows the delete label and hides the start row. Otherwise it shows
        // finish, plus "start" when the status is STATE_NO_START and "continue" for any other
        // status.
        if (topicEntity.getStatus() == TopicEntity.STATE_ALREAD_END) {
            tvFinishOrDelete.setText("删除直播");
            llStart.setVisibility(View.GONE);
        } else {
            tvFinishOrDelete.setText("结束直播");
            llStart.setVisibility(View.VISIBLE);
            if (topicEntity.getStatus() == TopicEntity.STATE_NO_START) {
                tvStart.setText("开始直播");
            } else {
                tvStart.setText("继续直播");
            }
        }

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Opens the sort editor seeded with the current topic. On confirm, only the sort value is
     * copied back before the whole topic is sent to the server.
     */
    private void EditTopicSort() {
        editTopicSortDialog = new TopicEditSortDialog(mContext);
        editTopicSortDialog.setEntityAndListener(new TopicEditSortDialog
                .EditTopicSortListener() {
            @Override
            public void editTopicSortListener(TopicEntity topicEntity) {
                // Copies just the sort field from the editor's entity, so other edits made in the
                // editor are not carried over.
                mTopicEntity.setSort(topicEntity.getSort());
                updateTopicById();
            }
        }, mTopicEntity);
        editTopicSortDialog.show();
    }

    /**
     * //更新话题接口
     */
    public void updateTopicById() {
        // Sends the full topic serialized to JSON under "zbTopics" with an empty livetagId. Both
        // the sort edit and the move-out-of-channel action use this request. The local topic is
        // already changed before the request is made.
        Map<String, String> map = new HashMap<>();
        map.put("zbTopics", mTopicEntity.toJsonString());
        map.put("livetagId", "");

        VzanApiNew.MyLiving.UpdateTopicById(mContext, map, "", new
                GenericsCallback<CommonEntity>(new JsonGenericsSerializator(mContext)) {
                    @Override
                    public void onResponse(CommonEntity response, int id) throws
                            Exception {
                        // On success, listeners receive POST_MSG_TYPE_UpdateTopicSuccess with the
                        // updated topic. On failure, only the server message from getMsg2 is
                        // shown.
                        if (response.isOk()) {
                            ToastUtils.show(mContext, "操作成功");
                            PostEventType postEventType = new PostEventType<>(PostEventType
                                    .PostMsgType.POST_MSG_TYPE_UpdateTopicSuccess);
                            postEventType.setmDetail(mTopicEntity);
                            EventBus.getDefault().post(postEventType);
                        } else {
                            ToastUtils.show(mContext, response.getMsg2());
                        }
                        // Closes the menu whether or not the update succeeded.
                        dismiss();
                    }
                });
    }

    /**
     * 打开直播间优惠券页面
     */
    private void goToBuyCoupon() {
        // Shows the loading dialog, then fetches the live room by the topic's zbId, formatted as a
        // decimal string. For example, zbId 42 becomes "42".
        showLoading();
        VzanApiNew.MyLiving.getLiveingRoomInfoById(mContext, String.format("%d",
                mTopicEntity.getZbId()), "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Returns early when there is no context, because the loading dialog and the toast
                // both need one.
                if (mContext == null) {
                    return;
                }
                disMissLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                if (mContext == null) {
                    return;
                }
                disMissLoading();
                try {
                    // Expects a response of the form {"isok":true,"dataObj":{"data":{...}}}. The
                    // inner "data" object is parsed into a LiveingRoomEntity and passed to
                    // LcpsCouponsActivity as the serializable extra "liveingRoomEntity".
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("isok")) {
                        JSONObject data = jsonObject.optJSONObject("dataObj")
                                .optJSONObject("data");
                        LiveingRoomEntity roomEntity = LiveingRoomEntity.parseModel(data
                                .toString(), LiveingRoomEntity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("liveingRoomEntity", roomEntity);
                        Intent intent = new Intent(mContext, LcpsCouponsActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else {
                        // When isok is false, the server's "Msg" text is shown instead of opening
                        // the coupon page.
                        ToastUtils.show(mContext, jsonObject.optString("Msg"));
                    }
                    // Runs after either branch of a parsed response.
                    dismiss();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 结束直播
     */
    public void finishTopicById() {
        // A relay topic, one with relayId above 0, is refused with a toast before any confirmation
        // is shown.
        if (mTopicEntity.getRelayId() > 0) { //转播话题
            ToastUtils.show(mContext, "转播话题不能进行结束操作");
            return;
        }
        // The finish request is sent only from the confirm button's handler, so cancelling leaves
        // the topic unchanged.
        DialogHelp.getConfirmDialog(mContext, "结束直播话题后不能重新开始," +
                        "确定结束吗?", new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VzanApiNew.MyLiving.finishTopicById(mContext, mTopicEntity.getId(), "",
                        new GenericsCallback<CommonEntity>(new JsonGenericsSerializator(mContext)) {
                            @Override
                            public void onResponse(CommonEntity response, int id) {
                                if (response.isOk()) {
                                    mTopicEntity.setStatus(0);//更新状态为结束
                                    ToastUtils.show(mContext, "操作成功");
                                    // Uses the same event type as deleteTopicById. This path
                                    // changes the status, while delete changes the tag.
                                    PostEventType postEventType = new PostEventType<>(PostEventType
                                            .PostMsgType.POST_MSG_TYPE_TopicStartFinishDelete);
                                    postEventType.setmDetail(mTopicEntity);
                                    EventBus.getDefault().post(postEventType);
                                } else {
                                    ToastUtils.show(mContext, response.getMsg2());
                                }
                                // Dismisses the menu after both success and failure.
                                dismiss();
                            }
                        });
            }
        }).show();
    }

    /**
     * 删除话题
     */
    public void deleteTopicById() {
        // Asks for confirmation first. The delete request runs only from the positive button, and
        // it acts on the topic id held at that moment.
        DialogHelp.getConfirmDialog(mContext, "删除话题后不能恢复,确定删除吗？",
                new DialogInterface
                        .OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VzanApiNew.MyLiving.deleteTopicById(mContext, mTopicEntity.getId(),
                                "", new GenericsCallback<CommonEntity>(new JsonGenericsSerializator
                                        (mContext)) {
                                    @Override
                                    public void onResponse(CommonEntity response, int id) {
                                        if (response.isOk()) {
                                            mTopicEntity.setTag(-1);//标记为已删除
                                            ToastUtils.show(mContext, "操作成功");
                                            // On success, the deleted topic, now tagged -1, is
                                            // posted with the shared start/finish/delete event
                                            // type.
                                            PostEventType postEventType = new PostEventType<>
                                                    (PostEventType.PostMsgType
                                                            .POST_MSG_TYPE_TopicStartFinishDelete);
                                            postEventType.setmDetail(mTopicEntity);
                                            EventBus.getDefault().post(postEventType);
                                        } else {
                                            ToastUtils.show(mContext, response.getMsg2());
                                        }
                                        dismiss();
                                    }
                                });
                    }
                }).show();
    }


    /**
     * 分享到
     */
    public void shareDialog() {
        // Topics without a positive id are not shared. The title and text defaults are replaced by
        // the topic title and remark when those are not empty.
        if (mTopicEntity.getId() < 1) return;
        String weChatTitle = "我正在直播";
        String weChatText = "我正在直播，欢迎小伙伴来点赞！";
        String weChatClickUrl = VzanSPUtils.getWChatShareHost
                (mContext) + "live/tvchat-";
        if (!TextUtils.isEmpty(mTopicEntity.getTitle())) {
            weChatTitle = mTopicEntity.getTitle();
        }
        if (!TextUtils.isEmpty(mTopicEntity.getRemark())) {
            weChatText = mTopicEntity.getRemark();
        }
        // The link is the share host followed by "live/tvchat-" and the id. For example, id 123
        // gives host + "live/tvchat-123".
        weChatClickUrl += mTopicEntity.getId();

        ShareDialog shareDialog = new ShareDialog(mContext);
        // Picks the fallback image by mode. Because shareImage is a field, any other mode keeps
        // the value from an earlier call, which starts as the launcher icon.
        if (mTopicEntity.getModelType() == TopicEntity.MODE_VOICELIVEING) {
            shareImage = R.drawable.icon_share_audio;
        } else if (mTopicEntity.getModelType() == TopicEntity.MODE_VIDEOLIVEING) {
            shareImage = R.drawable.icon_share_video;
        }
        UMImage image;
        // A non-empty banner URL takes priority over the drawable fallback.
        if (!TextUtils.isEmpty(mTopicEntity.getTopicBanner())) {
            image = new UMImage(mContext, mTopicEntity.getTopicBanner());
        } else {
            image = new UMImage(mContext, shareImage);
        }
        shareDialog.setTitle("分享到");
        shareDialog.setShareInfo(weChatTitle, weChatText, weChatClickUrl, image);
        shareDialog.show();
    }

    /**
     * Created on first use and then reused for every later loading spinner from this menu.
     */
    public LoadingDialog mWaitDialog;

    public void showLoading() {
        if (mWaitDialog != null) {
            mWaitDialog.show();
        } else {
            // Built with a 700 duration, cannot be closed by a touch outside, and uses the
            // dialog_loading layout.
            mWaitDialog = new LoadingDialog(mContext)
                    .withDuration(700)
                    .isCancelableOnTouchOutside(false)
                    .setCustomView(R.layout.dialog_loading, mContext);
            if (mWaitDialog != null) {
                mWaitDialog.show();
            }
        }
    }

    /**
     * Does nothing if showLoading has never created the dialog.
     */
    public void disMissLoading() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * Shared by the details and start branches of clickListener.
     */
    EnterLiveUtils enterLiveUtils;

    /**
     * Routes row taps by view id. Each branch acts on mTopicEntity, so setArguments must have been
     * called with a non-null topic first.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mTopicEntity == null) return;
            switch (v.getId()) {
                case R.id.llDetails:
                    //观看页
                    if (enterLiveUtils == null) {
                        enterLiveUtils = new EnterLiveUtils(mContext);
                    }

                    // The viewer entry receives the topic id as a decimal string, plus the topic's
                    // appid and stream, together with the entity itself.
                    Map<String, String> map = new HashMap<>();
                    map.put("topicId", String.format("%d", mTopicEntity.getId()));
                    map.put("appid", mTopicEntity.getAppid());
                    map.put("stream", mTopicEntity.getStream());

                    enterLiveUtils.viewerEnterLive(mTopicEntity, map);

                    dismiss();
                    break;
                case R.id.llMoveChannel:
                    //移出频道
                    if (mTopicEntity.getCId() > 0) {
                        DialogHelp.getConfirmDialog(mContext, "是否将此话题移除频道?", new DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clears the channel locally after confirmation, then sends the
                                // whole topic through the shared update request.
                                mTopicEntity.setCId(0);
                                updateTopicById();
                            }
                        }).show();
                    }
                    break;
                case R.id.llSort:
                    //编辑排序
                    EditTopicSort();
                    break;
                case R.id.llFinishOrDelete:
                    //结束，删除
                    if (mTopicEntity.getStatus() == TopicEntity.STATE_ALREAD_END) {
                        deleteTopicById(); //删除
                    } else {
                        finishTopicById();//结束
                    }
                    break;
                case R.id.llStart:
                    //开始：继续直播
                    enterLiveUtils.EnterLiveIntroduce((int) mTopicEntity.getId());
                    break;
                case R.id.llShare:
                    //分享
                    shareDialog();
                    break;
            }
        }
    };

    /**
     * Launcher icon used as the share image until shareDialog sets a mode-specific drawable.
     */
    int shareImage = R.mipmap.ic_launcher;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
