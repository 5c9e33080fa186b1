/*
 * Robolectric tests of the landscape cloud director screen, each opened by openDirector with
 * StreamMode 1, a Horizontal topic and a tap on the guide board. They cover starting and pausing
 * the push, the local director service and its QR code, and the lock slider, voice lock and
 * output-rate dialog. Others cover the source slots (camera, a network stream scanned from a QR
 * code, a USB box, a video file) and overlay layers from their editor pages. Results are read from
 * the views and from the PushParamsSettingUtils store, and the static ShadowDeviceCamera state
 * drives camera frames. Helpers find a source type by title, open and save a layer editor, drain
 * AsyncTask's serial queue, leave through the finish menu and build the QR frame.
 */
package cn.cyvovan.wmlive.vzanpush;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.cyvovan.standin.server.StandIn;
import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.StandInUser;
import cn.cyvovan.wmlive.base.CommonHorizontalActivity;
import cn.cyvovan.wmlive.entity.MultipleItem;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.FilePathUtils;
import cn.cyvovan.wmlive.vzanpush.activity.CloudMaterialLogoActivity;
import cn.cyvovan.wmlive.vzanpush.activity.ShowFileMusicItemActivity;
import cn.cyvovan.wmlive.vzanpush.activity.VzanLivePushCoverGifActivity;
import cn.cyvovan.wmlive.vzanpush.activity.VzanLivePushCoverLogoActivityT;
import cn.cyvovan.wmlive.vzanpush.activity.VzanLivePushCoverScoreActivity;
import cn.cyvovan.wmlive.vzanpush.activity.VzanLivePushCoverTextActivity;
import cn.cyvovan.wmlive.vzanpush.activity.VzanLivePushCoverTimeActivity;
import cn.cyvovan.wmlive.vzanpush.activity.VzanLivePushCoverTitleActivity;
import cn.cyvovan.wmlive.vzanpush.activity.view.BadmintonLayout;
import cn.cyvovan.wmlive.vzanpush.adapter.ShowFile2Adapter;
import cn.cyvovan.wmlive.vzanpush.dialog.QrCodeCreateDialog;
import cn.cyvovan.wmlive.vzanpush.dialog.VzanPushFinishMenuDialog;
import cn.cyvovan.wmlive.vzanpush.dialog.VzanPushLcpsSourceAddNetStreamDialog;
import cn.cyvovan.wmlive.vzanpush.entity.CloudMaterialLogoEntity;
import cn.cyvovan.wmlive.vzanpush.entity.CoverGifEntity;
import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsBgSoundsEntity;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsSourceTypeEntity;
import cn.cyvovan.wmlive.vzanpush.entity.PushParamsSettingEntity;
import cn.cyvovan.wmlive.vzanpush.layout.LcpsBottonMenuLayout;
import cn.cyvovan.wmlive.vzanpush.layout.LcpsLeftMenuCoverLayout;
import cn.cyvovan.wmlive.vzanpush.layout.LcpsLeftMenuSourceLayout;
import cn.cyvovan.wmlive.vzanpush.utils.PushParamsSettingUtils;
import cn.cyvovan.wmlive.vzanpush.widget.VZanPushLcpsSourceMenuLayout;
import cn.cyvovan.wmlive.weight.SlideView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zbar.lib.CaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cloud director, as EditPushParameterNewFragment.gotoLcps opens it for a landscape topic. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPreviewSurfaceView.class, ShadowDeviceCamera.class})
public class VzanLivePushLcpsActivityTest {

    // A fresh rule per test method, so canned answers and recorded requests never leak between
    // tests.
    @Rule
    public PushJobServer server = new PushJobServer();

    @Test
    public void directorStartsAndPausesThePushThenLeaves() throws Exception {
        // Only this test starts the push, so only it needs a successful startLive answer.
        server.answers.put("/VNLive/startLive", "{\"isok\":true,\"code\":\"0\",\"msg\":\"\",\"dataObj\":\"\"}");
        final VzanLivePushLcpsActivity activity = openDirector(503);
        LcpsBottonMenuLayout menu = (LcpsBottonMenuLayout) activity.findViewById(R.id.llBottonMenu);
        // After openDirector's guide-board tap the bottom menu with the start button must be
        // showing.
        assertEquals(View.VISIBLE, menu.getVisibility());

        menu.getBtnStartPush().performClick();
        // The start request must carry the topic id openDirector used, 503.
        assertEquals("503", PushJobServer.form(server.take("/VNLive/startLive")).get("topicId"));
        final TextView state = (TextView) activity.findViewById(R.id.tvPushState);
        // Polled, since 直播中 appears only after the push has begun, after the click returns.
        assertTrue(PushJobServer.await(() -> "直播中".equals(state.getText().toString())));
        assertEquals("暂停直播", menu.getTvStartPush().getText().toString());

        // Over a second between taps, past the screen's guard against quick repeated taps.
        Thread.sleep(1100);
        menu.getBtnStartPush().performClick();
        assertEquals("直播暂停", state.getText().toString());
        // Pausing writes 已暂停推流 into the screen's comment list as well as changing the state.
        assertTrue(PushJobServer.comments(activity).contains("已暂停推流"));

        // Leaving through the finish menu's exit closes the director without ending the topic.
        Thread.sleep(1100);
        activity.onBackPressed();
        // Back on the director opens the finish menu; the helper leaves through its exit.
        exitThroughFinishMenu(activity);
    }

