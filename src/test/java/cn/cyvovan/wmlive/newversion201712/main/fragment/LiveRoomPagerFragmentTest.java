package cn.cyvovan.wmlive.newversion201712.main.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.ShareWebViewActivity;
import cn.cyvovan.wmlive.newversion201712.main.HomeServer;
import cn.cyvovan.wmlive.newversion201712.main.activity.Main1712Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomPagerFragmentTest {
    private final HomeServer server = new HomeServer();

    @Before
    public void setUp() throws Exception {
        server.answer("/VNLive/GetLiveRoomInfo", "{\"isok\":true,\"Msg\":\"\",\"dataObj\":{\"data\":" + HomeServer.ROOM_8 + "}}")
                .answer("/VAjax/GetSiteBgBanner", "{\"isok\":true,\"Msg\":\"\",\"dataObj\":"
                        + "[{\"imgUrl\":\"\",\"link\":\"ad.example/spring\"}]}")
                .start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * The live room tab shows the user's default room as the server describes it, and a tap on
     * its banner opens the banner's link (given without a scheme) in the share web page.
     */
    @Test
    public void liveRoomTabShowsTheDefaultRoomAndItsBannerOpensTheAdPage() throws Exception {
        Main1712Activity activity = Robolectric.buildActivity(Main1712Activity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.main12RbLiveRoom)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final View page = activity.getSupportFragmentManager().findFragmentById(R.id.flContent).getView();
        final ViewPager banner = (ViewPager) page.findViewById(R.id.vpPhoto);
        HomeServer.await(() -> banner.getChildCount() > 0
                && "Room Eight".equals(((TextView) page.findViewById(R.id.liveingRoomName)).getText().toString()));

        String asked = server.request("/VNLive/GetLiveRoomInfo");
        assertTrue(asked, asked.contains("zbid=8"));
        assertEquals("Room Eight", ((TextView) page.findViewById(R.id.liveingRoomName)).getText().toString());
        assertEquals("12粉丝 | 0 访问", ((TextView) page.findViewById(R.id.tvFanse)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        banner.getChildAt(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://ad.example/spring", opened.getStringExtra("Address"));
    }
}
