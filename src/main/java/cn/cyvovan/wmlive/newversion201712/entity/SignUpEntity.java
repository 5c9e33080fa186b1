/*
 * Plain data holder with getters and setters for one sign-up's nickname, avatar URL, text and
 * time.
 */
package cn.cyvovan.wmlive.newversion201712.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * A sign-up (or joiner) of a topic; text is what they paid or wrote.
 */
public class SignUpEntity extends Entity {

    private String nickname;
    private String headimgurl;
    private String text;
    /**
     * The add time is kept as the string it arrives as, and no date parsing is done here.
     */
    private String addtime;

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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
