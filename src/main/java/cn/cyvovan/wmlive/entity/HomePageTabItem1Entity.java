/*
 * Holds one home-page section: an id, a title, a uiType code, a list of HomeType1Entity items, an
 * ismore flag and an IsFocus list of strings. The accessors return and store the list references
 * directly, so changes a caller makes to a returned list show up in this entity.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

import java.util.List;

public class HomePageTabItem1Entity extends Entity  {

    int Id;
    String title ;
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
