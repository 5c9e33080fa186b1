/*
 * Draws a percentage as a ring inside a square view. setProgress stores the value and asks for a
 * redraw. onMeasure picks the side, and onDraw derives the ring and arc from that side and the
 * stroke width, then writes the text. The three paints are set up once in init, and the arc
 * rectangle is reused, so drawing allocates only the text string.
 */
package cn.cyvovan.wmlive.newversion.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress view of the progress dialog: a grey ring, an arc over it from 12 o'clock
 * clockwise for the part done, and the percentage in the middle. Progress counts from 0 to 100.
 */
public class RoundProgressBar extends View {

    /**
     * Side used when the parent leaves the size open, converted to pixels in onMeasure.
     */
    private static final int DEFAULT_SIZE_DP = 80;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private int progress = 0;

    public RoundProgressBar(Context context) {
        super(context);
        init();
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(Color.parseColor("#DDDDDD"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#0DB8F6"));
        textPaint.setColor(Color.parseColor("#0DB8F6"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity rather than density, so the label follows the user's font-size setting.
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Sets the percent done; may be called off the UI thread (an upload's progress callback).
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate only queues a redraw, so it can be called from any thread.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int def = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        // resolveSize takes the default, capped by the parent's limit, or the exact size the
        // parent imposes.
        int w = resolveSize(def, widthMeasureSpec);
        int h = resolveSize(def, heightMeasureSpec);
        // Kept square so the ring stays round.
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is centred on the path, so subtracting a full stroke width leaves room to
        // spare. For example, a 160 px view with an 8 px stroke gives radius 72, and the outer
        // edge sits at 76 px from the centre.
        float radius = Math.min(cx, cy) - stroke;
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, ringPaint);
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 degrees starts at 12 o'clock. The sweep is 3.6 degrees per percent, so 25 gives 90
        // degrees.
        canvas.drawArc(arcRect, -90, 360f * progress / 100, false, progressPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so this baseline puts the text's vertical
        // middle on cy.
        float baseline = cy - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(progress + "%", cx, baseline, textPaint);
    }
}
