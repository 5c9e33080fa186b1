/*
 * Shows one channel's page. It takes a channel from the starting bundle and asks the server for
 * that channel's introduction. From the reply it fills the toolbar and chooses the bottom
 * controls, based on the caller's role and the channel's pay type. Two tab fragments, the topic
 * list and the introduction, are built from one shared bundle. The bottom buttons publish a topic,
 * invite a manager, edit the channel, pay through showPay and payForWeiXin, or check a password.
 * The IsEnter and isViewer flags come from the server reply and the password check. In onClickItem
 * and onDetail they decide whether a tapped topic opens or the pay or password prompt shows
 * instead.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.dialog.DialogButtonTwo;
import cn.cyvovan.wmlive.dialog.ShareDialog;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.ReturnBean;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.WeiXinPayEntity;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.entity.SiteEntity;
import cn.cyvovan.wmlive.newversion201712.http.VzanApiNew12;
import cn.cyvovan.wmlive.newversion201712.main.widgit.ChannelToolbar;
import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.viewholder.ItemClickHolder;
import cn.cyvovan.wmlive.newversion201712.myliveing.dialog.TopicModleSelectDialog;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.ManagerChannelDetailsIntroduceNewFragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.ManagerChannelDetailsTopicListFragment;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.media.UMImage;
import com.vellevik.geetionlib.adapter.PageFragmentAdapter;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.uikit.xtablayout.XTabLayout;
import com.vellevik.utils.SPUtils;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @info: 频道详情
 */