    @Test
    public void hostScansAStreamAddressIntoASourceSlot() throws Exception {
        VzanLivePushLcpsActivity director = openDirector(504);

        // The phone camera feeds slot 1; the host takes it out, which frees the camera for the
        // scanner, then adds a network signal to slot 1 and scans its address.
        LcpsLeftMenuSourceLayout sources = (LcpsLeftMenuSourceLayout) director.findViewById(R.id.llLeftBtn);
        // Slot 0 is the first slot, which the phone camera feeds when the director opens.
        VZanPushLcpsSourceMenuLayout slot = sources.getLcpsSourceState().get(0);
        TextView slotTitle = (TextView) slot.findViewById(R.id.lcpsSourceTypeTitle);
        assertEquals("手机摄像头", slotTitle.getText().toString());
        // The slot's settings dialog offers delete, and deleting asks for a confirmation.
        slot.findViewById(R.id.lcpsSourceTypeSetting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llBtnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        // One second of main-looper time lets the removal finish before the freed slot is used
        // again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        slot.findViewById(R.id.lcpsSourceTypeAdd).performClick();
        ListView typeList = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvLcpsSourceType);
        // The type is found by its title, so the test does not depend on the order of the type
        // list; the click passes no view and id 0.
        typeList.performItemClick(null, position(typeList, "网络信号源"), 0);
        Dialog netStream = ShadowDialog.getLatestDialog();
        assertTrue(netStream instanceof VzanPushLcpsSourceAddNetStreamDialog && netStream.isShowing());
        netStream.findViewById(R.id.llScan).performClick();
        // The scan dialog starts the scanner for a result, and the director must receive that
        // result.
        ShadowActivity.IntentForResult scan = shadowOf(director).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        // The scanner's camera sees the code; the scanner returns its text.
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The scanner's preview surfaces are shown before a frame is given, so its camera preview
        // can begin.
        ShadowPreviewSurfaceView.showSurfaces(scanner.getWindow().getDecorView());
        // A 1280x720 frame with the QR code of the stream address at its centre is handed to the
        // camera.
        ShadowDeviceCamera.showFrame(qrFrame("rtmp://localhost/live/cam2", 1280, 720));
        // The scanner finishes on its own once it decodes the frame, which happens off the test
        // thread, so finishing is polled.
        assertTrue(PushJobServer.await(scanner::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The director receives the scanner's result intent as if the scan had returned, which
        // refills the address dialog.
        shadowOf(director).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        PushJobServer.idle();

        // The address dialog comes back filled in; confirming puts the stream in slot 1.
        Dialog filled = ShadowDialog.getLatestDialog();
        assertTrue(filled.isShowing());
        assertEquals("rtmp://localhost/live/cam2",
                ((TextView) filled.findViewById(R.id.etNetStreamUrl)).getText().toString());
        ((TextView) filled.findViewById(R.id.etNetStreamName)).setText("Stage camera");
        filled.findViewById(R.id.tvSure).performClick();
        assertEquals("Stage camera", slotTitle.getText().toString());

        // Taking the stream out again empties the slot and its stored source.
        slot.findViewById(R.id.lcpsSourceTypeSetting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llBtnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        // Removal again needs looper time before the title and the stored source are checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("", slotTitle.getText().toString());
        // The stored source for index 0 must also be cleared, not only the title on screen.
        assertEquals("", PushParamsSettingUtils.getPushParamsSettingUtils(director)
                .getPushLcpsSourceEntityByIndex(0).getVideoSourseType());
    }

    @Test
    // 80dpi: legacy text is 1 px a character, so a 5-character name outgrows the 4 px serve marker;
    // 1000x2000 dp: the 410 px preview has room below its 0.8 top for the board with each team's
    // scores in its row (5 rows of 41 px at zoom 0.6), not with a row for each score (9 rows).
    @Config(qualifiers = "w1000dp-h2000dp-80dpi")
    public void hostPutsAScoreboardOverTheLiveImage() throws Exception {
        VzanLivePushLcpsActivity director = openDirector(505);

        // Overlays menu: add a layer, choose the scoreboard, pick the badminton board and save.
        LcpsLeftMenuCoverLayout covers = (LcpsLeftMenuCoverLayout) director.findViewById(R.id.llLeftMenuCover);
        // The add-layer dialog's tvScoreStyle starts the score editor.
        covers.findViewById(R.id.llAddCover).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvScoreStyle).performClick();
        Intent editor = shadowOf(director).getNextStartedActivity();
        // Launched from the intent the director started, so the editor gets the extras the
        // director gave it.
        Activity scoreEditor = server.launch(VzanLivePushCoverScoreActivity.class, editor);
        ((GridView) scoreEditor.findViewById(R.id.gvScoreModleType)).performItemClick(null, 2, 0);
        // At the editor's default place for a new board (top 0.8, zoom 0.6) the board fits its preview.
        assertTrue(!((SlideView) scoreEditor.findViewById(R.id.zoomSlideView)).isBeyondBorder());
        // A five-character team name, the length the @Config sizes above are worked out for.
        TextView team1 = (TextView) scoreEditor.findViewById(R.id.team1_et_name);
        team1.setText("羽毛球一队");
        scoreEditor.findViewById(R.id.tvSure).performClick();
        // Finishing straight after tvSure means no confirmation about a layer beyond the preview
        // came up.
        assertTrue(scoreEditor.isFinishing());
        // Runs the director's posted work, so the new layer reaches the list before it is read.
        PushJobServer.idle();

        // The new layer is listed; ticking it lays the board over the pushed image.
        ListView layers = (ListView) covers.findViewById(R.id.lvCovers);
        // This director had no layers before, so the board is the only row.
        assertEquals(1, layers.getAdapter().getCount());
        CoverTypeEntity board = (CoverTypeEntity) layers.getAdapter().getItem(0);
        assertEquals(CoverTypeEntity.CoverType.CoverScore, board.getCoverType());
        assertEquals("羽毛球一队", board.getTeamScoreEntity().getTeam1Name());
        // Ticking the row checks the layer and adds it to the push, which gives it an add id above
        // zero.
        layers.performItemClick(null, 0, 0);
        PushJobServer.idle();
        assertTrue(board.isChecked());
        assertTrue(board.getAddId() > 0);
        // The board's bitmap, as CoverTypeHWUtils draws it for the push, is as wide as team 1's name.
        BadmintonLayout pushed = new BadmintonLayout(director);
        pushed.setBigData(board);
        // The bitmap must be at least as wide as the name measured with the editor's text paint,
        // so the name is not cut off.
        assertTrue(pushed.getBitmap().getWidth() >= team1.getPaint().measureText("羽毛球一队"));
    }

    @Test
    public void usbEncoderSourceWithNoBoxPluggedInShowsHowToConnectIt() throws Exception {
        VzanLivePushLcpsActivity director = openDirector(506);

        LcpsLeftMenuSourceLayout sources = (LcpsLeftMenuSourceLayout) director.findViewById(R.id.llLeftBtn);
        // Index 1 is the second slot, empty when the director opens.
        VZanPushLcpsSourceMenuLayout slot = sources.getLcpsSourceState().get(1);
        slot.findViewById(R.id.lcpsSourceTypeAdd).performClick();
        ListView typeList = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvLcpsSourceType);
        typeList.performItemClick(null, position(typeList, "MINI直播盒"), 0);
        // One second of looper time for the screen's USB check, which finds no box.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // No box on the USB port: slot 2 names the box and shows how to plug it in, with no
        // loading spinner, and the box is no longer offered for another slot.
        assertEquals("MINI直播盒", ((TextView) slot.findViewById(R.id.lcpsSourceTypeTitle)).getText().toString());
        // With no box, the help icon shows and the loading spinner stays hidden.
        assertEquals(View.VISIBLE, slot.findViewById(R.id.ivStickHelp).getVisibility());
        assertEquals(View.GONE, slot.findViewById(R.id.ivVideoSourseLoading).getVisibility());
        // The type list is opened again on the same slot to see what it still offers.
        slot.findViewById(R.id.lcpsSourceTypeAdd).performClick();
        ListView after = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvLcpsSourceType);
        // Every remaining type is checked, so the box must be missing from the whole list, not
        // only from its first row.
        for (int i = 0; i < after.getAdapter().getCount(); i++) {
            assertTrue(!"MINI直播盒".equals(((LcpsSourceTypeEntity) after.getAdapter().getItem(i)).getSourceTitle()));
        }
    }

