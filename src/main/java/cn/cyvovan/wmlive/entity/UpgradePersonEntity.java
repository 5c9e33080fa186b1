/*
 * Plain data holder on the library Entity base for one contact and pricing record: company name,
 * mobile phone, WeChat, QQ, landline, website, address, business, a charger string, an int price
 * and a QR-code image string. Each field has one getter and setter, and no method converts or
 * validates values.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

public class UpgradePersonEntity extends Entity {

    private String CompanyName;
    /**
     * The accessors keep this spelling, so getMpbilePhone and setMpbilePhone are the names to
     * call.
     */
    private String MpbilePhone;
    private String Wechat;
    private String QQ;
    private String Landline;
    private String Website;
    private String Address;
    private String Business;
    private String charger;
    /**
     * Stored as a plain int; this class states no unit for it.
     */
    private int price;
    /**
     * Kept as a string; what form the image takes is not fixed here.
     */
    private String QrCodeimg;

    public String getQrCodeimg() {
        return QrCodeimg;
    }

    public void setQrCodeimg(String qrCodeimg) {
        QrCodeimg = qrCodeimg;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCharger() {
        return charger;
    }

    public void setCharger(String charger) {
        this.charger = charger;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getMpbilePhone() {
        return MpbilePhone;
    }

    public void setMpbilePhone(String mpbilePhone) {
        MpbilePhone = mpbilePhone;
    }

    public String getWechat() {
        return Wechat;
    }

    public void setWechat(String wechat) {
        Wechat = wechat;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getLandline() {
        return Landline;
    }

    public String getBusiness() {
        return Business;
    }

    public void setBusiness(String business) {
        Business = business;
    }

    public void setLandline(String landline) {
        Landline = landline;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }
}
