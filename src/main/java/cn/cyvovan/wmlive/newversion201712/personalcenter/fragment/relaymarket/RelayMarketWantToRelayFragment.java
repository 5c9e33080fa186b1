/*
 * Shows the details of one relay-market topic and lets the user relay it to one of their own live
 * rooms. initView fills the six bound text views from the TopicEntity passed in the arguments.
 * Clicking submit loads the user's managed rooms into a pick dialog, and dealRelayAction applies
 * for the chosen room. A reply code of "001" passes the flow on to payForRelayApply. That method
 * keeps the room in relayToLiveRoom, so that onEvent can open that room's relayed-topic list when
 * a pay-success event arrives and then close the activity.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.dialog.SelectDialog;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.utils.SPUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class RelayMarketWantToRelayFragment extends BaseFragment {
    @Bind(R.id.tvRelayFee)
    TextView tvRelayFee;
    @Bind(R.id.tvTopicTitle)
    TextView tvTopicTitle;
    @Bind(R.id.tvRelayPersent)
    TextView tvRelayPersent;
    @Bind(R.id.tvStartTime)
    TextView tvStartTime;
    @Bind(R.id.tvLiveRoom)
    TextView tvLiveRoom;
    @Bind(R.id.tvSubmitRelay)
    TextView tvSubmitRelay;

    /**
     * Set only in initView from the arguments. Every later method reads it without a null check,
     * so the arguments must carry it.
     */
    TopicEntity topicEntity;
    EnterLiveUtils enterLiveUtils;
    /**
     * Holds the rooms from the last room request in the order the pick dialog shows them, so a
     * dialog position indexes straight into this list.
     */
    ArrayList<LiveingRoomEntity> createList = new ArrayList<>();
    /**
     * Set only by payForRelayApply and read by onEvent to decide where to go after payment. It
     * stays null if payment never started here.
     */
    LiveingRoomEntity relayToLiveRoom;


    @Override
    public int getResourceId() {
        return R.layout.fragment_relaymarket_wantto_relay;
    }

    @Override
    public void initBundle(Bundle bundle) {

    }

    @Override
    public void initView() {
        if (getArguments()!=null){
            // The topic is stored as a Serializable under topicEntity, inside a nested bundle kept
            // under BUNDLE_KEY_ARGS.
            Bundle bundle = getArguments().getBundle("BUNDLE_KEY_ARGS");
            topicEntity= (TopicEntity) bundle.getSerializable("topicEntity");
        }
        enterLiveUtils = new EnterLiveUtils(mContext);
        // A relay price of 0 shows the free label. Any other price is formatted by
        // CommonUtility.priceToString and given a ¥ prefix.
        if (topicEntity.getRelayPrice()==0){
            tvRelayFee.setText("免费");
        }else{
            tvRelayFee.setText("¥"+CommonUtility.priceToString(""+topicEntity.getRelayPrice()));
        }
        tvTopicTitle.setText(topicEntity.getTitle());
        tvStartTime.setText(topicEntity.getStarttime());
        tvLiveRoom.setText(topicEntity.getQcodeUrl());
        String content;
        // Only topics of types 2 show a ticket price and a share; every other type shows the fixed
        // no-share text.
        if (topicEntity.getTypes()!=2){
            tvRelayPersent.setText("免费话题(无分成)");
        }else {
            // Status 0 takes the price from getLastpayfei and any other status takes it from
            // getPayfei. The price and the percentage are wrapped in font tags, so Html.fromHtml
            // renders both in the highlight color.
            content = "票价 "+"<font color='#FFAA00'>"+"¥"+CommonUtility.priceToString(topicEntity.getStatus()==0?topicEntity.getLastpayfei()+"":topicEntity.getPayfei()+"")+"</font>"+"(分成比例"+"<font color='#FFAA00'>"+"¥"+topicEntity.getRelayPersent()+"%"+"</font>"+")";
            tvRelayPersent.setText(Html.fromHtml(content));
        }
        tvSubmitRelay.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(int viewId) {
        switch (viewId){
            case R.id.tvSubmitRelay:
                showLoading();
                // The loading indicator shown above is dismissed in both onError and onResponse.
                VzanApiNew.MyLiving.getMineManagerLiveRooms(mContext, 1, 100, -1, "RelayMarketWantToRelayFragment", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        disMissLoading();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        disMissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean isok = jsonObject.getBoolean("isok");
                            if (isok){
                                if (createList!=null){
                                    createList = LiveingRoomEntity.parseList(jsonObject.optJSONArray("dataObj").toString(),new TypeToken<ArrayList<LiveingRoomEntity>>(){});
                                    // If there are no rooms, no dialog opens and nothing else is
                                    // shown.
                                    if (createList.size()!=0) {
                                        String[] strings = new String[createList.size()];
                                        // Names are copied in list order, so the position picked
                                        // in onItemClick refers to the same index in createList.
                                        for (int j=0;j<createList.size();j++){
                                            strings[j]=createList.get(j).getName();
                                        }
                                        SelectDialog selectDialog = new SelectDialog(mContext, new SelectDialog.CallBack() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                dealRelayAction(createList.get(position));
                                            }
                                        });
                                        selectDialog.setSelects(strings);
                                        selectDialog.setTitle("请选择直播间");
                                        selectDialog.show();
                                    }
                                }
                            }else {
                                // A false isok shows the server's Msg. A parse failure is caught
                                // and leaves the screen as it is.
                                ToastUtils.show(mContext,jsonObject.optString("Msg"));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
                break;
        }
    }

    private void dealRelayAction(final LiveingRoomEntity liveingRoomEntity) {
        // If the topic's zbId equals the chosen room's id, the topic belongs to that room, and it
        // is refused before any request is sent.
        if (topicEntity.getZbId()==liveingRoomEntity.getId()){
            ToastUtils.show(mContext,"话题为此直播间内话题,不能转播");
            return;
        }
        showLoading();
        VzanApiNew.RelayMarket.applyrelay(mContext, topicEntity.getId(), liveingRoomEntity.getId(), "applyrelay", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                disMissLoading();
            }

            @Override
            public void onResponse(String response, int i) throws Exception {
                disMissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean isok = jsonObject.optBoolean("isok");
                    if (isok){
                        // Code 001 leads to payForRelayApply. Any other successful code ends the
                        // flow: it opens the room's relayed-topic list, shows the server message
                        // and finishes this activity.
                        if (jsonObject.optString("code").equals("001")){
                            payForRelayApply(liveingRoomEntity);
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putString("key", liveingRoomEntity.getId() + "");
                            UIHelper.showCommonActivity(getContext(), UIHelper.CommonFragmentPage.MyRelayTopicFragments, bundle);
                            ToastUtils.show(mContext,jsonObject.optString("Msg"));
                            getActivity().finish();
                        }
                    }else {
                        ToastUtils.show(mContext,jsonObject.optString("Msg"));
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    private void payForRelayApply(LiveingRoomEntity liveingRoomEntity) {
        // Stored before paying so that onEvent knows which room's list to open after the
        // pay-success event.
        relayToLiveRoom = liveingRoomEntity;
        Map<String, String> params = new HashMap<>();
        params.put("actiontype", "RelayPay");
        params.put("client", CommonUtility.getHostIP());
        params.put("tpid", topicEntity.getId()+"");
        params.put("zbId", liveingRoomEntity.getId()+"");
        // FuserId comes from the vz_id preference and is an empty string if that preference is
        // unset. TuserId is the topic's user id.
        params.put("FuserId",(String) SPUtils.get(mContext, "vz_id", ""));
        params.put("TuserId",topicEntity.getUserId()+"");
        params.put("body","转播话题付费:"+topicEntity.getTitle());
        // initView normally creates this, so the check only matters if this runs before initView.
        if (enterLiveUtils==null){
            enterLiveUtils = new EnterLiveUtils(mContext);
        }
        enterLiveUtils.payForWeiXin(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come after super.onCreateView, because the views are looked up inside the
        // view it returns.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the six text-view fields back to null through the binder.
        ButterKnife.unbind(this);
    }

    @Override
    public void onEvent(PostEventType event) {
        super.onEvent(event);
        switch (event.getMsgType()){
            case POST_MSG_TYPE_Relay_Topic_PaySuccess:
                // With no stored room, meaning payForRelayApply never ran on this screen, the
                // activity simply closes.
                if (relayToLiveRoom!=null){
                    Bundle bundle = new Bundle();
                    bundle.putString("key",""+relayToLiveRoom.getId());
                    UIHelper.showCommonActivity(getContext(), UIHelper.CommonFragmentPage.MyRelayTopicFragments, bundle);
                    getActivity().finish();
                }else {
                    getActivity().finish();
                }
                break;
        }

    }
}
