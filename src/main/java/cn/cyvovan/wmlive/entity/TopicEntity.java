/*
 * Carries one topic as a flat bean: time strings, state and mode codes, price, distribution
 * (relay) settings, share and ad text, and many feature switches. Almost every member is a plain
 * getter and setter over one field, with no checks, so values are stored exactly as given. There
 * are two kinds of exception. getTopicAttr and getTopicAttrEntity replace a missing or brace-less
 * attribute value with a fresh default TopicAttrEntity whose IsOpenFilter is 1. The Skin, TplName
 * and TopicBanner getters turn null into an empty string. Several boolean fields can be reached
 * through two accessor pairs that read and write the same field.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

public class TopicEntity extends Entity {

    /**
     * The STATE_* codes span -1 (not started) to 3. Nothing in this class ties them to the status
     * field, and setStatus accepts any int without checking it against these values.
     */
    public static final int STATE_ALREAD_END = 0;  //已结束
    public static final int STATE_LIVEING = 1;     //进行中
    public static final int STATE_STOP = 2;        //暂停中
    public static final int STATE_NO_START = -1;   //尚未开始
    public static final int STATE_OTHER = 3;

    /**
     * The MODE_* codes run from 0 to 5, and setModelType stores any int without checking it
     * against them.
     */
    public static final int MODE_LECTURE = 0;       //讲座模式
    public static final int MODE_GROUNDCHAT = 1;    //群聊模式
    public static final int MODE_VIDEOLIVEING = 2;  //视频直播
    public static final int MODE_RECORDVIDEO  = 3;    //录制视频
    public static final int MODE_VOICELIVEING = 4;   //语音直播
    public static final int MODE_IMAGE = 5;        //图文直播

    private String AdUrls;     //广告链接
    private String MerchantQRCode;
    private String AdGuide;     //广告引导文字

    private String activityid;
    /**
     * addtime, endtime and starttime are kept as raw strings, and this class never parses, orders
     * or compares them, so callers must handle format and empty values themselves.
     */
    private String addtime;
    private String appid;
    private int cId;
    private int comments;
    private String endtime;
    /**
     * The MODE_* constants above also define 4 (voice live) and 5 (image-text live), so values up
     * to 5 can reach this field.
     */
    private int modelType; // 主题模式(0讲座模式 1群聊模式 2视频直播模式 3录制视频模式)
    private boolean openbuy; // 是否购买 true 已经购买 false 尚未购买
    private int payfei; // 主题费用
    private String remark; //主题描述
    private String guestRemark; // 嘉宾描述
    private String rtmp;
    private String starttime;
    private int status;
    private String stream;
    private String title;
    private int typeid;
    private int types;
    private long userId;
    private String uuid;
    private int viewcts;

    private String cover;
    private String adtype; //广告类型
    private String artType;

    //话题类型
    private int tag;
    //角色
    private int roleId;
    //付费选修课
    private int mininsnsId;
    //显示报名二维码
    private int IsOpenMenu;
    //是否录制
    private int isrecord;
    //是否开启线上支付
    private boolean isopenonline;

    /**
     * zbId is numeric, while zbDesId below is a separate string identifier, and neither is derived
     * from the other.
     */
    private int zbId;

    //话题标识id
    private String zbDesId;

    //视频弹窗引导文字
    private String guest;

    //分销相关数据
    private int RelayId;  //分销id
    /**
     * percentage is independent of RelayPersent, which carries the same description; the class
     * keeps both fields and never copies one into the other.
     */
    private int percentage;   //分销提成比例
    private int lastpayfei;//上次付费
    /**
     * Declared as Object: getTopicAttr only inspects its toString(), and getTopicAttrEntity casts
     * the getter's result to String before parsing.
     */
    private Object topicAttr;//属性参数
    private int sort;//排序

    //点赞数.
    private int praises;

    //模板文件名
    private String TplName;

    public boolean isOnShelf() {
        return isOnShelf;
    }

    public void setOnShelf(boolean onShelf) {
        isOnShelf = onShelf;
    }

    //是否上架.
    private boolean isOnShelf;

    public boolean isViewToBuy() {
        return IsViewToBuy;
    }

    public void setViewToBuy(boolean viewToBuy) {
        IsViewToBuy = viewToBuy;
    }

    public boolean isFreeLookLimit() {
        return IsFreeLookLimit;
    }

    public void setFreeLookLimit(boolean freeLookLimit) {
        IsFreeLookLimit = freeLookLimit;
    }

    //看点是否购买
    private boolean IsViewToBuy;

    //是否开启 试看限制.
    private boolean IsFreeLookLimit;

    /**
     * isIsopenonline and isopenonline() both return the same isopenonline field, and
     * setIsopenonline is the only setter for it.
     */
    public boolean isIsopenonline() {
        return isopenonline;
    }

    // 属性为空或不是JSON时返回默认属性(开启过滤)的JSON串
    public Object getTopicAttr() {
        // The check is only a substring test on toString(). For example, null or "abc" yields the
        // default JSON, while "{\"a\":1}" or even a malformed "x{" is returned unchanged. The
        // default is built fresh on every call and never stored, so the field itself stays null or
        // brace-less.
        if (topicAttr == null||!topicAttr.toString().contains("{")) {
            TopicAttrEntity topicAttrEntity = new TopicAttrEntity();
            topicAttrEntity.setIsOpenFilter(1);
            return topicAttrEntity.toJsonString();
        } else {
            return topicAttr;
        }
    }

    /**
     * Stores any object unchecked; the null and brace test happens on every read in getTopicAttr
     * instead.
     */
    public void setTopicAttr(Object topicAttr) {
        this.topicAttr = topicAttr;
    }

    private String tvurl; // 回看地址

    //是否关闭分享与微信分享
    private boolean IsCloseShare;

    //是否开启评论
    private boolean IsComment;

    //是否跳转到介绍页面
    private boolean IsGotoIntroduce;

    //是否打开用户报名预约表单
    private boolean IsOpenForm;

    //是否开启预约提醒(看点，直播，回放)
    private boolean IsRemind;
    //是否开启打赏
    private boolean IsReward;

    /**
     * IsScreen, IsAudt, Rewards, Praise, IsRelay and RelayAudt are ints rather than booleans, so
     * their getters return the raw number and any value is accepted.
     */
    private int IsScreen;  //是否投屏

    private boolean IsTestTopic;   //是否模拟话题

    private boolean IsPopConcern;   //默认弹窗关注公众号

    private boolean IsShareTopic;   //是否独立话题

    private String AuthCode;//识别码（参考闭环回馈）
    private String PostersLinkUrl;//海报链接
    private String RNameText;//名字修改文本
    private String ScrollingText;//滚动文字
    private String Tail;//直播尾部引导语
    private String FormUrl;//表单链接地址
    private String TopicBanner;//话题横幅（参考直播拦截封面）
    private int IsAudt;//是否有审核权限
    /**
     * Rewards is independent of the boolean IsReward even though both describe enabling rewards;
     * setting one leaves the other unchanged.
     */
    private int Rewards;//是否开启打赏（1开启打赏，0不开启）
    /**
     * Id, cId, zbId, uuid and activityid are separate identifiers that this class never
     * cross-checks or derives from each other.
     */
    private long Id;
    private String QcodeUrl;//海报扫描地址
    /**
     * Praise is distinct from praises, the like count; getPraise and getPraises read different
     * fields.
     */
    private int Praise;//点赞开启数
    private int IsRelay;//是否开启分销
    private int RelayPersent;//分销提成比例
    private String RelayTime;//发起分销后限制多长时间内可以跟随分销
    private int RelayCount;//多少人可以跟随分销
    private int RelayAudt;//自动通过
    private String LiveCooper;//直播合作状态（0为未合作，1为合作中…）
    private String Posters;//海报内容

    private String PasswordWarn;//密码提示
    private String Password;//直播密码
    private String Skin;//皮肤（枚举各个模板代号）
    private String ActivityIntro;//活动介绍文字
    private boolean IsNoTalk;//是否禁言

    //分销员佣金额度.
    private int RelayPrice;

    public String getActivityIntro() {
        return ActivityIntro;
    }

    public void setActivityIntro(String activityIntro) {
        ActivityIntro = activityIntro;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String authCode) {
        AuthCode = authCode;
    }

    public String getFormUrl() {
        return FormUrl;
    }

    public void setFormUrl(String formUrl) {
        FormUrl = formUrl;
    }

    /**
     * isIsTestTopic/setIsTestTopic and isTestTopic/setTestTopic both act on IsTestTopic. The same
     * doubling holds for IsCloseShare, IsComment, IsGotoIntroduce, IsOpenForm, IsRemind, IsReward
     * and IsNoTalk, so a write through either pair is seen by both.
     */
    public boolean isIsTestTopic() {
        return IsTestTopic;
    }

    public void setIsTestTopic(boolean isTestTopic) {
        IsTestTopic = isTestTopic;
    }

    public int getIsScreen() {
        return IsScreen;
    }

    public void setIsScreen(int isScreen) {
        IsScreen = isScreen;
    }

    public String getQcodeUrl() {
        return QcodeUrl;
    }

    public void setQcodeUrl(String qcodeUrl) {
        QcodeUrl = qcodeUrl;
    }

    public String getRNameText() {
        return RNameText;
    }

    public void setRNameText(String rNameText) {
        RNameText = rNameText;
    }

    public String getScrollingText() {
        return ScrollingText;
    }

    public void setScrollingText(String scrollingText) {
        ScrollingText = scrollingText;
    }

    public String getTail() {
        return Tail;
    }

    public void setTail(String tail) {
        Tail = tail;
    }

    public String getTopicBanner() {
        // Null is returned as an empty string so callers can use the result directly;
        // setTopicBanner still stores null, so the field itself may hold null.
        return TopicBanner == null ? "" : TopicBanner;
    }

    public void setTopicBanner(String topicBanner) {
        TopicBanner = topicBanner;
    }

    public boolean isIsNoTalk() {
        return IsNoTalk;
    }

    public void setIsNoTalk(boolean isNoTalk) {
        IsNoTalk = isNoTalk;
    }

    public boolean isIsCloseShare() {
        return IsCloseShare;
    }

    public void setIsCloseShare(boolean isCloseShare) {
        IsCloseShare = isCloseShare;
    }

    public boolean isIsComment() {
        return IsComment;
    }

    public void setIsComment(boolean isComment) {
        IsComment = isComment;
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

    public boolean isIsRemind() {
        return IsRemind;
    }

    public void setIsRemind(boolean isRemind) {
        IsRemind = isRemind;
    }

    public boolean isIsReward() {
        return IsReward;
    }

    public void setIsReward(boolean isReward) {
        IsReward = isReward;
    }

    /**
     * Reads RelayPrice, which is separate from relayAmount although both carry the same
     * description; getRelayAmount reads the other field.
     */
    public int getRelayPrice() {
        return RelayPrice;
    }

    public void setRelayPrice(int relayPrice) {
        RelayPrice = relayPrice;
    }

    public String getGuestRemark() {
        return guestRemark;
    }

    public void setGuestRemark(String guestRemark) {
        this.guestRemark = guestRemark;
    }

    /**
     * VideoNetUrl is separate from videourl and tvurl: each URL field has its own accessors, and
     * none is filled from another.
     */
    private String VideoNetUrl;

    public String getVideoNetUrl() {
        return VideoNetUrl;
    }

    public void setVideoNetUrl(String videoNetUrl) {
        VideoNetUrl = videoNetUrl;
    }

    // 解析失败或为空时返回默认属性(开启过滤)
    public TopicAttrEntity getTopicAttrEntity() {
        try {
            // Works from getTopicAttr() rather than the raw field, so a null or brace-less value
            // arrives here already replaced by the default JSON. The (String) cast throws
            // ClassCastException when topicAttr holds a non-String object whose toString()
            // contains "{"; that exception and any parse failure end in the catch below.
            TopicAttrEntity topicAttrEntity = TopicAttrEntity.parseModel((String) getTopicAttr(), TopicAttrEntity.class);
            // A null parse result also falls back to the default, so every path of this method
            // returns a non-null entity.
            if (topicAttrEntity == null) {
                topicAttrEntity = new TopicAttrEntity();
                topicAttrEntity.setIsOpenFilter(1);
                return topicAttrEntity;
            }
            return topicAttrEntity;
        } catch (Exception e) {
            // Each fallback is a new object that is not written back into topicAttr, so changes a
            // caller makes to it do not reach this topic's stored attributes.
            TopicAttrEntity topicAttrEntity = new TopicAttrEntity();
            topicAttrEntity.setIsOpenFilter(1);
            return topicAttrEntity;
        }
    }

    public boolean isopenonline() {
        return isopenonline;
    }

    public void setIsopenonline(boolean isopenonline) {
        this.isopenonline = isopenonline;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public String getArtType() {
        return artType;
    }

    public void setArtType(String artType) {
        this.artType = artType;
    }

    public int getRelayPersent() {
        return RelayPersent;
    }

    public void setRelayPersent(int relayPersent) {
        RelayPersent = relayPersent;
    }

    public String getAdUrls() {
        return AdUrls;
    }

    public void setAdUrls(String adUrls) {
        AdUrls = adUrls;
    }

    public String getMerchantQRCode() {
        return MerchantQRCode;
    }

    public void setMerchantQRCode(String merchantQRCode) {
        MerchantQRCode = merchantQRCode;
    }

    public String getAdGuide() {
        return AdGuide;
    }

    public void setAdGuide(String adGuide) {
        AdGuide = adGuide;
    }

    private String videourl;

    public int getIsAudt() {
        return IsAudt;
    }

    public void setIsAudt(int isAudt) {
        IsAudt = isAudt;
    }

    public String getLiveCooper() {
        return LiveCooper;
    }

    public void setLiveCooper(String liveCooper) {
        LiveCooper = liveCooper;
    }

    public String getPasswordWarn() {
        return PasswordWarn;
    }

    public void setPasswordWarn(String passwordWarn) {
        PasswordWarn = passwordWarn;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getPostersLinkUrl() {
        return PostersLinkUrl;
    }

    public void setPostersLinkUrl(String postersLinkUrl) {
        PostersLinkUrl = postersLinkUrl;
    }

    public String getPosters() {
        return Posters;
    }

    public void setPosters(String posters) {
        Posters = posters;
    }

    public int getRewards() {
        return Rewards;
    }

    public void setRewards(int rewards) {
        Rewards = rewards;
    }

    public int getPraise() {
        return Praise;
    }

    public void setPraise(int praise) {
        Praise = praise;
    }

    public boolean isReward() {
        return IsReward;
    }

    public void setReward(boolean reward) {
        IsReward = reward;
    }

    public boolean isCloseShare() {
        return IsCloseShare;
    }

    public void setCloseShare(boolean closeShare) {
        IsCloseShare = closeShare;
    }

    public boolean isComment() {
        return IsComment;
    }

    public void setComment(boolean comment) {
        IsComment = comment;
    }

    public boolean isGotoIntroduce() {
        return IsGotoIntroduce;
    }

    public void setGotoIntroduce(boolean gotoIntroduce) {
        IsGotoIntroduce = gotoIntroduce;
    }

    public boolean isNoTalk() {
        return IsNoTalk;
    }

    public void setNoTalk(boolean noTalk) {
        IsNoTalk = noTalk;
    }

    public boolean isOpenForm() {
        return IsOpenForm;
    }

    public void setOpenForm(boolean openForm) {
        IsOpenForm = openForm;
    }

    public boolean isRemind() {
        return IsRemind;
    }

    public void setRemind(boolean remind) {
        IsRemind = remind;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public int getCId() {
        return cId;
    }

    public void setCId(int cId) {
        this.cId = cId;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public int getIsrecord() {
        return isrecord;
    }

    public void setIsrecord(int isrecord) {
        this.isrecord = isrecord;
    }

    public int getMininsnsId() {
        return mininsnsId;
    }

    public void setMininsnsId(int mininsnsId) {
        this.mininsnsId = mininsnsId;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public boolean isOpenbuy() {
        return openbuy;
    }

    public void setOpenbuy(boolean openbuy) {
        this.openbuy = openbuy;
    }

    public int getPayfei() {
        return payfei;
    }

    public void setPayfei(int payfei) {
        this.payfei = payfei;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public int getPraises() {
        return praises;
    }

    public void setPraises(int praises) {
        this.praises = praises;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRtmp() {
        return rtmp;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTvurl() {
        return tvurl;
    }

    public void setTvurl(String tvurl) {
        this.tvurl = tvurl;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public int getViewcts() {
        return viewcts;
    }

    public void setViewcts(int viewcts) {
        this.viewcts = viewcts;
    }

    public int getZbId() {
        return zbId;
    }

    public void setZbId(int zbId) {
        this.zbId = zbId;
    }

    public String getZbDesId() {
        return zbDesId;
    }

    public void setZbDesId(String zbDesId) {
        this.zbDesId = zbDesId;
    }

    public String getSkin() {
        // Null becomes an empty string, as in getTplName and getTopicBanner; a stored non-null
        // value comes back unchanged.
        return Skin == null ? "" : Skin;
    }

    public void setSkin(String skin) {
        Skin = skin;
    }

    public int getRelayId() {
        return RelayId;
    }

    public void setRelayId(int relayId) {
        RelayId = relayId;
    }

    public int getIsRelay() {
        return IsRelay;
    }

    public void setIsRelay(int isRelay) {
        IsRelay = isRelay;
    }

    public int getRelayAudt() {
        return RelayAudt;
    }

    public void setRelayAudt(int relayAudt) {
        RelayAudt = relayAudt;
    }

    public String getRelayTime() {
        return RelayTime;
    }

    public void setRelayTime(String relayTime) {
        RelayTime = relayTime;
    }

    public int getRelayCount() {
        return RelayCount;
    }

    public void setRelayCount(int relayCount) {
        RelayCount = relayCount;
    }

    public boolean isTestTopic() {
        return IsTestTopic;
    }

    public void setTestTopic(boolean testTopic) {
        IsTestTopic = testTopic;
    }

    public boolean isPopConcern() {
        return IsPopConcern;
    }

    public void setPopConcern(boolean popConcern) {
        IsPopConcern = popConcern;
    }

    public boolean isShareTopic() {
        return IsShareTopic;
    }

    public void setShareTopic(boolean shareTopic) {
        IsShareTopic = shareTopic;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getIsOpenMenu() {
        return IsOpenMenu;
    }

    public void setIsOpenMenu(int isOpenMenu) {
        IsOpenMenu = isOpenMenu;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getLastpayfei() {
        return lastpayfei;
    }

    public void setLastpayfei(int lastpayfei) {
        this.lastpayfei = lastpayfei;
    }

    public int getRelayAmount() {
        return relayAmount;
    }

    public void setRelayAmount(int relayAmount) {
        this.relayAmount = relayAmount;
    }

    //分销员佣金额度.
    private int relayAmount;

    public String getTplName() {
        return TplName == null ? "" : TplName;
    }

    public void setTplName(String tplName) {
        TplName = tplName;
    }

    public String getShareimg() {
        return shareimg;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getSharedesc() {
        return sharedesc;
    }

    public void setSharedesc(String sharedesc) {
        this.sharedesc = sharedesc;
    }

    /**
     * The share image, title and description have no defaults: a null field is returned as null,
     * unlike Skin, TplName or TopicBanner.
     */
    private String shareimg;    //分享图片.
    private String sharetitle; //分享标题.
    private String sharedesc; //分享描述文字.

    /**
     * Returns the stored count; it is not computed from any image data in this class.
     */
    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    private int picCount; //图片数量
}
