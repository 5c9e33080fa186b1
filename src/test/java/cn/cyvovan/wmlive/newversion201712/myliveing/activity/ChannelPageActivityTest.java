/*
 * Tests channel 31 of room 77 as seen by its creator and by a viewer, using HostJobRule's
 * logged-in host and loopback server. Each test puts the JSON answers for its paths into the rule,
 * opens the page with openChannelPage, and waits on the main looper for the introduction reply
 * before checking which controls show. In the reply, RoleId 1 marks the creator and RoleId 0 a
 * viewer; paytype 3 with IsEnter false is the password case. Paths without an answer get a 404
 * from the rule.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.newversion201712.myliveing.HostJobRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The host opens their own channel's page: the server names them creator, so the manage bar shows;
 * "edit" opens the channel form filled in, and the saved name comes back to the page's toolbar.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelPageActivityTest {
    /**
     * As a JUnit rule it runs around each test: it logs the host in and points the app at its
     * server first, and puts the original host back afterwards.
     */
    @Rule
    public final HostJobRule host = new HostJobRule();

    @Test
    public void creatorEditsChannelNameFromChannelPage() throws Exception {
        // RoleId 1 in this reply is what should make the page treat the host as creator and show
        // the manage bar.
        host.answers.put("/VAjax/GetChannelIntroduce", "{\"isok\":true,\"Msg\":\"\",\"code\":\"\",\"dataObj\":{"
                + "\"Channel\":{\"Id\":31,\"zbId\":77,\"Name\":\"亲子早教课\",\"paytype\":0},"
                + "\"Site\":{\"Id\":77,\"Name\":\"小明的直播间\"},"
                + "\"RoleId\":1,\"IsEnter\":true,\"TopicCount\":2,\"JoinUsers\":[],\"isFocus\":false}}");
        // The save answer is in place before any click, so the form's post finds it.
        host.answers.put("/VAjax/savechannel", "{\"isok\":true,\"Msg\":\"\"}");
        final Activity page = openChannelPage();

        final TextView name = (TextView) page.findViewById(R.id.toolbarTvChannelName);
        // The toolbar name is filled from the introduction reply, so seeing it means the reply has
        // been applied before the visibility checks.
        HostJobRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "亲子早教课".equals(name.getText().toString());
            }
        });
        assertEquals(View.VISIBLE, page.findViewById(R.id.channelBottom).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.channelEdit).getVisibility());

        page.findViewById(R.id.channelEdit).performClick();
        // launchNext builds whatever activity the edit click started, from its intent, so the form
        // gets the extras the app passed.
        Activity form = host.launchNext();
        EditText etName = (EditText) form.findViewById(R.id.etChannelName);
        // The form opens already filled with the current channel name.
        assertEquals("亲子早教课", etName.getText().toString());
        etName.setText("亲子早教课（第二季）");
        form.findViewById(R.id.btnSaveChannel).performClick();
        // The form sends the channel as a JSON string in the zbchannelinfo field; take waits for
        // that request and skips requests to other paths.
        JSONObject sent = new JSONObject(HostJobRule.form(host.take("/VAjax/savechannel")).get("zbchannelinfo"));
        // The saved channel must keep id 31 from the opened page.
        assertEquals(31, sent.optInt("Id"));
        assertEquals("亲子早教课（第二季）", sent.optString("Name"));

        // After the save, the page's toolbar shows the new name without the page being reopened.
        HostJobRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "亲子早教课（第二季）".equals(name.getText().toString());
            }
        });
        // The form is expected to finish itself once the save has been answered.
        assertTrue(form.isFinishing());
    }

    /** The creator's topic rows offer the "more" menu, not the visitor's detail link. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void creatorTopicRowsOfferTheMenu() throws Exception {
        // A topic count of 1 and one joined user go with the single topic in the list answer
        // below.
        host.answers.put("/VAjax/GetChannelIntroduce", "{\"isok\":true,\"Msg\":\"\",\"code\":\"\",\"dataObj\":{"
                + "\"Channel\":{\"Id\":31,\"zbId\":77,\"Name\":\"亲子早教课\",\"paytype\":0},"
                + "\"Site\":{\"Id\":77,\"Name\":\"小明的直播间\"},"
                + "\"RoleId\":1,\"IsEnter\":true,\"TopicCount\":1,\"JoinUsers\":[{\"HeadImgUrl\":\"\"}],\"isFocus\":false}}");
        host.answers.put("/VAjax/GetTopicList", "{\"isok\":true,\"Msg\":\"\",\"dataObj\":[{\"Id\":5,\"zbId\":77,\"title\":\"第一课\"}]}");
        final Activity page = openChannelPage();

        // Both the row title and the manage bar are awaited because they come from two different
        // replies.
        HostJobRule.await(new Callable<Boolean>() {
            public Boolean call() {
                TextView title = (TextView) page.findViewById(R.id.livetopicTvName);
                return title != null && "第一课".equals(title.getText().toString())
                        && page.findViewById(R.id.channelBottom).getVisibility() == View.VISIBLE;
            }
        });
        // One more idle runs anything posted after binding before the row's buttons are read.
        HostJobRule.idle();
        // On the creator's rows the more button shows and the detail link is hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.livetopicivMore).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.livetopicTvDetail).getVisibility());
    }

    /** A viewer of a password channel gets the password box, none of the owner's 发布/邀请管理员/编辑. */
    @Test
    public void viewerSeesNoneOfTheOwnersControls() throws Exception {
        // paytype 3 with IsEnter false should call for a password, and RoleId 0 makes the host a
        // plain viewer of this channel.
        host.answers.put("/VAjax/GetChannelIntroduce", "{\"isok\":true,\"Msg\":\"\",\"code\":\"\",\"dataObj\":{"
                + "\"Channel\":{\"Id\":31,\"zbId\":77,\"Name\":\"亲子早教课\",\"paytype\":3},"
                + "\"Site\":{\"Id\":77,\"Name\":\"小明的直播间\"},"
                + "\"RoleId\":0,\"IsEnter\":false,\"TopicCount\":2,\"JoinUsers\":[],\"isFocus\":false}}");
        Activity page = openChannelPage();
        final TextView name = (TextView) page.findViewById(R.id.toolbarTvChannelName);
        HostJobRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "亲子早教课".equals(name.getText().toString());
            }
        });

        // isShown is false when the view or any parent is hidden, so it also covers controls that
        // sit inside a hidden bar.
        assertTrue(page.findViewById(R.id.channelEtInput).isShown());
        assertFalse(page.findViewById(R.id.channelNewLive).isShown());
        assertFalse(page.findViewById(R.id.channelInviteManager).isShown());
        assertFalse(page.findViewById(R.id.channelEdit).isShown());
    }

    /** A viewer who gives a password channel the right password can open its topics. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void viewerWithTheRightPasswordOpensATopic() throws Exception {
        // The same password channel as above, now with one topic and a ChannelOper answer that
        // accepts the password.
        host.answers.put("/VAjax/GetChannelIntroduce", "{\"isok\":true,\"Msg\":\"\",\"code\":\"\",\"dataObj\":{"
                + "\"Channel\":{\"Id\":31,\"zbId\":77,\"Name\":\"亲子早教课\",\"paytype\":3},"
                + "\"Site\":{\"Id\":77,\"Name\":\"小明的直播间\"},"
                + "\"RoleId\":0,\"IsEnter\":false,\"TopicCount\":1,\"JoinUsers\":[],\"isFocus\":false}}");
        host.answers.put("/VAjax/GetTopicList", "{\"isok\":true,\"Msg\":\"\",\"dataObj\":[{\"Id\":5,\"zbId\":77,\"title\":\"第一课\"}]}");
        host.answers.put("/VAjax/ChannelOper", "{\"isok\":true,\"Msg\":\"验证成功\"}");
        final Activity page = openChannelPage();
        HostJobRule.await(new Callable<Boolean>() {
            public Boolean call() {
                TextView title = (TextView) page.findViewById(R.id.livetopicTvName);
                return title != null && "第一课".equals(title.getText().toString())
                        && page.findViewById(R.id.channelEtInput).isShown();
            }
        });

        ((EditText) page.findViewById(R.id.channelEtInput)).setText("1234");
        // The confirm click sends the typed password, and the isok true answer accepts it.
        page.findViewById(R.id.channelSure).performClick();
        // The bottom bar going away is taken as the sign that the password was accepted.
        HostJobRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return page.findViewById(R.id.channelBottom).getVisibility() == View.GONE;
            }
        });
        // The click listener sits on an ancestor of the title, so the loop climbs to the first
        // view that has one.
        View row = page.findViewById(R.id.livetopicTvName);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Opening a topic must ask the server for its model; take fails the test if no such
        // request arrives within its wait.
        host.take("/VAjax/GetTopicModel");
    }

    /** Channel 31 of room 77, opened the way the app opens a channel page. */
    private Activity openChannelPage() {
        // Only the id and the room id are set, which is enough to name channel 31 of room 77.
        ZbChannelEntity channel = new ZbChannelEntity();
        channel.setId(31);
        channel.setZbId(77);
        // A plain activity serves as the caller that starts the channel page, as the app's own
        // screens would.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelPageActivity.openThisChannelPageActivity(caller, channel);
        return host.launchNext();
    }
}
