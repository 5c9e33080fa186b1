package cn.cyvovan.wmlive.newversion201712.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * A picture answered by GetImgInfo (the personal page's top background).
 */
public class PhotoEntity extends Entity {

    /**
     * The name is the JSON key of the answer; a rename stops it being filled.
     */
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
