/*
 * Builds the personal center screen, which shows the user's avatar, nickname, uid, follower count,
 * income and top banner, and opens other screens from its menu rows. initView binds the views from
 * mRoot and registers this fragment as their click listener, so it must run before initData,
 * onResume or onEvent touch those views. initData first shows values cached in shared preferences,
 * then replaces the income and banner with server results, and asks for phone binding when no
 * verified phone is stored. onResume reloads the stored live room into liveingRoomEntity, which
 * onClick later reads. onEvent writes a changed nickname and avatar back to the same preference
 * keys that initData reads.
 */
package cn.cyvovan.wmlive.newversion201712.main.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.activity.LcpsCouponsActivity;
import cn.cyvovan.wmlive.activity.LoadWebActivity;
import cn.cyvovan.wmlive.activity.ProductFeedbackActivity;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.ReturnBean2;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.entity.PhotoEntity;
import cn.cyvovan.wmlive.newversion201712.http.VzanApiNew12;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.dialog.BindPhoneDialog;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;
import cn.cyvovan.wmlive.vzanpush.activity.VideoPathListActivity;
import cn.cyvovan.wmlive.weight.EditLayout;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.geetionlib.ui.fragment.BaseFragment;
import com.vellevik.uikit.imageview.CircleTransform;
import com.vellevik.utils.SPUtils;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 功能描述 ${这是个人中心页面}
 */

public class PersonalCenterFragment extends BaseFragment {
    /**
     * View references filled by initView from mRoot; they stay null until initView runs.
     */
    private ImageView ivTopBg;
    private ImageView ivUserHead2;
    private TextView tvNickName2;
    private TextView tvUid;
    private TextView tvFollowUsers2;
    private LinearLayout llTotalIncome;
    private TextView tvIncome2;
    private EditLayout llLiveManagerBackground;
    private EditLayout llInCome;
    private EditLayout llInviteMeLive;
    private EditLayout llBuyRecord;
    private EditLayout llHistoryVist;
    private EditLayout llAttentionLiveRoom;
    private EditLayout llManagerLiveRooms;
    private EditLayout llLivePush;
    private EditLayout llCloudSeeding;
    private EditLayout llFeedBack;
    private EditLayout llHotline;
    private EditLayout llHistoryRecord;
    private EditLayout llSetting;

    /**
     * Default live room parsed on every onResume, so onClick always sees the latest stored room;
     * it stays null when nothing is stored or parsing fails.
     */
    LiveingRoomEntity liveingRoomEntity;

