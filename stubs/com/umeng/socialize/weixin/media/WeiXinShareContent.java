/*
 * Stand-in for the umeng social share SDK, which no registry serves: a share to one WeChat chat.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
