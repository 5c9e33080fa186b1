/*
 * Copies seven child views of one contribution row into the matching
 * ContributionAdapter.ViewHolder fields, and later clears them. bind looks each view up by its
 * resource id through the Finder, which fails when the view is absent, and then casts it to the
 * field's type. unbind sets the same seven fields back to null, so the holder no longer holds the
 * row's views.
 */
package cn.cyvovan.wmlive.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class ContributionAdapter$ViewHolder$$ViewBinder<T extends ContributionAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines first requires the view under its id and then casts it. The quoted field
   * name is what the Finder reports if either step fails, so a layout that lacks one of these ids
   * stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contribution_rl_ranking, "field 'rlRanking'");
    target.rlRanking = finder.castView(view, R.id.contribution_rl_ranking, "field 'rlRanking'");
    view = finder.findRequiredView(source, R.id.contribution_ib_ranking, "field 'ibtnRanking'");
    target.ibtnRanking = finder.castView(view, R.id.contribution_ib_ranking, "field 'ibtnRanking'");
    view = finder.findRequiredView(source, R.id.contribution_tv_ranking_no, "field 'tvRankingNo'");
    target.tvRankingNo = finder.castView(view, R.id.contribution_tv_ranking_no, "field 'tvRankingNo'");
    view = finder.findRequiredView(source, R.id.contribution_civ_person, "field 'civPhoto'");
    target.civPhoto = finder.castView(view, R.id.contribution_civ_person, "field 'civPhoto'");
    view = finder.findRequiredView(source, R.id.contribution_tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.contribution_tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.contribution_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.contribution_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.contribution_tv_distancevalue, "field 'tvDistanceValue'");
    target.tvDistanceValue = finder.castView(view, R.id.contribution_tv_distancevalue, "field 'tvDistanceValue'");
  }

  /**
   * Nulls exactly the fields that bind filled, in the same order.
   */
  @Override public void unbind(T target) {
    target.rlRanking = null;
    target.ibtnRanking = null;
    target.tvRankingNo = null;
    target.civPhoto = null;
    target.tvNumber = null;
    target.tvName = null;
    target.tvDistanceValue = null;
  }
}
