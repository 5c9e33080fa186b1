/*
 * Stand-in for the WeChat open SDK, which no registry serves: the app's handle on WeChat (only
 * the members the app uses).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Hands a request (payment, share) to WeChat; false when it could not be handed on. */
    boolean sendReq(BaseReq req);

    /** Passes a WeChat answer carried by the intent to the handler; false when there is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
