/*
 * Wraps an IjkMediaPlayer bound to a SurfaceView and turns its events into
 * VzanPlayerManagerListener calls for a screen that shows either a live stream or a playback
 * video. The constructor configures the player, attaches the surface, installs listeners, seeds
 * the volume and registers a connectivity receiver, so onDestrory must be called to release the
 * player, stop both timers and unregister it. After prepareAsync or changePlaySource, onPrepared
 * decides live versus playback from the duration and starts a 200 ms poll that reports loading,
 * progress and completion and resizes the view. When playback completes, a one-shot reconnect
 * timer replays the stored URL. Losing the network pauses playback, and regaining it resumes or
 * reloads the source.
 */
package cn.cyvovan.wmlive.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vellevik.core.util.DeviceUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaMeta;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

/**
 * IjkMediaPlayer 封装
 */

public class VzanPlayerManager {

    /**
     * Used as the receiver owner and, cast to Activity, for display metrics, window brightness and
     * posting timer work to the UI thread; with a non-Activity context the timers post nothing and
     * the cast-based methods throw ClassCastException.
     */
    private Context mContext;
    private IjkMediaPlayer mIjkMediaPlayer;
    private int mPlayeringState = -1;
    /**
     * Starts true, so a portrait first frame triggers the first resize while a landscape one does
     * not, since the flag already matches it.
     */
    private boolean isVertical = true;
    private boolean isNeedAdjustScreen = true;
    private SurfaceHolder surfaceHolder;
    private VzanPlayerManagerListener mPlayerManagerListener;
    /**
     * Position in ms at the previous poll tick; the difference to the current position tells
     * whether playback is advancing or stalled.
     */
    private long lastPosition;
    private Timer mTimer;

    private boolean isLiveingUrl = false;
    private String mPlayerUrl = "";
    private int mPlayerReconnectCount = 0;//记录重新连接的次数
    /**
     * Integer.MAX_VALUE makes reconnects practically unlimited until setReconnectTimes sets a cap
     * of at least 3.
     */
    private int mPlayerReconnectTimes = Integer.MAX_VALUE;//重新连接的次数
    /**
     * In milliseconds; setmReconnectInterval keeps it at 1000 or more.
     */
    private int mPlayerReconnectInterval = 10 * 1000;//重新连接的间隔
    /**
     * One-shot timer for the next reconnect attempt; replaced on each timeCountReconnect and
     * cancelled on a normal-live info event, stopReconnect or onDestrory.
     */
    private Timer mReconnectTimer;
    private SurfaceView surfaceView;
    /**
     * Set only when onPause actually paused a playing player, so onResume never starts a video the
     * user had already stopped.
     */
    private boolean isPlayBeforPause = false;
    private AudioManager mAudio;
    private int mMaxVolume;
    /**
     * Last playback position in ms seen advancing by the poll; used to seek back after a network
     * reconnect.
     */
    private long pausePosition;

