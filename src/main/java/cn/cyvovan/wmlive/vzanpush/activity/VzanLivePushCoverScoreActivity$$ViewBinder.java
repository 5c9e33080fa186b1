/*
 * Binds the cover-score screen's views to its fields and wires its two buttons to the activity's
 * shared click handler. bind looks up each view by resource id and casts it into the target field,
 * and unbind later clears those same fields. ButterKnife fails fast if any of these ids is missing
 * from the inflated layout, because every lookup uses findRequiredView.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyvovan.wmlive.R;

/**
 * Calls must pair with the target's lifecycle: bind after the layout is set, and unbind before the
 * views are discarded, so the activity never keeps stale references.
 */
public class VzanLivePushCoverScoreActivity$$ViewBinder<T extends VzanLivePushCoverScoreActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClickBtn'");
        target.tvCancel = finder.castView(view, R.id.tvCancel, "field 'tvCancel'");
        // DebouncingOnClickListener drops rapid repeat taps. Both buttons forward to the same
        // onClickBtn, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onClickBtn'");
        target.tvSure = finder.castView(view, R.id.tvSure, "field 'tvSure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        target.svView = finder.castView((View) finder.findRequiredView(source, R.id.zoomSlideView, "field 'svView'"), R.id.zoomSlideView, "field 'svView'");
        target.sbScale = finder.castView((View) finder.findRequiredView(source, R.id.seekBarScale, "field 'sbScale'"), R.id.seekBarScale, "field 'sbScale'");
        target.sbAlpha = finder.castView((View) finder.findRequiredView(source, R.id.seekBarAlpha, "field 'sbAlpha'"), R.id.seekBarAlpha, "field 'sbAlpha'");
        target.menuNavigation = finder.castView((View) finder.findRequiredView(source, R.id.menuNavigation, "field 'menuNavigation'"), R.id.menuNavigation, "field 'menuNavigation'");
        target.llScoreModleSelect = finder.castView((View) finder.findRequiredView(source, R.id.llScoreModleSelect, "field 'llScoreModleSelect'"), R.id.llScoreModleSelect, "field 'llScoreModleSelect'");
        // The field name differs from its id here: flContent is bound to R.id.mode_content.
        target.flContent = finder.castView((View) finder.findRequiredView(source, R.id.mode_content, "field 'flContent'"), R.id.mode_content, "field 'flContent'");
        target.gvScoreModleType = finder.castView((View) finder.findRequiredView(source, R.id.gvScoreModleType, "field 'gvScoreModleType'"), R.id.gvScoreModleType, "field 'gvScoreModleType'");
    }

    @Override
    public void unbind(T target) {
        // Every field that bind assigned is cleared here, so after unbind any use of these fields
        // is a null dereference.
        target.tvCancel = null;
        target.tvSure = null;
        target.svView = null;
        target.sbScale = null;
        target.sbAlpha = null;
        target.menuNavigation = null;
        target.llScoreModleSelect = null;
        target.flContent = null;
        target.gvScoreModleType = null;
    }
}
