package com.zbar.lib;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CaptureActivityTest {

    @Test
    public void rtmpScanAcceptsOnlyStreamAddresses() {
        assertTrue(CaptureActivity.acceptResult(CaptureActivity.SCAN_TYPE_RTMP, " RTMP://push.example.com/live/a "));
        assertTrue(CaptureActivity.acceptResult(CaptureActivity.SCAN_TYPE_RTMP, "rtsp://push.example.com/a"));
        assertFalse(CaptureActivity.acceptResult(CaptureActivity.SCAN_TYPE_RTMP, "https://example.com/page"));
        assertTrue(CaptureActivity.acceptResult(CaptureActivity.SCAN_TYPE_NORMAL, "https://example.com/page"));
        assertFalse(CaptureActivity.acceptResult(CaptureActivity.SCAN_TYPE_NORMAL, "  "));
    }
}
