package com.vellevik.greendao;

// Written in the form of greenDAO 2.1.0 generated code (schema: Channel, EMMessage); keep it so.
/**
 * Entity mapped to table "EMMESSAGE".
 */
public class EMMessage {

    private Long id;
    private String msgId;
    /** 会话所属用户 */
    private String uid;
    /** 发送方 */
    private String form;
    private int type;
    private long time;
    private boolean readed;

    public EMMessage() {
    }

    public EMMessage(Long id) {
        this.id = id;
    }

    public EMMessage(Long id, String msgId, String uid, String form, int type, long time, boolean readed) {
        this.id = id;
        this.msgId = msgId;
        this.uid = uid;
        this.form = form;
        this.type = type;
        this.time = time;
        this.readed = readed;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean getReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

}
