package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * Red packet notice pushed in a live room ("msg").
 */
public class RPEntity extends Entity {

    /**
     * The capital Id matches the JSON key, which Gson maps by exact field name.
     */
    private int Id;
    private String content;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
