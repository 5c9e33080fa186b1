/*
 * Holds the string URL and int id of one uploaded file on the library Entity base, with a getter
 * and setter each.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

public class UploadFileEntity extends Entity {
    private String Url;
    private int Id;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
