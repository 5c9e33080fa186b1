package cn.cyvovan.wmlive.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The cover editing board: a miniature of the stream picture on which a cover bitmap (logo,
 * text, score board...) is dragged with one finger and zoomed with two. The bitmap's natural
 * size is taken as its size on the full screen, so on the board it is drawn at natural size x
 * (board width / screen width) x zoom. Position and size are read back as fractions of the board
 * (getScaleLeft/Top/Width/Height), which is how the push overlay places the cover.
 */
public class SlideView extends View {

    public interface CallView {
        void onBitmapMessage(int rectX, int rectY, float bitMapWidth, float bitMapHeight, int widthNow, int heightNow, int pointNowTop, int pointNowLeft);

        /**
         * The zoom as a scale seek bar position: zoom z is position z * 10 - 1.
         */
        void onScaleLength(int per);

        void onScale(float scaleLength);

        /**
         * True when a pinch starts, false when it ends.
         */
        void onZoomTouch(boolean isTouch);
    }

    public static final float MIN_ZOOM = 0.1f;
    public static final float MAX_ZOOM = 2.0f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;
    private CallView mCall;

    /**
     * Zoom 1 draws the bitmap at its natural size times boardRatio.
     */
    private float mZoom = 1f;
    /**
     * Left and top of the bitmap as fractions of the board.
     */
    private float mScaleLeft;
    private float mScaleTop;

    private float mLastX;
    private float mLastY;
    private float mStartDistance;
    private float mStartZoom;
    private boolean mPinching;
    private boolean mDragging;

    public SlideView(Context context) {
        super(context);
        init();
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setCall(CallView call) {
        mCall = call;
    }

    public void setBitmap(Bitmap bitmap) {
        // The board keeps this bitmap and never recycles it. A recycled bitmap is simply not
        // drawn.
        mBitmap = bitmap;
        invalidate();
        report();
    }

    /**
     * Opacity of the cover, 0 (clear) to 255.
     */
    public void setAplha(int alpha) {
        mPaint.setAlpha(Math.max(0, Math.min(255, alpha)));
        invalidate();
    }

    /**
     * Zoom of the cover, kept between MIN_ZOOM and MAX_ZOOM; the cover keeps its top left corner.
     */
    public void setZoom(float zoom) {
        // Position is stored as the top-left fraction, so a zoom change grows or shrinks the cover
        // from that corner.
        mZoom = clampZoom(zoom);
        invalidate();
        report();
    }

    /**
     * Puts the cover back where it was saved: top and left as fractions of the board, and its
     * zoom.
     */
    public void setLocation(float scaleTop, float scaleLeft, float zoom) {
        // The fractions are not clamped, so a cover can be placed partly off the board;
        // isBeyondBorder reports that.
        mScaleTop = scaleTop;
        mScaleLeft = scaleLeft;
        mZoom = clampZoom(zoom);
        invalidate();
        report();
    }

    public float getScaleWidth() {
        // Example: a board 360 px wide on a screen whose long side is 1920 gives a ratio of
        // 0.1875. A 400 px bitmap at zoom 1 then draws 75 px wide, which is 75 / 360 ≈ 0.21.
        return getWidth() <= 0 ? 0 : drawWidth() / getWidth();
    }

    public float getScaleHeight() {
        return getHeight() <= 0 ? 0 : drawHeight() / getHeight();
    }

    public float getScaleTop() {
        return mScaleTop;
    }

    public float getScaleLeft() {
        return mScaleLeft;
    }

    /**
     * True when part of the cover lies outside the board.
     */
    public boolean isBeyondBorder() {
        if (mBitmap == null || getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        RectF r = bitmapRect();
        return r.left < 0 || r.top < 0 || r.right > getWidth() || r.bottom > getHeight();
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /**
     * Board pixels per full-screen pixel.
     */
    private float boardRatio() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The long side is used so the ratio matches the landscape stream picture in either
        // orientation.
        int longSide = Math.max(screenWidth, screenHeight);
        if (longSide <= 0 || getWidth() <= 0) {
            // 1 before layout or without display metrics, so sizes stay finite.
            return 1f;
        }
        return (float) getWidth() / longSide;
    }

    private float drawWidth() {
        return mBitmap == null ? 0 : mBitmap.getWidth() * boardRatio() * mZoom;
    }

    private float drawHeight() {
        return mBitmap == null ? 0 : mBitmap.getHeight() * boardRatio() * mZoom;
    }

    private RectF bitmapRect() {
        float left = mScaleLeft * getWidth();
        float top = mScaleTop * getHeight();
        return new RectF(left, top, left + drawWidth(), top + drawHeight());
    }

    private void report() {
        if (mCall == null || mBitmap == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        RectF r = bitmapRect();
        // Values are truncated to ints. Top and left go both in the first pair and again at the
        // end, as the interface expects.
        mCall.onBitmapMessage((int) r.left, (int) r.top, mBitmap.getWidth(), mBitmap.getHeight(),
                (int) r.width(), (int) r.height(), (int) r.top, (int) r.left);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Nothing can be reported until the board has a size, because the fractions need it.
        report();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mBitmap.isRecycled()) {
            return;
        }
        RectF r = bitmapRect();
        canvas.drawBitmap(mBitmap, null, r, mPaint);
        if (mDragging || mPinching) {
            canvas.drawRect(r, mBorderPaint);
        }
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || getWidth() <= 0 || getHeight() <= 0) {
            // Without a bitmap or a size, touches go to the default handling.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                // A drag starts only when the finger lands on the cover. Otherwise the gesture is
                // still consumed, but moves do nothing.
                mDragging = bitmapRect().contains(mLastX, mLastY);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    mStartDistance = distance(event);
                    mStartZoom = mZoom;
                    // Two fingers at the same spot give no pinch, which keeps the division in
                    // ACTION_MOVE from using 0.
                    mPinching = mStartDistance > 0;
                    mDragging = false;
                    if (mPinching && mCall != null) {
                        mCall.onZoomTouch(true);
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPinching && event.getPointerCount() >= 2) {
                    // Example: start distance 200, now 300 and start zoom 1 give 1.5, kept between
                    // 0.1 and 2.
                    float zoom = clampZoom(mStartZoom * distance(event) / mStartDistance);
                    if (zoom != mZoom) {
                        mZoom = zoom;
                        if (mCall != null) {
                            mCall.onScale(mZoom);
                            // Seek position: zoom 1.5 gives 14, zoom 0.1 gives 0 and zoom 2 gives
                            // 19.
                            mCall.onScaleLength(Math.round(mZoom * 10) - 1);
                        }
                        report();
                        invalidate();
                    }
                } else if (mDragging) {
                    float dx = event.getX() - mLastX;
                    float dy = event.getY() - mLastY;
                    mLastX = event.getX();
                    mLastY = event.getY();
                    // Moves are stored as fractions of the board, so the position survives a size
                    // change.
                    mScaleLeft += dx / getWidth();
                    mScaleTop += dy / getHeight();
                    report();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mPinching) {
                    // mDragging was cleared when the pinch began, so the finger left on the screen
                    // does not drag until the next down.
                    mPinching = false;
                    if (mCall != null) {
                        mCall.onZoomTouch(false);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onZoomTouch(false) is sent only when a pinch was still running, so each true
                // gets exactly one false.
                if (mPinching && mCall != null) {
                    mCall.onZoomTouch(false);
                }
                mPinching = false;
                mDragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
