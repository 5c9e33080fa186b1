/*
 * Stand-in for the umeng social share SDK, which no registry serves: the share target a result belongs to.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
