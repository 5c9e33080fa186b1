/*
 * Covers two flows of SearchLiveRoomActivity. The first uses a HomeServer, started before each
 * test with answers for topic search, room search and room info. In that flow the search is opened
 * from the home page, typing a keyword lists topics, choosing the popup's second entry lists
 * rooms, and a tap on a room opens LiveRoomActivity. The second flow seeds a paid topic through
 * StandInUser and checks what a viewer who has not paid gets back from a search. The server is
 * stopped after each test.
 */
package cn.cyvovan.wmlive.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.StandInUser;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion201712.main.HomeServer;
import cn.cyvovan.wmlive.newversion201712.main.activity.LiveRoomActivity;
import cn.cyvovan.wmlive.newversion201712.main.activity.Main1712Activity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchLiveRoomActivityTest {
    /**
     * JUnit makes a new instance for each method, so each test has its own server, and setUp and
     * tearDown bound its life.
     */
    private final HomeServer server = new HomeServer();

    @Before
    public void setUp() throws Exception {
        // The room search answer and the room info answer share HomeServer.ROOM_8, so the room
        // that is found is also the room that is opened.
        server.answer("/VAjax/SearchTopicBykey", "{\"isok\":true,\"Msg\":\"\",\"dataObj\":[{\"Id\":77,\"title\":\"Topic 77\","
                        + "\"zbId\":8,\"starttime\":\"2017-12-05 19:30:00\",\"rtmp\":\"\"}]}")
                .answer("/VNLive/SearchLiveRoom", "{\"isok\":true,\"Msg\":\"\",\"dataObj\":[" + HomeServer.ROOM_8 + "]}")
                .answer("/VNLive/GetLiveRoomInfo", "{\"isok\":true,\"Msg\":\"\",\"dataObj\":{\"RoleId\":0,\"data\":" + HomeServer.ROOM_8 + "}}")
                .start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * From the home page's search box: typing searches topics first; choosing "live room" searches
     * rooms, and a tap on a found room opens that live room.
     */
    @Test
    public void searchFindsTopicsThenRoomsAndOpensTheRoom() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Main1712Activity main = Robolectric.buildActivity(Main1712Activity.class).setup().get();
        // The search entry lives in the fragment shown in flContent, so it is reached through that
        // fragment's view.
        main.getSupportFragmentManager().findFragmentById(R.id.flContent).getView().findViewById(R.id.tvSearch).performClick();
        Intent search = app.getNextStartedActivity();
        assertEquals(SearchLiveRoomActivity.class.getName(), search.getComponent().getClassName());
        SearchLiveRoomActivity activity = Robolectric.buildActivity(SearchLiveRoomActivity.class, search).setup().get();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_search_liveroom)).getRefreshableView();

        ((EditText) activity.findViewById(R.id.et_keyword)).setText("music");
        // Setting the text alone starts the topic search, with no button pressed; the wait ends
        // once a topic row has been bound.
        HomeServer.await(() -> list.findViewById(R.id.tvTopicTitle) != null);
        // The first argument is the recorded request, shown as the failure message.
        assertTrue(server.request("/VAjax/SearchTopicBykey"), server.request("/VAjax/SearchTopicBykey").contains("key=music"));
        assertEquals("Topic 77", ((TextView) list.findViewById(R.id.tvTopicTitle)).getText().toString());

        activity.findViewById(R.id.tv_choose).performClick();
        PopupWindow chooser = app.getLatestPopupWindow();
        ListView types = (ListView) chooser.getContentView().findViewById(R.id.popupwindow_searcher_lv);
        // Position 1 of the popup list is the room choice, and the search runs again with the same
        // keyword.
        types.performItemClick(null, 1, 1);
        HomeServer.await(() -> list.findViewById(R.id.tv_liveroom_title) != null);
        String asked = server.request("/VNLive/SearchLiveRoom");
        // The same room-search request must carry both the keyword and zbid=8.
        assertTrue(asked, asked.contains("liveroom=music") && asked.contains("zbid=8"));
        assertEquals("Room Eight", ((TextView) list.findViewById(R.id.tv_liveroom_title)).getText().toString());

        // Earlier starts are dropped, so the next started activity read below is the one caused by
        // the room tap.
        app.clearNextStartedActivities();
        list.findViewById(R.id.rl_attention_liveroom).performClick();
        final Intent[] opened = new Intent[1];
        // The start is polled for rather than read once, and it is kept in a one-element array
        // because the lambda cannot assign a local variable.
        HomeServer.await(() -> (opened[0] = app.getNextStartedActivity()) != null);
        assertEquals(LiveRoomActivity.class.getName(), opened[0].getComponent().getClassName());
    }

    /** Against the stand-in: a viewer who hasn't paid for a paid topic finds it without its push or play address. */
    @Test
    public void anUnpaidViewerFindsAPaidTopicWithoutItsAddress() throws Exception {
        TopicEntity paid = new TopicEntity();
        paid.setZbId(StandInUser.login("searchedhost").getZbid());
        paid.setTitle("Paid searched talk");
        paid.setTypes(2);
        paid.setPayfei(990);
        StandInUser.topic(paid);
        // Logging in a second user makes the search come from a viewer other than the topic's
        // host.
        StandInUser.login("searchingviewer");
        SearchLiveRoomActivity activity = Robolectric.buildActivity(SearchLiveRoomActivity.class).setup().get();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_search_liveroom)).getRefreshableView();

        ((EditText) activity.findViewById(R.id.et_keyword)).setText("Paid searched");
        StandInUser.await(() -> list.findViewById(R.id.tvTopicTitle) != null);
        TopicEntity found = (TopicEntity) list.getItemAtPosition(list.getPositionForView(list.findViewById(R.id.tvTopicTitle)));
        assertEquals("Paid searched talk", found.getTitle());
        // Joining rtmp and tvurl requires both to be empty strings, since a null would appear as
        // the text null and fail the check.
        assertEquals("", found.getRtmp() + found.getTvurl());
    }
}
