/*
 * Stand-in for the umeng social share SDK, which no registry serves: the share target a result belongs to (its descriptor).
 */
package com.umeng.socialize.bean;

public class SocializeEntity {

    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getDescriptor() {
        return descriptor;
    }
}
