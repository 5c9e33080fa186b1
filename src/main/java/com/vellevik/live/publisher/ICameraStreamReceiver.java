package com.vellevik.live.publisher;

/**
 * Receives the camera's preview frames (NV21) while the camera source runs, e.g. to scan a QR
 * code in them.
 */
public interface ICameraStreamReceiver {
    /**
     * Frame size, whether the output is landscape, and whether the front camera is in use (so
     * a scanner may ask to switch).
     */
    void onStreamConfig(int width, int height, boolean isPortrait, boolean needSwitch);

    void onStreamEnd();

    /**
     * One NV21 preview frame with the width and height last given to onStreamConfig; NV21 takes
     * width * height * 3 / 2 bytes, so 1280x720 gives 1,382,400.
     */
    void onStreamData(byte[] data);
}
