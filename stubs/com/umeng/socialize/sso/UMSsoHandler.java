/*
 * Stand-in for the umeng social share SDK, which no registry serves: the base of a platform's sign-in handler.
 */
package com.umeng.socialize.sso;

public abstract class UMSsoHandler {

    public void setTargetUrl(String url) {
    }
}
