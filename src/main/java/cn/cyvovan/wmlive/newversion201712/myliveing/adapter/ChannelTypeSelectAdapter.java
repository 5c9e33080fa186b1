/*
 * Shows channel types in a list view, each row with a check image, the type name and its pay text.
 * addData replaces the whole backing list and refreshes. getView reads the checked flag from each
 * entity. getData hands out the live list, so callers can change flags on it and then call
 * notifyDataSetChanged to redraw.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ZbChannelTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class ChannelTypeSelectAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts empty and is never reassigned, so getCount returns 0 until addData receives a
     * non-empty list.
     */
    private ArrayList<ZbChannelTypeEntity> mDatas = new ArrayList<>();

    public ChannelTypeSelectAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index rather than the entity; callers that need the entity read it through
        // getData().get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and the passed convertView is not reused, so no
        // view state carries over between positions.
        convertView = mInflater.inflate(R.layout.listview_item_channel_type_select, parent, false);
        ImageView ivChannelTypeCheck = (ImageView) convertView.findViewById(R.id.ivChannelTypeCheck);
        TextView tvChannelType = (TextView) convertView.findViewById(R.id.tvChannelType);
        TextView tvChannelTypeDescript = (TextView) convertView.findViewById(R.id.tvChannelTypeDescript);

        ZbChannelTypeEntity channelTypeEntity = mDatas.get(position);
        // The icon follows the entity's own checked flag, so the selection is kept in the data and
        // not in the views.
        if (channelTypeEntity.isCheck()) {
            ivChannelTypeCheck.setBackgroundResource(R.mipmap.select_yes);
        } else {
            ivChannelTypeCheck.setBackgroundResource(R.mipmap.select_no);
        }
        tvChannelType.setText(channelTypeEntity.getTypeName());
        tvChannelTypeDescript.setText(channelTypeEntity.getShowPay());

        return convertView;
    }

    public void addData(List<ZbChannelTypeEntity> channelTypeList) {
        // A null or empty list leaves the current items untouched; for example, addData(emptyList)
        // keeps the three rows already shown, yet notifyDataSetChanged still runs.
        if (mDatas != null && channelTypeList != null && ! channelTypeList.isEmpty()) {
            mDatas.clear();
            mDatas.addAll(channelTypeList);
        }
        notifyDataSetChanged();
    }

    public List<ZbChannelTypeEntity> getData() {
        return mDatas;
    }
}
