/*
 * Shows one live room as a page: a header with logo, name, follower and visit counts and a follow
 * button, a rotating banner strip, and a tab pager with topic, channel and small-video lists.
 * showType must be set before initView and initData read it. The mode decides which header
 * controls show and where the room comes from: the cached default room plus a server refresh, a
 * server fetch of the room passed in, or the passed-in room as it is. Every path that obtains a
 * room goes through initData2, which rebuilds the tabs, fills the header, asks for the follow
 * state and loads the banners. Clicks arrive in onBClcik and bus events in onEvent; both can
 * replace liveingRoomEntity, the room state the whole fragment shares, and push it into the tab
 * fragments.
 */
package cn.cyvovan.wmlive.newversion201712.main.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.activity.LcpsCouponsActivity;
import cn.cyvovan.wmlive.activity.SearchTopicByIdActivity;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.ReturnBean;
import cn.cyvovan.wmlive.http.VzanAPI;
import cn.cyvovan.wmlive.newversion.adapter.PageTypeOneHeaderAdAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.entity.PhotoBgEntity;
import cn.cyvovan.wmlive.newversion201712.http.VzanApiNew12;
import cn.cyvovan.wmlive.newversion201712.myliveing.dialog.TopicModleSelectDialog;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.ManagerLiveRoomChannel2Fragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.ManagerLiveRoomSmallVideo2Fragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.ManagerLiveRoomSmallVideoFragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.ManagerLiveRoomTopics2Fragment;
import cn.cyvovan.wmlive.util.StringUtil;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.adapter.PageFragmentAdapter;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.uikit.xtablayout.XTabLayout;
import com.vellevik.utils.DensityUtils;
import com.vellevik.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LiveRoomPagerFragment extends BaseFragment {
    /**
     * These views are assigned by LiveRoomPagerFragment$$ViewBinder during binding and are cleared
     * on unbind. Callbacks that can outlive the view must therefore expect them to be null.
     */
    @Bind(R.id.llTop)
    LinearLayout llTop;
    @Bind(R.id.llBottom)
    LinearLayout llBottom;

    @Bind(R.id.vpPhoto)
    ViewPager vpPhoto;
    @Bind(R.id.llPoint)
    LinearLayout llPoint;
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.tvSearch)
    TextView tvSearch;
    @Bind(R.id.tvDirector)
    TextView tvDirector;
    @Bind(R.id.ivPhoto)
    ImageView ivPhoto;
    @Bind(R.id.liveingRoomName)
    TextView liveingRoomName;
    @Bind(R.id.tvFanse)
    TextView tvFanse;
    @Bind(R.id.tvAttenition)
    TextView tvAttenition;
    @Bind(R.id.tvSwitcher)
    TextView tvSwitcher;
    @Bind(R.id.llNew)
    LinearLayout llNew;
    @Bind(R.id.tvNewTopic)
    TextView tvNewTopic;
    @Bind(R.id.tvNewChannel)
    TextView tvNewChannel;

    /**
     * Tapping this view toggles isBig, which is passed to the topic and channel tabs. The two
     * components after it are the tab strip and the pager that initTabLayoutMenu links together.
     */
    @Bind(R.id.visiit12Switch)
    ImageView visiit12Switch;
    @Bind(R.id.visit12TabLayout)
    XTabLayout visit12TabLayout;
    @Bind(R.id.visit12viewPager)
    ViewPager visit12viewPager;
    /**
     * Holds the banner views built from the last banner response. The header adapter, the dot
     * count and the page listener all read it, and startADRotate uses its size to decide whether
     * to rotate.
     */
    private List<ImageView> ivList = new ArrayList<>();

    /**
     * Rebuilt by every initData2 call and null until a room has been shown, which
     * updateLivingMenuInfo checks for.
     */
    PageFragmentAdapter pagerAdapter;
    /**
     * Created on the first new-topic click and reused afterwards, receiving the latest room each
     * time.
     */
    TopicModleSelectDialog topicModleSelectDialog;

    PageTypeOneHeaderAdAdapter headerAdAdapter;
    /**
     * The room that requests and clicks work on. It is replaced by the arguments, the cached
     * default, server responses and bus events. Several paths read its id without a null check, so
     * it must be set before those clicks or before the viewer-mode request.
     */
    LiveingRoomEntity liveingRoomEntity;
    /**
     * The mode read by initView and initData. typeMain shows the stored default room with a
     * switcher, typeViewer shows a given room and tells the tabs isViewer, and typeManager shows a
     * given room with a back button.
     */
    int showType = typeMain;
    public static final int typeMain = 1;
    public static final int typeViewer = 2;
    public static final int typeManager = 3;
    /**
     * The what code of the banner tick; onDestroy removes pending ticks by this code.
     */
    private static final int TYPE_CHANGE_AD = 0;
    /**
     * The banner rotation thread. onDestroy interrupts it, which ends its loop after the current
     * sleep, and clears it, so a fragment added again starts a new one with its next banner.
     */
    private Thread mThread;
    /**
     * A Handler built with no looper argument uses the looper of the thread that creates the
     * fragment. The rotation thread's messages are therefore handled there, and vpPhoto is never
     * touched from the worker thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == LiveRoomPagerFragment.TYPE_CHANGE_AD) {
                //切换图片
                if (vpPhoto==null)
                    return;
                // Advances one page and wraps from the last page back to the first. With 3
                // banners, page 2 goes to 0 and page 0 goes to 1.
                int position = vpPhoto.getCurrentItem() == vpPhoto.getAdapter().getCount() -1 ? 0 : vpPhoto.getCurrentItem() + 1;
                vpPhoto.setCurrentItem(position);
            }
        }
    };

    /**
     * Sets the mode directly; initBundle replaces this value when it finds the nested argument
     * bundle.
     */
    public void setType(int type) {
        showType = type;
    }

    @Override
    public void initBundle(Bundle bundle) {
        // The room and mode are read from a bundle nested under BUNDLE_KEY_ARGS. When that nested
        // bundle exists but has no type, the mode falls back to typeViewer. When it is absent, the
        // field keeps its typeMain default or whatever setType set.
        if (bundle != null) {
            Bundle mBundle = bundle.getBundle("BUNDLE_KEY_ARGS");
            if (mBundle != null) {
                liveingRoomEntity = (LiveingRoomEntity) mBundle.getSerializable("liveingRoomEntity");
                showType = mBundle.getInt("type",typeViewer);
            }
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment12_layout_liveroom;
    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onDestroy() {
        // After the interrupt, removeMessages discards the ticks already queued at this point, so
        // none of them moves the pager once the fragment is destroyed.
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
        mHandler.removeMessages(TYPE_CHANGE_AD);
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Each mode switches only its own header controls; any view not set in a branch keeps the
        // visibility from the layout.
        switch (showType) {
            case typeMain:
                ivBack.setVisibility(View.GONE);
                tvSwitcher.setVisibility(View.VISIBLE);
                tvAttenition.setVisibility(View.GONE);
                llNew.setVisibility(View.GONE);
                llTop.setVisibility(View.GONE);
                break;
            case typeViewer:
                // Hiding the host's title bar assumes a CommonActivity host. With any other host
                // the cast throws, the exception is swallowed, and the title bar stays as it was.
                try {
                    ((CommonActivity) getContext()).getTitleBarBoard().setVisibility(View.GONE);
                } catch (Exception e) {
                }
                tvSwitcher.setVisibility(View.GONE);
                // Viewer mode hides the banner pager and its dots, although initData2 still loads
                // banners into them.
                vpPhoto.setVisibility(View.GONE);
                llPoint.setVisibility(View.GONE);
                tvAttenition.setVisibility(View.VISIBLE);
                llNew.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);
                visiit12Switch.setVisibility(View.GONE);
                break;
            case typeManager:
                try {
                    ((CommonActivity) getContext()).getTitleBarBoard().setVisibility(View.GONE);
                } catch (Exception e) {
                }
                tvDirector.setVisibility(View.GONE);
                ivBack.setVisibility(View.VISIBLE);
                tvSwitcher.setVisibility(View.GONE);
                tvAttenition.setVisibility(View.VISIBLE);
                llNew.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);
                break;
        }
        // The banner adapter starts empty and is filled by dealWithTheView1 once banners arrive.
        // The rotation handler calls getAdapter(), so an adapter must be set here before any tick.
        headerAdAdapter = new PageTypeOneHeaderAdAdapter(getContext());

        vpPhoto.setAdapter(headerAdAdapter);
    }

    private void initTabLayoutMenu() {
        // All three tabs share this one bundle, which carries the current room and whether the
        // tabs run in viewer mode.
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
        mBundle.putBoolean("isViewer", showType == typeViewer);
        // Each call builds a new adapter over the activity's fragment manager for
        // visit12viewPager. The tag strings passed to addTab are the keys that
        // updateLivingMenuInfo and updateDigSmallPic later pass to getFragment, so they must match
        // those lookups.
        pagerAdapter = new PageFragmentAdapter(getActivity().getSupportFragmentManager(), getContext(), visit12viewPager);
        pagerAdapter.addTab("话题", "ManagerLiveRoomTopics2Fragment", ManagerLiveRoomTopics2Fragment.class, mBundle);
        pagerAdapter.addTab("频道", "ManagerLiveRoomChannel2Fragment", ManagerLiveRoomChannel2Fragment.class, mBundle);
        pagerAdapter.addTab("小视频", "ManagerLiveRoomSmallVideo2Fragment", ManagerLiveRoomSmallVideo2Fragment.class, mBundle);

        // Linking the tab strip to the pager makes the strip show the tab titles and follow page
        // changes.
        visit12TabLayout.setupWithViewPager(visit12viewPager);
        pagerAdapter.notifyDataSetChanged();
        // A limit of 2 keeps two pages on each side alive. With three tabs, none is destroyed
        // while the user swipes, so the getFragment lookups can find every tab that has been
        // created.
        visit12viewPager.setOffscreenPageLimit(2);
    }

    /**
     * The mode chooses where the room comes from; each path that obtains a room ends in initData2.
     */
    @Override
    public void initData() {

        switch (showType) {
            // The cached default room is shown first when it parses to a room with a positive id,
            // and the server copy then replaces it, so initData2 can run twice in this mode.
            case typeMain:
                //加载默认直播间信息
                String liveJson = VzanSPUtils.getDefaultLiveRoomInfo(mContext);
                this.liveingRoomEntity = LiveingRoomEntity.parseModel(liveJson, LiveingRoomEntity.class);
                if (!TextUtils.isEmpty(liveJson) && liveingRoomEntity != null &&
                        liveingRoomEntity.getId() > 0) {
                    initData2(liveingRoomEntity);
                }
                int defaultRoomId = VzanSPUtils.getDefaultRoomId(mContext);
                // A stored default room id above zero is refreshed from the server. Otherwise the
                // first room of the managed-room list becomes the default.
                if (defaultRoomId > 0) {
                    showLoading();
                    // showLoading is paired with disMissLoading in both callbacks, so the
                    // indicator closes whether the request fails or succeeds.
                    VzanApiNew.MyLiving.getLiveingRoomInfoById(mContext, String.format("%d", defaultRoomId), "LiveRoomPagerFragment", new com.zhy.http.okhttp.callback.StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            disMissLoading();
                            // Returns early when the fragment no longer has a context.
                            if (mContext == null) return;
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            disMissLoading();
                            if (mContext == null) return;
                            try {
                                JSONObject jObj = new JSONObject(response);
                                if (jObj.optBoolean("isok")) {
                                    // The room sits under dataObj.data. A parse failure falls into
                                    // the empty catch below and leaves the previous room on
                                    // screen.
                                    liveingRoomEntity = LiveingRoomEntity.parseModel(jObj.optJSONObject("dataObj").optJSONObject("data").toString(), LiveingRoomEntity.class);
                                    initData2(liveingRoomEntity);

                                    // The fresh room is written back as the stored default, so the
                                    // next start shows it from the cache.
                                    VzanSPUtils.setDefaultLiveRoomInfo(mContext, liveingRoomEntity);

                                    // An isAuth of 0 or 1 needs no prompt. Any other value asks
                                    // the user to authenticate, and -2 first adds a
                                    // rejected-review toast. setCancelable(false) means back and
                                    // outside taps do not close the dialog, so the user has to
                                    // pick one of its two buttons.
                                    if (liveingRoomEntity.getIsAuth() == 0 ||
                                            liveingRoomEntity.getIsAuth() == 1
                                            ) {
                                    } else {
                                        if (liveingRoomEntity.getIsAuth() == -2) {
                                            ToastUtils.show(mContext, "直播间认证审核不通过，请重新提交审核信息");
                                        }

                                        DialogHelp.getConfirmDialog(mContext, "根据国家相关法律规定，网络直播须通过认证才可进行直播，请尽快认证直播间。未认证直播间将无法创建直播",
                                                "去认证", "暂不认证", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                                                        UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.IdentifyFragment, bundle);
                                                    }
                                                }, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        dialogInterface.dismiss();
                                                    }
                                                }).setCancelable(false).show();
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        }
                    });
                } else {
                    showLoading();
                    // Requests the managed-room list with the arguments 1, 10 and -1 and keeps
                    // only the first room. An empty list leaves the page with no room and no tabs.
                    VzanApiNew.MyLiving.getMineManagerLiveRooms(mContext, 1, 10, -1, "LiveRoomPagerFragment", new com.zhy.http.okhttp.callback.StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            disMissLoading();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            disMissLoading();
                            try {
                                JSONObject jObj = new JSONObject(response);
                                if (jObj.getBoolean("isok")) {
                                    // The TypeToken supplies the generic list type needed to parse
                                    // dataObj as a list of rooms.
                                    ArrayList<LiveingRoomEntity> list = LiveingRoomEntity.parseList(jObj.optJSONArray("dataObj").toString(), new TypeToken<ArrayList<LiveingRoomEntity>>() {
                                    });
                                    if (list.size() > 0) {
                                        liveingRoomEntity = list.get(0);
                                        initData2(liveingRoomEntity);
                                        VzanSPUtils.setDefaultLiveRoomInfo(mContext, liveingRoomEntity);
                                    }
                                } else {
                                    // When isok is false, the server's Msg text is shown.
                                    showToast(jObj.optString("Msg"));
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                }
                break;
            case typeViewer:
                showLoading();
                // Viewer mode requests the room that arrived in the arguments.
                VzanApiNew.MyLiving.getLiveingRoomInfoById(mContext, String.format("%d", liveingRoomEntity.getId()), "LiveRoomPagerFragment", new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disMissLoading();
                        if (mContext == null) return;

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disMissLoading();
                        if (mContext == null) return;
                        try {
                            JSONObject jObj = new JSONObject(response);
                            if (jObj.optBoolean("isok")) {
                                liveingRoomEntity = LiveingRoomEntity.parseModel(jObj.optJSONObject("dataObj").optJSONObject("data").toString(), LiveingRoomEntity.class);
                                initData2(liveingRoomEntity);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                break;
            case typeManager:
                // Manager mode shows the passed-in room as it is, without asking the server.
                initData2(liveingRoomEntity);
                break;
        }
    }

    /**
     * Loads the banner images for the given site id. On a server failure its message is shown;
     * transport errors are ignored.
     */
    private void getBgPhoto(int lsSiteId) {
        VzanApiNew12.Live.GetSiteBgBanner(getContext(), lsSiteId + "", "IntroduceFragment", new com.zhy.http.okhttp.callback.StringCallback() {

            @Override
            public void onResponse(String response, int id) throws Exception {
                RetrunListBean2 bean = RetrunListBean2.fromJson(response, PhotoBgEntity.class);
                if (bean.isok()) {
                    dealWithTheView1(bean.getDataObj());
                } else {
                    ToastManager.show(bean.getMsg().toString());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Builds one image view per banner in server order. It then hands the list to the adapter,
     * draws one dot per banner, attaches the dot listener and starts rotation, because the later
     * steps read the size of ivList.
     */
    private void dealWithTheView1(List<PhotoBgEntity> liveingRoomEntity) {
        ivList.clear();
        // An empty or null response only clears ivList; the adapter, dots and rotation are left
        // untouched.
        if (liveingRoomEntity == null || liveingRoomEntity.size() <= 0) {


        } else {
            int size = liveingRoomEntity.size();
            for (int i = 0; i < size; i++) {
                ImageView imageView = createImageView(liveingRoomEntity.get(i).getLink(), liveingRoomEntity.get(i)
                        .getImgUrl());
                ivList.add(imageView);
            }
            headerAdAdapter.refresh(ivList);

            //设置广告数
            addIndicatorImageViews(ivList.size());
            //设置动态监听器
            setViewPagerChangeListener(ivList.size());
            //开始广告轮循
            startADRotate();
        }


    }

    /**
     * Draws one 5dp dot per banner, with a 7dp left margin on every dot after the first. Only the
     * first dot starts enabled, because the pager opens on page 0, and the enabled state marks the
     * current page.
     */
    private void addIndicatorImageViews(final int size) {
        llPoint.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 5));
            if (i != 0) {
                params.leftMargin = DensityUtils.dp2px(getContext(), 7);
            }
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(R.drawable.xml_round_blue_grey_sel);
            imageView.setEnabled(false);
            if (i == 0) {
                imageView.setEnabled(true);
            }
            llPoint.addView(imageView);
        }
    }

    /**
     * The listener captures the size passed in and uses it to map pages to dots.
     */
    private void setViewPagerChangeListener(final int size) {
        vpPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (ivList != null && ivList.size() > 0) {
                    // position % size maps the page to its dot; with 3 banners, page 4 maps to dot
                    // 1. All dots are disabled, then only that one is enabled, and missing
                    // children are skipped.
                    int index = position % size;
                    for (int i = 0; i < size; i++) {
                        if (llPoint.getChildAt(i) != null) {
                            llPoint.getChildAt(i).setEnabled(false);
                        }
                        if (i == index && llPoint.getChildAt(i) != null) {
                            llPoint.getChildAt(i).setEnabled(true);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private ImageView createImageView(final String advurl, String imgurl) {
        ImageView iv = new ImageView(getContext());
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView
                .LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(lp);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showShareWebViewActivity(getContext(), advurl.contains
                        ("http") ? advurl : "http://" + advurl, "广告", advurl.contains
                        ("http") ? advurl : "http://" + advurl);
            }
        });
        imageManager.loadUrlImage(imgurl, iv);
        return iv;
    }

    /**
     * A single banner needs no rotation. While a thread is kept in mThread, later banner loads
     * reuse its loop.
     */
    private void startADRotate() {
        if (ivList == null || ivList.size() <= 1) {
            return;
        }
        if (mThread == null) {
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // SystemClock.sleep does not throw on interrupt; it keeps the interrupt flag
                    // set, so the check runs after the full ten seconds. Each pass only sends a
                    // tick to mHandler and never touches views from this thread.
                    while (!Thread.currentThread().isInterrupted()) {
                        SystemClock.sleep(10000);
                        mHandler.sendEmptyMessage(TYPE_CHANGE_AD);
                    }
                }
            });
            mThread.start();
        }
    }

    /**
     * A null room is ignored. Otherwise the tab pager is rebuilt for the room, the header is
     * filled, and the follow state and banners are requested. The banner request reads the field
     * liveingRoomEntity rather than the argument, and every caller here passes that same field.
     */
    private void initData2(LiveingRoomEntity mLiveingRoomEntity) {
        if (mLiveingRoomEntity != null) {
            initTabLayoutMenu();
            imageManager.loadHeadPhotoImage(mLiveingRoomEntity.getLogoImg(), ivPhoto);
            liveingRoomName.setText(TextUtils.isEmpty(mLiveingRoomEntity.getName()) ? "" : mLiveingRoomEntity.getName());
            // The follower count is followed by the view count as formatted by
            // StringUtil.changeNumebr. With 12 followers the text reads "12粉丝 | " plus the
            // formatted count plus " 访问".
            StringBuilder sb = new StringBuilder();
            sb.append(mLiveingRoomEntity.getFollowUsers()).append("粉丝 | ");
            sb.append(StringUtil.changeNumebr(mLiveingRoomEntity.getViewCount() + ""));
            sb.append(" 访问");
            tvFanse.setText(sb.toString());
            checkLove(mLiveingRoomEntity);
            getBgPhoto(liveingRoomEntity.getId());
        }
    }


    /**
     * 关注或取消关注
     *
     * @param focusType
     */
    private void setAttentionFlag(int focusType) {
        // Rooms without an id are skipped. The label changes only when the response Msg equals one
        // of the two success strings. Any other message leaves it as it is, and a transport error
        // shows a failure toast.
        if (liveingRoomEntity != null && liveingRoomEntity.getId() != 0) {

            VzanApiNew.PersonalCenter.getSavefocus(getContext(), liveingRoomEntity.getId(), focusType, "focus",
                    "click",
                    "LiveRoomPagerFragment", new com.zhy.http.okhttp.callback.StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastManager.show(getString(R.string.attetion_fail__));
                        }

                        @Override
                        public void onResponse(String response, int id) throws Exception {
                            ReturnBean bean = ReturnBean.fromJson(response, String.class);

                            // Success is recognised by comparing Msg with resource strings, so
                            // those strings must match the server's message exactly.
                            if (!TextUtils.isEmpty((String) bean.getMsg()) && bean.getMsg().equals(getString
                                    (R.string.cancel_attention_success_))) {
                                ToastManager.show(getString(R.string.cancel_attetion_success__));
                                setAttention(false, true);

                            } else if (!TextUtils.isEmpty((String) bean.getMsg()) && bean.getMsg().equals
                                    (getString(R.string.attention_success_))) {
                                ToastManager.show(getString(R.string.attetion_success__));
                                setAttention(true, true);
                            }


                        }
                    });

        }
    }

    /**
     * flag selects the followed or not-followed label and background. isSend decides whether an
     * AttenRefresh event with the same flag is posted to the EventBus. That happens only after a
     * user toggle, never after the status read in checkLove.
     */
    private void setAttention(boolean flag, boolean isSend) {
        PostEventType postEventType = new PostEventType(PostEventType.PostMsgType.AttenRefresh);
        if (flag) {
            postEventType.setRefresh(true);
            tvAttenition.setText(R.string.already_attention);
            tvAttenition.setBackgroundResource(R.drawable.btn_gray_selector_nocorners);
        } else {
            postEventType.setRefresh(false);
            tvAttenition.setText(R.string.add_attention);
            tvAttenition.setBackgroundResource(R.drawable.btn_blue_selector_nocorners);

        }

        if (isSend) {
            EventBus.getDefault().post(postEventType);
        }

    }

    /**
     * 获取用户关注直播间状态信息。
     *
     * @param liveingRoomEntity
     */
    private void checkLove(LiveingRoomEntity liveingRoomEntity) {
        // A Msg of "1" means the room is followed. Any other Msg, a failed result or a null parse
        // shows it as not followed. A transport error leaves the label unchanged.
        VzanAPI.ckUserFocus(getContext(), liveingRoomEntity.getId() + "", "LiveRoomPagerFragment", new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                ReturnBean liveRoomLoveEntity = ReturnBean.fromJson(response, String.class);
                if (liveRoomLoveEntity != null && liveRoomLoveEntity.isok()) {
                    if (liveRoomLoveEntity.getMsg().equals("1")) {
                        setAttention(true, false);
                    } else {
                        setAttention(false, false);
                    }
                } else {
                    setAttention(false, false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    /**
     * All eight clickable views arrive here and are told apart by id.
     */
    @OnClick({R.id.ivBack, R.id.tvSearch, R.id.tvDirector, R.id.tvAttenition, R.id.tvSwitcher, R.id.tvNewTopic,
            R.id.tvNewChannel, R.id.visiit12Switch})
    public void onBClcik(View v) {
        switch (v.getId()) {
            // Back closes the host with a slide-out animation. Like the title-bar code, this
            // assumes a CommonActivity host, but here without a try.
            case R.id.ivBack:
                ((CommonActivity) getContext()).finish();
                ((CommonActivity) getContext()).overridePendingTransition(0, R.anim.slide_out_right);
                break;
            case R.id.tvSearch:
                // Opens search in the host activity for a result, limited to the current room id.
                SearchTopicByIdActivity.openSearchThisActivtyForResult((Activity) getContext(), liveingRoomEntity.getId() + "", true);
                break;
            case R.id.tvDirector:
                Bundle bundle = new Bundle();
                bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                // Opens LcpsCouponsActivity with the room and a slide-in transition. mContext must
                // be an Activity for the transition call.
                Intent mintent = new Intent(mContext, LcpsCouponsActivity.class);
                mintent.putExtras(bundle);
                startActivity(mintent);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.tvAttenition:
                // The current label decides the request: 0 when it reads the already-followed
                // string, otherwise 1.
                setAttentionFlag(tvAttenition.getText().equals(getString(R.string.already_attention)) ? 0 : 1);
                break;
            case R.id.tvSwitcher:
                Bundle mBundle = new Bundle();
                // Opens the room switcher page with an empty bundle.
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.ChangeLiveRoomFragment, mBundle);
                break;
            case R.id.tvNewTopic:
                // The room is fetched again before a topic is created, so the authentication check
                // uses the server's current isAuth. The fresh room is cached and redrawn through
                // initData2.
                VzanApiNew.MyLiving.getLiveingRoomInfoById(mContext, String.format("%d", liveingRoomEntity.getId()), "LiveRoomPagerFragment", new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mContext == null) return;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disMissLoading();
                        if (mContext == null) return;
                        try {
                            JSONObject jObj = new JSONObject(response);
                            if (jObj.optBoolean("isok")) {
                                liveingRoomEntity = LiveingRoomEntity.parseModel(jObj.optJSONObject("dataObj").optJSONObject("data").toString(), LiveingRoomEntity.class);
                                initData2(liveingRoomEntity);

                                VzanSPUtils.setDefaultLiveRoomInfo(mContext, liveingRoomEntity);

                                // An isAuth of 0 or 1 opens the topic-type dialog with the latest
                                // room. Other values show the same authentication prompt as
                                // initData.
                                if (liveingRoomEntity.getIsAuth() == 0 ||
                                        liveingRoomEntity.getIsAuth() == 1
                                        ) {
                                    if (topicModleSelectDialog == null)
                                        topicModleSelectDialog = new TopicModleSelectDialog(mContext);
                                    topicModleSelectDialog.setArguments(liveingRoomEntity);
                                    topicModleSelectDialog.show();

                                } else {
                                    if (liveingRoomEntity.getIsAuth() == -2) {
                                        ToastUtils.show(mContext, "直播间认证审核不通过，请重新提交审核信息");
                                    }

                                    DialogHelp.getConfirmDialog(mContext, "根据国家相关法律规定，网络直播须通过认证才可进行直播，请尽快认证直播间。未认证直播间将无法创建直播",
                                            "去认证", "暂不认证", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                                                    UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.IdentifyFragment, bundle);
                                                }
                                            }, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            }).setCancelable(false).show();
                                }
                            } else {
                                // When isok is false the dialog still opens, using the room held
                                // from before the request.
                                if (topicModleSelectDialog == null)
                                    topicModleSelectDialog = new TopicModleSelectDialog(mContext);
                                topicModleSelectDialog.setArguments(liveingRoomEntity);
                                topicModleSelectDialog.show();
                            }
                        } catch (Exception ex) {
                        }
                    }
                });

                break;
            case R.id.tvNewChannel:
                // Same flow as the topic button, except that an authenticated room, or an
                // isok-false response, opens the create-channel page with the room.
                VzanApiNew.MyLiving.getLiveingRoomInfoById(mContext, String.format("%d", liveingRoomEntity.getId()), "LiveRoomPagerFragment", new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mContext == null) return;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disMissLoading();
                        if (mContext == null) return;
                        try {
                            JSONObject jObj = new JSONObject(response);
                            if (jObj.optBoolean("isok")) {
                                liveingRoomEntity = LiveingRoomEntity.parseModel(jObj.optJSONObject("dataObj").optJSONObject("data").toString(), LiveingRoomEntity.class);
                                initData2(liveingRoomEntity);

                                VzanSPUtils.setDefaultLiveRoomInfo(mContext, liveingRoomEntity);

                                if (liveingRoomEntity.getIsAuth() == 0 ||
                                        liveingRoomEntity.getIsAuth() == 1
                                        ) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                                    UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.CreateChannelFragment, bundle);
                                } else {
                                    if (liveingRoomEntity.getIsAuth() == -2) {
                                        ToastUtils.show(mContext, "直播间认证审核不通过，请重新提交审核信息");
                                    }

                                    DialogHelp.getConfirmDialog(mContext, "根据国家相关法律规定，网络直播须通过认证才可进行直播，请尽快认证直播间。未认证直播间将无法创建直播",
                                            "去认证", "暂不认证", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                                                    UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.IdentifyFragment, bundle);
                                                }
                                            }, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            }).setCancelable(false).show();
                                }
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.CreateChannelFragment, bundle);
                            }
                        } catch (Exception ex) {
                        }
                    }
                });

                break;
            case R.id.visiit12Switch:
                // Ignored until a room is loaded. The icon becomes switch_small while isBig is
                // true and switch_big otherwise.
                if (liveingRoomEntity == null) return;
                if (!isBig) {
                    isBig = true;
                    visiit12Switch.setImageResource(R.mipmap.switch_small);
                } else {
                    isBig = false;
                    visiit12Switch.setImageResource(R.mipmap.switch_big);
                }
                // Only the topic and channel tabs receive the flag; the small-video tab is not
                // told.
                updateDigSmallPic(isBig);
                break;
        }
    }

    /**
     * Display flag toggled by visiit12Switch; it starts false.
     */
    boolean isBig = false;

    @Override
    public void onClick(int id) {

    }

    @Override
    public void onEvent(PostEventType event) {
        super.onEvent(event);
        // ChannelLiveRoom and UpdateLiveRoom carry a new room. It replaces the field, becomes the
        // stored default and is redrawn before the tabs get it, and events with a null detail are
        // ignored. The create and update success events only pass the current room to the tabs
        // again.
        switch (event.getMsgType()) {
            case POST_MSG_TYPE_ChannelLiveRoom:
                if (event.getmDetail() != null) {
                    liveingRoomEntity = (LiveingRoomEntity) event.getmDetail();
                    VzanSPUtils.setDefaultLiveRoomInfo(mContext, liveingRoomEntity);
                    initData2(liveingRoomEntity);
                    updateLivingMenuInfo();
                }
                break;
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
                if (event.getmDetail() != null) {
                    liveingRoomEntity = (LiveingRoomEntity) event.getmDetail();
                    initData2(liveingRoomEntity);
                    VzanSPUtils.setDefaultLiveRoomInfo(mContext, liveingRoomEntity);
                    updateLivingMenuInfo();
                }
                break;
        }
    }

    /**
     * Pushes the current room to the tabs that exist.
     */
    private void updateLivingMenuInfo() {
        // Before the first room has been shown there is no adapter and nothing to update. The tags
        // must match those passed to addTab in initTabLayoutMenu.
        if (pagerAdapter == null) return;
        if (pagerAdapter.getFragment("ManagerLiveRoomTopics2Fragment") != null) {
            ((ManagerLiveRoomTopics2Fragment) pagerAdapter.getFragment("ManagerLiveRoomTopics2Fragment")).updateInfo(liveingRoomEntity);
        }
        if (pagerAdapter.getFragment("ManagerLiveRoomChannel2Fragment") != null) {
            ((ManagerLiveRoomChannel2Fragment) pagerAdapter.getFragment("ManagerLiveRoomChannel2Fragment")).updateInfo(liveingRoomEntity);
        }
        if (pagerAdapter.getFragment("ManagerLiveRoomSmallVideo2Fragment") != null) {
            ((ManagerLiveRoomSmallVideo2Fragment) pagerAdapter.getFragment("ManagerLiveRoomSmallVideo2Fragment")).updateInfo(liveingRoomEntity);
        }
    }

    /**
     * Called only from the switch click, after its room check; tabs that have not been created yet
     * are skipped.
     */
    private void updateDigSmallPic(boolean isBig) {
        if (pagerAdapter.getFragment("ManagerLiveRoomTopics2Fragment") != null) {
            ((ManagerLiveRoomTopics2Fragment) pagerAdapter.getFragment("ManagerLiveRoomTopics2Fragment")).setShowType(isBig);
        }
        if (pagerAdapter.getFragment("ManagerLiveRoomChannel2Fragment") != null) {
            ((ManagerLiveRoomChannel2Fragment) pagerAdapter.getFragment("ManagerLiveRoomChannel2Fragment")).setShowType(isBig);
        }
    }
}
