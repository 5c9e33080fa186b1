/*
 * Holds the settings and figures of one live room: identity, images, QR codes, share and cash
 * figures, many on/off switches and app configuration strings, each with a getter and setter.
 * Apart from setLogoImg, which turns a relative image path into an absolute address, every
 * accessor reads or writes its field unchanged. Two boolean fields have a pair of readers that
 * return the same value: isIsopenvip and isopenvip, and isopenonline and isIsopenonline. Fields
 * are declared before, after and between the methods, and this order has no effect on behavior.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

public class LiveingRoomEntity extends Entity {


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescript() {
        return Descript;
    }

    public void setDescript(String descript) {
        Descript = descript;
    }

    public String getLogoImg() {
        return LogoImg;
    }

    public void setLogoImg(String logoImg) {
        // logoImg must not be null, since startsWith on null throws a NullPointerException. The
        // check is case-sensitive and looks only at the first five characters, so only a value
        // beginning with exactly "http:" is kept as given.
        if(logoImg.startsWith("http:")){
            LogoImg = logoImg;
        }else{
            // Every other value is appended to the fixed host prefix with no separator added. A
            // path "/img/a.png" therefore becomes the prefix immediately followed by "/img/a.png",
            // so a relative path needs its own leading slash. The prefix applies only when this
            // setter is called; code that fills the field any other way keeps the raw value.
            this.LogoImg = "http://i.cyvovan.cn"+logoImg;
        }
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getZbQRCode() {
        return zbQRCode;
    }

    public void setZbQRCode(String zbQRCode) {
        this.zbQRCode = zbQRCode;
    }

    public String getMyQRName() {
        return MyQRName;
    }

    public void setMyQRName(String myQRName) {
        MyQRName = myQRName;
    }

    public String getMyQRCode() {
        return MyQRCode;
    }

    public void setMyQRCode(String myQRCode) {
        MyQRCode = myQRCode;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    /**
     * This boolean flag is separate from LiveingReturnThemeBean.status. It has no numeric states.
     */
    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getMininsnsId() {
        return mininsnsId;
    }

    public void setMininsnsId(int mininsnsId) {
        this.mininsnsId = mininsnsId;
    }

    /**
     * Cash and HistoryCash are plain ints with no scaling or rounding here. Callers must agree on
     * their unit.
     */
    public int getCash() {
        return Cash;
    }

    public void setCash(int cash) {
        Cash = cash;
    }

    public int getHistoryCash() {
        return HistoryCash;
    }

    public void setHistoryCash(int historyCash) {
        HistoryCash = historyCash;
    }

    public int getSharePrecent() {
        return SharePrecent;
    }

    public void setSharePrecent(int sharePrecent) {
        SharePrecent = sharePrecent;
    }

    /**
     * isIsopenvip and isopenvip both read Isopenvip, so either can be used. setIsopenvip is the
     * only writer of that field.
     */
    public boolean isIsopenvip() {
        return Isopenvip;
    }

    public void setIsopenvip(boolean isopenvip) {
        Isopenvip = isopenvip;
    }

    /**
     * All of these fields are private, so outside code can change them only through the setters.
     * The one exception is ViewCount at the end of the class.
     */
    private int Id;
    private int userId;
    private String Name;
    private String Descript;
    /**
     * 直播间头像
     */
    private String LogoImg;
    private String bgImg;
    private String zbQRCode;
    private String MyQRName;
    private String MyQRCode;
    private int percentage;
    private boolean state;
    private int mininsnsId;// 主论坛id
    private int Cash;
    private int HistoryCash;

    public String getPoster() {
        return Poster;
    }

    public void setPoster(String poster) {
        Poster = poster;
    }

    private String Poster;
    private String AudioBg;
    private String Cover_notBegin;
    private String Cover_notSignal;
    private String Cover_endLive;
    /**
     * The share value is stored as an int exactly as given. No range or percentage conversion is
     * applied here.
     */
    private int SharePrecent;  // 分成

    private boolean Isopenvip;
    private String addtime;
    private String ServerId;
    private String AppId;
    private String AppSecret;
    private String TemplateId;
    private String TemplateMoney;
    private String TongJiFangShi;
    private String TplName; // 模板名字
    private int CustomerType;

    private String ScrollingText;  // 滚动文本
    private String BusinessContent; // 营业内容

    private int zbtypes;
    private String Industry;// 行业
    private int islcps;

    /**
     * IsAuth and IsKFChat are ints, not booleans, even though their names read as yes/no flags.
     * Callers compare them as numbers.
     */
    private int IsAuth;// 直播间是否认证
    private int IsKFChat;// 是否开启客服

    private int followUsers;
    private int roleId;

    private boolean IsShareMoney;
    private boolean IsThirdBind;
    private boolean IsTranslate;
    private boolean IsTopicCreateMsgTip;
    private boolean IsAllowShare;

    private boolean IsConcernLook;
    private boolean IsOpenChannelCat;
    private boolean IsOpenNewsPush;// 房间内文章推送
    private boolean isopenonline;
    /**
     * IsAllowRelay is an int, while the neighbouring Is... fields are booleans. Its getter and
     * setter follow the int naming (getIsAllowRelay) rather than isX.
     */
    private int IsAllowRelay;

    public boolean isReward() {
        return IsReward;
    }

    public void setReward(boolean reward) {
        IsReward = reward;
    }

    private boolean IsReward;

    public boolean isAdminCreate() {
        return IsAdminCreate;
    }

    public void setAdminCreate(boolean adminCreate) {
        IsAdminCreate = adminCreate;
    }

    private boolean IsAdminCreate;

    public int getIsAllowRelay() {
        return IsAllowRelay;
    }

    public void setIsAllowRelay(int isAllowRelay) {
        IsAllowRelay = isAllowRelay;
    }

    public boolean isShareMoney() {
        return IsShareMoney;
    }

    public void setShareMoney(boolean shareMoney) {
        IsShareMoney = shareMoney;
    }

    public String getCover_notBegin() {
        return Cover_notBegin;
    }

    public void setCover_notBegin(String cover_notBegin) {
        Cover_notBegin = cover_notBegin;
    }

    public String getCover_notSignal() {
        return Cover_notSignal;
    }

    public void setCover_notSignal(String cover_notSignal) {
        Cover_notSignal = cover_notSignal;
    }

    public String getCover_endLive() {
        return Cover_endLive;
    }

    public void setCover_endLive(String cover_endLive) {
        Cover_endLive = cover_endLive;
    }

    public String getAudioBg() {
        return AudioBg;
    }

    public void setAudioBg(String audioBg) {
        AudioBg = audioBg;
    }

    public boolean isopenvip() {
        return Isopenvip;
    }

    public boolean isTopicCreateMsgTip() {
        return IsTopicCreateMsgTip;
    }

    public void setTopicCreateMsgTip(boolean topicCreateMsgTip) {
        IsTopicCreateMsgTip = topicCreateMsgTip;
    }

    public boolean isAllowShare() {
        return IsAllowShare;
    }

    public void setAllowShare(boolean allowShare) {
        IsAllowShare = allowShare;
    }

    public boolean isConcernLook() {
        return IsConcernLook;
    }

    public void setConcernLook(boolean concernLook) {
        IsConcernLook = concernLook;
    }

    public boolean isOpenChannelCat() {
        return IsOpenChannelCat;
    }

    public void setOpenChannelCat(boolean openChannelCat) {
        IsOpenChannelCat = openChannelCat;
    }

    public boolean isOpenNewsPush() {
        return IsOpenNewsPush;
    }

    public void setOpenNewsPush(boolean openNewsPush) {
        IsOpenNewsPush = openNewsPush;
    }

    public boolean isopenonline() {
        return isopenonline;
    }

    public void setIsopenonline(boolean isopenonline) {
        this.isopenonline = isopenonline;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getServerId() {
        return ServerId;
    }

    public void setServerId(String serverId) {
        ServerId = serverId;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getAppSecret() {
        return AppSecret;
    }

    public void setAppSecret(String appSecret) {
        AppSecret = appSecret;
    }

    public String getTemplateId() {
        return TemplateId;
    }

    public void setTemplateId(String templateId) {
        TemplateId = templateId;
    }

    public String getTemplateMoney() {
        return TemplateMoney;
    }

    public void setTemplateMoney(String templateMoney) {
        TemplateMoney = templateMoney;
    }

    public String getTongJiFangShi() {
        return TongJiFangShi;
    }

    public void setTongJiFangShi(String tongJiFangShi) {
        TongJiFangShi = tongJiFangShi;
    }

    public String getTplName() {
        return TplName;
    }

    public void setTplName(String tplName) {
        TplName = tplName;
    }

    public int getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(int customerType) {
        CustomerType = customerType;
    }

    public String getScrollingText() {
        return ScrollingText;
    }

    public void setScrollingText(String scrollingText) {
        ScrollingText = scrollingText;
    }

    public String getBusinessContent() {
        return BusinessContent;
    }

    public void setBusinessContent(String businessContent) {
        BusinessContent = businessContent;
    }

    public int getZbtypes() {
        return zbtypes;
    }

    public void setZbtypes(int zbtypes) {
        this.zbtypes = zbtypes;
    }

    public String getIndustry() {
        return Industry;
    }

    public void setIndustry(String industry) {
        Industry = industry;
    }

    public int getIslcps() {
        return islcps;
    }

    public void setIslcps(int islcps) {
        this.islcps = islcps;
    }

    public int getIsAuth() {
        return IsAuth;
    }

    public void setIsAuth(int isAuth) {
        IsAuth = isAuth;
    }

    public int getIsKFChat() {
        return IsKFChat;
    }

    public void setIsKFChat(int isKFChat) {
        IsKFChat = isKFChat;
    }

    public int getFollowUsers() {
        return followUsers;
    }

    public void setFollowUsers(int followUsers) {
        this.followUsers = followUsers;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public boolean isThirdBind() {
        return IsThirdBind;
    }

    public void setThirdBind(boolean thirdBind) {
        IsThirdBind = thirdBind;
    }

    public boolean isTranslate() {
        return IsTranslate;
    }

    public void setTranslate(boolean translate) {
        IsTranslate = translate;
    }

    /**
     * isIsopenonline returns the same field as isopenonline. setIsopenonline is the only writer of
     * it.
     */
    public boolean isIsopenonline() {
        return isopenonline;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public void setViewCount(int viewCount) {
        ViewCount = viewCount;
    }
    /**
     * ViewCount has package access, unlike the private fields above. Classes in the same package
     * can read or assign it directly without going through setViewCount.
     */
    int ViewCount;
}
