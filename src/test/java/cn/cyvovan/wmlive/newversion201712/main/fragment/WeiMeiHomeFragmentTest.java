/*
 * Tests two home-tab pages against HomeServer: the topics page's category tabs and the small-video
 * list. Each test starts the main activity, which opens on the home tab, and runs the main looper
 * until the server's reply reaches the views. It then checks both the request that was sent, which
 * must name room 8 from HomeServer's login, and what is shown. The category answer is set in
 * setUp; the video answer is added inside its own test before the activity starts.
 */
package cn.cyvovan.wmlive.newversion201712.main.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.newversion201712.common.ChatListViews;
import cn.cyvovan.wmlive.newversion201712.main.HomeServer;
import cn.cyvovan.wmlive.newversion201712.main.activity.Main1712Activity;

import com.vellevik.uikit.xtablayout.XTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WeiMeiHomeFragmentTest {
    private final HomeServer server = new HomeServer();

    @Before
    public void setUp() throws Exception {
        server.answer("/VAjax/GetIndexCategory", "{\"isok\":true,\"Msg\":\"\",\"dataObj\":"
                + "[{\"Id\":3,\"typeName\":\"Music\"},{\"Id\":4,\"typeName\":\"Talk\"}]}")
                .start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The home tab's topics page asks for room 8's categories and shows one tab for each. */
    @Test
    public void homeTopicsShowTheCategoriesTheServerSends() throws Exception {
        Main1712Activity activity = Robolectric.buildActivity(Main1712Activity.class).setup().get();
        // The category tab layout is looked up on the activity, so it must already be in the view
        // tree right after setup, as the not-null check asserts before any waiting.
        final XTabLayout categories = (XTabLayout) activity.findViewById(R.id.case12xtab);
        assertNotNull(categories);
        // Waiting for exactly two tabs, one per category in the answer, makes sure the whole list
        // was applied and not just a part of it.
        HomeServer.await(() -> categories.getTabCount() == 2);

        // The first category request's form body must name room 8.
        String sent = server.request("/VAjax/GetIndexCategory");
        assertTrue(sent, sent.contains("zbid=8"));
        assertEquals(2, categories.getTabCount());
        assertEquals("Music", categories.getTabAt(0).getText().toString());
        assertEquals("Talk", categories.getTabAt(1).getText().toString());
    }

    /** The home tab's small-video page lists room 8's videos, the playing one with its running mark. */
    @Test
    public void homeSmallVideosListTheRoomsVideos() throws Exception {
        // The answer is added before the activity is built, so the first video request already
        // finds it; the first video has isPlaying 1 and the second has 0.
        server.answer("/VAjax/GetWFVideoList", "{\"isok\":true,\"Msg\":\"\",\"dataObj\":["
                + "{\"Id\":21,\"title\":\"Harbour at dusk\",\"playurl\":\"http://v.example/21.mp4\",\"status\":\"1\",\"isPlaying\":1},"
                + "{\"Id\":22,\"title\":\"Morning market\",\"playurl\":\"http://v.example/22.mp4\",\"status\":\"1\",\"isPlaying\":0}]}");
        Main1712Activity activity = Robolectric.buildActivity(Main1712Activity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.visit12viewPager)).setCurrentItem(2);
        final View page = activity.findViewById(R.id.visit12viewPager);
        // Waiting for the second title means both rows have been bound.
        HomeServer.await(() -> ChatListViews.findText(page, "Morning market") != null);

        assertTrue(server.request("/VAjax/GetWFVideoList").contains("zbid=8"));
        // The title's parent is taken as the row, so the playing mark is looked up inside the
        // first video's row.
        View playing = (View) ChatListViews.findText(page, "Harbour at dusk").getParent();
        // Only the entry with isPlaying 1 is expected to carry the running animation.
        assertTrue(((ImageView) playing.findViewById(R.id.item_ivpalying)).getDrawable() instanceof AnimationDrawable);
    }
}
