package cn.cyvovan.wmlive.newversion201712.common;

import cn.cyvovan.wmlive.http.BaseAPI;

import com.vellevik.core.util.DeviceUtil;

import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static cn.cyvovan.wmlive.newversion201712.common.ChatListViews.json;

/**
 * Test support for the live screens: a server on loopback that the app is pointed at. It names
 * its own chat socket in GetWebSocketUrl, keeps the frames the app sends on that socket, and
 * leaves every other path to the test's dispatcher.
 */
public final class ChatServer {

    private final MockWebServer server = new MockWebServer();
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    /**
     * The host and ping target are captured when the object is built, so stop() restores them
     * after start changes both.
     */
    private final String oldHost = BaseAPI.HOST;
    private final String oldPing = DeviceUtil.PING_HOST;
    /**
     * Set on the server's thread in onOpen and read on the test thread, hence volatile.
     */
    private volatile WebSocket socket;

    public ChatServer start(final Dispatcher others) throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String path = request.getPath();
                // /chat upgrades to a WebSocket. It is the address GetWebSocketUrl hands out
                // below.
                if (path.startsWith("/chat")) {
                    return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                        @Override
                        public void onOpen(WebSocket webSocket, Response response) {
                            socket = webSocket;
                        }

                        @Override
                        public void onMessage(WebSocket webSocket, String text) {
                            // Frames from the app queue in arrival order for awaitSent.
                            received.add(text);
                        }
                    });
                }
                if (path.startsWith("/VAjax/GetWebSocketUrl")) {
                    // Names this server's own /chat endpoint, with the host and port bound at
                    // start.
                    return json("{\"isok\":true,\"Msg\":\"rid=1\",\"dataObj\":\"ws://" + server.getHostName() + ":" + server.getPort() + "/chat\"}");
                }
                return others.dispatch(request);
            }
        });
        // Port 0 lets the system pick a free port on loopback.
        server.start(InetAddress.getLoopbackAddress(), 0);
        String base = server.url("/").toString();
        BaseAPI.HOST = base.substring(0, base.length() - 1);
        // PING_HOST is pointed at this machine as well.
        DeviceUtil.PING_HOST = "localhost";
        return this;
    }

    public void stop() throws Exception {
        BaseAPI.HOST = oldHost;
        DeviceUtil.PING_HOST = oldPing;
        server.shutdown();
    }

    /** Runs the main looper until the app's chat socket is open and connected is true (60 s at most); the server's end, or null. */
    public WebSocket awaitSocket(Callable<Boolean> connected) throws Exception {
        // Waits for both the server's end from onOpen and the app's connected flag, since either
        // may come first.
        for (long end = System.currentTimeMillis() + 60000; (socket == null || !connected.call()) && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return socket;
    }

    /** Runs the main looper until the app sends a frame other than a heartbeat (60 s at most); that frame, or null. */
    public String awaitSent() throws Exception {
        return awaitSent("");
    }

    /** As awaitSent(), for the first such frame that contains part. */
    public String awaitSent(String part) throws Exception {
        String sent = null;
        for (long end = System.currentTimeMillis() + 60000; sent == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            // poll waits up to 20 ms, which also paces the loop.
            sent = received.poll(20, TimeUnit.MILLISECONDS);
            // Heartbeats are dropped, and so are frames without part; an empty part matches any
            // frame.
            if (sent != null && (sent.contains("HEARTBEAT") || !sent.contains(part))) {
                sent = null;
            }
        }
        return sent;
    }
}
