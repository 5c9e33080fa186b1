/*
 * Holds the body of one incoming socket message. Gson fills it as the Msg or ReplyMsg of a
 * MessageBean, and it carries nested objects for the sender, a gift, a song request and a slide
 * attachment, each null when its JSON key is absent. Gson binds every field by its exact name, so
 * a key such as "TopicId" must match the capital letter. The content string doubles as the source
 * for getPPTOperateBean, which reads it a second time as slide-command JSON.
 */
package cn.cyvovan.wmlive.entity.socket;

import cn.cyvovan.wmlive.entity.MessageType;

public class ContentBean implements MessageType {

    /**
     * Missing numeric keys leave these ints at 0, so an id of 0 cannot be told apart from an
     * absent one. Praise is an int here, while MessageBean keeps its own Praise as a long, so the
     * two cannot hold the same range.
     */
    private int Id, TopicId, userId, tuserId, msgtype, Praise, commentType, zbId, Duration, state, showType, RelayTopicId;

    /**
     * ParentId and addtime stay raw strings, so binding does no number or time parsing.
     */
    private String MsgInfo, nickName, ParentId,addtime;

    /**
     * Typed as Object, so Gson fills it with its generic types: a JSON object becomes a map, a
     * number becomes a Double and a string stays a String. Callers must check the runtime type
     * before casting.
     */
    private Object Msg;//弹幕大厅的

    /**
     * This is also the string getPPTOperateBean parses, so slide commands travel as JSON text
     * nested inside this field.
     */
    private String content;//聊天大厅的

    /**
     * Paired by name with tuserId, but nothing here keeps the two in step.
     */
    private String tnickName;

    /**
     * Sender details nested in the body, apart from the UserInfo on the enclosing MessageBean;
     * either may be null.
     */
    private UserInfoBean UserInfo;

    private String Ids;//私有字段 客户端自己生成删除使用，无意义

    /**
     * Both default to false when their keys are absent. OnWall is a boolean here, while
     * SendContentMsg and SendRemoveMsg send it as an int.
     */
    private boolean OnWall,synch;

    private GiftBeanEntity gift;//礼物类

    /**
     * The JSON key is "zbAttachment" even though the accessors are named getAttachmentBean and
     * setAttachmentBean, because Gson binds by field name, not by accessor.
     */
    private AttachmentBean zbAttachment;//PPT对应对象

    private VoicesBean voice;//点歌类

    private String tpaddtime;//私有字段 客户端自己生成删除使用，无意义


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getTopicId() {
        return TopicId;
    }

    public void setTopicId(int topicId) {
        TopicId = topicId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getTuserId() {
        return tuserId;
    }

    public void setTuserId(int tuserId) {
        this.tuserId = tuserId;
    }

    public String getTnickName() {
        return tnickName;
    }

    public void setTnickName(String tnickName) {
        this.tnickName = tnickName;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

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

    public boolean isOnWall() {
        return OnWall;
    }

    public void setOnWall(boolean onWall) {
        OnWall = onWall;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getPraise() {
        return Praise;
    }

    public void setPraise(int praise) {
        Praise = praise;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }


    public String getIds() {
        return Ids;
    }

    public void setIds(String ids) {
        Ids = ids;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int duration) {
        Duration = duration;
    }

    public int getZbId() {
        return zbId;
    }

    public void setZbId(int zbId) {
        this.zbId = zbId;
    }

    public boolean isSynch() {
        return synch;
    }

    public void setSynch(boolean synch) {
        this.synch = synch;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRelayTopicId() {
        return RelayTopicId;
    }

    public void setRelayTopicId(int relayTopicId) {
        RelayTopicId = relayTopicId;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getMsgInfo() {
        return MsgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        MsgInfo = msgInfo;
    }

    public Object getMsg() {
        return Msg;
    }

    public void setMsg(Object msg) {
        Msg = msg;
    }


    public UserInfoBean getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        UserInfo = userInfo;
    }

    public VoicesBean getVoice() {
        return voice;
    }

    public void setVoice(VoicesBean voice) {
        this.voice = voice;
    }

    public GiftBeanEntity getGift() {
        return gift;
    }

    public void setGift(GiftBeanEntity gift) {
        this.gift = gift;
    }

    public AttachmentBean getAttachmentBean() {
        return zbAttachment;
    }

    public void setAttachmentBean(AttachmentBean zbAttachment) {
        this.zbAttachment = zbAttachment;
    }

    public String getTpaddtime() {
        return tpaddtime;
    }

    public void setTpaddtime(String tpaddtime) {
        this.tpaddtime = tpaddtime;
    }



    /**
     * Nothing is cached, so each call hands the current content string to the inherited parseModel
     * again, and the result follows any later change to content.
     */
    public PPTOperateBean getPPTOperateBean() {
        return PPTOperateBean.parseModel(content, PPTOperateBean.class);
    }

}
