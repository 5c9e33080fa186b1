/*
 * Binds MarketManageFragment's three row layouts. bind finds each required view by id in the
 * source, casts it to RelativeLayout and stores it in the matching field, and unbind clears all
 * three so the fragment holds no views afterward.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class MarketManageFragment$$ViewBinder<T extends cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket.MarketManageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_my_rebroadcast_topic, "field 'rlTopic'");
    target.rlTopic = finder.castView(view, R.id.rl_my_rebroadcast_topic, "field 'rlTopic'");
    view = finder.findRequiredView(source, R.id.rl_my_rebroadcast_putaway, "field 'rlPutaway'");
    target.rlPutaway = finder.castView(view, R.id.rl_my_rebroadcast_putaway, "field 'rlPutaway'");
    view = finder.findRequiredView(source, R.id.rl_my_rebroadcast_mananger, "field 'rlMananger'");
    target.rlMananger = finder.castView(view, R.id.rl_my_rebroadcast_mananger, "field 'rlMananger'");
  }

  @Override
  public void unbind(T target) {
    // The fields stay null until the next bind.
    target.rlTopic = null;
    target.rlPutaway = null;
    target.rlMananger = null;
  }
}
