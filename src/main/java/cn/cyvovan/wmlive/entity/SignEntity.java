/*
 * Holds one signed-in user as parsed. Fields are plain stored values, and a missing key leaves a
 * String null and Id 0.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * A user signed in to (or joined) an image-text topic.
 */
public class SignEntity extends Entity {

    /**
     * Capitalised to match the JSON key "Id", since Gson matches fields by name.
     */
    private int Id;
    /**
     * Kept as given and not checked.
     */
    private String unionid;
    private String nickname;
    private String headimgurl;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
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
