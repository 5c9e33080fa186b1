/*
 * Fills the four view fields of a channel grid item holder from a view hierarchy, and clears them
 * again on unbind. ButterKnife.bind in the holder's constructor locates this class by its name and
 * calls bind.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class LiveRoomChannelAdapter$ViewHolder$$ViewBinder<T extends LiveRoomChannelAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required. If the layout lacks the ID, the finder fails with the quoted
        // field name in its message, so the layout IDs and the holder fields must stay in step.
        view = (View) finder.findRequiredView(source, R.id.ivChannelLogo, "field 'ivChannelLogo'");
        target.ivChannelLogo = finder.castView(view, R.id.ivChannelLogo, "field 'ivChannelLogo'");
        view = (View) finder.findRequiredView(source, R.id.tvChannelType, "field 'tvChannelType'");
        target.tvChannelType = finder.castView(view, R.id.tvChannelType, "field 'tvChannelType'");
        view = (View) finder.findRequiredView(source, R.id.tvChannelTitle, "field 'tvChannelTitle'");
        target.tvChannelTitle = finder.castView(view, R.id.tvChannelTitle, "field 'tvChannelTitle'");
        view = (View) finder.findRequiredView(source, R.id.ivOperate, "field 'ivOperate'");
        target.ivOperate = finder.castView(view, R.id.ivOperate, "field 'ivOperate'");
    }

    @Override
    public void unbind(T target) {
        target.ivChannelLogo = null;
        target.tvChannelType = null;
        target.tvChannelTitle = null;
        target.ivOperate = null;
    }
}
