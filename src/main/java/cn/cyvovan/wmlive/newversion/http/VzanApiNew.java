/*
 * Builds request parameters for the live-streaming backend and hands each request to the inherited
 * post or uploadFile. The methods are grouped into static nested classes by feature area: charts,
 * user management, personal center, home page, live rooms, short videos, image-text live, director
 * console, relay market and cloud material. Most methods put their arguments as text into a fresh
 * HashMap under the server's key names, then pass an endpoint path, a request code (usually fixed
 * per method), a tag and the caller's callback. Results come back only through that callback, and
 * no state is kept between calls, so the methods can be called in any order. loginByWeiXin is the
 * one method that builds its address with getStrBuilder, and downLoadCloudMaterial skips post and
 * fetches a file with FinalHttp.
 */
package cn.cyvovan.wmlive.newversion.http;

import android.content.Context;
import android.support.annotation.Nullable;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.LoginInfoEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.vellevik.core.util.DeviceUtil;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import okhttp3.Call;

/**
 * vzan的api接口请求
 */

public class VzanApiNew extends BaseAPI {
    /**
     * 登录接口
     *
     * @param callback
     */
    public static void loginByWeiXin(Context context, LoginInfoEntity loginInfoEntity, String tag, Callback callback) {
        // This method starts from the map that getParams builds for the unionid instead of an
        // empty HashMap, so anything getParams adds goes along with the login. A null
        // loginInfoEntity throws NullPointerException here, before any request is made.
        Map<String, String> params = getParams(loginInfoEntity.getUnionid());
        // The whole entity travels as one JSON string under userinfo, so a new field on
        // LoginInfoEntity reaches the server only if toJsonString writes it.
        params.put("userinfo", loginInfoEntity.toJsonString());
        // The address is built from getStrBuilder plus the path. Every other method in this class
        // hands post a bare path that starts with a slash, so changing one style does not change
        // the other.
        StringBuilder url = getStrBuilder();
        url.append("/VNLive/LoginByWeiXin");
        post(context, url.toString(), 512, tag, params, callback);
    }

    /**
     * 图表数据
     */
    public static class CharData {
        /**
         * Sends the room id as zbid with request code 6553; the tag goes to post unchanged.
         */
        public static void GetChartData(Context context, String zbid, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("zbid", zbid);
            post(context, "/VZLive/GetChartData", 6553, tag, map, callback);
        }

        /**
         * Sends the same single zbid parameter as GetChartData; only the endpoint and request code
         * 6402 differ.
         */
        public static void GetUserTrend(Context context, String zbid, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("zbid", zbid);
            post(context, "/VZLive/GetUserTrend", 6402, tag, map, callback);
        }
    }

    /**
     * 用户管理
     */
    public static class UserManager {
        /**
         * These are plain text values. jinyang and strVal_jinyang hold different text ("2" and
         * "0"), while lahei and strVal_lahei both hold "1", so the two families are not
         * interchangeable.
         */
        public static final String jinyang = "2";
        public static final String lahei = "1";
        public static final String settingmenber = "3";
        public static final String strVal_jinyang = "0";
        public static final String strVal_lahei = "1";

        /**
         * Every argument is turned into text with + "". A null zbid or key is therefore sent as
         * the four letters null rather than being left out. Numbers are sent in decimal: pageIndex
         * 2 and pageSize 20 become "2" and "20".
         */
        public static void GetUserList(Context context, String zbid, int pageIndex, int pageSize, int type, String key, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("zbid", zbid + "");
            map.put("pageindex", pageIndex + "");
            map.put("pagesize", pageSize + "");
            map.put("type", type + "");
            map.put("key", key + "");
            post(context, "/VAjax/GetUserList", 6401, tag, map, callback);
        }

        /**
         * Takes the request code from the caller instead of a fixed one, so different call sites
         * can issue this endpoint with different codes.
         */
        public static void unlock(Context context, String zbid, String tpid, String userId, int requestCode, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("zbid", zbid + "");
            map.put("tpid", tpid + "");
            map.put("userId", userId + "");
            post(context, "/VAjax/unlock", requestCode, tag, map, callback);
        }

        /**
         * Paging values arrive here as strings, unlike GetUserList's ints, and are forwarded as
         * given after + "", which turns null into "null".
         */
        public static void GetLiveCLList(Context context, String pageIndex, String pageSize, String zbid, String type, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("pageindex", pageIndex + "");
            map.put("pagesize", pageSize + "");
            map.put("zbid", zbid + "");
            map.put("type", type + "");
            post(context, "/VAjax/GetLiveCLList", 6403, tag, map, callback);
        }

        /**
         * As in unlock, the request code comes from the caller. type and strVal are free text sent
         * as given, and each null becomes "null".
         */
        public static void UserOper(Context context, String type, String userId, String zbid, String strVal, int requestCode, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("type", type + "");
            map.put("userId", userId + "");
            map.put("zbid", zbid + "");
            map.put("strVal", strVal + "");
            post(context, "/VAjax/UserOper", requestCode, tag, map, callback);
        }

        /**
         * code is a string and type an int; both go out as text with request code 6404.
         */
        public static void CLStatusOpt(Context context, String code, int type, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("code", code + "");
            map.put("type", type + "");
            post(context, "/VAjax/CLStatusOpt", 6404, tag, map, callback);
        }

        /**
         * Sends only userId and zbid; request code 6405.
         */
        public static void LiveCLGeneraUser(Context context, String userId, String zbid, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("userId", userId + "");
            map.put("zbid", zbid + "");
            post(context, "/VAjax/LiveCLGeneraUser", 6405, tag, map, callback);
        }

        /**
         * Sends seven fields. modelType is the only int and becomes its decimal text under
         * modeltype, while the string fields pass through + "", so any null is sent as "null".
         * Request code 145 is also used by several PersonalCenter methods.
         */
        public static void SiteUpgradeInfo(Context context, String zbid, String area, int modelType, String companyName, String contact,
                                           String phone, String wx, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("zbid", zbid + "");
            map.put("area", area + "");
            map.put("modeltype", modelType + "");
            map.put("companyname", companyName + "");
            map.put("contact", contact + "");
            map.put("phone", phone + "");
            map.put("wx", wx + "");
            post(context, "/VZLive/SiteUpgradeInfo", 145, tag, map, callback);
        }
    }

