/*
 * Named wrappers for live-room, gift, payment, LCPS and red-packet endpoints. Each method copies
 * its arguments as strings into a fresh HashMap and hands it to BaseAPI.post, which signs the map
 * and sends a form POST with 90-second timeouts. Each call carries a fixed request id that reaches
 * the callback, plus a tag that is either the caller's clientTag or the endpoint path, usable with
 * cancelTag. The map keys, not the Java argument names, are what the server receives, and String
 * arguments concatenated with "" turn null into the text "null".
 */
package cn.cyvovan.wmlive.http;

import android.content.Context;
import android.text.TextUtils;

import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static helpers; extending BaseAPI gives them access to the protected post.
 */
public class VzanAPI extends BaseAPI {

    /**
     * 打赏排行榜
     */
    public static void getGiftRanking(Context context, String topicid, String clientTag, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("topicid", topicid);
        // Request id 8195 with the caller's tag; only topicid is sent besides the signing fields.
        post(context, "/NLive/GetGiftRanking", 8195, clientTag, params, callback);
    }

    /**
     * 保存收藏
     */
    public static void getSavefocus(Context context, int liveid, int cancleFlag, String type, String focustype
            , String clientTag, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("liveid", liveid + "");
        params.put("cancleFlag", cancleFlag + "");
        // The type argument is sent under "types", and cancleFlag keeps that spelling as a key.
        params.put("types", type);
        params.put("focustype", focustype);
        post(context, "/NLive/savefocus", 8196, clientTag, params, callback);
    }

    /**
     * 检查用户关注
     */
    public static void ckUserFocus(Context context, String zbid, String clientTag, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // zbid + "" sends a null zbid as the string "null".
        params.put("zbid", zbid + "");
        post(context, "/Ajax/ckUserFocus", 8198, clientTag, params, callback);
    }

    /**
     * 支付宝支付打赏
     *
     * @param tatol_amount 支付的钱数
     * @param subject      订单标题
     * @param body         对一笔交易的具体描述信息。如果是多种商品，请将商品描述字符串累加传给body。
     * @param TpId         直播间id
     * @param ToUserId     到用户id
     * @param FUserId      from用户id
     */
    public static void getPayRoom(Context context, double tatol_amount, String subject, String body
            , String TpId, String FUserId, String ToUserId, String clientTag, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // notify_url points at HOST_ALIPAY, and the request itself goes there too; because that
        // URL has a scheme, getHttpUrl does not prefix HOST.
        params.put("notify_url", HOST_ALIPAY + "/msg/openapi");
        // The double follows Double.toString: 10 becomes "10.0", 0.01 stays "0.01", and amounts of
        // 1.0E7 or more switch to exponent form.
        params.put("total_amount", tatol_amount + "");
        params.put("subject", subject);
        params.put("body", body);
        params.put("tpId", TpId);
        // Arguments arrive in the order TpId, FUserId, ToUserId and go out as tpId, FuserId and
        // TuserId.
        params.put("FuserId", FUserId);
        params.put("TuserId", ToUserId);
        post(context, HOST_ALIPAY + "/App/alipaytradeapppay", 8200, clientTag, params, callback);
    }

    /**
     * 支付宝支付---打赏
     */
    public static void getPayGift(Context context, double total_amount, String subject, String body
            , String giftId, String GiftCount, String TpId, String FUserId, String ToUserId, String clientTag, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("notify_url", HOST_ALIPAY + "/msg/openapi");
        params.put("total_amount", total_amount + "");
        params.put("subject", subject);
        params.put("body", body);
        // Same payload as getPayRoom plus giftId and giftCount, under request id 8201.
        params.put("giftId", giftId);
        params.put("giftCount", GiftCount);
        params.put("tpId", TpId);
        params.put("FuserId", FUserId);
        params.put("TuserId", ToUserId);
        post(context, HOST_ALIPAY + "/App/alipaytradeapppay", 8201, clientTag, params, callback);
    }

    /**
     * 根据类型获得LCPS购买券
     */
    public static void getLcpsCouponsByType(Context context, int type, long activityId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // type is sent as status and activityId as roomId; the tag equals the path.
        params.put("status", type + "");
        params.put("roomId", activityId + "");
        post(context, "/NLive/lcpslist", 8208, "/NLive/lcpslist", params, callback);
    }

    /**
     * 获取本活动可用直播列表
     *
     * @param activityId 活动id
     * @param type       1-启用的，2-关闭的
     */
    public static void getLcpsEnableLiveTopics(Context context, long activityId, int type, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", activityId + "");
        // Same two keys as getLcpsCouponsByType, sent to a different path under request id 8209.
        params.put("status", type + "");
        post(context, "/Nlive/liveapplist", 8209, "/Nlive/liveapplist", params, callback);
    }

    /**
     * 获取绑定直播成功的服务ID
     *
     * @param LiveId 直播间id
     * @param tId    LCPSId
     * @param type   是否打开同值翻译的标记 0固定开 1智能开
     */
    public static void getLcpsBindCouponForTopic(Context context, long LiveId, int tId, int type, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("liveid", LiveId + "");
        // tId goes out as id and type as opentranslate.
        params.put("id", tId + "");
        params.put("opentranslate", type + "");
        post(context, "/NLive/getrtmp", 8210, "/NLive/getrtmp", params, callback);
    }

    /**
     * LCPS切换导播和答疑
     *
     * @param liveId
     * @param topicId
     * @param onset       0 开始 1 结束
     */
    public static void getLcpsSwitchLcps(Context context, long liveId, int topicId
            , int onset, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // liveId is sent as id and topicId as w.
        params.put("id", liveId + "");
        params.put("w", topicId + "");
        params.put("onset", onset + "");
        post(context, "/NLive/switchout", 8211, "/NLive/switchout", params, callback);
    }

