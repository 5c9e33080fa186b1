/*
 * ButterKnife view binder. It finds the required ListView lvSenceSelect in the fragment's view,
 * assigns it to the field, and clears that field again on unbind.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class TopicSceneSelectFragment$$ViewBinder<T extends TopicSceneSelectFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.lvSenceSelect, "field 'lvSenceSelect'");
        target.lvSenceSelect = finder.castView(view, R.id.lvSenceSelect, "field 'lvSenceSelect'");
    }

    @Override
    public void unbind(T target) {
        target.lvSenceSelect = null;

    }
}
