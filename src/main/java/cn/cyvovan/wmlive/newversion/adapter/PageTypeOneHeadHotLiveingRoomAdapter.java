/*
 * Binds each ColumnHotEntity of the shared list, held by reference through BaseListAdapter, to one
 * cell of the hot live rooms strip. Cells are reused through a ViewHolder kept in the view's tag,
 * so the layout is inflated and its views looked up once per cell.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ColumnHotEntity;

import java.util.List;

/**
 * 首页类型1，头部，热门直播间adapter: each cell of the horizontal list shows the room's logo and
 * name.
 */
public class PageTypeOneHeadHotLiveingRoomAdapter extends BaseListAdapter<ColumnHotEntity> {

    public PageTypeOneHeadHotLiveingRoomAdapter(Context context, List<ColumnHotEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view whose tag is not this adapter's ViewHolder cannot be rebound, so a fresh
        // cell is inflated for it as if none were given.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = mInflater.inflate(R.layout.page_type_one_head_hot_liveing_room_adapter, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem reads position straight from the list the header view handed in.
        ColumnHotEntity entity = getItem(position);
        // Set on every bind: a recycled cell still shows the previous room.
        holder.ivLogo.setImageDrawable(null);
        mImageManager.loadUrlImage(entity.getLogoImg(), holder.ivLogo);
        holder.tvName.setText(entity.getName());
        return convertView;
    }

    static class ViewHolder {
        ImageView ivLogo;
        TextView tvName;

        ViewHolder(View view) {
            ivLogo = (ImageView) view.findViewById(R.id.hotLiveingRoomIvLogo);
            tvName = (TextView) view.findViewById(R.id.hotLiveingRoomTvName);
        }
    }
}
