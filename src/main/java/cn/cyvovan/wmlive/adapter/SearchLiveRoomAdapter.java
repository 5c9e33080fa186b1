/*
 * Shows searched live rooms in a plain BaseAdapter backed by its own list. Callers fill that list
 * through clearData and addData. getView binds each LiveingRoomEntity to a reused
 * view_item_attention_liveroom row and reports taps on the row container to the
 * OnItemClickListener given at construction. Logos load through one ImageManager created with the
 * adapter.
 */
package cn.cyvovan.wmlive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.adapter.viewholder.LiveRoomAttentionsViewHolder;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.util.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchLiveRoomAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 until addData runs.
     */
    private List<LiveingRoomEntity> mBeans = new ArrayList<LiveingRoomEntity>();
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;
    ImageManager imageManager;

    public SearchLiveRoomAdapter(Context context,OnItemClickListener listener) {
        this.mContext = context;
        this.mItemClickListener=listener;
        this.mInflater = LayoutInflater.from(mContext);
        imageManager = new ImageManager(mContext);
    }


    /**
     * Notifies only when something was removed, so clearing an empty list triggers no redraw.
     */
    public void clearData() {
        if (mBeans != null && mBeans.size() > 0) {
            mBeans.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends without notifying, so the caller must call notifyDataSetChanged afterwards for new
     * rows to appear. A null argument makes addAll throw.
     */
    public void addData(List<LiveingRoomEntity> beans) {
        if (mBeans == null) {
            mBeans = new ArrayList<>();
        }
        mBeans.addAll(beans);
    }

    @Override
    public int getCount() {
        return mBeans.size();
    }

    @Override
    public LiveingRoomEntity getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an entity across clearData and
        // addData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LiveRoomAttentionsViewHolder viewHolder = null;
        LiveingRoomEntity liveRoomEntity = mBeans.get(position);
        View view = null;
        // A new row gets its holder stored as the tag, so a recycled row is not searched with
        // findViewById again.
        if (convertView == null) {
            mInflater = LayoutInflater.from(mContext);
            view = View.inflate(mContext, R.layout.view_item_attention_liveroom, null);
            viewHolder = new LiveRoomAttentionsViewHolder();
            viewHolder.rlAttentionLiveroom = (RelativeLayout) view.findViewById(R.id.rl_attention_liveroom);
            viewHolder.ivLiveroomLogo = (ImageView) view.findViewById(R.id.iv_liveroom_logo);
            viewHolder.tvLiveRoomTitle = (TextView) view.findViewById(R.id.tv_liveroom_title);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (LiveRoomAttentionsViewHolder) view.getTag();
        }

        // The listener is replaced on every bind so that it reports this call's position, not the
        // one the recycled row first had. It passes null as the listener's first argument.
        viewHolder.rlAttentionLiveroom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(mItemClickListener!=null){
                   mItemClickListener.OnItemClick(null, position);
               }
            }
        });
        // A null entity or a null name shows 匿名直播间.
        viewHolder.tvLiveRoomTitle.setText(liveRoomEntity != null && liveRoomEntity.getName() != null ?
                liveRoomEntity.getName() : "匿名直播间");
        imageManager.loadHeadPhotoImage(liveRoomEntity.getLogoImg(), viewHolder.ivLiveroomLogo);
        return view;
    }
}
