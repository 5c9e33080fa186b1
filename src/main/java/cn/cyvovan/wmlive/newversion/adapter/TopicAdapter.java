/*
 * Renders each topic as a list row with a title, a label chosen from the topic's mode number, a
 * shortened start time and a banner image. Rows are reused through a holder stored in the view's
 * tag. Every field is therefore written on each call, so a recycled row never shows the previous
 * topic's data.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TopicAdapter extends ListBaseAdapter<TopicEntity> {
    public TopicAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A view without a tag is inflated again like a missing one, so the cast in the else
        // branch only ever sees a holder set here.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.adapter_topic_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TopicEntity topicEntity = getItem(position);
        holder.tvTopicTitle.setText(topicEntity.getTitle());
        // a recycled view may have been hidden by the default branch
        holder.tvTopicDescript.setVisibility(View.VISIBLE);
        // Mode numbers 0 to 4 each map to a fixed label; any other value hides the label.
        switch (topicEntity.getModelType()) {
            case 0:
                holder.tvTopicDescript.setText("讲座模式");
                break;
            case 1:
                holder.tvTopicDescript.setText("群聊模式");
                break;
            case 2:
                holder.tvTopicDescript.setText("视频直播");
                break;
            case 3:
                holder.tvTopicDescript.setText("视频录播");
                break;
            case 4:
                holder.tvTopicDescript.setText("语音直播");
                break;
            default:
                holder.tvTopicDescript.setVisibility(View.GONE);
                break;
        }
        String time = topicEntity.getStarttime();
        try {
            // Reformats a full "yyyy-MM-dd HH:mm:ss" timestamp to month, day, hour and minute
            // only, dropping the year and seconds.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            time = new SimpleDateFormat("MM-dd HH:mm").format(date);
            holder.tvTopicTime.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tvTopicTime.setText(topicEntity.getStarttime());
        }
        // The banner is scaled to fit the view, and a fixed placeholder image replaces it when
        // loading fails.
        Glide.with(mContext)
                .load(topicEntity.getTopicBanner())
                .fitCenter()
                .error(R.mipmap.ic_picture_topicbanner_loadfailed)
                .into(holder.ivTopicBanner);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.ivTopicBanner)
        ImageView ivTopicBanner;
        @Bind(R.id.tvTopicTitle)
        TextView tvTopicTitle;
        @Bind(R.id.tvTopicDescript)
        TextView tvTopicDescript;
        @Bind(R.id.tvTopicTime)
        TextView tvTopicTime;

        /**
         * ButterKnife fills the annotated fields from this row view as the holder is constructed.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
