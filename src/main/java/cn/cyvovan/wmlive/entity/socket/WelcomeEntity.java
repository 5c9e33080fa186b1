package cn.cyvovan.wmlive.entity.socket;

import com.vellevik.geetionlib.bean.Entity;

/**
 * Socket frame announcing a visitor; types is "访客进入" and msg the visitor's name.
 */
public class WelcomeEntity extends Entity {

    /**
     * Null until set; nothing here checks that types holds the visitor-entry value.
     */
    private String types;
    private String msg;

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
