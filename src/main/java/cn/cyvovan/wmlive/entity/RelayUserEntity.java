/*
 * Mutable record of one relay arrangement between two users: the applicant, type and state codes,
 * the linked order with its paid amount and commission percent, related record ids, and apply and
 * deal times as text. Fields are set and read through plain accessors with no checks, so the state
 * and types codes are not limited to the values listed beside them.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * 包月中转
 *
 */
public class RelayUserEntity extends Entity {
    /**
     * Field names mix capital and lower-case starts (Id, InviteCode, RelayId against userId and
     * zbId). Any name-based JSON mapping must match each spelling exactly, and zbId and RelayzbId
     * are separate keys.
     */
    private int Id;

    private int userId;

    private int tuserId;

    private int types;//中转类型1=包月中转，2=子账号中转

    private int orderId;//订单ID

    /**
     * payfei and percent are ints, so a fractional percentage such as 12.5 cannot be stored.
     * Nothing here computes a commission from them.
     */
    private int payfei;//订单支付金额

    private int percent;// 分佣比例

    private int state;//0=申请中，1=同意，2=拒绝

    private String InviteCode;//0

    private int IdDeal;//0

    private int RelayId;//中转记录id

    private int RelayzbId;

    private int zbId;

    /**
     * Applytime and Dealtime are unparsed strings, so comparing or sorting them needs parsing
     * first.
     */
    private String Applytime;

    private String Dealtime;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTuserId() {
        return tuserId;
    }

    public void setTuserId(int tuserId) {
        this.tuserId = tuserId;
    }

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getPayfei() {
        return payfei;
    }

    public void setPayfei(int payfei) {
        this.payfei = payfei;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getInviteCode() {
        return InviteCode;
    }

    public void setInviteCode(String inviteCode) {
        InviteCode = inviteCode;
    }

    public int getIdDeal() {
        return IdDeal;
    }

    public void setIdDeal(int idDeal) {
        IdDeal = idDeal;
    }

    public int getRelayId() {
        return RelayId;
    }

    public void setRelayId(int relayId) {
        RelayId = relayId;
    }

    public int getRelayzbId() {
        return RelayzbId;
    }

    public void setRelayzbId(int relayzbId) {
        RelayzbId = relayzbId;
    }

    public int getZbId() {
        return zbId;
    }

    public void setZbId(int zbId) {
        this.zbId = zbId;
    }

    public String getApplytime() {
        return Applytime;
    }

    public void setApplytime(String applytime) {
        Applytime = applytime;
    }

    public String getDealtime() {
        return Dealtime;
    }

    public void setDealtime(String dealtime) {
        Dealtime = dealtime;
    }
}
