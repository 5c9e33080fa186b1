package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * What the current user got from a red packet ("mybag"); packet_money is in fen.
 */
public class MyBagEntity extends Entity {

    /**
     * For example, 88 means 0.88 yuan. It is 0 when the key is absent.
     */
    private int packet_money;

    public int getPacket_money() {
        return packet_money;
    }

    public void setPacket_money(int packet_money) {
        this.packet_money = packet_money;
    }
}
