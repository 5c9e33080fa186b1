/*
 * Stand-in for the MPAndroidChart library, which no registry serves: a line chart view. It draws
 * the data sets it is given as lines (linear, stepped or smoothed) with circles at the points,
 * an x axis (top or bottom) and left and right y axes with their lines, grid lines and labels
 * (through each axis' value formatter), the description, and the marker over the point the user
 * touches.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Draws each data set as a path with circles, the axes and their labels, the description and the
 * marker for the picked point, all in one view; unlike the MPAndroidChart LineChart, it never
 * pans, zooms or fills the area under a line, and the other differences are noted where they
 * occur.
 */
public class LineChart extends Chart {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final Path path = new Path();
    private LineData data;
    private boolean drawGridBackground;
    private final int gridBackgroundColor = Color.rgb(240, 240, 240);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the data (null shows the no-data text); clears the picked point. */
    public void setData(LineData data) {
        this.data = data;
        this.mHighlighted = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    private boolean hasData() {
        return data != null && data.getEntryCount() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(dp(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            if (mNoDataText != null) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        xAxis.computeAxis(data.getXMin(), data.getXMax());
        float yMin = data.getYMin();
        float yMax = data.getYMax();
        axisLeft.computeAxis(yMin, yMax);
        axisRight.computeAxis(yMin, yMax);
        computeContent();

        if (drawGridBackground) {
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(gridBackgroundColor);
            canvas.drawRect(content, fillPaint);
        }
        drawGridAndAxisLines(canvas);
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                drawDataSet(canvas, set);
            }
        }
        drawLabels(canvas);
        drawDescription(canvas);
        drawMarker(canvas);
    }

    /** The area of the data, inside the room the axis labels need. */
    private void computeContent() {
        textPaint.setTextAlign(Paint.Align.LEFT);
        float margin = dp(10);
        float left = margin;
        float right = margin;
        float top = margin;
        float bottom = margin;
        if (shows(axisLeft)) {
            left += labelWidth(axisLeft) + dp(5);
        }
        if (shows(axisRight)) {
            right += labelWidth(axisRight) + dp(5);
        }
        if (shows(xAxis)) {
            textPaint.setTextSize(dp(xAxis.getTextSize()));
            float height = textPaint.getFontSpacing() + dp(4);
            XAxis.XAxisPosition position = xAxis.getPosition();
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += height;
            }
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                top += height;
            }
            // Room for half of the last label past the right end of the data.
            right = Math.max(right, textPaint.measureText(xAxis.getFormattedLabel(xAxis.mEntries.length - 1)) / 2f);
        }
        if (mDescription.isEnabled() && mDescription.getText().length() > 0) {
            textPaint.setTextSize(dp(mDescription.getTextSize()));
            bottom += textPaint.getFontSpacing();
        }
        content.set(left, top, Math.max(left + 1, getWidth() - right), Math.max(top + 1, getHeight() - bottom));
    }

    private static boolean shows(AxisBase axis) {
        return axis.isEnabled();
    }

    private float labelWidth(AxisBase axis) {
        textPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0;
        for (int i = 0; i < axis.mEntries.length; i++) {
            width = Math.max(width, textPaint.measureText(axis.getFormattedLabel(i)));
        }
        return width;
    }

    private float xPx(float x) {
        return content.left + (x - xAxis.mAxisMinimum) / xAxis.mAxisRange * content.width();
    }

    private float yPx(float y, YAxis axis) {
        float grown = axis.mAxisMinimum + (y - axis.mAxisMinimum) * mPhaseY;
        return content.bottom - (grown - axis.mAxisMinimum) / axis.mAxisRange * content.height();
    }

    private void drawGridAndAxisLines(Canvas canvas) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(0.5f));
        linePaint.setPathEffect(null);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            linePaint.setColor(xAxis.getGridColor());
            for (float x : xAxis.mEntries) {
                float px = xPx(x);
                canvas.drawLine(px, content.top, px, content.bottom, linePaint);
            }
        }
        // Only one y axis gets grid lines here: the left when it is enabled, else the right. In
        // the library, each enabled y axis draws its own grid lines.
        YAxis gridAxis = axisLeft.isEnabled() ? axisLeft : axisRight;
        if (gridAxis.isEnabled() && gridAxis.isDrawGridLinesEnabled()) {
            linePaint.setColor(gridAxis.getGridColor());
            for (float y : gridAxis.mEntries) {
                float py = content.bottom - (y - gridAxis.mAxisMinimum) / gridAxis.mAxisRange * content.height();
                canvas.drawLine(content.left, py, content.right, py, linePaint);
            }
        }
        linePaint.setStrokeWidth(dp(1f));
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            linePaint.setColor(xAxis.getAxisLineColor());
            XAxis.XAxisPosition position = xAxis.getPosition();
            if (position != XAxis.XAxisPosition.TOP && position != XAxis.XAxisPosition.TOP_INSIDE) {
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, linePaint);
            }
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.TOP_INSIDE
                    || position == XAxis.XAxisPosition.BOTH_SIDED) {
                canvas.drawLine(content.left, content.top, content.right, content.top, linePaint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            linePaint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, linePaint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            linePaint.setColor(axisRight.getAxisLineColor());
            canvas.drawLine(content.right, content.top, content.right, content.bottom, linePaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        // Every set is plotted against the left axis, or against the right one only when the left
        // is off. The library instead scales each set by its own axis dependency, which defaults
        // to the left axis.
        YAxis axis = axisLeft.isEnabled() || !axisRight.isEnabled() ? axisLeft : axisRight;
        List<Entry> entries = set.getEntries();
        path.reset();
        float prevX = 0;
        float prevY = 0;
        for (int i = 0; i < entries.size(); i++) {
            float x = xPx(entries.get(i).getX());
            float y = yPx(entries.get(i).getY(), axis);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                switch (set.getMode()) {
                    case STEPPED:
                        path.lineTo(x, prevY);
                        path.lineTo(x, y);
                        break;
                    case HORIZONTAL_BEZIER:
                        float midX = (prevX + x) / 2f;
                        path.cubicTo(midX, prevY, midX, y, x, y);
                        break;
                    case CUBIC_BEZIER:
                        Entry before = entries.get(Math.max(0, i - 2));
                        Entry after = entries.get(Math.min(entries.size() - 1, i + 1));
                        // The intensity is fixed at 0.2 here, whereas the library reads the set's
                        // cubic intensity, which is 0.2 unless it is changed.
                        float intensity = 0.2f;
                        float c1x = prevX + (x - xPx(before.getX())) * intensity;
                        float c1y = prevY + (y - yPx(before.getY(), axis)) * intensity;
                        float c2x = x - (xPx(after.getX()) - prevX) * intensity;
                        float c2y = y - (yPx(after.getY(), axis) - prevY) * intensity;
                        path.cubicTo(c1x, c1y, c2x, c2y, x, y);
                        break;
                    default:
                        path.lineTo(x, y);
                        break;
                }
            }
            prevX = x;
            prevY = y;
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(path, linePaint);

        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(dp(9));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(set.getColor());
        float radius = dp(set.getCircleRadius());
        float hole = dp(set.getCircleHoleRadius());
        for (Entry e : entries) {
            float x = xPx(e.getX());
            float y = yPx(e.getY(), axis);
            fillPaint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, radius, fillPaint);
            if (set.isDrawCircleHoleEnabled() && hole < radius) {
                fillPaint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(x, y, hole, fillPaint);
            }
            if (set.isDrawValuesEnabled()) {
                float value = e.getY();
                String text = value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
                canvas.drawText(text, x, y - radius - dp(3), textPaint);
            }
        }
    }

    private void drawLabels(Canvas canvas) {
        if (shows(xAxis)) {
            textPaint.setTextSize(dp(xAxis.getTextSize()));
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            XAxis.XAxisPosition position = xAxis.getPosition();
            for (int i = 0; i < xAxis.mEntries.length; i++) {
                String label = xAxis.getFormattedLabel(i);
                float px = xPx(xAxis.mEntries[i]);
                if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                    canvas.drawText(label, px, content.bottom + dp(4) - fm.ascent, textPaint);
                }
                if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                    canvas.drawText(label, px, content.top - dp(4) - fm.descent, textPaint);
                }
                if (position == XAxis.XAxisPosition.BOTTOM_INSIDE) {
                    canvas.drawText(label, px, content.bottom - dp(4) - fm.descent, textPaint);
                }
                if (position == XAxis.XAxisPosition.TOP_INSIDE) {
                    canvas.drawText(label, px, content.top + dp(4) - fm.ascent, textPaint);
                }
            }
        }
        drawYLabels(canvas, axisLeft, Paint.Align.RIGHT, content.left - dp(5));
        drawYLabels(canvas, axisRight, Paint.Align.LEFT, content.right + dp(5));
    }

    private void drawYLabels(Canvas canvas, YAxis axis, Paint.Align align, float x) {
        if (!shows(axis)) {
            return;
        }
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(align);
        float centre = -(textPaint.ascent() + textPaint.descent()) / 2f;
        for (int i = 0; i < axis.mEntries.length; i++) {
            float py = content.bottom - (axis.mEntries[i] - axis.mAxisMinimum) / axis.mAxisRange * content.height();
            canvas.drawText(axis.getFormattedLabel(i), x, py + centre, textPaint);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (!mDescription.isEnabled() || mDescription.getText().length() == 0) {
            return;
        }
        textPaint.setTextSize(dp(mDescription.getTextSize()));
        textPaint.setColor(mDescription.getTextColor());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(), getWidth() - dp(10), getHeight() - dp(5), textPaint);
    }

    private void drawMarker(Canvas canvas) {
        if (mHighlighted == null || !hasData() || mHighlighted.getDataSetIndex() >= data.getDataSetCount()) {
            return;
        }
        ILineDataSet set = data.getDataSets().get(mHighlighted.getDataSetIndex());
        Entry picked = null;
        for (Entry e : set.getEntries()) {
            if (e.getX() == mHighlighted.getX() && e.getY() == mHighlighted.getY()) {
                picked = e;
                break;
            }
        }
        if (picked == null) {
            return;
        }
        YAxis axis = axisLeft.isEnabled() || !axisRight.isEnabled() ? axisLeft : axisRight;
        float x = xPx(picked.getX());
        float y = yPx(picked.getY(), axis);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(0.5f));
        linePaint.setColor(Color.rgb(255, 187, 115));
        // Only the vertical highlight line is drawn. The library's line data sets also draw a
        // horizontal line through the point by default.
        canvas.drawLine(x, content.top, x, content.bottom, linePaint);
        if (mMarker != null) {
            mMarker.refreshContent(picked, mHighlighted);
            mMarker.draw(canvas, x, y);
        }
    }

    /** Picks the point nearest the finger; a touch far from every point clears the pick. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches here only pick a point. The library's chart also drags and pinch-zooms by
        // default, which this stub never does.
        if (!hasData() || xAxis.mAxisRange == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return action == MotionEvent.ACTION_UP || super.onTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        YAxis axis = axisLeft.isEnabled() || !axisRight.isEnabled() ? axisLeft : axisRight;
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<ILineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getEntries()) {
                float dx = xPx(e.getX()) - event.getX();
                float dy = yPx(e.getY(), axis) - event.getY();
                float distance = Math.abs(dx) * 4 + Math.abs(dy);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        if (best != null && Math.abs(xPx(best.getX()) - event.getX()) > dp(40)) {
            best = null;
        }
        highlightValue(best);
        return true;
    }
}
