package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * A way to pay offered by PayDialog: id is the pay type handed to onPayItemClick (1 WeChat),
 * name and tag the two lines of text, logo a drawable resource.
 */
public class PayTypeEntity extends Entity {

    /**
     * Passed straight to onPayItemClick, so it must equal the pay type that handler checks for.
     */
    private int id;
    private String name;
    private String tag;
    /**
     * A drawable resource id, not an image.
     */
    private int logo;

    public PayTypeEntity(int id, String name, String tag, int logo) {
        this.id = id;
        this.name = name;
        this.tag = tag;
        this.logo = logo;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public int getLogo() {
        return logo;
    }
}
