/*
 * Renders a list of type-one home entries, each row showing a cover image, a title, a time and an
 * optional type label taken from the entry's remark. getView either inflates a new row and
 * attaches an AdvanceViewHolder as its tag, or recovers that holder from a reused row. It then
 * writes the entity at the position into the holder's views.
 */
package cn.cyvovan.wmlive.newversion201712.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.HomeType1Entity;
import cn.cyvovan.wmlive.newversion.adapter.BaseListAdapter;

import java.util.List;

public class Home12PageTypeOneAdapter extends BaseListAdapter<HomeType1Entity> {

    public Home12PageTypeOneAdapter(Context context, List<HomeType1Entity> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdvanceViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view12_pagetypeone_type1_item, null);
            holder = new AdvanceViewHolder(convertView);
            // The tag carries the holder, so a reused convertView is served by the else branch
            // without another view lookup.
            convertView.setTag(holder);
        } else {
            holder = (AdvanceViewHolder) convertView.getTag();
        }
        HomeType1Entity entity = getItem(position);
        holder.itemTvTitle.setText(entity.getTitle());
        holder.tvTime.setText(entity.getAddtime());
        // The trimmed check also hides a remark made only of spaces, such as "  ". INVISIBLE
        // rather than GONE keeps the label's space in the layout. Both branches set visibility, so
        // a reused row never keeps the previous entry's state.
        if (TextUtils.isEmpty(entity.getRemark()) || TextUtils.isEmpty(entity.getRemark().trim())) {
            holder.tvType.setVisibility(View.INVISIBLE);
        } else {
            holder.tvType.setVisibility(View.VISIBLE);
            holder.tvType.setText(entity.getRemark());
        }
        // The cover is requested through the inherited image manager on every bind, reused rows
        // included.
        mImageManager.loadUrlImage(entity.getCover(), holder.typeOneIvPhoto);
        return convertView;
    }


    static
    class AdvanceViewHolder {
        @Bind(R.id.type12OneLl)
        LinearLayout type12OneLl;
        @Bind(R.id.typeOneIvPhoto)
        ImageView typeOneIvPhoto;
        @Bind(R.id.itemTvTitle)
        TextView itemTvTitle;
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.tvType)
        TextView tvType;

        /**
         * Fills the annotated fields from the row view passed in by getView.
         */
        AdvanceViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
