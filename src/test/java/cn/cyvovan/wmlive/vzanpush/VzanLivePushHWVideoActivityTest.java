package cn.cyvovan.wmlive.vzanpush;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.vzanpush.dialog.VzanPushFinishMenuDialog;
import cn.cyvovan.wmlive.vzanpush.layout.VZanLivePushBottonMenuLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host's camera push of a vertical topic, as EditPushParameterNewFragment.gotoPush opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPreviewSurfaceView.class, ShadowDeviceCamera.class})
public class VzanLivePushHWVideoActivityTest {

    @Rule
    public PushJobServer server = new PushJobServer();

    @Test
    public void hostPreviewsStartsStopsAndFinishesTheTopic() throws Exception {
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
        assertTrue(PushJobServer.comments(activity).contains("点击开始按钮可以开始进行推流~"));

        // Start: the engine takes the push, the server is told the topic started.
        VZanLivePushBottonMenuLayout menu = (VZanLivePushBottonMenuLayout) activity.findViewById(R.id.llBottonBtns);
        menu.getBtnStartPush().performClick();
        assertEquals("开始直播", ShadowToast.getTextOfLatestToast());
        Map<String, String> form = PushJobServer.form(server.take("/VNLive/startLive"));
        assertEquals("501", form.get("topicId"));
        assertEquals("77", form.get("zbid"));
        final TextView state = (TextView) activity.findViewById(R.id.tvPushState);
        assertTrue(PushJobServer.await(() -> "直播中".equals(state.getText().toString())));
        assertEquals("暂停直播", menu.getTvStartPush().getText().toString());

        // Stop (a second tap, past the screens' double-tap guard): the push pauses.
        Thread.sleep(1100);
        menu.getBtnStartPush().performClick();
        assertEquals("直播暂停", state.getText().toString());
        assertEquals("开始直播", menu.getTvStartPush().getText().toString());

        // Finish menu: ending the topic tells the server and opens the finished-topic page.
        activity.onBackPressed();
        Dialog menuDialog = ShadowDialog.getLatestDialog();
        assertTrue(menuDialog instanceof VzanPushFinishMenuDialog && menuDialog.isShowing());
        menuDialog.findViewById(R.id.btnFinish).performClick();
        assertEquals("501", PushJobServer.form(server.take("/VNLive/finishLive")).get("topicId"));
        assertTrue(PushJobServer.await(activity::isFinishing));
        Intent next = shadowOf(server.app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UIHelper.CommonFragmentPage.FinishTopicFragment.getValue(), next.getIntExtra("BUNDLE_KEY_PAGE", -1));
    }

    @Test
    public void theSampleAddressThatThePushPageFillsInIsNotPushed() throws Exception {
        TopicEntity topic = PushJobServer.topic(-1, "rtmp://live.example/daobo/123_11", "Vertical");
        Intent intent = new Intent(server.app, VzanLivePushHWVideoActivity.class)
                .putExtras(PushJobServer.extras(topic, 24, 1)).putExtra("StreamMode", 0);
        VzanLivePushHWVideoActivity activity = server.launch(VzanLivePushHWVideoActivity.class, intent);
        PushJobServer.idle();
        ((VZanLivePushBottonMenuLayout) activity.findViewById(R.id.llBottonBtns)).getBtnStartPush().performClick();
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
        CommonActivity sounds = server.launch(CommonActivity.class, page);
        assertEquals(sounds.getString(R.string.cloud_material_bgsounds), sounds.getTitileView().getText().toString());
    }
}
