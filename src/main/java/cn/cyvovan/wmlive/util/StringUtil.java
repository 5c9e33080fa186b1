/*
 * Static formatters that turn millisecond or second durations into clock strings, and counts or
 * cent amounts into short display text.
 */
package cn.cyvovan.wmlive.util;

import java.text.DecimalFormat;

public class StringUtil {

    public static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Hours appear only when nonzero and are zero-padded: 3723000 ms gives 3723 s, hence
        // "01:02:03", while 65000 ms gives "01:05".
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }


    /**
     * 自动转String
     */
    public static String changeDecimal(int str) {
        String ms = "";
        // Applies strictly above 10000 only: 10000 stays "10000", while 25000 becomes "2.50万".
        if (str > 10000) {
            DecimalFormat df = new DecimalFormat(
                    "0.00");
            ms = df.format(str / (float) 10000) + "万";
        } else {
            ms = str + "";
        }
        return ms;
    }

    /**
     * 自动转String
     */
    public static String changeNumebr(String str) {
        String result = "";
        if (!str.contains("万")) {
            // Text is parsed as a double and truncated, so "15000.7" becomes 15000 and then
            // "1.50万"; non-numeric text throws NumberFormatException.
            double l = Double.valueOf(str);
            result = changeDecimal((int) l);
        } else {
            result = str;
        }
        return result;
    }

    /**
     * 自动转String
     */
    public static String changeYuanString(String str) {
        return changeYuan(Integer.valueOf(str));
    }

    //格式话Int
    public static String changeYuan(int str) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Treats the int as cents: 1234 becomes "12.34".
        return df.format(str / (float) 100);
    }

    public static String formatTime(int second) {
        StringBuffer buffer = new StringBuffer();

        if (second >= 3600) {
            // Unlike generateTime, hours are not padded: 3723 gives "1:02:03"; below 3600, 65
            // gives "01:05".
            buffer.append(second / 3600 + ":" + (second / 60 % 60 < 10 ? "0" + second / 60 % 60 + "" : second / 60 % 60 + "") + ":" + (second % 60 < 10 ? "0" + second % 60 : second % 60));
        } else {
            buffer.append((second / 60 % 60 < 10 ? "0" + second / 60 % 60 + "" : second / 60 % 60 + "") + ":" + (second % 60 < 10 ? "0" + second % 60 : second % 60));
        }
        return buffer.toString();
    }
}
