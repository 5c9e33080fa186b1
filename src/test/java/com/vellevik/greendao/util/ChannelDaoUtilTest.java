package com.vellevik.greendao.util;

import com.vellevik.greendao.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChannelDaoUtilTest {

    @Test
    public void channelsAreStoredQueriedByTypeReplacedAndDeleted() {
        ChannelDaoUtil util = ChannelDaoUtil.getInstance();
        util.deleteAllChannel();
        util.addAllToChannel(Arrays.asList(new Channel("a", 1), new Channel("b", 2), new Channel("c", 1)));

        List<Channel> typeOne = util.getChannelListByType(1);
        assertEquals(2, typeOne.size());

        // same key replaces the row instead of failing
        util.addAllToChannel(Arrays.asList(new Channel("a", 2)));
        assertEquals(1, util.getChannelListByType(1).size());
        assertEquals(2, util.getChannelListByType(2).size());

        util.deleteById("b");
        List<Channel> left = util.getChannels();
        assertEquals(2, left.size());
        assertEquals(1, util.getChannelListByType(2).size());
        assertEquals("a", util.getChannelListByType(2).get(0).getId());
    }
}
