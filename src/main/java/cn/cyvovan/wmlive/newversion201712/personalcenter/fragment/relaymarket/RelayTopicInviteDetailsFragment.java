/*
 * Shows a topic's relay invite codes and lets the user delete one code, share one or share all. It
 * also opens the screens for adding codes and for listing successful invites. initView wires the
 * list, the adapter and the listeners, and hides the count label, the success row and the send
 * button. initData fetches the codes from relayInvite, refills relayList and the adapter, and
 * reveals those views when there is data. A confirmed delete and the add-success event posted by
 * RelayTopicAddInviteUrlFragment both rerun initData, and both share paths go through shareDialog.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.dialog.ShareDialog;
import cn.cyvovan.wmlive.entity.RelayUserEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.adapter.RelayUserAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;
import cn.cyvovan.wmlive.weight.EditLayout;
import cn.cyvovan.wmlive.weight.ListViewInScrollView;

import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.media.UMImage;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.utils.SPUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 转播邀请页面
 */
public class RelayTopicInviteDetailsFragment extends BaseFragment {


    @Bind(R.id.llSuccessInivte)
    EditLayout llSuccessInivte;
    @Bind(R.id.tvInviteUrlCounts)
    TextView tvInviteUrlCounts;
    @Bind(R.id.lvRelayUsers)
    ListViewInScrollView lvRelayUsers;
    @Bind(R.id.llEmptyHint)
    LinearLayout llEmptyHint;
    @Bind(R.id.tvAddInviteUrls)
    TextView tvAddInviteUrls;
    @Bind(R.id.tvSendInviteUrl)
    TextView tvSendInviteUrl;


    /**
     * Replaced wholesale by each successful initData; its size gates the add button and drives the
     * count label.
     */
    ArrayList<RelayUserEntity> relayList = new ArrayList<>();

    /**
     * Created in initView with the topic; it forwards per-item invite taps to
     * relayUserInviteListener.
     */
    RelayUserAdapter relayUserAdapter;

    TopicEntity topicEntity;

