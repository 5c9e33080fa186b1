/*
 * Shows signed-in people in a grid, one SignEntity per cell with a round head image and a
 * nickname. Cells are recycled: a tagged view gives back its holder, otherwise a cell is inflated
 * and a new holder is stored in its tag. Each bind sets the image and the name again, so a reused
 * cell does not keep the previous person's data.
 */
package cn.cyvovan.wmlive.newversion.adapter.imagetext;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.SignEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.uikit.imageview.CircleTransform;

public class ImageTextSignInListAdapter extends ListBaseAdapter<SignEntity> {

    public ImageTextSignInListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.gridview_item_imgtext_signlist, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        SignEntity signEntity = getItem(position);
        // The head image is fitted and then cropped to a circle by CircleTransform; the same
        // drawable is used for the placeholder and for a failed load, so a missing URL also looks
        // like a default head.
        Glide.with(mContext).load(signEntity.getHeadimgurl())
                .placeholder(R.drawable.mis_default_error)
                .error(R.drawable.mis_default_error)
                .fitCenter().transform(new BitmapTransformation[]{new CircleTransform(mContext)})
                .into(holder.ivSignInHead);
        holder.tvSignInName.setText(signEntity.getNickname());
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.ivSignInHead)
        ImageView ivSignInHead;
        @Bind(R.id.tvSignInName)
        TextView tvSignInName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