public class ChannelPageActivity extends BaseActivity implements ItemClickHolder {
    @Bind(R.id.channelToolbar)
    ChannelToolbar channelToolbar;
    @Bind(R.id.channelXTabLayout)
    XTabLayout channelXTabLayout;
    @Bind(R.id.channelViewPager)
    ViewPager channelViewPager;
    @Bind(R.id.channelLlNew)
    LinearLayout channelLlNew;
    @Bind(R.id.channelNewLive)
    TextView channelNewLive;
    @Bind(R.id.channelInviteManager)
    TextView channelInviteManager;
    @Bind(R.id.channelEdit)
    TextView channelEdit;
    @Bind(R.id.channelBuy)
    TextView channelBuy;
    @Bind(R.id.channelPwdLL)
    LinearLayout channelPwdLL;
    @Bind(R.id.channelEtInput)
    EditText channelEtInput;
    @Bind(R.id.channelSure)
    TextView channelSure;
    @Bind(R.id.channelBottom)
    BottomNavigationView channelBottom;
    /**
     * Starts as the entity passed in the bundle. It is replaced by the parsed Channel from the
     * introduction reply and by channel create or update events, so later handlers read the newest
     * copy.
     */
    private ZbChannelEntity channelEntity;
    /**
     * Built in initData right after the introduction request is queued. The reply handler looks up
     * the topic list fragment through it by tag.
     */
    PageFragmentAdapter pagerAdapter;
    TopicModleSelectDialog topicModleSelectDialog;
    EnterLiveUtils enterLiveUtils;
    //角色啊 1=创建者 2=管理员
    int roleId = -1;
    /**
     * Toolbar callbacks. Each one reads channelEntity at the moment of the tap, so it sees the
     * entity from the latest reply or event.
     */
    ChannelToolbar.ChannelInterface anInterface = new ChannelToolbar.ChannelInterface() {
        @Override
        public void onShare() {
            shareDialog(channelEntity);
        }

        @Override
        public void onBack() {
            // Runs after finish so the closing screen slides out to the right with no entering
            // animation, since 0 means none.
            finish();
            overridePendingTransition(0, R.anim.slide_out_right);
        }

        @Override
        public void onAttenition(boolean isAttenition) {
            // Maps true to type 0 and false to type 1 before the server call.
            setAttentionFlag(isAttenition ? 0 : 1);
        }

        @Override
        public void onCoupon() {
            DialogHelp.getConfirmDialog(ChannelPageActivity.this,
                    "优惠券",
                    "请在电脑端设置优惠券",
                    "明白",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }

        @Override
        public void onPreferential() {
            Bundle bundle = new Bundle();
            // Passes the current entity to the common fragment host under the same "channelEntity"
            // key used by this activity.
            bundle.putSerializable("channelEntity", channelEntity);
            UIHelper.showCommonActivity(ChannelPageActivity.this, UIHelper.CommonFragmentPage.ChannelPromotionTypeFragments, bundle);
        }

        @Override
        public void onFree() {
            DialogHelp.getConfirmDialog(ChannelPageActivity.this,
                    "免费声明",
                    "此优惠方式需要电脑端设置任务卡,设置后,用户成功邀请设定的人数人数即可免费报名进入。请登录电脑端->live管理后台任务邀请卡  http://live.example",
                    "明白",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }

        @Override
        public void onSendFriend() {

        }

        @Override
        public void onPayContent() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("channelEntity", channelEntity);
            // TopicCount stays -1 until the introduction reply sets it, so a tap before then
            // passes -1.
            bundle.putInt("TopicCount", TopicCount);
            UIHelper.showCommonActivity(ChannelPageActivity.this, UIHelper.CommonFragmentPage.JoinPeopleSurfaceFragmentS, bundle);
        }
    };

    @Override
    public int getResourceId() {
        return R.layout.activity12_channelpage;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // The bundle must carry a ZbChannelEntity under "channelEntity". initData calls getId on
        // it immediately.
        channelEntity = (ZbChannelEntity) bundle.getSerializable("channelEntity");
    }

    @Override
    public void initView() {
        // Taps on these five views reach onClick(int), which switches on their ids. enterLiveUtils
        // is used later by the topic tap handlers.
        channelToolbar.setCallBack(anInterface);
        channelNewLive.setOnClickListener(this);
        channelInviteManager.setOnClickListener(this);
        channelEdit.setOnClickListener(this);
        channelBuy.setOnClickListener(this);
        channelSure.setOnClickListener(this);
        enterLiveUtils = new EnterLiveUtils(this);
    }

    /**
     * Created on first share and reused afterwards. Each call only refreshes its title, image and
     * share text.
     */
    private ShareDialog shareDialog;

    private void shareDialog(ZbChannelEntity zbChannelEntity) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setTitle("" + zbChannelEntity.getName());
        String logo = zbChannelEntity.getLogo();
        UMImage thumb;
        // A null or empty logo falls back to the bundled push drawable as the share thumbnail.
        if (!TextUtils.isEmpty(logo)) {
            thumb = new UMImage(this, logo);
        } else {
            thumb = new UMImage(this, R.drawable.push);
        }
        // The link is the share host stored by VzanSPUtils plus a channel page path ending in the
        // channel id. The description gets two trailing spaces appended.
        shareDialog.setShareInfo(zbChannelEntity.getName(), zbChannelEntity.getDiscript() + "  ", VzanSPUtils.getWChatShareHost(this) + "/live/channelpage-" + zbChannelEntity.getId(), thumb);

        shareDialog.show();
    }

    /**
     * Defaults that hold until the introduction reply arrives: no topic count (-1), not entered,
     * and viewer role.
     */
    int TopicCount = -1;
    boolean IsEnter = false;
    boolean isViewer = true;

