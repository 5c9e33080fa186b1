/*
 * Plain data holder for one record: each getter returns its field unchanged and each setter stores
 * its argument with no checks, conversion or defaults. Unset ints therefore read as 0, the double
 * as 0.0 and the strings as null. It adds no behavior beyond what Entity provides.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

public class AdvEntity extends Entity {
    /**
     * Id, Duration and PayState are capitalized fields, yet their accessors use the usual getId,
     * getDuration and getPayState form. Anything that maps by field name sees a different spelling
     * from anything that maps by bean property.
     */
    private int Id;
    private int userId;
    private int available;
    private int advId;
    private int stype;
    private int displayorder;
    private String code;
    private String parameters;
    /**
     * Kept as a double, so amounts carry binary floating-point rounding; this class applies no
     * rounding or scaling.
     */
    private double paymoney;
    private int minisnsId;
    private String opearatId;
    private int Duration;

    private int PayState;
    private int isAudit;//审核状态
    /**
     * The three time values are plain strings; nothing here parses or checks their format, so it
     * is whatever the code that sets them supplies.
     */
    private String starttime;
    private String endtime;
    private String audittime;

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

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public int getAdvId() {
        return advId;
    }

    public void setAdvId(int advId) {
        this.advId = advId;
    }

    public int getStype() {
        return stype;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public double getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(double paymoney) {
        this.paymoney = paymoney;
    }

    public int getMinisnsId() {
        return minisnsId;
    }

    public void setMinisnsId(int minisnsId) {
        this.minisnsId = minisnsId;
    }

    public String getOpearatId() {
        return opearatId;
    }

    public void setOpearatId(String opearatId) {
        this.opearatId = opearatId;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public int getPayState() {
        return PayState;
    }

    public void setPayState(int payState) {
        PayState = payState;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getAudittime() {
        return audittime;
    }

    public void setAudittime(String audittime) {
        this.audittime = audittime;
    }
}
