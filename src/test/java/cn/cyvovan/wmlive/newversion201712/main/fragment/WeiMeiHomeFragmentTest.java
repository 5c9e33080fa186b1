package cn.cyvovan.wmlive.newversion201712.main.fragment;

import cn.cyvovan.wmlive.R;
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
        final XTabLayout categories = (XTabLayout) activity.findViewById(R.id.case12xtab);
        assertNotNull(categories);
        HomeServer.await(() -> categories.getTabCount() == 2);

        String sent = server.request("/VAjax/GetIndexCategory");
        assertTrue(sent, sent.contains("zbid=8"));
        assertEquals(2, categories.getTabCount());
        assertEquals("Music", categories.getTabAt(0).getText().toString());
        assertEquals("Talk", categories.getTabAt(1).getText().toString());
    }
}