    @Override
    public void initView() {
        // Each lookup casts to the widget type used in the layout, so a changed widget type in the
        // layout fails here with ClassCastException.
        ivTopBg = (ImageView) mRoot.findViewById(R.id.ivTopBg);
        ivUserHead2 = (ImageView) mRoot.findViewById(R.id.ivUserHead2);
        tvNickName2 = (TextView) mRoot.findViewById(R.id.tvNickName2);
        tvUid = (TextView) mRoot.findViewById(R.id.tvUid);
        tvFollowUsers2 = (TextView) mRoot.findViewById(R.id.tvFollowUsers2);
        llTotalIncome = (LinearLayout) mRoot.findViewById(R.id.llTotalIncome);
        llTotalIncome.setOnClickListener(this);
        tvIncome2 = (TextView) mRoot.findViewById(R.id.tvIncome2);
        llLiveManagerBackground = (EditLayout) mRoot.findViewById(R.id.llLiveManagerBackground);
        llInCome = (EditLayout) mRoot.findViewById(R.id.llInCome);
        llInviteMeLive = (EditLayout) mRoot.findViewById(R.id.llInviteMeLive);
        llBuyRecord = (EditLayout) mRoot.findViewById(R.id.llBuyRecord);
        llHistoryVist = (EditLayout) mRoot.findViewById(R.id.llHistoryVist);
        llAttentionLiveRoom = (EditLayout) mRoot.findViewById(R.id.llAttentionLiveRoom);
        llManagerLiveRooms = (EditLayout) mRoot.findViewById(R.id.llManagerLiveRooms);
        llLivePush = (EditLayout) mRoot.findViewById(R.id.llLivePush);
        llCloudSeeding = (EditLayout) mRoot.findViewById(R.id.llCloudSeeding);
        llFeedBack = (EditLayout) mRoot.findViewById(R.id.llFeedBack);
        llHotline = (EditLayout) mRoot.findViewById(R.id.llHotline);
        llHistoryRecord = (EditLayout) mRoot.findViewById(R.id.llHistoryRecord);
        llSetting = (EditLayout) mRoot.findViewById(R.id.llSetting);

        // All rows send their clicks to onClick(int), which switches on the view id.
        llLiveManagerBackground.setOnClickListener(this);
        llInCome.setOnClickListener(this);
        llInviteMeLive.setOnClickListener(this);
        llBuyRecord.setOnClickListener(this);
        llHistoryVist.setOnClickListener(this);
        llAttentionLiveRoom.setOnClickListener(this);
        llManagerLiveRooms.setOnClickListener(this);
        llLivePush.setOnClickListener(this);
        llCloudSeeding.setOnClickListener(this);
        llFeedBack.setOnClickListener(this);
        llHotline.setOnClickListener(this);
        llHistoryRecord.setOnClickListener(this);
        llSetting.setOnClickListener(this);
        ivUserHead2.setOnClickListener(this);
        tvNickName2.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The stored JSON is parsed into the shared field; any exception is swallowed, leaving
            // the follower text as it was.
            liveingRoomEntity = LiveingRoomEntity.parseModel(VzanSPUtils.getDefaultLiveRoomInfo(mContext), LiveingRoomEntity.class);
            if (liveingRoomEntity != null) {
                // %d formats the count as a plain decimal, e.g. 1520 shows as "1520".
                tvFollowUsers2.setText(String.format("%d", liveingRoomEntity.getFollowUsers()));
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void initData() {
        // Avatar URL from preferences, with an empty-string default; if loading fails the error
        // drawable is shown instead.
        getImgLoader().load((String) SPUtils.get(mContext, "vz_headimgurl", ""))
                .error(R.drawable.mis_default_error)
                .into(ivUserHead2);
        tvNickName2.setText((String) SPUtils.get(mContext, "vz_nickname", ""));
        // Shown with a "uid=" prefix, e.g. id 88 gives "uid=88".
        tvUid.setText("uid=" + VzanSPUtils.getVZid(mContext));

        // Income request tagged with this fragment's name; errors are ignored and the income views
        // keep their earlier text.
        VzanApiNew.PersonalCenter.getIncome(mContext, "PersonalCenterFragment", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObjectReturn = new JSONObject(response);
                    // A missing or non-boolean isok field reads as false, so the server's Msg is
                    // shown as a toast.
                    boolean isok = jsonObjectReturn.optBoolean("isok");
                    if (isok) {
                        // The income row gets coloured HTML, e.g. dataObj "12.50" becomes "<font
                        // color='#ffb910'>￥12.50</font>", while tvIncome2 gets the bare "12.50".
                        llInCome.setContent("<font color='#ffb910'>￥" + jsonObjectReturn.optString("dataObj") + "</font>",false);
                        tvIncome2.setText(jsonObjectReturn.optString("dataObj"));
                    } else {
                        showToast(jsonObjectReturn.optString("Msg"));
                    }
                } catch (Exception e) {
                }
            }

        });

        // Shows the last cached banner right away so the header is not blank while the request
        // below runs.
        getImgLoader().load((String) SPUtils.get(mContext, "user_top_bg", ""))
                .fitCenter()
                .placeholder(R.mipmap.ic_picture_loading)
                .error(R.mipmap.ic_picture_loadfailed)
                .into(ivTopBg);

