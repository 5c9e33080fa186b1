package cn.cyvovan.wmlive.vzanpush;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The push screens' camera preview as on a device: a SurfaceView's holder hands out its Surface
 * (Robolectric's holder hands out none, and the push engine renders the preview into it).
 * A GLSurfaceView can't be built under this shadow (Robolectric's own GLSurfaceView shadow is not
 * one of it), so the director's in-preview QR scanner (QrCodeScanDialog) is left out of the tests.
 */
@Implements(SurfaceView.class)
public class ShadowPreviewSurfaceView extends ShadowSurfaceView {

    /**
     * One holder per view, so the callbacks registered through getHolder are the ones showSurfaces
     * fires later.
     */
    private final PreviewHolder holder = new PreviewHolder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** The window shows: every SurfaceView under the root reports its surface created. */
    public static void showSurfaces(View view) {
        if (view instanceof SurfaceView) {
            // The cast holds because every SurfaceView built under this shadow returns a
            // PreviewHolder.
            FakeSurfaceHolder holder = (FakeSurfaceHolder) ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                showSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static class PreviewHolder extends FakeSurfaceHolder {
        /**
         * Built once per holder, so the engine gets the same Surface from every getSurface call.
         */
        private final Surface surface = new Surface(new SurfaceTexture(0));

        @Override
        public Surface getSurface() {
            return surface;
        }
    }
}
