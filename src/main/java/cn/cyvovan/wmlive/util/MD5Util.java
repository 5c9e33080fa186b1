/*
 * Hashes a string with MD5 and returns the digest as lowercase hex, two characters for each of the
 * 16 bytes.
 */
package cn.cyvovan.wmlive.util;

import java.security.MessageDigest;

public class MD5Util {
    private static final String[] hexDigits = { "0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    /**
     * 转换字节数组为16进制字串
     *
     * @param b
     * @return
     */
    private static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    /**
     * 转换byte到16进制
     *
     * @param b
     * @return
     */
    private static String byteToHexString(byte b) {
        // Java bytes are signed; adding 256 maps -128..-1 onto 128..255, so -1 becomes 255, giving
        // d1 15 and d2 15, written as "ff".
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    /**
     * MD5编码
     *
     *
     * @return 编码后的字符串
     */
    public static String MD5Encode(String origin, String charsetname) {
        String resultString = null;
        try {
            // A null origin throws here, which the catch absorbs, and the method returns null.
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Null or empty charset name means the platform default encoding; an unsupported name
            // throws inside the try, and the input string is returned unchanged.
            if (charsetname == null || "".equals(charsetname))
                resultString = byteArrayToHexString(md.digest(resultString
                        .getBytes()));
            else
                resultString = byteArrayToHexString(md.digest(resultString
                        .getBytes(charsetname)));
        } catch (Exception ex) {
        }
        return resultString;
    }
}
