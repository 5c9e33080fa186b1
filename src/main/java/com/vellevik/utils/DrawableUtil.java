/*
 * Builds solid-color rounded rectangles and combines two drawables into a selector that shows one
 * while pressed and the other otherwise.
 */
package com.vellevik.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Description：Drawable帮助类
 */
public class DrawableUtil {

    public static GradientDrawable getGradientDrawable(int color, int corner) {
        GradientDrawable g = new GradientDrawable();
        g.setGradientType(GradientDrawable.RECTANGLE);

        // The corner radius is applied to all four corners.
        g.setCornerRadius(corner);
        g.setColor(color);
        return g;
    }

    public static StateListDrawable getSelector(Drawable press, Drawable normal) {
        StateListDrawable s = new StateListDrawable();
        s.addState(new int[]{android.R.attr.state_pressed}, press);
        // An empty state set matches every state. It must be added after the pressed entry,
        // because StateListDrawable uses the first entry that matches.
        s.addState(new int[]{}, normal);
        return s;
    }

    public static StateListDrawable getSelector(int normalColor, int pressColor, int corner) {
        // The pressed drawable is passed first to match getSelector's parameter order.
        return getSelector(getGradientDrawable(pressColor, corner), getGradientDrawable(normalColor, corner));
    }
}
