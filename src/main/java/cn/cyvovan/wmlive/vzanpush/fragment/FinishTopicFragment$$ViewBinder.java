/*
 * Connects FinishTopicFragment's three TextView fields to views found in source: bind looks up
 * each required view by id and casts it to TextView, and unbind sets the fields back to null so
 * the fragment stops holding the views.
 */
package cn.cyvovan.wmlive.vzanpush.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class FinishTopicFragment$$ViewBinder<T extends FinishTopicFragment> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;

        // Each lookup passes a field description that ButterKnife uses in the error it raises when
        // the id is missing from source.
        view = finder.findRequiredView(source, R.id.tvPraise, "field 'tvPraise'");
        target.tvPraise = finder.<TextView>castView(view, R.id.tvPraise, "field 'tvPraise'");
        view = finder.findRequiredView(source, R.id.tvViews, "field 'tvViews'");
        target.tvViews = finder.<TextView>castView(view, R.id.tvViews, "field 'tvViews'");
        view = finder.findRequiredView(source, R.id.tvIncome, "field 'tvIncome'");
        target.tvIncome = finder.<TextView>castView(view, R.id.tvIncome, "field 'tvIncome'");
    }

    @Override
    public void unbind(T target) {
        target.tvPraise = null;
        target.tvViews = null;
        target.tvIncome = null;
    }

}
