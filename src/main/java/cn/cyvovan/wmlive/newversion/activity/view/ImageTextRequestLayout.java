/*
 * A text-only chat input bar for sending questions. Typing swaps the message icon for a send
 * button, and sending or tapping the icon is reported through InputCallBack. Every constructor
 * runs init(), which inflates the layout into this FrameLayout, adds a thin divider and wires a
 * text watcher and one shared click listener. isShutUp locks or unlocks the controls and changes
 * the hint.
 */
package cn.cyvovan.wmlive.newversion.activity.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.util.ToastUtils;

public class ImageTextRequestLayout extends FrameLayout {

    Button btnSend;

    EditText etInput;

    /**
     * Bound to the R.id.ivMessage view, which is why the click switch tests that id.
     */
    ImageView ivOther;
    Context mContext;

    InputCallBack inputCallBack;

    public ImageTextRequestLayout(Context context) {
        super(context);
        init(context);

    }

    public ImageTextRequestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageTextRequestLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Passing this as the root attaches the inflated layout directly as a child.
        LayoutInflater.from(mContext).inflate(R.layout.wz_chat_iamgetext2_commoninput, this);

        View line = new View(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(params);
        line.setBackgroundColor(getResources().getColor(R.color.text_999999));
        // Index 0 makes the 1-pixel line the first child, so it is drawn beneath the inflated
        // content along the top edge.
        addView(line, 0);


        etInput = (EditText) findViewById(R.id.etInput);
        ivOther = (ImageView) findViewById(R.id.ivMessage);
        btnSend = (Button) findViewById(R.id.btnSend);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text at all shows btnSend and hides ivOther; an empty field reverses this.
                if (TextUtils.isEmpty(s.toString())) {
                    ivOther.setVisibility(VISIBLE);
                    btnSend.setVisibility(GONE);
                } else {
                    ivOther.setVisibility(GONE);
                    btnSend.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnSend.setOnClickListener(listener);
        ivOther.setOnClickListener(listener);
    }

    OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnSend:
                    String content = etInput.getText().toString();
                    // Empty text shows a toast instead of sending. The field is cleared only when
                    // a callback received the text.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.show(getContext(),mContext.getString(R.string.send_not_empty));
                    } else {
                        if (inputCallBack != null) {
                            inputCallBack.callQuestionBackText(content);
                            etInput.setText("");
                        }
                    }
                    break;
                case R.id.ivMessage:
                    if (inputCallBack != null) {
                        inputCallBack.callMessage();
                    }
                    break;
            }
        }
    };

    public void isShutUp(boolean shutUp) {
        // true disables all three controls and shows the admin-only hint. false re-enables them
        // and restores the normal hint.
        btnSend.setEnabled(!shutUp);
        ivOther.setEnabled(!shutUp);
        etInput.setEnabled(!shutUp);
        if (shutUp) {
            etInput.setHint("全员禁言中,只允许管理员发言");
        } else {
            etInput.setHint("发送文字");
        }
    }

    public void setCallBack(ImageTextRequestLayout.InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    /**
     * If no callback is set, sends and message taps are dropped, and typed text stays in the
     * field.
     */
    public interface InputCallBack {
        void callQuestionBackText(String text);

        void callMessage();

    }
}
