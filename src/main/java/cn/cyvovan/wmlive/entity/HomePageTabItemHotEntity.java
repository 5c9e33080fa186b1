/*
 * Holds a home-page section of ColumnHotEntity items with a title, uiType, ismore flag and IsFocus
 * string list. Unlike the sibling section classes, it has no Id field.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

import java.util.List;

public class HomePageTabItemHotEntity extends Entity {

    String title ;
    int uiType ;
    List<ColumnHotEntity> data ;
    boolean ismore;
    List<String> IsFocus;

    public List<String> getIsFocus() {
        return IsFocus;
    }

    public void setIsFocus(List<String> isFocus) {
        IsFocus = isFocus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public List<ColumnHotEntity> getData() {
        return data;
    }

    public void setData(List<ColumnHotEntity> data) {
        this.data = data;
    }

    /**
     * Named ismore() rather than isIsmore() as in the other section classes, so code that works
     * with several of them must use this different name.
     */
    public boolean ismore() {
        return ismore;
    }

    public void setIsmore(boolean ismore) {
        this.ismore = ismore;
    }
}
