/*
 * Shows the user's current managed live room: a header with name, follower count, logo and
 * background, and a three-tab pager for topics, channels and small videos. initData first reads
 * the room cached in preferences. If that room has a positive id, it builds the tabs, fills the
 * header and quietly refetches the room. Otherwise it loads the room from the stored default id or
 * takes the first of the user's managed rooms. Bus events and server replies replace
 * liveingRoomEntity, write it back to preferences, refill the header and push the room into the
 * tab fragments. Clicks are ignored with a toast until a room with a positive id is held.
 */
package cn.cyvovan.wmlive.newversion201712.main.fragment;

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
import cn.cyvovan.wmlive.activity.LcpsCouponsActivity;
import cn.cyvovan.wmlive.activity.SearchTopicByIdActivity;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.newversion.fragment.myliving.ManagerLiveRoomChannelFragment;
import cn.cyvovan.wmlive.newversion.fragment.myliving.ManagerLiveRoomTopicsFragment;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.myliveing.dialog.TopicModleSelectDialog;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.ManagerLiveRoomSmallVideoFragment;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.adapter.PageFragmentAdapter;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.uikit.imageview.CircleTransform;
import com.vellevik.uikit.xtablayout.XTabLayout;
import com.vellevik.utils.SPUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

public class MyLivingFragment extends BaseFragment {
    /**
     * One Bundle instance is shared by all three tabs. Each initTabLayoutMenu call overwrites its
     * keys rather than creating a new bundle.
     */
    Bundle liveRoomEntitybundle = new Bundle();
    @Bind(R.id.tvSwitchoverRoom)
    TextView tvSwitchoverRoom;
    @Bind(R.id.liveing_lcps)
    LinearLayout llChangeRoom;
    @Bind(R.id.ivLiveRoomBg)
    ImageView ivLiveRoomBg;
    @Bind(R.id.llHeadBoard)
    LinearLayout llHeadBoard;
    @Bind(R.id.ivLiveRoomLogo)
    ImageView ivLiveRoomLogo;
    @Bind(R.id.tvLiveRoomName)
    TextView tvLiveRoomName;
    @Bind(R.id.tvLiveRoomFollowUsers)
    TextView tvLiveRoomFollowUsers;
    @Bind(R.id.myliveing_ivsearch)
    ImageView ivSearchView;
    @Bind(R.id.myliveing_ivSetting)
    ImageView ivSettingRoom;

    @Bind(R.id.llCreateTopic)
    LinearLayout llCreateTopic;
    @Bind(R.id.llCreateChannel)
    LinearLayout llCreateChannel;
    @Bind(R.id.tlLivingLiveRoomMenuX)
    XTabLayout tlLivingLiveRoomMenuX;
    @Bind(R.id.vpLivingPager)
    ViewPager vpLivingPager;

    /**
     * Stays null until initTabLayoutMenu runs. updateLivingMenuInfo treats null as "tabs not built
     * yet".
     */
    PageFragmentAdapter pagerAdapter;


    /**
     * Current room; every other method reads it. Once initData has finished it is never left null.
     */
    LiveingRoomEntity liveingRoomEntity;
    TopicModleSelectDialog topicModleSelectDialog;

