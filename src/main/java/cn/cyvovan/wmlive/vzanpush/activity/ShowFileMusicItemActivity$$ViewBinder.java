/*
 * Binds the views of ShowFileMusicItemActivity to its fields by resource id through Butter Knife.
 * The back and tick views also get a debounced click listener that forwards to the activity's
 * Click method. unbind nulls the same fields, so the activity must not touch them after unbinding.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyvovan.wmlive.R;

/**
 * The type bound keeps the target on the activity or a subclass, so every field assignment and the
 * Click call below resolve against that class.
 */
public class ShowFileMusicItemActivity$$ViewBinder<T extends cn.cyvovan.wmlive.vzanpush.activity.ShowFileMusicItemActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Missing the view is a failure here, not a null, because findRequiredView is used. The
        // same lookup supplies both the field and the click listener.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'Click'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_tick, "field 'ivTick' and method 'Click'");
        target.ivTick = finder.castView(view, R.id.iv_tick, "field 'ivTick'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.etKeyword, "field 'etKeyword'");
        target.etKeyword = finder.castView(view, R.id.etKeyword, "field 'etKeyword'");
        view = finder.findRequiredView(source, R.id.tvDelete, "field 'tvDelete'");
        target.tvDelete = finder.castView(view, R.id.tvDelete, "field 'tvDelete'");
        view = finder.findRequiredView(source, R.id.tv_path, "field 'tvPath'");
        target.tvPath = finder.castView(view, R.id.tv_path, "field 'tvPath'");
        // The layout id rv_file_item maps to a field named rcItem, so searching the activity for
        // the id name will not find the field.
        view = finder.findRequiredView(source, R.id.rv_file_item, "field 'rcItem'");
        target.rcItem = finder.castView(view, R.id.rv_file_item, "field 'rcItem'");
        view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
        target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    }

    @Override
    public void unbind(T target) {
        // Each field bound in bind is cleared here, in the same order, so no stale view reference
        // outlives the layout.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivTick = null;
        target.etKeyword = null;
        target.tvDelete = null;
        target.tvPath = null;
        target.rcItem = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
    }
}
