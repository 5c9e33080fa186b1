/*
 * Checks the identity verification page, opened through UIHelper.showCommonActivity with a
 * serialized room entity under liveingRoomEntity. The MiscJobServer rule answers three paths with
 * fixed JSON and records each request, and server.last reads the latest one back by path. The
 * first and third tests use these answers. The second logs a user in with StandInUser and reads
 * the real SMS code back through StandIn.codeSentTo. Each test builds CommonActivity from the
 * intent the launch left behind, waits for the page's asynchronous loads before acting, and spaces
 * consecutive taps past the page's 500 ms guard.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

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
import android.widget.TextView;

import cn.cyvovan.standin.server.StandIn;
import cn.cyvovan.wmlive.MiscJobServer;
import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.StandInUser;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.VertifyEntity;
import cn.cyvovan.wmlive.util.CommonUtility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Identity verification, opened from the room management menu with the user's room. */
@RunWith(RobolectricTestRunner.class)
public class IdentifyFragmentTest {
    /**
     * The certification answer has AuthStatus 2 and Tag "3", and the tag list maps Id 3 to 教育 and
     * Id 5 to 娱乐. The first test expects the rejection notice for this answer and the category
     * name looked up from the stored Tag.
     */
    @Rule
    public final MiscJobServer server = new MiscJobServer()
            .answer("/VZLive/GetLiveCertifyInfo", "{\"isok\":true,\"Msg\":\"\",\"dataObj\":{\"Id\":4,\"zbId\":9,"
                    + "\"ModelType\":2,\"AuthStatus\":2,\"Contacts\":\"Mia Chen\",\"Phone\":\"13900000000\","
                    + "\"Province\":\"广东\",\"City\":\"深圳\",\"Country\":\"南山\",\"Customarea\":\"1 Sea Road\","
                    + "\"WeiXinNumber\":\"mia_wx\",\"IDCard\":\"110101199001011234\","
                    + "\"IDCardFront\":\"http://img.example/front.jpg\",\"IDCardVerso\":\"http://img.example/back.jpg\",\"Tag\":\"3\"}}")
            .answer("/VZLive/GetLiveTagList", "{\"isok\":true,\"Msg\":\"\",\"dataObj\":[{\"Id\":3,\"tagName\":\"教育\"},{\"Id\":5,\"tagName\":\"娱乐\"}]}")
            .answer("/VZLive/LiveAuth", "{\"isok\":true,\"Msg\":\"提交成功，请等待审核\",\"dataObj\":null}");

