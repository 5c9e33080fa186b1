/*
 * Shows the enterprise-upgrade page for the user's default live room and drives its purchase flow.
 * initData fetches the upgrade info, keeps it in upgradePersonEntity, then appends contact rows to
 * llMessage and fills the price labels. Tapping one of the upgrade views opens
 * EnterpriseuUpdatingDialog, whose callback submits the upgrade application and, if that succeeds,
 * fetches WeChat pay parameters and sends a PayReq through the WeChat SDK. A pay-success event in
 * onEvent closes the dialog, reloads and stores the live room, and finishes the page. The info,
 * upgrade and room requests carry the tag "EnterpriseuUpdatingActivity", which onDestroy cancels.
 */
package cn.cyvovan.wmlive.newversion.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.ShareDialog;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.ReturnBean2;
import cn.cyvovan.wmlive.entity.UpgradePersonEntity;
import cn.cyvovan.wmlive.entity.WeiXinPayEntity;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.newversion.dialog.EnterpriseuUpdatingDialog;
import cn.cyvovan.wmlive.newversion.dialog.QrCodeDialog;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.media.UMImage;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.utils.SPUtils;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class EnterpriseuUpdatingActivity extends BaseActivity {
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.ivTop)
    ImageView ivTop;
    @Bind(R.id.tvAtOneUpdating)
    TextView tvAtOneUpdating;
    @Bind(R.id.tvOnlineConsult)
    TextView tvOnlineConsult;
    @Bind(R.id.llMessage)
    LinearLayout llMessage;
    @Bind(R.id.tvPromptlyUpgrade)
    TextView tvPromptlyUpgrade;


    @Bind(R.id.tvAtOneName)
    TextView tvAtOneName;
    @Bind(R.id.tvOnlineName)
    TextView tvOnlineName;
    @Bind(R.id.tvBottomText)
    TextView tvBottomText;

    /**
     * Both dialogs are created on first use and then reused; loadingTag refreshes them only if
     * they already exist, and the show methods refresh them from upgradePersonEntity, which stays
     * null until initData gets an ok reply with a dataObj.
     */
    QrCodeDialog qrCodeDialog;
    EnterpriseuUpdatingDialog dialog;
    /**
     * 升级信息
     */
    UpgradePersonEntity upgradePersonEntity;

    @Override
    public int getResourceId() {
        return R.layout.activity_layout_enterupdate;
    }

    /**
     * Swipe-back is off, so leaving goes through ivBack or the back key, both of which play the
     * slide-out animation.
     */
    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public void initView() {


    }

    @Override
    public void initData() {
        // On an ok reply with a non-null dataObj the entity is stored before loadingView and
        // loadingTag run, because both read upgradePersonEntity directly; an ok reply with a null
        // dataObj changes nothing and shows no message.
        VzanApiNew.MyLiving.LiveUpgradeInfo(this, "EnterpriseuUpdatingActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastManager.show("获取出错");
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                ReturnBean2<UpgradePersonEntity> entity2 = ReturnBean2.fromJson(response, UpgradePersonEntity.class);
                if (entity2.isok()) {
                    if (entity2.getDataObj() != null) {
                        upgradePersonEntity = entity2.getDataObj();
                        loadingView();
                        // The price is joined onto an empty string so it can be passed as text.
                        loadingTag("" + entity2.getDataObj().getPrice(), entity2.getDataObj().getCompanyName());

                    }

                } else {
                    // A failed reply shows the server's msg, cast to String.
                    ToastManager.show((String) entity2.getMsg());
                }
            }
        });
    }

    /**
     * 显示升级弹框
     */
    private void showDialogUpdate() {
        // Created once and kept, so later clicks show the same dialog instance.
        if (dialog == null) {

            dialog = new EnterpriseuUpdatingDialog(this);

        }

        // Without fetched info the dialog's amount is left as it was.
        if (upgradePersonEntity != null) {
            dialog.setMoney(upgradePersonEntity.getPrice() + "");
        }
        // The same interUpdateing listener is set on every show.
        dialog.setCall(interUpdateing);
        dialog.show();
    }


    /**
     * Callbacks from the QR dialog: sendNetPath shares the given path as both the image and the
     * thumbnail, titled with the charger's name, and reads upgradePersonEntity, so it relies on
     * the info having been fetched; sendPathUrl does nothing.
     */
    QrCodeDialog.QrCodeInterFace interFace = new QrCodeDialog.QrCodeInterFace() {
        @Override
        public void sendNetPath(String path) {
            shareDialog("分享二维码", upgradePersonEntity.getCharger() + "的二维码", path, path);
        }

        @Override
        public void sendPathUrl(String path) {

        }
    };
    /**
     * 显示二维码
     */
    private void showDialogQrCode() {
        // Created on first use with interFace as its callback.
        if (qrCodeDialog == null) {
            qrCodeDialog = new QrCodeDialog(this, interFace);
        }
        if (upgradePersonEntity != null) {
            qrCodeDialog.setPhotoPath(upgradePersonEntity.getCharger(), upgradePersonEntity.getQrCodeimg());
        }
        qrCodeDialog.show();
    }

    /**
     * Starts a two-step chain: SiteUpgradeInfo submits the application with the dialog's values
     * and the default live room id, and only an ok reply leads to the request for WeChat pay
     * parameters.
     */
    EnterpriseuUpdatingDialog.InterUpdateing interUpdateing = new EnterpriseuUpdatingDialog.InterUpdateing() {
        @Override
        public void callBack(int phoneNum, String fuseId, String client, String body, String itemId, String applyNumber) {
            VzanApiNew.UserManager.SiteUpgradeInfo(EnterpriseuUpdatingActivity.this,
                    VzanSPUtils.getDefaultLiveRoomInfoOnId(EnterpriseuUpdatingActivity.this)
                    , fuseId, phoneNum, client, body, itemId, applyNumber, "EnterpriseuUpdatingActivity", new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastManager.show("升级出错");
                        }

                        @Override
                        public void onResponse(String response, int id) throws Exception {
                            // The reply is checked only for isok; its String data is not read.
                            ReturnBean2<String> entity2 = ReturnBean2.fromJson(response, String.class);
                            if (entity2.isok()) {
                                // The pay request is built from stored values, not the dialog's:
                                // UpGradeType "1", the default room id as zbid, this device's host
                                // IP as client, the room name plus a fixed suffix as body, and the
                                // stored vz_id, with "" as its default, as FuserId.
                                Map<String, String> params = new HashMap<>();
                                params.put("actiontype", "UpGrade");
                                params.put("UpGradeType", "1");
                                params.put("zbid", VzanSPUtils.getDefaultLiveRoomInfoOnId(EnterpriseuUpdatingActivity.this) + "");
                                params.put("client", CommonUtility.getHostIP());
                                params.put("body", VzanSPUtils.getDefaultLiveRoomInfoOnName(EnterpriseuUpdatingActivity.this) + " 直播间版本升级");
                                params.put("FuserId", (String) SPUtils.get(EnterpriseuUpdatingActivity.this, "vz_id", ""));

                                VzanApiNew.HomePage.getPayForWeiXin(EnterpriseuUpdatingActivity.this
                                        , params, new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                ToastManager.show("支付出错");
                                            }

                                            @Override
                                            public void onResponse(String response, int id) throws Exception {
                                                // An outer isok of false ends here with no toast;
                                                // otherwise dataObj is parsed into WeiXinPayEntity,
                                                // whose own isok must be the string "1" before a
                                                // payment is started.
                                                JSONObject object = new JSONObject(response);
                                                if (object.optBoolean("isok")) {
                                                    WeiXinPayEntity entity = WeiXinPayEntity.parseModel(object.optString("dataObj"),
                                                            WeiXinPayEntity.class);

                                                    if (entity != null && entity.getIsok() != null && !TextUtils.isEmpty(entity.getIsok())) {
                                                        if (entity.getIsok().equals("1")) {
                                                            ToastUtils.show(EnterpriseuUpdatingActivity.this, "微信支付请求中...");

                                                            // Each attempt creates and registers a new API
                                                            // object, then fills the PayReq from the server's
                                                            // fields; onEvent reacts when a
                                                            // POST_MSG_TYPE_BUGENTERPRISE_PaySuccess event
                                                            // arrives.
                                                            IWXAPI wxapi = WXAPIFactory.createWXAPI(EnterpriseuUpdatingActivity.this, null); //初始化微信api
                                                            wxapi.registerApp("YOUR_WECHAT_APP_ID"); //注册appid
                                                            PayReq request = new PayReq(); //微信支付请求
                                                            request.appId = "YOUR_WECHAT_APP_ID";
                                                            request.partnerId = entity.getPartnerid();
                                                            request.prepayId = entity.getPrepay_id();
                                                            request.packageValue = entity.getPackageX();
                                                            request.nonceStr = entity.getNonce_str();
                                                            request.timeStamp = entity.getTimestamp();
                                                            request.sign = entity.getSign();
                                                            wxapi.sendReq(request);
                                                        } else {

                                                            ToastUtils.show(EnterpriseuUpdatingActivity.this, "请求支付失败");
                                                        }
                                                    } else {

                                                        ToastUtils.show(EnterpriseuUpdatingActivity.this, "请求支付失败");
                                                    }
                                                }

                                            }
                                        });


                            }
                        }
                    });
        }
    };

    private ShareDialog mShareDialog;

    /**
     * 分享二维码
     */
    private void shareDialog(String title, String description, String imgPath, String logo) {

        // Created once; each call overwrites the title, share info and thumbnail before showing.
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(this);
        }
        // The logo path becomes the share thumbnail; from sendNetPath it is the same path as
        // imgPath.
        UMImage thumb = new UMImage(this, logo);
        mShareDialog.setTitle("分享到");
        mShareDialog.setShareInfo(title, description, imgPath, thumb);
        mShareDialog.show();
    }

    /**
     * 加载标签
     */
    private void loadingTag(String money, String tag) {
        // For a money string "1999" the labels read "企业版:  ￥1999/年" and "高清企业版直播：￥1999/年".
        tvAtOneName.setText("企业版:  ￥" + money + "/年");
        tvOnlineName.setText("直播咨询客服");
        tvBottomText.setText("高清企业版直播：￥" + money + "/年");
        // Dialogs opened before the fetch finished get the fetched values here; dialogs not yet
        // created pick them up when first shown.
        if (dialog != null) {
            dialog.setMoney(upgradePersonEntity.getPrice() + "");
        }
        if (qrCodeDialog != null) {
            qrCodeDialog.setPhotoPath(upgradePersonEntity.getCharger(), upgradePersonEntity.getQrCodeimg());
        }

    }


    /**
     * 加载信息
     */
    private void loadingView() {


        // Builds five rows in this order: company name, purchase phone, business phone, website,
        // address, appending each to llMessage; nothing is removed first, so each call adds
        // another five rows.
        TextView companyView = new TextView(this);
        companyView.setText(upgradePersonEntity.getCompanyName());
        companyView.setTextSize(14);
        companyView.setTextColor(getResources().getColor(R.color.text_999999));
        LinearLayout.LayoutParams companyParams = new LinearLayout.LayoutParams(ViewGroup.
                LayoutParams.MATCH_PARENT, ViewGroup.
                LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 20 left and right, 10 above each row.
        companyParams.setMargins(20, 10,20,0);
        companyView.setLayoutParams(companyParams);
        llMessage.addView(companyView);


        TextView chargerView = new TextView(this);
        // PHONE_NUMBERS makes the number in the text a tappable dial link.
        chargerView.setAutoLinkMask(Linkify.PHONE_NUMBERS);
        chargerView.setText("购买咨询:"+upgradePersonEntity.getMpbilePhone());
        chargerView.setTextSize(14);

        chargerView.setTextColor(getResources().getColor(R.color.text_999999));
        LinearLayout.LayoutParams chargerParams = new LinearLayout.LayoutParams(ViewGroup.
                LayoutParams.MATCH_PARENT, ViewGroup.
                LayoutParams.WRAP_CONTENT);
        chargerParams.setMargins(20, 10,20,0);
        chargerView.setLayoutParams(chargerParams);
        llMessage.addView(chargerView);

        TextView employeesView = new TextView(this);
        employeesView.setAutoLinkMask(Linkify.PHONE_NUMBERS);
        employeesView.setText("商务合作:"+upgradePersonEntity.getBusiness());
        employeesView.setTextSize(14);

        employeesView.setTextColor(getResources().getColor(R.color.text_999999));
        LinearLayout.LayoutParams employeesParams = new LinearLayout.LayoutParams(ViewGroup.
                LayoutParams.MATCH_PARENT, ViewGroup.
                LayoutParams.WRAP_CONTENT);
        employeesParams.setMargins(20,10,20, 0);
        employeesView.setLayoutParams(employeesParams);
        llMessage.addView(employeesView);

        TextView goodsView = new TextView(this);
        // WEB_URLS makes the website in the text a tappable link.
        goodsView.setAutoLinkMask(Linkify.WEB_URLS);
        goodsView.setText(" 网址:"+upgradePersonEntity.getWebsite());
        goodsView.setTextSize(14);

        goodsView.setTextColor(getResources().getColor(R.color.text_999999));
        LinearLayout.LayoutParams goodsParams = new LinearLayout.LayoutParams(ViewGroup.
                LayoutParams.MATCH_PARENT, ViewGroup.
                LayoutParams.WRAP_CONTENT);
        goodsParams.setMargins(20, 10,20,0);
        goodsView.setLayoutParams(goodsParams);
        llMessage.addView(goodsView);

        TextView serverView = new TextView(this);
        serverView.setText("地址:"+upgradePersonEntity.getAddress());
        serverView.setTextSize(14);

        serverView.setTextColor(getResources().getColor(R.color.text_999999));
        LinearLayout.LayoutParams serverParams = new LinearLayout.LayoutParams(ViewGroup.
                LayoutParams.MATCH_PARENT, ViewGroup.
                LayoutParams.WRAP_CONTENT);
        // Only the last row has a 30-pixel bottom margin, closing off the block.
        serverParams.setMargins(20, 10,20,  30);
        serverView.setLayoutParams(serverParams);
        llMessage.addView(serverView);

    }

    private static final int THUMB_SIZE = 150;

    @Override
    public void onEvent(PostEventType event) {
        super.onEvent(event);
        // Only the pay-success type is handled here; the base class has already seen every event.
        switch (event.getMsgType()) {
            case POST_MSG_TYPE_BUGENTERPRISE_PaySuccess:
                // Closes the upgrade dialog if it is still open.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Reloads the default live room so the stored copy reflects the upgrade, then
                // leaves the page.
                VzanApiNew.MyLiving.getLiveingRoomInfoById(this, VzanSPUtils.getDefaultLiveRoomInfoOnId(this),
                        "EnterpriseuUpdatingActivity", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.optBoolean("isok")) {
                                // If dataObj or data is missing, the resulting
                                // NullPointerException is caught below, and the page stays open
                                // with no message.
                                JSONObject dataObjs = object.optJSONObject("dataObj");
                                JSONObject data = dataObjs.optJSONObject("data");
                                LiveingRoomEntity roomEntity = LiveingRoomEntity.parseModel(data.toString(), LiveingRoomEntity.class);
                                if (roomEntity != null) {
                                    // The stored default room is replaced before the page closes.
                                    VzanSPUtils.setDefaultLiveRoomInfo(EnterpriseuUpdatingActivity.this, roomEntity);
                                    finish();
                                    overridePendingTransition(R.anim.keep_status, R.anim.slide_out_right);
                                    ToastManager.show("支付成功，请重新操作");
                                }

                            }
                        } catch (Exception ex) {

                        }
                    }
                });

                break;
        }
    }

    @OnClick({R.id.ivBack, R.id.tvPromptlyUpgrade,
            R.id.ivTop,
            R.id.tvAtOneUpdating,
            R.id.tvOnlineConsult})
    public void onBClick(View view) {
        // Three views open the upgrade dialog, tvOnlineConsult opens the QR dialog, and ivBack
        // closes the page with the same slide-out as the back key.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                overridePendingTransition(R.anim.keep_status, R.anim.slide_out_right);
                break;
            case R.id.tvPromptlyUpgrade:
            case R.id.ivTop:
            case R.id.tvAtOneUpdating:
                showDialogUpdate();
                break;
            case R.id.tvOnlineConsult:
                showDialogQrCode();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super finishes the activity, the exit animation is replaced with the slide-out to
        // the right, matching ivBack.
        overridePendingTransition(R.anim.keep_status, R.anim.slide_out_right);
    }

    /**
     * 打开该界面
     *
     * @param act Activity
     */
    public static void openThisActivityByEnterprise(Context act) {
        // act must be an Activity: the cast used for the entry animation throws ClassCastException
        // for any other Context.
        Intent intent = new Intent(act, EnterpriseuUpdatingActivity.class);
        act.startActivity(intent);
        ((Activity) act).overridePendingTransition(R.anim.slide_in_right, R.anim.keep_status);
    }

    @Override
    public void onClick(int v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests made with this tag, so their callbacks do not run against a
        // destroyed page.
        BaseAPI.cancelTag("EnterpriseuUpdatingActivity");
    }
}
