/*
 * Starts Main1712Activity against HomeServer and checks the update flow for three versions. A
 * newer versionCode in the served update XML shows a dialog titled from that XML. Code 3200325
 * shows nothing once the file was fetched and all http calls were answered. A newer version
 * offered by StandIn and then downloaded leads to an install intent. setUp stores the server root
 * as the back-state host and marks the agreement read, so no other dialog appears. tearDown clears
 * the offered version and stops the server.
 */
package cn.cyvovan.wmlive.util.update;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.vellevik.geetionlib.service.DownloadService;
import com.vellevik.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.cyvovan.standin.server.StandIn;
import cn.cyvovan.wmlive.StandInUser;
import cn.cyvovan.wmlive.newversion201712.main.HomeServer;
import cn.cyvovan.wmlive.newversion201712.main.activity.Main1712Activity;
import cn.cyvovan.wmlive.util.VzanSPUtils;
import cn.cyvovan.wmlive.vzanpush.PushJobServer;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen checks the update file at start, offers a newer version and installs it once downloaded. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private static final String UPDATE_FILE = "/app/android/xml/vzanlive_andorid_updateconfig.xml";
    private final HomeServer server = new HomeServer();

    @Before
    public void setUp() throws Exception {
        server.start(RuntimeEnvironment.getApplication());
        SPUtils.put(RuntimeEnvironment.getApplication(), "vz_backstate_host", server.url("/"));
        // The user agreement was accepted on an earlier start, so it shows no dialog of its own.
        VzanSPUtils.setReadyProtocol(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        StandIn.offerVersion(0);
        server.stop();
    }

    /**
     * Only versionCode varies, and isupdate is false in every case.
     */
    private static String updateFile(int versionCode) {
        return "<update><versionCode>" + versionCode + "</versionCode><versionname>20.04.01</versionname>"
                + "<title>New version</title><content>Faster;Fixes</content>"
                + "<url>http://download.example/LiveApp.apk</url><isupdate>false</isupdate></update>";
    }

    @Test
    public void aNewerVersionIsOffered() throws Exception {
        // 3200401 is above 3200325, which the second test shows offers nothing.
        server.answer(UPDATE_FILE, updateFile(3200401));
        Robolectric.buildActivity(Main1712Activity.class).setup();
        // With the agreement already read, the first dialog to appear is the update offer.
        HomeServer.await(() -> ShadowDialog.getLatestDialog() != null);

        assertTrue(server.request(UPDATE_FILE) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title comes from the XML's title element.
        assertEquals("New version", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void theSameVersionOffersNothing() throws Exception {
        server.answer(UPDATE_FILE, updateFile(3200325));
        Robolectric.buildActivity(Main1712Activity.class).setup();
        // No dialog can't be waited for directly, so wait until the update file was requested and
        // every http call was answered and handled, then assert.
        HomeServer.await(() -> server.request(UPDATE_FILE) != null && PushJobServer.answered());

        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theDownloadedUpdateIsOfferedForInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInUser.login("updater");
        StandIn.offerVersion(3200401);
        // FileProvider keeps its roots for the process, while each test has storage folders of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it is opened by reflection.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // the download service as the system runs it for the app's start and bind
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Binding to DownloadService hands back this instance's binder, so the app talks to the
        // service built here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
        Robolectric.buildActivity(Main1712Activity.class).setup();
        HomeServer.await(() -> ShadowDialog.getLatestDialog() != null);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs main-looper tasks one by one until accepting the offer starts the download service.
        // That start is then delivered to the service by hand, because Robolectric only records
        // started services.
        while (shadowOf(app).peekNextStartedService() == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        // The install screen starts once the download has finished.
        HomeServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data is a content URI under the app's FileProvider authority, and its last segment
        // is the apk name taken from the XML's url.
        assertEquals("cn.cyvovan.wmlive.fileprovider", install.getData().getAuthority());
        assertEquals("LiveApp.apk", install.getData().getLastPathSegment());
    }
}
