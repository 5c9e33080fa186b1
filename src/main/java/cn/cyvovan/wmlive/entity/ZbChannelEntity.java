/*
 * Describes one live channel: ids, logo, name and description text, speaker details, pricing
 * fields, state, sort and tag codes, access fields such as role, password and admin id, topic and
 * join counts, promotion settings and several free-text info strings. Every field has exactly one
 * getter and one setter, and none of them derives a value from another. Pricing strings and counts
 * are stored as received.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * 直播频道信息。
 */
public class ZbChannelEntity extends Entity {
    /**
     * Named int codes 0, 1 and 2. An int field left at its default of 0 compares equal to NoOffer.
     */
    public static final int NoOffer = 0;
    public static final int SpecialOffers = 1;
    public static final int GroupBooking = 2;
    private int Id;
    private int userId;
    private String Logo;
    private String Name;
    private String Discript;
    private String Speaker;
    private String SpeakerIntroduce;
    /**
     * Same names as the fields ZbChannelTypeEntity.getShowPay reads. There paytype 1 prints payfei
     * in fen, and paytype 2 parses payfeiconfig as a JSON list of duration and price tiers.
     */
    private int paytype;
    private int payfei;
    private String payfeiconfig;
    private int state;
    private int zbId;
    /**
     * Kept as a string; nothing here parses it as a time.
     */
    private String addtime;
    private int sort;
    private int tag;
    /**
     * isNeedPay() and setNeedPay() are its accessors, so the setter name drops the "is" prefix.
     */
    private boolean isNeedPay;
    private int roleId;
    private String pwd;
    /**
     * A string, unlike the int ids above.
     */
    private String adminId;
    private int topicCount;
    private int joinCount;
    private int PromotionType;
    /**
     * Int price; this class states no unit, though payfei in the related type entity is in fen.
     */
    private int SpecialPrice;
    /**
     * Reached through isShowActor() and setShowActor(), whose names differ from the field name.
     */
    private boolean IsShowActor;
    /**
     * VideoInfo through BuyNotice are free-text strings that are stored and returned unchanged.
     */
    private String VideoInfo;
    private String LecturerInfo;
    private String FitPeople;
    private String Gain;
    private String BuyNotice;

    public int getPromotionType() {
        return PromotionType;
    }

    public void setPromotionType(int promotionType) {
        PromotionType = promotionType;
    }

    public int getSpecialPrice() {
        return SpecialPrice;
    }

    public void setSpecialPrice(int specialPrice) {
        SpecialPrice = specialPrice;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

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

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDiscript() {
        return Discript;
    }

    public void setDiscript(String discript) {
        Discript = discript;
    }

    public String getSpeaker() {
        return Speaker;
    }

    public void setSpeaker(String speaker) {
        Speaker = speaker;
    }

    public String getSpeakerIntroduce() {
        return SpeakerIntroduce;
    }

    public void setSpeakerIntroduce(String speakerIntroduce) {
        SpeakerIntroduce = speakerIntroduce;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public int getPayfei() {
        return payfei;
    }

    public void setPayfei(int payfei) {
        this.payfei = payfei;
    }

    public String getPayfeiconfig() {
        return payfeiconfig;
    }

    public void setPayfeiconfig(String payfeiconfig) {
        this.payfeiconfig = payfeiconfig;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getZbId() {
        return zbId;
    }

    public void setZbId(int zbId) {
        this.zbId = zbId;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public boolean isNeedPay() {
        return isNeedPay;
    }

    public void setNeedPay(boolean needPay) {
        isNeedPay = needPay;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public boolean isShowActor() {
        return IsShowActor;
    }

    public void setShowActor(boolean showActor) {
        IsShowActor = showActor;
    }

    public String getVideoInfo() {
        return VideoInfo;
    }

    public void setVideoInfo(String videoInfo) {
        VideoInfo = videoInfo;
    }

    public String getLecturerInfo() {
        return LecturerInfo;
    }

    public void setLecturerInfo(String lecturerInfo) {
        LecturerInfo = lecturerInfo;
    }

    public String getFitPeople() {
        return FitPeople;
    }

    public void setFitPeople(String fitPeople) {
        FitPeople = fitPeople;
    }

    public String getGain() {
        return Gain;
    }

    public void setGain(String gain) {
        Gain = gain;
    }

    public String getBuyNotice() {
        return BuyNotice;
    }

    public void setBuyNotice(String buyNotice) {
        BuyNotice = buyNotice;
    }
}
