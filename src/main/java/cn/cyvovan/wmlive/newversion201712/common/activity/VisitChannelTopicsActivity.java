/*
 * Shows a channel screen: it reads a channel from the launching intent, shows a buy bar when the
 * channel needs payment, fetches the channel's live-room record and hosts a
 * ManagerChannelDetailsFragment built from both. Tapping buy either pays a flat price at once
 * (paytype 1) or opens a bottom sheet of monthly options (paytype 2). Both paths fill payParams
 * and call payForWeiXin, which asks the server for a WeChat prepay order, retries when the server
 * refuses, and hands the signed order to the WeChat SDK. A POST_MSG_TYPE_PayForBuyChannle event
 * then re-queries the channel state and updates the buy bar.
 */
package cn.cyvovan.wmlive.newversion201712.common.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.WeiXinPayEntity;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.entity.ZbChannelFeeByMonthEntity;
import cn.cyvovan.wmlive.newversion.adapter.BuyChannelMenberAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.ManagerChannelDetailsFragment;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.uikit.bottomview.BottomView;
import com.vellevik.utils.JSONUtil;
import com.vellevik.utils.SPUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 直播频道页面
 */
public class VisitChannelTopicsActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.topicFragmentContent)
    FrameLayout topicFragmentContent;
    @Bind(R.id.llBtns)
    LinearLayout llBtns;
    /**
     * Counts payment requests in the current retry chain. payForWeiXin increments it and resets it
     * to 0 only after a usable prepay order arrives.
     */
    int count = 0;
    @Bind(R.id.tvBuy)
    TextView tvBuy;
    /**
     * Comes from the intent in initView and is read by every later step. When it is null, initData
     * stops before any request.
     */
    private ZbChannelEntity channelEntity;
    /**
     * Stays null until showPayMenu first runs, so payForWeiXin checks it before dismissing it.
     */
    private BottomView mBottomView;
    /**
     * Holds the parsed monthly fee options. dealPayFei and showPayMenu each re-parse it, and the
     * menu's item click indexes into it by list position.
     */
    ArrayList<ZbChannelFeeByMonthEntity> feeTypsList;
    /**
     * Holds the last request parameters. A retry in payForWeiXin re-sends this field, not its own
     * argument.
     */
    Map<String, String> payParams;

    @Override
    public int getResourceId() {
        return R.layout.activity_visit_channel_topics;
    }

    @Override
    protected boolean applyTranslucentStatus() {
        return false;
    }

    @Override
    public void initView() {
        // The launching intent must carry a Serializable extra under "channelEntity".
        channelEntity = (ZbChannelEntity) getIntent().getExtras().getSerializable("channelEntity");
        btnBack.setOnClickListener(this);
        tvTitle.setText("直播频道");
        tvBuy.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (channelEntity == null) {
            return;
        }
        // llBtns holds the buy button, so it is shown only while the channel still needs payment.
        if (channelEntity.isNeedPay()) {
            llBtns.setVisibility(View.VISIBLE);
        } else {
            llBtns.setVisibility(View.GONE);
        }

        // For paytype 1, payfei is formatted with %d, so it must be an integral value, for example
        // 1990 becomes "1990" before priceToString. Paytype 2 lists every monthly option. Any
        // other paytype leaves the button text as it is.
        if (channelEntity.getPaytype() == 1) {
            tvBuy.setText("购买 : ￥" + CommonUtility.priceToString(String.format("%d", channelEntity.getPayfei())));
        } else if (channelEntity.getPaytype() == 2) {
            tvBuy.setText("购买 :" + dealPayFei());
        }

        showWaitDialog();

        // The live-room lookup uses the channel's zbId, not its id. The fragment is created only
        // when this reply parses.
        VzanApiNew.MyLiving.getLiveingRoomInfoById(this, channelEntity.getZbId() + "", "VisitChannelTopicsActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e,
                                int id) {
                hideWaitDialog();
                ToastUtils.show(VisitChannelTopicsActivity.this, "服务器繁忙，请稍后");
            }

            @Override
            public void onResponse(String response, int id) {
                hideWaitDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("isok")) {
                        LiveingRoomEntity liveingRoomEntity = LiveingRoomEntity.parseModel(jsonObject.optJSONObject("dataObj").optJSONObject("data").toString(), LiveingRoomEntity.class);
                        if (liveingRoomEntity != null) {
                            Fragment fragment = new ManagerChannelDetailsFragment();
                            Bundle bundle = new Bundle();
                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("channelEntity", channelEntity);
                            bundle1.putSerializable("liveingRoomEntity", liveingRoomEntity);
                            // The fragment expects its arguments nested: an outer bundle whose
                            // "BUNDLE_KEY_ARGS" entry carries both entities.
                            bundle.putBundle("BUNDLE_KEY_ARGS", bundle1);
                            fragment.setArguments(bundle);
                            // commitAllowingStateLoss lets the replace go through even if the
                            // reply arrives after the activity has saved its state.
                            getSupportFragmentManager().beginTransaction().replace(R.id.topicFragmentContent, fragment).commitAllowingStateLoss();
                        }
                    } else {
                        ToastUtils.show(VisitChannelTopicsActivity.this, "查询直播间信息出错");
                    }
                } catch (Exception e) {
                    ToastUtils.show(VisitChannelTopicsActivity.this, "查询直播间信息出错");
                }

            }
        });

    }

    /**
     * Builds the paytype 2 label from payfeiconfig. For two options it gives "￥<price>/1月
     * ￥<price>/3月 ", with one trailing space after each entry. When the config cannot be parsed,
     * it gives an empty string.
     */
    private String dealPayFei() {
        StringBuilder sb = new StringBuilder();
        feeTypsList = JSONUtil.parseModelList2(channelEntity.getPayfeiconfig(), new TypeToken<ArrayList<ZbChannelFeeByMonthEntity>>() {
        });
        if (feeTypsList == null) {
            feeTypsList = new ArrayList<>();
        }

        for (ZbChannelFeeByMonthEntity bean : feeTypsList) {
            sb.append("￥");
            sb.append(CommonUtility.priceToString(String.format("%d", bean.getPayfei())));
            sb.append("/");
            sb.append(bean.getDuration());
            sb.append("月 ");
        }

        return sb.toString();
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public boolean hideToolBar() {
        return true;
    }

    @Override
    public void onClick(int viewId) {
        switch (viewId) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tvBuy:
                // The flat-price path sends duration "0". The monthly path sends the chosen
                // option's duration instead. FuserId is the stored "vz_id", or "" when none is
                // stored.
                if (channelEntity.getPaytype() == 1) {
                    payParams = new HashMap<>();
                    payParams.put("actiontype", "ChannelPay");
                    payParams.put("client", CommonUtility.getHostIP());
                    payParams.put("cid", "" + channelEntity.getId());
                    payParams.put("FuserId", (String) SPUtils.get(this, "vz_id", ""));
                    payParams.put("TuserId", "" + channelEntity.getUserId());
                    payParams.put("body", "频道付费:" + channelEntity.getName());
                    payParams.put("duration", "0");
                    payForWeiXin(payParams);
                } else if (channelEntity.getPaytype() == 2) {
                    showPayMenu();
                }
                break;
        }
    }

    private void showPayMenu() {
        // Each call creates a new sheet and re-parses the fee config. mBottomView always points at
        // the latest sheet, which is the one a successful payment dismisses.
        mBottomView = new BottomView(this, R.style.BottomViewTheme, R.layout.layout_buy_channel_member);

        ListView lvChannelFee = (ListView) mBottomView.getView().findViewById(R.id.lvChannelFee);
        feeTypsList = JSONUtil.parseModelList2(channelEntity.getPayfeiconfig(), new TypeToken<ArrayList<ZbChannelFeeByMonthEntity>>() {
        });

        BuyChannelMenberAdapter adapter = new BuyChannelMenberAdapter(this);
        lvChannelFee.setAdapter(adapter);
        if (feeTypsList == null) {
            feeTypsList = new ArrayList<>();
        }
        // The adapter receives the same list that the click handler indexes, so a position maps
        // straight to its fee option.
        adapter.addData(feeTypsList);

        lvChannelFee.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ZbChannelFeeByMonthEntity fee = feeTypsList.get(position);

                payParams = new HashMap<>();
                payParams.put("actiontype", "ChannelPay");
                payParams.put("client", CommonUtility.getHostIP());
                payParams.put("cid", "" + channelEntity.getId());
                payParams.put("FuserId", (String) SPUtils.get(VisitChannelTopicsActivity.this, "vz_id", ""));
                payParams.put("TuserId", "" + channelEntity.getUserId());
                // The body text names the months and the channel. The duration field repeats the
                // option's months for the server.
                payParams.put("body", "频道付费:" + "购买" + fee.getDuration() + "月的[" + channelEntity.getName() + "]会员");
                payParams.put("duration", "" + fee.getDuration());
                payForWeiXin(payParams);

            }
        });

        mBottomView.setAnimation(R.style.BottomToTopAnim);
        mBottomView.showBottomView(true);
    }

    /**
     * Two isok flags decide the outcome: the outer one says whether the server answered. The inner
     * one, on the parsed dataObj, must be exactly "1" before the SDK is called. An outer false
     * starts another request while count is below 5, so one tap sends at most five requests (count
     * 1 to 5). Network errors are not retried.
     */
    public void payForWeiXin(Map<String, String> params) {
        ++count;
        showWaitDialog();

        VzanApiNew.HomePage.getPayForWeiXin(this, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e,
                                int id) {
                hideWaitDialog();
                ToastUtils.show(VisitChannelTopicsActivity.this, "请求支付失败");
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                try {
                    hideWaitDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("isok")) {
                        WeiXinPayEntity weiXinPayEntity = WeiXinPayEntity.parseModel(jsonObject.optString("dataObj"), WeiXinPayEntity.class);
                        // An inner refusal shows a toast and stops without retrying, and count
                        // keeps its value.
                        if (weiXinPayEntity == null || weiXinPayEntity.getIsok() == null || TextUtils.isEmpty(weiXinPayEntity.getIsok()) || !weiXinPayEntity.getIsok().equals("1")) {
                            ToastUtils.show(VisitChannelTopicsActivity.this, "请求支付失败");
                            return;
                        }

                        if (mBottomView != null) {
                            mBottomView.dismissBottomView();
                        }

                        // Resetting count here starts the next tap's retry chain at 1 again. After
                        // a chain that never succeeded, count stays at 5 or more, so a later
                        // refused request is not retried.
                        count = 0;
                        ToastUtils.show(VisitChannelTopicsActivity.this, "微信支付请求中...");
                        IWXAPI api = WXAPIFactory.createWXAPI(VisitChannelTopicsActivity.this, null);
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        // Every field of the PayReq except appId is copied from the server's
                        // signed order, so the SDK gets back the exact values the server signed.
                        PayReq request = new PayReq();
                        request.appId = "YOUR_WECHAT_APP_ID";
                        request.partnerId = weiXinPayEntity.getPartnerid();
                        request.prepayId = weiXinPayEntity.getPrepay_id();
                        request.packageValue = weiXinPayEntity.getPackageX();
                        request.nonceStr = weiXinPayEntity.getNonce_str();
                        request.timeStamp = weiXinPayEntity.getTimestamp();
                        request.sign = weiXinPayEntity.getSign();
                        api.sendReq(request);

                    } else {
                        if (count < 5) {
                            payForWeiXin(payParams);
                        }
                    }

                } catch (Exception e) {
                }

            }
        });
    }

    @Override
    public void onEvent(PostEventType eventType) {
        super.onEvent(eventType);
        switch (eventType.getMsgType()) {
            // This message type triggers a fresh read of the channel's access state, so the buy
            // bar can be hidden once payment has gone through.
            case POST_MSG_TYPE_PayForBuyChannle:
                updateChannelInfo();
                break;
            default:
                break;
        }

    }

    private void updateChannelInfo() {
        showWaitDialog();

        // Queries by the channel's id and always shows the server's Msg first, or "频道返回" when it
        // is absent.
        VzanApiNew.HomePage.getEnterChannelState(this, channelEntity.getId() + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e,
                                int id) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                try {
                    hideWaitDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    ToastUtils.show(VisitChannelTopicsActivity.this, jsonObject.optString("Msg", "频道返回"));
                    if (jsonObject.optBoolean("isok")) {
                        ZbChannelEntity channel = ZbChannelEntity.parseModel(jsonObject.optJSONObject("dataObj").optJSONObject("data").toString(), ZbChannelEntity.class);

                        if (channel != null) {

                            // unbind sets llBtns to null, so a reply that arrives after the views
                            // are released ends here.
                            if (llBtns == null) {
                                return;
                            }
                            // isNeedPay is read from dataObj, not from the channel data, and
                            // counts as false when absent. The buy bar is then shown or hidden to
                            // match it.
                            boolean isneedpay = jsonObject.optJSONObject("dataObj").optBoolean("isNeedPay", false);

                            channel.setNeedPay(isneedpay);

                            ToastUtils.show(VisitChannelTopicsActivity.this, "支付成功");

                            if (channel.isNeedPay()) {
                                llBtns.setVisibility(View.VISIBLE);
                            } else {
                                llBtns.setVisibility(View.GONE);
                            }
                        }
                    }

                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated ViewBinder, which fails if any of the five
        // ids is missing from the layout.
        ButterKnife.bind(this);
    }
}
