/*
 * Finds the view with id tabhost in the fragment's layout and assigns it to the tabhost field; the
 * lookup fails if the view is missing or has the wrong type. Unbind clears the field again.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.weight.BottomFragmentTabHost;

public class MainOnTheMarketFragment$$ViewBinder<T extends cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket.MainOnTheMarketFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabhost, "field 'tabhost'");
    target.tabhost = (BottomFragmentTabHost) finder.castView(view, R.id.tabhost, "field 'tabhost'");
  }

  @Override
  public void unbind(T target) {
    target.tabhost = null;
  }
}
