/*
 * Carries the login answer from the JSON reply into stored settings. Each field has a plain getter
 * and setter, and nothing is checked or derived. A key absent from the reply leaves a String field
 * null and zbid 0, and readers get back whatever the last login wrote.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * Login answer (dataObj) of the account and WeChat logins; VzanSPUtils.saveWZANLoginSuccess
 * stores every field. id is kept as text because it is read back as a String preference;
 * zbid is the user's default live room.
 */
public class CookieBean extends Entity {

    /**
     * Gson fills these fields by name, so the names must match the JSON keys. A renamed field
     * stays unfilled.
     */
    private String key;
    private String domain;
    /**
     * Kept as text, so a caller needing a number must parse it. Null here means the reply had no
     * id.
     */
    private String id;
    private String encryId;
    /**
     * nickname and headimgurl are kept as given. headimgurl is an image address and is null when
     * absent.
     */
    private String nickname;
    private String headimgurl;
    /**
     * openid and unionid are stored unchanged and not checked. Each is null when the login answer
     * lacks it.
     */
    private String openid;
    private String unionid;
    private String province;
    private String country;
    private String city;
    private String domainUrl;//轻应用分享域名
    private String serverUrl;//pc后台域名
    /**
     * Null when the reply has no phone.
     */
    private String phone;
    /**
     * An int, so a reply without zbid reads as room 0 rather than null.
     */
    private int zbid;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEncryId() {
        return encryId;
    }

    public void setEncryId(String encryId) {
        this.encryId = encryId;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDomainUrl() {
        return domainUrl;
    }

    public void setDomainUrl(String domainUrl) {
        this.domainUrl = domainUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getZbid() {
        return zbid;
    }

    public void setZbid(int zbid) {
        this.zbid = zbid;
    }
}
