package cn.cyvovan.wmlive;

import android.content.Context;

import com.tencent.smtt.sdk.TbsDownloader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The X5 SDK's download check, as on a device that needs no X5 core: no download. The real check
 * starts the SDK's TbsHandlerThread, which outlives the test that started it (the SDK keeps it in
 * a static) and commits its settings while Robolectric resets the pending preference writes for
 * the next test; that commit then waits for ever holding the SDK's config, and the next test's
 * VzanPlayApplication.onCreate -> QbSdk.initX5Environment waits for that config: the suite hangs.
 * Every test gets this shadow through robolectric.properties.
 */
@Implements(TbsDownloader.class)
public class ShadowTbsDownloader {

    /**
     * Reporting "no download needed" means the SDK never starts its handler thread. The arguments
     * are ignored.
     */
    @Implementation
    protected static boolean needDownload(Context context, boolean a, boolean b,
                                          boolean c, TbsDownloader.TbsDownloaderCallback callback) {
        return false;
    }
}
