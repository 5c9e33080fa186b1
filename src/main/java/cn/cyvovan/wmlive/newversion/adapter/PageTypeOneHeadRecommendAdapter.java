/*
 * Turns TopicEntity items into recommended-item rows on the home page. Each row shows a banner, a
 * title, a remark and a view count. getView either reuses a recycled row together with the
 * ViewHolder in its tag, or inflates the recommend layout and tags it with a freshly bound holder.
 * It then copies the item at that position into the four views. mContext, mImageManager and
 * getItem come from BaseListAdapter.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.StringUtil;

import java.util.List;

/**
 * 首页类型1，头图，推荐adapter
 */
public class PageTypeOneHeadRecommendAdapter extends BaseListAdapter<TopicEntity> {

    public PageTypeOneHeadRecommendAdapter(Context context, List<TopicEntity> list) {
        super(context, list);

    }

    /**
     * The row is filled the same way whether it was reused or inflated. That keeps recycled rows
     * from showing a previous item's data.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // The null parent means the root's layout_* attributes are not applied, and the row is
            // not attached to the list here.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_pagetypeone_item_headrecommed, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TopicEntity entity = getItem(i);
        mImageManager.loadUrlImage(entity.getTopicBanner(), holder.ivImage);
        holder.tvTitle.setText(entity.getTitle());
        holder.tvTips.setText(entity.getRemark());
        // For example, if changeDecimal returns some text X for the viewcts value, the row shows X
        // followed by 观看.
        holder.tvSee.setText(StringUtil.changeDecimal(entity.getViewcts()) + "观看");

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.item_ivphoto)
        ImageView ivImage;
        @Bind(R.id.item_tvtitle)
        TextView tvTitle;
        @Bind(R.id.item_tvtag)
        TextView tvTips;
        @Bind(R.id.item_tvsee)
        TextView tvSee;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
