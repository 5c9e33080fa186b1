package com.vellevik.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellevik.uikit.togglebutton.ToggleButtonView;

/**
 * One row of a settings list: a title on the left, a description (a value such as the cache size
 * or the version) on the right, and a thin line along the bottom. getTbButton() puts a
 * ToggleButtonView at the right end of the row in place of the description and returns it.
 * Children given in the layout come after the title.
 */
public class LineLinearLayout extends LinearLayout {

    private final TextView titleView;
    private final TextView descView;
    private ToggleButtonView toggleButton;
    private final Paint linePaint = new Paint();
    private final int lineHeight;

    public LineLinearLayout(Context context) {
        this(context, null);
    }

    public LineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Lets the view draw even without a background.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // Half a dp, but never less than 1 px. Density 1 gives 1 px and density 3 gives 2 px.
        lineHeight = Math.max(1, Math.round(density * 0.5f));
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        // The 15 dp padding applies only when neither side padding was set, so padding given in
        // XML is kept.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            int pad = (int) (15 * density);
            setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
        }
        // A 50 dp minimum height applies only when no minimum height was set.
        if (getMinimumHeight() == 0) {
            setMinimumHeight((int) (50 * density));
        }
        setClickable(true);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 lets the title take the space that is left and cut off its end.
        // The description is not shortened, so a long one squeezes the title.
        addView(titleView, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        descView.setTextColor(Color.parseColor("#999999"));
        descView.setSingleLine(true);
        addView(descView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public void setDescText(CharSequence desc) {
        descView.setText(desc);
    }

    /** The row's switch; made and shown at the right end of the row on the first call. */
    public ToggleButtonView getTbButton() {
        if (toggleButton == null) {
            toggleButton = new ToggleButtonView(getContext());
            // The description stays hidden from then on; setDescText still stores text that is not
            // shown.
            descView.setVisibility(GONE);
            addView(toggleButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        return toggleButton;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the line lies over them. It runs from the left padding to
        // the right edge.
        canvas.drawRect(getPaddingLeft(), getHeight() - lineHeight, getWidth(), getHeight(), linePaint);
    }
}