    /**
     * 个人中心
     */
    public static class PersonalCenter {
        /**
         * 获取历史收益信息
         */
        public static void getIncome(Context context, String tag, Callback callback) {
            // No parameters are put in the map; the endpoint and request code 4864 are all this
            // method supplies.
            Map<String, String> map = new HashMap<>();
            post(context, "/VNlive/getHistoryInCome", 4864, tag, map, callback);
        }

        /**
         * pageIndex and pageSize go out under the lowercase keys pageindex and pagesize, so 1 and
         * 10 become "1" and "10"; request code 4865.
         */
        public static void getInviteLiveThemes(Context context, @Nullable int pageIndex, int pageSize, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("pageindex", pageIndex + "");
            map.put("pagesize", pageSize + "");
            post(context, "/VAjax/getInviteLiveThemes", 4865, tag, map, callback);
        }

        /**
         * cancelFlag is sent under the key spelled cancleFlag. types and focusType are put without
         * + "", so a null stays a null map value instead of becoming the text "null".
         */
        public static void getSavefocus(Context context, int liveId, int cancelFlag, String types, String focusType, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("liveid", liveId + "");
            map.put("cancleFlag", cancelFlag + "");
            map.put("types", types);
            map.put("focustype", focusType);
            post(context, "/VNLive/savefocus", 8196, tag, map, callback);
        }

        /**
         * Checks focus state for one room id under zbid; request code 4867.
         */
        public static void ckUserFocus(Context context, String zbid, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("zbid", zbid + "");
            post(context, "/VAjax/ckUserFocus", 4867, tag, map, callback);
        }

        /**
         * Delegates to uploadFile rather than post, passing the file alongside the form map.
         * uploadType becomes its decimal text, and the request code comes from the caller.
         */
        public static void uploadImgByType(Context context, int uploadType, File f, int requestCode, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("uploadType", uploadType + "");
            uploadFile(context, "/VAjax/uploadImgByType", requestCode, tag, map, f, callback);
        }

        /**
         * Both credentials go into the form map exactly as given, under username and password;
         * request code 4869.
         */
        public static void loginByAccount(Context context, String userName, String password, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("username", userName);
            map.put("password", password);
            post(context, "/VAjax/LoginByAccount", 4869, tag, map, callback);
        }

        /**
         * type is forwarded as text next to the phone number. Request code 4870 is also used by
         * UpdateWFVideo and MultiPlatformOperate in TopicSmallVideo.
         */
        public static void getVerificationCode(Context context, String phoneNum, int type, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("phoneNum", phoneNum);
            map.put("type", type + "");
            post(context, "/VAjax/SendVaildateCode", 4870, tag, map, callback);
        }

        /**
         * The vaildateCode argument is sent under the key validatecode, while the path keeps the
         * spelling VaildateMobileCode. Both the old and the new phone number are sent. Request
         * code 4871 also appears several times in TopicSmallVideo.
         */
        public static void getVaildateMobileCode(Context context, String oldPhoneNum, String phoneNum, String vaildateCode, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("oldPhoneNum", oldPhoneNum);
            map.put("phoneNum", phoneNum);
            map.put("validatecode", vaildateCode);
            post(context, "/VAjax/VaildateMobileCode", 4871, tag, map, callback);
        }

        /**
         * password and repassword are both sent as given; this method does not compare them. type
         * goes out as decimal text.
         */
        public static void getResetPassword(Context context, String phoneNum, String password, String repassword, int type, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("phoneNum", phoneNum);
            map.put("password", password);
            map.put("repassword", repassword);
            map.put("type", type + "");
            post(context, "/VAjax/ResetPassword", 4872, tag, map, callback);
        }

        /**
         * Function：   判断手机号是否绑定
         *
         * @param context
         * @param callback
         */
        public static void getIsBindMobile(Context context, Callback callback) {
            // The endpoint path doubles as the tag, so callers of this method cannot pick their
            // own tag.
            String tag = "/VAjax/IsBindMobile";
            Map<String, String> map = new HashMap<>();
            post(context, tag, 4873, tag, map, callback);
        }

        /**
         * The push client id goes under cid to the BingCid endpoint with request code 4880.
         */
        public static void bindPushCidToUnionid(Context context, String cid, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("cid", cid);
            post(context, "/VAjax/BingCid", 4880, tag, map, callback);
        }

        /**
         * 获取系统信息
         */
        public static void getSystemMsg(Context context, @Nullable int pageIndex, int pageSize, String tag, Callback callback) {
            // Uses the same paging pair as getInviteLiveThemes, but against GetAnnounceList with
            // request code 4881.
            Map<String, String> map = new HashMap<>();
            map.put("pageindex", pageIndex + "");
            map.put("pagesize", pageSize + "");
            post(context, "/VAjax/GetAnnounceList", 4881, tag, map, callback);
        }

        //获取最近观看的专题列表
        public static void GetTopicsRecently(Context context, String uid, int pageIndex, int pageSize, String tag, Callback callback) {
            // Both recently-viewed requests use the camel-case keys pageIndex and pageSize, unlike
            // the lowercase pageindex used by most other methods, so the key spelling has to be
            // kept per endpoint.
            Map<String, String> map = new HashMap<>();
            map.put("uid", uid + "");
            map.put("pageIndex", pageIndex + "");
            map.put("pageSize", pageSize + "");
            post(context, "/VZLive/GetTopicsRecently", 528, tag, map, callback);
        }

        //获取最近观看的直播间列表
        public static void GetLiveRoomRecently(Context context, String uid, int pageIndex, int pageSize, String tag, Callback callback) {
            // Mirrors GetTopicsRecently, using the room list endpoint and request code 537.
            Map<String, String> map = new HashMap<>();
            map.put("uid", uid + "");
            map.put("pageIndex", pageIndex + "");
            map.put("pageSize", pageSize + "");
            post(context, "/VZLive/GetLiveRoomRecently", 537, tag, map, callback);
        }

        //获取当前用户是否有置顶的权限
        public static void GetStickPermission(Context context, String zbid, String tag, Callback callback) {
            // zbid is a String here, and + "" turns a null into "null".
            Map<String, String> map = new HashMap<>();
            map.put("zbid", zbid + "");
            post(context, "/VZLive/GetStickPermission", 529, tag, map, callback);
        }

        /**
         * All four fields are strings and pass through + "", so a missing imgurl is sent as the
         * text "null" rather than as an empty value.
         */
        public static void AddFeedBack(Context context, String type, String content, String contact, String imgurl, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("type", type + "");
            map.put("content", content + "");
            map.put("contact", contact + "");
            map.put("imgurl", imgurl + "");
            post(context, "/VZLive/AddFeedBack", 665, tag, map, callback);
        }

