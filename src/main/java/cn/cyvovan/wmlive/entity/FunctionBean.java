package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * One entry of a chat function menu: id is the action (FunctionViewMenu's PHOTO, CAMERA, ...),
 * icon a drawable resource and funcName the label under it.
 */
public class FunctionBean extends Entity {

    /**
     * This is compared against FunctionViewMenu's constants, so it must be one of those values.
     */
    private int id;
    /**
     * A resource id, not an image.
     */
    private int icon;
    private String funcName;

    public FunctionBean(int id, int icon, String funcName) {
        this.id = id;
        this.icon = icon;
        this.funcName = funcName;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getFuncName() {
        return funcName;
    }
}
