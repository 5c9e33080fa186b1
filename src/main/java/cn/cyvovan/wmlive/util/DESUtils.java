package cn.cyvovan.wmlive.util;

/**
 * The DES step of the request signature (BaseAPI.createSign): the same cipher as
 * com.vellevik.utils.DESUtils, which does the work, with the app's signing key.
 */
public class DESUtils {

    /**
     * The signing key shared with the server. The key itself is not part of the sources; this
     * is the same placeholder BaseAPI.getHttpParams uses, to be replaced by the real one in both
     * places.
     */
    public static final String KEY = "YOUR_DES_KEY";

    public static String encrypt(String message) {
        // Server and app must use the same KEY, or every signature built from this fails to match.
        return com.vellevik.utils.DESUtils.encode(KEY, message);
    }
}
