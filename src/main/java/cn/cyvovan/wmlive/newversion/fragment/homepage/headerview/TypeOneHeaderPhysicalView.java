/*
 * Adds a header to a list that shows a title above a grid of topics. getView is called once: it
 * inflates the layout, binds the fields, adds the view as a ListView header, then builds the grid
 * adapter over the shared lists field and fills it. Later refreshData calls clear and refill that
 * same list and pass it to the adapter. refreshData uses the adapter, so it can only run after
 * getView.
 */
package cn.cyvovan.wmlive.newversion.fragment.homepage.headerview;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.HomePageTabItemEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.newversion.adapter.PageTypeOneHeadPhysicalAdapter;

import com.vellevik.uikit.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class TypeOneHeaderPhysicalView extends HeaderViewInterface<HomePageTabItemEntity> {
    @Bind(R.id.typeone_physical_title)
    TextView tvTitle;
    @Bind(R.id.typeone_physical_mgv)
    MyGridView myGridView;
    List<TopicEntity> lists;
    PageTypeOneHeadPhysicalAdapter physicalAdapter;
    ImageManager imageManager;

    public TypeOneHeaderPhysicalView(Activity mContext) {
        super(mContext);
        imageManager = new ImageManager(mContext);
        lists = new ArrayList<>();
    }

    @Override
    public void getView(HomePageTabItemEntity entity, ListView listView) {
        // attachToRoot is false because addHeaderView attaches the view to the ListView itself.
        View view = mInflate.inflate(R.layout.typeone_header_physical_layout, listView, false);
        ButterKnife.bind(this, view);
        listView.addHeaderView(view);

        dealWithTheView(entity);
    }

    @Override
    public void refreshData(HomePageTabItemEntity entity) {
        // A null or empty item list returns early and leaves the grid showing its previous topics;
        // it does not clear them.
        if (entity == null || entity.getData() == null || entity.getData().size() <= 0) return;
        lists.clear();
        for (int i = 0; i < entity.getData().size(); i++) {
            // Each item is cast to TopicEntity, so an item of any other type throws
            // ClassCastException.
            lists.add((TopicEntity) entity.getData().get(i));
        }
        physicalAdapter.refresh(lists);
    }

    private void dealWithTheView(HomePageTabItemEntity entity) {
        // The adapter gets the same list instance that refreshData later clears and refills.
        physicalAdapter = new PageTypeOneHeadPhysicalAdapter(mContext, lists);
        myGridView.setAdapter(physicalAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        refreshData(entity);
    }
}
