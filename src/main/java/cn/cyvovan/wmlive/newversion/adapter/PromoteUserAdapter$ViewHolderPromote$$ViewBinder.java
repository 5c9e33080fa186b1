/*
 * Binds the four view fields of a PromoteUserAdapter.ViewHolderPromote to a promotion row: a logo
 * image plus name, tag and bargain text views. bind finds each id in the source view and casts it
 * into the matching field, and unbind sets all four back to null.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class PromoteUserAdapter$ViewHolderPromote$$ViewBinder<T extends PromoteUserAdapter.ViewHolderPromote> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required through findRequiredView, so any layout used with this holder must contain
   * all four promote_item views. The quoted strings name the field in ButterKnife's error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.promote_item_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.promote_item_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.promote_item_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.promote_item_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.promote_item_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.promote_item_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.promote_item_bargain, "field 'tvBargain'");
    target.tvBargain = finder.castView(view, R.id.promote_item_bargain, "field 'tvBargain'");
  }

  @Override public void unbind(T target) {
    target.ivLogo = null;
    target.tvName = null;
    target.tvTag = null;
    target.tvBargain = null;
  }
}
