/*
 * Stand-in for the WeChat open SDK, which no registry serves: the base of the requests the app
 * hands to WeChat (only the members the app uses).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** Caller's own tag for matching a response with its request. */
    public String transaction;

    public String openId;

    /** Kind of the request, one of the TYPE_ constants of the concrete class. */
    public abstract int getType();
}
