/*
 * Drives a VoiceLiveing222Fragment hosted in CommonActivity under Robolectric, with ChatServer
 * answering HTTP by path and carrying the chat socket. open() builds the page and then opens the
 * shown latch. The dispatcher holds the chat-history answer on that latch, so history is answered
 * after the page is on screen unless 20 seconds pass first. One test follows history, a pushed
 * socket message and a typed message. The other opens the gift board, raises the count and checks
 * the payment request that the AppPay branch stores in payRequests.
 */
package cn.cyvovan.wmlive.newversion201712.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.dialog.GiftSelectDialog;
import cn.cyvovan.wmlive.newversion201712.common.ChatListViews;
import cn.cyvovan.wmlive.newversion201712.common.ChatServer;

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

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static cn.cyvovan.wmlive.newversion201712.common.ChatListViews.awaitText;
import static cn.cyvovan.wmlive.newversion201712.common.ChatListViews.findText;
import static cn.cyvovan.wmlive.newversion201712.common.ChatListViews.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

/**
 * A listener in a voice live (opened as EnterLiveUtils does, a CommonActivity page with the topic
 * as JSON): earlier messages load into the list, a message pushed over the chat socket is added,
 * and a typed message reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceLiveing222FragmentTest {

    private final ChatServer server = new ChatServer();
    /**
     * Holds the URL-encoded form bodies of AppPay requests; they are added on the server thread
     * and polled by the gift test.
     */
    private final BlockingQueue<String> payRequests = new LinkedBlockingQueue<>();
    /** Counted down once the page is on screen: the fragment drops a history answer that comes before. */
    private final java.util.concurrent.CountDownLatch shown = new java.util.concurrent.CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        server.start(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/VAjax/GetGiftList")) {
                    // Rose costs 150 and Cake 600; the board shows 150 as 1.50, so prices are
                    // divided by 100 for display.
                    return json("{\"isok\":true,\"Msg\":\"\",\"dataObj\":[{\"Id\":7,\"GiftName\":\"Rose\",\"GiftPrice\":150},"
                            + "{\"Id\":8,\"GiftName\":\"Cake\",\"GiftPrice\":600}]}");
                }
                if (path.startsWith("/VNLive/AppPay")) {
                    payRequests.add(request.getBody().readUtf8());
                    return json("{\"isok\":true,\"Msg\":\"\",\"dataObj\":{\"isok\":\"1\",\"partnerid\":\"p1\","
                            + "\"prepay_id\":\"wx42\",\"nonce_str\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}}");
                }
                if (path.startsWith("/VAjax/getchatMsg")) {
                    try {
                        // Blocks this dispatch for at most 20 s; if the latch never opens, the
                        // answer is still sent.
                        shown.await(20, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored and the history answer is still returned.
                        Thread.currentThread().interrupt();
                    }
                    return json("{\"isok\":true,\"Msg\":\"\",\"dataObj\":[{\"Id\":21,\"Ids\":\"v21\",\"userId\":3,"
                            + "\"nickName\":\"Host\",\"content\":\"tonight we sing\",\"msgtype\":1,\"OnWall\":true}]}");
                }
                // Any other path gets a failed answer with null data.
                return json("{\"isok\":false,\"Msg\":\"\",\"dataObj\":null}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Opening the latch here releases a history request that is still waiting, before the
        // server stops.
        shown.countDown();
        server.stop();
    }

    @Test
    public void messagesShowAndATypedOneIsSent() throws Exception {
        ActivityController<CommonActivity> controller = open();
        CommonActivity activity = controller.get();
        // Runs pending main-looper work so the title taken from the topic JSON is in place.
        ShadowLooper.idleMainLooper();
        assertEquals("Voice night", ((TextView) activity.findViewById(R.id.voiceliveing222_top_tvname)).getText().toString());

        assertNotNull("the earlier message is listed", awaitText(activity.findViewById(R.id.voiceliveing222_rv), "tonight we sing"));
        // The condition accepts whatever socket the server holds first.
        WebSocket serverSocket = server.awaitSocket(() -> true);
        assertNotNull("the chat socket reached the server", serverSocket);
        // The frame's Msg content "lovely voice" is the text the list must gain.
        serverSocket.send("{\"Types\":\"正常消息\",\"todoType\":1,\"UserInfo\":{\"nickname\":\"Bo\"},"
                + "\"Msg\":{\"Id\":22,\"msgtype\":1,\"content\":\"lovely voice\",\"userId\":12,\"OnWall\":true}}");
        assertNotNull("the pushed message is added", awaitText(activity.findViewById(R.id.voiceliveing222_rv), "lovely voice"));

        View chat = activity.findViewById(R.id.voiceliveing222_chl);
        ((EditText) chat.findViewById(R.id.wz_chathalf_et_input)).setText("encore!");
        chat.findViewById(R.id.wz_chathalf_btn_send).performClick();
        String sent = server.awaitSent();
        assertNotNull("the typed message reached the server", sent);
        // Anything in the sent frame before the first '{' is skipped before the rest is parsed as
        // JSON.
        JSONObject msg = new JSONObject(sent.substring(sent.indexOf('{'))).getJSONObject("Msg");
        assertEquals("encore!", msg.getString("content"));
        // TopicId 503 is the Id from the data JSON given in open().
        assertEquals(503, msg.getInt("TopicId"));
        // The activity's lifecycle is run to destroy before tearDown stops the server.
        controller.pause().stop().destroy();
    }

    /**
     * The gifts of the topic are offered from the chat bar; choosing one and sending it asks the
     * server for a WeChat payment of that gift and count. WeChat is absent: nothing is paid.
     */
    @Test
    public void aGiftAsksForPaymentOnly() throws Exception {
        ActivityController<CommonActivity> controller = open();
        CommonActivity activity = controller.get();
        View gift = activity.findViewById(R.id.voiceliveing222_chl).findViewById(R.id.wz_chathalf_gift);
        android.app.Dialog dialog = null;
        // The gift button is clicked again on every pass because the board opens only once the
        // gift list has loaded; the loop ends at the first GiftSelectDialog or after 60 s.
        for (long end = System.currentTimeMillis() + 60000; !(dialog instanceof GiftSelectDialog) && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            gift.performClick();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue("the gift board opens once the gifts are loaded", dialog instanceof GiftSelectDialog);
        ShadowLooper.idleMainLooper();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "Rose"));
        // Before any choice the total is one Rose: 150 shown as 1.50.
        assertNotNull(findText(dialog.getWindow().getDecorView(), "合计：1.50元"));

        android.widget.GridView gifts = (android.widget.GridView) dialog.findViewById(R.id.gvGifts);
        // Picks the first item, Rose (Id 7); tvGiftUp then raises the count to 2, so the total
        // becomes 2 × 150 = 300, shown as 3.00.
        gifts.performItemClick(gifts.getChildAt(0), 0, 0);
        dialog.findViewById(R.id.tvGiftUp).performClick();
        assertNotNull(findText(dialog.getWindow().getDecorView(), "合计：3.00元"));
        dialog.findViewById(R.id.tvSend).performClick();
        String pay = null;
        for (long end = System.currentTimeMillis() + 60000; pay == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            pay = payRequests.poll(20, TimeUnit.MILLISECONDS);
        }
        assertNotNull("the payment request reached the server", pay);
        // The whole body is decoded at once, so the contains checks compare plain name=value
        // pairs.
        String form = java.net.URLDecoder.decode(pay, "UTF-8");
        assertTrue(form, form.contains("actiontype=TopicGift") && form.contains("giftid=7") && form.contains("giftcount=2") && form.contains("tpid=503"));
        // Copied into a final local the lambda can capture, because dialog is reassigned in the
        // loop above.
        android.app.Dialog board = dialog;
        // Waits until the expected toast has appeared and the board has closed.
        ChatListViews.await(() -> "微信支付请求中...".equals(ShadowToast.getTextOfLatestToast()) && !board.isShowing());
        assertEquals("微信支付请求中...", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        controller.pause().stop().destroy();
    }

    private ActivityController<CommonActivity> open() {
        Bundle args = new Bundle();
        // The topic goes in as a JSON string under "data"; Id 503 and title "Voice night" are the
        // values the assertions expect.
        args.putSerializable("data", "{\"Id\":503,\"zbId\":9,\"userId\":3,\"title\":\"Voice night\",\"modelType\":4,\"status\":1}");
        args.putInt("right_img", R.drawable.selector_btn_share);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("BUNDLE_KEY_ARGS", args)
                .putExtra("BUNDLE_KEY_PAGE", UIHelper.CommonFragmentPage.VoiceLiveing222Fragment.getValue());
        ActivityController<CommonActivity> controller = Robolectric.buildActivity(CommonActivity.class, intent).setup();
        // Opened only after setup() has taken the activity through to resumed, so a history answer
        // held on the latch reaches a page that is already on screen.
        shown.countDown();
        return controller;
    }
}
