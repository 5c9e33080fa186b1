/*
 * Wraps one outgoing removal request, a SendRemoveMsg, and renders it with the same command prefix
 * as SendMessageEntity.
 */
package cn.cyvovan.wmlive.entity.socket;

import com.google.gson.Gson;

public class SendRemoveEntity {

    public String getTypes() {
        return Types;
    }

    public void setTypes(String types) {
        Types = types;
    }

    /**
     * Starts at 0 rather than the -999 of SendMessageEntity, and unlike there it has a setter.
     */
    public int todoType =0;

    //聊天消息类型
    public String Types;


    //消息体，有可能是聊天对象，弹幕对象
    private SendRemoveMsg Msg;

    public SendRemoveMsg getMsg() {
        return Msg;
    }

    public void setMsg(SendRemoveMsg msg) {
        Msg = msg;
    }

    public int getTodoType() {
        return todoType;
    }

    public void setTodoType(int todoType) {
        this.todoType = todoType;
    }

    /**
     * The prefix is written out by hand here too, so both send entities must be kept in step.
     */
    public String toJson() {
        return "SENGMSG "+new Gson().toJson(this);
    }

}
