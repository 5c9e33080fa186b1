/*
 * Lists type-two home entries, each row showing a banner image, a title, a formatted view count
 * and a status badge whose text and background follow the entry's status. getView reuses a
 * passed-in row by reading its ViewHolder from the tag, or inflates the item layout and stores a
 * new holder as the tag. It then fills the views from getItem(position).
 */
package cn.cyvovan.wmlive.newversion201712.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.HomeType2Entity;
import cn.cyvovan.wmlive.newversion.adapter.BaseListAdapter;
import cn.cyvovan.wmlive.util.StringUtil;

import java.util.List;

public class Home12PageTypeTwoAdapter extends BaseListAdapter<HomeType2Entity> {

    public Home12PageTypeTwoAdapter(Context context, List<HomeType2Entity> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view12_pagetypeone_type2_item, null);
            holder = new ViewHolder(convertView);
            // Storing the holder as the tag lets later calls with this view skip inflating and
            // binding.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeType2Entity entity = getItem(position);
        // The banner is requested on every bind, so reused rows are asked for the current entry's
        // image.
        mImageManager.loadUrlImage(entity.getTopicBanner(), holder.type2IvPhoto);
        holder.type2DataTvName.setText(entity.getTitle());
        holder.type2DataTvSee.setText(StringUtil.changeDecimal(entity.getViewcts()));
        // Status -1, 0 and 1 each set a fixed label and one of three color resources as the
        // background. Any other value changes neither, so a reused row keeps the badge of the
        // entry it showed before.
        switch (entity.getStatus()) {
            case -1:
                holder.type2DataTvType.setText("直播预告");
                holder.type2DataTvType.setBackgroundResource(R.color.color_41C500);
                break;
            case 0:
                holder.type2DataTvType.setText("精彩回放");
                holder.type2DataTvType.setBackgroundResource(R.color.text_FFB910);
                break;
            case 1:
                holder.type2DataTvType.setText("正在直播");
                holder.type2DataTvType.setBackgroundResource(R.color.text_emphasize);
                break;
        }
        return convertView;
    }

    static
    class ViewHolder {
        @Bind(R.id.type2IvPhoto)
        ImageView type2IvPhoto;
        @Bind(R.id.type2DataTvType)
        TextView type2DataTvType;
        @Bind(R.id.type2DataTvSee)
        TextView type2DataTvSee;
        @Bind(R.id.type2DataTvName)
        TextView type2DataTvName;
        /**
         * Fills the four annotated fields from the row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
