package com.vellevik.qrcodescan;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RGBLuminanceSourceTest {

    @Test
    public void qrCodeDrawnInABitmapIsRead() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("rtmp://live.example/app/stream", BarcodeFormat.QR_CODE, 200, 200);
        // transparent background must count as white, as in a PNG screenshot of a code
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.TRANSPARENT);
            }
        }
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap)));
        assertEquals("rtmp://live.example/app/stream", new QRCodeReader().decode(binary).getText());
    }
}
