/*
 * Static helpers that open the app's screens, set up WebViews, route links clicked inside them,
 * reset the activity stack and start a file download. CommonFragmentPage ties each page number to
 * a fragment class, a title resource and a title-bar flag. showCommonActivity and
 * showHorizontalCommonActivity pass only that number in the Intent, and getPageByValue maps the
 * number back to its constant. initWebView installs the client from getWebViewClient, which hands
 * every navigation to showUrlRedirect. The only shared state is the enum constants' mutable
 * fields. Most launchers play a slide animation only when the given Context is an Activity.
 */
package cn.cyvovan.wmlive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ZoomButtonsController;

import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.activity.LoadWebActivity;
import cn.cyvovan.wmlive.activity.LoadWebTBSActivity;
import cn.cyvovan.wmlive.activity.ShareWebViewActivity;
import cn.cyvovan.wmlive.base.CommonHorizontalActivity;
import cn.cyvovan.wmlive.newversion.fragment.SmallVideoListFragment;
import cn.cyvovan.wmlive.newversion.fragment.TopicJoinPersonFragment;
import cn.cyvovan.wmlive.newversion.fragment.datacount.DataCountFragment;
import cn.cyvovan.wmlive.newversion.fragment.datacount.DataStatisticsFragment;
import cn.cyvovan.wmlive.newversion.fragment.homepage.TopicShareListFragment;
import cn.cyvovan.wmlive.newversion.fragment.homepage.VisitChannelTopicsFragment;
import cn.cyvovan.wmlive.newversion.fragment.homepage.VisitLiveRoomChannelFragment;
import cn.cyvovan.wmlive.newversion.fragment.homepage.VisitLiveRoomFragment;
import cn.cyvovan.wmlive.newversion.fragment.myliving.LiveRoomRewardPersentSetting;
import cn.cyvovan.wmlive.newversion.fragment.myliving.LiveRoomSettingFragment;
import cn.cyvovan.wmlive.newversion.fragment.myliving.TopicEditAdvertiseFragment;
import cn.cyvovan.wmlive.newversion201712.common.fragment.IntroduceFragment;
import cn.cyvovan.wmlive.newversion201712.common.fragment.MainMoreFragment;
import cn.cyvovan.wmlive.newversion201712.common.fragment.VoiceLiveing222Fragment;
import cn.cyvovan.wmlive.newversion201712.common.fragment.imagetext.ImageTextShareListFragment;
import cn.cyvovan.wmlive.newversion201712.common.fragment.liveing.ViewLiveingIntroduceFragment;
import cn.cyvovan.wmlive.newversion201712.main.activity.Login12Activity;
import cn.cyvovan.wmlive.newversion201712.main.activity.MainCoordinatorLayoutActivity;
import cn.cyvovan.wmlive.newversion201712.main.fragment.LiveRoomPagerFragment;
import cn.cyvovan.wmlive.newversion201712.main.fragment.UpdatePersonMessageFragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.ChangeLiveRoomFragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.ChannelPromotionTypeFragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.ChannelSelectFeeByMonthFragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.ChannelSelectFeeFragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.ChannelSetPasswordFragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.CreateChannelFragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.CreateTopicNewFragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.EditOneInputboxFragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.EditPushParameterNewFragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.JoinPeopleSurfaceFragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.LcpsUseRuleFragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.ManagerChannelTopicsFragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.SignUpSurfaceFragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.TopicSceneSelectFragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.TopicSelectTypeFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.GetVerificationCodeFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.IdentifyFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.LiveRoomManagerMenuFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.LoginByAccountFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.ManagerLiveRoomFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.MyManagerFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.RecentsFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.RelevantStudioFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.SetPassWordFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.SettingFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.SystemMsgFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.TopicFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket.MainOnTheMarketFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket.MyPutAwayRelayTopicFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket.MyRelayManagerFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket.MyRelayTopicFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket.RelayMarketWantToRelayFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket.RelayTopicAddInviteUrlFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket.RelayTopicInviteDetailsFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket.RelayTopicInviteSuccessListFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket.RelayTopicSettingFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.usermanager.LiveingBannedToPostFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.usermanager.LiveingRoomUserMannagerFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.usermanager.LiveingSubjectManagerFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.usermanager.LiveingUserFragment;
import cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.usermanager.PromoteUserFragment;
import cn.cyvovan.wmlive.vzanpush.fragment.CloudBgSoundsFragment;
import cn.cyvovan.wmlive.vzanpush.fragment.CloudBgSoundsVerticalFragment;
import cn.cyvovan.wmlive.vzanpush.fragment.FinishTopicFragment;
import cn.cyvovan.wmlive.weight.PicturesPreviewer;

