/*
 * Holds the newest version details as parsed. Fields are stored as given, with no comparison
 * against the running app here. A missing isupdate reads false, so an answer without it does not
 * force the update.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * Newest app version; isupdate forces the update.
 */
public class UpdateVersionEntity extends Entity {

    /**
     * An int, so a missing key gives 0.
     */
    private int versioncode;
    private String versionname;
    private String title;
    private String content;//以;分行
    /**
     * An address kept as given; null when absent.
     */
    private String url;
    private boolean isupdate;

    public int getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isupdate() {
        return isupdate;
    }

    public void setIsupdate(boolean isupdate) {
        this.isupdate = isupdate;
    }
}
