/*
 * Callbacks through which VzanPlayerManager reports loading state, errors, live-or-playback
 * detection, progress in seconds, video size and reconnect progress to its owner.
 */
package cn.cyvovan.wmlive.manager;

public interface VzanPlayerManagerListener {
    public void onLoading();

    public void onNormalLive();

    public void onLoadingFinish();

    public void onComplete();

    public void onSchedule(long duration, long position);

    public void onError(String msg);

    public void onVideoResolution(int width, int height);

    public void onTotalLength(int length);

    public void isLiveing(boolean isLiveing);

    public void onStopPush();

    public void onReconnectLoading();

    public void onReconnectLoadingFinish();
}
