/*
 * Shows a grid or list of image previews from a list held by reference. Glide loads each entry's
 * path, and a blue or white border marks whether the entry is checked. onBindViewHolder writes the
 * position into the row tag, and the click listener created with each holder reads it back to
 * report taps to a registered listener.
 */
package cn.cyvovan.wmlive.vzanpush.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsSourceImgSelectEntity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class LcpsSourceImgPreviewAdapter extends RecyclerView.Adapter {

    OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;
    /**
     * The constructor replaces this empty list with the caller's list. Changes the caller makes to
     * that list appear after the adapter is notified.
     */
    List<LcpsSourceImgSelectEntity> mLocalImgsList = new ArrayList<>();  //数据源

    public LcpsSourceImgPreviewAdapter(List<LcpsSourceImgSelectEntity> localImgsList) {
        mLocalImgsList = localImgsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_vzan_push_lcps_source_img, parent, false);
        LcpsSourceImgPreviewHolder viewHolder = new LcpsSourceImgPreviewHolder(convertView);
        // One listener is attached per holder when it is created. It looks up
        // mOnRecyclerViewItemClickListener on each click, so a listener set later still receives
        // taps.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRecyclerViewItemClickListener != null) {
                    // The reported position is the tag from the most recent bind, not the holder's
                    // current adapter position.
                    mOnRecyclerViewItemClickListener.onItemClick(v, (int) viewHolder.itemView.getTag());
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The tag must be set before the row can be clicked, because unboxing a null tag throws.
        viewHolder.itemView.setTag(position);
        LcpsSourceImgPreviewHolder previewHolder = (LcpsSourceImgPreviewHolder) viewHolder;
        LcpsSourceImgSelectEntity entity = mLocalImgsList.get(position);
        previewHolder.refreshData(entity);

    }


    @Override
    public int getItemCount() {
        return mLocalImgsList.size();
    }


    public class LcpsSourceImgPreviewHolder extends RecyclerView.ViewHolder {
        ImageView ivImgPreview;
        ImageView ivImgPreviewBorder;
        Context mContext;

        public LcpsSourceImgPreviewHolder(View itemView) {
            super(itemView);
            // The context is captured once per holder so that refreshData can start Glide loads
            // without a parameter.
            mContext = itemView.getContext();
            ivImgPreview = (ImageView) itemView.findViewById(R.id.ivImgPreview);
            ivImgPreviewBorder = (ImageView) itemView.findViewById(R.id.ivImgPreviewBorder);
        }

        public void refreshData(LcpsSourceImgSelectEntity imgs) {
            // If loading fails, ic_picture_loadfailed is shown. The preview is loaded on every
            // bind, so a reused holder is overwritten with the new path.
            Glide.with(mContext).load(imgs.getImgPaht()).error(R.mipmap.ic_picture_loadfailed).into(ivImgPreview);
            // Both branches set a background, so a reused holder never keeps the border of the
            // entry it showed before.
            if (imgs.isChecked()) {
                ivImgPreviewBorder.setBackgroundResource(R.drawable.bg_transparent_bg_blue_radius_1);
            } else {
                ivImgPreviewBorder.setBackgroundResource(R.drawable.bg_transparent_bg_white_radius_1);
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
