/*
 * Holds one section with its topic rows and a follow flag per row, as parsed. Nothing in the class
 * ties the two lists together or checks that their lengths match. A missing key leaves a list null
 * and ismore false.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

import java.util.List;

/**
 * One home page section (uiType 1 to 3) whose rows are topics. IsFocus holds "True"/"False"
 * per row, parallel to data.
 */
public class HomePageTabItemEntity extends Entity {

    private int Id;
    private String title;
    private int uiType;
    private List<TopicEntity> data;
    private boolean ismore;
    /**
     * Entry i belongs to data.get(i). With three topics and ["True","False","True"], the second
     * topic is not followed. Boolean.parseBoolean reads "True" as true because it ignores case.
     */
    private List<String> IsFocus;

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

    public List<TopicEntity> getData() {
        return data;
    }

    public void setData(List<TopicEntity> data) {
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
