/*
 * Shows the page at the URL passed in the arguments inside a WebView and toggles a progress wheel
 * through events on the default EventBus. initBundle reads the URL, initView finds the views, and
 * initData configures the WebView, writes a cookie built from two SharedPreferences values, then
 * either restores saved WebView state or loads the URL. The WebViewClient posts event type 1 when
 * a page finishes and type 2 when a link navigation starts. onEvent hides the wheel on type 1 and
 * shows it on type 2.
 */
package cn.cyvovan.wmlive.newversion201712.common.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.base.BaseFragment;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.vellevik.geetionlib.event.AnyEventType;
import com.vellevik.uikit.ShowImageWebView;
import com.vellevik.utils.L;
import com.vellevik.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class LoadWebFragment extends BaseFragment {

    private String url = "";
    ProgressWheel mProgress;
    ShowImageWebView webView;
    private Bundle mSavedInstanceState;

    @Override
    public int getResourceId() {
        return R.layout.fragment_loadweb;
    }

    @Override
    public void initBundle(Bundle bundle) {
        // A bundle without the "url" key leaves the URL empty, the same as the field default.
        url = bundle.getString("url", "");
    }

    @Override
    public void initView() {
        webView = findView(R.id.web_view);
        mProgress = findView(R.id.progress);
        // Fixes page text at normal (100%) scaling.
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Captured before the super call, so it is already set for anything the base class runs
        // from there; initData uses it to pick restore over a fresh load.
        mSavedInstanceState = savedInstanceState;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Writes the WebView's back/forward history into the outgoing bundle; restoreState in
            // initData reads it back.
            webView.saveState(outState);
        }
    }

    @Override
    public void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Every load goes to the network instead of the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setBuiltInZoomControls(false); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.getSettings().setSupportZoom(false); //设置是否支持缩放
        webView.getSettings().setDisplayZoomControls(false);
        try {
            // CookieSyncManager needs createInstance before the getInstance call used for sync
            // below.
            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String strCookies = cookieManager.getCookie(url); // 获取cookies
            if (strCookies != null) {
                L.d("url", strCookies);
            }
            String strCoo = "";
            // The cookie name is the stored "vz_key" value and its value is "vz_encryid", so a key
            // "k" with id "v" gives "k=v".
            String _key = String.valueOf(SPUtils.get(mContext, "vz_key", ""));
            strCoo += String.format(_key + "=%s", SPUtils.get(mContext, "vz_encryid", ""));
            // Set against the page URL so the cookie goes out with the loadUrl call below.
            cookieManager.setCookie(url, strCoo); // 设置cookie
            CookieSyncManager.getInstance().sync();
            strCookies = cookieManager.getCookie(url); // 获取cookies
            L.e("Cookie", strCookies);
        } catch (Exception e) {
            e.printStackTrace();
        }


        webView.getSettings().setAllowFileAccess(true);
        // Before KitKat, images are not fetched during the first load; onPageFinished switches
        // them on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        }
        webView.setWebViewClient(mWebViewClient);
        // Restoring replays the saved history instead of loading the URL again, e.g. after a
        // configuration change.
        if (mSavedInstanceState != null) {
            webView.restoreState(mSavedInstanceState);
        } else {
            webView.loadUrl(url);
        }
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String s, Bitmap bitmap) {
            super.onPageStarted(view, s, bitmap);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Any certificate error stops the load rather than proceeding.
            handler.cancel();//证书错误时取消加载
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Returns early when the webView field is unset.
            if (webView == null) {
                return;
            }
            // Calls window.handler.show with the page's description meta content wrapped in head
            // tags; if the page has no element named description, the script throws and show is
            // not called.
            view.loadUrl("javascript:window.handler.show('<head>'+document.getElementsByName('description')[0].content+'</head>');");
            super.onPageFinished(view, url);
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            webView.setImageClickListner();
            webView.parseHTML(view);
            String title = view.getTitle();
            // Type 1 is handled in onEvent, which hides the progress wheel.
            EventBus.getDefault().post(new AnyEventType(1));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Clears sticky events, then posts type 2 so onEvent shows the wheel. Returning the
            // default result lets the WebView load the URL itself.
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().post(new AnyEventType(2));
            return super.shouldOverrideUrlLoading(view, url);
        }
    };


    @Override
    public void onEvent(AnyEventType event) {
        super.onEvent(event);
        // The visibility checks skip redundant updates; types other than 1 and 2 leave the wheel
        // unchanged.
        if ((event.type == 1) && (mProgress != null && mProgress.getVisibility() != View.GONE)) {
            mProgress.setVisibility(View.GONE);
        } else if ((event.type == 2) && (mProgress != null && mProgress.getVisibility() != View.VISIBLE)) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onClick(int id) {

    }

}
