/*
 * Gathers per-topic settings in one mutable bean: mostly boolean switches, several int-valued
 * switches, strings such as URLs and job identifiers, and one untyped CustomFocus value. Several
 * fields expose two accessor pairs that read and write the same field, so a value set through
 * either pair is seen through both. Only IsPv starts true, and only getPicAddress changes what it
 * returns. Every other accessor stores or returns its field as is.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

public class TopicAttrEntity extends Entity {

    private int PlaybackType;
    private String AdUrl;
    private boolean IsBusiness;
    /**
     * FreeLookMinutes is held apart from IsFreeLook. Setting the minutes does not change the flag,
     * and setting the flag does not change the minutes.
     */
    private int FreeLookMinutes;
    private String ReturnUrl;
    private boolean IsConcernLook;
    private boolean IsFreeLook;
    // 是否开启签到
    private boolean IsOpenSign;

    private boolean IsOpenShang;
    private boolean IsShareBang;

    private boolean IsOpenCoupon;
    private String MQRCodeName;
    private String VideoSrc;
    private boolean IsSkipAds;
    private boolean IsRedPacket;
    private boolean IsShareIcon;
    private String WonderfulMoment;
    /**
     * CustomFocus is typed Object, so any value can be stored. Callers must cast what
     * getCustomFocus returns to the type they expect.
     */
    private Object CustomFocus;

    /**
     * SharePercent is stored as given, with no check against a range such as 0 to 100.
     */
    private int SharePercent;

    private boolean IsOpenForm;

    // 是否启用倒计时
    private boolean IsShowGuideCountDown;
    // 倒计时位置
    private int GuideCountDownPosition;
    private boolean IsOpenAd;
    private boolean IsSendImg;
    private boolean IsClipVideo;

    private String RoleId;
    private boolean IsOpenWhite;
    private boolean IsOpenShare;
    /**
     * IsOpenGift is an int rather than a boolean, so its accessors are getIsOpenGift and
     * setIsOpenGift, and any int value passes through.
     */
    private int IsOpenGift;
    private boolean IsOpenImgAudt;
    private boolean IsFaceRecEnable;
    private boolean IsAutoPlayMusic;
    /**
     * AutoPlaySecond is kept separately from IsAutoPlayMusic; neither setter touches the other
     * field.
     */
    private int AutoPlaySecond;
    private int isOpenFilter; // 是否开启滤镜

    public int getPlaybackType() {
        return PlaybackType;
    }

    public void setPlaybackType(int playbackType) {
        PlaybackType = playbackType;
    }

    /**
     * IsOpenForm is also reached through isIsOpenForm and setIsOpenForm further down. IsOpenAd,
     * IsClipVideo, IsBusiness, IsOpenShang, IsSkipAds, IsRedPacket, IsShareBang,
     * IsShowGuideCountDown and IsOpenShare each have the same pair of accessor pairs.
     */
    public boolean isOpenForm() {
        return IsOpenForm;
    }

    public void setOpenForm(boolean IsOpenForm) {
        this.IsOpenForm = IsOpenForm;
    }

    public boolean isOpenAd() {
        return IsOpenAd;
    }

    public void setOpenAd(boolean IsOpenAd) {
        this.IsOpenAd = IsOpenAd;
    }

    public boolean isClipVideo() {
        return IsClipVideo;
    }

    public void setClipVideo(boolean IsClipVideo) {
        this.IsClipVideo = IsClipVideo;
    }

    public boolean isBusiness() {
        return IsBusiness;
    }

    public void setBusiness(boolean IsBusiness) {
        this.IsBusiness = IsBusiness;
    }

    public boolean isOpenShang() {
        return IsOpenShang;
    }

    public void setOpenShang(boolean IsOpenShang) {
        this.IsOpenShang = IsOpenShang;
    }

    public boolean isSkipAds() {
        return IsSkipAds;
    }

    public void setSkipAds(boolean IsSkipAds) {
        this.IsSkipAds = IsSkipAds;
    }

    public boolean isRedPacket() {
        return IsRedPacket;
    }

    public void setRedPacket(boolean IsRedPacket) {
        this.IsRedPacket = IsRedPacket;
    }

    public boolean isShareBang() {
        return IsShareBang;
    }

    public void setShareBang(boolean IsShareBang) {
        this.IsShareBang = IsShareBang;
    }

    public boolean isShowGuideCountDown() {
        return IsShowGuideCountDown;
    }

    public void setShowGuideCountDown(boolean showGuideCountDown) {
        IsShowGuideCountDown = showGuideCountDown;
    }

    public boolean isOpenWhite() {
        return IsOpenWhite;
    }

    public void setOpenWhite(boolean openWhite) {
        IsOpenWhite = openWhite;
    }

    /**
     * IsPv is declared after several methods, which changes nothing in Java. Its initializer still
     * runs for each new instance, so isPv() returns true until setPv(false) is called.
     */
    private boolean IsPv = true;

    private String BGM;

    public String getJobId() {
        return JobId;
    }

    public void setJobId(String jobId) {
        JobId = jobId;
    }

    public String getJobState() {
        return JobState;
    }

    public void setJobState(String jobState) {
        JobState = jobState;
    }

    /**
     * JobId and JobState are declared below their accessors, which Java allows; both are null
     * until set.
     */
    private String JobId;
    private String JobState;
    /**
     * IsOpenAudio, IsOpenRepairPhoto and IsRepairAduitPhoto are ints with get and set accessors
     * and no range check. They can hold values other than 0 and 1, and each is 0 until set.
     */
    private int IsOpenAudio;
    private String PicAddress;
    private int IsOpenRepairPhoto;
    private int IsRepairAduitPhoto;

    public int getIsOpenAudio() {
        return IsOpenAudio;
    }

    public void setIsOpenAudio(int IsOpenAudio) {
        this.IsOpenAudio = IsOpenAudio;
    }

    public int getIsOpenGift() {
        return IsOpenGift;
    }

    public void setIsOpenGift(int isOpenGift) {
        IsOpenGift = isOpenGift;
    }

    public boolean isConcernLook() {
        return IsConcernLook;
    }

    public void setConcernLook(boolean IsConcernLook) {
        this.IsConcernLook = IsConcernLook;
    }

    public boolean isFreeLook() {
        return IsFreeLook;
    }

    public void setFreeLook(boolean IsFreeLook) {
        this.IsFreeLook = IsFreeLook;
    }

    public int getFreeLookMinutes() {
        return FreeLookMinutes;
    }

    public void setFreeLookMinutes(int freeLookMinutes) {
        FreeLookMinutes = freeLookMinutes;
    }

    public String getReturnUrl() {
        return ReturnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        ReturnUrl = returnUrl;
    }

    public String getRoleId() {
        return RoleId;
    }

    public void setRoleId(String RoleId) {
        this.RoleId = RoleId;
    }

    public boolean isOpenCoupon() {
        return IsOpenCoupon;
    }

    public void setOpenCoupon(boolean IsOpenCoupon) {
        this.IsOpenCoupon = IsOpenCoupon;
    }

    public String getAdUrl() {
        return AdUrl;
    }

    public void setAdUrl(String adUrl) {
        AdUrl = adUrl;
    }

    public boolean isShareIcon() {
        return IsShareIcon;
    }

    public void setShareIcon(boolean shareIcon) {
        IsShareIcon = shareIcon;
    }

    public boolean isOpenSign() {
        return IsOpenSign;
    }

    public void setOpenSign(boolean openSign) {
        IsOpenSign = openSign;
    }

    public boolean isOpenShare() {
        return IsOpenShare;
    }

    public void setOpenShare(boolean openShare) {
        IsOpenShare = openShare;
    }

    /**
     * This pair and isOpenShare/setOpenShare above both act on IsOpenShare. Whichever setter ran
     * last decides what both getters return.
     */
    public boolean isIsOpenShare() {
        return IsOpenShare;
    }

    public void setIsOpenShare(boolean IsOpenShare) {
        this.IsOpenShare = IsOpenShare;
    }

    public int getSharePercent() {
        return SharePercent;
    }

    public void setSharePercent(int SharePercent) {
        this.SharePercent = SharePercent;
    }

    public boolean isIsOpenForm() {
        return IsOpenForm;
    }

    public void setIsOpenForm(boolean IsOpenForm) {
        this.IsOpenForm = IsOpenForm;
    }

    public boolean isIsOpenAd() {
        return IsOpenAd;
    }

    public void setIsOpenAd(boolean IsOpenAd) {
        this.IsOpenAd = IsOpenAd;
    }

    public boolean isIsClipVideo() {
        return IsClipVideo;
    }

    public void setIsClipVideo(boolean IsClipVideo) {
        this.IsClipVideo = IsClipVideo;
    }

    public boolean isIsBusiness() {
        return IsBusiness;
    }

    public void setIsBusiness(boolean IsBusiness) {
        this.IsBusiness = IsBusiness;
    }

    public boolean isIsOpenShang() {
        return IsOpenShang;
    }

    public void setIsOpenShang(boolean IsOpenShang) {
        this.IsOpenShang = IsOpenShang;
    }

    public String getMQRCodeName() {
        return MQRCodeName;
    }

    public void setMQRCodeName(String MQRCodeName) {
        this.MQRCodeName = MQRCodeName;
    }

    public String getVideoSrc() {
        return VideoSrc;
    }

    public void setVideoSrc(String VideoSrc) {
        this.VideoSrc = VideoSrc;
    }

    public boolean isIsSkipAds() {
        return IsSkipAds;
    }

    public void setIsSkipAds(boolean IsSkipAds) {
        this.IsSkipAds = IsSkipAds;
    }

    public boolean isIsRedPacket() {
        return IsRedPacket;
    }

    public void setIsRedPacket(boolean IsRedPacket) {
        this.IsRedPacket = IsRedPacket;
    }

    public boolean isIsShareBang() {
        return IsShareBang;
    }

    public void setIsShareBang(boolean IsShareBang) {
        this.IsShareBang = IsShareBang;
    }

    public String getWonderfulMoment() {
        return WonderfulMoment;
    }

    public void setWonderfulMoment(String WonderfulMoment) {
        this.WonderfulMoment = WonderfulMoment;
    }

    public Object getCustomFocus() {
        return CustomFocus;
    }

    public void setCustomFocus(Object CustomFocus) {
        this.CustomFocus = CustomFocus;
    }

    public boolean isIsShowGuideCountDown() {
        return IsShowGuideCountDown;
    }

    public void setIsShowGuideCountDown(boolean IsShowGuideCountDown) {
        this.IsShowGuideCountDown = IsShowGuideCountDown;
    }

    public int getGuideCountDownPosition() {
        return GuideCountDownPosition;
    }

    /**
     * Any int is stored here, and nothing ties GuideCountDownPosition to IsShowGuideCountDown,
     * which is set on its own.
     */
    public void setGuideCountDownPosition(int guideCountDownPosition) {
        GuideCountDownPosition = guideCountDownPosition;
    }

    public boolean isOpenImgAudt() {
        return IsOpenImgAudt;
    }

    public void setOpenImgAudt(boolean openImgAudt) {
        IsOpenImgAudt = openImgAudt;
    }

    /**
     * When the field is null, this returns a single space, so this getter never returns null. A
     * new instance gives " ", and after setPicAddress("x") it gives "x". The field itself can
     * still hold null, so a test for an unset address must look for the space.
     */
    public String getPicAddress() {
        return PicAddress == null ? " " : PicAddress;
    }

    public void setPicAddress(String picAddress) {
        PicAddress = picAddress;
    }

    public boolean isAutoPlayMusic() {
        return IsAutoPlayMusic;
    }

    public void setAutoPlayMusic(boolean autoPlayMusic) {
        IsAutoPlayMusic = autoPlayMusic;
    }

    public int getAutoPlaySecond() {
        return AutoPlaySecond;
    }

    public void setAutoPlaySecond(int autoPlaySecond) {
        AutoPlaySecond = autoPlaySecond;
    }

    public String getBGM() {
        return BGM;
    }

    public void setBGM(String BGM) {
        this.BGM = BGM;
    }

    public boolean isSendImg() {
        return IsSendImg;
    }

    public void setSendImg(boolean sendImg) {
        IsSendImg = sendImg;
    }

    /**
     * The filter switch is an int named with a lower-case i, unlike its neighbours.
     * getIsOpenFilter and setIsOpenFilter pass any value through, and it is 0 by default.
     */
    public int getIsOpenFilter() {
        return isOpenFilter;
    }

    public void setIsOpenFilter(int isOpenFilter) {
        this.isOpenFilter = isOpenFilter;
    }

    public int getIsOpenRepairPhoto() {
        return IsOpenRepairPhoto;
    }

    public void setIsOpenRepairPhoto(int isOpenRepairPhoto) {
        IsOpenRepairPhoto = isOpenRepairPhoto;
    }

    public int getIsRepairAduitPhoto() {
        return IsRepairAduitPhoto;
    }

    public void setIsRepairAduitPhoto(int isRepairAduitPhoto) {
        IsRepairAduitPhoto = isRepairAduitPhoto;
    }

    /**
     * This boolean is read through a get-prefixed getter instead of an is-prefixed one, and it
     * defaults to false.
     */
    public boolean getIsFaceRecEnable() {
        return IsFaceRecEnable;
    }

    public void setIsFaceRecEnable(boolean isFaceRecEnable) {
        IsFaceRecEnable = isFaceRecEnable;
    }

    /**
     * isPv and setPv are the only accessors for IsPv, and a new instance reports true here.
     */
    public boolean isPv() {
        return IsPv;
    }

    public void setPv(boolean pv) {
        IsPv = pv;
    }
}
