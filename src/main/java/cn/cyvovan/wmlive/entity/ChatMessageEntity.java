/*
 * Plain data holder for one chat message: ids, sender and target user fields, text content, type
 * codes, timing, an attached UserInfoBean and VoicesBean, and an untyped gift. It has no logic;
 * every accessor reads or writes one field as given, with no checks. Unset int fields read as 0,
 * booleans as false, and strings and objects as null.
 */
package cn.cyvovan.wmlive.entity;

import cn.cyvovan.wmlive.entity.socket.UserInfoBean;
import cn.cyvovan.wmlive.entity.socket.VoicesBean;

import com.vellevik.geetionlib.bean.Entity;

/**
 * 消息实体
 */

public class ChatMessageEntity extends Entity {

    /**
     * Field names keep their mixed capitalisation, while accessors capitalise the first letter, so
     * field Id pairs with getId and field MsgInfo with getMsgInfo.
     */
    private String MsgInfo;
    /**
     * Id is an int, while ParentId and Ids below are strings, so comparing them needs a
     * conversion.
     */
    private int Id;
    private int TopicId;
    private int userId;
    private String nickName;
    private int tuserId;
    private String tnickName;
    private String ParentId;
    private String addtime;
    private String content;
    /**
     * msgtype, showType and commentType are raw int codes; nothing here restricts them to a set of
     * values.
     */
    private int msgtype;
    private boolean OnWall;
    private int showType;
    private int Praise;
    private int commentType;
    private UserInfoBean UserInfo;
    private String Ids;
    /**
     * Duration is a plain int with no unit or range enforced here.
     */
    private int Duration;
    private boolean synch;
    private int zbId;
    private VoicesBean voice;
    /**
     * gift is typed as Object, so callers must check its runtime type before casting.
     */
    private Object gift;

    public String getMsgInfo() {
        return MsgInfo;
    }

    public void setMsgInfo(String MsgInfo) {
        this.MsgInfo = MsgInfo;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getTopicId() {
        return TopicId;
    }

    public void setTopicId(int TopicId) {
        this.TopicId = TopicId;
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

    public void setParentId(String ParentId) {
        this.ParentId = ParentId;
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

    public void setOnWall(boolean OnWall) {
        this.OnWall = OnWall;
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

    public void setPraise(int Praise) {
        this.Praise = Praise;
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

    public void setIds(String Ids) {
        this.Ids = Ids;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int Duration) {
        this.Duration = Duration;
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

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }


    public UserInfoBean getUserInfo() {
        return UserInfo;
    }

    /**
     * The parameter is named like the UserInfoBean type, but it is only a value stored into the
     * field UserInfo.
     */
    public void setUserInfo(UserInfoBean UserInfoBean) {
        this.UserInfo = UserInfoBean;
    }

    public VoicesBean getVoice() {
        return voice;
    }

    public void setVoice(VoicesBean voice) {
        this.voice = voice;
    }

    public Object getGift() {
        return gift;
    }

    public void setGift(Object gift) {
        this.gift = gift;
    }

}
