package cn.cyvovan.wmlive.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import cn.cyvovan.wmlive.R;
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
 * The host opens the room's director coupons (as the my-live page does) and uses an unbound one:
 * after confirming, the room's topics are offered, and the picked topic is bound to the coupon
 * on the server; the list is then loaded again.
 */
@RunWith(RobolectricTestRunner.class)
public class LcpsCouponsActivityTest {
    @Rule
    public final HostJobRule host = new HostJobRule();

    @Test
    public void unboundCouponIsBoundToPickedTopic() throws Exception {
        host.answers.put("/NLive/lcpslist", "{\"isok\":true,\"dataObj\":[{\"Id\":5,\"clarity\":\"超清\",\"openlong\":2,"
                + "\"status\":1,\"liveid\":0,\"addtime\":\"2030-04-30\"}]}");
        host.answers.put("/Nlive/liveapplist", "{\"isok\":true,\"dataObj\":[{\"Id\":901,\"title\":\"周末婚礼直播\"},"
                + "{\"Id\":902,\"title\":\"周日答谢宴\"}]}");
        host.answers.put("/NLive/getrtmp", "{\"isok\":true,\"Msg\":\"\"}");
        LiveingRoomEntity room = new LiveingRoomEntity();
        room.setId(77);
        Intent intent = new Intent(host.app, LcpsCouponsActivity.class).putExtra("liveingRoomEntity", room);
        Activity coupons = Robolectric.buildActivity(LcpsCouponsActivity.class, intent).setup().get();

        final ListView list = (ListView) coupons.findViewById(R.id.lvLcpsCouponsUnUse);
        HostJobRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        // Both tabs ask for their list, in no fixed order: the unused tab asks for status 1.
        Map<String, String> asked = HostJobRule.form(host.take("/NLive/lcpslist"));
        if (!"1".equals(asked.get("status"))) {
            asked = HostJobRule.form(host.take("/NLive/lcpslist"));
        }
        assertEquals("77", asked.get("roomId"));
        assertEquals("1", asked.get("status"));

        list.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.take("/Nlive/liveapplist");
        HostJobRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog().findViewById(R.id.listView) != null;
            }
        });
        Dialog topics = ShadowDialog.getLatestDialog();
        ListView titles = (ListView) topics.findViewById(R.id.listView);
        assertEquals(2, titles.getAdapter().getCount());
        HostJobRule.idle();
        titles.performItemClick(titles.getChildAt(1), 1, 1);

        Map<String, String> bind = HostJobRule.form(host.take("/NLive/getrtmp"));
        assertEquals("902", bind.get("liveid"));
        assertEquals("5", bind.get("id"));
        host.take("/NLive/lcpslist");
    }

    /** Opened with no room chosen yet (the caller's room is still null), the screen opens without coupon tabs. */
    @Test
    public void opensWithoutRoom() {
        Intent intent = new Intent(host.app, LcpsCouponsActivity.class).putExtra("liveingRoomEntity", (LiveingRoomEntity) null);
        Activity coupons = Robolectric.buildActivity(LcpsCouponsActivity.class, intent).setup().get();
        assertEquals(0, ((TabLayout) coupons.findViewById(R.id.tab_menu)).getTabCount());
    }
}
