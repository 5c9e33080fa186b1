/*
 * Mutable holder that pairs an int icon resource id with a menu title string for one menu entry,
 * with values stored and returned as given.
 */
package cn.cyvovan.wmlive.entity;

public class MenuSettingEntity {

    private int IconResourceId;
    private String menuTitle;

    public int getIconResourceId() {
        return IconResourceId;
    }

    public void setIconResourceId(int iconResourceId) {
        IconResourceId = iconResourceId;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }
}
