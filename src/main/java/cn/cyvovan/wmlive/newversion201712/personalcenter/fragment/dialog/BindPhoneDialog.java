/*
 * Shows a dialog in which the user enters a mobile number, asks for an SMS code and submits it to
 * verify that number. If a stored verified number is longer than six characters, the dialog
 * switches to change mode and also asks for the old number. The get-code click checks the number,
 * calls SendSMSCode and, on success, starts a one-second countdown that updates the label on the
 * UI thread. Submit sends the number saved at the get-code step, so a code must be requested
 * first. On success it stores the number and closes, and dismiss stops any running countdown.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONObject;

public class BindPhoneDialog extends Dialog implements View.OnClickListener{


	/**
	 * Must be an Activity, because the timer task casts it to post each tick to the UI thread.
	 */
	private Context mContext;
	TextView tvBindPhoneTitle;
	ImageView ivDismiss;
	EditText etOldPhone ;
	EditText etPhone;
	EditText etVertifyCode;
	TextView tvGetVertifyCode;
	Button btnSubmit;

	Timer mTimer;
	TimerTask mTimerTask;

	/**
	 * Seconds left in the resend countdown. The value 60 means no countdown has run, and dismiss
	 * treats 1 to 59 as a countdown in progress.
	 */
	int timeCount = 60;

	/**
	 * The number captured when a code was requested; submit sends this value and stores it on
	 * success.
	 */
	String strPhone;

	public BindPhoneDialog(Context context, int themeResId) {
		super(context, themeResId);
		mContext = context;

		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bind_phone, null);

		// Setting a listener makes the root clickable, so taps on the dialog body are consumed and
		// do nothing.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		tvBindPhoneTitle = (TextView) view.findViewById(R.id.tvBindPhoneTitle);
		ivDismiss = (ImageView) view.findViewById(R.id.ivDismiss);
		ivDismiss.setOnClickListener(this);

		etOldPhone = (EditText) view.findViewById(R.id.etOldPhone);
		etOldPhone.setVisibility(View.GONE);
		etPhone = (EditText) view.findViewById(R.id.etPhone);
		etVertifyCode = (EditText) view.findViewById(R.id.etVertifyCode);
		tvGetVertifyCode = (TextView) view.findViewById(R.id.tvGetVertifyCode);
		tvGetVertifyCode.setOnClickListener(this);
		btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);

		// Submit shows whether it is in change mode by the old-number field's visibility, so that
		// field must only be shown here.
		if (VzanSPUtils.getVertifyPhone(mContext).length() > 6){
			tvBindPhoneTitle.setText("修改手机验证");
			etOldPhone.setVisibility(View.VISIBLE);
		}

		mTimer = new Timer();
		// Each tick hops to the UI thread before touching the label. Starting from 60, the first
		// tick runs at once and shows 59秒; at 0 both timer and task are cancelled and the button
		// is re-enabled.
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				((Activity)mContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						timeCount --;
						tvGetVertifyCode.setText(timeCount + "秒");
						if (timeCount == 0){
							mTimer.cancel();
							mTimerTask.cancel();
							tvGetVertifyCode.setEnabled(true);
							tvGetVertifyCode.setText("获取验证码");
						}
					}
				});
			}
		};



		setContentView(view);
	}

	public BindPhoneDialog(Context context) {
		this(context,R.style.dialog_mask);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.ivDismiss:
				dismiss();
				break;

			case R.id.tvGetVertifyCode:
				strPhone = etPhone.getText().toString();
				if (strPhone.length() == 0){
					ToastUtils.show(mContext,"电话号码不能为空");
					return;
				}

				// Only an 11-character entry starting with "1" passes, so a 10-character entry or
				// one starting with "2" is rejected.
				if (strPhone.length() != 11 || !strPhone.startsWith("1")){
					ToastUtils.show(mContext,"请输入正确的手机号码");
					return;
				}
				/**发送验证**/
				tvGetVertifyCode.setEnabled(false);
				tvGetVertifyCode.setText("发送中...");
				VzanApiNew.PersonalCenter.SendSMSCode(getContext(), 0, strPhone,2, "SendSMSCode", new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						if (tvGetVertifyCode == null){
							return;
						}
						tvGetVertifyCode.setEnabled(true);
						tvGetVertifyCode.setText("发送验证码");
					}

					@Override
					public void onResponse(String response, int id) throws Exception {
						if (tvGetVertifyCode == null){
							return;
						}
						try {
							JSONObject jsonObject = new JSONObject(response);
							if (jsonObject.optBoolean("isok")){
								ToastUtils.show(mContext,"验证码发送成功，请稍后");
								// The counter is reset before scheduling, with no delay and a 1000
								// ms period, so the label counts down from 59.
								timeCount = 60;
								mTimer.schedule(mTimerTask,0,1000);
							}else{
								ToastUtils.show(mContext,jsonObject.optString("Msg"));
								tvGetVertifyCode.setEnabled(true);
								tvGetVertifyCode.setText("发送验证码");
							}
						}catch (Exception ex){
							tvGetVertifyCode.setEnabled(true);
							tvGetVertifyCode.setText("发送验证码");
						}
					}
				});



				break;

			case R.id.btnSubmit:
				/**开始验证**/

				String strOldPhone = "";
				// The old number is checked only in change mode; otherwise an empty string is sent
				// as the old number.
				if (etOldPhone.getVisibility() == View.VISIBLE){
					strOldPhone = etOldPhone.getText().toString();
					if (strOldPhone.length() == 0){
						ToastUtils.show(mContext,"旧手机电话号码不能为空");
						return;
					}
					if (strOldPhone.length() != 11 || !strOldPhone.startsWith("1")){
						ToastUtils.show(mContext,"请输入正确的旧手机号码");
						return;
					}
				}
				String strVertifyCode = etVertifyCode.getText().toString();
				if (strVertifyCode == null || strVertifyCode.length() == 0){
					ToastUtils.show(mContext,"验证码不能为空");
					return;
				}
				// The button is disabled to prevent duplicate submits; it is re-enabled on error,
				// on a rejected answer or on unparsable JSON.
				btnSubmit.setEnabled(false);
				btnSubmit.setText("正在提交...");
				VzanApiNew.PersonalCenter.VerificationPhone(getContext(), strPhone, strOldPhone, strVertifyCode,"VerificationPhone", new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						if (btnSubmit == null){
							return;
						}
						btnSubmit.setEnabled(true);
						btnSubmit.setText("开始验证");
					}

					@Override
					public void onResponse(String response, int id) throws Exception {
						if (btnSubmit == null){
							return;
						}
						try {
							JSONObject jsonObject = new JSONObject(response);
							if (jsonObject.optBoolean("isok")){
								// Storing the number means the next time the dialog opens, the
								// stored value triggers change mode.
								VzanSPUtils.setVertifyPhone(mContext,strPhone);
								ToastUtils.show(mContext,"验证成功");
								dismiss();
							}else{
								ToastUtils.show(mContext,jsonObject.optString("Msg"));
								btnSubmit.setEnabled(true);
								btnSubmit.setText("开始验证");
							}
						}catch (Exception ex){
							btnSubmit.setEnabled(true);
							btnSubmit.setText("开始验证");
						}
					}
				});

				break;
		}
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		/**只有当计时不为60且大于0的情况才是发送过验证码的**/
		if (timeCount > 0 && timeCount < 60){
			if (mTimer != null){
				mTimer.cancel();
			}
			if (mTimerTask != null){
				mTimerTask.cancel();
			}
			tvGetVertifyCode.setEnabled(true);
			tvGetVertifyCode.setText("获取验证码");
		}
	}
}
