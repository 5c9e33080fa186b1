/*
 * Shows YouQingEntity items as a ranking in list order. Each row has a medal background for the
 * first three positions, or a numbered badge for the rest, plus a circular avatar, the nickname
 * and an invite count. getRealView reuses the holder in the row's tag, or inflates, binds and tags
 * a new row. The rank shown comes only from the position, so it follows the order in which items
 * sit in the adapter, not any field of the entity.
 */
package cn.cyvovan.wmlive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.YouQingEntity;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.uikit.imageview.CircleTransform;

public class YouQingAdapter extends ListBaseAdapter<YouQingEntity> {
    public YouQingAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.view_contribution_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        YouQingEntity youQingEntity = getItem(position);

        // Positions 0 to 2 get the ranking_1 to ranking_3 backgrounds with the number hidden.
        // Every later position gets ranking_no and shows position + 1, so position 3 shows "4".
        if (position == 0) {
            holder.ibtnRanking.setBackgroundResource(R.mipmap.ranking_1);
            // INVISIBLE hides the number but keeps its space in the layout, unlike GONE.
            holder.tvRankingNo.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            holder.ibtnRanking.setBackgroundResource(R.mipmap.ranking_2);
            holder.tvRankingNo.setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            holder.ibtnRanking.setBackgroundResource(R.mipmap.ranking_3);
            holder.tvRankingNo.setVisibility(View.INVISIBLE);
        } else {
            holder.ibtnRanking.setBackgroundResource(R.mipmap.ranking_no);
            holder.tvRankingNo.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the number into a String. An int passed straight to
            // setText would be read as a string resource id.
            holder.tvRankingNo.setText("" + (position + 1));
        }

        // The avatar shows the default error image while loading and on failure, and is cut to a
        // circle by CircleTransform.
        Glide.with(mContext)
                .load(youQingEntity.getHeadImgUrl())
                .placeholder(R.drawable.mis_default_error)
                .error(R.drawable.mis_default_error)
                .fitCenter()
                .transform(new CircleTransform(mContext))
                .into(holder.civPhoto);
        holder.tvName.setText(youQingEntity.getNickName());
        // For example, a recommendCount of 12 shows "邀请12人".
        holder.tvDistanceValue.setText("邀请" + youQingEntity.getRecommendCount() + "人");

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.contribution_rl_ranking)
        RelativeLayout rlRanking;/*名次*/
        @Bind(R.id.contribution_ib_ranking)
        ImageButton ibtnRanking;/*名次背景*/
        @Bind(R.id.contribution_tv_ranking_no)
        TextView tvRankingNo;/*名次号*/
        @Bind(R.id.contribution_civ_person)
        ImageView civPhoto;/*头像*/
        @Bind(R.id.contribution_tv_number)
        TextView tvNumber;
        @Bind(R.id.contribution_tv_name)
        TextView tvName;
        @Bind(R.id.contribution_tv_distancevalue)
        TextView tvDistanceValue;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
