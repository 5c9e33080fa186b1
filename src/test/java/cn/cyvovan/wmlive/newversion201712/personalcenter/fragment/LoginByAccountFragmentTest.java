/*
 * Tests login by account in Robolectric against a local MockWebServer, which BaseAPI.HOST points
 * at for the length of each test. accountPage opens the account page the way the login page does
 * and types the credentials. Each test enqueues the server's answer and taps login, then
 * awaitAnswer spins the main looper until the button is enabled again. The success case checks the
 * posted form, the start of Main1712Activity and the values saved to preferences. The refused case
 * checks the server's message and that nothing was saved or started.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.newversion201712.main.activity.Login12Activity;
import cn.cyvovan.wmlive.newversion201712.main.activity.Main1712Activity;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.vellevik.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in by account: the login page's account link opens this page in CommonActivity, the
 * credentials go to the server, and its cookie is stored before the main page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginByAccountFragmentTest {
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

    /** Opens the account page the way the login page does, and types the credentials. */
    private CommonActivity accountPage(String account, String password) {
        Login12Activity login = Robolectric.buildActivity(Login12Activity.class).setup().get();
        login.findViewById(R.id.tvAccountLogin).performClick();
        // The account link starts CommonActivity; its intent is taken here and built into a live
        // page.
        Intent page = shadowOf(app).getNextStartedActivity();
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, page).setup().get();
        // Idle runs the fragment's setup, so the credential fields exist before they are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.etAccount)).setText(account);
        ((EditText) activity.findViewById(R.id.etPassWord)).setText(password);
        return activity;
    }

    /** Runs the main looper until the button is usable again (the answer has been handled). */
    private static void awaitAnswer(Button button) throws InterruptedException {
        // Polls for at most 60000 ms in 20 ms steps, roughly 3000 rounds.
        long end = System.currentTimeMillis() + 60000;
        // The do-while idles at least once, so a button that was never disabled still gets one
        // pass before the check ends the loop.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (!button.isEnabled() && System.currentTimeMillis() < end);
        // A final idle runs work posted in the same pass that re-enabled the button, such as
        // starting the next page or showing the toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginStoresCookieAndOpensMainPage() throws Exception {
        // The password is padded with spaces, and the form check below expects "secret", so the
        // page must trim it before sending.
        CommonActivity activity = accountPage("alice", " secret ");
        server.enqueue(new MockResponse().setBody("{\"isok\":true,\"dataObj\":{\"key\":\"k-1\",\"id\":\"42\","
                + "\"unionid\":\"u-42\",\"nickname\":\"Alice\",\"phone\":\"13800000000\",\"zbid\":7}}"));
        Button login = (Button) activity.findViewById(R.id.btnLogin);
        login.performClick();

        RecordedRequest request = server.takeRequest(60, TimeUnit.SECONDS);
        assertEquals("/VAjax/LoginByAccount", request.getPath());
        List<String> fields = Arrays.asList(request.getBody().readUtf8().split("&"));
        // Fields are matched as raw name=value pairs, which works because these values need no URL
        // encoding. On failure, the assertion message prints every field sent.
        assertTrue(fields.toString(), fields.contains("username=alice") && fields.contains("password=secret"));

        awaitAnswer(login);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Main1712Activity.class.getName(), next.getComponent().getClassName());
        // Each stored value maps from dataObj: unionid to uid, id to VZid, key to vz_key, zbid 7
        // to the default room and phone to the verified phone.
        assertTrue(VzanSPUtils.isLogin(app));
        assertEquals("u-42", VzanSPUtils.getUid(app));
        assertEquals("42", VzanSPUtils.getVZid(app));
        assertEquals("k-1", SPUtils.get(app, "vz_key", ""));
        assertEquals(7, VzanSPUtils.getDefaultRoomId(app));
        assertEquals("13800000000", VzanSPUtils.getVertifyPhone(app));
    }

    @Test
    public void refusedLoginShowsServerMessageAndStaysLoggedOut() throws Exception {
        CommonActivity activity = accountPage("alice", "wrong");
        server.enqueue(new MockResponse().setBody("{\"isok\":false,\"Msg\":\"密码错误\"}"));
        Button login = (Button) activity.findViewById(R.id.btnLogin);
        login.performClick();
        awaitAnswer(login);

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(VzanSPUtils.isLogin(app));
        // Null means the refused login started no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
