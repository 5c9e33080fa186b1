package cn.cyvovan.wmlive.newversion201712.myliveing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.cyvovan.wmlive.http.BaseAPI;

import com.vellevik.utils.SPUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the host jobs: a logged-in host (uid "host-uid", default room 77) and the app
 * pointed at a loopback server that answers each path with the body put in {@link #answers}
 * (404 otherwise) and records every request.
 */
public class HostJobRule extends ExternalResource {
    /**
     * Keys are compared with getPath(), which includes any query string, so a bare path only
     * matches requests without a query, such as form POSTs.
     */
    public final Map<String, String> answers = new HashMap<>();
    /**
     * Every request in arrival order. It is filled on the server's thread and drained by take.
     */
    public final LinkedBlockingQueue<RecordedRequest> requests = new LinkedBlockingQueue<>();
    public Application app;
    private final MockWebServer server = new MockWebServer();
    private String savedHost;

    @Override
    protected void before() throws Throwable {
        app = RuntimeEnvironment.getApplication();
        // Stored before any activity starts, so the app sees a logged-in host with uid "host-uid"
        // and room 77.
        SPUtils.put(app, "is_login", true);
        SPUtils.put(app, "vz_unionid", "host-uid");
        SPUtils.put(app, "vz_zbid", 77);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String body = answers.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        // Port 0 lets the system pick a free port, and the server listens on loopback only.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // HOST is static and would otherwise stay pointed at this server in later tests; after()
        // puts the saved value back.
        savedHost = BaseAPI.HOST;
        String root = server.url("/").toString();
        BaseAPI.HOST = root.substring(0, root.length() - 1);
    }

    @Override
    protected void after() {
        BaseAPI.HOST = savedHost;
        try {
            // A failing shutdown is ignored so that after() cannot replace the test's own result.
            server.shutdown();
        } catch (Exception ignored) {
        }
    }

    /** Launches the activity the app started last, as the system would, and runs what it posted. */
    public Activity launchNext() {
        // Taking the intent removes it, so each started activity can be launched only once.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        Activity activity = null;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // Runs what the activity posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next request to the given path (earlier requests to other paths are skipped). */
    public RecordedRequest take(String path) throws InterruptedException {
        RecordedRequest request = null;
        long end = System.currentTimeMillis() + 60000;
        // Requests to other paths are polled and dropped, so a later take can no longer find them.
        while ((request == null || !path.equals(request.getPath())) && System.currentTimeMillis() < end) {
            idle();
            request = requests.poll(20, TimeUnit.MILLISECONDS);
        }
        // On timeout the last polled request may belong to another path; clearing it makes the
        // assert fail.
        if (request != null && !path.equals(request.getPath())) {
            request = null;
        }
        assertNotNull("no request to " + path, request);
        return request;
    }

    /** The form fields of a POST body. */
    public static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> map = new HashMap<>();
        // Reading the body consumes it, so each request's form can be read only once.
        for (String pair : request.getBody().readUtf8().split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty name are skipped; an empty value is kept.
            if (eq > 0) {
                // URLDecoder also turns '+' into a space.
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (where okhttp answers arrive) until done, for at most 60 s. */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!done.call() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        // One last check after the loop, so a result that lands just at the deadline still passes.
        assertTrue("timed out", done.call());
    }
}
