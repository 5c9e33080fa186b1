/*
 * Binds the activity's view fields to their layout views, then releases them. bind looks each id
 * up in source as a required view and casts it to the field's widget type. unbind sets the same
 * five fields back to null.
 */
package cn.cyvovan.wmlive.newversion201712.common.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class VisitChannelTopicsActivity$$ViewBinder<T extends VisitChannelTopicsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is found with findRequiredView, which fails if the id is missing, and then cast to
     * its field's type. The quoted field name is used only to make those error messages readable.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = (ImageView) finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.topicFragmentContent, "field 'topicFragmentContent'");
        target.topicFragmentContent = (FrameLayout) finder.castView(view, R.id.topicFragmentContent, "field 'topicFragmentContent'");
        view = (View) finder.findRequiredView(source, R.id.llBtns, "field 'llBtns'");
        target.llBtns = (LinearLayout) finder.castView(view, R.id.llBtns, "field 'llBtns'");
        view = (View) finder.findRequiredView(source, R.id.tvBuy, "field 'tvBuy'");
        target.tvBuy = (TextView) finder.castView(view, R.id.tvBuy, "field 'tvBuy'");
    }

    /**
     * Clears every reference set in bind, so the activity stops holding views from the released
     * layout.
     */
    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.tvTitle = null;
        target.topicFragmentContent = null;
        target.llBtns = null;
        target.tvBuy = null;
    }
}
