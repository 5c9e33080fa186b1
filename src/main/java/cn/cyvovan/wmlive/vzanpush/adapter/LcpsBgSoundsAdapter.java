/*
 * Binds background-sound entries to list rows, showing each entry's name. Each row is inflated
 * fresh from the base list adapter's inflater.
 */
package cn.cyvovan.wmlive.vzanpush.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsBgSoundsEntity;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;

public class LcpsBgSoundsAdapter extends ListBaseAdapter<LcpsBgSoundsEntity> {
    Context mContext;

    public LcpsBgSoundsAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused. getItem must return a
        // non-null entry, or the getName call throws.
        LinearLayout itemView = (LinearLayout) mInflater.inflate(R.layout.listview_item_vzan_push_lcps_bg_sounds, parent, false);
        TextView tvBgSounds = (TextView) itemView.findViewById(R.id.tvBgSounds);
        LcpsBgSoundsEntity bgSoundsEntity=getItem(position);
        tvBgSounds.setText(bgSoundsEntity.getName());

        return itemView;
    }
}
