/*
 * Stand-in for the KJFrameForAndroid library, which no registry serves: its shared instances.
 */
package org.kymjs.kjframe;

public final class Core {
    private static KJBitmap kjBitmap;

    private Core() {
    }

    public static synchronized KJBitmap getKJBitmap() {
        if (kjBitmap == null) {
            kjBitmap = new KJBitmap();
        }
        return kjBitmap;
    }
}
