/*
 * Tests the main activity's tab switching and its first-run agreement dialog. The current tab's
 * fragment is read from the flContent container through the support fragment manager, after the
 * main looper has been idled so that posted fragment transactions have run. The dialog test builds
 * two activities in one test and relies on the agreement being remembered between them.
 */
package cn.cyvovan.wmlive.newversion201712.main.activity;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.ProtocolDialog;
import cn.cyvovan.wmlive.newversion201712.main.fragment.LiveRoomPagerFragment;
import cn.cyvovan.wmlive.newversion201712.main.fragment.WeiMeiHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Main1712ActivityTest {

    /** The main screen opens on the home tab; the live room tab swaps in its fragment and shows the titled toolbar. */
    @Test
    public void startsOnHomeAndTabSwitchesContent() {
        Main1712Activity activity = Robolectric.buildActivity(Main1712Activity.class).setup().get();
        // Fragment transactions are committed asynchronously, so the looper is idled before the
        // container is inspected.
        ShadowLooper.idleMainLooper();
        assertTrue(content(activity) instanceof WeiMeiHomeFragment);

        // The home tab keeps the shared top toolbar hidden; the live room tab shows it with its
        // own title.
        assertEquals(View.GONE, activity.findViewById(R.id.mainTopToolBar).getVisibility());

        ((RadioButton) activity.findViewById(R.id.main12RbLiveRoom)).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(content(activity) instanceof LiveRoomPagerFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainTopToolBar).getVisibility());
        assertEquals("直播间", ((TextView) activity.findViewById(R.id.tvTitleName)).getText().toString());
    }

    /** On the first start the user agreement shows over the main screen; once agreed, never again. */
    @Test
    public void agreementShowsUntilAgreed() {
        Robolectric.buildActivity(Main1712Activity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProtocolDialog && dialog.isShowing());
        // Agreeing dismisses the dialog at once, since the next assert checks it without idling.
        dialog.findViewById(R.id.tvAgree).performClick();
        assertFalse(dialog.isShowing());

        // Reset clears the latest-dialog record, so what getLatestDialog returns afterwards can
        // only come from the second activity.
        ShadowDialog.reset();
        Robolectric.buildActivity(Main1712Activity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProtocolDialog);
    }

    /**
     * Returns the fragment now in the content container, or null if none has been added.
     */
    private static Fragment content(Main1712Activity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }
}
