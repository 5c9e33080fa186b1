/*
 * Lists channel entries, showing each one's name, its description with HTML tags removed, and its
 * logo cropped to a circle. getRealView reuses a row view when it arrives carrying a tag.
 * Otherwise it inflates a new row and stores its ViewHolder as the tag, then fills the holder from
 * the item at that position.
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
import cn.cyvovan.wmlive.entity.ZbChannelEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.uikit.imageview.CircleTransform;
import com.vellevik.utils.HTMLUtil;

public class MyManagerChannleAdapter extends ListBaseAdapter<ZbChannelEntity> {
    public MyManagerChannleAdapter(Context context){
        super(context);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view without a tag is treated like no view at all and replaced by a freshly
        // inflated row.
        if (convertView != null && convertView.getTag()!=null){
            viewHolder = (ViewHolder) convertView.getTag();
        }else {
            // Passing parent with attachToRoot false resolves the row's layout params against the
            // list without adding the row to it.
            convertView = mInflater.inflate(R.layout.listview_item_relevantstudio,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        final ZbChannelEntity entity = getItem(position);
        viewHolder.tvTiltle.setText(entity.getName());
        // The description passes through HTMLUtil.delHTMLTag so markup from the entity is not
        // shown as raw text.
        viewHolder.tvDesc.setText(HTMLUtil.delHTMLTag(entity.getDiscript()));
        Glide.with(mContext)
                .load(entity.getLogo())
                .error(R.drawable.mis_default_error)
                .transform(new BitmapTransformation[]{new CircleTransform(mContext)}).into(viewHolder.ivAvatar);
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
