/*
 * Describes one side-menu option: which of three actions it stands for, whether it is selected,
 * and the title to show. Nothing here keeps only one option selected; whoever sets the flags must
 * do that.
 */
package cn.cyvovan.wmlive.vzanpush.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * 说明:推流侧边栏选项
 */
public class PushLeftMenuEntity extends Entity {

    public static enum TYPEACTION {
        camer,
        stick,
        localvideo,
    }

    private TYPEACTION typeAction;
    private boolean selected;
    private String menuTitle;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public TYPEACTION getTypeAction() {
        return typeAction;
    }

    public void setTypeAction(TYPEACTION typeAction) {
        this.typeAction = typeAction;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }
}
