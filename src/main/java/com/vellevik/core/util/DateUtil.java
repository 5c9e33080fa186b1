package com.vellevik.core.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static final String[] CN_WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 当前时间按给定格式输出，如 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getDateString(String format) {
        return getDateString(System.currentTimeMillis(), format);
    }

    /**
     * 给定毫秒时间按给定格式输出
     */
    public static String getDateString(long timeMillis, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * 今天是星期几，如 "星期一"
     */
    public static String getCnWeek() {
        Calendar calendar = Calendar.getInstance();
        return CN_WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
