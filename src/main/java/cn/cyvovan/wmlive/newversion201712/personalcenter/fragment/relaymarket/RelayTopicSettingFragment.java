/*
 * A settings screen that switches relaying of one topic on or off and submits its relay fee and
 * revenue share for review. initView reads the topic from the arguments and sets the toggle and
 * the row visibility from its stored relay state. It also fills in the saved values and registers
 * the click handlers. onClick either opens the invite details page with the same topic, or checks
 * the inputs and sends them to the relayuserset endpoint. The share row appears only for topics of
 * type 2, and the fee row appears whenever relaying is on. The request's callbacks restore the
 * save button and, on success, close the hosting activity.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.uikit.togglebutton.ToggleButtonView;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class RelayTopicSettingFragment extends BaseFragment {


    @Bind(R.id.llCreateRelayLink)
    LinearLayout llCreateRelayLink;
    @Bind(R.id.tbBtnRelay)
    ToggleButtonView tbBtnRelay;
    @Bind(R.id.llRelayPersent)
    LinearLayout llRelayPersent;
    @Bind(R.id.etRelayPersent)
    EditText etRelayPersent;
    @Bind(R.id.llRelayFee)
    LinearLayout llRelayFee;
    @Bind(R.id.etRelayFee)
    EditText etRelayFee;
    @Bind(R.id.tvSave)
    TextView tvSave;

    TopicEntity topicEntity;

    @Override
    public void onResumeOnMe() {
    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onClick(int i) {
        switch (i) {
            case R.id.llCreateRelayLink:
                // The topic is passed under "topicEntity", the same key initView reads from its
                // own arguments.
                Bundle args = new Bundle();
                args.putSerializable("topicEntity", topicEntity);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.RelayTopicInviteDetailsFragments, args);
                break;
            case R.id.tvSave:

                //判断分成比例是否正确
                int topTypes = 0;
                if (topicEntity.getTypes() == 2) {
                    String relayPercent1 = etRelayPersent.getText().toString().trim();
                    if (relayPercent1.length() == 0) {
                        relayPercent1 = "0";
                    }
                    int relayPercent2;
                    try {
                        relayPercent2 = Integer.valueOf(relayPercent1);
                        if (relayPercent2 < 0 || relayPercent2 > 50) {
                            ToastUtils.show(mContext, "请输入0~50的分成比例");
                            return;
                        }
                        topTypes = relayPercent2;
                    } catch (Exception e) {
                        ToastUtils.show(mContext, "请输入正确分成比例");
                        return;
                    }
                }


                // The fee is read even when the toggle is off, so the fee shown in the field is
                // still sent. Decimals are allowed, a blank field counts as 0, and 0..50 inclusive
                // is accepted, so "50.5" is refused.
                String relayPrice = etRelayFee.getText().toString().trim();
                if (relayPrice.length() == 0) {
                    relayPrice = "0";
                }
                try {
                    float relayPrice1 = Float.valueOf(relayPrice);
                    if (relayPrice1 < 0 || relayPrice1 > 50) {
                        ToastUtils.show(mContext, "请输入0~50的转播费用");
                        return;
                    }
                    // For example, 12.34 becomes 1234; the value is rounded to the nearest
                    // hundredth so float error does not lose one.
                    relayPrice1 = relayPrice1 * 100;
                    int intRelayPrice = Math.round(relayPrice1);

                    // The button stays disabled while the request is pending so that another tap
                    // cannot submit again. Each callback path below restores its label.
                    showLoading();
                    tvSave.setEnabled(false);
                    tvSave.setText("正在条审核，请稍后");
                    VzanApiNew.RelayMarket
                            .relayuserset(mContext, topicEntity.getId() + "", tbBtnRelay.isToggleOn() ? 1 : 0, intRelayPrice
                                    , topTypes, "relayuserset", new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    disMissLoading();
                                    ToastUtils.show(mContext, "服务器繁忙，请稍后再试");
                                    // tvSave becomes null once onDestroyView unbinds the views, so
                                    // this check covers a response that arrives after the screen
                                    // is gone.
                                    if (tvSave != null) {
                                        tvSave.setEnabled(true);
                                        tvSave.setText("提交审核");
                                    }
                                }

                                @Override
                                public void onResponse(String response, int id) throws Exception {
                                    try {


                                        JSONObject object = new JSONObject(response);
                                        boolean isok = object.optBoolean("isok");
                                        if (isok) {
                                            ToastUtils.show(mContext, "提交审核成功");
                                            // Success closes the hosting activity, which must be
                                            // an Activity for this cast.
                                            tvSave.setEnabled(true);
                                            tvSave.setText("提交审核");
                                            ((Activity) mContext).finish();
                                        } else {
                                            // On a rejection the server's Msg text is shown, and
                                            // the button is re-enabled and loading is dismissed.
                                            String msg = object.optString("Msg");
                                            ToastUtils.show(mContext, msg);
                                            disMissLoading();
                                            tvSave.setEnabled(true);
                                            tvSave.setText("提交审核");
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            });
                } catch (Exception e) {
                    ToastUtils.show(mContext, "请输入正确的费用");
                    return;
                }
                break;
        }
    }

    @Override
    public void initBundle(Bundle bundle) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This fills the @Bind fields from the inflated layout through the generated ViewBinder.
        // The field reads in initView need this.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_relay_topic_setting;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This sets the bound fields to null after the view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            Bundle bundle = getArguments().getBundle("BUNDLE_KEY_ARGS");
            topicEntity = (TopicEntity) bundle.getSerializable("topicEntity");
        }

        // The share row starts hidden and is shown only when relaying is on and the topic's type
        // is 2.
        llRelayPersent.setVisibility(View.GONE);

        // When the user flips the toggle, the same visibility rules used for the initial state
        // below are applied again.
        tbBtnRelay.setOnToggleChanged(new ToggleButtonView.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    if (topicEntity.getTypes() == 2) {

                        llRelayPersent.setVisibility(View.VISIBLE);

                    }
                    llRelayFee.setVisibility(View.VISIBLE);

                } else {
                    llRelayFee.setVisibility(View.GONE);
                    llRelayPersent.setVisibility(View.GONE);
                }
            }
        });

        llCreateRelayLink.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        // When getIsRelay is 1, the toggle starts on and the fee row is shown. For a type 2 topic,
        // the share row is also shown with its stored percentage.
        if (topicEntity.getIsRelay() == 1) {
            tbBtnRelay.setToggleOnNoTouch();
            llRelayFee.setVisibility(View.VISIBLE);
            if (topicEntity.getTypes() == 2) {
                llRelayPersent.setVisibility(View.VISIBLE);
                etRelayPersent.setText(topicEntity.getRelayPersent() + "");
            }

        } else {

            tbBtnRelay.setToggleOffNoTouch();
            llRelayFee.setVisibility(View.GONE);
            llRelayPersent.setVisibility(View.GONE);
        }
        // The stored relay price is formatted by CommonUtility.priceToString and written into the
        // fee field even while its row is hidden.
        etRelayFee.setText(CommonUtility.priceToString(topicEntity.getRelayPrice() + ""));


    }
}
