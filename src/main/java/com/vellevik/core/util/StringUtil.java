/*
 * Null-tolerant text checks and display formatting for counts, amounts in fen and durations. The
 * string variants trim and parse their input, then reuse the int formatter or the same BigDecimal
 * steps. Blank input gives a default, and input that does not parse comes back unchanged.
 */
package com.vellevik.core.util;

import java.math.BigDecimal;
import java.util.Locale;

public class StringUtil {

    /**
     * Divisor for the 万 unit; counts below it are shown as they are, negatives included.
     */
    private static final int TEN_THOUSAND = 10000;

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * null、空串或只有空白字符
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 人数/观看数显示：一万以下原样，一万及以上以"万"为单位保留一位小数（舍去），如 12345 -> "1.2万"
     */
    public static String changeDecimal(int count) {
        if (count < TEN_THOUSAND) {
            return String.valueOf(count);
        }
        // ROUND_DOWN truncates, so 19999 gives 1.9999 and then 1.9. stripTrailingZeros drops a
        // zero tenth, so 10000 gives "1万" rather than "1.0万".
        BigDecimal wan = new BigDecimal(count).divide(new BigDecimal(TEN_THOUSAND), 1, BigDecimal.ROUND_DOWN);
        return wan.stripTrailingZeros().toPlainString() + "万";
    }

    /**
     * 与 changeDecimal 相同，参数是数字字符串；不是整数时原样返回
     */
    public static String changeNumebr(String number) {
        if (isBlank(number)) {
            return "0";
        }
        try {
            return changeDecimal(Integer.parseInt(number.trim()));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * 分转元，保留两位小数，如 1500 -> "15.00"
     */
    public static String changeYuan(int fen) {
        // movePointLeft(2) divides by 100 exactly, so 5 gives 0.05 and 1500 gives 15.00.
        return new BigDecimal(fen).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 分（字符串）转元；不是数字时原样返回
     */
    public static String changeYuanString(String fen) {
        if (isBlank(fen)) {
            return "0.00";
        }
        try {
            // A decimal fen string such as "12.5" becomes 0.125, which rounds half up to 0.13.
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return fen;
        }
    }

    /**
     * 秒数转播放时长：一小时以内 "mm:ss"，否则 "HH:mm:ss"；负数按 0
     */
    public static String formatTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hour = seconds / 3600;
        // For 3725 seconds the parts are 1 hour, 125 % 3600 / 60 = 2 minutes and 5 seconds, giving
        // "01:02:05"; Locale.US keeps the digits ASCII.
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
