/*
 * Shows a picture that can be pinched, dragged and double-tapped. Two matrices make up the drawn
 * transform. baseMatrix fits and centres the drawable in the padded content area, and
 * updateBaseMatrix rebuilds it whenever the image or the frame changes. suppMatrix holds the
 * user's zoom and pan on top of it. Gesture callbacks edit only suppMatrix; checkAndApply then
 * shifts it so the image stays centred or covers its edges, and applyMatrix hands baseMatrix
 * followed by suppMatrix to the ImageView. Rebuilding the base also clears suppMatrix, so a new
 * image or a new size starts unzoomed.
 */
package com.vellevik.uikit.polites;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for viewing a picture: the image starts fitted to the view and centred; two fingers
 * zoom it (up to maxScale times the fitted size), one finger drags a zoomed image within its
 * edges, a double tap zooms in to twice the fitted size or back. A single tap is a click, so
 * setOnClickListener works as on any view.
 */
public class GestureImageView extends ImageView {

    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after baseMatrix; its X scale entry is the zoom that getScale
     * reports.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch matrix for the combined transform, also used by checkAndApply to measure where the
     * image lands.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final float maxScale = 4f;
    /**
     * Zoom floor, the fitted size; onScale and onDoubleTap never go below it.
     */
    private float minScale = 1f;

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Calls the superclass directly, because this class's own setScaleType ignores every
        // request.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Clamps the requested zoom into minScale..maxScale and rescales the factor to
                // match: at zoom 3 with a pinch factor of 1.5, the 4.5 is cut to 4 and the applied
                // factor becomes 4/3.
                float target = Math.max(minScale, Math.min(maxScale, scale * factor));
                factor = target / scale;
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkAndApply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the view receive the rest of the gesture, which
                // scroll and double-tap detection need.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A pinch moves fingers too; ignoring scrolls meanwhile keeps the image from
                // panning while it zooms.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // Distances are previous minus current position, so they are negated to move the
                // image with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndApply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Below 1.9 it zooms in to 2 about the tap point, otherwise back to minScale: from
                // zoom 3 the factor is 1/3.
                float target = scale < 1.9f ? 2f : minScale;
                float factor = target / scale;
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                checkAndApply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once a double tap is ruled out, so a double tap does not also click.
                return performClick();
            }
        });
    }

    /** Current zoom relative to the fitted size (1 = fitted). */
    public float getScale() {
        suppMatrix.getValues(values);
        // Zoom and pan never skew or rotate, so the X scale entry alone is the zoom.
        return values[Matrix.MSCALE_X];
    }

    /** Back to the fitted, centred picture. */
    public void reset() {
        suppMatrix.reset();
        applyMatrix();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The view always draws through its own matrix.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (baseMatrix != null) {
            // Null while ImageView's constructor sets an image from the layout.
            updateBaseMatrix();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Only a real size change refits, since refitting also clears the user's zoom.
        if (changed && baseMatrix != null) {
            updateBaseMatrix();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // The small margin above 1 keeps float rounding, left after zooming back out, from
        // counting as zoomed.
        if (getScale() > 1.01f && getParent() != null) {
            // A zoomed image keeps the drag from a surrounding pager.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        // The non-short-circuit or lets the gesture detector see every event even when the scale
        // detector handled it; with a short-circuit it would miss downs and ups, and taps and
        // drags would break.
        handled |= gestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // With no drawable or no laid-out size there is nothing to fit, so the identity matrix is
        // applied.
        if (d == null || vw <= 0 || vh <= 0) {
            applyMatrix();
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            applyMatrix();
            return;
        }
        RectF src = new RectF(0, 0, dw, dh);
        RectF dst = new RectF(0, 0, vw, vh);
        // Scales uniformly to fit and centres: a 2000x1000 image in a 1000x1000 area is scaled by
        // 0.5 to 1000x500 and moved down 250.
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    private void checkAndApply() {
        Drawable d = getDrawable();
        if (d != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            int vw = getWidth() - getPaddingLeft() - getPaddingRight();
            int vh = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0;
            float dy = 0;
            // An image narrower than the area is centred; a wider one is pulled back only if it
            // leaves a gap at an edge. With vw 1000, a 600-wide image at left 100 gets dx 100 and
            // sits at 200; a 1500-wide one at left 50 gets dx -50.
            if (rect.width() <= vw) {
                dx = (vw - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < vw) {
                dx = vw - rect.right;
            }
            // Same rule vertically.
            if (rect.height() <= vh) {
                dy = (vh - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < vh) {
                dy = vh - rect.bottom;
            }
            suppMatrix.postTranslate(dx, dy);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }
}
