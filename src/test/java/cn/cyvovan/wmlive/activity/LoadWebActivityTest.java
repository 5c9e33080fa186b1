/*
 * Checks that opening a page through UIHelper.showWebViewActivity starts LoadWebActivity, which
 * loads that address in its WebView and sets the user's session cookie only for the app's own
 * host. Each test logs a user in through StandInUser and takes the Intent the caller started. It
 * then builds LoadWebActivity from that Intent under Robolectric and reads back the loaded URL and
 * the cookie CookieManager holds for that address.
 */
package cn.cyvovan.wmlive.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import cn.cyvovan.standin.server.StandIn;
import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.StandInUser;
import cn.cyvovan.wmlive.entity.CookieBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric supplies the WebView and CookieManager, so nothing goes over the network; the
 * WebView shadow only records what it was asked to load.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadWebActivityTest {
    /** A web page opened through UIHelper is loaded under its title, with the user's session cookie. */
    @Test
    public void pageLoadsWithTitleAndSessionCookie() throws Exception {
        // The returned CookieBean's key and encryId make up the pair the cookie must contain, in
        // the form key=encryId.
        CookieBean user = StandInUser.login("webpage");
        String page = StandIn.address() + "/income";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showWebViewActivity(caller, page, "直播间收益");
        // The test takes the Intent UIHelper built from the caller's queue of started activities,
        // so the screen gets exactly the extras the app passes.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        LoadWebActivity activity = Robolectric.buildActivity(LoadWebActivity.class, intent).setup().get();

        assertEquals("直播间收益", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The shadow records the last URL handed to loadUrl, which must be the page itself.
        assertEquals(page, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        String cookie = CookieManager.getInstance().getCookie(page);
        assertTrue(String.valueOf(cookie), cookie != null && cookie.contains(user.getKey() + "=" + user.getEncryId()));
    }

    /** A page on another site (an advert's link) is loaded without the user's session cookie. */
    @Test
    public void otherSitesPageGetsNoSessionCookie() throws Exception {
        CookieBean user = StandInUser.login("webpage");
        // A host outside the app's own, so the session pair must not be set for it.
        String page = "http://elsewhere.example/advert";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showWebViewActivity(caller, page, "广告");
        LoadWebActivity activity = Robolectric.buildActivity(LoadWebActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        assertEquals(page, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        String cookie = CookieManager.getInstance().getCookie(page);
        // The cookie may be null when nothing was set for this host; both null and a cookie
        // without the pair pass. The cookie also serves as the failure message, and a null message
        // is allowed.
        assertFalse(cookie, cookie != null && cookie.contains(user.getKey() + "=" + user.getEncryId()));
    }
}
