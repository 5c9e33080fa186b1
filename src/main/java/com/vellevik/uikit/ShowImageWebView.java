package com.vellevik.uikit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.cyvovan.wmlive.UIHelper;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * WebView whose page images open in the image viewer when tapped. After a page loads, the page's
 * WebViewClient calls setImageClickListner() (hooks a tap handler on every img) and
 * parseHTML(view) (collects every img address, so the viewer can page through all of them). A
 * tap opens the viewer at the tapped image.
 */
public class ShowImageWebView extends WebView {

    /**
     * The page reaches ImageBridge as window.<BRIDGE>. Both injected scripts build that name from
     * this constant, so they stay in step.
     */
    static final String BRIDGE = "imagelistner";

    private final List<String> images = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ShowImageWebView(Context context) {
        super(context);
        init();
    }

    public ShowImageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowImageWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // JavaScript must be on for the injected scripts and the bridge calls to run.
        addJavascriptInterface(new ImageBridge(), BRIDGE);
    }

    /** Hooks a tap handler onto every image of the loaded page. */
    public void setImageClickListner() {
        // Runs once against the page as it is now. Images the page adds afterwards get no tap
        // handler until this is called again.
        loadUrl("javascript:(function(){"
                + "var objs=document.getElementsByTagName('img');"
                + "for(var i=0;i<objs.length;i++){"
                + "objs[i].onclick=function(){window." + BRIDGE + ".openImage(this.src);};"
                + "}})()");
    }

    /** Collects the addresses of all images on view's page. */
    public void parseHTML(WebView view) {
        // The address list crosses the bridge as one JSON string, which ImageBridge.setImages
        // parses.
        view.loadUrl("javascript:(function(){"
                + "var objs=document.getElementsByTagName('img');var a=[];"
                + "for(var i=0;i<objs.length;i++){a.push(objs[i].src);}"
                + "window." + BRIDGE + ".setImages(JSON.stringify(a));"
                + "})()");
    }

    /**
     * Replaces the list, dropping null, empty and repeated addresses while keeping first-seen
     * order. The bridge posts this to the main thread.
     */
    void setImages(List<String> list) {
        images.clear();
        for (String s : list) {
            if (s != null && s.length() > 0 && !images.contains(s)) {
                images.add(s);
            }
        }
    }

    /** Opens the viewer at url among the page's images. */
    void openImage(String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        // This is a copy, so a later setImages call cannot change the list the viewer was given.
        ArrayList<String> list = new ArrayList<>(images);
        int position = list.indexOf(url);
        // An address not in the collected list, such as an image added after parseHTML, is
        // appended. With 3 known images it opens at index 3.
        if (position < 0) {
            list.add(url);
            position = list.size() - 1;
        }
        UIHelper.showImageGalleryActivity(getContext(), list, position);
    }

    private class ImageBridge {
        @JavascriptInterface
        public void openImage(final String url) {
            // Bridge methods run on a background thread of the WebView, and the viewer is opened
            // from the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ShowImageWebView.this.openImage(url);
                }
            });
        }

        @JavascriptInterface
        public void setImages(String json) {
            final List<String> list = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.optString(i));
                }
            } catch (Exception e) {
                // On malformed JSON the previous list stays in place.
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ShowImageWebView.this.setImages(list);
                }
            });
        }
    }
}
