/*
 * Shows the management page for one live room, whose entity is read from the fragment arguments in
 * initBundle. When an entity was found, initData builds three tabs (topics, channels, synopsis)
 * and fills the header with name, follower count, logo, background and a settings icon shown only
 * to the owner. Taps on the header entries open settings, topic creation, channel creation, topic
 * search or the studio director page, and all of them are refused while no valid room is loaded.
 * Bus events that replace the room refill the header and pass the new entity to whichever tabs the
 * adapter holds. Events for a created or updated topic or channel only push the current entity to
 * those tabs.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.activity.LcpsCouponsActivity;
import cn.cyvovan.wmlive.activity.SearchTopicByIdActivity;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.newversion.fragment.myliving.LiveRoomDescriptionFragment;
import cn.cyvovan.wmlive.newversion.fragment.myliving.ManagerLiveRoomChannelFragment;
import cn.cyvovan.wmlive.newversion.fragment.myliving.ManagerLiveRoomTopicsFragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.dialog.TopicModleSelectDialog;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.PageFragmentAdapter;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.uikit.imageview.CircleTransform;
import com.vellevik.uikit.xtablayout.XTabLayout;
import com.vellevik.utils.SPUtils;

public class ManagerLiveRoomFragment extends BaseFragment {
    @Bind(R.id.llHeadBoard)
    LinearLayout llHeadBoard;
    @Bind(R.id.studioDirector)
    LinearLayout llstudioDirector;
    @Bind(R.id.ivLiveRoomBg)
    ImageView ivLiveRoomBg;//直播间背景图
    @Bind(R.id.ivLiveRoomLogo)
    ImageView ivLiveRoomLogo;//直播间logo
    @Bind(R.id.tvLiveRoomName)
    TextView tvLiveRoomName;//直播间名称
    @Bind(R.id.tvLiveRoomFollowUsers)
    TextView tvLiveRoomFollowUsers;//关注人数
    @Bind(R.id.manager_ivSetting)
    ImageView ivSetting;
    @Bind(R.id.manager_btn_back)
    ImageView ivBtnBack;
    @Bind(R.id.manager_ivsearch)
    ImageView ivSearchView;
    @Bind(R.id.llCreateTopic)
    LinearLayout llCreateTopic;
    @Bind(R.id.llCreateChannel)
    LinearLayout llCreateChannel;
    @Bind(R.id.tlLivingLiveRoomMenuX)
    XTabLayout tlLivingLiveRoomMenuX;
    @Bind(R.id.vpLivingPager)
    ViewPager vpLivingPager;

    /**
     * Current room; replaced by room events and read by every click and tab update.
     */
    LiveingRoomEntity liveingRoomEntity;
    PageFragmentAdapter mainAdapter;
    TopicModleSelectDialog topicModleSelectDialog;
    /**
     * One bundle holds the entity for all three tabs; it is filled once in initTabLayoutMenu.
     */
    Bundle liveRoomEntitybundle = new Bundle();

    @Override
    public void initView() {
        llHeadBoard.setBackgroundColor(Color.BLACK);
        // Alpha 64 of 255 leaves the black header background about one quarter opaque.
        llHeadBoard.getBackground().setAlpha(64);
        // The header board itself is not a click target; only these six views reach onClick.
        llstudioDirector.setOnClickListener(this);
        ivBtnBack.setOnClickListener(this);
        ivSearchView.setOnClickListener(this);
        llCreateTopic.setOnClickListener(this);
        llCreateChannel.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        // Name and follower count start empty and are filled by fillData once an entity is known.
        tvLiveRoomName.setText("");
        tvLiveRoomFollowUsers.setText("");
        ((CommonActivity) getContext()).getTitleBarBoard().setVisibility(View.GONE);
    }

    @Override
    public void initBundle(Bundle bundle) {
        // The entity sits in a nested bundle under BUNDLE_KEY_ARGS; with no fragment arguments it
        // stays null.
        if (getArguments() != null) {
            Bundle args = getArguments().getBundle("BUNDLE_KEY_ARGS");
            liveingRoomEntity = (LiveingRoomEntity) args.getSerializable("liveingRoomEntity");
        }
    }

    @Override
    public void initData() {
        // Without an entity neither tabs nor header are built, mainAdapter stays null, and every
        // click shows the not-live toast.
        if (liveingRoomEntity != null) {
            ((CommonActivity) mContext).getTitileView().setText(liveingRoomEntity.getName());
            initTabLayoutMenu();
            fillData(liveingRoomEntity);
        }
    }

    private void initTabLayoutMenu() {
        liveRoomEntitybundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
        // With three tabs, a limit of 2 keeps every page retained whichever one is selected.
        vpLivingPager.setOffscreenPageLimit(2);
        mainAdapter = new PageFragmentAdapter(getActivity().getSupportFragmentManager(), getContext(), vpLivingPager);
        // These tag strings must match the ones updateLivingMenuInfo looks up, or updates for that
        // tab are skipped.
        mainAdapter.addTab(getString(R.string.topic), "ManagerLiveRoomTopicsFragment", ManagerLiveRoomTopicsFragment.class, liveRoomEntitybundle);
        mainAdapter.addTab(getString(R.string.channel), "ManagerLiveRoomChannelFragment", ManagerLiveRoomChannelFragment.class, liveRoomEntitybundle);
        mainAdapter.addTab(getString(R.string.synopsis), "LiveRoomDescriptionFragment", LiveRoomDescriptionFragment.class, liveRoomEntitybundle);
        tlLivingLiveRoomMenuX.setupWithViewPager(vpLivingPager);
        mainAdapter.notifyDataSetChanged();

        // A customer type of 3 hides the studio director entry; any other value shows it.
        if (liveingRoomEntity.getCustomerType() != 3) {
            llstudioDirector.setVisibility(View.VISIBLE);
        } else {
            llstudioDirector.setVisibility(View.GONE);
        }

    }

    public void fillData(LiveingRoomEntity liveingRoomEntity) {
        // Returns early when the views are unbound, so an event after onDestroyView cannot touch
        // destroyed views.
        if (tvLiveRoomName == null || tvLiveRoomFollowUsers == null) {
            return;
        }
        tvLiveRoomName.setText(liveingRoomEntity.getName());
        // The fans label is joined directly to the count, so 120 followers shows the label
        // immediately followed by 120.
        tvLiveRoomFollowUsers.setText(getString(R.string.fans) + liveingRoomEntity.getFollowUsers());

        // The logo is cropped to a circle and falls back to an error drawable; the background is
        // fit-centered with its own default image on failure.
        Glide.with(mContext).load(liveingRoomEntity.getLogoImg()).error(R.drawable.mis_default_error).transform(new CircleTransform(mContext)).into(ivLiveRoomLogo);
        Glide.with(mContext).load(liveingRoomEntity.getBgImg()).error(R.mipmap.ic_liveroom_bg_defult).fitCenter().into(ivLiveRoomBg);

        // the settings entry is only shown to the owner of the stored live room
        if (!((String) SPUtils.get(mContext, "vz_id", "")).equals(this.liveingRoomEntity.getUserId() + "")) {
            // The owner check reads this.liveingRoomEntity, not the parameter; callers here assign
            // the field first, so both are the same object. The user id is turned into text by
            // concatenation, so a stored vz_id of "42" matches a user id of 42.
            ivSetting.setVisibility(View.GONE);
        } else {
            ivSetting.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(int viewId) {
        // The guard comes before the switch, so even the back button does nothing but toast when
        // the room is missing or its id is below 1, such as 0.
        if (liveingRoomEntity == null || liveingRoomEntity.getId() < 1) {
            ToastUtils.show(mContext, getString(R.string.not_liveing));
            return;
        }
        Bundle data = null;
        switch (viewId) {
            // Closes the host activity and plays the slide-in exit animation.
            case R.id.manager_btn_back:
                ((Activity) getContext()).finish();
                ((Activity) getContext()).overridePendingTransition(R.anim.slide_in_right, R.anim.keep_status);
                break;
            case R.id.manager_ivSetting:
                data = new Bundle();
                data.putSerializable("liveingRoomEntity", liveingRoomEntity);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.LiveRoomSettingFragment, data);
                break;
            case R.id.llCreateTopic:
                //创建话题
                if (topicModleSelectDialog == null) {
                    // The dialog is created once and reused; setArguments runs on every tap so it
                    // always gets the current room.
                    topicModleSelectDialog = new TopicModleSelectDialog(mContext);
                }
                topicModleSelectDialog.setArguments(liveingRoomEntity);
                topicModleSelectDialog.show();
                break;
            case R.id.llCreateChannel:
                //创建频道
                data = new Bundle();
                data.putSerializable("liveingRoomEntity", liveingRoomEntity);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.CreateChannelFragment, data);
                break;
            case R.id.manager_ivsearch:
                // The room id is passed as text, so id 15 becomes "15".
                SearchTopicByIdActivity.openSearchThisActivtyForResult(
                        (Activity) getContext(),
                        liveingRoomEntity.getId() + "",
                        true);
                break;
            case R.id.studioDirector:
                data = new Bundle();
                data.putSerializable("liveingRoomEntity", liveingRoomEntity);
                // The studio director entry opens LcpsCouponsActivity with the room in its extras
                // and a left slide.
                Intent LcpsCouponsActivityIntent = new Intent(mContext, LcpsCouponsActivity.class);
                LcpsCouponsActivityIntent.putExtras(data);
                startActivity(LcpsCouponsActivityIntent);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    @Override
    public void onEvent(PostEventType eventType) {
        // The base handler runs first, then only the five room-related message types are handled
        // here; others are ignored.
        super.onEvent(eventType);
        switch (eventType.getMsgType()) {
            case POST_MSG_TYPE_UpdateLiveRoom:
                // A room update with no detail is ignored; otherwise the new room refills the
                // header, is stored as the default live room, and reaches the tabs.
                if (eventType.getmDetail() != null) {
                    liveingRoomEntity = (LiveingRoomEntity) eventType.getmDetail();
                    fillData(liveingRoomEntity);
                    VzanSPUtils.setDefaultLiveRoomInfo(mContext, liveingRoomEntity);
                    updateLivingMenuInfo();
                }
                break;
            case POST_MSG_TYPE_CreateTopicSuccess:
                // These three cases leave the room and header unchanged and only push the current
                // room to the tabs.
                updateLivingMenuInfo();
                break;
            case POST_MSG_TYPE_CreateChannelSuccess:
                updateLivingMenuInfo();
                break;
            case POST_MSG_TYPE_UpdateTopicSuccess:
                updateLivingMenuInfo();
                break;
            case POST_MSG_TYPE_ChannelLiveRoom:
                if (eventType.getmDetail() != null) {
                    // A channel-room switch refills the header and tabs like an update but does
                    // not store the room as the default.
                    liveingRoomEntity = (LiveingRoomEntity) eventType.getmDetail();
                    fillData(liveingRoomEntity);
                    updateLivingMenuInfo();
                }
                break;
        }
    }

    /**
     * Each tab is updated only if the adapter already holds it under its tag; missing tabs are
     * skipped. Nothing is updated while mainAdapter is null, which holds until initTabLayoutMenu has run.
     */
    private void updateLivingMenuInfo() {
        if (mainAdapter == null) {
            return;
        }
        if (mainAdapter.getFragment("ManagerLiveRoomTopicsFragment") != null) {
            ((ManagerLiveRoomTopicsFragment) mainAdapter.getFragment("ManagerLiveRoomTopicsFragment")).updateInfo(liveingRoomEntity);
        }
        if (mainAdapter.getFragment("ManagerLiveRoomChannelFragment") != null) {
            ((ManagerLiveRoomChannelFragment) mainAdapter.getFragment("ManagerLiveRoomChannelFragment")).updateInfo(liveingRoomEntity);
        }
        if (mainAdapter.getFragment("LiveRoomDescriptionFragment") != null) {
            ((LiveRoomDescriptionFragment) mainAdapter.getFragment("LiveRoomDescriptionFragment")).updateInfo(liveingRoomEntity);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here fills the thirteen @Bind fields from the view the base class returned.
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is what fillData's early return checks.
        ButterKnife.unbind(this);
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_manager_liveroom;
    }

    @Override
    public void onPauseOnMe() {

    }


    @Override
    public void onResumeOnMe() {

    }



}
