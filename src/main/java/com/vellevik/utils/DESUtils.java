/*
 * Encrypts strings with DES in CBC mode with PKCS5 padding and renders the ciphertext as uppercase
 * hex, and turns hex strings back into text by decryption. encode runs the cipher and then
 * byte2hex, while decode runs hex2byte and then the cipher. Each call builds its own key from the
 * key string's bytes and uses a fixed eight-byte IV, so calls share no state.
 */
package com.vellevik.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESUtils {

    public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";

    /**
     * 安卓版
     *
     * @param keyRule 密钥
     * @param strMsg  待加密的字符串
     */
    public static String encode(String keyRule, String strMsg) {
        if (strMsg == null){
            return null;
        }
        try {
            // DESKeySpec reads the first eight bytes of the key. A shorter key, or a null one,
            // throws inside the try, so the message comes back unchanged.
            DESKeySpec dks = new DESKeySpec(keyRule.getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);

            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            IvParameterSpec iv = new IvParameterSpec("32526978".getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            // With PKCS5 padding the output is rounded up to the next multiple of eight bytes. For
            // example, 5 input bytes give 8, and 8 input bytes give 16.
            byte[] encryData = cipher.doFinal(strMsg.getBytes());
            return byte2hex(encryData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is reached only after an exception, and it returns the input as it was given.
        return strMsg;
    }

    /**
     * 安卓版
     *
     * @param keyRule 密钥
     * @param strMsg  待解密的字符串
     */
    public static String decode(String keyRule, String strMsg) {
        if (strMsg == null) {
            return null;
        }
        try {
            DESKeySpec dks = new DESKeySpec(keyRule.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);

            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec("12345678".getBytes()));

            // hex2byte throws on an odd length or a non-hex character. That exception is caught
            // below, so decode returns the input.
            byte[] encryptData = cipher.doFinal(hex2byte(strMsg.getBytes()));
            return new String(encryptData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strMsg;
    }

    private static String byte2hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        String tmp = null;
        for (int n = 0; b != null && n < b.length; n++) {
            // Masking with 0xFF turns byte -9 into 247, which gives "f7" rather than a
            // sign-extended string.
            tmp = (Integer.toHexString(b[n] & 0XFF));
            // A one-digit value is padded to two characters: 10 gives "a" and is written as "0a".
            if (tmp.length() == 1) {
                sb.append('0');
            }
            sb.append(tmp);
        }
        return sb.toString().toUpperCase();
    }

    // 由hexStr("0AF78C590D")转为b[] = {10,-9,-116,89,13}.
    private static byte[] hex2byte(byte[] b) {
        if ((b.length % 2) != 0)
            throw new IllegalArgumentException();

        byte[] b2 = new byte[b.length / 2];
        for (int i = 0, j = 0; i < b.length; i += 2, j++) {
            // Each two-character pair is parsed in base 16. For example, "F7" gives 247, and the
            // byte cast turns it into -9.
            String item = new String(b, i, 2);
            b2[j] = (byte) Integer.parseInt(item, 16);
        }
        return b2;
    }

}
