/*
 * Binds the five views of the slide fragment by id into its fields, and unbind clears them again.
 * Each lookup requires the view to exist in the source.
 */
package cn.cyvovan.wmlive.newversion201712.common.fragment.imagetext;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class ImageTextImgSlideFragment$$ViewBinder<T extends cn.cyvovan.wmlive.newversion201712.common.fragment.imagetext.ImageTextImgSlideFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails with the quoted field name when the id is absent, and castView
        // converts the found view to the field's type.
        target.imgSlideVP = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.imgSlideVP, "field 'imgSlideVP'"), R.id.imgSlideVP, "field 'imgSlideVP'");
        target.tvNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvNumber, "field 'tvNumber'"), R.id.tvNumber, "field 'tvNumber'");
        target.pptLast = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pptLast, "field 'pptLast'"), R.id.pptLast, "field 'pptLast'");
        target.pptNext = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pptNext, "field 'pptNext'"), R.id.pptNext, "field 'pptNext'");
        target.ivSlideNullTips = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivSlideNullTips, "field 'ivSlideNullTips'"), R.id.ivSlideNullTips, "field 'ivSlideNullTips'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields stops the fragment from keeping references to views after its view is
        // torn down.
        target.imgSlideVP = null;
        target.tvNumber = null;
        target.pptLast = null;
        target.pptNext = null;
        target.ivSlideNullTips = null;
    }
}
