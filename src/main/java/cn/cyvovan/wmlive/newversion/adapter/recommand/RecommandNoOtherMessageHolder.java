/*
 * Placeholder holder for a row with no further content; it keeps only its item view, and its
 * refresh method accepts hot-live data and ignores it.
 */
package cn.cyvovan.wmlive.newversion.adapter.recommand;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.cyvovan.wmlive.entity.HomePageTabItemHotEntity;

public class RecommandNoOtherMessageHolder extends RecyclerView.ViewHolder {

    public RecommandNoOtherMessageHolder(View itemView) {
        super(itemView);
    }

    public void refreshHotLiveData(HomePageTabItemHotEntity hotEntity) {
    }
}
