/*
 * Shows gifts in a grid, each cell with an image, a name, a price, and a mark when the gift is
 * selected. Cells are recycled through a holder stored in the view tag. refresh(List) swaps in a
 * new gift list and redraws the grid.
 */
package cn.cyvovan.wmlive.newversion.adapter;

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

/**
 * 礼物
 */

public class GiftGvAdapterNew extends BaseAdapter {
    class GiftHolder{
        ImageView ivImage;
        TextView tvName;
        TextView tvPrice;
        ImageView ivSelect;
        public GiftHolder(View item){
            ivImage = (ImageView) item.findViewById(R.id.gift_iv);
            tvName = (TextView) item.findViewById(R.id.gift_tv_name);
            tvPrice = (TextView) item.findViewById(R.id.gift_tv_price);
            ivSelect = (ImageView) item.findViewById(R.id.gift_Select);
        }
        public void refresh(GiftBean bean){
            // The selection mark is hidden first because a recycled cell may still show it from
            // another gift.
            ivSelect.setVisibility(View.GONE);
            if(bean != null){
                if(bean.isSeclected()){
                    ivSelect.setVisibility(View.VISIBLE);
                }
                if(!TextUtils.isEmpty(bean.getGiftName())){
                    tvName.setText(bean.getGiftName());
                }
                if(!TextUtils.isEmpty(bean.getGiftPrice()+"")){
                    // The price is divided by 100 as a double, e.g. 150 shows as "1.5 元" and 100
                    // as "1.0 元".
                    double p = ((double) bean.getGiftPrice())/100;
                    tvPrice.setText(p+ " 元");
                }else tvPrice.setText("0 元");
                if(!TextUtils.isEmpty(bean.getGiftImgUrl())){
                    // Glide fits the image inside the view and shows the error drawable if loading
                    // fails.
                    Glide.with(context).load(bean.getGiftImgUrl()).error(R.drawable.mis_default_error).fitCenter().into(ivImage);
                }
            }
        }
    }
    private List<GiftBean> beans=new ArrayList<>();
    private Context context;
    public GiftGvAdapterNew(Context cle){
        context = cle;
    }
    public void refresh(List<GiftBean> beanList){
        // The elements are copied into this adapter's own list, so later changes to the caller's
        // list do not reach the grid until the next refresh.
        beans.clear();
        beans.addAll(beanList);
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
    public int getViewTypeCount() {
        // Defers to BaseAdapter, which reports one view type, so every cell shares one layout.
        return super.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftBean bean = beans.get(position);
        GiftHolder holder;
         // Only a null convertView inflates a new cell; a recycled view is assumed to carry a
         // GiftHolder tag.
         if(convertView == null){
             convertView = LayoutInflater.from(context).inflate(R.layout.view_gift_item,parent,false);
             holder = new GiftHolder(convertView);
             convertView.setTag(holder);
         }else holder = (GiftHolder)convertView.getTag();
         if(holder != null) holder.refresh(bean);

        return convertView;
    }
}
