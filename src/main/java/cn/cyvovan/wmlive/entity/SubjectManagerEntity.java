/*
 * Carries twelve values for one subject-manager row, each behind a plain getter and setter that
 * only stores or returns it. It overlaps SubjectEntity in percentage, CLCode, ExpiryDayStr,
 * shareUsers, Status, userId, zbId, orderCount and shareMoney, and adds nickname, headimgurl and
 * an invalid flag.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

public class SubjectManagerEntity extends Entity {

    private int percentage;
    private String CLCode;
    /**
     * Only the string form of the expiry is held; there is no numeric ExpiryDay as there is in
     * SubjectEntity.
     */
    private String ExpiryDayStr;
    private int shareUsers;
    private String nickname;
    private int Status;
    private String headimgurl;
    private boolean isInvalid;
    /**
     * shareMoney is a double here but an int in SubjectEntity, so moving a value the other way
     * truncates it, e.g. 9.99 becomes 9.
     */
    private double shareMoney;
    /**
     * The field is userId in lower case, unlike UserId in SubjectEntity; getUserId and setUserId
     * have the same names in both classes.
     */
    private int userId;
    private int zbId;
    private int orderCount;

    public String getExpiryDayStr() {
        return ExpiryDayStr;
    }

    public void setExpiryDayStr(String expiryDayStr) {
        ExpiryDayStr = expiryDayStr;
    }

    public String getCLCode() {
        return CLCode;
    }

    public void setCLCode(String CLCode) {
        this.CLCode = CLCode;
    }

    public int getShareUsers() {
        return shareUsers;
    }

    public void setShareUsers(int shareUsers) {
        this.shareUsers = shareUsers;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getZbId() {
        return zbId;
    }

    public void setZbId(int zbId) {
        this.zbId = zbId;
    }

    public double getShareMoney() {
        return shareMoney;
    }

    public void setShareMoney(double shareMoney) {
        this.shareMoney = shareMoney;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * Because the field is already named isInvalid, its boolean getter is isIsInvalid and its
     * setter is setIsInvalid.
     */
    public boolean isIsInvalid() {
        return isInvalid;
    }

    public void setIsInvalid(boolean isInvalid) {
        this.isInvalid = isInvalid;
    }
}
