/*
 * Stand-in for the umeng social share SDK, which no registry serves. No platform (WeChat, Weibo, QQ) is rebuilt here, so the service reports what a user without
 * those apps would see: a share or sign-in ends with "not installed" (status
 * StatusCode.ST_CODE_NO_CLIENT) through its listener, or a toast when no listener was given; since
 * no sign-in is ever made, removing one finds nothing left and reports done.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareType;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

public final class UMServiceFactory {

    private static final Map<String, UMSocialService> SERVICES = new HashMap<>();

    private UMServiceFactory() {
    }

    /** One service per descriptor, shared by every caller that names it. */
    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new LocalSocialService();
            SERVICES.put(descriptor, service);
        }
        return service;
    }

    static String notInstalledMessage(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "未安装微信，无法分享";
            case SINA:
                return "未安装新浪微博，无法分享";
            case QQ:
                return "未安装QQ，无法分享";
            default:
                return "无法分享";
        }
    }

    static String notInstalledForSignInMessage(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "未安装微信，无法登录";
            case SINA:
                return "未安装新浪微博，无法登录";
            case QQ:
                return "未安装QQ，无法登录";
            default:
                return "无法登录";
        }
    }

    private static final class LocalSocialService implements UMSocialService {

        private final SocializeEntity entity = new SocializeEntity();
        /**
         * Settings on this config, such as an SSO handler, have no effect here, because
         * setSsoHandler does nothing.
         */
        private final SocializeConfig config = new SocializeConfig();
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public SocializeConfig getConfig() {
            return config;
        }

        /**
         * The share content setters here drop their argument, while the library's service keeps
         * the content for the next share.
         */
        @Override
        public void setShareMedia(BaseShareContent content) {
        }

        @Override
        public void setShareType(ShareType type) {
        }

        @Override
        public void setShareContent(String content) {
        }

        @Override
        public void setShareImage(UMImage image) {
        }

        /**
         * postShare and directShare end the same way here, while in the library postShare opens
         * the platform's share editor and directShare sends at once.
         */
        @Override
        public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
            share(context, platform, listener);
        }

        @Override
        public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
            share(context, platform, listener);
        }

        private void share(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
            final Context app = context == null ? null : context.getApplicationContext();
            if (listener != null) {
                listener.onStart();
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onComplete(platform, StatusCode.ST_CODE_NO_CLIENT, entity);
                    } else if (app != null) {
                        Toast.makeText(app, notInstalledMessage(platform), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
            if (listener == null) {
                return;
            }
            listener.onStart(platform);
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new SocializeException(notInstalledForSignInMessage(platform)), platform);
                }
            });
        }

        @Override
        public void deleteOauth(Context context, SHARE_MEDIA platform, final SocializeListeners.SocializeClientListener listener) {
            if (listener == null) {
                return;
            }
            listener.onStart();
            main.post(new Runnable() {
                @Override
                public void run() {
                    // Nothing was ever authorized, so nothing remains to remove.
                    listener.onComplete(StatusCode.ST_CODE_SUCCESSED, entity);
                }
            });
        }
    }
}
