/*
 * Runs LiveingActivity against a ChatServer on loopback. setUp answers the REST paths the screen
 * calls with canned JSON, queues the bodies of red packet and payment requests, and saves 77 as
 * the vz_id the app reads. open() puts a live video topic, 501 in room 9, straight into the
 * activity's intent, while enter() reaches the screen through the topic introduction page against
 * StandInUser. Each test waits on the socket, on queued requests or on views, then takes the
 * activity through pause, stop and destroy before tearDown stops the server.
 */
package cn.cyvovan.wmlive.newversion201712.common.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.StandInUser;
import cn.cyvovan.wmlive.dialog.GiftSelectDialog;
import cn.cyvovan.wmlive.dialog.RedPacketDialog;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.http.VzanAPI;
import cn.cyvovan.wmlive.newversion201712.common.ChatListViews;
import cn.cyvovan.wmlive.newversion201712.common.ChatServer;

import com.vellevik.utils.SPUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static cn.cyvovan.wmlive.newversion201712.common.ChatListViews.awaitText;
import static cn.cyvovan.wmlive.newversion201712.common.ChatListViews.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A viewer on the video live screen: the chat socket URL comes from the server, the socket opens,
 * a message pushed by the server shows in the chat list, and a message typed and sent reaches it;
 * a red packet in the chat opens without any payment.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveingActivityTest {

    private final ChatServer server = new ChatServer();
    private final BlockingQueue<String> redPacketRequests = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> payRequests = new LinkedBlockingQueue<>();
    /**
     * Body of the gift list answer. It is volatile because the server thread reads it while the
     * test thread sets it, and it starts empty, so the first list the screen gets has no gifts.
     */
    private volatile String gifts = "";
    /**
     * Set on the server thread when the gift list is requested, so a test can wait for that first
     * request.
     */
    private volatile boolean giftsAsked;

    @Before
    public void setUp() throws Exception {
        server.start(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The history holds one message of msgtype 15 whose ParentId 88 matches the packet
                // id answered below and expected in the take request.
                if (path.startsWith("/VAjax/getchatMsg")) {
                    return json("{\"isok\":true,\"Msg\":\"\",\"dataObj\":[{\"Id\":31,\"Ids\":\"r31\",\"userId\":3,"
                            + "\"nickName\":\"Host\",\"msgtype\":15,\"ParentId\":\"88\",\"content\":\"大吉大利\",\"OnWall\":true}]}");
                }
                if (path.startsWith("/NLive/GetRedPacketCheck")) {
                    return json("{\"isok\":true,\"Msg\":\"\",\"msg\":{\"Id\":88,\"content\":\"恭喜发财\"}}");
                }
                // The trailing slash keeps this branch from catching GetRedPacketCheck, which also
                // begins with /NLive/GetRedPacket; the check above runs first anyway.
                if (path.startsWith("/NLive/GetRedPacket/")) {
                    redPacketRequests.add(request.getBody().readUtf8());
                    return json("{\"isok\":true,\"Msg\":\"\",\"code\":\"redbag200\"}");
                }
                // The taken share, packet_money 88, must be shown as 0.88 by the test below, so
                // the amount is read in hundredths.
                if (path.startsWith("/NLive/GetRedPacketInfo/")) {
                    return json("{\"isok\":true,\"redbag\":{\"nickname\":\"Host\",\"content\":\"恭喜发财\",\"total_amount\":1000,"
                            + "\"target_user_count\":5,\"current_user_count\":1},\"mybag\":{\"packet_money\":88},\"users\":[]}");
                }
                if (path.startsWith("/VAjax/GetGiftList")) {
                    giftsAsked = true;
                    return json("{\"isok\":true,\"Msg\":\"\",\"dataObj\":[" + gifts + "]}");
                }
                if (path.startsWith("/VNLive/AppPay")) {
                    // Payment always fails here; the test needs only the body the app sends.
                    payRequests.add(request.getBody().readUtf8());
                    return json("{\"isok\":false,\"Msg\":\"\",\"dataObj\":null}");
                }
                // Every other path gets a failed answer, so the screen's other requests finish
                // without data.
                return json("{\"isok\":false,\"Msg\":\"\",\"dataObj\":null}");
            }
        });
        // Saved before any activity opens; both the frame's tempid and the red packet form expect
        // this 77.
        SPUtils.put(RuntimeEnvironment.getApplication(), "vz_id", "77");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void chatMessagesGoBothWays() throws Exception {
        ActivityController<LiveingActivity> controller = open();
        final LiveingActivity activity = controller.get();

        // The wait covers both the server end opening and the app's helper reporting itself
        // connected, so the frame sent next goes to a connected client.
        WebSocket serverSocket = server.awaitSocket(() -> activity.socketHelper2.isConnect());
        assertNotNull("the chat socket reached the server", serverSocket);

        serverSocket.send("{\"Types\":\"正常消息\",\"todoType\":1,\"UserInfo\":{\"nickname\":\"Ann\"},"
                + "\"Msg\":{\"msgtype\":1,\"content\":\"hello from Ann\",\"nickName\":\"Ann\",\"userId\":12}}");
        View shown = awaitText(activity.getWindow().getDecorView(), "hello from Ann");
        assertNotNull("the pushed message shows in the chat list", shown);
        View roomBar = activity.findViewById(R.id.wzLiveingLlroom);
        assertTrue("a viewer who doesn't follow the room sees its bar", roomBar.isShown());
        // Compares screen positions: the row's top must be at or below the room bar's bottom edge.
        assertTrue("the first chat row is not under the room bar", top(shown) >= top(roomBar) + roomBar.getHeight());

        View chat = activity.findViewById(R.id.wz_interaction_cbkb);
        ((EditText) chat.findViewById(R.id.wz_chathalf_et_input)).setText("hi all");
        chat.findViewById(R.id.wz_chathalf_btn_send).performClick();
        // awaitSent skips heartbeat frames, so the first other frame is the typed message.
        String sent = server.awaitSent();
        assertNotNull("the typed message reached the server", sent);
        // The frame is a command word and a space followed by JSON, so the JSON is parsed after
        // that prefix.
        assertTrue(sent, sent.startsWith("SENGMSG "));
        JSONObject frame = new JSONObject(sent.substring("SENGMSG ".length()));
        assertEquals("正常消息", frame.getString("Types"));
        assertEquals("hi all", frame.getJSONObject("Msg").getString("content"));
        // TopicId is the 501 set in open(). The tempid must start with the 77 saved in setUp
        // followed by an underscore.
        assertEquals(501, frame.getJSONObject("Msg").getInt("TopicId"));
        assertTrue(frame.getString("tempid").startsWith("77_"));
        controller.pause().stop().destroy();
    }

    /** A gift sent in the room shows its row, with the gift count, in the screen's gift area. */
    @Test
    public void aGiftSentInTheRoomShowsItsRow() throws Exception {
        ActivityController<LiveingActivity> controller = open();
        final LiveingActivity activity = controller.get();
        WebSocket serverSocket = server.awaitSocket(() -> activity.socketHelper2.isConnect());
        assertNotNull("the chat socket reached the server", serverSocket);
        serverSocket.send("{\"Types\":\"正常消息\",\"Msg\":{\"Id\":41,\"msgtype\":16,\"nickName\":\"Ann\",\"userId\":12,"
                + "\"content\":\"Host\",\"UserInfo\":{\"nickname\":\"Ann\"},\"gift\":{\"GiftName\":\"Rose\",\"GiftCount\":3}}}");
        // The frame's GiftCount of 3 is drawn as "x 3". The search is limited to llGift, so a chat
        // row cannot satisfy it.
        assertNotNull("the gift row shows its count", awaitText(activity.llGift, "x 3"));
        controller.pause().stop().destroy();
    }

    /**
     * The gifts were not there when the screen opened: the full screen's gift button loads them
     * again, and a gift sent from the board then asks the server for its payment.
     */
    @Test
    public void aGiftLoadedLaterAsksForPayment() throws Exception {
        ActivityController<LiveingActivity> controller = open();
        LiveingActivity activity = controller.get();
        // First wait for the screen's own gift request, which gets an empty list. Only then is a
        // gift set, so the button must fetch the list again.
        ChatListViews.await(() -> giftsAsked);
        gifts = "{\"Id\":7,\"GiftName\":\"Rose\",\"GiftPrice\":150}";
        View giftButton = activity.findViewById(R.id.wz_chat_fullscreen_bigcontrol_liveingiv_gift);
        Dialog dialog = null;
        // Clicks repeat because the board opens only once the refetched gifts have arrived; the
        // loop gives up after 60 s.
        for (long end = System.currentTimeMillis() + 60000; !(dialog instanceof GiftSelectDialog) && System.currentTimeMillis() < end; ) {
            giftButton.performClick();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue("the gift board opens once the gifts are loaded", dialog instanceof GiftSelectDialog);
        dialog.findViewById(R.id.tvSend).performClick();
        String pay = payRequests.poll(60, TimeUnit.SECONDS);
        assertNotNull("sending a gift asks the server for its payment", pay);
        // The body is form-encoded, so it is decoded before searching for actiontype=TopicGift;
        // tpid=501 is checked on the raw body.
        assertTrue(pay, URLDecoder.decode(pay, "UTF-8").contains("actiontype=TopicGift") && pay.contains("tpid=501"));
        controller.pause().stop().destroy();
    }

    /**
     * A red packet in the chat history (loaded as a pull on the list asks its host) opens the
     * packet dialog after the server confirms it can be taken; opening it asks the server for it,
     * and once taken the detail shows the amount with 元 beside it.
     */
    @Test
    public void aRedPacketInTheChatCanBeOpened() throws Exception {
        ActivityController<LiveingActivity> controller = open();
        LiveingActivity activity = controller.get();
        // Calling this directly starts the history load without any touch gesture.
        activity.getHistoryData(false);
        View packet = awaitText(activity.getWindow().getDecorView(), "Host的红包");
        assertNotNull("the red packet shows in the chat", packet);
        ((View) packet.getParent()).findViewById(R.id.item_hongbao_rl).performClick();

        Dialog dialog = null;
        // The dialog opens only after the GetRedPacketCheck answer returns, so the looper is run
        // until it shows.
        for (long end = System.currentTimeMillis() + 60000; !(dialog instanceof RedPacketDialog) && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue("the red packet dialog opens", dialog instanceof RedPacketDialog);
        assertEquals("Host", ((TextView) dialog.findViewById(R.id.repacket_guess_name)).getText().toString());
        assertEquals("恭喜发财", ((TextView) dialog.findViewById(R.id.repacket_guess_remind)).getText().toString());

        View open = dialog.findViewById(R.id.repacket_guess_btnopen);
        open.performClick();
        String taken = redPacketRequests.poll(60, TimeUnit.SECONDS);
        assertNotNull("opening it asks the server for the packet", taken);
        String form = URLDecoder.decode(taken, "UTF-8");
        // rid is the packet id 88, userid is the 77 saved in setUp, and tpid is topic 501.
        assertTrue(form, form.contains("rid=88") && form.contains("userid=77") && form.contains("tpid=501"));
        // The button spins with an endlessly repeating animation until an answer comes; its frames
        // would keep an idling test looper busy for ever, so the spin is stopped here.
        open.clearAnimation();
        TextView money = dialog.findViewById(R.id.repacket_detail_menoy);
        TextView yuan = dialog.findViewById(R.id.repacket_detail_yuan);
        // Waits for the amount text and for the 元 label to finish layout, so their positions can
        // be compared below.
        ChatListViews.await(() -> "0.88".contentEquals(money.getText()) && !yuan.isLayoutRequested());
        assertEquals("0.88", money.getText().toString());
        assertEquals("元", yuan.getText().toString());
        // A shared parent, a top above the amount's bottom and a left at or past its right edge
        // put 元 on the amount's line, after it.
        assertTrue("元 sits on the amount's line, after it", yuan.getParent() == money.getParent()
                && yuan.getTop() < money.getBottom() && yuan.getLeft() >= money.getRight());
        controller.pause().stop().destroy();
    }

    /** In full screen, a tap on the video above the chat list hides the bars. */
    @Test
    public void aTapOnTheFullScreenVideoHidesTheBars() throws Exception {
        ActivityController<LiveingActivity> controller = open();
        LiveingActivity activity = controller.get();
        // Switches to full screen first; 200 ms of looper time lets that change run before
        // positions are read.
        activity.findViewById(R.id.ivSmallControlLiveingFull).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        View middle = activity.findViewById(R.id.wz_liveing222_bigcontrol);
        int[] at = new int[2];
        middle.getLocationInWindow(at);
        // A point 100 px right of and 20 px below the big control area's corner, over the video
        // and above the chat list.
        float x = at[0] + 100, y = at[1] + 20;
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // A full second of looper time lets the bars' hide run to its end.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        View top = activity.findViewById(R.id.wz_liveing222_bigcontrol_top);
        // Hidden means the top bar has moved up by its own height, within half a pixel.
        assertEquals(-top.getHeight(), top.getTranslationY(), 0.5f);
        controller.pause().stop().destroy();
    }

    /** Against the stand-in: a viewer entering a new topic is not told that pictures are forbidden. */
    @Test
    public void aNewTopicAllowsPictures() throws Exception {
        ActivityController<LiveingActivity> controller = enter("imagehost", "imageviewer");
        // The forbid-pictures toast must never have been shown on entry.
        assertFalse(ShadowToast.showedToast("管理员设置禁止发送图片"));
        controller.pause().stop().destroy();
    }

    /**
     * Against the stand-in: the gift board lists the platform's gifts; the one sent becomes an
     * order handed to WeChat to pay, which stays unpaid, so the topic's ranking stays empty.
     */
    @Test
    public void aGiftSentMakesAnUnpaidOrder() throws Exception {
        ActivityController<LiveingActivity> controller = enter("gifthost", "giftviewer");
        LiveingActivity activity = controller.get();
        View giftButton = activity.findViewById(R.id.wz_chat_fullscreen_bigcontrol_liveingiv_gift);
        // The click repeats inside the wait because the board opens only once the gifts have
        // loaded.
        StandInUser.await(() -> {
            giftButton.performClick();
            return ShadowDialog.getLatestDialog() instanceof GiftSelectDialog;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The total must read 1.00 before the gift is sent.
        assertEquals("合计：1.00元", ((TextView) dialog.findViewById(R.id.tvCalculate)).getText().toString());
        dialog.findViewById(R.id.tvSend).performClick();
        // This toast marks the order handed to WeChat; the payment is never completed.
        StandInUser.await(() -> "微信支付请求中...".equals(ShadowToast.getTextOfLatestToast()));
        String tpId = String.valueOf(((TopicEntity) activity.getIntent().getSerializableExtra("topic")).getId());
        // Reads the reward ranking for the same topic through the app's own API call; an unpaid
        // order leaves it empty.
        String ranking = StandInUser.call(cb -> VzanAPI.getRewardBang(activity, tpId, "", "test", cb));
        assertEquals(0, new JSONObject(ranking).getJSONArray("dataObj").length());
        controller.pause().stop().destroy();
    }

    /** In a topic muted by default, a viewer whom the socket answer lets talk keeps an open chat box. */
    @Test
    public void aViewerAllowedToTalkInAMutedTopicCanChat() throws Exception {
        // true marks the topic as muted by default.
        ActivityController<LiveingActivity> controller = open(true);
        final LiveingActivity activity = controller.get();
        assertNotNull(server.awaitSocket(() -> activity.socketHelper2.isConnect()));
        // Two seconds of looper time let the socket's answer on talk permission be applied before
        // the input is checked.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        View chat = activity.findViewById(R.id.wz_interaction_cbkb);
        assertTrue(chat.findViewById(R.id.wz_chathalf_et_input).isEnabled());
        controller.pause().stop().destroy();
    }

    /** A viewer enters a new video topic from its introduction page, against the stand-in. */
    private ActivityController<LiveingActivity> enter(String host, String viewer) throws Exception {
        TopicEntity topic = VisitTopicIntroduceActivityTest.videoTopic(host, "Evening talk", 1);
        // The id returned when the topic is saved is set on it, so the introduction page carries
        // the real topic id.
        topic.setId(StandInUser.topic(topic));
        StandInUser.login(viewer);
        VisitTopicIntroduceActivityTest.launch(topic).findViewById(R.id.btnEnter).performClick();
        // Waits until the introduction page asks to start the next screen, then takes that intent
        // and checks that it names LiveingActivity.
        StandInUser.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LiveingActivity.class, next).setup();
    }

    /**
     * Returns the view's y on screen, so views in different parents can be compared.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    private ActivityController<LiveingActivity> open() {
        return open(false);
    }

    /**
     * Status 1, model type 2 and an rtmp tvurl give a live video topic. Id 501, room 9 and user 3
     * are the values the assertions and the chat history answer rely on.
     */
    private ActivityController<LiveingActivity> open(boolean noTalk) {
        TopicEntity topic = new TopicEntity();
        topic.setIsNoTalk(noTalk);
        topic.setId(501);
        topic.setZbId(9);
        topic.setUserId(3);
        topic.setTitle("Evening talk");
        topic.setStatus(1);
        topic.setModelType(2);
        topic.setTvurl("rtmp://localhost/live/501");
        Bundle extras = new Bundle();
        extras.putSerializable("topic", topic);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveingActivity.class).putExtras(extras);
        return Robolectric.buildActivity(LiveingActivity.class, intent).setup();
    }
}
