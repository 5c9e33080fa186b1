/*
 * Binds the line chart, the radio group and its three radio buttons of TendencyAnalyzeFragment to
 * their fields by view id, and sets all five fields back to null on unbind. The radio group field
 * matters beyond layout, because the chart's x-axis label formatter reads its checked id to choose
 * which list to label from.
 */
package cn.cyvovan.wmlive.newversion.fragment.datacount;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

import com.github.mikephil.charting.charts.LineChart;

public class TendencyAnalyzeFragment$$ViewBinder<T extends TendencyAnalyzeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is missing, so the layout must contain all five ids.
    // castView then casts each view to its field's type, and the quoted text names the field in
    // any error.
    view = finder.findRequiredView(source, R.id.tendency_chart, "field 'lineChart'");
    target.lineChart = finder.castView(view, R.id.tendency_chart, "field 'lineChart'");
    view = finder.findRequiredView(source, R.id.rg_tendencyanalyze, "field 'rgUser'");
    target.rgUser = finder.castView(view, R.id.rg_tendencyanalyze, "field 'rgUser'");
    view = finder.findRequiredView(source, R.id.rb_tendencyanalyze_visits, "field 'rbTendencyanalyzeVisits'");
    target.rbTendencyanalyzeVisits = finder.castView(view, R.id.rb_tendencyanalyze_visits, "field 'rbTendencyanalyzeVisits'");
    view = finder.findRequiredView(source, R.id.rb_tendencyanalyze_attention, "field 'rbTendencyanalyzeAttention'");
    target.rbTendencyanalyzeAttention = finder.castView(view, R.id.rb_tendencyanalyze_attention, "field 'rbTendencyanalyzeAttention'");
    view = finder.findRequiredView(source, R.id.rb_tendencyanalyze_stoptalk, "field 'rbTendencyanalyzeStoptalk'");
    target.rbTendencyanalyzeStoptalk = finder.castView(view, R.id.rb_tendencyanalyze_stoptalk, "field 'rbTendencyanalyzeStoptalk'");
  }

  @Override public void unbind(T target) {
    target.lineChart = null;
    target.rgUser = null;
    target.rbTendencyanalyzeVisits = null;
    target.rbTendencyanalyzeAttention = null;
    target.rbTendencyanalyzeStoptalk = null;
  }
}
