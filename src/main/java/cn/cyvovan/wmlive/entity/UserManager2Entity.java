/*
 * Holds one room user as parsed. status and vip are stored as given, and nothing here moves a user
 * between states. A missing status reads 0, the same as normal, and a missing vip reads false.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * A user of a live room as managed by its owner. status: 0 normal, 1 banned from
 * posting, -1 blacklisted; sex 0 is unknown.
 */
public class UserManager2Entity extends Entity {

    private int Id;
    private String nickname;
    private String headimgurl;
    private int sex;
    /**
     * Three states share one int. Because -1 is below 0, a test like status > 0 catches banned
     * users but not blacklisted ones.
     */
    private int status;
    private boolean vip;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
