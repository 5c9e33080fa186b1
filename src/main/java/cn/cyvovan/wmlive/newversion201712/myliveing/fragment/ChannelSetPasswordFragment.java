/*
 * Lets the user set a channel password and hands it back through the PostEventType that opened the
 * screen. initBundle reads that event from the fragment arguments. initView attaches the save
 * handler to the host's right-hand text view only when the event exists, and initData prefills the
 * box from the channel entity inside it. onClick checks the length, writes the password onto that
 * same entity, posts the event on the default EventBus and finishes the activity.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.geetionlib.event.PostEventType;

import org.greenrobot.eventbus.EventBus;

public class ChannelSetPasswordFragment extends BaseFragment {

    public PostEventType postEventType;
    public ZbChannelEntity channelEntity;


    @Override
    public void initBundle(Bundle bundle) {
        // The data comes from getArguments, not from the parameter, and it must contain a nested
        // bundle under BUNDLE_KEY_ARGS when the parameter is non-null.
        if (bundle != null) {
            Bundle bundleData = getArguments().getBundle("BUNDLE_KEY_ARGS");
            postEventType = (PostEventType) bundleData.getSerializable("postEventType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // mContext must be a CommonActivity for this cast. With no event the label shows but does
        // nothing on tap.
        TextView txtRight = ((CommonActivity) mContext).getTxtRight();
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText("保存");
        txtRight.setTextColor(Color.parseColor("#00a8ff"));
        if (postEventType != null) {
            txtRight.setOnClickListener(this);
        }

    }

    @Override
    public void initData() {
        if (postEventType != null && postEventType.getmDetail() != null) {
            channelEntity = (ZbChannelEntity) postEventType.getmDetail();
            // The box is prefilled only when paytype equals 3 and a password is stored. Otherwise
            // it starts empty.
            if (channelEntity.getPaytype() == 3) {
                if (channelEntity.getPwd() != null) {
                    etPassWord.setText(channelEntity.getPwd());
                }
            }

        }
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_channel_set_password;
    }


    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onClick(int v) {
        int  i = v;
        switch (i) {

            case R.id.wz_common_tv_right: {
                // Any exception, such as a null channelEntity left by initData, ends the handler
                // with no toast and the screen still open.
                try {
                    String psw = etPassWord.getText().toString().trim();
                    // Length is checked after trimming and may be 5 to 12 characters inclusive:
                    // "abcd" is refused as too short, and 13 characters are refused as too long.
                    if (psw.length() < 5) {
                        ToastUtils.show(mContext, "密码过短");
                        return;
                    }
                    if (psw.length() > 12) {
                        ToastUtils.show(mContext, "密码过长");
                        return;
                    }

                    // The trimmed text is saved, so leading and trailing spaces never reach the
                    // entity.
                    channelEntity.setPwd(psw);
                    postEventType.setmDetail(channelEntity);
                    EventBus.getDefault().post(postEventType);
                    getActivity().finish();
                } catch (Exception exception) {

                }
            }
            break;

        }
    }

    @Bind(R.id.etPassWord)
    EditText etPassWord;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
