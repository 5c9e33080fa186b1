/*
 * Stand-in for the umeng social share SDK, which no registry serves: whether the user has signed in on a platform. No platform's sign-in is rebuilt, so none is.
 */
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class OauthHelper {

    private OauthHelper() {
    }

    public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
        return false;
    }
}
