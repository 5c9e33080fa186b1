/*
 * Fills one list row per TopicEntity for a relay market list: banner image, title, a pricing line,
 * start time, the room text, the relay fee and a button that opens a relay page for that topic.
 * getRealView reuses a row's ViewHolder through the view tag and reads the item at the position.
 * It writes every shown field on each call, so recycled rows keep no values from an earlier item.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReplyMarketNewsAdapter extends ListBaseAdapter<TopicEntity> {
    EnterLiveUtils enterLiveUtils;

    public ReplyMarketNewsAdapter(Context context) {
        super(context);
        enterLiveUtils = new EnterLiveUtils(context);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null tag means the row has no holder yet, so it is inflated afresh. Otherwise the
        // holder stored on the tag saves looking up the seven views again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.fragment_rebroadcast_topic_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final TopicEntity topicEntity = getItem(position);

        // The loading picture is shown both while the banner loads and when loading fails.
        Glide.with(mContext).load(topicEntity.getTopicBanner())
                .placeholder(R.mipmap.ic_picture_loading).error(R.mipmap.ic_picture_loading)
                .fitCenter().into(viewHolder.ivPhoto);
        viewHolder.tvTopicTitle.setText(topicEntity.getTitle());

        StringBuilder sb = new StringBuilder();
        if (topicEntity.getTypes() != 2) {//types=2代表付费话题（有分成），其余为免费话题（无分成）
            viewHolder.tvRelayPersent.setText("免费话题(无分成)");
        } else {
            // Paid topics get an HTML line with a ticket price and then a share percentage, each
            // wrapped in a font colour tag. Status 0 takes getLastpayfei and any other status
            // takes getPayfei. The chosen number is passed to priceToString as a string.
            sb.append("票价").append(" ").append("<font color='#FFAA00'>");
            sb.append("¥").append(CommonUtility.priceToString((topicEntity.getStatus() == 0) ?
                    ("" + topicEntity.getLastpayfei()) : ("" + topicEntity.getPayfei())));
            sb.append("</font>");
            sb.append("(分成比例").append("<font color='#FFAA00'>").append("¥" + topicEntity.getRelayPersent() + "%</font>)");
            // Html.fromHtml turns the font tags into coloured spans. Plain setText would show the
            // tags as literal text.
            viewHolder.tvRelayPersent.setText(Html.fromHtml(sb.toString()));
        }

        Date date = null;
        try {
            // The start time is expected as year-month-day hour:minute:second and is shown as
            // month-day hour:minute, dropping the year and seconds. New formatters are created on
            // every call.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(topicEntity.getStarttime());
            String format = new SimpleDateFormat("MM-dd HH:mm").format(date);
            viewHolder.tvStartTime.setText(format);
        } catch (ParseException e) {
            e.printStackTrace();
            // If parsing fails, the raw string is shown unchanged so the row still has a time.
            viewHolder.tvStartTime.setText(topicEntity.getStarttime());
        }

        viewHolder.tvLiveRoom.setText(topicEntity.getQcodeUrl());
        //转播价格不大于0时显示免费转播，否则显示价格
        if (topicEntity.getRelayPrice() <= 0) {
            viewHolder.tvRelayFee.setText("免费转播");
        } else {
            // A positive relay price goes through priceToString and is shown inside a coloured
            // span.
            viewHolder.tvRelayFee
                    .setText(Html.fromHtml("转播需支付<font color='#FFAA00'>"
                            + CommonUtility.priceToString("" + topicEntity.getRelayPrice()) + "</font>"));
        }

        // A new listener is set on every bind, so it captures this position's topicEntity and not
        // the item a recycled row showed before.
        viewHolder.tvWantto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将话题数据传递到转播页面
                Bundle bundle = new Bundle();
                // The whole entity goes into the bundle under the key "topicEntity", so
                // TopicEntity must be Serializable.
                bundle.putSerializable("topicEntity", topicEntity);
                UIHelper.showCommonActivity(mContext, UIHelper.CommonFragmentPage.RelayMarketWantToRelayFragment, bundle);
            }
        });

        return convertView;
    }

    /**
     * The ButterKnife binder for this holder fills these fields using the ids in the Bind
     * annotations.
     */
    class ViewHolder {

        @Bind(R.id.rebroadcast_item_iv)
        ImageView ivPhoto;
        @Bind(R.id.rebroadcast_item_tv_title)
        TextView tvTopicTitle;
        @Bind(R.id.rebroadcast_item_tv_price)
        TextView tvRelayPersent;
        @Bind(R.id.rebroadcast_item_tv_time)
        TextView tvStartTime;
        @Bind(R.id.rebroadcast_item_tv_liveroom)
        TextView tvLiveRoom;
        @Bind(R.id.rebroadcast_item_tv_pay)
        TextView tvRelayFee;
        @Bind(R.id.rebroadcast_item_tv_wantto)
        TextView tvWantto;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
