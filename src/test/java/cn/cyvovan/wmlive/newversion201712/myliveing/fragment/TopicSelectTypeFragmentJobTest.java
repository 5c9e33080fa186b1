/*
 * Opens the create-topic page through UIHelper with a titled type-4 topic in room 77 and an empty
 * room entity. It goes to the type page, sets paid with a price and confirms. Finally it submits
 * the form and checks the JSON that is sent.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;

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
 * The host makes a new topic paid from the create-topic page's type row: the type page's choice
 * and price come back to the form and are sent with the topic (price in fen).
 */
@RunWith(RobolectricTestRunner.class)
public class TopicSelectTypeFragmentJobTest {
    @Rule
    public final HostJobRule host = new HostJobRule();

    @Test
    public void paidTypeWithPriceIsShownAndSent() throws Exception {
        TopicEntity topic = new TopicEntity();
        topic.setZbId(77);
        topic.setModelType(4);
        topic.setTitle("晚间电台");
        Bundle bd = new Bundle();
        // An empty LiveingRoomEntity; nothing on the room matters for the type page.
        bd.putSerializable("liveingRoomEntity", new LiveingRoomEntity());
        bd.putSerializable("topicEntity", topic);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showCommonActivity(caller, UIHelper.CommonFragmentPage.CreateTopicNewFragment, bd);
        Activity form = host.launchNext();

        // The type row opens the type page as the next activity to launch.
        form.findViewById(R.id.llTopicType).performClick();
        Activity types = host.launchNext();
        ((RadioButton) types.findViewById(R.id.rbTopicPaid)).setChecked(true);
        ((EditText) types.findViewById(R.id.etTopicPrice)).setText("9.9");
        ((CommonActivity) types).getTxtRight().performClick();
        // Runs the main looper so the type page's result reaches the form before its row is read.
        HostJobRule.idle();
        assertTrue(types.isFinishing());
        assertEquals("收费", ((EditLayout) form.findViewById(R.id.llTopicType)).getContent());

        // Drops the earlier requests so the take matches the submit's createLiveThem.
        host.requests.clear();
        form.findViewById(R.id.tvCreateTopic).performClick();
        JSONObject sent = new JSONObject(HostJobRule.form(host.take("/VNLive/createLiveThem")).get("zbTopics"));
        // The paid choice goes out as types 2.
        assertEquals(2, sent.optInt("types"));
        // The typed 9.9 is in yuan; times 100 it goes out as 990 fen.
        assertEquals(990, sent.optInt("payfei"));
        assertEquals("晚间电台", sent.optString("title"));
    }
}
