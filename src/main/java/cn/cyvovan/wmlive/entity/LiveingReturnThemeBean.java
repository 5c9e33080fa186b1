/*
 * Holds one live topic record: stream and playback addresses, schedule strings, counters, feature
 * switches and display texts, each behind a plain getter and setter that store values unchanged.
 * Instances are built from JSON by the static fromJson and written back by toJson. Both go through
 * Gson, which reads and writes the fields themselves by reflection rather than calling the
 * accessors, so each field name is also its JSON key, capital letters included. The STATE_
 * constants at the end repeat the values listed in the comment on status, and the TYPE_ constants
 * name five topic kinds numbered 0 to 4.
 */
package cn.cyvovan.wmlive.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.bean.Entity;

import java.lang.reflect.Type;

public class LiveingReturnThemeBean extends Entity {

    /**
     * Gson matches JSON keys to field names exactly, so Id, Password, IsNoTalk and the other
     * capitalized names must appear letter for letter in the incoming JSON. A renamed field is
     * simply left at its default (0, false or null) after fromJson, with no error.
     */
    int Id;
    int userId;
    String title;
    String remark;
    /**
     * The three time fields (starttime, endtime, addtime) are kept as raw strings. Nothing in this
     * class parses or checks their format.
     */
    String starttime;
    String endtime;
    String Password;
    String PasswordWarn;
    String QcodeUrl;
    String stream;
    String rtmp;
    String uuid;
    String videourl;
    String tvurl;
    /**
     * isrecord and IsScreen are ints, not booleans. If the JSON carries true or false under these
     * keys, Gson fails while parsing, so the JSON must send numbers here.
     */
    int isrecord;
    int IsScreen;
    int types;
    int modelType;
    int zbId;
    int payfei;
    String addtime;

    String AuthCode;
    int IsAudt;
    String Tail;
    int Rewards;
    int comments;
    int viewcts;// 该房间累积访问量
    int praises;
    int percentage;
    /**
     * Compare this against STATE_NO_START, STATE_ALREAD_END, STATE_LIVEING and STATE_STOP. A JSON
     * without a status key leaves it at 0, which equals STATE_ALREAD_END.
     */
    int status;// -1 未开始   0 已结束   1 直播中  2 停播中
    int lastpayfei;
    /**
     * Any switch whose key is absent from the JSON stays false after fromJson.
     */
    boolean IsNoTalk;
    boolean IsComment;
    boolean IsReward;//打赏开关
    boolean IsRemind;//开播提醒
    boolean IsCloseShare;//关闭分享
    boolean openbuy; // 是否开放开心购

    String TopicBanner;
    String guest;     // 直播嘉宾
    String guestRemark;// 嘉宾简介
    String appid;
    String ScrollingText;      // 滚动文字
    String Posters;
    String PostersLinkUrl;      // 图片点击链接
    String RNameText;
    int tag;
    boolean IsGotoIntroduce;
    int BaseRoom;
    int typeid;
    /**
     * RelayId is private, yet Gson still fills and writes it, because Gson reaches fields by
     * reflection whatever their access level.
     */
    private int RelayId;//中继id
    String TplName;  // 模板名字
    String LiveCooper;

    boolean IsTestTopic;

    boolean IsOpenForm;
    String FormUrl;

    String ActivityIntro;// 活动文字描述
    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public int getZbId() {
        return zbId;
    }

