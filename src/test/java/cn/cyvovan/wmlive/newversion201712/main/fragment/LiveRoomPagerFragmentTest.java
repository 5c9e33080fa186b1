/*
 * Robolectric tests that drive the live room page through the real UI against a local HomeServer.
 * setUp registers canned answers for the room info and banner paths and then starts the server on
 * the application, and tearDown stops it after every test. A test can replace or fail a path
 * before it builds its activity. Each test opens the page, idles the main looper, and waits with
 * HomeServer.await until the asynchronous loads reach the views. It then asserts on the view text,
 * the recorded request and the intents the page started.
 */
package cn.cyvovan.wmlive.newversion201712.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.webkit.CookieManager;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.activity.ShareWebViewActivity;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.newversion201712.main.HomeServer;
import cn.cyvovan.wmlive.newversion201712.main.activity.Main1712Activity;
import cn.cyvovan.wmlive.newversion201712.myliveing.fragment.ManagerLiveRoomTopics2Fragment;

import com.vellevik.uikit.empty.EmptyLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
        // Idling the main looper commits the fragment transaction started by the tab click, so
        // findFragmentById on flContent finds the live room fragment.
        shadowOf(Looper.getMainLooper()).idle();
        final View page = activity.getSupportFragmentManager().findFragmentById(R.id.flContent).getView();
        final ViewPager banner = (ViewPager) page.findViewById(R.id.vpPhoto);
        // Both loads must land before the checks: the click needs a banner child, and the name
        // assertion needs the room info answer.
        HomeServer.await(() -> banner.getChildCount() > 0
                && "Room Eight".equals(((TextView) page.findViewById(R.id.liveingRoomName)).getText().toString()));

        String asked = server.request("/VNLive/GetLiveRoomInfo");
        // The recorded request is the assertion message, so a failure shows what was actually
        // sent.
        assertTrue(asked, asked.contains("zbid=8"));
        assertEquals("Room Eight", ((TextView) page.findViewById(R.id.liveingRoomName)).getText().toString());
        assertEquals("12粉丝 | 0 访问", ((TextView) page.findViewById(R.id.tvFanse)).getText().toString());

        // Clearing the queued starts means the next started activity can only be the one the
        // banner click opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        banner.getChildAt(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://ad.example/spring", opened.getStringExtra("Address"));
        // The web page is built from the captured intent so its setup runs, and the cookie check
        // then covers that same address.
        Robolectric.buildActivity(ShareWebViewActivity.class, opened).setup();
        assertNull("the advert's site gets no session cookie", CookieManager.getInstance().getCookie("http://ad.example/spring"));
    }

    /** A viewer who opens another's room, as the home page's hot rooms row does, is offered no 新增话题/新增栏目. */
    @Test
    public void viewerOfAnothersRoomIsOfferedNoNewTopicOrChannel() throws Exception {
        String room9 = "{\"Id\":9,\"Name\":\"Room Nine\",\"followUsers\":3,\"IsAuth\":1}";
        // Registered after setUp, this room 9 answer with RoleId 0 is the one the test expects,
        // since it waits for "Room Nine".
        server.answer("/VNLive/GetLiveRoomInfo", "{\"isok\":true,\"Msg\":\"\",\"dataObj\":{\"RoleId\":0,\"data\":" + room9 + "}}");
        Bundle args = new Bundle();
        // The room is parsed from the same JSON the server returns, so the argument and the
        // fetched room describe one room.
        args.putSerializable("liveingRoomEntity", LiveingRoomEntity.parseModel(room9, LiveingRoomEntity.class));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showCommonActivity(caller, UIHelper.CommonFragmentPage.ViewerLiveRoomPagerFragments, args);
        // showCommonActivity starts its intent from the caller, so the intent is taken from the
        // caller's shadow and used to build the room page.
        final CommonActivity room = Robolectric.buildActivity(CommonActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        HomeServer.await(() -> "Room Nine".equals(((TextView) room.findViewById(R.id.liveingRoomName)).getText().toString()));

        assertEquals("Room Nine", ((TextView) room.findViewById(R.id.liveingRoomName)).getText().toString());
        assertFalse(room.findViewById(R.id.tvNewTopic).isShown());
        assertFalse(room.findViewById(R.id.tvNewChannel).isShown());
    }

    /** When the room's topic list fails to load, its page says so (tap to retry) instead of loading for ever. */
    @Test
    public void topicListThatFailsToLoadShowsTheNetworkError() throws Exception {
        // The failure is registered before the activity is built, so the first topic list request
        // already fails.
        server.fail("/VNLive/getLiveListByRoomId");
        Main1712Activity activity = Robolectric.buildActivity(Main1712Activity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.main12RbLiveRoom)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The lookup runs again on each call because the topics fragment and its view may not
        // exist yet. It returns null until they do.
        final Callable<EmptyLayout> topics = () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ManagerLiveRoomTopics2Fragment && f.getView() != null) {
                    // error_layout comes from the library's R class, not the app's.
                    return (EmptyLayout) f.getView().findViewById(com.vellevik.geetionlib.R.id.error_layout);
                }
            }
            return null;
        };
        // Requiring a recorded request first means a message left over from before the call cannot
        // pass the check.
        HomeServer.await(() -> server.request("/VNLive/getLiveListByRoomId") != null && topics.call() != null
                && "网络不给力，点击屏幕重试".equals(topics.call().getMessage().toString()));

        assertEquals("网络不给力，点击屏幕重试", topics.call().getMessage().toString());
    }
}
