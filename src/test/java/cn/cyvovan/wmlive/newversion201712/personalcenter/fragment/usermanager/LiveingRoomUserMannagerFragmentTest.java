/*
 * Scripts answers by path through HostJobRule and opens user management for room 77 the way the
 * room menu does. It then clicks through to the user list and mutes the one listed user from the
 * row's settings sheet. The list request must carry zbid 77 and type 0. The mute request must
 * carry type 2, the user's Id and the room id. The test finishes by waiting until that row's
 * status shows the muted text.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.usermanager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.newversion201712.myliveing.HostJobRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * The host opens the room's user management (as the room menu does), then the user list, and
 * mutes a viewer from the row's settings sheet: the mute reaches the server and the row says so.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveingRoomUserMannagerFragmentTest {
    @Rule
    public final HostJobRule host = new HostJobRule();

    @Test
    public void hostMutesViewerFromUserList() throws Exception {
        // A single user, Id 4501, so the mute request can be matched to this Id.
        host.answers.put("/VAjax/GetUserList", "{\"isok\":true,\"dataObj\":[{\"Id\":4501,\"nickname\":\"小红\",\"sex\":0,\"status\":-1,\"vip\":false}]}");
        host.answers.put("/VAjax/UserOper", "{\"isok\":true,\"Msg\":\"\"}");
        LiveingRoomEntity room = new LiveingRoomEntity();
        // Room id 77 is expected as zbid in both requests.
        room.setId(77);
        Bundle bd = new Bundle();
        bd.putSerializable("entity", room);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showCommonActivity(caller, UIHelper.CommonFragmentPage.LiveingRoomUserMannagerFragments, bd);
        Activity menu = host.launchNext();
        menu.findViewById(R.id.usermanager_usermanager).performClick();
        final Activity users = host.launchNext();

        // Rows appear only after the list answer is handled, so wait for the first user row.
        HostJobRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return row(users) != null;
            }
        });
        Map<String, String> asked = HostJobRule.form(host.take("/VAjax/GetUserList"));
        assertEquals("77", asked.get("zbid"));
        assertEquals("0", asked.get("type"));
        assertEquals("小红", ((TextView) row(users).findViewById(R.id.usermanager_item_name)).getText().toString());

        row(users).findViewById(R.id.usermanager_item_setting).performClick();
        // The row's settings sheet is the latest dialog, and its mute entry must be visible for
        // this user.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.manager_setting_stopingtalk);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        sheet.performClick();
        // Form fields of the mute request: type 2 together with the user's Id and the room id.
        Map<String, String> oper = HostJobRule.form(host.take("/VAjax/UserOper"));
        assertEquals("2", oper.get("type"));
        assertEquals("4501", oper.get("userId"));
        assertEquals("77", oper.get("zbid"));

        final String muted = users.getString(R.string.already_bannnedtopost);
        // The row is looked up again on every poll, because the list may rebind its rows when the
        // status changes.
        HostJobRule.await(new Callable<Boolean>() {
            public Boolean call() {
                View r = row(users);
                return r != null && muted.equals(((TextView) r.findViewById(R.id.usermanager_item_status)).getText().toString());
            }
        });
    }

    /** The first user row on screen (the list's first child is its search header). */
    private static View row(Activity users) {
        ListView list = (ListView) users.findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Rows are recognised by their name view, which skips the header. The method returns
            // null while no row is laid out, and await treats that as not done yet.
            if (child.findViewById(R.id.usermanager_item_name) != null) {
                return child;
            }
        }
        return null;
    }
}
