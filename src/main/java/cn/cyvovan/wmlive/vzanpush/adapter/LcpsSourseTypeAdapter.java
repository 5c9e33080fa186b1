/*
 * Binds source-type entries to list rows that show each entry's source title, inflating a new row
 * for each position.
 */
package cn.cyvovan.wmlive.vzanpush.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsSourceTypeEntity;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;

public class LcpsSourseTypeAdapter extends ListBaseAdapter<LcpsSourceTypeEntity> {

    /**
     * Holds the value passed to setWidth and stays 0 until set. Row building does not read it.
     */
    int mWidth = 0;
    Context mContext;


    public LcpsSourseTypeAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        // Shares its layout and tvLcpsSource view with the RTMP server and live-room adapters.
        // Only the text getter differs: here it is getSourceTitle.
        LinearLayout linearLayout = (LinearLayout) mInflater.inflate(R.layout.listview_item_vzan_push_lcps_sourse_type, parent, false);
        TextView tvLcpsSource = (TextView) linearLayout.findViewById(R.id.tvLcpsSource);
        LcpsSourceTypeEntity lcpsSourceEntity = getItem(position);
        tvLcpsSource.setText(lcpsSourceEntity.getSourceTitle());

        return linearLayout;
    }
}
