/*
 * Adds a header that holds its own nested ListView of topics, fed from a HomePageTabItemEntity.
 * getView inflates and binds the layout and attaches it to the outer list. It then creates the
 * adapter over the shared lists field before the first refreshData fills it. Later refreshData
 * calls refill that same list and refresh the adapter.
 */
package cn.cyvovan.wmlive.newversion.fragment.homepage.headerview;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.HomePageTabItemEntity;
import cn.cyvovan.wmlive.entity.TopicEntity2;
import cn.cyvovan.wmlive.newversion.adapter.PageTypeOneHeadAdvanceAdapter;

import com.vellevik.geetionlib.bean.JSONModel;

import java.util.ArrayList;
import java.util.List;

public class TypeOneHeaderAdvanceNoticeView extends HeaderViewInterface<HomePageTabItemEntity> {
    @Bind(R.id.typeone_advancenotice_lv)
    ListView lv;

    PageTypeOneHeadAdvanceAdapter advanceAdapter;
    /**
     * The adapter is handed this list when it is constructed, and refreshData refills it in place.
     */
    List<TopicEntity2> lists = new ArrayList<>();
    public TypeOneHeaderAdvanceNoticeView(Activity context) {
        super(context);
    }

    @Override
    public void getView(HomePageTabItemEntity data, ListView listView) {
        View mHeaderView = mInflate.inflate(R.layout.typeone_header_advancenotice_layout, listView, false);
        ButterKnife.bind(this, mHeaderView);
        listView.addHeaderView(mHeaderView);
        dealWithTheView(data);
    }

    @Override
    public void refreshData(HomePageTabItemEntity data) {
        // Null or empty data returns early and leaves the current rows as they are, so an empty
        // load does not blank the header.
        if (data == null || data.getData() == null || data.getData().size() <= 0) {
            return;
        }
        lists.clear();
        for (int i = 0; i < data.getData().size(); i++) {
            // Each row arrives as a TopicEntity and is copied into a TopicEntity2 through its JSON.
            lists.add(JSONModel.parseModel(data.getData().get(i).toJsonString(), TopicEntity2.class));
        }
        advanceAdapter.refresh(lists);
    }

    private void dealWithTheView(HomePageTabItemEntity data) {
        advanceAdapter = new PageTypeOneHeadAdvanceAdapter(mContext, lists);
        lv.setAdapter(advanceAdapter);

        refreshData(data);
    }
}
