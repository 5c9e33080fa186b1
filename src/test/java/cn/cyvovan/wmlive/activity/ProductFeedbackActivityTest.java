/*
 * Drives ProductFeedbackActivity against a MiscJobServer rule that answers the image upload and
 * feedback endpoints with fixed JSON. The main test walks through the bottom dialog, the album
 * pick, the uCrop screen and the upload, then submits the form and inspects the recorded fields
 * and the toast. The other tests cover a rejected submission that keeps the page open, the
 * camera's output uri and file, leaving the picked gallery file unchanged, and the permission
 * request made when camera access is missing. Each test first advances the main looper 400 ms so
 * the delayed type buttons exist.
 */
package cn.cyvovan.wmlive.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.MiscJobServer;
import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.manager.AlbumCameraManager;
import cn.cyvovan.wmlive.weight.NoteButton;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product feedback, opened from the personal centre's feedback row. */
@RunWith(RobolectricTestRunner.class)
public class ProductFeedbackActivityTest {
    /**
     * JUnit builds a new test instance for each method, so each test gets a fresh rule, and one
     * test replacing an answer leaves the others alone.
     */
    @Rule
    public final MiscJobServer server = new MiscJobServer()
            .answer("/VAjax/uploadImgByType", "{\"isok\":true,\"Msg\":\"\",\"dataObj\":\"http://img.example/fb-7.jpg\"}")
            .answer("/VZLive/AddFeedBack", "{\"isok\":true,\"Msg\":\"感谢您的反馈\",\"dataObj\":null}");

    @Test
    public void sendsTypeTextContactAndTheCroppedPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProductFeedbackActivity feedback = Robolectric.buildActivity(ProductFeedbackActivity.class,
                new Intent(app, ProductFeedbackActivity.class)).setup().get();
        // The 400 ms of looper time covers the 300 ms layout delay noted below. Clicking any
        // earlier would find no type button, noteButton would return null, and the click would
        // throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        // the type buttons are laid out after 300 ms; the user picks "BUG"
        noteButton((LinearLayout) feedback.findViewById(R.id.llType), "BUG").performClick();

