package cn.cyvovan.wmlive.newversion201712.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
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

import okhttp3.WebSocket;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static cn.cyvovan.wmlive.newversion201712.common.ChatListViews.awaitText;
import static cn.cyvovan.wmlive.newversion201712.common.ChatListViews.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A viewer in an image-text live: the host's earlier messages load into the list, a message the
 * host posts over the chat socket is added, and a question typed by the viewer reaches the server
 * off the wall.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageTextLiveing2ActivityTest {

    private final ChatServer server = new ChatServer();

    @Before
    public void setUp() throws Exception {
        server.start(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/VAjax/getchatMsg")) {
                    boolean onWall = request.getBody().readUtf8().contains("OnWall=1");
                    return json(onWall ? "{\"isok\":true,\"Msg\":\"\",\"dataObj\":[{\"Id\":11,\"Ids\":\"h11\",\"userId\":3,"
                            + "\"nickName\":\"Host\",\"content\":\"welcome everyone\",\"msgtype\":1,\"OnWall\":true,\"addtime\":\"2018-01-05 20:00:00\"}]}"
                            : "{\"isok\":true,\"Msg\":\"\",\"dataObj\":[]}");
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
        final ImageTextLiveing2Activity activity = controller.get();
        assertEquals("Slides night", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

        assertNotNull("the host's earlier message is listed", awaitText(activity.findViewById(R.id.rrvView), "welcome everyone"));
        WebSocket serverSocket = server.awaitSocket(() -> activity.socketHelper.isConnect());
        assertNotNull("the chat socket reached the server", serverSocket);
        serverSocket.send("{\"Types\":\"正常消息\",\"todoType\":1,\"UserInfo\":{\"nickname\":\"Host\"},"
                + "\"Msg\":{\"Id\":12,\"Ids\":\"h12\",\"msgtype\":1,\"content\":\"next slide please\",\"userId\":3,\"OnWall\":true}}");
        assertNotNull("the host's live message is added", awaitText(activity.findViewById(R.id.rrvView), "next slide please"));

        View question = activity.findViewById(R.id.requestInput);
        assertEquals(View.VISIBLE, question.getVisibility());
        ((EditText) question.findViewById(R.id.etInput)).setText("what about page 3?");
        question.findViewById(R.id.btnSend).performClick();
        String sent = server.awaitSent();
        assertNotNull("the question reached the server", sent);
        JSONObject msg = new JSONObject(sent.substring(sent.indexOf('{'))).getJSONObject("Msg");
        assertEquals("what about page 3?", msg.getString("content"));
        assertEquals(0, msg.getInt("OnWall"));
        assertEquals(502, msg.getInt("TopicId"));
        controller.pause().stop().destroy();
    }
}
