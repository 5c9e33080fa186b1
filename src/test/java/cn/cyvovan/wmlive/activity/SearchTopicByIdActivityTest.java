package cn.cyvovan.wmlive.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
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
public class SearchTopicByIdActivityTest {
    private final HomeServer server = new HomeServer();

    @Before
    public void setUp() throws Exception {
        server.answer("/VNLive/GetLiveRoomInfo", "{\"isok\":true,\"Msg\":\"\",\"dataObj\":{\"data\":" + HomeServer.ROOM_8 + "}}")
                .answer("/VAjax/SearchTopic", "{\"isok\":true,\"Msg\":\"\",\"dataObj\":[{\"Id\":77,\"title\":\"Topic 77\","
                        + "\"zbId\":8,\"starttime\":\"2017-12-05 19:30:00\",\"rtmp\":\"\"}]}")
                .start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The live room tab's search looks for topics of the user's room and lists them. */
    @Test
    public void roomSearchListsTheRoomsTopics() throws Exception {
        Main1712Activity main = Robolectric.buildActivity(Main1712Activity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.main12RbLiveRoom)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final View page = main.getSupportFragmentManager().findFragmentById(R.id.flContent).getView();
        HomeServer.await(() -> "Room Eight".equals(((TextView) page.findViewById(R.id.liveingRoomName)).getText().toString()));
        page.findViewById(R.id.tvSearch).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchTopicByIdActivity.class.getName(), intent.getComponent().getClassName());

        final SearchTopicByIdActivity activity = Robolectric.buildActivity(SearchTopicByIdActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_keyword)).setText("music");
        activity.findViewById(R.id.btnSearch).performClick();
        HomeServer.await(() -> activity.findViewById(R.id.tvTopicTitle) != null);

        String asked = server.request("/VAjax/SearchTopic");
        assertTrue(asked, asked.contains("zbid=8") && asked.contains("key=music"));
        assertEquals("Topic 77", ((TextView) activity.findViewById(R.id.tvTopicTitle)).getText().toString());
    }
}
