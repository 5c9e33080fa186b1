/*
 * Text entry fragment that enables its send button only while the input is non-empty. On click it
 * hands the typed text to a registered CallBackText and clears the field. A serialized topic
 * entity may be read from the arguments when the view is set up.
 */
package cn.cyvovan.wmlive.newversion.view.imagetext;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.geetionlib.ui.fragment.BaseFragment;

/**
 * 功能描述 : 文字编辑界面
 */
public class CharacterFragment extends BaseFragment {

    /**
     * Public so the enclosing input layout can focus it; it stays null until initView has run.
     */
    public EditText etInpnut;
    public Button btnSend;
    CallBackText backText;
    TopicEntity topicEntity;

    public void setCallBack(CallBackText callBack) {
        backText = callBack;

    }

    @Override
    public void initView() {
        etInpnut = (EditText) findView(R.id.wz_character_et_input);
        etInpnut.addTextChangedListener(textWatcher);

        btnSend = (Button) findView(R.id.wz_character_btn_send);
        btnSend.setOnClickListener(listener);

        if (getArguments() != null) {
            topicEntity = (TopicEntity) getArguments().getSerializable("topicEntity");
        }


    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Background and enabled state change together. Whitespace-only input, such as three
            // spaces, still enables the button, because only the click handler trims.
            if (TextUtils.isEmpty(s.toString())) {
                btnSend.setBackgroundResource(R.drawable.btn_gray_selector_corners_5dp);
                btnSend.setEnabled(false);
            } else {
                btnSend.setBackgroundResource(R.drawable.btn_blue_selector_corners_5dp);
                btnSend.setEnabled(true);
            }
        }
    };


    @Override
    public void onClick(int id) {

    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String sendTxt = etInpnut.getText().toString();
            // Blank input shows a toast instead of sending. Otherwise the untrimmed text is passed
            // on, so "hi " arrives as "hi ", and the field is cleared only when a callback is
            // registered.
            if (TextUtils.isEmpty(sendTxt.trim())) {
                ToastUtils.show(getContext(), getString(R.string.send_not_empty));
            } else {
                if (backText != null) {
                    backText.calText(sendTxt);
                    etInpnut.setText("");
                }
            }
        }
    };


    @Override
    public void initData() {

    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_character;
    }

    // 向主类提供接口回调
    public interface CallBackText {
        /**
         * Receives the text exactly as typed, never blank after trimming.
         */
        void calText(String msg);
    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

}
