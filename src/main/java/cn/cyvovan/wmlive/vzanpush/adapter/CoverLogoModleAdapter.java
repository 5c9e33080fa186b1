/*
 * Binds each downloaded logo to a grid cell: it reuses the cell's tagged holder, loads the picture
 * from the saved file through Glide, and picks the border from the check flag. Unlike the GIF
 * grid, it shows no name.
 */
package cn.cyvovan.wmlive.vzanpush.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.entity.CloudMaterialLogoEntity;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;

import java.io.File;

/**
 * 覆盖物-Logo: the logos downloaded to this device (saveLocalPath); the chosen one (check) gets
 * a blue border. The activity sets check and redraws.
 */
public class CoverLogoModleAdapter extends ListBaseAdapter<CloudMaterialLogoEntity> {

    public CoverLogoModleAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view not tagged with this ViewHolder is never reused, which keeps the cast safe.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = mInflater.inflate(R.layout.cover_logo_modle_adapter, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CloudMaterialLogoEntity entity = getItem(position);
        // A null saved path shows the failure picture at once. A path whose file is gone fails
        // inside Glide and gets the same picture.
        if (entity.getSaveLocalPath() != null) {
            Glide.with(mContext).load(new File(entity.getSaveLocalPath())).error(R.mipmap.ic_picture_loadfailed).into(holder.ivLogo);
        } else {
            holder.ivLogo.setImageResource(R.mipmap.ic_picture_loadfailed);
        }
        // Set on every bind, so a recycled cell never keeps the previous logo's border.
        holder.flBorder.setBackgroundResource(entity.isCheck()
                ? R.drawable.bg_transparent_bg_blue_radius_1 : R.drawable.bg_transparent_bg_white_radius_1);
        return convertView;
    }

    static class ViewHolder {
        View flBorder;
        ImageView ivLogo;

        ViewHolder(View view) {
            flBorder = view.findViewById(R.id.coverLogoFlBorder);
            ivLogo = (ImageView) view.findViewById(R.id.coverLogoIv);
        }
    }
}
