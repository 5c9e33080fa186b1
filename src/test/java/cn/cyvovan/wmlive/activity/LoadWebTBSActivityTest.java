/*
 * Opens LoadWebTBSActivity the way UIHelper.showTBSWebViewActivity does from a plain host
 * activity, builds the recorded intent into the activity, and checks that its TBS WebView holds
 * the given address.
 */
package cn.cyvovan.wmlive.activity;

import android.app.Activity;
import android.content.Intent;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadWebTBSActivityTest {

    /** The live room's lottery tab opens its page in the TBS web screen. */
    @Test
    public void theLotteryPageLoadsInTheTbsWebView() {
        String page = "http://lottery.example/draw?tp=5";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The page address is passed both as the address and as the last argument, and the test
        // only checks that the web view's URL equals it.
        UIHelper.showTBSWebViewActivity(caller, page, "抽奖", page);
        // The shadow records the start instead of launching anything, and returns null if nothing
        // was started.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        LoadWebTBSActivity activity = Robolectric.buildActivity(LoadWebTBSActivity.class, intent).setup().get();

        assertEquals(page, ((WebView) activity.findViewById(R.id.web_view)).getUrl());
    }
}
