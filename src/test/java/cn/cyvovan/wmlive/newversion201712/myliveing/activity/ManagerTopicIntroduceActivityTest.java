/*
 * Drives the topic management flow for topic 901 in room 77 through three activities: the
 * management page, the topic edit page it opens, and the text editor the title row opens. The
 * answers cover the introduction, the channel list, the live room info and the update. The test
 * waits for the introduction to show, changes the title through the editor, then checks the fields
 * of the update that is sent and that the edit page closes.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion201712.myliveing.HostJobRule;
import cn.cyvovan.wmlive.weight.EditLayout;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * The host opens their topic's management page (as EnterLiveUtils does for an admin), sees the
 * introduction the server sends, and edits the topic's title: the change is saved with the topic's
 * id and the edit page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerTopicIntroduceActivityTest {
    @Rule
    public final HostJobRule host = new HostJobRule();

    @Test
    public void hostEditsTopicTitleFromManagementPage() throws Exception {
        // status -1 and modelType 2 appear both in this answer and in the entity below, so the
        // page sees the same values from either source.
        host.answers.put("/VAjax/GetTopicIntroduce", "{\"isok\":true,\"Msg\":\"\",\"code\":\"\",\"dataObj\":{\"Topic\":"
                + "{\"Id\":901,\"zbId\":77,\"title\":\"周末婚礼直播\",\"starttime\":\"2030-05-01 19:00\",\"modelType\":2,"
                + "\"status\":-1,\"rtmp\":\"\",\"topicAttr\":\"{}\"}}}");
        host.answers.put("/VAjax/GetChannelListById", "{\"isok\":true,\"dataObj\":[]}");
        host.answers.put("/VNLive/GetLiveRoomInfo", "{\"isok\":true,\"dataObj\":{\"data\":{\"Id\":77,\"Industry\":\"Wedding\",\"TplName\":\"\"}}}");
        host.answers.put("/VAjax/UpdateTopicById", "{\"isok\":true,\"Msg\":\"\"}");
        TopicEntity topic = new TopicEntity();
        topic.setId(901);
        topic.setZbId(77);
        topic.setTitle("周末婚礼直播");
        topic.setModelType(2);
        topic.setTplName("Wedding");
        topic.setStatus(-1);
        topic.setStarttime("2030-05-01 19:00");
        topic.setRoleId(1);
        // The whole topic is passed as the topicEntity extra; RoleId 1 is set on it as the admin's
        // role.
        Intent intent = new Intent(host.app, ManagerTopicIntroduceActivity.class).putExtra("topicEntity", topic);
        Activity manage = Robolectric.buildActivity(ManagerTopicIntroduceActivity.class, intent).setup().get();
        final TextView introTitle = (TextView) manage.findViewById(R.id.intriduce_tv_title);
        // The title is filled from the introduction reply, so waiting on it means the page has
        // loaded.
        HostJobRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "周末婚礼直播".equals(introTitle.getText().toString());
            }
        });

        manage.findViewById(R.id.llEditTopic).performClick();
        // The edit page reuses the create form, is titled for editing and comes filled in with the
        // topic.
        final Activity edit = host.launchNext();
        assertEquals("修改话题", ((TextView) edit.findViewById(R.id.tvCreateTopic)).getText().toString());
        assertEquals("周末婚礼直播", ((EditLayout) edit.findViewById(R.id.llTitle)).getContent());
        // The topic type row shows the public label for this topic.
        assertEquals("公开", ((EditLayout) edit.findViewById(R.id.llTopicType)).getContent());

        edit.findViewById(R.id.llTitle).performClick();
        // The title row opens a separate editor; its right toolbar button sends the typed text
        // back to the edit page.
        Activity editor = host.launchNext();
        ((EditText) editor.findViewById(R.id.etContent)).setText("周日婚礼直播");
        ((CommonActivity) editor).getTxtRight().performClick();
        // Idling delivers the editor's result to the edit page before the save.
        HostJobRule.idle();

        // Requests sent while the pages were loading are dropped, so take only sees those made
        // after the save click.
        host.requests.clear();
        // On this page the header text view also acts as the save button.
        edit.findViewById(R.id.tvCreateTopic).performClick();
        // The update carries the whole topic as JSON in the zbTopics field.
        JSONObject sent = new JSONObject(HostJobRule.form(host.take("/VAjax/UpdateTopicById")).get("zbTopics"));
        assertEquals(901, sent.optInt("Id"));
        assertEquals("周日婚礼直播", sent.optString("title"));
        // The edit page is expected to finish once the update has been answered.
        HostJobRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return edit.isFinishing();
            }
        });
    }
}
