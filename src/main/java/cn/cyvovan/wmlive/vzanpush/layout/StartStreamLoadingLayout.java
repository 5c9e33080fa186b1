/*
 * Shows a full-size frame animation while a stream is starting, and reports a timeout if nobody
 * dismisses it in time. streamStartLoading makes the view visible, starts the animation and starts
 * a background ticker that fires once a second. The ticker's timeout path, streamStopLoading and
 * detaching from the window each shut the ticker down and reset its count. Only the timeout path
 * and streamStopLoading hide the view. The timeout message reaches the caller through
 * StartStreamLoadingListener, on the UI thread.
 */
package cn.cyvovan.wmlive.vzanpush.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cyvovan.wmlive.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StartStreamLoadingLayout extends LinearLayout{
    /**
     * The ticker casts this context to Activity to reach the UI thread, so the view has to be
     * created with an Activity context.
     */
    private Context mContext;

    ImageView ivVideoSourseLoading;
    /**
     * Taken from the ImageView's drawable in init, so the image in the inflated layout must be an
     * AnimationDrawable or the cast throws.
     */
    AnimationDrawable sourseLoadingAnimat;
    private StartStreamLoadingListener mStartStreamLoadingListener;

    public StartStreamLoadingLayout(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public StartStreamLoadingLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_vzanpush_start_stream_loading, null);
        // The layout is inflated with no parent and added with MATCH_PARENT and weight 1, so it
        // fills this view.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        ivVideoSourseLoading = (ImageView) layout.findViewById(R.id.ivVideoSourseLoading);
        sourseLoadingAnimat = (AnimationDrawable) ivVideoSourseLoading.getDrawable();
        addView(layout, params);
    }

    /**
     * Ticks counted by the executor thread, and read and reset to zero on the UI thread by the
     * stop and detach paths.
     */
    int timeCount = 0;
    ScheduledExecutorService mCountDownService;

    private void startCountDown() {
        mCountDownService = Executors.newSingleThreadScheduledExecutor();
        mCountDownService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // The first tick runs with no delay and makes the count 1, so the count passes 15
                // on the tick about 15 seconds after the start.
                timeCount++;
                if (timeCount > 15) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Hiding the view and calling the listener are posted to the UI thread
                            // because views must not be changed from the executor thread.
                            streamStopLoading();
                            if (mStartStreamLoadingListener != null) {
                                mStartStreamLoadingListener.timeOut("开始直播超时间，请检查推流地址或网络是否正确");
                            }
                        }
                    });
                    // Shutting the executor down from inside its own task stops any further ticks.
                    // Resetting the count lets the next start count from zero.
                    try {
                        if (mCountDownService != null && !mCountDownService.isShutdown()) {
                            mCountDownService.shutdownNow();
                        }
                        timeCount = 0;
                    } catch (Exception e) {
                    }
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * 开始显示视频源加载动画
     */
    public synchronized void streamStartLoading() {
        // An early return while visible keeps repeated start calls from creating a second ticker.
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        setVisibility(View.VISIBLE);
        startCountDown();
        if (ivVideoSourseLoading != null && sourseLoadingAnimat != null) {
            ivVideoSourseLoading.setVisibility(View.VISIBLE);
            if (!sourseLoadingAnimat.isRunning()) {
                sourseLoadingAnimat.start();
            }
        }
    }

    /**
     * 关闭视频源加载动画
     */
    public synchronized void streamStopLoading() {
        try {
            // A count above zero is taken as the sign that a ticker has run and still needs
            // shutting down.
            if (timeCount > 0) {
                try {
                    if (mCountDownService != null && !mCountDownService.isShutdown()) {
                        mCountDownService.shutdownNow();
                    }
                    timeCount = 0;
                } catch (Exception e) {
                }
            }
            // Returns early when already hidden, so repeated stop calls only repeat the ticker
            // shutdown.
            if (getVisibility() == View.GONE) {
                return;
            }
            setVisibility(View.GONE);
            if (ivVideoSourseLoading != null && sourseLoadingAnimat != null) {
                ivVideoSourseLoading.setVisibility(View.GONE);
                sourseLoadingAnimat.stop();
            }

        } catch (Exception e) {
        }
    }

    public void setStartStreamLoadingListener(StartStreamLoadingListener mStartStreamLoadingListener) {
        this.mStartStreamLoadingListener = mStartStreamLoadingListener;
    }

    public interface StartStreamLoadingListener {
        void timeOut(String msg);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticker when the view leaves the window, so timeOut is not called for a view
        // that is gone.
        if (timeCount > 0) {
            try {
                if (mCountDownService != null && !mCountDownService.isShutdown()) {
                    mCountDownService.shutdownNow();
                }
                timeCount = 0;
            } catch (Exception e) {
            }
        }
        super.onDetachedFromWindow();
    }
}
