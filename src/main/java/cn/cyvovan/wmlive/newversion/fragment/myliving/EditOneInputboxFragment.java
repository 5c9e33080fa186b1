/*
 * Shows one text field for editing a value described by a PostEventType passed in the arguments,
 * and sends the edited event back over EventBus. initView fills the title, hint and text only when
 * initBundle has already loaded the event. Tapping the title bar's right-hand button checks the
 * text, posts the event and closes the activity.
 */
package cn.cyvovan.wmlive.newversion.fragment.myliving;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.utils.HTMLUtil;

import org.greenrobot.eventbus.EventBus;

public class EditOneInputboxFragment extends BaseFragment {
    @Bind(R.id.etContent)
    EditText etContent;
    @Bind(R.id.tvComplete)
    TextView tvComplete;
    public PostEventType postEventType;
    public int countLimit = 400;

    @Override
    public void initView() {
        if(postEventType != null){
            ((CommonActivity) mContext).getTitileView().setText(postEventType.getRemark());
            // The hint is a fixed prefix followed by the event's remark, and the starting text is
            // the event's record with HTML tags stripped.
            etContent.setHint("请输入" + postEventType.getRemark());
            etContent.setText(HTMLUtil.delHTMLTag(postEventType.getRecord()));

            tvComplete.setOnClickListener(EditOneInputboxFragment.this);
            ((CommonActivity) mContext).getTitileView().setText(postEventType.getRemark());
        }
        // The right-hand title button is shown and wired on every open, whether or not an event
        // was loaded.
        TextView tvRight = ((CommonActivity) mContext).getTxtRight();
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("确定");
        tvRight.setTextColor(Color.parseColor("#00a8ff"));
        tvRight.setOnClickListener(EditOneInputboxFragment.this);
    }

    @Override
    public void initBundle(Bundle bundle) {
        if(bundle != null){
            // The values come from the nested bundle under "BUNDLE_KEY_ARGS" in the fragment's
            // arguments, with countLimit falling back to 400 when absent.
            bundle = getArguments().getBundle("BUNDLE_KEY_ARGS");
            postEventType = (PostEventType) bundle.getSerializable("postEventType");
            countLimit = bundle.getInt("countLimit",400);
        }
    }

    @Override
    public void onClick(int viewId) {
        switch (viewId){
            case R.id.wz_common_tv_right:
                if(postEventType == null){
                    return;
                }
                // Whitespace-only input counts as empty and keeps the screen open, but the text
                // stored as the remark is the untrimmed input.
                if (etContent.getText().toString().trim().length() == 0) {
                    ToastUtils.show(mContext, "内容不能为空");
                    return;
                }

                postEventType.setRemark(etContent.getText().toString());
                EventBus.getDefault().post(postEventType);
                getActivity().finish(); //关闭窗口
                break;
        }
    }


    @Override public void onResumeOnMe() {

    }

    @Override public void onPauseOnMe() {

    }

    @Override public int getResourceId() {
        return R.layout.fragment_edit_one_inputbox;
    }

    @Override public void initData() {

    }

}
