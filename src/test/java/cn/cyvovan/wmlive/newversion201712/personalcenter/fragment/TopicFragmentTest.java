/*
 * Follows an invitation from the inviter's topic management page to the invitee's invited-topic
 * list. The test logs both users in through StandInUser and creates two topics in the inviter's
 * room. It reads the invitation link from the share dialog, accepts it for the invitee through
 * StandIn.acceptInvite, then logs the invitee in again and opens the list from the main page. The
 * checks confirm that only the invited topic is listed and that it opens without the invite
 * control.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.cyvovan.standin.server.StandIn;
import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.StandInUser;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.dialog.ShareDialog;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion201712.main.activity.Main1712Activity;
import cn.cyvovan.wmlive.newversion201712.myliveing.activity.ManagerTopicIntroduceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static cn.cyvovan.wmlive.newversion201712.common.ChatListViews.awaitText;
import static cn.cyvovan.wmlive.newversion201712.common.ChatListViews.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * "邀我直播": a host shares the guest invitation link of a topic from its management page; once
 * the invitee accepts it on the platform's web page, the invitee's list shows the topic, which
 * opens as the guest's (no inviting).
 */
@RunWith(RobolectricTestRunner.class)
public class TopicFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anAcceptedInvitationIsListed() throws Exception {
        StandInUser.login("invitee");
        int room = StandInUser.login("inviter").getZbid();
        // A second, uninvited topic in the same room lets the list check show that only the
        // invited topic appears.
        StandInUser.topic(room, "另一个话题");
        int topic = StandInUser.topic(room, "嘉宾访谈");
        Intent manage = new Intent(app, ManagerTopicIntroduceActivity.class)
                .putExtra("topicEntity", TopicEntity.parseModel("{\"Id\":" + topic + ",\"roleId\":1}", TopicEntity.class));
        Robolectric.buildActivity(ManagerTopicIntroduceActivity.class, manage).setup().get().findViewById(R.id.llInvite).performClick();
        // the link the share sheet hands on (this build has no WeChat to send it through)
        Field shared = ShareDialog.class.getDeclaredField("link");
        shared.setAccessible(true);
        String link = (String) shared.get(ShadowDialog.getLatestDialog());

        StandIn.acceptInvite(link, "invitee");
        // The invitee logs in again after accepting, before the main page is built, so the list is
        // requested as that user.
        StandInUser.login("invitee");
        Main1712Activity main = Robolectric.buildActivity(Main1712Activity.class).setup().get();
        main.findViewById(R.id.main12RbLiveMe).performClick();
        // Idle lets the tab switch lay out its views before llInviteMeLive is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.llInviteMeLive).performClick();
        Activity list = Robolectric.buildActivity(CommonActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View row = awaitText(list.getWindow().getDecorView(), "嘉宾访谈");
        assertNotNull("the invited topic is listed", row);
        // findText returns null when no view shows the text, so this proves the uninvited topic is
        // absent.
        assertNull("only the topic invited to", findText(list.getWindow().getDecorView(), "另一个话题"));

        ((View) row.getParent()).findViewById(R.id.llGoDetails).performClick();
        Activity guest = Robolectric.buildActivity(ManagerTopicIntroduceActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The invitee's page must hide llInvite, which shows the topic opened as a guest rather
        // than as its host.
        assertEquals(View.GONE, guest.findViewById(R.id.llInvite).getVisibility());
    }
}
