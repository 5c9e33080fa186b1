/*
 * Starts LoadWebActivity on a page address and title, checks that its progress view is visible,
 * then calls the WebView client's onPageFinished directly and checks that the view is gone once
 * the main looper has run.
 */
package cn.cyvovan.wmlive.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import cn.cyvovan.wmlive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The loading wheel of the web page screen goes away once the page has finished loading. */
@RunWith(RobolectricTestRunner.class)
public class LoadWebProgressTest {

    @Test
    public void wheelHidesWhenPageFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadWebActivity.class)
                .putExtra(LoadWebActivity.Address, "http://page.invalid/")
                .putExtra(LoadWebActivity.Title, "page");
        // setup() runs create, start and resume, so the layout and the WebView client both exist
        // before the first check.
        LoadWebActivity activity = Robolectric.buildActivity(LoadWebActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        View wheel = activity.findViewById(R.id.progress);
        assertEquals(View.VISIBLE, wheel.getVisibility());

        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://page.invalid/");
        // Runs the tasks queued on the main looper, so the GONE check also sees a hide that
        // onPageFinished posts instead of applying at once.
        ShadowLooper.idleMainLooper();

        assertEquals(View.GONE, wheel.getVisibility());
    }
}
