/*
 * Holds one taker of a red packet as parsed: who, when and how much, stored as given. A missing
 * key leaves a String null and packet_money 0.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * One user who took part of a red packet; packet_money is in fen.
 */
public class RedPacketPersonEntity extends Entity {

    private String nickname;
    private String headimgurl;
    /**
     * Server time text, kept as is.
     */
    private String addtime;
    /**
     * 88 fen shows as 0.88 yuan after dividing by 100.
     */
    private int packet_money;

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

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getPacket_money() {
        return packet_money;
    }

    public void setPacket_money(int packet_money) {
        this.packet_money = packet_money;
    }
}
