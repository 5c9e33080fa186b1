package cn.cyvovan.wmlive.newversion201712.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * A case type tab; Id is the type id its topics are listed by.
 */
public class TabEntity extends Entity {

    private int Id;
    private String typeName;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
