/*
 * Half-screen player overlay that inflates one control layout and switches which panels are
 * visible for the live, playback, empty and no-live states set through setState. Taps on the
 * share, back, play and full-screen buttons and the release of the seek bar are forwarded to the
 * HalfControlCallBack, which must be set before the user interacts. animateShow and animateHide
 * slide the top bar and the bottom panels in or out together over 300 ms, while the browse count
 * moves the opposite way. A handler runs disRunnable to auto-hide the controls 10 s after a live
 * or playback state is applied, and 5 s after a show animation ends.
 */
package cn.cyvovan.wmlive.newversion.activity.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.newversion.activity.view.enums.PlayStateEnum;
import cn.cyvovan.wmlive.newversion.activity.view.interfaces.HalfControlCallBack;
import cn.cyvovan.wmlive.util.StringUtil;

import com.vellevik.utils.DensityUtils;

public class LiveingControlHalfView extends FrameLayout {
    ImageView ivSmallControlShareLive;
    ImageView ivSmallControlBackAll;
    ImageView ivSmallControlPlay;
    ImageView ivSmallControlLiveingPlay;
    ImageView ivSmallControlFull;
    ImageView ivSmallControlLiveingFull;
    SeekBar sbSmallControlSkb;
    TextView tvSmallControlEnd;
    TextView tvNoLive;
    TextView tvSmallControlStatr;
    TextView tvSmallControlBrowseAll;
    /**
     * Last state given to setState; setViewState reads it to decide which panels to restore, so
     * setState must be called before setViewState.
     */
    PlayStateEnum stateView;//当前状态
    HalfControlCallBack callback;
    FrameLayout flSmallControlTop;
    LinearLayout llSmallControlPlayback;
    FrameLayout flSmallControlLive;
    Context context;
    /**
     * True from the start to the end of either the show or the hide animation; while it is true, a
     * newly requested animation is built but not started.
     */
    private boolean isOpen;

    public LiveingControlHalfView(Context context) {
        super(context);
        initView(context);
    }

