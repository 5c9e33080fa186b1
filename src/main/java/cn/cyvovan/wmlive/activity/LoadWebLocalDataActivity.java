/*
 * Shows an HTML fragment handed over in the launching Intent inside a ShowImageWebView, under a
 * title bar whose back button closes the screen. initView reads the fragment and the title from
 * the Intent extras, finds the views and hides the share button and progress wheel. initData
 * relies on the loadLocalText field that initView fills. It wraps the fragment in html tags,
 * passes it through HTMLUtil.getDelaHtmlContent and loads the result without a base URL.
 */
package cn.cyvovan.wmlive.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.uikit.ShowImageWebView;
import com.vellevik.utils.HTMLUtil;

/**
 * 本地 HTML 内容加载页面
 */
public class LoadWebLocalDataActivity extends BaseActivity {

    /**
     * Intent extra key that callers use to pass the HTML fragment. Title is the key for the text
     * shown in the title bar.
     */
    public static final String LoadLocalText = "loadLocalText";
    public static final String Title = "Title";

    ShowImageWebView webView;
    ImageView btnShare;
    ImageView btnBack;
    TextView tvTitle;
    ProgressWheel mProgress;
    private String title;
    private String loadLocalText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra(Title);
        loadLocalText = getIntent().getStringExtra(LoadLocalText);

        btnBack = findView(R.id.btn_back);
        tvTitle = findView(R.id.tv_title);
        btnShare = findView(R.id.btn_share);
        // Nothing is fetched over the network here, so the share button and the loading spinner
        // stay hidden.
        btnShare.setVisibility(View.GONE);
        webView = findView(R.id.web_view);
        mProgress = findView(R.id.progress);

        tvTitle.setText(title);
        btnBack.setOnClickListener(this);

        mProgress.setVisibility(View.GONE);

        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
    }

    @Override
    public void initData() {
        // Only text of two or more characters is rendered. For null, empty or one-character input
        // the WebView stays blank.
        if (loadLocalText != null && loadLocalText.length() > 1) {
            String content = "<html>" + loadLocalText + "<html>";
            content = HTMLUtil.getDelaHtmlContent(content);
            // The null base URL and null history URL mean the content has no origin, and no entry
            // is added to the back list. The MIME type and encoding tell the view to parse the
            // string as UTF-8 HTML.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }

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
            webView.destroy();
            finish();
            // Closes with a slide-out-to-the-right animation, while the incoming screen keeps its
            // state.
            overridePendingTransition(R.anim.keep_status, R.anim.slide_out_right);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        // Stops loading, detaches child views and destroys the WebView before the superclass
        // teardown. The field is then set to null, so the null checks in onSaveInstanceState and
        // onBackPressed skip it.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back key first walks back through the WebView's page history. Only when there is
        // nothing to go back to does the activity close.
        if (webView != null && webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }


}
