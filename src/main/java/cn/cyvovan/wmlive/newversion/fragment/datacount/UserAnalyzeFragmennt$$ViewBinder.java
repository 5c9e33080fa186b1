/*
 * Connects the four views of the user-analysis fragment to its fields. bind finds each view by
 * layout id in the source and casts it into the matching field. A missing id fails the lookup, and
 * the quoted field name goes into the error. unbind sets the same fields back to null.
 */
package cn.cyvovan.wmlive.newversion.fragment.datacount;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

import com.github.mikephil.charting.charts.LineChart;

public class UserAnalyzeFragmennt$$ViewBinder<T extends UserAnalyzeFragmennt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.user_chart, "field 'lineChart'");
    target.lineChart = (LineChart) finder.castView(view, R.id.user_chart, "field 'lineChart'");
    view = (View) finder.findRequiredView(source, R.id.rg_user, "field 'rgUser'");
    target.rgUser = (RadioGroup) finder.castView(view, R.id.rg_user, "field 'rgUser'");
    view = (View) finder.findRequiredView(source, R.id.rb_user_visits_tendency, "field 'rbVisitsTendency'");
    target.rbVisitsTendency = (RadioButton) finder.castView(view, R.id.rb_user_visits_tendency, "field 'rbVisitsTendency'");
    view = (View) finder.findRequiredView(source, R.id.rb_user_add_tendency, "field 'rbAddTendency'");
    target.rbAddTendency = (RadioButton) finder.castView(view, R.id.rb_user_add_tendency, "field 'rbAddTendency'");
  }

  /**
   * After this the four fields are null until bind runs again, so code that touches the chart or
   * buttons must not run in between.
   */
  @Override
  public void unbind(T target) {
    target.lineChart = null;
    target.rgUser = null;
    target.rbVisitsTendency = null;
    target.rbAddTendency = null;
  }
}
