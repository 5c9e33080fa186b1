/*
 * Shows a password prompt that checks the typed text against an expected password supplied by the
 * caller, and reports a match through a callback. The constructor inflates the layout, wires both
 * buttons to onClick and attaches a text watcher. The watcher keeps a character counter and the
 * red warning line in step with the input. The caller sets the expected password with setPwd and
 * the listener with setPwdCall before the user presses commit. onClick then compares the text and
 * either shows a warning or hands the text to the listener.
 */
package cn.cyvovan.wmlive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;

/**
 * 输入密码的Dialog
 */
public class PasswordDialog extends Dialog implements View.OnClickListener{
    /**
     * Used only as the divisor shown in the counter text, e.g. five typed characters display as
     * 5/20.
     */
    private int MAX_TEXT_LENGTH = 20;
    TextView tvTitle;//标题
    TextView tvRemind;//说明
    TextView tvNumber;//字数统计
    TextView tvWarm;//红字提示
    EditText etDesc;//密码输入
    Button btnCommit;//提交按钮
    Button btnCancel;//取消按钮
    /**
     * Receives the entered text only when it equals pwd; set through setPwdCall.
     */
    private PwdCall pwdCall;
    /**
     * Expected password; while it is null no entry can match, because a non-empty string never
     * equals null, so commit always shows the mismatch warning.
     */
    private String pwd;


    public PasswordDialog(Context context) {
        this(context,R.style.dialog_common);
    }

    public PasswordDialog(Context context, int theme) {
        super(context, theme);
        View dialogView     = getLayoutInflater().inflate(R.layout.dialog_password,null);
        tvTitle     =(TextView) dialogView.findViewById(R.id.tv_title);
        tvRemind    =(TextView)dialogView.findViewById(R.id.tv_remind);
        tvNumber    =(TextView)dialogView.findViewById(R.id.tv_number);
        tvWarm      =(TextView)dialogView.findViewById(R.id.tv_warm);
        etDesc      =(EditText)dialogView.findViewById(R.id.et_desc);
        btnCommit   =(Button) dialogView.findViewById(R.id.btn_commit);
        btnCancel   =(Button) dialogView.findViewById(R.id.btn_cancel);

        btnCommit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);


        etDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                // Any edit hides a visible warning, so an error from the last commit disappears as
                // soon as the user types or deletes.
                if (number>0){
                    if (tvWarm.getVisibility() == View.VISIBLE){
                        tvWarm.setVisibility(View.INVISIBLE);
                    }
                    // Fades the counter in only when it is not already visible, so each keystroke
                    // does not restart the animation; the start action makes the view visible so
                    // the alpha change can be seen.
                    if (tvNumber.getVisibility() != View.VISIBLE) {
                        ViewCompat.animate(tvNumber).alpha(1f).setDuration(200).withStartAction(new Runnable() {
                            @Override
                            public void run() {
                                tvNumber.setVisibility(View.VISIBLE);
                            }
                        }).start();
                    }
                    // Updated on every non-empty edit, e.g. twelve characters give 12/20.
                    tvNumber.setText(number+"/"+MAX_TEXT_LENGTH);
                }else{
                    if (tvWarm.getVisibility() == View.VISIBLE){
                        tvWarm.setVisibility(View.INVISIBLE);
                    }
                    // Fades out first and hides in the end action, so the counter stays on screen
                    // for the 200 ms fade instead of vanishing at once.
                    if (tvNumber.getVisibility() != View.INVISIBLE) {
                        ViewCompat.animate(tvNumber).alpha(0f).setDuration(200).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                tvNumber.setVisibility(View.INVISIBLE);
                            }
                        }).start();
                    }
                }
            }
        });

        super.setContentView(dialogView);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    public void setTvTitle(String title){
        tvTitle.setText(title);
    }
    public void setPwd(String pwd){
        this.pwd = pwd;
    }

    public void setTvRemind(String title){
        tvRemind.setText(title);
    }



    public void setPwdCall(PwdCall pwdCall){
        this.pwdCall = pwdCall;
    }

    public void setButtonText(String content){
        btnCommit.setText(content);
    }

    /**
     * Empties the input; the watcher then hides the warning and fades out the counter.
     */
    public void clear(){
        etDesc.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_commit:
                // Empty input is checked before the comparison so it gets its own warning; on a
                // match the text goes to pwdCall and the dialog stays open, since nothing in this
                // method dismisses it.
                String desc = etDesc.getText().toString();
                if (TextUtils.isEmpty(desc)){
                    tvWarm.setVisibility(View.VISIBLE);
                    tvWarm.setText("密码不能为空");
                }else if(!desc.equals(pwd)){
                    tvWarm.setVisibility(View.VISIBLE);
                    tvWarm.setText("密码输入错误");
                }else if(desc.equals(pwd)){
                    pwdCall.callPwd(desc);
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }



    /**
     * Callback for a successful entry; the text passed to callPwd equals the expected password at
     * that point.
     */
    public interface PwdCall{
         void callPwd(String desc);
    }
}
