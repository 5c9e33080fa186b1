/*
 * Connects six views of the feedback form to a ProductFeedbackActivity by resource id, and routes
 * taps on the back button and on the submit text to the activity's onBClick. Each of those two
 * views is looked up once, stored in its field and given a DebouncingOnClickListener, which
 * ignores further clicks until it re-enables itself, so a burst of taps reaches onBClick once. The
 * other four views are only cast and stored, and unbind sets all six fields back to null.
 */
package cn.cyvovan.wmlive.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cyvovan.wmlive.R;

public class ProductFeedbackActivity$$ViewBinder<T extends ProductFeedbackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for each clickable lookup, so the stored field and the listener
        // share the same found view.
        View view;
        view = finder.findRequiredView(source, R.id.btnBack, "field 'iBtnBack' and method 'onBClick'");
        target.iBtnBack = finder.castView(view, R.id.btnBack, "field 'iBtnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onBClick'");
        target.tvSubmit = finder.castView(view, R.id.tvSubmit, "field 'tvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBClick(p0);
            }
        });

        target.etInput = finder.castView(finder.findRequiredView(source, R.id.etInput, "field 'etInput'"), R.id.etInput, "field 'etInput'");
        target. etInputQQ = finder.castView(finder.findRequiredView(source, R.id.etInputQQ, "field 'etInputQQ'"), R.id.etInputQQ, "field 'etInputQQ'");
        target.llType = finder.castView(finder.findRequiredView(source, R.id.llType, "field 'llType'"), R.id.llType, "field 'llType'");
        target.gvUpload = finder.castView(finder.findRequiredView(source, R.id.gvUploadPhoto, "field 'gvUpload'"), R.id.gvUploadPhoto, "field 'gvUpload'");
    }

    @Override
    public void unbind(T target) {
        target.iBtnBack=null;
        target.tvSubmit=null;
        target.etInput=null;
        target.etInputQQ=null;
        target.llType=null;
        target.gvUpload=null;
    }
}
