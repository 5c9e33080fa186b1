/*
 * Describes one gift, bound by Gson from the gift key of a ContentBean: the ids of the room, topic
 * and both users, which gift, its count, its money amount, name and picture, and a paid flag. It
 * only carries values; nothing here checks or derives them.
 */
package cn.cyvovan.wmlive.entity.socket;

public class GiftBeanEntity {

    /**
     * Every int defaults to 0 when its key is absent, so an absent count and an explicit 0 read
     * the same. Gson binds each by its exact spelling, such as "TUserId" or "GiftCount".
     */
    private int Id, zbid, TopicId, UserId, TUserId, GiftId, GiftCount, GiftMoney;

    /**
     * AddTime is kept as a raw string; no date parsing happens here.
     */
    private String AddTime, GiftName, GiftImgUrl;

    /**
     * Defaults to false when the key is missing, so an absent status reads the same as an explicit
     * false.
     */
    private boolean PayStatus;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getZbid() {
        return zbid;
    }

    public void setZbid(int zbid) {
        this.zbid = zbid;
    }

    public int getTopicId() {
        return TopicId;
    }

    public void setTopicId(int topicId) {
        TopicId = topicId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getTUserId() {
        return TUserId;
    }

    public void setTUserId(int tUserId) {
        TUserId = tUserId;
    }

    public int getGiftId() {
        return GiftId;
    }

    public void setGiftId(int giftId) {
        GiftId = giftId;
    }

    public int getGiftCount() {
        return GiftCount;
    }

    public void setGiftCount(int giftCount) {
        GiftCount = giftCount;
    }

    public int getGiftMoney() {
        return GiftMoney;
    }

    public void setGiftMoney(int giftMoney) {
        GiftMoney = giftMoney;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String giftName) {
        GiftName = giftName;
    }

    public String getGiftImgUrl() {
        return GiftImgUrl;
    }

    public void setGiftImgUrl(String giftImgUrl) {
        GiftImgUrl = giftImgUrl;
    }

    public boolean isPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(boolean payStatus) {
        PayStatus = payStatus;
    }
}
