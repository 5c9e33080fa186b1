/*
 * Holds a channel type's name, a selection flag and its pricing, and turns that pricing into
 * display text. getShowPay branches on paytype: 1 formats the single price payfei, 2 lists the
 * tiers that getFeedByMonth parses from the payfeiconfig JSON, and any other value gives an empty
 * string. Prices are integer fen, and whole yuan are printed by dividing by 100.
 */
package cn.cyvovan.wmlive.entity;

import cn.cyvovan.wmlive.util.CommonUtility;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.bean.Entity;
import com.vellevik.utils.JSONUtil;

import java.util.ArrayList;

/**
 * 类型实体类，包含某一类型所有信息。
 */

public class ZbChannelTypeEntity extends Entity {

    /**
     * 类型的名称。**/
    private String typeName;
    /**
     * 本行是否被选择
     */
    private boolean check ;
    /**
     * Only 1 and 2 change what getShowPay returns.
     */
    private int paytype;
    /**
     * 单位为分
     */
    private int payfei;
    /**
     * 直播频道分时收费配置，JSON 数组，每项含 duration 与 payfei（单位：分）。
     */
    private String payfeiconfig;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public int getPayfei() {
        return payfei;
    }

    public void setPayfei(int payfei) {
        this.payfei = payfei;
    }

    public String getPayfeiconfig() {
        return payfeiconfig;
    }

    public void setPayfeiconfig(String payfeiconfig) {
        this.payfeiconfig = payfeiconfig;
    }

    private ArrayList<ZbChannelFeeByMonthEntity> getFeedByMonth(){
        // A null config is treated as an empty JSON array, so paytype 2 then yields "".
        String payfeiconfigtxt = payfeiconfig==null?"[]":payfeiconfig;
       return JSONUtil.parseModelList2(payfeiconfigtxt,new TypeToken<ArrayList<ZbChannelFeeByMonthEntity>>(){});
    }

    public String getShowPay(){
        if (paytype==1){
            // Whole-yuan amounts print as integers, and others go through
            // CommonUtility.priceToString on the fen string. Example: payfei 300 gives "3元", while
            // payfei 1250 has remainder 50 and gives priceToString("1250") plus "元". A price of 0
            // gives "".
            if ((payfei%100)>0){
                return CommonUtility.priceToString(String.format("%d",payfei)) + "元";
            }else if (payfei==0){
                return "";
            } else {
                return String.format("%d元",payfei/100);
            }

        } else if (paytype==2){
            ArrayList<ZbChannelFeeByMonthEntity> dbfm = getFeedByMonth();
            StringBuilder sb = new StringBuilder();
            for(ZbChannelFeeByMonthEntity b:dbfm){
              // Each tier adds a leading space and ¥ mark, then the price, a slash and the
              // duration. Example: tiers with payfei 10000 and duration 12, then payfei 5000 and
              // duration 6, give " ¥100/12 ¥50/6".
              sb.append(" ¥");
                if ((b.getPayfei()%100)>0) {
                    sb.append(CommonUtility.priceToString(String.format("%d", b.getPayfei())));
                }else {
                 sb.append(String.format("%d",b.getPayfei()/100));
                }
                sb.append("/");
               sb.append(String.format("%d",b.getDuration()));
            }
            return sb.toString();
        }

        return "";
    }
}
