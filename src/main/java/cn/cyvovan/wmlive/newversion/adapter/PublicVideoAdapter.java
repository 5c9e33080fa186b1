/*
 * Shows home-page public video courses, one TopicEntity per row, with a banner, a title, a remark,
 * a view count and a live-status badge. ListBaseAdapter calls getRealView for each row.
 * getRealView reuses a tagged recycled row or inflates a new one with a bound ViewHolder, then
 * fills every view from the item at that position. Tapping a row's container hands that item, with
 * the parameters built for it, to the shared EnterLiveUtils, which is created once with the
 * adapter's context.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.StringUtil;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;

/**
 * 首页公共视频课程adapter
 */

public class PublicVideoAdapter extends ListBaseAdapter<TopicEntity> {


    /**
     * Created in the constructor and shared by all rows. Each click listener calls it with its own
     * entity.
     */
    EnterLiveUtils enterLiveUtils;

    public PublicVideoAdapter(Context context) {
        super(context);
        enterLiveUtils = new EnterLiveUtils(context);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            // Passing the parent with attachToRoot false keeps the root's layout_* attributes but
            // leaves adding the row to the list.
            convertView = mInflater.inflate(R.layout.view_homepage_publicvideo_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TopicEntity entity = getItem(position);
        // Glide crops the banner to fill the image view. ic_picture_loading is shown both while
        // loading and when loading fails.
        Glide.with(mContext).load(entity.getTopicBanner()).centerCrop().placeholder(R.mipmap.ic_picture_loading)
                .error(R.mipmap.ic_picture_loading).into(holder.ivPhoto);
        holder.tvTitle.setText(entity.getTitle());
        holder.tvTag.setText(entity.getRemark());
        holder.tvSee.setText(StringUtil.changeDecimal(entity.getViewcts()) + "观看");
        // A new listener replaces the old one on every bind. It captures this call's final entity,
        // so a recycled row opens the item it now shows, not the one it showed before.
        holder.llPublic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterLiveUtils.viewerEnterLive(entity, enterLiveUtils.getParams(entity));
            }
        });
        //判断status
        switch (entity.getStatus()) {
            case -1://未直播
                holder.ivStatus.setImageResource(R.mipmap.status_no_start);
                break;
            case 0://回看
                holder.ivStatus.setImageResource(R.mipmap.status_reback);
                break;
            case 1://直播中
                holder.ivStatus.setImageResource(R.mipmap.status_liveing);
                break;
            case 2:
                holder.ivStatus.setImageResource(R.mipmap.status_reback);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Unlike the other holders, this one is an inner class, so each instance also holds a
     * reference to its adapter.
     */
    class ViewHolder {
        @Bind(R.id.publicvideo_item_ll_public)
        LinearLayout llPublic;
        @Bind(R.id.publicvideo_item_ivphoto)
        ImageView ivPhoto;//banner
        @Bind(R.id.publicvideo_item_ivstatus)
        ImageView ivStatus;//直播状态
        @Bind(R.id.publicvideo_item_tvsee)
        TextView tvSee;//底部观看
        @Bind(R.id.publicvideo_item_tvtitle)
        TextView tvTitle;//直播标题
        @Bind(R.id.publicvideo_item_tvtag)
        TextView tvTag;//标签

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
