/*
 * Points BaseAPI.HOST at a MockWebServer on loopback for each test and restores it afterwards.
 * Calls go through VzanAPI with a callback that stores the body, the id and whether it ran on the
 * main looper in a three-slot array. awaitAnswer pumps the main looper until the first slot fills.
 * One test checks a signed POST's path, header and fields; the other checks that a cookie set by
 * one answer is sent on the next request and dropped after BaseAPI.clearSession.
 */
package cn.cyvovan.wmlive.http;

import android.content.Context;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Requests the app makes through BaseAPI (with the OkHttp client the Application set up at start)
 * reach a server on loopback, and the answer comes back to the callback on the main thread with
 * the request's id.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAPIRequestTest {
    private MockWebServer server;
    private String savedHost;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // HOST is a static field that outlives each test, so its old value is kept and put back in
        // tearDown.
        savedHost = BaseAPI.HOST;
        String root = server.url("/").toString();
        // server.url("/") ends with a slash, which is cut off because request paths such as
        // /NLive/creatlcps begin with one.
        BaseAPI.HOST = root.substring(0, root.length() - 1);
    }

    @After
    public void tearDown() throws Exception {
        BaseAPI.HOST = savedHost;
        server.shutdown();
    }

    /** Runs the main looper until the callback has answered, for at most 60 seconds. */
    private static void awaitAnswer(Object[] answer) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            // The callback is delivered through the main looper, which does not run here unless
            // idled, so the loop idles it and sleeps 10 ms to let the network work progress. After
            // 60 seconds the loop gives up and the assertions fail on the empty slot.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static StringCallback recording(final Object[] answer) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // An error fills only the first slot, so the wait ends and the body check fails,
                // showing the exception in its message.
                answer[0] = "error " + e;
            }

            @Override
            public void onResponse(String response, int id) {
                answer[0] = response;
                answer[1] = id;
                answer[2] = Looper.myLooper() == Looper.getMainLooper();
            }
        };
    }

    @Test
    public void signedPostReachesServerAndAnswersOnMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"isok\":true}"));
        Object[] answer = new Object[3];

        VzanAPI.getLcpsStart(context, 42L, "1", recording(answer));
        awaitAnswer(answer);

        assertEquals("{\"isok\":true}", answer[0]);
        // The id is the one getLcpsStart gives its request, and the test expects 8216.
        assertEquals(8216, answer[1]);
        assertEquals(true, answer[2]);
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/NLive/creatlcps", request.getPath());
        assertEquals("Android", request.getHeader("uniqueType"));
        String body = request.getBody().readUtf8();
        // body is the failure message, so a mismatch shows the whole form.
        assertTrue(body, body.contains("liveid=42") && body.contains("opentranslate=1") && body.contains("sign="));
    }

    @Test
    public void sessionCookieIsSentBackUntilClearSession() throws Exception {
        server.enqueue(new MockResponse().setBody("a").addHeader("Set-Cookie", "sid=s1; Path=/"));
        server.enqueue(new MockResponse().setBody("b"));
        server.enqueue(new MockResponse().setBody("c"));

        for (int i = 0; i < 3; i++) {
            // The session is cleared just before the third request, after the second request has
            // used the cookie set by the first answer.
            if (i == 2) {
                BaseAPI.clearSession();
            }
            Object[] answer = new Object[3];
            VzanAPI.GetOnlineNumber(context, "1", "2", "tag", recording(answer));
            awaitAnswer(answer);
            assertEquals(String.valueOf((char) ('a' + i)), answer[0]);
        }

        // Requests are taken in arrival order: the first has no cookie yet, the second sends
        // sid=s1 back, and the third has none after clearSession.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS).getHeader("Cookie"));
        assertEquals("sid=s1", server.takeRequest(1, TimeUnit.SECONDS).getHeader("Cookie"));
        assertNull(server.takeRequest(1, TimeUnit.SECONDS).getHeader("Cookie"));
    }
}
