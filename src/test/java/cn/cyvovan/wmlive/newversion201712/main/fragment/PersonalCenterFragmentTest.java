/*
 * Robolectric tests for the "me" tab against a local HomeServer. setUp answers the income path
 * with "12.50" and starts the server before each test, and tearDown stops it after. Each test
 * clicks the tab and idles the main looper so the fragment is attached. The first test checks the
 * user fields and the fetched income. The second follows the managed rooms entry into
 * CommonActivity and waits for its loading dialog to close.
 */
package cn.cyvovan.wmlive.newversion201712.main.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.dialog.LoadingDialog;
import cn.cyvovan.wmlive.newversion201712.main.HomeServer;
import cn.cyvovan.wmlive.newversion201712.main.activity.Main1712Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentTest {
    private final HomeServer server = new HomeServer();

    @Before
    public void setUp() throws Exception {
        server.answer("/VNlive/getHistoryInCome", "{\"isok\":true,\"Msg\":\"\",\"dataObj\":\"12.50\"}")
                .start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The "me" tab shows the logged-in user's name and id, and the income the server reports. */
    @Test
    public void meTabShowsTheUserAndTheIncome() throws Exception {
        Main1712Activity activity = Robolectric.buildActivity(Main1712Activity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.main12RbLiveMe)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final View page = activity.getSupportFragmentManager().findFragmentById(R.id.flContent).getView();
        final TextView income = (TextView) page.findViewById(R.id.tvIncome2);
        // The income comes back asynchronously, so the test waits for the exact text before it
        // asserts on any field.
        HomeServer.await(() -> "12.50".equals(income.getText().toString()));

        assertEquals("Ann", ((TextView) page.findViewById(R.id.tvNickName2)).getText().toString());
        assertEquals("uid=501", ((TextView) page.findViewById(R.id.tvUid)).getText().toString());
        assertEquals("12.50", income.getText().toString());
    }

    /** "Managed rooms" from the me tab: a created-rooms answer with isok false still takes the loading dialog down. */
    @Test
    public void managedRoomsRefusedTakesTheLoadingDown() throws Exception {
        Main1712Activity activity = Robolectric.buildActivity(Main1712Activity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.main12RbLiveMe)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().findFragmentById(R.id.flContent).getView().findViewById(R.id.llManagerLiveRooms).performClick();
        // The click starts CommonActivity through the application context, so the intent is read
        // from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), next.getComponent().getClassName());
        // Building the started activity runs its setup, which must show the LoadingDialog the next
        // lines capture.
        Robolectric.buildActivity(CommonActivity.class, next).setup();
        // The dialog reference is taken before the wait, so a later dialog cannot replace the one
        // being checked.
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        // Requiring the recorded request keeps a dialog that closed before the call was made from
        // passing the check.
        HomeServer.await(() -> server.request("/VNLive/getMyManagerLiveRooms") != null && !loading.isShowing());
        assertFalse("the loading dialog is gone", loading.isShowing());
    }
}