        /**
         * tpid is an int here and is sent as its decimal text; request code 142.
         */
        public static void LiveingSign(Context context, int tpid, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("tpid", tpid + "");
            post(context, "/VZLive/LiveingSign", 142, tag, map, callback);
        }

        //获取直播间认证标签列表
        public static void GetLiveTagList(Context context, String tag, Callback callback) {
            // Sends an empty map with request code 143, the same code HomePage.GetAPPAdvImg uses.
            Map<String, String> map = new HashMap<>();
            post(context, "/VZLive/GetLiveTagList", 143, tag, map, callback);
        }

        //发送短信验证码
        public static void SendSMSCode(Context context, int zbId, String phone, int type, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("phone", phone);
            map.put("type", type + "");
            map.put("zbId", zbId + "");
            post(context, "/VZLive/SendSMSCode", 144, tag, map, callback);
        }

        //直播认证
        public static void LiveAuth(Context context, Map<String, String> map, String tag, Callback callback) {
            // The caller builds the whole parameter map. This method adds nothing and passes the
            // map straight to post, so the caller must supply every key the endpoint reads.
            post(context, "/VZLive/LiveAuth", 145, tag, map, callback);
        }

        /**
         * zbid is an int here and is sent as decimal text. Code 145 is shared with LiveAuth,
         * VerificationPhone and UserManager.SiteUpgradeInfo.
         */
        public static void GetLiveCertifyInfo(Context context, int zbid, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("zbid", zbid + "");
            post(context, "/VZLive/GetLiveCertifyInfo", 145, tag, map, callback);
        }

        //验证手机
        public static void VerificationPhone(Context context, String phone, String oldPhone, String code, String tag, Callback callback) {
            // The arguments arrive in the order phone, oldPhone, code, but the request carries
            // them by key name, so only the keys oldPhone, phone and code matter to the server.
            Map<String, String> map = new HashMap<>();
            map.put("oldPhone", oldPhone);
            map.put("phone", phone);
            map.put("code", code);
            post(context, "/VZLive/VerificationPhone", 145, tag, map, callback);
        }
    }

    /**
     * 首页模块
     */
    public static class HomePage {
        //获取首页轮播图图片和地址
        public static void GetAPPAdvImg(Context context, String tag, Callback callback) {
            // Takes no parameters; request code 143 is shared with PersonalCenter.GetLiveTagList.
            Map<String, String> map = new HashMap<>();
            post(context, "/VZLive/GetAPPAdvImg", 143, tag, map, callback);
        }

        /**
         * 获取直播页的tag数据
         */
        public static void getTagList(Context context, Callback callback) {
            // The tag is the fixed text HomePage rather than a value from the caller.
            // getPortalTopicTags, getIndexData, getTopicListByTId and getTopicListByTagID use the
            // same tag.
            Map<String, String> map = new HashMap<>();
            post(context, "/VAjax/getTagList", 4353, "HomePage", map, callback);
        }

        /**
         * 获取频道页的tag数据
         */
        public static void getPortalTopicTags(Context context, Callback callback) {
            // Takes no parameters; it differs from getTagList only in path and request code 4354.
            Map<String, String> map = new HashMap<>();
            post(context, "/VAjax/GetPortalTopicTags", 4354, "HomePage", map, callback);
        }

        /**
         * Takes no parameters and uses request code 4355 under the shared HomePage tag.
         */
        public static void getIndexData(Context context, Callback callback) {
            Map<String, String> map = new HashMap<>();
            post(context, "/VAjax/GetindexData", 4355, "HomePage", map, callback);
        }

        /**
         * tid passes through + "", so a null is sent as "null"; the tag comes from the caller.
         */
        public static void getAdaPhoto(Context context, String tid, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("tid", tid + "");
            post(context, "/VAjax/GetAdvList", 4356, tag, map, callback);
        }

        /**
         * 获取频道列表
         */
        public static void getTopicListByTId(Context context, String tid, int pageIndex, int pageSize, Callback callback) {
            // Uses the camel-case paging keys pageIndex and pageSize, whereas getTopicListByTagID
            // sends pageindex and pagesize.
            Map<String, String> map = new HashMap<>();
            map.put("tid", tid + "");
            map.put("pageIndex", pageIndex + "");
            map.put("pageSize", pageSize + "");
            post(context, "/VAjax/GetTopicListByTId", 4357, "HomePage", map, callback);
        }

        /**
         * 获取直播间列表
         */
        public static void getTopicListByTagID(Context context, String tagId, int pageIndex, int pageSize, Callback callback) {
            // tagId goes out under tagId with lowercase paging keys; request code 4358.
            Map<String, String> map = new HashMap<>();
            map.put("tagId", tagId + "");
            map.put("pageindex", pageIndex + "");
            map.put("pagesize", pageSize + "");
            post(context, "/VAjax/GetTopicListByTagID", 4358, "HomePage", map, callback);
        }

        /**
         * 获取进入直播间时的状态
         */
        public static void getEnterLiveState(Context context, Map<String, String> map, Callback callback) {
            // The caller's map is posted as it is, and the path itself serves as the tag.
            post(context, "/VAjax/GetTopicModel", 4359, "/VAjax/GetTopicModel", map, callback);
        }

        /**
         * 获取进入频道时的状态
         */
        public static void getEnterChannelState(Context context, String cId, Callback callback) {
            // cId goes out under the lowercase key cid, and the path is again used as the tag.
            Map<String, String> map = new HashMap<>();
            map.put("cid", cId);
            post(context, "/VAjax/GetChannelModel", 4360, "/VAjax/GetChannelModel", map, callback);
        }

        /**
         * The search text is sent under liveroom. No page size is sent, only pageindex, for
         * example pageIndex 2 becomes "2".
         */
        public static void getSearchLiveRoomByKeyword(Context context, int zbId, String searchText, int pageIndex, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("liveroom", searchText);
            map.put("zbid", zbId + "");
            map.put("pageindex", pageIndex + "");
            post(context, "/VNLive/SearchLiveRoom", 4361, tag, map, callback);
        }

        /**
         * The pageInex argument carries the page number and is sent as pageindex; request code
         * 4368.
         */
        public static void getSearchTopicByKeyword(Context context, int zbId, String key, int pageInex, int pageSize, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("key", key);
            map.put("zbid", zbId + "");
            map.put("pageindex", pageInex + "");
            map.put("pagesize", pageSize + "");
            post(context, "/VAjax/SearchTopicBykey", 4368, tag, map, callback);
        }

