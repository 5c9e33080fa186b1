/*
 * Adds a header with a horizontal strip of hot live rooms, built from a HomePageTabItemHotEntity.
 * getView inflates the layout, binds its views and attaches it to the outer list. It then sets up
 * an adapter over the lists field, which refreshData fills. setViewPager hands an outer pager to
 * the strip and needs getView to have run first so that mlv is bound.
 */
package cn.cyvovan.wmlive.newversion.fragment.homepage.headerview;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ColumnHotEntity;
import cn.cyvovan.wmlive.entity.HomePageTabItemHotEntity;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.newversion.adapter.PageTypeOneHeadHotLiveingRoomAdapter;

import com.vellevik.uikit.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class TypeOneHeaderHotLiveingRoomView extends HeaderViewInterface<HomePageTabItemHotEntity> {
    @Bind(R.id.typeone_hotliveingroom_title)
    TextView tvTitle;

    @Bind(R.id.tv_more)
    TextView tvMore;

    @Bind(R.id.typeone_hotliveingroom_hlv)
    HorizontalListView mlv;

    PageTypeOneHeadHotLiveingRoomAdapter mAdapter;
    ImageManager imageManager;
    /**
     * This list backs the adapter. refreshData clears and refills it in place rather than
     * replacing it.
     */
    List<ColumnHotEntity> lists;

    public TypeOneHeaderHotLiveingRoomView(Activity context) {
        super(context);
        imageManager = new ImageManager(context);
        lists = new ArrayList<>();
    }

    @Override
    public void getView(HomePageTabItemHotEntity data, ListView lv) {
        View mHeaderView = mInflate.inflate(R.layout.typeone_header_hotliveingroom_layout, lv, false);
        ButterKnife.bind(this, mHeaderView);
        lv.addHeaderView(mHeaderView);
        dealWithTheView(data);
    }

    @Override
    public void refreshData(HomePageTabItemHotEntity data) {
        // Null or empty data keeps the strip's current contents.
        if (data == null || data.getData() == null || data.getData().size() <= 0) {
            return;
        }

        lists.clear();
        // Lists every item, from index 0.
        for (int i = 0; i < data.getData().size(); i++) {
            // Every item must be a ColumnHotEntity; any other type throws ClassCastException here.
            lists.add((ColumnHotEntity) data.getData().get(i));
        }
        mAdapter.refresh(lists);
    }

    private void dealWithTheView(HomePageTabItemHotEntity data) {
        mAdapter = new PageTypeOneHeadHotLiveingRoomAdapter(mContext, lists);
        mlv.setAdapter(mAdapter);

        mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        refreshData(data);
    }

    /**
     * Passes the pager to the horizontal list. mlv is null until getView has bound it, so calling
     * this earlier throws NullPointerException.
     */
    public void setViewPager(ViewPager vPager) {
        mlv.setViewPager(vPager);
    }
}
