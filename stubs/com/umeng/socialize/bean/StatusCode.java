/*
 * Stand-in for the umeng social share SDK, which no registry serves: the result codes passed to the listeners.
 */
package com.umeng.socialize.bean;

public final class StatusCode {

    /** Done. */
    public static final int ST_CODE_SUCCESSED = 200;

    /** The platform's app is not on the device (or its service isn't available here). */
    public static final int ST_CODE_NO_CLIENT = 40000;

    private StatusCode() {
    }
}
