/*
 * Models one row of a chat list, built either through the constructors or through two static
 * converters. HistoryMsgToChatItemBean maps a stored ChatMessageEntity, and
 * RealTimeMsgToChatItemBean maps a socket MessageBean. Both converters derive the same three
 * values from the message type: the displayed text (message), the secondary text (messageHb) and a
 * duration string (longTime). Both also send type-5 replies through dealReplyVoiceMsg to split a
 * voice reply into path and time. parentEntity carries an extra Entity that ChatItemTopBean reads
 * when it builds its header view.
 */
package cn.cyvovan.wmlive.entity;

import cn.cyvovan.wmlive.entity.socket.MessageBean;
import cn.cyvovan.wmlive.util.CommonUtility;

import com.vellevik.geetionlib.bean.Entity;
import com.vellevik.utils.StringUtils;

public class ChatItemBean extends Entity implements MessageType {

    private int id;
    private int roleId;
    private String name;
    private String UserId;//用户ID
    private String parentId;
    /**
     * Starts at 1; both converters overwrite it from the source message, except the early return
     * for system messages, which leaves 1.
     */
    private int commentType = 1;
    private String message;
    private String replyMessage;

    /**
     * The converters fill this with the raw content. For MSG_HONGBAOMESSAGE_13 they fill it with
     * the amount formatted by CommonUtility.priceToString, followed by the suffix text.
     */
    private String messageHb;
    private String addtime;
    private String logoUrl;//头像
    private int msgType;
    /**
     * The converters default this to "0". Voice messages replace it with the voice time. Type-5
     * replies replace it with what dealReplyVoiceMsg returns for type 2, which is the whole
     * content when no separator is found.
     */
    private String longTime;
    private String roleName;
    private boolean onWall;
    private int relayMessageType; //1 无语音回复  3 有语音回复

    private String ids;

    /**
     * ChatItemTopBean casts this to TopicEntity outside its try block, so any other Entity subtype
     * here makes that cast throw ClassCastException, while null makes it return an empty View.
     */
    private Entity parentEntity;


    public ChatItemBean() {
    }

    /**
     * Each constructor that takes message copies it with new String(message), which throws
     * NullPointerException when message is null. Only the no-argument constructor leaves message
     * null.
     */
    public ChatItemBean(int id, String name, String message, String addtime, String logoUrl, int msgtype) {
        super();
        this.id = id;
        this.name = name;
        this.message = new String(message);
        this.addtime = addtime;
        this.logoUrl = logoUrl;
        this.msgType = msgtype;
    }

    public ChatItemBean(int id, String name, String message, String addtime, String logoUrl, int msgtype, String longTime) {
        super();
        this.id = id;
        this.name = name;
        this.message = new String(message);
        this.addtime = addtime;
        this.logoUrl = logoUrl;
        this.msgType = msgtype;
        this.longTime = longTime;
    }

    public ChatItemBean(int id, String name, String message, String addtime, String logoUrl, int msgtype, String longTime, String UserId) {
        super();
        this.id = id;
        this.name = name;
        this.message = new String(message);
        this.addtime = addtime;
        this.logoUrl = logoUrl;
        this.msgType = msgtype;
        this.longTime = longTime;
        this.UserId = UserId;

    }


    public ChatItemBean(int id, String name, String message, String addtime, String logoUrl, int msgtype, String longTime, String messageHb, String UserId) {
        super();
        this.id = id;
        this.name = name;
        this.message = new String(message);
        this.messageHb = messageHb;
        this.addtime = addtime;
        this.logoUrl = logoUrl;
        this.msgType = msgtype;
        this.longTime = longTime;
        this.UserId = UserId;

    }


