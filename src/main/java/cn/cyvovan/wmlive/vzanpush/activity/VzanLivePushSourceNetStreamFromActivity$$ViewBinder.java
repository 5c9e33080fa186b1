/*
 * Generated ButterKnife binder that fills the activity's three annotated view fields from the
 * layout on bind and sets them back to null on unbind.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class VzanLivePushSourceNetStreamFromActivity$$ViewBinder<T extends VzanLivePushSourceNetStreamFromActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given field description when the id is missing, so each
        // of these ids must exist in the bound view hierarchy.
        target.ivBack= (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'"), R.id.ivBack, "field 'ivBack'");
        target.tvTitle= (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
        target.tvChangeLiveRoom= (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvChangeLiveRoom, "field 'tvChangeLiveRoom'"), R.id.tvChangeLiveRoom, "field 'tvChangeLiveRoom'");
    }

    @Override
    public void unbind(T target) {
        target.ivBack=null;
        target.tvTitle=null;
        target.tvChangeLiveRoom=null;
    }

}
