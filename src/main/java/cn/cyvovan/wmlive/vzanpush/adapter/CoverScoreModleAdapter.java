package cn.cyvovan.wmlive.vzanpush.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.entity.ScoreModeEntity;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;

/**
 * 覆盖物-比分牌模板: the five score boards (football, basketball, badminton, snooker, common).
 * A template shows its mode picture, and the chosen one (check) its style picture with a blue
 * border, as the pair of on/off pictures of the other mode pickers.
 */
public class CoverScoreModleAdapter extends ListBaseAdapter<ScoreModeEntity> {

    public CoverScoreModleAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused only if it carries this holder; any other view is inflated
        // afresh.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = mInflater.inflate(R.layout.cover_score_modle_adapter, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ScoreModeEntity entity = getItem(position);
        // Picks between the entity's two pictures: the style one when chosen, the mode one
        // otherwise.
        holder.ivModle.setImageResource(entity.isCheck() ? entity.getStyleRes() : entity.getModeRes());
        holder.tvName.setText(entity.getName());
        // Both branches set a background, so a recycled cell never keeps a stale blue border.
        holder.flBorder.setBackgroundResource(entity.isCheck()
                ? R.drawable.bg_transparent_bg_blue_radius_1 : R.drawable.bg_transparent_bg_white_radius_1);
        return convertView;
    }

    static class ViewHolder {
        View flBorder;
        ImageView ivModle;
        TextView tvName;

        ViewHolder(View view) {
            flBorder = view.findViewById(R.id.coverScoreFlBorder);
            ivModle = (ImageView) view.findViewById(R.id.coverScoreIv);
            tvName = (TextView) view.findViewById(R.id.coverScoreTvName);
        }
    }
}
