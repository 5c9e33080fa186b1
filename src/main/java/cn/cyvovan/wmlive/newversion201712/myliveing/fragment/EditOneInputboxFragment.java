/*
 * Offers a single text box for editing one value described by a PostEventType. The event's remark
 * supplies the screen title and hint, and its record supplies the starting text. Confirming writes
 * the text into the event and posts it on the default EventBus, then closes the activity.
 * initBundle must have set postEventType before initView and onClick run, or both skip their event
 * work.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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

    public int countLimit = 400;
    public PostEventType postEventType;


    @Override
    public void initView() {
        if (postEventType != null) {

            ((CommonActivity) mContext).getTitileView().setText(postEventType.getRemark());
            // The hint is a fixed prefix joined to the remark, the same text used as the title.
            etContent.setHint("请输入" + postEventType.getRemark());
            // The box starts from the record after HTMLUtil.delHTMLTag has processed it, not from
            // the raw record.
            etContent.setText(HTMLUtil.delHTMLTag(postEventType.getRecord()));
            ((CommonActivity) mContext).getTitileView().setText(postEventType.getRemark());
        }
        // This runs only when postEventType is set. For this one
        // field the enter key is consumed, which keeps the text on a single line.
        if (postEventType != null && !TextUtils.isEmpty(postEventType.getRemark()) && postEventType.getRemark().equals("公众号名称")) {
            etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The event can be null for some editor actions, so it is checked before
                    // getKeyCode is called.
                    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        return true;
                    }
                    return false;
                }
            });
        }
        // mContext must be a CommonActivity. Here the listener is attached even without an event,
        // and onClick then ignores the tap.
        TextView txtRight = ((CommonActivity) mContext).getTxtRight();
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText("确定");
        txtRight.setTextColor(Color.parseColor("#00a8ff"));
        txtRight.setOnClickListener(this);

    }


    @Override
    public void initBundle(Bundle bundle) {
        if (bundle != null) {
            // The nested bundle under BUNDLE_KEY_ARGS must exist in the arguments whenever the
            // parameter is non-null.
            Bundle bundleData = getArguments().getBundle("BUNDLE_KEY_ARGS");
            postEventType = (PostEventType) bundleData.getSerializable("postEventType");
            countLimit = bundleData.getInt("countLimit", 400);
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_edit_one_inputbox;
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
    public void onClick(int v) {
        switch (v) {

            case R.id.wz_common_tv_right: {
                if (postEventType != null) {
                    // Whitespace-only input counts as empty, but accepted text is stored
                    // untrimmed, spaces included.
                    if (etContent.getText().toString().trim().length() == 0) {
                        ToastUtils.show(mContext, "内容不能为空");
                        return;
                    }
                    // The edited text replaces remark, the field that supplied the title and hint.
                    // record, which filled the box, is not written back.
                    postEventType.setRemark(etContent.getText().toString());
                    EventBus.getDefault().post(postEventType);
                    getActivity().finish();
                }

            }
            break;

        }
    }

    @Bind(R.id.etContent)
    EditText etContent;

}
