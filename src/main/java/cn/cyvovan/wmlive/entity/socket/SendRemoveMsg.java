/*
 * Carries the fields of a removal request: the room and topic ids, the user, the wall flag, a
 * reference time and the client-made Ids list. SendRemoveEntity wraps it as Msg for Gson.
 */
package cn.cyvovan.wmlive.entity.socket;

public class SendRemoveMsg {


    private int zbId;

    public String getIds() {
        return Ids;
    }

    public void setIds(String ids) {
        Ids = ids;
    }

    public int getZbId() {
        return zbId;
    }

    public void setZbId(int zbId) {
        this.zbId = zbId;
    }

    public long getTopicId() {
        return TopicId;
    }

    public void setTopicId(long topicId) {
        TopicId = topicId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getOnWall() {
        return OnWall;
    }

    public void setOnWall(int onWall) {
        OnWall = onWall;
    }

    private long TopicId ;
    /**
     * userId is a long here but a string in SendContentMsg, so the same key goes out as a bare
     * number in one frame and as a quoted string in the other.
     */
    private long userId;


    public String getTpaddtime() {
        return tpaddtime;
    }

    public void setTpaddtime(String tpaddtime) {
        this.tpaddtime = tpaddtime;
    }

    private int OnWall;         //是否显示在上墙数据信息和JS推送数据信息中 1：显示，其他：不显示

    /**
     * As in SendContentMsg, a null value is left out of the JSON by Gson's default settings.
     */
    private String tpaddtime;           //留言第一条信息的添加时间，服务器将根据这个时间查找之后的留言，如果不传则返回最后20条留言


    //客户端自己生成删除使用，无需服务器生成，如单独传详细请传""，需多条写“，”隔开            操作类型是2才有数据
    private String Ids;


}
