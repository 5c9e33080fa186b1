/*
 * Fills a list of navigation entries, each row showing an entity's icon and name inside a frame
 * sized to a quarter of the screen width. getView reuses a passed-in row by reading its ViewHolder
 * from the view tag, or inflates the item layout and attaches a new holder as the tag. It then
 * writes the entity at that position into the holder's views. mContext, mImageManager and getItem
 * are not declared here and come from BaseListAdapter.
 */
package cn.cyvovan.wmlive.newversion201712.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.NavEntity;
import cn.cyvovan.wmlive.newversion.adapter.BaseListAdapter;

import com.vellevik.utils.DensityUtils;

import java.util.List;

public class Home12PageTypeNavAdapter extends BaseListAdapter<NavEntity>{


    public Home12PageTypeNavAdapter(Context context, List<NavEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view12_pagetypeone_item_nav, null);
            holder = new ViewHolder(convertView);
            // Keeping the holder in the tag lets a later call with this same view take the else
            // branch and skip inflating and binding again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NavEntity entity = getItem(position);
        // Integer division, so a 1080-pixel-wide screen gives 270 per item and four items span the
        // screen. The width is reapplied on every call, so reused rows get it too.
        int vipWidth = (DensityUtils.getScreenWidth(mContext) ) / 4;
        holder.itemFl.getLayoutParams().width = vipWidth;
        mImageManager.loadHeadPhotoImage(entity.getIcon(),holder.ivImage);
        holder.tvTitle.setText(entity.getName());
        return convertView;
    }

    static
    class ViewHolder {
        @Bind(R.id.itemFl)
        FrameLayout itemFl;
        @Bind(R.id.itemllContent)
        LinearLayout llContent;
        @Bind(R.id.itemIvPhoto)
        ImageView ivImage;
        @Bind(R.id.itemTvTitle)
        TextView tvTitle;

        /**
         * Fills the annotated fields from the row view; the id-to-field mapping is in the matching
         * ViewBinder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