    @Override
    public void initData() {
        // The wait dialog is hidden in both onError and onResponse, so it closes whether the
        // request fails or answers.
        showWaitDialog();
        VzanApiNew12.Live.GetChannelIntroduce(this, "" + channelEntity.getId(), "ChannelPageActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                hideWaitDialog();
                // getBoolean, getString, getJSONObject and getInt throw JSONException when a key
                // is missing. That exception leaves onResponse, which is declared to throw.
                JSONObject jsonObject = new JSONObject(response);
                boolean isok = jsonObject.getBoolean("isok");
                String msg = jsonObject.getString("Msg");
                jsonObject.getString("code");
                JSONObject dataObject = jsonObject.getJSONObject("dataObj");
                if (isok) {
                    channelEntity = ZbChannelEntity.parseModel(dataObject.getJSONObject("Channel").toString(), ZbChannelEntity.class);
                    SiteEntity siteEntity = SiteEntity.parseModel(dataObject.getJSONObject("Site").toString(), SiteEntity.class);
                    //    RoleId 角色啊 0=普通观众身份 1=创建者 2=管理员
                    roleId = dataObject.getInt("RoleId");
                    // The role is also stored on the entity, so anything later given channelEntity
                    // can read it.
                    channelEntity.setRoleId(roleId);
                    //是否进入频道
                    IsEnter = dataObject.getBoolean("IsEnter");
                    //频道的专辑数量
                    TopicCount = dataObject.getInt("TopicCount");
                    // Collects each joined user's HeadImgUrl in array order; the toolbar shows
                    // these as the viewer list.
                    JSONArray JoinUsersArray = dataObject.getJSONArray("JoinUsers");
                    List<String> JoinUsers = new ArrayList<>();
                    if (JoinUsersArray != null) {
                        for (int i = 0; i < JoinUsersArray.length(); i++) {
                            JoinUsers.add(((JSONObject) JoinUsersArray.get(i)).getString("HeadImgUrl"));
                        }
                    }
                    boolean isFocus = dataObject.getBoolean("isFocus");
                    channelToolbar.setViewerPerson(JoinUsers);
                    int TicketPrice = -1;
                    switch (channelEntity.getPromotionType()) {
                        case 0:
                        case 2:
                            TicketPrice = channelEntity.getPayfei();
                            break;
                        case 1:
                            TicketPrice = channelEntity.getSpecialPrice();
                            break;
                    }
                    // The first argument is 2 for a creator or manager and 1 otherwise. For
                    // example, roleId 0 gives 1 and roleId 2 gives 2. Topic count and join count
                    // are passed as strings.
                    channelToolbar.loadToolbarData(roleId == 1 || roleId == 2 ? 2 : 1, roleId, channelEntity.getLogo(), channelEntity.getName(), "" + TopicCount, "" + channelEntity.getJoinCount(), channelEntity.getPaytype(), channelEntity.getPromotionType(), "" + channelEntity.getPayfei(), "" + channelEntity.getSpecialPrice(), channelEntity.isShowActor());
                    channelToolbar.loadLiveRoom(siteEntity.getLogoImg(), siteEntity.getName(), isFocus);

                    //创建者或者管理员显示管理按钮
                    if (roleId == 1 || roleId == 2) {
                        isViewer = false;
                        IsEnter = true;
                        if (pagerAdapter.getFragment("ManagerChannelDetailsTopicListFragment") != null) {
                            ((ManagerChannelDetailsTopicListFragment) pagerAdapter.getFragment("ManagerChannelDetailsTopicListFragment")).setIsView(isViewer);
                        }
                        channelBottom.setVisibility(View.VISIBLE);
                        if (roleId == 2) {
                            channelInviteManager.setVisibility(View.GONE);
                        }
                        channelLlNew.setVisibility(View.VISIBLE);
                        channelBuy.setVisibility(View.GONE);
                        channelPwdLL.setVisibility(View.GONE);
                    } else {
                        // Paytype 0 hides the whole bottom bar. Paytype 1 and 2 show only the buy
                        // button. Paytype 3 shows the password row. For 1 to 3, a user the server
                        // reports as entered gets the bar hidden again. Any other value leaves the
                        // bottom views as inflated.
                        switch (channelEntity.getPaytype()) {
                            case 0:
                                channelLlNew.setVisibility(View.GONE);
                                channelBuy.setVisibility(View.GONE);
                                channelPwdLL.setVisibility(View.GONE);
                                channelBottom.setVisibility(View.GONE);
                                break;
                            case 1://付费
                            case 2:
                                channelBottom.setVisibility(View.VISIBLE);
                                channelNewLive.setVisibility(View.GONE);
                                channelInviteManager.setVisibility(View.GONE);
                                channelEdit.setVisibility(View.GONE);
                                channelBuy.setVisibility(View.VISIBLE);
                                if (IsEnter) {
                                    channelBottom.setVisibility(View.GONE);
                                }
                                break;
                            case 3://加密
                                channelBottom.setVisibility(View.VISIBLE);
                                channelLlNew.setVisibility(View.GONE);
                                channelBuy.setVisibility(View.GONE);
                                channelPwdLL.setVisibility(View.VISIBLE);
                                if (IsEnter) {
                                    channelBottom.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }
                } else {
                    // A reply with isok false only shows its Msg and changes no state.
                    ToastManager.show(msg);
                }
            }
        });

        // This runs as soon as the request is queued, before the reply. Both tabs get one bundle
        // holding channelEntity and isViewer as they are at that moment.
        Bundle bundle = new Bundle();
        bundle.putSerializable("channelEntity", channelEntity);
        bundle.putBoolean("isViewer", isViewer);
        pagerAdapter = new PageFragmentAdapter(getSupportFragmentManager(), this, channelViewPager);
        pagerAdapter.addTab("话题列表", "ManagerChannelDetailsTopicListFragment", ManagerChannelDetailsTopicListFragment.class, bundle);
        pagerAdapter.addTab("频道介绍", "ManagerChannelDetailsIntroduceNewFragment", ManagerChannelDetailsIntroduceNewFragment.class, bundle);
        // The tab layout follows the pager. An offscreen limit of 2 keeps both tabs alive while
        // the user switches between them.
        channelXTabLayout.setupWithViewPager(channelViewPager);
        pagerAdapter.notifyDataSetChanged();
        channelViewPager.setOffscreenPageLimit(2);
    }

