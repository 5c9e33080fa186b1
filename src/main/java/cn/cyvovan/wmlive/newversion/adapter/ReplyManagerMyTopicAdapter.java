/*
 * Fills one list row per relayed topic with its picture, title, ticket price and share percent,
 * start and end times, paid amount and a relay state, and offers a cancel action on successful
 * relays. getRealView reuses a row's ViewHolder through the view tag and rewrites each widget from
 * the TopicEntity at that position. Cancelling asks for confirmation and sends a tpcancel request
 * through VzanApiNew. On the expected success message it calls the ReplyManagerInterFace given to
 * the constructor, so the owner can reload the list.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ReturnBean;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

/**
 * 我的转播 适配器
 */
public class ReplyManagerMyTopicAdapter extends ListBaseAdapter<TopicEntity> {
    EnterLiveUtils enterLiveUtils;


    /**
     * The interface is kept in replyManager and is used only after a confirmed cancel succeeds;
     * passing null makes that success path throw a NullPointerException.
     */
    public ReplyManagerMyTopicAdapter(Context context,ReplyManagerInterFace replyManagerInterFace){
        super(context);
        enterLiveUtils =  new EnterLiveUtils(context);
        this.replyManager=replyManagerInterFace;

    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row without a tag is inflated fresh and tagged with a new holder; otherwise its holder
        // is reused. Every widget below must therefore be set again on each call, or it keeps the
        // previous item's data.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.replymanager_topic_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so that the click listeners created below capture this position's entity.
        final TopicEntity topicEntity = getItem(position);
        // The same loading image is shown while the banner loads and when loading fails, and
        // centerCrop fills the image view.
        Glide.with(mContext).load(topicEntity.getTopicBanner() ).placeholder(R.mipmap.ic_picture_loading).error(R.mipmap.ic_picture_loading).centerCrop().into(holder.ivPhoto);
        holder.tvTopicTitle.setText(topicEntity.getTitle());
        StringBuilder builder = new StringBuilder();
        //只有类型2的话题显示票价，其余显示免费
        if(topicEntity.getTypes() != 2){
            holder.tvRelayPersent.setText(mContext.getResources().getString(R.string.free_topic));
        }else{
           // Status 0 takes lastpayfei as the price and any other status takes payfei; the chosen
           // number is made a string and passed through CommonUtility.priceToString. The font tags
           // color the price and the share percent: a relayPersent of 30 is inserted as 30
           // followed by a percent sign. Html.fromHtml turns the markup into styled text.
           builder.append("票价 ").append("<font color='#FFAA00'>¥").append(CommonUtility.priceToString(topicEntity.getStatus() == 0 ? topicEntity.getLastpayfei()+"" : topicEntity.getPayfei()+"")).append("</font>").append("(分成比例").append("<font color='#FFAA00'>¥"+topicEntity.getRelayPersent()+"%</font>)");
           holder.tvRelayPersent.setText(Html.fromHtml(builder.toString()));
        }
        holder.tvLiveRoom.setText(topicEntity.getQcodeUrl());
        try {
            // Parses the full server timestamp and shows it without year and seconds. If parsing
            // fails, the raw string is shown, so this cell is always rewritten.
            Date starttime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(topicEntity.getStarttime());
            String mstarttime = new SimpleDateFormat("MM-dd HH:mm").format(starttime);
            holder.tvStartTime.setText(mstarttime);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tvStartTime.setText(topicEntity.getStarttime());
        }

        try {
            // The end time is parsed and printed with the same pattern, so it keeps its full form.
            // On a parse failure nothing is set, and a recycled row keeps its old text.
            Date applytime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(topicEntity.getEndtime());
            String mapplytime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(applytime);
            holder.tvApplyTime.setText(mapplytime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Rewards is in cents: 1250 shows ¥12.5. A negative value sets no text, so a recycled row
        // keeps its old message.
        if (topicEntity.getRewards() == 0){
            holder.tvTypeMessage.setText(mContext.getString(R.string.free_reply));
        }else if (topicEntity.getRewards() > 0){
            StringBuffer buffer=new StringBuffer().append("已支付 ").append("<font color='#FFAA00'>¥"+topicEntity.getRewards()/100.0+"</font>");
            holder.tvTypeMessage.setText(Html.fromHtml(buffer.toString()));
        }


        // The checks run in order: a relayAudt of -1 wins over sort, then a sort of 1 or -1
        // decides. Any other combination sets neither the state text, its color nor the cancel
        // button's visibility, so these keep the values from the item this row last showed.
        if (topicEntity.getRelayAudt() == -1){
            holder.tvCancelReply.setVisibility(View.GONE);
            holder.tvState.setText(mContext.getResources().getString(R.string.already_soldout));
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
        }else if (topicEntity.getSort() == 1){
            holder.tvState.setText(mContext.getResources().getString(R.string.reply_success));
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_666666));
            holder.tvCancelReply.setVisibility(View.VISIBLE);
        }else if (topicEntity.getSort() == -1){
            holder.tvState.setText(mContext.getResources().getString(R.string.cancel_reply));
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
            holder.tvCancelReply.setVisibility(View.GONE);
        }
        // A new listener is set on every bind and replaces the one left from the row's previous
        // item.
        holder.tvCancelReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelp.getConfirmDialog(mContext, mContext.getResources().getString(R.string.if_cancel_reply), mContext.getResources().getString(R.string.yes), mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // tpcancel is sent with the topic's typeid, with 0 and an empty string as
                        // the other arguments. The dialog is dismissed as soon as the request is
                        // queued, without waiting for the answer.
                        VzanApiNew.RelayMarket.getDealrelay(mContext, "tpcancel", topicEntity.getTypeid(), 0, "", new StringCallback() {
                            // A failed request shows nothing and leaves the list unchanged.
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) throws Exception {
                                ReturnBean returnBean = ReturnBean.fromJson(response, String.class);
                                if (returnBean.isok()){
                                    // Only this exact message triggers the toast and the refresh;
                                    // an ok response with any other message does nothing.
                                    if (returnBean.getMsg().equals("取消成功！")){
                                        ToastManager.show("取消成功！");
                                        replyManager.callbackRefresh();
                                    }
                                }else {
                                    ToastManager.show("取消失败~");
                                }
                            }
                        });
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
        return convertView;
    }



    /**
     * Holds the row's widgets. ButterKnife.bind fills them once through
     * ReplyManagerMyTopicAdapter$ViewHolder$$ViewBinder, and the holder then stays on the row's
     * tag.
     */
    class ViewHolder {
        @Bind(R.id.replymanager_item_iv)
        ImageView ivPhoto;
        @Bind(R.id.replymanager_item_tv_title)
        TextView tvTopicTitle;
        @Bind(R.id.replymanager_item_tv_price)
        TextView tvRelayPersent;
        @Bind(R.id.replymanager_item_tv_time)
        TextView tvStartTime;
        @Bind(R.id.replymanager_item_tv_liveroom)
        TextView tvLiveRoom;
        @Bind(R.id.replymanager_typemessage)
        TextView tvTypeMessage;
        @Bind(R.id.replymanager_applytime)
        TextView tvApplyTime;
        @Bind(R.id.replymanager_state)
        TextView tvState;
        @Bind(R.id.replymanager_item_tv_wantto)
        TextView tvCancelReply;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the list's owner; callbackRefresh is called after a cancel that the server
     * reports as successful, so the owner can reload the data.
     */
    public interface ReplyManagerInterFace {
        void callbackRefresh();
    }

    ReplyManagerInterFace replyManager;

}
