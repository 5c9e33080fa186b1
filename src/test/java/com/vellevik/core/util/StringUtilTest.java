package com.vellevik.core.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StringUtilTest {

    @Test
    public void playTimeSwitchesToHoursAtOneHour() {
        assertEquals("00:00", StringUtil.formatTime(0));
        assertEquals("59:59", StringUtil.formatTime(3599));
        assertEquals("01:00:05", StringUtil.formatTime(3605));
    }

    @Test
    public void countsFromTenThousandAreShownInWan() {
        assertEquals("9999", StringUtil.changeDecimal(9999));
        assertEquals("1万", StringUtil.changeDecimal(10000));
        assertEquals("1.2万", StringUtil.changeDecimal(12999));
        assertEquals("1.2万", StringUtil.changeNumebr("12345"));
        assertEquals("abc", StringUtil.changeNumebr("abc"));
    }

    @Test
    public void fenAreShownAsYuan() {
        assertEquals("15.00", StringUtil.changeYuan(3 * 500));
        assertEquals("0.01", StringUtil.changeYuanString("1"));
    }
}
