/*
 * Lets the user change one topic's sort number. The caller passes a topic and a callback through
 * setEntityAndListener, and the input field is prefilled with the topic's current sort. On
 * confirm, a positive parsed number is written back into that same topic object, the callback
 * receives it, and the dialog closes. Cancel only closes the dialog.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.ToastUtils;

/**
 * 修改话题排序对话框
 */

public class TopicEditSortDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private EditText etSort;
    private Button btn_cancel, btn_ok;
    private EditTopicSortListener mEditTopicSortListener;
    private TopicEntity mTopicEntity;

    public interface EditTopicSortListener {
        void editTopicSortListener(TopicEntity topicEntity);
    }

    public TopicEditSortDialog(Context context) {
        this(context, R.style.dialog_common);
    }

    /**
     * Inflates its own layout and routes both buttons to this dialog's onClick, so the views
     * already exist when setEntityAndListener fills the field.
     */
    public TopicEditSortDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_edit_topic_sort, null);
        etSort = (EditText) layout.findViewById(R.id.etSort);
        btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);
        btn_ok = (Button) layout.findViewById(R.id.btn_ok);
        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        setContentView(layout);
    }

    public void setEntityAndListener(EditTopicSortListener editTopicSortListener, TopicEntity topicEntity) {
        this.mEditTopicSortListener = editTopicSortListener;
        this.mTopicEntity = topicEntity;
        // The field is prefilled only when a listener was given. The sort becomes text by string
        // concatenation, so 5 shows as "5".
        if (etSort != null && mEditTopicSortListener != null) {
            etSort.setText(mTopicEntity.getSort() + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                try {
                    // Input is trimmed before parsing, so " 7 " gives 7. Empty or non-numeric text
                    // throws NumberFormatException and goes to the catch below.
                    int sort = Integer.parseInt(etSort.getText().toString().trim());
                    // Zero and negative values get a toast, and the dialog stays open.
                    if (sort <= 0) {
                        ToastUtils.show(mContext, "排序序号不能小于0！");
                    } else {
                        // The topic is changed in place, so the caller sees the new sort on its
                        // own object. Without a listener or a topic, confirm does nothing and the
                        // dialog stays open.
                        if (mEditTopicSortListener != null && mTopicEntity != null) {
                            mTopicEntity.setSort(sort);
                            mEditTopicSortListener.editTopicSortListener(mTopicEntity);
                            dismiss();
                        }
                    }
                } catch (NumberFormatException e) {
                    ToastUtils.show(mContext, "请输入正确的数字");
                }
                break;
        }
    }
}
