package com.vellevik.live.publisher;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HWVzanLiveSdkTest {

    @Test
    public void pushStartsAndStopsAgainstTheEngineStandIn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HWVzanLiveSdk sdk = new HWVzanLiveSdk(activity, HWVzanLiveSdk.StreamMode.SingleStreamMode);
        final CountDownLatch connecting = new CountDownLatch(1);
        final int[] status = {-1};
        sdk.setLiveStatusListener(new HWVzanLiveSdk.OnHWLiveStatusListener() {
            public void onDropPackets(int dropframes, int totalframes) { }
            public void onWriteBytes(int writebytes) { }
            public void onBufferStatus(int bufStatus, int intervalcount, int totalcount) { }
            public void onConnectionStatus(int s, int errcode, String errinfo) {
                status[0] = s;
                connecting.countDown();
            }
        });

        VzanLiveFormat format = new VzanLiveFormat();
        format.setInteger("frame-rate", 24);
        format.setInteger("video-orientation", 1);
        format.setInteger("output-resolution", 4);
        format.setInteger("camera-facing", 2);
        sdk.prepare(format, new PreviewHolder(), 1280, 720);
        sdk.startStreaming("rtmp://localhost/live/test", 3, 1);

        assertTrue(connecting.await(5, TimeUnit.SECONDS));
        assertEquals(MediaWriterEventSource.LIVE_STATUS_CONNECTING, status[0]);

        sdk.stopStreaming();
        sdk.release();
    }

    /**
     * The preview's holder once its surface exists, as SurfaceView's holder is on a device
     * (Robolectric's SurfaceView hands out no Surface).
     */
    private static class PreviewHolder implements SurfaceHolder {
        private final Surface mSurface = new Surface(new SurfaceTexture(0));

        public void addCallback(Callback callback) { }
        public void removeCallback(Callback callback) { }
        public boolean isCreating() { return false; }
        public void setType(int type) { }
        public void setFixedSize(int width, int height) { }
        public void setSizeFromLayout() { }
        public void setFormat(int format) { }
        public void setKeepScreenOn(boolean screenOn) { }
        public Canvas lockCanvas() { return null; }
        public Canvas lockCanvas(Rect dirty) { return null; }
        public void unlockCanvasAndPost(Canvas canvas) { }
        public Rect getSurfaceFrame() { return new Rect(0, 0, 1280, 720); }
        public Surface getSurface() { return mSurface; }
    }
}
