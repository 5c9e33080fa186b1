/*
 * Tests the launcher's timed redirect. startAndWait moves the looper past the one-second mark in
 * two steps: at 900 ms it checks that nothing has happened yet, and at 1100 ms it returns the
 * started intent. Each test sets the stored "is_first_start" and "is_login" flags before building
 * the activity, and those flags choose the branch.
 */
package cn.cyvovan.wmlive.activity;

import android.content.Intent;

import cn.cyvovan.wmlive.newversion201712.main.activity.Login12Activity;
import cn.cyvovan.wmlive.newversion201712.main.activity.Main1712Activity;

import com.vellevik.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher waits a second, then opens the guide on the very first start, else the main screen
 * for a signed-in user, else the login.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartActivityTest {

    /**
     * The out array hands the built activity back to the caller alongside the returned intent.
     */
    private static Intent startAndWait(AppStartActivity[] out) {
        AppStartActivity activity = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        out[0] = activity;
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // 900 + 200 = 1100 ms, just past the one-second delay.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartOpensTheGuide() {
        AppStartActivity[] activity = new AppStartActivity[1];
        Intent next = startAndWait(activity);
        // With no flags stored this is the first-start branch; whether the launcher finishes is
        // not asserted here.
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInUserGoesToMainScreenAfterOneSecond() {
        // Both flags are needed: with only is_login set, the first-start branch would still win.
        SPUtils.put(RuntimeEnvironment.getApplication(), "is_first_start", false);
        SPUtils.put(RuntimeEnvironment.getApplication(), "is_login", true);
        AppStartActivity[] activity = new AppStartActivity[1];
        Intent next = startAndWait(activity);
        assertEquals(Main1712Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity[0].isFinishing());
    }

    @Test
    public void userNotSignedInGoesToLogin() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "is_first_start", false);
        AppStartActivity[] activity = new AppStartActivity[1];
        Intent next = startAndWait(activity);
        assertEquals(Login12Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity[0].isFinishing());
    }
}
