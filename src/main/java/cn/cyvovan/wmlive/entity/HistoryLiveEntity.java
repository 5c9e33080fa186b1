/*
 * Holds one live broadcast record as a flat set of private fields, each with a getter and setter
 * that store and return the value unchanged. Five int constants name live kinds. The record also
 * carries ids, a title, payfei amounts, counters, stream fields, schedule strings, display
 * switches and sharing options. No method checks, converts or links fields to one another. Any
 * consistency between them, such as a start before an end, must come from whoever fills the
 * object.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

public class HistoryLiveEntity extends Entity {
    /**
     * The five constants run from 0 to 4 in order. Nothing in this class compares them with types,
     * modelType or any other field, so the code that uses them decides which field they describe.
     */
    public static final int CHAIR=0;//主席直播
    public static final int GROUPCHAT=1;//群聊直播
    public static final int LIVEVIDEO=2;
    public static final int LIGHTVIDEO=3;
    public static final int VOICEBROADCAST=4;

    private int Id;
    /**
     * Reached through getCId and setCId, with a capital C in the accessor names.
     */
    private int cId;
    private int types;
    private int modelType;
    private int zbId;
    private int userId;
    private String title;
    /**
     * payfei and lastpayfei are separate ints. Neither setter touches the other, so setting payfei
     * never copies the previous value into lastpayfei.
     */
    private int payfei;
    private int lastpayfei;
    private int status;
    /**
     * A bare int with no range check, so a value outside 0 to 100 is kept exactly as given.
     */
    private int percentage;
    /**
     * These four counters are only replaced whole by their setters. Nothing here increments or
     * totals them.
     */
    private int comments;
    private int Rewards;
    private int praises;
    private int viewcts;
    /**
     * For capitalized boolean fields starting with Is, the accessors repeat the prefix, as in
     * isIsReward and setIsReward. The same pattern applies to IsNoTalk, IsRemind, IsComment and
     * the later Is flags.
     */
    private boolean IsReward;
    private String remark;


    /**
     * Both are kept as plain Strings and returned as stored. This class does no comparison or
     * transformation on them.
     */
    private String Password;
    private String PasswordWarn;

    private  String QcodeUrl;

    private boolean IsNoTalk;
    private boolean IsRemind;

    /**
     * uuid, stream, appid and rtmp are independent strings. Nothing here builds one from the
     * others, so each must be set on its own.
     */
    private String uuid;
    private String stream;
    private String appid;
    private String rtmp;

    private String activityid;
    /**
     * isrecord, IsScreen and IsAudt hold ints despite their flag-like names. Their accessors
     * return the int as is, so callers decide which values mean on.
     */
    private int isrecord;

    private String tvurl;
    private String videourl;
    private int IsScreen;

    private int mininsnsId;

    private String guest;
    private String guestRemark;

    private int IsAudt;
    private boolean IsComment;

    /**
     * All three times are Strings with no parsing. Their format is whatever was set, and no
     * ordering between start, end and add time is checked.
     */
    private String starttime;
    private String  endtime;
    private String addtime;

    private String TopicBanner;

    private int tag;
    /**
     * These display and sharing settings are set independently. Setting IsOpenForm to true does
     * not require FormUrl, and nothing here checks that pairing.
     */
    private boolean IsGotoIntroduce;
    private boolean IsOpenForm;
    private String FormUrl;
    private boolean IsCloseShare;
    private String Tail;
    private String ActivityIntro;
    private String LiveCooper;

    /**
     * Typed as Object, so getBaseRoom returns it uncast and callers must check its type and cast
     * it themselves.
     */
    private Object BaseRoom;
    private String Posters;
    private String PostersLinkUrl;
    private String ScrollingText;
    private String RNameText;
    /**
     * openbuy uses the plain isOpenbuy and setOpenbuy, without the doubled prefix of the
     * capitalized Is flags.
     */
    private boolean openbuy;
    /**
     * typeid is separate from types and modelType, and no code here keeps the three in step.
     */
    private int typeid;
    private String TplName;

    private String AuthCode;
    private boolean IsTestTopic;



    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getCId() {
        return cId;
    }

    public void setCId(int cId) {
        this.cId = cId;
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

    public boolean isIsReward() {
        return IsReward;
    }

    public void setIsReward(boolean isReward) {
        IsReward = isReward;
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

    public boolean isIsNoTalk() {
        return IsNoTalk;
    }

    public void setIsNoTalk(boolean isNoTalk) {
        IsNoTalk = isNoTalk;
    }

    public boolean isIsRemind() {
        return IsRemind;
    }

    public void setIsRemind(boolean isRemind) {
        IsRemind = isRemind;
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

    public boolean isIsComment() {
        return IsComment;
    }

    public void setIsComment(boolean isComment) {
        IsComment = isComment;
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

    public boolean isIsGotoIntroduce() {
        return IsGotoIntroduce;
    }

    public void setIsGotoIntroduce(boolean isGotoIntroduce) {
        IsGotoIntroduce = isGotoIntroduce;
    }

    public boolean isIsOpenForm() {
        return IsOpenForm;
    }

    public void setIsOpenForm(boolean isOpenForm) {
        IsOpenForm = isOpenForm;
    }

    public String getFormUrl() {
        return FormUrl;
    }

    public void setFormUrl(String formUrl) {
        FormUrl = formUrl;
    }

    public boolean isIsCloseShare() {
        return IsCloseShare;
    }

    public void setIsCloseShare(boolean isCloseShare) {
        IsCloseShare = isCloseShare;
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

    public Object getBaseRoom() {
        return BaseRoom;
    }

    public void setBaseRoom(Object baseRoom) {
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

    /**
     * Follows the same isIs naming as the other capitalized flags. Like every setter in this
     * class, setIsTestTopic overwrites with no check, so only the last value set is kept.
     */
    public boolean isIsTestTopic() {
        return IsTestTopic;
    }

    public void setIsTestTopic(boolean isTestTopic) {
        IsTestTopic = isTestTopic;
    }
}
