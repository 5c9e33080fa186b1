package cn.cyvovan.wmlive.newversion.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.entity.XYAxisEntry;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Marker of the data statistics line charts: over the point the user picked it shows that
 * point's label and value, e.g. "12-05" and "37". Points made as XYAxisEntry show their own x
 * label; other points show the value alone.
 * <p>
 * The text goes in the first TextView of the given layout; a layout without one gets a TextView
 * of its own.
 */
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // The inflated layout is searched depth-first, and the first TextView found takes the
        // text.
        TextView found = findFirstTextView(this);
        if (found == null) {
            found = new TextView(context);
            // 6dp of padding at the sides and half that at top and bottom; at density 3 that is
            // 18px and 9px. The same value is the corner radius.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                    context.getResources().getDisplayMetrics());
            found.setPadding(pad, pad / 2, pad, pad / 2);
            found.setTextColor(Color.WHITE);
            found.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            found.setGravity(Gravity.CENTER);
            GradientDrawable bg = new GradientDrawable();
            // ARGB: an alpha of 0xCC (204 of 255, about 80%) over dark grey.
            bg.setColor(0xCC333333);
            bg.setCornerRadius(pad);
            found.setBackground(bg);
            // MarkerView is a RelativeLayout, so the child takes RelativeLayout parameters.
            addView(found, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        tvContent = found;
    }

    private static TextView findFirstTextView(View view) {
        // A TextView at the root of the layout counts as well.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView t = findFirstTextView(group.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * The text shown for a point: "label\nvalue" for an XYAxisEntry with a label, the value
     * alone otherwise. Counts are whole numbers, so a whole value shows without decimals.
     */
    public static String markerText(Entry e) {
        if (e == null) {
            return "";
        }
        float y = e.getY();
        // Whole values print without ".0": 37.0f gives "37", while 37.5f gives "37.5".
        String value = y == (long) y ? String.valueOf((long) y) : String.valueOf(y);
        if (e instanceof XYAxisEntry) {
            String label = ((XYAxisEntry) e).getXaxis();
            // A null or empty label shows the value alone, with no blank first line.
            if (label != null && label.length() > 0) {
                return label + "\n" + value;
            }
        }
        return value;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvContent.setText(markerText(e));
        // The base class measures the marker again for the new text.
        super.refreshContent(e, highlight);
    }
}
