package cn.cyvovan.wmlive.entity.socket;

import com.vellevik.geetionlib.bean.Entity;

/**
 * A slide (zbAttachment) of an image-text topic. Ids is set on the client from the
 * message; IsSend is 1 once the slide has been sent.
 */
public class AttachmentBean extends Entity {

    /**
     * Capitalised field names match the JSON keys, which Gson maps by exact name.
     */
    private int Id;
    private String Ids;
    private String PathUrl;
    /**
     * Any value but 1 counts as not sent, including the 0 left when the key is absent.
     */
    private int IsSend;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getIds() {
        return Ids;
    }

    public void setIds(String ids) {
        Ids = ids;
    }

    public String getPathUrl() {
        return PathUrl;
    }

    public void setPathUrl(String pathUrl) {
        PathUrl = pathUrl;
    }

    public int getIsSend() {
        return IsSend;
    }

    public void setIsSend(int isSend) {
        IsSend = isSend;
    }
}
