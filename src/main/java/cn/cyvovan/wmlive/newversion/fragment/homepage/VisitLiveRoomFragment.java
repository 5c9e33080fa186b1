/*
 * Shows one live room's page: a translucent header with the room's name, follower count, logo and
 * background, a follow button, and three tabs (topics, channels, description) in a pager. The room
 * entity arrives through initBundle and is the state every other step reads. initData builds the
 * tabs and fills the header from it, onResume asks the server whether the user follows the room,
 * and the button listener toggles that follow state. Views are bound in onCreateView and released
 * in onDestroyView, so each network callback first checks that btnAttention is still bound.
 */
package cn.cyvovan.wmlive.newversion.fragment.homepage;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.activity.SearchTopicByIdActivity;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.ReturnBean;
import cn.cyvovan.wmlive.http.VzanAPI;
import cn.cyvovan.wmlive.newversion.fragment.myliving.LiveRoomDescriptionFragment;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.PageFragmentAdapter;
import com.vellevik.uikit.imageview.CircleTransform;
import com.vellevik.uikit.xtablayout.XTabLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class VisitLiveRoomFragment extends BaseFragment {

    @Bind(R.id.visit_ivsearch)
    ImageView ivSearchView;
    @Bind(R.id.visit_btn_back)
    ImageView       ivBtnBack;
    @Bind(R.id.llHeadBoard)
    LinearLayout    llHeadBoard;
    @Bind(R.id.ivLiveRoomBg)
    ImageView       ivLiveRoomBg;
    @Bind(R.id.ivLiveRoomLogo)
    ImageView       ivLiveRoomLogo;
    @Bind(R.id.tvLiveRoomName)
    TextView        tvLiveRoomName;
    @Bind(R.id.tvLiveRoomFollowUsers)
    TextView        tvLiveRoomFollowUsers;
    @Bind(R.id.ivLiveRoomBtnAttenition)
    Button          btnAttention;
    @Bind(R.id.tlLivingLiveRoomMenuX)
    XTabLayout      tlLivingLiveRoomMenux;
    @Bind(R.id.vpLivingPager)
    ViewPager       vpLivingPager;

    LiveingRoomEntity liveingRoomEntity;
    /**
     * One bundle instance is handed to all three tabs; it carries the room entity under the key
     * 'liveingRoomEntity', which the tab fragments read back.
     */
    Bundle            liveRoomEntitybundle = new Bundle();

    @Override
    public int getResourceId() {
        return R.layout.fragment_visit_liveroom;
    }

    /**
     * Receives the clicked view id because initView registers this fragment for the back and
     * search icons. Back closes the host activity and then sets the exit animation; search opens
     * the topic search for this room, passing the room id as a string and false.
     */
    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.visit_btn_back://返回
                ((Activity) getContext()).finish();
                ((Activity) getContext()).overridePendingTransition(R.anim.slide_in_right, R.anim.keep_status);
                break;
            case R.id.visit_ivsearch://搜索
                SearchTopicByIdActivity.openSearchThisActivtyForResult((Activity) getContext(),
                        liveingRoomEntity.getId() + "", false);
                break;
        }
    }

    @Override
    public void initView() {
        llHeadBoard.setBackgroundColor(Color.BLACK);
        // Alpha runs from 0 to 255, so 64 makes the black header about a quarter opaque over the
        // room background image.
        llHeadBoard.getBackground().setAlpha(64);
        tvLiveRoomName.setText("");
        tvLiveRoomFollowUsers.setText("");
        btnAttention.setOnClickListener(listener);
        ivBtnBack.setOnClickListener(this);
        ivSearchView.setOnClickListener(this);
        ((CommonActivity) getContext()).getTitleBarBoard().setVisibility(View.GONE);
    }

    /**
     * 初始化Tab菜单
     */
    PageFragmentAdapter pagerAdapter;

    private void initTabLayoutMenu() {
        liveRoomEntitybundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
        // A limit of 2 keeps two pages alive on each side of the current one, so with three tabs
        // none of them is torn down when switching.
        vpLivingPager.setOffscreenPageLimit(2);
        pagerAdapter = new PageFragmentAdapter(getActivity().getSupportFragmentManager(), getContext(), vpLivingPager);
        pagerAdapter.addTab("话题", "VisitLiveRoomTopicsFragment", VisitLiveRoomTopicsFragment.class, liveRoomEntitybundle);
        pagerAdapter.addTab("频道", "VisitLiveRoomChannelFragment", VisitLiveRoomChannelFragment.class, liveRoomEntitybundle);
        pagerAdapter.addTab("简介", "LiveRoomDescriptionFragment", LiveRoomDescriptionFragment.class, liveRoomEntitybundle);
        tlLivingLiveRoomMenux.setupWithViewPager(vpLivingPager);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void initBundle(Bundle bundle) {
        // The entity is nested one level down: the arguments hold a bundle under
        // 'BUNDLE_KEY_ARGS', and that bundle holds the entity. With no arguments the entity stays
        // null and initData skips all its setup.
        Bundle extraBundle = getArguments();
        if (getArguments() != null) {
            extraBundle = getArguments().getBundle("BUNDLE_KEY_ARGS");
            liveingRoomEntity = (LiveingRoomEntity) extraBundle.getSerializable("liveingRoomEntity");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the button label is refreshed after returning from another
        // screen; an error response leaves the label as it was.
        VzanAPI.ckUserFocus(getContext(), liveingRoomEntity.getId() + "", "VisitLiveRoomFragment", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (btnAttention == null) {
                    return;
                }
                try {
                    ReturnBean<String> bean = ReturnBean.fromJson(response, String.class);
                    // Only a successful reply whose message is exactly '1' shows the followed
                    // label; any other message, an unsuccessful reply or a null bean shows the
                    // plain follow label, and a parse exception shows a toast instead.
                    if (bean != null && bean.isok()) {
                        if (bean.getMsg().equals("1")) {//已关注
                            btnAttention.setText(R.string.already_attention);
                        } else {
                            btnAttention.setText(R.string.attention_);
                        }
                    } else {
                        btnAttention.setText(R.string.attention_);
                    }
                } catch (Exception e) {
                    showToast(getString(R.string.analysis_json_error));
                }
            }
        });
    }

    public void fillData(LiveingRoomEntity liveingRoom) {
        if (tvLiveRoomName == null || tvLiveRoomFollowUsers == null) {
            return;
        }
        tvLiveRoomName.setText(liveingRoom.getName());
        // The follower count is appended to a fixed prefix, e.g. a count of 120 displays as 粉丝120.
        tvLiveRoomFollowUsers.setText("粉丝" + liveingRoom.getFollowUsers());
        Glide.with(mContext).load(liveingRoom.getLogoImg())
                .error(R.drawable.mis_default_error)
                .transform(new CircleTransform(mContext))//圆形
                .into(ivLiveRoomLogo);
        Glide.with(mContext).load(liveingRoom.getBgImg())
                .error(R.mipmap.ic_liveroom_bg_defult)
                .fitCenter()
                .into(ivLiveRoomBg);
    }


    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Does nothing until a room with a non-zero id is known. The request's flag comes from
            // the button text (0 when it reads as already followed, 1 otherwise), so it is only as
            // accurate as the label last set by onResume or an earlier click.
            if (liveingRoomEntity == null || liveingRoomEntity.getId() == 0) {
                return;
            }
            // 已关注时取消关注，否则关注
            VzanApiNew.PersonalCenter.getSavefocus(getContext(), liveingRoomEntity.getId(), btnAttention.getText().equals(getString(R.string.already_attention)) ? 0 : 1, "focus", "click", "VisitLiveRoomFragment", new com.zhy.http.okhttp.callback.Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    // The ReturnBean parsed here is the object delivered to onResponse, which is
                    // why it is cast back there.
                    return ReturnBean.fromJson(response.body().string(), String.class);
                }

                @Override
                public void onResponse(Object response, int id) {
                    if (btnAttention == null) {
                        return;
                    }
                    try {
                        ReturnBean<String> obj = (ReturnBean<String>) response;
                        // The label changes only when the message exactly matches one of the two
                        // success messages; any other message leaves the button unchanged.
                        if (!TextUtils.isEmpty(obj.getMsg()) && obj.getMsg().equals("取消关注成功!")) {
                            btnAttention.setText(R.string.attention_);
                        } else if (!TextUtils.isEmpty(obj.getMsg()) && obj.getMsg().equals("关注成功!")) {
                            btnAttention.setText(R.string.already_attention);
                        }
                    } catch (Exception e) {
                        showToast(getString(R.string.analysis_json_error));
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        }
    };

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void initData() {
        // Setup runs only when initBundle found an entity. Any exception is swallowed, so a
        // failure in one step silently skips the ones after it, e.g. an error building the tabs
        // leaves the header and title unfilled.
        try {
            if (liveingRoomEntity != null) {
                initTabLayoutMenu();
                fillData(liveingRoomEntity);
                ((CommonActivity) mContext).getTitileView().setText(liveingRoomEntity.getName());
            }
        } catch (Exception e) {
        }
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

}
