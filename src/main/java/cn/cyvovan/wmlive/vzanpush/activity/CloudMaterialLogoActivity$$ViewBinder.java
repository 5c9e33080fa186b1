/*
 * Generated view binder for CloudMaterialLogoActivity: bind looks up the tab layout, pager and
 * back icon in the source and stores them on the target's package-private fields, and unbind
 * clears those same three fields.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class CloudMaterialLogoActivity$$ViewBinder<T extends cn.cyvovan.wmlive.vzanpush.activity.CloudMaterialLogoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent, and the quoted field name is the text used
        // in that error; vpContent is bound from R.id.vpContext.
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.vpContext, "field 'vpContent'");
        target.vpContent = finder.castView(view, R.id.vpContext, "field 'vpContent'");
        view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's view references once unbinding happens.
        target.tabLayout = null;
        target.vpContent = null;
        target.ivBack = null;
    }
}
