/*
 * Runs the app's main screen. A bottom radio group swaps three fragment instances into one
 * container, and a top toolbar, visible only on the live-room tab, acts on the current live room.
 * initData first creates the image loader and shows the home tab. It then starts push, the update
 * check and a background login, and resolves the current room from cached JSON, a stored room id
 * or a server list of managed rooms. The resolved room lives in liveingRoomEntity, is written back
 * to preferences and feeds the toolbar header. Toolbar callbacks read it, and events can replace
 * it. Every request here is sent with the class name as its tag, which onDestroy passes to
 * BaseAPI.cancelTag.
 */
package cn.cyvovan.wmlive.newversion201712.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.activity.LcpsCouponsActivity;
import cn.cyvovan.wmlive.activity.SearchLiveRoomActivity;
import cn.cyvovan.wmlive.activity.SearchTopicByIdActivity;
import cn.cyvovan.wmlive.db.DBHelper;
import cn.cyvovan.wmlive.dialog.ShareDialog;
import cn.cyvovan.wmlive.entity.CookieBean;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.LoginInfoEntity;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.entity.PhotoBgEntity;
import cn.cyvovan.wmlive.newversion201712.http.VzanApiNew12;
import cn.cyvovan.wmlive.newversion201712.main.fragment.LiveRoomPagerFragment;
import cn.cyvovan.wmlive.newversion201712.main.fragment.PersonalCenterFragment;
import cn.cyvovan.wmlive.newversion201712.main.fragment.WeiMeiHomeFragment;
import cn.cyvovan.wmlive.newversion201712.main.widgit.MainToolBar;
import cn.cyvovan.wmlive.newversion201712.myliveing.dialog.TopicModleSelectDialog;
import cn.cyvovan.wmlive.service.DemoPushService;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.StringUtil;
import cn.cyvovan.wmlive.util.VzanSPUtils;
import cn.cyvovan.wmlive.util.update.UpdateManager;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.socialize.media.UMImage;
import com.vellevik.core.ActivityManager;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.utils.SPUtils;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class MainCoordinatorLayoutActivity extends BaseActivity {



    @Bind(R.id.mainTopToolBar)
    MainToolBar mainTopToolBar;
    @Bind(R.id.container)
    FrameLayout container;
    @Bind(R.id.mainCoorNavigation)
    BottomNavigationView mainCoorNavigation;
    @Bind(R.id.mainCoorRg)
    RadioGroup mainCoorRg;
    @Bind(R.id.mainCoorRbHome)
    RadioButton mainCoorRbHome;
    @Bind(R.id.vCoorCreate)
    View vCoorCreate;
    @Bind(R.id.mainCoorRbLiveRoom)
    RadioButton mainCoorRbLiveRoom;
    @Bind(R.id.mainCoorRbLiveMe)
    RadioButton mainCoorRbLiveMe;
    /**
     * Created first in initData, before selectFragment and any header refresh. initToolbarData2
     * uses it to load the room logo.
     */
    protected ImageManager imageManager;

    /**
     * Each tab fragment is created once along with the activity. The same instance is passed to
     * every replace, so switching tabs reuses it.
     */
    WeiMeiHomeFragment homeFragment = new WeiMeiHomeFragment();
    LiveRoomPagerFragment liveRoomPagerFragment = new LiveRoomPagerFragment();
    PersonalCenterFragment personalCenterFragment = new PersonalCenterFragment();

    /**
     * Built on the first share and reused after that; shareDialog refills its title, text, link
     * and image before each show.
     */
    private ShareDialog shareDialog;


    /**
     * The current live room, set in initData from preferences or the server, or by a
     * ChannelLiveRoom event. It stays null until one of these succeeds.
     */
    LiveingRoomEntity liveingRoomEntity;

    /**
     * Created in initData only if it is still null; onResume and the EnterLive event use it.
     */
    EnterLiveUtils enterLiveUtils;

    /**
     * Created on the first showTopicSelectDialog call that finds a stored room id, then reused.
     */
    TopicModleSelectDialog topicModleSelectDialog;

    /**
     * Toolbar actions. The four that need a room (create channel, director, room search, share)
     * show a toast instead when liveingRoomEntity is null.
     */
    MainToolBar.MainToolBarCallBack callBack = new MainToolBar.MainToolBarCallBack() {
        @Override
        public void onCreateLiveing() {
            showTopicSelectDialog();
        }

        @Override
        public void onCreateChannel() {
            if (liveingRoomEntity != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                // The room is handed to the shared container activity as a serializable extra
                // under the key liveingRoomEntity.
                UIHelper.showCommonActivity(MainCoordinatorLayoutActivity.this, UIHelper.CommonFragmentPage.CreateChannelFragment, bundle);
            } else {
                ToastManager.show("当前直播间为空");
            }
        }

        @Override
        public void onDirector() {
            if (liveingRoomEntity != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                Intent intent = new Intent(MainCoordinatorLayoutActivity.this, LcpsCouponsActivity.class);
                intent.putExtras(bundle);

                startActivity(intent);

                // Sets the slide animation for the activity just started; it has to follow
                // startActivity to apply to that transition.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                ToastManager.show("当前直播间为空");
            }

        }

        @Override
        public void onTopicRoomSearch() {
            startActivity(new Intent(MainCoordinatorLayoutActivity.this, SearchLiveRoomActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        @Override
        public void onRoomSearch() {
            if (liveingRoomEntity != null) {
                // The id is turned into text by appending an empty string, so 42 becomes "42".
                SearchTopicByIdActivity.openSearchThisActivtyForResult(MainCoordinatorLayoutActivity.this, liveingRoomEntity.getId() + "", true);
            } else {
                ToastManager.show("当前直播间为空");
            }
        }

        @Override
        public void onRoomSwiter() {
            Bundle bundle = new Bundle();
            // Switching rooms needs no current room, so this opens with an empty bundle even when
            // liveingRoomEntity is null.
            UIHelper.showCommonActivity(MainCoordinatorLayoutActivity.this, UIHelper.CommonFragmentPage.ChangeLiveRoomFragment, bundle);
        }

        @Override
        public void onRoomShare() {
            if (liveingRoomEntity != null) {
                shareDialog(liveingRoomEntity);
            } else {
                ToastManager.show("当前直播间为空");
            }
        }

        @Override
        public void onPhoto() {

            Bundle bundle = new Bundle();
            // Unlike the checked actions, this puts liveingRoomEntity in the bundle even while it
            // is still null.
            bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
            UIHelper.showCommonActivity(MainCoordinatorLayoutActivity.this, UIHelper.CommonFragmentPage.LiveRoomManagerMenuFragment, bundle);

        }

        @Override
        public void onAttenition(boolean isFllow) {

        }

        @Override
        public void onBack() {

        }
    };

    @Override
    public void initView() {
        // Tab changes go to checkedChangeListener, and toolbar actions go to callBack. Clicks on
        // the create button go to this activity, whose onClick checks for the vCoorCreate id.
        mainCoorRg.setOnCheckedChangeListener(checkedChangeListener);
        vCoorCreate.setOnClickListener(this);
        mainTopToolBar.setCallBack(callBack);
    }

    /**
     * Shows the share dialog for one room. The title is the room name, the text is the description
     * plus two spaces, and the link combines the stored share host with the room id. The image is
     * the room background.
     */
    private void shareDialog(LiveingRoomEntity entity) {

        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        // Appending an empty string turns a null name into the text "null".
        shareDialog.setTitle(entity.getName() + "");
        String bgImgL = entity.getBgImg();
        // The link ends in /live/livedetail- plus the id; for example, id 42 gives the host
        // followed by /live/livedetail-42. An empty or null background URL falls back to the
        // bundled push drawable.
        shareDialog.setShareInfo(entity.getName(), entity.getDescript() + "  ", VzanSPUtils.getWChatShareHost(this) + "/live/livedetail-" + entity.getId(), TextUtils.isEmpty(bgImgL) ? new UMImage(this, R.drawable.push) : new UMImage(this, bgImgL));
        shareDialog.show();
    }

    /**
     * Runs the startup sequence. imageManager must exist before selectFragment and any
     * initToolbarData2 call, so it is created first.
     */
    @Override
    public void initData() {

        imageManager = new ImageManager(this);

        // The container is still empty here, so this first transaction is committed without being
        // added to the back stack.
        selectFragment(R.id.mainCoorRbHome);
        if (enterLiveUtils == null) {
            enterLiveUtils = new EnterLiveUtils(this);
        }
        DBHelper.init(this);

        // Field initializers have already run, so userPushService holds DemoPushService.class when
        // it is passed to the push SDK.
        PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
        UpdateManager manager = new UpdateManager(this, false);
        manager.checkUpdate();

        // Login runs in the background. Its result is only saved, and nothing later in initData
        // waits for it.
        getLogin();

        // Room resolution, where the first match wins: cached room JSON with a positive id, else a
        // stored default room id fetched by id, else the first room of the managed-rooms request.
        String jsonInfo = VzanSPUtils.getDefaultLiveRoomInfo(this);
        liveingRoomEntity = LiveingRoomEntity.parseModel(jsonInfo, LiveingRoomEntity.class);
        if (!TextUtils.isEmpty(jsonInfo) && liveingRoomEntity != null && liveingRoomEntity.getId() > 0) {
            // The cached room is written back through setDefaultLiveRoomInfo, the same call each
            // network path makes after it resolves a room.
            VzanSPUtils.setDefaultLiveRoomInfo(this, liveingRoomEntity);
            initToolbarData2(liveingRoomEntity);
        } else {
            int roomId = VzanSPUtils.getDefaultRoomId(this);
            // A positive stored id with no usable cached JSON means the room is fetched by its id.
            // For example, String.format("%d", 7) gives "7".
            if (roomId > 0) {
                //获取房间
                VzanApiNew.MyLiving.getLiveingRoomInfoById(MainCoordinatorLayoutActivity.this, String.format("%d", roomId), "MainCoordinatorLayoutActivity", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        // Any parse failure is swallowed, including a missing dataObj or data
                        // object, and leaves liveingRoomEntity as parseModel returned it above.
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.optBoolean("isok")) {
                                // The room sits under dataObj.data in the response, as in
                                // {"isok":true,"dataObj":{"data":{...}}}.
                                liveingRoomEntity = LiveingRoomEntity.parseModel(jo.optJSONObject("dataObj").optJSONObject("data").toString(), LiveingRoomEntity.class);
                                initToolbarData2(liveingRoomEntity);
                                VzanSPUtils.setDefaultLiveRoomInfo(MainCoordinatorLayoutActivity.this, liveingRoomEntity);
                            }
                        } catch (Exception ex) {
                        }

                    }
                });
            } else {
                // With no cached room and no stored id, the first room in the managed-rooms
                // response becomes the current room.
                VzanApiNew.MyLiving.getMineManagerLiveRooms(this, 1, 10, -1, "MainCoordinatorLayoutActivity", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            // Unlike optBoolean above, getBoolean throws when isok is absent; the
                            // catch below swallows that.
                            if (jo.getBoolean("isok")) {
                                ArrayList<LiveingRoomEntity> rooms = LiveingRoomEntity.parseList(jo.optJSONArray("dataObj").toString(), new TypeToken<ArrayList<LiveingRoomEntity>>() {
                                });
                                // An empty list leaves liveingRoomEntity unchanged and shows no
                                // message.
                                if (rooms.size() > 0) {
                                    liveingRoomEntity = rooms.get(0);
                                    initToolbarData2(liveingRoomEntity);
                                    VzanSPUtils.setDefaultLiveRoomInfo(MainCoordinatorLayoutActivity.this, liveingRoomEntity);
                                }
                            } else {
                                // When isok is false, the server's Msg text is shown as a toast.
                                showToast(jo.optString("Msg"));
                            }
                        } catch (Exception ex) {

                        }
                    }
                });
            }

        }
    }

    /**
     * Builds a login request from values saved in preferences, using an empty string for any that
     * are missing, and sends it. On success the returned cookie data is saved. Errors are ignored.
     */
    private void getLogin() {

        LoginInfoEntity entity = new LoginInfoEntity();
        entity.setUnionid((String) SPUtils.get(this, "vz_unionid", ""));
        entity.setOpenid((String) SPUtils.get(this, "vz_openid", ""));
        entity.setNickname((String) SPUtils.get(this, "wx_nick_name", ""));
        entity.setHeadimgurl((String) SPUtils.get(this, "wx_headimg_url", ""));
        entity.setCity((String) SPUtils.get(this, "wx_city", ""));
        entity.setProvince((String) SPUtils.get(this, "wx_province", ""));
        entity.setCountry((String) SPUtils.get(this, "wx_country", ""));

        try {
            // wx_sex is stored as text. A value that is not a number, such as "", throws here and
            // leaves sex unset on the entity.
            entity.setSex(Integer.parseInt((String) SPUtils.get(this, "wx_sex", "0")));
        } catch (Exception ex) {

        }

        VzanApiNew.loginByWeiXin(this, entity, "MainCoordinatorLayoutActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jo = null;
                try {
                    jo = new JSONObject(response);
                    if (jo.getBoolean("isok")) {
                        // dataObj is read as a string and parsed into a CookieBean before it is
                        // saved.
                        CookieBean bean = CookieBean.parseModel(jo.optString("dataObj"), CookieBean.class);
                        //保存登录信息
                        VzanSPUtils.saveWZANLoginSuccess(MainCoordinatorLayoutActivity.this, bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    //推送相关
    private Class userPushService = DemoPushService.class;

    /**
     * 绑定设备ID
     */
    private void bindPushCid() {

        // The request is sent only for a client id longer than one character, so a null or
        // one-character id is skipped. The server's reply is ignored.
        String clientId = PushManager.getInstance().getClientid(this);
        if (clientId != null && clientId.length() > 1) {
            VzanApiNew.PersonalCenter.bindPushCidToUnionid(this, clientId, "MainCoordinatorLayoutActivity", new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) throws Exception {

                }
            });

        }
    }

    /**
     * 初始化头部
     */
    private void initToolbarData2(LiveingRoomEntity entity) {
        // A null room changes nothing, so the header keeps whatever it showed before.
        if (entity != null) {
            //图片
            imageManager.loadHeadPhotoImage(entity.getLogoImg(), mainTopToolBar.getivPhoto());

            //房间名称
            mainTopToolBar.getLiveingRoomName().setText(TextUtils.isEmpty(entity.getName()) ? "" : entity.getName());


            // Builds the counter line. For example, 120 followers give "120粉丝 | ", followed by the
            // view count as formatted by StringUtil.changeNumebr and then " 访问".
            String fans_num = entity.getFollowUsers() + "粉丝";
            String num = StringUtil.changeNumebr(entity.getViewCount() + "") + " 访问";
            String fans = fans_num + " | " + num;

            mainTopToolBar.getTvFanse().setText(fans);
            // Banner images are fetched again for the room on every header refresh. They go to the
            // toolbar when isok is true; otherwise the server message is shown as a toast.
            VzanApiNew12.Live.GetSiteBgBanner(this, entity.getId() + "", "MainCoordinatorLayoutActivity", new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) throws Exception {
                    // fromJson is given PhotoBgEntity as the element type, and its result is cast
                    // to RetrunListBean2.
                    RetrunListBean2 bean = (RetrunListBean2) RetrunListBean2.fromJson(response, PhotoBgEntity.class);
                    if (bean.isok()) {
                        mainTopToolBar.dealWithTheView1(bean.getDataObj());
                    } else {
                        ToastManager.show(bean.getMsg().toString());
                    }
                }
            });
        }
    }

    /**
     * Maps each of the three tab radio ids to selectFragment; any other id is ignored.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            switch (checkedId) {
                case R.id.mainCoorRbHome:
                    selectFragment(R.id.mainCoorRbHome);
                    break;
                case R.id.mainCoorRbLiveRoom:
                    selectFragment(R.id.mainCoorRbLiveRoom);
                    break;
                case R.id.mainCoorRbLiveMe:
                    selectFragment(R.id.mainCoorRbLiveMe);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Replaces the container content with the fragment for a tab id and sets up the toolbar for
     * that tab. Home hides the toolbar but still sets show type 1 and its title. The live-room tab
     * sets its title and show type 2, shows the toolbar and calls setType(1) on the pager
     * fragment. The personal tab hides the toolbar.
     */
    private void selectFragment(int Id) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (Id) {
            case R.id.mainCoorRbHome:
                mainTopToolBar.setVisibility(View.GONE);
                mainTopToolBar.setShowType(1);
                mainTopToolBar.setTitle("微媒视讯");
                transaction.replace(R.id.container, homeFragment);
                break;
            case R.id.mainCoorRbLiveRoom:
                mainTopToolBar.setTitle("直播间");
                mainTopToolBar.setShowType(2);
                mainTopToolBar.setVisibility(View.VISIBLE);
                liveRoomPagerFragment.setType(1);
                transaction.replace(R.id.container, liveRoomPagerFragment);
                break;
            case R.id.mainCoorRbLiveMe:
                mainTopToolBar.setVisibility(View.GONE);
                transaction.replace(R.id.container, personalCenterFragment);
                break;
            default:
                break;
        }
        // Every switch after the first is pushed onto the back stack, so back steps through earlier
        // tabs unless the double-press exit handles it first.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            transaction.addToBackStack(null);
        }
        // commit runs the transaction asynchronously, so findFragmentById above saw the container
        // as it was before this switch.
        transaction.commit();
    }

    /**
     * Uptime of the last back press that showed the exit toast; it starts at 0.
     */
    private long mBackPressedTime;

    /**
     * With the double-press preference on (the default when it is unset), a press three seconds or
     * more after the recorded one only shows a toast and records the time. A press within three
     * seconds finishes every activity and then also falls through to super.onBackPressed. For
     * example, presses at 10000 ms and 11500 ms exit, while presses at 10000 ms and 14000 ms show
     * the toast twice. With the preference off, back goes straight to the default handling, which
     * pops earlier tab switches from the back stack first.
     */
    @Override
    public void onBackPressed() {

        boolean isDoublePress = (boolean) SPUtils.get(this, "key_exit_app_double", true);
        if (isDoublePress) {
            long mNowTime = SystemClock.uptimeMillis();
            if (mNowTime - mBackPressedTime >= 3000) {
                mBackPressedTime = mNowTime;
                showToast(getString(R.string.again_press_exit_app));
                return;
            } else {
                ActivityManager.getActivityManager().finishAllActivity();
                finish();
            }
        }
        super.onBackPressed();
    }

    /**
     * Receives clicks by view id; only the create button is handled.
     */
    @Override
    public void onClick(int v) {

        if (v == R.id.vCoorCreate) {//选择开播方式
            showTopicSelectDialog();
        }
    }

    /**
     * Reads the stored default room id rather than liveingRoomEntity, so it works while
     * liveingRoomEntity is null. The dialog gets a fresh entity that carries only that id.
     */
    private void showTopicSelectDialog() {
        int roomId = VzanSPUtils.getDefaultRoomId(MainCoordinatorLayoutActivity.this);
        if (roomId > 0) {
            if (topicModleSelectDialog == null) {
                topicModleSelectDialog = new TopicModleSelectDialog(this);
            }
            LiveingRoomEntity entity = new LiveingRoomEntity();
            entity.setId(roomId);
            topicModleSelectDialog.setArguments(entity);
            topicModleSelectDialog.show();
        } else {
            ToastManager.show("当前没有直播间信息，请重新登录");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // enterLiveUtils is created in initData and is used here without a null check, so initData
        // must run before the first resume.
        enterLiveUtils.getClipboardMsg();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every request in this class is sent with this tag, which is the one passed here.
        BaseAPI.cancelTag("MainCoordinatorLayoutActivity");
    }

    /**
     * context must be an Activity, because it is cast to one for the transition animation; any
     * other Context throws ClassCastException.
     */
    public static void openThisMainCoordActvity(Context context) {

        context.startActivity(new Intent(context, MainCoordinatorLayoutActivity.class));
        ((Activity) context).overridePendingTransition(R.anim.right_left_in, R.anim.right_left_out);
    }

    /**
     * Calls the base handler first. A ChannelLiveRoom event with a detail replaces the current
     * room, saves it and refreshes the header. An EnterLive event reads a pending topic JSON from
     * preferences and enters that topic when its id is positive. It then clears the stored value
     * to "" so a later event does not enter it again. Any failure is swallowed.
     */
    @Override
    public void onEvent(PostEventType eventType) {
        super.onEvent(eventType);
        switch (eventType.getMsgType()) {
            case POST_MSG_TYPE_ChannelLiveRoom:
                if (eventType.getmDetail() != null) {
                    liveingRoomEntity = (LiveingRoomEntity) eventType.getmDetail();
                    VzanSPUtils.setDefaultLiveRoomInfo(this, liveingRoomEntity);
                    initToolbarData2(liveingRoomEntity);
                }
                break;
            case POST_MSG_TYPE_EnterLive:
                try {
                    TopicEntity entity = TopicEntity.parseModel(VzanSPUtils.getPayTopic(this), TopicEntity.class);
                    if (entity != null && entity.getId() > 0) {
                        // If enterLiveUtils is still null, the stored topic is cleared without
                        // entering it.
                        if (enterLiveUtils != null) {
                            enterLiveUtils.goinLive(entity);
                        }
                        VzanSPUtils.setPayTopic(this, "");
                    }
                } catch (Exception ex) {

                }

                break;
            default:
                break;
        }
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    /**
     * Gives BaseActivity the layout id for this screen.
     */
    @Override
    public int getResourceId() {
        return R.layout.activity_layout_coordinator;
    }
}
