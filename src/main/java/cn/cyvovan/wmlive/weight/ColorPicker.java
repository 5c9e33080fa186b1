/*
 * Draws a colour wheel into a bitmap the first time it is painted at a given size, and lets a
 * touch pick a colour from it. Each colour, whether for a bitmap pixel, a touch or a restored
 * point, comes from colorAt, so the picture and the reported colour agree. The mark position is
 * shared state: -1 stands for the centre, and a size change drops the bitmap and re-reads the
 * colour under a saved mark. Touches outside the circle are pulled onto the rim before the colour
 * is read.
 */
package cn.cyvovan.wmlive.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour wheel: the hue goes round the circle and the saturation grows from the white centre
 * to the rim. A touch moves the mark and reports the colour under it with the mark's position
 * (in this view's pixels), which setPoint restores later.
 */
public class ColorPicker extends View {

    /**
     * Called on down, move and up, with the rim-clamped position rounded to whole pixels.
     */
    public interface OnColorSelectListener {
        void onColorSelect(int color, int x, int y);
    }

    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mWheel;
    /**
     * -1 means no saved position, so onDraw puts the mark at the centre and onSizeChanged leaves
     * the colour as it is.
     */
    private int mPointX = -1;
    private int mPointY = -1;
    private int mCurrentColor = Color.WHITE;
    private OnColorSelectListener mListener;

    public ColorPicker(Context context) {
        super(context);
        init();
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mMarkPaint.setStyle(Paint.Style.STROKE);
        // 3 dp in pixels, e.g. 9 px at density 3.
        mMarkPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mMarkPaint.setColor(Color.DKGRAY);
    }

    public void setOnColorSelectListener(OnColorSelectListener listener) {
        mListener = listener;
    }

    public int getCurrentColor() {
        return mCurrentColor;
    }

    /**
     * Puts the mark at the centre (white).
     */
    public void initCenter() {
        mPointX = -1;
        mPointY = -1;
        mCurrentColor = Color.WHITE;
        invalidate();
    }

    /**
     * Puts the mark at a saved position; the colour there becomes the current one once the view
     * has its size. No listener call.
     */
    public void setPoint(int x, int y) {
        mPointX = x;
        mPointY = y;
        // Before layout the radius is zero and colorAt would give white, so the colour is left for
        // onSizeChanged to work out from the stored point.
        if (getWidth() > 0 && getHeight() > 0) {
            mCurrentColor = colorAt(x, y);
        }
        invalidate();
    }

    /**
     * Frees the wheel picture; it is drawn again when needed.
     */
    public void recycle() {
        if (mWheel != null && !mWheel.isRecycled()) {
            mWheel.recycle();
        }
        mWheel = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square; if one side measured zero the other is used, e.g. 300 by 0 gives 300 by
        // 300.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size <= 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmap was drawn for the old size; dropping it makes onDraw build one at the new
        // size.
        recycle();
        if (mPointX >= 0 && mPointY >= 0) {
            mCurrentColor = colorAt(mPointX, mPointY);
        }
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    /**
     * Colour at a point of the view: hue from the angle, saturation from the distance to the
     * centre (points past the rim take the rim's colour).
     */
    int colorAt(float x, float y) {
        float r = radius();
        if (r <= 0) {
            return Color.WHITE;
        }
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float dist = (float) Math.sqrt(dx * dx + dy * dy);
        // atan2 on screen coordinates, where y grows downward, so the hue increases clockwise;
        // e.g. in a 200 by 200 view, (150, 100) gives hue 0 and saturation 50 / 100 = 0.5, and
        // (100, 200) gives hue 90 and saturation 1.
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (hue < 0) {
            hue += 360f;
        }
        float sat = Math.min(1f, dist / r);
        return Color.HSVToColor(new float[]{hue, sat, 1f});
    }

    private void buildWheel() {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        mWheel = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        float r = radius();
        float cx = w / 2f;
        float cy = h / 2f;
        // Pixels left at 0 are fully transparent in ARGB_8888, so the corners outside the circle
        // stay clear.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = x - cx;
                float dy = y - cy;
                // Squared distances select the pixels inside the circle; each of them still costs
                // a colorAt call, so a build is w times h work, done once per size.
                if (dx * dx + dy * dy <= r * r) {
                    pixels[y * w + x] = colorAt(x, y);
                }
            }
        }
        mWheel.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mWheel == null) {
            buildWheel();
        }
        if (mWheel != null) {
            canvas.drawBitmap(mWheel, 0, 0, mBitmapPaint);
        }
        float px = mPointX < 0 ? getWidth() / 2f : mPointX;
        float py = mPointY < 0 ? getHeight() / 2f : mPointY;
        canvas.drawCircle(px, py, 8 * getResources().getDisplayMetrics().density, mMarkPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (getParent() != null) {
                    // Down and move stop a scrolling parent from taking the gesture; up hands it
                    // back.
                    getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
                }
                float cx = getWidth() / 2f;
                float cy = getHeight() / 2f;
                float dx = event.getX() - cx;
                float dy = event.getY() - cy;
                float r = radius();
                float dist = (float) Math.sqrt(dx * dx + dy * dy);
                float x = event.getX();
                float y = event.getY();
                // E.g. centre (100, 100), r 100, touch at (300, 100): dist is 200, so x becomes
                // 100 + 200 / 200 * 100 = 200, the rim point in the same direction.
                if (dist > r && dist > 0) {
                    // kept on the rim
                    x = cx + dx / dist * r;
                    y = cy + dy / dist * r;
                }
                mPointX = Math.round(x);
                mPointY = Math.round(y);
                mCurrentColor = colorAt(x, y);
                invalidate();
                if (mListener != null) {
                    mListener.onColorSelect(mCurrentColor, mPointX, mPointY);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
