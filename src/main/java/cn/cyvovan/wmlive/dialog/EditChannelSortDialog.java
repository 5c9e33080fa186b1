/*
 * Dialog for editing a channel's sort number. setEntityAndListener supplies the ZbChannelEntity
 * and fills the field with its current sort. The OK button parses the entry, writes it into that
 * same entity and passes the entity to the listener. Cancel only dismisses.
 */
package cn.cyvovan.wmlive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.util.ToastUtils;

public class EditChannelSortDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private EditText etSort;

    private Button btn_cancel;
    private Button btn_ok;

    private EditChannelSortListener mEditChannelSortListener;
    private ZbChannelEntity mChannelEntity;

    public interface EditChannelSortListener {
        void editChannelSortListener(ZbChannelEntity entity);
    }

    public EditChannelSortDialog(Context context) {
        this(context, R.style.dialog_common);
    }

    public EditChannelSortDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_topic_sort, null);
        etSort = (EditText) view.findViewById(R.id.etSort);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_ok = (Button) view.findViewById(R.id.btn_ok);

        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        super.setContentView(view);
    }

    /**
     * The field is filled only when a listener is given; with a null listener, channelEntity is
     * stored but not read, so it may then be null.
     */
    public void setEntityAndListener(EditChannelSortListener listener, ZbChannelEntity channelEntity) {
        mEditChannelSortListener = listener;
        mChannelEntity = channelEntity;
        if (etSort != null && mEditChannelSortListener != null) {
            etSort.setText(channelEntity.getSort() + "");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:

                try {
                    // Surrounding spaces are trimmed, so " 12 " gives 12. Empty or non-numeric
                    // text, or a value beyond int range, throws NumberFormatException and shows
                    // the second toast.
                    int sort = Integer.parseInt(etSort.getText().toString().trim());
                    // Zero and negative numbers are rejected with a toast, and the dialog stays
                    // open.
                    if (sort <= 0) {
                        ToastUtils.show(mContext, "排序序号不能小于0！");
                    } else {
                        // If the listener or the entity is missing, a valid number is neither
                        // saved nor reported, and the dialog stays open. The entity is changed in
                        // place before the listener sees it.
                        if (mEditChannelSortListener != null && mChannelEntity != null) {
                            mChannelEntity.setSort(sort);
                            mEditChannelSortListener.editChannelSortListener(mChannelEntity);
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
