/*
 * Robolectric tests of the host's camera push screen for an upright topic, opened with StreamMode
 * 0, plus the settings page that opens it as a director push. One test runs the whole life of a
 * push against canned answers: preview, start with its startLive form, pause, and the finish menu
 * whose finishLive call leads to the finished-topic page. Others check that a camera offering only
 * 4:3 preview sizes still previews, that the sample address is refused, and that the music dialog
 * reaches the cloud sounds page and downloads a tone. One test goes through StandInUser and
 * StandIn for a real login, topic and paid coupon order instead of canned answers.
 */
package cn.cyvovan.wmlive.vzanpush;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvovan.standin.server.StandIn;
import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.StandInUser;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.FilePathUtils;
import cn.cyvovan.wmlive.vzanpush.dialog.VzanPushFinishMenuDialog;
import cn.cyvovan.wmlive.vzanpush.layout.VZanLivePushBottonMenuLayout;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host's camera push of a vertical topic, as EditPushParameterNewFragment.gotoPush opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPreviewSurfaceView.class, ShadowDeviceCamera.class})
public class VzanLivePushHWVideoActivityTest {

    // A fresh rule per test method, so answers and recorded requests never carry over between
    // tests.
    @Rule
    public PushJobServer server = new PushJobServer();

    @Test
    public void hostPreviewsStartsStopsAndFinishesTheTopic() throws Exception {
        // startLive answers success with an empty dataObj; finishLive answers with a topic object
        // carrying Id 501 and a Title.
        server.answers.put("/VNLive/startLive", "{\"isok\":true,\"code\":\"0\",\"msg\":\"\",\"dataObj\":\"\"}");
        server.answers.put("/VNLive/finishLive", "{\"isok\":true,\"code\":\"0\",\"msg\":\"\",\"dataObj\":{\"Id\":501,\"Title\":\"Evening talk\"}}");
        TopicEntity topic = PushJobServer.topic(501, "rtmp://localhost/live/501?auth=k", "Vertical");
        Intent intent = new Intent(server.app, VzanLivePushHWVideoActivity.class)
                .putExtras(PushJobServer.extras(topic, 24, 1)).putExtra("StreamMode", 0);
        final VzanLivePushHWVideoActivity activity =
                server.launch(VzanLivePushHWVideoActivity.class, intent);
        PushJobServer.idle();

        // Preview: the camera surface is in the preview frame and the host is told how to start.
        assertTrue(((ViewGroup) activity.findViewById(R.id.frameVideoPreview)).getChildCount() > 0);
        // The screen's comment list must already hold the start hint before anything is tapped.
        assertTrue(PushJobServer.comments(activity).contains("点击开始按钮可以开始进行推流~"));

        // Start: the engine takes the push, the server is told the topic started.
        VZanLivePushBottonMenuLayout menu = (VZanLivePushBottonMenuLayout) activity.findViewById(R.id.llBottonBtns);
        menu.getBtnStartPush().performClick();
        // The start tap shows the 开始直播 toast at once, during the click.
        assertEquals("开始直播", ShadowToast.getTextOfLatestToast());
        Map<String, String> form = PushJobServer.form(server.take("/VNLive/startLive"));
        assertEquals("501", form.get("topicId"));
        // The test never sets zbid 77 itself, so it reaches the startLive form from what
        // PushJobServer.topic or extras put on the launch.
        assertEquals("77", form.get("zbid"));
        final TextView state = (TextView) activity.findViewById(R.id.tvPushState);
        assertTrue(PushJobServer.await(() -> "直播中".equals(state.getText().toString())));
        // Once pushing, the start button's label turns to 暂停直播, and after the stop it returns to
        // 开始直播.
        assertEquals("暂停直播", menu.getTvStartPush().getText().toString());

        // Stop (a second tap, past the screens' double-tap guard): the push pauses.
        Thread.sleep(1100);
        menu.getBtnStartPush().performClick();
        // Pausing updates the state text during the click, so no polling is needed here.
        assertEquals("直播暂停", state.getText().toString());
        assertEquals("开始直播", menu.getTvStartPush().getText().toString());

        // Finish menu: ending the topic tells the server and opens the finished-topic page.
        activity.onBackPressed();
        // On this screen, back opens the finish menu dialog rather than a plain confirmation.
        Dialog menuDialog = ShadowDialog.getLatestDialog();
        assertTrue(menuDialog instanceof VzanPushFinishMenuDialog && menuDialog.isShowing());
        menuDialog.findViewById(R.id.btnFinish).performClick();
        // btnFinish must post finishLive for the same topic 501.
        assertEquals("501", PushJobServer.form(server.take("/VNLive/finishLive")).get("topicId"));
        // The screen finishes only after the finishLive reply arrives, so finishing is polled.
        assertTrue(PushJobServer.await(activity::isFinishing));
        Intent next = shadowOf(server.app).getNextStartedActivity();
        assertNotNull(next);
        // The next activity must carry the FinishTopicFragment page value under BUNDLE_KEY_PAGE;
        // the -1 default makes a missing extra fail the check.
        assertEquals(UIHelper.CommonFragmentPage.FinishTopicFragment.getValue(), next.getIntExtra("BUNDLE_KEY_PAGE", -1));
    }

