/*
 * A list adapter that shows one TopicEntity per row in the reply manager list. getRealView reuses
 * the holder stored in the row's tag and fills its seven views from the topic: banner, title, a
 * price and share line, the qcode URL text, the start time, the end time and a payment line. The
 * price and payment lines are HTML with amber highlights. Dates go through SimpleDateFormat.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReplyManagerManagerAdapter extends ListBaseAdapter<TopicEntity> {
    EnterLiveUtils enterLiveUtils;

    public ReplyManagerManagerAdapter(Context context) {
        super(context);
        enterLiveUtils = new EnterLiveUtils(context);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Only new views get a holder and a tag; a recycled view keeps the holder it already
            // had.
            convertView = mInflater.inflate(R.layout.replymanager_manager_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        TopicEntity topicEntity = getItem(position);

        // Shows the same loading image while the banner loads and if it fails.
        Glide.with(mContext).load(topicEntity.getTopicBanner()).placeholder(R.mipmap.ic_picture_loading).error(R.mipmap.ic_picture_loading).centerCrop().into(holder.ivPhoto);

        holder.tvTopicTitle.setText(topicEntity.getTitle());
        StringBuilder stringBuilder = new StringBuilder();
        // Only topics whose type is 2 get a price line; every other type shows the free-topic
        // string.
        if (topicEntity.getTypes() != 2) {
            holder.tvRelayPersent.setText(mContext.getResources().getString(R.string.free_topic));
        } else {
            // before the topic starts the last price applies, afterwards the current one
            stringBuilder.append("票价 ").append("<font color='#FFAA00'>\u00a5" + CommonUtility.priceToString((topicEntity.getStatus() == 0 ? topicEntity.getLastpayfei() : topicEntity.getPayfei()) + "") + "</font>").append("(分成比例").append("<font color='#FFAA00'>\u00a5" + topicEntity.getRelayPersent() + "%</font>)");
            holder.tvRelayPersent.setText(Html.fromHtml(stringBuilder.toString()));
        }

        // The live-room view shows the topic's qcode URL string as text.
        holder.tvLiveRoom.setText(topicEntity.getQcodeUrl());

        try {
            // Rewrites the full timestamp as month, day, hour and minute only, dropping the year
            // and seconds. If the text doesn't parse, it is shown as stored.
            Date formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(topicEntity.getStarttime());
            String formatDateStr = new SimpleDateFormat("MM-dd HH:mm").format(formatDate);
            holder.tvStartTime.setText(formatDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tvStartTime.setText(topicEntity.getStarttime());
        }

        try {
            // Parses and formats with the same pattern, so the view gets the end time in its
            // canonical form. On a parse failure this view is not updated.
            Date formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(topicEntity.getEndtime());
            String formatDateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(formatDate);
            holder.tvApplyTime.setText(formatDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Rewards are divided by 100.0 for display, e.g. 250 shows as 2.5 after the currency sign.
        // Negative values change neither case, so the view keeps its earlier text.
        if (topicEntity.getRewards() == 0) {
            holder.tvTypeMessage.setText(mContext.getString(R.string.free_reply));
        } else if (topicEntity.getRewards() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("支付 ").append("<font color='#FFAA00'>" + "\u00a5" + (topicEntity.getRewards() / 100.0 + "") + "</font>");
            holder.tvTypeMessage.setText(Html.fromHtml(stringBuffer.toString()));
        }
        return convertView;
    }


    /**
     * Unlike the other holder classes, this is an inner class. ButterKnife binds its seven fields
     * in the constructor.
     */
    class ViewHolder {
        @Bind(R.id.replymanagermanager_item_iv)
        ImageView ivPhoto;
        @Bind(R.id.replymanagermanager_item_tv_title)
        TextView tvTopicTitle;
        @Bind(R.id.replymanagermanager_item_tv_price)
        TextView tvRelayPersent;
        @Bind(R.id.replymanagermanager_item_tv_time)
        TextView tvStartTime;
        @Bind(R.id.replymanagermanager_item_tv_liveroom)
        TextView tvLiveRoom;
        @Bind(R.id.replymanagermanager_typemessage)
        TextView tvTypeMessage;
        @Bind(R.id.replymanagermanager_applytime)
        TextView tvApplyTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