    public String getUserId() {
        return UserId;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public String getMessageHb() {
        return messageHb;
    }

    public void setMessageHb(String messageHb) {
        this.messageHb = messageHb;
    }

    public String getLongTime() {
        return longTime;
    }

    public void setLongTime(String longTime) {
        this.longTime = longTime;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getRoleName() {
        // Returns "" instead of null, so callers can concatenate or compare without a null check.
        return roleName == null ? "" : roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public boolean isOnWall() {
        return onWall;
    }

    public void setOnWall(boolean onWall) {
        this.onWall = onWall;
    }

    public int getRelayMessageType() {
        return relayMessageType;
    }

    public void setRelayMessageType(int relayMessageType) {
        this.relayMessageType = relayMessageType;
    }

    public static ChatItemBean HistoryMsgToChatItemBean(ChatMessageEntity msg) {
        ChatItemBean chatItemBean = new ChatItemBean();
        String des = msg.getContent();
        String message = msg.getContent();
        String longTime = "0";
        // For MSG_HONGBAO_15 the displayed text is the parentId, while messageHb keeps the
        // original content.
        if (msg.getMsgtype() == MSG_HONGBAO_15) {
            des = msg.getParentId();
        } else if (msg.getMsgtype() == MSG_HONGBAOMESSAGE_13) {//红包
            // With tnickName "A" and nickName "B" the display text is "A 领取 B"; the content is
            // treated as an amount for priceToString.
            des = msg.getTnickName() + " 领取 " + msg.getNickName();
            message = CommonUtility.priceToString(message) + "元的红包";
        } else if (msg.getMsgtype() == MSG_VOICE_3) {//语音
            // Voice messages must carry a non-null getVoice(), or this line throws
            // NullPointerException.
            des = msg.getVoice().getDownLoadFile();
            longTime = msg.getVoice().getVoiceTime() + "";
        }
        chatItemBean.setId(msg.getId());
        chatItemBean.setIds(msg.getIds());
        chatItemBean.setName(msg.getNickName());
        chatItemBean.setAddtime(msg.getAddtime());
        chatItemBean.setLogoUrl(msg.getUserInfo() == null ? null : msg.getUserInfo().getHeadimgurl());
        chatItemBean.setMessage(des);
        chatItemBean.setMsgType(msg.getMsgtype());
        chatItemBean.setLongTime(longTime);
        chatItemBean.setMessageHb(message);
        chatItemBean.setUserId(msg.getUserId() + "");
        chatItemBean.setOnWall(msg.isOnWall());
        if (msg.getUserInfo() != null) {
            chatItemBean.setRoleId(msg.getUserInfo().getRoleId());
            chatItemBean.setRoleName(msg.getUserInfo().getRoleName());
        }
        chatItemBean.setCommentType(msg.getCommentType());

        chatItemBean.setParentId(msg.getParentId());

        if (msg.getMsgtype() == 5 && !StringUtils.isEmpty(msg.getParentId())) {//回复
            chatItemBean.setParentId(msg.getParentId());
            chatItemBean.setMessage(msg.getMsgInfo());
            chatItemBean.setReplyMessage(dealReplyVoiceMsg(des, 1));
            chatItemBean.setLongTime(dealReplyVoiceMsg(des, 2));
            // A reply is marked 1 only when it has neither a duration nor a voice object; either
            // one alone marks it 3.
            if (msg.getDuration() == 0 && msg.getVoice() == null) {//无语音
                chatItemBean.setRelayMessageType(1);
            } else {//有语音回复
                chatItemBean.setRelayMessageType(3);
            }
        }
        return chatItemBean;
    }

    /**
     * Maps a live socket message, taking the id from the caller rather than the message. getMsg()
     * is dereferenced first, so it must be non-null, and system messages return early with only
     * message and name set. Name and logo come from getUserInfo() rather than the message. For
     * type 5 the displayed text is the quoted message's content, or "" when getReplyMsg() is null.
     * replyMessage and longTime come from splitting the message content, with no parentId check,
     * unlike the history path.
     */
    public static ChatItemBean RealTimeMsgToChatItemBean(int id, MessageBean messageBean) {
        ChatItemBean chatItemBean = new ChatItemBean();
        if (messageBean.getMsg().getMsgtype() == MSG_SYSTEM_0) {
            chatItemBean.setMessage(messageBean.getMsg().getContent());
            chatItemBean.setName(messageBean.getMsg().getNickName());
            return chatItemBean;
        }
        String des = messageBean.getMsg().getContent();
        String message = messageBean.getMsg().getContent();
        String longTime = "0";//0秒 纯文字用不上
        if (messageBean.getMsg().getMsgtype() == MSG_HONGBAO_15) {
            des = messageBean.getMsg().getParentId();
        } else if (messageBean.getMsg().getMsgtype() == MSG_HONGBAOMESSAGE_13) {//红包
            des = messageBean.getMsg().getTnickName() + " 领取 " + messageBean.getMsg().getNickName();
            message = CommonUtility.priceToString(message) + "元的红包";
        } else if (messageBean.getMsg().getMsgtype() == MSG_VOICE_3) {//语音
            des = messageBean.getMsg().getVoice().getDownLoadFile();
            longTime = messageBean.getMsg().getVoice().getVoiceTime() + "";
        }
        chatItemBean.setId(id);
        chatItemBean.setIds(messageBean.getMsg().getIds());
        if (messageBean.getUserInfo() != null) {
            chatItemBean.setName(messageBean.getUserInfo().getNickname());
            chatItemBean.setLogoUrl(messageBean.getUserInfo().getHeadimgurl());
        }
        if (messageBean.getMsg() != null) {
            chatItemBean.setOnWall(messageBean.getMsg().isOnWall());

            chatItemBean.setAddtime(messageBean.getMsg().getAddtime());
            chatItemBean.setMsgType(messageBean.getMsg().getMsgtype());
        }
        chatItemBean.setLongTime(longTime);
        chatItemBean.setMessageHb(message);
        chatItemBean.setUserId(messageBean.getMsg().getUserId() + "");
        if (messageBean.getMsg() != null) {
            chatItemBean.setParentId(messageBean.getMsg().getParentId());
        }
        if (messageBean.getMsg().getMsgtype() == 5) {//回复
            chatItemBean.setParentId(messageBean.getMsg().getParentId());
            chatItemBean.setReplyMessage(dealReplyVoiceMsg(messageBean.getMsg().getContent(), 1));
            chatItemBean.setMessage(messageBean.getReplyMsg() == null ? "" : messageBean.getReplyMsg().getContent());
            chatItemBean.setLongTime(dealReplyVoiceMsg(messageBean.getMsg().getContent(), 2));
            if (messageBean.getMsg().getDuration() == 0 && messageBean.getMsg().getVoice() == null) {//无语音
                chatItemBean.setRelayMessageType(1);
            } else {//有语音回复
                chatItemBean.setRelayMessageType(3);
            }
        } else {
            chatItemBean.setMessage(des);
        }
        if (messageBean.getUserInfo() != null) {
            chatItemBean.setRoleId(messageBean.getUserInfo().getRoleId());
            chatItemBean.setRoleName(messageBean.getUserInfo().getRoleName());
        }
        if (messageBean.getMsg() != null)
            chatItemBean.setCommentType(messageBean.getMsg().getCommentType());
        return chatItemBean;
    }

    /**
     * 拆分有音频的回复  路径|时长  ||1路径|2时长
     *
     * @param replyMessage
     * @param type
     * @return
     */
    public static String dealReplyVoiceMsg(String replyMessage, int type) {
        try {
            if (replyMessage.contains("http://") && (replyMessage.contains(".mp3|") || replyMessage.contains(".amr|"))) {
                String separator = replyMessage.contains(".mp3|") ? ".mp3|" : ".amr|";
                String path = replyMessage.substring(0, replyMessage.indexOf(separator) + 4);
                String time = replyMessage.substring(replyMessage.indexOf(separator) + 5, replyMessage.length());
                if (type == 1) {
                    return path;
                } else if (type == 2) {
                    return time;
                }
            }
            return replyMessage;
        } catch (Exception e) {
            // A null input throws inside contains and comes back as null here.
            return replyMessage;
        }
    }

    public Entity getParentEntity() {
        return parentEntity;
    }

    public void setParentEntity(Entity parentEntity) {
        this.parentEntity = parentEntity;
    }
}
