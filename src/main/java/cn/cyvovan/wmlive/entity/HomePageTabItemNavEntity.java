/*
 * Matches HomePageTabItem1Entity field for field, including the HomeType1Entity data list, but as
 * a separate type. Its getters return the stored list references, so editing a returned data or
 * IsFocus list changes this entity. uiType is a bare int with no check on its value.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

import java.util.List;

public class HomePageTabItemNavEntity extends Entity {

    int Id;
    String title;
    int uiType;
    List<HomeType1Entity> data;
    boolean ismore;
    List<String> IsFocus;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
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

    public List<HomeType1Entity> getData() {
        return data;
    }

    public void setData(List<HomeType1Entity> data) {
        this.data = data;
    }

    public boolean isIsmore() {
        return ismore;
    }

    public void setIsmore(boolean ismore) {
        this.ismore = ismore;
    }

    public List<String> getIsFocus() {
        return IsFocus;
    }

    public void setIsFocus(List<String> isFocus) {
        IsFocus = isFocus;
    }
}
