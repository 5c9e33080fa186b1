/*
 * Sends a verification code to a phone number and checks the code the user types back. On a
 * correct code it opens the password page and closes itself. Getting a code starts a 60-second
 * countdown on the get-code label, and the label becomes usable again on failure or when the
 * countdown ends. `actionType` and `oldPhoneNum` come from the arguments and go with the requests;
 * `actionType` is also passed to the next page.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * First step of setting a password: a code is sent to a phone number and checked, then
 * SetPassWordFragment takes over with the number. "actionType" says which flow this is (1 from
 * the settings page, which also passes the bound number as "oldPhoneNum"; 2 from "forgot
 * password" on the account login page) and goes both to the code request and to the next page.
 */
public class GetVerificationCodeFragment extends BaseFragment {

    /**
     * Passed as the tag of both requests.
     */
    private static final String TAG = "GetVerificationCodeFragment";
    private static final int COUNT_DOWN_SECONDS = 60;

    /**
     * Flow 2 is the default when the argument is missing.
     */
    private int actionType = 2;
    /**
     * Empty unless a bound number was passed; it goes to the validation request alongside the
     * typed number.
     */
    private String oldPhoneNum = "";
    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;
    private Button btnNext;
    private CountDownTimer countDownTimer;

    /** The check the identify page makes too: 11 characters starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        // For example, "13800000000" passes, while "+8613800000000" (length and leading character)
        // and "1380000000a" (a non-digit) fail.
        return phone != null && phone.length() == 11 && phone.startsWith("1") && TextUtils.isDigitsOnly(phone);
    }

    @Override
    public int getResourceId() {
        return R.layout.get_verification_code_fragment;
    }

    @Override
    public void initBundle(Bundle bundle) {
        // Arguments are read from the nested "BUNDLE_KEY_ARGS" bundle.
        Bundle args = getArguments() != null ? getArguments().getBundle("BUNDLE_KEY_ARGS") : null;
        if (args != null) {
            actionType = args.getInt("actionType", 2);
            oldPhoneNum = args.getString("oldPhoneNum", "");
        }
    }

    @Override
    public void initView() {
        etPhone = findView(R.id.etPhone);
        etCode = findView(R.id.etCode);
        tvGetCode = findView(R.id.tvGetCode);
        btnNext = findView(R.id.btnNext);
        tvGetCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Prefills the bound number; the user can still change it.
        if (!TextUtils.isEmpty(oldPhoneNum)) {
            etPhone.setText(oldPhoneNum);
        }
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.tvGetCode) {
            sendCode();
        } else if (id == R.id.btnNext) {
            checkCode();
        }
    }

    private String phone() {
        return etPhone.getText().toString().trim();
    }

    private void sendCode() {
        final String phone = phone();
        if (!isPhoneNumber(phone)) {
            ToastUtils.show(mContext, getString(R.string.s12_phone_wrong));
            return;
        }
        // The label is disabled while the request is pending, so repeated taps send nothing.
        tvGetCode.setEnabled(false);
        tvGetCode.setText(R.string.s12_code_sending);
        VzanApiNew.PersonalCenter.getVerificationCode(mContext, phone, actionType, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (tvGetCode == null) {
                    return;
                }
                resetGetCode();
                ToastUtils.show(mContext, getString(R.string.s12_network_busy));
            }

            @Override
            public void onResponse(String response, int id) {
                if (tvGetCode == null) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    // Success is the server's "isok" flag, which counts as false when missing. The
                    // failure text comes from "Msg".
                    if (obj.optBoolean("isok")) {
                        ToastUtils.show(mContext, getString(R.string.s12_code_sent));
                        startCountDown();
                    } else {
                        resetGetCode();
                        ToastUtils.show(mContext, obj.optString("Msg"));
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON re-enables the label without a message.
                    resetGetCode();
                }
            }
        });
    }

    private void startCountDown() {
        // A running timer is cancelled first, so two timers never write to the label at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60 × 1000 ms, ticking every 1000 ms. The label shows the remaining whole seconds,
        // truncated: 45900 ms shows 45.
        countDownTimer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvGetCode != null) {
                    tvGetCode.setText(getString(R.string.s12_code_wait, (int) (millisUntilFinished / 1000)));
                }
            }

            @Override
            public void onFinish() {
                // The end of the countdown makes the label usable again.
                if (tvGetCode != null) {
                    resetGetCode();
                }
            }
        }.start();
    }

    private void resetGetCode() {
        tvGetCode.setEnabled(true);
        tvGetCode.setText(R.string.s12_code_get);
    }

    private void checkCode() {
        final String phone = phone();
        String code = etCode.getText().toString().trim();
        // The number is checked again because it can be edited after the code was sent. The code
        // only has to be non-empty.
        if (!isPhoneNumber(phone)) {
            ToastUtils.show(mContext, getString(R.string.s12_phone_wrong));
            return;
        }
        if (code.length() == 0) {
            ToastUtils.show(mContext, getString(R.string.s12_code_empty));
            return;
        }
        // Disabled until a callback answers, so only one check is in flight at a time.
        btnNext.setEnabled(false);
        showLoading();
        VzanApiNew.PersonalCenter.getVaildateMobileCode(mContext, oldPhoneNum, phone, code, TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disMissLoading();
                if (btnNext != null) {
                    btnNext.setEnabled(true);
                }
                ToastUtils.show(mContext, getString(R.string.s12_network_busy));
            }

            @Override
            public void onResponse(String response, int id) {
                disMissLoading();
                // After the loading indicator is dismissed, nothing more happens if the button is
                // gone.
                if (btnNext == null) {
                    return;
                }
                btnNext.setEnabled(true);
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.optBoolean("isok")) {
                        Bundle bundle = new Bundle();
                        // The next page gets the flow and the checked number as "phoneNum".
                        // Finishing here keeps this page out of the back stack.
                        bundle.putInt("actionType", actionType);
                        bundle.putString("phoneNum", phone);
                        UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.SetPassWordFragment, bundle);
                        getActivity().finish();
                    } else {
                        ToastUtils.show(mContext, obj.optString("Msg"));
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed shows the load-failed text; the button was
                    // already enabled above.
                    ToastUtils.show(mContext, getString(R.string.s12_load_failed));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer here stops later ticks from updating this page once it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * No work on resume or pause.
     */
    @Override
    public void onResumeOnMe() {
    }

    @Override
    public void onPauseOnMe() {
    }
}
