package cn.cyvovan.wmlive.newversion201712.main.activity;

import android.content.Intent;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.newversion201712.main.HomeServer;
import cn.cyvovan.wmlive.newversion201712.main.fragment.LiveRoomPagerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that the generated layout leaves the tab pages room to lay out their rows. */
@Config(qualifiers = "w360dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {
    private final HomeServer server = new HomeServer();

    @Before
    public void setUp() throws Exception {
        server.answer("/VNLive/GetLiveRoomInfo", "{\"isok\":true,\"Msg\":\"\",\"dataObj\":{\"data\":" + HomeServer.ROOM_8 + "}}")
                .answer("/Ajax/ckUserFocus", "{\"isok\":true,\"Msg\":\"1\"}")
                .answer("/VNLive/getLiveListByRoomId", "{\"isok\":true,\"Msg\":\"\",\"dataObj\":[{\"Id\":77,\"title\":\"Topic 77\","
                        + "\"zbId\":8,\"starttime\":\"2017-12-05 19:30:00\",\"rtmp\":\"\"}]}")
                .start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** A viewer entering a room sees its name, that they follow it, and its topics. */
    @Test
    public void viewerSeesTheRoomItsFollowStateAndItsTopics() throws Exception {
        LiveingRoomEntity room = LiveingRoomEntity.parseModel(HomeServer.ROOM_8, LiveingRoomEntity.class);
        LiveRoomActivity.openLiveRoomCoordActvity(RuntimeEnvironment.getApplication(), room, LiveRoomPagerFragment.typeViewer);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        HomeServer.await(() -> activity.findViewById(R.id.livetopicTvName) != null
                && activity.getString(R.string.already_attention).equals(((TextView) activity.findViewById(R.id.tvAttenition)).getText().toString()));

        assertEquals("Room Eight", ((TextView) activity.findViewById(R.id.liveingRoomName)).getText().toString());
        assertEquals(activity.getString(R.string.already_attention), ((TextView) activity.findViewById(R.id.tvAttenition)).getText().toString());
        assertEquals("Topic 77", ((TextView) activity.findViewById(R.id.livetopicTvName)).getText().toString());
    }
}