    @Test
    public void aCameraWithOnly4To3PreviewSizesStillShowsItsPreview() throws Exception {
        // The camera shadow is limited to two sizes, both 4:3 (320/240 and 640/480 both equal
        // 4/3), so the screen cannot find a preview size of another shape.
        ShadowDeviceCamera.previewSizes = "320x240,640x480";
        // The finally block puts back DEVICE_SIZES, because previewSizes is a static field and
        // would otherwise shape the camera in every later test.
        try {
            // previewing() is read before launch, so only a preview started by this launch makes
            // the polled count grow.
            int before = ShadowDeviceCamera.previewing();
            TopicEntity topic = PushJobServer.topic(503, "rtmp://localhost/live/503?auth=k", "Vertical");
            Intent intent = new Intent(server.app, VzanLivePushHWVideoActivity.class)
                    .putExtras(PushJobServer.extras(topic, 24, 1)).putExtra("StreamMode", 0);
            server.launch(VzanLivePushHWVideoActivity.class, intent);
            assertTrue(PushJobServer.await(() -> ShadowDeviceCamera.previewing() > before));
        } finally {
            ShadowDeviceCamera.previewSizes = ShadowDeviceCamera.DEVICE_SIZES;
        }
    }

    /** The host's upright topic on the stand-in: the director asks for a coupon until a paid order gives one. */
    @Test
    public void aPaidDirectorCouponOpensThePushOnTheTopicsAddressWithItsQuery() throws Exception {
        // Logs a user in through StandInUser; the room id (zbid) from that login is used for the
        // topic and the coupon order.
        int zbid = StandInUser.login("Push host").getZbid();
        int tpid = StandInUser.topic(zbid, "Upright talk");
        // The topic comes from getLiveingTopicById's dataObj, so it carries the push address the
        // server gave it, which is asserted at the end.
        TopicEntity topic = TopicEntity.parseModel(new JSONObject(StandInUser.call(cb -> VzanApiNew.MyLiving.getLiveingTopicById(
                server.app, tpid + "", "test", cb))).optString("dataObj"), TopicEntity.class);
        // The Vertical template makes this an upright topic before it is handed to the settings
        // page.
        topic.setTplName("Vertical");
        Bundle args = new Bundle();
        args.putSerializable("data", topic);
        // A throwaway activity starts the EditRtmpPushFragment page; the intent it started is then
        // launched by the server rule as a CommonActivity.
        UIHelper.showCommonActivity(Robolectric.buildActivity(Activity.class).setup().get(), UIHelper.CommonFragmentPage.EditRtmpPushFragment, args);
        CommonActivity settings = server.launch(CommonActivity.class, shadowOf(server.app).getNextStartedActivity());

        // no coupon: the 001 text
        settings.findViewById(R.id.tv_start_lcps).performClick();
        // Without a coupon the director button must bring up a VzanConfirmDialog with the
        // no-coupon text.
        assertTrue(PushJobServer.await(() -> ShadowDialog.getLatestDialog() instanceof VzanConfirmDialog));
        assertEquals("导播需要导播券，本直播间还没有可用的导播券",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogMsg)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // a director coupon order, paid: the push screen opens and pushes the topic's address with its query
        Map<String, String> buy = new HashMap<>();
        // The order pays for the director coupon (actiontype PayLCPS) for this room, with openlong
        // 1.
        buy.put("actiontype", "PayLCPS");
        buy.put("openlong", "1");
        buy.put("zbid", zbid + "");
        // The order's prepay_id from getPayForWeiXin is marked paid, so the room now has a coupon.
        StandIn.markPaid(new JSONObject(StandInUser.call(cb -> VzanApiNew.HomePage.getPayForWeiXin(server.app, buy, cb)))
                .getJSONObject("dataObj").getString("prepay_id"));
        Thread.sleep(600);
        settings.findViewById(R.id.tv_start_lcps).performClick();
        Intent[] next = new Intent[1];
        // The lambda needs an effectively final variable, so a one-element array carries out the
        // intent it found; intents without a component are passed over until the push screen's own
        // intent appears.
        assertTrue(PushJobServer.await(() -> (next[0] = shadowOf(settings).getNextStartedActivity()) != null
                && next[0].getComponent() != null)); // past the page's permission request
        VzanLivePushHWVideoActivity push = server.launch(VzanLivePushHWVideoActivity.class, next[0]);
        ((VZanLivePushBottonMenuLayout) push.findViewById(R.id.llBottonBtns)).getBtnStartPush().performClick();
        TextView state = (TextView) push.findViewById(R.id.tvPushState);
        assertTrue(PushJobServer.await(() -> "直播中".equals(state.getText().toString())));
        // pushUrl is the address the screen pushed to: its path must be /live/tp followed by the
        // topic id, and its query must keep source=weimei_live.
        Uri pushed = Uri.parse(push.pushUrl);
        assertEquals("/live/tp" + tpid, pushed.getPath());
        assertEquals("weimei_live", pushed.getQueryParameter("source"));
    }

