/*
 * Checks that a viewer who opens a live room sees the room's name, a followed state and the room's
 * topic. Setup runs through StandInUser calls: a first login makes the room and a topic, a second
 * login switches to the viewer, and the follow goes through the same API call the follow button
 * uses. The activity is built from the intent the app's own opener started. The test then runs the
 * main looper until the asynchronous replies have filled the views.
 */
package cn.cyvovan.wmlive.newversion201712.main.activity;

import android.content.Intent;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.StandInUser;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.main.fragment.LiveRoomPagerFragment;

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
    /** A viewer entering a room sees its name, that they follow it, and its topics. */
    @Test
    public void viewerSeesTheRoomItsFollowStateAndItsTopics() throws Exception {
        // The room id is read from the first login so that the topic, the follow and the opened
        // room all point at the same room.
        int zbid = StandInUser.login("Room Eight").getZbid();
        StandInUser.topic(zbid, "Topic 77");
        // Logging in again makes the viewer, not the room's owner, the one who follows and opens
        // the room.
        StandInUser.login("viewer");
        // the viewer follows the room as its follow button sends it
        StandInUser.call(cb -> VzanApiNew.PersonalCenter.getSavefocus(RuntimeEnvironment.getApplication(), zbid, 1, "focus", "click", "test", cb));
        LiveingRoomEntity room = new LiveingRoomEntity();
        room.setId(zbid);
        // The intent comes from the app's own helper and is read back, so its extras match what
        // the app builds; typeViewer picks the viewer's pages.
        LiveRoomActivity.openLiveRoomCoordActvity(RuntimeEnvironment.getApplication(), room, LiveRoomPagerFragment.typeViewer);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        // Both conditions are needed because the topic row exists only once its list has arrived,
        // and the follow text is set by a separate reply.
        StandInUser.await(() -> activity.findViewById(R.id.livetopicTvName) != null
                && activity.getString(R.string.already_attention).equals(((TextView) activity.findViewById(R.id.tvAttenition)).getText().toString()));

        assertEquals("Room Eight", ((TextView) activity.findViewById(R.id.liveingRoomName)).getText().toString());
        assertEquals(activity.getString(R.string.already_attention), ((TextView) activity.findViewById(R.id.tvAttenition)).getText().toString());
        assertEquals("Topic 77", ((TextView) activity.findViewById(R.id.livetopicTvName)).getText().toString());
    }
}
