/*
 * Plain data holder for one column's settings and figures: names, image and text strings, payment
 * and sharing values, many on/off flags, region ids and counters. It has no logic; each accessor
 * reads or writes one field unchanged, with no validation. Some flags are booleans and others are
 * ints, and three region fields are untyped Objects, so callers must handle each according to its
 * declared type.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * Every getter and setter touches exactly one field with the same name, apart from capitalisation.
 * No setter checks ranges, nulls or consistency between fields.
 */
public class ColumnHotEntity extends Entity {

    /**
     * Id is an int and ServerId further down is a String; they are separate fields with no link
     * kept between them.
     */
    private int Id;
    private int userId;
    private String Name;
    private String Descript;
    /**
     * The image, cover and poster fields are plain strings stored as given; nothing here checks
     * their format.
     */
    private String LogoImg;
    private String bgImg;
    private String zbQRCode;
    private String MyQRName;
    private String MyQRCode;
    private String Poster;
    private String AudioBg;
    private String Cover_notBegin;
    private String Cover_notSignal;
    private String Cover_endLive;
    /**
     * Boolean flag; its getter, isIsReward, repeats the is prefix because the field name already
     * starts with Is.
     */
    private boolean IsReward;
    /**
     * percentage and SharePrecent are plain ints; any value, including a negative one or one above
     * 100, is stored unchanged.
     */
    private int percentage;
    private boolean state;
    private int mininsnsId;
    /**
     * Cash and HistoryCash are ints, so they hold whole numbers only; TemplateMoney is a String
     * and must be parsed before any arithmetic.
     */
    private int Cash;
    private int HistoryCash;
    private boolean IsTranslate;
    private boolean IsAdminCreate;
    private boolean IsShareMoney;
    private int SharePrecent;
    private boolean Isopenvip;
    /**
     * addtime is kept as a String, so no date parsing or ordering happens here.
     */
    private String addtime;
    private String ServerId;
    /**
     * AppId, AppSecret and TemplateId are strings passed through unchanged by their accessors.
     */
    private String AppId;
    private String AppSecret;
    private String TemplateId;
    private String TemplateMoney;
    private String TongJiFangShi;
    private boolean IsTopicCreateMsgTip;
    private boolean IsThirdBind;
    private boolean IsAllowShare;
    /**
     * Unlike the boolean flags around it, IsAllowRelay and IsOpenNew are ints, so their accessors
     * use get rather than is, and any int value is accepted.
     */
    private int IsAllowRelay;
    private int IsOpenNew;
    private String TplName;
    private int CustomerType;
    private String ScrollingText;
    private String BusinessContent;
    private boolean IsConcernLook;
    private int zbtypes;
    private String Industry;
    private int islcps;
    /**
     * IsAuth and IsKFChat are int-valued like islcps; there is no mapping to true or false in this
     * class.
     */
    private int IsAuth;
    private int IsKFChat;
    private boolean IsOpenChannelCat;
    private int followUsers;
    private boolean IsOpenNewsPush;
    /**
     * province, city and area are int ids, separate from the Object-typed provregion, cityregion
     * and arearegion fields; nothing keeps the two sets consistent.
     */
    private int province;
    private int city;
    private int area;
    private int Levels;
    private String VipSet;
    private int isOpenplat;
    /**
     * These three fields are declared as Object, so whatever a caller or deserializer stores is
     * returned as is and must be type-checked before use.
     */
    private Object provregion;
    private Object cityregion;
    private Object arearegion;
    /**
     * ViewCount, like followUsers, is a plain int counter that this class never increments itself.
     */
    private int ViewCount;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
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

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getDescript() {
        return Descript;
    }

    public void setDescript(String Descript) {
        this.Descript = Descript;
    }

    public String getLogoImg() {
        return LogoImg;
    }

