/*
 * Binds the cover-logo activity's view fields to the views in its layout, and clears them again.
 * Butter Knife's generated-binder pattern calls bind with a Finder and a source that holds the
 * inflated views. For each of the target's nineteen fields, bind looks up the view by resource id
 * and casts it to the field's type. unbind sets the same nineteen fields back to null so the
 * activity stops holding its views.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

/**
 * Generic over T so that a subclass of the activity can reuse this binder. It writes directly to
 * the fields, so they must not be private.
 */
public class VzanLivePushCoverLogoActivityT$$ViewBinder<T extends cn.cyvovan.wmlive.vzanpush.activity.VzanLivePushCoverLogoActivityT> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // each id must exist. Note that the id tvCancel maps to the field named tvCancle.
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancle'");
    target.tvCancle = finder.castView(view, R.id.tvCancel, "field 'tvCancle'");
    view = finder.findRequiredView(source, R.id.tvSure, "field 'tvSure'");
    target.tvSure = finder.castView(view, R.id.tvSure, "field 'tvSure'");
    view = finder.findRequiredView(source, R.id.llCoverBoard, "field 'llCoverBoard'");
    target.llCoverBoard = finder.castView(view, R.id.llCoverBoard, "field 'llCoverBoard'");
    view = finder.findRequiredView(source, R.id.zoomSlideView, "field 'zoomSlideView'");
    target.zoomSlideView = finder.castView(view, R.id.zoomSlideView, "field 'zoomSlideView'");
    view = finder.findRequiredView(source, R.id.seekBarScale, "field 'seekBarScale'");
    target.seekBarScale = finder.castView(view, R.id.seekBarScale, "field 'seekBarScale'");
    // The layout id color_tvalpha and the field colorTvAlpha differ in spelling and case, so
    // renaming either one means changing this pair of calls as well.
    view = finder.findRequiredView(source, R.id.color_tvalpha, "field 'colorTvAlpha'");
    target.colorTvAlpha = finder.castView(view, R.id.color_tvalpha, "field 'colorTvAlpha'");
    view = finder.findRequiredView(source, R.id.seekBarAlpha, "field 'seekBarAlpha'");
    target.seekBarAlpha = finder.castView(view, R.id.seekBarAlpha, "field 'seekBarAlpha'");
    view = finder.findRequiredView(source, R.id.tv_yun, "field 'tvYun'");
    target.tvYun = finder.castView(view, R.id.tv_yun, "field 'tvYun'");
    view = finder.findRequiredView(source, R.id.menuNavigation, "field 'menuNavigation'");
    target.menuNavigation = finder.castView(view, R.id.menuNavigation, "field 'menuNavigation'");
    view = finder.findRequiredView(source, R.id.llLocalLogoModleSelect, "field 'llLocalLogoModleSelect'");
    target.llLocalLogoModleSelect = finder.castView(view, R.id.llLocalLogoModleSelect, "field 'llLocalLogoModleSelect'");
    view = finder.findRequiredView(source, R.id.llCloudLogoModleSelect, "field 'llCloudLogoModleSelect'");
    target.llCloudLogoModleSelect = finder.castView(view, R.id.llCloudLogoModleSelect, "field 'llCloudLogoModleSelect'");
    view = finder.findRequiredView(source, R.id.llAddResource0, "field 'llAddResource0'");
    target.llAddResource0 = finder.castView(view, R.id.llAddResource0, "field 'llAddResource0'");
    view = finder.findRequiredView(source, R.id.ivAddResource0, "field 'ivAddResource0'");
    target.ivAddResource0 = finder.castView(view, R.id.ivAddResource0, "field 'ivAddResource0'");
    view = finder.findRequiredView(source, R.id.cbAddRrsource0, "field 'cbAddRrsource0'");
    target.cbAddRrsource0 = finder.castView(view, R.id.cbAddRrsource0, "field 'cbAddRrsource0'");
    view = finder.findRequiredView(source, R.id.llAddResource1, "field 'llAddResource1'");
    target.llAddResource1 = finder.castView(view, R.id.llAddResource1, "field 'llAddResource1'");
    view = finder.findRequiredView(source, R.id.ivAddResource1, "field 'ivAddResource1'");
    target.ivAddResource1 = finder.castView(view, R.id.ivAddResource1, "field 'ivAddResource1'");
    view = finder.findRequiredView(source, R.id.cbAddRrsource1, "field 'cbAddRrsource1'");
    target.cbAddRrsource1 = finder.castView(view, R.id.cbAddRrsource1, "field 'cbAddRrsource1'");
    view = finder.findRequiredView(source, R.id.ivAddLogo, "field 'ivAddLogo'");
    target.ivAddLogo = finder.castView(view, R.id.ivAddLogo, "field 'ivAddLogo'");
    view = finder.findRequiredView(source, R.id.gvCloudModleType, "field 'gvCloudModleType'");
    target.gvCloudModleType = finder.castView(view, R.id.gvCloudModleType, "field 'gvCloudModleType'");
  }

  /**
   * Nulls every field assigned in bind, so the activity keeps no references to destroyed views. A
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tvCancle = null;
    target.tvSure = null;
    target.llCoverBoard = null;
    target.zoomSlideView = null;
    target.seekBarScale = null;
    target.colorTvAlpha = null;
    target.seekBarAlpha = null;
    target.tvYun = null;
    target.menuNavigation = null;
    target.llLocalLogoModleSelect = null;
    target.llCloudLogoModleSelect = null;
    target.llAddResource0 = null;
    target.ivAddResource0 = null;
    target.cbAddRrsource0 = null;
    target.llAddResource1 = null;
    target.ivAddResource1 = null;
    target.cbAddRrsource1 = null;
    target.ivAddLogo = null;
    target.gvCloudModleType = null;
  }
}
