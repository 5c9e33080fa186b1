/*
 * Runs one test that walks the whole story in order, and each step relies on the state the step
 * before it left: the login the account page stored, the room name the live room tab loads, and
 * the topic entity handed on to the live screen. Navigation works by reading the started-activity
 * queue through launchNext and building the activity it names. Waiting works through await, which
 * moves the main looper's clock forward until the server's answer has landed.
 */
package cn.cyvovan.wmlive;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.cyvovan.standin.server.StandIn;
import cn.cyvovan.wmlive.activity.AppStartActivity;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.activity.GuideActivity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion201712.common.activity.LiveingActivity;
import cn.cyvovan.wmlive.newversion201712.main.activity.Login12Activity;
import cn.cyvovan.wmlive.newversion201712.main.activity.Main1712Activity;
import cn.cyvovan.wmlive.newversion201712.main.fragment.Case12Fragment;
import cn.cyvovan.wmlive.newversion201712.main.fragment.LiveRoomPagerFragment;
import cn.cyvovan.wmlive.newversion201712.main.fragment.PersonalCenterFragment;
import cn.cyvovan.wmlive.newversion201712.main.fragment.WeiMeiHomeFragment;
import cn.cyvovan.wmlive.newversion201712.myliveing.activity.ManagerTopicIntroduceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static cn.cyvovan.wmlive.newversion201712.common.ChatListViews.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program against the server's stand-in, as a new user goes: splash, guide, login page, a
 * login by account, the main screen's four tabs; a topic and a channel created through their
 * pages show in the live room tab; a chat message sent in the topic's live screen comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ProgramWithServerTest {
    /**
     * One application object is used for the whole test; its shadow records the activity starts
     * that launchNext and the checks below read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewUserLogsInCreatesATopicAndAChannelAndChats() throws Exception {
        // Must run before the splash screen, because the account login below goes over the
        // network; its returned address is not used.
        StandIn.start();
        // The user grants what the main screen asks for 2 s after it opens, so no permission
        // request lands among the pages this test opens.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        Activity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        // 1100 ms is past the splash screen's one-second delay, so by now it has queued the guide.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        GuideActivity guide = (GuideActivity) launchNext(splash);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guideViewpager);
        // Moves straight to the last page without animation; the begin and end of an empty fake
        // drag then act as a swipe on that page, and that is what makes the guide start the page
        // checked below.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        pages.beginFakeDrag();
        pages.endFakeDrag();
        Activity login = launchNext(guide);
        assertTrue(login instanceof Login12Activity);

        login.findViewById(R.id.tvAccountLogin).performClick();
        final Activity account = launchNext(login);
        ((EditText) account.findViewById(R.id.etAccount)).setText("newhost");
        ((EditText) account.findViewById(R.id.etPassWord)).setText("secret1");
        account.findViewById(R.id.btnLogin).performClick();
        // The login answer arrives asynchronously, so the test waits until the account page has
        // queued its next screen.
        await(() -> shadowOf(account).peekNextStartedActivity() != null);
        // The cast fails if the login opened anything other than the main screen.
        final Main1712Activity main = (Main1712Activity) launchNext(account);

        // These arrays run in parallel: for each tab at index i, shown[i] names the fragment type
        // expected in flContent after the click.
        int[] tabs = {R.id.main12RbHome, R.id.main12RbCase, R.id.main12RbLiveMe, R.id.main12RbLiveRoom};
        Class<?>[] shown = {WeiMeiHomeFragment.class, Case12Fragment.class, PersonalCenterFragment.class, LiveRoomPagerFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).performClick();
            // Runs the queued fragment transaction so that findFragmentById sees the new tab.
            idle();
            assertTrue(shown[i].isInstance(main.getSupportFragmentManager().findFragmentById(R.id.flContent)));
        }
        // The room name comes from the server's answer for the logged-in user; the check expects
        // it to match the account name used at login.
        await(() -> "newhost".equals(((TextView) main.findViewById(R.id.liveingRoomName)).getText().toString()));

        // A topic: the live room's "new topic", the video kind, a title, then create.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.tvNewTopic).performClick();
        // The dialog may open only after a server answer, so the wait checks for both the dialog
        // and its video item.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lvVideoLive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.lvVideoLive).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        final Activity topicPage = launchNext(main);
        topicPage.findViewById(R.id.llTitle).performClick();
        Activity editor = launchNext(topicPage);
        ((EditText) editor.findViewById(R.id.etContent)).setText("Spring wedding");
        ((CommonActivity) editor).getTxtRight().performClick();
        // Runs what the editor's right-hand button queued before the topic page is touched again.
        idle();
        topicPage.findViewById(R.id.tvCreateTopic).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Consumes the start, so the wait for the channel page further down sees only the next
        // one; the assert message prints the intent if it has no component.
        Intent managed = shadowOf(app).getNextStartedActivity();
        assertNotNull("started: " + managed, managed.getComponent());
        assertEquals(ManagerTopicIntroduceActivity.class.getName(), managed.getComponent().getClassName());
        // This entity is reused below as the extra for the live screen.
        TopicEntity topic = (TopicEntity) managed.getSerializableExtra("topicEntity");
        assertEquals("Spring wedding", topic.getTitle());

        // A channel: the live room's "new channel", a name, free, then save.
        main.findViewById(R.id.tvNewChannel).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        final Activity channelPage = launchNext(main);
        ((EditText) channelPage.findViewById(R.id.etChannelName)).setText("Weekly talks");
        ((EditText) channelPage.findViewById(R.id.etChannelDescript)).setText("Every Friday");
        ((ListView) channelPage.findViewById(R.id.lvChannelType)).performItemClick(null, 0, 0);
        channelPage.findViewById(R.id.btnSaveChannel).performClick();
        // Saving counts as done when the channel page finishes itself.
        await(channelPage::isFinishing);

        // A new main screen is built so that its live room tab loads its lists again, now
        // including the new topic and channel.
        final Main1712Activity again = Robolectric.buildActivity(Main1712Activity.class).setup().get();
        ((RadioButton) again.findViewById(R.id.main12RbLiveRoom)).performClick();
        await(() -> findText(again.getWindow().getDecorView(), "Spring wedding") != null);
        ((ViewPager) again.findViewById(R.id.visit12viewPager)).setCurrentItem(1, false);
        // The channel is listed on the second page of the live room pager.
        await(() -> findText(again.getWindow().getDecorView(), "Weekly talks") != null);

        // The chat of the topic's live screen: a message sent comes back over the socket.
        Intent live = new Intent(app, LiveingActivity.class).putExtra("topic", topic);
        ActivityController<LiveingActivity> controller = Robolectric.buildActivity(LiveingActivity.class, live).setup();
        final LiveingActivity screen = controller.get();
        // Waits for the chat's connected notice before typing, so the message is not sent before
        // the socket is up.
        await(() -> findText(screen.getWindow().getDecorView(), "评论消息已连接") != null);
        View chat = screen.findViewById(R.id.wz_interaction_cbkb);
        ((EditText) chat.findViewById(R.id.wz_chathalf_et_input)).setText("hello everyone");
        chat.findViewById(R.id.wz_chathalf_btn_send).performClick();
        await(() -> findText(screen.getWindow().getDecorView(), "hello everyone") != null);
        // Runs the screen's remaining lifecycle steps before the test ends.
        controller.pause().stop().destroy();
    }

    /**
     * A start can be recorded on the application's shadow or on the starting activity's shadow, so
     * both are checked, the application's first; an intent without a component fails at
     * getClassName.
     */
    private Activity launchNext(Activity from) throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), next);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, next).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs only the tasks that are due now, without moving the clock, unlike the 50 ms steps in
     * await.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (where the server's answers arrive) until done, for at most 60 s. */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!done.call() && System.currentTimeMillis() < end) {
            // Each step moves the clock by 50 ms, so a post delayed by 2 s runs after about 40
            // rounds; the 60 s limit is measured in real time.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // One last check after the loop, so a condition that became true on the final round still
        // passes.
        assertTrue("timed out", done.call());
    }
}
