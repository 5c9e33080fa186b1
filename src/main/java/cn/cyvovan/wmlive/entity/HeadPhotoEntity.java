package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * Avatar of one viewer in the viewers strip.
 */
public class HeadPhotoEntity extends Entity {

    /**
     * Gson maps only this field, so any other keys in each item are ignored.
     */
    private String headimgurl;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
