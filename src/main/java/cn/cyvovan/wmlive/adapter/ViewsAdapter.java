/*
 * Shows each HeadPhotoEntity as a circular avatar loaded from its head image URL. A default error
 * image is shown while loading and if loading fails. Each row holds just one image view, bound
 * through Holder.
 */
package cn.cyvovan.wmlive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.HeadPhotoEntity;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.uikit.imageview.CircleTransform;

public class ViewsAdapter extends ListBaseAdapter<HeadPhotoEntity> {
    public ViewsAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled view is reused with its holder only when it carries a tag. Otherwise a new
        // item view is inflated with no parent and a new Holder is bound to it.
        if (convertView != null && convertView.getTag() != null) {
            holder = (Holder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_share,null);
            holder = new Holder(convertView);
        }
        HeadPhotoEntity t = getItem(position);
        // Glide is started from the row view's context, while CircleTransform is built from the
        // adapter's mContext. The avatar is fitted into the view and then shaped into a circle.
        Glide.with(convertView.getContext())
                .load(t.getHeadimgurl())
                .placeholder(R.drawable.mis_default_error)
                .error(R.drawable.mis_default_error)
                .fitCenter()
                .transform(new CircleTransform(mContext))
                .into(holder.imageView);
        return convertView;
    }

    /**
     * Holds the single avatar view; ButterKnife fills it from the iv_photo id.
     */
    static class Holder {
        @Bind(R.id.iv_photo)
        ImageView imageView;

        Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
