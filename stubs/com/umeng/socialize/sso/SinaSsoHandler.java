/*
 * Stand-in for the umeng social share SDK, which no registry serves: the Sina Weibo sign-in handler.
 */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
