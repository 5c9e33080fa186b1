/*
 * Renders one row of a contribution ranking list from the ContributionEntity items held by
 * ListBaseAdapter. getRealView reuses a tagged row or inflates a new one, whose ViewHolder is
 * filled through ButterKnife. It then styles the row by position: the first three rows get medal
 * backgrounds and an emphasized amount colour, and later rows get a plain badge showing the rank
 * number. Finally it loads the avatar with Glide and writes the name, the history cash and the
 * current cash, tinting the history cash by sex.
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
import cn.cyvovan.wmlive.entity.ContributionEntity;
import cn.cyvovan.wmlive.util.CommonUtility;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.uikit.imageview.CircleTransform;

public class ContributionAdapter extends ListBaseAdapter<ContributionEntity> {

  public ContributionAdapter(Context mContext) {
    super(mContext);
  }

  @Override protected View getRealView(int position, View view, ViewGroup parent) {

    ViewHolder viewHolder = null;
    // A recycled view without a tag is treated like no view at all, and a fresh row is inflated.
    // The cast in the else branch therefore only sees views tagged here with a ViewHolder.
    if (view == null || view.getTag() == null) {
      view = mInflater.inflate(R.layout.view_contribution_item, parent, false);
      viewHolder = new ViewHolder(view);
      view.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) view.getTag();
    }

    ContributionEntity contributionEntity = getItem(position);
    // Positions are zero-based, so position 0 is rank 1 and gets ranking_1, position 1 gets
    // ranking_2, and position 2 gets ranking_3.
    if (position == 0) {
      viewHolder.tvDistanceValue.setTextColor(
          view.getContext().getResources().getColor(R.color.text_emphasize));
      viewHolder.ibtnRanking.setBackgroundResource(R.mipmap.ranking_1);
      viewHolder.tvRankingNo.setVisibility(View.INVISIBLE);
    } else if (position == 1) {
      viewHolder.tvDistanceValue.setTextColor(
          view.getContext().getResources().getColor(R.color.text_emphasize));
      viewHolder.ibtnRanking.setBackgroundResource(R.mipmap.ranking_2);
      viewHolder.tvRankingNo.setVisibility(View.INVISIBLE);
    } else if (position == 2) {
      viewHolder.tvDistanceValue.setTextColor(
          view.getContext().getResources().getColor(R.color.text_emphasize));
      viewHolder.ibtnRanking.setBackgroundResource(R.mipmap.ranking_3);
      viewHolder.tvRankingNo.setVisibility(View.INVISIBLE);
    } else {
      viewHolder.tvDistanceValue.setTextColor(
          view.getContext().getResources().getColor(R.color.text_999999));
      viewHolder.ibtnRanking.setBackgroundResource(R.mipmap.ranking_no);
      viewHolder.tvRankingNo.setVisibility(View.VISIBLE);
      // From the fourth row on, the rank shown is position + 1, so position 3 shows "4". The top
      // three only hide this text rather than clear it, so it is rewritten on every bind here.
      viewHolder.tvRankingNo.setText((position + 1) + "");
    }

    // The same mis_default_error drawable shows while the avatar loads and when loading fails.
    // CircleTransform is applied to the loaded image before it goes into civPhoto.
    Glide.with(mContext)
                    .load(contributionEntity.getHeadimgurl())
                    .placeholder(R.drawable.mis_default_error)
                    .error(R.drawable.mis_default_error)
                    .fitCenter()
                    .transform(new CircleTransform(mContext))
                    .into(viewHolder.civPhoto);
    viewHolder.tvName.setText(contributionEntity.getNickname());
    viewHolder.tvNumber.setText(contributionEntity.getHistoryCash() + " ");
    // A sex of 1 gives a blue background and 2 a red one. For any other value the background of
    // tvNumber is not touched.
    if (contributionEntity.getSex() == 1) {
      viewHolder.tvNumber.setBackgroundResource(R.drawable.text_blue_background);
    } else if (contributionEntity.getSex() == 2) {
      viewHolder.tvNumber.setBackgroundResource(R.drawable.text_red_background);
    }

    // The cash value is turned into a string, passed through CommonUtility.priceToString, and
    // prefixed with the ￥ sign.
    viewHolder.tvDistanceValue.setText("￥" + CommonUtility.priceToString(contributionEntity.getCash() + ""));

    return view;
  }

  /**
   * Holds the row's seven views, found once per inflated row when the constructor calls
   * ButterKnife.bind with these ids.
   */
  static class ViewHolder {
    @Bind(R.id.contribution_rl_ranking) RelativeLayout rlRanking;
    @Bind(R.id.contribution_ib_ranking) ImageButton ibtnRanking;
    @Bind(R.id.contribution_tv_ranking_no) TextView tvRankingNo;
    @Bind(R.id.contribution_civ_person) ImageView civPhoto;
    @Bind(R.id.contribution_tv_number) TextView tvNumber;
    @Bind(R.id.contribution_tv_name) TextView tvName;
    @Bind(R.id.contribution_tv_distancevalue) TextView tvDistanceValue;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