        /**
         * Takes zbid as a String, unlike the int in getSearchTopicByKeyword, and targets the
         * SearchTopic endpoint with request code 4369.
         */
        public static void getSearchTopicByKeywordById(Context context, String zbid, String key, int pageInex, int pageSize, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("zbid", zbid);
            map.put("key", key);
            map.put("pageindex", pageInex + "");
            map.put("pagesize", pageSize + "");
            post(context, "/VAjax/SearchTopic", 4369, tag, map, callback);
        }

        /**
         * 获取js支付信息
         *
         * @param map
         */
        public static void getPayForWeiXin(Context context, Map<String, String> map, Callback callback) {
            // The payment parameters come entirely from the caller's map, and the path doubles as
            // the tag.
            post(context, "/VNLive/AppPay", 4370, "/VNLive/AppPay", map, callback);
        }

        /**
         * 分享接口
         */
        public static void getShareList(Context context, String tpid, int onlyType, int pindex, int psize, Callback callback) {
            // onlyType is sent under the key type, while pindex and psize become pageindex and
            // pagesize.
            Map<String, String> map = new HashMap<>();
            map.put("tpid", tpid);
            map.put("type", onlyType + "");
            map.put("pageindex", pindex + "");
            map.put("pagesize", psize + "");
            post(context, "/VNLive/GetShareList", 4371, "/VNLive/GetShareList", map, callback);
        }

        /**
         * 获取专题铭感词菜单
         */
        public static void getTopicMenu(Context context, String topicId, Callback callback) {
            // Both menu methods use request code 4372. This one fixes the tag to its path;
            // getTopicMenusByIdNew takes a tag from the caller and calls the ...New endpoint.
            Map<String, String> map = new HashMap<>();
            map.put("topicId", topicId);
            post(context, "/VAjax/GetTopicMenusById", 4372, "/VAjax/GetTopicMenusById", map, callback);
        }

        /**
         * 获取专题铭感词菜单
         */
        public static void getTopicMenusByIdNew(Context context, String topicId, String tag, Callback callback) {
            // Same topicId request as getTopicMenu, sent to GetTopicMenusByIdNew with the caller's
            // tag.
            Map<String, String> map = new HashMap<>();
            map.put("topicId", topicId);
            post(context, "/VAjax/GetTopicMenusByIdNew", 4372, tag, map, callback);
        }

        /**
         * msgType is sent under mode, and onWall under OnWall with a capital O. time and msgType
         * are put without + "", so nulls stay null map values. The tag parameter sits between
         * msgType and onWall, so the argument order needs care at call sites.
         */
        public static void getChatHistoryMsg(Context context, int pageSize, int topicId, int zbId, String time,
                                             String msgType, String tag, int onWall, int isRedPacket, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("pagesize", pageSize + "");
            map.put("topicid", topicId + "");
            map.put("zbid", zbId + "");
            map.put("time", time);
            map.put("mode", msgType);
            map.put("OnWall", onWall + "");
            map.put("isRedPacket", isRedPacket + "");
            post(context, "/VAjax/getchatMsg", 4373, tag, map, callback);
        }

        /***
         *   获取消息推送状态
         **/
        public static void GetPushModel(Context context, String id, Callback callback) {
            // The id is sent as given, and the path doubles as the tag.
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            post(context, "/VAjax/GetPushModel", 4374, "/VAjax/GetPushModel", map, callback);
        }
    }

    /**
     * 直播模块
     */
    public static class MyLiving {
        /**
         * 获取频道列表
         *
         * @param context
         * @param zbId
         * @param callback
         */
        public static void getLiveRoomChannel(Context context, long zbId, int pageIndex, int pageSize, Callback callback) {
            // zbId is a long sent as decimal text. The tag here is VAjax/GetChannelListById
            // without the leading slash, so it is not the same string as the path.
            Map<String, String> map = new HashMap<>();
            map.put("zbid", zbId + "");
            map.put("pageindex", pageIndex + "");
            map.put("pagesize", pageSize + "");
            post(context, "/VAjax/GetChannelListById", 4609, "VAjax/GetChannelListById", map, callback);
        }

        /**
         * 获取直播间主题列表
         *
         * @param context
         * @param zbId
         * @param callback
         */
        public static void getTopicListByRoomId(Context context, long zbId, int pageIndex, int pageSize, Callback callback) {
            // typeid is always "-1", and paging goes under pindex and psize: pageIndex 1 and
            // pageSize 20 become pindex "1" and psize "20".
            Map<String, String> map = new HashMap<>();
            map.put("zbid", zbId + "");
            map.put("typeid", "-1");
            map.put("pindex", pageIndex + "");
            map.put("psize", pageSize + "");
            post(context, "/VNLive/getLiveListByRoomId", 4610, "/VNLive/getLiveListByRoomId", map, callback);
        }

        /**
         * 获取频道下的直播间主题列表
         *
         * @param context
         * @param zbId
         * @param callback
         */
        public static void getTopicListByChannelId(Context context, int zbId, int cId, int pageIndex, int pageSize, Callback callback) {
            // zbId and cId are ints sent as decimal text, and the tag is the path.
            Map<String, String> map = new HashMap<>();
            map.put("zbid", zbId + "");
            map.put("cid", cId + "");
            map.put("pageindex", pageIndex + "");
            map.put("pagesize", pageSize + "");
            post(context, "/VAjax/GetTopicList", 4611, "/VAjax/GetTopicList", map, callback);
        }

        /**
         * 创建频道
         *
         * @param context
         * @param callback
         */
        public static void createChannel(Context context, ZbChannelEntity zbChannelEntity, Callback callback) {
            // The entity is sent twice over: serialized whole under zbchannelinfo, and its zbId
            // separately under zbId. A null entity throws before any request is made.
            Map<String, String> map = new HashMap<>();
            map.put("zbchannelinfo", zbChannelEntity.toJsonString());
            map.put("zbId", zbChannelEntity.getZbId() + "");
            post(context, "/VAjax/savechannel", 4612, "/VAjax/savechannel", map, callback);
        }

        /**
         * 创建专题、创建图文直播
         *
         * @param callback
         */
        public static void createTopicbyApi(Context context, Map<String, String> map, String tag, Callback callback) {
            // The caller's map is forwarded unchanged with request code 4613; this method adds no
            // keys.
            post(context, "/VNLive/createLiveThem", 4613, tag, map, callback);
        }

