package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * A home page tab (a topic tag). The server's tags come as a list; the home page adds two local
 * tabs of its own whose Id and tagId are HomePageTwoFragment's negative constants.
 * Like TabEntity, it declares only the full constructor.
 */
public class Tab2Entity extends Entity {

    private int Id;
    private int tagId;
    private String tagName;
    /**
     * state, parentId, vouch, sort and addtime have no getters. They are only ever set.
     */
    private int state;
    private int parentId;
    private int vouch;
    private int sort;
    private String addtime;

    /**
     * There is no no-arg constructor, so Gson builds instances without running this one, and
     * fields absent from the JSON stay 0 or null.
     */
    public Tab2Entity(int id, int tagId, String tagName, int state, int parentId, int vouch, int sort, String addtime) {
        Id = id;
        this.tagId = tagId;
        this.tagName = tagName;
        this.state = state;
        this.parentId = parentId;
        this.vouch = vouch;
        this.sort = sort;
        this.addtime = addtime;
    }

    public int getId() {
        return Id;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }
}
