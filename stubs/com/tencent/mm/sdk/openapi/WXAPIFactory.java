/*
 * Stand-in for the WeChat open SDK, which no registry serves. WeChat is not rebuilt here, so the
 * handle answers what a user without WeChat would meet: it is not installed, a request (such as a
 * payment) is not handed on, and no answer ever comes back, so nothing is paid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class WXAPIFactory {

    private static final String TAG = "WXAPIFactory";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new AbsentWXAPI(appId);
    }

    /** The handle when WeChat is not on the device. */
    private static final class AbsentWXAPI implements IWXAPI {

        private String appId;

        AbsentWXAPI(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            // Registration needs WeChat itself.
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Log.w(TAG, "WeChat is not installed; request of type "
                    + (req == null ? "null" : String.valueOf(req.getType())) + " for app " + appId + " not sent");
            // Always false here; the SDK returns true once WeChat has taken the request.
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Only WeChat fills such an intent; none comes from it here.
            return false;
        }
    }
}
