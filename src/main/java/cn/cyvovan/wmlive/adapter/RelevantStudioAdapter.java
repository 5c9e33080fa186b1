/*
 * Lists related live rooms, one row per LiveingRoomEntity showing the room name and a circular
 * logo. getRealView overrides the ListBaseAdapter hook and uses its mInflater, mContext and
 * getItem. The holder is stored as the row's tag so that recycled rows skip the ButterKnife
 * lookup.
 */
package cn.cyvovan.wmlive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.uikit.imageview.CircleTransform;

public class RelevantStudioAdapter extends ListBaseAdapter<LiveingRoomEntity> {
  public RelevantStudioAdapter(Context context) {
    super(context);
  }

  @Override protected View getRealView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    View view;
    // Inflating against parent with attachToRoot false keeps the layout's own layout params
    // without adding the row to the list.
    if (convertView != null && convertView.getTag() != null) {
      view = convertView;
      viewHolder = (ViewHolder) convertView.getTag();
    } else {
      view = mInflater.inflate(R.layout.listview_item_relevantstudio, parent, false);
      viewHolder = new ViewHolder(view);
      view.setTag(viewHolder);
    }
    LiveingRoomEntity item = getItem(position);
    // Only the name and logo are set for each row, and a failed logo load falls back to
    // mis_default_error.
    viewHolder.tvTiltle.setText(item.getName());
    //头像
    Glide.with(mContext)
        .load(item.getLogoImg())
        .error(R.drawable.mis_default_error)//异常加载
        .transform(new CircleTransform(mContext))//图片样式
        .into(viewHolder.ivAvatar);//显示图片
    return view;
  }

  /**
   * Holds one row's views, and its constructor fills the fields through ButterKnife.bind.
   */
  static class ViewHolder {


    @Bind(R.id.iv_avatar) ImageView ivAvatar;
    @Bind(R.id.tv_tiltle) TextView tvTiltle;
    @Bind(R.id.tv_desc) TextView tvDesc;
    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }

  }
}
