package cn.cyvovan.wmlive.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.ShareDialog;

import com.umeng.socialize.media.UMImage;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.utils.SPUtils;

/**
 * Web page with a share button (UIHelper.showShareWebViewActivity). "Address" is the page loaded;
 * "share_url" and "share_content" are what the share button sends, which may differ from the page
 * (an invitation page is shown while its accept link is shared). LoadWebTBSActivity is the TBS
 * twin that shares the page it shows; this one keeps the caller's share link.
 */
public class ShareWebViewActivity extends BaseActivity {

    public static final String Address = "Address";
    public static final String SHARE_URL = "share_url";
    public static final String SHARE_CONTENT = "share_content";

    private WebView webView;
    private TextView tvTitle;
    private ProgressBar progress;
    private String url;
    private String shareUrl;
    private String shareContent;
    private ShareDialog mShareDialog;

    @Override
    public int getResourceId() {
        return R.layout.share_web_view_activity;
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra(Address);
        shareUrl = getIntent().getStringExtra(SHARE_URL);
        shareContent = getIntent().getStringExtra(SHARE_CONTENT);
        if (TextUtils.isEmpty(url)) {
            // Nothing to show: an empty page would only offer a share of nothing.
            finish();
            return;
        }
        ImageView btnBack = findView(R.id.btn_back);
        ImageView btnShare = findView(R.id.btn_share);
        tvTitle = findView(R.id.tv_title);
        progress = findView(R.id.progress);
        webView = findView(R.id.web_view);
        btnBack.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        tvTitle.setText(shareContent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData() {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        try {
            // The signed-in user's cookie, as LoadWebActivity sets it, so invitation pages know
            // who is inviting. Only the app's own hosts get it, not an advert's site.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (LoadWebActivity.isAppHost(this, url)) {
                cookieManager.setCookie(url, SPUtils.get(this, "vz_key", "") + "="
                        + SPUtils.get(this, "vz_encryid", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                super.onPageStarted(view, pageUrl, favicon);
                if (progress != null) {
                    progress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                String title = view.getTitle();
                // A title that is only the address (it contains '/') is not worth showing.
                if (tvTitle != null && !TextUtils.isEmpty(title) && !title.contains("/")) {
                    tvTitle.setText(title);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progress != null) {
                    progress.setProgress(newProgress);
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.btn_back) {
            finish();
            overridePendingTransition(R.anim.keep_status, R.anim.slide_out_right);
        } else if (id == R.id.btn_share) {
            share();
        }
    }

    private void share() {
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(this);
        }
        String title = tvTitle.getText().toString();
        // The caller's link wins; without one the page on screen is shared.
        String link = !TextUtils.isEmpty(shareUrl) ? shareUrl : webView.getUrl();
        String text = !TextUtils.isEmpty(shareContent) ? shareContent : title;
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setTitle(getString(R.string.s12_share_to));
        mShareDialog.setShareInfo(title + " ", text, link, new UMImage(getApplicationContext(), R.mipmap.ic_launcher));
        mShareDialog.show();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.keep_status, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