    @Test
    public void hostLocksTheDirectorAndSlidesItOpen() throws Exception {
        VzanLivePushLcpsActivity director = openDirector(507);
        View menu = director.findViewById(R.id.llBottonMenu);

        // The lock icon shows the lock board and hides the bottom menu.
        director.findViewById(R.id.ivLcpsLock).performClick();
        // 100 ms of looper time lets the lock's posted changes run before the views are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, director.findViewById(R.id.llLockBoard).getVisibility());
        assertEquals(View.INVISIBLE, menu.getVisibility());

        // The finger drags the slider's knob to its end, on the screen.
        View slider = director.findViewById(R.id.slideUnlockView);
        int[] at = new int[2];
        slider.getLocationInWindow(at);
        // The touch starts at the knob's centre, taken as a square as tall as the slider: a slider
        // at (100, 500) that is 400 by 60 gives x 130 and y 530.
        float x = at[0] + slider.getHeight() / 2f, y = at[1] + slider.getHeight() / 2f;
        // The end is the slider's right edge, 500 in that example.
        float end = at[0] + slider.getWidth();
        // Events go through the decor view, so they reach the slider by the window's own hit
        // testing, as a finger's would.
        View screen = director.getWindow().getDecorView();
        // obtain takes down time, event time, action, x, y and meta state; down, move and up come
        // at 0, 10 and 20 ms on one down time.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, end, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, end, y, 0));
        // Sliding to the end unlocks: the lock board is gone and the bottom menu is back.
        assertEquals(View.GONE, director.findViewById(R.id.llLockBoard).getVisibility());
        assertEquals(View.VISIBLE, menu.getVisibility());
    }

