/*
 * Tests the settings page as the personal centre opens it, for a user saved as logged in by
 * account, against a local MockWebServer set as BaseAPI.HOST in each test. settings() saves that
 * login and builds a fresh page on every call, so a test can reopen the page to see what it kept.
 * confirm() presses OK on the page's latest dialog, and await() spins the main looper for
 * asynchronous results. The cases cover the notification switch, cache clearing, logout, the
 * update check and the bind-phone row.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.entity.CookieBean;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.newversion201712.main.activity.Login12Activity;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.vellevik.uikit.LineLinearLayout;
import com.vellevik.uikit.togglebutton.ToggleButtonView;
import com.vellevik.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings page, opened from the personal centre through CommonActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private MockWebServer server;
    private String savedHost;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        savedHost = BaseAPI.HOST;
        String root = server.url("/").toString();
        BaseAPI.HOST = root.substring(0, root.length() - 1);
    }

    @After
    public void tearDown() throws Exception {
        BaseAPI.HOST = savedHost;
        server.shutdown();
    }

    /** Opens the page the way the personal centre does, for a user logged in by account. */
    private CommonActivity settings() {
        // The login is saved before the page opens; its unionid u-42 is the uid the bind-phone
        // request must carry.
        VzanSPUtils.saveWZANLoginSuccess(app, CookieBean.parseModel(
                "{\"key\":\"k-1\",\"id\":\"42\",\"unionid\":\"u-42\",\"nickname\":\"Alice\",\"zbid\":7}", CookieBean.class));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showCommonActivity(host, UIHelper.CommonFragmentPage.SettingFragment, new Bundle());
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Idle lets the fragment build its rows before a test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps OK on the confirm dialog the page has just shown. */
    private static void confirm() {
        // The cast fails if the latest dialog is not an AlertDialog, which ties confirm() to the
        // page's confirm prompts.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for up to 60 s, until the condition holds. */
    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Returns quietly at the deadline; the caller's next assertion is what reports a timeout.
        long end = System.currentTimeMillis() + 60000;
        // The condition is tested before the first idle, so an already-true condition returns at
        // once.
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void notificationSwitchIsRememberedForTheNextVisit() {
        ToggleButtonView toggle = ((LineLinearLayout) settings().findViewById(R.id.layout_msg_notify)).getTbButton();
        assertTrue(toggle.isToggleOn());
        toggle.performClick();
        // The default of true means an unset key would read as on, so this passes only once false
        // has actually been written.
        assertEquals(false, SPUtils.get(app, "key_exit_app_msg_nitify", true));

        // A second settings() call builds a new page, which must read the saved off state on
        // creation.
        ToggleButtonView again = ((LineLinearLayout) settings().findViewById(R.id.layout_msg_notify)).getTbButton();
        assertFalse(again.isToggleOn());
    }

    @Test
    public void clearCacheEmptiesTheCacheAfterConfirming() throws Exception {
        File cached = new File(app.getCacheDir(), "page.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 4096 bytes give the cache directory a non-empty file to delete.
            out.write(new byte[4096]);
        }
        CommonActivity activity = settings();
        activity.findViewById(R.id.layout_cache).performClick();
        // Tapping the row alone deletes nothing; the file may go only after the dialog is
        // confirmed.
        assertTrue(cached.exists());
        confirm();
        await(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    @Test
    public void logoutClearsLoginAndReturnsToLoginPage() throws Exception {
        CommonActivity activity = settings();
        activity.findViewById(R.id.exitApp).performClick();
        confirm();
        await(() -> activity.isFinishing());

        // The defaults true and "?" differ from the expected values, so these checks pass only if
        // logout writes false and an empty key, not if it merely leaves them unset.
        assertFalse((Boolean) SPUtils.get(app, "is_login", true));
        assertEquals("", SPUtils.get(app, "vz_key", "?"));
        // -1 is what the default room reads after logout.
        assertEquals(-1, VzanSPUtils.getDefaultRoomId(app));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Login12Activity.class.getName(), next.getComponent().getClassName());
    }

    /** The update row asks for the update file and, with nothing newer there, says so. */
    @Test
    public void updateRowSaysTheVersionIsTheLatest() throws Exception {
        CommonActivity activity = settings();
        // Set after the page opens but before the tap, so the update check must read this host at
        // tap time to reach the mock server.
        SPUtils.put(app, "vz_backstate_host", server.url("/").toString());
        // The response's versionCode 3200325 is treated as not newer than the installed app, so
        // the page reports that the version is already the latest.
        server.enqueue(new MockResponse().setBody("<update><versionCode>3200325</versionCode></update>"));
        activity.findViewById(R.id.layout_update).performClick();
        // startsWith lets the request carry a query string after the path.
        assertTrue(server.takeRequest(60, TimeUnit.SECONDS).getPath().startsWith("/app/android/xml/vzanlive_andorid_updateconfig.xml"));
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("已经是新版本了", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** The bind-phone row asks the server for the bound number and opens the code page with it (flow 1). */
    @Test
    public void bindPhoneRowOpensCodePageWithBoundNumber() throws Exception {
        CommonActivity activity = settings();
        // The answer reports a bound number, which the code page opened next must show.
        server.enqueue(new MockResponse().setBody("{\"isok\":true,\"dataObj\":{\"isBind\":true,\"MobilePhone\":\"13800000000\"}}"));
        activity.findViewById(R.id.layout_bindphone).performClick();
        RecordedRequest request = server.takeRequest(60, TimeUnit.SECONDS);
        assertEquals("/VAjax/IsBindMobile", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("uid=u-42"));

        // A one-element array lets the lambda keep the intent, because getNextStartedActivity
        // removes it and a second call would return null.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        CommonActivity codePage = Robolectric.buildActivity(CommonActivity.class, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13800000000", ((EditText) codePage.findViewById(R.id.etPhone)).getText().toString());
        // actionType 1 in the args bundle marks this launch as the bind-phone flow of the code
        // page.
        assertEquals(1, next[0].getBundleExtra(CommonActivity.BUNDLE_KEY_ARGS).getInt("actionType"));
    }
}
