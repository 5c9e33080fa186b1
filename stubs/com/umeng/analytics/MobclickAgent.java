/*
 * Stand-in for the umeng analytics SDK, which no registry serves. No statistics service is
 * rebuilt: reported errors go to the device log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    /** How the app is counted. */
    public enum EScenarioType {
        E_UM_NORMAL,
        E_UM_GAME
    }

    private MobclickAgent() {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void reportError(Context context, String error) {
        // Only logged here; umeng's agent sends the error to its service.
        Log.e(TAG, error);
    }
}
