/*
 * Shows the coupon usage rule text in a single TextView. onCreateView lets BaseFragment build the
 * view, then ButterKnife binds tvRule against it. onDestroyView releases that binding after the
 * base teardown.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.base.BaseFragment;

public class LcpsUseRuleFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.tvRule)
    TextView tvRule;

    @Override
    public int getResourceId() {
        return R.layout.fragment_lcps_userule;
    }

    @Override
    public void initBundle(Bundle bundle) {

    }

    @Override
    public void initView() {
        // The text comes from a string resource; tvRule must already be bound when this runs.
        tvRule.setText(R.string.stamps_rule_use_remark);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(int i) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind field tvRule from the view that super returned; before this call tvRule
        // is null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls tvRule, so the fragment no longer holds the destroyed view.
        ButterKnife.unbind(this);
    }
}
