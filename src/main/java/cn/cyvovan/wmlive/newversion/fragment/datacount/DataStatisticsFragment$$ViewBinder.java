/*
 * Binds the two LinearLayout rows of DataStatisticsFragment, data_number and
 * data_income_statistics, to llNumber and llIncome, and sets both back to null on unbind.
 */
package cn.cyvovan.wmlive.newversion.fragment.datacount;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class DataStatisticsFragment$$ViewBinder<T extends DataStatisticsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must be present in the layout; the quoted text names the field in the error if it is
    // not.
    view = finder.findRequiredView(source, R.id.data_number, "field 'llNumber'");
    target.llNumber = finder.castView(view, R.id.data_number, "field 'llNumber'");
    view = finder.findRequiredView(source, R.id.data_income_statistics, "field 'llIncome'");
    target.llIncome = finder.castView(view, R.id.data_income_statistics, "field 'llIncome'");
  }

  @Override public void unbind(T target) {
    target.llNumber = null;
    target.llIncome = null;
  }
}
