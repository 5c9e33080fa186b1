/*
 * Displays a web page given by intent extras in a WebView built in code, under a horizontal
 * progress bar. initBundle stores the address and title. initView builds the views and needs
 * mTitle to be set already. initData checks the address, configures the WebView and loads the
 * page, so it needs mWebView from initView. The two clients feed load progress and page titles
 * back into the bar and the screen title, and onDestroy tears mWebView down.
 */
package com.vellevik.geetionlib.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Shows the page at the "Address" extra (a link tapped in a message) in a WebView; the title bar
 * shows the "Title" extra, else the page's own title. Back goes back in the page history first.
 * Without an address the screen closes at once.
 */
public class WebViewActivity extends BaseActivity {

    public static final String ADDRESS = "Address";
    public static final String TITLE = "Title";

    private WebView mWebView;
    private ProgressBar mProgress;
    private String mUrl;
    private String mTitle;

    @Override
    public int getResourceId() {
        return 0;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // Either value may be null when its extra is absent; initData then closes the screen if
        // the address is missing.
        mUrl = bundle.getString(ADDRESS);
        mTitle = bundle.getString(TITLE);
    }

    @Override
    public void initView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The horizontal style gives a determinate bar, and a max of 100 matches the 0–100
        // progress that the chrome client reports.
        mProgress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setMax(100);
        root.addView(mProgress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mWebView = new WebView(this);
        // Height 0 with weight 1 lets the WebView fill whatever space the progress bar leaves.
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }
    }

    @Override
    public void initData() {
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }
        if (!mUrl.contains("://")) {
            mUrl = "http://" + mUrl;
        }
        if (!(mUrl.regionMatches(true, 0, "http://", 0, 7) || mUrl.regionMatches(true, 0, "https://", 0, 8))) {
            finish();
            return;
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links stay in this view; other schemes (tel:, intent:) are not opened.
                return !(url.startsWith("http://") || url.startsWith("https://"));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bar is shown for each page load and hidden once the page finishes, while
                // onProgressChanged fills it in between.
                mProgress.setVisibility(android.view.View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgress.setVisibility(android.view.View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgress.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title given in the extras wins; the page's title is used only when none was
                // passed.
                if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        });
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onBackPressed() {
        // mWebView is null before initView and after onDestroy, so back then falls through to the
        // default handling.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading is stopped before destroy, and the field is nulled so onBackPressed never
            // touches a destroyed view.
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(int id) {
    }

    @Override
    public boolean canSwipeBack() {
        return true;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }
}
