/*
 * Wires the ad screen's views to its fields and clicks for ButterKnife. bind looks up the required
 * image and countdown label and stores them on the target. It routes taps on both to onBClick
 * through debounced listeners. unbind clears the two fields.
 */
package cn.cyvovan.wmlive.newversion.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyvovan.wmlive.R;

public class APPAdvImgActivity$$ViewBinder<T extends APPAdvImgActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from the inflated layout, and the
        // description string names the field and method in that error.
        view = finder.findRequiredView(source, R.id.ivBg, "field 'ivBg' and method 'onBClick'");
        target.ivBg = finder.castView(view, R.id.ivBg, "field 'ivBg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onBClick'");
        target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ivBg = null;
        target.tvTime = null;
    }
}
