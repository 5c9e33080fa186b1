package cn.cyvovan.wmlive.entity.socket;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class MessageBean {
    //聊天对象，有可能是聊天对象，弹幕对象
    private String Types;//数据类型

    private int todoType;//操作类型

    private UserInfoBean UserInfo, ReplyUser;

    /**
     * Both are ContentBean, so a reply frame carries the original body and the reply body
     * together; either is null when its key is absent.
     */
    private ContentBean Msg, ReplyMsg;


    private int viewCount;//浏览量
    private int UV;//聊天在线人数
    private int onlineCount;//现场在线人数

    /**
     * Copied through as a plain string; nothing here reads it.
     */
    private String tempid;


    public String getTypes() {
        return Types;
    }

    public void setTypes(String types) {
        Types = types;
    }

    public int getTodoType() {
        return todoType;
    }

    public void setTodoType(int todoType) {
        this.todoType = todoType;
    }

    public UserInfoBean getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        UserInfo = userInfo;
    }

    public UserInfoBean getReplyUser() {
        return ReplyUser;
    }

    public void setReplyUser(UserInfoBean replyUser) {
        ReplyUser = replyUser;
    }

    public ContentBean getMsg() {
        return Msg;
    }

    public void setMsg(ContentBean msg) {
        Msg = msg;
    }

    public ContentBean getReplyMsg() {
        return ReplyMsg;
    }

    public void setReplyMsg(ContentBean replyMsg) {
        ReplyMsg = replyMsg;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getUV() {
        return UV;
    }

    public void setUV(int UV) {
        this.UV = UV;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public String getTempid() {
        return tempid;
    }

    public void setTempid(String tempid) {
        this.tempid = tempid;
    }

    //点赞的数量
    private long Praise;

    /**
     * This Praise is a long, unlike the int Praise in ContentBean.
     */
    public long getPraise() {
        return Praise;
    }

    public void setPraise(long praise) {
        Praise = praise;
    }


    /**
     * Builds a new Gson on each call and passes a TypeToken for the type. Gson returns null for
     * null or empty input and throws JsonSyntaxException on malformed JSON, so callers must handle
     * both outcomes.
     */
    public static MessageBean fromJson(String json) {
        return new Gson().fromJson(json, new TypeToken<MessageBean>() {
        }.getType());
    }

    /**
     * Unlike the two send entities, this adds no command prefix. Gson leaves null fields out by
     * default.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
