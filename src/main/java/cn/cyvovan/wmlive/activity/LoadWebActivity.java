/*
 * Shows either a web page whose URL comes from the launching Intent or an HTML fragment passed in
 * as text, inside a configured ShowImageWebView with a title bar and a progress wheel. initView
 * reads the Intent extras and binds the views, then initData configures the WebView, writes a
 * login cookie only for the app's own hosts, and picks inline text, restored saved state or a
 * fresh URL load. The WebViewClient posts EventBus events of type 2 when a link is followed and
 * type 1 when a page finishes, and onEvent turns these into showing and hiding the progress wheel.
 */
package cn.cyvovan.wmlive.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.vellevik.core.util.StringUtil;
import com.vellevik.geetionlib.event.AnyEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.uikit.ShowImageWebView;
import com.vellevik.utils.L;
import com.vellevik.utils.SPUtils;
import com.vellevik.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 网站加载页面
 */
public class LoadWebActivity extends BaseActivity {

    /**
     * Intent extra keys: callers put the page URL under Address and the header text under Title.
     */
    public static final String Address = "Address";
    public static final String Title = "Title";

    ShowImageWebView webView;
    ImageView btnShare;
    ImageView btnBack;
    TextView tvTitle;
    ProgressWheel mProgress;
    /**
     * When false, every link followed inside the page is cancelled by the WebViewClient; initView
     * reads it from the Intent with a default of true.
     */
    boolean loadNextUrl = false;
    /**
     * Kept from onCreate so initData can restore the WebView's history after a recreation instead
     * of loading the URL again.
     */
    private Bundle mSavedInstanceState;
    private String url;
    private String title;
    private String loadLocalText;
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the field is already set if the base class runs
        // initData from its own onCreate.
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra(Address);
        title = getIntent().getStringExtra(Title);
        loadLocalText = getIntent().getStringExtra("loadLocalText");
        loadNextUrl = getIntent().getBooleanExtra("loadNextUrl", true);
        // The Address extra is required even in inline-text mode; without it the activity closes.
        if (StringUtils.isEmpty(url))
            finish();

        btnBack = findView(R.id.btn_back);
        tvTitle = findView(R.id.tv_title);
        btnShare = findView(R.id.btn_share);
        btnShare.setVisibility(View.GONE);
        webView = findView(R.id.web_view);
        mProgress = findView(R.id.progress);

        tvTitle.setText(title);
        btnBack.setOnClickListener(this);
        // Inline text of two or more characters gets the largest text size; a null, empty or
        // one-character string gets normal size and, in initData, falls back to URL loading.
        if (loadLocalText != null && loadLocalText.length() > 1) {
            webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        } else {
            webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        }
    }

    @Override
    public void initData() {

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Pages are always fetched from the network rather than from the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDisplayZoomControls(false);
        try {
            // The sync manager must be created before CookieSyncManager.getInstance() is called
            // below, or that call throws; the catch keeps any cookie failure from stopping the
            // page load.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String oldCooike = cookieManager.getCookie(url);
            if (oldCooike != null) {
                L.d("url", "existing cookie found");
            }
            String cookie = "";
            // The stored key becomes the cookie name and the stored id its value, so a key k and
            // an id v give the cookie k=v.
            cookie += String.format(SPUtils.get(this, "vz_key", "") + "=%s",
                    SPUtils.get(this, "vz_encryid", ""));
            // The login cookie is set only when the URL's host is one of the app's own hosts;
            // other sites get none.
            if (isAppHost(this, url)) {
                cookieManager.setCookie(url, cookie);
            }
            // Flushes the cookie so the WebView sends it with its first request.
            CookieSyncManager.getInstance().sync();
            L.e("Cookie", "cookie set");
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.getSettings().setAllowFileAccess(true);
        // From KitKat on, images load at once; on older versions they are held back until
        // onPageFinished turns automatic loading on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        int DOMStorage = Build.VERSION.SDK_INT;
        // Set before any load so the first navigation already reports through this client.
        webView.setWebViewClient(mWebViewClient);

        // Inline text wins over saved state, and saved state over the URL: after a recreation with
        // text, the text is rendered again rather than restored.
        if (loadLocalText != null && loadLocalText.length() > 1) {
            String content = "<html>" + loadLocalText + "<html>";
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else if (mSavedInstanceState != null) {
            webView.restoreState(mSavedInstanceState);
        } else {
            webView.loadUrl(url);
        }
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Sticky events are cleared before type 2 is posted; returning the default (false)
            // lets the WebView load the link itself, while true cancels it.
            if (loadNextUrl) {
                EventBus.getDefault().removeAllStickyEvents();
                EventBus.getDefault().post(new AnyEventType<>(2));
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                return true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A late callback can arrive after onDestroy has destroyed and nulled the WebView.
            if (webView == null || tvTitle == null)
                return;
            // 将页面 description 传给 JS 接口 handler
            view.loadUrl("javascript:window.handler.show('<head>'+document.getElementsByName('description')[0].content+'</head>');");

            super.onPageFinished(view, url);
            // Turns on image loading that was held back on older API levels.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            // Runs on every finished load, including pages reached by following links.
            webView.setImageClickListner();
            webView.parseHTML(view);
            String webTitle = view.getTitle();
            // A blank title, or one containing a slash such as a URL, leaves the title passed in
            // the Intent.
            if (!StringUtil.isBlank(webTitle) && !webTitle.contains("/"))
                tvTitle.setText(webTitle);
            // Type 1 makes onEvent hide the progress wheel.
            EventBus.getDefault().post(new AnyEventType<>(1));
        }
    };

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_loadweb;
    }

    @Override
    public void onClick(int vid) {
        if (vid == R.id.btn_back) {
            // The on-screen back button destroys the WebView and closes at once, skipping the page
            // history that the system back key walks.
            webView.destroy();
            finish();
            overridePendingTransition(R.anim.keep_status, R.anim.slide_out_right);
        }
    }

    @Override
    public void onEvent(AnyEventType event) {
        super.onEvent(event);
        // Visibility changes only when it differs, so repeated events of the same type do nothing.
        if (event.type == 1 && mProgress != null && mProgress.getVisibility() != View.GONE) {
            mProgress.setVisibility(View.GONE);
        } else if (event.type == 2 && mProgress != null && mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Saves the WebView history that initData restores, which happens only when there is
            // no inline text.
            webView.saveState(outState);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // The slide-out animation is applied whenever the activity stops, not only when the back
        // button is pressed.
        overridePendingTransition(R.anim.keep_status, R.anim.slide_out_right);
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        // Stops loading and detaches children before destroy, then nulls the field so
        // onPageFinished and onBackPressed treat the WebView as gone.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        if (webView != null) {
            // Page history is used up first; back closes the activity only when there is no
            // earlier page.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /** 登录态只交给 app 自己的域名（接口、分享、后台），别的站点不给 */
    static boolean isAppHost(Context context, String url) {
        // A URL with no host becomes the text "null", which never equals a real host, so such URLs
        // get no cookie.
        String host = String.valueOf(Uri.parse(url).getHost());
        // The comparison ignores case and scheme, so http and https URLs on an app host both
        // match.
        return host.equalsIgnoreCase(Uri.parse(BaseAPI.HOST).getHost())
                || host.equalsIgnoreCase(Uri.parse(VzanSPUtils.getWChatShareHost(context)).getHost())
                || host.equalsIgnoreCase(Uri.parse(VzanSPUtils.getBackStateShareHost(context)).getHost());
    }
}
