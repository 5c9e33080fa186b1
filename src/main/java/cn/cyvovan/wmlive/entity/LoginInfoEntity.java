/*
 * Holds a WeChat profile for the login request. Fields are plain stored values, none checked or
 * changed, so what is set is what is sent. An unset String stays null and an unset sex stays 0.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * WeChat user info sent as "userinfo" to the WeChat login; field names are the keys of
 * the WeChat user info. sex is 1 male, 2 female, 0 unknown.
 */
public class LoginInfoEntity extends Entity {

    /**
     * openid and unionid are separate keys of the profile, and either may be null if not set.
     */
    private String openid;
    private String unionid;
    private String nickname;
    /**
     * An unset sex reads as 0, the same value as unknown.
     */
    private int sex;
    private String language;
    private String city;
    private String province;
    private String country;
    /**
     * An image address as given by the profile.
     */
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
