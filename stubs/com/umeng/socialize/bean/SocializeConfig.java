/*
 * Stand-in for the umeng social share SDK, which no registry serves: the settings of a share service (only the members the app uses).
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    /**
     * Ignored here; umeng's config registers the handler for sign-in.
     */
    public void setSsoHandler(UMSsoHandler handler) {
    }
}
