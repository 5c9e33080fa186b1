/*
 * Calls VzanApiNew12 request builders against a loopback MockWebServer that both BaseAPI.HOST and
 * VzanApiNew12.WEATHER_HOST point at, then reads the one recorded request. setUp queues exactly
 * one answer and stores the uid that the signed parameters carry, and tearDown restores both
 * static hosts. The sign check recomputes the value from the four signed pairs: MD5, upper-cased,
 * then DES-encoded with the key string named in the test. It then compares the result with the
 * sign that was sent.
 */
package cn.cyvovan.wmlive.newversion201712.http;

import android.app.Application;

import cn.cyvovan.wmlive.http.BaseAPI;

import com.vellevik.utils.DESUtils;
import com.vellevik.utils.MD5;
import com.vellevik.utils.SPUtils;
import com.vellevik.utils.TDevice;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The 2017-12 API calls reach a server (on loopback, set as BaseAPI.HOST and
 * VzanApiNew12.WEATHER_HOST) with their own parameters and BaseAPI's signed ones.
 */
@RunWith(RobolectricTestRunner.class)
public class VzanApiNew12Test {

    private final MockWebServer server = new MockWebServer();
    private final String oldHost = BaseAPI.HOST;
    private final String oldWeatherHost = VzanApiNew12.WEATHER_HOST;
    private Application app;

    /**
     * Both callbacks do nothing, because the tests read the request from the server, not the
     * response.
     */
    private static final StringCallback IGNORE = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
        }
    };

    @Before
    public void setUp() throws Exception {
        // One queued answer is enough because each test makes one call.
        server.enqueue(new MockResponse().setBody("{\"isok\":true}"));
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        String base = server.url("/").toString();
        BaseAPI.HOST = base.substring(0, base.length() - 1);
        VzanApiNew12.WEATHER_HOST = BaseAPI.HOST;
        app = RuntimeEnvironment.getApplication();
        // Stored as vz_unionid; it must come back as the uid parameter on both kinds of request.
        SPUtils.put(app, "vz_unionid", "u42");
    }

    @After
    public void tearDown() throws Exception {
        BaseAPI.HOST = oldHost;
        VzanApiNew12.WEATHER_HOST = oldWeatherHost;
        server.shutdown();
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    @Test
    public void signUpOperPostsItsParametersAndTheSignedOnes() throws Exception {
        // The arguments map onto act "get", tpid "77", pageindex 2 and pagesize 10, as the checks
        // below expect.
        VzanApiNew12.Live.SignUpOper(app, "get", "", "77", 2, 10, "", "SignUpSurfaceFragment", IGNORE);

        RecordedRequest request = server.takeRequest(60, TimeUnit.SECONDS);
        assertNotNull("no request reached the server", request);
        assertEquals("POST", request.getMethod());
        assertEquals("/VAjax/SignUpOper", request.getPath());
        Map<String, String> p = form(request.getBody().readUtf8());
        assertEquals("get", p.get("act"));
        assertEquals("77", p.get("tpid"));
        assertEquals("2", p.get("pageindex"));
        assertEquals("10", p.get("pagesize"));
        assertEquals("u42", p.get("uid"));
        assertEquals("1", p.get("deviceType"));
        assertEquals(TDevice.getVersionCode() + "", p.get("versionCode"));
        // Only deviceType, timestamp, uid and versionCode are signed, joined in alphabetical order
        // of name; act, tpid and the paging values are left out. The timestamp is read back from
        // the request because it is set at call time.
        String signed = "deviceType=1&timestamp=" + p.get("timestamp") + "&uid=u42&versionCode=" + p.get("versionCode");
        assertEquals(DESUtils.encode("YOUR_DES_KEY", MD5.getMD5(signed).toUpperCase()), p.get("sign"));
    }

    @Test
    public void weatherIsAGetOfTheCityCodePageOnTheWeatherHost() throws Exception {
        VzanApiNew12.Weather.getWeatherInCity(app, "101280601", "getWeatherInCity", IGNORE);

        RecordedRequest request = server.takeRequest(60, TimeUnit.SECONDS);
        assertNotNull("no request reached the server", request);
        assertEquals("GET", request.getMethod());
        HttpUrl url = request.getRequestUrl();
        // The city code becomes the page name under /data/cityinfo/, and uid is still added as a
        // query parameter even on this GET.
        assertEquals("/data/cityinfo/101280601.html", url.encodedPath());
        assertEquals("u42", url.queryParameter("uid"));
    }
}
