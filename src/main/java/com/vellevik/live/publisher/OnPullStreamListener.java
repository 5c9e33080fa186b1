package com.vellevik.live.publisher;

/**
 * Events of a pulled network or LAN stream source.
 */
public interface OnPullStreamListener {
    void onPullStreamError(int what, String error);

    /**
     * Duration in microseconds; 0 for a live stream.
     */
    void onGeneralInfo(long durationUs);

    void onPlayProgress(long currentUs);

    void onBufferingStart();

    void onBufferingEnd();

    void onEofStream();
}
