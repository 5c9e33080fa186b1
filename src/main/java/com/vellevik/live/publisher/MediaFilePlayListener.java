package com.vellevik.live.publisher;

/**
 * Playback events of a local video file source.
 */
public interface MediaFilePlayListener {
    /**
     * Both values are in microseconds: the file's total length, then the playback position.
     */
    void onProgress(long durationUs, long currentUs);

    void onWarning(String description);

    void onError(String description);
}
