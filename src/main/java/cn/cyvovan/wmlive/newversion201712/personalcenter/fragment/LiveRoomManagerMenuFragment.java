/*
 * Shows the management menu for one live room: a header with the room's logo, name, description,
 * follower count and income, and a grid of entries that open settings, statistics, user
 * management, web pages and other screens. initBundle takes the room entity from the fragment
 * arguments, initView builds the grid from it, and initData fills the header, attaches click
 * listeners and refetches the room from the server. Each successful refetch replaces
 * liveingRoomEntity and stores it as the default room. When its isAuth is neither 0 nor 1, the
 * refetch shows a non-cancelable prompt that leads to room authentication. Room update or switch
 * events also replace the entity, and the handlers read it at click time.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.activity.ProductFeedbackActivity;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.LiveingRoomManagerMenuEntity;
import cn.cyvovan.wmlive.newversion.activity.EnterpriseuUpdatingActivity;
import cn.cyvovan.wmlive.newversion.adapter.LiveRoomManagerMenuAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.myliveing.dialog.TopicModleSelectDialog;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;
import cn.cyvovan.wmlive.weight.GridViewInScrollView;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.uikit.imageview.CircleTransform;
import com.vellevik.utils.HTMLUtil;
import com.vellevik.utils.SPUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

public class LiveRoomManagerMenuFragment extends BaseFragment {

    /**
     * Created on the first create-topic tap whose room status is accepted, then reused; its
     * arguments are reset to the freshly fetched room before every show.
     */
    TopicModleSelectDialog topicModleSelectDialog;


    @Bind(R.id.wz_common_btn_back)
    ImageButton iBtnBack;//返回
    @Bind(R.id.tvChangeLiveRoom)
    TextView tvChangeLiveRoom;//切换直播间
    @Bind(R.id.ivLiveRoomLogo)
    ImageView ivLiveRoomLogo;//直播间头像
    @Bind(R.id.svMenu)
    ScrollView svMenu;


    @Bind(R.id.tvLiveRoomName)
    TextView tvLiveRoomName;//直播间名字
    @Bind(R.id.tvLiveRoomDecript)
    TextView tvLiveRoomDecript;//直播间简介
    @Bind(R.id.llFollowUsers)
    LinearLayout llFollowUsers;//关注用户
    @Bind(R.id.tvLiveRoomFollowUsers)
    TextView tvLiveRoomFollowUsers;//关注用户数量
    @Bind(R.id.llIncome)
    LinearLayout llIncome;//收益
    @Bind(R.id.tvLiveRoomIncome)
    TextView tvLiveRoomIncome;//收益
    /**
     * The binder casts the view with this id to TextView, so the layout must supply a TextView
     * here.
     */
    @Bind(R.id.llCreateChannel)
    TextView llCreateChannel;//创建频道
    @Bind(R.id.llCreateTopic)
    TextView llCreateTopic;//创建专辑

    @Bind(R.id.gridviewMenu)
    GridViewInScrollView gridviewMenu;

   EnterLiveUtils enterLiveUtils;

    LiveRoomManagerMenuAdapter menuAdapter;
    /**
     * Built once in initView from the room passed in the arguments.
     */
    ArrayList<LiveingRoomManagerMenuEntity> managerMenuList;
    /**
     * The room this screen acts on. It is replaced by every successful refetch and by room update
     * or switch events, and the menu and button handlers read it when clicked.
     */
    private LiveingRoomEntity liveingRoomEntity;

    @Override
    public void initBundle(Bundle bundle) {
        // Reads the fragment's own arguments, not the bundle parameter. The room is expected as a
        // serializable under liveingRoomEntity, inside a nested bundle under BUNDLE_KEY_ARGS.
        // Without arguments the entity stays null and initData returns early.
        if (getArguments() == null) return;
        liveingRoomEntity = (LiveingRoomEntity) getArguments().getBundle("BUNDLE_KEY_ARGS").getSerializable("liveingRoomEntity");

    }

    @Override
    public void initView() {
        enterLiveUtils=new EnterLiveUtils(getContext());
        ((CommonActivity) mContext).getTitleBarBoard().setVisibility(View.GONE);
        // The menu entries come from the room passed in and are not rebuilt when the room later
        // changes.
        managerMenuList = LiveingRoomManagerMenuEntity.getManagerMenuList(liveingRoomEntity);

        menuAdapter = new LiveRoomManagerMenuAdapter(mContext, true);
        gridviewMenu.setAdapter(menuAdapter);
        menuAdapter.addData(managerMenuList);
        gridviewMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A null item is ignored.
                LiveingRoomManagerMenuEntity managerMenuEntity = menuAdapter.getItem(position);
                if (managerMenuEntity != null) {

                    dealMenuAction(managerMenuEntity);
                }
            }
        });
    }

    /**
     * 处理菜单
     */
    private void dealMenuAction(LiveingRoomManagerMenuEntity managerMenuEntity) {
        // Scratch objects: only the user-manager case uses bundle, and the income, forum-binding
        // and share-box cases build their URLs in stringBuilder. The other cases create their own
        // bundles.
        Bundle bundle = new Bundle();
        StringBuilder stringBuilder = new StringBuilder();

        // Any action not listed in this switch does nothing.
        switch (managerMenuEntity.getMenuAction()) {
            case LiveRoomHome://直播间主页
                enterLiveUtils.EnterLiveFromLiveRoom(liveingRoomEntity.getId()+"");

                break;
            case LiveRoomSetting://直播间设置
                // Only the room's owner may open settings. The saved vz_id must equal the room's
                // userId compared as strings, so "123" matches userId 123. Anyone else, such as an
                // admin, gets a toast and nothing opens.
                if (!SPUtils.get(mContext, "vz_id","").equals(liveingRoomEntity.getUserId() + "")) {
                    ToastUtils.show(mContext, "管理员暂无权限设置直播间");
                    return;

                }
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("liveingRoomEntity", liveingRoomEntity);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.LiveRoomSettingFragment, bundle1);
                break;
            case LiveRoomIncome://直播间收益
                // The URL is the share host followed by the reward path; for room id 42 the path
                // reads live/reward-42?platform=app. The forum-binding case below uses the same
                // pattern.
                stringBuilder.append(VzanSPUtils.getWChatShareHost(mContext)).append("live/reward-" + liveingRoomEntity.getId() + "?platform=app");
                UIHelper.showWebViewActivity(mContext, stringBuilder.toString(), "直播间收益");
                break;
            case LiveRoomApprove://直播间认证
                Bundle bundleLiveInfo = new Bundle();
                bundleLiveInfo.putSerializable("liveingRoomEntity", liveingRoomEntity);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.IdentifyFragment, bundleLiveInfo);
                break;
            case DataCount://数据统计
                Bundle bundle4 = new Bundle();
                // Statistics receive only the id, as a string under key, not the whole entity.
                bundle4.putString("key", liveingRoomEntity.getId() + "");
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.DataStatisticsFragments, bundle4);
                break;
            case UserManager://人员管理
                // The user manager reads the entity under the key entity, while settings and
                // authentication use liveingRoomEntity.
                bundle.putSerializable("entity", liveingRoomEntity);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.LiveingRoomUserMannagerFragments, bundle);

                break;
            case LiveForumBinding://论坛绑定
              stringBuilder.append(VzanSPUtils.getWChatShareHost(mContext)).append("live/forumbinding-" + liveingRoomEntity.getId() + "?platform=app");
                UIHelper.showWebViewActivity(mContext, stringBuilder.toString(), "绑定论坛");
                break;
            case BugService:
                EnterpriseuUpdatingActivity.openThisActivityByEnterprise(mContext);
                break;
            case ProduceFeedback://产品建议
                ProductFeedbackActivity.openThisActivity(getContext());
                break;
            case ShareBoxType:
                // Built from the back-state host, not the share host, and not tied to any room.
                // The same URL is passed both as the page and as the share link.
                stringBuilder.append(VzanSPUtils.getBackStateShareHost(mContext)+"assets/LiveBox.html");
                UIHelper.showShareWebViewActivity(mContext, stringBuilder.toString(), "共享盒子", stringBuilder.toString());
                break;
        }
    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

    /**
     * Handles clicks by view id for the views registered with this fragment in initData. The
     * create-channel callback captures bundle and fills it there.
     */
    @Override
    public void onClick(int id) {
        Bundle bundle = new Bundle();
        StringBuilder stringBuilder = new StringBuilder();
        switch (id) {

            case R.id.wz_common_btn_back://返回
                getActivity().finish();
                // Runs after finish so that the closing screen slides out to the right, with no
                // enter animation for the screen beneath it.
                getActivity().overridePendingTransition(0, R.anim.slide_out_right);
                break;
            case R.id.tvChangeLiveRoom://切换直播间
                Bundle bundle1 = new Bundle();
                // Opens the room picker with an empty bundle.
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.ChangeLiveRoomFragment, bundle1);
                break;
            case R.id.ivLiveRoomLogo://直播间头像
                // Applies the same owner check as the settings menu entry, so tapping the logo
                // opens room settings only for the owner.
                if (!SPUtils.get(mContext, "vz_id","").equals(liveingRoomEntity.getUserId() + "")) {
                    ToastUtils.show(mContext, "管理员暂无权限设置直播间");
                    return;

                }
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("liveingRoomEntity", liveingRoomEntity);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.LiveRoomSettingFragment, bundle2);
                break;
            case R.id.llFollowUsers://关注用户

                break;
            case R.id.llIncome://收益

                break;
            case R.id.llCreateChannel://创建频道


                // Refetches the room before a channel is created, so the authentication status is
                // current rather than the copy loaded earlier. The id is formatted as a decimal
                // string.
                VzanApiNew.MyLiving.getLiveingRoomInfoById(mContext, String.format("%d", liveingRoomEntity.getId()),"LiveRoomPagerFragment", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error leaves the screen unchanged and shows nothing to the
                        // user.
                        if (null == mContext) return;


                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disMissLoading();
                        if (null == mContext) return;
                        JSONObject object;
                        try {
                            object = new JSONObject(response);
                            // A response whose isok is false or missing ends here with no message,
                            // because optBoolean yields false for a missing key.
                            if (!object.optBoolean("isok")) return;
                            // A missing dataObj or data, or a parse failure, throws; the catch
                            // below swallows it and the previous entity stays in place. On success
                            // the fresh copy is also saved as the default room.
                            liveingRoomEntity = LiveingRoomEntity.parseModel(object.optJSONObject("dataObj").optJSONObject("data").toString(), LiveingRoomEntity.class);
                            VzanSPUtils.setDefaultLiveRoomInfo(mContext,liveingRoomEntity);

                                // Only isAuth 0 or 1 may create a channel. Any other value, such
                                // as -1 or -2, goes to the authentication prompt instead.
                                if ( liveingRoomEntity.getIsAuth()==0||liveingRoomEntity.getIsAuth()==1) {
                                    bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                                    UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.CreateChannelFragment, bundle);

                                }
                                else{
                                    // Status -2 adds a rejection toast before the same prompt that
                                    // every other blocked status gets.
                                    if(liveingRoomEntity.getIsAuth()==-2){//直播间认证审核不通过

                                        ToastUtils.show(mContext,"直播间认证审核不通过，请重新提交审核信息");
                                    }


                                    // Back presses and outside taps cannot dismiss the dialog. The
                                    // positive button opens the authentication page with the fresh
                                    // entity, and the negative one only closes the dialog.
                                    DialogHelp.getConfirmDialog(mContext, "根据国家相关法律规定，网络直播须通过认证才可进行直播，请尽快认证直播间。未认证直播间将无法创建直播", "去认证", "暂不认证", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                                            UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.IdentifyFragment, bundle);

                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    }).setCancelable(false).show();

                                }

                        }
                        catch (Exception e) {

                        }
                    }
                });

                break;
            case R.id.llCreateTopic://创建专辑
                    // Uses the same refetch and authentication gate as creating a channel, but an
                    // accepted status opens the topic template dialog.
                    VzanApiNew.MyLiving.getLiveingRoomInfoById(mContext, String.format("%d", liveingRoomEntity.getId()),"LiveRoomPagerFragment", new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (null == mContext) return;


                        }

                        @Override
                        public void onResponse(String response, int id) {
                            disMissLoading();
                            if (null == mContext) return;
                            JSONObject object;
                            try {
                                object = new JSONObject(response);
                                if (!object.optBoolean("isok")) return;
                                liveingRoomEntity = LiveingRoomEntity.parseModel(object.optJSONObject("dataObj").optJSONObject("data").toString(), LiveingRoomEntity.class);
                                VzanSPUtils.setDefaultLiveRoomInfo(mContext,liveingRoomEntity);

                                if ( liveingRoomEntity.getIsAuth()==0||liveingRoomEntity.getIsAuth()==1) {
                                    // Created once and reused; setArguments runs before every
                                    // show, so the dialog carries the room just fetched.
                                    if (null == topicModleSelectDialog) {
                                        topicModleSelectDialog = new TopicModleSelectDialog(mContext);
                                    }
                                    topicModleSelectDialog.setArguments(liveingRoomEntity);
                                    topicModleSelectDialog.show();

                                }
                                else{

                                    if(liveingRoomEntity.getIsAuth()==-2){//直播间认证审核不通过

                                        ToastUtils.show(mContext,"直播间认证审核不通过，请重新提交审核信息");
                                    }


                                    DialogHelp.getConfirmDialog(mContext, "根据国家相关法律规定，网络直播须通过认证才可进行直播，请尽快认证直播间。未认证直播间将无法创建直播", "去认证", "暂不认证", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                                            UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.IdentifyFragment, bundle);

                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    }).setCancelable(false).show();

                                }

                            }
                            catch (Exception e) {

                            }
                        }
                    });

                break;

        }
    }

    /**
     * Fills the header from the argument entity, registers the click listeners, then refetches the
     * room to check its authentication.
     */
    @Override
    public void initData() {
        // Without a room nothing is filled in or wired, so none of the header buttons respond.
        if (liveingRoomEntity == null) return;

        // Loads the logo cropped to a circle and falls back to the default error image if loading
        // fails.
        Glide.with(mContext)
                .load(liveingRoomEntity.getLogoImg())
                .error(R.drawable.mis_default_error)
                .transform(new CircleTransform(mContext))
                .into(ivLiveRoomLogo);

        tvLiveRoomName.setText(liveingRoomEntity.getName());
        // HTML tags are stripped from the description before display.
        tvLiveRoomDecript.setText(HTMLUtil.delHTMLTag(liveingRoomEntity.getDescript()));
        tvLiveRoomFollowUsers.setText(liveingRoomEntity.getFollowUsers()+"");
        // Income is historyCash formatted by priceToString.
        tvLiveRoomIncome.setText(CommonUtility.priceToString(liveingRoomEntity.getHistoryCash() + ""));

        // Registers this fragment as the listener for the back button, the room switcher, the
        // follower and income rows, both create buttons and the logo. The grid has its own item
        // listener from initView.
        iBtnBack.setOnClickListener(this);
        tvChangeLiveRoom.setOnClickListener(this);
        llFollowUsers.setOnClickListener(this);
        llIncome.setOnClickListener(this);
        llCreateChannel.setOnClickListener(this);
        llCreateTopic.setOnClickListener(this);
        ivLiveRoomLogo.setOnClickListener(this);

        // Refetch on open: the header is not redrawn from the fresh copy, but the field and the
        // saved default room are replaced. An unaccepted status shows the authentication prompt as
        // soon as the page opens.
        VzanApiNew.MyLiving.getLiveingRoomInfoById(mContext, String.format("%d", liveingRoomEntity.getId()),"LiveRoomPagerFragment", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (null == mContext) return;

            }

            @Override
            public void onResponse(String response, int id) {
                disMissLoading();
                if (null == mContext) return;
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    if (!object.optBoolean("isok")) return;
                    liveingRoomEntity = LiveingRoomEntity.parseModel(object.optJSONObject("dataObj").optJSONObject("data").toString(), LiveingRoomEntity.class);
                    VzanSPUtils.setDefaultLiveRoomInfo(mContext,liveingRoomEntity);

                    // Accepted statuses need no action here.
                    if ( liveingRoomEntity.getIsAuth()==0||liveingRoomEntity.getIsAuth()==1) {

                    }
                    else{
                        if(liveingRoomEntity.getIsAuth()==-2){//直播间认证审核不通过

                            ToastUtils.show(mContext,"直播间认证审核不通过，请重新提交审核信息");
                        }


                        DialogHelp.getConfirmDialog(mContext, "根据国家相关法律规定，网络直播须通过认证才可进行直播，请尽快认证直播间。未认证直播间将无法创建直播", "去认证", "暂不认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("liveingRoomEntity", liveingRoomEntity);
                                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.IdentifyFragment, bundle);

                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        }).setCancelable(false).show();

                    }
                } catch (Exception e) {


                }
            }
        });

    }

    /**
     * Redraws the header when a room event carries an entity; the grid items built in initView
     * stay as they were.
     */
    @Override
    public void onEvent(PostEventType eventType) {
        super.onEvent(eventType);

        switch (eventType.getMsgType()) {

            case POST_MSG_TYPE_UpdateLiveRoom://更新直播间信息

                // A room edit refreshes only the name, description and logo; the follower count
                // and income keep their old text.
                if (eventType.getmDetail() != null) {
                    liveingRoomEntity = (LiveingRoomEntity) eventType.getmDetail();
                    tvLiveRoomName.setText(liveingRoomEntity.getName());
                    tvLiveRoomDecript.setText(HTMLUtil.delHTMLTag(liveingRoomEntity.getDescript()));
                    Glide.with(mContext)
                            .load(liveingRoomEntity.getLogoImg())
                            .error(R.drawable.mis_default_error)
                            .transform(new CircleTransform(mContext))
                            .into(ivLiveRoomLogo);

                }
                break;

            // Switching to another room refreshes every header field, including follower count and
            // income.
            case POST_MSG_TYPE_ChannelLiveRoom://点击切换直播间

                if (eventType.getmDetail() != null) {
                    liveingRoomEntity = (LiveingRoomEntity) eventType.getmDetail();
                    tvLiveRoomName.setText(liveingRoomEntity.getName());
                    tvLiveRoomDecript.setText(HTMLUtil.delHTMLTag(liveingRoomEntity.getDescript()));
                    Glide.with(mContext)
                            .load(liveingRoomEntity.getLogoImg())
                            .error(R.drawable.mis_default_error)
                            .transform(new CircleTransform(mContext))
                            .into(ivLiveRoomLogo);

                    tvLiveRoomFollowUsers.setText(liveingRoomEntity.getFollowUsers()+"");
                                tvLiveRoomIncome.setText(CommonUtility.priceToString(liveingRoomEntity.getHistoryCash() + ""));
                }

                break;


        }
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_liveroom_manager_menu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields to the view returned by the base class.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null.
        ButterKnife.unbind(this);
    }

    @Override
    public void handlerCallBack(Message msg) {
        super.handlerCallBack(msg);
        // Any message delivered here scrolls the menu back to the top. It relies on svMenu, which
        // is null once the view is unbound.
        svMenu.scrollTo(0, 0);
    }


}