    public VzanPlayerManager(Context context, SurfaceView surfaceView, VzanPlayerManagerListener vzanPlayerManagerListener) {
        mContext = context;
        mIjkMediaPlayer = new IjkMediaPlayer();
        mPlayerManagerListener = vzanPlayerManagerListener;
        this.surfaceView = surfaceView;
        // Player options only take effect if set before a source is prepared, so they are all
        // applied here before any URL is given.
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 80L);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-avc", 1);//使用mediacodec解码
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 2 * 1024 * 1024L);//最大缓冲大小
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1L);

        mIjkMediaPlayer.setLooping(true);

        //设置音量
        mAudio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        //最大音量
        mMaxVolume = mAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        SurfaceHolder.Callback surfaceHolderCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
                holder.setKeepScreenOn(true);

                // Re-binds the player to the Surface each time the SurfaceView creates it.
                if (mIjkMediaPlayer != null) {
                    mIjkMediaPlayer.setSurface(VzanPlayerManager.this.surfaceView.getHolder().getSurface());
                } else {
                    // A fresh player gets the same options as the one built in the constructor.
                    mIjkMediaPlayer = new IjkMediaPlayer();
                    mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 80L);
                    mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
                    mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-avc", 1);//使用mediacodec解码
                    mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 2 * 1024 * 1024L);//最大缓冲大小
                    mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1L);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        };
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(surfaceHolderCallback);
        // Binds rendering to the view's holder now; the callback above binds again whenever the
        // surface is created later.
        mIjkMediaPlayer.setDisplay(surfaceHolder);//设置渲染界面

        // Overrides the setLooping(true) above, so a finished stream reaches the completion
        // listener, which starts the reconnect timer.
        mIjkMediaPlayer.setLooping(false);//设置循环播放模式
        mIjkMediaPlayer.setScreenOnWhilePlaying(true);//播放时保持屏幕长亮


        mIjkMediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
                Log.d("ijkMediaPlayer", "setOnTimedTextListener" + iMediaPlayer.getDuration());
            }
        });
        mIjkMediaPlayer.setOnTimedTextListener(new IMediaPlayer.OnTimedTextListener() {
            @Override
            public void onTimedText(IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {
                Log.d("ijkMediaPlayer", "setOnTimedTextListener" + iMediaPlayer.getDuration());
            }
        });
        mIjkMediaPlayer.setOnMediaCodecSelectListener(new IjkMediaPlayer.OnMediaCodecSelectListener() {
            @Override
            public String onMediaCodecSelect(IMediaPlayer iMediaPlayer, String s, int i, int i1) {
                Log.d("ijkMediaPlayer", "onMediaCodecSelect" + iMediaPlayer.getDuration());
                return null;
            }
        });
        mIjkMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                // Info codes 10001 or 10002 count as the stream running normally: the retry count
                // is zeroed and any pending reconnect is cancelled.
                if (i == 10001 || (i == 10002 && mPlayerManagerListener != null)) {
                    mPlayerManagerListener.onNormalLive();//直播正常
                    mPlayerReconnectCount = 0;
                    if (mReconnectTimer != null) {
                        mReconnectTimer.cancel();
                    }
                }
                // Reported on every info event; the cast to int comes before the division, so
                // 125400 ms gives 125 seconds.
                if (mPlayerManagerListener != null)
                    mPlayerManagerListener.onTotalLength((int) iMediaPlayer.getDuration() / 1000);//获取总时长
                return true;
            }
        });
        mIjkMediaPlayer.setOnControlMessageListener(new IjkMediaPlayer.OnControlMessageListener() {
            @Override
            public String onControlResolveSegmentUrl(int i) {
                Log.d("ijkMediaPlayer", "setOnControlMessageListener");

                return null;
            }
        });
        mIjkMediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
                Log.d("ijkMediaPlayer", "setOnBufferingUpdateListener" + iMediaPlayer.getDuration());
            }
        });
        mIjkMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                Log.d("ijkMediaPlayer", "setOnPreparedListener" + iMediaPlayer.getDuration());

                // Cancels the poll of an earlier source so only one 200 ms poll runs per prepared
                // stream.
                if (mTimer != null)
                    mTimer.cancel();

                // A duration under 1 ms, such as 0, marks the source as live; anything else as
                // playback.
                if (iMediaPlayer.getDuration() < 1) {
                    isLiveingUrl = true; //直播
                } else {
                    isLiveingUrl = false; //回放
                }
                mPlayerManagerListener.isLiveing(isLiveingUrl);

                if (mPlayerManagerListener != null)
                    mPlayerManagerListener.onVideoResolution(iMediaPlayer.getVideoWidth(), iMediaPlayer.getVideoHeight());

                timeCount(iMediaPlayer);
            }
        });
        mIjkMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                //播放结束后定时尝试重新连接
                timeCountReconnect();
            }
        });


        // Seeds the volume from the current system music volume, turned into a percentage rounded
        // up. For example, 7 of 15 gives 47, and setStreamVolume then maps that back to 47*15/100 = 7.
        setStreamVolume((mAudio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 + mMaxVolume - 1) / mMaxVolume);

        mContext.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }


    /**
     * When false, the poll never resizes the SurfaceView.
     */
    public void setNeedAdjustScreen(boolean needAdjustScreen) {
        isNeedAdjustScreen = needAdjustScreen;
    }

    /**
     * Resizes the SurfaceView to a frame as wide as the screen, 16:9 for landscape video and 9:16
     * for portrait, narrowing the width when the video is narrower than that frame; the height
     * always fills the frame.
     */
    private void adjustVideoSizeChange(final IMediaPlayer iMediaPlayer1, int width, int height) {
        //调整视频展示比例
        float videoWidth, videoHeight;
        // Needs an Activity context, since screen metrics come from its window manager.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The flag name is inverted: a landscape video (width > height) sets isVertical true and
        // gets the wide 16:9 frame below, a portrait one the tall 9:16 frame. timeCount relies on
        // this same inverted sense to decide when to call this method again.
        if (width <= height) {
            isVertical = false;
        }
        if (width > height) {
            isVertical = true;
        }

        if (!isVertical) {
            videoWidth = displayMetrics.widthPixels;
            // Integer arithmetic before the float assignment: a 1080-wide screen gives 1920 here
            // and 9*1080/16 = 607 in the landscape branch.
            videoHeight = 16 * displayMetrics.widthPixels / 9;

            float displayScale = (float) width / height;

            float windowsShowScale = videoWidth / videoHeight;

            float showVideoWidth = videoWidth;
            // For example, a 1080 by 1920 frame showing a 9:20 video: 0.45 < 0.5625, so the width
            // becomes 1920*0.45 = 864.
            if (displayScale < windowsShowScale) {
                showVideoWidth = videoHeight * displayScale;
            }

            videoWidth = showVideoWidth;
        } else {
            videoWidth = displayMetrics.widthPixels;
            videoHeight = 9 * displayMetrics.widthPixels / 16;

            float displayScale = (float) width / height;

            float windowsShowScale = videoWidth / videoHeight;

            float showVideoWidth = videoWidth;
            // For a 4:3 video in a 1080 by 607 frame: 1.333 < 1.779, so the width becomes
            // 607*1.333, about 809; wider videos keep the full 1080 width.
            if (displayScale < windowsShowScale) {
                showVideoWidth = videoHeight * displayScale;
            }

            videoWidth = showVideoWidth;
        }

        // Only FrameLayout and RelativeLayout parents are handled; under any other parent the view
        // keeps its size.
        if (surfaceView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            layoutParams.width = (int) videoWidth;
            layoutParams.height = (int) videoHeight;
            layoutParams.topMargin = 1;
            layoutParams.gravity = Gravity.CENTER;
            surfaceView.setLayoutParams(layoutParams);
            surfaceView.invalidate();
        } else if (surfaceView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
            layoutParams.width = (int) videoWidth;
            layoutParams.height = (int) videoHeight;
            layoutParams.topMargin = 1;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            surfaceView.setLayoutParams(layoutParams);
            surfaceView.invalidate();
        }
    }

    /**
     * 检测播放状态
     */

    private void timeCount(final IMediaPlayer iMediaPlayer) {
        // Repeats every 200 ms starting at once on a Timer thread; each tick hops to the UI
        // thread, and only if the context is an Activity.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mContext instanceof Activity) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            long currPostion = iMediaPlayer.getCurrentPosition();
                            // Ticks before the position passes 1 ms do nothing, not even update
                            // lastPosition.
                            if (currPostion > 1) {
                                if (isPlaying()) {
                                    long l = iMediaPlayer.getDuration();
                                    if (mPlayerManagerListener == null)
                                        return;
                                    if (l < 1) {//直播
                                        isLiveingUrl = true;
                                        // Less than 70 ms of progress across a 200 ms tick counts
                                        // as stalled; for example 4000 to 4050 ms advances 50, so
                                        // onLoading is sent.
                                        if (currPostion - lastPosition < 70) {
                                            mPlayerManagerListener.onLoading();
                                        } else {
                                            mPlayerManagerListener.onLoadingFinish();//加载结束
                                        }
                                    } else {//回放
                                        isLiveingUrl = false;
                                        // Playback uses a stricter 100 ms threshold.
                                        if (currPostion - lastPosition < 100) {
                                            mPlayerManagerListener.onLoading();
                                        } else {
                                            long second1 = l / 1000;
                                            long second = currPostion / 1000;
                                            // Compares whole seconds: with a 120000 ms duration, a
                                            // position of 120300 ms gives 120 <= 120, so
                                            // onComplete fires and this poll stops.
                                            if (second1 <= second) {
                                                if (mPlayerManagerListener != null) {
                                                    mPlayerManagerListener.onComplete();//加载完成
                                                }
                                                mTimer.cancel();
                                            } else {
                                                mPlayerManagerListener.onLoadingFinish();//加载结束
                                            }
                                            // Only positions seen advancing are kept, so a stall
                                            // does not overwrite the resume point.
                                            pausePosition = currPostion;

                                            mPlayerManagerListener.onSchedule(l / 1000, currPostion / 1000);//设置进度
                                        }
                                    }

                                    int width = iMediaPlayer.getVideoWidth();
                                    int height = iMediaPlayer.getVideoHeight();
                                    IjkMediaMeta mMeta = iMediaPlayer.getMediaInfo().mMeta;

                                    // Resizes only when the inverted flag disagrees with the
                                    // frame's shape; adjustVideoSizeChange then updates the flag,
                                    // so a steady video triggers one resize rather than one per
                                    // tick.
                                    if (isNeedAdjustScreen && ((width <= height && isVertical) || (width > height && !isVertical))) {
                                        adjustVideoSizeChange(iMediaPlayer, width, height);
                                    }
                                }

                                // Updated whether or not the player is playing.
                                lastPosition = currPostion;
                            }
                        }
                    });
                }
            }
        }, 0, 200);
    }

    /**
     * 按间隔尝试重新连接播放地址
     */
    private void timeCountReconnect() {
        if (mReconnectTimer != null) {
            mReconnectTimer.cancel();
        }
        mReconnectTimer = new Timer();
        mReconnectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                //在主线程中运行
                if (mContext instanceof Activity) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The count rises across attempts and is reset only by a normal-live
                            // info event or the public changePlaySource.
                            mPlayerReconnectCount++;
                            // A count above the cap, possible after setReconnectTimes lowers it,
                            // falls through both branches and does nothing.
                            if (mPlayerReconnectCount == mPlayerReconnectTimes) {//达到重连次数上限
                                mPlayerManagerListener.onLoadingFinish();
                                mPlayerManagerListener.onReconnectLoadingFinish();//取消重新加载
                                mReconnectTimer.cancel();
                            } else if (mPlayerReconnectCount < mPlayerReconnectTimes) {
                                // mTimer is set only from onPrepared and is cancelled but never
                                // cleared, so this branch applies only while no source has ever
                                // been prepared; its error shows on the second attempt.
                                if (mPlayerManagerListener != null && mTimer == null) {
                                    if (mPlayerReconnectCount == 2) {
                                        mPlayerManagerListener.onLoading();
                                        mPlayerManagerListener.onError("播放地址失效，请确认播放地址是否正确或网络是否顺畅");
                                        mPlayerManagerListener.onReconnectLoading();
                                    }
                                    changePlaySource(mPlayerUrl, false);//重新播放
                                } else if (isLiveingUrl) {
                                    if (mPlayerReconnectCount == 1) {
                                        mPlayerManagerListener.onLoading();
                                        mPlayerManagerListener.onError("主播停止直播");
                                        mPlayerManagerListener.onStopPush();//主播停止后
                                        mPlayerManagerListener.onReconnectLoading();
                                    }
                                    changePlaySource(mPlayerUrl, false);
                                }
                            }
                        }
                    });
                }
            }
        }, mPlayerReconnectInterval);
    }

    /**
     * 开始播放
     */

    public void startPaly() {
        // Without a network the player is left alone and an error is reported instead.
        if (DeviceUtil.isNetworkConnected(mContext)) {
            if (mIjkMediaPlayer != null && !mIjkMediaPlayer.isPlaying()) {

                mIjkMediaPlayer.start();
                // After a network reconnect has been recorded, a playback source also seeks back
                // to pausePosition, and the count is cleared so later starts do not seek.
                if (!isLiveingUrl && networkConnetCount>0) {

                    mIjkMediaPlayer.seekTo(pausePosition);
                    networkConnetCount = 0;
                }
            }
        } else {
            if (mPlayerManagerListener != null)
                mPlayerManagerListener.onError("请确保网络已连接");
        }

    }

    /**
     * 暂停播放
     */

    public void stopPlay() {
        if (DeviceUtil.isNetworkConnected(mContext)) {
            if (mIjkMediaPlayer != null) {
                mIjkMediaPlayer.pause();
            }
        } else {
            if (mPlayerManagerListener != null)
                mPlayerManagerListener.onError("请确保网络已连接");
        }
    }

    /**
     * 是否正在播放
     *
     * @return
     */

    public boolean isPlaying() {
        if (mIjkMediaPlayer == null) return false;

        return mIjkMediaPlayer.isPlaying();
    }

    /**
     * 网络视屏连接次数
     *
     * @param reconnectTimes
     */
    public void setReconnectTimes(int reconnectTimes) {
        // Values of 2 or less become 3: 1 gives 3, 5 stays 5.
        mPlayerReconnectTimes = reconnectTimes > 2 ? reconnectTimes : 3;
    }

    /**
     * 设置网络连接的间隔
     *
     * @param reconnectInterval
     */
    public void setmReconnectInterval(int reconnectInterval) {
        // Values of 1000 or less become 1000 ms: 500 gives 1000.
        this.mPlayerReconnectInterval = reconnectInterval > 1000 ? reconnectInterval : 1000;
    }

    public void onResume() {
        // Restarts only what onPause paused, then clears the flag so a second call does nothing.
        if (!mIjkMediaPlayer.isPlaying() && isPlayBeforPause) {
            mIjkMediaPlayer.start();
            isPlayBeforPause = false;
        }
    }

    /**
     * Hides the reconnect UI without resetting the retry count, so a later completion continues
     * counting from where it stopped.
     */
    public void stopReconnect() {
        if (mReconnectTimer != null)
            mReconnectTimer.cancel();
        if (mPlayerManagerListener != null) {
            mPlayerManagerListener.onLoadingFinish();
            mPlayerManagerListener.onReconnectLoadingFinish();//取消重新加载
        }
    }

    public void onPause() {
        if (mIjkMediaPlayer != null && mIjkMediaPlayer.isPlaying()) {
            isPlayBeforPause = true;
            mIjkMediaPlayer.pause();
        }
    }

    /**
     * 定位
     *
     * @param progress
     */
    public void seekTo(int progress) {
        // progress is in seconds and converted to ms; live sources and unknown durations are not
        // seekable, and the onLoading sent here is cleared by the poll once the position advances.
        if (mIjkMediaPlayer != null && mIjkMediaPlayer.getDuration() > 0 && !isLiveingUrl) {
            mIjkMediaPlayer.seekTo(progress * 1000);
            mPlayerManagerListener.onLoading();
        }
    }

    /**
     * Remembers the URL even when it returns early because the player is already playing; unlike
     * changePlaySource it does not reset the player first, and only IOException is caught.
     */
    public void prepareAsync(String playUrl) {
        mPlayerUrl = playUrl;
        try {

            if(mIjkMediaPlayer.isPlaying())
                return;
            mIjkMediaPlayer.setDataSource(mPlayerUrl);

            mIjkMediaPlayer.prepareAsync();


        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Zeroing the retry count first gives the new source a full set of reconnect attempts; the
     * loading UI is shown.
     */
    public void changePlaySource(String playUrl) {
        mPlayerReconnectCount = 0;
        changePlaySource(playUrl, true);
    }


    /**
     * Counts network reconnects handled by the receiver; above 0 it tells startPaly to seek back
     * for playback sources.
     */
    int networkConnetCount = 0;

    /**
     * Stops if playing and always resets, then sets the new source and prepares again. With
     * showProgressBar false, as used by retries, no loading or error UI appears. Other exceptions
     * are swallowed.
     */
    private void changePlaySource(String playUrl, boolean showProgressBar) {

        try {
            mPlayerUrl = playUrl;

            if (mIjkMediaPlayer.isPlaying()) {
                mIjkMediaPlayer.stop();
            }
            // Reset returns the player to its idle state, the only state in which a new data
            // source may be set.
            mIjkMediaPlayer.reset();
            try {
                if (showProgressBar) //显示加载提示
                    mPlayerManagerListener.onLoading();
                mIjkMediaPlayer.setDataSource(mContext, Uri.parse(mPlayerUrl));
            } catch (IOException e) {
                e.printStackTrace();
                // The loading UI is always hidden on failure, but the error text appears only for
                // switches that show progress.
                mPlayerManagerListener.onLoadingFinish();//隐藏加载提示
                if (showProgressBar)
                    mPlayerManagerListener.onError("切换视频源失败");
            }
            // Attaches the holder again after the reset so the new source renders into the same
            // SurfaceView.
            mIjkMediaPlayer.setDisplay(surfaceView.getHolder());//重新设置显示区域

            mIjkMediaPlayer.prepareAsync();
        } catch (Exception e) {

        }
    }

    /**
     * 设置音量
     *
     * @param volume
     */
    public void setStreamVolume(int volume) {
        // Takes a percentage, clamped to 0..100 and scaled by integer division: 50 on a 15-step
        // stream gives 7; flag 0 shows no volume UI, and the system music volume changes, not only
        // this player's.
        if (mIjkMediaPlayer != null) {
            if (volume > 100) {
                volume = 100;
            } else if (volume < 0) {
                volume = 0;
            }
            volume = volume * mMaxVolume / 100;
            mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    /**
     * 设置屏幕亮度
     *
     * @param brightness 0-255
     */
    public void setScreenBrightness(int brightness) {

        // Clamped to 0..255 and divided by 255, so 128 gives about 0.5 window brightness for this
        // Activity's window only.
        if (brightness > 255) {
            brightness = 255;
        } else if (brightness <= 0) {
            brightness = 0;
        }

        WindowManager.LayoutParams attributes = ((Activity) mContext).getWindow().getAttributes();
        attributes.screenBrightness = brightness / 255f;
        ((Activity) mContext).getWindow().setAttributes(attributes);

    }

    /**
     * Losing the network pauses a playing player and remembers that; regaining it reloads a live
     * source or resumes and seeks a playback source, but only if it was playing before.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {//监听网络连接
                if (DeviceUtil.isNetworkConnected(context)) {
                    Log.d("crash", "Connected-true");
                    //网络已连接
                    if (mPlayerUrl.length() > 0 && isPlayingBeforNetworkDisconnet) {
                        if (isLiveingUrl) {
                            changePlaySource(mPlayerUrl);
                        } else {
                            //非直播
                            if (mIjkMediaPlayer != null && !mIjkMediaPlayer.isPlaying()) {
                                mIjkMediaPlayer.start();
                                mIjkMediaPlayer.seekTo(pausePosition);
                                networkConnetCount = 0;
                            }
                        }
                        isPlayingBeforNetworkDisconnet = false;
                        // Runs after either branch, so the count is at least 1 afterwards and a
                        // later startPaly on a playback source seeks to pausePosition.
                        networkConnetCount++;
                    }
                } else {
                    //网络断开
                    if (mPlayerManagerListener != null) {
                        if (mIjkMediaPlayer != null && mIjkMediaPlayer.isPlaying()) {
                            // Marked only if the player was actually playing, so a user-paused
                            // video is not resumed on reconnect.
                            isPlayingBeforNetworkDisconnet = true;
                            networkConnetCount = 0;
                            if (mIjkMediaPlayer != null)
                                mIjkMediaPlayer.pause();
                        }
                    }
                    mPlayerManagerListener.onError("网络链接断开，请检查网络");
                }
            }
        }
    };
    /**
     * Set on disconnect while playing, cleared once the reconnect has been handled.
     */
    boolean isPlayingBeforNetworkDisconnet = false;

    /**
     * 销毁
     */

    public void onDestrory() {
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.stop();
            // After release the native player is freed and this manager cannot play again.
            mIjkMediaPlayer.release();
        }
        // Matches the registration in the constructor; a second call throws
        // IllegalArgumentException, so call onDestrory once.
        mContext.unregisterReceiver(networkReceiver);
        // Cancelling stops further poll ticks and reconnect attempts from being scheduled against
        // the released player.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mReconnectTimer != null) {
            mReconnectTimer.cancel();
        }
    }
}
