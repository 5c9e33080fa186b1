package com.vellevik.greendao.util;

import com.vellevik.greendao.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EMMessageDaoUtilTest {

    @Test
    public void unreadMessagesOfAUidAreCountedAndReset() {
        EMMessageDaoUtil util = EMMessageDaoUtil.getInstance();
        util.deleteAllEMMessage();
        util.addToEMMessage(new EMMessage(null, "m1", "u1", "f1", 0, 1000L, false));
        util.addToEMMessage(new EMMessage(null, "m2", "u1", "f2", 0, 2000L, true));
        util.addToEMMessage(new EMMessage(null, "m3", "u2", "f1", 0, 3000L, false));

        assertEquals(1, util.getUnReadCountByUid("u1"));
        util.resetUnReadEMMessage("u1");
        assertEquals(0, util.getUnReadCountByUid("u1"));
        assertEquals(1, util.getUnReadCountByUid("u2"));
        assertEquals(3, util.getEMMessages().size());
    }
}
