/*
 * Turns an Android Bitmap into the grey byte matrix that zxing reads, and uses it to find a QR
 * code in an image file. The constructor converts each pixel once into one luminance byte, stored
 * row by row. getRow copies one row out of that array, and getMatrix hands back the whole array.
 * parseQRcodeBitmap decodes the file at a reduced size, wraps the bitmap in this source, binarizes
 * it with HybridBinarizer and runs QRCodeReader. An unreadable file or a failed decode gives null.
 */
package com.vellevik.qrcodescan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * zxing 的 LuminanceSource，亮度取自 Bitmap 的像素；parseQRcodeBitmap 用它识别本地图片里的二维码。
 */
public class RGBLuminanceSource extends LuminanceSource {

    /**
     * One byte per pixel at index y * width + x, the same order Bitmap.getPixels fills with stride
     * width.
     */
    private final byte[] luminances;

    public RGBLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        luminances = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int r = (pixel >> 16) & 0xff;
            int g = (pixel >> 8) & 0xff;
            int b = pixel & 0xff;
            // Green is counted twice and the sum is divided by 4, so the value stays within 0–255;
            // alpha is ignored. White (255,255,255) gives 1020 / 4 = 255, which the byte cast
            // stores as -1 and zxing reads back as unsigned.
            luminances[i] = (byte) ((r + 2 * g + b) / 4);
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // The caller's buffer is reused when it is long enough; otherwise a new one is allocated
        // and returned.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Row y starts at y * width: with width 100, row 3 is bytes 300 to 399.
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        return luminances;
    }

    /**
     * 识别图片文件中的二维码，没有识别到（或读不了图片）时返回 null
     */
    public static Result parseQRcodeBitmap(String bitmapPath) {
        if (bitmapPath == null) {
            return null;
        }
        // 相机原图先缩小（长边缩到 2048 像素以内）再解码，免得位图和像素数组占满内存
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the image size into outWidth and outHeight; it allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bitmapPath, options);
        // The sample size is the long side divided by 1024, and at least 1. A 4000 × 3000 photo
        // gives 4000 / 1024 = 3, and any image up to 2047 pixels stays at 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath, options);
        if (bitmap == null) {
            return null;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // The decode runs with the UTF-8 and TRY_HARDER hints; if no code is found, or the
            // code fails its checksum or format check, the catch below returns null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap))), hints);
        } catch (NotFoundException | ChecksumException | FormatException e) {
            return null;
        }
    }
}
