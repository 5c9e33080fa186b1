/*
 * Collects the values for one purchase order request. Most fields are plain stored values, but two
 * getters are computed at call time. The client value comes from the device host IP, and the payer
 * id comes from shared preferences through the Context passed to the constructor.
 */
package cn.cyvovan.wmlive.entity;

import android.content.Context;

import cn.cyvovan.wmlive.util.CommonUtility;

import com.vellevik.geetionlib.bean.Entity;
import com.vellevik.utils.SPUtils;

public class BuyLcpsCouponInfoEntity extends Entity {
    private int unit_price;//单价
    private Context mContex;
    private String body;//商品描述
    private String client;
    private int total_fee;//订单总金额，只能为整数
    private String actiontype;//支付类型
    private int openlong;//开通周期
    private long zbid;//互动直播站Id
    private String FuserId;//充值者的用户ID
    private int dbid;//此订单在数据库中的ID

    /**
     * The Context is kept so getFuserId can read preferences on each call.
     */
    public BuyLcpsCouponInfoEntity(Context mContex) {
        this.mContex = mContex;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Ignores the client field, which nothing here assigns, and asks CommonUtility for the host IP
     * on every call.
     */
    public String getClient() {
        return CommonUtility.getHostIP();
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }


    public String getActiontype() {
        return actiontype;
    }

    public void setActiontype(String actiontype) {
        this.actiontype = actiontype;
    }

    public int getOpenlong() {
        return openlong;
    }

    public void setOpenlong(int openlong) {
        this.openlong = openlong;
    }

    public long getZbid() {
        return zbid;
    }

    public void setZbid(long zbid) {
        this.zbid = zbid;
    }

    /**
     * Reads the "vz_id" entry on each call with "" as the fallback and casts it, so a non-string
     * value under that key throws ClassCastException; the FuserId field is not consulted.
     */
    public String getFuserId() {
        return (String) SPUtils.get(mContex, "vz_id", "");
    }

    public int getDbid() {
        return dbid;
    }

    public void setDbid(int dbid) {
        this.dbid = dbid;
    }

    public int getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(int unit_price) {
        this.unit_price = unit_price;
    }
}
