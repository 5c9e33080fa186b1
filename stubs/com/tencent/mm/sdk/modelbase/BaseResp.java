/*
 * Stand-in for the WeChat open SDK, which no registry serves: the answer WeChat sends back to
 * the app's entry activities (only the members the app uses).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** 0 done, -1 failed, -2 cancelled by the user (the values WXPayEntryActivity switches on). */
    public int errCode;

    public String errStr;

    public String transaction;

    public String openId;

    /** Kind of the request this answers. */
    public abstract int getType();
}
