/*
 * Holds one verification record: contact name, phone, province, city, country and a custom area, a
 * WeChat number, an ID card number with front and back image strings, company name, code and
 * photo, a tag, and int fields for model type, auth status and two ids. Each field has one plain
 * getter and setter, and no method checks or converts the values.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * 认证信息。
 */
public class VertifyEntity extends Entity {
    /**
     * Int id stored separately from Id below; the class does not relate the two.
     */
    private int zbId;
    /**
     * Package-private, unlike most fields, so code in the same package can read it without the
     * getter.
     */
    int ModelType;
    private String Contacts;
    private String Phone;
    private String Province;
    private String City;
    private String Country;
    private String Customarea;
    private String WeiXinNumber;
    private String IDCard;
    /**
     * String for the front side of the ID card; IDCardVerso holds the back side in the same form.
     */
    private String IDCardFront;
    private String IDCardVerso;
    private String CompanyName;
    private String CompanyCode;
    private String ComPhoto;
    private String Tag;
    /**
     * Package-private like ModelType. It is an int code that defaults to 0 when never set, and
     * this class gives its values no names.
     */
    int AuthStatus;
    /**
     * Record id, distinct from zbId above.
     */
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getModelType() {
        return ModelType;
    }

    public void setModelType(int modelType) {
        ModelType = modelType;
    }

    public int getZbId() {
        return zbId;
    }

    public void setZbId(int zbId) {
        this.zbId = zbId;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public String getContacts() {
        return Contacts;
    }

    public void setContacts(String contacts) {
        Contacts = contacts;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getCustomarea() {
        return Customarea;
    }

    public void setCustomarea(String customarea) {
        Customarea = customarea;
    }

    public String getWeiXinNumber() {
        return WeiXinNumber;
    }

    public void setWeiXinNumber(String weiXinNumber) {
        WeiXinNumber = weiXinNumber;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getIDCardFront() {
        return IDCardFront;
    }

    public void setIDCardFront(String IDCardFront) {
        this.IDCardFront = IDCardFront;
    }

    public String getIDCardVerso() {
        return IDCardVerso;
    }

    public void setIDCardVerso(String IDCardVerso) {
        this.IDCardVerso = IDCardVerso;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public String getComPhoto() {
        return ComPhoto;
    }

    public int getAuthStatus() {
        return AuthStatus;
    }

    public void setAuthStatus(int authStatus) {
        AuthStatus = authStatus;
    }

    public void setComPhoto(String comPhoto) {
        ComPhoto = comPhoto;
    }



}
