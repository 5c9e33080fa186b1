/*
 * Round-trip tests for ZbarManager under Robolectric: a generated QR bitmap is painted as grey
 * bytes into a larger white camera frame and decoded back. One test decodes with and without a
 * crop; the other places the code outside the crop and expects null.
 */
package com.zbar.lib;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ZbarManagerTest {

    /**
     * The luma plane of a camera frame, as the preview hands it over: one grey byte per pixel.
     */
    private static byte[] lumaOf(Bitmap bitmap, int frameWidth, int frameHeight, int left, int top) {
        // Sized as a YUV 4:2:0 frame: a width-by-height luma plane plus half as many chroma bytes,
        // which is 460800 bytes for 640 by 480.
        byte[] frame = new byte[frameWidth * frameHeight * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xFF);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int c = bitmap.getPixel(x, y);
                // Integer luma weights of 0.299, 0.587 and 0.114; black gives 0 and white gives
                // 255.
                int grey = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                frame[(top + y) * frameWidth + left + x] = (byte) grey;
            }
        }
        return frame;
    }

    @Test
    public void decodesTheCodeItsOwnGeneratorMade() {
        ZbarManager manager = new ZbarManager();
        String address = "rtmp://push.example.com/live/stream-42?key=推流";
        Bitmap qr = manager.createQrCodeBitmap(address, 240, 240);
        assertNotNull(qr);

        // The code sits inside a larger frame; the crop rectangle covers it.
        byte[] frame = lumaOf(qr, 640, 480, 200, 120);
        assertEquals(address, manager.decode(frame, 640, 480, true, 180, 100, 280, 280));
        assertEquals(address, manager.decode(frame, 640, 480, false, 0, 0, 0, 0));
    }

    @Test
    public void cropOutsideTheCodeFindsNothing() {
        ZbarManager manager = new ZbarManager();
        Bitmap qr = manager.createQrCodeBitmap("hello", 200, 200);
        byte[] frame = lumaOf(qr, 640, 480, 400, 200);
        // Whether the last two numbers are a size or a far corner, the crop spans 0 to 200 on both
        // axes, while the code sits at 400 to 600 by 200 to 400.
        assertNull(manager.decode(frame, 640, 480, true, 0, 0, 200, 200));
    }
}
