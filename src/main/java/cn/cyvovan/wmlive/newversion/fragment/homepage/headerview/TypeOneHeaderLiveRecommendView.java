/*
 * Adds a recommendation header with one large featured topic above a grid of further topics, all
 * from a HomePageTabItemEntity. getView inflates and binds the layout, attaches it to the outer
 * list, builds the grid adapter over entitys and then calls refreshData. refreshData puts the
 * first item into the banner views and the rest into the grid.
 */
package cn.cyvovan.wmlive.newversion.fragment.homepage.headerview;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.HomePageTabItemEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.newversion.adapter.PageTypeOneHeadRecommendAdapter;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.uikit.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class TypeOneHeaderLiveRecommendView extends HeaderViewInterface<HomePageTabItemEntity> {

    @Bind(R.id.typeone_recommend_tvmgv)
    MyGridView myGridView;

    @Bind(R.id.typeone_recommend_ivphoto)
    ImageView ivBigPhoto;
    @Bind(R.id.typeone_recommend_tvtitle)
    TextView tvBigTitle;
    @Bind(R.id.typeone_recommend_tvtag)
    TextView tvBigTag;

    @Bind(R.id.typeone_recommend_llone)
    LinearLayout llOne;


    ImageManager imageManager;
    PageTypeOneHeadRecommendAdapter recommendAdapter;
    /**
     * This list holds grid items only; the banner topic is never stored here. It is shared with
     * the adapter and refilled in place.
     */
    List<TopicEntity> entitys;

    public TypeOneHeaderLiveRecommendView(Activity context) {
        super(context);
        imageManager = new ImageManager(context);
        entitys = new ArrayList<>();
    }

    @Override
    public void getView(HomePageTabItemEntity data, ListView lv) {
        View mHeaderView = mInflate.inflate(R.layout.typeone_header_recommend_layout, lv, false);
        ButterKnife.bind(this, mHeaderView);
        lv.addHeaderView(mHeaderView);

        dealWithTheView(data);
    }

    private void dealWithTheView(HomePageTabItemEntity data) {
        recommendAdapter = new PageTypeOneHeadRecommendAdapter(mContext, entitys);
        myGridView.setAdapter(recommendAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        refreshData(data);
    }

    @Override
    public void refreshData(HomePageTabItemEntity data) {
        // Null or empty data returns before anything changes, so the banner stays as the layout or
        // an earlier fill left it.
        if (data == null || data.getData() == null || data.getData().size() <= 0) {
            return;
        }

        // The banner is made visible only once there is a topic to show in it.
        llOne.setVisibility(View.VISIBLE);
        // Items must be TopicEntity, or the cast throws ClassCastException.
        TopicEntity topicEntity = (TopicEntity) data.getData().get(0);
        imageManager.loadUrlImage(topicEntity.getTopicBanner(), ivBigPhoto);
        tvBigTitle.setText(topicEntity.getTitle());
        tvBigTag.setText(topicEntity.getRemark());

        entitys.clear();
        // The loop starts at 1 because item 0 is in the banner. With 4 items, item 0 fills the
        // banner and items 1 to 3 go to the grid; a single item leaves the grid empty.
        for (int i = 1; i < data.getData().size(); i++) {
            entitys.add((TopicEntity) data.getData().get(i));
        }
        recommendAdapter.refresh(entitys);
    }
    @OnClick({R.id.typeone_recommend_llone})
    public void onClick(View v) {
        // The id is checked because this method is wired by id. A banner tap shows a fixed toast.
        if (R.id.typeone_recommend_llone == v.getId()) {
            ToastUtils.show(mContext, "LLONE");
        }
    }
}