    public void setLogoImg(String LogoImg) {
        this.LogoImg = LogoImg;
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

    public void setMyQRName(String MyQRName) {
        this.MyQRName = MyQRName;
    }

    public String getMyQRCode() {
        return MyQRCode;
    }

    public void setMyQRCode(String MyQRCode) {
        this.MyQRCode = MyQRCode;
    }

    public String getPoster() {
        return Poster;
    }

    public void setPoster(String Poster) {
        this.Poster = Poster;
    }

    public String getAudioBg() {
        return AudioBg;
    }

    public void setAudioBg(String AudioBg) {
        this.AudioBg = AudioBg;
    }

    public String getCover_notBegin() {
        return Cover_notBegin;
    }

    public void setCover_notBegin(String Cover_notBegin) {
        this.Cover_notBegin = Cover_notBegin;
    }

    public String getCover_notSignal() {
        return Cover_notSignal;
    }

    public void setCover_notSignal(String Cover_notSignal) {
        this.Cover_notSignal = Cover_notSignal;
    }

    public String getCover_endLive() {
        return Cover_endLive;
    }

    public void setCover_endLive(String Cover_endLive) {
        this.Cover_endLive = Cover_endLive;
    }

    /**
     * Returns the boolean field directly; an unset value reads as false.
     */
    public boolean isIsReward() {
        return IsReward;
    }

    public void setIsReward(boolean IsReward) {
        this.IsReward = IsReward;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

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

    public int getCash() {
        return Cash;
    }

    public void setCash(int Cash) {
        this.Cash = Cash;
    }

    public int getHistoryCash() {
        return HistoryCash;
    }

    public void setHistoryCash(int HistoryCash) {
        this.HistoryCash = HistoryCash;
    }

    /**
     * Boolean-field getters in this class all follow the isIs naming pattern seen here.
     */
    public boolean isIsTranslate() {
        return IsTranslate;
    }

    public void setIsTranslate(boolean IsTranslate) {
        this.IsTranslate = IsTranslate;
    }

    public boolean isIsAdminCreate() {
        return IsAdminCreate;
    }

    public void setIsAdminCreate(boolean IsAdminCreate) {
        this.IsAdminCreate = IsAdminCreate;
    }

    public boolean isIsShareMoney() {
        return IsShareMoney;
    }

    public void setIsShareMoney(boolean IsShareMoney) {
        this.IsShareMoney = IsShareMoney;
    }

    public int getSharePrecent() {
        return SharePrecent;
    }

    public void setSharePrecent(int SharePrecent) {
        this.SharePrecent = SharePrecent;
    }

    /**
     * The lower-case o in Isopenvip carries through to isIsopenvip and setIsopenvip.
     */
    public boolean isIsopenvip() {
        return Isopenvip;
    }

    public void setIsopenvip(boolean Isopenvip) {
        this.Isopenvip = Isopenvip;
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

    public void setServerId(String ServerId) {
        this.ServerId = ServerId;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String AppId) {
        this.AppId = AppId;
    }

    /**
     * Returns the stored string as given, null if it was never set.
     */
    public String getAppSecret() {
        return AppSecret;
    }

    public void setAppSecret(String AppSecret) {
        this.AppSecret = AppSecret;
    }

    public String getTemplateId() {
        return TemplateId;
    }

    public void setTemplateId(String TemplateId) {
        this.TemplateId = TemplateId;
    }

    public String getTemplateMoney() {
        return TemplateMoney;
    }

    public void setTemplateMoney(String TemplateMoney) {
        this.TemplateMoney = TemplateMoney;
    }

    public String getTongJiFangShi() {
        return TongJiFangShi;
    }

    public void setTongJiFangShi(String TongJiFangShi) {
        this.TongJiFangShi = TongJiFangShi;
    }

    public boolean isIsTopicCreateMsgTip() {
        return IsTopicCreateMsgTip;
    }

    public void setIsTopicCreateMsgTip(boolean IsTopicCreateMsgTip) {
        this.IsTopicCreateMsgTip = IsTopicCreateMsgTip;
    }

    public boolean isIsThirdBind() {
        return IsThirdBind;
    }

    public void setIsThirdBind(boolean IsThirdBind) {
        this.IsThirdBind = IsThirdBind;
    }

    public boolean isIsAllowShare() {
        return IsAllowShare;
    }

    public void setIsAllowShare(boolean IsAllowShare) {
        this.IsAllowShare = IsAllowShare;
    }

    /**
     * Returns the raw int; callers decide what each value means.
     */
    public int getIsAllowRelay() {
        return IsAllowRelay;
    }

    public void setIsAllowRelay(int IsAllowRelay) {
        this.IsAllowRelay = IsAllowRelay;
    }

    public int getIsOpenNew() {
        return IsOpenNew;
    }

    public void setIsOpenNew(int IsOpenNew) {
        this.IsOpenNew = IsOpenNew;
    }

    public String getTplName() {
        return TplName;
    }

    public void setTplName(String TplName) {
        this.TplName = TplName;
    }

    public int getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(int CustomerType) {
        this.CustomerType = CustomerType;
    }

    public String getScrollingText() {
        return ScrollingText;
    }

    public void setScrollingText(String ScrollingText) {
        this.ScrollingText = ScrollingText;
    }

    public String getBusinessContent() {
        return BusinessContent;
    }

    public void setBusinessContent(String BusinessContent) {
        this.BusinessContent = BusinessContent;
    }

    public boolean isIsConcernLook() {
        return IsConcernLook;
    }

    public void setIsConcernLook(boolean IsConcernLook) {
        this.IsConcernLook = IsConcernLook;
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

    public void setIndustry(String Industry) {
        this.Industry = Industry;
    }

    /**
     * The lower-case field islcps keeps its spelling, with only the first letter raised in the
     * accessor names.
     */
    public int getIslcps() {
        return islcps;
    }

    public void setIslcps(int islcps) {
        this.islcps = islcps;
    }

    public int getIsAuth() {
        return IsAuth;
    }

    public void setIsAuth(int IsAuth) {
        this.IsAuth = IsAuth;
    }

    public int getIsKFChat() {
        return IsKFChat;
    }

    public void setIsKFChat(int IsKFChat) {
        this.IsKFChat = IsKFChat;
    }

    public boolean isIsOpenChannelCat() {
        return IsOpenChannelCat;
    }

    public void setIsOpenChannelCat(boolean IsOpenChannelCat) {
        this.IsOpenChannelCat = IsOpenChannelCat;
    }

    public int getFollowUsers() {
        return followUsers;
    }

    public void setFollowUsers(int followUsers) {
        this.followUsers = followUsers;
    }

    public boolean isIsOpenNewsPush() {
        return IsOpenNewsPush;
    }

    public void setIsOpenNewsPush(boolean IsOpenNewsPush) {
        this.IsOpenNewsPush = IsOpenNewsPush;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getLevels() {
        return Levels;
    }

    public void setLevels(int Levels) {
        this.Levels = Levels;
    }

    public String getVipSet() {
        return VipSet;
    }

    public void setVipSet(String VipSet) {
        this.VipSet = VipSet;
    }

    /**
     * The field isOpenplat is an int, so its getter is getIsOpenplat, not an is-style getter.
     */
    public int getIsOpenplat() {
        return isOpenplat;
    }

    public void setIsOpenplat(int isOpenplat) {
        this.isOpenplat = isOpenplat;
    }

    /**
     * Returns the untyped object exactly as stored.
     */
    public Object getProvregion() {
        return provregion;
    }

    public void setProvregion(Object provregion) {
        this.provregion = provregion;
    }

    public Object getCityregion() {
        return cityregion;
    }

    public void setCityregion(Object cityregion) {
        this.cityregion = cityregion;
    }

    public Object getArearegion() {
        return arearegion;
    }

    public void setArearegion(Object arearegion) {
        this.arearegion = arearegion;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public void setViewCount(int ViewCount) {
        this.ViewCount = ViewCount;
    }
}
