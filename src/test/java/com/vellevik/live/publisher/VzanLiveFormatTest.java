package com.vellevik.live.publisher;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class VzanLiveFormatTest {

    @Test
    public void portraitSwapsTheOutputSizeAndUnsetKeysFollowTheResolution() {
        VzanLiveFormat format = new VzanLiveFormat();
        format.setInteger("output-resolution", 4);
        assertArrayEquals(new int[]{1280, 720}, format.sizeFromResolution());
        assertEquals(2000000, format.getInteger("max-video-bitrate"));
        assertEquals(0, format.getInteger("disable-stream"));

        format.setInteger("video-orientation", 2);
        format.setInteger("output-resolution", 5);
        assertArrayEquals(new int[]{1080, 1920}, format.sizeFromResolution());
        assertEquals(4500000, format.getInteger("max-video-bitrate"));

        format.setInteger("max-video-bitrate", 1500000);
        assertEquals(1500000, format.getInteger("max-video-bitrate"));
    }
}
