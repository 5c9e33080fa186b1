package com.vellevik.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DateUtilsTest {

    @Test
    public void chosenStartTimeIsComparedWithNowInMinutes() {
        // CreateTopicNewFragment stores the picked start in this format and compares it with now
        String start = DateUtils.getStringSpecDateShort(2018, 1, 31, 23, 58);
        assertEquals("2018-01-31 23:58", start);
        assertFalse(DateUtils.isMinuteDiff(start, DateUtils.getStringSpecDateShort(2018, 2, 1, 0, 3), 5));
        assertTrue(DateUtils.isMinuteDiff(start, DateUtils.getStringSpecDateShort(2018, 2, 1, 0, 4), 5));
        assertTrue(DateUtils.isMinuteDiff(DateUtils.getStringSpecDateShort(2018, 2, 1, 0, 4), start, 5));
        assertFalse(DateUtils.isMinuteDiff("", start, 5));
    }

    @Test
    public void daysOfMonthFollowLeapYears() {
        assertEquals(29, DateUtils.getDaysByYearMonth(2020, 2));
        assertEquals(28, DateUtils.getDaysByYearMonth(2019, 2));
        assertEquals(31, DateUtils.getDaysByYearMonth(2019, 12));
    }
}
