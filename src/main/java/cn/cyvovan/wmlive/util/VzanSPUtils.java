/*
 * Reads and writes app settings and login state as key-value pairs through SPUtils, each under a
 * fixed string key. A login runs saveWXLoginMesaage for the wx_ profile keys and
 * saveWZANLoginSuccess for the session, which also sets is_login; clearLoginMessage empties those
 * keys and the default live room. The default room is stored twice, as JSON under
 * vz_defaultliveroom and as an int under vz_zbid, and setDefaultLiveRoomInfo keeps the two in
 * step. The getters cast what SPUtils.get returns to the type of the default they pass.
 */
package cn.cyvovan.wmlive.util;

import android.content.Context;
import android.text.TextUtils;

import cn.cyvovan.wmlive.entity.CookieBean;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.LoginInfoEntity;

import com.vellevik.utils.SPUtils;

/**
 * SP管理存储类
 */

public class VzanSPUtils {

    public static boolean isLogin(Context context) {
        // The user counts as logged in if either the flag is set or a unionid is stored.
        // clearLoginMessage clears both, so isLogin returns false after it runs.
        return (boolean) SPUtils.get(context, "is_login", false) || !TextUtils.isEmpty((String) SPUtils.get(context, "vz_unionid", ""));
    }

    public static void clearLoginMessage(Context context) {
        SPUtils.put(context, "wx_union_id", "");
        SPUtils.put(context, "wx_open_id", "");
        SPUtils.put(context, "wx_nick_name", "");
        SPUtils.put(context, "wx_headimg_url", "");
        SPUtils.put(context, "wx_language", "");
        SPUtils.put(context, "wx_city", "");
        SPUtils.put(context, "wx_country", "");
        SPUtils.put(context, "wx_sex", "");
        SPUtils.put(context, "wx_province", "");
        SPUtils.put(context, "vz_key", "");
        SPUtils.put(context, "vz_domain", "");
        SPUtils.put(context, "vz_id", "");
        SPUtils.put(context, "vz_encryid", "");
        SPUtils.put(context, "vz_nickname", "");
        SPUtils.put(context, "vz_headimgurl", "");
        SPUtils.put(context, "vz_unionid", "");
        // This 0 is overwritten right away: setDefaultLiveRoomInfo(null) stores -1, so after
        // logout getDefaultRoomId returns -1.
        SPUtils.put(context, "vz_zbid", 0);
        SPUtils.put(context, "is_login", false);
        setDefaultLiveRoomInfo(context, null);

    }

    /**
     * The uid is the vz_unionid saved at login, and it is empty after clearLoginMessage.
     */
    public static String getUid(Context context) {
        return (String) SPUtils.get(context, "vz_unionid", "");
    }

    public static String getVZid(Context context) {
        // Returns text, "0" by default, unlike the int room id under vz_zbid.
        return (String) SPUtils.get(context, "vz_id", "0");
    }

    public static int getDefaultLiveRoomInfoOnCustomerType(Context context) {
        // Each of these getters parses the stored JSON again on every call. What they return after
        // clearLoginMessage has stored an empty string depends on LiveingRoomEntity.parseModel.
        return LiveingRoomEntity.parseModel((String) SPUtils.get(context, "vz_defaultliveroom", ""), LiveingRoomEntity.class).getCustomerType();
    }

    public static String getDefaultLiveRoomInfoOnId(Context context) {
        // Appends "" to turn the int id into text, e.g. 42 becomes "42".
        return LiveingRoomEntity.parseModel((String) SPUtils.get(context, "vz_defaultliveroom", ""), LiveingRoomEntity.class).getId() + "";
    }

    public static String getDefaultLiveRoomInfoOnName(Context context) {
        return LiveingRoomEntity.parseModel((String) SPUtils.get(context, "vz_defaultliveroom", ""), LiveingRoomEntity.class).getName();
    }

    public static String getDefaultLiveRoomInfo(Context context) {
        return (String) SPUtils.get(context, "vz_defaultliveroom", "");
    }

    public static void setDefaultLiveRoomInfo(Context context, LiveingRoomEntity entity) {
        // A null entity clears the JSON to "" and the room id to -1.
        SPUtils.put(context, "vz_defaultliveroom", entity != null ? entity.toJsonString() : "");
        setDefaultRoomId(context, entity != null ? entity.getId() : -1);
    }

    public static int getDefaultRoomId(Context context) {
        // Returns 0 when never set, and -1 after the default room was cleared.
        return (int) SPUtils.get(context, "vz_zbid", 0);
    }

    public static void setDefaultRoomId(Context context, int zbid) {
        SPUtils.put(context, "vz_zbid", zbid);
    }

    public static String getVertifyPhone(Context context) {
        return (String) SPUtils.get(context, "vz_phone", "");
    }

    public static void setVertifyPhone(Context context, String phone) {
        // vz_phone is also written by saveWZANLoginSuccess and is not among the keys
        // clearLoginMessage resets.
        SPUtils.put(context, "vz_phone", phone);
    }


    /**
     * 视频付费过程中临时缓存topic
     *
     * @param context
     * @return
     */
    public static String getPayTopic(Context context) {
        // Nothing in this class clears this key; clearLoginMessage leaves it as it is.
        return (String) SPUtils.get(context, "temporary_topic", "");

    }

