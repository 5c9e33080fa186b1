package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * One titled section of a channel's introduction; descript is HTML loaded into a web view.
 */
public class ChannleDetailsEntity extends Entity {

    private String title;
    /**
     * This is markup rather than plain text, so show it in a web view, not a text field.
     */
    private String descript;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }
}
