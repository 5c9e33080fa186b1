/*
 * Lists second-level tab names. refresh replaces the backing list from either an array or a List
 * and notifies the view, and getView shows each entry's tag name in a recycled row.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.Tab2Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述 顶部二级tab
 */
public class TabMenuAdapter extends BaseAdapter {

    private List<Tab2Entity> lists;

    /**
     * Creates the list on first use and otherwise empties it, so each call replaces rather than
     * appends; the array must not be null.
     */
    public void refresh(Tab2Entity[] lists) {
        if (this.lists == null) {
            this.lists = new ArrayList<>();
        } else {
            this.lists.clear();
        }
        for (Tab2Entity entity : lists) {
            this.lists.add(entity);
        }
        notifyDataSetChanged();
    }

    public void refresh(List<Tab2Entity> list) {
        if (lists == null) {
            lists = new ArrayList<>();
        } else {
            lists.clear();
        }
        lists.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before the first refresh there is no list, so the count is zero and getItem returns
        // null.
        return lists != null ? lists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return lists != null ? lists.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TabMenuViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tabmenu_item, null);
            holder = new TabMenuViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TabMenuViewHolder) convertView.getTag();
        }

        // Safe without a null check because getView is only asked for positions below getCount.
        Tab2Entity entity = lists.get(position);
        holder.tv.setText(entity.getTagName());

        return convertView;
    }

    class TabMenuViewHolder {
        @Bind(R.id.tabmenu_ll)
        LinearLayout llBackground;
        @Bind(R.id.tabmenu_tv)
        TextView tv;

        TabMenuViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
