/*
 * Form screen that creates relay invite links for one topic. It validates a split percentage, a
 * link count and a fee, and sends them to the AddRelayCode endpoint. On success it closes its
 * activity and broadcasts an add-success event. initView reads the topic from the arguments and
 * decides whether the split row applies; onClick does all the validation and the request. Both
 * depend on the shared topic field, so initView must run before a click is handled.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket;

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
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.geetionlib.event.PostEventType;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RelayTopicAddInviteUrlFragment extends BaseFragment {


    @Bind(R.id.llRelayPersent)
    LinearLayout llRelayPersent;
    @Bind(R.id.etRelayPersent)
    EditText etRelayPersent;
    @Bind(R.id.etInivteUrlCount)
    EditText etInivteUrlCount;
    @Bind(R.id.etInivteFee)
    EditText etInivteFee;
    @Bind(R.id.tvCreateInviteUrls)
    TextView tvCreateInviteUrls;

    /**
     * Read from the nested arguments bundle in initView; the visibility decision and every request
     * depend on it.
     */
    TopicEntity topicEntity;

    /**
     * Kept as fields because onClick writes them during validation and then reads them when
     * building the request.
     */
    int inviteUrlCount =0;
    int inviteFee = 0;

    @Override
    public int getResourceId() {
        return R.layout.fragment_relay_topic_add_invite_url;
    }

    @Override
    public void initBundle(Bundle bundle) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    @Override
    public void initView() {

        // The topic is not stored directly in the arguments: it sits under the key topicEntity
        // inside a bundle stored under BUNDLE_KEY_ARGS.
        if(getArguments() !=null){
            topicEntity = (TopicEntity) getArguments().getBundle("BUNDLE_KEY_ARGS").getSerializable("topicEntity");
        }

        tvCreateInviteUrls.setOnClickListener(this);


        // The split row is hidden by default and shown, prefilled with the topic's current
        // percentage, only for topics whose type is 2; onClick applies the same test, so other
        // topics always send a split of 0.
        llRelayPersent.setVisibility(View.GONE);
        if(topicEntity.getTypes() == 2){
            llRelayPersent.setVisibility(View.VISIBLE);
            etRelayPersent.setText(topicEntity.getRelayPersent()+"");
        }


    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(int ViewResId) {
        switch (ViewResId){
            case R.id.tvCreateInviteUrls:

                // Stays 0 unless the topic is type 2; an empty field is also turned into 0, so it
                // passes the range check.
                int scale = 0;
                if(topicEntity.getTypes() == 2){
                    String scaleStr = etRelayPersent.getText().toString().trim();

                    if(scaleStr.length() == 0){
                        scaleStr = "0";
                    }

                    try{
                        scale =  Integer.valueOf(scaleStr);
                        // Accepts 0 through 50 inclusive: 50 passes, while 51 or -1 stops with a
                        // range toast; non-numeric text throws and lands in the catch below.
                        if(scale <0 || scale >50){
                            ToastUtils.show(mContext,"请输入0~50的分成比例");
                            return;
                        }
                    }catch (Exception e){
                        ToastUtils.show(mContext,"请输入正确分成比例");
                        return;
                    }
                }

                String inviteUrlCountStr = etInivteUrlCount.getText().toString().trim();

                if(inviteUrlCountStr.length() ==0){
                    ToastUtils.show(mContext,"请填写生成邀请链接的个数");
                    return;
                }


                try{
                    inviteUrlCount = Integer.parseInt(inviteUrlCountStr);
                    // Allows 1 through 20 links: 20 passes, while 0 or 21 is rejected before any
                    // request is sent.
                    if(inviteUrlCount<=0 || inviteUrlCount>=21){
                        ToastUtils.show(mContext,"请输入1～20的生成数量");
                        return;
                    }
                }catch (Exception e){
                    ToastUtils.show(mContext,"请填写正确的的邀请数字");
                    return;
                }


                try{
                    String inviteFeeStr = etInivteFee.getText().toString();
                    if(inviteFeeStr.length()==0){
                        ToastUtils.show(mContext,"请填写转播费用");
                        return;
                    }

                    inviteFee = Integer.parseInt(inviteFeeStr);
                }catch (Exception e){
                    ToastUtils.show(mContext,"请填写正确转播费用");
                    return;
                }

                showLoading();
                // The fee is multiplied by 100 before sending, so an entry of 5 goes out as 500;
                // the link count and the split are sent unchanged.
                VzanApiNew.RelayMarket.AddRelayCode(mContext, topicEntity.getId() + "",inviteUrlCount,inviteFee*100,scale, "AddRelayCode", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disMissLoading();
                        ToastUtils.show(mContext,"请求异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disMissLoading();
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // On success the activity is finished and
                            // POST_MSG_TYPE_Relay_Url_AddSuccess is posted, and
                            // RelayTopicInviteDetailsFragment handles that event by reloading its
                            // invite list. A false isok shows the server's Msg instead, and a
                            // parse failure is dropped without any message.
                            if(jsonObject.optBoolean("isok")){

                                getActivity().finish();
                                PostEventType postEventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_Relay_Url_AddSuccess);
                                EventBus.getDefault().post(postEventType);
                                ToastUtils.show(mContext,"添加成功~");
                            }else {
                                ToastUtils.show(mContext,jsonObject.optString("Msg"));
                            }

                        }catch (Exception e){

                        }

                    }
                });
                break;
        }


    }


    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }


}
