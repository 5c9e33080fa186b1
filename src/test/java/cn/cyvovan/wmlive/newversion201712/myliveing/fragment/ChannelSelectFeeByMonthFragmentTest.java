package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import static org.junit.Assert.assertEquals;

import cn.cyvovan.wmlive.entity.ZbChannelFeeByMonthEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;

public class ChannelSelectFeeByMonthFragmentTest {

    private static ZbChannelFeeByMonthEntity tier(int months, int fen) {
        ZbChannelFeeByMonthEntity t = new ZbChannelFeeByMonthEntity();
        t.setDuration(months);
        t.setPayfei(fen);
        return t;
    }

    @Test
    public void tiersAreCheckedAndWrittenAsPayfeiconfig() throws Exception {
        List<ZbChannelFeeByMonthEntity> good = Arrays.asList(tier(1, 3000), tier(12, 30000));
        assertEquals(-1, ChannelSelectFeeByMonthFragment.findBadTier(good));
        JSONArray config = new JSONArray(ChannelSelectFeeByMonthFragment.toPayfeiconfig(good));
        assertEquals(12, config.getJSONObject(1).getInt("duration"));
        assertEquals(30000, config.getJSONObject(1).getInt("payfei"));

        assertEquals(0, ChannelSelectFeeByMonthFragment.findBadTier(new ArrayList<ZbChannelFeeByMonthEntity>()));
        assertEquals(1, ChannelSelectFeeByMonthFragment.findBadTier(Arrays.asList(tier(1, 100), tier(25, 100))));
        assertEquals(1, ChannelSelectFeeByMonthFragment.findBadTier(Arrays.asList(tier(3, 100), tier(3, 200))));
        assertEquals(0, ChannelSelectFeeByMonthFragment.findBadTier(Arrays.asList(tier(3, 0))));
    }
}
