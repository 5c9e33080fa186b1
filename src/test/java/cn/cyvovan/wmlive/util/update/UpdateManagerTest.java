package cn.cyvovan.wmlive.util.update;

import android.app.Dialog;
import android.widget.TextView;

import com.vellevik.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.cyvovan.wmlive.newversion201712.main.HomeServer;
import cn.cyvovan.wmlive.newversion201712.main.activity.Main1712Activity;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main screen checks the update file at start and offers a newer version. */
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
        server.stop();
    }

    private static String updateFile(int versionCode) {
        return "<update><versionCode>" + versionCode + "</versionCode><versionname>20.04.01</versionname>"
                + "<title>New version</title><content>Faster;Fixes</content>"
                + "<url>http://download.example/LiveApp.apk</url><isupdate>false</isupdate></update>";
    }

    @Test
    public void aNewerVersionIsOffered() throws Exception {
        server.answer(UPDATE_FILE, updateFile(3200401));
        Robolectric.buildActivity(Main1712Activity.class).setup();
        HomeServer.await(() -> ShadowDialog.getLatestDialog() != null);

        assertTrue(server.request(UPDATE_FILE) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New version", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void theSameVersionOffersNothing() throws Exception {
        server.answer(UPDATE_FILE, updateFile(3200325));
        Robolectric.buildActivity(Main1712Activity.class).setup();
        HomeServer.await(() -> server.request(UPDATE_FILE) != null);
        HomeServer.await(() -> false);

        assertNull(ShadowDialog.getLatestDialog());
    }
}
