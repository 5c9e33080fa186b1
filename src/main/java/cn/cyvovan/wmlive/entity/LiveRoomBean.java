/*
 * Holds a room's id, name, background image, logo image and description.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;
import com.vellevik.utils.HTMLUtil;

/**
 * 房间属性
 */
public class LiveRoomBean extends Entity {
    int Id;
    String Name;
    String bgImg;
    String Descript;
    String LogoImg;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Returns the result of HTMLUtil.delHTMLTag on each read, while setDescript stores its input
     * unchanged. The field keeps what was set, and callers get the processed value rather than the
     * stored text.
     */
    public String getDescript() {
        return HTMLUtil.delHTMLTag(Descript);
    }

    public void setDescript(String descript) {
        Descript = descript;
    }

    public String getLogoImg() {
        return LogoImg;
    }

    public void setLogoImg(String logoImg) {
        LogoImg = logoImg;
    }
}