    /**
     * Builds the pager tabs for the current room, so liveingRoomEntity must be set before the
     * call. The tab fragments receive the room only through the shared bundle.
     */
    private void initTabLayoutMenu() {
        liveRoomEntitybundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
        liveRoomEntitybundle.putBoolean("isViewer", false);
        pagerAdapter = new PageFragmentAdapter(getActivity().getSupportFragmentManager(), getContext(), vpLivingPager);
        // These tag strings are the keys updateLivingMenuInfo later passes to getFragment, so the
        // two places must stay identical.
        pagerAdapter.addTab("话题", "ManagerLiveRoomTopicsFragment", ManagerLiveRoomTopicsFragment.class, liveRoomEntitybundle);
        pagerAdapter.addTab("频道", "ManagerLiveRoomChannelFragment", ManagerLiveRoomChannelFragment.class, liveRoomEntitybundle);
        pagerAdapter.addTab("小视频", "ManagerLiveRoomSmallVideoFragment", ManagerLiveRoomSmallVideoFragment.class, liveRoomEntitybundle);
        tlLivingLiveRoomMenuX.setupWithViewPager(vpLivingPager);
        pagerAdapter.notifyDataSetChanged();
        // With three pages, a limit of 2 keeps both other pages alive from any position. Once
        // created, each tab fragment stays reachable for updateInfo.
        vpLivingPager.setOffscreenPageLimit(2);
        // A customer type of 3 hides the change-room entry, and every other value shows it.
        // updateLivingMenuInfo repeats this rule when the room changes.
        if (liveingRoomEntity.getCustomerType() != 3) {
            llChangeRoom.setVisibility(View.VISIBLE);
        } else {
            llChangeRoom.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        llHeadBoard.setBackgroundColor(Color.BLACK);
        // setBackgroundColor has just installed a drawable, so getBackground is non-null here.
        // Alpha 64 of 255 leaves the black about 25% opaque.
        llHeadBoard.getBackground().setAlpha(64);
        ivSettingRoom.setOnClickListener(this);
        ivSearchView.setOnClickListener(this);
        tvSwitchoverRoom.setOnClickListener(this);
        llChangeRoom.setOnClickListener(this);
        llCreateTopic.setOnClickListener(this);
        llCreateChannel.setOnClickListener(this);

        // Clears the header text until fillData supplies the room's name and follower count.
        tvLiveRoomName.setText("");
        tvLiveRoomFollowUsers.setText("");

    }

    @Override
    public void initData() {
        try {
            // A parse failure or a missing cache throws into the catch below, which substitutes an
            // empty entity. Neither case stops the fragment from loading.
            liveingRoomEntity = LiveingRoomEntity.parseModel(VzanSPUtils.getDefaultLiveRoomInfo(mContext), LiveingRoomEntity.class);
            // Only a positive id counts as a usable cached room. Its data is shown at once and
            // then refreshed from the server.
            if (liveingRoomEntity != null && liveingRoomEntity.getId() > 0) {
                initTabLayoutMenu();
                fillData(liveingRoomEntity);
                //刷新最新的房间信息
                getLastUpdate(liveingRoomEntity.getId());
            } else {
                liveingRoomEntity = new LiveingRoomEntity();
            }
        } catch (Exception e) {
            liveingRoomEntity = new LiveingRoomEntity();
        }
        // The fallback below covers the case where no usable cached room was found and the entity
        // holds id 0.
        if (liveingRoomEntity != null && liveingRoomEntity.getId() == 0) {
            int defaltRoomId = VzanSPUtils.getDefaultRoomId(mContext);
            if (defaltRoomId > 0) {
                showLoading();
                // The default room id is sent as a decimal string, for example 42 becomes "42". On
                // success the reply's dataObj.data object becomes the room, is shown and is
                // cached.
                VzanApiNew.MyLiving.getLiveingRoomInfoById(mContext, String.format("%d", defaltRoomId), "MyLivingFragment", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disMissLoading();
                        // The fragment may have been detached while the request was in flight.
                        if (mContext == null) return;

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disMissLoading();
                        if (mContext == null) return;

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optBoolean("isok")) {
                                liveingRoomEntity = LiveingRoomEntity.parseModel(jsonObject.optJSONObject("dataObj").optJSONObject("data").toString(), LiveingRoomEntity.class);
                                initTabLayoutMenu();
                                fillData(liveingRoomEntity);
                                VzanSPUtils.setDefaultLiveRoomInfo(mContext, liveingRoomEntity);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            } else {
                showLoading();
                // Takes the first room in the returned dataObj array. Nothing changes if the list
                // is empty.
                VzanApiNew.MyLiving.getMineManagerLiveRooms(mContext, 1, 10, -1, "MyLivingFragment", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disMissLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disMissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getBoolean throws when "isok" is absent. The catch below then
                            // swallows the error, unlike the optBoolean checks used elsewhere.
                            if (jsonObject.getBoolean("isok")) {
                                ArrayList<LiveingRoomEntity> list = LiveingRoomEntity.parseList(jsonObject.optJSONArray("dataObj").toString(), new TypeToken<ArrayList<LiveingRoomEntity>>() {
                                });
                                if (list.size() > 0) {
                                    liveingRoomEntity = list.get(0);
                                    initTabLayoutMenu();
                                    fillData(liveingRoomEntity);
                                    VzanSPUtils.setDefaultLiveRoomInfo(mContext, liveingRoomEntity);
                                }
                            } else {
                                // When the server reports failure, its "Msg" text is shown to the
                                // user.
                                showToast(jsonObject.optString("Msg"));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }
    }

    /**
     * Silent refresh with no loading indicator and no error handling. A successful reply replaces
     * the room, refreshes the tabs and rewrites the cache.
     */
    private void getLastUpdate(int roomId) {
        VzanApiNew.MyLiving.getLiveingRoomInfoById(mContext, "" + roomId, "MyLivingFragment", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("isok")) {
                        LiveingRoomEntity entity = LiveingRoomEntity.parseModel(jsonObject.optJSONObject("dataObj").optJSONObject("data").toString(), LiveingRoomEntity.class);
                        if (entity != null) {
                            // fillData runs before the field is reassigned. Its owner check on the
                            // settings icon therefore reads the previous value of
                            // liveingRoomEntity.
                            fillData(entity);
                            MyLivingFragment.this.liveingRoomEntity = entity;
                            updateLivingMenuInfo();//房间信息更新后直播间菜单的状态

                            VzanSPUtils.setDefaultLiveRoomInfo(mContext, liveingRoomEntity);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    public void fillData(LiveingRoomEntity entity) {
        // Network callbacks can arrive after onDestroyView has nulled the bound views. Checking
        // these two covers the rest, because unbind clears all fields together.
        if (tvLiveRoomName == null || tvLiveRoomFollowUsers == null) return;
        tvLiveRoomName.setText(entity.getName());
        // The follower count is appended to a fixed label, so 120 followers displays as "粉丝120".
        tvLiveRoomFollowUsers.setText("粉丝" + entity.getFollowUsers());
        Glide.with(mContext).load(entity.getLogoImg()).error(R.drawable.mis_default_error)
                .transform(new CircleTransform(mContext)).into(ivLiveRoomLogo);

        Glide.with(mContext).load(entity.getBgImg()).
                error(R.mipmap.ic_liveroom_bg_defult).
                fitCenter().into(ivLiveRoomBg);

        // The stored login id defaults to an empty string. It is compared with the room owner's id
        // in text form, so owner 5 shows the settings icon only when the stored id is "5".
        String loginUserid = (String) SPUtils.get(mContext, "vz_id", "");
        if (loginUserid.equals(liveingRoomEntity.getUserId() + "")) {
            ivSettingRoom.setVisibility(View.VISIBLE);
        } else {
            ivSettingRoom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(int id) {
        // Every click, including the room switch, is refused until a room with an id of at least 1
        // is loaded.
        if (liveingRoomEntity == null || liveingRoomEntity.getId() < 1) {
            ToastUtils.show(mContext, getString(R.string.not_liveing));
            return;
        }
        switch (id) {
            case R.id.myliveing_ivsearch:
                SearchTopicByIdActivity.openSearchThisActivtyForResult((Activity) getContext(), liveingRoomEntity.getId() + "", true);
                break;
            case R.id.myliveing_ivSetting:
                Bundle bundle = new Bundle();
                bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.LiveRoomSettingFragment, bundle);
                break;
            case R.id.liveing_lcps:
                Bundle bundleChangeRoom = new Bundle();
                bundleChangeRoom.putSerializable("liveingRoomEntity", liveingRoomEntity);
                Intent intent = new Intent(mContext, LcpsCouponsActivity.class);
                intent.putExtras(bundleChangeRoom);
                startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.tvSwitchoverRoom:
                Bundle swBundle = new Bundle();
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.ChangeLiveRoomFragment, swBundle);
                break;
            case R.id.llCreateTopic:
                // The dialog is created once and reused. Its arguments are reset on each click so
                // it always carries the current room.
                if (topicModleSelectDialog == null) {
                    topicModleSelectDialog = new TopicModleSelectDialog(mContext);
                }
                topicModleSelectDialog.setArguments(liveingRoomEntity);
                topicModleSelectDialog.show();
                break;
            case R.id.llCreateChannel:
                Bundle channelBundle = new Bundle();
                channelBundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.CreateChannelFragment, channelBundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(PostEventType eventType) {
        super.onEvent(eventType);
        switch (eventType.getMsgType()) {
            // This event and UpdateLiveRoom carry a full room in their detail. It replaces the
            // current one, is cached, shown and passed to the tabs. A null detail is ignored.
            case POST_MSG_TYPE_ChannelLiveRoom:
                if (eventType.getmDetail() != null) {
                    liveingRoomEntity = (LiveingRoomEntity) eventType.getmDetail();
                    VzanSPUtils.setDefaultLiveRoomInfo(mContext, liveingRoomEntity);
                    fillData(liveingRoomEntity);
                    updateLivingMenuInfo();
                }
                break;
            // Topic and channel events carry no room. They only re-push the current room to the
            // tabs.
            case POST_MSG_TYPE_CreateTopicSuccess:
                updateLivingMenuInfo();
                break;
            case POST_MSG_TYPE_CreateChannelSuccess:
                updateLivingMenuInfo();
                break;
            case POST_MSG_TYPE_UpdateTopicSuccess:
                updateLivingMenuInfo();
                break;
            case POST_MSG_TYPE_UpdateLiveRoom:
                if (eventType.getmDetail() != null) {
                    liveingRoomEntity = (LiveingRoomEntity) eventType.getmDetail();
                    fillData(liveingRoomEntity);
                    VzanSPUtils.setDefaultLiveRoomInfo(mContext, liveingRoomEntity);
                    updateLivingMenuInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新房间菜单数据
     */
    private void updateLivingMenuInfo() {
        // The tabs are built here when no room had been loaded before this update.
        if (pagerAdapter == null) {
            // If no room was loaded at startup, the first valid room from an event or reply builds
            // the tabs here. The new tab fragments get the room from the bundle, so no updateInfo
            // call is needed.
            if (liveingRoomEntity != null && liveingRoomEntity.getId() > 0) {
                initTabLayoutMenu();
            }
            return;
        }
        if (liveingRoomEntity.getCustomerType() != 3) {
            llChangeRoom.setVisibility(View.VISIBLE);
        } else {
            llChangeRoom.setVisibility(View.GONE);
        }
        // A tab fragment may not exist yet, for example before its page was first shown. Missing
        // ones are skipped and read the bundle when created.
        if (pagerAdapter.getFragment("ManagerLiveRoomTopicsFragment") != null) {
            ((ManagerLiveRoomTopicsFragment) pagerAdapter.getFragment("ManagerLiveRoomTopicsFragment")).updateInfo(liveingRoomEntity);
        }
        if (pagerAdapter.getFragment("ManagerLiveRoomChannelFragment") != null) {
            ((ManagerLiveRoomChannelFragment) pagerAdapter.getFragment("ManagerLiveRoomChannelFragment")).updateInfo(liveingRoomEntity);
        }
        if (pagerAdapter.getFragment("ManagerLiveRoomSmallVideoFragment") != null) {
            ((ManagerLiveRoomSmallVideoFragment) pagerAdapter.getFragment("ManagerLiveRoomSmallVideoFragment")).updateInfo(liveingRoomEntity);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the annotated view fields from the returned view. Every field access elsewhere
        // depends on this having run.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields so the fragment does not keep the destroyed view hierarchy.
        ButterKnife.unbind(this);
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_my_liveing;
    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

    /**
     * Arguments are ignored; the room comes from preferences and the server in initData.
     */
    @Override
    public void initBundle(Bundle mBundle) {

    }
}
