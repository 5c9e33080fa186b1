/*
 * Half-screen text input bar with a text field, a question check box and a send label, plus a
 * one-pixel grey divider that the code adds itself. Tapping send passes the check box state and
 * non-empty text to the InputCallBack and then clears the field. setTopicEntity enables or
 * disables all three controls from the topic's no-talk flag, and in both cases uses getZbDesId as
 * the field's hint.
 */
package cn.cyvovan.wmlive.newversion.activity.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.ToastUtils;

public class ImageTextHalfLayout extends FrameLayout {

    Context mContext;
    EditText etInput;
    CheckBox cbQuiz;
    TextView tvSend;

    InputCallBack inputCallBack;

    public ImageTextHalfLayout(Context context) {
        super(context);
        init(context);
    }

    public ImageTextHalfLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageTextHalfLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.wz_chat_iamgetext_input, this);

        View view = new View(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundColor(getResources().getColor(R.color.text_999999));
        // Index 0 makes the divider the first child, so this FrameLayout draws it beneath the
        // inflated layout at the top edge. Its height is one pixel, not one dp.
        addView(view, 0);

        etInput = (EditText) findViewById(R.id.wz_chathalf_imagetext_etinput);
        cbQuiz = (CheckBox) findViewById(R.id.wz_chathalf_imagetext_cbquestion);
        tvSend = (TextView) findViewById(R.id.wz_chathalf_imagetext_tvsend);

        tvSend.setOnClickListener(listener);

    }

    OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String data = etInput.getText().toString();

            // Empty text shows a toast. If no callback is set, nothing happens and the text stays,
            // so the field is cleared only after a callback has received it.
            if (TextUtils.isEmpty(data) ){
                ToastUtils.show(getContext(),mContext.getString(R.string.send_not_empty));
            }else {
                if (inputCallBack != null){
                    inputCallBack.callBackText(cbQuiz.isChecked(),data);
                    etInput.setText("");
                }
            }
        }
    };

    public void setCallBack(InputCallBack inputCallBack){
        this.inputCallBack = inputCallBack;
    }

    public void setTopicEntity(TopicEntity topicEntity){
        // getTopicEntity's hint is set the same way in both branches; only the enabled state of
        // the field, check box and send label differs.
        if (topicEntity.isIsNoTalk()){
            etInput.setEnabled(false);
            etInput.setHint(topicEntity.getZbDesId());
            cbQuiz.setEnabled(false);
            tvSend.setEnabled(false);
        }else {
            etInput.setEnabled(true);
            etInput.setHint(topicEntity.getZbDesId());
            cbQuiz.setEnabled(true);
            tvSend.setEnabled(true);
        }
    }

    public interface InputCallBack{
        void callBackText(boolean isQuiz , String content);
    }

}
