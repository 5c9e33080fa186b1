/*
 * Binds RTMP server entries to list rows that show each server's title, inflating a new row for
 * each position.
 */
package cn.cyvovan.wmlive.vzanpush.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsRtmpServerEntity;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;

public class LcpsRtmpServerAdapter extends ListBaseAdapter<LcpsRtmpServerEntity> {

    /**
     * Holds the value passed to setWidth and stays 0 until that is called. getRealView does not
     * read it.
     */
    int mWidth = 0;
    Context mContext;

    public LcpsRtmpServerAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        // Uses the same row layout and text view as the source-type and live-room adapters. Only
        // the text source differs: here it is getServerTitle.
        LinearLayout linearLayout = (LinearLayout) mInflater.inflate(R.layout.listview_item_vzan_push_lcps_sourse_type, parent, false);
        TextView tvLcpsSource = (TextView) linearLayout.findViewById(R.id.tvLcpsSource);
        LcpsRtmpServerEntity lcpsServerEntity = getItem(position);
        tvLcpsSource.setText(lcpsServerEntity.getServerTitle());

        return linearLayout;
    }
}
