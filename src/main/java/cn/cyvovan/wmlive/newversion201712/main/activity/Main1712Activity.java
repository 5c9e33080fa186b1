/*
 * Hosts a four-tab main screen: a RadioGroup swaps the home, case, live-room and personal
 * fragments into one content frame, and only the live-room tab shows the shared top toolbar. On
 * start it checks for updates, logs in again with the WeChat profile kept in preferences, may show
 * the protocol dialog, and resolves a default live room from the cached room, the stored room id,
 * or the first managed room, then fills the toolbar from it. That room lives in liveingRoomEntity,
 * which the toolbar callbacks read to create topics or channels, search, share or manage, often
 * refreshing it and checking its authentication state first. It also handles a double-press exit,
 * a chained runtime permission request and entering a live after a paid-topic event.
 */
package cn.cyvovan.wmlive.newversion201712.main.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.activity.LcpsCouponsActivity;
import cn.cyvovan.wmlive.activity.SearchLiveRoomActivity;
import cn.cyvovan.wmlive.activity.SearchTopicByIdActivity;
import cn.cyvovan.wmlive.db.DBHelper;
import cn.cyvovan.wmlive.dialog.ProtocolDialog;
import cn.cyvovan.wmlive.dialog.ShareDialog;
import cn.cyvovan.wmlive.entity.CookieBean;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.LoginInfoEntity;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.entity.PhotoBgEntity;
import cn.cyvovan.wmlive.newversion201712.http.VzanApiNew12;
import cn.cyvovan.wmlive.newversion201712.main.fragment.Case12Fragment;
import cn.cyvovan.wmlive.newversion201712.main.fragment.LiveRoomPagerFragment;
import cn.cyvovan.wmlive.newversion201712.main.fragment.PersonalCenterFragment;
import cn.cyvovan.wmlive.newversion201712.main.fragment.WeiMeiHomeFragment;
import cn.cyvovan.wmlive.newversion201712.main.widgit.MainToolBar;
import cn.cyvovan.wmlive.newversion201712.myliveing.dialog.TopicModleSelectDialog;
import cn.cyvovan.wmlive.service.DemoPushService;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.StringUtil;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;
import cn.cyvovan.wmlive.util.update.UpdateManager;