        // add a picture: the add tile, then "from album"; the gallery answers with a photo
        GridView grid = (GridView) feedback.findViewById(R.id.gvUploadPhoto);
        // Position 0 is the add tile while the grid holds no picture. After the upload, the test
        // expects two items with the uploaded URL first.
        grid.performItemClick(null, 0, 0);
        // getLatestDialog returns the bottom dialog the tile opened. As the intent checks show,
        // bottom_tv_3 starts the album pick and bottom_tv_2 starts the camera.
        TextView album = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_tv_3);
        album.performClick();
        ShadowActivity shadow = shadowOf(feedback);
        // getNextStartedActivityForResult consumes the recorded start, so the next call returns
        // the crop intent started after the result.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked photo is a real JPEG written by photo(), passed back as a file uri, so the
        // crop screen has an image it can decode.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(app))));

        // the crop screen opens on the picked photo; the user confirms the square cut
        Intent cropIntent = shadow.getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        // The confirm button is reached by its position in the view tree: the content view's first
        // child, that child's second child, then that one's second child. If the crop layout
        // changes, these indexes must change with it.
        final Button ok = (Button) ((ViewGroup) ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(1)).getChildAt(1);
        // await repeats the check until it holds, so the click happens only after the crop screen
        // has enabled its confirm button.
        MiscJobServer.await(ok::isEnabled);
        ok.performClick();
        // Robolectric does not carry results between activities it built, so the crop's result
        // code and intent are handed back to the feedback screen by hand.
        shadow.receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // Both conditions are awaited together, because the request reaching the server comes
        // before the adapter shows the returned picture.
        MiscJobServer.await(() -> server.last("/VAjax/uploadImgByType") != null
                && grid.getAdapter().getCount() == 2);
        assertTrue(server.last("/VAjax/uploadImgByType").contentType.startsWith("multipart/form-data"));
        // The adapter holds the URL from the upload answer's dataObj, not the local file, and that
        // URL is what later goes out as imgurl.
        assertEquals("http://img.example/fb-7.jpg", grid.getAdapter().getItem(0));

        ((EditText) feedback.findViewById(R.id.etInput)).setText("The player stops after a minute");
        ((EditText) feedback.findViewById(R.id.etInputQQ)).setText("mia@example.com");
        feedback.findViewById(R.id.tvSubmit).performClick();
        // Finishing marks a successful submission; the rejected test checks that the page stays
        // open.
        MiscJobServer.await(feedback::isFinishing);

        Map<String, String> form = server.last("/VZLive/AddFeedBack").form;
        // The test expects type 3 for the button labelled BUG, and the rejected test expects 4 for
        // its other label.
        assertEquals("3", form.get("type"));
        assertEquals("The player stops after a minute", form.get("content"));
        assertEquals("mia@example.com", form.get("contact"));
        assertEquals("http://img.example/fb-7.jpg", form.get("imgurl"));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rejectedFeedbackStaysOnThePageToTryAgain() throws Exception {
        // Replaces the rule's success answer for this test only, with isok false and a Msg that
        // the screen must show as a toast.
        server.answer("/VZLive/AddFeedBack", "{\"isok\":false,\"Msg\":\"反馈内容太短\",\"dataObj\":null}");
        ProductFeedbackActivity feedback = Robolectric.buildActivity(ProductFeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductFeedbackActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        noteButton((LinearLayout) feedback.findViewById(R.id.llType), "建议").performClick();
        ((EditText) feedback.findViewById(R.id.etInput)).setText("ok");
        ((EditText) feedback.findViewById(R.id.etInputQQ)).setText("13900000000");
        final TextView submit = (TextView) feedback.findViewById(R.id.tvSubmit);
        submit.performClick();
        MiscJobServer.await(() -> "反馈内容太短".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("4", server.last("/VZLive/AddFeedBack").form.get("type"));
        // With no picture added, the form still carries imgurl, as an empty string.
        assertEquals("", server.last("/VZLive/AddFeedBack").form.get("imgurl"));
        // After the rejected answer, the submit control is enabled again and shows its normal
        // label, so the user can retry.
        assertTrue(submit.isEnabled());
        assertEquals("提交", submit.getText().toString());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void aPhotoTakenWithTheCameraGoesToTheCrop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting both permissions lets the camera entry start the capture intent directly; the
        // permission test shows what happens without them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps its roots for the process, while each test has storage folders of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private, hence setAccessible. Clearing the cache makes FileProvider read
        // its roots again, against this test's storage folders.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ProductFeedbackActivity feedback = Robolectric.buildActivity(ProductFeedbackActivity.class,
                new Intent(app, ProductFeedbackActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        // the add tile, then "take a photo": the camera gets a content uri of the app's file provider
        ((GridView) feedback.findViewById(R.id.gvUploadPhoto)).performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_tv_2).performClick();
        ShadowActivity shadow = shadowOf(feedback);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("cn.cyvovan.wmlive.fileprovider", output.getAuthority());

        // the camera writes the photo where that uri points (the provider's "external" root); the
        // crop screen opens on it
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(),
                output.getPath().substring("/external/".length())))) {
            // The uri path without its /external/ prefix locates the file under external storage.
            // Only three bytes are written, so the length check below can tell this file apart.
            out.write(new byte[]{1, 2, 3});
        }
        // A camera result carries no data intent, so the screen must rely on the output uri it
        // chose itself.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The crop input is read from uCrop's input uri extra by its key string. Its name must
        // match the camera output's last segment, and it must hold the three bytes.
        File photo = new File(((Uri) crop.getParcelableExtra("com.yalantis.ucrop.InputUri")).getPath());
        assertEquals(output.getLastPathSegment(), photo.getName());
        assertEquals(3, photo.length());
    }

    @Test
    public void croppingAnAlbumPhotoLeavesTheGalleryPhotoAsItWas() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File gallery = photo(app);
        // The length is taken before any crop, so a crop that wrote into the source file would
        // change it.
        long before = gallery.length();
        ProductFeedbackActivity feedback = Robolectric.buildActivity(ProductFeedbackActivity.class,
                new Intent(app, ProductFeedbackActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ((GridView) feedback.findViewById(R.id.gvUploadPhoto)).performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_tv_3).performClick();
        ShadowActivity shadow = shadowOf(feedback);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery)));

        Intent cropIntent = shadow.getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        final Button ok = (Button) ((ViewGroup) ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(1)).getChildAt(1);
        MiscJobServer.await(ok::isEnabled);
        ok.performClick();
        // Waits until the crop screen has set a result intent, so the length check runs after the
        // crop has finished.
        MiscJobServer.await(() -> shadowOf(crop).getResultIntent() != null);
        assertEquals(before, gallery.length());
    }

    @Test
    public void takingAPhotoWithoutPermissionAsksForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProductFeedbackActivity feedback = Robolectric.buildActivity(ProductFeedbackActivity.class,
                new Intent(app, ProductFeedbackActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ((GridView) feedback.findViewById(R.id.gvUploadPhoto)).performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_tv_2).performClick();
        // getLastRequestedPermission is null when no request was made, hence the assertNotNull
        // before its code is read.
        ShadowActivity.PermissionsRequest asked = shadowOf(feedback).getLastRequestedPermission();
        assertNotNull("the camera and storage permissions are asked for", asked);
        // Nothing is granted in this test, so the camera entry asks for permission with
        // AlbumCameraManager's camera request code instead of starting a capture.
        assertEquals(AlbumCameraManager.REQUEST_CAMERA_ACCESS_PERMISSION, asked.requestCode);
    }

    /**
     * Searches the view tree depth-first for the first NoteButton whose text equals the given
     * text, descending into nested groups. It returns null if none matches, which makes the
     * caller's click throw.
     */
    private static NoteButton noteButton(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NoteButton && text.equals(((NoteButton) child).getText().toString())) {
                return (NoteButton) child;
            }
            if (child instanceof ViewGroup) {
                NoteButton found = noteButton((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A photo in the gallery. */
    private static File photo(Application app) throws Exception {
        // A 64 by 40 red bitmap, saved as JPEG at quality 90 into the app's external files folder,
        // gives the picker a decodable image; each call overwrites the same file.
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(app.getExternalFilesDir(null), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
