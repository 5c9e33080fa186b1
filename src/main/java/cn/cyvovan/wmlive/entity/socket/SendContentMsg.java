/*
 * Carries the body of an outgoing chat or comment message. SendMessageEntity wraps it as Msg and
 * serializes both with Gson, so each field name here becomes a JSON key exactly as spelled. Its
 * types differ from the incoming ContentBean: userId is a string, TopicId a long and OnWall an int
 * rather than a boolean.
 */
package cn.cyvovan.wmlive.entity.socket;

public class SendContentMsg {

    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getZbId() {
        return zbId;
    }

    public void setZbId(int zbId) {
        this.zbId = zbId;
    }

    private int zbId;

    public long getTopicId() {
        return TopicId;
    }

    public void setTopicId(long topicId) {
        TopicId = topicId;
    }

    private long TopicId ;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userId;

    public int getOnWall() {
        return OnWall;
    }

    public void setOnWall(int onWall) {
        OnWall = onWall;
    }

    private int OnWall;         //是否显示在上墙数据信息和JS推送数据信息中 1：显示，其他：不显示

    /**
     * Gson omits null fields by default, so leaving this null drops the key from the frame
     * entirely rather than sending an empty value.
     */
    private String tpaddtime;           //留言第一条信息的添加时间，服务器将根据这个时间查找之后的留言，如果不传则返回最后20条留言

    public String getTpaddtime() {
        return tpaddtime;
    }

    public void setTpaddtime(String tpaddtime) {
        this.tpaddtime = tpaddtime;
    }

    public int getTuserId() {
        return tuserId;
    }

    public void setTuserId(int tuserId) {
        this.tuserId = tuserId;
    }

    private int tuserId;

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    /**
     * Kept as a string, so the id goes out quoted rather than as a JSON number.
     */
    private String ParentId;//如果为评论等就是父id
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    /**
     * msgtype and commentType are ints, so both are written on every message. A caller that sets
     * only one still sends 0 for the other.
     */
    private int msgtype;//聊天传 0 文字消息    1 addtime上墙图片    2 语音 Duration 时长
    // 留言板传上墙类型  2：不上墙   其他：录音上墙        1：图片上墙  其他：图片不上墙
    private int commentType;
    /**
     * Stays 0 for non-voice messages, and Gson still writes that 0.
     */
    private int Duration;        //语音时长

    public String getTnickName() {
        return tnickName;
    }

    public void setTnickName(String tnickName) {
        this.tnickName = tnickName;
    }

    private String tnickName;

    public String getIds() {
        return Ids;
    }

    public void setIds(String ids) {
        Ids = ids;
    }

    //客户端自己生成删除使用，无需服务器生成，如单独传详细请传""，需多条写“，”隔开            操作类型是2才有数据
    private String Ids;


}
