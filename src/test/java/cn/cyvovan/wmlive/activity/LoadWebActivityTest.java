package cn.cyvovan.wmlive.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.newversion201712.main.HomeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadWebActivityTest {
    private final HomeServer server = new HomeServer();

    @Before
    public void setUp() throws Exception {
        server.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** A web page opened through UIHelper is loaded under its title, with the user's session cookie. */
    @Test
    public void pageLoadsWithTitleAndSessionCookie() throws Exception {
        String page = server.url("/income");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showWebViewActivity(caller, page, "直播间收益");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        LoadWebActivity activity = Robolectric.buildActivity(LoadWebActivity.class, intent).setup().get();

        assertEquals("直播间收益", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(page, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        String cookie = CookieManager.getInstance().getCookie(page);
        assertTrue(String.valueOf(cookie), cookie != null && cookie.contains("vzk=enc501"));
    }
}
