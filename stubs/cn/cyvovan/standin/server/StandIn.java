/*
 * Stand-in for the platform's server: the back end that the app's API classes (BaseAPI, VzanApiNew,
 * VzanApiNew12), its update check, its weather lookup and its chat socket talk to, which is not
 * rebuilt. It answers on 127.0.0.1 only, from what earlier requests stored in memory (it starts
 * empty), in the envelopes and entity fields that the app's callers parse. Payments are never
 * made: every payment path answers unpaid; only markPaid, called by a test itself, marks an order
 * paid.
 *
 * StandIn.start() starts it once and points every server address the app reads at it.
 */
package cn.cyvovan.standin.server;

import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.newversion201712.http.VzanApiNew12;

import com.vellevik.core.util.DeviceUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class StandIn {

    /** One path's answer: a JSON text, or a MockResponse of its own. */
    interface Route {
        Object answer(Req r, Store s) throws Exception;
    }

    private static MockWebServer server;
    private static String base;
    static final Store STORE = new Store();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final Map<String, Route> PREFIXES = new HashMap<>();

    private StandIn() {
    }

    /**
     * Starts the stand-in (once; later calls change nothing) and points BaseAPI.HOST,
     * VzanApiNew12.WEATHER_HOST and DeviceUtil.PING_HOST at it; the login answer hands the app
     * its share and back-office hosts. Returns its address, e.g. http://127.0.0.1:40123.
     */
    public static synchronized String start() {
        if (server == null) {
            AccountRoutes.add();
            LiveRoutes.add();
            ChatRoutes.add();
            HostRoutes.add();
            MiscRoutes.add();
            MockWebServer s = new MockWebServer();
            s.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return StandIn.dispatch(request);
                }
            });
            try {
                s.start(InetAddress.getByName("127.0.0.1"), 0);
            } catch (IOException e) {
                throw new IllegalStateException("the stand-in server could not listen on 127.0.0.1", e);
            }
            server = s;
            base = "http://127.0.0.1:" + s.getPort();
        }
        BaseAPI.HOST = base;
        VzanApiNew12.WEATHER_HOST = base + "/weather";
        DeviceUtil.PING_HOST = "127.0.0.1";
        return base;
    }

    /** The stand-in's address (http://127.0.0.1:port), or null before start. */
    public static synchronized String address() {
        return base;
    }

    /** For a test's own call only: marks the order with this number paid. */
    public static void markPaid(String orderNo) {
        synchronized (STORE) {
            for (Rec o : STORE.orders) {
                if (o.s("orderNo").equals(orderNo)) {
                    o.put("paid", true);
                }
            }
        }
    }

    /** For a test's own call only: the update file offers this version code (0: the app's own). */
    public static void offerVersion(int versionCode) {
        synchronized (STORE) {
            STORE.offeredVersion = versionCode;
        }
    }

    /** The verification code last sent to a phone, as its owner would read it there (null if none). */
    public static String codeSentTo(String phone) {
        synchronized (STORE) {
            return STORE.codesSent.get(phone);
        }
    }

    /**
     * For a test's own call only: the user with this account name accepts, on the platform's web
     * page, a topic's guest invitation link as the app shares it (live/AcceptInvite-id?...&type=invite).
     */
    public static void acceptInvite(String link, String account) {
        synchronized (STORE) {
            Rec user = STORE.accountByName(account);
            if (user == null || !link.matches(".*/live/AcceptInvite-\\d+\\?.*&type=invite")) {
                throw new IllegalArgumentException("no topic invitation of a known account: " + link);
            }
            LiveRoutes.join(STORE, user, "guest", Integer.parseInt(link.replaceAll(".*AcceptInvite-(\\d+)\\?.*", "$1")), "");
        }
    }

    static void route(String path, Route route) {
        ROUTES.put(path.toLowerCase(), route);
    }

    /** A path whose last part is a value (e.g. /NLive/GetRedPacket/{id}). */
    static void prefix(String path, Route route) {
        PREFIXES.put(path.toLowerCase(), route);
    }

    static String base() {
        return base;
    }

    private static MockResponse dispatch(RecordedRequest request) {
        Req r = new Req(request);
        String key = r.path.toLowerCase();
        Route route = ROUTES.get(key);
        if (route == null) {
            for (Map.Entry<String, Route> p : PREFIXES.entrySet()) {
                if (key.startsWith(p.getKey())) {
                    route = p.getValue();
                }
            }
        }
        if (route == null) {
            return new MockResponse().setResponseCode(404).setBody("no such path: " + r.path);
        }
        try {
            Object answer;
            synchronized (STORE) {
                STORE.viewer = STORE.accountByUid(r.s("uid"));
                answer = route.answer(r, STORE);
            }
            if (answer instanceof MockResponse) {
                return (MockResponse) answer;
            }
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(String.valueOf(answer));
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    // The envelope that the callers parse: isok, Msg (text), code, dataObj.

    static String ok(Object dataObj) {
        return envelope(true, "", "0", dataObj);
    }

    static String ok(String msg, Object dataObj) {
        return envelope(true, msg, "0", dataObj);
    }

    static String fail(String msg) {
        return envelope(false, msg, "-1", null);
    }

    static String envelope(boolean isok, String msg, String code, Object dataObj) {
        Rec e = new Rec().with("isok", isok).with("Msg", msg).with("code", code).with("dataObj", dataObj);
        return Store.GSON.toJson(e);
    }
}