    public LiveingControlHalfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveingControlHalfView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setCallback(HalfControlCallBack callback) {
        this.callback = callback;
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.wz_liveing_control_half222, this);
        flSmallControlTop = (FrameLayout) findViewById(R.id.flSmallControlTop);
        ivSmallControlBackAll = (ImageView) findViewById(R.id.ivSmallControlBackAll);
        ivSmallControlShareLive = (ImageView) findViewById(R.id.ivSmallControlShareLive);
        tvSmallControlBrowseAll = (TextView) findViewById(R.id.tvSmallControlBrowseAll);
        llSmallControlPlayback = (LinearLayout) findViewById(R.id.llSmallControlPlayback);
        ivSmallControlPlay = (ImageView) findViewById(R.id.ivSmallControlPlay);
        tvSmallControlStatr = (TextView) findViewById(R.id.tvSmallControlStatr);
        tvSmallControlEnd = (TextView) findViewById(R.id.tvSmallControlEnd);
        sbSmallControlSkb = (SeekBar) findViewById(R.id.sbSmallControlSkb);
        ivSmallControlFull = (ImageView) findViewById(R.id.ivSmallControlFull);
        flSmallControlLive = (FrameLayout) findViewById(R.id.flSmallControlLive);
        ivSmallControlLiveingPlay = (ImageView) findViewById(R.id.ivSmallControlLiveingPlay);
        ivSmallControlLiveingFull = (ImageView) findViewById(R.id.ivSmallControlLiveingFull);
        tvNoLive = (TextView) findViewById(R.id.tvNoLive);
        ivSmallControlBackAll.setOnClickListener(listener);
        ivSmallControlShareLive.setOnClickListener(listener);
        ivSmallControlPlay.setOnClickListener(listener);
        ivSmallControlFull.setOnClickListener(listener);
        ivSmallControlLiveingPlay.setOnClickListener(listener);
        ivSmallControlLiveingFull.setOnClickListener(listener);
        sbSmallControlSkb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Fires only when the user lifts the thumb, so a drag issues one seek with the
                // final progress; callback is used without a null check.
                callback.clickSeekbarPosition(seekBar.getProgress());
            }
        });
    }

    public PlayStateEnum getState() {
        return stateView;
    }

    /**
     * Records the state and applies its panel visibility. The switch has no default branch, and a
     * null state throws a NullPointerException when switched on.
     */
    public void setState(PlayStateEnum state) {
        stateView = state;
        switch (state) {
            case Liveing:
                setLiveingState();
                break;
            case PlaytBack:
                setPlayBackState();
                break;
            case None:
                setNoneState();
                break;
            case NoLive:
                setErrorDetail();
                break;
        }
    }

    /**
     * Shows the given text in the no-live label and hides the other panels, without changing
     * stateView.
     */
    public void setNoLiveContent(String content) {
        tvNoLive.setText(content);
        tvNoLive.setVisibility(VISIBLE);
        setErrorDetail();
    }


    /**
     * Reports the last requested direction: animateShow sets it true and animateHide sets it
     * false, even when their animation is skipped because another one is running.
     */
    public boolean isShowControl() {
        return isShowControl;
    }

    /**
     * 显示动画
     */
    private AnimatorSet animationShow = new AnimatorSet();

    /**
     * 隐藏动画
     */
    private AnimatorSet animationHide = new AnimatorSet();
    /**
     * 控制界面是否显示
     */
    private boolean isShowControl = true;

    /**
     * 显示控制界面
     */
    public void animateShow() {
        isShowControl = true;
        // Cancels any pending auto-hide so the controls are not hidden while they appear; a new
        // one is posted when the show animation ends.
        handler.removeCallbacks(disRunnable);
        // The browse count slides right by its width plus 10 dp while the panels slide from their
        // off-screen offset back to 0. For example, a 120 px label at 3x density moves 120 + 30 =
        // 150 px.
        ObjectAnimator hf2 = ObjectAnimator.ofFloat(tvSmallControlBrowseAll, "translationX", 0f, tvSmallControlBrowseAll.getWidth() + DensityUtils.dp2px(getContext(), 10));
        ObjectAnimator hf3 = ObjectAnimator.ofFloat(llSmallControlPlayback, "translationY", llSmallControlPlayback.getHeight(), 0f);
        ObjectAnimator hf4 = ObjectAnimator.ofFloat(flSmallControlLive, "translationY", flSmallControlLive.getHeight(), 0f);
        ObjectAnimator hf5 = ObjectAnimator.ofFloat(flSmallControlTop, "translationY", -flSmallControlTop.getHeight(), 0f);
        // A new AnimatorSet is built on every call, so each set holds only its own animators and
        // one listener.
        animationShow = new AnimatorSet();
        animationShow.playTogether(hf2, hf3, hf4, hf5);
        animationShow.setDuration(300);
        animationShow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
                // Schedules the auto-hide 5 s after the controls finish appearing.
                handler.postDelayed(disRunnable, 5000);
            }

        });
        // Skipped when either animation is already running, so two sets never drive the same
        // translation properties at once.
        if (!isOpen) {
            animationShow.start();
        }
    }

    /**
     * 隐藏控制界面
     */
    public void animateHide() {
        isShowControl = false;
        // The browse count is made visible because it slides back to translation 0 as the control
        // panels leave.
        tvSmallControlBrowseAll.setVisibility(View.VISIBLE);
        handler.removeCallbacks(disRunnable);
        ObjectAnimator hf2 = ObjectAnimator.ofFloat(tvSmallControlBrowseAll, "translationX", tvSmallControlBrowseAll.getWidth() + DensityUtils.dp2px(getContext(), 10), 0f);
        // Each bottom panel moves down by its own height and the top bar moves up by its height,
        // mirroring the start values used in animateShow.
        ObjectAnimator hf3 = ObjectAnimator.ofFloat(llSmallControlPlayback, "translationY", 0f, llSmallControlPlayback.getHeight());
        ObjectAnimator hf4 = ObjectAnimator.ofFloat(flSmallControlLive, "translationY", 0f, flSmallControlLive.getHeight());
        ObjectAnimator hf5 = ObjectAnimator.ofFloat(flSmallControlTop, "translationY", 0f, -flSmallControlTop.getHeight());
        animationHide = new AnimatorSet();
        animationHide.playTogether(hf2, hf3, hf4, hf5);
        animationHide.setDuration(300);
        // As in animateShow, each call gets a new animationHide set with a single listener.
        animationHide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
            }
        });
        if (!isOpen) {
            animationHide.start();
        }

    }

    /**
     * isShown is true only when the label and every ancestor are visible, so this also reflects
     * whether this view's parents are visible.
     */
    public boolean getViewisShow() {
        return tvSmallControlBrowseAll.isShown();
    }

    /**
     * 显示或隐藏控制界面
     */
    public void setViewState(boolean playState) {
        // Passing true restores the panels for the Liveing or PlaytBack state and re-arms the 10 s
        // auto-hide through those setters; None and NoLive only show the browse count. A null
        // stateView throws here.
        if (playState) {
            tvSmallControlBrowseAll.setVisibility(View.VISIBLE);
            switch (stateView) {
                case Liveing:
                    setLiveingState();
                    break;
                case PlaytBack:
                    setPlayBackState();
                    break;
            }
        } else {
            // INVISIBLE rather than GONE keeps the space of the hidden views in the layout.
            tvSmallControlBrowseAll.setVisibility(INVISIBLE);
            flSmallControlTop.setVisibility(INVISIBLE);
            llSmallControlPlayback.setVisibility(INVISIBLE);
            flSmallControlLive.setVisibility(INVISIBLE);
        }
    }


    /**
     * Bound to the looper of the thread that constructs the view, so disRunnable and its
     * animateHide call run on that thread.
     */
    Handler handler = new Handler();
    Runnable disRunnable = new Runnable() {
        @Override
        public void run() {
            animateHide();
        }
    };

    /**
     * Shows the live controls and the top bar. Unlike animateShow and animateHide, this posts
     * disRunnable without removing an earlier post.
     */
    private void setLiveingState() {
        flSmallControlLive.setVisibility(View.VISIBLE);
        flSmallControlTop.setVisibility(View.VISIBLE);
        llSmallControlPlayback.setVisibility(View.GONE);
        tvNoLive.setVisibility(View.GONE);
        handler.postDelayed(disRunnable, 10000);
    }

    private void setPlayBackState() {
        flSmallControlLive.setVisibility(View.GONE);
        flSmallControlTop.setVisibility(View.VISIBLE);
        llSmallControlPlayback.setVisibility(View.VISIBLE);
        tvNoLive.setVisibility(View.GONE);
        handler.postDelayed(disRunnable, 10000);
    }

    /**
     * Hides every panel and posts no auto-hide.
     */
    private void setNoneState() {
        flSmallControlLive.setVisibility(View.GONE);
        flSmallControlTop.setVisibility(View.GONE);
        llSmallControlPlayback.setVisibility(View.GONE);
        tvNoLive.setVisibility(View.GONE);
    }


    private void setErrorDetail() {
        flSmallControlLive.setVisibility(View.GONE);
        flSmallControlTop.setVisibility(View.GONE);
        llSmallControlPlayback.setVisibility(View.GONE);
        tvNoLive.setVisibility(VISIBLE);
    }


    /**
     * Exposes the time labels and the seek bar so the owner can update the progress text and
     * position directly.
     */
    public TextView getStartTime() {
        return tvSmallControlStatr;
    }

    public TextView getEndTime() {
        return tvSmallControlEnd;
    }

    public SeekBar getSeekbar() {
        return sbSmallControlSkb;
    }


    public void setViewNumber(String number) {
        this.tvSmallControlBrowseAll.setText(StringUtil.changeNumebr(number));

    }


    public void hideViewNumber() {
        this.tvSmallControlBrowseAll.setVisibility(View.GONE);
    }


    /**
     * Updates both the live and the playback play buttons, so the icon matches whichever panel is
     * visible.
     */
    public void setVideoStop() {
        ivSmallControlLiveingPlay.setImageResource(R.mipmap.ic_play);
        ivSmallControlPlay.setImageResource(R.mipmap.ic_play);
    }


    public void setVideoPlay() {
        ivSmallControlLiveingPlay.setImageResource(R.mipmap.ic_pause);
        ivSmallControlPlay.setImageResource(R.mipmap.ic_pause);
    }

    public void setZeroSeekbar() {
        sbSmallControlSkb.setProgress(0);// seekbar置0
    }

    View.OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both play buttons map to clickPlayAndStop and both full-screen buttons map to
            // clickFullScreen; callback must be non-null before any click.
            int id = v.getId();
            if (id == R.id.ivSmallControlShareLive) {
                callback.clickShare();
            } else if (id == R.id.ivSmallControlPlay) {
                callback.clickPlayAndStop();
            } else if (id == R.id.ivSmallControlFull) {
                callback.clickFullScreen();
            } else if (id == R.id.ivSmallControlLiveingPlay) {
                callback.clickPlayAndStop();
            } else if (id == R.id.ivSmallControlLiveingFull) {
                callback.clickFullScreen();
            } else if (id == R.id.ivSmallControlBackAll) {
                callback.callBack();
            }
        }
    };
}
