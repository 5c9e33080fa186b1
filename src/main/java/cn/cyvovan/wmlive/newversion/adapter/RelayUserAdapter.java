/*
 * A list adapter showing the users a topic can be relayed to, one row per RelayUserEntity. Every
 * row repeats the title and banner of the single topic given to the constructor, and adds that
 * user's share and fee as highlighted HTML text. Tapping a row's invite view passes its entity to
 * the listener set through setRelayUserInviteListener.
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
import cn.cyvovan.wmlive.entity.RelayUserEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.CommonUtility;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;

public class RelayUserAdapter extends ListBaseAdapter<RelayUserEntity> {
    TopicEntity mTopicEntity;
    /**
     * Checked when each click happens, so setting it after rows are shown still works.
     */
    RelayUserInviteListener mRelayUserInviteListener;

    public RelayUserAdapter(Context context, TopicEntity topicEntity) {
        super(context);
        mTopicEntity = topicEntity;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses the holder stored in the view's tag; a new view gets a holder and is tagged so it
        // can be reused later.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.listview_item_relay_user, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Title and banner come from the topic, not from the list item, so every row shows the
        // same ones.
        holder.tvTitle.setText(mTopicEntity.getTitle());
        Glide.with(mContext).load(mTopicEntity.getTopicBanner()).error(R.drawable.icon_live_video_bg).centerCrop().into(holder.ivTopicBanner);
        final RelayUserEntity relayUserEntity = getItem(position);
        StringBuilder stringBuilder = new StringBuilder();
        // A zero percent gives a plain label. Otherwise the percent is wrapped in an amber font
        // tag, e.g. 30 gives the label followed by a highlighted "30%".
        if (relayUserEntity.getPercent() == 0) {
            stringBuilder.append("无转播分成 | ");
        } else {
            stringBuilder.append("转播分成<font color='#FFAA00'>" + relayUserEntity.getPercent() + "%</font> | ");
        }
        if (relayUserEntity.getPayfei() == 0) {
            stringBuilder.append("免费转播");
        } else {
            // The fee goes to CommonUtility.priceToString as a string and is shown after a
            // currency sign inside the amber font tag.
            stringBuilder.append("转播费<font color='#FFAA00'>\u00a5" + CommonUtility.priceToString(relayUserEntity.getPayfei() + "") + "</font>");
        }
        holder.tvRelayFee.setText(Html.fromHtml(stringBuilder.toString()));
        // A new listener is set on every bind, so a recycled view reports the entity it now shows
        // rather than the one it was created for.
        holder.tvInvate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRelayUserInviteListener != null) {
                    mRelayUserInviteListener.itemInvite(relayUserEntity);
                }
            }
        });
        return convertView;
    }

    public void setRelayUserInviteListener(RelayUserInviteListener relayUserInviteListener) {
        mRelayUserInviteListener = relayUserInviteListener;
    }

    /**
     * Returns false to the base adapter's footer check.
     */
    @Override
    protected boolean hasFooterView() {
        return false;
    }

    public interface RelayUserInviteListener {
        void itemInvite(RelayUserEntity relayUserEntity);
    }

    /**
     * ButterKnife fills the annotated fields from the row view in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.tvInvate)
        TextView tvInvate;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvRelayFee)
        TextView tvRelayFee;
        @Bind(R.id.ivTopicBanner)
        ImageView ivTopicBanner;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
