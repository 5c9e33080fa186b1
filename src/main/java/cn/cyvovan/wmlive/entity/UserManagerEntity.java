/*
 * Holds one banned user as parsed: id, name and avatar address stored as given. A missing key
 * leaves a String null and Id 0.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * A user banned from posting in a live room.
 */
public class UserManagerEntity extends Entity {

    /**
     * Capitalised to match the JSON key "Id".
     */
    private int Id;
    private String nickname;
    private String headimgurl;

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
}
