/*
 * Wires the five @Bind fields of SmallVideoAdapter.ViewHolder. bind finds each view by id in the
 * source and casts it into the matching field, and unbind clears them.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class SmallVideoAdapter$ViewHolder$$ViewBinder<T extends SmallVideoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_ivphoto, "field 'ivImage'");
        target.ivImage = (ImageView) finder.castView(view, R.id.item_ivphoto, "field 'ivImage'");

        view = finder.findRequiredView(source, R.id.item_tvtitle, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.item_tvtitle, "field 'tvTitle'");

        view = finder.findRequiredView(source, R.id.item_ivmore, "field 'ivMore'");
        target.ivMore = (ImageView) finder.castView(view, R.id.item_ivmore, "field 'ivMore'");

        view = finder.findRequiredView(source, R.id.item_ivpaly, "field 'ivPlay'");
        target.ivPlay = (ImageView) finder.castView(view, R.id.item_ivpaly, "field 'ivPlay'");

        view = finder.findRequiredView(source, R.id.item_ivpalying, "field 'ivPlayIng'");
        target.ivPlayIng = (ImageView) finder.castView(view, R.id.item_ivpalying, "field 'ivPlayIng'");
    }

    @Override
    public void unbind(T target) {
        target.ivImage = null;
        target.tvTitle = null;
        target.ivMore = null;
        target.ivPlay = null;
        target.ivPlayIng = null;
    }
}
