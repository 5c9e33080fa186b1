/*
 * Drives phone binding end to end against a loopback MockWebServer: the test logs a user in, opens
 * the "me" tab, accepts the prompt, fills the bind dialog and checks what reached the server and
 * what was stored. The dispatcher records each request body by path in a shared map that the
 * assertions read afterwards. Only the two binding paths answer isok true. Every other path gets a
 * failure body, so startup calls need no setup of their own. BaseAPI.HOST points at the server
 * only between setUp and tearDown.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.dialog;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.CookieBean;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.newversion201712.main.activity.Main1712Activity;
import cn.cyvovan.wmlive.util.VzanSPUtils;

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
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding a phone: a user without a verified phone is asked on the "me" tab, and the bind dialog
 * sends a code to the phone and then the code, storing the phone once the server accepts it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneDialogTest {
    private MockWebServer server;
    private String savedHost;
    /**
     * Concurrent because the dispatcher writes from the server's threads while the test thread
     * reads. A second request to the same path overwrites the first body.
     */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The body buffer is read here, once, and kept as text for later checks.
                bodies.put(path, request.getBody().readUtf8());
                boolean ours = path.equals("/VZLive/SendSMSCode") || path.equals("/VZLive/VerificationPhone");
                return new MockResponse().setBody(ours ? "{\"isok\":true}" : "{\"isok\":false,\"Msg\":\"\"}");
            }
        });
        // Port 0 lets the system choose a free port on loopback.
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

    /**
     * Polls for up to 60 s and returns silently on timeout, so callers assert after it. Idling the
     * main looper lets callbacks posted there run, and the 20 ms sleep gives the server threads
     * time to answer.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void phoneBoundAfterCodeAccepted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A saved login with no verified phone, which is the state in which the "me" tab shows the
        // bind prompt.
        VzanSPUtils.saveWZANLoginSuccess(app, CookieBean.parseModel("{\"id\":\"42\",\"unionid\":\"u-42\"}", CookieBean.class));
        Main1712Activity main = Robolectric.buildActivity(Main1712Activity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.main12RbLiveMe)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The prompt is an AlertDialog, and its positive button opens BindPhoneDialog.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BindPhoneDialog);

        ((EditText) dialog.findViewById(R.id.etPhone)).setText("13800000000");
        final TextView getCode = (TextView) dialog.findViewById(R.id.tvGetVertifyCode);
        getCode.performClick();
        // The code button's text ends in "秒" only once its countdown has started, after the send
        // request was answered.
        await(() -> getCode.getText().toString().endsWith("秒"));
        assertTrue(bodies.get("/VZLive/SendSMSCode").contains("phone=13800000000"));
        assertEquals("验证码发送成功，请稍后", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.etVertifyCode)).setText("4321");
        dialog.findViewById(R.id.btnSubmit).performClick();
        // The wait ends when the dialog has dismissed itself after the server accepted the code.
        await(() -> !dialog.isShowing());

        assertTrue(bodies.get("/VZLive/VerificationPhone").contains("code=4321"));
        // The phone must now be stored locally as the verified one.
        assertEquals("13800000000", VzanSPUtils.getVertifyPhone(app));
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
