/*
 * Shows a row of equal-width tabs built from TabSortBean entries. Callers add beans with addTab
 * and then call doing, which inflates one item view per bean into the host row. Touching a tab
 * calls selectTabSort: it restyles every tab, switches the sort direction when the same sortable
 * tab is touched twice in a row, and reports position, sortable flag and direction through
 * TabSortCallBack. updateView restyles the row for a given tab but does not change any direction
 * or call the callback. views and beanList are matched by index, so view i shows bean i.
 */
package cn.cyvovan.wmlive.newversion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;

import java.util.ArrayList;
import java.util.List;

public class TabSortLayout extends LinearLayout implements View.OnTouchListener {
    LinearLayout llSort;// 切换父布局

    /**
     * Each bean's sort type is read and written here, so it stays the same while other tabs are
     * selected.
     */
    List<TabSortBean> beanList = new ArrayList<TabSortBean>();// 切换的实例

    /**
     * doing fills this list in the same order as beanList; selection code goes through it and
     * reads beanList at the same index.
     */
    List<View> views = new ArrayList<View>();

    /**
     * -1 means no tab. lastTab keeps the tab selected before the latest selection and is used to
     * spot a second tap on the same tab.
     */
    private int lastTab = -1;

    /**
     * doing sets this to the index of the chosen bean; if several beans are chosen, the last one
     * wins.
     */
    private int currentTab = -1;

