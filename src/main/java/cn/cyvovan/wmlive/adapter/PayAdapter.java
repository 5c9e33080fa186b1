/*
 * Shows payment options from PayTypeEntity items, one row each with a logo, a name and a tag.
 * mInflater and getItem come from ListBaseAdapter. The holder's fields are filled by ButterKnife
 * through the matching ViewBinder when a holder is built.
 */
package cn.cyvovan.wmlive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.PayTypeEntity;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;

public class PayAdapter extends ListBaseAdapter<PayTypeEntity> {

    public PayAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        PayViewHolder holder;
        // Views lacking a holder tag are inflated fresh, so the cast below only ever sees
        // PayViewHolder tags.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.listview_item_paydialog, null);
            holder = new PayViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PayViewHolder) convertView.getTag();
        }

        PayTypeEntity item = getItem(position);
        // getLogo is passed to setImageResource, so it must be a drawable resource id.
        holder.ivPhoto.setImageResource(item.getLogo());
        holder.tvName.setText(item.getName());
        holder.tvTag.setText(item.getTag());

        return convertView;
    }

    static class PayViewHolder {

        @Bind(R.id.iv_logo)
        ImageView ivPhoto;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_tag)
        TextView tvTag;

        PayViewHolder(View view) {
            // Fills the three @Bind fields from the row view; they stay null if this call is
            // skipped.
            ButterKnife.bind(this, view);
        }
    }

}
