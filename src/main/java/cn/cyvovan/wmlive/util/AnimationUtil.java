package cn.cyvovan.wmlive.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Loads a view animation from resources and lets the settings be chained before it is started:
 * {@code new AnimationUtil(ctx, R.anim.x).setInterpolator(i).setFillAfter(true).startAnimation(v)}.
 */
public class AnimationUtil {

    private final Animation animation;

    public AnimationUtil(Context context, int resId) {
        this.animation = AnimationUtils.loadAnimation(context, resId);
    }

    public AnimationUtil setInterpolator(Interpolator interpolator) {
        animation.setInterpolator(interpolator);
        return this;
    }

    public AnimationUtil setFillAfter(boolean fillAfter) {
        animation.setFillAfter(fillAfter);
        return this;
    }

    public AnimationUtil setDuration(long durationMillis) {
        animation.setDuration(durationMillis);
        return this;
    }

    public AnimationUtil setAnimationListener(Animation.AnimationListener listener) {
        animation.setAnimationListener(listener);
        return this;
    }

    public void startAnimation(View view) {
        view.startAnimation(animation);
    }
}
