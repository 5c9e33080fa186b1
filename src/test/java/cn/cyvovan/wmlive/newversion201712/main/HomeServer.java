package cn.cyvovan.wmlive.newversion201712.main;

import android.content.Context;
import android.os.Looper;

import cn.cyvovan.wmlive.entity.CookieBean;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the main-screen jobs: a server on loopback that answers each API path with the
 * JSON set for it (a GET's query aside; {"isok":false} otherwise) and keeps the form bodies it was sent, the app
 * pointed at it, and a user logged in the way the login stores it (saveWZANLoginSuccess with the
 * reply's cookie data), whose default room is 8.
 */
public class HomeServer {
    public static final String ROOM_8 = "{\"Id\":8,\"Name\":\"Room Eight\",\"followUsers\":12,\"IsAuth\":1}";

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Held without the query, so a path fails whatever its query.
     */
    private final Set<String> failing = ConcurrentHashMap.newKeySet();
    /** "path?form body" of each request, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private String savedHost;

    public HomeServer answer(String path, String json) {
        answers.put(path, json);
        return this;
    }

    /** Answers path with HTTP 500, as a failing server does. */
    public HomeServer fail(String path) {
        failing.add(path);
        return this;
    }

    public HomeServer start(Context context) throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Recorded before the failure check, so failing requests are listed too.
                received.add(path + "?" + request.getBody().readUtf8());
                if (failing.contains(path.split("\\?")[0])) {
                    return new MockResponse().setResponseCode(500);
                }
                // An answer set for the exact path with its query wins over one set for the bare
                // path.
                String json = answers.containsKey(path) ? answers.get(path) : answers.get(path.split("\\?")[0]);
                return new MockResponse().setBody(json != null ? json : "{\"isok\":false,\"Msg\":\"\",\"dataObj\":null}");
            }
        });
        // Port 0 lets the system pick a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Saved so stop can put the host back.
        savedHost = BaseAPI.HOST;
        String root = server.url("/").toString();
        BaseAPI.HOST = root.substring(0, root.length() - 1);
        // The zbid 8 in the stored login is what makes room 8 the default.
        VzanSPUtils.saveWZANLoginSuccess(context, CookieBean.parseModel("{\"key\":\"vzk\",\"id\":\"501\","
                + "\"encryId\":\"enc501\",\"nickname\":\"Ann\",\"unionid\":\"u501\",\"phone\":\"13800000000\",\"zbid\":8}", CookieBean.class));
        return this;
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    /** The first request sent to path, as "path?form body", or null. */
    public String request(String path) {
        for (String r : received) {
            // Matching on path plus "?" keeps "/a" from matching "/ab"; a GET's query follows that
            // "?".
            if (r.startsWith(path + "?")) {
                return r;
            }
        }
        return null;
    }

    public void stop() throws Exception {
        BaseAPI.HOST = savedHost;
        server.shutdown();
    }

    /** Runs the main looper (where the answers are delivered) until done is true, for at most 60 s. */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
    }
}
