/*
 * Turns touches on a camera preview into focus and zoom requests to the HWVzanLiveSdk: a tap
 * places a focus ring, a long press shows a focus and metering marker pair that can be dragged,
 * and a two-finger pinch zooms. onTouch first lets any open left-menu panel take the touch, then
 * hides the markers if no camera source is selected, and otherwise drives one shared Timer. That
 * timer runs three TimerTask kinds: the long press after 500 ms, hiding the markers after 4000 ms,
 * and hiding the zoom seek bar after 4000 ms. Each task hands its view work to the UI thread
 * through the hosting Activity, and the mCanFocusDissMiss and mCanGestureScaleDissMiss flags
 * record whether a hide task is pending. setAnimationArguments should run before touches arrive,
 * since it creates the timer and the first task instances that the touch paths cancel and
 * schedule.
 */
package cn.cyvovan.wmlive.vzanpush.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.vzanpush.widget.VZanPushLcpsSourceMenuLayout;
import cn.cyvovan.wmlive.weight.verticalseekbar.VerticalSeekBar;

import com.vellevik.live.publisher.HWVzanLiveSdk;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FoucsAnimationLayout extends RelativeLayout implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Receives focus points and zoom levels; it stays null until setAnimationArguments, and the
     * focus and zoom calls below are skipped while it is null.
     */
    private HWVzanLiveSdk mHwLiveSdk;
    private Context mContext;
    ImageView ivFoucus;
    ImageView ivLight;
    LinearLayout llSeekbarBoard;
    VerticalSeekBar sbVertical;
    RelativeLayout mParentBoard;
    ScaleAnimation mScaleAnimation;
    TimerTask mOnLongClidkTimerTask;
    TimerTask mOnFocusDissMissTimerTask;
    TimerTask mOnGestureScaleDissMissTimerTask;
    Timer mTimer;
    /**
     * Set when a long press has shown the markers or a second finger came down, so the next
     * single-finger ACTION_UP skips tap focus; that ACTION_UP resets it.
     */
    boolean mLongShow = false;
    /**
     * True while a marker-hide task is scheduled and not yet run; ACTION_DOWN cancels that task
     * only when this is set.
     */
    boolean mCanFocusDissMiss = false;
    /**
     * True while a seek-bar hide task is pending; zoom and onProgressChanged cancel it only when
     * this is set.
     */
    boolean mCanGestureScaleDissMiss = false;
    private LcpsLeftMenuSourceLayout mLeftMenuLayout;
    LcpsLeftMenuSoundEffectLayout mLeftMenuSoundEffect;
    LcpsLeftMenuCoverLayout mLeftMenuCover;
    /**
     * Marker position computed at ACTION_DOWN and kept so the long-press task, which runs later,
     * places both markers where the finger went down.
     */
    float mLongClickX = 0.0f;
    float mLongClickY = 0.0f;
    int pointerCount = 0;
    /**
     * Finger distance at the last zoom step, the baseline for the next pinch comparison.
     */
    float oldDist = 0f;
    float[] moveXY = new float[2];
    /**
     * Zoom level, kept between 1 and 100 by zoom and mirrored on the seek bar.
     */
    float cameraScale = 1.0f;
    /**
     * Count of fingers down: 1 on the first down, plus 1 for each extra finger, minus 1 for each
     * lifted one, and 0 on the last up.
     */
    float mode;
    private int mWindowWidth;
    private int mWindowHeight;
    private Vibrator mVibrator;

    public FoucsAnimationLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FoucsAnimationLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Stores the SDK and the three menu panels that onTouch defers to, reads the screen size that
     * getXY clamps against, and creates the timer, the three tasks and the vibrator.
     */
    public void setAnimationArguments(HWVzanLiveSdk hwLiveSdk, LcpsLeftMenuSourceLayout leftMenuLayout, LcpsLeftMenuSoundEffectLayout leftMenuSoundEffect, LcpsLeftMenuCoverLayout leftMenuCoverLayout) {
        mHwLiveSdk = hwLiveSdk;
        mLeftMenuLayout = leftMenuLayout;
        mLeftMenuSoundEffect = leftMenuSoundEffect;
        mLeftMenuCover = leftMenuCoverLayout;
        mWindowWidth = CommonUtility.getWindowDefaultDisplayWidth(mContext);
        mWindowHeight = CommonUtility.getWindowDefaultDisplayHeight(mContext);
        mTimer = new Timer();
        mOnLongClidkTimerTask = new OnLongClickTimerTask();
        mOnFocusDissMissTimerTask = new OnFocusDissMissTimerTask();
        mOnGestureScaleDissMissTimerTask = new OnGestureScaleDissMissTimerTask();
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void init() {
        // Inflated without a parent so it can be added below with explicit match-parent params;
        // the touch listener goes on this inner board, so it covers the whole area.
        mParentBoard = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_vzanpush_focus_animations, null);
        RelativeLayout.LayoutParams parentBoardLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ivLight = (ImageView) mParentBoard.findViewById(R.id.ivLight);
        ivLight.setVisibility(GONE);
        ivFoucus = (ImageView) mParentBoard.findViewById(R.id.ivFoucus);
        ivFoucus.setVisibility(GONE);
        llSeekbarBoard = (LinearLayout) mParentBoard.findViewById(R.id.llSeekbarBoard);
        sbVertical = (VerticalSeekBar) mParentBoard.findViewById(R.id.sbVertical);
        llSeekbarBoard.setVisibility(GONE);
        sbVertical.setOnSeekBarChangeListener(this);
        addView(mParentBoard, parentBoardLayoutParams);
        mParentBoard.setOnTouchListener(this);
        // Start and end scales are both 1.0, so the ring does not change size; the 300 ms run only
        // times the end listener that turns the white ring yellow.
        mScaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        mScaleAnimation.setDuration(300);
        mScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The ring turns yellow 1000 ms after the animation ends, about 1.3 s after the
                // tap.
                FoucsAnimationLayout.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ivFoucus.setBackgroundResource(R.mipmap.ic_lcps_source_camera_foucs_yellow);
                            }
                        });
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Returns true when no source menu is attached; otherwise it scans the source states and stops
     * at the first that reports a camera selected. An empty list gives false.
     */
    private boolean isCameraSelected() {
        if (mLeftMenuLayout == null) {
            return true;
        }
        List<VZanPushLcpsSourceMenuLayout> states = mLeftMenuLayout.getLcpsSourceState();
        boolean cameraSelected = false;
        for (VZanPushLcpsSourceMenuLayout vZanPushLcpsSourceMenuLayout : states) {
            cameraSelected = vZanPushLcpsSourceMenuLayout.isCameraSelected();
            if (cameraSelected) {
                break;
            }
        }
        return cameraSelected;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The first open panel gets operateView and the touch is consumed, so no focus or zoom
        // happens while a panel is showing.
        if (mLeftMenuLayout != null && mLeftMenuLayout.isShowControl()) {
            mLeftMenuLayout.operateView();
            return true;
        }
        if (mLeftMenuSoundEffect != null && mLeftMenuSoundEffect.isShowControl()) {
            mLeftMenuSoundEffect.operateView();
            return true;
        }
        if (mLeftMenuCover != null && mLeftMenuCover.isShowControl()) {
            mLeftMenuCover.operateView();
            return true;
        }
        // With no camera source the markers are hidden and nothing is sent to the SDK.
        if (!isCameraSelected()) {
            if (ivFoucus.getVisibility() == VISIBLE) {
                ivFoucus.setVisibility(GONE);
            }
            if (ivLight.getVisibility() == VISIBLE) {
                ivLight.setVisibility(GONE);
            }
            return true;
        }
        pointerCount = event.getPointerCount();
        // Unmasked getAction matches ACTION_DOWN and ACTION_UP only for single-pointer events, so
        // this block handles taps and long presses.
        if (pointerCount == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A long press is 500 ms of holding. A new Timer is created only when none is
                    // live, because a cancelled Timer cannot schedule again.
                    if (mTimer == null) {
                        mTimer = new Timer();
                    }
                    mOnLongClidkTimerTask = new OnLongClickTimerTask();
                    mTimer.schedule(mOnLongClidkTimerTask, 500);
                    // Stored now because the long-press task reads these fields rather than the
                    // event.
                    moveXY = getXY(event, ivFoucus);
                    mLongClickX = moveXY[0];
                    mLongClickY = moveXY[1];
                    // A new touch cancels the pending hide so markers stay while the user works
                    // with them.
                    if (mCanFocusDissMiss) {
                        mOnFocusDissMissTimerTask.cancel();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting before 500 ms cancels the long press, so the touch counts as a tap.
                    mOnLongClidkTimerTask.cancel();
                    if (!mLongShow) {
                        ivLight.setVisibility(GONE);
                    }
                    // A plain tap centers the ring on the finger, restarts the white-to-yellow
                    // sequence, removes any drag listener left from a long press, sends the point
                    // with mode 1 and schedules hiding in 4000 ms.
                    if (!mLongShow) {
                        ivFoucus.setVisibility(VISIBLE);
                        moveXY = getXY(event, ivFoucus);
                        ivFoucus.setX(moveXY[0]);
                        ivFoucus.setY(moveXY[1]);
                        ivFoucus.invalidate();
                        ivFoucus.setBackgroundResource(R.mipmap.ic_lcps_source_camera_foucs_white);
                        ivFoucus.startAnimation(mScaleAnimation);
                        ivFoucus.setOnTouchListener(null);
                        if (mHwLiveSdk != null) {
                            mHwLiveSdk.processTouchFocus(moveXY[0], moveXY[1], 1);
                        }
                        mOnFocusDissMissTimerTask = new OnFocusDissMissTimerTask();
                        mTimer.schedule(mOnFocusDissMissTimerTask, 4000);
                        mCanFocusDissMiss = true;
                    }
                    // Cleared so the next touch is treated as a fresh tap.
                    mLongShow = false;
                    break;
            }
        }

        // A second finger cancels the long press and sets mLongShow so lifting does not place a
        // tap focus.
        if (pointerCount > 1 && mOnLongClidkTimerTask != null) {
            mOnLongClidkTimerTask.cancel();
            mLongShow = true;
        }
        //多点操作
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:// 单点
                mode = 1;
                break;
            case MotionEvent.ACTION_UP:
                mode = 0;
                break;
            // 后续点
            case MotionEvent.ACTION_POINTER_UP:
                mode -= 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Baseline distance taken when an extra finger lands.
                oldDist = spacing(event);
                mode += 1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move that changes the distance steps the zoom by 2 and resets the baseline,
                // so the zoom follows the number of move events, not the distance travelled: from
                // 1, three widening moves give 3, 5 and 7.
                if (mode >= 2) {
                    llSeekbarBoard.setVisibility(VISIBLE);
                    float newDist = spacing(event);
                    if (newDist > oldDist) {
                        zoom(2f);
                        oldDist = newDist;
                    }
                    if (newDist < oldDist) {
                        zoom(-2f);
                        oldDist = newDist;
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Adds delta and clamps to 1..100, for example 99 + 2 gives 100 and 2 - 2 gives 1. It then
     * updates the bar, restarts the 4000 ms bar-hide countdown and sends the integer level to the
     * SDK.
     */
    private void zoom(float delta) {
        cameraScale += delta;
        if (cameraScale <= 1.0f) {
            cameraScale = 1;
        }
        if (cameraScale >= 100) {
            cameraScale = 100;
        }
        // If the bar reports this change to onProgressChanged, that happens before the new hide
        // task is scheduled below, so it cannot cancel the new task.
        sbVertical.setProgress((int) cameraScale);
        if (mCanGestureScaleDissMiss) {
            mOnGestureScaleDissMissTimerTask.cancel();
        }
        mCanGestureScaleDissMiss = false;
        mOnGestureScaleDissMissTimerTask = new OnGestureScaleDissMissTimerTask();
        mTimer.schedule(mOnGestureScaleDissMissTimerTask, 4000);
        mCanGestureScaleDissMiss = true;
        if (mHwLiveSdk != null) {
            mHwLiveSdk.processGestureScale((int) cameraScale);
        }
    }

    /**
     * 两点的距离
     */
    private float spacing(MotionEvent event) {
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } catch (Exception e) {
            return 0f;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mHwLiveSdk != null) {
            mHwLiveSdk.processGestureScale(progress);
        }
        if (mCanGestureScaleDissMiss) {
            mOnGestureScaleDissMissTimerTask.cancel();
        }
        mCanGestureScaleDissMiss = false;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Syncs cameraScale with the dragged bar so the next pinch continues from that level, then
        // restarts the hide countdown.
        cameraScale = seekBar.getProgress() + 0.0f;
        mOnGestureScaleDissMissTimerTask = new OnGestureScaleDissMissTimerTask();
        mTimer.schedule(mOnGestureScaleDissMissTimerTask, 4000);
        mCanGestureScaleDissMiss = true;
    }

    /**
     * Shared buffer returned by every getXY call; each call overwrites it, so callers must read
     * the values before calling again.
     */
    float[] xy = new float[2];

    /**
     * Computes the top-left at which the marker is centered on the finger's raw screen point,
     * clamped to stay on screen. Widths under 10 px, as before first layout, fall back to 65 dp.
     * The width is used for both axes. For a 200 px marker on a 1080 px wide screen, raw x 50
     * gives -50, clamped to 0; raw x 1060 gives 960, clamped to 880.
     */
    private float[] getXY(MotionEvent event, View view) {
        float x = event.getRawX();
        int width = view.getWidth() < 10 ? CommonUtility.dip2px(mContext, 65f) : view.getWidth();

        xy[0] = event.getRawX() - (float) width / 2;
        xy[0] = xy[0] < 0 ? 0 : xy[0];
        xy[0] = xy[0] > mWindowWidth - width ? mWindowWidth - width : xy[0];

        xy[1] = event.getRawY() - (float) width / 2;
        xy[1] = xy[1] < 0 ? 0 : xy[1];
        xy[1] = xy[1] > mWindowHeight - width ? mWindowHeight - width : xy[1];
        return xy;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops pending tasks from touching views after detach; the null lets
        // ACTION_DOWN create a new timer.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Installed by the long-press task: a one-finger drag moves the metering marker and sends each
     * new position with mode 2.
     */
    public class lightListern implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            pointerCount = event.getPointerCount();
            if (pointerCount == 1) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (ivLight.getVisibility() == VISIBLE) {
                            float[] moveXY = getXY(event, ivLight);
                            ivLight.setX(moveXY[0]);
                            ivLight.setY(moveXY[1]);
                            ivLight.invalidate();
                            if (mHwLiveSdk != null) {
                                mHwLiveSdk.processTouchFocus(moveXY[0], moveXY[1], 2);
                            }
                        }
                        break;
                }
            }
            return true;
        }
    }

    /**
     * Installed by the long-press task: dragging moves the ring without telling the SDK, and
     * lifting sends the final position with mode 1.
     */
    public class foucsListern implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            pointerCount = event.getPointerCount();
            if (pointerCount == 1) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (ivFoucus.getVisibility() == VISIBLE) {
                            float[] moveXY = getXY(event, ivFoucus);
                            ivFoucus.setX(moveXY[0]);
                            ivFoucus.setY(moveXY[1]);
                            ivFoucus.invalidate();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (ivFoucus.getVisibility() == VISIBLE) {
                            float[] moveXY = getXY(event, ivFoucus);
                            ivFoucus.setX(moveXY[0]);
                            ivFoucus.setY(moveXY[1]);
                            ivFoucus.invalidate();
                            if (mHwLiveSdk != null) {
                                mHwLiveSdk.processTouchFocus(moveXY[0], moveXY[1], 1);
                            }
                        }
                        break;
                }
            }
            return true;
        }
    }

    /**
     * Fires on the timer thread 500 ms after ACTION_DOWN and posts its work to the UI thread. No
     * hide task is scheduled here, so these markers stay until a later tap's countdown ends or a
     * touch arrives with no camera selected.
     */
    public class OnLongClickTimerTask extends java.util.TimerTask {
        @Override
        public void run() {

            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When the SDK reports metering as not enabled, the user gets a vibration and
                    // a toast and no markers are placed.
                    if (!mHwLiveSdk.getEnableMetering()) {
                        if (mVibrator != null) {
                            mVibrator.vibrate(100);
                        }
                        ToastUtils.show(mContext, "您的手机系统不支持第三方应用进行摄像头调光功能");
                        return;
                    }

                    // A metering marker already on screen means a long press is active, so the
                    // markers the user may have dragged are left in place.
                    if (ivLight.getVisibility() == VISIBLE) {
                        return;
                    }

                    ivFoucus.setVisibility(VISIBLE);
                    ivFoucus.setX(mLongClickX);
                    ivFoucus.setY(mLongClickY);
                    ivFoucus.invalidate();
                    ivFoucus.setBackgroundResource(R.mipmap.ic_lcps_source_camera_foucs_white);
                    ivFoucus.startAnimation(mScaleAnimation);

                    ivLight.setVisibility(VISIBLE);
                    ivLight.setX(mLongClickX);
                    ivLight.setY(mLongClickY);
                    ivLight.invalidate();
                    // Keeps the lift that ends this press from also placing a tap focus.
                    mLongShow = true;
                    if (mVibrator != null) {
                        mVibrator.vibrate(100);
                    }
                    ToastUtils.show(mContext, "拖动对焦框和测光框可以分别调整对焦点和测光点");
                    if (mHwLiveSdk != null) {
                        mHwLiveSdk.processTouchFocus(mLongClickX, mLongClickY, 0);
                    }
                    // Drag listeners go on only now, so the ring and metering marker can be
                    // dragged only after a long press.
                    FoucsAnimationLayout.this.ivLight.setOnTouchListener(new lightListern());
                    FoucsAnimationLayout.this.ivFoucus.setOnTouchListener(new foucsListern());
                }
            });
        }
    }

    /**
     * Hides both markers only if ACTION_DOWN has not cancelled this task, and clears the flag
     * either way.
     */
    public class OnFocusDissMissTimerTask extends java.util.TimerTask {
        @Override
        public void run() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCanFocusDissMiss) {
                        ivFoucus.setVisibility(GONE);
                        ivLight.setVisibility(GONE);
                    }
                    mCanFocusDissMiss = false;
                }
            });
        }
    }

    /**
     * Hides the seek-bar board unless a bar drag cleared the flag in onProgressChanged.
     */
    public class OnGestureScaleDissMissTimerTask extends java.util.TimerTask {
        @Override
        public void run() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCanGestureScaleDissMiss) {
                        llSeekbarBoard.setVisibility(GONE);
                    }
                    mCanGestureScaleDissMiss = false;
                }
            });
        }
    }

}
