/*
 * Binds each GIF entry to a grid cell. A recycled cell keeps its holder in the view tag. The
 * picture loads from the entry's local file, or is the load-failed image when there is no path.
 * The title is the name passed through gifTitle, and the border follows the check flag.
 */
package cn.cyvovan.wmlive.vzanpush.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.entity.CoverGifEntity;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;

import java.io.File;

/**
 * 覆盖物-GIF模板: the bundled GIFs copied to the device, each shown with its name; the chosen one
 * (check) gets a blue border. The activity sets check and redraws.
 */
public class CoverGifModleAdapter extends ListBaseAdapter<CoverGifEntity> {

    public CoverGifModleAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a view already tagged with this ViewHolder is reused; any other view is replaced by
        // a fresh inflate, so the cast below cannot fail.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = mInflater.inflate(R.layout.cover_gif_modle_adapter, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CoverGifEntity entity = getItem(position);
        // With no local path, the failure picture is set directly. A path whose file is missing or
        // unreadable ends in Glide's error picture instead.
        if (entity.getLocalPath() != null) {
            Glide.with(mContext).load(new File(entity.getLocalPath())).error(R.mipmap.ic_picture_loadfailed).into(holder.ivGif);
        } else {
            holder.ivGif.setImageResource(R.mipmap.ic_picture_loadfailed);
        }
        holder.tvName.setText(gifTitle(entity.getName()));
        // Both branches set a background, so a recycled cell never keeps the previous item's
        // border.
        holder.flBorder.setBackgroundResource(entity.isCheck()
                ? R.drawable.bg_transparent_bg_blue_radius_1 : R.drawable.bg_transparent_bg_white_radius_1);
        return convertView;
    }

    /**
     * The name without its ".gif" ending, e.g. "赞.gif" gives "赞".
     */
    static String gifTitle(String name) {
        // A null name shows as an empty title.
        if (name == null) {
            return "";
        }
        // The test ignores case, so "A.GIF" gives "A". The cut drops the last four characters of
        // the original name, keeping its case, and ".gif" alone gives "".
        return name.toLowerCase().endsWith(".gif") ? name.substring(0, name.length() - 4) : name;
    }

    static class ViewHolder {
        View flBorder;
        ImageView ivGif;
        TextView tvName;

        ViewHolder(View view) {
            flBorder = view.findViewById(R.id.coverGifFlBorder);
            ivGif = (ImageView) view.findViewById(R.id.coverGifIv);
            tvName = (TextView) view.findViewById(R.id.coverGifTvName);
        }
    }
}
