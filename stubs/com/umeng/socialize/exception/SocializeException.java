/*
 * Stand-in for the umeng social share SDK, which no registry serves: why a sign-in or share failed.
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

    public SocializeException(String message) {
        super(message);
    }
}
