/*
 * Shows PPT pages in a grid: each cell is one PptEntity, whose file path Glide loads
 * center-cropped into a recycled cell. A cell is inflated and given a holder only when no tagged
 * view is available to reuse. Otherwise the holder comes back from the view's tag.
 */
package cn.cyvovan.wmlive.newversion.adapter.imagetext;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.PptEntity;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;

public class ImageTextPPTManagerAdapter extends ListBaseAdapter<PptEntity>{

    public ImageTextPPTManagerAdapter(Context context){
        super(context);
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.gridview_item_imgtext_ppt_manager, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Glide shows the loading placeholder until the file path loads, and the failed-load image
        // if it cannot be loaded.
        PptEntity imgSlide = getItem(position);
        Glide.with(mContext).load(imgSlide.getFilePath())
                .placeholder(R.mipmap.ic_picture_loading)
                .error(R.mipmap.ic_picture_loadfailed)
                .centerCrop().into(holder.ivImgSlide);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.ivImgSlide)
        ImageView ivImgSlide;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
