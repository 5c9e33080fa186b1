package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * Start-up advertisement returned by GetAPPAdvImg as dataObj. type picks the target:
 * 1 a web link, 2 a live room (content is the room id), 3 a topic (content is the topic id);
 * link is the web address shown when the target cannot be entered.
 */
public class AdvImgEntity extends Entity {

    /**
     * Field names match the JSON keys of dataObj, so renaming one stops Gson from filling it.
     */
    private int type;
    private String imgUrl;
    private String link;
    /**
     * Holds the room or topic id as text, so parse it before use for types 2 and 3.
     */
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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
