/*
 * Gives the current year, month, day, hour and minute from a fresh default-zone Calendar, counts
 * the days in a month, and builds zero-padded date strings that take a 1-based month. isMinuteDiff
 * parses both strings to epoch milliseconds through parseTime, which returns -1 for anything it
 * cannot read, so a negative value marks a failed parse.
 */
package com.vellevik.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择用到的当前年月日时分（月份从 1 开始）与短日期格式。
 */
public class DateUtils {

    /**
     * Also sets how many characters parseTime keeps: the 16 of "yyyy-MM-dd HH:mm".
     */
    public static final String FORMAT_DATE_TIME_SHORT = "yyyy-MM-dd HH:mm";

    public static int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前月份，1-12
     */
    public static int getNowMonth() {
        // Calendar.MONTH counts from 0, so January reads 0 and is returned as 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getNowDate() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getNowHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getNowMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * 某年某月（1-12）的天数
     */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar a = Calendar.getInstance();
        // clear() drops today's day and time so only the year and month are set; otherwise, on the
        // 31st, asking for a 30-day month would roll the calendar into the next month before the
        // maximum is read.
        a.clear();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        return a.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * "yyyy-MM-dd"，month 从 1 开始
     */
    public static String getStringSpecDateShort(int year, int month, int date) {
        // Locale.US keeps the digits ASCII whatever the device locale; for example (9, 5, 7) gives
        // "0009-05-07".
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, date);
    }

    /**
     * "yyyy-MM-dd HH:mm"，month 从 1 开始
     */
    public static String getStringSpecDateShort(int year, int month, int date, int hour, int minute) {
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", year, month, date, hour, minute);
    }

    /**
     * 两个 "yyyy-MM-dd HH:mm"（也接受带秒的 "yyyy-MM-dd HH:mm:ss"）时间相差是否超过 minutes 分钟
     * （不分先后）。任一时间解析不了时返回 false。
     */
    public static boolean isMinuteDiff(String time1, String time2, int minutes) {
        long t1 = parseTime(time1);
        long t2 = parseTime(time2);
        if (t1 < 0 || t2 < 0) {
            return false;
        }
        // The multiplication is done in long so a large minute count cannot overflow int, and the
        // test is strict, so times exactly `minutes` apart give false.
        return Math.abs(t1 - t2) > minutes * 60L * 1000L;
    }

    private static long parseTime(String time) {
        if (time == null) {
            return -1;
        }
        // Normalizes "T" and "/" separators to the "yyyy-MM-dd HH:mm" form before truncating, so
        // an ISO-style value with seconds is cut to its first 16 characters.
        String s = time.trim().replace('T', ' ').replace('/', '-');
        // 只取到分钟，秒及以后忽略
        if (s.length() > FORMAT_DATE_TIME_SHORT.length()) {
            s = s.substring(0, FORMAT_DATE_TIME_SHORT.length());
        }
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_DATE_TIME_SHORT, Locale.CHINA);
        // Non-lenient parsing makes out-of-range fields such as month 13 throw ParseException,
        // which maps to -1 instead of rolling into the next year.
        format.setLenient(false);
        try {
            return format.parse(s).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
