/*
 * Holds one coupon as parsed: its length, clarity, state, bound topic and three time texts, all
 * stored as given with no checks. A missing key leaves a String null and an int 0, so a status of
 * 0 is neither usable nor bound.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * A bought live-streaming (lcps) coupon. openlong is the length in hours; status 1 usable,
 * 2 bound to the topic liveid.
 */
public class LcpsCouponEntity extends Entity {

    private int Id;
    private String title;
    private String clarity;
    /**
     * Whole hours only: 2 means a two-hour stream, and multiplying by 60 gives 120 minutes.
     */
    private int openlong;
    private int status;
    /**
     * Meaningful only with status 2; a usable coupon is not bound to a topic.
     */
    private int liveid;
    private String addtime;
    /**
     * starttime and endtime are kept as server text, not parsed.
     */
    private String starttime;
    private String endtime;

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

    public String getClarity() {
        return clarity;
    }

    public void setClarity(String clarity) {
        this.clarity = clarity;
    }

    public int getOpenlong() {
        return openlong;
    }

    public void setOpenlong(int openlong) {
        this.openlong = openlong;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
