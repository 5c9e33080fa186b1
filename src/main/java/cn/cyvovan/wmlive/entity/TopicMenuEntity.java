package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * A menu tab of a topic page. state picks the tab: 1 remark, 2 ranking, 4 videos,
 * 3/5/9/10/12 a web page at link.
 */
public class TopicMenuEntity extends Entity {

    /**
     * The name is only a label. state, not name, decides what the tab shows.
     */
    private String name;
    private int state;
    private String link;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
