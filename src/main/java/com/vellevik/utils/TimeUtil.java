/*
 * Formats the current time with a caller-supplied SimpleDateFormat pattern; an invalid pattern
 * throws IllegalArgumentException.
 */
package com.vellevik.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * 当前时间按给定格式输出，如 "yyyyMMdd"
     */
    public static String getNowTimeWithFormat(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }
}
