/*
 * Looks up each of the four login views in the source by its resource id, casts it to the type of
 * the matching field on the target fragment and stores it there; unbind sets the same four fields
 * back to null. Each quoted string names the field in the error raised when a required view is
 * missing.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class LoginByAccountFragment$$ViewBinder<T extends cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.LoginByAccountFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.etAccount, "field 'etAccount'");
		target.etAccount = finder.castView(view, R.id.etAccount, "field 'etAccount'");
		view = finder.findRequiredView(source, R.id.etPassWord, "field 'etPassWord'");
		target.etPassWord = finder.castView(view, R.id.etPassWord, "field 'etPassWord'");
		view = finder.findRequiredView(source, R.id.tvFindPass, "field 'tvFindPass'");
		target.tvFindPass = finder.castView(view, R.id.tvFindPass, "field 'tvFindPass'");
		view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin'");
		target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
	}

	@Override
	public void unbind(T target) {
		target.etAccount = null;
		target.etPassWord = null;
		target.tvFindPass = null;
		target.btnLogin = null;
	}
}