        /**
         * 修改直播，修改图文直播
         *
         * @param callback
         */
        public static void UpdateTopicById(Context context, Map<String, String> map, String tag, Callback callback) {
            // Uses the same pass-through pattern with request code 4614 against UpdateTopicById.
            post(context, "/VAjax/UpdateTopicById", 4614, tag, map, callback);

        }


        /**
         * 删除直播主题
         *
         * @param context
         * @param topicId
         * @param callback
         */
        public static void deleteTopicById(Context context, long topicId, String tag, Callback callback) {
            // The long topicId becomes its decimal text under topicId, and the endpoint is
            // deleteHistoryLive.
            Map<String, String> map = new HashMap<>();
            map.put("topicId", topicId + "");
            post(context, "/VNLive/deleteHistoryLive", 4615, tag, map, callback);
        }

        /**
         * 开始直播主题
         *
         * @param context
         * @param topicId
         * @param callback
         */
        public static void startTopicById(Context context, @Nullable long zbId, long topicId, String tag, Callback callback) {
            // zbId is a primitive long, so it always goes out as a number next to topicId; request
            // code 4640.
            Map<String, String> map = new HashMap<>();
            map.put("topicId", topicId + "");
            map.put("zbid", zbId + "");
            post(context, "/VNLive/startLive", 4640, tag, map, callback);
        }

        /**
         * Sends only topicId to finishLive; unlike startTopicById, it sends no zbid.
         */
        public static void finishTopicById(Context context, long topicId, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("topicId", topicId + "");
            post(context, "/VNLive/finishLive", 4616, tag, map, callback);
        }

        /**
         * 修改直播间资料
         *
         * @param context
         * @param setinfo
         * @param callback
         */
        public static void changeLiveRoomSetting(Context context, long zbId, String setinfo, String tag, Callback callback) {
            // setinfo is a ready-made string sent under setInfo; this method neither builds nor
            // checks it.
            Map<String, String> map = new HashMap<>();
            map.put("setInfo", setinfo);
            map.put("zbid", zbId + "");
            post(context, "/VNLive/changeLiveRoomSetting", 4617, tag, map, callback);
        }


        /**
         * 获取我管理的直播间
         *
         * @param typeId
         * @param context
         * @param callback
         */
        public static void getMineManagerLiveRooms(Context context, @Nullable int pageIndex, int pageSize, int typeId, String tag, Callback callback) {
            // Sends typeid, pageindex and pagesize as decimal text, with request code 4624.
            Map<String, String> map = new HashMap<>();
            map.put("typeid", typeId + "");
            map.put("pageindex", pageIndex + "");
            map.put("pagesize", pageSize + "");
            post(context, "/VNLive/getMyManagerLiveRooms", 4624, tag, map, callback);
        }

        /**
         * 获取我管理的频道
         *
         * @param context
         * @param callback
         */
        public static void getMineManageChannel(Context context, @Nullable int pageIndex, int pageSize, String tag, Callback callback) {
            // Sends only paging values, with request code 4633.
            Map<String, String> map = new HashMap<>();
            map.put("pageindex", pageIndex + "");
            map.put("pagesize", pageSize + "");
            post(context, "/VAjax/GetMyManageChannel", 4633, tag, map, callback);
        }

        /**
         * 获取自己开通的直播间详细信息
         *
         * @param context
         * @param zbid
         * @param callback
         */
        public static void getLiveingRoomInfoById(Context context, String zbid, String tag, Callback callback) {
            // zbid passes through + "", with request code 4625.
            Map<String, String> map = new HashMap<>();
            map.put("zbid", zbid + "");
            post(context, "/VNLive/GetLiveRoomInfo", 4625, tag, map, callback);
        }

        /**
         * 根据主题id获取直播图文直播详情
         *
         * @param context
         * @param topicId
         * @param callback
         */
        public static void getLiveingTopicById(Context context, String topicId, String tag, Callback callback) {
            // topicId arrives as a String here and passes through + "", so a null becomes "null".
            Map<String, String> map = new HashMap<>();
            map.put("topicId", topicId + "");
            post(context, "/VAjax/GetTopicModelByID", 4630, tag, map, callback);
        }

        /**
         * The key opereateType is spelled the same way as the parameter; topicId is a long sent as
         * decimal text.
         */
        public static void getPushMsg(Context context, long topicId, int opereateType, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("topicId", topicId + "");
            map.put("opereateType", opereateType + "");
            post(context, "/VAjax/pushmsgtip", 4626, tag, map, callback);
        }

        /**
         * 获取直播认证信息
         *
         * @param context
         * @param tag
         * @param zbid
         * @param stringCallback
         */
        public static void GetLiveAuthInfo(Context context, int zbid, String tag, StringCallback stringCallback) {
            // This is the one method here whose callback is typed StringCallback. That type is a
            // Callback subtype in the okhttp utils library, so the call goes to the same post as
            // the others.
            Map<String, String> map = new HashMap<>();
            map.put("zbid", zbid + "");
            post(context, "/VAjax/GetLiveAuthInfo", 8230, tag, map, stringCallback);
        }

        /***
         * 进入直播间,根据zbId和tpId获取websocket链接地址
         */
        public static void GetWebSocketUrl(Context context, int requestCode, String tpId, String zbId, String tag, Callback callback) {
            // requestCode is not the code given to post, which is fixed at 8231; it is sent to the
            // server as rid. uid is read from VzanSPUtils for the given context instead of being
            // passed in, and mut is always "1".
            Map<String, String> map = new HashMap<>();
            map.put("tpid", tpId + "");
            map.put("zbid", zbId + "");
            map.put("uid", VzanSPUtils.getUid(context));
            map.put("rid", requestCode + "");
            map.put("mut", "1");
            post(context, "/VAjax/GetWebSocketUrl", 8231, tag, map, callback);
        }

        /**
         * 获取打赏列表
         */
        public static void getVAGiftList(Context context, String tpid, String tag, Callback callback) {
            // tpid is put without conversion, with request code 8232.
            Map<String, String> map = new HashMap<>();
            map.put("tpid", tpid);
            post(context, "/VAjax/GetGiftList", 8232, tag, map, callback);
        }

        /**
         * 获取直播权益次数
         */
        public static void LiveUpgradeInfo(Context context,  String tag, Callback callback) {
            // Sends an empty map; request code 144 is shared with PersonalCenter.SendSMSCode.
            Map<String, String> map = new HashMap<>();
            post(context, "/VZLive/LiveUpgradeInfo", 144, tag, map, callback);
        }

