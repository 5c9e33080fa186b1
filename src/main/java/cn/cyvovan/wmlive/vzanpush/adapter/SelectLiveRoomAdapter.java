/*
 * Binds live-room entries to list rows that show each room's name, inflating a new row for each
 * position.
 */
package cn.cyvovan.wmlive.vzanpush.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;

public class SelectLiveRoomAdapter extends ListBaseAdapter<LiveingRoomEntity> {

    /**
     * Holds the value passed to setWidth and stays 0 until set. getRealView does not read it.
     */
    int mWidth = 0;
    Context mContext;


    public SelectLiveRoomAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        // Reuses the source-type row layout, with the room name in tvLcpsSource. getItem must
        // return a non-null entry for getName to work.
        LinearLayout linearLayout = (LinearLayout) mInflater.inflate(R.layout.listview_item_vzan_push_lcps_sourse_type, parent, false);
        TextView tvLcpsSource = (TextView) linearLayout.findViewById(R.id.tvLcpsSource);
        LiveingRoomEntity liveingRoomEntity = getItem(position);
        tvLcpsSource.setText(liveingRoomEntity.getName());

        return linearLayout;
    }
}
