/*
 * Shows topics in a grid and opens the tapped one through EnterLiveUtils; refreshData replaces the
 * shared list with the new topics and refreshes the adapter.
 */
package cn.cyvovan.wmlive.newversion.adapter.recommand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.HomePageTabItemEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.adapter.PageTypeOneHeadPhysicalAdapter;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.vellevik.uikit.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class RecommandPhysicalViewHolder extends RecyclerView.ViewHolder {

    MyGridView myGridView;
    PageTypeOneHeadPhysicalAdapter physicalAdapter;
    /**
     * Shared with the adapter and the click listener, so a tapped grid position indexes this list.
     */
    List<TopicEntity> lists = new ArrayList<>();

    EnterLiveUtils enterLiveUtils;

    public RecommandPhysicalViewHolder(View itemView) {
        super(itemView);
        enterLiveUtils = new EnterLiveUtils(itemView.getContext());
        myGridView = (MyGridView) itemView.findViewById(R.id.physical_mgv);
        physicalAdapter = new PageTypeOneHeadPhysicalAdapter(itemView.getContext(),lists);
        myGridView.setAdapter(physicalAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TopicEntity topicEntity = lists.get(position);
                enterLiveUtils.viewerEnterLive(topicEntity, enterLiveUtils.getParams(topicEntity));
            }
        });
    }

    public void refreshData(HomePageTabItemEntity eBase) {
        // Null or empty input leaves lists as it was, so the grid keeps its old topics.
        if (eBase != null && eBase.getData() != null && eBase.getData().size() > 0) {
            lists.clear();
            for (int i = 0; i < eBase.getData().size(); i++) {
                TopicEntity topicEntity = (TopicEntity) eBase.getData().get(i);
                lists.add(topicEntity);
            }
            physicalAdapter.refresh(lists);
        }
        // Runs whether or not new data arrived.
        physicalAdapter.notifyDataSetChanged();
    }
}
