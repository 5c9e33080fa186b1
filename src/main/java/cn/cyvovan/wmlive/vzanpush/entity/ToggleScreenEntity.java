/*
 * Describes one screen-switch option: one of five kinds, a selected flag and a title to show. The
 * kinds pip and adjust_pip extend the three kinds that PushLeftMenuEntity also lists.
 */
package cn.cyvovan.wmlive.vzanpush.entity;

import com.vellevik.geetionlib.bean.Entity;

public class ToggleScreenEntity extends Entity {

    public static enum ToggleScreenType {
        camer,
        stick,
        localvideo,
        pip,
        adjust_pip
    }

    /**
     * Null until set, so getToggleScreenType can return null, and a switch on that result would
     * throw NullPointerException.
     */
    private ToggleScreenType toggleScreenType;
    private boolean selected;
    private String toggleTitle;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ToggleScreenType getToggleScreenType() {
        return toggleScreenType;
    }

    public void setToggleScreenType(ToggleScreenType toggleScreenType) {
        this.toggleScreenType = toggleScreenType;
    }

    public String getToggleTitle() {
        return toggleTitle;
    }

    public void setToggleTitle(String toggleTitle) {
        this.toggleTitle = toggleTitle;
    }
}
