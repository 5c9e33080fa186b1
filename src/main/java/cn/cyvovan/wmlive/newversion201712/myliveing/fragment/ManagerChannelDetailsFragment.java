/*
 * Shows the header and two tabs for a channel that the current user manages, using the live-room
 * and channel entities taken from the arguments. initBundle has to set both entities before
 * initView runs; otherwise initView only sizes the logo area. With both set, initView fills the
 * header, routes clicks through onClick and hosts the topic-list and introduction tabs in the
 * pager. A channel-created event refreshes the title and logo in place, and the share button
 * passes a link, title, text and image to a ShareDialog that is made on first use.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.dialog.ShareDialog;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.bumptech.glide.Glide;
import com.umeng.socialize.media.UMImage;
import com.vellevik.geetionlib.adapter.PageFragmentAdapter;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.uikit.xtablayout.XTabLayout;

public class ManagerChannelDetailsFragment extends BaseFragment {

    /**
     * Both entities are read from the nested BUNDLE_KEY_ARGS bundle in initBundle, and an event
     * can later replace channelEntity.
     */
    private LiveingRoomEntity liveingRoomEntity;
    private ZbChannelEntity channelEntity;
    @Bind(R.id.rlChannelLogo)
    RelativeLayout rlChannelLogo;
    @Bind(R.id.ivChannelLogo)
    ImageView ivChannelLogo;
    @Bind(R.id.btnBack)
    ImageButton btnBack;
    @Bind(R.id.btnShare)
    ImageButton btnShare;
    @Bind(R.id.tvChannelTitle)
    TextView tvChannelTitle;
    @Bind(R.id.tvJoinCount)
    TextView tvJoinCount;
    @Bind(R.id.llChannelFee)
    LinearLayout llChannelFee;
    @Bind(R.id.tlChannleMenu)
    XTabLayout tlChannleMenu;
    @Bind(R.id.ivChannelDetails)
    ViewPager ivChannelDetails;
    @Override
    public int getResourceId() {
        return R.layout.fragment_channel_details;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        CommonUtility.setLayoutParamsHeight(mContext, rlChannelLogo, 0.55, 0);
        // If either entity is missing, no click listeners are set and no tabs are added, so the
        // pager stays empty.
        if (channelEntity != null && liveingRoomEntity != null) {
            Glide.with(mContext).load(channelEntity.getLogo()).centerCrop().error(R.mipmap.ic_picture_loadfailed).into(ivChannelLogo);

            btnBack.setOnClickListener(this);
            btnShare.setOnClickListener(this);
            tvChannelTitle.setText(channelEntity.getName());
            // The counts are joined straight into the text: a topic count of 5 and a join count of
            // 120 give 已更新5,共120人参与>.
            tvJoinCount.setText("已更新" + channelEntity.getTopicCount() + ",共" + channelEntity.getJoinCount() + "人参与>");
            tvJoinCount.setOnClickListener(this);

            // The fee row is hidden first and shown only for paytype 1 or 2; a paytype of 0 leaves
            // it GONE.
            llChannelFee.setVisibility(View.GONE);
            if (channelEntity.getPaytype() == 1 || channelEntity.getPaytype() == 2) {
                llChannelFee.setVisibility(View.VISIBLE);
            }

            // Both tabs share this one bundle, and the topic-list tab reads isViewer as its isView
            // flag.
            Bundle bundle = new Bundle();
            bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
            bundle.putSerializable("channelEntity", channelEntity);
            bundle.putBoolean("isViewer", false);

            // The adapter uses the child fragment manager, so the tab fragments are owned by this
            // fragment.
            pagerAdapter = new PageFragmentAdapter(getChildFragmentManager(), getContext(), ivChannelDetails);
            pagerAdapter.addTab("话题列表", "ManagerChannelDetailsTopicListFragment", ManagerChannelDetailsTopicListFragment.class, bundle);
            pagerAdapter.addTab("频道介绍", "ManagerChannelDetailsIntroduceNewFragment", ManagerChannelDetailsIntroduceNewFragment.class, bundle);

            tlChannleMenu.setupWithViewPager(ivChannelDetails);

            pagerAdapter.notifyDataSetChanged();
            // With only two pages and a limit of 2, the pager keeps both tab fragments alive while
            // the user switches between them.
            ivChannelDetails.setOffscreenPageLimit(2);
        }

    }
    PageFragmentAdapter pagerAdapter;

    int shareImage = R.drawable.push;
    @Override
    public void onClick(int i) {
        switch (i) {
            case R.id.btnBack:
                getActivity().finish();
                break;
            case R.id.btnShare:
                // The link is the share host followed by live/channelpage-<id>?shareuid=<uid>; for
                // channel id 42 and uid 7 it ends in channelpage-42?shareuid=7.
                String shareUrl = VzanSPUtils.getWChatShareHost(mContext) + "live/channelpage-" + channelEntity.getId() + "?" +
                        "shareuid=" + VzanSPUtils.getUid(mContext);
                // An empty channel name or description is replaced by fixed fallback text, so the
                // dialog never gets empty strings for these.
                String shareTitle = TextUtils.isEmpty(channelEntity.getName()) ? "我的频道" : channelEntity.getName();
                String shareDescript = TextUtils.isEmpty(channelEntity.getDiscript()) ? "这是我的直播频道，欢迎小伙伴来点赞！" : channelEntity.getDiscript();
                shareDialog(shareTitle, shareDescript, shareUrl);
                break;
        }
    }

    private ShareDialog mShareDialog;

    /**
     * One dialog is reused for the fragment's lifetime. The image is the channel's logo URL when
     * the logo is set, and the bundled shareImage drawable otherwise.
     */
    private void shareDialog(String title, String descript, String url) {
        if (mShareDialog == null)
            mShareDialog = new ShareDialog(mContext);
        UMImage image = !TextUtils.isEmpty(channelEntity.getLogo()) ? new UMImage(mContext, channelEntity.getLogo()) :
                new UMImage(mContext, shareImage);
        mShareDialog.setTitle("分享到");
        mShareDialog.setShareInfo(title, descript, url, image);
        mShareDialog.show();
    }


    @Override
    public void initBundle(Bundle bundle) {
        if (getArguments() != null) {
            // The entities sit in a bundle nested under BUNDLE_KEY_ARGS, not directly in the
            // arguments.
            Bundle args_Bundle = getArguments().getBundle("BUNDLE_KEY_ARGS");
            liveingRoomEntity = (LiveingRoomEntity) args_Bundle.getSerializable("liveingRoomEntity");
            channelEntity = (ZbChannelEntity) args_Bundle.getSerializable("channelEntity");
        }
    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onEvent(PostEventType event) {
        super.onEvent(event);
        switch (event.getMsgType()) {
            // Only the title and logo are refreshed. The join-count text, the fee row and the
            // entity already given to the tabs keep their old values.
            case POST_MSG_TYPE_CreateChannelSuccess:
                if (event.getmDetail()!=null){
                    channelEntity = (ZbChannelEntity)event.getmDetail();
                    tvChannelTitle.setText(channelEntity.getName());
                    Glide.with(mContext).load(channelEntity.getLogo()).centerCrop().error(R.mipmap.ic_picture_loadfailed).into(ivChannelLogo);
                }
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the inflated view through the generated ViewBinder.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field back to null through the generated unbind.
        ButterKnife.unbind(this);
    }
}
