/*
 * Stand-in for the getui push SDK, which no registry serves. No push service is rebuilt, so the
 * device never gets a push client id and no message arrives.
 */
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public final class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<?> serviceClass;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the app's push service class; nothing will start it. */
    public void initialize(Context context, Class serviceClass) {
        this.serviceClass = serviceClass;
        Log.i("PushManager", "push service not available; " + serviceClass + " will not be started");
    }

    /** The client id the push service gave this device, or null when it has none. */
    public String getClientid(Context context) {
        // Always null here; the getui SDK gives the id once its service has registered the device.
        return null;
    }
}
