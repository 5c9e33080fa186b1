/*
 * Shows hot live rooms in a horizontal list. A tap converts the ColumnHotEntity to a
 * LiveingRoomEntity through JSON and opens the viewer live-room page with that entity in a Bundle.
 * refreshHotLiveData replaces the shared list with the new data and makes the list visible.
 */
package cn.cyvovan.wmlive.newversion.adapter.recommand;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.entity.ColumnHotEntity;
import cn.cyvovan.wmlive.entity.HomePageTabItemHotEntity;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.newversion.adapter.PageTypeOneHeadHotLiveingRoomAdapter;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.vellevik.uikit.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class RecommandHotLiveingViewHolder extends RecyclerView.ViewHolder {

	HorizontalListView mlv;
	PageTypeOneHeadHotLiveingRoomAdapter mAdapter;
	/**
	 * Shared with the adapter and the click listener, so a tapped position indexes this list.
	 */
	List<ColumnHotEntity> lists=new ArrayList<>();
	EnterLiveUtils enterLiveUtils;

	public RecommandHotLiveingViewHolder(View view) {
		super(view);
		enterLiveUtils = new EnterLiveUtils(super.itemView.getContext());
		mlv = (HorizontalListView) view.findViewById(R.id.hotliveingroom_hlv);
		mAdapter = new PageTypeOneHeadHotLiveingRoomAdapter(super.itemView.getContext(),lists);
		mlv.setAdapter(mAdapter);
		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The JSON round trip copies the room's fields into a LiveingRoomEntity, which is
				// stored under the key "liveingRoomEntity".
				LiveingRoomEntity liveingRoomEntity = (LiveingRoomEntity) LiveingRoomEntity.parseModel(lists.get(position).toJsonString(),LiveingRoomEntity.class);
				bundle.putSerializable("liveingRoomEntity",liveingRoomEntity);
				UIHelper.showCommonActivity(view.getContext(), UIHelper.CommonFragmentPage.ViewerLiveRoomPagerFragments, bundle);
			}
		});

	}
	public void refreshHotLiveData(HomePageTabItemHotEntity hotEntityBase) {
		if (hotEntityBase != null && hotEntityBase.getData() != null) {
			// An empty data list neither hides the view nor clears lists, so the old rooms stay on
			// screen.
			if(hotEntityBase.getData().size()>0){
				mlv.setVisibility(View.VISIBLE);
				lists.clear();
				for (int i = 0; i < hotEntityBase.getData().size(); i++) {
					lists.add(hotEntityBase.getData().get(i));
				}
				mAdapter.refresh(lists);
			}
		}
		// Runs even when no new data arrived.
		mAdapter.notifyDataSetChanged();
	}

	public void setViewPager(ViewPager vp){
		mlv.setViewPager(vp);
	}

	public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout){
	}
}
