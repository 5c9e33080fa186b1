package cn.cyvovan.wmlive.newversion201712.main.activity;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.StandInUser;
import cn.cyvovan.wmlive.newversion201712.main.fragment.Case12Fragment;

import com.vellevik.uikit.xtablayout.XTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Main1712CaseTabTest {
    /** The case tab gets its room from the main screen and lists that room's categories. */
    @Test
    public void caseTabListsTheRoomCategories() throws Exception {
        StandInUser.channel(StandInUser.login("cases").getZbid(), "Cases");
        Main1712Activity activity = Robolectric.buildActivity(Main1712Activity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.main12RbCase)).performClick();
        ShadowLooper.idleMainLooper();
        final Fragment content = activity.getSupportFragmentManager().findFragmentById(R.id.flContent);
        assertTrue(content instanceof Case12Fragment);
        final XTabLayout categories = (XTabLayout) content.getView().findViewById(R.id.case12xtab);
        StandInUser.await(() -> categories.getTabCount() == 1);

        assertEquals("Cases", categories.getTabAt(0).getText().toString());
    }
}
