package cn.cyvovan.wmlive;

import android.content.Context;
import android.os.Looper;

import cn.cyvovan.wmlive.entity.CookieBean;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the personal-centre jobs (feedback, coupons, identity, share): a user logged in
 * the way the login stores it, and the app pointed at a loopback server that answers each path
 * (optionally only when a form field has a given value) with the JSON set for it,
 * {"isok":false} otherwise, and keeps each request's path and form fields.
 */
public class MiscJobServer extends ExternalResource {
    private final MockWebServer server = new MockWebServer();
    /**
     * Keys are either a path or "path|field=value". A concurrent map is used because the server's
     * dispatcher thread reads it while the test thread may still be adding answers.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * The dispatcher thread appends and the test thread reads, so a copy-on-write list lets each
     * read a consistent snapshot.
     */
    public final List<Sent> sent = new CopyOnWriteArrayList<>();
    private String savedHost;

    /** A request as the server saw it. */
    public static class Sent {
        public final String path;
        public final Map<String, String> form;
        public final String contentType;

        Sent(String path, Map<String, String> form, String contentType) {
            this.path = path;
            this.form = form;
            this.contentType = contentType;
        }
    }

    /** Answers path with json. */
    public MiscJobServer answer(String path, String json) {
        answers.put(path, json);
        return this;
    }

    /** Answers path with json when the form field has the value. */
    public MiscJobServer answer(String path, String field, String value, String json) {
        // The key must be built exactly as dispatch builds its lookup key, "path|field=value", for
        // this answer to be found.
        answers.put(path + "|" + field + "=" + value, json);
        return this;
    }

    @Override
    protected void before() throws Throwable {
        Context app = RuntimeEnvironment.getApplication();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String type = request.getHeader("Content-Type");
                // Only form-encoded bodies are parsed. Any other body gives an empty form, so only
                // a plain path answer can match.
                Map<String, String> form = type != null && type.startsWith("application/x-www-form-urlencoded")
                        ? form(request.getBody().readUtf8()) : new HashMap<String, String>();
                sent.add(new Sent(path, form, type));
                String json = null;
                // The first field that has a field-specific answer wins. A HashMap has no order,
                // so when two fields both match, which answer comes back is unspecified.
                for (Map.Entry<String, String> field : form.entrySet()) {
                    json = json != null ? json : answers.get(path + "|" + field.getKey() + "=" + field.getValue());
                }
                json = json != null ? json : answers.get(path);
                return new MockResponse().setBody(json != null ? json : "{\"isok\":false,\"Msg\":\"\",\"dataObj\":null}");
            }
        });
        // Port 0 lets the system pick a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // HOST is static, so its value is saved here for after() to put back for later tests.
        savedHost = BaseAPI.HOST;
        String root = server.url("/").toString();
        BaseAPI.HOST = root.substring(0, root.length() - 1);
        VzanSPUtils.saveWZANLoginSuccess(app, CookieBean.parseModel("{\"key\":\"vzk\",\"id\":\"601\","
                + "\"nickname\":\"Mia\",\"unionid\":\"u601\",\"phone\":\"13900000000\",\"zbid\":9}", CookieBean.class));
    }

    @Override
    protected void after() {
        // The host is restored before shutdown, so a failing shutdown cannot leave the app pointed
        // at a dead port.
        BaseAPI.HOST = savedHost;
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }

    /** The last request sent to path, or null. */
    public Sent last(String path) {
        // The loop keeps scanning, so the latest matching request wins.
        Sent found = null;
        for (Sent s : sent) {
            if (s.path.equals(path)) {
                found = s;
            }
        }
        return found;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' or an empty name. A pair that fails to decode is
            // dropped without a trace.
            if (eq > 0) {
                try {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (Exception ignored) {
                }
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
        // This idles once more after done holds, so work posted by the last callback runs before
        // the check.
        idle();
        assertTrue("timed out", done.call());
    }
}
