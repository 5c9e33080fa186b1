/*
 * Plain holder for a topic id, an auth code, an audience string, and a room's id, owner user id,
 * name, description and logo path, with getters and setters that store values unchanged.
 */
package cn.cyvovan.wmlive.entity;

public class LiveingThemeBean {
    private int tpid;
    private String AuthCode;
    private int zbId;
    private String Audience;

    public int getTpid() {
        return tpid;
    }

    public void setTpid(int tpid) {
        this.tpid = tpid;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String authCode) {
        AuthCode = authCode;
    }

    public int getZbId() {
        return zbId;
    }

    public void setZbId(int zbId) {
        this.zbId = zbId;
    }

    public String getAudience() {
        return Audience;
    }

    public void setAudience(String audience) {
        Audience = audience;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescript() {
        return Descript;
    }

    public void setDescript(String descript) {
        Descript = descript;
    }

    public String getLogoImg() {
        return LogoImg;
    }

    /**
     * Unlike LiveingRoomEntity.setLogoImg, this setter stores the path exactly as given, with no
     * host prefix added.
     */
    public void setLogoImg(String logoImg) {
        LogoImg = logoImg;
    }

    private int userId;
    private String Name;
    private String Descript;
    private String LogoImg;

}