    public static void setPayTopic(Context context, String topic) {
        SPUtils.put(context, "temporary_topic", topic);
    }

    /**
     * Writes the same nine wx_ keys as the entity overload below, and clearLoginMessage resets all
     * of them to empty strings.
     */
    public static void saveWXLoginMesaage(Context context, String wxID, String wxOpenID, String wxNickName, String wxHeadImgUrl, String wxLanguage, String wxCity, String wxCountry, String wxSex, String wxProvince) {
        SPUtils.put(context, "wx_union_id", wxID);
        SPUtils.put(context, "wx_open_id", wxOpenID);
        SPUtils.put(context, "wx_nick_name", wxNickName);
        SPUtils.put(context, "wx_headimg_url", wxHeadImgUrl);
        SPUtils.put(context, "wx_language", wxLanguage);
        SPUtils.put(context, "wx_city", wxCity);
        SPUtils.put(context, "wx_country", wxCountry);
        SPUtils.put(context, "wx_sex", wxSex);
        SPUtils.put(context, "wx_province", wxProvince);
    }

    public static void saveWXLoginMesaage(Context context, LoginInfoEntity loginInfoEntity) {
        SPUtils.put(context, "wx_union_id", loginInfoEntity.getUnionid());
        SPUtils.put(context, "wx_open_id", loginInfoEntity.getOpenid());
        SPUtils.put(context, "wx_nick_name", loginInfoEntity.getNickname());
        SPUtils.put(context, "wx_headimg_url", loginInfoEntity.getHeadimgurl());
        SPUtils.put(context, "wx_language", loginInfoEntity.getLanguage());
        SPUtils.put(context, "wx_city", loginInfoEntity.getCity());
        SPUtils.put(context, "wx_country", loginInfoEntity.getCountry());
        SPUtils.put(context, "wx_sex", loginInfoEntity.getSex());
        SPUtils.put(context, "wx_province", loginInfoEntity.getProvince());
    }

    public static void saveWZANLoginSuccess(Context context, CookieBean cookieBean) {
        // Every value comes straight from the CookieBean; null fields are handed to SPUtils.put as
        // they are.
        SPUtils.put(context, "vz_key", cookieBean.getKey());
        SPUtils.put(context, "vz_domain", cookieBean.getDomain());
        SPUtils.put(context, "vz_id", cookieBean.getId());
        SPUtils.put(context, "vz_encryid", cookieBean.getEncryId());
        SPUtils.put(context, "vz_nickname", cookieBean.getNickname());
        SPUtils.put(context, "vz_headimgurl", cookieBean.getHeadimgurl());
        SPUtils.put(context, "vz_openid", cookieBean.getOpenid());
        SPUtils.put(context, "vz_unionid", cookieBean.getUnionid());
        SPUtils.put(context, "vz_province", cookieBean.getProvince());
        SPUtils.put(context, "vz_country", cookieBean.getCountry());
        SPUtils.put(context, "vz_city", cookieBean.getCity());
        //轻应用分享域名
        SPUtils.put(context, "vz_share_host", cookieBean.getDomainUrl());
        //pc后台状态栏分享域名
        SPUtils.put(context, "vz_backstate_host", cookieBean.getServerUrl());
        SPUtils.put(context, "vz_phone", cookieBean.getPhone());
        // A room chosen earlier is kept. Only a stored id below 1, such as 0 or the -1 left by
        // logout, is replaced by the account's zbid.
        if (getDefaultRoomId(context) < 1) {
            setDefaultRoomId(context, cookieBean.getZbid());
        }
        // Set last, after the session keys, and read by isLogin.
        SPUtils.put(context, "is_login", true);
    }

    /**
     * 获取分享域名
     * @param context
     * @return
     */
    public static String getWChatShareHost(Context context) {
        return (String) SPUtils.get(context, "vz_share_host", "");
    }

    /**
     * 获取pc后台状态栏分享域名
     * @param context
     * @return
     */
    public static String getBackStateShareHost(Context context) {
        // Falls back to a fixed default host when none has been saved.
        return (String) SPUtils.get(context, "vz_backstate_host", "http://host.example/");
    }


    public static int getFirstInPush(Context context) {
        // Returns 10 until setFirstInPush has run, then the version code stored at that time.
        return (int) SPUtils.get(context, "in_push_version", 10);
    }

    public static void setFirstInPush(Context context) {
        SPUtils.put(context, "in_push_version", CommonUtility.getVersionCode(context));
    }


    public static String getLiveroomUpdateQrCode(Context context) {
        return (String) SPUtils.get(context, "updating_qrcode", "");
    }

    public static void setLiveroomUpdateQrCode(Context context, String qrCode) {
        SPUtils.put(context, "updating_qrcode", qrCode);
    }

    public static boolean isShowProtocol(Context context) {
        // False until setReadyProtocol runs; clearLoginMessage does not reset it.
        return (boolean) SPUtils.get(context, "show_protocol", false);
    }

    public static void setReadyProtocol(Context context) {
        SPUtils.put(context, "show_protocol", true);
    }

    public static void setPushUrl(Context context, String url) {
        // push_url is outside the login keys, so it survives clearLoginMessage.
        SPUtils.put(context, "push_url", url);
    }

    public static String getPushUrl(Context context) {
        return (String) SPUtils.get(context, "push_url", "");
    }
}
