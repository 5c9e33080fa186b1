/*
 * Stand-in for the KJFrameForAndroid library, which no registry serves: where its caches live,
 * relative to the external storage root.
 */
package org.kymjs.kjframe.http;

public class HttpConfig {
    /** The cache folder, under FileUtils.getSDCardPath(). */
    public static String CACHEPATH = "kjframe/cache";
}
