package cn.cyvovan.wmlive.vzanpush;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A phone camera as the push engine and the QR scanner meet it on a device: besides Robolectric's
 * two 4:3 preview sizes it offers the 16:9 ones (the engine picks a preview size of the output's
 * ratio), and a test can put a frame in front of every camera that is previewing.
 */
@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera {

    /**
     * Static, so it is shared by every test in the JVM, and a camera that is never stopped stays
     * listed. Tests compare against a count taken before, not zero. The copy-on-write list lets
     * showFrame iterate while a callback stops a preview.
     */
    private static final List<ShadowDeviceCamera> PREVIEWING = new CopyOnWriteArrayList<>();
    static final String DEVICE_SIZES = "320x240,640x480,640x360,1280x720,1920x1080";
    /** The preview sizes offered; a test may offer a phone's own and puts these back after. */
    static String previewSizes = DEVICE_SIZES;

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        String sizes = parameters.get("preview-size-values");
        // Overwritten on every call, so a test's change to previewSizes takes effect on the
        // engine's next getParameters.
        if (sizes == null || !sizes.equals(previewSizes)) {
            parameters.set("preview-size-values", previewSizes);
        }
        // 640x480 is in both the device list and the 4:3-only list a test may set.
        if (parameters.get("preview-size") == null) {
            parameters.set("preview-size", "640x480");
        }
        return parameters;
    }

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        // A camera started twice is listed twice and gets each frame twice. stopPreview removes
        // one entry.
        PREVIEWING.add(this);
    }

    @Implementation
    @Override
    protected void stopPreview() {
        super.stopPreview();
        PREVIEWING.remove(this);
    }

    static int previewing() {
        return PREVIEWING.size();
    }

    /** Every previewing camera delivers this NV21 frame to its preview callback. */
    public static void showFrame(byte[] nv21) {
        for (ShadowDeviceCamera camera : PREVIEWING) {
            camera.invokePreviewCallback(nv21);
        }
    }
}
