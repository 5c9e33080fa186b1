package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion201712.myliveing.HostJobRule;
import cn.cyvovan.wmlive.weight.EditLayout;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The host picks a live scene for a new video topic from the create-topic page: the scene page
 * lists the scenes for a room without an industry, the pick comes back to the form (the shop
 * scene brings back the orientation switch) and is sent with the topic.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicSceneSelectFragmentTest {
    @Rule
    public final HostJobRule host = new HostJobRule();

    @Test
    public void pickedSceneIsShownOnTheFormAndSent() throws Exception {
        // The form asks for the room info as soon as it opens, so this answer has to be registered
        // before the page is launched.
        host.answers.put("/VNLive/GetLiveRoomInfo",
                "{\"isok\":true,\"dataObj\":{\"data\":{\"Id\":77,\"Industry\":\"\",\"CustomerType\":0,\"TplName\":\"\"}}}");
        LiveingRoomEntity room = new LiveingRoomEntity();
        room.setId(77);
        // An empty industry gives the list of scenes for a room without an industry, four of which
        // are asserted below.
        room.setIndustry("");
        TopicEntity topic = new TopicEntity();
        topic.setZbId(77);
        // Kept with the scene below because the create request sends this topic, with its picked
        // scene, back to the server.
        topic.setModelType(2);
        topic.setTplName("EntTVChat");
        topic.setTitle("新品发布");
        Bundle bd = new Bundle();
        bd.putSerializable("liveingRoomEntity", room);
        bd.putSerializable("topicEntity", topic);
        // As TopicModleSelectDialog opens the page from the screen it sits on.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showCommonActivity(caller, UIHelper.CommonFragmentPage.CreateTopicNewFragment, bd);
        Activity form = host.launchNext();
        EditLayout scene = (EditLayout) form.findViewById(R.id.llTopicScene);
        HostJobRule.await(() -> "默认版直播".equals(scene.getContent())); // set by the GetLiveRoomInfo answer

        form.findViewById(R.id.llTopicScene).performClick();
        Activity scenes = host.launchNext();
        ListView list = (ListView) scenes.findViewById(R.id.lvSenceSelect);
        assertEquals(4, list.getAdapter().getCount());
        // Position 2 is the scene that the asserts below expect to show as the shop scene and to
        // send as "Shop".
        list.performItemClick(null, 2, 2);
        ((CommonActivity) scenes).getTxtRight().performClick();
        // Lets the scene page's result reach the form before the form is checked.
        HostJobRule.idle();
        assertTrue(scenes.isFinishing());

        assertEquals("电商直播", scene.getContent());
        assertEquals(View.VISIBLE, form.findViewById(R.id.llOrietation).getVisibility());
        // Dropping the requests already recorded, such as the room info, leaves only what the
        // create tap sends.
        host.requests.clear();
        form.findViewById(R.id.tvCreateTopic).performClick();
        // The topic travels as one JSON string in the "zbTopics" form field.
        JSONObject sent = new JSONObject(HostJobRule.form(host.take("/VNLive/createLiveThem")).get("zbTopics"));
        assertEquals("Shop", sent.optString("TplName"));
    }
}
