/*
 * Binds the six views of a ManagerUserManagerAdapter row holder by resource id and clears them
 * again. bind looks up each id inside source through the finder and casts the view to the field's
 * declared type. unbind nulls the same six fields so the holder stops referencing the row's views.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class ManagerUserManagerAdapter$UserManagerToViewHolder$$ViewBinder<T extends ManagerUserManagerAdapter.UserManagerToViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws instead of returning null when the id is absent from source. The
        // quoted field name is the text used to describe the missing binding.
        target.ivLogo = finder.castView((View) finder.findRequiredView(source, R.id.usermanager_item_logo, "field 'ivLogo'"), R.id.usermanager_item_logo, "field 'ivLogo'");
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.usermanager_item_name, "field 'tvName'"), R.id.usermanager_item_name, "field 'tvName'");
        target.ivSex = finder.castView((View) finder.findRequiredView(source, R.id.usermanager_item_sex, "field 'ivSex'"), R.id.usermanager_item_sex, "field 'ivSex'");
        target.ivVip = finder.castView((View) finder.findRequiredView(source, R.id.usermanager_item_vip, "field 'ivVip'"), R.id.usermanager_item_vip, "field 'ivVip'");
        target.tvStatus = finder.castView((View) finder.findRequiredView(source, R.id.usermanager_item_status, "field 'tvStatus'"), R.id.usermanager_item_status, "field 'tvStatus'");
        target.ivSetting = finder.castView((View) finder.findRequiredView(source, R.id.usermanager_item_setting, "field 'ivSetting'"), R.id.usermanager_item_setting, "field 'ivSetting'");
    }

    @Override
    public void unbind(T target) {
        // This mirrors bind field for field, so any field added to bind must also be cleared here.
        target.ivLogo = null;
        target.tvName = null;
        target.ivSex = null;
        target.ivVip = null;
        target.tvStatus = null;
        target.ivSetting = null;
    }
}
