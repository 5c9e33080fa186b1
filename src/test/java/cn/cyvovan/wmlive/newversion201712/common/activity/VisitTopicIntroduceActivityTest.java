/*
 * Drives VisitTopicIntroduceActivity under Robolectric against a loopback MockWebServer. The
 * server's dispatcher answers by request path from three fields that each test sets first
 * (introduceTopic, isEnter, enterAnswer), and it records every request in a queue. A test opens
 * the page, waits for the introduction request and the title, and clicks a control. It then finds
 * the expected request with await, reads its body with form, and catches the next started activity
 * with awaitStarted. BaseAPI.HOST is static and shared: setUp points it at the server, and
 * tearDown restores the value read when the test instance was built. The last two tests use
 * StandInUser and launch instead of those three fields.
 */
package cn.cyvovan.wmlive.newversion201712.common.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.StandInUser;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.newversion201712.common.ChatListViews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A viewer on a topic's introduction page enters it through EnterLiveUtils: a free topic opens the
 * live screen, a paid one asks for payment (WeChat is absent, nothing is paid, it stays locked),
 * a password one asks for the password and sends it with the enter request.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitTopicIntroduceActivityTest {

    /**
     * Left without a closing brace on purpose: each test appends its own "types" member and "}",
     * and enterAnswer appends "}}" to close both the topic and the outer answer.
     */
    private static final String TOPIC = "{\"Id\":501,\"zbId\":9,\"userId\":3,\"title\":\"Evening talk\",\"modelType\":2,"
            + "\"status\":1,\"TplName\":\"\",\"tvurl\":\"rtmp://localhost/live/501\",\"topicAttr\":\"{}\"";

    private final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher fills this on the server's thread and await drains it on the test thread;
     * await throws away any request that does not match, so an earlier request cannot satisfy a
     * later wait.
     */
    private final BlockingQueue<RecordedRequest> requests = new LinkedBlockingQueue<>();
    /**
     * Read when the instance is constructed, before setUp changes the host; JUnit builds a new
     * instance for every test, so this is the host as it was before each test.
     */
    private final String oldHost = BaseAPI.HOST;
    private Application app;
    /** The introduction's Topic, then what GetTopicModel answers and what AppPay answers. */
    private String introduceTopic;
    /**
     * Sent as the introduction's isEnter flag; the free and password tests leave it false and the
     * vertical test sets it true.
     */
    private boolean isEnter;
    private String enterAnswer;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath();
                // Paths are matched by prefix, so a query string on the request still matches.
                if (path.startsWith("/VAjax/GetTopicIntroduce")) {
                    return json("{\"isok\":true,\"Msg\":\"\",\"code\":\"0\",\"dataObj\":{\"isEnter\":" + isEnter
                            + ",\"Topic\":" + introduceTopic + "}}");
                }
                if (path.startsWith("/VAjax/GetTopicModel")) {
                    return json(enterAnswer);
                }
                if (path.startsWith("/VNLive/AppPay")) {
                    return json("{\"isok\":true,\"Msg\":\"\",\"dataObj\":{\"isok\":\"1\",\"partnerid\":\"p1\","
                            + "\"prepay_id\":\"wx42\",\"nonce_str\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}}");
                }
                // Any other path gets a failed answer (isok false, null dataObj) rather than no
                // answer.
                return json("{\"isok\":false,\"Msg\":\"\",\"code\":\"\",\"dataObj\":null}");
            }
        });
        // Port 0 lets the system pick a free port on the loopback address.
        server.start(InetAddress.getLoopbackAddress(), 0);
        String base = server.url("/").toString();
        BaseAPI.HOST = base.substring(0, base.length() - 1);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // Restored before shutdown so a later test does not inherit a host that points at a closed
        // port.
        BaseAPI.HOST = oldHost;
        server.shutdown();
    }

    @Test
    public void freeTopicOpensTheLiveScreen() throws Exception {
        // With types 0 the enter button must be visible; the pay and password rows are not checked
        // in this case.
        introduceTopic = TOPIC + ",\"types\":0}";
        isEnter = false;
        enterAnswer = "{\"isok\":true,\"Msg\":\"\",\"code\":\"0\",\"dataObj\":" + TOPIC + "}}";
        VisitTopicIntroduceActivity activity = open();
        View enter = activity.findViewById(R.id.btnEnter);
        assertEquals(View.VISIBLE, enter.getVisibility());

        enter.performClick();
        // The click must post a GetTopicModel request carrying topicId 501, the only id open() put
        // on the page.
        Map<String, String> sent = form(await("/VAjax/GetTopicModel"));
        assertEquals("501", sent.get("topicId"));
        Intent next = awaitStarted();
        assertNotNull("the live screen opens", next);
        assertEquals(LiveingActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries the topic from the GetTopicModel answer as the serializable
        // "topic" extra, and id 501 shows that the answer reached the next screen.
        assertEquals(501, ((TopicEntity) next.getSerializableExtra("topic")).getId());
    }

    /** An upright ("Vertical") stream opens the vertical live screen, which plays the topic it was handed as JSON. */
    @Test
    public void verticalTopicOpensTheUprightScreen() throws Exception {
        introduceTopic = TOPIC + ",\"types\":0}";
        isEnter = true;
        // Only TplName changes, from "" to "Vertical", and that alone must switch the target to
        // LiveingVerticalActivity2.
        enterAnswer = "{\"isok\":true,\"Msg\":\"\",\"code\":\"0\",\"dataObj\":" + TOPIC.replace("\"TplName\":\"\"", "\"TplName\":\"Vertical\"") + "}}";
        VisitTopicIntroduceActivity activity = open();
        activity.findViewById(R.id.btnEnter).performClick();
        Intent next = awaitStarted();
        assertNotNull("the live screen opens", next);
        assertEquals(LiveingVerticalActivity2.class.getName(), next.getComponent().getClassName());

        // Cleared so that the GetWebSocketUrl wait sees only requests made by the vertical screen
        // built next.
        requests.clear();
        // Built from the very intent the introduction page started, so the handed-over extras are
        // what get checked, not a hand-made intent.
        LiveingVerticalActivity2 live = Robolectric.buildActivity(LiveingVerticalActivity2.class, next).setup().get();
        // The vertical screen must ask for its socket address with tpid 501, taken from the topic
        // it was handed.
        assertEquals("501", form(await("/VAjax/GetWebSocketUrl")).get("tpid"));
        assertEquals("Evening talk", ((TextView) live.findViewById(R.id.wz_liveing_fullview).findViewById(R.id.wz_liveing222_bigcontrol_tv)).getText().toString());
    }

    @Test
    public void paidTopicAsksForPaymentAndStaysLocked() throws Exception {
        // With types 2, payfei 990 must show as "￥9.9", which is 990 divided by 100; the answer
        // includes an rtmp push address that the page must not show.
        introduceTopic = TOPIC + ",\"types\":2,\"payfei\":990,\"rtmp\":\"rtmp://localhost/push/501\"}";
        isEnter = false;
        VisitTopicIntroduceActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.btnEnter).getVisibility());
        // The push address is for the room's managers, not for the viewer.
        assertFalse(activity.findViewById(R.id.tvRtmps).isShown() || activity.findViewById(R.id.tvOpenRtmps).isShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llPay).getVisibility());
        assertEquals("￥9.9", ((TextView) activity.findViewById(R.id.tvPayNumber)).getText().toString());

        activity.findViewById(R.id.llPay).performClick();
        // The pay click must post AppPay with actiontype TopicPay and the topic's id; the
        // dispatcher answers with a successful prepay record.
        Map<String, String> sent = form(await("/VNLive/AppPay"));
        assertEquals("TopicPay", sent.get("actiontype"));
        assertEquals("501", sent.get("tpid"));
        // Waits up to the helper's limit for the expected toast, which confirms the pay flow ran
        // as far as the payment request.
        ChatListViews.await(() -> "微信支付请求中...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("微信支付请求中...", ShadowToast.getTextOfLatestToast());
        // With no payment completed, no activity is started and the pay row stays visible.
        assertNull("no live screen without payment", shadowOf(app).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llPay).getVisibility());
    }

    @Test
    public void passwordTopicSendsThePasswordToEnter() throws Exception {
        // With types 1 the password row replaces the enter button.
        introduceTopic = TOPIC + ",\"types\":1}";
        isEnter = false;
        enterAnswer = "{\"isok\":true,\"Msg\":\"\",\"code\":\"0\",\"dataObj\":" + TOPIC + "}}";
        VisitTopicIntroduceActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llPwd).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnEnter).getVisibility());

        ((EditText) activity.findViewById(R.id.etInputPwd)).setText("4321");
        activity.findViewById(R.id.etTvSure).performClick();
        Map<String, String> sent = form(await("/VAjax/GetTopicModel"));
        // The typed password travels in the same GetTopicModel form as topicId.
        assertEquals("4321", sent.get("pwd"));
        assertEquals("501", sent.get("topicId"));
        Intent next = awaitStarted();
        assertNotNull("the live screen opens", next);
        assertEquals(LiveingActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Against the stand-in: a viewer who has not paid for a paid topic is handed no push or play address. */
    @Test
    public void anUnpaidViewerGetsNoAddress() throws Exception {
        TopicEntity topic = videoTopic("paidhost", "Paid talk", 1);
        topic.setTypes(2);
        topic.setPayfei(990);
        // The topic takes the id that StandInUser.topic returns, and the page is then opened as a
        // user other than the host.
        topic.setId(StandInUser.topic(topic));
        StandInUser.login("unpaidviewer");
        VisitTopicIntroduceActivity activity = launch(topic);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llPay).getVisibility());
        String shown = ((TextView) activity.findViewById(R.id.tvRtmps)).getText().toString();
        // The shown text doubles as the assertion message, so a failure prints what the viewer
        // saw.
        assertFalse(shown, shown.contains("rtmp:"));
    }

    /** Against the stand-in: a topic created with the orientation switch off (isScreen 0) opens the upright screen. */
    @Test
    public void anUprightTopicOpensTheUprightScreen() throws Exception {
        // isScreen 0 here, whereas verticalTopicOpensTheUprightScreen picked the screen through
        // TplName.
        TopicEntity topic = videoTopic("uprighthost", "Upright talk", 0);
        topic.setId(StandInUser.topic(topic));
        StandInUser.login("uprightviewer");
        // launch waits for the title before returning, so the enter button is clicked only after
        // the introduction has loaded.
        launch(topic).findViewById(R.id.btnEnter).performClick();
        Intent next = awaitStarted();
        assertNotNull("the live screen opens", next);
        assertEquals(LiveingVerticalActivity2.class.getName(), next.getComponent().getClassName());
    }

    /** A video topic of the host's room, as the new-topic page sends it (isScreen: the orientation switch). */
    static TopicEntity videoTopic(String host, String title, int isScreen) throws Exception {
        TopicEntity topic = new TopicEntity();
        // zbId comes from logging in as the host, so this call also changes the logged-in user;
        // callers log in as the viewer afterwards.
        topic.setZbId(StandInUser.login(host).getZbid());
        topic.setTitle(title);
        // modelType 2 matches TOPIC above, which the free test sends to LiveingActivity.
        topic.setModelType(2);
        topic.setIsScreen(isScreen);
        return topic;
    }

    /** Opens the topic's introduction page against the stand-in, once its answer shows. */
    static VisitTopicIntroduceActivity launch(TopicEntity topic) throws Exception {
        // Unlike open(), the whole topic goes in the extra, not just an id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitTopicIntroduceActivity.class).putExtra("topicEntity", topic);
        VisitTopicIntroduceActivity activity = Robolectric.buildActivity(VisitTopicIntroduceActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.intriduce_tv_title);
        // No request queue is watched here; the title matching the topic's title is the only sign
        // that the introduction loaded.
        StandInUser.await(() -> topic.getTitle().equals(title.getText().toString()));
        return activity;
    }

    private VisitTopicIntroduceActivity open() throws Exception {
        TopicEntity topic = new TopicEntity();
        // Only the id is set, so everything the page shows must come from the GetTopicIntroduce
        // answer.
        topic.setId(501);
        Bundle extras = new Bundle();
        extras.putSerializable("topicEntity", topic);
        Intent intent = new Intent(app, VisitTopicIntroduceActivity.class).putExtras(extras);
        VisitTopicIntroduceActivity activity = Robolectric.buildActivity(VisitTopicIntroduceActivity.class, intent).setup().get();
        // Both waits matter: the request shows that the page asked, and the title shows that the
        // answer was applied.
        await("/VAjax/GetTopicIntroduce");
        TextView title = (TextView) activity.findViewById(R.id.intriduce_tv_title);
        StandInUser.await(() -> "Evening talk".equals(title.getText().toString()));
        return activity;
    }

    private RecordedRequest await(String path) throws Exception {
        // Sixty-second deadline; each pass first runs pending main-looper work, then polls the
        // queue for up to 20 ms.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            // Runs any work the page has posted to the main looper; this test thread would not
            // otherwise process it between polls.
            ShadowLooper.idleMainLooper();
            RecordedRequest request = requests.poll(20, TimeUnit.MILLISECONDS);
            if (request != null && request.getPath().startsWith(path)) {
                return request;
            }
        }
        // On timeout this fails the test instead of returning null, unlike awaitStarted.
        throw new AssertionError("no request to " + path);
    }

    private Intent awaitStarted() throws Exception {
        Intent next = null;
        // Same deadline and pacing as await, but the loop ends as soon as an activity start is
        // recorded.
        for (long end = System.currentTimeMillis() + 60000; next == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
        }
        // Null on timeout; every caller asserts it with a message.
        return next;
    }

    private static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' (such as the single "" an empty body splits into) and
            // pairs with an empty name; a repeated name keeps its last value.
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static MockResponse json(String body) {
        // Every canned answer is sent with the JSON content type.
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }
}
