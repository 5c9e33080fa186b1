/*
 * Offers QR helpers: text is rendered into a QR bitmap through ZXing, a logo can be shrunk by
 * powers of two and drawn at the centre of such a bitmap, and decoding runs in the zbar native
 * library loaded at class initialisation.
 */
package com.zbar.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class ZbarManager {
    static {
        System.loadLibrary("zbar");
    }

    /**
     *
     * @param content       二维码内容
     * @param width 二维码图片大小
     * @return 二维码位图
     */
    public Bitmap createQrCodeBitmap(String content, int width, int height) {
        // Returns null when ZXing throws WriterException.
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, Object> hst = new HashMap<>();
        // Sets the UTF-8 character set hint so that non-ASCII text is encoded as UTF-8.
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hst);
            //白	0xFFFFFFFF
            //黑	0xFF000000
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Set modules get 0x00000000; RGB_565 has no alpha channel, so this shows
                        // as black, and unset modules are white.
                        pixels[y * width + x] = 0x00000000;
                    } else {
                        pixels[y * width + x] = 0xFFFFFFFF;
                    }
                }
            }
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Bitmap addLogo(Bitmap qrBitmap,Bitmap bmLogo) {
        int bmpWidth = qrBitmap.getWidth();
        int bmpHeight = qrBitmap.getHeight();

        int logoWidth = bmLogo.getWidth();
        int logoHeight = bmLogo.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(qrBitmap, 0, 0, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        float sx = 1.0f;
        // Doubles the divisor until both logo sides fit within a fifth of the code size. For
        // example, a 300-pixel logo on a 500-pixel code: 300 > 100, then 150 > 100, then 75 fits,
        // so sx = 4.
        while (logoWidth / sx > bmpWidth / 5 || logoHeight / sx > bmpHeight / 5){
            sx *= 2.0f;
        }

        float s = 1.0f / sx;
        //calculate x and y and set our logo on that position
        canvas.scale(s, s, bmpWidth / 2, bmpHeight / 2);
        // The logo is drawn at its unscaled centred position, and the canvas scale about the
        // bitmap centre shrinks it around that same point, so it stays centred.
        int x = (bmpWidth - logoWidth) / 2;
        int y = (bmpHeight - logoHeight) / 2;
        canvas.drawBitmap(bmLogo, x, y, null);
        canvas.restore();

        return bitmap;
    }

    /**
     * Implemented in the native zbar library; the crop flag and rectangle values are passed
     * straight through.
     */
    public native String decode(byte[] data, int width, int height, boolean isCrop, int x, int y, int cwidth, int cheight);
}
