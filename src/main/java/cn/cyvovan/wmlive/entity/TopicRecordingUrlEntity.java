/*
 * Holds one recording address entry: a numeric id, a live id, an app id, a stream name, an RTMP
 * address and an add time. Each property is a plain getter and setter pair with no checks, so
 * nulls and any int values are stored as given.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * 多流录播地址模型
 */
public class TopicRecordingUrlEntity extends Entity {
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private int id;

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

    private int liveid;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    private String appid;

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    private String stream;

    public String getRtmp() {
        return rtmp;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    private String rtmp;

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    /**
     * The add time stays a String; nothing here parses or validates it.
     */
    private String addtime;

}