    /**
     * LCPS切换画中画和全屏
     *
     * @param liveId
     * @param topicId
     */
    public static void getLcpsSwitchPinP(Context context, long liveId, int topicId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("liveid", liveId + "");
        // topicId is sent under small.
        params.put("small", topicId + "");
        post(context, "/NLive/SwitchPinP", 8212, "/NLive/SwitchPinP", params, callback);
    }

    /**
     * LCPS切换切换讲话方与听话方
     *
     * @param liveId
     * @param topicId
     * @param type    0<-->关闭 1<-->讲话方 2<-->听话方
     */
    public static void getLcpsSwitchAudioPlay(Context context, long liveId, int topicId, int type, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("liveid", liveId + "");
        params.put("small", topicId + "");
        // type is sent as onset alongside liveid and small.
        params.put("onset", type + "");
        post(context, "/NLive/AudioSet", 8213, "/NLive/AudioSet", params, callback);
    }

    /**
     * 同声翻译
     *
     * @param liveId
     * @param type   0<-->关闭   1<-->开启
     */
    public static void getLcpsSwitchTranslate(Context context, long liveId, int type, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("liveid", liveId + "");
        params.put("onset", type + "");
        params.put("verapi", 1 + "");
        // Posts to /NLive/AudioDecode but tags the call "/NLive/switchout", the same tag
        // getLcpsSwitchLcps uses, so cancelTag on that string cancels both; verapi is fixed at
        // "1".
        post(context, "/NLive/AudioDecode", 8214, "/NLive/switchout", params, callback);
    }

    /**
     * 发送弹幕
     *
     * @param id
     * @param text 发送的内容
     */
    public static void getLcpsSendBarrage(Context context, long id, String text, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("text", text);
        // Request id 8215, and the tag equals the path.
        post(context, "/NLive/sendBarrage", 8215, "/NLive/sendBarrage", params, callback);
    }

    /**
     * LCPS直播开始
     *
     * @param liveId
     * @param opentransalte  1 开启同声字幕
     */
    public static void getLcpsStart(Context context, long liveId, String opentransalte, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("liveid", liveId + "");
        // opentranslate is passed through as the given string, and verapi is fixed at "1" as in
        // getLcpsSwitchTranslate.
        params.put("opentranslate", opentransalte);
        params.put("verapi", 1 + "");
        post(context, "/NLive/creatlcps", 8216, "/NLive/creatlcps", params, callback);
    }

    /**
     * 实时在线人数
     *
     * @param zbId
     * @param tpId
     */
    public static void GetOnlineNumber(Context context, String zbId, String tpId, String clientTag, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // zbId and tpId are already Strings, so + "" only changes null to "null".
        params.put("zbid", zbId + "");
        params.put("tpid", tpId + "");
        post(context, "/NLive/GetOnlineNumber", 8224, clientTag, params, callback);
    }

    /**
     * The path ends with a slash, which getHttpUrl keeps after HOST; request id 8225.
     */
    public static void GetRedPacketCheck(Context context, String userId, String rid, String clientTag, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId + "");
        params.put("rid", rid + "");
        post(context, "/NLive/GetRedPacketCheck/", 8225, clientTag, params, callback);
    }

    /**
     * Sends the room, topic, packet and user ids under request id 8226.
     */
    public static void GetRedPacket(Context context, String zbId, String tpId, String rid, String userId, String clientTag, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("zbid", zbId + "");
        params.put("tpid", tpId + "");
        params.put("rid", rid + "");
        params.put("userid", userId + "");
        post(context, "/NLive/GetRedPacket/", 8226, clientTag, params, callback);
    }

    /**
     * 有userId时按用户查询，否则按lastId分页
     */
    public static void GetRedPacketInfo(Context context, String rid, String userId, String lastId, String clientTag, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("rid", rid + "");
        // TextUtils.isEmpty treats null and "" alike, so either value sends lastid instead, and
        // exactly one of userid and lastid goes out; a null lastId is then sent as "null".
        if (!TextUtils.isEmpty(userId)) {
            params.put("userid", userId + "");
        } else {
            params.put("lastid", lastId + "");
        }
        post(context, "/NLive/GetRedPacketInfo/", 8227, clientTag, params, callback);
    }

    /**
     * 获取打赏排行榜
     */
    public static void getRewardBang(Context context, String tpId, String zbId, String clientTag, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("tpid", tpId + "");
        params.put("zbid", zbId + "");
        // Request id 8228; unlike getGiftRanking it sends both tpid and zbid, to a different path.
        post(context, "/NLive/GetRewardBang/", 8228, clientTag, params, callback);
    }

    /**
     * 好友分享接口
     *
     * @param tpId 直播主题id
     */
    public static void GetShareList(Context context, String tpId, String clientTag, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("tpid", tpId + "");
        // Request id 8229, which getLcpsPrice also uses; the tag is the caller's clientTag.
        post(context, "/NLive/GetShareList/", 8229, clientTag, params, callback);
    }


    /**
     * 新访客
     *
     * @param tpId 直播主题id
     */
    public static void getNewVisitors(Context context, String tpId, String clientTag, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("tpid", tpId + "");
        // Sends only tpid besides the signing fields, under request id 8230.
        post(context, "/NLive/GetNewVisitors/", 8230, clientTag, params, callback);
    }

    /**
     * 获取LCPS服务收费价格
     *
     * @param zbId 直播主题id
     */
    public static void getLcpsPrice(Context context, long zbId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("zbid", zbId + "");
        // Reuses request id 8229 from GetShareList, so a shared callback can tell the two apart
        // only by tag or response; the long zbId is converted to text.
        post(context, "/NLive/LCPSCost", 8229, "/NLive/LCPSCost", params, callback);
    }

}
