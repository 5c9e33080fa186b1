/*
 * Shows a recommended-live section in which the first topic fills a large header card with banner
 * image, title and remark, and the remaining topics go to a grid. Tapping the header or a grid
 * cell opens that topic through EnterLiveUtils. refreshData splits the data into entityOne and
 * entitys and refreshes the grid adapter.
 */
package cn.cyvovan.wmlive.newversion.adapter.recommand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.HomePageTabItemEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.newversion.adapter.PageTypeOneHeadRecommendAdapter;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.vellevik.uikit.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class RecommandLiveRecommendViewHolder extends RecyclerView.ViewHolder {

	TextView tvTopic;
	TextView tvBigTitle;
	TextView tvBigTag;
	ImageView ivBigPhoto;
	MyGridView myGridView;
	PageTypeOneHeadRecommendAdapter recommendAdapter;
	List<TopicEntity> entitys;
	LinearLayout llOne;
	/**
	 * Starts as an empty TopicEntity rather than null, so a header tap before refreshData passes
	 * that empty entity on.
	 */
	TopicEntity entityOne = new TopicEntity();

	ImageManager imageManager;

	EnterLiveUtils enterLiveUtils;

	public RecommandLiveRecommendViewHolder(View itemView) {
		super(itemView);
		enterLiveUtils = new EnterLiveUtils(itemView.getContext());
		imageManager=new ImageManager(itemView.getContext());
		entitys=new ArrayList<>();

		tvTopic = (TextView) itemView.findViewById(R.id.liverecommend_title);
		ivBigPhoto = (ImageView) itemView.findViewById(R.id.liverecommend_iv_onephoto);
		tvBigTitle = (TextView) itemView.findViewById(R.id.liverecommend_tv_onetitle);
		tvBigTag = (TextView) itemView.findViewById(R.id.liverecommend_tv_onetag);
		llOne = (LinearLayout) itemView.findViewById(R.id.liverecommend_ll_one);

		myGridView = (MyGridView) itemView.findViewById(R.id.liverecommend_mgv);
		recommendAdapter = new PageTypeOneHeadRecommendAdapter(itemView.getContext(),entitys);
		myGridView.setAdapter(recommendAdapter);

		llOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(entityOne!=null){
					enterLiveUtils.viewerEnterLive(entityOne, enterLiveUtils.getParams(entityOne));
				}
			}
		});
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid taps are ignored unless entitys holds at least four items: five topics give
				// a grid of four and taps work, four topics give three and taps do nothing.
				if(entitys!=null&&entitys.size()>0&&entitys.size()>=4){
					TopicEntity topicEntity = entitys.get(position);
					enterLiveUtils.viewerEnterLive(topicEntity, enterLiveUtils.getParams(topicEntity));
				}
			}
		});
	}

	public void refreshData(HomePageTabItemEntity eBase) {
		if(eBase!=null&&eBase.getData()!=null&&eBase.getData().size()>0){
			llOne.setVisibility(View.VISIBLE);
			tvTopic.setText(eBase.getTitle());
			// Item 0 fills the header views here, and the loop below also stores it as entityOne.
			TopicEntity topicEntity = (TopicEntity) eBase.getData().get(0);
			imageManager.loadUrlImage(topicEntity.getTopicBanner(),ivBigPhoto);
			tvBigTitle.setText(topicEntity.getTitle());
			tvBigTag.setText(topicEntity.getRemark());

			entitys.clear();
			// Index 0 goes to the header and every later index to the grid, so n topics give n-1
			// grid cells.
			for(int i=0;i<eBase.getData().size();i++){
				if(i==0){
					entityOne = (TopicEntity)eBase.getData().get(i);
				}else {
					entitys.add((TopicEntity)eBase.getData().get(i));
				}
			}
			recommendAdapter.refresh(entitys);
		}
		// Runs even for null or empty input, and the grid then keeps its previous topics.
		recommendAdapter.notifyDataSetChanged();
	}
}
