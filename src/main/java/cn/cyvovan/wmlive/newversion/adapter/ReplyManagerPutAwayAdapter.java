/*
 * Fills one list row per topic the user put up for relay with its picture, title, price and share
 * percent, start and relay times, relay price and audit state. It shows a take-down action only
 * once the audit has passed. getRealView reuses a row's ViewHolder through the view tag and
 * rewrites the widgets from the TopicEntity at that position. Taking a topic down asks for
 * confirmation and sends a shelves request through VzanApiNew. On the expected success message it
 * calls the ReplyManagerPutAwayInterFace given to the constructor, so the owner can reload the
 * list.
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
 * 我的转播上架 适配器
 */
public class ReplyManagerPutAwayAdapter extends ListBaseAdapter<TopicEntity> {
    EnterLiveUtils enterLiveUtils;

    /**
     * The interface is stored in awayInterFace and is used only after a take-down succeeds;
     * passing null makes that success path throw a NullPointerException.
     */
    public ReplyManagerPutAwayAdapter(Context context, ReplyManagerPutAwayInterFace replyManagerPutAwayInterFace) {
        super(context);
        enterLiveUtils = new EnterLiveUtils(context);
        this.awayInterFace = replyManagerPutAwayInterFace;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row without a tag is inflated and tagged with a new holder; otherwise its holder is
        // reused. Each widget below is therefore rewritten on every call.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.replymanager_putaway_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so that the take-down listener captures this position's entity.
        final TopicEntity topicEntity = getItem(position);
        Glide.with(mContext).load(topicEntity.getTopicBanner() ).placeholder(R.mipmap.ic_picture_loading).error(R.mipmap.ic_picture_loading).centerCrop().into(holder.ivPhoto);
        holder.tvTopicTitle.setText(topicEntity.getTitle());
        StringBuilder builder = new StringBuilder();
        //只有类型2的话题显示票价，其余显示免费
        if (topicEntity.getTypes() != 2) {
            holder.tvRelayPersent.setText(mContext.getResources().getString(R.string.free_topic));
        } else {
            // Status 0 uses lastpayfei and any other status uses payfei, formatted by
            // CommonUtility.priceToString. The relayPersent value is inserted as a number followed
            // by a percent sign, and Html.fromHtml applies the font colors.
            builder.append("票价 ").append("<font color='#FFAA00'>¥").append(CommonUtility.priceToString(topicEntity.getStatus() == 0 ? topicEntity.getLastpayfei()+"" : topicEntity.getPayfei()+"")).append("</font>").append("(分成比例").append("<font color='#FFAA00'>¥"+topicEntity.getRelayPersent()+"%</font>)");
            holder.tvRelayPersent.setText(Html.fromHtml(builder.toString()));
        }
        holder.tvLiveRoom.setText(topicEntity.getQcodeUrl());
        try {
            // The year and seconds are dropped from the start time; on a parse failure the raw
            // string is shown instead.
            Date starttime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(topicEntity.getStarttime());
            String mstarttime = new SimpleDateFormat("MM-dd HH:mm").format(starttime);
            holder.tvStartTime.setText(mstarttime);
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tvStartTime.setText(topicEntity.getStarttime());
        }

        try {
            // Relay time is parsed and printed with the same full pattern. If it fails to parse,
            // nothing is set and a recycled row keeps its old text.
            Date applytime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(topicEntity.getRelayTime());
            String mapplytime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(applytime);
            holder.tvApplyTime.setText(mapplytime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The relay price is in cents: 990 shows ¥9.9. A negative value sets no text, so a
        // recycled row keeps its old message.
        if (topicEntity.getRelayPrice() == 0){
            holder.tvTypeMessage.setText(mContext.getString(R.string.free_reply));
        }else if (topicEntity.getRelayPrice() > 0){
            StringBuffer buffer=new StringBuffer().append("转播需支付 ").append("<font color='#FFAA00'>¥"+topicEntity.getRelayPrice()/100.0+"</font>");
            holder.tvTypeMessage.setText(Html.fromHtml(buffer.toString()));
        }

        // Audit 1 means passed and is the only case that shows the take-down button; -1 means
        // rejected; every other value counts as under review. Each branch sets the text, the color
        // and the button, so no state carries over from a recycled row.
        if (topicEntity.getRelayAudt() == 1){
            holder.tvSoldOut.setVisibility(View.VISIBLE);
            holder.tvState.setText(mContext.getResources().getString(R.string.audit_pass));
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_emphasize));
        }else if (topicEntity.getRelayAudt() == -1){
            holder.tvSoldOut.setVisibility(View.GONE);
            holder.tvState.setText(mContext.getResources().getString(R.string.audit_notpass));
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
        }else {
            holder.tvSoldOut.setVisibility(View.GONE);
            holder.tvState.setText(mContext.getResources().getString(R.string.audit_ing));
            holder.tvState.setTextColor(mContext.getResources().getColor(R.color.text_666666));
        }
        // The listener is replaced on every bind, so a click always acts on the current item.
        holder.tvSoldOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelp.getConfirmDialog(mContext, mContext.getResources().getString(R.string.if_soldout), mContext.getResources().getString(R.string.yes), mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // shelves is sent with 0 as typeid and the topic id narrowed to int, so
                        // the id must fit in int range. The dialog closes right after the request
                        // is queued, without waiting for the answer.
                        VzanApiNew.RelayMarket.getDealrelay(mContext, "shelves", 0, (int)topicEntity.getId(), "", new StringCallback() {
                            // A failed request shows nothing and leaves the list unchanged.
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) throws Exception {
                                ReturnBean returnBean = ReturnBean.fromJson(response, String.class);
                                if (returnBean.isok()) {
                                    // Only this exact message leads to the toast and the refresh;
                                    // an ok response with another message does nothing.
                                    if (returnBean.getMsg().equals("转播话题下架成功！")) {
                                        ToastManager.show("转播话题下架成功！");
                                        awayInterFace.callbackRefresh();
                                    }
                                } else {
                                    ToastManager.show("下架失败~");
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
     * ReplyManagerPutAwayAdapter$ViewHolder$$ViewBinder, and the holder then stays on the row's
     * tag.
     */
    class ViewHolder {
        @Bind(R.id.replyputaway_item_iv)
        ImageView ivPhoto;
        @Bind(R.id.replyputaway_item_tv_title)
        TextView tvTopicTitle;
        @Bind(R.id.replyputaway_item_tv_price)
        TextView tvRelayPersent;
        @Bind(R.id.replyputaway_item_tv_time)
        TextView tvStartTime;
        @Bind(R.id.replyputaway_item_tv_liveroom)
        TextView tvLiveRoom;
        @Bind(R.id.replyputaway_typemessage)
        TextView tvTypeMessage;
        @Bind(R.id.replyputaway_applytime)
        TextView tvApplyTime;
        @Bind(R.id.replyputaway_state)
        TextView tvState;
        @Bind(R.id.replyputaway_item_tv_soldout)
        TextView tvSoldOut;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the list's owner; callbackRefresh runs after a take-down that the server
     * reports as successful, so the owner can reload the list.
     */
    public interface ReplyManagerPutAwayInterFace {
        void callbackRefresh();
    }

    ReplyManagerPutAwayInterFace awayInterFace;

}