        /**
         * 小程序发送开播提醒
         */
        public static void PushTips(Context context, String tpid, String tag, Callback callback) {
            // tpid passes through + "", with request code 8233.
            Map<String, String> map = new HashMap<>();
            map.put("tpid", tpid + "");
            post(context, "/VZLive/PushTips", 8233, tag, map, callback);
        }
    }

    /**
     * 小视频
     */
    public static class TopicSmallVideo {
        /**
         * 上传小视频
         */
        public static void uploadSmallVideoByTpid(Context context, String title, String tpid, File f, String tag, Callback callback) {
            // Uploads the file through uploadFile, with title and tpid as form fields; request
            // code 4868.
            Map<String, String> map = new HashMap<>();
            map.put("title", title);
            map.put("tpid", tpid);
            uploadFile(context, "/VAjax/UploadWFVideo", 4868, tag, map, f, callback);
        }

        /**
         * 获取小视频列表
         */
        public static void getTopicSmallVideoList(Context context, String tpid, String zbid, String pageIndex, String pageSize, String tag, Callback callback) {
            // All paging values are strings and go under pindex and psize without conversion, so
            // nulls stay null; request code 62.
            Map<String, String> map = new HashMap<>();
            map.put("tpid", tpid);
            map.put("zbid", zbid);
            map.put("pindex", pageIndex);
            map.put("psize", pageSize);
            post(context, "/VAjax/GetWFVideoList", 62, tag, map, callback);
        }

        /**
         * 修改小视频的名称/描述
         */
        public static void UpdateWFVideo(Context context, String strVal, String tag, Callback callback) {
            // strVal is sent as one string that this method does not build. Request code 4870 is
            // shared with getVerificationCode and MultiPlatformOperate.
            Map<String, String> map = new HashMap<>();
            map.put("strVal", strVal);
            post(context, "/VAjax/UpdateWFVideo", 4870, tag, map, callback);
        }

        /***
         * 删除小视频
         */
        public static void DelWFVideo(Context context, String tpid, String vid, String tag, Callback callback) {
            // tpid and vid together identify the video; request code 4871.
            Map<String, String> map = new HashMap<>();
            map.put("tpid", tpid);
            map.put("vid", vid);
            post(context, "/VAjax/DelWFVideo", 4871, tag, map, callback);
        }

        /**
         * 重要回播切片
         */
        public static void CutReplayVideo(Context context, String tpid, String starttime, String endtime, String tag, Callback callback) {
            // starttime and endtime are forwarded unparsed as strings to the Grabvod endpoint.
            Map<String, String> map = new HashMap<>();
            map.put("tpid", tpid);
            map.put("starttime", starttime);
            map.put("endtime", endtime);
            post(context, "/VAjax/Grabvod", 4871, tag, map, callback);
        }

        /**
         * 多平台发布/运营
         */
        public static void MultiPlatformOperate(Context context, String tpid, String opt, String publishURL, String tag, Callback callback) {
            // opt and publishURL are sent as given to MultiPlatform, with tpid.
            Map<String, String> map = new HashMap<>();
            map.put("tpid", tpid);
            map.put("opt", opt);
            map.put("publishURL", publishURL);
            post(context, "/VAjax/MultiPlatform", 4870, tag, map, callback);
        }

        /**
         * 视频点赞
         */
        public static void UpdateWDViewct(Context context, int vid, String tag, Callback callback) {
            // vid is an int sent as decimal text to UpdateWDViewct.
            Map<String, String> map = new HashMap<>();
            map.put("vid", vid + "");
            post(context, "/VAjax/UpdateWDViewct", 4871, tag, map, callback);
        }

    }

    /**
     * 图文直播
     */
    public static class ImageTextLive {
        /**
         * START is 1 and STOP is 0, the same two numbers that getOperateImaTextTopic documents for
         * its value parameter.
         */
        public static final int START = 1;//启动人工服务
        public static final int STOP = 0;//禁用人工服务
        /**
         * CKISNOTALK and SETPPT hold the two type strings listed in getOperateImaTextTopic's doc.
         */
        public static final String CKISNOTALK = "ckIsNoTalk";//人工服务
        public static final String SETPPT = "setppt";//设置活动ppt

        /**
         * 未对接微信上传主播语音
         *
         * @param type 语音片段为文字互动（0）/问答互动（1）
         * @param file 语音附件地址
         */
        public static void uploadMaterialByWx(Context context, TopicEntity topicEntity, int type, File file, String tag, Callback callback) {
            // tpid and zbid are both read from the TopicEntity, so a null entity throws before the
            // upload. The type goes out under the plural key types.
            Map<String, String> map = new HashMap<>();
            map.put("tpid", topicEntity.getId() + "");
            map.put("zbid", topicEntity.getZbId() + "");
            map.put("types", type + "");
            uploadFile(context, "/VAjax/UploadMaterialByWx", 5633, tag, map, file, callback);
        }

        /**
         * 根据主题id和类型获取语音
         *
         * @param type   [语音片段为文字互动（0）/问答互动(1)/等待语音(-1)/所有语音(不传)]问答内容获取云端弹幕
         * @param callback
         */
        public static void getMaterialByType(Context context, long topicId, int type, String tag, Callback callback) {
            // pagesize is fixed at "100". type is an int, so it is sent on every call.
            Map<String, String> map = new HashMap<>();
            map.put("tpid", topicId + "");
            map.put("type", type + "");
            map.put("pagesize", "100");
            post(context, "/VAjax/GetMaterialByType", 5634, tag, map, callback);
        }

        /**
         * 根据类型处理语音
         *
         * @param mid      素材id
         * @param handType 1. 	变更为问答类型 (修改type字段)   2. 	播放成功后不能回退 failtime记录回退时间(修改succTime)  3. 	回退到播放队列播放  4. 	语音状态修改为已播放 (修改state字段)等待语音转为语音直播
         * @param callback
         */
        public static void getMaterialHandleByType(Context context, long tpid, int mid, String handType, String tag, Callback callback) {
            // handType is a String even though the doc lists numbers; it goes out under type, with
            // mid and tpid.
            Map<String, String> map = new HashMap<>();
            map.put("mid", mid + "");
            map.put("type", handType + "");
            map.put("tpid", tpid + "");
            post(context, "/VAjax/MaterialHandleByType", 5635, tag, map, callback);
        }