    /**
     * Sends no request when there is no entity or the entity's zbId is 0.
     */
    private void setAttentionFlag(int type) {
        if (channelEntity == null) {
            return;
        }
        if (channelEntity.getZbId() == 0)
            return;
        VzanApiNew.PersonalCenter.getSavefocus(this, channelEntity.getZbId(), type, "focus", "click", "ChannelPageActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastManager.show(getString(R.string.attetion_fail__));
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                ReturnBean<String> returnEntity = ReturnBean.fromJson(response, String.class);
                // The reply's Msg is compared to the two string resources to tell unfollow from
                // follow, and the toolbar is flipped to match. Any other message changes nothing.
                if (!TextUtils.isEmpty(returnEntity.getMsg()) && returnEntity.getMsg().equals(getString(R.string.cancel_attention_success_))) {
                    ToastManager.show(getString(R.string.cancel_attetion_success__));
                    channelToolbar.setAttention(false, true);
                } else if (!TextUtils.isEmpty(returnEntity.getMsg()) && returnEntity.getMsg().equals(getString(R.string.attention_success_))) {
                    ToastManager.show(getString(R.string.attetion_success__));
                    channelToolbar.setAttention(true, true);
                }

            }
        });
    }

    @Override
    public void onClick(int i) {
        // i is the id of the tapped view, one of the five registered in initView.
        switch (i) {
            case R.id.channelNewLive:
                //发布
                showTopicSelectDialog();
                break;
            // The invite link carries the channel id, the current time in milliseconds so each
            // link differs, and the user id stored as "vz_id". The title quotes the channel name.
            // The last link is built from zbId and the channel id.
            case R.id.channelInviteManager:
                //邀请管理员
                UIHelper.showShareWebViewActivity(this, VzanSPUtils.getWChatShareHost(this) + "live/AcceptInvite-" + channelEntity.getId() + "?sharegcm=" + System.currentTimeMillis() + "&uid=" + SPUtils.get(this, "vz_id", "") + "&oauth=oauths&type=invitecm",
                        "我正在直播，来当我频道［" + channelEntity.getName() + "］的管理员吧",
                        VzanSPUtils.getWChatShareHost(this) + "live/Invite-" + channelEntity.getZbId() + "?types=invitecm&cid=" + channelEntity.getId());
                break;
            case R.id.channelEdit:
                //编辑
                Bundle bundle = new Bundle();
                // Opens channel creation with the current entity, which puts it in edit mode. An
                // update event later refreshes this page through onEvent.
                bundle.putSerializable("channelEntity", channelEntity);
                UIHelper.showCommonActivity(this, UIHelper.CommonFragmentPage.CreateChannelFragment, bundle);
                break;
            case R.id.channelBuy:
                //购买
                int i1 = 0;
                // The price is in cents. Promotion type 0 or 2 uses payfei, 1 uses specialPrice,
                // and any other type leaves 0. For example, payfei 990 divides to 9.9 and shows
                // "需要支付:9.9 元".
                switch (channelEntity.getPromotionType()) {
                    case 0:
                    case 2:
                        i1 = channelEntity.getPayfei();
                        break;
                    case 1:
                        i1 = channelEntity.getSpecialPrice();
                        break;
                }
                showPay("付费频道", "需要支付:" + (double) i1 / 100.0 + " 元", channelEntity);
                break;
            case R.id.channelSure:
                // An empty input shows a prompt and sends nothing. Otherwise CheckPwd is sent with
                // the channel id and the typed text, and a failed request does nothing.
                String s = channelEtInput.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    ToastManager.show("请输入密码");
                    return;
                }
                VzanApiNew12.Live.ChannelOper(this, "CheckPwd", "" + channelEntity.getId(), s, "", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) throws Exception {
                        ReturnBean returnBean = ReturnBean.fromJson(response, String.class);
                        // A correct password hides the bottom bar and marks the channel as
                        // entered, so tapping a topic opens it.
                        if (returnBean.isok()) {
                            ToastManager.show(returnBean.getMsg());
                            IsEnter = true;
                            channelBottom.setVisibility(View.GONE);
                        } else {
                            ToastManager.show(returnBean.getMsg());
                        }
                    }
                });
                break;
        }
    }

    /**
     * The dialog is created once and reused. Each call passes the current entity and a room entity
     * whose id is the channel's zbId.
     */
    private void showTopicSelectDialog() {
        if (topicModleSelectDialog == null) {
            topicModleSelectDialog = new TopicModleSelectDialog(this);
        }

        LiveingRoomEntity channelParamer = new LiveingRoomEntity();
        channelParamer.setId(channelEntity.getZbId());
        topicModleSelectDialog.setZbChannelEntity(channelEntity);
        topicModleSelectDialog.setArguments(channelParamer);
        topicModleSelectDialog.show();
    }

    DialogButtonTwo payDialog;

    /**
     * The dialog is reused, but the callback is replaced on each call, so the pay button uses the
     * entity passed this time.
     */
    private void showPay(String title, String content, final ZbChannelEntity channelEntity) {
        if (payDialog == null) {
            payDialog = new DialogButtonTwo(this);
        }
        payDialog.setDailogTitle(title);
        payDialog.setDailogContent(content);
        payDialog.setOnClick("取消", "支付", new DialogButtonTwo.OnCallback() {
            @Override
            public void onLeft() {
                payDialog.dismiss();
            }

            @Override
            public void onRight() {
                payDialog.dismiss();
                // The order asks for a ChannelPay action. It carries the client IP, the channel
                // id, the viewer id read from "vz_id", the creator's user id and a body naming the
                // channel.
                Map<String, String> paramsMap = new HashMap();
                paramsMap.put("actiontype", "ChannelPay");
                paramsMap.put("client", CommonUtility.getHostIP());
                paramsMap.put("cid", "" + channelEntity.getId());
                paramsMap.put("FuserId", (String) SPUtils.get(ChannelPageActivity.this, "vz_id", ""));//观看者化ID
                paramsMap.put("TuserId", "" + channelEntity.getUserId());//创建者用户ID
                paramsMap.put("body", "付费频道:" + channelEntity.getName());
                payForWeiXin(paramsMap);
            }
        });
        payDialog.show();
    }


    /**
     * Counts consecutive pay requests whose reply was not ok, and drives the retry in
     * payForWeiXin.
     */
    int count = 0;

    /**
     * Each call adds one to count. An ok reply resets it to 0. A reply that is not ok resends the
     * same params while count is below 5. Trace: the calls run with counts 1 to 5. The fifth
     * failing reply finds 5 < 5 false and shows Msg instead, so at most five requests go out. A
     * network error only toasts and does not retry.
     */
    public void payForWeiXin(final Map<String, String> paramsMap) {//微信支付

        count++;

        VzanApiNew.HomePage.getPayForWeiXin(ChannelPageActivity.this, paramsMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(ChannelPageActivity.this, "请求支付失败");
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean isok = jsonObject.optBoolean("isok");
                    if (isok) {
                        count = 0;
                        WeiXinPayEntity entity = WeiXinPayEntity.parseModel(jsonObject.optString("dataObj"), WeiXinPayEntity.class);
                        // The outer isok only says the server answered. The parsed payment data
                        // must also carry an isok of "1" before any pay request is built.
                        if (entity == null || entity.getIsok() == null || TextUtils.isEmpty(entity.getIsok()) || !entity.getIsok().equals("1")) {
                            ToastUtils.show(ChannelPageActivity.this, "请求支付失败");
                            return;
                        }
                        ToastUtils.show(ChannelPageActivity.this, "微信支付请求中...");
                        // The WeChat SDK app id is registered before the request. The partner id,
                        // prepay id, package, nonce, timestamp and signature all come from the
                        // server reply unchanged. sendReq hands the request to the WeChat client.
                        IWXAPI iwxapi = WXAPIFactory.createWXAPI(ChannelPageActivity.this, null); //初始化微信api
                        iwxapi.registerApp("YOUR_WEIXIN_APP_ID"); //注册appid
                        PayReq request = new PayReq(); //调用微信支付api
                        request.appId = "YOUR_WEIXIN_APP_ID";
                        request.partnerId = entity.getPartnerid();
                        request.prepayId = entity.getPrepay_id();
                        request.packageValue = entity.getPackageX();
                        request.nonceStr = entity.getNonce_str();
                        request.timeStamp = entity.getTimestamp();
                        request.sign = entity.getSign();
                        iwxapi.sendReq(request);
                    } else {
                        if (count < 5) {
                            payForWeiXin(paramsMap);
                        } else {
                            ToastManager.show(jsonObject.optString("Msg"));
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Starts this activity with the entity under "channelEntity", the key initBundle reads.
     */
    public static void openThisChannelPageActivity(Context context, ZbChannelEntity channelEntity) {
        Intent intent = new Intent(context, ChannelPageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("channelEntity", channelEntity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Create and update events that carry a detail replace the entity and reload the toolbar. They
     * keep the current roleId and TopicCount, and the bottom controls are not recomputed.
     */
    @Override
    public void onEvent(PostEventType msg) {
        super.onEvent(msg);
        switch (msg.getMsgType()) {
            case POST_MSG_TYPE_CreateChannelSuccess: //创建频道成功
            case POST_MSG_TYPE_UpdateChannel://更新频道
                if (msg.getmDetail() != null) {
                    channelEntity = (ZbChannelEntity) msg.getmDetail();
                    channelToolbar.loadToolbarData(roleId == 1 || roleId == 2 ? 2 : 1, roleId, channelEntity.getLogo(), channelEntity.getName(), "" + TopicCount, "" + channelEntity.getJoinCount(), channelEntity.getPaytype(), channelEntity.getPromotionType(), "" + channelEntity.getPayfei(), "" + channelEntity.getSpecialPrice(), channelEntity.isShowActor());
                }
                break;
        }
    }

    /**
     * When entered, a viewer always goes to viewerEnterLive whatever the topic status. A creator
     * or manager goes to the topic introduction for a nonzero status, and to viewerEnterLive for
     * status 0. When not entered, the channel's paytype picks the prompt.
     */
    @Override
    public void onClickItem(TopicEntity entity) {
//        01、如果频道收费，没有进入频道，应该弹出密码框或者是收费框。（密码付费共用）
//        02、如果频道收费，已进入频道，应该直接进入直播间。（密码付费共用）
//        03、如果频道免费，直接进入直播间。
//        04、如果用户是管理员或者频道主，要判断是回放还是准备的
        if (IsEnter) {
            if (isViewer) {
                if (entity.getStatus() == 0) {
                    Map<String, String> paramsMap = new HashMap<>();
                    // viewerEnterLive gets the topic id formatted as a decimal string, plus the
                    // topic's appid and stream.
                    paramsMap.put("topicId", String.format("%d", entity.getId()));
                    paramsMap.put("appid", entity.getAppid());
                    paramsMap.put("stream", entity.getStream());
                    enterLiveUtils.viewerEnterLive(entity, paramsMap);
                } else {
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("topicId", String.format("%d", entity.getId()));
                    paramsMap.put("appid", entity.getAppid());
                    paramsMap.put("stream", entity.getStream());
                    enterLiveUtils.viewerEnterLive(entity, paramsMap);
                }
            } else {
                // A nonzero status sends creators and managers to the topic introduction; only
                // status 0 enters the live room directly.
                if (entity.getStatus() != 0) {
                    //04、如果用户是管理员或者频道主，要判断是回放还是准备的
                    enterLiveUtils.EnterLiveIntroduce((int) entity.getId());
                } else {
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("topicId", String.format("%d", entity.getId()));
                    paramsMap.put("appid", entity.getAppid());
                    paramsMap.put("stream", entity.getStream());
                    enterLiveUtils.viewerEnterLive(entity, paramsMap);
                }
            }
        } else {
//            01、如果频道收费，没有进入频道，应该弹出密码框或者是收费框。（密码付费共用）
            switch (channelEntity.getPaytype()) {
                // Paytype 1 and 2 show the pay dialog at the same promotion price as the buy
                // button. Paytype 3 asks for the password. Paytype 0 and any other value do
                // nothing.
                case 1:
                case 2:
                    int i1 = 0;
                    switch (channelEntity.getPromotionType()) {
                        case 0:
                        case 2:
                            i1 = channelEntity.getPayfei();
                            break;
                        case 1:
                            i1 = channelEntity.getSpecialPrice();
                            break;
                    }
                    showPay("付费频道", "需要支付:" + (double) i1 / 100.0 + " 元", channelEntity);
                    break;
                case 3:
                    ToastManager.show("请输入密码");
                    break;
            }
        }
    }

    @Override
    public void onDetail(TopicEntity entity) {
        // Uses the same gate as onClickItem. An entered user always goes to the topic
        // introduction, and the topic id is cast to int first.
        if (IsEnter == false) {
            switch (channelEntity.getPaytype()) {
                case 1:
                case 2:
                    int i1 = 0;
                    switch (channelEntity.getPromotionType()) {
                        case 0:
                        case 2:
                            i1 = channelEntity.getPayfei();
                            break;
                        case 1:
                            i1 = channelEntity.getSpecialPrice();
                            break;
                    }
                    showPay("付费频道", "需要支付:" + (double) i1 / 100.0 + " 元", channelEntity);
                    break;
                case 3:
                    ToastManager.show("请输入密码");
                    break;
            }
            return;
        }
        enterLiveUtils.EnterLiveIntroduce((int) entity.getId());
    }
}
