package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * Topic row of the home page and of a room's topic list. status: 0 not started,
 * 1 live, 2 ended (as for TopicEntity).
 */
public class HomeType2Entity extends Entity {

    private int Id;
    private String title;
    /**
     * The capital T matches the JSON key TopicBanner. Gson matches names exactly, so do not rename
     * it.
     */
    private String TopicBanner;
    private int viewcts;
    /**
     * Values other than 0, 1 and 2 fall outside the states listed above.
     */
    private int status;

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
}
