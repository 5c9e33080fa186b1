/*
 * Lists channel membership price options, one row per fee entity, showing its fee and its month
 * count. Rows are filled only from the in-memory list. Callers grow that list through addData or
 * addItem and shrink it through removeItem, and each of these calls notifyDataSetChanged so the
 * list view redraws.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ZbChannelFeeByMonthEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买渠道会员价格列表
 */

public class BuyChannelMenberAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * 存储数据
     */
    private ArrayList<ZbChannelFeeByMonthEntity> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;

    public BuyChannelMenberAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index, not the entity; the entity itself is reached through
        // getData().
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so no state
        // carries over between rows.
        View itemView = mInflater.inflate(R.layout.listview_item_buy_channel_menber, parent, false);
        TextView mTvFee = (TextView) itemView.findViewById(R.id.tvFee);
        TextView mTvLong = (TextView) itemView.findViewById(R.id.tvLong);
        ZbChannelFeeByMonthEntity mEntity = mDatas.get(position);
        // The fee is shown as stored with 元 appended, e.g. 30 becomes "30元"; the duration is shown
        // the same way, e.g. 3 gives "3个月会员".
        mTvFee.setText(mEntity.getPayfei() + "元");
        mTvLong.setText(mEntity.getDuration() + "个月会员");

        return itemView;
    }

    public ArrayList<ZbChannelFeeByMonthEntity> getData() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    /**
     * Appends and never replaces; a null or empty list only triggers a redraw.
     */
    public void addData(List<ZbChannelFeeByMonthEntity> data) {
        if (mDatas != null && data != null && !data.isEmpty()) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * description：添加新节点
     */
    public void addItem(ZbChannelFeeByMonthEntity mEntity) {
        if (mDatas != null) {
            mDatas.add(mEntity);
        }
        notifyDataSetChanged();
    }

    /**
     * description：移除节点
     */
    public void removeItem(Object mEntity) {
        // List.remove(Object) drops the first element equal to the argument; with no match the
        // list is unchanged, but a redraw still happens.
        mDatas.remove(mEntity);
        notifyDataSetChanged();
    }

}
