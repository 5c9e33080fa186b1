/*
 * Lays out a room's manager menu as square grid cells, three per row. Each cell shows the entity's
 * title, with its resource ID set as the logo's background. Cells are sized once in the
 * constructor, then reused through a ViewHolder stored as the view's tag.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.LiveingRoomManagerMenuEntity;
import cn.cyvovan.wmlive.util.CommonUtility;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;

public class LiveRoomManagerMenuAdapter extends ListBaseAdapter<LiveingRoomManagerMenuEntity> {

    private boolean hasFootView = true;
    private int itemWidth = 300;
    private int itemHeitht = 300;

    public LiveRoomManagerMenuAdapter(Context context, boolean hasFootView) {
        super(context);
        this.hasFootView = hasFootView;
        // Leaves 2px out of the screen width and splits the rest into three with integer division.
        // For example, a 1080px-wide screen gives (1080 - 2) / 3 = 359, so each cell is 359 by
        // 359.
        itemWidth = (CommonUtility.getWindowDefaultDisplayWidth(context) - 2) /3;
        itemHeitht = itemWidth;

    }

    @Override
    protected boolean hasFooterView() {
        return hasFootView;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = this.mInflater.inflate(R.layout.gridview_item_liveroom_manager_menu, parent, false);
            // The fixed size replaces the layout file's own dimensions.
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            params.width = this.itemWidth;
            params.height = this.itemHeitht;
            convertView.setLayoutParams(params);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LiveingRoomManagerMenuEntity entity = getItem(position);

        viewHolder.tvMenuTitle.setText(entity.getMenuTitle());
        // getMenuLogoId is used as a drawable resource ID; a value of 0 removes the background.
        viewHolder.ivMenuLogo.setBackgroundResource(entity.getMenuLogoId());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.ivMenuLogo)
        ImageView ivMenuLogo;
        @Bind(R.id.tvMenuTitle)
        TextView tvMenuTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
