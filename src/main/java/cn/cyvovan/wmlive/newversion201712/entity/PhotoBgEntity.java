package cn.cyvovan.wmlive.newversion201712.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * A banner picture; link is opened when it is tapped.
 */
public class PhotoBgEntity extends Entity {

    /**
     * Field names are the JSON keys, so renaming one stops it being filled.
     */
    private String imgUrl;
    private String link;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
