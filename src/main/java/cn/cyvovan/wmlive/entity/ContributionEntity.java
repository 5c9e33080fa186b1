/*
 * Holds one ranking row as parsed from the server's answer. The fields are only stored and read
 * back, with no checks, so a missing key leaves a String null and an int 0.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * One row of the contribution (reward) ranking. cash is in fen; sex is 1 for male,
 * 2 for female, anything else unknown.
 */
public class ContributionEntity extends Entity {

    private String nickname;
    private String headimgurl;
    /**
     * A missing key gives 0, which falls under "unknown".
     */
    private int sex;
    /**
     * In fen, so a display divides by 100: 1050 becomes 10.50.
     */
    private int cash;
    private int historyCash;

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

    public int getCash() {
        return cash;
    }

    public void setCash(int cash) {
        this.cash = cash;
    }

    public int getHistoryCash() {
        return historyCash;
    }

    public void setHistoryCash(int historyCash) {
        this.historyCash = historyCash;
    }
}
