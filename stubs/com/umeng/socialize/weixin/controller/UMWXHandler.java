/*
 * Stand-in for the umeng social share SDK, which no registry serves: the WeChat handler a share registers before it posts.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    private final String appId;
    private boolean toCircle;
    private boolean added;

    public UMWXHandler(Context context, String appId) {
        this.appId = appId;
    }

    /** True sends to the moments feed instead of a single chat. */
    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    public boolean isToCircle() {
        return toCircle;
    }

    public void addToSocialSDK() {
        added = true;
    }

    public boolean isAdded() {
        return added;
    }

    public String getAppId() {
        return appId;
    }
}
