/*
 * Looks up the two required TextViews of a LiveRoomRewardPersentSetting by id in the given source
 * and assigns them to its fields; unbind clears those same fields.
 */
package cn.cyvovan.wmlive.newversion.fragment.myliving;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;

public class LiveRoomRewardPersentSetting$$ViewBinder<T extends cn.cyvovan.wmlive.newversion.fragment.myliving.LiveRoomRewardPersentSetting> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvRewardPersent = finder.castView((View) finder.findRequiredView(source, R.id.tvRewardPersent, "field 'tvRewardPersent'"), R.id.tvRewardPersent, "field 'tvRewardPersent'");
        target.tvSaveReward = finder.castView((View) finder.findRequiredView(source, R.id.tvSaveReward, "field 'tvSaveReward'"), R.id.tvSaveReward, "field 'tvSaveReward'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the target's references to views of a destroyed layout.
        target.tvRewardPersent = null;
        target.tvSaveReward = null;
    }
}
