/*
 * Stand-in for the umeng social share SDK, which no registry serves: what a share to one platform
 * carries. No share is made here, so nothing is kept.
 */
package com.umeng.socialize.media;

public abstract class BaseShareContent {

    public void setShareContent(String content) {
    }

    public void setTitle(String title) {
    }

    public void setTargetUrl(String url) {
    }

    public void setShareImage(UMImage image) {
    }
}