    public TabSortLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public TabSortLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflating with this as the parent adds tabsort_layout as a child of this view, so
        // tabsort_host can be found straight after.
        LayoutInflater.from(getContext()).inflate(R.layout.tabsort_layout, this);// 加载了这个view
        llSort = (LinearLayout) findViewById(R.id.tabsort_host);
    }

    TabSortCallBack tabSortCallBack;

    public void setCallBack(TabSortCallBack tabSortCallBack) {
        this.tabSortCallBack = tabSortCallBack;
    }

    /**
     * 增加一个切换条目，需要在doing()之前加进来
     */
    public void addTab(TabSortBean bean) {
        // Beans added after doing get no view; the selection loops go through views, so those
        // beans are skipped.
        beanList.add(bean);
    }

    /**
     * 开始添加view
     */
    public void doing() {
        // Each call appends one more view per bean to views and the host row.
        if (beanList != null && beanList.size() > 0) {
            for (int i = 0; i < beanList.size(); i++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.tabsort_item_view, null);
                views.add(view);
                TextView tvName = (TextView) view.findViewById(R.id.tabsort_item_tv);
                View viewLine = view.findViewById(R.id.tabsort_item_view);
                ImageView ivSort = (ImageView) view.findViewById(R.id.tabsort_item_iv);
                TabSortBean bean = beanList.get(i);
                tvName.setText(bean.getName());
                // The underline is INVISIBLE rather than GONE here, so unselected tabs keep their
                // space.
                viewLine.setVisibility(bean.isChoose() ? View.VISIBLE : View.INVISIBLE);
                if (bean.isChoose()) {
                    // Setting currentTab here means that a first touch on the tab chosen at start
                    // counts as a repeat and switches its sort direction right away.
                    currentTab = i;
                    tvName.setTextSize(18);
                    tvName.setTextColor(getResources().getColor(R.color.text_important));
                } else {
                    tvName.setTextSize(16);
                    tvName.setTextColor(getResources().getColor(R.color.text_999999));
                }
                ivSort.setVisibility(bean.isSort() ? View.VISIBLE : View.INVISIBLE);
                view.setOnTouchListener(this);


                LayoutParams params = new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Each tab gets an equal weight; with 4 beans each gets 0.25, so the row is split
                // into quarters.
                params.weight = 1f / beanList.size();
                llSort.addView(view, params);
            }
        }
    }

    /**
     * 用于点击效果
     */
    public void selectTabSort(int position, boolean feedBack) {
        // onTouch passes -1 when the touched view is not in views, and that touch is ignored.
        if (position == -1)
            return;
        // The old current tab is saved first so the check below can tell a repeated touch from a
        // switch.
        lastTab = currentTab;
        currentTab = position;
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            TabSortBean bean = beanList.get(i);
            TextView tvName = (TextView) view.findViewById(R.id.tabsort_item_tv);

            View viewLine = view.findViewById(R.id.tabsort_item_view);

            ImageView ivSort = (ImageView) view.findViewById(R.id.tabsort_item_iv);

            if (i == position) {
                tvName.setTextSize(18);
                tvName.setTextColor(getResources().getColor(R.color.text_important));
                viewLine.setVisibility(View.VISIBLE);

                if (bean.isSort()) {
                    ivSort.setVisibility(View.VISIBLE);

                    // A repeated touch switches the direction: noChoose and typeUp both become
                    // typeDown, and typeDown becomes typeUp. For example, a tab with type -1
                    // touched after tab 0 shows sort_blue_gray and keeps -1; touched again it
                    // becomes typeDown (1), and then typeUp (0).
                    if (currentTab == lastTab && lastTab != -1) {
                        //在同一个分类上
                        if (bean.getType() == TabSortBean.noChoose) {
                            ivSort.setImageResource(R.mipmap.sort_gray_blue);
                            bean.setType(TabSortBean.typeDown);
                        } else if (bean.getType() == TabSortBean.typeDown) {
                            ivSort.setImageResource(R.mipmap.sort_blue_gray);
                            bean.setType(TabSortBean.typeUp);
                        } else if (bean.getType() == TabSortBean.typeUp) {
                            ivSort.setImageResource(R.mipmap.sort_gray_blue);
                            bean.setType(TabSortBean.typeDown);
                        }
                    } else { //不在同一个分类上
                        // After a switch from another tab the icon shows the saved direction and
                        // the type does not change.
                        if (bean.getType() == TabSortBean.noChoose) {
                            ivSort.setImageResource(R.mipmap.sort_blue_gray);
                        } else if (bean.getType() == TabSortBean.typeDown) {
                            ivSort.setImageResource(R.mipmap.sort_gray_blue);
                        } else if (bean.getType() == TabSortBean.typeUp) {
                            ivSort.setImageResource(R.mipmap.sort_blue_gray);
                        }
                    }


                } else {
                    ivSort.setVisibility(View.GONE);
                }
            } else {
                //需要还原其他view的状态
                tvName.setTextSize(16);
                // Unselected tabs go back to the smaller grey text and have their underline
                // removed.
                tvName.setTextColor(getResources().getColor(R.color.text_999999));
                viewLine.setVisibility(View.GONE);

                if (bean.isSort()) {
                    // Unselected sortable tabs show the neutral icon but keep their saved type, so
                    // going back to them shows their old direction again.
                    ivSort.setImageResource(R.mipmap.sort_nochoose);
                    ivSort.setVisibility(View.VISIBLE);
                } else {
                    ivSort.setVisibility(View.GONE);
                }
            }

        }
        // When feedBack is false the row is only restyled and the callback is not called.
        if (feedBack){
            // The callback gets the type after any switch above, so it reports the direction that
            // is now shown.
            TabSortBean bean = beanList.get(currentTab);
            if (tabSortCallBack!=null){
                tabSortCallBack.clickItemPosition(currentTab, bean.isSort(), bean.getType());
            }
        }
    }

    /***
     * 刷新
     */
    public void updateView(int currentTab) {
        // Updating lastTab here means that a later touch on this same tab switches its sort
        // direction.
        lastTab = this.currentTab;
        this.currentTab = currentTab;
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            TabSortBean bean = beanList.get(i);
            TextView tvName = (TextView) view.findViewById(R.id.tabsort_item_tv);

            View viewLine = view.findViewById(R.id.tabsort_item_view);

            ImageView ivSort = (ImageView) view.findViewById(R.id.tabsort_item_iv);

            if (i == currentTab) {
                tvName.setTextSize(18);
                tvName.setTextColor(getResources().getColor(R.color.text_important));
                viewLine.setVisibility(View.VISIBLE);

                if (bean.isSort()) {
                    ivSort.setVisibility(View.VISIBLE);
                    // The icon follows the saved type in the same way as a switch in
                    // selectTabSort, without changing the type.
                    if (bean.getType() == TabSortBean.noChoose) {
                        ivSort.setImageResource(R.mipmap.sort_blue_gray);
                    } else if (bean.getType() == TabSortBean.typeDown) {
                        ivSort.setImageResource(R.mipmap.sort_gray_blue);
                    } else if (bean.getType() == TabSortBean.typeUp) {
                        ivSort.setImageResource(R.mipmap.sort_blue_gray);
                    }
                } else {
                    ivSort.setVisibility(View.GONE);
                }
            } else {
                //需要还原其他view的状态
                tvName.setTextSize(16);
                tvName.setTextColor(getResources().getColor(R.color.text_999999));
                viewLine.setVisibility(View.GONE);

                if (bean.isSort()) {
                    ivSort.setImageResource(R.mipmap.sort_nochoose);
                    ivSort.setVisibility(View.VISIBLE);
                } else {
                    ivSort.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN selects a tab, so a tab is selected as soon as it is pressed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int position=-1;
            // The touched view is found by identity in views; its index is also its index in
            // beanList.
            for (int i = 0; i < views.size(); i++) {
                if (v==views.get(i)){
                    position=i;
                    break;
                }
            }
            selectTabSort(position,true);
        }
        // Returning false leaves the touch unconsumed, so the rest of the gesture passes on to
        // normal handling.
        return false;
    }

    /**
     * type is typeUp, typeDown or noChoose; it is only meaningful when isSort is true.
     */
    public interface TabSortCallBack {
        public void clickItemPosition(int position, boolean isSort, int type);
    }
}
