/*
 * Binds the six views of the channel management screen to the activity's fields, and releases them
 * again. bind finds each required id through the Finder and casts it to the field's type. A
 * missing id or a wrong view type fails with the quoted field description. unbind nulls the same
 * six fields.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class ManagerChannelTopicsActivity$$ViewBinder<T extends cn.cyvovan.wmlive.newversion201712.myliveing.activity.ManagerChannelTopicsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.btnBack = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.btn_back, "field 'btnBack'"), R.id.btn_back, "field 'btnBack'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // btnShare is bound even though the activity only hides it, so the layout must still
        // contain btn_share.
        target.btnShare = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.btn_share, "field 'btnShare'"), R.id.btn_share, "field 'btnShare'");
        target.llCreateTopic = (LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.llCreateTopic, "field 'llCreateTopic'"), R.id.llCreateTopic,
                "field 'llCreateTopic'");
        target.llChannelInvite = (LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.llChannelInvite, "field 'llChannelInvite'"), R.id.llChannelInvite,
                "field 'llChannelInvite'");
        target.llChannelEdit = (LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.llChannelEdit, "field 'llChannelEdit'"), R.id.llChannelEdit,
                "field 'llChannelEdit'");
    }

    /**
     * Clears every field assigned in bind. Both methods must list the same fields.
     */
    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.tvTitle = null;
        target.btnShare = null;
        target.llCreateTopic = null;
        target.llChannelInvite = null;
        target.llChannelEdit = null;
    }
}
