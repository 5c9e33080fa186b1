/*
 * Starts LcpsCouponsActivity with a parsed room of Id 9 and moves its pager to the second tab. It
 * waits for the used list to fill from a canned lcpslist answer held by the MiscJobServer rule.
 * Then it checks the room id that was sent and the texts of the single row the adapter builds.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvovan.wmlive.MiscJobServer;
import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.LcpsCouponsActivity;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The "used" tab of my coupons (opened from the personal centre with the user's room). */
@RunWith(RobolectricTestRunner.class)
public class LcpsCouponsUsedFragmentTest {
    /**
     * The answer is tied to requests whose status field is 3; its one coupon has clarity 480P and
     * openlong 3.
     */
    @Rule
    public final MiscJobServer server = new MiscJobServer()
            .answer("/NLive/lcpslist", "status", "3", "{\"isok\":true,\"dataObj\":[{\"Id\":30,\"clarity\":\"480P\","
                    + "\"openlong\":3,\"status\":3,\"title\":\"Old show\",\"starttime\":\"2017-12-01\",\"endtime\":\"2017-12-31\"}]}");

    @Test
    public void usedTabListsTheRoomsUsedCoupons() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LcpsCouponsActivity.class);
        intent.putExtra("liveingRoomEntity", LiveingRoomEntity.parseModel("{\"Id\":9,\"Name\":\"Mia's room\"}", LiveingRoomEntity.class));
        LcpsCouponsActivity activity = Robolectric.buildActivity(LcpsCouponsActivity.class, intent).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_menu);
        assertEquals("已使用", tabs.getTabAt(1).getText().toString());
        ((ViewPager) activity.findViewById(R.id.vpCoupons)).setCurrentItem(1);

        // The list fills only after the answer is handled, so its count is polled.
        final ListView used = (ListView) activity.findViewById(R.id.lvLcpsCouponsUsed);
        MiscJobServer.await(() -> used.getAdapter().getCount() == 1);
        // last returns the most recent lcpslist request, which must carry the room's Id 9 as
        // roomId.
        assertEquals("9", server.last("/NLive/lcpslist").form.get("roomId"));
        // getView with a null convertView builds a fresh row, so its texts can be read without
        // laying out the list.
        View row = used.getAdapter().getView(0, null, used);
        assertEquals("导播券 480P", ((TextView) row.findViewById(R.id.tvCouponName)).getText().toString());
        assertEquals("已用于直播：Old show", ((TextView) row.findViewById(R.id.tvUserTo)).getText().toString());
        // openlong 3 shows as 180 minutes, so the row counts it as hours times 60.
        assertEquals("可用时长：180分钟", ((TextView) row.findViewById(R.id.tvUserTime)).getText().toString());
    }
}