import com.tencent.open.utils.Util;
import com.vellevik.core.ActivityManager;
import com.vellevik.geetionlib.interf.ICallbackResult;
import com.vellevik.geetionlib.service.DownloadService;
import com.vellevik.geetionlib.ui.activity.LocationActivity;
import com.vellevik.geetionlib.ui.activity.PhotoViewActivity;
import com.vellevik.geetionlib.ui.activity.album.MultiImageSelector;
import com.vellevik.geetionlib.ui.activity.gallery.ImageGalleryActivity;
import com.vellevik.utils.StringUtils;
import com.vellevik.utils.URLsUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UIHelper {

    /**
     * Prefix that marks an in-page image link; showUrlRedirect strips it and parses the rest of
     * the URL as JSON.
     */
    private static final String SHOWIMAGE = "ima-api:action=showImage&data=";


    /**
     * 通用页面标识MAP
     */
    public enum CommonFragmentPage {
        /**
         * Each constant is (page number, title string resource, fragment class, title-bar flag);
         * the number is what travels in an Intent, so every number must stay unique for
         * getPageByValue to find the right page.
         */
        LiveRoomSettingFragment(3, R.string.main_setting_studio, LiveRoomSettingFragment.class, true),//直播间设置页面
        LiveRoomRewardPersentSetting(4, R.string.main_setting_studio_reward, LiveRoomRewardPersentSetting.class, true),//直播间打赏比例设置
        RelevantStudioFragment(8, R.string.app_name, RelevantStudioFragment.class, false), //相关话题页面
        TopicFragmentsss(9, R.string.main_invitation_title, TopicFragment.class, false),//建立活动
        SettingFragment(10, R.string.main_setting_title, SettingFragment.class, false),//系统设置
        EditRtmpPushFragment(11, R.string.main_edit_rtmp, EditPushParameterNewFragment.class, false),//编辑推流页面
        LcpsUseRuleFragment(12, R.string.main_lcps_userule, LcpsUseRuleFragment.class, false),//第三方推流使用规则页面
        IntroduceFragment(14, R.string.main_introduced, IntroduceFragment.class, true),//控价引导页

        /*新版本 创建修改话题*/
        TopicSelectTypeFragment(20, R.string.myliving_select_topictype, TopicSelectTypeFragment.class, false),//选择话题类型
        TopicEditAdvertiseFragment(21, R.string.myliving_topic_edit_advertise, TopicEditAdvertiseFragment.class, false),//编辑直播广告
        EditOneInputboxFragment(22, R.string.edit_one_inputbox, EditOneInputboxFragment.class, false),//编辑框
        ChangeLiveRoomFragment(23, R.string.myliving_change_liveroom, ChangeLiveRoomFragment.class, false),//改变直播间
        CreateChannelFragment(24, R.string.myliving_create_channel, CreateChannelFragment.class, false),//创建或编辑频道
        VisitChannelTopicsFragment(25, R.string.myliving_live_channel, VisitChannelTopicsFragment.class, false),//浏览频道下的话题
        VisitLiveRoomFragment(26, R.string.liveroom, VisitLiveRoomFragment.class, false),//浏览直播间

        ManagerChannelTopicsFragment(27, R.string.myliving_live_channel, ManagerChannelTopicsFragment.class, false),//管理者界面浏览频道下的话题
        ManagerLiveRoomFragment(28, R.string.liveroom, ManagerLiveRoomFragment.class, false),//管理员界面浏览频道下直播间
        ChannelSelectFeeFragment(29, R.string.channel_fee, ChannelSelectFeeFragment.class, false),//频道收费设置
        ChannelSelectFeeByMonthFragment(30, R.string.channel_fee_by_month, ChannelSelectFeeByMonthFragment.class, false),//频道按月收费设置

        LiveRoomManagerMenuFragment(31, R.string.liveroom_manager_menu, LiveRoomManagerMenuFragment.class, false),//直播间管理菜单

        VisitLiveRoomChannelFragment(32, R.string.channel_fee_by_month, VisitLiveRoomChannelFragment.class, false),//浏览直播间频道
        ViewLiveingIntroduceFragment(33, R.string.introducepage, ViewLiveingIntroduceFragment.class, false),//浏览直播简介
        VoiceLiveing222Fragment(34, R.string.main_videolive, VoiceLiveing222Fragment.class, false),//浏览直播列表
        MyManagerFragment(35, R.string.myliving_my_manager, MyManagerFragment.class, false),//我的管理话题

        TopicShareListFragment(36, R.string.myliving_share_list, TopicShareListFragment.class, false),//分享榜单

        LoginByAccountFragment(37, R.string.myliving_my_login_account, LoginByAccountFragment.class, false),//登录~换个账号登录
        GetVerificationCodeFragment(38, R.string.myliving_my_get_verification_code, GetVerificationCodeFragment.class, false),//修改密码~获取验证码页面
        SetPassWordFragment(39, R.string.myliving_my_reset_password, SetPassWordFragment.class, false),//修改密码页面
        SystemMsgFragment(40, R.string.main_system_msg, SystemMsgFragment.class, false),//系统消息页面

        SmallVideoListFragments(41, R.string.small_video, SmallVideoListFragment.class, false),//话题小视频分享列表
        MainOnTheMarketFragmentS(42, R.string.on_the_market, MainOnTheMarketFragment.class, false),//上广播
        RelayTopicSettingFragment(43, R.string.topic_relay_setting, RelayTopicSettingFragment.class, false),//设置邀请

        RelayTopicAddInviteUrlFragment(44, R.string.topic_relay_add_invite_urls, RelayTopicAddInviteUrlFragment.class, false),//添加邀请链接
        MyRelayTopicFragments(45, R.string.reply_manager, MyRelayTopicFragment.class, false),//已上广播话题
        MyPutAwayRelayTopicFragments(46, R.string.the_broadcast_topic_on_my_shelves, MyPutAwayRelayTopicFragment.class, false),//已下广播话题
        MyRelayManagerTopicFragments(47, R.string.reply_manager, MyRelayManagerFragment.class, false),//上下广播管理
        RelayTopicInviteDetailsFragments(48, R.string.topic_relay_invite_details, RelayTopicInviteDetailsFragment.class, false),//邀请详情
        RelayTopicInviteSuccessListFragments(49, R.string.topic_relay_invite_success_list, RelayTopicInviteSuccessListFragment.class, false),//邀请成功列表
        RelayMarketWantToRelayFragment(50, R.string.topic_relay_wantto_relay, RelayMarketWantToRelayFragment.class, false),//挑选话题
        LiveingRoomUserMannagerFragments(51, R.string.liveingroom_usermanager, LiveingRoomUserMannagerFragment.class, false),//用户管理
        LiveingBannedToPostFragments(52, R.string.liveingroomstop_usermanager, LiveingBannedToPostFragment.class, false),//禁言用户
        LiveingUserFragment(53, R.string.liveingroom_usermanager, LiveingUserFragment.class, false),//现场用户
        LiveingSubjectManagerFragment(54, R.string.liveingroomstop_subject_representative, LiveingSubjectManagerFragment.class, false),//话题代表管理
        PromoteUserFragments(55, R.string.promote_user, PromoteUserFragment.class, false),//推广用户
        DataCountFragments(56, R.string.data_statistics, DataCountFragment.class, false),//数据统计
        DataStatisticsFragments(57, R.string.data_statistics, DataStatisticsFragment.class, false),//数据统计
        RecentsFragments(58, R.string.recently_viewed, RecentsFragment.class, false),//最近浏览
        ImageTextShareListFragment(59, R.string.myliving_share_list, ImageTextShareListFragment.class, false),//图文话题分享榜单
        ParticipationFragments(60, R.string.myliving_topic_joining, TopicJoinPersonFragment.class, false),//参与
        CreateTopicNewFragment(61, R.string.myliving_create_topic, CreateTopicNewFragment.class, false),//我要开播
        TopicSceneSelectFragment(62, R.string.myliving_select_sence, TopicSceneSelectFragment.class, false),//话题场景
        ViewerLiveRoomPagerFragments(63, R.string.liveroom, LiveRoomPagerFragment.class, false),//观众视角浏览直播间
        ChannelSetPasswordFragment(64, R.string.myliving_create_channel_setPassword, ChannelSetPasswordFragment.class, false),//频道密码
        SignUpSurfaceFragments(65, R.string.signup_surface, SignUpSurfaceFragment.class, false),//报名管理页面

        JoinPeopleSurfaceFragmentS(66, R.string.joinin_number, JoinPeopleSurfaceFragment.class, false),//我的-报名管理-报名人列表
        MainMoreFragmentS(67, R.string.more, MainMoreFragment.class, false),//主界面更多
        UpdatePersonMessageFragments(68, R.string.update_information, UpdatePersonMessageFragment.class, false),//修改信息
        ChannelPromotionTypeFragments(69, R.string.choose_channel_promotion_type, ChannelPromotionTypeFragment.class, false),//选择频道推广类型
        FinishTopicFragment(76, R.string.live_finish, FinishTopicFragment.class, false),//结束直播
        CloudMaterialBgSoundsFragment(79, R.string.cloud_material_bgsounds, CloudBgSoundsFragment.class, false),//选择背景音
        CloudBgSoundsVerticalFragment(80, R.string.cloud_material_bgsounds, CloudBgSoundsVerticalFragment.class, false),//选择背景音
        /**
         * Declared last although its number, 70, is lower than the two before it; declaration
         * order only sets the order values() returns, so lookup by number still works.
         */
        IdentifyFragment(70, R.string.identify, IdentifyFragment.class, false);//身份验证

        /**
         * String resource id kept as an int; several constants share the same resource.
         */
        private int title;
        /**
         * Page number written under the key BUNDLE_KEY_PAGE; unique across constants, from 3 up to
         * 80 with gaps.
         */
        private int value;
        /**
         * Fragment class for the page, kept as a Class object rather than an instance.
         */
        private Class<?> clz;
        private boolean showTitlebar;


        /**
         * The first argument is the page number and the second the title, the reverse of the field
         * order; LiveRoomSettingFragment(3, ...) gives value 3.
         */
        private CommonFragmentPage(int value, int title, Class<?> clazz, boolean showTitlebar) {
            this.value = value;
            this.title = title;
            this.clz = clazz;
            this.showTitlebar = showTitlebar;
        }


        public int getTitle() {
            return title;
        }

        /**
         * Enum constants are single shared instances, so this and the other setters change the
         * page for every caller for the rest of the process.
         */
        public void setTitle(int title) {
            this.title = title;
        }

        public Class<?> getClz() {
            return clz;
        }

        public void setClz(Class<?> clz) {
            this.clz = clz;
        }

        public int getValue() {
            return value;
        }

        /**
         * Changing a number here can make two constants share it, and getPageByValue then returns
         * whichever is declared first.
         */
        public void setValue(int value) {
            this.value = value;
        }

        public boolean isShowTitlebar() {
            return showTitlebar;
        }

        public void setShowTitlebar(boolean showTitlebar) {
            this.showTitlebar = showTitlebar;
        }

        /**
         * Linear scan of values() in declaration order; for example 70 returns IdentifyFragment
         * after checking every other constant, and a number with no constant, such as 5, returns
         * null.
         */
        public static CommonFragmentPage getPageByValue(int value) {
            for (CommonFragmentPage item : values()) {
                if (item.getValue() == value) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * 显示*通用Activity
     *
     * @param context
     * @param fragmentPage
     */
    public static void showCommonActivity(Context context, CommonFragmentPage fragmentPage, Bundle extras) {
        // Opens the portrait host screen; fragmentPage must not be null, because its number is
        // read two lines below.
        Intent intent = new Intent(context, CommonActivity.class);
        // The extras go in as a nested Bundle, so the fragment's arguments stay apart from the
        // page number.
        intent.putExtra("BUNDLE_KEY_ARGS", extras);
        // Only the int is sent, not the enum, so the receiver has to map it back with
        // getPageByValue.
        intent.putExtra("BUNDLE_KEY_PAGE", fragmentPage.getValue());
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so a Service or Application context
        // opens the page with the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * 显示*通用Activity
     *
     * @param context
     * @param fragmentPage
     */
    public static void showHorizontalCommonActivity(Context context, CommonFragmentPage fragmentPage, Bundle extras) {
        // Same as showCommonActivity except that the host is CommonHorizontalActivity; both use
        // the same two extra keys.
        Intent intent = new Intent(context, CommonHorizontalActivity.class);
        intent.putExtra("BUNDLE_KEY_ARGS", extras);
        intent.putExtra("BUNDLE_KEY_PAGE", fragmentPage.getValue());
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * 显示定位activity
     *
     * @param context
     * @param requestCode
     */
    public static void showLocationActivity(Activity context, int requestCode) {
        // startActivityForResult returns the chosen location to this Activity's onActivityResult
        // under requestCode.
        Intent intent = new Intent(context, LocationActivity.class);
        context.startActivityForResult(intent, requestCode);
        // The parameter is already typed Activity, so this check is always true here.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
        }
    }


    /**
     * 跳至app图片预览界面
     *
     * @param context
     * @param imgUrl
     */
    public static void showPhotoViewActivity(Context context, String imgUrl) {
        // The launch happens inside PhotoViewActivity.newInstance; this method only adds the
        // bottom-to-top slide.
        PhotoViewActivity.newInstance(context, imgUrl);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
        }
    }


    /**
     * 显示选择图片的Activity
     *
     * @param picture 图片Activity
     */
    public static void showSelectImageActivity(PicturesPreviewer picture) {
        // Does not start an Activity itself; it triggers the previewer's own load-more action.
        picture.onLoadMoreClick();
    }

    /**
     * 显示相册界面
     *
     * @param activity    Activity
     * @param requestCode resultcode
     * @param params      可变参数：params[0]-choosetMax; params[1]已选中的图片; params[2]isvertical:竖屏展示, params[3]允许点击照相按钮
     */
    public static void showPhotoAlbumActivity(Activity activity, int requestCode, Object... params) {
        // Defaults when params is empty: up to 9 images, portrait layout, camera button on,
        // nothing preselected.
        int choosetMax = 9;
        boolean isvertical = true;
        boolean isCarm = true;
        ArrayList<String> selecteds = new ArrayList<>();
        // Each optional argument is read only if the array reaches its index, so the caller may
        // stop after any position.
        if (params.length > 0) {
            // params[0] must be an Integer; a null throws NullPointerException on unboxing, and
            // other types throw ClassCastException.
            int temp = (int) params[0];
            // A zero or negative maximum keeps the default 9; for example params (0, list) still
            // allows 9 images, while (3) allows 3.
            if (temp > 0) {
                choosetMax = temp;
            }
        }
        if (params.length > 1) {
            // Unchecked cast: the list replaces the empty default, and an explicit null is passed
            // on as null.
            selecteds = (ArrayList<String>) params[1];
        }
        if (params.length > 2) {
            // params[2] and params[3] must be Booleans; a missing one keeps its default of true.
            isvertical = (boolean) params[2];
        }
        if (params.length > 3) {
            isCarm = (boolean) params[3];
        }

        // The selector is configured step by step and start must come last, after every setting is
        // applied.
        MultiImageSelector multiImageSelector = MultiImageSelector.create();//创建相册选择控件
        multiImageSelector.showCamera(isCarm);//config selectcarm
        multiImageSelector.setVertical(isvertical);//是否竖屏展示
        multiImageSelector.count(choosetMax);//最大图片张数
        multiImageSelector.origin(selecteds);//已经选择的图片
        // Always multi-select, even when the maximum is 1.
        multiImageSelector.multi();//多选
        // The picked paths come back to activity's onActivityResult under requestCode.
        multiImageSelector.start(activity, requestCode);//打开相册
    }

    /**
     * 图片浏览页面
     *
     * @param context
     * @param image
     */
    public static void showImageGalleryActivity(Context context, ArrayList<String> image, int pos) {
        // pos is the index in image to show first.
        ImageGalleryActivity.show(context, image, pos);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 打开webview
     *
     * @param activity
     * @param address
     */
    public static void showWebViewActivity(Context activity, String address, String title) {
        // Plain page with no share data; LoadWebActivity reads the Address and Title extras.
        Intent intent = new Intent();
        intent.setClass(activity, LoadWebActivity.class);
        intent.putExtra("Address", address);
        intent.putExtra("Title", title);
        // The cast on the next line is unconditional, so activity must really be an Activity even
        // though the parameter is typed Context.
        activity.startActivity(intent);
        ((Activity) activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 打开webview 带分享按钮
     *
     * @param activity
     * @param address
     */
    public static void showShareWebViewActivity(Context activity, String url, String content, String address) {
        Intent intent = new Intent();
        intent.setClass(activity, ShareWebViewActivity.class);
        // Address is the page to load, while share_url and share_content are what the share button
        // uses; the parameter order (url, content, address) differs from the order written here.
        intent.putExtra("Address", address);
        intent.putExtra("share_url", url);
        intent.putExtra("share_content", content);
        activity.startActivity(intent);
        if (activity instanceof Activity) {
            ((Activity) activity).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * 打开腾讯tbs内核
     *
     * @param context
     * @param url
     * @param content
     * @param address
     */
    public static void showTBSWebViewActivity(Context context, String url, String content, String address) {
        // Same extras and keys as showShareWebViewActivity, but the page opens in
        // LoadWebTBSActivity.
        Intent intent = new Intent();
        intent.setClass(context, LoadWebTBSActivity.class);
        intent.putExtra("Address", address);
        intent.putExtra("share_url", url);
        intent.putExtra("share_content", content);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

    }

    /**
     * 加载网页图片变化并支持缩放
     *
     * @param wv 要加载的webview
     */

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public static void initWebView(WebView wv) {
        // Changes apply to this WebView only; call this before loading content so that link clicks
        // already go through showUrlRedirect.
        WebSettings webSettings = wv.getSettings();
        webSettings.setDefaultFontSize(15);
        // JavaScript is needed for pages that build the image links read by showUrlRedirect.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);//启用或禁用WebView缩放
        // Pinch zoom stays on while the on-screen zoom buttons are hidden by the branch below.
        webSettings.setBuiltInZoomControls(true);

        // setDisplayZoomControls exists from API 11 (HONEYCOMB); older devices hide the buttons
        // through a ZoomButtonsController instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        } else {
            ZoomButtonsController zbc = new ZoomButtonsController(wv);
            zbc.getZoomControls().setVisibility(View.GONE);
        }
        // Replaces any client already set, so every link click in this WebView goes to
        // showUrlRedirect.
        wv.setWebViewClient(getWebViewClient());

    }

    /**
     * WebViewClient
     *
     * @return WebViewClient
     */
    public static WebViewClient getWebViewClient() {

        // A new client object on each call; it holds no state of its own.
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                showUrlRedirect(view.getContext(), url);
                // Returning true tells the WebView not to load the URL itself, so a link that
                // showUrlRedirect does not handle just stays on the current page.
                return true;
            }
        };
    }

    /**
     * URL重定向
     *
     * @param context 上下文
     * @param url     要跳转的url
     */

    public static void showUrlRedirect(Context context, String url) {
        // A null URL does nothing at all.
        if (url == null)
            return;
        if (url.contains("city.oschina.net/")) {
            // 开源城子域名
            String blogUrl = url.substring(url.lastIndexOf('/') + 1);
            int blogId = StringUtils.toInt(blogUrl);
        } else if (url.startsWith(UIHelper.SHOWIMAGE)) {//如果是图片
            // Removes the prefix, so for "ima-api:action=showImage&data={...}" only the JSON
            // object is left.
            String imgData = url.substring(UIHelper.SHOWIMAGE.length());
            try {
                // Expected form: {"index":1,"urls":"a.jpg,b.jpg"}, which gives index 1 and two
                // image URLs.
                JSONObject json = new JSONObject(imgData);
                // optInt yields 0 when "index" is missing or not a number, so preview starts at
                // the first image.
                int index = json.optInt("index");
                // getString throws JSONException if "urls" is missing, which ends in the catch
                // block with no preview.
                String urls = json.getString("urls");
                // Splitting on commas means an image URL that contains a comma is cut into two
                // entries.
                String[] imgUrls = urls.split(",");
                showImagePreview(context, index, imgUrls);
                // Skips the rest of the method once the preview call is made.
                return;
            } catch (JSONException e) {
                // Bad JSON is only logged; the user sees nothing and the method ends after the
                // if-else chain.
                e.printStackTrace();
            }
        } else {
            // 无法解析的链接交给浏览器打开
            if (URLsUtils.parseURL(url) == null) {
                // Only a URL that parseURL cannot handle is sent to the external browser; for any
                // other URL this branch does nothing.
                Util.openBrowser(context, url);
            }
        }
    }

    @JavascriptInterface
    public static void showImagePreview(Context context, int index, String[] urls) {

    }

    public static void exitApp(Context c) {
        // Launches the login screen and then finishes every activity the manager tracks;
        // startActivity returns before the login screen is created, so that screen is not among
        // those finished.
        Intent intent = new Intent(c, Login12Activity.class);
        c.startActivity(intent);
        // Clears the stack so Back from the login screen does not return to pages of the
        // signed-out session.
        ActivityManager.getActivityManager().finishAllActivity();
    }

    public static void enterMain(Context c) {
        // Finishes all tracked activities first, then launches the main screen, giving it a fresh
        // stack.
        ActivityManager.getActivityManager().finishAllActivity();
        Intent intent = new Intent(c, MainCoordinatorLayoutActivity.class);
        c.startActivity(intent);
    }

    public static void openDownLoadService(Context c, String url, String title) {
        // Empty callback: the download's result is received and ignored here.
        ICallbackResult callback = new ICallbackResult() {
            @Override
            public void OnBackResult(Object o) {
            }
        };
        // The connection is a local object, so once this method returns it is reachable only
        // through the service binding.
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // This cast holds only when the binder comes from DownloadService in this process;
                // a different binder type throws ClassCastException.
                DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
                // The callback is registered before start so that no result can arrive before a
                // listener exists.
                binder.addCallback(callback);
                binder.start();
            }
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };

        // The same Intent, with URL and title extras, is used both to start and to bind the
        // service.
        Intent intent = new Intent(c, DownloadService.class);
        intent.putExtra("download_url", url);
        intent.putExtra("title", title);
        // Starting as well as binding keeps the service running on its own rather than only while
        // a client stays bound.
        c.startService(intent);
        // BIND_AUTO_CREATE creates the service if needed; onServiceConnected runs later on the
        // main thread, and only then does the download start.
        c.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

}
