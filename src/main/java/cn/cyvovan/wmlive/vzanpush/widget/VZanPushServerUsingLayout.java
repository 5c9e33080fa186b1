/*
 * Server-usage indicator that counts outstanding uses: each startUsing raises the counter, shows
 * it in the label and a toast, and only the first start launches a timer that after two seconds
 * blinks the label between blue and white every second. stopUsing lowers the counter and, when it
 * drops to zero or below, restores the plain label and cancels the timer. hide zeroes the counter,
 * cancels the timer and hides the view, while show only makes it visible; stopUsing does nothing
 * while the view is not visible.
 */
package cn.cyvovan.wmlive.vzanpush.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 服务使用布局
 */

public class VZanPushServerUsingLayout extends LinearLayout {

    private Context mContext;
    private TextView tvServerTips;

    TimerTask countTask;
    Timer countTimer;
    /**
     * Tick count whose parity picks the blink colour.
     */
    int timeCount = 0;

    /**
     * Number of startUsing calls not yet matched by stopUsing or cleared by hide.
     */
    private int startCount = 0;

    public VZanPushServerUsingLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public VZanPushServerUsingLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_vzanpush_server_using, null);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        tvServerTips = (TextView) linearLayout.findViewById(R.id.tvServerTips);

        this.addView(linearLayout, linearLayoutParams);
    }

    public void startUsing() {
        startCount++;
        tvServerTips.setText(String.format("SERVER : %d", startCount));

        ToastUtils.show(mContext, String.format("服务被使用%d次", startCount));

        // For example a second start shows "SERVER : 2" and returns, leaving the running timer
        // alone.
        if (startCount > 1) {
            return;
        }

        countTimer = new Timer();
        countTask = new TimerTask() {
            @Override
            public void run() {

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        timeCount++;

                        if (timeCount % 2 == 0) {
                            tvServerTips.setBackgroundResource(R.drawable.bg_transparent_bg_blue_radius_1);
                        } else {
                            tvServerTips.setBackgroundResource(R.drawable.bg_transparent_bg_white_radius_1);
                        }
                    }
                });


            }
        };
        if (countTimer != null && countTask != null) {
            // First blink after 2000 ms, then one every 1000 ms.
            countTimer.schedule(countTask, 2000, 1000);
        }
    }

    public void stopUsing() {

        // Ignored while hidden, for example after hide has already zeroed the counter.
        if (this.getVisibility() != VISIBLE) {
            return;
        }

        startCount--;
        tvServerTips.setText(String.format("SERVER : %d", startCount));

        ToastUtils.show(mContext, String.format("服务被使用%d次", startCount));


        // For example going from 2 to 1 keeps the blink running; only a count of zero or less
        // falls through to the reset.
        if (startCount > 0) {
            return;
        }

        // The last tick may have left the label blue, so the plain background is restored here.
        tvServerTips.setBackgroundResource(R.drawable.bg_transparent_bg_white_radius_1);
        tvServerTips.setText(String.format("SERVER"));
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
            countTask = null;
        }
    }


    public void show() {
        VZanPushServerUsingLayout.this.setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
            countTask = null;
        }
    }

    public void hide() {
        // Zeroes the counter whatever the number of open uses, unlike stopUsing, which counts down
        // one at a time.
        startCount = 0;
        tvServerTips.setText(String.format("SERVER"));
        if (countTimer != null) {
            countTimer.cancel();
            countTask.cancel();
            countTimer = null;
            countTask = null;
        }
        setVisibility(GONE);
    }
}
