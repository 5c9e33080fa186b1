/*
 * Shows the introduction page of a live topic: a banner, a title, an HTML outline, the push (RTMP)
 * address block, the price, the hosting room's card, and the share and sign-up avatars. initBundle
 * receives the starting topic and the manager flag. initData() uses that topic's id to request the
 * introduce JSON, and initData(String) parses the reply into topicEntity, attrEntity,
 * attentionFlag and SignCount. The click handlers later read these fields to open other screens or
 * to toggle following. Views are bound in onCreateView and unbound in onDestroyView. setAttention
 * checks whether its view is still bound before touching it.
 */
package cn.cyvovan.wmlive.newversion201712.common.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.UIHelper.CommonFragmentPage;
import cn.cyvovan.wmlive.activity.LoadWebActivity;
import cn.cyvovan.wmlive.dialog.SelectDialog;
import cn.cyvovan.wmlive.entity.ReturnBean;
import cn.cyvovan.wmlive.entity.TopicAttrEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.newversion.adapter.TopicRtmpAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.entity.SiteEntity;
import cn.cyvovan.wmlive.newversion201712.entity.Topic13Entity;
import cn.cyvovan.wmlive.newversion201712.http.VzanApiNew12;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.Logger;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.geetionlib.ui.fragment.BaseFragment;
import com.vellevik.uikit.imageview.CircleTransform;
import com.vellevik.utils.HTMLUtil;
import com.vellevik.utils.SPUtils;
import com.vellevik.utils.TDevice;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播间
 */

public class IntroduceFragment extends BaseFragment {

    @Bind(R.id.ivIntroduceHead)
    ImageView ivIntroduceHead;
    @Bind(R.id.intriduce_tv_title)
    TextView tvTitle;
    @Bind(R.id.intriduce_showtime)
    TextView tvTime;
    @Bind(R.id.intriduce_tv_see)
    TextView tvPersonTime;
    @Bind(R.id.llVistorBoard)
    LinearLayout llVistorBoard;
    @Bind(R.id.rlShareList)
    RelativeLayout rlShareList;
    @Bind(R.id.llShareHeads)
    LinearLayout llShareHeads;
    @Bind(R.id.rlVideoRelay)
    RelativeLayout rlVideoRelay;
    @Bind(R.id.rlDataCount)
    RelativeLayout rlDataCount;
    @Bind(R.id.rlSmallVideo)
    RelativeLayout rlSmallVideo;
    @Bind(R.id.llRtmps)
    LinearLayout llRtmps;//rtmp布局
    @Bind(R.id.tvRtmps)
    TextView tvRtmps;
    @Bind(R.id.lvRtmps)
    ListView lvRtmps;
    @Bind(R.id.tvOpenRtmps)
    TextView tvOpenRtmps;
    @Bind(R.id.wvIntroduce)
    WebView wvIntroduce;
    @Bind(R.id.intriduce_iv_logo)
    ImageView ivLogo;
    @Bind(R.id.intriduce_tv_name)
    TextView tvName;
    @Bind(R.id.intriduce_tv_decript)
    TextView tvDecript;
    @Bind(R.id.intriduce_iv_attention)
    ImageView ivAttention;
    @Bind(R.id.intriduce_tv_topicnum)
    TextView tvTopicNum;
    @Bind(R.id.intriduce_tv_attentionnumber)
    TextView tvAttentionNumber;
    @Bind(R.id.intriduce_tv_attentionnumbershow)
    TextView tvAttenttionNumberShow;
    @Bind(R.id.llPayContent)
    LinearLayout llPayContent;//支付布局
    @Bind(R.id.tvPayMoney)
    TextView tvPayMoney;
    @Bind(R.id.tvPayPersonNumber)
    TextView tvPayPersonNumber;//报名人数
    @Bind(R.id.llPayPeron)
    LinearLayout llPayPeron;//报名人员头像布局
    @Bind(R.id.llPayContentItem2)
    LinearLayout llPayContentItem2;//报名人员布局


    EnterLiveUtils liveUtils;
    ImageManager imageManager;
    TopicEntity topicEntity;
    /**
     * Mirrors the follow icon. The follow request sends the opposite of this value, 1 to follow
     * and 0 to unfollow.
     */
    boolean attentionFlag=false;
    TopicAttrEntity attrEntity;