    @Override
    public int getResourceId() {
        return R.layout.fragment_relay_topic_invite_details;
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

        if (getArguments() != null) {
            topicEntity = (TopicEntity) getArguments().getBundle("BUNDLE_KEY_ARGS").getSerializable("topicEntity");
        }

        // These three views start hidden and are revealed only by initData, when the server
        // reports codes or successful invites.
        llSuccessInivte.setOnClickListener(this);
        llSuccessInivte.setVisibility(View.GONE);

        tvInviteUrlCounts.setVisibility(View.GONE);

        tvAddInviteUrls.setOnClickListener(this);

        tvSendInviteUrl.setVisibility(View.GONE);
        tvSendInviteUrl.setOnClickListener(this);

        relayUserAdapter = new RelayUserAdapter(mContext, topicEntity);
        relayUserAdapter.setRelayUserInviteListener(relayUserInviteListener);
        lvRelayUsers.setAdapter(relayUserAdapter);

        // The ListView shows llEmptyHint by itself whenever the adapter holds no items, so
        // initData never toggles it.
        lvRelayUsers.setEmptyView(llEmptyHint);

        lvRelayUsers.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // Deletion needs confirmation; the item's id is looked up through the adapter at
                // the position captured when the long press happened.
                DialogHelp.getConfirmDialog(mContext, "删除后已发出邀请码会失效，去定要删除该邀请码?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        showLoading();

                        VzanApiNew.RelayMarket.delrelaycode(mContext, topicEntity.getId() + "", relayUserAdapter.getItem(position).getId(), "delrelaycode", new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                disMissLoading();
                            }

                            @Override
                            public void onResponse(String response, int id) {

                                disMissLoading();
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // After a confirmed delete, initData reloads from the server
                                    // instead of removing the row locally, so the count label and
                                    // the add-button gate follow the new list.
                                    if (jsonObject.optBoolean("isok")) {
                                        initData();
                                    } else {
                                        ToastUtils.show(mContext, jsonObject.optString("Msg"));
                                    }

                                } catch (Exception e) {

                                }

                            }
                        });
                    }
                }).show();

                return false;
            }
        });
    }

    @Override
    public void initData() {

        showLoading();

        // Fetches the codes and the successful-invite total for this topic; the loading indicator
        // is dismissed before parsing, so it closes even when parsing fails.
        VzanApiNew.RelayMarket.relayInvite(mContext, topicEntity.getId() + "", "relayInvite", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disMissLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                try {

                    disMissLoading();
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.optBoolean("isok")) {



                        // If dataObj or its data array is missing, this line throws, and the catch
                        // below leaves relayList and the adapter as they were.
                        relayList = RelayUserEntity.parseList(jsonObject.optJSONObject("dataObj").optJSONArray("data").toString(), new TypeToken<ArrayList<RelayUserEntity>>() {
                        });

                        // For example, three codes put 3 into the label text and show the send-all
                        // button; an empty list hides the label.
                        if (relayList.size() > 0) {
                            tvInviteUrlCounts.setVisibility(View.VISIBLE);
                            tvInviteUrlCounts.setText("邀请转播列表(已生成" + relayList.size() + "个邀请)");
                            tvSendInviteUrl.setVisibility(View.VISIBLE);
                        }else {
                            tvInviteUrlCounts.setVisibility(View.GONE);
                        }

                        // Clearing first keeps a reload from appending duplicates to the rows
                        // already shown.
                        relayUserAdapter.clear();
                        relayUserAdapter.addData(relayList);

                        // invitecount is separate from the code list: it counts live rooms that
                        // came to relay, and a positive value titles and shows the row that opens
                        // the success list.
                        if (jsonObject.optJSONObject("dataObj").optInt("invitecount") > 0) {
                            llSuccessInivte.setTitle("成功邀请" + jsonObject.optJSONObject("dataObj").optInt("invitecount") + "个直播间来转播");
                            llSuccessInivte.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.show(mContext, jsonObject.optString("Msg"));
                    }


                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public void onClick(int ViewResId) {
        switch (ViewResId) {

            case R.id.llSuccessInivte:
                Bundle bundle = new Bundle();
                bundle.putSerializable("topicEntity", topicEntity);

                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.RelayTopicInviteSuccessListFragments, bundle);

                break;

            case R.id.tvAddInviteUrls:


                // Adding is allowed only while the last load returned no codes; otherwise a toast
                // asks the user to send the current ones first.
                if(relayList.size()!=0){
                    ToastUtils.show(mContext, "请先发送完邀请码再添加");
                    return;
                }

                Bundle inviteUrlBundle = new Bundle();
                inviteUrlBundle.putSerializable("topicEntity", topicEntity);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.RelayTopicAddInviteUrlFragment, inviteUrlBundle);

                break;

            case R.id.tvSendInviteUrl:

                // Shares one link for the whole topic with type=more, titled with the stored
                // nickname; an unset nickname leaves only the fixed text.
                shareDialog((String) SPUtils.get(mContext, "vz_nickname", "") + "邀请您来转播话题"
                        , "转播话题-" + topicEntity.getTitle()
                        , VzanSPUtils.getWChatShareHost(mContext) + "live/relaycodein?id=" + topicEntity.getId() + "&type=more");

                break;
        }
    }

    /**
     * Per-item sharing builds the same title and description as the send-all button, but with a
     * type=single link that carries that entry's invite code.
     */
    RelayUserAdapter.RelayUserInviteListener relayUserInviteListener = new RelayUserAdapter.RelayUserInviteListener() {
        @Override
        public void itemInvite(RelayUserEntity relayUserEntity) {

            String shareTitle = (String) SPUtils.get(mContext, "vz_nickname", "") + "邀请您来转播话题";
            String shareDescr = "转播话题-" + topicEntity.getTitle();
            String shareUrl = VzanSPUtils.getWChatShareHost(mContext) + "live/relaycodein?id=" + topicEntity.getId() + "&type=single&code=" + relayUserEntity.getInviteCode();

            shareDialog(shareTitle, shareDescr, shareUrl);

        }
    };

    /**
     * Reloads when RelayTopicAddInviteUrlFragment reports a successful add, so the new codes
     * appear in the list.
     */
    public void onEvent(PostEventType postEventType) {
        super.onEvent(postEventType);
        switch (postEventType.getMsgType()) {
            case POST_MSG_TYPE_Relay_Url_AddSuccess:

                initData();

                break;
        }
    }

    /**
     * Fallback image, used only when the topic has no banner; it starts as the launcher icon and
     * is swapped for the audio or video icon according to the model type.
     */
    int shareImage = R.mipmap.ic_launcher;
    private void shareDialog(String title, String descr, String url) {

        ShareDialog shareDialog = new ShareDialog(mContext);


        if (topicEntity.getModelType() == TopicEntity.MODE_VOICELIVEING) {
            shareImage = R.drawable.icon_share_audio;
        } else if (topicEntity.getModelType() == TopicEntity.MODE_VIDEOLIVEING) {
            shareImage = R.drawable.icon_share_video;
        }

        UMImage umImage;

        // A non-empty banner URL wins over any icon; an empty or null banner falls back to
        // shareImage.
        if (!TextUtils.isEmpty(topicEntity.getTopicBanner())) {
            umImage = new UMImage(mContext, topicEntity.getTopicBanner());
        } else {
            umImage = new UMImage(mContext, shareImage);
        }

        // The dialog can be dismissed with back or by touching outside it.
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);

        shareDialog.setTitle("分享到");
        shareDialog.setShareInfo(title, descr, url, umImage);
        shareDialog.show();

    }


    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }
}
