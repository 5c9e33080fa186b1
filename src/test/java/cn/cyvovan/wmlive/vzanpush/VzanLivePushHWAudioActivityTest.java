/*
 * Robolectric tests of the voice-only push screen, each run against a fresh PushJobServer rule
 * that supplies the application, launches the activity, answers requests with the JSON put in its
 * answers map and returns recorded requests through take. The first test opens the screen for
 * topic 502 and checks the title and camera preview. It then starts the push, checks the startLive
 * form and the 直播中 state, stops it, and leaves through the exit confirmation. The second test
 * stores a background-music path in PushParamsSettingUtils before launch and reads the restored
 * name from the music dialog.
 */
package cn.cyvovan.wmlive.vzanpush;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.vzanpush.entity.PushParamsSettingEntity;
import cn.cyvovan.wmlive.vzanpush.utils.PushParamsSettingUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The host's voice-only push, as ManagerTopicIntroduceActivity opens it for an audio topic. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPreviewSurfaceView.class, ShadowDeviceCamera.class})
public class VzanLivePushHWAudioActivityTest {

    // A JUnit rule on an instance field, so each test method gets its own server, with its own
    // answers and recorded requests.
    @Rule
    public PushJobServer server = new PushJobServer();

    @Test
    public void hostStartsAndStopsTheVoiceLiveThenLeaves() throws Exception {
        // startLive gets an isok true, code 0 reply, so the start tap is met by a successful
        // server answer.
        server.answers.put("/VNLive/startLive", "{\"isok\":true,\"code\":\"0\",\"msg\":\"\",\"dataObj\":\"\"}");
        TopicEntity topic = PushJobServer.topic(502, "rtmp://localhost/live/502?auth=k", "Vertical");
        topic.setModelType(4);
        Intent intent = new Intent(server.app, VzanLivePushHWAudioActivity.class)
                .putExtras(PushJobServer.extras(topic, 24, 1));
        VzanLivePushHWAudioActivity activity =
                server.launch(VzanLivePushHWAudioActivity.class, intent);
        // Runs the work the launch posted, so the title and the preview child are in place before
        // they are read.
        PushJobServer.idle();
        assertEquals("语音直播", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // Even for voice-only push the preview frame must hold at least one child view, the camera
        // surface added on opening.
        assertTrue(((ViewGroup) activity.findViewById(R.id.frameVideoPreview)).getChildCount() > 0);

        activity.findViewById(R.id.button_audio).performClick();
        // take hands back the recorded startLive request; its form body must name topic 502, the
        // launched topic.
        assertEquals("502", PushJobServer.form(server.take("/VNLive/startLive")).get("topicId"));
        final TextView state = (TextView) activity.findViewById(R.id.tvRecoderState);
        // The state turns to 直播中 only once pushing has begun, after the click returns, so it is
        // polled rather than read at once.
        assertTrue(PushJobServer.await(() -> "直播中".equals(state.getText().toString())));

        // Over a second between taps, so the second tap is not swallowed by the screen's guard
        // against quick repeated taps.
        Thread.sleep(1100);
        activity.findViewById(R.id.button_audio).performClick();
        // The stop is read at once, without polling: the state text changes during the click
        // itself.
        assertEquals("连接断开，已暂停推流～", state.getText().toString());

        // Back on a stopped push shows a VzanConfirmDialog rather than finishing, and its message
        // must be the live_push_exit_when_stop string.
        activity.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof VzanConfirmDialog && confirm.isShowing());
        assertEquals(activity.getString(R.string.live_push_exit_when_stop),
                ((TextView) confirm.findViewById(R.id.tvDialogMsg)).getText().toString());
        // Confirming the dialog is what finishes the activity.
        confirm.findViewById(R.id.tvConfirm).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Background music saved earlier from a file whose name has no ".mp3" (Song.MP3) is restored when the push opens. */
    @Test
    public void savedBackgroundMusicWithoutMp3InItsNameIsRestored() throws Exception {
        // The name ends in upper-case .MP3, so it does not contain the lower-case ".mp3".
        File song = new File(Environment.getExternalStorageDirectory(), "Music/Song.MP3");
        song.getParentFile().mkdirs();
        // The file gets the bytes of the applause raw resource, so it is a real audio file rather
        // than an empty one.
        Files.copy(server.app.getResources().openRawResource(R.raw.applause), song.toPath());
        PushParamsSettingUtils settings = PushParamsSettingUtils.getPushParamsSettingUtils(server.app);
        PushParamsSettingEntity saved = settings.getPushParamsSettingEntity();
        // Music paths are stored as one comma-separated string; this one holds a single path
        // followed by its comma.
        saved.setBgMusicPaths(song.getPath() + ",");
        settings.updatePushParamsSettingEntity(saved);
        TopicEntity topic = PushJobServer.topic(503, "rtmp://localhost/live/503?auth=k", "Vertical");
        topic.setModelType(4);
        VzanLivePushHWAudioActivity activity = server.launch(VzanLivePushHWAudioActivity.class,
                new Intent(server.app, VzanLivePushHWAudioActivity.class).putExtras(PushJobServer.extras(topic, 24, 1)));
        // Three seconds of main-looper time for the screen to read the saved setting and restore
        // the music before the dialog is opened.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // The music dialog opened from ivAddBgMuisc must show the restored file's full name,
        // extension included.
        activity.findViewById(R.id.ivAddBgMuisc).performClick();
        TextView name = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMusicName);
        assertEquals("Song.MP3", name.getText().toString());
    }
}