    @Test
    public void theSampleAddressThatThePushPageFillsInIsNotPushed() throws Exception {
        // Topic id -1 with the daobo sample address, the kind of address the screen fills in as an
        // example.
        TopicEntity topic = PushJobServer.topic(-1, "rtmp://live.example/daobo/123_11", "Vertical");
        Intent intent = new Intent(server.app, VzanLivePushHWVideoActivity.class)
                .putExtras(PushJobServer.extras(topic, 24, 1)).putExtra("StreamMode", 0);
        VzanLivePushHWVideoActivity activity = server.launch(VzanLivePushHWVideoActivity.class, intent);
        PushJobServer.idle();
        ((VZanLivePushBottonMenuLayout) activity.findViewById(R.id.llBottonBtns)).getBtnStartPush().performClick();
        // Tapping start on the sample address must end in the refusal toast instead of a push.
        assertEquals("示例地址不可进行直播", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void musicDialogOpensTheCloudSoundsPage() throws Exception {
        TopicEntity topic = PushJobServer.topic(502, "rtmp://localhost/live/502?auth=k", "Vertical");
        Intent intent = new Intent(server.app, VzanLivePushHWVideoActivity.class)
                .putExtras(PushJobServer.extras(topic, 24, 1)).putExtra("StreamMode", 0);
        VzanLivePushHWVideoActivity activity = server.launch(VzanLivePushHWVideoActivity.class, intent);
        PushJobServer.idle();
        ((VZanLivePushBottonMenuLayout) activity.findViewById(R.id.llBottonBtns)).getLLAddMusic().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvMore).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        // Started before the sounds page is launched, so it is running when the page asks for its
        // list.
        StandIn.start();
        CommonActivity sounds = server.launch(CommonActivity.class, page);
        // The page's title must be the cloud_material_bgsounds string.
        assertEquals(sounds.getString(R.string.cloud_material_bgsounds), sounds.getTitileView().getText().toString());

        // the page lists the server's official sounds; the tone downloads into the sounds folder
        ListView list = (ListView) sounds.findViewById(R.id.listview);
        // The list fills after the server answers, so the count is polled; at least two rows are
        // needed because the tone is read at index 1.
        assertTrue(PushJobServer.await(() -> list.getAdapter().getCount() >= 2));
        View tone = list.getAdapter().getView(1, null, list);
        assertEquals("提示音.mp3", ((TextView) tone.findViewById(R.id.tvSoundsName)).getText().toString());
        // getView builds the row for index 1 afresh, and its download button is tapped.
        tone.findViewById(R.id.tvDownload).performClick();
        File saved = new File(FilePathUtils.getSoundsFile(sounds), "提示音.mp3");
        // Done once the file in the sounds folder grows past 44 bytes; the download runs off the
        // test thread, so the length is polled.
        assertTrue(PushJobServer.await(() -> saved.length() > 44));
    }
}
