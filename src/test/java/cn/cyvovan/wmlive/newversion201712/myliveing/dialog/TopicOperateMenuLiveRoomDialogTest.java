/*
 * Drives the main screen through Robolectric to end a topic. Canned server answers supply the live
 * room info and a list with one topic. The test polls the view tree until that topic row's more
 * button is visible, then works through the menu and the confirm dialog. The helpers search the
 * decor view depth-first for the topic list and press the positive button of an AlertDialog. The
 * request log is cleared before the menu opens, so later checks see only the requests that ending
 * the topic sends.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.newversion201712.main.activity.Main1712Activity;
import cn.cyvovan.wmlive.newversion201712.myliveing.HostJobRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * The host ends a live topic from their live room tab: the topic row's "more" opens the topic
 * menu (the live-room one, as the topic is in no channel), "end live" asks first, then the end
 * request reaches the server and the topic list is fetched again.
 */
@RunWith(RobolectricTestRunner.class)
// The live room tab stacks the room header above the topic pager; a tall screen leaves the pager
// room to lay out its rows.
@Config(qualifiers = "w360dp-h1600dp")
public class TopicOperateMenuLiveRoomDialogTest {
    /**
     * Holds the canned answers and the log of requests; the answers are put before the activity is
     * built so the room and list loads it starts can find them.
     */
    @Rule
    public final HostJobRule host = new HostJobRule();

    @Test
    public void hostEndsLiveTopicFromTopicMenu() throws Exception {
        host.answers.put("/VNLive/GetLiveRoomInfo",
                "{\"isok\":true,\"dataObj\":{\"data\":{\"Id\":77,\"Name\":\"小明的直播间\",\"IsAuth\":1,\"Industry\":\"\",\"TplName\":\"\"}}}");
        // The single topic's Id 901 is the value the end request must carry later as topicId.
        host.answers.put("/VNLive/getLiveListByRoomId", "{\"isok\":true,\"dataObj\":[{\"Id\":901,\"zbId\":77,\"cId\":0,"
                + "\"title\":\"周末婚礼直播\",\"status\":1,\"modelType\":2}]}");
        host.answers.put("/VNLive/finishLive", "{\"isok\":true,\"Msg\":\"\"}");

        final Main1712Activity main = Robolectric.buildActivity(Main1712Activity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.main12RbLiveRoom)).performClick();
        final View[] more = new View[1];
        // Rows appear only after the list answer is handled, so the more button is polled for; the
        // one-element array lets the anonymous Callable hand the found view back out.
        HostJobRule.await(new Callable<Boolean>() {
            public Boolean call() {
                more[0] = firstTopicMore(main);
                return more[0] != null;
            }
        });
        // Clearing here drops the room and list requests of the first load, so the take of
        // getLiveListByRoomId at the end can only match a refetch made after ending.
        host.requests.clear();
        more[0].performClick();
        // The newest shown dialog is the topic menu; for this topic it must offer end (结束直播)
        // instead of delete, next to continue (继续直播).
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("结束直播", ((TextView) menu.findViewById(R.id.tvFinishOrDelete)).getText().toString());
        assertEquals("继续直播", ((TextView) menu.findViewById(R.id.tvStart)).getText().toString());

        menu.findViewById(R.id.llFinishOrDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The end row asks first; only pressing the confirm's positive button sends finishLive.
        clickPositive(confirm);
        assertEquals("901", HostJobRule.form(host.take("/VNLive/finishLive")).get("topicId"));
        // The success toast comes only after the finishLive answer is handled, so it is polled
        // for.
        HostJobRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return "操作成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Fails unless the topic list is requested again after the end succeeds.
        host.take("/VNLive/getLiveListByRoomId");
    }

    /**
     * Returns null until the list has a row and that row's more button is visible, which keeps
     * await polling.
     */
    private static View firstTopicMore(Main1712Activity main) {
        View list = findTopicList(main.getWindow().getDecorView());
        if (list == null || ((RecyclerView) list).getChildCount() == 0) {
            return null;
        }
        View more = ((RecyclerView) list).getChildAt(0).findViewById(R.id.livetopicivMore);
        return more != null && more.getVisibility() == View.VISIBLE ? more : null;
    }

    /**
     * The first RecyclerView whose first child holds a more button wins, which tells the topic
     * list apart from other recyclers on the screen.
     */
    private static View findTopicList(View root) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getChildCount() > 0
                && ((RecyclerView) root).getChildAt(0).findViewById(R.id.livetopicivMore) != null) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findTopicList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Works only when the confirm is a support AlertDialog; any other dialog type would throw
     * ClassCastException here.
     */
    private static void clickPositive(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
