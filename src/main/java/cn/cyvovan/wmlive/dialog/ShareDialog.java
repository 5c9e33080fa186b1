/*
 * Presents a bottom sheet of share targets and posts the stored title, text, link and image
 * through the Umeng social service to WeChat chat, WeChat Moments or Sina Weibo. Callers set the
 * share info first and then show the dialog. Each tap on a target builds platform-specific content
 * from those fields, and the dialog closes after any click is handled. The single mController
 * holds the media to post, so each share method sets that media right before posting. When no
 * image was given, the launcher icon is cached in image and reused.
 */
package cn.cyvovan.wmlive.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareType;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.vellevik.utils.HTMLUtil;
import com.vellevik.utils.TDevice;

public class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * Umeng controller obtained by a fixed descriptor; every share method posts through this one
     * instance.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    private String title;
    private String content;
    private String link;
    private UMImage image;

    /**
     * Only this constructor inflates the share layout and wires the two WeChat icons; the public
     * constructor routes here with the bottom dialog style.
     */
    @SuppressLint("InflateParams")
    private ShareDialog(Context context, int theme) {
        super(context, theme);
        View view = getLayoutInflater().inflate(R.layout.dialog_share2, null);
        view.findViewById(R.id.ivShareWeixin).setOnClickListener(this);
        view.findViewById(R.id.ivShareFriend).setOnClickListener(this);
        super.setContentView(view);
        setCanceledOnTouchOutside(true);
    }

    private ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ShareDialog(Context context) {
        this(context, R.style.dialog_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * HTML tags are stripped from content, and when nothing remains the title becomes the text;
     * for example, content "<p></p>" with title "Live" shares "Live". The image field is left as
     * it is, so unless the other overload set one, getShareImg falls back to the launcher icon.
     */
    public void setShareInfo(String title, String content, String link) {
        this.title = title;
        this.content = HTMLUtil.delHTMLTag(content).length() > 0 ? HTMLUtil.delHTMLTag(content) : title;
        this.link = link;
    }

    public void setShareInfo(String title, String content, String link, UMImage image) {
        this.title = title;
        if (content == null || content.length() == 0) {
            this.content = title;
        }
        // Stripped content that comes out empty is replaced by two spaces rather than by the
        // title, so the shared text is never empty.
        this.content = HTMLUtil.delHTMLTag(content).length() > 0 ? HTMLUtil.delHTMLTag(content) : "  ";
        this.link = link;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        // Whichever case runs, the dialog is dismissed after the switch, and that includes ids
        // with no matching case.
        switch (v.getId()) {
            case R.id.iv_delete:
                dismiss();
                break;
            case R.id.ly_share_weichat://微信
                shareToWeiChat();
                break;
            case R.id.ly_share_weichat_circle://微信朋友圈
                shareToWeiChatCircle();
                break;
            case R.id.ly_share_sina_weibo://新浪微博
                shareToSinaWeibo();
                break;
            case R.id.ly_share_qq://qq
                shareToQQ();
                break;
            case R.id.ly_share_copy_link://复制链接
                TDevice.copyTextToBoard(link);
                break;
            case R.id.ly_share_more_option://更多选项
                // Casts the dialog's context to Activity, so this branch needs a dialog created
                // with an Activity context.
                TDevice.showSystemShareOption((Activity) getContext(), content, title);
                break;
            case R.id.ivShareWeixin://微信

                shareToWeiChat();
                break;
            case R.id.ivShareFriend://微信朋友圈

                shareToWeiChatCircle();
                break;
        }
        dismiss();
    }

    private void shareToQQ() {

    }


    /**
     * Registers a WeChat handler flagged for Moments before building the content, then posts with
     * no listener, so the outcome is not reported to the user.
     */
    private void shareToWeiChatCircle() {
        // 设置微信朋友圈需要的appKey
        UMWXHandler circleHandler = new UMWXHandler(getContext(), "YOUR_WEIXIN_APP_ID");
        circleHandler.setToCircle(true);
        circleHandler.addToSocialSDK();


        CircleShareContent circleShareContent = new CircleShareContent();
        circleShareContent.setShareContent(content);
        circleShareContent.setTitle(title);
        circleShareContent.setShareImage(getShareImg());

        circleShareContent.setTargetUrl(link);
        mController.setShareMedia(circleShareContent);
        mController.postShare(getContext(), SHARE_MEDIA.WEIXIN_CIRCLE, null);
    }

    private void shareToWeiChatPhoto(Bitmap bmp) {

        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
        bmp.recycle();


    }


    /**
     * Registers a WeChat handler without the Moments flag and sets this content as the
     * controller's media before posting. The listener toasts success only for code 200 and failure
     * for every other code.
     */
    private void shareToWeiChat() {
        // 设置微信好友需要的appKey
        UMWXHandler circleHandler = new UMWXHandler(getContext(), "YOUR_WEIXIN_APP_ID");
        circleHandler.addToSocialSDK();

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(content);
        weixinContent.setTitle(title);
        weixinContent.setTargetUrl(link);
        weixinContent.setShareImage(getShareImg());

        mController.setShareMedia(weixinContent);

        mController.postShare(getContext(), SHARE_MEDIA.WEIXIN,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                        if (eCode == 200) {
                            ToastUtils.show(getContext().getApplicationContext(), "微信分享成功~");
                        } else {
                            ToastUtils.show(getContext().getApplicationContext(), "微信分享失败~");
                        }
                    }
                });


    }

    /**
     * Posts the text and link joined by a space, plus the share image, to Sina Weibo. If no stored
     * authorization exists, it first runs OAuth and shares only from onComplete; errors and
     * cancels end silently.
     */
    private void shareToSinaWeibo() {

        SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();
        sinaSsoHandler.setTargetUrl(link);

        // 设置分享内容
        mController.setShareType(ShareType.SHAKE);
        mController.setShareContent(content + " " + link);
        mController.setShareImage(getShareImg());
        mController.getConfig().setSsoHandler(sinaSsoHandler);
        if (OauthHelper.isAuthenticated(getContext(), SHARE_MEDIA.SINA)) {
            mController.directShare(getContext(), SHARE_MEDIA.SINA, null);
        } else {
            mController.doOauthVerify(getContext(), SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
                    mController.directShare(getContext(), SHARE_MEDIA.SINA, null);
                }

                @Override
                public void onError(SocializeException e, SHARE_MEDIA share_media) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            });
        }

    }

    private boolean checkCanShare() {
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(link);
    }

    /**
     * Creates the launcher-icon image on first use and stores it in image, so later shares reuse
     * it, and so do later setShareInfo calls that pass no image.
     */
    private UMImage getShareImg() {
        if (image == null) {
            this.image = new UMImage(getContext().getApplicationContext(), R.mipmap.ic_launcher);
        }
        return this.image;
    }

    /**
     * Exposes the same controller that the share methods post through.
     */
    public UMSocialService getController() {
        return mController;
    }
}
