/*
 * Shows a row of selectable mode icons from a list held by reference. Each icon's background is
 * the entry's on or off resource, chosen by its checked flag. onBindViewHolder stores the row's
 * position as the view tag, and the click listener set in onCreateViewHolder reads that tag back
 * to tell a registered listener which position was tapped.
 */
package cn.cyvovan.wmlive.vzanpush.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsModleSelectEntity;

import java.util.ArrayList;
import java.util.List;

public class LcpsModleSelectAdapter extends RecyclerView.Adapter {

    OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;
    /**
     * The constructor replaces this empty list with the caller's list, so a null argument makes
     * getItemCount throw.
     */
    List<LcpsModleSelectEntity> mLcpsModleSelectEntityList = new ArrayList<>();  //数据源

    public LcpsModleSelectAdapter(List<LcpsModleSelectEntity> lcpsModleSelectEntityList) {
        mLcpsModleSelectEntityList = lcpsModleSelectEntityList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_vzan_push_lcps_modle_select, parent, false);
        LcpsModleselectHolder viewHolder = new LcpsModleselectHolder(convertView);

        // Only one listener is attached per holder, at creation time. It reads the current
        // listener on each click, so setOnItemClickListener takes effect even after rows exist.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRecyclerViewItemClickListener != null) {
                    // The position is the tag last written in onBindViewHolder. For example, a
                    // holder rebound from position 2 to 5 reports 5.
                    mOnRecyclerViewItemClickListener.onItemClick(v, (int) viewHolder.itemView.getTag());
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The tag must be set before any click, or the int cast of a null tag throws.
        viewHolder.itemView.setTag(position);
        LcpsModleselectHolder lcpsModleselectHolder = (LcpsModleselectHolder) viewHolder;
        LcpsModleSelectEntity entity = mLcpsModleSelectEntityList.get(position);
        lcpsModleselectHolder.refreshData(entity);
    }

    @Override
    public int getItemCount() {
        return mLcpsModleSelectEntityList.size();
    }


    public class LcpsModleselectHolder extends RecyclerView.ViewHolder {
        ImageView lcpsModel;

        public LcpsModleselectHolder(View itemView) {
            super(itemView);
            lcpsModel = (ImageView) itemView.findViewById(R.id.lcpsModel);
        }

        public void refreshData(LcpsModleSelectEntity entity) {
            // The two resource ids come from the entity. Checked shows the "on" drawable and
            // unchecked the "off" one, so updating the list and notifying the adapter redraws the
            // selection.
            if (entity.isLcpsCheck()) {
                lcpsModel.setBackgroundResource(entity.getLcpsModleBgSourceOn());
            } else {
                lcpsModel.setBackgroundResource(entity.getLcpsModleBgSourceOff());
            }
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnRecyclerViewItemClickListener = onItemClickListener;
    }

    public interface OnRecyclerViewItemClickListener {

        void onItemClick(View v, int position);
    }
}
