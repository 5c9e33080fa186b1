/*
 * Collects a new password twice, checks it locally, and sends it to the reset-password API with
 * the phone number and action type taken from the fragment arguments. initBundle fills phoneNum
 * and actionType before any click. onClick validates the inputs and shows a loading indicator, and
 * the callback hides it. On success the callback closes the host activity, posts a reset-success
 * event on EventBus and shows a toast. onCreateView binds the views through ButterKnife and
 * onDestroyView releases them.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.geetionlib.event.PostEventType;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SetPassWordFragment extends BaseFragment {

    @Bind(R.id.etPassWord)
    EditText etPassWord;
    @Bind(R.id.etRePassWord)
    EditText etRePassWord;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;

    /**
     * Stays empty unless the arguments carry a phone number; while it is empty, every submit stops
     * at the first check.
     */
    String phoneNum = "";

    /**
     * Sent to the API unchanged; it is replaced by the argument value, or by 0 when arguments
     * exist but hold no actionType.
     */
    int actionType = 2;

    @Override
    public int getResourceId() {
        return R.layout.fragment_set_password;
    }

    @Override
    public void initBundle(Bundle bundle) {
        // Reads the nested bundle stored under BUNDLE_KEY_ARGS; the bundle passed in as a
        // parameter is overwritten by it.
        if (getArguments() != null) {
            bundle = getArguments().getBundle("BUNDLE_KEY_ARGS");
            actionType = bundle.getInt("actionType", 0);
            phoneNum = bundle.getString("phoneNum", "");
        }
    }

    @Override
    public void initView() {
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onClick(int resId) {
        // Validation runs before the switch on resId, in this order: phone, password,
        // confirmation, length under 6, mismatch. The first failure shows its toast and returns;
        // for example "abc12" in both fields stops at the length check.
        String pw = etPassWord.getText().toString();
        String psw = etRePassWord.getText().toString();

        if (phoneNum.length() == 0) {
            ToastUtils.show(mContext, "电话号码不能为空~");
            return;
        }

        if (pw.length() == 0) {
            ToastUtils.show(mContext, "密码不能为空~");
            return;
        }

        if (psw.length() == 0) {
            ToastUtils.show(mContext, "确认密码不能为空~");
            return;
        }

        if (pw.length() < 6 || psw.length() < 6) {
            ToastUtils.show(mContext, "密码长度必须大于6~");
            return;
        }

        if (!pw.equals(psw)) {
            ToastUtils.show(mContext, "两次输入密码不一致");
            return;
        }

        switch (resId) {
            case R.id.btnSubmit:
                showLoading();
                // Both the password and its confirmation are sent, along with the action type and
                // the tag string as given.
                VzanApiNew.PersonalCenter.getResetPassword(mContext, phoneNum, pw, psw, actionType, "RelevantStudioFragment",
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                disMissLoading();
                                ToastUtils.show(mContext, "网络繁忙，请检查网络~");
                            }


                            @Override
                            public void onResponse(String response, int id) throws Exception {
                                // The loading indicator is hidden before parsing, so it closes
                                // whether or not the response parses.
                                disMissLoading();
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // isok true means success; otherwise the server's Msg is
                                    // shown, falling back to "~". A response that is not JSON
                                    // lands in the catch and shows no toast.
                                    if (jsonObject.optBoolean("isok")) {
                                        getActivity().finish();
                                        //发送通知
                                        PostEventType<Object> postEventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_TYPE_RESET_PASSWORD_SUCCESS);
                                        // Posted on the default EventBus so subscribers to the
                                        // reset-success type are notified; the activity is already
                                        // finishing by this point.
                                        EventBus.getDefault().post(postEventType);

                                        ToastUtils.show(mContext, "重置密码成功~");
                                    } else {
                                        ToastUtils.show(mContext, jsonObject.optString("Msg", "~"));
                                    }
                                } catch (Exception e) {

                                }

                            }
                        });
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields stay null until this call binds them to the root view returned by
        // super.onCreateView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed nulls the bound fields, so they must not be used
        // afterwards.
        ButterKnife.unbind(this);
    }
}
