/*
 * Logs in two users through StandInUser, each with a topic containing music, then switches back to
 * the first. The test opens the live room tab of the main screen and, from its search,
 * SearchTopicByIdActivity; a search for music must list the first user's topic.
 */
package cn.cyvovan.wmlive.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.StandInUser;
import cn.cyvovan.wmlive.newversion201712.main.activity.Main1712Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTopicByIdActivityTest {
    /** The live room tab's search looks for topics of the user's room and lists them. */
    @Test
    public void roomSearchListsTheRoomsTopics() throws Exception {
        StandInUser.topic(StandInUser.login("searcher").getZbid(), "music night");
        // a newer topic of another room, which the room's search leaves out
        StandInUser.topic(StandInUser.login("elsewhere").getZbid(), "music elsewhere");
        // Logging in again makes searcher the current user once more, after the second login
        // replaced it.
        StandInUser.login("searcher");
        Main1712Activity main = Robolectric.buildActivity(Main1712Activity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.main12RbLiveRoom)).performClick();
        // Idling lets the tab click's fragment transaction run, so flContent holds the live room
        // page before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        final View page = main.getSupportFragmentManager().findFragmentById(R.id.flContent).getView();
        // The room name showing the user's name confirms that the page has loaded the current
        // user's room before the search starts.
        StandInUser.await(() -> "searcher".equals(((TextView) page.findViewById(R.id.liveingRoomName)).getText().toString()));
        page.findViewById(R.id.tvSearch).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchTopicByIdActivity.class.getName(), intent.getComponent().getClassName());

        final SearchTopicByIdActivity activity = Robolectric.buildActivity(SearchTopicByIdActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_keyword)).setText("music");
        activity.findViewById(R.id.btnSearch).performClick();
        StandInUser.await(() -> activity.findViewById(R.id.tvTopicTitle) != null);

        // findViewById returns the first matching row, so this checks that the first listed topic
        // is the user's own and not the other room's.
        assertEquals("music night", ((TextView) activity.findViewById(R.id.tvTopicTitle)).getText().toString());
    }
}
