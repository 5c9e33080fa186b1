package cn.cyvovan.wmlive.vzanpush;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsLiveCommentsEntity;

import com.vellevik.uikit.refrechrecyclerview.RefreshRecyclerView;
import com.vellevik.uikit.refrechrecyclerview.adapter.RecyclerAdapter;
import com.vellevik.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the push jobs: a logged-in host whose device has a back and a front camera and
 * granted camera, microphone and storage, and the app pointed at a loopback server that answers
 * each path with the body put in {@link #answers} (404 otherwise) and records every request.
 */
public class PushJobServer extends ExternalResource {
    /**
     * Answers are keyed by the request path as sent, query included.
     */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * The dispatcher runs on server threads, so both collections are concurrent.
     */
    public final LinkedBlockingQueue<RecordedRequest> requests = new LinkedBlockingQueue<>();
    public Application app;
    private final MockWebServer server = new MockWebServer();
    /**
     * The controllers are kept so that after() can end every launched screen.
     */
    private final List<ActivityController<? extends Activity>> launched = new ArrayList<>();
    private String savedHost;

    /** Launches a push screen; after the test it is paused, stopped and destroyed, which ends its engine. */
    public <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup runs create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        launched.add(controller);
        return controller.get();
    }

    @Override
    protected void before() throws Throwable {
        app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "is_login", true);
        SPUtils.put(app, "vz_unionid", "host-uid");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 faces back and camera 1 faces front.
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String body = answers.get(request.getPath());
                // A path without an answer gets 404.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        savedHost = BaseAPI.HOST;
        String root = server.url("/").toString();
        BaseAPI.HOST = root.substring(0, root.length() - 1);
    }

    @Override
    protected void after() {
        for (ActivityController<? extends Activity> controller : launched) {
            try {
                // A screen the test closed may throw here. That is swallowed so that the others
                // are still ended.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen the test already closed
            }
        }
        // The static host is restored before shutdown, and shutdown errors do not fail the test.
        BaseAPI.HOST = savedHost;
        try {
            server.shutdown();
        } catch (Exception ignored) {
        }
    }

    /** A topic of room 77 as the topic screens hand it to the push screens. */
    public static TopicEntity topic(long id, String rtmp, String tplName) {
        TopicEntity topic = new TopicEntity();
        topic.setId(id);
        topic.setZbId(77);
        topic.setRtmp(rtmp);
        topic.setTplName(tplName);
        topic.setTitle("Evening talk");
        return topic;
    }

    /** The extras EditPushParameterNewFragment puts on the push intents. */
    public static Bundle extras(TopicEntity topic, int frameRate, int resolution) {
        VzanLivePushConfig config = new VzanLivePushConfig();
        config.setKeyFrameRate(frameRate);
        config.setVideoResolution(resolution);
        // The camera facing is set to 2 on every config built here.
        config.setCameraFacing(2);
        Bundle bundle = new Bundle();
        bundle.putSerializable("topicEntity", topic);
        bundle.putSerializable("vzanLivePushConfig", config);
        return bundle;
    }

    /** The next request to the given path (requests to other paths are skipped). */
    public RecordedRequest take(String path) throws InterruptedException {
        // This polls for up to 60 s, idling the main looper between polls. Requests to other paths
        // are taken off the queue and lost to later calls.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            idle();
            RecordedRequest request = requests.poll(20, TimeUnit.MILLISECONDS);
            if (request != null && request.getPath().equals(path)) {
                return request;
            }
        }
        // assertNotNull on null always fails, so the return after it is never reached.
        assertNotNull("no request to " + path, null);
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether every request of the app's http client has been answered and its answer run on the main looper. */
    public static boolean answered() {
        // Idling can run answers that start new calls. So the counts must be zero both before and
        // after idling.
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        boolean none = calls.runningCallsCount() + calls.queuedCallsCount() == 0;
        idle();
        return none && calls.runningCallsCount() + calls.queuedCallsCount() == 0;
    }

    /** Runs the main looper (where okhttp answers and engine callbacks arrive) until done, at most 60 s. */
    public static boolean await(Callable<Boolean> done) throws Exception {
        // After 60 s this returns the last check instead of failing, and the caller asserts on the
        // result.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return done.call();
    }

    /** The lines of the push screen's comment list, as the host reads them. */
    public static List<String> comments(Activity activity) {
        RefreshRecyclerView list = (RefreshRecyclerView) activity.findViewById(R.id.rlLiveTips);
        // The adapter comes back untyped, so it is cast to the comment entity type.
        @SuppressWarnings("unchecked")
        RecyclerAdapter<LcpsLiveCommentsEntity> adapter =
                (RecyclerAdapter<LcpsLiveCommentsEntity>) list.getRecyclerView().getAdapter();
        List<String> texts = new ArrayList<>();
        for (LcpsLiveCommentsEntity entity : adapter.getData()) {
            texts.add(entity.getContent());
        }
        return texts;
    }

    /** The form fields of a POST body. */
    public static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> map = new HashMap<>();
        // A body like "a=1&b=x%3Dy" gives a=1 and b=x=y. Only the first '=' splits a pair. Pairs
        // without a key are skipped, an empty body gives an empty map, and a repeated key keeps
        // its last value.
        for (String pair : request.getBody().readUtf8().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }
}
