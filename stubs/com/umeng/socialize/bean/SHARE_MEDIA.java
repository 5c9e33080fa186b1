/*
 * Stand-in for the umeng social share SDK, which no registry serves: the platforms a share or sign-in goes to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ
}
