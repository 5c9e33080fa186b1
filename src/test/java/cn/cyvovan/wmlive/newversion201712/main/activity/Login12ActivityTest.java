/*
 * Covers two login-page cases under Robolectric. The first presses WeChat login on a device
 * without WeChat, then checks the toast, that the button stays enabled, that no login was stored
 * and that no activity was started. The second leaves the page for the account page after a
 * logout, drives the lifecycle by hand to bring the page back to the front, and checks that it is
 * still there.
 */
package cn.cyvovan.wmlive.newversion201712.main.activity;

import android.app.Application;
import android.widget.Button;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.CookieBean;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat login on a device without WeChat: the user is told so and stays on the login page. */
@RunWith(RobolectricTestRunner.class)
public class Login12ActivityTest {

    @Test
    public void weChatLoginWithoutWeChatReportsItAndLogsNobodyIn() {
        Application app = RuntimeEnvironment.getApplication();
        Login12Activity activity = Robolectric.buildActivity(Login12Activity.class).setup().get();
        Button weChat = (Button) activity.findViewById(R.id.btnWeChatLogin);
        weChat.performClick();
        // The toast is posted to the main looper, so the looper is idled before the toast is read.
        ShadowLooper.idleMainLooper();

        assertEquals("未安装微信，无法登录", ShadowToast.getTextOfLatestToast());
        assertTrue(weChat.isEnabled());
        assertFalse(VzanSPUtils.isLogin(app));
        // getNextStartedActivity returns null when nothing was started, which shows the page did
        // not move on.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /**
     * After a logout (which leaves the account's uid stored) the login page stays when the user
     * comes back to it from the account page.
     */
    @Test
    public void loginPageStaysAfterLogoutWhenComingBackFromAccountPage() {
        Application app = RuntimeEnvironment.getApplication();
        // Storing a login and then clearing it sets up the logged-out state the test is about.
        VzanSPUtils.saveWZANLoginSuccess(app, CookieBean.parseModel("{\"id\":\"42\",\"unionid\":\"u-42\"}", CookieBean.class));
        VzanSPUtils.clearLoginMessage(app);

        ActivityController<Login12Activity> controller = Robolectric.buildActivity(Login12Activity.class).setup();
        // Clicking the account link leaves the page; the pause/stop and then restart/start/resume
        // below replay what the system calls when the user goes away and comes back.
        controller.get().findViewById(R.id.tvAccountLogin).performClick();
        controller.pause().stop();
        controller.restart().start().resume();

        // isFinishing stays false only if the page did not call finish during the restart and
        // resume above.
        assertFalse(controller.get().isFinishing());
    }
}