        VzanApiNew12.OFFICIAL.GetImgInfo(mContext, 1, "PersonalCenterFragment", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                // Parses the response into a PhotoEntity wrapper; a parse exception propagates out
                // of onResponse, which declares throws Exception.
                ReturnBean2<PhotoEntity> returnBean2 = ReturnBean2.fromJson(response, PhotoEntity.class);
                if (returnBean2.isok()) {
                    getImgLoader().load(returnBean2.getDataObj().getImgUrl())
                            .fitCenter()
                            .placeholder(R.mipmap.ic_picture_loading)
                            .error(R.mipmap.ic_picture_loadfailed)
                            .into(ivTopBg);

                    // Caches the fresh banner URL so the next initData can show it before the
                    // network answers.
                    SPUtils.put(mContext, "user_top_bg", returnBean2.getDataObj().getImgUrl());
                }

            }
        });

        //手机验证
        if (VzanSPUtils.getVertifyPhone(mContext).length() < 6) {
            // Reached when the stored verified phone has fewer than six characters; this check
            // runs on every initData call.
            DialogHelp.getConfirmDialog(mContext, "应《中华人民共和国网络安全法》要求，我们将进一步强化实名认证机制。为全面体验产品服务，麻烦您绑定手机号", "确定", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The bind dialog is created lazily on the first confirm and then reused for
                    // later prompts.
                    if (mBindPhoneDialog == null) {
                        mBindPhoneDialog = new BindPhoneDialog(mContext);
                    }
                    // Not cancelable, so the back key cannot dismiss it; the user has to finish it
                    // through the dialog's own controls.
                    mBindPhoneDialog.setCancelable(false);
                    mBindPhoneDialog.show();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            })
                    .setCancelable(false)
                    .show();

        }
    }

    BindPhoneDialog mBindPhoneDialog;

    /**
     * Receives the id of the clicked view; ids registered in initView that have no case here do
     * nothing.
     */
    @Override
    public void onClick(int v) {
        Bundle mBundle;
        switch (v) {
            case R.id.llLiveManagerBackground://直播管理后台
                try {
                    // Needs a loaded room with a positive id, otherwise the user is asked to log
                    // in again.
                    if (liveingRoomEntity == null || liveingRoomEntity.getId() <= 0) {
                        ToastManager.show("当前没有直播间信息，请重新登录");
                        return;
                    }
                    // Only the room owner may open the back office: the stored vz_id string must
                    // equal the room's userId as text, e.g. "123" and 123 match.
                    if (!((String) SPUtils.get(mContext, "vz_id", "")).equals("" + liveingRoomEntity.getUserId())) {
                        ToastUtils.show(mContext, "您是当前直播间的管理员，暂无权限操作该直播间后台~");
                        return;
                    }
                    mBundle = new Bundle();
                    // The whole room entity travels to the manager menu as a Serializable extra.
                    mBundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                    UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.LiveRoomManagerMenuFragment, mBundle);
                } catch (Exception ex) {
                }
                break;

            case R.id.llInviteMeLive://邀我直播
                mBundle = new Bundle();
                // Opens the topic page with typeid 3.
                mBundle.putInt("typeid", 3);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.TopicFragmentsss, mBundle);
                break;

            case R.id.llBuyRecord://我的购买
                Intent intent = new Intent();
                intent.setClass(mContext, LoadWebActivity.class);
                // The share host is joined directly to the path, so it must already end with a
                // separator.
                intent.putExtra("Address", VzanSPUtils.getWChatShareHost(mContext) + "live/buylog?platform=app");
                intent.putExtra("Title", "我的购买记录");
                startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
                break;

            case R.id.llHistoryVist://历史浏览
                mBundle = new Bundle();
                mBundle.putString(CommonActivity.Common_Activity_Title_Txt, "历史浏览");
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.RecentsFragments, mBundle);
                break;
            case R.id.llAttentionLiveRoom://关注的直播间
                mBundle = new Bundle();
                // Same relevant-studio page with typeid 1 and a title for followed rooms.
                mBundle.putInt("typeid", 1);
                mBundle.putString(CommonActivity.Common_Activity_Title_Txt, "我关注的直播间");
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.RelevantStudioFragment, mBundle);
                break;

            case R.id.llManagerLiveRooms://管理的直播间
                mBundle = new Bundle();
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.MyManagerFragment, mBundle);
                break;

            case R.id.llLivePush://直播推流
                // Passes a null bundle, so the push page receives no arguments.
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.EditRtmpPushFragment, null);
                break;

            case R.id.llCloudSeeding://云播种
                try {
                    // Unlike the back-office case, a missing room returns silently with no toast.
                    if (liveingRoomEntity == null || liveingRoomEntity.getId() <= 0) {
                        return;
                    }
                    mBundle = new Bundle();
                    mBundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                    // Reuses the intent variable declared in the buy-record case; switch cases
                    // share one scope, so only the assignment is needed here.
                    intent = new Intent(mContext, LcpsCouponsActivity.class);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right,
                            R.anim.slide_out_left);
                } catch (Exception ex) {
                }
                break;

            case R.id.llFeedBack://意见反馈
                startActivity(new Intent(mContext, ProductFeedbackActivity.class));
                break;

            case R.id.llHotline://服务热线
                // ACTION_DIAL only fills in the number in the dialer and does not place the call,
                // so no call permission is needed.
                intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "400-0000000"));
                // NEW_TASK lets the dialer start in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            case R.id.llHistoryRecord://历史录制
                startActivity(new Intent(mContext, VideoPathListActivity.class));
                break;

            case R.id.llSetting://设置
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.SettingFragment, new Bundle());
                 break;

            // Tapping the nickname or the avatar opens the same profile editor.
            case R.id.tvNickName2://昵称
            case R.id.ivUserHead2://头像
                mBundle = new Bundle();
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.UpdatePersonMessageFragments, mBundle);
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds ButterKnife to the view the base class inflated from getResourceId.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings after the view is gone so that they do not hold the
        // destroyed view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onEvent(PostEventType eventtype) {
        super.onEvent(eventtype);
        // Only the profile-update message is handled; every other type is left to the base class.
        switch (eventtype.getMsgType()) {
            //头像修改成功
            case POST_MSG_TYPE_UpdateFinish: {
                // The event carries the new nickname in remark and the new avatar URL in record.
                String nickname = eventtype.getRemark();
                String headImg = eventtype.getRecord();

                // Persisted first so that a later initData shows the new values too.
                SPUtils.put(mContext, "vz_headimgurl", headImg);
                SPUtils.put(mContext, "vz_nickname", nickname);
                getImgLoader().load(headImg)
                        .error(R.drawable.mis_default_error)
                        .transform(new BitmapTransformation[]{new CircleTransform(mContext)})
                        .into(ivUserHead2);
                tvNickName2.setText(nickname);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getResourceId() {
        // Layout the base class inflates in onCreateView.
        return R.layout.layout_personnal_center_content;
    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }
}
