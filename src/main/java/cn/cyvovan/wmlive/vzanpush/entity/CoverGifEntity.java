package cn.cyvovan.wmlive.vzanpush.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * A local GIF that can be laid over the pushed picture.
 */
public class CoverGifEntity extends Entity {

    private String name;
    private String localPath;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
