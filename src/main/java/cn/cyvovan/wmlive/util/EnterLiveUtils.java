/*
 * Routes a user from a tapped topic, channel, live room or copied link to the right screen, and
 * handles the server's checks on the way. Each entry method shows the shared loading dialog and
 * calls a VzanApiNew endpoint. Its callback reads isok and code, then opens an activity or falls
 * back to a password dialog, a pay dialog or a toast. The password and pay dialogs loop back: a
 * typed password re-runs viewerEnterLive, and the pay button starts payForWeiXin, which passes the
 * server's prepay data to the WeChat SDK. Dialogs, the loading dialog and the retry counter are
 * instance state reused across calls on the same Context.
 */
package cn.cyvovan.wmlive.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.config.VzanPlayConfig;
import cn.cyvovan.wmlive.dialog.DialogButtonTwo;
import cn.cyvovan.wmlive.dialog.LoadingDialog;
import cn.cyvovan.wmlive.dialog.PasswordDialog;
import cn.cyvovan.wmlive.dialog.TopicEnterDialog;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.PayResult;
import cn.cyvovan.wmlive.entity.ReturnBean2;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.WeiXinPayEntity;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.common.activity.ImageTextLiveing2Activity;
import cn.cyvovan.wmlive.newversion201712.common.activity.LiveingActivity;
import cn.cyvovan.wmlive.newversion201712.common.activity.LiveingVerticalActivity2;
import cn.cyvovan.wmlive.newversion201712.common.activity.VisitTopicIntroduceActivity;
import cn.cyvovan.wmlive.newversion201712.main.activity.LiveRoomActivity;
import cn.cyvovan.wmlive.newversion201712.myliveing.activity.ChannelPageActivity;
import cn.cyvovan.wmlive.newversion201712.myliveing.activity.ManagerTopicIntroduceActivity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vellevik.utils.SPUtils;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 差不多封装全部是关于进入直播间的
 */
public class EnterLiveUtils {

    /**
     * Created on first need and reused, so each show replaces the title, content and click handler
     * instead of stacking new dialogs.
     */
    private PasswordDialog passwordDialog;
    private DialogButtonTwo payDialog;

    /**
     * Used for dialogs, API calls and startActivity; goinLive's vertical branch casts it to
     * Activity, so it must be one there. Several callbacks return early when it is null.
     */
    private Context mContext;

    public EnterLiveUtils(Context context) {
        mContext = context;
    }

    /**
     * Shared loading dialog, created lazily by showLoading; each request path shows it before the
     * call and dismisses it in its callbacks.
     */
    public LoadingDialog mWaitDialog;

    /**
     * 参数获取
     */
    public Map<String, String> getParams(TopicEntity data) {
        // Base request for viewerEnterLive: the topic id as text plus the topic's appid and
        // stream. enterTopicByPwd and showPassword build the same map with an extra pwd entry.
        Map<String, String> params = new HashMap<>();
        params.put("topicId", data.getId() + "");
        params.put("appid", data.getAppid());
        params.put("stream", data.getStream());
        return params;
    }

