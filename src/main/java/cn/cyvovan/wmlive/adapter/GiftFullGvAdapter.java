/*
 * Shows gift items in a grid, with one image, name and price per cell. refresh replaces the
 * adapter's own list with the given items and asks the grid to redraw. getView reuses a tagged
 * cell or inflates a new one, then hands the bean at that position to GiftHolder. GiftHolder
 * writes the text fields and loads the image with Glide.
 */
package cn.cyvovan.wmlive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.GiftBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class GiftFullGvAdapter extends BaseAdapter {
    private Context context;
    private List<GiftBean> beans = new ArrayList<GiftBean>();

    public GiftFullGvAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clearing before copying leaves only the new items in the list. datas must not be null, since
     * addAll throws on a null collection.
     */
    public void refresh(List<GiftBean> datas) {
        beans.clear();
        beans.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The bean is read before the cell is prepared, so a position outside the list throws
        // here.
        GiftBean bean = beans.get(position);
        GiftHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_giftfull_item, parent, false);
            holder = new GiftHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GiftHolder) convertView.getTag();
        }
        if (holder != null)
            holder.refresh(bean);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Returns the inherited count, so every cell shares one layout type.
        return super.getViewTypeCount();
    }

    /**
     * Looks up the three cell views once, when the cell is inflated, so later binds skip
     * findViewById.
     */
    class GiftHolder {
        ImageView ivImage;
        TextView tvName, tvPrice;

        public GiftHolder(View convertView) {
            ivImage = (ImageView) convertView.findViewById(R.id.gift_iv);
            tvName = (TextView) convertView.findViewById(R.id.gift_tv_name);
            tvPrice = (TextView) convertView.findViewById(R.id.gift_tv_price);
        }

        public void refresh(GiftBean bean) {
            if (bean != null) {
                // An empty name leaves the name text from the cell's earlier use in place. The
                // same holds for the picture when the image URL is empty.
                if (!TextUtils.isEmpty(bean.getGiftName()))
                    tvName.setText(bean.getGiftName());
                // The price is divided by the integer literal 100 before " 元" is appended. With an
                // int price this is integer division, so 250 shows as "2 元".
                if (!TextUtils.isEmpty(bean.getGiftPrice() + ""))
                    tvPrice.setText(bean.getGiftPrice() / 100 + " 元");
                else
                    tvPrice.setText("0 元");
                // When the URL cannot be loaded, Glide shows the load-failed picture. The image is
                // centre-cropped to fill the view.
                if (!TextUtils.isEmpty(bean.getGiftImgUrl()))
                    Glide.with(context)
                            .load(bean.getGiftImgUrl())
                            .error(R.mipmap.ic_picture_topicbanner_loadfailed)
                            .centerCrop()
                            .into(ivImage);
            }
        }
    }
}
