/*
 * Drives ImageTextLiveing2Activity under Robolectric against two back ends. Some tests build a
 * TopicEntity by hand, directly or through open; ChatServer answers them with the Dispatcher from
 * setUp, which serves share lists, picture uploads, material registration and chat history by
 * path, and its socket lets a test push frames in and read frames sent out. Tests that use enter
 * log users in, create topics and call the API wrappers through StandInUser, then open the screen
 * and wait for its chat socket. Polling helpers idle the main looper until a view or text appears.
 * anchorHistory, shares and registered carry per-test data to and from the dispatcher.
 */
package cn.cyvovan.wmlive.newversion201712.common.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvovan.standin.server.StandIn;
import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.StandInUser;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.common.ChatServer;
import cn.cyvovan.wmlive.newversion201712.http.VzanApiNew12;
import cn.cyvovan.wmlive.manager.AudiosManager;

import com.vellevik.geetionlib.ui.activity.gallery.ImageGalleryActivity;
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

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.WebSocket;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static cn.cyvovan.wmlive.newversion201712.common.ChatListViews.await;
import static cn.cyvovan.wmlive.newversion201712.common.ChatListViews.awaitText;
import static cn.cyvovan.wmlive.newversion201712.common.ChatListViews.findText;
import static cn.cyvovan.wmlive.newversion201712.common.ChatListViews.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A viewer in an image-text live: the host's earlier messages and answers load into the list, a
 * message the host posts over the chat socket is added below them, a question typed by the viewer
 * reaches the server off the wall. The host of a slide topic sees slides added over the socket and
 * recalls their own material from the history. Against the server's stand-in: the host's picture
 * shows from its stored address, a recorded voice message shows as a voice row and the host's reply
 * quotes the question (live and in the history), a viewer signs in at the host's call and sees who
 * signed in, and a slide topic's slides and materials list, with "开启PPT" showing the slide area.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageTextLiveing2ActivityTest {

    /**
     * Started in setUp and stopped in tearDown. JUnit creates a new instance of this class for
     * each test, so this field and the others below start over each time.
     */
    private final ChatServer server = new ChatServer();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * enter and open overwrite it on each call, so after a topic is entered again it points at the
     * newest screen, and that is the screen the next destroy closes.
     */
    private ActivityController<ImageTextLiveing2Activity> controller;
    /**
     * The server's end of the chat socket, filled in by awaitSocket; frames sent on it reach the
     * screen as pushed messages.
     */
    private WebSocket serverSocket;
    /**
     * The rows getchatMsg returns for an on-wall request: a plain text row (msgtype 1), and an
     * answer row (msgtype 5) whose ParentId and MsgInfo name the question. A test may replace or
     * extend it before opening the screen.
     */
    private String anchorHistory = "{\"Id\":11,\"Ids\":\"h11\",\"userId\":3,"
            + "\"nickName\":\"Host\",\"content\":\"welcome everyone\",\"msgtype\":1,\"OnWall\":true,\"addtime\":\"2018-01-05 20:00:00\"},"
            + "{\"Id\":9,\"Ids\":\"h9\",\"userId\":3,\"nickName\":\"Host\",\"msgtype\":5,\"ParentId\":\"q4\",\"MsgInfo\":\"is it recorded?\","
            + "\"content\":\"yes, the replay stays\",\"OnWall\":true,\"addtime\":\"2018-01-05 19:59:00\"}";

    /**
     * Null unless a test sets it; while it is null, GetShareList falls through to the isok false
     * answer.
     */
    private String shares;

    @Before
    public void setUp() throws Exception {
        // The dispatcher runs on the server's thread, so the fields it writes are read by the test
        // thread only through polling.
        server.start(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (shares != null && path.startsWith("/NLive/GetShareList")) {
                    return json(shares);
                }
                if (path.startsWith("/VAjax/uploadImgByType")) {
                    // picture slideN answers after (2 - N) * 0.6 s, so three pictures answer in reverse order
                    String body = request.getBody().readUtf8();
                    // The digit right after "slide" in the upload form sets the delay: slide0
                    // waits 600 × 2 = 1200 ms, slide1 600 ms and slide2 none. The returned Url
                    // carries the same digit, so the test can tell the answers apart.
                    char n = body.charAt(body.indexOf("slide") + 5);
                    return json("{\"isok\":true,\"Msg\":\"\",\"dataObj\":{\"Url\":\"http://cdn.example/slide" + n + ".jpg\"}}")
                            .setBodyDelay(600 * ('2' - n), TimeUnit.MILLISECONDS);
                }
                if (path.startsWith("/VZLive/LiveingMaterialOper")) {
                    String body = request.getBody().readUtf8();
                    // Only an add form is recorded. There is no return here, so the request still
                    // falls through to the isok false answer at the end.
                    if (body.contains("type=add")) {
                        registered = body;
                    }
                }
                if (path.startsWith("/VAjax/getchatMsg")) {
                    // Only a request whose form contains OnWall=1 gets the history rows; every
                    // other chat-history request gets an empty list.
                    boolean onWall = request.getBody().readUtf8().contains("OnWall=1");
                    return json("{\"isok\":true,\"Msg\":\"\",\"dataObj\":[" + (onWall ? anchorHistory : "") + "]}");
                }
                // Any other path is answered with isok false and a null dataObj.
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
        // The topic travels as a serializable extra, and isManager is set to true for this screen.
        extras.putBoolean("isManager", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageTextLiveing2Activity.class).putExtras(extras);
        // A local controller, separate from the field that enter and open set; this test destroys
        // it at the end.
        ActivityController<ImageTextLiveing2Activity> controller = Robolectric.buildActivity(ImageTextLiveing2Activity.class, intent).setup();
        ImageTextLiveing2Activity activity = controller.get();
        assertEquals("Slides night", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

        // awaitText polls the list until some row shows the text; both rows come from
        // anchorHistory through the on-wall getchatMsg answer.
        assertNotNull("the host's earlier message is listed", awaitText(activity.findViewById(R.id.rrvView), "welcome everyone"));
        assertNotNull("the host's answer to a question is listed", awaitText(activity.findViewById(R.id.rrvView), "yes, the replay stays"));
        awaitSocket(activity);
        assertNotNull("the chat socket reached the server", serverSocket);
        serverSocket.send("{\"Types\":\"正常消息\",\"todoType\":1,\"UserInfo\":{\"nickname\":\"Host\"},"
                + "\"Msg\":{\"Id\":12,\"Ids\":\"h12\",\"msgtype\":1,\"content\":\"next slide please\",\"userId\":3,\"OnWall\":true}}");
        assertNotNull("the host's live message is added", awaitText(activity.findViewById(R.id.rrvView), "next slide please"));

        View question = activity.findViewById(R.id.requestInput);
        // The question box must be visible. The typed question is then checked on the chat socket,
        // not among the HTTP requests.
        assertEquals(View.VISIBLE, question.getVisibility());
        ((EditText) question.findViewById(R.id.etInput)).setText("what about page 3?");
        question.findViewById(R.id.btnSend).performClick();
        String sent = server.awaitSent("");
        assertNotNull("the question reached the server", sent);
        // The sent frame may carry text before its JSON, so parsing starts at the first '{', and
        // the message itself sits under Msg.
        JSONObject msg = new JSONObject(sent.substring(sent.indexOf('{'))).getJSONObject("Msg");
        assertEquals("what about page 3?", msg.getString("content"));
        // OnWall 0 keeps the question off the wall, and TopicId ties it to topic 502.
        assertEquals(0, msg.getInt("OnWall"));
        assertEquals(502, msg.getInt("TopicId"));
        controller.pause().stop().destroy();
    }

    @Test
    public void theSharersShowEvenWhenOneHasNoName() throws Exception {
        // Set before the screen opens, so the GetShareList answer is ready for the first request.
        // The second sharer has an empty NickName, and the test checks that Mia is still listed.
        shares = "{\"isok\":true,\"Msg\":\"\",\"dataObj\":["
                + "{\"UserId\":5,\"NickName\":\"Mia\",\"HeadImgUrl\":\"http://img.example/5.jpg\",\"RecommendCount\":4},"
                + "{\"UserId\":6,\"NickName\":\"\",\"HeadImgUrl\":\"http://img.example/6.jpg\",\"RecommendCount\":2}]}";
        TopicEntity topic = new TopicEntity();
        topic.setId(503);
        topic.setZbId(9);
        topic.setUserId(3);
        topic.setTitle("Shared night");
        topic.setTplName("");
        Intent intent = new Intent(app, ImageTextLiveing2Activity.class).putExtra("topicEntity", topic);
        ActivityController<ImageTextLiveing2Activity> controller = Robolectric.buildActivity(ImageTextLiveing2Activity.class, intent).setup();
        assertNotNull("the first sharer is listed", awaitText(controller.get().findViewById(R.id.rrvView), "Mia"));
        controller.pause().stop().destroy();
    }

    @Test
    public void theHostSeesASlideAddAfterASlideMoveAndRecallsTheirMaterial() throws Exception {
        // Stores user id 3, the same value as the topic's userId below, so the signed-in user and
        // the topic's userId match.
        SPUtils.put(RuntimeEnvironment.getApplication(), "vz_id", "3");
        // The history becomes a single msgtype 22 row: its content is an audio address and its
        // ParentId holds the title shown, "opening song". Ids m10 is what the recall must name.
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
        // TplName "PPT", together with RoleId 1 and Tag 1, sets this topic up as a slide topic
        // opened by its host.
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
        // The add carries Ids s13 and an image url inside its content JSON; afterwards the counter
        // inside imagePPTSlide must read 1/1.
        serverSocket.send("{\"Types\":\"正常消息\",\"todoType\":-999,\"Msg\":{\"Ids\":\"s13\",\"msgtype\":38,\"userId\":3,\"OnWall\":true,"
                + "\"content\":\"{\\\"opertype\\\":\\\"add\\\",\\\"url\\\":\\\"http://cdn.example/p1.jpg\\\"}\"}}");
        assertNotNull("the added slide's counter shows", awaitText(activity.findViewById(R.id.imagePPTSlide), "1/1"));

        ((View) awaitText(list, "opening song").getParent().getParent()).performLongClick();
        // The long click on the row's grandparent view opened a menu dialog, and its recall entry
        // sends a frame over the socket.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRecallMsg).performClick();
        String recall = server.awaitSent("\"todoType\":0");
        assertNotNull("the recall reached the server", recall);
        assertEquals("m10", new JSONObject(recall.substring(recall.indexOf('{'))).getJSONObject("Msg").getString("Ids"));
        serverSocket.send("{\"Types\":\"正常消息\",\"todoType\":0,\"Msg\":{\"Ids\":\"m10\",\"msgtype\":0,\"userId\":3,\"OnWall\":true}}");
        // Polls for up to 60 s, idling the main looper for 100 ms and sleeping 20 ms on each pass,
        // until the text is gone.
        for (long end = System.currentTimeMillis() + 60000; findText(list, "opening song") != null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertNull("the recalled material is gone", findText(list, "opening song"));
        controller.pause().stop().destroy();
    }

    /** The host's voice answer, stored as its https address and seconds, loads with the history. */
    @Test
    public void aVoiceAnswerAtAnHttpsAddressLoadsWithTheHistory() throws Exception {
        // Adds a third answer row whose content joins an https audio address and 12 seconds with
        // '|'. The test passes when the history, with this row in it, still loads and shows the
        // first message.
        anchorHistory += ",{\"Id\":8,\"Ids\":\"h8\",\"userId\":3,\"nickName\":\"Host\",\"msgtype\":5,\"ParentId\":\"q3\","
                + "\"MsgInfo\":\"can we hear it?\",\"content\":\"https://cdn.example/answer.mp3|12\",\"OnWall\":true,\"addtime\":\"2018-01-05 19:58:00\"}";
        TopicEntity topic = new TopicEntity();
        topic.setId(502);
        topic.setZbId(9);
        topic.setUserId(3);
        topic.setStatus(1);
        topic.setTplName("");
        Intent intent = new Intent(app, ImageTextLiveing2Activity.class).putExtra("topicEntity", topic);
        controller = Robolectric.buildActivity(ImageTextLiveing2Activity.class, intent).setup();
        assertNotNull("the history is listed", awaitText(controller.get().findViewById(R.id.rrvView), "welcome everyone"));
        controller.pause().stop().destroy();
    }

    @Test
    public void theHostsPictureShowsFromItsStoredAddress() throws Exception {
        // Granted up front, so the picture and voice actions do not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Logs in picturehost, creates a topic in that user's room and opens it through enter.
        ImageTextLiveing2Activity activity = enter(StandInUser.topic(StandInUser.login("picturehost").getZbid(), "Photo night"));
        activity.findViewById(R.id.llInput).findViewById(R.id.ivOther).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnphoto).performClick();
        // Picking a photo starts an activity for result. The test answers it with the Uri of the
        // 16 × 16 JPEG that photo writes.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        // Tapping the photo row starts ImageGalleryActivity. The first image it gets must lie
        // under StandIn.address() plus /files/, the stored address, not the local file.
        awaitView(activity.findViewById(R.id.rrvView), R.id.item_img_photo).performClick();
        String shown = shadowOf(activity).getNextStartedActivity().getStringArrayListExtra(ImageGalleryActivity.KEY_IMAGE).get(0);
        assertTrue(shown, shown.startsWith(StandIn.address() + "/files/"));
        controller.pause().stop().destroy();
    }

    @Test
    public void theHostsVoiceMessageShowsLiveAndInTheHistory() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The topic id is kept so the same topic can be entered a second time to read its history.
        int topic = StandInUser.topic(StandInUser.login("voicehost").getZbid(), "Voice night");
        ImageTextLiveing2Activity activity = enter(topic);
        // the bar switches to voice; a tap starts the recording, the next sends it
        View bar = activity.findViewById(R.id.llInput);
        // ivInput switches the bar to voice input, and tvButtonVoice is the record button.
        bar.findViewById(R.id.ivInput).performClick();
        TextView voice = (TextView) bar.findViewById(R.id.tvButtonVoice);
        voice.performClick();
        // Runs the work the click posted, so the label already reads 点击发送 when it is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("点击发送", voice.getText().toString());
        // what the microphone records lands in the recording's file
        try (FileOutputStream out = new FileOutputStream(AudiosManager.getInstance(null).getCurrentFilePath())) {
            out.write(new byte[]{35, 33, 65, 77, 82});
        }
        voice.performClick();
        assertNotNull("the voice row shows", awaitView(activity.findViewById(R.id.rrvView), R.id.wz_chat_item_voice_llplay));
        // Once the recording is sent, the label goes back to 点击开始录音.
        assertEquals("点击开始录音", voice.getText().toString());
        // the recording's clock ticks every half second on its own thread; let its last tick land
        Thread.sleep(600);
        ShadowLooper.idleMainLooper();
        // Closes the first screen. The screen entered below is new, so its voice row can only come
        // from the loaded history.
        controller.pause().stop().destroy();
        assertNotNull("the history's voice row", awaitView(enter(topic).findViewById(R.id.rrvView), R.id.wz_chat_item_voice_llplay));
        controller.pause().stop().destroy();
    }

    @Test
    public void theHostsReplyQuotesTheQuestionLiveAndInTheHistory() throws Exception {
        // replyhost creates the topic; then asker logs in, opens it and sends a question from the
        // question box.
        int topic = StandInUser.topic(StandInUser.login("replyhost").getZbid(), "Questions night");
        StandInUser.login("asker");
        View question = enter(topic).findViewById(R.id.requestInput);
        ((EditText) question.findViewById(R.id.etInput)).setText("what about page 3?");
        question.findViewById(R.id.btnSend).performClick();
        // Searches the whole window, not just the message list.
        assertNotNull(awaitText(controller.get().getWindow().getDecorView(), "what about page 3?"));
        controller.pause().stop().destroy();

        // Logs in as replyhost again before opening the topic as its host.
        StandInUser.login("replyhost");
        ImageTextLiveing2Activity host = enter(topic);
        View bar = host.findViewById(R.id.llInput);
        // ivMessage opens a dialog that lists the questions. ivMore beside the asked question then
        // opens a choice list whose first entry is 回复.
        bar.findViewById(R.id.ivMessage).performClick();
        View asked = awaitText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "what about page 3?");
        ((View) asked.getParent()).findViewById(R.id.ivMore).performClick();
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertNotNull(awaitText(choices, "回复"));
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        ((EditText) bar.findViewById(R.id.etInput)).setText("yes, the replay stays");
        bar.findViewById(R.id.btnSend).performClick();
        // The row must show the question prefixed with 回复提问:, once live and again in the history
        // of a screen entered afresh.
        assertNotNull("the reply quotes the question", awaitText(host.findViewById(R.id.rrvView), "回复提问:what about page 3?"));
        controller.pause().stop().destroy();
        assertNotNull("the history's reply quotes it", awaitText(enter(topic).findViewById(R.id.rrvView), "回复提问:what about page 3?"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aViewerSignsInAtTheHostsCallAndSeesWhoSignedIn() throws Exception {
        // signhost creates and opens the topic. Tapping ivOther, then btnSignIn, then the dialog's
        // confirm button posts the sign-in call.
        int topic = StandInUser.topic(StandInUser.login("signhost").getZbid(), "Class night");
        ImageTextLiveing2Activity host = enter(topic);
        host.findViewById(R.id.llInput).findViewById(R.id.ivOther).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSignIn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The host's own list must show the sign-in row llSignIn.
        assertNotNull("the sign-in call is listed", awaitView(host.findViewById(R.id.rrvView), R.id.llSignIn));
        controller.pause().stop().destroy();

        StandInUser.login("signer");
        // As signer, the test taps the sign-in row that came with the history. The dialog's count
        // must reach 共1人签到, and its grid must list signer.
        awaitView(enter(topic).findViewById(R.id.rrvView), R.id.llSignIn).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        TextView count = (TextView) list.findViewById(R.id.tvSignInCount);
        StandInUser.await(() -> "共1人签到".equals(count.getText().toString()));
        assertNotNull("who signed in", awaitText(list.findViewById(R.id.gvSignInList), "signer"));
        controller.pause().stop().destroy();
    }

    @Test
    public void theSlidesAndMaterialsListAndOpeningPPTShowsTheSlideArea() throws Exception {
        // The topic is created through the API with TplName PPT, and createTopicbyApi returns the
        // new id as dataObj.
        TopicEntity created = new TopicEntity();
        created.setZbId(StandInUser.login("ppthost").getZbid());
        created.setTitle("Slides night");
        created.setTplName("PPT");
        Map<String, String> params = new HashMap<>();
        params.put("zbTopics", created.toJsonString());
        int topic = new JSONObject(StandInUser.call(cb -> VzanApiNew.MyLiving.createTopicbyApi(app, params, "test", cb))).optInt("dataObj");
        File photo = photo();
        // A single 16 × 16 picture is uploaded with type 8, and its Url is reused: twice, joined
        // by a comma, as slides, and once as a material.
        String picture = new JSONObject(StandInUser.call(cb -> VzanApiNew.PersonalCenter.uploadImgByType(app, 8, photo, 0, "test", cb)))
                .getJSONObject("dataObj").getString("Url");
        StandInUser.call(cb -> VzanApiNew.ImageTextLive.LiveingPPTOper(app, "add", topic, picture + "," + picture, 0, "test", cb));
        StandInUser.call(cb -> VzanApiNew.ImageTextLive.LiveingMaterialOper(app, topic, 0, 0, "add", picture, 0, "test", cb));

        ImageTextLiveing2Activity host = enter(topic);
        View slides = host.findViewById(R.id.imagePPTSlide);
        // The slide area starts hidden even though the topic already has slides.
        assertEquals(View.GONE, slides.getVisibility());
        host.findViewById(R.id.llInput).findViewById(R.id.ivOther).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLibrary).performClick();
        Dialog library = ShadowDialog.getLatestDialog();
        GridView materials = (GridView) library.findViewById(R.id.gvMaterail);
        // The materials grid must reach one entry, matching the single material added.
        StandInUser.await(() -> materials.getAdapter().getCount() == 1);
        library.dismiss();
        host.findViewById(R.id.llInput).findViewById(R.id.ivOther).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPPT).performClick();
        Dialog ppt = ShadowDialog.getLatestDialog();
        // The PPT grid must reach two entries, one for each slide.
        StandInUser.await(() -> ((GridView) ppt.findViewById(R.id.gvPPT)).getAdapter().getCount() == 2);
        ppt.findViewById(R.id.pptOpenFunction).performClick();
        // pptOpenFunction makes the slide area show the slides, and its counter ends in /2.
        assertNotNull("the slide area shows the slides", awaitText(slides, "/2"));
        ppt.dismiss();
        controller.pause().stop().destroy();
        // A screen entered afresh shows the slide area at once, so the open state stays with the
        // topic.
        assertEquals("the topic keeps PPT open", View.VISIBLE, enter(topic).findViewById(R.id.imagePPTSlide).getVisibility());
        controller.pause().stop().destroy();
    }

    /** Enters the topic's live as its introduction page does, with the topic as the stand-in answers it to the user. */
    private ImageTextLiveing2Activity enter(int topicId) throws Exception {
        // Reads the topic from dataObj.Topic of the GetTopicIntroduce answer and opens the screen
        // with it as the only extra. It then waits until socketHelper reports a connection;
        // afterwards the controller field points at this screen.
        String answer = StandInUser.call(cb -> VzanApiNew12.Live.GetTopicIntroduce(app, "" + topicId, "test", cb));
        TopicEntity topic = TopicEntity.parseModel(new JSONObject(answer).getJSONObject("dataObj").getString("Topic"), TopicEntity.class);
        controller = Robolectric.buildActivity(ImageTextLiveing2Activity.class, new Intent(app, ImageTextLiveing2Activity.class)
                .putExtra("topicEntity", topic)).setup();
        StandInUser.await(() -> controller.get().socketHelper.isConnect());
        return controller.get();
    }

    private static View awaitView(View root, int id) throws Exception {
        // Polls for up to 60 s, idling the main looper for 100 ms and sleeping 20 ms on each pass.
        // It returns null if the view never appears.
        for (long end = System.currentTimeMillis() + 60000; root.findViewById(id) == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return root.findViewById(id);
    }

    private File photo() throws Exception {
        // Always the same path, so each call overwrites photo.jpg with a new 16 × 16 bitmap
        // compressed as JPEG at quality 90.
        File file = new File(app.getExternalFilesDir(null), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private void awaitSocket(final ImageTextLiveing2Activity activity) throws Exception {
        // Waits until the screen reports its socket connected, then keeps the server's end of that
        // socket.
        serverSocket = server.awaitSocket(() -> activity.socketHelper.isConnect());
    }

    /** What the screen registered as the host's new materials (the form the server got), or null. */
    private volatile String registered;

    @Test
    public void theGiftTimerStopsWithTheScreen() throws Exception {
        // Opens topic 504 with role 1. A task scheduled on the screen's timer records which thread
        // runs it.
        ImageTextLiveing2Activity activity = open(504, 1);
        AtomicReference<Thread> ticker = new AtomicReference<>();
        activity.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ticker.set(Thread.currentThread());
            }
        }, 0);
        await(() -> ticker.get() != null);
        // After destroy, the timer's thread must end within the 5 s join; a java.util.Timer thread
        // ends once its timer is cancelled.
        controller.pause().stop().destroy();
        ticker.get().join(5000);
        assertFalse("the gift timer's thread ends with the screen", ticker.get().isAlive());
    }

    @Test
    public void aRefusedChatAddressIsShown() throws Exception {
        // every call now reaches the test's dispatcher, which refuses the chat address like the rest
        BaseAPI.HOST += "/closed";
        // Opens topic 505 with role 0, and the chat address on the changed HOST is refused.
        open(505, 0);
        await(() -> ShadowToast.showedToast("聊天服务连接失败，请稍后重试"));
        assertTrue("the screen says the chat could not connect", ShadowToast.showedToast("聊天服务连接失败，请稍后重试"));
        controller.pause().stop().destroy();
    }

    @Test
    public void picturesAddedTogetherAreRegisteredInTheOrderPicked() throws Exception {
        // Opens topic 506 with role 1. Tapping btnLibrary and then materialAddPic starts a picker
        // for result.
        ImageTextLiveing2Activity host = open(506, 1);
        host.findViewById(R.id.llInput).findViewById(R.id.ivOther).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLibrary).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.materialAddPic).performClick();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        // Each pass writes photo.jpg and renames it to slideN, so files slide0 to slide2 exist,
        // listed in pick order.
        for (int n = 0; n < 3; n++) {
            File slide = new File(app.getExternalFilesDir(null), "slide" + n + ".jpg");
            assertTrue(photo().renameTo(slide));
            picked.add(slide.getPath());
        }
        // The picker's result carries the paths under select_result. Because of the dispatcher's
        // delays, the uploads answer in reverse order: slide2 first, slide0 last.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        await(() -> registered != null);
        assertNotNull("the materials were registered", registered);
        // The registered form, once URL-decoded, must list the three URLs in the order they were
        // picked, not the order in which their uploads answered.
        assertTrue(registered, URLDecoder.decode(registered, "UTF-8")
                .contains("imgurl=http://cdn.example/slide0.jpg,http://cdn.example/slide1.jpg,http://cdn.example/slide2.jpg"));
        controller.pause().stop().destroy();
    }

    /** Opens topic id of room 9, hosted by user 3, for a user of the given role. */
    private ImageTextLiveing2Activity open(int id, int roleId) {
        // Room 9 and user 3 match anchorHistory, whose rows have userId 3; TplName is blank and
        // every other field keeps its default.
        TopicEntity topic = new TopicEntity();
        topic.setId(id);
        topic.setZbId(9);
        topic.setUserId(3);
        topic.setRoleId(roleId);
        topic.setTplName("");
        controller = Robolectric.buildActivity(ImageTextLiveing2Activity.class, new Intent(app, ImageTextLiveing2Activity.class)
                .putExtra("topicEntity", topic)).setup();
        return controller.get();
    }
}
