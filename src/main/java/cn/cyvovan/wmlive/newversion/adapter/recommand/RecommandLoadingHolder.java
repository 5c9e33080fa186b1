/*
 * Placeholder holder for a loading row; it keeps only its item view, and its refresh method takes
 * hot-live data and ignores it.
 */
package cn.cyvovan.wmlive.newversion.adapter.recommand;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.cyvovan.wmlive.entity.HomePageTabItemHotEntity;

public class RecommandLoadingHolder extends RecyclerView.ViewHolder {

	public RecommandLoadingHolder(View itemView) {
		super(itemView);
	}

	public void refreshHotLiveData(HomePageTabItemHotEntity hotEntity) {
	}
}
