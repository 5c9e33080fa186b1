/*
 * Null- and blank-checking, forgiving integer parsing, and the current time as text.
 */
package com.vellevik.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    /**
     * null、空串或只有空白字符都算空
     */
    public static boolean isEmpty(String input) {
        if (input == null || input.length() == 0) {
            return true;
        }
        // Only space, tab, CR and LF count as blank; a form feed or non-breaking space makes the
        // string non-empty.
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * 转整数，转不了返回 0
     */
    public static int toInt(String str) {
        try {
            // Null input, non-numeric text and out-of-range values such as "3000000000" all end in
            // the catch and give 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getCurTimeStr() {
        // Each call builds its own formatter, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
