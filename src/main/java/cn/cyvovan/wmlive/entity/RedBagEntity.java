/*
 * Holds a red packet's sender, message, amount and take counts as parsed. No value is derived or
 * checked here, and a missing key leaves a String null and an int 0.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * A red packet ("redbag"): total_amount is in fen, current_user_count is how many have
 * taken one of target_user_count.
 */
public class RedBagEntity extends Entity {

    private String nickname;
    private String headimgurl;
    private String content;
    /**
     * In fen, so 500 is 5.00 yuan. It is the packet's whole amount, not one share.
     */
    private int total_amount;
    private int target_user_count;
    /**
     * Packets left is target_user_count minus this count: with 10 and 3, seven remain. Equal
     * counts mean every packet is taken.
     */
    private int current_user_count;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(int total_amount) {
        this.total_amount = total_amount;
    }

    public int getTarget_user_count() {
        return target_user_count;
    }

    public void setTarget_user_count(int target_user_count) {
        this.target_user_count = target_user_count;
    }

    public int getCurrent_user_count() {
        return current_user_count;
    }

    public void setCurrent_user_count(int current_user_count) {
        this.current_user_count = current_user_count;
    }
}
