/*
 * Binds one GiftBean to a gift list row inflated from view_gift_item. The constructor hands the
 * layout to BaseViewHolder, onInitializeView looks up the image and the two text views, and
 * setData fills them each time an item is bound.
 */
package cn.cyvovan.wmlive.adapter.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.GiftBean;

import com.bumptech.glide.Glide;
import com.vellevik.uikit.refrechrecyclerview.adapter.BaseViewHolder;

public class GiftViewHolder extends BaseViewHolder<GiftBean> {

    private ImageView ivPhoto;
    private TextView tvName;
    private TextView tvPrice;

    public GiftViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_gift_item);
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        ivPhoto = (ImageView) findViewById(R.id.gift_iv);
        tvName = (TextView) findViewById(R.id.gift_tv_name);
        tvPrice = (TextView) findViewById(R.id.gift_tv_price);
    }


    @Override
    public void setData(GiftBean data, int position) {
        super.setData(data, position);
        Glide.with(itemView.getContext())
                .load(data.getGiftImgUrl())
                .into(ivPhoto);

        tvName.setText(data.getGiftName());
        // Concatenating with an empty string converts the price to its String form, so setText
        // receives text.
        tvPrice.setText(data.getGiftPrice() + "");
    }
}
