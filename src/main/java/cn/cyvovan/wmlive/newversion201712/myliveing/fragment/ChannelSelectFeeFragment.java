/*
 * Lets the user enter a whole-number fee for a channel carried inside a PostEventType, then posts
 * that event on the default EventBus and closes the activity. initBundle takes the event from the
 * fragment arguments. initView turns the host's right-hand text view into the save control, and
 * initData prefills the box from the entity inside the event. onClick stores 100 times the entered
 * number, which is the inverse of the division used for the prefill.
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

public class ChannelSelectFeeFragment extends BaseFragment {

    public PostEventType postEventType;
    public ZbChannelEntity channelEntity;

    @Override
    public void initBundle(Bundle bundle) {
        // The parameter only gates the read. The data comes from getArguments, which must then
        // hold a nested bundle under BUNDLE_KEY_ARGS, or the next call throws.
        if (bundle != null) {
            Bundle bundleData = getArguments().getBundle("BUNDLE_KEY_ARGS");
            postEventType = (PostEventType) bundleData.getSerializable("postEventType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after super.onCreateView sets etFee once the layout exists, and onDestroyView
        // unbinds it back to null.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // mContext must be a CommonActivity, or this cast throws. Without an event no click
        // listener is attached, so the label does nothing.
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
            if (channelEntity.getPayfei() > 0) {
                // The stored value is divided by 100 and truncated, so a payfei of 2550 shows as
                // 25. Zero or negative values leave the box empty.
                int fee = (int) (channelEntity.getPayfei() / 100);
                etFee.setText(String.format("%d", fee));
            }
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_channel_select_fee;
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
                try {
                    String fee = etFee.getText().toString().trim();
                    if (fee.length() == 0) {
                        ToastUtils.show(mContext, "价格不能为空");
                        return;
                    }
                    // parseInt throws on non-digit text or on a number past the int range. The
                    // catch turns that into the same toast as a value under 1, so 0 and -5 are
                    // refused alike.
                    int feeValue = Integer.parseInt(fee);
                    if (feeValue < 1) {
                        ToastUtils.show(mContext, "请输入正确的价格");
                        return;
                    }
                    // Entering 25 stores 2500, so initData shows 25 again next time. The catch
                    // also covers a null channelEntity when the event had no detail.
                    channelEntity.setPayfei(feeValue * 100);
                    postEventType.setmDetail(channelEntity);
                    EventBus.getDefault().post(postEventType);
                    getActivity().finish();
                } catch (Exception exception) {
                    ToastUtils.show(mContext, "请输入正确的价格");
                    return;
                }
            }
            break;

        }
    }

    @Bind(R.id.etFee)
    EditText etFee;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
