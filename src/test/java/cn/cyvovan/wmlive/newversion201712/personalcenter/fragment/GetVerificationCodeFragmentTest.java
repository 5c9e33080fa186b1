/*
 * Drives the forgotten-password flow end to end in Robolectric against a local MockWebServer. The
 * account login page opens the find-password link, and the code page sends an SMS code and then
 * checks it. The page it opens next posts the new password. setUp points the static BaseAPI.HOST
 * at the mock server, and tearDown restores the saved value so later tests keep their host. Each
 * answer is enqueued before the tap that triggers it, and request() reads requests in arrival
 * order, so the three calls must stay in this sequence.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.StandInUser;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.newversion201712.main.activity.Login12Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Forgotten password: from the account login page a code is sent to the phone and checked, then
 * the new password is set for that phone.
 */
@RunWith(RobolectricTestRunner.class)
public class GetVerificationCodeFragmentTest {
    private MockWebServer server;
    private String savedHost;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, so repeated runs never fight over a fixed one.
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

    /** Launches the page the previous one asked for. */
    private CommonActivity next() {
        // getNextStartedActivity removes the intent it returns, so each next() call consumes one
        // launch; the assertion fails the test when the previous tap started nothing.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        // Idling the main looper runs the new page's posted setup work, so its views exist before
        // the test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Takes the next request to the server as its path and form fields. */
    private Map<String, String> request(String path) throws Exception {
        // Waits up to 60 s; on timeout takeRequest returns null and the path check that follows
        // throws.
        RecordedRequest request = server.takeRequest(60, TimeUnit.SECONDS);
        assertEquals(path, request.getPath());
        Map<String, String> fields = new HashMap<>();
        for (String field : request.getBody().readUtf8().split("&")) {
            // The limit of 2 keeps any '=' inside a value, and a field without '=' maps to an
            // empty string. For example, "phoneNum=13800000000&type=2" becomes
            // {phoneNum=13800000000, type=2}.
            String[] pair = field.split("=", 2);
            fields.put(pair[0], URLDecoder.decode(pair.length > 1 ? pair[1] : "", "UTF-8"));
        }
        return fields;
    }

    @Test
    public void codeCheckedThenNewPasswordSet() throws Exception {
        Login12Activity login = Robolectric.buildActivity(Login12Activity.class).setup().get();
        login.findViewById(R.id.tvAccountLogin).performClick();
        next().findViewById(R.id.tvFindPass).performClick();

        CommonActivity codePage = next();
        // The answer is queued before the tap, so it is already waiting when the page's request
        // arrives.
        server.enqueue(new MockResponse().setBody("{\"isok\":true}"));
        ((EditText) codePage.findViewById(R.id.etPhone)).setText("13800000000");
        codePage.findViewById(R.id.tvGetCode).performClick();
        Map<String, String> sent = request("/VAjax/SendVaildateCode");
        assertEquals("13800000000", sent.get("phoneNum"));
        // The reset request at the end must carry this same type value.
        assertEquals("2", sent.get("type"));
        TextView getCode = (TextView) codePage.findViewById(R.id.tvGetCode);
        // The label switches to the countdown text only after the success answer has been handled.
        // Waiting on it therefore orders the toast check after the answer.
        StandInUser.await(() -> getCode.getText().toString().endsWith("秒后重新获取"));
        assertEquals("验证码发送成功，请稍后", ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));

        server.enqueue(new MockResponse().setBody("{\"isok\":true}"));
        ((EditText) codePage.findViewById(R.id.etCode)).setText("123456");
        Thread.sleep(510); // the page ignores a second tap within 500 ms
        codePage.findViewById(R.id.btnNext).performClick();
        Map<String, String> checked = request("/VAjax/VaildateMobileCode");
        assertEquals("13800000000", checked.get("phoneNum"));
        assertEquals("123456", checked.get("validatecode"));
        // The code page finishes once the check succeeds, and the page it started is the password
        // page that next() builds.
        StandInUser.await(codePage::isFinishing);
        assertTrue(codePage.isFinishing());

        Activity passwordPage = next();
        server.enqueue(new MockResponse().setBody("{\"isok\":true}"));
        ((EditText) passwordPage.findViewById(R.id.etPassWord)).setText("abc123");
        ((EditText) passwordPage.findViewById(R.id.etRePassWord)).setText("abc123");
        passwordPage.findViewById(R.id.btnSubmit).performClick();
        Map<String, String> reset = request("/VAjax/ResetPassword");
        // No phone number is typed on this page, so it must be carried over from the code page.
        assertEquals("13800000000", reset.get("phoneNum"));
        assertEquals("abc123", reset.get("password"));
        assertEquals("2", reset.get("type"));
        StandInUser.await(passwordPage::isFinishing);
        assertEquals("重置密码成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(passwordPage.isFinishing());
    }
}
