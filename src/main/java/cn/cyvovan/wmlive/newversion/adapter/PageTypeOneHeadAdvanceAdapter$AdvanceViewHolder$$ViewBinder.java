/*
 * Wires the four views of a PageTypeOneHeadAdvanceAdapter row holder (container, banner image,
 * title and remind button) to their ids in the row view, and releases them on unbind. bind
 * resolves and casts each view through the finder; unbind resets the same four fields to null.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class PageTypeOneHeadAdvanceAdapter$AdvanceViewHolder$$ViewBinder<T extends PageTypeOneHeadAdvanceAdapter.AdvanceViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // castView converts to the field's declared type, here a LinearLayout, so the layout must
        // place that kind of view at this id.
        target.llAdvance = finder.castView((View) finder.findRequiredView(source, R.id.item_ll_advance, "field 'llAdvance'"), R.id.item_ll_advance, "field 'llAdvance'");
        target.ivPhoto = finder.castView((View) finder.findRequiredView(source, R.id.item_ivphoto, "field 'ivPhoto'"), R.id.item_ivphoto, "field 'ivPhoto'");
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.item_tvtitle, "field 'tvTitle'"), R.id.item_tvtitle, "field 'tvTitle'");
        target.btnRemind = finder.castView((View) finder.findRequiredView(source, R.id.item_btn_remind, "field 'btnRemind'"), R.id.item_btn_remind, "field 'btnRemind'");
    }

    @Override
    public void unbind(T target) {
        target.llAdvance = null;
        target.ivPhoto = null;
        target.tvTitle = null;
        target.btnRemind = null;
    }
}
