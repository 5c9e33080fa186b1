/*
 * Runs the account-and-password login screen. ButterKnife fills the four view fields in
 * onCreateView and clears them in onDestroyView, and initView makes the fragment the click
 * listener for the recovery link and the login button. A login tap checks both inputs, disables
 * the button and sends the request. The request's callback re-enables the button, then either
 * saves the returned cookie data and opens the main screen or shows the server's message. The
 * views can be unbound before a reply arrives, so both callback paths stop when btnLogin is null.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.CookieBean;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.main.activity.Main1712Activity;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class LoginByAccountFragment extends BaseFragment {
    @Bind(R.id.etAccount)
    EditText etAccount;
    @Bind(R.id.etPassWord)
    EditText etPassWord;
    @Bind(R.id.tvFindPass)
    TextView tvFindPass;
    @Bind(R.id.btnLogin)
    Button btnLogin;


    @Override
    public void initView() {
        tvFindPass.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void initBundle(Bundle bundle) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(int viewId) {
        switch (viewId) {
            case R.id.tvFindPass:
                Bundle data = new Bundle();
                // The recovery link reuses the verification-code page, passing actionType 2 as its
                // only argument.
                data.putInt("actionType", 2);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.GetVerificationCodeFragment, data);
                break;
            case R.id.btnLogin:
                // Both inputs are trimmed before the emptiness checks, so an entry of only spaces,
                // such as "   ", has length 0 and is rejected with a toast before any request is
                // made.
                final String account = etAccount.getText().toString().trim();
                String passWord = etPassWord.getText().toString().trim();
                if (account.length() == 0) {
                    ToastUtils.show(mContext, "账号不能为空~");
                    return;
                }

                if (passWord.length() == 0) {
                    ToastUtils.show(mContext, "密码不能为空~");
                    return;
                }

                // Disabling the button and changing its label keep a second tap from sending
                // another request; each callback path below restores both.
                showLoading();
                btnLogin.setEnabled(false);
                btnLogin.setText("正在登陆,请稍后...");

                VzanApiNew.PersonalCenter.loginByAccount(mContext,
                        account,
                        passWord,
                        "LoginByAccountFragment",
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // onDestroyView unbinds the views and sets btnLogin to null, so a
                                // failure arriving after the screen is gone returns here without
                                // touching the UI.
                                if (btnLogin == null)
                                    return;

                                disMissLoading();
                                btnLogin.setEnabled(true);
                                btnLogin.setText("登陆");

                                ToastUtils.show(mContext, "网络繁忙，请检查网络~");
                            }

                            @Override
                            public void onResponse(String response, int id) throws Exception {
                                if (btnLogin == null) {
                                    return;
                                }

                                // The button is restored before parsing, so it is usable again
                                // whether the reply succeeds, fails or cannot be parsed.
                                disMissLoading();
                                btnLogin.setEnabled(true);
                                btnLogin.setText("登陆");

                                try {
                                    JSONObject loginObject = new JSONObject(response);

                                    // optBoolean yields false when isok is missing or not a
                                    // boolean, so such a reply takes the failure branch.
                                    boolean isOk = loginObject.optBoolean("isok");
                                    if (isOk) {
                                        // The dataObj field is parsed into a CookieBean and saved
                                        // as the logged-in state before the main screen opens.
                                        CookieBean cookieBean = CookieBean.parseModel(loginObject.optString("dataObj"), CookieBean.class);
                                        VzanSPUtils.saveWZANLoginSuccess(mContext, cookieBean);

                                        Main1712Activity.openThisMain1712Actvity(mContext);
                                        getActivity().overridePendingTransition(R.anim.right_left_in, R.anim.right_left_out);
                                    } else {
                                        // When the reply carries no Msg, the fixed
                                        // account-or-password text is shown instead.
                                        String msg = loginObject.optString("Msg", "账号或者密码错误~");
                                        ToastUtils.show(mContext, msg);
                                    }
                                } catch (Exception e) {
                                    // Any exception from parsing, saving or opening the main
                                    // screen ends here with a single generic toast.
                                    ToastUtils.show(mContext, "登陆请求服务器返回出错~");
                                }
                            }
                        }
                );

                break;
            case R.id.btn_back:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_login_by_account;
    }
}
