/*
 * Shows a horizontal strip of navigation entries inside a RecyclerView row, and tapping an entry
 * opens a web view for that entry's link and name. The holder owns one list, gives it to the
 * adapter when it is built, and later refills it in place, so the adapter and the click listener
 * always read the same entries. setViewPager and setSwipeRefreshLayout pass the surrounding
 * containers to the strip.
 */
package cn.cyvovan.wmlive.newversion201712.main.adapter.viewholder;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.entity.NavEntity;
import cn.cyvovan.wmlive.newversion201712.main.adapter.Home12PageTypeNavAdapter;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.vellevik.uikit.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class HomeNavViewHolder extends RecyclerView.ViewHolder {
    HorizontalListView mlv;
    Home12PageTypeNavAdapter mAdapter;
    /**
     * Shared by reference with mAdapter and the click listener; it is only cleared and refilled,
     * never reassigned.
     */
    List<NavEntity> lists = new ArrayList<>();
    /**
     * Field initializers run after super(), so itemView is already set when this line runs.
     */
    EnterLiveUtils enterLiveUtils = new EnterLiveUtils(itemView.getContext());

    public HomeNavViewHolder(View itemView) {
        super(itemView);
        mlv = (HorizontalListView) itemView.findViewById(R.id.navHlv);
        mAdapter = new Home12PageTypeNavAdapter(itemView.getContext(), lists);
        mlv.setAdapter(mAdapter);

        mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes lists directly, because it holds the same entries the adapter
                // displays.
                UIHelper.showShareWebViewActivity(itemView.getContext(), lists.get(position).getLink(), lists.get(position).getName(), lists.get(position).getLink());
            }
        });
    }

    public void refreshHotLiveData(List<NavEntity> listsData) {
        // Null or empty input keeps the previous entries and visibility, and only
        // notifyDataSetChanged runs.
        if (listsData != null && listsData.size() > 0) {
            mlv.setVisibility(View.VISIBLE);
            lists.clear();
            for (int i = 0; i < listsData.size(); i++) {
                lists.add(listsData.get(i));
            }
            mAdapter.refresh(lists);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setViewPager(ViewPager viewPager) {
        mlv.setViewPager(viewPager);
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        mlv.setSwipeRefreshLayout(swipeRefreshLayout);
    }
}
