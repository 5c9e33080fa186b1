/*
 * Shows a topic's introduction to its manager and routes the bottom actions. It covers edit, start
 * or continue live or director mode, invite guests, and share. The topic comes from the launching
 * intent's extras. initView sets button visibility and the start-button label from its type, role,
 * status and rtmp list. initData hosts IntroduceFragment and loads introduce content from the
 * server into it. onClick later branches partly on that label text. EventBus events can replace
 * the topic and relabel the button, or reload the introduce.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.activity.LcpSwtichVzanLivePlayerActivity;
import cn.cyvovan.wmlive.dialog.ShareDialog;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.http.VzanAPI;
import cn.cyvovan.wmlive.newversion201712.common.fragment.IntroduceFragment;
import cn.cyvovan.wmlive.newversion201712.http.VzanApiNew12;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;
import cn.cyvovan.wmlive.vzanpush.VzanLivePushConfig;
import cn.cyvovan.wmlive.vzanpush.VzanLivePushHWAudioActivity;

import com.umeng.socialize.media.UMImage;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagerTopicIntroduceActivity extends BaseActivity {

    @Bind(R.id.btnBack)
    ImageButton btnBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.btnRight)
    ImageButton btnRight;
    @Bind(R.id.llEditTopic)
    LinearLayout llEditTopic;
    @Bind(R.id.tvStartTopic)
    TextView tvStartTopic;
    @Bind(R.id.llStartTopic)
    LinearLayout llStartTopic;
    @Bind(R.id.llInvite)
    LinearLayout llInvite;
    /**
     * Read in initView from the "topicEntity" extra and replaced by topic events. Every
     * visibility, label and share decision reads it.
     */
    private TopicEntity topicEntity;
    private ShareDialog mShareDialog;
    /**
     * Created in initData before the introduce request, so the response has a fragment to receive
     * it.
     */
    IntroduceFragment fragment;
    EnterLiveUtils enterLiveUtils;
    /**
     * Fallback share icon; shareDialog overwrites it per mode and the new value persists for later
     * shares.
     */
    int shareImage = R.drawable.push;

    @Override
    public boolean hideToolBar() {
        return true;
    }

    @Override
    protected boolean applyTranslucentStatus() {
        return false;
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_manager_topic_introduce;
    }

    @Override
    public void initView() {
        // Assumes the launching intent carries extras with a serializable "topicEntity"; every
        // later step dereferences it.
        Bundle bundle = getIntent().getExtras();
        topicEntity = (TopicEntity) bundle.getSerializable("topicEntity");
        enterLiveUtils = new EnterLiveUtils(this);
        btnBack.setOnClickListener(this);
        tvTitle.setText("主题详情");
        btnRight.setOnClickListener(this);
        llEditTopic.setOnClickListener(this);
        llStartTopic.setOnClickListener(this);
        llInvite.setOnClickListener(this);

        // A type id or role id of 3 each hides the edit and invite rows.
        if (topicEntity.getTypeid() == 3) {
            llEditTopic.setVisibility(View.GONE);
            llInvite.setVisibility(View.GONE);
        }
        if (topicEntity.getRoleId() == 3) {
            llInvite.setVisibility(View.GONE);
            llEditTopic.setVisibility(View.GONE);
        }
        // The checks below run in order and later ones overwrite the label. Example: a live topic
        // whose rtmp is "a,b" first gets 继续直播, then 继续导播. An ended topic always ends as 进入直播, with
        // invite hidden.
        if (topicEntity.getStatus() == TopicEntity.STATE_LIVEING || topicEntity.getStatus() == TopicEntity.STATE_STOP) {
            tvStartTopic.setText("继续直播");
        }
        // More than one comma-separated rtmp entry switches the label to the director wording that
        // onClick later tests for.
        if (CommonUtility.splitStrLength(topicEntity.getRtmp(), ",") > 1) {
            if (topicEntity.getStatus() == TopicEntity.STATE_LIVEING) {
                tvStartTopic.setText("继续导播");
            } else {
                tvStartTopic.setText("开始导播");
            }
        }

        if (topicEntity.getStatus() == TopicEntity.STATE_ALREAD_END) {
            tvStartTopic.setText("进入直播");
            llInvite.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // The fragment reads its arguments from a nested bundle under "BUNDLE_KEY_ARGS", flagged
        // isManager so it renders the manager variant.
        fragment = new IntroduceFragment();
        Bundle bundle = new Bundle();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("topicEntity", topicEntity);
        bundle2.putBoolean("isManager", true);
        bundle.putBundle("BUNDLE_KEY_ARGS", bundle2);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even if the activity state was
        // already saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, fragment).commitAllowingStateLoss();
        getIntroduceById((int) topicEntity.getId());
    }

    /**
     * 获取topic详情
     */
    private void getIntroduceById(int topicId) {
        // The wait dialog is hidden in both callbacks, so a failed request doesn't leave it
        // showing.
        showWaitDialog("加载中~");
        VzanApiNew12.Live.GetTopicIntroduce(this, topicId + "", "VisitTopicIntroduceActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                hideWaitDialog();
                // The raw response string is handed to the fragment unparsed; parsing is the
                // fragment's job.
                if (fragment != null) {
                    fragment.initData(response);
                }
            }
        });

    }

    @Override
    public void onClick(int viewId) {
        switch (viewId) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.llEditTopic:
                // A topic with relayId > 0 is rebroadcast and cannot be edited; the same guard
                // blocks going live and inviting.
                if (topicEntity.getRelayId() > 0) {
                    ToastUtils.show(this, "转播话题不能进行编辑操作");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("topicEntity", topicEntity);
                UIHelper.showCommonActivity(this, UIHelper.CommonFragmentPage.CreateTopicNewFragment, bundle);

                break;
            case R.id.llStartTopic:
                // An ended topic opens as a viewer whatever its mode.
                if (topicEntity.getStatus() == TopicEntity.STATE_ALREAD_END) {
                    new HashMap<>();
                    enterLiveUtils.viewerEnterLive(topicEntity, enterLiveUtils.getParams(topicEntity));
                } else {
                    // Any mode other than video or voice live also opens as a viewer; only those
                    // two modes reach the push paths.
                    if (topicEntity.getModelType() != TopicEntity.MODE_VIDEOLIVEING && topicEntity.getModelType() != TopicEntity.MODE_VOICELIVEING) {
                        new HashMap<>();
                        enterLiveUtils.viewerEnterLive(topicEntity, enterLiveUtils.getParams(topicEntity));
                        return;
                    }

                    if (topicEntity.getRelayId() > 0) {
                        ToastUtils.show(this, "转播话题不能进行直播操作");
                        return;
                    }
                    // The path is chosen from the label text set in initView or onEvent, so the
                    // director strings here must match those exactly.
                    if ("开始导播".equals(tvStartTopic.getText().toString()) || "继续导播".equals(tvStartTopic.getText().toString())) {

                        // Director mode needs a confirmation before startLcps sends its request.
                        DialogHelp.getConfirmDialog(this, "您确认要进入并使用导播台?", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startLcps();
                            }
                        }).show();

                    } else {
                        // 开始录制
                        if (topicEntity.getModelType() == TopicEntity.MODE_VIDEOLIVEING) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("data", topicEntity);
                            UIHelper.showCommonActivity(this, UIHelper.CommonFragmentPage.EditRtmpPushFragment, bundle1);
                        } else if (topicEntity.getModelType() == TopicEntity.MODE_VOICELIVEING) {
                            // Voice mode skips the RTMP edit page and launches the hardware audio
                            // pusher directly, with this config passed as a serializable extra.
                            VzanLivePushConfig config = new VzanLivePushConfig();
                            config.setVideoResolution(1);
                            config.setCameraFacing(2);
                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("topicEntity", topicEntity);
                            bundle1.putSerializable("vzanLivePushConfig", config);
                            Intent intent = new Intent(ManagerTopicIntroduceActivity.this, VzanLivePushHWAudioActivity.class);
                            intent.putExtras(bundle1);
                            startActivity(intent);
                        }
                    }
                }

                break;
            case R.id.llInvite:
                if (topicEntity.getRelayId() > 0) {
                    ToastUtils.show(this, "转播话题不能邀请嘉宾");
                    return;
                }
                String title = "直播主题:" + topicEntity.getTitle();
                // The invite link combines the share host, topic id, the owner's user id and a
                // millisecond timestamp in sharegst, so each generated link differs.
                String url = VzanSPUtils.getWChatShareHost(this) + "live/AcceptInvite-" + topicEntity.getId() + "?sharegst=" + System.currentTimeMillis() + "&uid=" + (topicEntity.getUserId()) + "&oauth=oauths" + "&type=invite";
                String content = topicEntity.getModelType() == TopicEntity.MODE_VOICELIVEING ? "我正在做音频直播来做我直播嘉宾吧！" : "我正在做视频直播来做我直播嘉宾吧！";
                shareDialog(content, title, url);

                break;
            case R.id.btnRight:
                // The topic id is appended when the dialog is opened. Empty title or remark fall
                // back to fixed text.
                String url1 = VzanSPUtils.getWChatShareHost(this) + "live/tvchat-";

                String title1 = !TextUtils.isEmpty(topicEntity.getTitle()) ? topicEntity.getTitle() : "我正在直播";
                String content1 = !TextUtils.isEmpty(topicEntity.getRemark()) ? topicEntity.getRemark() : "我正在直播，欢迎小伙伴来点赞！";

                shareDialog(title1, content1, url1 + topicEntity.getId());
                break;
        }
    }

    /**
     * Starts director mode by asking the server to start it, then opens the switch player only
     * when the reply's isok is true.
     */
    private void startLcps() {

        // Disables the button and shows a waiting label so repeated taps can't send parallel start
        // requests.
        llStartTopic.setEnabled(false);
        tvStartTopic.setEnabled(false);
        tvStartTopic.setText("进入中，请稍后...");

        // The server receives "1" when the rtmp string contains "lcps" anywhere, otherwise "0".
        String isLcps = topicEntity.getRtmp().contains("lcps") ? "1"
                : "0";


        VzanAPI.getLcpsStart(this, topicEntity.getId(), isLcps, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read to a String in parseNetworkResponse, so onResponse can cast the
                // Object back to String.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络繁忙");
                // If the binder has already nulled the views, the callback stops here instead of
                // touching them.
                if (tvStartTopic == null) {
                    return;
                }
                llStartTopic.setEnabled(true);
                tvStartTopic.setEnabled(true);
                tvStartTopic.setText("开始导播");
            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    if (tvStartTopic == null) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject((String) response);
                    // The button is restored before isok is checked, so it is usable again whether
                    // or not the player opens.
                    llStartTopic.setEnabled(true);
                    tvStartTopic.setEnabled(true);
                    tvStartTopic.setText("开始导播");
                    if (jsonObject.optBoolean("isok")) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("topicEntity", topicEntity);
                        Intent intent = new Intent(ManagerTopicIntroduceActivity.this, LcpSwtichVzanLivePlayerActivity.class);
                        intent.putExtras(bundle1);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        // On a rejected start, the server's "Msg" text is shown; optString yields
                        // an empty string if it is absent.
                        showToast(jsonObject.optString("Msg"));
                    }
                } catch (JSONException e) {
                    // A non-JSON reply restores the button the same way and shows a parse-error
                    // toast.
                    e.printStackTrace();
                    llStartTopic.setEnabled(true);
                    tvStartTopic.setEnabled(true);
                    tvStartTopic.setText("开始导播");
                    showToast("初始化导播台请求返回出错");
                }
            }
        });
    }

    /**
     * Opens one reused ShareDialog with the topic banner as image when present, otherwise a
     * mode-specific local icon.
     */
    private void shareDialog(String title, String content, String webUrl) {

        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(this);
        }
        // Modes other than voice and video keep whatever shareImage already holds.
        if (topicEntity.getModelType() == TopicEntity.MODE_VOICELIVEING) {
            shareImage = R.drawable.icon_share_audio;
        } else if (topicEntity.getModelType() == TopicEntity.MODE_VIDEOLIVEING) {
            shareImage = R.drawable.icon_share_video;
        }
        // 有封面时用封面url，否则用本地图片
        UMImage imagelocal = !TextUtils.isEmpty(topicEntity.getTopicBanner()) ? new UMImage(this, topicEntity.getTopicBanner()) : new UMImage(this, shareImage);

        //设置分享标题
        mShareDialog.setTitle("分享到");
        //设置分享内容
        mShareDialog.setShareInfo(title, content, webUrl, imagelocal);
        mShareDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated ViewBinder; the listener and label code
        // runs on those fields.
        ButterKnife.bind(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    @Override
    public void onEvent(PostEventType eventType) {
        // UpdateTopicSuccess has no break, so it falls through and shares the refresh below.
        switch (eventType.getMsgType()) {
            case POST_MSG_TYPE_UpdateTopicSuccess:
                // 更新成功  修改内容显示
            case POST_MSG_TYPE_TopicStartFinishDelete:
                // An event without a topic detail is ignored, keeping the current topic.
                if (eventType.getmDetail() == null) {
                    return;
                }
                // The event's topic replaces the local one, so later clicks and shares use the
                // updated data.
                topicEntity = (TopicEntity) eventType.getmDetail();
                // Unlike initView, only the live status sets 继续直播 here, and the edit and invite
                // rows are not re-hidden by type or role.
                if (topicEntity.getStatus() == TopicEntity.STATE_LIVEING) {
                    tvStartTopic.setText("继续直播");
                }
                if (CommonUtility.splitStrLength(topicEntity.getRtmp(), ",") > 1) {
                    if (topicEntity.getStatus() == TopicEntity.STATE_LIVEING) {
                        tvStartTopic.setText("继续导播");
                    } else {
                        tvStartTopic.setText("开始导播");
                    }
                }
                if (topicEntity.getStatus() == TopicEntity.STATE_ALREAD_END) {
                    tvStartTopic.setText("进入直播");
                    llInvite.setVisibility(View.GONE);
                }
                break;
            case POST_SIGNUP_SIGNCHANGE_SUCCESS:
                // A signup change only reloads the introduce content into the fragment; labels
                // stay unchanged.
                getIntroduceById((int) topicEntity.getId());
                break;
        }
    }
}
