/*
 * Runs the create-topic page of CommonActivity through Robolectric against canned answers kept in
 * HostJobRule. The first test starts on the main screen and follows each page the app opens. The
 * other tests open the page directly via UIHelper, with a prepared TopicEntity in the Bundle.
 * Pages come up with host.launchNext in the order the app asks for them, and HostJobRule.form
 * reads posted forms back. await polls for results that appear only after a server answer is
 * handled.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.newversion201712.main.activity.Main1712Activity;
import cn.cyvovan.wmlive.newversion201712.myliveing.HostJobRule;
import cn.cyvovan.wmlive.newversion201712.myliveing.activity.AddMultiplePlatformRtmpsActivity;
import cn.cyvovan.wmlive.newversion201712.myliveing.activity.ManagerTopicIntroduceActivity;
import cn.cyvovan.wmlive.weight.EditLayout;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import static cn.cyvovan.wmlive.newversion201712.myliveing.HostJobRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A logged-in host creates a video topic: main screen create button, live-type sheet, the
 * create-topic page in CommonActivity, the title typed in the one-field editor, then submit.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTopicNewFragmentTest {
    @Rule
    public final HostJobRule host = new HostJobRule();

    @Test
    public void enteredTitleReachesServerAndHostLandsOnTopicManagement() throws Exception {
        // Industry Wedding is what the form later shows as the 婚庆直播 scene and sends as TplName
        // Wedding.
        host.answers.put("/VNLive/GetLiveRoomInfo",
                "{\"isok\":true,\"dataObj\":{\"data\":{\"Id\":77,\"Industry\":\"Wedding\",\"CustomerType\":0,\"TplName\":\"\"}}}");
        // dataObj 901 is the new topic's id; GetTopicModel answers with a topic of that Id, which
        // the management page is expected to receive.
        host.answers.put("/VNLive/createLiveThem", "{\"isok\":true,\"Msg\":\"创建成功\",\"code\":\"\",\"dataObj\":\"901\"}");
        host.answers.put("/VAjax/GetTopicModel", "{\"isok\":true,\"code\":\"1\",\"dataObj\":{\"Id\":901,\"title\":\"周末婚礼直播\",\"zbId\":77}}");

        // The main screen's create button opens the live-type sheet for the default room; video
        // refetches the room and opens the create-topic page.
        Main1712Activity main = Robolectric.buildActivity(Main1712Activity.class).setup().get();
        // Lets the main screen finish its start-up work, and the clear below drops any page it
        // asked for then, so the wait sees only the page the create path opens.
        HostJobRule.idle();
        shadowOf(host.app).clearNextStartedActivities();
        main.findViewById(R.id.vCreate).performClick();
        // lvVideoLive is the video choice of the live-type sheet.
        ShadowDialog.getLatestDialog().findViewById(R.id.lvVideoLive).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(host.app).peekNextStartedActivity() != null;
            }
        });
        final Activity page = host.launchNext();

        final EditLayout scene = (EditLayout) page.findViewById(R.id.llTopicScene);
        // The scene row is filled only once the refetched room info has been handled.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "婚庆直播".equals(scene.getContent());
            }
        });

        // The title row opens the one-field editor; its confirm posts the text back to the form.
        page.findViewById(R.id.llTitle).performClick();
        // The one-field editor opened by the title row; its confirm sends the typed text back and
        // closes it.
        Activity editor = host.launchNext();
        ((EditText) editor.findViewById(R.id.etContent)).setText("周末婚礼直播");
        ((CommonActivity) editor).getTxtRight().performClick();
        HostJobRule.idle();
        assertTrue(editor.isFinishing());
        assertEquals("周末婚礼直播", ((EditLayout) page.findViewById(R.id.llTitle)).getContent());

        // Drops the requests made while loading, so the take below matches the submit's own
        // createLiveThem.
        host.requests.clear();
        page.findViewById(R.id.tvCreateTopic).performClick();
        // The topic goes as JSON under zbTopics, while uid is a separate form field carrying the
        // logged-in host's id.
        Map<String, String> form = HostJobRule.form(host.take("/VNLive/createLiveThem"));
        JSONObject sent = new JSONObject(form.get("zbTopics"));
        assertEquals("周末婚礼直播", sent.optString("title"));
        assertEquals(77, sent.optInt("zbId"));
        assertEquals("Wedding", sent.optString("TplName"));
        assertEquals("host-uid", form.get("uid"));

        // The page finishes at once; the next page opens when the new topic's state comes back.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(host.app).peekNextStartedActivity() != null;
            }
        });
        assertTrue(page.isFinishing());
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the pending intent off the queue; it must name the topic
        // management page and carry the topic with Id 901.
        Intent next = shadowOf(host.app).getNextStartedActivity();
        assertEquals(ManagerTopicIntroduceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(901, ((TopicEntity) next.getSerializableExtra("topicEntity")).getId());
    }

    /** The multi-platform row of the form opens the page of the extra push addresses. */
    @Test
    public void multiPlatformRowOpensItsPage() throws Exception {
        // Only zbId is set; opening the multi-platform page needs no server answer.
        TopicEntity topic = new TopicEntity();
        topic.setZbId(77);
        Bundle bd = new Bundle();
        bd.putSerializable("topicEntity", topic);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showCommonActivity(caller, UIHelper.CommonFragmentPage.CreateTopicNewFragment, bd);
        host.launchNext().findViewById(R.id.llMultipleRtmps).performClick();
        assertTrue(host.launchNext() instanceof AddMultiplePlatformRtmpsActivity);
    }

    /**
     * The form's 直播广告 row opens the ad editor for a topic with saved posters and a guide page:
     * the poster box stands above the video, the guide view after its row, and the switches move
     * and remove them.
     */
    @Test
    public void adEditorOpensWithSavedPostersAndItsSwitchesWork() throws Exception {
        // Two posters are joined by a comma, with their links one per line, and the ad is switched
        // on through TopicAttr with a guide image. This makes the editor build two poster rows and
        // the guide view.
        TopicEntity topic = new TopicEntity();
        topic.setId(901);
        topic.setZbId(77);
        topic.setModelType(2);
        topic.setTplName("EntTVChat");
        topic.setPosters(BaseAPI.HOST + "/a.png," + BaseAPI.HOST + "/b.png");
        topic.setPostersLinkUrl("http://a.example\nhttp://b.example");
        topic.setTopicAttr("{\"IsOpenAd\":true}");
        topic.setAdGuide(BaseAPI.HOST + "/guide.png");
        Bundle bd = new Bundle();
        bd.putSerializable("topicEntity", topic);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showCommonActivity(caller, UIHelper.CommonFragmentPage.CreateTopicNewFragment, bd);
        host.launchNext().findViewById(R.id.llAdvertisement).performClick();
        Activity editor = host.launchNext();

        // rows is the editor's column; with the posters above, child 1 is the poster box and child
        // 4 is the guide view.
        ViewGroup rows = (ViewGroup) editor.findViewById(R.id.llvideo_content);
        ViewGroup ads = (ViewGroup) rows.getChildAt(1);
        assertEquals(R.id.ABOVEADV, ads.getId());
        assertEquals(4, ads.getChildCount()); // two poster rows, the line and 添加广告图片
        assertEquals(R.id.GUIDEADV, rows.getChildAt(4).getId());

        // Trace of the child order: bottom moves the box from index 1 to 2; guide off removes the
        // guide view, leaving 4 children; bottom and then guide on put the guide back at 3; above
        // returns the box to 1 and the guide to 4.
        editor.findViewById(R.id.tbvideo_bottom).performClick();
        assertEquals(ads, rows.getChildAt(2));
        editor.findViewById(R.id.tbvideo_guide).performClick();
        assertEquals(4, rows.getChildCount());
        editor.findViewById(R.id.tbvideo_bottom).performClick();
        editor.findViewById(R.id.tbvideo_guide).performClick();
        assertEquals(R.id.GUIDEADV, rows.getChildAt(3).getId());
        editor.findViewById(R.id.tbvideo_above).performClick();
        assertEquals(ads, rows.getChildAt(1));
        assertEquals(R.id.GUIDEADV, rows.getChildAt(4).getId());

        // The 删除 a host sees in the first poster row removes that row.
        View second = ads.getChildAt(1);
        ArrayList<View> delete = new ArrayList<>();
        // findViewsWithText collects views whose text contains 删除, so the delete control is found
        // without its id.
        ads.getChildAt(0).findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();
        assertEquals(second, ads.getChildAt(0));
    }

    /** A refusal with code "001" shows the server's upgrade notice and lets the host submit again. */
    @Test
    public void upgradeRefusalShowsNoticeAndReenablesSubmit() throws Exception {
        host.answers.put("/VNLive/createLiveThem", "{\"isok\":false,\"Msg\":\"免费版最多创建3个话题\",\"code\":\"001\"}");
        TopicEntity topic = new TopicEntity();
        topic.setZbId(77);
        topic.setModelType(2);
        topic.setTitle("第四个话题");
        Bundle bd = new Bundle();
        bd.putSerializable("topicEntity", topic);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showCommonActivity(caller, UIHelper.CommonFragmentPage.CreateTopicNewFragment, bd);
        final Activity page = host.launchNext();

        page.findViewById(R.id.tvCreateTopic).performClick();
        // Confirms the submit reached the server before the button is polled.
        host.take("/VNLive/createLiveThem");
        final TextView submit = (TextView) page.findViewById(R.id.tvCreateTopic);
        // The button counts as usable again only after the refusal is handled, so it is polled,
        // and its text back at 创建话题 shows it left its busy state.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return submit.isEnabled();
            }
        });
        assertEquals("创建话题", submit.getText().toString());
        // The notice is a support AlertDialog with the server's Msg in the platform message view,
        // and the page stays open.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("免费版最多创建3个话题", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        assertFalse(page.isFinishing());
    }

    /** A request that fails (the server answers 404) lets the host submit again. */
    @Test
    public void failedRequestReenablesSubmit() throws Exception {
        // No answer is put for createLiveThem in this test, so the submit's request fails.
        TopicEntity topic = new TopicEntity();
        topic.setZbId(77);
        topic.setModelType(2);
        topic.setTitle("第四个话题");
        Bundle bd = new Bundle();
        bd.putSerializable("topicEntity", topic);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showCommonActivity(caller, UIHelper.CommonFragmentPage.CreateTopicNewFragment, bd);
        final Activity page = host.launchNext();

        page.findViewById(R.id.tvCreateTopic).performClick();
        host.take("/VNLive/createLiveThem");
        final TextView submit = (TextView) page.findViewById(R.id.tvCreateTopic);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return submit.isEnabled();
            }
        });
        // The label returns to 创建话题 after the failure, as it does after a refusal.
        assertEquals("创建话题", submit.getText().toString());
    }
}
