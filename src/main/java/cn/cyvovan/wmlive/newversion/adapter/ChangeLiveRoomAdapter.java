/*
 * Renders each live room as a list row with a round logo, its name, and its description with HTML
 * tags stripped. Rows reuse a holder kept in the view tag. The holder's fields are filled by
 * ButterKnife through the generated binder.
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
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.uikit.imageview.CircleTransform;
import com.vellevik.utils.HTMLUtil;

/**
 * 更换直播间adapter
 */

public class ChangeLiveRoomAdapter extends ListBaseAdapter<LiveingRoomEntity> {

    public ChangeLiveRoomAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view without a tag has no holder, so it is treated like a missing view and
        // inflated afresh.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.listview_item_relevantstudio, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LiveingRoomEntity model = getItem(position);

        //设置标题
        viewHolder.tvTiltle.setText(model.getName());
        //设置公告
        viewHolder.tvDesc.setText(HTMLUtil.delHTMLTag(model.getDescript()));
        //设置头像
        Glide.with(mContext).load(model.getLogoImg()).error(R.drawable.mis_default_error)
                .transform(new CircleTransform(mContext)).into(viewHolder.ivAvatar);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        @Bind(R.id.tv_tiltle)
        TextView tvTiltle;
        @Bind(R.id.tv_desc)
        TextView tvDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
