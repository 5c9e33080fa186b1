package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * A picture shown by PhotoPreviewActivity; originalPath is a local path or URL.
 */
public class PhotoModel extends Entity {

    /**
     * This may be a file path or a URL, so whatever loads it must accept both.
     */
    private String originalPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}
