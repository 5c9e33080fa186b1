package cn.cyvovan.wmlive.newversion201712.http;

import android.content.Context;

import cn.cyvovan.wmlive.http.BaseAPI;

import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * vzan的api接口请求 (2017-12 pages): home page, cases, topic and channel introductions, sign-up,
 * user info, official images and the weather of the topic template dialog. Every call goes
 * through BaseAPI, which adds the signed uid/deviceType/versionCode/timestamp/sign parameters.
 * Each call has its own request code, which the callback receives.
 */
public class VzanApiNew12 extends BaseAPI {

    /**
     * Host of the weather service answering /data/cityinfo/{code}.html with a "weatherinfo"
     * object (city, weather, temp1, temp2). A setting, so it can be pointed elsewhere.
     */
    public static String WEATHER_HOST = "http://weather.example";

    /**
     * 首页
     */
    public static class MainPage {

        /**
         * Topics of one case category, a page at a time.
         */
        public static void getTopicListByTypeId(Context context, int typeId, int pageIndex, int pageSize, String tag, Callback callback) {
            // Numbers are sent as text through concatenation, so 0 and negative values are sent as
            // they are.
            Map<String, String> map = new HashMap<>();
            map.put("typeid", typeId + "");
            map.put("pageindex", pageIndex + "");
            map.put("pagesize", pageSize + "");
            // Each call's request code (9217 to 9220 here, 9233 to 9239 for Live, 9249, 9265, 9281
            // and 9282) comes back to the callback as its id. A new call needs a code no other
            // call uses.
            post(context, "/VAjax/GetTopicListByTypeId", 9217, tag, map, callback);
        }

        /**
         * Navigation entries of the home page.
         */
        public static void GetIndexNav(Context context, String tag, Callback callback) {
            // An empty map is still passed so that BaseAPI has something to add its signed
            // parameters to.
            post(context, "/VAjax/GetIndexNav", 9218, tag, new HashMap<String, String>(), callback);
        }

        /**
         * Content blocks of the home page.
         */
        public static void GetNewIndexData(Context context, String tag, Callback callback) {
            post(context, "/VAjax/GetNewIndexData", 9219, tag, new HashMap<String, String>(), callback);
        }

        /**
         * Case categories (tabs) of a live room.
         */
        public static void GetIndexCategory(Context context, int zbid, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("zbid", zbid + "");
            post(context, "/VAjax/GetIndexCategory", 9220, tag, map, callback);
        }
    }

    /**
     * 直播间、话题、频道
     */
    public static class Live {

        /**
         * Introduction of a topic.
         */
        public static void GetTopicIntroduce(Context context, String topicId, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("tpid", topicId + "");
            post(context, "/VAjax/GetTopicIntroduce", 9233, tag, map, callback);
        }

        /**
         * Topics of a category, a page at a time.
         */
        public static void GetTopicListByCategory(Context context, int cid, int pageIndex, int pageSize, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("cid", cid + "");
            map.put("pageindex", pageIndex + "");
            map.put("pagesize", pageSize + "");
            post(context, "/VAjax/GetTopicListByCategory", 9234, tag, map, callback);
        }

        /**
         * Introduction of a channel.
         */
        public static void GetChannelIntroduce(Context context, String cid, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("cid", cid + "");
            post(context, "/VAjax/GetChannelIntroduce", 9235, tag, map, callback);
        }

        /**
         * An operation on a channel, named by act ("CheckPwd" with the password, "SwitchActor"
         * without one). The password is sent even when empty.
         */
        public static void ChannelOper(Context context, String act, String cid, String pwd, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("act", act + "");
            map.put("cid", cid + "");
            // A null password becomes "", so the "password" key is always present, as it is for
            // "SwitchActor".
            map.put("password", pwd == null ? "" : pwd);
            post(context, "/VAjax/ChannelOper", 9236, tag, map, callback);
        }

        /**
         * People who signed up to a channel, a page at a time.
         */
        public static void ChannelSignUpList(Context context, String cid, int pageIndex, int pageSize, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("cid", cid + "");
            map.put("pageindex", pageIndex + "");
            map.put("pagesize", pageSize + "");
            post(context, "/VAjax/ChannelSignUpList", 9237, tag, map, callback);
        }

        /**
         * Sign-up of a topic: act "oper" opens (state "1") or closes (state "0") it; act "get"
         * lists the people signed up, a page at a time, filtered by key when it is not empty.
         */
        public static void SignUpOper(Context context, String act, String state, String topicId, int pageIndex, int pageSize, String key, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("act", act + "");
            // Both "oper" and "get" send every key. The one that does not apply goes as "" or as
            // the given page numbers.
            map.put("state", state == null ? "" : state);
            map.put("tpid", topicId + "");
            map.put("pageindex", pageIndex + "");
            map.put("pagesize", pageSize + "");
            // A null key becomes "", which the "get" act treats as no filter.
            map.put("key", key == null ? "" : key);
            post(context, "/VAjax/SignUpOper", 9238, tag, map, callback);
        }

        /**
         * Background banner images of a live room.
         */
        public static void GetSiteBgBanner(Context context, String zbid, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("zbid", zbid + "");
            post(context, "/VAjax/GetSiteBgBanner", 9239, tag, map, callback);
        }
    }

    /**
     * 用户
     */
    public static class User {

        /**
         * Saves the user's nickname and head image.
         */
        public static void SetUserInfo(Context context, String nickName, String headImgUrl, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("nickname", nickName == null ? "" : nickName);
            map.put("headimgurl", headImgUrl == null ? "" : headImgUrl);
            // Null fields are sent as "", not left out.
            post(context, "/VAjax/SetUserInfo", 9249, tag, map, callback);
        }
    }

    /**
     * 官方配置
     */
    public static class OFFICIAL {

        /**
         * Official images of a kind (1 is the personal center's header background).
         */
        public static void GetImgInfo(Context context, int type, String tag, Callback callback) {
            Map<String, String> map = new HashMap<>();
            map.put("type", type + "");
            // The type is sent as given. Only 1 is named in this class's callers' comment.
            post(context, "/VAjax/GetImgInfo", 9265, tag, map, callback);
        }
    }

    /**
     * 天气
     */
    public static class Weather {

        /**
         * Province and city of the caller's IP address, as the server sees it.
         */
        public static void GetIpFromCity(Context context, String tag, Callback callback) {
            get(context, "/VAjax/GetIpFromCity", 9281, tag, new HashMap<String, String>(), callback);
        }

        /**
         * Today's weather of a city, by the weather service's city code.
         */
        public static void getWeatherInCity(Context context, String cityCode, String tag, Callback callback) {
            get(context, WEATHER_HOST + "/data/cityinfo/" + cityCode + ".html", 9282, tag, new HashMap<String, String>(), callback);
        }
    }
}
