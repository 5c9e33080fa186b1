/*
 * One pricing tier of a channel's time-based fees, holding a duration and a price in fen.
 * ZbChannelTypeEntity parses its payfeiconfig JSON into a list of these. It is Serializable on the
 * JSONModel base.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.JSONModel;

import java.io.Serializable;

public class ZbChannelFeeByMonthEntity extends JSONModel implements Serializable{

    /**
     * getShowPay prints this after the slash; no unit is stated here.
     */
    private int duration;
    /**
     * 单位：分
     */
    private int payfei;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPayfei() {
        return payfei;
    }

    public void setPayfei(int payfei) {
        this.payfei = payfei;
    }
}
