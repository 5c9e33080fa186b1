package com.vellevik.greendao;

// Written in the form of greenDAO 2.1.0 generated code (schema: Channel, EMMessage); keep it so.
/**
 * Entity mapped to table "CHANNEL".
 */
public class Channel {

    private String id;
    private int type;

    public Channel() {
    }

    public Channel(String id) {
        this.id = id;
    }

    public Channel(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
