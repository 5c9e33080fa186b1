/*
 * Holds a message string and a success flag, read and written through getMsg2/setMsg2 and
 * isOk/setOk.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

public class CommonEntity extends Entity {

    private String Msg;
    private boolean isok;

    public String getMsg2() {
        return Msg;
    }

    public void setMsg2(String Msg) {
        this.Msg = Msg;
    }

    public boolean isOk() {
        return isok;
    }

    public void setOk(boolean isok) {
        this.isok = isok;
    }
}