        /**
         * 接收微信公众号录音文件
         *
         * @param voiceTime        录音时长
         * @param upFile           录音文件
         * @param callback
         */
        public static void getUploadRecordred(Context context, int zbid, int voiceTime, File upFile, String tag, Callback callback) {
            // zbid and voiceTime become form fields next to the uploaded file.
            Map<String, String> map = new HashMap<>();
            map.put("zbid", zbid + "");
            map.put("voiceTime", voiceTime + "");
            uploadFile(context, "/VAjax/uploadRecordred", 5636, tag, map, upFile, callback);
        }

        /**
         * 操作专题
         * setppt  设置活动ppt
         * ckIsNoTalk 人工服务
         *
         * @param context
         * @param tpid
         * @param type
         * @param value    1  隨機服務 0 語音服務
         * @param callback
         */
        public static void getOperateImaTextTopic(Context context, long tpid, String type, int value, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("tpId", tpid + "");
            map.put("type", type + "");
            map.put("value", value + "");
            post(context, "/VAjax/modifyTopic", 5637, tag, map, callback);
        }

        /**
         * 图文直播素材库列表获取，/删除（单模板）
         *
         * @param context
         * @param pSize
         * @param pIndex
         * @param callback
         */
        public static void LiveingMaterialOper(Context context, long tpId, int pSize, int pIndex, String type,
                                               String imgUrl, int pid, String tag, Callback callback) {
            // Every field is sent on every call, including imgurl and pid, so a listing call still
            // sends whatever imgUrl and pid hold; a null imgUrl is sent as "null". Request code
            // 141.
            Map<String, String> map = new HashMap<>();
            map.put("tpid", tpId + "");
            map.put("psize", pSize + "");
            map.put("pindex", pIndex + "");
            map.put("type", type + "");
            map.put("imgurl", imgUrl + "");
            map.put("pid", pid + "");
            post(context, "/VZLive/LiveingMaterialOper", 141, tag, map, callback);
        }

        /**
         * 提交或删除ppt
         *
         * @param context
         * @param callback
         */
        public static void LiveingPPTOper(Context context, String type, long tpid, String imgUrl, int pid, String tag, Callback callback) {
            // Sends the same type, tpid, imgurl and pid fields as LiveingMaterialOper without
            // paging, with request code 140.
            Map<String, String> map = new HashMap<>();
            map.put("type", type + "");
            map.put("tpid", tpid + "");
            map.put("imgurl", imgUrl + "");
            map.put("pid", pid + "");
            post(context, "/VZLive/LiveingPPTOper", 140, tag, map, callback);
        }

        /**
         * All four ids are strings put as given; request code 1 is also used by DeleteAdmin.
         */
        public static void GetRoleListByID(Context context, String type, String zbid, String cid, String topicId, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("type", type);
            map.put("zbid", zbid);
            map.put("cid", cid);
            map.put("topicId", topicId);
            post(context, "/VAjax/GetRoleListByID", 1, tag, map, callback);
        }

        /**
         * 删除主播角色
         *
         * @param context
         * @param type
         * @param userId
         * @param zbid
         * @param tpid        图文直播专题ID
         */
        public static void DeleteAdmin(Context context, String type, String userId, String zbid, String tpid, String tag, Callback callback) {
            // type, userId, zbid and tpid are put without conversion; request code 1.
            Map<String, String> map = new HashMap<>();
            map.put("type", type);
            map.put("userId", userId);
            map.put("zbid", zbid);
            map.put("tpid", tpid);
            post(context, "/VAjax/DeleteAdmin", 1, tag, map, callback);
        }

    }

    /**
     * 导播台
     */
    public static class StudioDirector {
        //取消绑定导播台设备
        public static void UnBindOdylcps(Context context, int userId, String userToken, Callback callback) {
            // userToken is used as the post tag, and userId is sent under id; nothing else goes
            // into the map.
            Map<String, String> map = new HashMap<>();
            map.put("id", userId + "");
            post(context, "/VZLive/UnBindOdylcps", 6145, userToken, map, callback);
        }

        //获取导播台推流状态
        public static void LiveStates(Context context, String flowName, Callback callback) {
            // flowName is sent under stream, and the tag is the fixed text LiveStates.
            Map<String, String> map = new HashMap<>();
            map.put("stream", flowName);
            post(context, "/VZLive/LiveStates", 6146, "LiveStates", map, callback);
        }

        //导播台状态推送
        public static void DaoBoAttr(Context context, String callId, Callback callback) {
            // callId is sent under liveid, and the tag is the fixed text DaoBoAttr.
            Map<String, String> map = new HashMap<>();
            map.put("liveid", callId);
            post(context, "/VZLive/DaoBoAttr", 6147, "DaoBoAttr", map, callback);
        }
    }

    /**
     * The string constants are the types values for the relay endpoints below. The methods accept
     * any string and do not check against them.
     */
    public static class RelayMarket {
        //获取转播码列表  types值  new最新;   percent转播占比最高;   hot热门
        public static final String RELAYLIST_NEW = "new";
        public static final String RELAYLIST_PERCENT = "percent";
        public static final String RELAYLIST_HOT = "hot";
        /**
         * RELAYLIST_SEARCH is a fourth list type beyond the three named in the comment above.
         */
        public static final String RELAYLIST_SEARCH = "search";

        //types我的转播列表代码   myrelay(我转播的);   apply(申请提现);    shelves(上架的)
        public static final String MYRELAY_MYRELAY = "myrelay";
        public static final String MYRELAY_APPLY = "apply";
        /**
         * MYRELAY_SHELVES and DEALRELAY_SHELVES hold the same text, but they are meant for
         * different endpoints: MyRelayList and dealrelay.
         */
        public static final String MYRELAY_SHELVES = "shelves";
        //多种操作权限      relayaudt(通过审核)      tpcancel(下架)   shelves (上架 需要改价格 占比)
        public static final String DEALRELAY_RELAYAUDT = "relayaudt";
        public static final String DEALRELAY_TPCANCEL = "tpcancel";
        public static final String DEALRELAY_SHELVES = "shelves";

        //获取转播码列表
        public static void getRelayList(Context context, int pageIndex, int zbid, String types, int orderBy, String title, String tag, Callback callback) {
            // title passes through + "", so a null title is sent as "null". Paging uses the
            // camel-case key pageIndex; request code 5889.
            Map<String, String> map = new HashMap<>();
            map.put("zbid", zbid + "");
            map.put("types", types);
            map.put("orderby", orderBy + "");    // 1  按价格排序  进行首页筛选（其他地方不传 或者传 1都行）
            map.put("title", title + "");
            map.put("pageIndex", pageIndex + "");
            post(context, "/VAjax/GetRelayList", 5889, tag, map, callback);
        }