    @Test
    public void hostTurnsTheAudioLockOn() throws Exception {
        VzanLivePushLcpsActivity director = openDirector(508);
        // llVoiceLock opens the voice-lock dialog, and rbVoiceLock switches the lock on.
        director.findViewById(R.id.llVoiceLock).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rbVoiceLock).performClick();
        // One second of looper time so the choice is written to the stored settings before they
        // are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(PushParamsSettingUtils.getPushParamsSettingUtils(director).getPushParamsSettingEntity().isOpenVoiceLock());
    }

    @Test
    public void rateDialogOpensOnTheEncoderRateAndReachesTheTop() throws Exception {
        // Resolution 4 is passed instead of openDirector's default of 1.
        VzanLivePushLcpsActivity director = openDirector(509, 4);
        director.findViewById(R.id.llRateSetting).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        TextView maxRate = (TextView) rate.findViewById(R.id.tvMaxRate);
        // 1280x720 at 24 fps encodes at 2000 kbps; the dialog offers 1.5 times that.
        assertEquals("输出码率3000kbps", maxRate.getText().toString());
        SeekBar bar = (SeekBar) rate.findViewById(R.id.sbRateProgress);
        // Moving the seek bar to its maximum updates the label at once, to the 8000 kbps top.
        bar.setProgress(bar.getMax());
        assertEquals("输出码率8000kbps", maxRate.getText().toString());
    }

    @Test
    public void hostAddsTimeTextTitleLogoAndGifLayers() throws Exception {
        VzanLivePushLcpsActivity director = openDirector(510);
        LcpsLeftMenuCoverLayout covers = (LcpsLeftMenuCoverLayout) director.findViewById(R.id.llLeftMenuCover);
        ListView layers = (ListView) covers.findViewById(R.id.lvCovers);
        // The count before any layer is added, so the check at the end counts only the five new
        // ones.
        int before = layers.getAdapter().getCount();

        // The time layer is saved with its defaults.
        saveLayer(openLayer(director, covers, R.id.tvShowTime, VzanLivePushCoverTimeActivity.class));
        Activity text = openLayer(director, covers, R.id.tvShowEditMsg, VzanLivePushCoverTextActivity.class);
        ((TextView) text.findViewById(R.id.time_et_input)).setText("Welcome");
        saveLayer(text);
        saveLayer(openLayer(director, covers, R.id.tvCustomizeHeaders, VzanLivePushCoverTitleActivity.class));
        saveLayer(openLayer(director, covers, R.id.tvShowLogo, VzanLivePushCoverLogoActivityT.class));
        // The GIF page writes its bundled GIFs to the GIF folder and lists them, on AsyncTask's
        // serial executor behind the director's sound tasks; once they are done, one is picked.
        Activity gif = openLayer(director, covers, R.id.tvShowGif, VzanLivePushCoverGifActivity.class);
        GridView gifs = (GridView) gif.findViewById(R.id.gvGifModleType);
        // The GIF page's tasks wait in the serial queue behind the director's sound tasks, so the
        // queue is drained before the grid is read.
        awaitTasks();
        // Five bundled GIFs are listed.
        assertEquals(5, gifs.getAdapter().getCount());
        gifs.performItemClick(null, 0, 0);
        String picked = ((CoverGifEntity) gifs.getAdapter().getItem(0)).getLocalPath();
        // The picked GIF's file decodes to an image 64 px wide, so it was written in full.
        assertEquals(64, BitmapFactory.decodeFile(picked).getWidth());
        saveLayer(gif);

        // Each of the five editors added exactly one layer.
        assertEquals(before + 5, layers.getAdapter().getCount());
        List<String> types = new ArrayList<>();
        CoverTypeEntity logo = null;
        // Collects every layer's type; logo ends up as the last CoverLogo layer found, or stays
        // null if there is none.
        for (int i = 0; i < layers.getAdapter().getCount(); i++) {
            CoverTypeEntity layer = (CoverTypeEntity) layers.getAdapter().getItem(i);
            types.add(layer.getCoverType());
            logo = CoverTypeEntity.CoverType.CoverLogo.equals(layer.getCoverType()) ? layer : logo;
        }
        assertTrue(types.containsAll(Arrays.asList(CoverTypeEntity.CoverType.CoverTime, CoverTypeEntity.CoverType.CoverText,
                CoverTypeEntity.CoverType.CoverCustomizeHeaders, CoverTypeEntity.CoverType.CoverLogo, CoverTypeEntity.CoverType.CoverGIF)));
        // The logo layer must keep alpha 255, fully opaque.
        assertEquals(255, logo.getAlpha());
    }

    @Test
    public void hostPicksAVideoFileForASlot() throws Exception {
        File clip = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        clip.getParentFile().mkdirs();
        // 64 zero bytes are enough for the file to exist and be listed by name.
        Files.write(clip.toPath(), new byte[64]);
        // Read permission is granted before the director opens, so the picker can list the phone's
        // files.
        shadowOf(server.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        VzanLivePushLcpsActivity director = openDirector(511);
        LcpsLeftMenuSourceLayout sources = (LcpsLeftMenuSourceLayout) director.findViewById(R.id.llLeftBtn);
        VZanPushLcpsSourceMenuLayout slot = sources.getLcpsSourceState().get(1);
        slot.findViewById(R.id.lcpsSourceTypeAdd).performClick();
        ListView typeList = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvLcpsSourceType);
        // Picking MP4视频 starts the file picker for a result instead of opening a dialog.
        typeList.performItemClick(null, position(typeList, "MP4视频"), 0);
        ShadowActivity.IntentForResult pick = shadowOf(director).getNextStartedActivityForResult();
        Activity picker = server.launch(ShowFileMusicItemActivity.class, pick.intent);

        // The picker lists the phone's videos under a row that opens the folders; there the
        // clip is ticked.
        RecyclerView rows = (RecyclerView) picker.findViewById(R.id.rv_file_item);
        // Rows appear after the picker's scan, so their presence is polled.
        assertTrue(PushJobServer.await(() -> rows.getChildCount() > 0));
        // The first row opens the folders, where the clip is listed.
        rows.getChildAt(0).findViewById(R.id.ll_content).performClick();
        // row idles and searches again on each poll, until the clip's row has been laid out.
        assertTrue(PushJobServer.await(() -> row(rows, "clip.mp4") != null));
        View clipRow = row(rows, "clip.mp4");
        clipRow.findViewById(R.id.rl_content).performClick();
        // Tapping the row's content ticks its check box.
        assertTrue(((CheckBox) clipRow.findViewById(R.id.cb_check)).isChecked());
        List<MultipleItem> chosen = ((ShowFile2Adapter) rows.getAdapter()).getmFileItemList();
        // The first entry in the adapter's item list must be the clip's own path.
        assertEquals(clip.getPath(), chosen.get(0).getData().getmFilePath());
    }

    @Test
    public void logoCoverListsTheCloudLogosAndTheDownloadedOnes() throws Exception {
        // The cloud logo list is answered with two items, star and moon, each with an Id, a file
        // name and a path.
        server.answers.put("/VZLive/GetMaterialList", "{\"isok\":true,\"dataObj\":["
                + "{\"Id\":1,\"FileName\":\"star\",\"FilePath\":\"http://localhost/star.png\"},"
                + "{\"Id\":2,\"FileName\":\"moon\",\"FilePath\":\"http://localhost/moon.png\"}]}");
        VzanLivePushLcpsActivity director = openDirector(512);
        // A logo saved under sub-folder 0 of the logo folder, which the cloud page must list as
        // downloaded.
        File downloaded = new File(FilePathUtils.getLogoFile(director), "0/moon.png");
        downloaded.getParentFile().mkdirs();
        Files.write(downloaded.toPath(), new byte[64]);
        Activity logoCover = openLayer(director, director.findViewById(R.id.llLeftMenuCover), R.id.tvShowLogo, VzanLivePushCoverLogoActivityT.class);
        // tv_yun starts the cloud logo page, which is launched from the intent the editor started.
        logoCover.findViewById(R.id.tv_yun).performClick();
        Activity cloud = server.launch(CloudMaterialLogoActivity.class, shadowOf(logoCover).getNextStartedActivity());

        GridView official = (GridView) cloud.findViewById(R.id.gridview);
        GridView mine = (GridView) cloud.findViewById(R.id.gridviewDownLoadLogo);
        // Both grids fill from work done off the test thread, so their counts are polled together.
        assertTrue(PushJobServer.await(() -> official.getAdapter().getCount() >= 2 && mine.getAdapter().getCount() > 0));
        CloudMaterialLogoEntity first = (CloudMaterialLogoEntity) official.getAdapter().getItem(0);
        assertEquals("star", first.getFileName());
        // Every downloaded entry must be moon, so the cloud's star is never listed among the
        // downloaded.
        for (int i = 0; i < mine.getAdapter().getCount(); i++) {
            assertEquals("moon", ((CloudMaterialLogoEntity) mine.getAdapter().getItem(i)).getFileName());
        }
    }

    @Test
    public void directorServiceReportsItsStartAndShowsItsQrCode() throws Exception {
        VzanLivePushLcpsActivity director = openDirector(513);
        LcpsBottonMenuLayout menu = (LcpsBottonMenuLayout) director.findViewById(R.id.llBottonMenu);
        View qrButton = director.findViewById(R.id.ivLocalServerQrCode);
        // Starting the director service shows a success toast once its posted work has run.
        menu.getBtnStartServer().performClick();
        PushJobServer.idle();
        assertEquals("导播服务开启成功", ShadowToast.getTextOfLatestToast());

        // The addresses are listed; the first one's QR code shows with its address.
        qrButton.performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvLcpsSourceType)).performItemClick(null, 0, 0);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr instanceof QrCodeCreateDialog && qr.isShowing());
        // The first address is served on the local loopback at port 1935, path /v/1.
        assertEquals("rtmp://127.0.0.1:1935/v/1", ((TextView) qr.findViewById(R.id.tvRtspUrl)).getText().toString());
        qr.dismiss();

        // 返回, as the back key, is refused while it runs; a second tap stops it and hides the QR button.
        Thread.sleep(1100);
        // While the service runs, btnBack only shows a toast telling the host to stop the service
        // first.
        director.findViewById(R.id.btnBack).performClick();
        assertEquals("请先停止本地流服务再退出直播窗口", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100);
        // The second tap on the service button stops it, and the QR button is hidden.
        menu.getBtnStartServer().performClick();
        PushJobServer.idle();
        assertEquals(View.GONE, qrButton.getVisibility());

        // With the service off, 返回 leaves through the finish menu's exit.
        Thread.sleep(1100);
        director.findViewById(R.id.btnBack).performClick();
        // With the service stopped, btnBack opens the finish menu, which the helper leaves
        // through.
        exitThroughFinishMenu(director);
    }

    /** Against the stand-in: a logo of the room, downloaded on the cloud logo page, is listed once among the downloaded. */
    @Test
    public void aDownloadedRoomLogoIsListedOnce() throws Exception {
        int zbid = StandInUser.login("Logo host").getZbid();
        // The topic gets the id of a topic made on the server, an empty push address and the
        // Horizontal template.
        TopicEntity topic = PushJobServer.topic(StandInUser.topic(zbid, "Logos"), "", "Horizontal");
        // The room id is set on the topic, so the upload and the cloud page both use this room.
        topic.setZbId(zbid);
        File star = new File(server.app.getExternalFilesDir(null), "star.png");
        // A 64-byte file in the app's external files folder is uploaded as the room's material.
        Files.write(star.toPath(), new byte[64]);
        StandInUser.call(cb -> VzanApiNew.ImageTextLive.uploadMaterialByWx(server.app, topic, 0, star, "test", cb));
        // The cloud logo page is opened directly with the topic, without going through the
        // director.
        Activity cloud = server.launch(CloudMaterialLogoActivity.class, new Intent(server.app, CloudMaterialLogoActivity.class).putExtra("topicEntity", topic));

        GridView room = (GridView) cloud.findViewById(R.id.gridview);
        GridView mine = (GridView) cloud.findViewById(R.id.gridviewDownLoadLogo);
        // The downloaded tab's first answers (zbid 0 and the room) are in before the tap, and its rescan's after it.
        assertTrue(PushJobServer.await(() -> room.getAdapter().getCount() > 0 && PushJobServer.answered()));
        // The download button on the first room logo is tapped.
        room.getAdapter().getView(0, null, room).findViewById(R.id.tvDownload).performClick();
        assertTrue(PushJobServer.await(() -> mine.getAdapter().getCount() > 0 && PushJobServer.answered()));
        // After the rescan, the logo must appear once and not twice among the downloaded.
        assertEquals(1, mine.getAdapter().getCount());
    }

    /** Against the stand-in: the official tone, downloaded on the cloud sounds page, is listed in the director's sound effects. */
    @Test
    public void aDownloadedToneIsListedInTheSoundEffects() throws Exception {
        VzanLivePushLcpsActivity director = openDirector(514);
        // The sound-effect menu's tvMore starts the cloud sounds page, opened here as a
        // CommonHorizontalActivity.
        director.findViewById(R.id.llLeftMenuSoundEffect).findViewById(R.id.tvMore).performClick();
        StandIn.start();
        Activity sounds = server.launch(CommonHorizontalActivity.class, shadowOf(director).getNextStartedActivity());
        GridView cloud = (GridView) sounds.findViewById(R.id.gridview);
        // The grid fills after the server answers, so at least two entries are awaited.
        assertTrue(PushJobServer.await(() -> cloud.getAdapter().getCount() >= 2));
        for (int i = 0; i < cloud.getAdapter().getCount(); i++) {
            CloudMaterialLogoEntity sound = (CloudMaterialLogoEntity) cloud.getAdapter().getItem(i);
            // Entries without a name are skipped; each sound whose name begins with 提示音 is
            // downloaded.
            if (sound != null && sound.getFileName() != null && sound.getFileName().startsWith("提示音")) {
                cloud.getAdapter().getView(i, null, cloud).findViewById(R.id.tvDownload).performClick();
            }
        }

        GridView effects = (GridView) director.findViewById(R.id.gvBgSounds);
        List<String> listed = new ArrayList<>();
        // Each poll rebuilds listed from empty, so the failure message shows what the grid held at
        // the last poll.
        boolean shown = PushJobServer.await(() -> {
            listed.clear();
            for (int i = 0; i < effects.getAdapter().getCount(); i++) {
                LcpsBgSoundsEntity effect = (LcpsBgSoundsEntity) effects.getAdapter().getItem(i);
                // An empty adapter slot is recorded as null rather than skipped.
                listed.add(effect == null ? null : effect.getName());
            }
            return listed.contains("提示音");
        });
        assertTrue("effects listed: " + listed, shown);
    }

    /** A stream in the second slot, muted and then un-muted in its settings, plays at its volume again. */
    @Test
    public void aMutedStreamSourceIsUnmutedToItsVolume() throws Exception {
        VzanLivePushLcpsActivity director = openDirector(515);
        LcpsLeftMenuSourceLayout sources = (LcpsLeftMenuSourceLayout) director.findViewById(R.id.llLeftBtn);
        VZanPushLcpsSourceMenuLayout slot = sources.getLcpsSourceState().get(1);
        slot.findViewById(R.id.lcpsSourceTypeAdd).performClick();
        ListView typeList = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvLcpsSourceType);
        typeList.performItemClick(null, position(typeList, "网络信号源"), 0);
        Dialog netStream = ShadowDialog.getLatestDialog();
        ((TextView) netStream.findViewById(R.id.etNetStreamUrl)).setText("rtmp://localhost/live/cam2");
        ((TextView) netStream.findViewById(R.id.etNetStreamName)).setText("Stage camera");
        // tvSure puts the stream into the second slot; its settings dialog then holds the volume
        // bar.
        netStream.findViewById(R.id.tvSure).performClick();
        slot.findViewById(R.id.lcpsSourceTypeSetting).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        SeekBar volume = (SeekBar) edit.findViewById(R.id.sbVolume);
        int level = volume.getProgress();
        // A new stream source starts above zero volume, so muting can be seen.
        assertTrue(level > 0);

        // The first tap mutes the bar to 0; the second puts back the level read before.
        edit.findViewById(R.id.btnVolume).performClick();
        assertEquals(0, volume.getProgress());
        edit.findViewById(R.id.btnVolume).performClick();
        assertEquals(level, volume.getProgress());
        // The un-muted level is also stored for index 1, the second slot.
        assertEquals(level, PushParamsSettingUtils.getPushParamsSettingUtils(director).getPushLcpsSourceEntityByIndex(1).getVolume());
    }

    /** Background music saved earlier from a file whose name has no ".mp3" (Song.MP3) is restored when the director opens. */
    @Test
    public void savedBackgroundMusicWithoutMp3InItsNameIsRestored() throws Exception {
        File song = new File(Environment.getExternalStorageDirectory(), "Music/Song.MP3");
        song.getParentFile().mkdirs();
        // Real audio bytes from the applause resource, under an upper-case .MP3 name that does not
        // contain ".mp3".
        Files.copy(server.app.getResources().openRawResource(R.raw.applause), song.toPath());
        PushParamsSettingUtils settings = PushParamsSettingUtils.getPushParamsSettingUtils(server.app);
        PushParamsSettingEntity saved = settings.getPushParamsSettingEntity();
        // One path followed by a comma, the comma-separated form the music setting is stored in.
        saved.setBgMusicPaths(song.getPath() + ",");
        settings.updatePushParamsSettingEntity(saved);
        VzanLivePushLcpsActivity director = openDirector(516);
        // Three seconds of looper time for the director to restore the saved music.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TextView name = (TextView) director.findViewById(R.id.llLeftMenuSoundEffect).findViewById(R.id.tvMusicName);
        // The sound-effect menu must show the file's full name, extension included.
        assertEquals("Song.MP3", name.getText().toString());
    }

    /** The finish menu that leaving opened is showing; its exit finishes the director. */
    private static void exitThroughFinishMenu(Activity director) {
        // The latest dialog must be the finish menu; callers have just pressed back or btnBack.
        Dialog finishMenu = ShadowDialog.getLatestDialog();
        assertTrue(finishMenu instanceof VzanPushFinishMenuDialog && finishMenu.isShowing());
        finishMenu.findViewById(R.id.btnExit).performClick();
        // Exiting posts its work, so 400 ms of looper time runs before finishing is checked.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(director.isFinishing());
    }

    /** Waits until AsyncTask's serial executor has run every task queued so far, then delivers their results. */
    private static void awaitTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in the order given, so this countDown runs only
        // after every task queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // Bounded at 60 seconds, so a stuck task fails the test with a message instead of hanging
        // it.
        assertTrue("the queued tasks finish", done.await(60, TimeUnit.SECONDS));
        // The finished tasks' results are posted to the main looper, and idling delivers them to
        // the views.
        PushJobServer.idle();
    }

    private static View row(RecyclerView rows, String name) {
        // Idles first, so rows bound since the last call have been laid out before the children
        // are read.
        PushJobServer.idle();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = (TextView) rows.getChildAt(i).findViewById(R.id.tv_name);
            // A prefix match, so a row whose name goes on past the given text still matches; null
            // comes back when no laid-out row matches, which the callers' polling retries.
            if (title != null && title.getText().toString().startsWith(name)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private Activity openLayer(VzanLivePushLcpsActivity director, View covers, int kind, Class<? extends Activity> page) {
        // Each layer kind starts from the add-layer dialog, picked by the view id passed as kind.
        covers.findViewById(R.id.llAddCover).performClick();
        ShadowDialog.getLatestDialog().findViewById(kind).performClick();
        Intent editor = shadowOf(director).getNextStartedActivity();
        // The started intent must name the expected editor, so a wrong kind id fails here rather
        // than in the editor.
        assertEquals(page.getName(), editor.getComponent().getClassName());
        return server.launch(page, editor);
    }

    private static void saveLayer(Activity editor) {
        // tvSure saves the layer, and the editor is expected to finish.
        editor.findViewById(R.id.tvSure).performClick();
        if (!editor.isFinishing()) {
            // A layer larger than the preview: the host keeps it as it is ("暂不调整").
            ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        }
        assertTrue(editor.isFinishing());
        // Runs the director's posted work, so the saved layer is in its list before the next step.
        PushJobServer.idle();
    }

    private VzanLivePushLcpsActivity openDirector(long topicId) {
        // Resolution 1 is the default; only the rate test asks for 4.
        return openDirector(topicId, 1);
    }

    private VzanLivePushLcpsActivity openDirector(long topicId, int resolution) {
        TopicEntity topic = PushJobServer.topic(topicId, "rtmp://localhost/live/" + topicId + "?auth=k", "Horizontal");
        Intent intent = new Intent(server.app, VzanLivePushLcpsActivity.class)
                .putExtras(PushJobServer.extras(topic, 24, resolution)).putExtra("StreamMode", 1);
        VzanLivePushLcpsActivity director = server.launch(VzanLivePushLcpsActivity.class, intent);
        // One second of looper time lets the opening work finish before the guide board is tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Every test starts past the guide board, which must be tapped before the bottom menu
        // shows.
        director.findViewById(R.id.llGuideBoard).performClick();
        return director;
    }

    private static int position(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compared by source title, so the order of the types in the list does not matter.
            if (title.equals(((LcpsSourceTypeEntity) list.getAdapter().getItem(i)).getSourceTitle())) {
                return i;
            }
        }
        // A missing type fails with its title instead of returning a position that would click the
        // wrong row or none.
        throw new AssertionError("no source type " + title);
    }

    /** An NV21 camera frame showing the QR code of the text in its middle. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        // The code is drawn 400 px square, which fits inside the frame's height of 720.
        int side = 400;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds a full-size Y plane and half as many bytes again of interleaved VU: 1280 by
        // 720 gives 921,600 plus 460,800, or 1,382,400 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // The whole frame starts at 0xFF, so the Y plane is white around the code.
        Arrays.fill(frame, (byte) 0xFF);
        // The code is centred: (1280 - 400) / 2 gives left 440, and (720 - 400) / 2 gives top 160.
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Dark modules of the code become luma 0, written into the Y plane only.
                if (code.get(x, y)) {
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        // The chroma bytes after the Y plane are set to 0x80, the neutral value, so the frame
        // reads as greyscale.
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        return frame;
    }
}
