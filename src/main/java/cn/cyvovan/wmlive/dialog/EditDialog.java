/*
 * Single-line text-entry dialog with a title, an input field, a live length counter and a commit
 * button. Text typed into etDesc drives the counter through a TextWatcher. The commit button
 * passes non-empty text to the CallBack given in the constructor. The setters adjust the field and
 * title after construction; setMaxTextLength both changes the counter's denominator and installs
 * an input length limit.
 */
package cn.cyvovan.wmlive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;

import com.vellevik.uikit.animationsearchview.TextWatcherAdapter;

public class EditDialog extends Dialog {

    TextView tvTitle;
    TextView tvNumber;
    EditText etDesc;
    Button btnCommit;
    /**
     * Serves only as the counter's denominator until setMaxTextLength also installs a matching
     * LengthFilter on the field.
     */
    private int MAX_TEXT_LENGTH = 20;// 编辑框内容最大长度

    public EditDialog(Context context, CallBack listener) {
        this(context, R.style.dialog_common, listener);
    }

    public EditDialog(Context context, int theme, final CallBack listener) {
        super(context, theme);

        View view = getLayoutInflater().inflate(R.layout.dialog_edit, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvNumber = (TextView) view.findViewById(R.id.tv_number);

        etDesc = (EditText) view.findViewById(R.id.et_desc);
        btnCommit = (Button) view.findViewById(R.id.btn_commit);

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty string is rejected; text made only of spaces passes.
                if (TextUtils.isEmpty(etDesc.getText().toString())) {
                    etDesc.setError("数据不能为空");
                } else {
                    // The dialog is dismissed first, and then the callback receives the text.
                    dismiss();
                    listener.btnClick(etDesc.getText().toString());
                }
            }
        });


        etDesc.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Empty text fades the counter out over 200 ms and hides it when the fade ends.
                // This is skipped when the counter is already INVISIBLE.
                if (length <= 0) {
                    if (tvNumber.getVisibility() != View.INVISIBLE) {
                        ViewCompat.animate(tvNumber).alpha(0).setDuration(200)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvNumber.setVisibility(View.INVISIBLE);
                                    }
                                }).start();
                    }
                } else {
                    // Non-empty text makes the counter visible as the fade-in starts. The fade is
                    // skipped if the counter is already VISIBLE, but the count text below is still
                    // updated on every change.
                    if (tvNumber.getVisibility() != View.VISIBLE) {
                        ViewCompat.animate(tvNumber).alpha(1).setDuration(200)
                                .withStartAction(new Runnable() {

                                    @Override
                                    public void run() {
                                        tvNumber.setVisibility(View.VISIBLE);
                                    }
                                })
                                .start();
                    }
                    // For example, 5 characters with the default limit show "5/20".
                    tvNumber.setText(length + "/" + MAX_TEXT_LENGTH);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        super.setContentView(view);
        setCanceledOnTouchOutside(true); // 外部点击取消
    }

    public void setInputType(int type) {
        etDesc.setInputType(type);
    }

    public void setInputHit(String msg) {
        etDesc.setHint(msg);
    }

    public void setInputContent(String msg) {
        etDesc.setText(msg);
    }

    public void setInputTitle(String msg) {
        tvTitle.setText(msg);
    }

    /**
     * Exposes the field itself, for changes the setters don't cover.
     */
    public EditText getEditText() {
        return etDesc;
    }

    // 设置编辑框内容最大长度
    public void setMaxTextLength(int maxTextLength) {
        this.MAX_TEXT_LENGTH = maxTextLength;
        // setFilters replaces every filter on the field, so any filters set on etDesc earlier are
        // dropped.
        InputFilter[] filters = {new InputFilter.LengthFilter(MAX_TEXT_LENGTH)};
        etDesc.setFilters(filters);
    }

    public interface CallBack {
        void btnClick(String s);
    }
}
