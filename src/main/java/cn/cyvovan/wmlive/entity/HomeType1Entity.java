/*
 * Holds one short video row as parsed from the home page answer. Every field is a plain stored
 * value with no checks, and a missing key leaves a String null and an int 0.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * Short video row of the home page; SmallVideoEntity.changeEntity copies it.
 */
public class HomeType1Entity extends Entity {

    /**
     * Capitalised because Gson matches the JSON key "Id" by field name. Renaming the field to id
     * would leave it 0.
     */
    private int Id;
    private int liveid;
    private int roomid;
    private String title;
    private String remark;
    private int viewcts;
    /**
     * An address kept as given; null when the row has none.
     */
    private String playurl;
    private String cover;
    /**
     * Server time text, not parsed here, so sorting or comparing needs parsing first.
     */
    private String addtime;
    /**
     * Its values are not defined in this class, and 0 is also what a missing key gives.
     */
    private int status;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getViewcts() {
        return viewcts;
    }

    public void setViewcts(int viewcts) {
        this.viewcts = viewcts;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
