package com.vellevik.live.publisher;

import java.util.HashMap;
import java.util.Map;

/**
 * Push settings as integer keys, in the manner of MediaFormat. Keys read by the SDK:
 * "output-resolution" (1: 640x360, 2: 768x432, 3: 864x480, 4: 1280x720, 5: 1920x1080),
 * "video-orientation" (1: landscape, 2: portrait), "frame-rate", "camera-facing" (1: front),
 * "enable-hw-encoder", "disable-stream" (1: audio only) and "max-video-bitrate" (bits per
 * second). A key that was never set reads as its default; "max-video-bitrate" then follows the
 * resolution and frame rate.
 */
public class VzanLiveFormat {
    public static final String KEY_OUTPUT_RESOLUTION = "output-resolution";
    public static final String KEY_VIDEO_ORIENTATION = "video-orientation";
    public static final String KEY_FRAME_RATE = "frame-rate";
    public static final String KEY_CAMERA_FACING = "camera-facing";
    public static final String KEY_ENABLE_HW_ENCODER = "enable-hw-encoder";
    public static final String KEY_MAX_VIDEO_BITRATE = "max-video-bitrate";

    public static final int ORIENTATION_LANDSCAPE = 1;
    public static final int ORIENTATION_PORTRAIT = 2;

    private static final int DEFAULT_RESOLUTION = 4;
    private static final int DEFAULT_FRAME_RATE = 24;

    /**
     * Holds only the keys that were set. A missing key is resolved by defaultInteger on every
     * read, so getInteger never returns null.
     */
    private final Map<String, Integer> mIntegers = new HashMap<>();

    public void setInteger(String name, int value) {
        mIntegers.put(name, value);
    }

    /**
     * Tells a key that was set apart from one that would read its default.
     */
    public boolean containsKey(String name) {
        return mIntegers.containsKey(name);
    }

    public int getInteger(String name) {
        Integer value = mIntegers.get(name);
        if (value != null) {
            return value;
        }
        return defaultInteger(name);
    }

    private int defaultInteger(String name) {
        if (KEY_OUTPUT_RESOLUTION.equals(name)) {
            return DEFAULT_RESOLUTION;
        } else if (KEY_VIDEO_ORIENTATION.equals(name)) {
            return ORIENTATION_LANDSCAPE;
        } else if (KEY_FRAME_RATE.equals(name)) {
            return DEFAULT_FRAME_RATE;
        } else if (KEY_CAMERA_FACING.equals(name)) {
            // Any value other than 1 means the camera does not face the user, so 2 makes the back
            // camera the default.
            return 2;
        } else if (KEY_ENABLE_HW_ENCODER.equals(name)) {
            // The hardware encoder is on unless the key is set to 0.
            return 1;
        } else if (KEY_MAX_VIDEO_BITRATE.equals(name)) {
            // Computed at read time, so until this key is set it follows later changes to the
            // resolution and frame rate.
            return defaultVideoBitrate();
        }
        // Unknown keys, including "disable-stream", read as 0.
        return 0;
    }

    /**
     * About 0.09 bits per pixel per frame, so 1280x720 at 24 fps gives 2,000,000 bps; never less
     * than 500,000.
     */
    private int defaultVideoBitrate() {
        int[] size = landscapeSize(getInteger(KEY_OUTPUT_RESOLUTION));
        int frameRate = getInteger(KEY_FRAME_RATE);
        // A frame rate of 0 or less counts as 24.
        if (frameRate <= 0) {
            frameRate = DEFAULT_FRAME_RATE;
        }
        // Worked in long because 1920*1080*60*2,000,000 is about 2.5e14, far above the int range.
        // For example, 1920x1080 at 24 fps gives 4,500,000 and 640x360 at 24 fps gives 500,000.
        long bitrate = (long) size[0] * size[1] * frameRate * 2000000L / (1280L * 720L * 24L);
        // Kept between 500,000 and 8,000,000. So 640x360 at 15 fps (312,500) becomes 500,000, and
        // 1920x1080 at 60 fps (11,250,000) becomes 8,000,000.
        bitrate = Math.max(500000L, Math.min(bitrate, 8000000L));
        return (int) bitrate;
    }

    private static int[] landscapeSize(int resolution) {
        switch (resolution) {
            case 1:
                return new int[]{640, 360};
            case 2:
                return new int[]{768, 432};
            case 3:
                return new int[]{864, 480};
            case 5:
                return new int[]{1920, 1080};
            case 4:
            // Any value other than 1, 2, 3 or 5 gives 1280x720.
            default:
                return new int[]{1280, 720};
        }
    }

    /**
     * Output width and height for the resolution and orientation; portrait swaps them, e.g.
     * resolution 4 in portrait gives {720, 1280}.
     */
    public int[] sizeFromResolution() {
        int[] size = landscapeSize(getInteger(KEY_OUTPUT_RESOLUTION));
        if (getInteger(KEY_VIDEO_ORIENTATION) == ORIENTATION_PORTRAIT) {
            return new int[]{size[1], size[0]};
        }
        return size;
    }
}
