/*
 * Sets target.tvRule to the R.id.tvRule view found in source, and sets it back to null on unbind.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class LcpsUseRuleFragment$$ViewBinder<T extends LcpsUseRuleFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.tvRule = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvRule, "field 'tvRule'"), R.id.tvRule, "field 'tvRule'");
    }

    @Override
    public void unbind(T target) {
        target.tvRule = null;
    }
}
