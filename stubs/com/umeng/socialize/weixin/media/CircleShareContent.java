/*
 * Stand-in for the umeng social share SDK, which no registry serves: a share to the WeChat moments feed.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
