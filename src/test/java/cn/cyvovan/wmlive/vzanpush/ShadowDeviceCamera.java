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

    private static final List<ShadowDeviceCamera> PREVIEWING = new CopyOnWriteArrayList<>();

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        String sizes = parameters.get("preview-size-values");
        if (sizes == null || !sizes.contains("1280x720")) {
            parameters.set("preview-size-values", "320x240,640x480,640x360,1280x720,1920x1080");
        }
        return parameters;
    }

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        PREVIEWING.add(this);
    }

    @Implementation
    @Override
    protected void stopPreview() {
        super.stopPreview();
        PREVIEWING.remove(this);
    }

    /** Every previewing camera delivers this NV21 frame to its preview callback. */
    public static void showFrame(byte[] nv21) {
        for (ShadowDeviceCamera camera : PREVIEWING) {
            camera.invokePreviewCallback(nv21);
        }
    }
}