    /**
     * 判断是否是管理员
     * True
     * 进入 “两种进入管理员界面”
     * False
     * 进入 VisitTopicIntroduceActivity
     */
    public void EnterLiveIntroduce(int topicId){
        // The server's code field doubles as the user's role in this topic. It is copied onto the
        // entity as roleId before branching.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("topicId", topicId + "");
        VzanApiNew.HomePage.getEnterLiveState(mContext, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disMissLoading();
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                disMissLoading();
                ReturnBean2<TopicEntity> bean = ReturnBean2.fromJson(response, TopicEntity.class);
//               解析数据是否是管理员
                if (bean.getDataObj() != null && bean.getCode() != null)
                    ((TopicEntity)bean.getDataObj()).setRoleId(Integer.valueOf(bean.getCode()));
                if (bean.isok() && bean.getDataObj() != null) {
                    // A missing code or "0" means a plain viewer; any other code, for example "2",
                    // sends the user to the manager introduction page.
                    boolean isAdmin = !(bean.getCode() == null || bean.getCode().equals("0"));

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("topicEntity", (TopicEntity) bean.getDataObj());

                    if(isAdmin){ //两种进入管理员界面
                        Intent intent = new Intent(mContext, ManagerTopicIntroduceActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }else {
                        Intent intent = new Intent(mContext, VisitTopicIntroduceActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                } else { //发生异常
                    // On failure the message is toasted. If the server still sent topic data, the
                    // user lands on the visitor page anyway; with no data nothing opens.
                    ToastManager.show(bean.getMsg().toString());
                    if (bean.getDataObj() == null)
                        return;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("topicEntity", (TopicEntity) bean.getDataObj());
                    Intent intent = new Intent(mContext, VisitTopicIntroduceActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * 观众访问getEnterLiveState接口查看状态，进入观众直播间--直播大厅处点击直播间
     */
    public void viewerEnterLive(final TopicEntity data,Map<String, String> params){
        // The code values are read only when isok is false; with isok true the topic is entered
        // directly. Any parsing exception in onResponse is caught by the outer catch, so no screen
        // opens.
        showLoading();
        VzanApiNew.HomePage.getEnterLiveState(mContext, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mContext == null) return;
                ToastUtils.show(mContext, "服务器繁忙");
                disMissLoading();
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                try {
                    if (mContext == null) return;
                    disMissLoading();
                    JSONObject json = new JSONObject(response);
                    // The server approves entry but sends no topic by returning dataObj as null;
                    // getString yields the text "null", so the check compares strings.
                    if (json.optBoolean("isok") && json.getString("dataObj").equals("null")){
                        ToastManager.show("收到数据为null");
                        return;
                    }
                    if (json.optBoolean("isok")){
                        TopicEntity entity1 = TopicEntity.parseModel(json.optJSONObject("dataObj").toString(), TopicEntity.class);
//                        判断话题状态
                        if (entity1.getStatus() == 3)
                            entity1.setZbDesId(json.optString("Msg", "免费版看回放限制"));
                        // The code is parsed as the role id. A non-numeric code falls back to 0,
                        // which goinLive treats as having no role.
                        try{
                            entity1.setRoleId(Integer.parseInt(json.optString("code","0")));
                        }catch (Exception e){
                            entity1.setRoleId(0);
                        }
//                        三种不同的话题不同的样式进入
                        goinLive(entity1);

                    }else if ("2".equals(json.optString("code",""))) {
                        // Code "2" means payment is required. When VzanPlayConfig.isAppConfig is
                        // set, the caller's own entity is entered without asking for payment.
                        if (VzanPlayConfig.isAppConfig){
                            goinLive(data);
                            return;
                        }
                        TopicEntity entity1 = TopicEntity.parseModel(json.optJSONObject("dataObj").toString(), TopicEntity.class);
                        if (entity1 == null)
                            return;
                        // Prices are in cents. Status -1 or 1 charges payfei and status 0 charges
                        // lastpayfei; for example, payfei 1990 shows "需要支付:19.9 元". Any other
                        // status, or a zero price, shows no dialog and nothing else happens.
                        if ((entity1.getStatus() == -1 || entity1.getStatus() == 1) && entity1.getPayfei() != 0){
                            showPay("付费直播", "需要支付:" + (entity1.getPayfei() / 100.0) + " 元" , entity1);
                        }else if (entity1.getStatus() == 0 && entity1.getLastpayfei() != 0){
                            showPay("付费直播", "需要支付:" + (entity1.getLastpayfei() / 100.0) + " 元" , entity1);
                        }
                    }else if ("1".equals(json.optString("code",""))) {
                        // Code "1" means the topic is password-protected. Confirming the dialog
                        // sends the typed password back through viewerEnterLive.
                        TopicEntity entity1 = TopicEntity.parseModel(json.optJSONObject("dataObj").toString(), TopicEntity.class);
                        if (entity1 == null)
                            return;
                        ToastUtils.show(mContext, "请输入密码");
                        showPassword(entity1.getPassword(), entity1.getPasswordWarn(), entity1);
                    }else if ("0".equals(json.optString("code",""))) {
                        // Code "0" follows a wrong password: the server message is shown and the
                        // dialog reopens, so the user can retry until the server answers
                        // otherwise.
                        ToastUtils.show(mContext, json.optString("Msg", "密码错误"));
                        TopicEntity entity1 = TopicEntity.parseModel(json.optJSONObject("dataObj").toString(), TopicEntity.class);
                        if (entity1 == null)
                            return;
                        showPassword(entity1.getPassword(), entity1.getPasswordWarn(), entity1);
                    }else if ("4".equals(json.optString("code",""))) {
                        // Code "4" means the topic is in a paid channel. The flow moves to the
                        // channel check using the caller's entity's cId, not data from this
                        // response.
                        ToastUtils.show(mContext, json.optString("Msg", "付费频道"));
//                        请求频道详情
                        EnterLiveFromChannle(data.getCId()+"");
                    }else {
//                        其他情况显示msg
                        ToastUtils.show(mContext, json.optString("Msg", ""));
                    }

                }catch (Exception e){}
            }
        });
    }

    /**
     * 从频道页面进入直播间
     */
    public void EnterLiveFromChannle(String cId) {
        // Success opens the channel page even when no channel data was parsed. Failure with code 4
        // and channel data offers a channel payment; other failures toast the message.
        showLoading();
        VzanApiNew.HomePage.getEnterChannelState(mContext, cId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastManager.show("服务出现问题，稍后再试");
                disMissLoading();
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                disMissLoading();
                JSONObject jsonObject = new JSONObject(response);
                boolean state = jsonObject.optBoolean("isok");
                int stateCode = jsonObject.optInt("code");
                String msg = jsonObject.getString("Msg");

                JSONObject dataObj = jsonObject.optJSONObject("dataObj");
                // Channel data is nested under dataObj.data; a missing level gives null rather
                // than an exception.
                ZbChannelEntity entity = (dataObj == null || dataObj.optJSONObject("data") == null) ? null
                        : ZbChannelEntity.parseModel(dataObj.optJSONObject("data").toString(), ZbChannelEntity.class);

                if(state) {//返回成功
                    boolean isNeedPay = jsonObject.optJSONObject("dataObj").optBoolean("isNeedPay", false);//true--需要付费   false--免费

                    ChannelPageActivity.openThisChannelPageActivity(mContext, entity);
                } else {//返回失败
                    // specialPrice is in cents, e.g. 500 shows "需要支付:5.0 元".
                    if (stateCode == 4 && entity != null) { //提示付费频道
                        /*需要付费使用者进入频道时弹出支付提示框。*/
                        showChannelPay("付费频道", "需要支付:" + (entity.getSpecialPrice() / 100.0) + " 元" , entity);
                    } else {
                        /*其他情况显示msg*/
                        ToastManager.show(msg);
                    }
                }
            }
        });
    }

    /**
     * Opens a live room by id. Roles 1, 2 and 5 enter in mode 3; every other role enters in mode
     * 2, including the default 0 when RoleId is absent.
     */
    public void EnterLiveFromLiveRoom(String mId){

        // A null or empty id returns before the loading dialog is shown, so there is nothing to
        // dismiss.
        if(mId == null || mId.length()==0) return; //无直播id,直接返回

        showLoading();
        VzanApiNew.MyLiving.getLiveingRoomInfoById(mContext, mId,"EnterLiveFromLiveRoom", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (mContext == null) return;
                disMissLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                if (mContext == null) return;
                disMissLoading();
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optBoolean("isok")) {
                        LiveingRoomEntity liveingRoomEntity =
                                LiveingRoomEntity.parseModel(json.optJSONObject("dataObj").optJSONObject("data").toString(), LiveingRoomEntity.class);
                        if (liveingRoomEntity != null) {
                            // RoleId sits beside data inside dataObj, not inside data, so it is
                            // set on the parsed entity separately.
                            liveingRoomEntity.setRoleId(json.optJSONObject("dataObj").optInt("RoleId", 0));
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                            if (liveingRoomEntity.getRoleId() == 1 ||
                                    liveingRoomEntity.getRoleId() == 2 || liveingRoomEntity.getRoleId() == 5) {
                                LiveRoomActivity.openLiveRoomCoordActvity(mContext, liveingRoomEntity, 3); //管理员进入
                            } else {
                                LiveRoomActivity.openLiveRoomCoordActvity(mContext, liveingRoomEntity, 2); //观众进入
                            }
                        }
                    } else {
                        ToastManager.show(json.getString("Msg"));
                    }
                } catch (Exception e) {}
            }
        });
    }

    /**
     * Channel pay dialog, created once and reused like payDialog.
     */
    DialogButtonTwo payChannelDialog;
    /**
     * 显示频道支付dialog--付费频道相关
     *
     * @param title
     * @param content
     * @param channelEntity --频道详情
     */
    private void showChannelPay(String title, String content, final  ZbChannelEntity channelEntity) {//show the pay dialog

        if (payChannelDialog == null) {
            payChannelDialog = new DialogButtonTwo(mContext);
        }
        payChannelDialog.setDailogTitle(title);
        payChannelDialog.setDailogContent(content);
        // The click handler is replaced on every call, so Pay always uses the channelEntity passed
        // last.
        payChannelDialog.setOnClick("取消", "支付", new DialogButtonTwo.OnCallback() {
            @Override
            public void onLeft() {
                payChannelDialog.dismiss();
            }

            @Override
            public void onRight() {
                payChannelDialog.dismiss();
//                后台传递所需要的参数
                Map<String, String> params = new HashMap<>();
                // Channel payment sends actiontype ChannelPay with cid; topic payment sends
                // TopicPay with tpid. FuserId is the stored vz_id, or an empty string when none is
                // stored.
                params.put("actiontype", "ChannelPay");
                params.put("client", CommonUtility.getHostIP());
                params.put("cid", channelEntity.getId() + "");
                params.put("FuserId", (String) SPUtils.get(mContext, "vz_id", ""));
                params.put("TuserId", channelEntity.getUserId() + "");
                params.put("body", "付费频道:" + channelEntity.getName() );
                // Resets the retry counter so this payment gets the full budget of server
                // attempts.
                count = 0;
                payForWeiXin(params);

            }
        });
        payChannelDialog.show();
    }

    /**
     * 设置参数，进入直播间
     * @param pwd --密码
     * @param entity1 --话题实体
     */
    public void enterTopicByPwd(String pwd, TopicEntity entity1) {
       //        设置参数
        Map<String, String> params = new HashMap<>();
        // Same map as getParams plus pwd. The result goes through viewerEnterLive's code handling,
        // so a wrong password reopens the password dialog.
        params.put("topicId", entity1.getId() + "");
        params.put("appid", entity1.getAppid());
        params.put("stream", entity1.getStream());
        params.put("pwd", pwd);
        viewerEnterLive(entity1,params);
    }

    /**
     * 显示付费dialog--付费直播相关
     *
     * @param title
     * @param content
     * @param topicEntity
     */
    private void showPay(String title, String content, final TopicEntity topicEntity) {//show the pay dialog

        // Created once and reused; each call replaces the text and the handler so Pay uses the
        // current topic.
        if (payDialog == null) {
            payDialog = new DialogButtonTwo(mContext);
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
//                支付操作
                Map<String, String> params = new HashMap<>();
                params.put("actiontype", "TopicPay");
                params.put("client", CommonUtility.getHostIP());
                params.put("tpid", topicEntity.getId() + "");
                params.put("FuserId", (String) SPUtils.get(mContext, "vz_id", ""));
                params.put("TuserId", topicEntity.getUserId() + "");
                params.put("body", "付费话题:" + topicEntity.getTitle());
                // Stores the topic as JSON through VzanSPUtils before the payment request goes
                // out, the same step payTopic takes.
                VzanSPUtils.setPayTopic(mContext, topicEntity.toJsonString());
                count = 0;
                payForWeiXin(params);
            }
        });
        payDialog.show();
    }

    /**
     * 向服务器请求支付参数
     *
     * @param entity1
     */
    public void payTopic(TopicEntity entity1) {

        // Starts a topic payment directly, with no confirmation dialog, sending the same
        // parameters as showPay.
        Map<String, String> params = new HashMap<>();
        params.put("actiontype", "TopicPay");
        params.put("client", CommonUtility.getHostIP());
        params.put("tpid", entity1.getId() + "");
        params.put("FuserId", (String) SPUtils.get(mContext, "vz_id", ""));
        params.put("TuserId", entity1.getUserId() + "");
        params.put("body", "付费话题:" + entity1.getTitle());
        VzanSPUtils.setPayTopic(mContext, entity1.toJsonString());
        count = 0;
        payForWeiXin(params);
    }

    /**
     * Counts payForWeiXin requests for the current payment; callers reset it to 0 first.
     */
    int count = 0;
    /**
     * 调用用户支付接口
     *
     * @param params
     */
    public void payForWeiXin(final Map<String, String> params) {
        // Each call counts one attempt. When the server answers isok false, the message is toasted
        // and the request repeats while count is below 5. The first call makes count 1 and the
        // fifth makes it 5; then 5 < 5 fails, so at most five requests are sent. A network error
        // in onError is not retried.
        count++;
        showLoading();
        VzanApiNew.HomePage.getPayForWeiXin(mContext, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(mContext, "请求支付失败");
                disMissLoading();
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                try {
                    disMissLoading();
                    JSONObject json = new JSONObject(response);
                    if (json.optBoolean("isok")) {
                        // A successful server answer clears the counter, so a later payment starts
                        // from zero.
                        count = 0;
                        WeiXinPayEntity entity1 = WeiXinPayEntity.parseModel(json.optString("dataObj"), WeiXinPayEntity.class);
                        // The prepay payload carries its own isok field, which must be the string
                        // "1". Anything else, including a missing payload, ends the attempt with a
                        // toast and no retry.
                        if (entity1 == null || entity1.getIsok() == null || TextUtils.isEmpty(entity1.getIsok()) ||
                                !entity1.getIsok().equals("1")) {
                            ToastUtils.show(mContext, "请求支付失败");
                            return;
                        }
                        ToastUtils.show(mContext, "微信支付请求中...");
                        // Registers the app id with the SDK and copies partner id, prepay id,
                        // package, nonce, timestamp and sign from the server's payload into a
                        // PayReq. It then passes the request to sendReq; the payment outcome is
                        // not handled in this method.
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        PayReq request = new PayReq();
                        request.appId = "YOUR_WECHAT_APP_ID";
                        request.partnerId = entity1.getPartnerid();
                        request.prepayId = entity1.getPrepay_id();
                        request.packageValue = entity1.getPackageX();
                        request.nonceStr = entity1.getNonce_str();
                        request.timeStamp = entity1.getTimestamp();
                        request.sign = entity1.getSign();
                        api.sendReq(request);

                    } else {
                        ToastUtils.show(mContext, json.optString("Msg"));
                        if (count < 5)
                            payForWeiXin(params);
                    }
                } catch (Exception e) {}
            }
        });
    }

    /**
     * 服务器返回密码错误提示输入参数
     *
     * @param pwd
     */
    private void showPassword(final String pwd, String warn, final TopicEntity entity1) {
        // Created once and reused; setPwd receives the password value taken from the server's
        // topic entity.
        if (passwordDialog == null) {
            passwordDialog = new PasswordDialog(mContext);
        }
        passwordDialog.setTvTitle("私密直播");
        passwordDialog.setPwd(pwd);
        passwordDialog.setTvRemind("需要输入密码");
        passwordDialog.setButtonText("确认");
        // The callback captures this call's entity1, so confirming re-runs viewerEnterLive for the
        // topic that asked for the password.
        passwordDialog.setPwdCall(new PasswordDialog.PwdCall() {
            @Override
            public void callPwd(String pwdStr) {
                if (passwordDialog.isShowing())
                    passwordDialog.dismiss();
//                设置参数
               Map<String, String> params = new HashMap<>();
                params.put("topicId", entity1.getId() + "");
                params.put("appid", entity1.getAppid());
                params.put("stream", entity1.getStream());
                params.put("pwd", pwdStr);
                viewerEnterLive(entity1, params);
            }
        });
        // Clearing before show empties earlier input, so the dialog that reopens after a wrong
        // password starts blank.
        passwordDialog.clear();
        passwordDialog.show();
    }

    /**
     * 进入话题管理界面
     * @param isAdmin  是否是管理员
     * @param data      话题实体类
     */
    public void goLiveRoom(boolean isAdmin, TopicEntity data){
        // Same routing as the success path of EnterLiveIntroduce, but with no network call.
        // Managers get the manager introduction page and others the visitor page, each receiving
        // the entity under "topicEntity".
        if(isAdmin){
            Bundle bundle = new Bundle();
            bundle.putSerializable("topicEntity", data);
            Intent intent = new Intent(mContext, ManagerTopicIntroduceActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("topicEntity", data);
            Intent intent = new Intent(mContext, VisitTopicIntroduceActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * 点击跳转直播的进入直播界面
     * @param topicEntity  话题详情
     */
    public void goinLive(TopicEntity topicEntity) {

        // An id of 0 means there is no usable topic, so nothing opens.
        if (topicEntity.getId() == 0) {
            return;
        }
        // modelType picks the screen: 0 and 1 image-text, 2 and 3 video, 4 voice. Any other value
        // opens nothing.
        switch (topicEntity.getModelType()) {
            case 0:
            case 1:
                ImageTextLiveing2Activity.openThisActivity(mContext, topicEntity, true);
                break;
            case 2:
            case 3:
                // For video, a user with any role on a topic that has not ended goes to the
                // manager introduction page instead of the player. Viewers (role 0) and users of
                // ended topics go to the player.
                if (topicEntity.getStatus() != TopicEntity.STATE_ALREAD_END && topicEntity.getRoleId() != 0) { //有角色且状态非0,进入话题管理页面
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("topicEntity", topicEntity);
                    Intent intent = new Intent(mContext, ManagerTopicIntroduceActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    return;
                }
                // tplName "Vertical" picks the portrait player with a slide-in transition, which
                // needs mContext to be an Activity; any other name uses the standard player.
                if (topicEntity.getTplName().equals("Vertical")) //竖版
                {
                    LiveingVerticalActivity2.openThisActvityForResult(mContext, topicEntity.toJsonString(), null);
                    ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.keep_status);
                } else {
                    LiveingActivity.openLiveing222ThisActivity(mContext, topicEntity);
                }
                break;
            case 4: //语音直播
                // Same role rule as the video case: a user with a role on an unfinished topic
                // manages it instead of listening.
                if (topicEntity.getStatus() != TopicEntity.STATE_ALREAD_END && topicEntity.getRoleId() != 0) { //有角色且状态非0,进入话题管理页面
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("topicEntity", topicEntity);
                    Intent intent = new Intent(mContext, ManagerTopicIntroduceActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    return;
                }
                // The voice page takes the topic as a JSON string under "data", plus a share icon
                // for its right button.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", topicEntity.toJsonString());
                bundle.putInt("right_img", R.drawable.selector_btn_share);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.VoiceLiveing222Fragment, bundle);
                break;

        }
    }


    /**
     * 显示等待对话框
     */
    public void showLoading() {
        // Builds the dialog once, with duration 700 and no cancel on outside touch; later calls
        // reuse it. With a null context and no dialog yet, nothing is shown.
        if (mWaitDialog != null)
            mWaitDialog.show();
        else {
            if (mContext == null)
                return;
            mWaitDialog = new LoadingDialog(mContext)
                    .withDuration(700)
                    .isCancelableOnTouchOutside(false)
                    .setCustomView(R.layout.dialog_loading, mContext);
            if (mWaitDialog != null)
                mWaitDialog.show();
        }
    }


    /**
     * 关闭等待对话框
     */
    public void disMissLoading() {
        // Does nothing if showLoading never created the dialog.
        if (mWaitDialog != null)
            mWaitDialog.dismiss();
    }

    /**
     * Kept after getClipboardMsg so that getTopicInfo can clear the clipboard once the topic
     * loads.
     */
    ClipboardManager clipboardManager;

    /**
     * Reads the first clipboard item as a topic link and, when one matches, loads that topic to
     * offer it. "live/tvchat" takes the number after "chat-" and "live/liveing" the number after
     * "ing-", ending at "?" if present, otherwise at the end of the text. For example,
     * "…/live/tvchat-123?v=1" gives "123". An empty clipboard or a non-numeric id throws, and the
     * outer catch swallows it.
     */
    public void getClipboardMsg() {
        try {
            clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                String content = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().trim();
                if (content != null && content.length() > 0 && content.contains("live/tvchat") && content.contains("?")) {
                    String num = content.substring(content.indexOf("chat-") + "chat-".length(), content.indexOf("?")) + "";
                    getTopicInfo("" + Integer.parseInt(num));
                }

                if (content != null && content.length() > 0 && content.contains("live/tvchat") && !content.contains("?")) {
                    String num = content.substring(content.indexOf("chat-") + "chat-".length(), content.length()) + "";
                    getTopicInfo("" + Integer.parseInt(num));
                }

                if (content != null && content.length() > 0 && content.contains("live/liveing") && content.contains("?")) {
                    String num = content.substring(content.indexOf("ing-") + "ing-".length(), content.indexOf("?")) + "";
                    getTopicInfo("" + Integer.parseInt(num));
                }

                if (content != null && content.length() > 0 && content.contains("live/liveing") && !content.contains("?")) {
                    String num = content.substring(content.indexOf("ing-") + "ing-".length(), content.length()) + "";
                    getTopicInfo("" + Integer.parseInt(num));
                }
            }
        } catch (Exception e) {
        }
    }

    /*--获取话题的信息--*/
    private void getTopicInfo(String tId) {
        // Network errors are ignored. Only an isok answer with a parseable dataObj leads to the
        // dialog.
        VzanApiNew.MyLiving.getLiveingTopicById(mContext, tId, "getTopicInfo", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optBoolean("isok")) {
                        TopicEntity entity =
                                LiveingRoomEntity.parseModel(json.optJSONObject("dataObj").toString(), TopicEntity.class);
                        if (entity != null && mContext != null && clipboardManager != null) {

                            // Clears the clipboard before showing the dialog, so the next
                            // getClipboardMsg finds no link and does not offer the same topic
                            // again.
                            clipboardManager.setText("");

                            TopicEnterDialog enterDialog = new TopicEnterDialog(mContext);
                            enterDialog.setEntity(entity);
                            enterDialog.show();
                        }
                    }
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Message codes that mPayHandler switches on.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Uses the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates this object, and construction on a thread without a Looper throws. It expects
     * SDK_PAY_FLAG messages whose obj is a result map and whose data Bundle holds "topicEntity".
     */
    private Handler mPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On status "9000" the pay dialog closes and the topic from the message's
                        // Bundle is entered via goinLive. Any other status toasts a failure and
                        // only closes the dialog.
                        TopicEntity topicEntity = (TopicEntity) msg.getData().getSerializable("topicEntity");
                        ToastUtils.show(mContext, "支付成功");
                        if (payDialog.isShowing())
                            payDialog.dismiss();
                        goinLive(topicEntity);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        ToastUtils.show(mContext, "支付失败,请重新支付");
                        if (payDialog.isShowing())
                            payDialog.dismiss();
                    }
                    break;
                }
                // Auth results are accepted but need no action.
                case SDK_AUTH_FLAG: {

                    break;
                }
                default:
                    break;
            }
        }
    };
}
