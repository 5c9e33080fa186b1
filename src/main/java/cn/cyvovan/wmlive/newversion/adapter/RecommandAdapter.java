/*
 * Backs a RecyclerView that shows a mixed list of recommendation rows: one ad row, a loading row,
 * four kinds of content rows and an end-of-list row. Two structures hold the state and must stay
 * in step. objectses gives each adapter position its row kind, and map gives the data for the same
 * position. Callers build the rows through addHolderData and addEndHolder, then notify the adapter
 * themselves. getItemViewType turns each kind into the numbers 1 to 7, which onCreateViewHolder
 * uses to inflate a layout, and onBindViewHolder casts map's value for that position to the type
 * each holder needs.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.HomePageTabItemEntity;
import cn.cyvovan.wmlive.entity.HomePageTabItemHotEntity;
import cn.cyvovan.wmlive.newversion.adapter.recommand.RecommandAdaViewHolder;
import cn.cyvovan.wmlive.newversion.adapter.recommand.RecommandAdvNoticeViewHolder;
import cn.cyvovan.wmlive.newversion.adapter.recommand.RecommandHotLiveingViewHolder;
import cn.cyvovan.wmlive.newversion.adapter.recommand.RecommandLiveRecommendViewHolder;
import cn.cyvovan.wmlive.newversion.adapter.recommand.RecommandLoadingHolder;
import cn.cyvovan.wmlive.newversion.adapter.recommand.RecommandNoOtherMessageHolder;
import cn.cyvovan.wmlive.newversion.adapter.recommand.RecommandPhysicalViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored in map as the value for the loading row's position; it is a marker only, since that
     * row binds no data.
     */
    private static final String Loading = "Loading";
    /**
     * Kept only so it can be handed to the hot-live holders created in onCreateViewHolder.
     */
    ViewPager parenntView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Row kind for each adapter position; its size is the item count.
     */
    List<ItemType> objectses = new ArrayList<>();
    /**
     * Data keyed by adapter position; a key has to equal the index that the matching kind has in
     * objectses, or a holder gets another row's data.
     */
    Map<Integer, Object> map = new HashMap<>();

    enum ItemType {
        RECOMMAND_ADV, RECOMMAND_TYPE_1,
        RECOMMAND_TYPE_2, RECOMMAND_TYPE_3
        , RECOMMAND_TYPE_4, RECOMMAND_NOOTHER_MESSAGE, RECOMMAND_LOADING;
    }

    /**
     * Read only when a hot-live holder is created, so it must be set before the list first lays
     * out; holders that already exist keep the old value.
     */
    public void setViewPager(ViewPager viewPager) {
        this.parenntView = viewPager;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The case numbers must match what getItemViewType returns for each ItemType.
        switch (viewType) {
            case 1: {
                View childLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recommand_ada_layout, parent, false);
                RecommandAdaViewHolder holder = new RecommandAdaViewHolder(childLayout);
                return holder;
            }
            case 2: {
                View childLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recommand_liverecommand_layout, parent, false);
                RecommandLiveRecommendViewHolder recommendViewHolder = new RecommandLiveRecommendViewHolder(childLayout);
                return recommendViewHolder;
            }
            case 3: {
                View childLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recommand_advancenotice_layout, parent, false);
                RecommandAdvNoticeViewHolder recommandAdvNoticeViewHolder = new RecommandAdvNoticeViewHolder(childLayout);
                return recommandAdvNoticeViewHolder;
            }
            case 4: {
                View childLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recommand_physical_layout, parent, false);
                RecommandPhysicalViewHolder recommandPhysicalViewHolder = new RecommandPhysicalViewHolder(childLayout);
                return recommandPhysicalViewHolder;
            }
            case 5: {
                View childLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recommand_hotliveingroom_layout, parent, false);
                RecommandHotLiveingViewHolder viewHolder = new RecommandHotLiveingViewHolder(childLayout);
                // Only this holder kind gets the refresh layout and view pager.
                viewHolder.setSwipeRefreshLayout(refreshLayout);
                viewHolder.setViewPager(parenntView);
                return viewHolder;
            }
            case 6: {
                View childLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recommand_noothermessage_layout, parent, false);
                RecommandNoOtherMessageHolder noOtherMessageHolder = new RecommandNoOtherMessageHolder(childLayout);
                return noOtherMessageHolder;
            }
            case 7: {
                View childLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recommand_loading_layout, parent, false);
                RecommandLoadingHolder recommandLoadingHolder = new RecommandLoadingHolder(childLayout);
                return recommandLoadingHolder;
            }
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Kinds with no case below (the end-of-list and loading rows) get nothing bound, so their
        // layouts show as inflated.
        ItemType type = objectses.get(position);
        switch (type) {
            case RECOMMAND_ADV:
                RecommandAdaViewHolder recommandAdaViewHolder = (RecommandAdaViewHolder) holder;
                // This kind has no size check, so map must already hold a List for this position.
                List advEntity = (List) map.get(position);
                recommandAdaViewHolder.refreshData(advEntity);
                break;
            case RECOMMAND_TYPE_1:
                // Binds only when map holds more entries than the position; e.g. with keys 0 to 2,
                // position 2 binds but position 3 is skipped.
                if (map.size() > position) {
                    HomePageTabItemEntity entity1 = (HomePageTabItemEntity) map.get(position);
                    RecommandLiveRecommendViewHolder holderLiveRecommend = (RecommandLiveRecommendViewHolder) holder;
                    holderLiveRecommend.refreshData(entity1);
                }

                break;
            case RECOMMAND_TYPE_2:
                if (map.size() > position) {
                    HomePageTabItemEntity entity2 = (HomePageTabItemEntity) map.get(position);
                    RecommandAdvNoticeViewHolder recommandAdvNoticeViewHolder = (RecommandAdvNoticeViewHolder) holder;
                    recommandAdvNoticeViewHolder.refreshData(entity2);
                }
                break;
            case RECOMMAND_TYPE_3:
                if (map.size() > position) {
                    HomePageTabItemEntity entity3 = (HomePageTabItemEntity) map.get(position);
                    RecommandPhysicalViewHolder recommandPhysicalViewHolder = (RecommandPhysicalViewHolder) holder;
                    recommandPhysicalViewHolder.refreshData(entity3);
                }
                break;
            case RECOMMAND_TYPE_4:
                if (map.size() > position) {
                    HomePageTabItemHotEntity entity4 = (HomePageTabItemHotEntity) map.get(position);
                    RecommandHotLiveingViewHolder hotLiveingViewHolder = (RecommandHotLiveingViewHolder) holder;
                    hotLiveingViewHolder.refreshHotLiveData(entity4);
                }
                break;
        }
    }

    /**
     * item picks the row kind (0 to 4) and dataTab must match it, or the cast throws
     * ClassCastException. None of the cases notify the adapter.
     */
    public void addHolderData(int position, int item, Object dataTab) {
        switch (item) {
            case 0: {
                // Inserts the ad row and a loading row right after it, at position and position +
                // 1.
                objectses.add(position, ItemType.RECOMMAND_ADV);
                objectses.add(position + 1, ItemType.RECOMMAND_LOADING);
                map.put(position, (List) dataTab);
                map.put(position + 1, Loading);
                break;
            }
            case 1: {
                // Drops the first loading row from the list, then appends. Example: after item 0
                // at position 0 the list is [ADV, LOADING]; this case makes it [ADV, TYPE_1], so
                // position must be 1, which also overwrites the Loading marker in map.
                objectses.remove(ItemType.RECOMMAND_LOADING);
                map.remove(Loading);
                objectses.add(ItemType.RECOMMAND_TYPE_1);
                map.put(position, (HomePageTabItemEntity) dataTab);
                break;
            }
            case 2: {
                // Cases 2 to 4 append to the end of the list whatever position is, so the caller
                // must pass the index the new row lands at.
                objectses.add(ItemType.RECOMMAND_TYPE_2);
                map.put(position, (HomePageTabItemEntity) dataTab);
                break;
            }
            case 3:
                objectses.add(ItemType.RECOMMAND_TYPE_3);
                map.put(position, (HomePageTabItemEntity) dataTab);
                break;
            case 4:
                objectses.add(ItemType.RECOMMAND_TYPE_4);
                map.put(position, (HomePageTabItemHotEntity) dataTab);
                break;
        }
    }

    /**
     * Uses map's size as the key, which is the new row's index only while map and objectses have
     * the same size. The null value still counts toward map.size(), because HashMap keeps null
     * values.
     */
    public void addEndHolder() {
        map.put(map.size(), null);
        objectses.add(ItemType.RECOMMAND_NOOTHER_MESSAGE);
    }

    /**
     * Clears both structures together and refreshes the view, so positions restart at 0 for the
     * next addHolderData calls.
     */
    public void setClearData() {
        objectses.clear();
        map.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each of the seven ItemType constants gets its own number; these must stay in step with
        // the cases in onCreateViewHolder.
        ItemType type = objectses.get(position);
        switch (type) {
            case RECOMMAND_ADV:
                return 1;
            case RECOMMAND_TYPE_1:
                return 2;
            case RECOMMAND_TYPE_2:
                return 3;
            case RECOMMAND_TYPE_3:
                return 4;
            case RECOMMAND_TYPE_4:
                return 5;
            case RECOMMAND_NOOTHER_MESSAGE:
                return 6;
            case RECOMMAND_LOADING:
                return 7;
        }
        // Reached only for a constant that has no case above; onCreateViewHolder has no case for
        // the value returned here.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The count comes only from objectses, not from map.
        return objectses != null ? objectses.size() : 0;
    }
}
