/*
 * Binds seven fields of a ranking row holder to views found by their contribution_ ids, and clears
 * them on unbind. Field names differ from their ids, for example rlRanking comes from
 * contribution_rl_ranking and civPhoto from contribution_civ_person. The quoted text names the
 * Java field, so finder errors point at the holder member. Each lookup is required, and each view
 * is cast to its field's declared type.
 */
package cn.cyvovan.wmlive.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class YouQingAdapter$ViewHolder$$ViewBinder<T extends YouQingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are bound in the listed order. If a lookup fails, the method stops and leaves every
   * later field unset.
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
   * Nulls the same seven fields that bind sets. Any field added to bind needs a matching line
   * here.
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
