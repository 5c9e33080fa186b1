/*
 * Opens the create-channel page in CommonActivity for room 77 through UIHelper, then fills the
 * form and picks the fourth channel type to reach the password page. After that it saves and
 * checks the form posted to savechannel. The room travels in the Bundle under liveingRoomEntity.
 * host.launchNext brings up each page the app has asked for, so the calls follow the order of the
 * screens.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.newversion201712.myliveing.HostJobRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The host creates a password channel in the room (as the my-live page's "create channel" opens
 * it): name and description typed, the password way in set on its own page, then saved.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateChannelFragmentTest {
    @Rule
    public final HostJobRule host = new HostJobRule();

    @Test
    public void passwordChannelReachesServerWithRoomAndPassword() throws Exception {
        host.answers.put("/VAjax/savechannel", "{\"isok\":true,\"Msg\":\"\"}");
        // Only the Id is set; it comes back as the zbId field of the save.
        LiveingRoomEntity room = new LiveingRoomEntity();
        room.setId(77);
        Bundle bd = new Bundle();
        bd.putSerializable("liveingRoomEntity", room);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showCommonActivity(caller, UIHelper.CommonFragmentPage.CreateChannelFragment, bd);
        final Activity page = host.launchNext();

        ((EditText) page.findViewById(R.id.etChannelName)).setText("亲子早教课");
        ((EditText) page.findViewById(R.id.etChannelDescript)).setText("每周三晚八点");
        ListView types = (ListView) page.findViewById(R.id.lvChannelType);
        assertEquals(4, types.getAdapter().getCount());
        // Position 3 is the last of the four types; it opens the password page and goes out as
        // paytype 3.
        types.performItemClick(null, 3, 3);

        Activity password = host.launchNext();
        ((EditText) password.findViewById(R.id.etPassWord)).setText("abc123");
        ((CommonActivity) password).getTxtRight().performClick();
        // Lets the main looper deliver the password page's result, so the form holds the password
        // before saving.
        HostJobRule.idle();
        assertTrue(password.isFinishing());

        page.findViewById(R.id.btnSaveChannel).performClick();
        // zbId is a plain form field, while the channel itself goes as JSON text under
        // zbchannelinfo, with the description key spelled Discript.
        Map<String, String> form = HostJobRule.form(host.take("/VAjax/savechannel"));
        assertEquals("77", form.get("zbId"));
        JSONObject channel = new JSONObject(form.get("zbchannelinfo"));
        assertEquals("亲子早教课", channel.optString("Name"));
        assertEquals("每周三晚八点", channel.optString("Discript"));
        assertEquals(3, channel.optInt("paytype"));
        assertEquals("abc123", channel.optString("pwd"));

        // The page closes only after the save answer is handled, so it is polled for before the
        // done toast is checked.
        HostJobRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return page.isFinishing();
            }
        });
        assertEquals(page.getString(R.string.s12_done), ShadowToast.getTextOfLatestToast());
    }
}
