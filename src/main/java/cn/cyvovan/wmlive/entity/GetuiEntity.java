/*
 * Holds the fields of one push notification: an integer id, a device type, a notification type,
 * and title, content, target and message strings. Each field has a plain getter and setter pair
 * that stores and returns it unchanged, with no checks.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

public class GetuiEntity extends Entity {
    /**
     * The fields are package-private, so code in the same package can read or write them without
     * the accessors. The capitalized Id field is still reached through getId and setId.
     */
    int Id;
    int deviceType;
    String notifyTitle;
    String notifyContent;//推送内容
    String notifyObj;
    String notifyMsg;
    int notifyType;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    public void setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    public String getNotifyObj() {
        return notifyObj;
    }

    public void setNotifyObj(String notifyObj) {
        this.notifyObj = notifyObj;
    }

    public String getNotifyMsg() {
        return notifyMsg;
    }

    public void setNotifyMsg(String notifyMsg) {
        this.notifyMsg = notifyMsg;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }
}
