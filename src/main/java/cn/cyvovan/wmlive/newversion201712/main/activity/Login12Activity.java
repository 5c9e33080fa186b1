/*
 * Runs the two login routes. WeChat authorisation goes through the Umeng controller, and its
 * result bundle becomes a LoginInfoEntity posted to VzanApiNew.loginByWeiXin. The account route
 * hands off to the account fragment inside a common activity. The WeChat button is disabled when
 * authorisation starts and re-enabled on every outcome: cancel, error, missing unionid, HTTP error
 * or any response. On success the WeChat profile and the parsed cookie are stored before the main
 * page opens and this page finishes.
 */
package cn.cyvovan.wmlive.newversion201712.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.VzanPlayApplication;
import cn.cyvovan.wmlive.entity.CookieBean;
import cn.cyvovan.wmlive.entity.LoginInfoEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * The login page the app starts on when nobody is signed in (and that exitApp returns to). Two
 * ways in: WeChat, whose profile is sent to LoginByWeiXin, or an account and password on the
 * LoginByAccountFragment page. Either way the returned cookie is saved and the main page opens.
 */
public class Login12Activity extends BaseActivity {

    private static final String TAG = "Login12Activity";
    /**
     * One controller is held for the activity's life, so each doOauthVerify goes through the same
     * instance.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
    /**
     * A field because the auth and HTTP callbacks re-enable it later.
     */
    private Button btnWeChatLogin;

    public static void openThisActivity(Context context) {
        Intent intent = new Intent(context, Login12Activity.class);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; the slide
        // transition below applies only to an Activity caller.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.login12_activity;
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
    public void initView() {
        btnWeChatLogin = findView(R.id.btnWeChatLogin);
        TextView tvAccountLogin = findView(R.id.tvAccountLogin);
        btnWeChatLogin.setOnClickListener(this);
        tvAccountLogin.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.btnWeChatLogin) {
            weChatLogin();
        } else if (id == R.id.tvAccountLogin) {
            // The account page is opened with an empty Bundle; it needs no arguments from here.
            UIHelper.showCommonActivity(this, UIHelper.CommonFragmentPage.LoginByAccountFragment, new Bundle());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Signed in on a page above (the account page opens the main page itself): coming back
        // here means leaving, not logging in again. Logout clears what this check reads.
        if (VzanPlayApplication.isLogin()) {
            finish();
        }
    }

    private void weChatLogin() {
        // Disabled first so a second tap cannot start another authorisation while one is pending.
        btnWeChatLogin.setEnabled(false);
        mController.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // A null bundle or an empty unionid counts as a failure, and the server is never
                // called.
                if (value == null || TextUtils.isEmpty(value.getString("unionid"))) {
                    btnWeChatLogin.setEnabled(true);
                    ToastUtils.show(Login12Activity.this, getString(R.string.s12_login_wechat_failed));
                    return;
                }
                loginByWeiXin(toLoginInfo(value));
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                btnWeChatLogin.setEnabled(true);
                // Shows the exception's own message when it has one, otherwise the generic failure
                // text.
                ToastUtils.show(Login12Activity.this, e != null && !TextUtils.isEmpty(e.getMessage())
                        ? e.getMessage() : getString(R.string.s12_login_wechat_failed));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                btnWeChatLogin.setEnabled(true);
            }
        });
    }

    /**
     * The WeChat profile under the names WeChat gives them; a sex that is not a number stays 0.
     */
    static LoginInfoEntity toLoginInfo(Bundle value) {
        LoginInfoEntity entity = new LoginInfoEntity();
        // Each string defaults to empty, so a missing key never puts null into the entity.
        entity.setUnionid(value.getString("unionid", ""));
        entity.setOpenid(value.getString("openid", ""));
        entity.setNickname(value.getString("nickname", ""));
        entity.setHeadimgurl(value.getString("headimgurl", ""));
        entity.setLanguage(value.getString("language", ""));
        entity.setCity(value.getString("city", ""));
        entity.setProvince(value.getString("province", ""));
        entity.setCountry(value.getString("country", ""));
        // Read as an Object so a number or a string both work: Integer 1 or "1" gives 1, while "m"
        // falls into the catch and gives 0.
        Object sex = value.get("sex");
        try {
            entity.setSex(sex == null ? 0 : Integer.parseInt(sex.toString()));
        } catch (NumberFormatException e) {
            entity.setSex(0);
        }
        return entity;
    }

    private void loginByWeiXin(final LoginInfoEntity info) {
        // Hidden again in both callbacks below.
        showWaitDialog(getString(R.string.s12_login_loading));
        VzanApiNew.loginByWeiXin(this, info, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
                btnWeChatLogin.setEnabled(true);
                ToastUtils.show(Login12Activity.this, getString(R.string.s12_network_busy));
            }

            @Override
            public void onResponse(String response, int id) {
                hideWaitDialog();
                // Re-enabled before parsing, so a rejected or unparsable response leaves the
                // button usable for another try.
                btnWeChatLogin.setEnabled(true);
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.optBoolean("isok")) {
                        // Only on isok are the profile, then the cookie, written before the main
                        // page is opened and this page finishes.
                        VzanSPUtils.saveWXLoginMesaage(Login12Activity.this, info);
                        CookieBean bean = CookieBean.parseModel(jo.optString("dataObj"), CookieBean.class);
                        VzanSPUtils.saveWZANLoginSuccess(Login12Activity.this, bean);
                        Main1712Activity.openThisMain1712Actvity(Login12Activity.this);
                        finish();
                    } else {
                        // Shows the server's Msg, or the generic failure text when there is no
                        // Msg.
                        ToastUtils.show(Login12Activity.this, jo.optString("Msg", getString(R.string.s12_login_wechat_failed)));
                    }
                } catch (Exception e) {
                    // Any exception while parsing or saving ends with the generic failure toast
                    // and no navigation.
                    ToastUtils.show(Login12Activity.this, getString(R.string.s12_login_wechat_failed));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides this page out to the right, the reverse of the slide_in_right used when it opens.
        overridePendingTransition(R.anim.keep_status, R.anim.slide_out_right);
    }
}
