/*
 * Fills list rows from YouQingEntity items, each showing a round avatar, a nickname and a
 * recommend count. For the current user's first row, it also shows an invite button that opens a
 * web page. setTopicEntity supplies the topic used to build that page's address, and until it is
 * called with a non-null topic, clicking invite does nothing. Rows are reused through a ViewHolder
 * kept in the view tag.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.app.Activity;
import android.content.Context;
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
import cn.cyvovan.wmlive.entity.YouQingEntity;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.uikit.imageview.CircleTransform;
import com.vellevik.utils.SPUtils;

public class ShareListAdapter extends ListBaseAdapter<YouQingEntity> {

    /**
     * This is read only when invite is clicked, so it can be set after rows are drawn.
     */
    private TopicEntity mTopicEntity;

    public void setTopicEntity(TopicEntity mTopicEntity) {
        this.mTopicEntity = mTopicEntity;
    }

    public ShareListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.listview_item_sharelist, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        YouQingEntity youQingEntity = getItem(position);
        // Both views are hidden on every bind because a recycled row may still show them from the
        // first position. Only the check below turns them on.
        viewHolder.tvInvite.setVisibility(View.GONE);
        viewHolder.tvMine.setVisibility(View.GONE);

        viewHolder.tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTopicEntity != null) {
                    // The address is the share host plus a NewInviteCard path. getZbId is used
                    // both in the path and as fromzid, and the topic id is added as a query
                    // parameter.
                    String url = VzanSPUtils.getWChatShareHost(mContext) + "/live/NewInviteCard-" +
                            mTopicEntity.getZbId() + "?type=topic&fromzid=" + mTopicEntity.getZbId() +
                            "&topicId=" + mTopicEntity.getId();
                    // The slide transition that follows casts mContext to Activity, so this
                    // adapter must be built with an Activity context.
                    UIHelper.showWebViewActivity(mContext, url, "邀请榜");
                    ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.keep_status);
                }
            }
        });
        // Only the first row qualifies, and only when the stored vz_id equals the entry's user id
        // turned into a string. With no stored id, the default value is compared instead.
        if (position == 0) {
            String user_Id = (String) SPUtils.get(mContext, "vz_id", "");
            if (user_Id.equals(youQingEntity.getUserId() + "")) {
                viewHolder.tvInvite.setVisibility(View.VISIBLE);
                viewHolder.tvMine.setVisibility(View.VISIBLE);
            }
        }
        // CircleTransform crops the avatar to a circle. The same drawable covers both loading and
        // failure.
        Glide.with(mContext).load(youQingEntity.getHeadImgUrl()).placeholder(R.drawable.mis_default_error)
                .error(R.drawable.mis_default_error)
                .fitCenter().transform(new CircleTransform(mContext))
                .into(viewHolder.ivHead);
        viewHolder.tvNickName.setText(youQingEntity.getNickName());
        // The count sits in a font colour tag that Html.fromHtml renders as a coloured span.
        viewHolder.tvRecommendCount.setText(Html.fromHtml("推荐了<font color='#00A8FF'>" + youQingEntity.getRecommendCount() + "</font>个朋友"));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.ivHead)
        ImageView ivHead;
        @Bind(R.id.tvMine)
        TextView tvMine;
        @Bind(R.id.tvNickName)
        TextView tvNickName;
        @Bind(R.id.tvRecommendCount)
        TextView tvRecommendCount;
        @Bind(R.id.tvInvite)
        TextView tvInvite;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
