package cn.cyvovan.wmlive;

import android.content.Context;
import android.os.Looper;

import cn.cyvovan.standin.server.StandIn;
import cn.cyvovan.wmlive.entity.CookieBean;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import okhttp3.Call;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the app pointed at the server's stand-in (StandIn.start), a user logged in by
 * the app's own login call and stored the way its login page stores it, and the app's own API
 * calls made the way its screens make them (a topic).
 */
public final class StandInUser {
    private StandInUser() {
    }

    /** Logs in by account; the stand-in creates the account and its room on the first login. */
    public static CookieBean login(String name) throws Exception {
        StandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        String answer = call(cb -> VzanApiNew.PersonalCenter.loginByAccount(app, name, "secret1", "StandInUser", cb));
        // The cookie JSON is carried in the answer's dataObj.
        CookieBean cookie = CookieBean.parseModel(new JSONObject(answer).optString("dataObj"), CookieBean.class);
        VzanSPUtils.saveWZANLoginSuccess(app, cookie);
        return cookie;
    }

    /** Creates a topic in the room, starting now, as the new-topic page sends it; returns its id. */
    public static int topic(int zbId, String title) throws Exception {
        TopicEntity topic = new TopicEntity();
        topic.setZbId(zbId);
        topic.setTitle(title);
        return topic(topic);
    }

    /** Creates the topic (its room, title, kind and switches set by the caller), starting now; returns its id. */
    public static int topic(TopicEntity topic) throws Exception {
        // This overwrites any start time the caller set.
        topic.setStarttime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        Map<String, String> params = new HashMap<>();
        params.put("zbTopics", topic.toJsonString());
        // The new topic's id is read from dataObj. If dataObj is absent, optInt gives 0.
        return new JSONObject(call(cb -> VzanApiNew.MyLiving.createTopicbyApi(RuntimeEnvironment.getApplication(), params, "StandInUser", cb))).optInt("dataObj");
    }

    /** Makes one API call and returns the server's answer. */
    public static String call(Consumer<Callback> request) throws Exception {
        // A one-element array lets the callback store the answer. Callbacks arrive on the main
        // looper, which await runs.
        final String[] answer = new String[1];
        request.accept(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // An error becomes a non-null, non-JSON answer, so the wait ends and the parse
                // below then throws.
                answer[0] = "error: " + e;
            }

            @Override
            public void onResponse(String response, int id) {
                answer[0] = response;
            }
        });
        await(() -> answer[0] != null);
        // This fails with the whole answer as its message when isok is false or absent.
        assertTrue(answer[0], new JSONObject(answer[0]).optBoolean("isok"));
        return answer[0];
    }

    /** Runs the main looper (where the server's answers arrive) until done, for at most 60 s. */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }
}
