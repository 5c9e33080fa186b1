/*
 * Carries the fields of a WeChat pay order from the answer to the pay request. All fields are
 * text, stored as given, with no checks or signing here.
 */
package cn.cyvovan.wmlive.entity;

import com.google.gson.annotations.SerializedName;
import com.vellevik.geetionlib.bean.Entity;

/**
 * WeChat pay order (dataObj) used to fill a PayReq; isok is "1" when the order was made.
 */
public class WeiXinPayEntity extends Entity {

    /**
     * A String, unlike the boolean isok in ReturnBean2, so test it with "1".equals(isok). That
     * test is also false when isok is null.
     */
    private String isok;
    private String partnerid;
    private String prepay_id;
    /**
     * package is a Java keyword and cannot name a field, so Gson maps the JSON key "package" onto
     * packageX.
     */
    @SerializedName("package")
    private String packageX;
    private String nonce_str;
    /**
     * Text, not a number, so it is passed on exactly as the server wrote it.
     */
    private String timestamp;
    private String sign;

    public String getIsok() {
        return isok;
    }

    public void setIsok(String isok) {
        this.isok = isok;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
