/*
 * Wraps one outgoing message for the socket, a SendContentMsg, and renders it as text with a
 * command word in front of the JSON.
 */
package cn.cyvovan.wmlive.entity.socket;

import com.google.gson.Gson;

public class SendMessageEntity {

    /**
     * Public with no setter and -999 by default. As an int it is always serialized, so frames
     * carry -999 unless a caller assigns the field directly.
     */
    public int todoType =-999;


    //聊天消息类型
    public String Types;
    public String getTypes() {
        return Types;
    }

    public void setTypes(String types) {
        Types = types;
    }



    //消息体，有可能是聊天对象，弹幕对象
    private SendContentMsg Msg;

    public SendContentMsg getMsg() {
        return Msg;
    }

    public void setMsg(SendContentMsg msg) {
        Msg = msg;
    }


    private String tempid;

    public String getTempid() {
        return tempid;
    }

    public void setTempid(String tempid) {
        this.tempid = tempid;
    }


    public String toJson() {
        return "SENGMSG "+new Gson().toJson(this);
    }

}
