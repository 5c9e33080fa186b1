/*
 * Wires the grid and empty-state layout of CloudLogoDownloadFragment to their views by id on bind,
 * and sets both fields back to null on unbind.
 */
package cn.cyvovan.wmlive.vzanpush.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class CloudLogoDownloadFragment$$ViewBinder<T extends CloudLogoDownloadFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description if the layout has no view with
        // that id.
        target.gridviewDownLoadLogo = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gridviewDownLoadLogo, "field 'gridviewDownLoadLogo'"), R.id.gridviewDownLoadLogo, "field 'gridviewDownLoadLogo'");
        target.llNoDownloadLogo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llNoDownloadLogo, "field 'llNoDownloadLogo'"), R.id.llNoDownloadLogo, "field 'llNoDownloadLogo'");
    }

    public void unbind(T target) {
        target.gridviewDownLoadLogo = null;
        target.llNoDownloadLogo = null;
    }
}