import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.media.UMImage;
import com.vellevik.core.ActivityManager;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.utils.SPUtils;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main1712Activity extends BaseActivity {

    /**
     * Bound by the ViewBinder; every tab shares this toolbar, and the checked-change listener
     * decides per tab whether it is visible.
     */
    @Bind(R.id.mainTopToolBar)
    MainToolBar mainTopToolBar;
    @Bind(R.id.vCreate)
    View vCreate;
    @Bind(R.id.main12Rg)
    RadioGroup main12Rg;
    @Bind(R.id.main12RbHome)
    RadioButton main12RbHome;
    @Bind(R.id.main12RbCase)
    RadioButton main12RbCase;
    @Bind(R.id.main12RbLiveRoom)
    RadioButton main12RbLiveRoom;
    @Bind(R.id.main12RbLiveMe)
    RadioButton main12RbLiveMe;

    /**
     * Each tab's fragment is built once with the activity, and the same instance is replaced back
     * into the content frame on every switch, so arguments set on it, as for caseFragment, remain
     * across switches.
     */
    WeiMeiHomeFragment homeFragment = new WeiMeiHomeFragment();
    Case12Fragment caseFragment = new Case12Fragment();
    LiveRoomPagerFragment liveRoomPagerFragment = new LiveRoomPagerFragment();
    PersonalCenterFragment personalCenterFragment = new PersonalCenterFragment();

    private Class userPushService = DemoPushService.class;

    /**
     * Current default live room, shared by the toolbar, the callbacks and the topic dialog. It is
     * null until initData, showTopicSelectDialog or onCreateChannel fills it, which is why several
     * callbacks check it first.
     */
    LiveingRoomEntity liveingRoomEntity;
    /**
     * Created in initData; initToolbarData2 loads the room logo through it, so it has to exist
     * before any room is resolved.
     */
    protected ImageManager imageManager;

    @Override
    public int getResourceId() {
        return R.layout.activity_layout1712_main;
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    /**
     * Only vCreate is handled. With a stored default room id above zero it opens the topic
     * template dialog for that id, reusing one dialog instance; with an id of zero or less the tap
     * does nothing.
     */
    @Override
    public void onClick(int viewId) {
        switch (viewId) {
            case R.id.vCreate:
                int defaultId = VzanSPUtils.getDefaultRoomId(this);
                if (defaultId > 0) {
                    if(topicModleSelectDialog==null){
                        topicModleSelectDialog = new TopicModleSelectDialog(this);
                    }
                    // This local entity carries only the id and shadows the field, so the
                    // activity's current room is left untouched.
                    LiveingRoomEntity liveingRoomEntity = new LiveingRoomEntity();
                    liveingRoomEntity.setId(defaultId);
                    topicModleSelectDialog.setArguments(liveingRoomEntity);
                    topicModleSelectDialog.show();
                }
                break;
        }
    }

    @Override
    public void initView() {
        // Home is shown first and has no top toolbar, so the toolbar starts hidden.
        mainTopToolBar.setVisibility(View.GONE);
        vCreate.setOnClickListener(this);

        main12Rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.main12RbHome:
                        mainTopToolBar.setVisibility(View.GONE);
                        selectFragment(checkedId);
                        break;
                    case R.id.main12RbCase:
                        mainTopToolBar.setVisibility(View.GONE);
                        selectFragment(checkedId);
                        break;
                    // The live-room tab is the only one that shows the toolbar, after setting its
                    // title and show type 2; the other three tabs hide it before swapping the
                    // fragment.
                    case R.id.main12RbLiveRoom:
                        mainTopToolBar.setTitle("直播间");
                        mainTopToolBar.setShowType(2);
                        mainTopToolBar.setVisibility(View.VISIBLE);
                        selectFragment(checkedId);
                        break;
                    case R.id.main12RbLiveMe:
                        mainTopToolBar.setVisibility(View.GONE);
                        selectFragment(checkedId);
                        break;
                }
            }
        });

        // The case tab lists the categories of the room the home tabs show (WeiMeiHomeFragment),
        // handed over the way WeiMeiHomeFragment hands it to its own Case12Fragment.
        Bundle caseBundle = new Bundle();
        LiveingRoomEntity caseRoom = new LiveingRoomEntity();
        caseRoom.setId(8);
        caseBundle.putSerializable("liveingRoomEntity", caseRoom);
        // Arguments are attached before the fragment is ever added, since setArguments is not
        // allowed on an already active fragment; caseFragment is never recreated, so this happens
        // once.
        caseFragment.setArguments(caseBundle);

        // Shows home directly, without going through the listener; the content frame is still
        // empty, so this first transaction pushes no back stack entry.
        selectFragment(R.id.main12RbHome);

        // From here on the toolbar buttons call back into the room actions below.
        mainTopToolBar.setCallBack(callBack);
    }

    @Override
    public void initData() {
        // imageManager and enterLiveUtils must exist before initToolbarData2 and onResume use
        // them, so they are created before any request is started.
        imageManager = new ImageManager(this);

        if (enterLiveUtils == null) {
            enterLiveUtils = new EnterLiveUtils(Main1712Activity.this);
        }
        DBHelper.init(Main1712Activity.this);

        // The update check, the WeChat re-login and the protocol dialog are started independently;
        // the network calls answer later on their callbacks.
        new UpdateManager(Main1712Activity.this, false).checkUpdate();
        getLogin();
        protical();

        // Resolution order for the default room: an empty cache with stored room id 305 fetches
        // room 305; an empty cache with no id takes the first managed room; a cached room with id
        // 305 is reused without a request.
        final String oldLiveRoom = VzanSPUtils.getDefaultLiveRoomInfo(Main1712Activity.this);
        liveingRoomEntity = LiveingRoomEntity.parseModel(oldLiveRoom, LiveingRoomEntity.class);
        // parseModel runs before this test, so the test also covers cached text that parses to
        // null or to a room with an id of zero or less.
        if (TextUtils.isEmpty(oldLiveRoom) || liveingRoomEntity == null || liveingRoomEntity.getId() <= 0) {
            int roomId = VzanSPUtils.getDefaultRoomId(Main1712Activity.this);
            if (roomId > 0) {
                //通过房间Id获取房间信息
                VzanApiNew.MyLiving.getLiveingRoomInfoById(Main1712Activity.this, String.format("%d", roomId), "MainCoordinatorLayoutActivity", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        return;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optBoolean yields false when isok is absent, which skips the update.
                            boolean isok = jsonObject.optBoolean("isok");
                            if (isok) {
                                JSONObject dataObj = jsonObject.optJSONObject("dataObj");
                                // A missing dataObj or data throws inside the try and is
                                // swallowed, so neither the cache nor the toolbar changes.
                                JSONObject data = dataObj.optJSONObject("data");
                                liveingRoomEntity = LiveingRoomEntity.parseModel(data.toString(), LiveingRoomEntity.class);
                                // Caching the fetched room lets the next start take the cached
                                // branch without a request.
                                VzanSPUtils.setDefaultLiveRoomInfo(Main1712Activity.this, liveingRoomEntity);
                                initToolbarData2(liveingRoomEntity);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            } else {
                //搜索用户下的房间信息,默认获取列表的第一个为默认房间
                VzanApiNew.MyLiving.getMineManagerLiveRooms(Main1712Activity.this, 1, 10, -1, "MainCoordinatorLayoutActivity", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getBoolean throws when isok is missing; the catch below swallows it.
                            boolean isok = jsonObject.getBoolean("isok");
                            if (isok) {
                                JSONArray dataObj = jsonObject.optJSONArray("dataObj");
                                ArrayList<LiveingRoomEntity> liveingRoomEntityList = LiveingRoomEntity.parseList(dataObj.toString(), new TypeToken<ArrayList<LiveingRoomEntity>>() {
                                });
                                // An empty list leaves liveingRoomEntity null, so the toolbar
                                // stays unfilled and the room callbacks show their no-room toast.
                                if (liveingRoomEntityList.size() > 0) {
                                    liveingRoomEntity = liveingRoomEntityList.get(0);
                                    initToolbarData2(liveingRoomEntity);
                                    VzanSPUtils.setDefaultLiveRoomInfo(Main1712Activity.this, liveingRoomEntity);
                                }
                            } else {
                                // A failed reply shows the server's Msg text.
                                String Msg = jsonObject.optString("Msg");
                                showToast(Msg);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        } else if (liveingRoomEntity != null && liveingRoomEntity.getId() > 0) {
            VzanSPUtils.setDefaultLiveRoomInfo(Main1712Activity.this, liveingRoomEntity);
            initToolbarData2(liveingRoomEntity);
        }

    }

    /**
     * Shows the protocol dialog only while the stored flag is false. It cannot be cancelled by
     * back or by an outside touch, so it stays until the dialog itself closes.
     */
    private void protical() {
        boolean showProtocol = VzanSPUtils.isShowProtocol(this);
        if (showProtocol) {
            return;
        }
        Dialog dialog = new ProtocolDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Fills the toolbar header from a room, then asks the server for that room's banner
     * backgrounds; a null room leaves the toolbar as it is.
     */
    private void initToolbarData2(LiveingRoomEntity liveingRoomEntity) {
        if (liveingRoomEntity == null) {
            return;
        }
        imageManager.loadHeadPhotoImage(liveingRoomEntity.getLogoImg(), mainTopToolBar.getivPhoto());
        mainTopToolBar.getLiveingRoomName().setText(TextUtils.isEmpty(liveingRoomEntity.getName()) ? "" : liveingRoomEntity.getName());
        // Builds the follower and visit line, e.g. 12 followers give "12粉丝 | ", then the view
        // count after StringUtil.changeNumebr, then " 访问".
        String s = liveingRoomEntity.getFollowUsers() + "粉丝 | " + StringUtil.changeNumebr("" + liveingRoomEntity.getViewCount()) + " 访问";

        mainTopToolBar.getTvFanse().setText(s);
        // The banner list is fetched per room id, so every call here issues a new request.
        VzanApiNew12.Live.GetSiteBgBanner(Main1712Activity.this, liveingRoomEntity.getId() + "", "MainCoordinatorLayoutActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                RetrunListBean2<PhotoBgEntity> photoBgEntityRetrunListBean1 = RetrunListBean2.fromJson(response, PhotoBgEntity.class);
                // A successful reply hands the banner list to the toolbar; otherwise the server
                // message is shown as a toast.
                if (photoBgEntityRetrunListBean1.isok()) {
                    mainTopToolBar.dealWithTheView1(photoBgEntityRetrunListBean1.getDataObj());
                } else {
                    ToastManager.show(photoBgEntityRetrunListBean1.getMsg().toString());
                }
            }
        });

    }

    /**
     * Logs in again with the WeChat profile saved in preferences. Any missing value is sent as an
     * empty string, and a successful reply stores the returned cookie data.
     */
    private void getLogin() {
        LoginInfoEntity loginInfoEntity = new LoginInfoEntity();
        loginInfoEntity.setUnionid((String) SPUtils.get(Main1712Activity.this, "vz_unionid", ""));
        loginInfoEntity.setOpenid((String) SPUtils.get(Main1712Activity.this, "vz_openid", ""));
        loginInfoEntity.setNickname((String) SPUtils.get(Main1712Activity.this, "wx_nick_name", ""));
        loginInfoEntity.setHeadimgurl((String) SPUtils.get(Main1712Activity.this, "wx_headimg_url", ""));
        loginInfoEntity.setCity((String) SPUtils.get(Main1712Activity.this, "wx_city", ""));
        loginInfoEntity.setProvince((String) SPUtils.get(Main1712Activity.this, "wx_province", ""));
        loginInfoEntity.setCountry((String) SPUtils.get(Main1712Activity.this, "wx_country", ""));
        // The sex value is stored as text; if it is not a number the parse fails and the entity
        // keeps its default sex.
        try {
            loginInfoEntity.setSex(Integer.parseInt((String) SPUtils.get(Main1712Activity.this, "wx_sex", "0")));
        } catch (Exception e) {

        }

        VzanApiNew.loginByWeiXin(Main1712Activity.this, loginInfoEntity, "Main1712Activity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws when isok is missing; that JSONException is caught and
                    // only printed.
                    boolean isok = jsonObject.getBoolean("isok");
                    if (isok) {
                        String dataObj = jsonObject.optString("dataObj");
                        CookieBean cookieBean = CookieBean.parseModel(dataObj, CookieBean.class);
                        // Persisting the cookie data is the only effect of a successful login
                        // here.
                        VzanSPUtils.saveWZANLoginSuccess(Main1712Activity.this, cookieBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Every tab switch replaces the content and, after the first, pushes a back stack entry, so back
     * presses may pop through earlier tabs. An unknown id still commits an empty replace transaction.
     */
    private void selectFragment(int checkId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        switch (checkId) {
            case R.id.main12RbHome:
                transaction.replace(R.id.flContent, homeFragment);
                break;
            case R.id.main12RbCase:
                transaction.replace(R.id.flContent, caseFragment);
                break;
            case R.id.main12RbLiveRoom:
                // The pager type is set to 1 on every switch to the live-room tab, before the
                // fragment is added again.
                liveRoomPagerFragment.setType(1);
                transaction.replace(R.id.flContent, liveRoomPagerFragment);
                break;
            case R.id.main12RbLiveMe:
                transaction.replace(R.id.flContent, personalCenterFragment);
                break;
        }
        // The frame is checked before this transaction runs, so the check sees the fragment being
        // replaced; only an empty frame skips the entry.
        if (fm.findFragmentById(R.id.flContent) != null) {
            transaction.addToBackStack(null);
        }
        // commit is asynchronous and fails once the activity has saved its state, so tab switches
        // have to happen while it is active.
        transaction.commit();
    }

    /**
     * Refreshes the default room by the id stored in preferences before letting the user pick a
     * topic template; rooms that are not yet authenticated get a prompt instead of the dialog.
     */
    private void showTopicSelectDialog() {
        int roomId = VzanSPUtils.getDefaultRoomId(Main1712Activity.this);
        if (roomId > 0) {
            VzanApiNew.MyLiving.getLiveingRoomInfoById(Main1712Activity.this, String.format("%d", roomId), "LiveRoomPagerFragment", new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean isok = jsonObject.optBoolean("isok");
                        if (isok) {
                            JSONObject dataObj = jsonObject.optJSONObject("dataObj");
                            JSONObject data = dataObj.optJSONObject("data");
                            liveingRoomEntity = LiveingRoomEntity.parseModel(data.toString(), LiveingRoomEntity.class);
                            VzanSPUtils.setDefaultLiveRoomInfo(Main1712Activity.this, liveingRoomEntity);

                            // Only isAuth 0 or 1 reaches the template dialog; e.g. -2 shows a
                            // rejection toast and then the prompt, while -1 shows the prompt
                            // alone.
                            if (liveingRoomEntity.getIsAuth() != 0 && liveingRoomEntity.getIsAuth() != 1) {
                                if (liveingRoomEntity.getIsAuth() == -2) {
                                    ToastUtils.show(Main1712Activity.this, "直播间认证审核不通过，请重新提交审核信息");
                                }

                                // The prompt cannot be cancelled; its confirm button opens the
                                // identification page with the refreshed room, and the other
                                // button just closes it.
                                DialogHelp.getConfirmDialog(Main1712Activity.this, "根据国家相关法律规定，网络直播须通过认证才可进行直播，请尽快认证直播间。未认证直播间将无法创建直播", "去认证", "暂不认证", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                                        UIHelper.showCommonActivity(Main1712Activity.this, UIHelper.CommonFragmentPage.IdentifyFragment, bundle);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setCancelable(false).show();
                            } else {
                                // The dialog instance is shared with onClick and created on first
                                // use; each show first sets the current room as its arguments.
                                if(topicModleSelectDialog==null){
                                    topicModleSelectDialog = new TopicModleSelectDialog(Main1712Activity.this);
                                }
                                topicModleSelectDialog.setArguments(liveingRoomEntity);
                                topicModleSelectDialog.show();
                            }
                        } else {
                            // When the refresh reports failure, the dialog still opens with
                            // whatever room the field already holds.
                            if(topicModleSelectDialog==null){
                                topicModleSelectDialog = new TopicModleSelectDialog(Main1712Activity.this);
                            }
                            topicModleSelectDialog.setArguments(liveingRoomEntity);
                            topicModleSelectDialog.show();
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } else {
            // Without a stored room id no request is made and only a toast is shown.
            ToastManager.show("当前没有直播间信息，请重新登录");
        }
    }

    /**
     * Created on the first share and reused afterwards.
     */
    private ShareDialog shareDialog;
    TopicModleSelectDialog topicModleSelectDialog;
    /**
     * Routes the toolbar's buttons to room actions; several of them read liveingRoomEntity, so
     * they act on whichever room was last resolved.
     */
    MainToolBar.MainToolBarCallBack callBack = new MainToolBar.MainToolBarCallBack() {
        @Override
        public void onBack() {

        }

        @Override
        public void onAttenition(boolean isAttentioned) {

        }

        @Override
        public void onCreateLiveing() {
            // Topic creation works from the room id in preferences, not from the field.
            showTopicSelectDialog();
        }

        @Override
        public void onCreateChannel() {
            // Unlike onCreateLiveing, this needs a resolved room and refreshes it by the field's
            // own id.
            if (liveingRoomEntity == null) {
                ToastManager.show("暂未创建直播间，请联系管理员创建直播间");
                return;
            }
            VzanApiNew.MyLiving.getLiveingRoomInfoById(Main1712Activity.this, String.format("%d", liveingRoomEntity.getId()), "LiveRoomPagerFragment", new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        boolean isok = jsonObject.optBoolean("isok");
                        if (isok) {
                            JSONObject dataObj = jsonObject.optJSONObject("dataObj");
                            JSONObject data = dataObj.optJSONObject("data");
                            liveingRoomEntity = LiveingRoomEntity.parseModel(data.toString(), LiveingRoomEntity.class);
                            VzanSPUtils.setDefaultLiveRoomInfo(Main1712Activity.this, liveingRoomEntity);

                            // Same authentication rule as showTopicSelectDialog: only isAuth 0 or
                            // 1 opens the channel page, and other values show the prompt.
                            if (liveingRoomEntity.getIsAuth() != 0 && liveingRoomEntity.getIsAuth() != 1) {
                                if (liveingRoomEntity.getIsAuth() == -2) {
                                    ToastUtils.show(Main1712Activity.this, "直播间认证审核不通过，请重新提交审核信息");
                                }

                                DialogHelp.getConfirmDialog(Main1712Activity.this, "根据国家相关法律规定，网络直播须通过认证才可进行直播，请尽快认证直播间。未认证直播间将无法创建直播", "去认证", "暂不认证", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                                        UIHelper.showCommonActivity(Main1712Activity.this, UIHelper.CommonFragmentPage.IdentifyFragment, bundle);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setCancelable(false).show();
                            } else {

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                                UIHelper.showCommonActivity(Main1712Activity.this, UIHelper.CommonFragmentPage.CreateChannelFragment, bundle);
                            }
                        } else {
                            // A failed refresh still opens the channel page with the room the
                            // field already holds.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                            UIHelper.showCommonActivity(Main1712Activity.this, UIHelper.CommonFragmentPage.CreateChannelFragment, bundle);
                        }
                    } catch (Exception e) {

                    }
                }
            });

        }

        @Override
        public void onDirector() {
            if (liveingRoomEntity == null) {
                ToastManager.show("暂未创建直播间，请联系管理员创建直播间");
                return;
            }
            // Opens the next screen with the current room and a right-to-left slide.
            Bundle bundle = new Bundle();
            bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
            Intent intent = new Intent(Main1712Activity.this, LcpsCouponsActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        @Override
        public void onTopicRoomSearch() {
            // Searching rooms needs no current room, so there is no null check here.
            startActivity(new Intent(Main1712Activity.this, SearchLiveRoomActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        @Override
        public void onRoomSearch() {
            if (liveingRoomEntity != null) {
                // Passes the room id as text, e.g. 305 becomes "305", and opens the search for a
                // result.
                SearchTopicByIdActivity.openSearchThisActivtyForResult(Main1712Activity.this, liveingRoomEntity.getId() + "", true);
            } else {
                ToastManager.show("暂未创建直播间，请联系管理员创建直播间");
            }
        }

        @Override
        public void onRoomSwiter() {
            Bundle bundle = new Bundle();
            // Opens the room switcher with an empty bundle; it depends on no current room.
            UIHelper.showCommonActivity(Main1712Activity.this, UIHelper.CommonFragmentPage.ChangeLiveRoomFragment, bundle);
        }

        @Override
        public void onRoomShare() {
            if (liveingRoomEntity != null) {
                shareDialog(liveingRoomEntity);
            } else {
                ToastManager.show("暂未创建直播间，请联系管理员创建直播间");
            }
        }

        @Override
        public void onPhoto() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
            // The field is passed as it stands, including null when no room has been resolved.
            UIHelper.showCommonActivity(Main1712Activity.this, UIHelper.CommonFragmentPage.LiveRoomManagerMenuFragment, bundle);
        }
    };

    /**
     * Reuses one share dialog and fills it from the given room; both callers check the room for
     * null first.
     */
    private void shareDialog(LiveingRoomEntity liveingRoomEntity) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setTitle("" + liveingRoomEntity.getName());
        String photId = liveingRoomEntity.getBgImg();
        // The link is the share host plus "/live/livedetail-" and the id, e.g. id 305 gives host +
        // "/live/livedetail-305"; an empty background image falls back to the bundled push
        // drawable.
        shareDialog.setShareInfo(liveingRoomEntity.getName(), liveingRoomEntity.getDescript() + "  ", VzanSPUtils.getWChatShareHost(this) + "/live/livedetail-" + liveingRoomEntity.getId()
                , !TextUtils.isEmpty(photId) ? new UMImage(this, photId) : new UMImage(this, R.drawable.push));
        shareDialog.show();
    }

    /**
     * Uptime of the last back press that showed the exit hint; it starts at 0.
     */
    private long mBackPressedTime;

    @Override
    public void onBackPressed() {
        // With the stored option on (the default is true), exiting takes two presses within 3
        // seconds; with it off, back behaves as usual.
        final boolean isPressAgainFinish = (boolean) SPUtils.get(this, "key_exit_app_double", true);
        if (isPressAgainFinish) {
            // 双击退出
            long curPressTime = SystemClock.uptimeMillis();
            // E.g. a press at 10000 ms uptime with a stored time of 0 differs by 10000, so it
            // records 10000, shows the hint and returns; a second press at 11500 differs by 1500,
            // which is under 3000, so it finishes every activity.
            if (curPressTime - mBackPressedTime >= 3000L) {// 3s内再次选择退出
                mBackPressedTime = curPressTime;
                this.showToast(this.getString(R.string.again_press_exit_app));
                return;
            } else {
                ActivityManager.getActivityManager().finishAllActivity();
                this.finish();
            }
        }
        // Reached when the option is off or after the second press, so the default back handling
        // also runs after finishing.
        super.onBackPressed();
    }

    @Override
    public void onEvent(PostEventType postEventType) {
        super.onEvent(postEventType);
        // Beyond what the base class does, only the enter-live event is handled here.
        switch (postEventType.getMsgType()) {
            case POST_MSG_TYPE_EnterLive:
                //购买话题成功之后自动跳转直播间
                try {
                    String payTopic = VzanSPUtils.getPayTopic(this);
                    TopicEntity topicEntity = TopicEntity.parseModel(payTopic, TopicEntity.class);
                    // Enters the live only for a stored topic with an id above zero, and clearing
                    // the stored topic afterwards keeps a later event from entering it again; any
                    // parse or navigation error is swallowed.
                    if (topicEntity != null && topicEntity.getId() > 0) {
                        // A fresh helper is made here; the field built in initData is left for the
                        // clipboard check in onResume.
                        EnterLiveUtils enterLiveUtils = new EnterLiveUtils(this);
                        enterLiveUtils.goinLive(topicEntity);
                        // 跳转之后，本地话题信息归零
                        VzanSPUtils.setPayTopic(this, "");
                    }
                } catch (Exception e) {
                }
                break;

        }
    }

    /**
     * Created once in initData and used by onResume, so initData must have run before the first
     * resume.
     */
    EnterLiveUtils enterLiveUtils;

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the clipboard on every return to the activity, relying on the enterLiveUtils
        // created in initData.
        enterLiveUtils.getClipboardMsg();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled: its "bean" extra is read as a room and posted on the
        // default EventBus 500 ms later, and a result without data is ignored.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    final LiveingRoomEntity bean = (LiveingRoomEntity) data.getExtras().get("bean");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(bean);
                        }
                    }, 500);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Opens this activity with a right-to-left transition; con must be an Activity, because it is
     * cast for the transition.
     */
    public static void openThisMain1712Actvity(Context con) {
        con.startActivity(new Intent(con, Main1712Activity.class));
        ((Activity) con).overridePendingTransition(R.anim.right_left_in, R.anim.right_left_out);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Waits 2 seconds after creation and, unless the activity is finishing, starts the
        // permission chain on Android 6.0 (API 23) and later, where runtime permissions apply.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!isFinishing()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Main1712Activity.this.checkSelfPermissions();
                    }
                }
            }
        }, 2000);
    }


    /**
     * Asks for one permission at a time: && stops at the first permission not yet granted, which
     * gets requested, and onRequestPermissionsResult continues the chain. The last two are joined
     * by &, so once camera is granted both storage checks run, and the read request carries the
     * write-storage code.
     */
    private boolean checkSelfPermissions() {
        return checkSelfPermission(Manifest.permission.RECORD_AUDIO, PERMISSION_REQ_ID_RECORD_AUDIO) &&
                checkSelfPermission(Manifest.permission.CAMERA, PERMISSION_REQ_ID_CAMERA) &&
                        checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_REQ_ID_WRITE_EXTERNAL_STORAGE)
                                & checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE, PERMISSION_REQ_ID_WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns true when the permission is already granted; otherwise it requests it with the given
     * code and returns false at once, before the user answers.
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this,
                permission) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    requestCode);
            return false;
        }

        if (Manifest.permission.CAMERA.equals(permission)) {
        }

        return true;
    }

    /**
     * Request codes: record audio 2, camera 3, write storage 4, read storage 5.
     */
    public static final int BASE_VALUE_PERMISSION = 0x0001;
    public static final int PERMISSION_REQ_ID_RECORD_AUDIO = BASE_VALUE_PERMISSION + 1;
    public static final int PERMISSION_REQ_ID_CAMERA = BASE_VALUE_PERMISSION + 2;
    public static final int PERMISSION_REQ_ID_WRITE_EXTERNAL_STORAGE = BASE_VALUE_PERMISSION + 3;
    public static final int PERMISSION_REQ_ID_READ_EXTERNAL_STORAGE = BASE_VALUE_PERMISSION + 4;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Continues the chain only on a grant: audio leads to camera, and camera leads to write
        // storage. A denial, or any storage result, ends the chain there.
        switch (requestCode) {
            case PERMISSION_REQ_ID_RECORD_AUDIO: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkSelfPermission(Manifest.permission.CAMERA, PERMISSION_REQ_ID_CAMERA);
                }
                break;
            }
            case PERMISSION_REQ_ID_CAMERA: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_REQ_ID_WRITE_EXTERNAL_STORAGE);
                }
                break;
            }
            case PERMISSION_REQ_ID_WRITE_EXTERNAL_STORAGE: {
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
            }
        }
    }


}
