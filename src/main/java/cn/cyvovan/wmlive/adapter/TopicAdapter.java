/*
 * Fills each row of a topic list from a TopicEntity: title, view count, start time, access type or
 * price, model icon, relay or multi-stream tag, live state and banner. getRealView reuses the
 * ViewHolder stored in the row view's tag, or inflates a new row, binds a holder to it and tags
 * it, before writing the item's values into the holder's views. Tapping the details area opens
 * ManagerTopicIntroduceActivity with the entity passed as a serializable extra under
 * "topicEntity". The constructor flag decides what hasFooterView returns to the base list adapter.
 */
package cn.cyvovan.wmlive.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion201712.myliveing.activity.ManagerTopicIntroduceActivity;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.StringUtil;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("ALL")
public class TopicAdapter extends ListBaseAdapter<TopicEntity> {

    /**
     * Starts as true, but the constructor always overwrites it with the caller's value.
     */
    private boolean hasFootView = true;

    public TopicAdapter(Context context, boolean hasFootView) {
        super(context);
        this.hasFootView = hasFootView;
    }

    @Override
    protected boolean hasFooterView() {
        return hasFootView;
    }

    @Override
    protected View getRealView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;

        // A view with no tag is handled like a null one, and a fresh row is inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.listview_item_liveroom_topic, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final TopicEntity topicEntity = getItem(position);

        // A positive CId adds a colored "频道 " prefix through Html.fromHtml. The title is
        // concatenated into that HTML, so in this branch any tags inside it are rendered as
        // markup. The else branch shows the title as plain text.
        if ((topicEntity.getCId() > 0)) {
            holder.tvTopicTitle.setText(Html.fromHtml("<font color='#0db8f6'>频道 </font>" + topicEntity.getTitle()));
        } else {
            holder.tvTopicTitle.setText(topicEntity.getTitle());
        }
        holder.tvTopicViewcts.setText(StringUtil.changeDecimal(topicEntity.getViewcts()) + "观看");

        // The start time is parsed as yyyy-MM-dd HH:mm:ss and shown as MM-dd HH:mm, which drops
        // the year and the seconds. Only ParseException is caught; in that case the raw start time
        // string is shown unchanged.
        try {
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpleDateFormat1.parse(topicEntity.getStarttime());

            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM-dd HH:mm");
            String time = simpleDateFormat2.format(date);

            holder.tvTopicTime.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tvTopicTime.setText(topicEntity.getStarttime());
        }

        // The operate bar stays hidden for every row of this adapter.
        holder.llOperate.setVisibility(View.GONE);
        // Drawable alpha runs from 0 to 255, so 100 is about 39% opacity. It is applied again on
        // every bind.
        holder.tvTopicTypes.getBackground().setAlpha(100);/*设置付费标签背景的透明度*/
        if (topicEntity.getTypes() == 0) {/*方案类型-0：公开  1:加密（密码）*/
            holder.tvTopicTypes.setText("公开");
        } else if (topicEntity.getTypes() == 1) {
            holder.tvTopicTypes.setText("加密");
        } else if (topicEntity.getTypes() == 2) {

            // A status of 0 shows lastpayfei and any other status shows payfei. Each value is
            // turned into a string, formatted by CommonUtility.priceToString and given a ￥ prefix.
            if (topicEntity.getStatus() == 0) {
                holder.tvTopicTypes.setText("￥" + CommonUtility.priceToString("" + topicEntity.getLastpayfei()));
            } else {
                holder.tvTopicTypes.setText("￥" + CommonUtility.priceToString("" + topicEntity.getPayfei()));
            }
        }

        // MODE_VIDEOLIVEING or the literal 3 gets the video icon, and MODE_VOICELIVEING gets the
        // voice icon. Every other model type falls through to the lecture icon.
        if (topicEntity.getModelType() == TopicEntity.MODE_VIDEOLIVEING || topicEntity.getModelType() == 3) {/*方案类型-2：视频 3:视频＋图文*/
            holder.ivTopicModelIcon.setBackgroundResource(R.mipmap.ic_topic_video);
        } else if (topicEntity.getModelType() == TopicEntity.MODE_VOICELIVEING) {/*4:语音*/
            holder.ivTopicModelIcon.setBackgroundResource(R.mipmap.ic_topic_voice);
        } else {
            holder.ivTopicModelIcon.setBackgroundResource(R.mipmap.ic_topic_lecture);/*方案类型-0:图文，1:讲座*/
        }

        // The tag is cleared and hidden first so that a row recycled from a relay or multi-stream
        // item does not keep its tag. Only the branches below make it visible again.
        holder.tvTopicLcp.setText("");
        holder.tvTopicLcp.setVisibility(View.GONE);
        holder.tvTopicLcp.getBackground().setAlpha(100);/*设置标签背景的透明度*/

        // A positive relayId takes priority, so the rtmp check runs only for topics that are not
        // relays.
        if (topicEntity.getRelayId() > 0) {
            holder.tvTopicLcp.setVisibility(View.VISIBLE);
            holder.tvTopicLcp.setText("转播");
        } else {
            // Three or more comma-separated entries show "导播台". For example, "a,b,c" splits into 3
            // parts and shows the tag, while "a,b" splits into 2 and does not. String.split drops
            // trailing empty entries, so "a,b," also counts as 2. getRtmp must not return null
            // here.
            if (topicEntity.getRtmp().split(",").length > 2) {
                holder.tvTopicLcp.setVisibility(View.VISIBLE);
                holder.tvTopicLcp.setText("导播台");
            }
        }

        if (topicEntity.getStatus() == TopicEntity.STATE_NO_START) {
            holder.tvTopicState.setText("未开始");
        } else if (topicEntity.getStatus() == TopicEntity.STATE_ALREAD_END) {
            holder.tvTopicState.setText("已结束");
        } else if (topicEntity.getStatus() == TopicEntity.STATE_LIVEING) {
            holder.tvTopicState.setText("直播中");
        }

        // A new listener is made on each bind and captures this call's topicEntity. A recycled row
        // therefore opens the entity it currently shows.
        holder.llGoDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("topicEntity", topicEntity);

                Intent intent = new Intent(mContext, ManagerTopicIntroduceActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        // The banner is centre-cropped into the view. If loading fails, the loadfailed image is
        // shown instead; no placeholder is set.
        Glide.with(mContext)
                .load(topicEntity.getTopicBanner())
                .centerCrop()
                .error(R.mipmap.ic_picture_topicbanner_loadfailed)
                .into(holder.ivTopicBanner);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.ivTopicModelIcon)
        ImageView ivTopicModelIcon;
        @Bind(R.id.ivTopicBanner)
        ImageView ivTopicBanner;
        @Bind(R.id.tvTopicTypes)
        TextView tvTopicTypes;
        @Bind(R.id.tvTopicLcp)
        TextView tvTopicLcp;
        @Bind(R.id.tvTopicTitle)
        TextView tvTopicTitle;
        @Bind(R.id.tvTopicState)
        TextView tvTopicState;
        @Bind(R.id.tvTopicTime)
        TextView tvTopicTime;
        @Bind(R.id.tvTopicViewcts)
        TextView tvTopicViewcts;
        @Bind(R.id.llGoDetails)
        LinearLayout llGoDetails;/*去往直播间活动详情页*/
        @Bind(R.id.llOperate)
        LinearLayout llOperate;/*用户管理直播间时的进去直播间和导播台*/

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