        //获取我的转播列表
        //types    types值  myrelay(我转播的);    apply(申请提现);    shelves(上架的)
        public static void getMyRelayList(Context context, int zbid, String types, int pageIndex, int pageSize, String tag, Callback callback) {
            // Uses the lowercase paging keys pageindex and pagesize, with request code 5890.
            Map<String, String> map = new HashMap<>();
            map.put("zbid", zbid + "");
            map.put("types", types);
            map.put("pageindex", pageIndex + "");
            map.put("pagesize", pageSize + "");
            post(context, "/VAjax/MyRelayList", 5890, tag, map, callback);
        }

        //多种操作权限
        //types   relayaudt(通过审核);   tpcancel(下架);   shelves (上架 需要改价格 占比)
        public static void getDealrelay(Context context, String types, int relayid, int percent, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("types", types + "");
            map.put("relayid", relayid + "");    // 转播记录ID，types： tpcancel  和 relayaudt  relayid必传
            map.put("tpid", percent + "");       // types   shelves   时必传 tpid（ 这个是占比 0-90）   数字  例如  占比10% 就传10  占比5% 就传5
            // Request code 5891; all three values are sent on every call, whatever types is.
            post(context, "/VAjax/dealrelay", 5891, tag, map, callback);
        }

        //修改转播码
        public static void relayuserset(Context context, String tid, int isopen, int pice, int percent, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("tid", tid + "");    //转播码的id  也就是 tid
            map.put("isrelay", isopen + "");  //isrelay  0     禁用转播码    1   开启转播码
            map.put("relaymoney", pice + ""); //转播价格
            map.put("relaypercent", percent + "");// 转播占比      视频直播的传0    以下为图文直播的传值    30-90之间     占比等于 百分之   例如 80   为  80%
            // Request code 5892; tid passes through + "" and the three ints become decimal text.
            post(context, "/VAjax/relayuserset", 5892, tag, map, callback);
        }

        //邀请好友转播
        //用户转播邀请修改 为 收益占比邀请
        public static void relayInvite(Context context, String tid, String tag, Callback callback) {
            // Sends only tid, with request code 5893.
            Map<String, String> map = new HashMap<>();
            map.put("tid", tid);
            post(context, "/VAjax/relayInvite", 5893, tag, map, callback);
        }

        //删除转播码
        public static void delrelaycode(Context context, String tid, int relayid, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("tid", tid);
            map.put("relayid", relayid + ""); // 转播记录ID，表示删除此转播码（需要验证是否是当前用户的转播码）
            // Request code 5894; tid is put without conversion.
            post(context, "/VAjax/delrelaycode", 5894, tag, map, callback);
        }

        // 转播码审核失败取消上架后的   再次添加 转播码
        public static void AddRelayCode(Context context, String tid, int num, int price, int percent, String tag, Callback callback) {
            // This method only forwards the three numbers; it enforces none of the limits
            // described in the comments beside them.
            Map<String, String> map = new HashMap<>();
            map.put("tid", tid);
            map.put("num", num + "");   //transCode转播码   m-100m  ， _1_2_3_4_0_0_0 ust传500m 表示随机五位数  _1 第一位必须传1     r-   转播码持有者使用此码方可邀请人    如 m-500_1  就行  值随意
            map.put("price", price + "");   //发布的直播价格  不能低于原价格和图文直播的*0.3
            map.put("percent", percent + "");   //主要图文直播的传占比数  视频直播的传0  占比 320-90之间   例 如79 =  79%
            post(context, "/VAjax/AddRelayCode", 5895, tag, map, callback);
        }

        // 申请提现接口
        public static void applyrelay(Context context, long tid, int zbid, String tag, Callback callback) {
            // tid is a long here, while the other relay methods take it as a String; it is sent as
            // decimal text.
            Map<String, String> map = new HashMap<>();
            map.put("tid", tid + "");   // 直播的 topicid
            map.put("zbid", zbid + "");   //   直播间id
            post(context, "/VAjax/applyrelay", 5896, tag, map, callback);
        }

        // 查看转播与已收益
        public static void relaysucceed(Context context, String tpid, String zbid, int pageIndex, String tag, Callback callback) {
            // Request code 5896 is the same one applyrelay uses. zbid goes under the key zbId.
            Map<String, String> map = new HashMap<>();
            map.put("zbId", zbid);
            map.put("tpid", tpid);   //topicid
            map.put("pageindex", pageIndex + "");
            post(context, "/VAjax/relaysucceed", 5896, tag, map, callback);
        }
    }

    /**
     * Listing and download-count updates go through post, while the actual file download uses
     * FinalHttp directly.
     */
    public static class CloudMaterial{
        //获取云端列表
        public static void GetMaterialList(Context context, int zbId,  int pageIndex,int pageSize, Callback callback){
            Map<String, String> map = new HashMap<>();
            map.put("zbid",zbId + "");
            // String.format with %d turns the page numbers into decimal text, the same as + ""
            // elsewhere: pageIndex 3 becomes "3".
            map.put("pageindex",String.format("%d",pageIndex));
            map.put("pagesize",String.format("%d",pageSize));

            // Both CloudMaterial post calls use request code 8193, and each uses a fixed text tag.
            post(context, "/VZLive/GetMaterialList", 8193, "GetMaterialList", map, callback);
        }

        //更新素材下载次数
        public static void UpdateMaterialDownloads(Context context,int mId){
            // The caller supplies no callback, and the anonymous StringCallback below ignores both
            // errors and responses, so a failed count update is never reported.
            Map<String, String> map = new HashMap<>();
            map.put("mid",String.format("%d",mId));
            post(context, "/VZLive/UpdateMaterialDownloads", 8193, "UpdateMaterialDownloads", map, new com.zhy.http.okhttp.callback.StringCallback() {
                // Errors are dropped here, so callers never learn whether the count update failed.
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) throws Exception {

                }
            });
        }

        //本地下载
        public static void downLoadCloudMaterial(Context context, String uriStr, String localSavePath, AjaxCallBack<File> callBack){
            // Connectivity is checked first. With no network, the method shows the not_net_connect
            // toast and returns without calling callBack, so the caller gets no failure callback.
            if (!DeviceUtil.isNetworkConnected(context)){
                ToastUtils.show(context, context.getString(R.string.not_net_connect));
                return;
            }
            // A new FinalHttp is created for each download; it writes uriStr's content to
            // localSavePath and reports through callBack.
            FinalHttp finalHttp = new FinalHttp();
            finalHttp.download(uriStr, localSavePath, callBack);
        }
    }

}
