package cn.cyvovan.wmlive.newversion201712.common.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion201712.common.ChatServer;
import cn.cyvovan.wmlive.manager.AudiosManager;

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

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static cn.cyvovan.wmlive.newversion201712.common.ChatListViews.awaitText;
import static cn.cyvovan.wmlive.newversion201712.common.ChatListViews.findText;
import static cn.cyvovan.wmlive.newversion201712.common.ChatListViews.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A viewer in an image-text live: the host's earlier messages and answers load into the list, a
 * message the host posts over the chat socket is added below them, a question typed by the viewer
 * reaches the server off the wall, and the host's sign-in call opens the list of who signed in.
 * The host of a slide topic sees slides added over the socket and recalls their own material from
 * the history; a host records a voice message and sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageTextLiveing2ActivityTest {

    private final ChatServer server = new ChatServer();
    private WebSocket serverSocket;
    private String anchorHistory = "{\"Id\":11,\"Ids\":\"h11\",\"userId\":3,"
            + "\"nickName\":\"Host\",\"content\":\"welcome everyone\",\"msgtype\":1,\"OnWall\":true,\"addtime\":\"2018-01-05 20:00:00\"},"
            + "{\"Id\":9,\"Ids\":\"h9\",\"userId\":3,\"nickName\":\"Host\",\"msgtype\":5,\"ParentId\":\"q4\",\"MsgInfo\":\"is it recorded?\","
            + "\"content\":\"yes, the replay stays\",\"OnWall\":true,\"addtime\":\"2018-01-05 19:59:00\"}";

    @Before
    public void setUp() throws Exception {
        server.start(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/VAjax/uploadRecordred")) {
                    return json("{\"isok\":true,\"Msg\":\"\",\"dataObj\":{\"Id\":88,\"Url\":\"http://cdn.example/v88.amr\"}}");
                }
                if (path.startsWith("/VZLive/LiveingSign")) {
                    return json("{\"isok\":true,\"Msg\":\"\",\"dataObj\":[{\"Id\":1,\"nickname\":\"Ann\"},{\"Id\":2,\"nickname\":\"Bo\"}]}");
                }
                if (path.startsWith("/VAjax/getchatMsg")) {
                    boolean onWall = request.getBody().readUtf8().contains("OnWall=1");
                    return json("{\"isok\":true,\"Msg\":\"\",\"dataObj\":[" + (onWall ? anchorHistory : "") + "]}");
                }
                return json("{\"isok\":false,\"Msg\":\"\",\"dataObj\":null}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void historyAndLiveMessagesShowAndAQuestionIsSent() throws Exception {
        TopicEntity topic = new TopicEntity();
        topic.setId(502);
        topic.setZbId(9);
        topic.setUserId(3);
        topic.setTitle("Slides night");
        topic.setStatus(1);
        topic.setModelType(0);
        topic.setTplName("");
        Bundle extras = new Bundle();
        extras.putSerializable("topicEntity", topic);
        extras.putBoolean("isManager", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageTextLiveing2Activity.class).putExtras(extras);
        ActivityController<ImageTextLiveing2Activity> controller = Robolectric.buildActivity(ImageTextLiveing2Activity.class, intent).setup();
        ImageTextLiveing2Activity activity = controller.get();
        assertEquals("Slides night", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

        assertNotNull("the host's earlier message is listed", awaitText(activity.findViewById(R.id.rrvView), "welcome everyone"));
        assertNotNull("the host's answer to a question is listed", awaitText(activity.findViewById(R.id.rrvView), "yes, the replay stays"));
        awaitSocket(activity);
        assertNotNull("the chat socket reached the server", serverSocket);
        serverSocket.send("{\"Types\":\"正常消息\",\"todoType\":1,\"UserInfo\":{\"nickname\":\"Host\"},"
                + "\"Msg\":{\"Id\":12,\"Ids\":\"h12\",\"msgtype\":1,\"content\":\"next slide please\",\"userId\":3,\"OnWall\":true}}");
        assertNotNull("the host's live message is added", awaitText(activity.findViewById(R.id.rrvView), "next slide please"));

        View question = activity.findViewById(R.id.requestInput);
        assertEquals(View.VISIBLE, question.getVisibility());
        ((EditText) question.findViewById(R.id.etInput)).setText("what about page 3?");
        question.findViewById(R.id.btnSend).performClick();
        String sent = server.awaitSent("");
        assertNotNull("the question reached the server", sent);
        JSONObject msg = new JSONObject(sent.substring(sent.indexOf('{'))).getJSONObject("Msg");
        assertEquals("what about page 3?", msg.getString("content"));
        assertEquals(0, msg.getInt("OnWall"));
        assertEquals(502, msg.getInt("TopicId"));
        controller.pause().stop().destroy();
    }

    @Test
    public void theHostSeesASlideAddAfterASlideMoveAndRecallsTheirMaterial() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "vz_id", "3");
        anchorHistory = "{\"Id\":10,\"Ids\":\"m10\",\"userId\":3,\"nickName\":\"Host\",\"content\":\"http://cdn.example/song.mp3\","
                + "\"ParentId\":\"opening song\",\"msgtype\":22,\"OnWall\":true,\"addtime\":\"2018-01-05 20:00:00\"}";
        TopicEntity topic = new TopicEntity();
        topic.setId(502);
        topic.setZbId(9);
        topic.setUserId(3);
        topic.setRoleId(1);
        topic.setTag(1);
        topic.setTitle("Slides night");
        topic.setStatus(1);
        topic.setTplName("PPT");
        Bundle extras = new Bundle();
        extras.putSerializable("topicEntity", topic);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageTextLiveing2Activity.class).putExtras(extras);
        ActivityController<ImageTextLiveing2Activity> controller = Robolectric.buildActivity(ImageTextLiveing2Activity.class, intent).setup();
        ImageTextLiveing2Activity activity = controller.get();
        View list = activity.findViewById(R.id.rrvView);
        assertNotNull("the host's material is listed", awaitText(list, "opening song"));
        awaitSocket(activity);
        // A slide move carries no ids; the slide added after it still shows, with its counter.
        serverSocket.send("{\"Types\":\"正常消息\",\"todoType\":-999,\"Msg\":{\"msgtype\":38,\"userId\":3,\"OnWall\":true,"
                + "\"content\":\"{\\\"opertype\\\":\\\"move\\\",\\\"imageindex\\\":0}\"}}");
        serverSocket.send("{\"Types\":\"正常消息\",\"todoType\":-999,\"Msg\":{\"Ids\":\"s13\",\"msgtype\":38,\"userId\":3,\"OnWall\":true,"
                + "\"content\":\"{\\\"opertype\\\":\\\"add\\\",\\\"url\\\":\\\"http://cdn.example/p1.jpg\\\"}\"}}");
        assertNotNull("the added slide's counter shows", awaitText(activity.findViewById(R.id.imagePPTSlide), "1/1"));

        ((View) awaitText(list, "opening song").getParent().getParent()).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRecallMsg).performClick();
        String recall = server.awaitSent("\"todoType\":0");
        assertNotNull("the recall reached the server", recall);
        assertEquals("m10", new JSONObject(recall.substring(recall.indexOf('{'))).getJSONObject("Msg").getString("Ids"));
        serverSocket.send("{\"Types\":\"正常消息\",\"todoType\":0,\"Msg\":{\"Ids\":\"m10\",\"msgtype\":0,\"userId\":3,\"OnWall\":true}}");
        for (int i = 0; i < 250 && findText(list, "opening song") != null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertNull("the recalled material is gone", findText(list, "opening song"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aViewerSeesWhoSignedInFromTheSignInCall() throws Exception {
        TopicEntity topic = new TopicEntity();
        topic.setId(502);
        topic.setZbId(9);
        topic.setUserId(3);
        topic.setStatus(1);
        topic.setTplName("");
        Bundle extras = new Bundle();
        extras.putSerializable("topicEntity", topic);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageTextLiveing2Activity.class).putExtras(extras);
        ActivityController<ImageTextLiveing2Activity> controller = Robolectric.buildActivity(ImageTextLiveing2Activity.class, intent).setup();
        ImageTextLiveing2Activity activity = controller.get();
        awaitSocket(activity);
        serverSocket.send("{\"Types\":\"正常消息\",\"todoType\":-999,\"UserInfo\":{\"nickname\":\"Teacher Li\"},"
                + "\"Msg\":{\"Ids\":\"q15\",\"msgtype\":36,\"userId\":3,\"OnWall\":true,\"content\":\"\"}}");
        View call = awaitText(activity.findViewById(R.id.rrvView), "Teacher Li");
        assertNotNull("the sign-in call is listed", call);

        ((View) call.getParent()).findViewById(R.id.llSignIn).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        TextView count = (TextView) list.findViewById(R.id.tvSignInCount);
        for (int i = 0; i < 250 && !"共2人签到".equals(count.getText().toString()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("共2人签到", count.getText().toString());
        assertEquals(2, ((GridView) list.findViewById(R.id.gvSignInList)).getAdapter().getCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void theHostRecordsAndSendsAVoiceMessage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SPUtils.put(RuntimeEnvironment.getApplication(), "vz_id", "3");
        TopicEntity topic = new TopicEntity();
        topic.setId(502);
        topic.setZbId(9);
        topic.setUserId(3);
        topic.setRoleId(1);
        topic.setStatus(1);
        topic.setTplName("");
        Bundle extras = new Bundle();
        extras.putSerializable("topicEntity", topic);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageTextLiveing2Activity.class).putExtras(extras);
        ActivityController<ImageTextLiveing2Activity> controller = Robolectric.buildActivity(ImageTextLiveing2Activity.class, intent).setup();
        ImageTextLiveing2Activity activity = controller.get();
        awaitSocket(activity);

        // the bar switches to voice; a tap starts the recording, the next sends it
        View bar = activity.findViewById(R.id.llInput);
        bar.findViewById(R.id.ivInput).performClick();
        TextView voice = (TextView) bar.findViewById(R.id.tvButtonVoice);
        voice.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("点击发送", voice.getText().toString());
        // what the microphone records lands in the recording's file
        try (FileOutputStream out = new FileOutputStream(AudiosManager.getInstance(null).getCurrentFilePath())) {
            out.write(new byte[]{35, 33, 65, 77, 82});
        }
        voice.performClick();
        String sent = server.awaitSent("\"msgtype\":3");
        assertNotNull("the voice message reached the chat", sent);
        assertEquals("88", new JSONObject(sent.substring(sent.indexOf('{'))).getJSONObject("Msg").getString("content"));
        assertEquals("点击开始录音", voice.getText().toString());
        // the recording's clock ticks every half second on its own thread; let its last tick land
        Thread.sleep(600);
        ShadowLooper.idleMainLooper();
        controller.pause().stop().destroy();
    }

    private void awaitSocket(final ImageTextLiveing2Activity activity) throws Exception {
        serverSocket = server.awaitSocket(() -> activity.socketHelper.isConnect());
    }
}
