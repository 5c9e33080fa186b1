/*
 * Holds one promoted user parsed from the server's answer. Fields are only stored and read back,
 * with nothing derived, and a missing key leaves a String null and orders 0.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * A user brought in by promotion: the user, who invited them and how many orders they made.
 */
public class GeneraUserEntity extends Entity {

    private String username;
    private String headimgurl;
    private String invitename;
    /**
     * A count, so 0 means either no orders or no key in the answer. The two cannot be told apart
     * here.
     */
    private int orders;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getInvitename() {
        return invitename;
    }

    public void setInvitename(String invitename) {
        this.invitename = invitename;
    }

    public int getOrders() {
        return orders;
    }

    public void setOrders(int orders) {
        this.orders = orders;
    }
}
