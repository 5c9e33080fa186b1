/*
 * Draws the portrait live-view control overlay: a back button and a playback bar with a play
 * button, start and end time labels and a seek bar. Back and play taps go to HalfControlCallBack.
 * The caller fills the labels and seek bar through the getters and swaps the play icon with
 * setVideoPlay and setVideoStop. animateShow and animateHide slide the playback bar in and out
 * vertically and share the isOpen flag, so neither one starts while an animation is running.
 */
package cn.cyvovan.wmlive.newversion.activity.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.newversion.activity.view.interfaces.HalfControlCallBack;

/**
 * 竖屏直播的控制控件
 */

public class LiveingControlCutHalfView extends FrameLayout {

    ImageView ivBack;


    LinearLayout llPbPlayBack;
    ImageView ivPbPlay;
    TextView tvPbStartTime;
    TextView tvPbEndTime;
    SeekBar sbPbProgressbar;

    /**
     * Must be set before the user can tap back or play, because the click listener calls it
     * without a null check.
     */
    HalfControlCallBack callback;

    public void setCallback(HalfControlCallBack callback) {
        this.callback = callback;
    }

    Context context;

    public LiveingControlCutHalfView(Context context) {
        super(context);
        initView(context);
    }

    public LiveingControlCutHalfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveingControlCutHalfView(Context context, AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All views are looked up right after inflating, so the getters return them from construction
     * on.
     */
    private void initView(Context cx) {
        this.context = cx;
        LayoutInflater.from(context).inflate(R.layout.wz_liveing_control_halfcut, this);
        ivBack = (ImageView) findViewById(R.id.wz_liveingcut_smallcontrol_back);
        llPbPlayBack = (LinearLayout) findViewById(R.id.wz_liveingcut_smallcontrol_playback);
        ivPbPlay = (ImageView) findViewById(R.id.wz_liveingcut_smallcontrol_play);
        tvPbStartTime = (TextView) findViewById(R.id.wz_liveingcut_smallcontrol_tv_start);
        tvPbEndTime = (TextView) findViewById(R.id.wz_liveingcut_smallcontrol_tv_end);
        sbPbProgressbar = (SeekBar) findViewById(R.id.wz_liveingcut_smallcontrol_skb);
        ivPbPlay.setOnClickListener(listener);
        ivBack.setOnClickListener(listener);
    }

    OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.wz_liveingcut_smallcontrol_back:
                    callback.callBack();
                    break;
                case R.id.wz_liveingcut_smallcontrol_play:
                    callback.clickPlayAndStop();
                    break;
            }
        }
    };
    // 控制栏是否显示
    private boolean isShowControl = true;

    /**
     * Reflects the last requested state: animateShow sets it to true and animateHide to false,
     * even when isOpen causes the animation to be skipped.
     */
    public boolean isShowControl() {
        return isShowControl;
    }

    private AnimatorSet animationShow = new AnimatorSet();
    private AnimatorSet animationHide = new AnimatorSet();

    /**
     * Slides the bar up from its own height to 0. For a 120 px tall bar, translationY goes from
     * 120 to 0 over 300 ms. The height is read at call time, so before layout it is 0 and nothing
     * visibly moves.
     */
    public void animateShow() {
        isShowControl = true;
        ObjectAnimator oa = ObjectAnimator.ofFloat(llPbPlayBack, "translationY", llPbPlayBack.getHeight(), 0);
        animationShow.playTogether(oa);
        animationShow.setDuration(300);
        animationShow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }
        });
        if (!isOpen) animationShow.start();
    }


    /**
     * True from an animation's start to its end. Both sets write it, so a show or hide requested
     * in the middle of an animation is dropped.
     */
    private boolean isOpen;

    /**
     * Mirror of animateShow: moves the bar from 0 down by its own height over 300 ms.
     */
    public void animateHide() {
        isShowControl = false;
        ObjectAnimator oa = ObjectAnimator.ofFloat(llPbPlayBack, "translationY", 0, llPbPlayBack.getHeight());
        animationHide.playTogether(oa);
        animationHide.setDuration(300);
        animationHide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }
        });
        if (!isOpen) animationHide.start();

    }


    //=====暴露出去的接口=====

    public TextView getStartTime() {
        return tvPbStartTime;
    }

    public TextView getEndTime() {
        return tvPbEndTime;
    }

    public SeekBar getSeekbar() {
        return sbPbProgressbar;
    }

    /**
     * Shows the play icon while stopped; setVideoPlay shows the pause icon while playing.
     */
    public void setVideoStop() {
        ivPbPlay.setImageResource(R.mipmap.ic_play);
    }

    public void setVideoPlay() {
        ivPbPlay.setImageResource(R.mipmap.ic_pause);
    }

    /**
     * Resets only the seek bar; the time labels are left for the caller.
     */
    public void setZeroSeekbar() {
        sbPbProgressbar.setProgress(0);
    }

    //======结束
}