    public void setZbId(int zbId) {
        this.zbId = zbId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPayfei() {
        return payfei;
    }

    public void setPayfei(int payfei) {
        this.payfei = payfei;
    }

    public int getLastpayfei() {
        return lastpayfei;
    }

    public void setLastpayfei(int lastpayfei) {
        this.lastpayfei = lastpayfei;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getRewards() {
        return Rewards;
    }

    public void setRewards(int rewards) {
        Rewards = rewards;
    }

    public int getPraises() {
        return praises;
    }

    public void setPraises(int praises) {
        this.praises = praises;
    }

    public int getViewcts() {
        return viewcts;
    }

    public void setViewcts(int viewcts) {
        this.viewcts = viewcts;
    }

    public boolean isReward() {
        return IsReward;
    }

    public void setReward(boolean reward) {
        IsReward = reward;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getPasswordWarn() {
        return PasswordWarn;
    }

    public void setPasswordWarn(String passwordWarn) {
        PasswordWarn = passwordWarn;
    }

    public String getQcodeUrl() {
        return QcodeUrl;
    }

    public void setQcodeUrl(String qcodeUrl) {
        QcodeUrl = qcodeUrl;
    }

    public boolean isNoTalk() {
        return IsNoTalk;
    }

    public void setNoTalk(boolean noTalk) {
        IsNoTalk = noTalk;
    }

    public boolean isRemind() {
        return IsRemind;
    }

    public void setRemind(boolean remind) {
        IsRemind = remind;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getRtmp() {
        return rtmp;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    /**
     * activityid is declared between the methods but is serialized like every other instance
     * field. Its position in the class has no effect on the JSON.
     */
    String activityid;

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public int getIsrecord() {
        return isrecord;
    }

    public void setIsrecord(int isrecord) {
        this.isrecord = isrecord;
    }

    public String getTvurl() {
        return tvurl;
    }

    public void setTvurl(String tvurl) {
        this.tvurl = tvurl;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public int getIsScreen() {
        return IsScreen;
    }

    public void setIsScreen(int isScreen) {
        IsScreen = isScreen;
    }

    /**
     * mininsnsId takes part in fromJson and toJson under the key "mininsnsId", like the fields
     * declared at the top.
     */
    int mininsnsId;

    public int getMininsnsId() {
        return mininsnsId;
    }

    public void setMininsnsId(int mininsnsId) {
        this.mininsnsId = mininsnsId;
    }

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public String getGuestRemark() {
        return guestRemark;
    }

    public void setGuestRemark(String guestRemark) {
        this.guestRemark = guestRemark;
    }

    public int getIsAudt() {
        return IsAudt;
    }

    public void setIsAudt(int isAudt) {
        IsAudt = isAudt;
    }

    public boolean isComment() {
        return IsComment;
    }

    public void setComment(boolean comment) {
        IsComment = comment;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getTopicBanner() {
        return TopicBanner;
    }

    public void setTopicBanner(String topicBanner) {
        TopicBanner = topicBanner;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public boolean isGotoIntroduce() {
        return IsGotoIntroduce;
    }

    public void setGotoIntroduce(boolean gotoIntroduce) {
        IsGotoIntroduce = gotoIntroduce;
    }

    public boolean isOpenForm() {
        return IsOpenForm;
    }

    public void setOpenForm(boolean openForm) {
        IsOpenForm = openForm;
    }

    public String getFormUrl() {
        return FormUrl;
    }

    public void setFormUrl(String formUrl) {
        FormUrl = formUrl;
    }

    public boolean isCloseShare() {
        return IsCloseShare;
    }

    public void setCloseShare(boolean closeShare) {
        IsCloseShare = closeShare;
    }

    public String getTail() {
        return Tail;
    }

    public void setTail(String tail) {
        Tail = tail;
    }

    public String getActivityIntro() {
        return ActivityIntro;
    }

    public void setActivityIntro(String activityIntro) {
        ActivityIntro = activityIntro;
    }

    public String getLiveCooper() {
        return LiveCooper;
    }

    public void setLiveCooper(String liveCooper) {
        LiveCooper = liveCooper;
    }

    public int getBaseRoom() {
        return BaseRoom;
    }

    public void setBaseRoom(int baseRoom) {
        BaseRoom = baseRoom;
    }

    public String getPosters() {
        return Posters;
    }

    public void setPosters(String posters) {
        Posters = posters;
    }

    public String getPostersLinkUrl() {
        return PostersLinkUrl;
    }

    public void setPostersLinkUrl(String postersLinkUrl) {
        PostersLinkUrl = postersLinkUrl;
    }

    public String getScrollingText() {
        return ScrollingText;
    }

    public void setScrollingText(String scrollingText) {
        ScrollingText = scrollingText;
    }

    public String getRNameText() {
        return RNameText;
    }

    public void setRNameText(String RNameText) {
        this.RNameText = RNameText;
    }

    public boolean isOpenbuy() {
        return openbuy;
    }

    public void setOpenbuy(boolean openbuy) {
        this.openbuy = openbuy;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getTplName() {
        return TplName;
    }

    public void setTplName(String tplName) {
        TplName = tplName;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String authCode) {
        AuthCode = authCode;
    }

    public boolean isTestTopic() {
        return IsTestTopic;
    }

    public void setTestTopic(boolean testTopic) {
        IsTestTopic = testTopic;
    }

    public int getRelayId() {
        return RelayId;
    }

    public void setRelayId(int relayId) {
        RelayId = relayId;
    }

    /**
     * Each call creates a new Gson instance and returns a new bean whose fields come straight from
     * the JSON keys. A null argument gives null back, and malformed JSON makes Gson throw a
     * JsonSyntaxException.
     */
    public static  LiveingReturnThemeBean fromJson(String json){
        Gson gson = new Gson();
        // The anonymous TypeToken subclass captures the type at compile time. For this non-generic
        // class it is the same as passing LiveingReturnThemeBean.class.
        Type t = new TypeToken<LiveingReturnThemeBean>(){}.getType();
        return gson.fromJson(json,t);
    }
    /**
     * Gson's default settings leave out fields that are null and skip the static constants, so a
     * null title, for example, produces no "title" key. Passing the output to fromJson restores
     * the same field values.
     */
    public String toJson(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    //直播状态判定
    public static final int STATE_NO_START = -1;
    /**
     * Ended is 0, the same value an int field takes when absent.
     */
    public static final int STATE_ALREAD_END = 0;
    public static final int STATE_LIVEING = 1;
    public static final int STATE_STOP = 2;

    /**
     * These codes run from 0 to 4 in the order chair, group chat, picture-and-text, video and
     * voice.
     */
    public static final int TYPE_CHAIR = 0;//椅子
    public static final int TYPE_GROUPCHAT = 1;//群聊
    public static final int TYPE_LIVE = 2;//图文
    public static final int TYPE_VIDEO = 3;//视屏
    public static final int TYPE_VOICE = 4;//语音
}
