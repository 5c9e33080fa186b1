/*
 * Holds one subject record as a mutable bean: eighteen private fields, each read and written only
 * through its own getter and setter, with no logic, validation or coupling between fields. Until a
 * setter runs, the ints read 0, the strings null and the boolean false. Anything else the class
 * has comes from Entity.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

public class SubjectEntity extends Entity {

    private int Id;
    private int types;
    private int UserId;
    private int Status;
    private int percentage;
    private String CLCode;
    /**
     * ExpiryDay and ExpiryDayStr are stored independently, and setting one never changes the
     * other. A caller that updates the number must also set the string if both are read later.
     */
    private int ExpiryDay;
    private String ExpiryDayStr;
    private int shareUsers;
    private int orderCount;
    /**
     * shareMoney is an int here, while SubjectManagerEntity keeps the same-named value as a
     * double. Copying from that class into this one needs an explicit cast that drops the
     * fraction, e.g. 12.5 becomes 12.
     */
    private int shareMoney;
    private boolean IsFree;
    private String configSet;
    private int topicId;
    private int cId;
    private int zbId;
    /**
     * AddTime and ValidDate are kept as raw strings; nothing here parses them or checks their
     * format.
     */
    private String AddTime;
    private String ValidDate;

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

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getPercentage() {
        return percentage;
    }

    /**
     * Any int is stored as given; no check holds percentage to a range such as 0 to 100.
     */
    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public String getCLCode() {
        return CLCode;
    }

    public void setCLCode(String CLCode) {
        this.CLCode = CLCode;
    }

    public int getExpiryDay() {
        return ExpiryDay;
    }

    public void setExpiryDay(int expiryDay) {
        ExpiryDay = expiryDay;
    }

    public String getExpiryDayStr() {
        return ExpiryDayStr;
    }

    public void setExpiryDayStr(String expiryDayStr) {
        ExpiryDayStr = expiryDayStr;
    }

    public int getShareUsers() {
        return shareUsers;
    }

    public void setShareUsers(int shareUsers) {
        this.shareUsers = shareUsers;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getShareMoney() {
        return shareMoney;
    }

    public void setShareMoney(int shareMoney) {
        this.shareMoney = shareMoney;
    }

    /**
     * Because the field itself is IsFree, the boolean getter comes out as isIsFree. JavaBeans
     * introspection therefore reports the property as isFree.
     */
    public boolean isIsFree() {
        return IsFree;
    }

    public void setIsFree(boolean IsFree) {
        this.IsFree = IsFree;
    }

    public String getConfigSet() {
        return configSet;
    }

    public void setConfigSet(String configSet) {
        this.configSet = configSet;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getCId() {
        return cId;
    }

    public void setCId(int cId) {
        this.cId = cId;
    }

    public int getZbId() {
        return zbId;
    }

    public void setZbId(int zbId) {
        this.zbId = zbId;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getValidDate() {
        return ValidDate;
    }

    public void setValidDate(String validDate) {
        ValidDate = validDate;
    }
}
