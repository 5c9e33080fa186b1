/*
 * Connects each of the activity's five view fields to the view with the matching id in the source,
 * casting it to the field's type, and sets the same fields back to null on unbind.
 */
package cn.cyvovan.wmlive.newversion.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class ImageTextSlideManagerActivity$$ViewBinder<T extends cn.cyvovan.wmlive.newversion.activity.ImageTextSlideManagerActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.lvImgSlides, "field 'lvImgSlides'");
        target.lvImgSlides = finder.castView(view, R.id.lvImgSlides, "field 'lvImgSlides'");
        view = finder.findRequiredView(source, R.id.llEmptyHint, "field 'llEmptyHint'");
        target.llEmptyHint = finder.castView(view, R.id.llEmptyHint, "field 'llEmptyHint'");
        view = finder.findRequiredView(source, R.id.btnAddImgSlide, "field 'btnAddImgSlide'");
        target.btnAddImgSlide = finder.castView(view, R.id.btnAddImgSlide, "field 'btnAddImgSlide'");
    }

    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.tvTitle = null;
        target.lvImgSlides = null;
        target.llEmptyHint = null;
        target.btnAddImgSlide = null;
    }
}
