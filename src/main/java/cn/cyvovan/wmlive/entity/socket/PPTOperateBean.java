/*
 * Holds one slide-control command, produced when ContentBean parses its content string: the
 * direction to turn, the target image index and the picture address.
 */
package cn.cyvovan.wmlive.entity.socket;

import com.vellevik.geetionlib.bean.Entity;

public class PPTOperateBean extends Entity {

    //{\"opertype\":\"pre\",\"imageindex\":5,\"url\":\"http://img..........\"}
    //opertype操作类型 pre - 上一张 next - 下一张 <br>
    //imageindex图片索引 <br>
    //url图片地址 <br>

    private String opertype;
    /**
     * Defaults to 0 when the key is absent, which reads the same as an explicit 0.
     */
    private int imageindex;
    private String url;

    public String getOpertype() {
        return opertype;
    }

    public void setOpertype(String opertype) {
        this.opertype = opertype;
    }

    public int getImageindex() {
        return imageindex;
    }

    public void setImageindex(int imageindex) {
        this.imageindex = imageindex;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }



}
