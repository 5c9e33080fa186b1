/*
 * Shows a channel's management page: it reads the channel and a manager flag from the intent
 * extras, loads the channel's live room by zbId, and puts a details fragment into
 * topicFragmentContent. Clicks open the topic-template dialog, the channel edit page, or an
 * admin-invite share page, and each one reads channelEntity. onEvent replaces channelEntity when a
 * CreateChannelSuccess event carries a channel, so clicks that follow use the updated copy.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.myliveing.dialog.TopicModleSelectDialog;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.ManagerChannelDetailsFragment;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.utils.SPUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class ManagerChannelTopicsActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_share)
    ImageView btnShare;
    @Bind(R.id.llCreateTopic)
    LinearLayout llCreateTopic;
    @Bind(R.id.llChannelInvite)
    LinearLayout llChannelInvite;
    @Bind(R.id.llChannelEdit)
    LinearLayout llChannelEdit;

    /**
     * Set from the extras in initView and later possibly replaced by onEvent. It is never cleared.
     */
    private ZbChannelEntity channelEntity;

    /**
     * Created lazily on the first create-topic click and reused, with fresh arguments on each
     * show.
     */
    TopicModleSelectDialog topicModleSelectDialog;

    /**
     * Defaults to true when the extra is missing. Only false hides the invite entry.
     */
    private boolean isManager = true;

    @Override
    public int getResourceId() {
        return R.layout.activity_manager_channel_topics;
    }

    @Override
    public void initView() {
        // The intent must carry extras with "channelEntity", because initData and every click read
        // it.
        Bundle bundle = getIntent().getExtras();
        channelEntity = (ZbChannelEntity) bundle.getSerializable("channelEntity");
        isManager = bundle.getBoolean("isManager", true);
        btnBack.setOnClickListener(this);
        tvTitle.setText("直播频道");
        btnShare.setVisibility(View.GONE);
        llCreateTopic.setOnClickListener(this);
        llChannelInvite.setOnClickListener(this);
        llChannelEdit.setOnClickListener(this);
        if (!isManager) {
            llChannelInvite.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        showWaitDialog();
        VzanApiNew.MyLiving.getLiveingRoomInfoById(this, "" + channelEntity.getZbId(), "ManagerChannelTopicsActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
                ToastUtils.show(ManagerChannelTopicsActivity.this, "服务器繁忙，请稍后");
            }

            @Override
            public void onResponse(String response, int id) {
                hideWaitDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The room is read from dataObj.data. A missing level or a parse error lands
                    // in the catch, which shows the same error toast.
                    if (jsonObject.optBoolean("isok")) {
                        JSONObject dataObj = jsonObject.optJSONObject("dataObj");
                        JSONObject data = dataObj.optJSONObject("data");
                        LiveingRoomEntity liveingRoomEntity = LiveingRoomEntity.parseModel(data.toString(), LiveingRoomEntity.class);
                        // A null parse result leaves the container empty with no message.
                        if (liveingRoomEntity != null) {
                            Fragment fragment = new ManagerChannelDetailsFragment();
                            Bundle bundle = new Bundle();
                            // The fragment expects its real arguments nested under
                            // "BUNDLE_KEY_ARGS" inside the outer bundle, not at the top level.
                            Bundle args = new Bundle();
                            args.putSerializable("channelEntity", channelEntity);
                            args.putSerializable("liveingRoomEntity", liveingRoomEntity);
                            bundle.putBundle("BUNDLE_KEY_ARGS", args);
                            fragment.setArguments(bundle);
                            // The response can arrive after the activity saved its state.
                            // commitAllowingStateLoss avoids the IllegalStateException a plain
                            // commit would throw there, at the cost of losing this swap on
                            // restore.
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.topicFragmentContent, fragment)
                                    .commitAllowingStateLoss();
                        }
                    } else {
                        ToastUtils.show(ManagerChannelTopicsActivity.this, "查询直播间信息出错");
                    }
                } catch (Exception e) {
                    ToastUtils.show(ManagerChannelTopicsActivity.this, "查询直播间信息出错");
                }
            }
        });
    }


    @Override
    public boolean hideToolBar() {
        return true;
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public void onClick(int viewId) {
        switch (viewId) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.llCreateTopic:
                // Without a positive zbId the click does nothing and shows no message.
                if (channelEntity.getZbId() > 0) {
                    if (topicModleSelectDialog == null) {
                        topicModleSelectDialog = new TopicModleSelectDialog(this);
                    }
                    // The dialog receives a bare room entity whose only field set here is the id,
                    // copied from the channel's zbId.
                    LiveingRoomEntity entity = new LiveingRoomEntity();
                    entity.setId(channelEntity.getZbId());
                    topicModleSelectDialog.setZbChannelEntity(channelEntity);
                    topicModleSelectDialog.setArguments(entity);
                    topicModleSelectDialog.show();
                }
                break;
            case R.id.llChannelEdit:
                // Passes the current channel so the shared fragment page opens pre-filled for
                // editing.
                Bundle editBundle = new Bundle();
                editBundle.putSerializable("channelEntity", channelEntity);
                UIHelper.showCommonActivity(this, UIHelper.CommonFragmentPage.CreateChannelFragment, editBundle);
                break;
            case R.id.llChannelInvite:
                ToastUtils.show(ManagerChannelTopicsActivity.this, "邀请管理员");
                // The QR URL carries zbId in the path and the channel id as cid. For example, host
                // "h/", zbId 5 and id 9 give "h/live/Invite-5?types=invitecm&cid=9". The accept
                // URL uses the channel id, the current time in ms and the stored vz_id.
                String qrCodeShareUrl = VzanSPUtils.getWChatShareHost(ManagerChannelTopicsActivity.this) + "live/Invite-" + channelEntity.getZbId() + "?types=invitecm&cid=" + channelEntity.getId();
                String acceptInviteUrl = VzanSPUtils.getWChatShareHost(ManagerChannelTopicsActivity.this) + "live/AcceptInvite-" + channelEntity.getId() + "?sharegcm=" + System.currentTimeMillis() + "&uid=" + SPUtils.get(ManagerChannelTopicsActivity.this, "vz_id", "") + "&oauth=oauths&type=invitecm";
                UIHelper.showShareWebViewActivity(ManagerChannelTopicsActivity.this, acceptInviteUrl,
                        SPUtils.get(ManagerChannelTopicsActivity.this, "vz_nickname", "") + " " + "向您发出频道管理员邀请,点击同意。30分钟内有效", qrCodeShareUrl);
                break;
        }
    }

    @Override
    public void onEvent(PostEventType message) {
        super.onEvent(message);
        switch (message.getMsgType()) {
            case POST_MSG_TYPE_CreateChannelSuccess://频道信息修改
                // An event without a detail keeps the previous channel. The cast assumes the
                // detail is a ZbChannelEntity.
                if (message.getmDetail() != null) {
                    channelEntity = (ZbChannelEntity) message.getmDetail();
                }
                break;
        }
    }

    /**
     * Turns off the translucent status bar for this screen.
     */
    @Override
    protected boolean applyTranslucentStatus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must follow super.onCreate so the @Bind fields resolve against the content view.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
