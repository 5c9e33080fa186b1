package com.vellevik.uikit.togglebutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A switch drawn as a rounded track with a round knob. A tap flips it and tells the listener.
 * <ul>
 * <li>toggle(), toggleOn(), toggleOff(): set the state and always tell the listener, so a screen
 * restoring a saved state through them also runs its own reaction to it.</li>
 * <li>setToggleOn(), setToggleOff(): animate to the state without telling the listener.</li>
 * <li>setToggleOnNoTouch(), setToggleOffNoTouch(): jump to the state, without animation and
 * without telling the listener (used to switch a paired button off from inside a listener).</li>
 * </ul>
 */
public class ToggleButtonView extends View {

    /** Told of every change made by a tap or by toggle/toggleOn/toggleOff. */
    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    /**
     * In milliseconds.
     */
    private static final long ANIM_DURATION = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private final int onColor = Color.parseColor("#4EBB7F");
    private final int offBorderColor = Color.parseColor("#DADBDA");
    private int offColor = Color.WHITE;
    private int spotColor = Color.WHITE;
    private int borderWidth;

    private boolean toggleOn = false;
    /** Knob position, 0 = off (left) to 1 = on (right). */
    private float progress = 0f;
    private ValueAnimator animator;
    private OnToggleChanged listener;

    public ToggleButtonView(Context context) {
        this(context, null);
    }

    public ToggleButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 1.5 dp, but at least 1 px. For example, density 2 gives 3 px, and density 0.5 gives
        // round(0.75) = 1.
        borderWidth = Math.max(1, Math.round(getResources().getDisplayMetrics().density * 1.5f));
        setClickable(true);
    }

    /** A tap (or performClick) flips the switch before any click listener runs. */
    @Override
    public boolean performClick() {
        // The state flips before click listeners run, so they read the new value through
        // isToggleOn.
        toggle();
        return super.performClick();
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        this.listener = onToggleChanged;
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    /** Flips the state, animated, and tells the listener. */
    public void toggle() {
        if (toggleOn) {
            toggleOff();
        } else {
            toggleOn();
        }
    }

    /** Switches on, animated, and tells the listener. */
    public void toggleOn() {
        setToggleOn();
        // The listener is told even when the switch was already on.
        notifyListener();
    }

    /** Switches off, animated, and tells the listener. */
    public void toggleOff() {
        setToggleOff();
        notifyListener();
    }

    /** Switches on, animated, without telling the listener. */
    public void setToggleOn() {
        setState(true, true);
    }

    /** Switches off, animated, without telling the listener. */
    public void setToggleOff() {
        setState(false, true);
    }

    /** Switches on at once, without animation and without telling the listener. */
    public void setToggleOnNoTouch() {
        setState(true, false);
    }

    /** Switches off at once, without animation and without telling the listener. */
    public void setToggleOffNoTouch() {
        setState(false, false);
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    private void setState(boolean on, boolean animate) {
        // The state changes at once; only the knob's progress animates toward it.
        toggleOn = on;
        float target = on ? 1f : 0f;
        // A running animation is cancelled so two animators never write progress. The new one
        // starts from the current progress, so reversing mid-way continues smoothly.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Off screen or unmeasured, an animation could not be seen, so the knob jumps to the
        // target.
        if (!animate || !isAttachedToWindow() || getWidth() == 0) {
            progress = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Cancelling leaves progress mid-way, so it snaps to the state and the view redraws
        // correctly when reattached.
        progress = toggleOn ? 1f : 0f;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50 x 30 dp plus padding; resolveSize lets exact or at-most specs
        // override it.
        int w = resolveSize((int) (50 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) (30 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Half the height gives the track semicircular ends.
        float radius = height / 2f;

        // Track: the border colour blends from grey to the on colour as the knob moves.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(offBorderColor, onColor, progress));
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // Inner off-colour area shrinks away as the switch turns on.
        float inner = (1f - progress);
        if (inner > 0f) {
            // At progress 0 the inset equals borderWidth, leaving the border ring; at 1 it reaches
            // half the size. For example, width 100, border 3 and progress 0.5 give insetX = 3 +
            // 47 * 0.5 = 26.5.
            float insetX = borderWidth + (width / 2f - borderWidth) * (1f - inner);
            float insetY = borderWidth + (height / 2f - borderWidth) * (1f - inner);
            rect.set(left + insetX, top + insetY, left + width - insetX, top + height - insetY);
            float r = Math.max(0f, radius - borderWidth);
            paint.setColor(offColor);
            canvas.drawRoundRect(rect, r * inner, r * inner, paint);
        }

        // Knob.
        float spotRadius = radius - borderWidth;
        // The knob centre slides from left + radius to left + width - radius. For example, width
        // 100 and height 60 give 30 to 70 past left.
        float startX = left + radius;
        float endX = left + width - radius;
        float cx = startX + (endX - startX) * progress;
        float cy = top + radius;
        paint.setColor(blend(offBorderColor, onColor, progress));
        // A slightly larger circle in the track colour outlines the knob with half a border width.
        canvas.drawCircle(cx, cy, spotRadius + borderWidth / 2f, paint);
        paint.setColor(spotColor);
        canvas.drawCircle(cx, cy, spotRadius, paint);
    }

    private static int blend(int from, int to, float t) {
        // Channel-wise linear blend: t 0 gives from and t 1 gives to. progress stays within 0..1,
        // so every channel stays within 0..255.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t);
        return Color.argb(a, r, g, b);
    }
}
