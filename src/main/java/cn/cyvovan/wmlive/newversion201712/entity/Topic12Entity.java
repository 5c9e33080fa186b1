/*
 * Plain get/set pairs for one topic row with no logic of their own, so values pass in and out
 * unchanged and any range on status or viewcts depends on whoever fills the object.
 */
package cn.cyvovan.wmlive.newversion201712.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * A topic in the case lists, with its live room's name and logo. status: 0 not started,
 * 1 live, 2 ended.
 */
public class Topic12Entity extends Entity {

    /**
     * Id, TopicBanner, ZbName and ZbLogoImg are capitalised while title, viewcts and status are
     * not; each getter and setter reads or writes its field as named.
     */
    private int Id;
    private String title;
    private String TopicBanner;
    /**
     * Stored and returned as given; nothing here keeps it non-negative.
     */
    private int viewcts;
    private int status;
    private String ZbName;
    private String ZbLogoImg;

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

    public String getTopicBanner() {
        return TopicBanner;
    }

    public void setTopicBanner(String topicBanner) {
        TopicBanner = topicBanner;
    }

    public int getViewcts() {
        return viewcts;
    }

    public void setViewcts(int viewcts) {
        this.viewcts = viewcts;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getZbName() {
        return ZbName;
    }

    public void setZbName(String zbName) {
        ZbName = zbName;
    }

    public String getZbLogoImg() {
        return ZbLogoImg;
    }

    public void setZbLogoImg(String zbLogoImg) {
        ZbLogoImg = zbLogoImg;
    }
}
