/*
 * Mutable record for one short video: ids, a title, a remark, a view count, a play URL, a cover,
 * an add time and status text, plus a playing flag and a limitShow string. changeEntity builds one
 * from a HomeType1Entity by copying the matching values one by one through the setters.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

public class SmallVideoEntity extends Entity{
    private int Id;
    private int liveid;
    private int roomid;
    private String title;
  private String remark;
   private int viewcts;
     private String playurl;
     private String cover;
     private String addtime;
    /**
     * status is text here, and changeEntity fills it by string concatenation of the source value.
     */
    private String status;

    /**
     * changeEntity sets neither isPlaying nor limitShow, so converted records start with 0 and
     * null for them.
     */
    private int isPlaying;  //是否正在播放

    private String limitShow;

    public  String getLimitShow() {
        return limitShow;
    }

    public void setLimitShow(String limitShow) {
        this.limitShow = limitShow;
    }

    public int getIsPlaying() {
        return isPlaying;
    }
    public void setIsPlaying( int isPlaying) {
         this.isPlaying = isPlaying;
    }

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

   public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * entity must not be null, or the first getter call throws NullPointerException. Each value is
     * copied through a setter. status goes through +"", so a source value of 1 becomes "1", and a
     * null reference from the source would become the text null.
     */
    public static SmallVideoEntity changeEntity(HomeType1Entity entity){
        SmallVideoEntity result=new SmallVideoEntity();
        result.setId(entity.getId());
        result.setLiveid(entity.getLiveid());
        result.setRoomid(entity.getRoomid());
        result.setTitle(entity.getTitle());
        result.setRemark(entity.getRemark());
        result.setViewcts(entity.getViewcts());
        result.setPlayurl(entity.getPlayurl());
        result.setCover(entity.getCover());
        result.setAddtime(entity.getAddtime());
        result.setStatus(entity.getStatus()+"");
        return result;
    }
}
