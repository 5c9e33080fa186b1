/*
 * Drives a RecyclerView home page made of at most one ad row, at most one navigation row, and any
 * number of type-one and type-two sections. itemTypes gives the view type of each adapter
 * position, and its size is the item count. mapShowData holds each row's payload under its
 * position. addHolderData inserts a type with its data, clearVideoData drops only the sections,
 * and setClearData empties both; each then calls notifyDataSetChanged. onCreateViewHolder builds
 * one holder class per type, and onBindViewHolder looks up the payload by position and hands it to
 * that holder.
 */
package cn.cyvovan.wmlive.newversion201712.main.adapter;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.HomePageTabItem1Entity;
import cn.cyvovan.wmlive.entity.HomePageTabItem2Entity;
import cn.cyvovan.wmlive.newversion.adapter.recommand.RecommandAdaViewHolder;
import cn.cyvovan.wmlive.newversion201712.main.adapter.viewholder.HomeNavViewHolder;
import cn.cyvovan.wmlive.newversion201712.main.adapter.viewholder.HomeType1ViewHolder;
import cn.cyvovan.wmlive.newversion201712.main.adapter.viewholder.HomeType2ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainHome12Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view type ids are also the values stored in itemTypes. addHolderData adds no other
     * value and adds homeAda and homeNavigation at most once each.
     */
    public static final int homeAda = 1;
    public static final int homeNavigation = 2;
    public static final int homeType1 = 3;
    public static final int homeType2 = 4;
    private static final String Loading ="Loading";
    /**
     * One entry per adapter position, holding that row's view type. getItemCount and
     * getItemViewType read it directly.
     */
    List<Integer> itemTypes = new ArrayList<>();
    /**
     * Keyed by adapter position. Inserting the ad or navigation row shifts the later keys with it;
     * a section inserted before others does not, so the two can drift out of step.
     */
    Map<Integer,Object> mapShowData = new HashMap<>();

    ViewPager parenntView;
    SwipeRefreshLayout refreshLayout;
    public void setViewPager(ViewPager v){
        parenntView = v;
    }
    /**
     * Set this before the navigation row is first created. onCreateViewHolder passes the current
     * value to each new HomeNavViewHolder, and a later call does not reach a holder that already
     * exists.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout){
        refreshLayout = swipeRefreshLayout;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View childView ;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case homeAda :
                childView =   LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recommand_ada_layout, parent, false);
                RecommandAdaViewHolder holder = new RecommandAdaViewHolder(childView);
                // Marked not recyclable, so RecyclerView does not hand this holder to another
                // position. Every type below does the same.
                holder.setIsRecyclable(false);
                viewHolder = holder;
                break;

            case homeNavigation :
                childView =   LayoutInflater.from(parent.getContext()).inflate(R.layout.view12_home_nav_layout, parent, false);
                HomeNavViewHolder holder1 = new HomeNavViewHolder(childView);
                holder1.setSwipeRefreshLayout(refreshLayout);
                holder1.setIsRecyclable(false);
                viewHolder = holder1;
                break;

            case homeType1:
                childView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.view12_pagetypeone_type1, parent, false);
                HomeType1ViewHolder holder2 = new HomeType1ViewHolder(childView);
                holder2.setIsRecyclable(false);
                viewHolder = holder2;
                break;
            case homeType2:
                 childView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.view12_pagetypeone_type2, parent, false);
                HomeType2ViewHolder holder3 = new HomeType2ViewHolder(childView);
                holder3.setIsRecyclable(false);
                viewHolder = holder3;
                break;
            default:
                // addHolderData stores only the four types above, so this branch is reached only
                // if itemTypes is filled some other way. It yields a null holder.
                viewHolder = null;
                break;
        }

        return viewHolder;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder passed in matches the cast in each case only while getItemViewType and
        // itemTypes agree, since both read the same list.
        switch (itemTypes.get(position)) {
            case homeAda :
                RecommandAdaViewHolder holder1 = (RecommandAdaViewHolder) holder;
                // The check is for ArrayList, not List. A payload of another List class, such as
                // Collections.emptyList(), is not passed on, and neither is a missing key, since
                // get then returns null.
                if(mapShowData.get(position) instanceof ArrayList){
                    holder1.refreshData((List) mapShowData.get(position));
                }
                break;
            case homeNavigation :
                HomeNavViewHolder homeNavViewHolder = (HomeNavViewHolder) holder;
                if(mapShowData.get(position) instanceof ArrayList){
                    homeNavViewHolder.refreshHotLiveData((List) mapShowData.get(position));
                }
                break;
            case homeType1:
                HomeType1ViewHolder holder2 = (HomeType1ViewHolder) holder;
                if(mapShowData.get(position) instanceof HomePageTabItem1Entity){
                    HomePageTabItem1Entity homeType1Entity = (HomePageTabItem1Entity) mapShowData.get(position);
                    // The title is applied only when it is non-empty, but refreshData still runs
                    // for an entity with an empty title as long as its data is non-null.
                    if(homeType1Entity!=null&&!TextUtils.isEmpty(homeType1Entity.getTitle())){
                        holder2.setTitle(homeType1Entity.getTitle());
                    }
                    if(homeType1Entity!=null&&homeType1Entity.getData()!=null){
                        holder2.refreshData(homeType1Entity.getId(),homeType1Entity.getTitle(),homeType1Entity.getData());
                    }
                }



                break;
            case homeType2:
                HomeType2ViewHolder holder3 = (HomeType2ViewHolder) holder;
                // A missing key or a payload of another class leaves the section without new data.
                if(mapShowData.get(position) instanceof HomePageTabItem2Entity){
                    HomePageTabItem2Entity homeType2Entity = (HomePageTabItem2Entity) mapShowData.get(position);
                    if(homeType2Entity!=null){
                        holder3.refreshData(homeType2Entity);
                    }
                }

                break;

            default:

                break;
        }
    }

    /**
     *  添加数据的方法
     * @param position  索引
     * @param viewType  类型
     * @param data  数据
     */
    public void addHolderData(int position ,int viewType, Object data) {
        // For the ad and navigation rows, position is an adapter position. For sections, it counts
        // among sections only, and one is added for each ad or navigation row already present.
        switch (viewType) {
            case homeAda:
                // 如果已存在, 就不重复添加
                if(!itemTypes.contains(homeAda)) {
                    shiftDataKeys(position);
                    itemTypes.add(position, homeAda);
                }
                mapShowData.put(position,data);
                break;
            case homeNavigation:
                // 如果已存在, 就不重复添加
                if(!itemTypes.contains(homeNavigation)) {
                    // A position past the end appends the row and is rewritten to its real index.
                    // For example, position 7 with three rows stores the data under 3. Nothing
                    // follows an appended row, so no keys need shifting.
                    if(position>=itemTypes.size()){
                        itemTypes.add(homeNavigation);
                        position = itemTypes.size() - 1;
                    }else {
                        shiftDataKeys(position);
                        itemTypes.add(position, homeNavigation);
                    }
                }
                mapShowData.put(position,data);
                break;
            case homeType1:
                // Example: with both ad and navigation rows present and no sections, position 0
                // becomes 2. That equals the size, so the section is appended at index 2.
                if(itemTypes.contains(homeAda)) position = position + 1;
                if(itemTypes.contains(homeNavigation)) position = position + 1;
                if(position>=itemTypes.size()){
                    itemTypes.add(homeType1);
                    position = itemTypes.size() - 1;
                }else {
                    itemTypes.add(position, homeType1);
                }
                // Data is stored under the index where the type actually went.
                mapShowData.put(position,data);

                break;

            case homeType2:
                if(itemTypes.contains(homeAda)) position = position + 1;
                if(itemTypes.contains(homeNavigation)) position = position + 1;
                if(position>=itemTypes.size()){
                    itemTypes.add(homeType2);
                    position = itemTypes.size() - 1;
                }else {
                    itemTypes.add(position, homeType2);
                }
                mapShowData.put(position,data);

                break;
        }
        // Runs on every call, including one with an unknown viewType that changed nothing.
        notifyDataSetChanged();
    }

    public void addEndHolder() {
    }

    /**
     * Builds a new map in which every key at or above from is raised by one; for example, keys {0,
     * 1, 2} with from = 1 become {0, 2, 3}. Writing into a fresh map avoids overwriting an entry
     * whose key has not moved yet, as moving key 1 to 2 in place would.
     */
    private void shiftDataKeys(int from) {
        Map<Integer,Object> shifted = new HashMap<>();
        for (Map.Entry<Integer,Object> e : mapShowData.entrySet()) {
            shifted.put(e.getKey() >= from ? e.getKey() + 1 : e.getKey(), e.getValue());
        }
        mapShowData = shifted;
    }

    public void isAddLoading(){
    }

    /**
     *   只清除  视图数据
     */
    public void clearVideoData() {
        // Walks from the end, so removing index i does not shift the indices still to be visited.
        for (int i = itemTypes.size() - 1; i >= 0; i--) {
            switch (itemTypes.get(i)) {
                case homeAda:
                    break;
                case homeNavigation:
                    break;
                case homeType1:
                    // With an int argument this is List.remove(int), which removes by index rather
                    // than by the Integer value. mapShowData.remove(i) removes by key, and the
                    // keys of remaining entries are not renumbered. They stay correct only for
                    // rows before the removed sections; for example, [ad, nav, type1, type2] with
                    // keys 0 to 3 leaves [ad, nav] with keys 0 and 1.
                    itemTypes.remove(i);
                    mapShowData.remove(i);
                    break;
                case homeType2:
                    itemTypes.remove(i);
                    mapShowData.remove(i);
                    break;
            }
        }
        notifyDataSetChanged();
    }


    /**
     *  清除所有数据
     */
    public void setClearData() {
        // This also removes the ad and navigation rows, so the next addHolderData of either
        // inserts it again.
        itemTypes.clear();
        mapShowData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount equals itemTypes.size(), so RecyclerView asks only for positions inside the
        // list. The base value covers positions beyond it.
        return position < itemTypes.size() ? itemTypes.get(position) : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Reports an empty list if itemTypes has been set to null.
        return itemTypes!=null ?itemTypes.size() : 0;
    }
}