    @Test
    public void rejectedCertificationIsResubmittedWithANewCategory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        // The room Id 9 is what the page must send as zbid when loading, and as zbId inside the
        // submitted form.
        args.putSerializable("liveingRoomEntity", LiveingRoomEntity.parseModel("{\"Id\":9,\"Name\":\"Mia's room\"}", LiveingRoomEntity.class));
        UIHelper.showCommonActivity(menu, UIHelper.CommonFragmentPage.IdentifyFragment, args);
        // Building the recorded intent into an activity is what actually opens the page; the
        // launch by itself only records the intent.
        final CommonActivity page = Robolectric.buildActivity(CommonActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // the earlier, rejected submission fills the form, its category named from the tag list
        final TextView category = (TextView) page.findViewById(R.id.tvLiveModleTag);
        // The trailing space is part of the text the page shows for a category loaded from saved
        // info. A freshly picked tag, checked further down, has no space.
        MiscJobServer.await(() -> "教育 ".equals(category.getText().toString()));
        assertEquals("9", server.last("/VZLive/GetLiveCertifyInfo").form.get("zbid"));
        // The notice is shown while the form loads; pressing its positive button clears it before
        // the filled fields are read.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您提交的认证信息认证不通过，请重新提价审核",
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Mia Chen", ((EditText) page.findViewById(R.id.etContactName)).getText().toString());
        // Province, city and county from the loaded info are joined with single spaces.
        assertEquals("广东 深圳 南山", ((TextView) page.findViewById(R.id.tvContactAddress)).getText().toString());

        // the user picks another category in the tag sheet
        page.findViewById(R.id.rlLiveModleTag).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView tags = (GridView) sheet.findViewById(R.id.gvLiveTag);
        // Position 1 is the second entry of the tag list answer, Id 5 named 娱乐. getView builds
        // that cell directly, so its label can be clicked without laying out the grid.
        View entertainment = tags.getAdapter().getView(1, null, tags);
        entertainment.findViewById(R.id.tvLiveTag).performClick();
        sheet.findViewById(R.id.tvComplete).performClick();
        assertEquals("娱乐", category.getText().toString());

        // enters the SMS code and submits
        ((EditText) page.findViewById(R.id.etVertifyCode)).setText("246810");
        Thread.sleep(600); // taps on the page closer than 500 ms apart are dropped
        page.findViewById(R.id.tvCommitVertify).performClick();
        // The page finishes only after the LiveAuth answer is handled, so the recorded form is
        // complete by the next line.
        MiscJobServer.await(page::isFinishing);

        Map<String, String> form = server.last("/VZLive/LiveAuth").form;
        assertEquals("246810", form.get("validCode"));
        // strVal carries the whole form as JSON. Untouched fields such as ModelType 2, IDCard and
        // the back image must come from the loaded info, while Tag must be the new pick 5 rather
        // than the stored 3.
        VertifyEntity sent = VertifyEntity.parseModel(form.get("strVal"), VertifyEntity.class);
        assertEquals("5", sent.getTag());
        assertEquals(9, sent.getZbId());
        assertEquals(2, sent.getModelType());
        assertEquals("110101199001011234", sent.getIDCard());
        assertEquals("http://img.example/back.jpg", sent.getIDCardVerso());
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
    /**
     * The room's owner, against the stand-in: picks an industry the app names, fills the company
     * form and submits; a code other than the one sent to the phone is refused, the one sent is taken.
     */
    @Test
    public void theOwnerSubmitsAVerificationToTheStandIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The logged-in user's room id becomes the room entity's Id, so the page loads and submits
        // for that room.
        int zbid = StandInUser.login("Verified owner").getZbid();
        // Media permissions are granted up front, so the licence tap goes straight to the gallery
        // pick instead of a permission request.
        shadowOf(app).grantPermissions(CommonUtility.MEDIA_PERMISSIONS);
        Bundle args = new Bundle();
        args.putSerializable("liveingRoomEntity", LiveingRoomEntity.parseModel("{\"Id\":" + zbid + "}", LiveingRoomEntity.class));
        UIHelper.showCommonActivity(Robolectric.buildActivity(Activity.class).setup().get(), UIHelper.CommonFragmentPage.IdentifyFragment, args);
        CommonActivity page = Robolectric.buildActivity(CommonActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The loading dialog is captured as soon as the page opens; waiting for it to hide ensures
        // the initial loads are done before any tap.
        Dialog loading = ShadowDialog.getLatestDialog();
        MiscJobServer.await(() -> !loading.isShowing());

        tap(page, R.id.rlLiveModleTag);
        // The sheet appears only once the tag list has arrived, so the wait targets a dialog
        // holding the tag grid rather than any dialog.
        MiscJobServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.gvLiveTag) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView tags = (GridView) sheet.findViewById(R.id.gvLiveTag);
        // The app's list has six industries; index 1 is the one shown as 婚庆直播.
        assertEquals(6, tags.getAdapter().getCount());
        tags.getAdapter().getView(1, null, tags).findViewById(R.id.tvLiveTag).performClick();
        sheet.findViewById(R.id.tvComplete).performClick();
        assertEquals("婚庆直播", ((TextView) page.findViewById(R.id.tvLiveModleTag)).getText().toString());

        // Switches the form to the company kind, whose name, licence number and licence photo
        // fields are filled next.
        tap(page, R.id.llVertifyCompany);
        ((EditText) page.findViewById(R.id.etCompanyName)).setText("婚礼堂");
        ((EditText) page.findViewById(R.id.etCompanyLicenseNO)).setText("91440300");
        ((EditText) page.findViewById(R.id.etContactName)).setText("Mia Chen");
        ((EditText) page.findViewById(R.id.etContactPhone)).setText("13900000000");
        tap(page, R.id.tvGetVertifyCode);
        // The toast confirms the send before any code is typed.
        MiscJobServer.await(() -> "验证码发送成功，请稍后".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) page.findViewById(R.id.etVertifyCode)).setText("12345");
        tap(page, R.id.rlContactAddress);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etAddressProvince)).setText("广东");
        // Only the province is typed before Done closes the address dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAddressDone).performClick();
        // the licence photo, picked from the gallery and uploaded
        tap(page, R.id.ivCompanyLicense);
        // The tap starts an activity for result; its intent is kept so the result can be delivered
        // back to that same request.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        // A 64 by 40 bitmap written as JPEG at quality 90 gives the page a real image file to read
        // and upload.
        Bitmap photo = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        File file = new File(app.getExternalFilesDir(null), "licence.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns the file's Uri as the pick result with RESULT_OK, as a gallery would, which
        // triggers the upload awaited next.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        MiscJobServer.await(() -> page.getString(R.string.upload_success__).equals(ShadowToast.getTextOfLatestToast()));

        tap(page, R.id.tvCommitVertify);
        // A refused code leaves the page open with its form intact, so the same form can be
        // submitted again.
        MiscJobServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        ((EditText) page.findViewById(R.id.etVertifyCode)).setText(StandIn.codeSentTo("13900000000"));
        tap(page, R.id.tvCommitVertify);
        MiscJobServer.await(page::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhoneNumberThatIsNotAMobileNumberIsNotSubmitted() throws Exception {
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putSerializable("liveingRoomEntity", LiveingRoomEntity.parseModel("{\"Id\":9}", LiveingRoomEntity.class));
        UIHelper.showCommonActivity(menu, UIHelper.CommonFragmentPage.IdentifyFragment, args);
        final CommonActivity page = Robolectric.buildActivity(CommonActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        final EditText phone = (EditText) page.findViewById(R.id.etContactPhone);
        // Waits until the loaded certification info has filled the phone field, so that fill
        // cannot overwrite the number typed next.
        MiscJobServer.await(() -> phone.getText().length() > 0);

        phone.setText("23900000000");
        ((EditText) page.findViewById(R.id.etVertifyCode)).setText("246810");
        page.findViewById(R.id.tvCommitVertify).performClick();
        // Runs pending work, so any toast or request the tap causes has happened before the
        // checks.
        MiscJobServer.idle();

        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // last returns null here, meaning no request reached that path.
        assertEquals(null, server.last("/VZLive/LiveAuth"));
        assertFalse(page.isFinishing());
    }

    /** Taps a control of the page, past the page's guard that drops taps closer than 500 ms apart. */
    private static void tap(Activity page, int id) throws InterruptedException {
        // 600 ms leaves a margin over the 500 ms guard, so the tap is never dropped by timing
        // jitter.
        Thread.sleep(600);
        page.findViewById(id).performClick();
    }
}
