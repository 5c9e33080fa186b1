package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.cyvovan.wmlive.MiscJobServer;
import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.VertifyEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Identity verification, opened from the room management menu with the user's room. */
@RunWith(RobolectricTestRunner.class)
public class IdentifyFragmentTest {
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
        args.putSerializable("liveingRoomEntity", LiveingRoomEntity.parseModel("{\"Id\":9,\"Name\":\"Mia's room\"}", LiveingRoomEntity.class));
        UIHelper.showCommonActivity(menu, UIHelper.CommonFragmentPage.IdentifyFragment, args);
        final CommonActivity page = Robolectric.buildActivity(CommonActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // the earlier, rejected submission fills the form, its category named from the tag list
        final TextView category = (TextView) page.findViewById(R.id.tvLiveModleTag);
        MiscJobServer.await(() -> "教育 ".equals(category.getText().toString()));
        assertEquals("9", server.last("/VZLive/GetLiveCertifyInfo").form.get("zbid"));
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您提交的认证信息认证不通过，请重新提价审核",
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Mia Chen", ((EditText) page.findViewById(R.id.etContactName)).getText().toString());
        assertEquals("广东 深圳 南山", ((TextView) page.findViewById(R.id.tvContactAddress)).getText().toString());

        // the user picks another category in the tag sheet
        page.findViewById(R.id.rlLiveModleTag).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView tags = (GridView) sheet.findViewById(R.id.gvLiveTag);
        View entertainment = tags.getAdapter().getView(1, null, tags);
        entertainment.findViewById(R.id.tvLiveTag).performClick();
        sheet.findViewById(R.id.tvComplete).performClick();
        assertEquals("娱乐", category.getText().toString());

        // enters the SMS code and submits
        ((EditText) page.findViewById(R.id.etVertifyCode)).setText("246810");
        Thread.sleep(600); // taps on the page closer than 500 ms apart are dropped
        page.findViewById(R.id.tvCommitVertify).performClick();
        MiscJobServer.await(page::isFinishing);

        Map<String, String> form = server.last("/VZLive/LiveAuth").form;
        assertEquals("246810", form.get("validCode"));
        VertifyEntity sent = VertifyEntity.parseModel(form.get("strVal"), VertifyEntity.class);
        assertEquals("5", sent.getTag());
        assertEquals(9, sent.getZbId());
        assertEquals(2, sent.getModelType());
        assertEquals("110101199001011234", sent.getIDCard());
        assertEquals("http://img.example/back.jpg", sent.getIDCardVerso());
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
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
        MiscJobServer.await(() -> phone.getText().length() > 0);

        phone.setText("23900000000");
        ((EditText) page.findViewById(R.id.etVertifyCode)).setText("246810");
        page.findViewById(R.id.tvCommitVertify).performClick();
        MiscJobServer.idle();

        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.last("/VZLive/LiveAuth"));
        assertFalse(page.isFinishing());
    }
}
