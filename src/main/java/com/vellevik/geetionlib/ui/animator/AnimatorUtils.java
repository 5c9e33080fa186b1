/*
 * Shorthand factories for float PropertyValuesHolder objects naming standard View properties, so
 * several property changes can run in one animator.
 */
package com.vellevik.geetionlib.ui.animator;

import android.animation.PropertyValuesHolder;

public class AnimatorUtils {
    /**
     * Each name must match a View setter such as setRotation, since the holder resolves it by
     * name.
     */
    public static final String ROTATION = "rotation";
    public static final String TRANSLATION_X = "translationX";
    public static final String TRANSLATION_Y = "translationY";
    public static final String SCALE_X = "scaleX";
    public static final String SCALE_Y = "scaleY";

    private AnimatorUtils() {
    }

    /**
     * Values are keyframes: rotation(0f, 360f) turns from 0 to 360 degrees, and a single value
     * animates from the current one.
     */
    public static PropertyValuesHolder rotation(float... values) {
        return PropertyValuesHolder.ofFloat(ROTATION, values);
    }

    public static PropertyValuesHolder translationX(float... values) {
        return PropertyValuesHolder.ofFloat(TRANSLATION_X, values);
    }

    public static PropertyValuesHolder translationY(float... values) {
        return PropertyValuesHolder.ofFloat(TRANSLATION_Y, values);
    }

    public static PropertyValuesHolder scaleX(float... values) {
        return PropertyValuesHolder.ofFloat(SCALE_X, values);
    }

    public static PropertyValuesHolder scaleY(float... values) {
        return PropertyValuesHolder.ofFloat(SCALE_Y, values);
    }


}
