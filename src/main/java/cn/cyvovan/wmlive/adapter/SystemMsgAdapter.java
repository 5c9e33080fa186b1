/*
 * Lists GetuiEntity messages as rows, each with a title and a description rendered from HTML.
 * getRealView overrides the ListBaseAdapter hook and uses its mInflater and getItem. The holder is
 * kept as the row's tag so that recycled rows skip the ButterKnife lookup.
 */
package cn.cyvovan.wmlive.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.GetuiEntity;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;

public class SystemMsgAdapter extends ListBaseAdapter<GetuiEntity> {
  public SystemMsgAdapter(Context context) {
    super(context);
  }

  @Override protected View getRealView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    View view;
    // New rows are inflated against parent without being attached, so the layout's own params
    // apply.
    if (convertView != null && convertView.getTag() != null) {
      view = convertView;
      viewHolder = (ViewHolder) convertView.getTag();
    } else {
      view = mInflater.inflate(R.layout.listview_item_system_msg, parent, false);
      viewHolder = new ViewHolder(view);
      view.setTag(viewHolder);
    }
    GetuiEntity item = getItem(position);
    // Html.fromHtml turns markup in the title and content into styled text instead of showing the
    // tags literally.
    viewHolder.tvTiltle.setText(Html.fromHtml(item.getNotifyTitle()));
    viewHolder.tvDesc.setText(Html.fromHtml(item.getNotifyContent()));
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
