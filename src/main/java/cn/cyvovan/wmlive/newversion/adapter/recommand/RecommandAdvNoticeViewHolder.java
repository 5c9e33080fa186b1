/*
 * Shows a list of live topics in an InnerListView and opens the tapped topic through
 * EnterLiveUtils. refreshData copies each TopicEntity into a TopicEntity2 by serializing it to
 * JSON and parsing it back. It sets each copy's flag from the matching isFocus entry and hands the
 * rebuilt list to the adapter.
 */
package cn.cyvovan.wmlive.newversion.adapter.recommand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.HomePageTabItemEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.TopicEntity2;
import cn.cyvovan.wmlive.newversion.adapter.PageTypeOneHeadAdvanceAdapter;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.vellevik.geetionlib.bean.JSONModel;
import com.vellevik.uikit.InnerListView;

import java.util.ArrayList;
import java.util.List;

public class RecommandAdvNoticeViewHolder extends RecyclerView.ViewHolder {
	InnerListView lv;
	/**
	 * Shared with the adapter and the click listener, so a clicked position indexes this list.
	 */
	List<TopicEntity2> lists=new ArrayList<>();
	PageTypeOneHeadAdvanceAdapter advanceAdapter;
	EnterLiveUtils enterLiveUtils;

	public RecommandAdvNoticeViewHolder(View itemView) {
		super(itemView);
		enterLiveUtils = new EnterLiveUtils(itemView.getContext());
		lv = (InnerListView) itemView.findViewById(R.id.advancenotice_lv);
		advanceAdapter = new PageTypeOneHeadAdvanceAdapter(itemView.getContext(), lists);
		lv.setAdapter(advanceAdapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each TopicEntity2 is used here as a TopicEntity, so viewerEnterLive receives the
				// copied item.
				TopicEntity topicEntity = lists.get(position);
				enterLiveUtils.viewerEnterLive(topicEntity, enterLiveUtils.getParams(topicEntity));
			}
		});
	}

	public void refreshData(HomePageTabItemEntity hotEntityBase) {
		if (hotEntityBase != null && hotEntityBase.getData() != null && hotEntityBase.getData().size() > 0) {
			lists.clear();
			for (int i = 0; i < hotEntityBase.getData().size(); i++) {
				TopicEntity topicEntity = (TopicEntity) hotEntityBase.getData().get(i);
				String s = topicEntity.toJsonString();
				TopicEntity2 topicEntity2 = JSONModel.parseModel(s,TopicEntity2.class);
				// isFocus is read at the same index, and only the exact string "True" sets the
				// flag; items past its end keep their default flag.
				if(hotEntityBase.getIsFocus()!=null&&hotEntityBase.getIsFocus().size()>i){
					topicEntity2.setFalg(hotEntityBase.getIsFocus().get(i).equals("True")?true:false);
				}
				lists.add(topicEntity2);
			}
			advanceAdapter.refresh(lists);
		}
		// Runs even for null or empty input, and lists then keeps its previous items.
		advanceAdapter.notifyDataSetChanged();
	}
}
