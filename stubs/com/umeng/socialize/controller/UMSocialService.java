/*
 * Stand-in for the umeng social share SDK, which no registry serves: the share service of one descriptor (only the members the app uses).
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareType;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public interface UMSocialService {

    SocializeConfig getConfig();

    /** Content a later postShare sends. */
    void setShareMedia(BaseShareContent content);

    void setShareType(ShareType type);

    /** Text a later directShare sends. */
    void setShareContent(String content);

    void setShareImage(UMImage image);

    /** Shares the content set by setShareMedia; the listener may be null. */
    void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

    /** Shares the text and image set on the service without a platform page; listener may be null. */
    void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

    void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener);

    void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener);
}
