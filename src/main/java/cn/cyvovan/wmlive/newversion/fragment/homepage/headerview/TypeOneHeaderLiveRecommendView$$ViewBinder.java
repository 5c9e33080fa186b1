/*
 * Wires the recommend header. bind looks up the banner image, the title and tag texts, the banner
 * container and the grid by id and casts each into the target, and unbind nulls all five fields.
 * The banner container also gets a click listener that forwards to the target's onClick.
 */
package cn.cyvovan.wmlive.newversion.fragment.homepage.headerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyvovan.wmlive.R;

import com.vellevik.uikit.MyGridView;

public class TypeOneHeaderLiveRecommendView$$ViewBinder<T extends TypeOneHeaderLiveRecommendView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.typeone_recommend_ivphoto, "field 'ivBigPhoto'");
    target.ivBigPhoto = (ImageView) finder.castView(view, R.id.typeone_recommend_ivphoto, "field 'ivBigPhoto'");
    view = finder.findRequiredView(source, R.id.typeone_recommend_tvtitle, "field 'tvBigTitle'");
    target.tvBigTitle = (TextView) finder.castView(view, R.id.typeone_recommend_tvtitle, "field 'tvBigTitle'");
    view = finder.findRequiredView(source, R.id.typeone_recommend_tvtag, "field 'tvBigTag'");
    target.tvBigTag = (TextView) finder.castView(view, R.id.typeone_recommend_tvtag, "field 'tvBigTag'");
    // The description names both the field and the method, because this one view serves both and
    // the failure message must cover each use.
    view = finder.findRequiredView(source, R.id.typeone_recommend_llone, "field 'llOne' and method 'onClick'");
    target.llOne = (LinearLayout) finder.castView(view, R.id.typeone_recommend_llone, "field 'llOne'");
    // DebouncingOnClickListener ignores rapid repeat clicks and passes one click through to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.typeone_recommend_tvmgv, "field 'myGridView'");
    target.myGridView = (MyGridView) finder.castView(view, R.id.typeone_recommend_tvmgv, "field 'myGridView'");
  }

  /**
   * Only the fields are cleared here; the click listener set during bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.ivBigPhoto = null;
    target.tvBigTitle = null;
    target.tvBigTag = null;
    target.llOne = null;
    target.myGridView = null;
  }
}