    /**
     * Set from the arguments. When true, the visitor board is hidden, and for most room types the
     * RTMP block is shown.
     */
    private boolean isManager = false;
    /**
     * Starts as "0". initRoom sets it to "2" when the room's customer type is above zero, or to
     * "1" when its auth state is 2.
     */
    private String verifyType = "0";
    /**
     * Stays -1 until a successful reply has been parsed. The sign-up click forwards it either way.
     */
    int SignCount=-1;

    @Override
    public void initBundle(Bundle bundle) {
        Bundle b = bundle.getBundle("BUNDLE_KEY_ARGS");
        topicEntity = (TopicEntity) b.getSerializable("topicEntity");
        isManager = b.getBoolean("isManager",false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding happens on the view returned by the base class. Every bound field stays null
        // until this line has run.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_introduce;
    }

    @Override
    public void initView() {
        liveUtils = new EnterLiveUtils(getContext());
        ivAttention.setOnClickListener(this);
        ivAttention.setVisibility(View.INVISIBLE);
        rlShareList.setOnClickListener(this);
        rlVideoRelay.setOnClickListener(this);
        rlVideoRelay.setVisibility(View.GONE);
        rlDataCount.setOnClickListener(this);
        rlDataCount.setVisibility(View.GONE);
        rlSmallVideo.setOnClickListener(this);
        rlSmallVideo.setVisibility(View.GONE);
        llRtmps.setVisibility(View.GONE);
        llPayContentItem2.setOnClickListener(this);
        ivLogo.setOnClickListener(this);
        imageManager = new ImageManager(getContext());
    }

    //解析话题介绍接口返回的数据
    public void initData(String data) {
        // Expects an object with "isok", "Msg", "code" and "dataObj". Every getX call throws when
        // its key is missing, so any absent field sends parsing to the catch. Views already filled
        // before that point stay as they are.
        try {
            JSONObject object = new JSONObject(data);
            boolean isok = object.getBoolean("isok");
            String msg = object.getString("Msg");
            // The value is not kept, but the key is still required.
            object.getString("code");
            // Read before isok is checked, so even a failed reply must carry a dataObj object for
            // its Msg to be shown.
            JSONObject dataObj = object.getJSONObject("dataObj");
            if (isok) {
                // Overwrites the topic from the arguments, so every later handler works on the
                // server's version. attrEntity is then parsed from the topic's TopicAttr member.
                topicEntity = TopicEntity.parseModel(dataObj.getJSONObject("Topic").toString(), TopicEntity.class);
                attrEntity = TopicAttrEntity.parseModel(topicEntity.getTopicAttr().toString(), TopicAttrEntity.class);
                tvTitle.setText(topicEntity.getTitle());
                tvTime.setText(topicEntity.getStarttime());
                // The view count is joined to the localized watcher suffix, for example 35 views
                // becomes "35" plus that suffix.
                tvPersonTime.setText(topicEntity.getViewcts() + "" + getString(R.string.personn_watcher));
                Glide.with(mContext)
                        .load(topicEntity.getTopicBanner())
                        .error(R.drawable.icon_live_video_bg)
                        .centerCrop()
                        .into(ivIntroduceHead);

                //wv加载部分
                String str = TextUtils.isEmpty(topicEntity.getRemark()) ? getString(R.string.this_topic_not_remack) : topicEntity.getRemark();
                // Builds the outline HTML in this order: the host label and name, the guest
                // remark, then the outline label and the topic remark. An empty remark is replaced
                // by a localized placeholder. The result passes through
                // HTMLUtil.getDelaHtmlContent and is loaded with no base URL.
                String compere = getString(R.string.host_introduced);
                String compereName = topicEntity.getGuest();
                String compereScript = topicEntity.getGuestRemark();
                String introduce = getString(R.string.live_outline) + "<br/>";
                String t = "<html>" + compere + compereName + "<br/>" + compereScript + "<br/><br/>" + introduce + str + "<html>";
                wvIntroduce.loadDataWithBaseURL(null, HTMLUtil.getDelaHtmlContent(t), "text/html", "utf-8", null);

                //处理RTMP
                if ((topicEntity.getRtmp().contains("lcps") || topicEntity.getStatus() == TopicEntity.STATE_ALREAD_END || topicEntity.getRelayId() != 0) || (topicEntity.getModelType() != TopicEntity.MODE_VIDEOLIVEING && topicEntity.getModelType() != TopicEntity.MODE_VOICELIVEING)) {

                } else {
                    // Attached only when the topic is a video or voice live topic, has not ended,
                    // is not relayed, and has no "lcps" address. On long press, several
                    // comma-separated addresses open the chooser dialog. A single address opens a
                    // confirm dialog that copies it, and voice topics get the audio-only wording
                    // in that dialog.
                    tvRtmps.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (CommonUtility.splitStrLength(topicEntity.getRtmp(), ",") > 1) {
                                copyRtmpDialog();
                            } else {
                                if (topicEntity.getRelayId() > 0) {
                                    ToastUtils.show(mContext, getString(R.string.the_broadcast_topic_has_no_twitter_address));
                                }

                                if (topicEntity.getModelType() != TopicEntity.MODE_VIDEOLIVEING && topicEntity.getModelType() != TopicEntity.MODE_VOICELIVEING) {
                                    ToastUtils.show(mContext, getString(R.string.not_video_live_without_a_twitter_address));
                                } else {
                                    String pushVideoStream = getString(R.string.are_you_sure_you_want_to_copy_the_twitter_address_now);
                                    if (topicEntity.getModelType() == TopicEntity.MODE_VOICELIVEING) {
                                        pushVideoStream = getString(R.string.please_push_the_pure_audio_stream);
                                    }
                                    DialogHelp.getConfirmDialog(mContext, pushVideoStream, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            TDevice.copyTextToBoard(topicEntity.getRtmp());
                                        }
                                    }).show();
                                }
                            }
                            // Returning false leaves the long press unconsumed.
                            return false;
                        }
                    });
                }

                // Several addresses are shown as a numbered list from dealRtmp, and a single
                // address is shown raw. Both pass through ToDBC and Html.fromHtml. An empty
                // address leaves the text as the layout set it.
                if (!"".equals(topicEntity.getRtmp())) {
                    if (CommonUtility.splitStrLength(topicEntity.getRtmp(), ",") > 1) {
                        tvRtmps.setText(Html.fromHtml(ToDBC(dealRtmp(topicEntity.getRtmp()))));
                    } else {
                        tvRtmps.setText(Html.fromHtml(ToDBC(topicEntity.getRtmp())));
                    }
                }
                // For voice topics the raw string replaces the numbered list.
                if (topicEntity.getModelType() == TopicEntity.MODE_VOICELIVEING) {

                    tvRtmps.setText(Html.fromHtml(ToDBC(topicEntity.getRtmp())));
                }
                // The following checks each overwrite the text and hide the expand toggle, so when
                // several apply, the later one wins.
                if (topicEntity.getRelayId() > 0) {
                    tvRtmps.setText(getString(R.string.the_broadcast_topic_has_no_twitter_address));
                    tvOpenRtmps.setVisibility(View.GONE);
                }
                if (topicEntity.getRtmp().contains("lcps")) {
                    tvRtmps.setText(getString(R.string.obtained_within_the_channel));
                    tvOpenRtmps.setVisibility(View.GONE);
                }
                if (topicEntity.getModelType() != TopicEntity.MODE_VIDEOLIVEING && topicEntity.getModelType() != TopicEntity.MODE_VOICELIVEING) {
                    tvRtmps.setText(getString(R.string.non_video_or_non_voice_live_no_twitter_addresses));
                    tvOpenRtmps.setVisibility(View.GONE);
                }
                // Runs last, so an ended topic always shows this message. For example, an ended
                // relayed topic first gets the relay text at the check above, and this line then
                // replaces it.
                if (topicEntity.getStatus() == TopicEntity.STATE_ALREAD_END) {
                    tvRtmps.setText(getString(R.string.the_finished_topic_does_not_provide_a_twitter_address));
                    tvOpenRtmps.setVisibility(View.GONE);
                }

                // Returns the block to its collapsed state, with the text visible and the list
                // hidden, which the toggle's labels assume.
                tvRtmps.setVisibility(View.VISIBLE);
                lvRtmps.setVisibility(View.GONE);
                lvRtmps.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        // The same eligibility test as the text view's handler. It is evaluated at
                        // press time against the current topicEntity.
                        if (topicEntity.getRtmp().contains("lcps") || topicEntity.getStatus() == TopicEntity.STATE_ALREAD_END || topicEntity.getRelayId() != 0 || (topicEntity.getModelType() != TopicEntity.MODE_VIDEOLIVEING && topicEntity.getModelType() != TopicEntity.MODE_VOICELIVEING)) {

                        } else {
                            if (CommonUtility.splitStrLength(topicEntity.getRtmp(), ",") > 1) {
                                copyRtmpDialog();

                            } else {
                                if (topicEntity.getRelayId() > 0) {
                                    ToastUtils.show(mContext, getString(R.string.the_broadcast_topic_has_no_twitter_address));
                                }

                                if (topicEntity.getModelType() != TopicEntity.MODE_VIDEOLIVEING && topicEntity.getModelType() != TopicEntity.MODE_VOICELIVEING) {
                                    ToastUtils.show(mContext, getString(R.string.not_video_live_without_a_twitter_address));
                                } else {

                                    String pushVideoStream = getString(R.string.are_you_sure_you_want_to_copy_the_twitter_address_now);
                                    if (topicEntity.getModelType() == TopicEntity.MODE_VOICELIVEING) {
                                        pushVideoStream = getString(R.string.please_push_the_pure_audio_stream);
                                    }
                                    DialogHelp.getConfirmDialog(mContext, pushVideoStream, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            TDevice.copyTextToBoard(topicEntity.getRtmp());
                                        }
                                    }).show();
                                }
                            }
                        }
                        return false;
                    }
                });


                // The adapter and the expand toggle are set up only when there is an address. Each
                // toggle tap swaps the text for the list and flips the label between "unfold" and
                // "pack up".
                if (topicEntity.getRtmp().length() > 0) {
                    TopicRtmpAdapter rtmpAdapter = new TopicRtmpAdapter(mContext, topicEntity);
                    lvRtmps.setAdapter(rtmpAdapter);
                    tvOpenRtmps.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tvRtmps.getVisibility() == View.VISIBLE) {
                                tvRtmps.setVisibility(View.GONE);
                                lvRtmps.setVisibility(View.VISIBLE);
                                tvOpenRtmps.setText(getString(R.string.pack_up));

                            } else {
                                tvRtmps.setVisibility(View.VISIBLE);
                                lvRtmps.setVisibility(View.GONE);
                                tvOpenRtmps.setText(getString(R.string.unfold));
                            }
                        }
                    });
                }

                //pay处理
                if (topicEntity.getPayfei() == 0) {
                    // A price of zero hides the whole pay block.
                    llPayContent.setVisibility(View.GONE);
                } else {
                    // payfei is treated as hundredths of a yuan. For example, 1990 / 100.0 gives
                    // "19.9元".
                    tvPayMoney.setText(topicEntity.getPayfei() / 100.0 + "元");
                }

                // Managers lose the visitor board unless the topic is a non-relayed video live
                // topic using the "EntTVChat" template.
                if (isManager && !(topicEntity != null && topicEntity.getModelType() == TopicEntity.MODE_VIDEOLIVEING && topicEntity.getTplName().equals("EntTVChat") && topicEntity.getRelayId() == 0)) {
                    llVistorBoard.setVisibility(View.GONE);
                }
                //微直播房间信息
                SiteEntity siteEntity = SiteEntity.parseModel(dataObj.getJSONObject("Site").toString(), SiteEntity.class);
                TopicEntity.parseList(dataObj.getJSONArray("TopicList").toString(), new TypeToken<ArrayList<Topic13Entity>>() {
                });
                // The role is kept for the sign-up visibility check further down.
                int RoleId = dataObj.getInt("RoleId");
                // The follow state comes from "isFocus". initRoom then fills the room card, using
                // "topicCount" for the number of topics.
                setAttention(dataObj.getBoolean("isFocus"));
                initRoom(siteEntity, dataObj.getInt("topicCount"));

                //头像分享
                JSONArray shareDatas = dataObj.getJSONArray("sharedata");
                List<String> shareHeadList = new ArrayList<>();
                if (shareDatas != null) {
                    // Clearing first means a repeated parse replaces the avatars rather than
                    // appending to them. Each entry inflates item_share and loads its HeadImgUrl
                    // as a circle, with a fallback image on error.
                    llShareHeads.removeAllViews();
                    for (int i = 0; i < shareDatas.length(); i++) {
                        JSONObject o = (JSONObject) shareDatas.get(i);
                        shareHeadList.add(o.getString("HeadImgUrl"));
                        View shareView = View.inflate(mContext, R.layout.item_share, null);
                        ImageView iv = (ImageView) shareView.findViewById(R.id.iv_photo);
                        Glide.with(mContext).load(o.getString("HeadImgUrl")).placeholder(R.drawable.mis_default_error)
                                .error(R.drawable.mis_default_error).fitCenter()
                                .transform(new BitmapTransformation[]{new CircleTransform(mContext)})
                                .into(iv);
                        llShareHeads.addView(shareView);
                    }
                }

                //报名和报名人数
                if(RoleId==1||RoleId==2||attrEntity.isOpenSign()){

                }else{
                    // The sign-up row stays visible only for roles 1 and 2, or when the topic's
                    // attributes have sign-up open.
                    llPayContentItem2.setVisibility(View.GONE);
                }
                // Kept in a field because the sign-up click passes it on. The label shows it, for
                // example "报名人数(12)".
                SignCount=dataObj.getInt("SignCount");
                tvPayPersonNumber.setText("报名人数("+SignCount+")");
                //报名人员头像
                JSONArray SignDatas = dataObj.getJSONArray("SignList");
                List<String> SignHeadList = new ArrayList<>();
                if (SignDatas != null) {
                    // Fills the signed-up avatars the same way as the share avatars, clearing the
                    // row first.
                    llPayPeron.removeAllViews();
                    for (int i = 0; i < SignDatas.length(); i++) {
                        JSONObject o = (JSONObject) SignDatas.get(i);
                        SignHeadList.add(o.getString("HeadImgUrl"));
                        View shareView = View.inflate(mContext, R.layout.item_share, null);
                        ImageView iv = (ImageView) shareView.findViewById(R.id.iv_photo);
                        Glide.with(mContext).load(o.getString("HeadImgUrl")).placeholder(R.drawable.mis_default_error)
                                .error(R.drawable.mis_default_error).fitCenter()
                                .transform(new BitmapTransformation[]{new CircleTransform(mContext)})
                                .into(iv);
                        llPayPeron.addView(shareView);
                    }
                }
            } else {
                // A rejected reply only shows the server's Msg and changes no view.
                ToastManager.show(msg);
            }
        } catch (Exception e) {
            // Parse failures are logged with an empty tag and shown to no one.
            Logger.e("", e.toString());
        }
    }

    //请求话题介绍数据
    @Override
    public void initData() {
        // With no topic from the arguments, no request is sent and no dialog is shown.
        if (topicEntity != null) {
            showWaitDialog("loading");
            VzanApiNew12.Live.GetTopicIntroduce(mContext, "" + topicEntity.getId(), "VisitTopicIntroduceActivity", new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // The wait dialog is hidden on both outcomes. A network error shows no
                    // message.
                    hideWaitDialog();
                }

                @Override
                public void onResponse(String response, int id) throws Exception {
                    hideWaitDialog();
                    initData(response);
                }
            });


        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, so callbacks that arrive afterwards must not touch views.
        // setAttention checks for this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onClick(int viewId) {
        switch (viewId) {
            //进入直播间
            case R.id.intriduce_iv_logo:
                // Opens the live room of the topic's zbId, converted to a string.
                if (topicEntity != null)
                    liveUtils.EnterLiveFromLiveRoom(topicEntity.getZbId() + "");
                break;
            case R.id.intriduce_iv_attention:
                // Skipped when the room id is 0. The request asks for the opposite of the current
                // follow state.
                if (topicEntity != null && 0 != topicEntity.getZbId()) {
                    VzanApiNew.PersonalCenter.getSavefocus(mContext, topicEntity.getZbId(), !attentionFlag ? 1 : 0, "focus", "click", "IntroduceFragment", new com.zhy.http.okhttp.callback.Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int i) throws Exception {
                            // Parses the body into a ReturnBean on the network side, so onResponse
                            // receives it ready to use.
                            return ReturnBean.fromJson(response.body().string(), String.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {

                        }

                        @Override
                        public void onResponse(Object o, int i) {
                            ReturnBean attentionBean = (ReturnBean) o;
                            // The new state is chosen by comparing Msg with the two localized
                            // success strings. Any other Msg, or an empty one, leaves the icon
                            // unchanged.
                            if (!TextUtils.isEmpty((String) attentionBean.getMsg()) && attentionBean.getMsg().equals(getString(R.string.cancel_attention_success_))) {
                                showToast(getString(R.string.cancel_attetion_success__));
                                setAttention(false);
                            } else if (!TextUtils.isEmpty((String) attentionBean.getMsg()) && attentionBean.getMsg().equals(getString(R.string.attention_success_))) {
                                showToast(getString(R.string.attetion_success__));
                                setAttention(true);
                            }
                        }
                    });
                }
                break;

            //分享列表
            case R.id.rlShareList:
                if (topicEntity != null) {
                    Bundle b = new Bundle();
                    b.putSerializable("topicEntity", topicEntity);
                    UIHelper.showCommonActivity(mContext,
                            CommonFragmentPage.TopicShareListFragment,
                            b);
                }
                break;

            //视频转播
            case R.id.rlVideoRelay:
                if (topicEntity != null) {
                    // Sends the topic id, appid and stream to check whether relay setup may open.
                    Map<String, String> params = new HashMap<>();
                    params.put("topicId", topicEntity.getId() + "");
                    params.put("appid", topicEntity.getAppid());
                    params.put("stream", topicEntity.getStream());
                    showWaitDialog("加载中,请稍后...");
                    VzanApiNew.HomePage.getEnterLiveState(mContext,params,new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A null context means the fragment has detached, so neither the toast
                            // nor the dialog call is attempted.
                            if(mContext==null){
                                return;
                            }
                            ToastUtils.show(mContext,"服务器繁忙");
                            hideWaitDialog();
                        }

                        @Override
                        public void onResponse(String response, int id) throws Exception {
                            try{
                                if(mContext==null){
                                    return;
                                }
                                hideWaitDialog();
                                JSONObject obj=new JSONObject(response);
                                boolean isok = obj.optBoolean("isok");
                                if(isok){
                                    // This local topic, parsed from the reply, shadows the field
                                    // and is the one handed to the relay settings screen.
                                    TopicEntity topicEntity=TopicEntity.parseModel(obj.optJSONObject("dataObj").toString(),TopicEntity.class);
                                    Bundle b=new Bundle();
                                    b.putSerializable("topicEntity",topicEntity);
                                    UIHelper.showCommonActivity(mContext,CommonFragmentPage.RelayTopicSettingFragment,b);
                                }else{
                                    // Shows the server's Msg, or an empty string when there is
                                    // none.
                                    ToastUtils.show(mContext,obj.optString("Msg",""));
                                }
                            }catch (Exception e){

                            }
                        }
                    });
                }
                break;

            //数据统计
            case R.id.rlDataCount:
                if (topicEntity != null) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoadWebActivity.class);
                    // The URL is the share host followed by the analysis path. For example, topic
                    // 42 gives host + "live/TopicAnalysis?topicId=42".
                    intent.putExtra("Address", VzanSPUtils.getWChatShareHost(mContext) + "live/TopicAnalysis?topicId=" + topicEntity.getId());
                    intent.putExtra("Title", "数据统计");
                    intent.putExtra("loadNextUrl", false);
                    startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;

            //小视频点播
            case R.id.rlSmallVideo:
                if (topicEntity != null) {
                    Bundle b = new Bundle();
                    b.putSerializable("topicEntity", topicEntity);
                    // Passes the label resource id for the right-hand text of the small-video
                    // screen.
                    b.putInt("right_txt", R.string.see_live);
                    UIHelper.showCommonActivity(mContext,
                            CommonFragmentPage.SmallVideoListFragments,
                            b);
                }
                break;

            //报名
            case R.id.llPayContentItem2:
                if(topicEntity!=null){
                    Bundle b=new Bundle();
                    b.putSerializable("topicEntity",topicEntity);
                    // OpenSign is added only when the attributes were parsed. SignCount is -1 if
                    // no reply has been parsed yet.
                    if(attrEntity!=null){
                        b.putBoolean("OpenSign",attrEntity.isOpenSign());
                    }
                    b.putInt("SignCount",SignCount);
                    UIHelper.showCommonActivity(mContext,CommonFragmentPage.SignUpSurfaceFragments,b);
                }
                break;

            default:
                break;
        }
    }

    private void setAttention(boolean state) {
        // Also called from network callbacks. Once unbind has nulled the icon, this returns
        // without updating attentionFlag.
        if (ivAttention == null) return;
        attentionFlag = state;
        if (state) {
            ivAttention.setBackgroundResource(R.mipmap.attention_yes);
        } else {
            ivAttention.setBackgroundResource(R.mipmap.attention_no);
        }

    }

    private void initRoom(SiteEntity siteEntity, int topicCnt) {
        // A null site leaves the whole room card untouched.
        if (siteEntity != null) {
            Glide.with(mContext).load(siteEntity.getLogoImg()).centerCrop().transform(new BitmapTransformation[]{new CircleTransform(mContext)}).error(R.drawable.mis_default_error).into(ivLogo);
            tvName.setText(siteEntity.getName());
            tvDecript.setText(HTMLUtil.delHTMLTag(siteEntity.getDescript()));
            tvTopicNum.setText(topicCnt + "");
            tvAttentionNumber.setText(siteEntity.getFollowUsers() + "");
            //认证
            if (siteEntity.getCustomerType() > 0) {
                verifyType = "2";
            } else if (siteEntity.getIsAuth() == 2) {
                verifyType = "1";
            }

            // The stored user id defaults to an empty string. The follow icon appears only when it
            // differs from the site owner's id, so owners never see it.
            String vzId = (String) (SPUtils.get(mContext, "vz_id", ""));
            if (!vzId.equals(siteEntity.getUserId() + "")) {
                ivAttention.setVisibility(View.VISIBLE);
            }

            // Sites of customer type 3 always hide the RTMP block. For other types, a manager gets
            // the block shown and the visitor board hidden.
            if (siteEntity.getCustomerType() != 3) {
                if (isManager) {
                    llVistorBoard.setVisibility(View.GONE);
                    llRtmps.setVisibility(View.VISIBLE);
                }
            } else {
                llRtmps.setVisibility(View.GONE);
            }

        }
    }

    // 全角字符转半角
    public String ToDBC(String input) {
        // Works on a copy of the characters, so the input string is unchanged.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Code 12288 becomes the ordinary space, 32.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Codes 65281 to 65374 are shifted down by 65248 to 33 to 126. For example, 65313
            // becomes 65. Everything outside that range is left as is.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    private String dealRtmp(String rtmpStr) {
        // For example, "a,b" becomes the chance label, then "1:a", two breaks, the chance label,
        // then "2:b" and two breaks, for display through Html.fromHtml.
        StringBuilder temp = new StringBuilder();
        String[] str = rtmpStr.split(",");
        int index = 0;
        for (String s : str) {
            index++;
            temp.append(getString(R.string.chance) + index + ":" + s + "<br/><br/>");
        }
        return temp.toString();
    }

    public void copyRtmpDialog() {
        // The menu always has five entries: copy all, then chances one to four. Addresses beyond
        // the fourth can be copied only through "copy all".
        String[] items = {getString(R.string.check_all), getString(R.string.chance_one), getString(R.string.chance_two), getString(R.string.chance_three), getString(R.string.chance_four)};
        StringBuilder temp = new StringBuilder();
        final List<String> list = new ArrayList<>();
        String[] str = topicEntity.getRtmp().split(",");
        int index = 0;
        for (String s : str) {
            list.add(s);
            index++;
            // Builds the "copy all" text as each numbered address separated by wide spaces, rather
            // than line breaks.
            temp.append(getString(R.string.chance) + index + " : " + s + "        ");
        }
        SelectDialog dialog = new SelectDialog(mContext, new SelectDialog.CallBack() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 copies the combined text. Position k copies the k-th address when it
                // exists. For example, with two addresses, position 3 fails the size check and
                // copies nothing.
                if (position == 0) {
                    TDevice.copyTextToBoard(temp.toString());
                } else if (position - 1 < list.size()) {
                    TDevice.copyTextToBoard(list.get(position - 1));
                }
            }
        });
        dialog.setSelects(items);
        dialog.setTitle(getString(R.string.please_choose_chance));
        dialog.show();
    }
}
