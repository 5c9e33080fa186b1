package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.newversion201712.main.activity.Main1712Activity;
import cn.cyvovan.wmlive.newversion201712.myliveing.activity.ManagerTopicIntroduceActivity;
import cn.cyvovan.wmlive.weight.EditLayout;

import com.vellevik.utils.SPUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A logged-in host creates a video topic: main screen create button, live-type sheet, the
 * create-topic page in CommonActivity, the title typed in the one-field editor, then submit.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTopicNewFragmentTest {
    private final MockWebServer server = new MockWebServer();
    private final LinkedBlockingQueue<RecordedRequest> requests = new LinkedBlockingQueue<>();
    private final Map<String, String> answers = new HashMap<>();
    private String savedHost;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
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

    @Test
    public void enteredTitleReachesServerAndHostLandsOnTopicManagement() throws Exception {
        answers.put("/VNLive/GetLiveRoomInfo",
                "{\"isok\":true,\"dataObj\":{\"data\":{\"Id\":77,\"Industry\":\"Wedding\",\"CustomerType\":0,\"TplName\":\"\"}}}");
        answers.put("/VNLive/createLiveThem", "{\"isok\":true,\"Msg\":\"创建成功\",\"code\":\"\",\"dataObj\":\"901\"}");
        answers.put("/VAjax/GetTopicModel", "{\"isok\":true,\"code\":\"1\",\"dataObj\":{\"Id\":901,\"title\":\"周末婚礼直播\",\"zbId\":77}}");

        // The main screen's create button opens the live-type sheet for the default room; video
        // refetches the room and opens the create-topic page.
        Main1712Activity main = Robolectric.buildActivity(Main1712Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.vCreate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lvVideoLive).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        final Activity page = launchNext();
        final EditLayout scene = (EditLayout) page.findViewById(R.id.llTopicScene);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "婚庆直播".equals(scene.getContent());
            }
        });
        requests.clear();

        // The title row opens the one-field editor; its confirm posts the text back to the form.
        page.findViewById(R.id.llTitle).performClick();
        Activity editor = launchNext();
        ((EditText) editor.findViewById(R.id.etContent)).setText("周末婚礼直播");
        ((CommonActivity) editor).getTxtRight().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        assertEquals("周末婚礼直播", ((EditLayout) page.findViewById(R.id.llTitle)).getContent());

        page.findViewById(R.id.tvCreateTopic).performClick();
        RecordedRequest create = requests.poll(5, TimeUnit.SECONDS);
        while (create != null && !"/VNLive/createLiveThem".equals(create.getPath())) {
            create = requests.poll(5, TimeUnit.SECONDS);
        }
        Map<String, String> form = form(create.getBody().readUtf8());
        JSONObject sent = new JSONObject(form.get("zbTopics"));
        assertEquals("周末婚礼直播", sent.optString("title"));
        assertEquals(77, sent.optInt("zbId"));
        assertEquals("host-uid", form.get("uid"));

        await(new Callable<Boolean>() {
            public Boolean call() {
                return page.isFinishing();
            }
        });
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ManagerTopicIntroduceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(901, ((TopicEntity) next.getSerializableExtra("topicEntity")).getId());
    }

    /** Launches what the app started last, as the system would. */
    private Activity launchNext() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }
}
