/*
 * Opens the visit-room page through UIHelper the way a caller would: the caller's next started
 * intent is replayed into a real CommonActivity, and the test waits for views the page fills in.
 * The first test answers the channel request from a HomeServer that setUp starts and tearDown
 * stops. The second test runs against StandInUser with two logins in turn: a host who owns a paid
 * topic, then a viewer who has not paid for it.
 */
package cn.cyvovan.wmlive.newversion.fragment.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.StandInUser;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion201712.main.HomeServer;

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
public class VisitLiveRoomFragmentTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server and its own
     * answers.
     */
    private final HomeServer server = new HomeServer();

    @Before
    public void setUp() throws Exception {
        // Only the channel path is answered here; the room shown in the header is taken from the
        // bundle, not from this server.
        server.answer("/VAjax/GetChannelListById", "{\"isok\":true,\"Msg\":\"\",\"dataObj\":[{\"Id\":5,\"Name\":\"Evening channel\"}]}")
                .start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The visited room's page names the room in its header and lists the room's channels. */
    @Test
    public void visitedRoomShowsItsHeaderAndChannels() throws Exception {
        Bundle args = new Bundle();
        // The page reads the room from this serializable extra. ROOM_8 is the JSON whose name
        // "Room Eight" and follower count 12 the header assertions expect.
        args.putSerializable("liveingRoomEntity", LiveingRoomEntity.parseModel(HomeServer.ROOM_8, LiveingRoomEntity.class));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showCommonActivity(caller, UIHelper.CommonFragmentPage.VisitLiveRoomFragment, args);
        // showCommonActivity only asks the caller to start the page. The intent is taken from the
        // caller's shadow and built into a CommonActivity on the next line.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        final CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        // The channel title view appears only once channel rows exist, so this wait also covers
        // the request checked below.
        HomeServer.await(() -> activity.findViewById(R.id.tvChannelTitle) != null);

        assertEquals("Room Eight", ((TextView) activity.findViewById(R.id.tvLiveRoomName)).getText().toString());
        assertEquals("粉丝12", ((TextView) activity.findViewById(R.id.tvLiveRoomFollowUsers)).getText().toString());
        String asked = server.request("/VAjax/GetChannelListById");
        // The request must name room 8 as zbid; on failure, the whole request text is shown as the
        // message.
        assertTrue(asked, asked.contains("zbid=8"));
        assertEquals("Evening channel", ((TextView) activity.findViewById(R.id.tvChannelTitle)).getText().toString());
    }

    /** Against the stand-in: a viewer who hasn't paid for a paid topic sees it in the room's topics without its push or play address. */
    @Test
    public void anUnpaidViewerSeesAPaidTopicWithoutItsAddress() throws Exception {
        // The host logs in first, so the topic is created under the host's zbid. setTypes(2) with
        // a payfei of 990 makes it the paid topic this test is about.
        int zbid = StandInUser.login("visitedhost").getZbid();
        TopicEntity paid = new TopicEntity();
        paid.setZbId(zbid);
        paid.setTitle("Paid room talk");
        paid.setTypes(2);
        paid.setPayfei(990);
        StandInUser.topic(paid);
        // The login switches to the viewer, so the page is opened by an account that has not paid
        // for the topic.
        StandInUser.login("visitingviewer");
        Bundle args = new Bundle();
        // Only the room id is set in the entity.
        args.putSerializable("liveingRoomEntity", LiveingRoomEntity.parseModel("{\"Id\":" + zbid + "}", LiveingRoomEntity.class));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showCommonActivity(caller, UIHelper.CommonFragmentPage.VisitLiveRoomFragment, args);
        final CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        StandInUser.await(() -> activity.findViewById(R.id.tvTopicTitle) != null);

        View row = activity.findViewById(R.id.tvTopicTitle);
        ListView topics = (ListView) activity.findViewById(R.id.listview);
        // The row's position in the list gives back the TopicEntity the adapter bound, including
        // the address fields the server sent.
        TopicEntity shown = (TopicEntity) topics.getItemAtPosition(topics.getPositionForView(row));
        assertEquals("Paid room talk", shown.getTitle());
        // Concatenating the two fields checks both at once: the result is empty only when each is
        // empty, and a null field would give "null" and fail.
        assertEquals("", shown.getRtmp() + shown.getTvurl());
    }
}
