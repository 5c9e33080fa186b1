/*
 * Stand-in for the umeng social share SDK, which no registry serves: the WeChat handler a share
 * registers before it posts. WeChat is not installed here, so nothing is kept.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    public UMWXHandler(Context context, String appId) {
    }

    /** True sends to the moments feed instead of a single chat. */
    public void setToCircle(boolean toCircle) {
    }

    public void addToSocialSDK() {
    }
}
