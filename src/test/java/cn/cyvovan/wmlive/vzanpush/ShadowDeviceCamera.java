package cn.cyvovan.wmlive.vzanpush;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * A phone camera as the push engine meets it on a device: besides Robolectric's two 4:3 preview
 * sizes it offers the 16:9 ones (the engine picks a preview size of the output's ratio).
 */
@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera {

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
}
