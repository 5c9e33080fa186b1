/*
 * Checks that the main screen's case tab loads its category tabs for the logged-in user's room.
 * HomeServer is started before each test: it answers the category path with one category named
 * Cases and logs in a user whose room is 8. The test switches tabs, waits for the tab layout to
 * fill, and then checks that every category request named zbid=8. The server is stopped after each
 * test, which restores the API host.
 */
package cn.cyvovan.wmlive.newversion201712.main.activity;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.newversion201712.main.HomeServer;
import cn.cyvovan.wmlive.newversion201712.main.fragment.Case12Fragment;

import com.vellevik.uikit.xtablayout.XTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Main1712CaseTabTest {
    private final HomeServer server = new HomeServer();

    @Before
    public void setUp() throws Exception {
        // Only the category path is answered; any other path gets the server's default isok false
        // reply.
        server.answer("/VAjax/GetIndexCategory", "{\"isok\":true,\"Msg\":\"\",\"dataObj\":"
                + "[{\"Id\":5,\"typeName\":\"Cases\"}]}")
                .start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The case tab gets its room from the main screen and lists that room's categories. */
    @Test
    public void caseTabListsTheRoomCategories() throws Exception {
        Main1712Activity activity = Robolectric.buildActivity(Main1712Activity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.main12RbCase)).performClick();
        ShadowLooper.idleMainLooper();
        final Fragment content = activity.getSupportFragmentManager().findFragmentById(R.id.flContent);
        assertTrue(content instanceof Case12Fragment);
        final XTabLayout categories = (XTabLayout) content.getView().findViewById(R.id.case12xtab);
        // The reply arrives asynchronously, so the looper runs until the one tab from the answer
        // appears.
        HomeServer.await(() -> categories.getTabCount() == 1);

        assertEquals("Cases", categories.getTabAt(0).getText().toString());
        // Every category request is checked, not just the first, because the home tab the screen
        // opens on asks for categories too.
        for (String r : server.received) {
            if (r.startsWith("/VAjax/GetIndexCategory?")) {
                assertTrue(r, r.contains("zbid=8"));
            }
        }
    }
}
