package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * A tag a live room can be certified with; check marks it as chosen in the form.
 */
public class LiveTagEntity extends Entity {

    private int Id;
    private String tagName;
    /**
     * Set by the form, not read from the answer in practice, so it is false until the user picks
     * the tag.
     */
    private boolean check;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
