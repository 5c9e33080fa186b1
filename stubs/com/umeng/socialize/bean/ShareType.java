/*
 * Stand-in for the umeng social share SDK, which no registry serves: how a share was started.
 */
package com.umeng.socialize.bean;

public enum ShareType {
    NORMAL,
    SHAKE
}
