/*
 * Shows gift items in a grid where at most one cell can be marked as chosen, with the mark stored
 * on each GiftVerBean. refresh replaces the adapter's own list. setChoose flags one position,
 * clears the rest and redraws, and getChooseBean reads the flag back. getView reuses or inflates a
 * cell, and GiftHolder writes the name, the price converted by StringUtil.changeYuan, the
 * Glide-loaded image, and the visibility of the choose mark.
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
import cn.cyvovan.wmlive.entity.GiftVerBean;
import cn.cyvovan.wmlive.util.StringUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class GiftVerGvAdapter extends BaseAdapter {
  private Context context;
  private List<GiftVerBean> beans = new ArrayList<GiftVerBean>();

  public GiftVerGvAdapter(Context context) {
    this.context = context;
  }

  /**
   * Clearing before copying leaves only the new items. datas must not be null, since addAll throws
   * on a null collection.
   */
  public void refresh(List<GiftVerBean> datas) {
    beans.clear();
    beans.addAll(datas);
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    return beans == null ? 0 : beans.size();
  }

  @Override public GiftVerBean getItem(int position) {
    return beans.get(position);
  }

  /**
   * Walks the whole list and overwrites the result on each match, so if several beans are flagged
   * the last one wins. It returns null when none is flagged.
   */
  public GiftVerBean getChooseBean() {
    GiftVerBean chooseBean = null;
    for (int i = 0; i < beans.size(); i++) {
      if (beans.get(i).isChoose()) {
        chooseBean = beans.get(i);
      }
    }
    return chooseBean;
  }

  /**
   * Flags only the bean at pos and clears every other bean, so a pos outside the list clears them
   * all. The redraw afterwards makes the marks on screen follow the new flags.
   */
  public void setChoose(int pos) {
    if (beans == null && beans.size() <= 0)
      return;
    for (int i = 0; i < beans.size(); i++) {
      if (pos == i) {
        beans.get(i).setChoose(true);
      } else {
        beans.get(i).setChoose(false);
      }
    }
    notifyDataSetChanged();
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    // The bean is read before the cell is prepared, so a position outside the list throws here.
    GiftVerBean bean = beans.get(position);
    GiftHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.view_giftvertical_item, parent, false);
      holder = new GiftHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (GiftHolder) convertView.getTag();
    }
    if (holder != null)
      holder.refresh(bean);
    return convertView;
  }

  @Override public int getViewTypeCount() {
    // Returns the inherited count, so every cell shares one layout type.
    return super.getViewTypeCount();
  }

  class GiftHolder {
    ImageView ivImage, ivChoose;
    TextView tvName, tvPrice;

    /**
     * Looks up the four cell views once per inflated cell, including the choose mark.
     */
    public GiftHolder(View convertView) {
      ivImage = (ImageView) convertView.findViewById(R.id.giftvertical_iv);
      tvName = (TextView) convertView.findViewById(R.id.giftvertical_tv_name);
      tvPrice = (TextView) convertView.findViewById(R.id.giftvertical_tv_price);
      ivChoose = (ImageView) convertView.findViewById(R.id.giftvertical_iv_choose);
    }

    public void refresh(GiftVerBean bean) {
      if (bean != null) {
        if (!TextUtils.isEmpty(bean.getGiftName()))
          tvName.setText(bean.getGiftName());
        // The price goes through StringUtil.changeYuan before " 元" is appended.
        if (!TextUtils.isEmpty(bean.getGiftPrice() + ""))
          tvPrice.setText(StringUtil.changeYuan(bean.getGiftPrice()) + " 元");
        else
          tvPrice.setText("0 元");
        // With an empty URL, the picture from the cell's earlier use stays. Otherwise the image is
        // centre-cropped, and mis_default_error is shown on failure.
        if (!TextUtils.isEmpty(bean.getGiftImgUrl()))
          Glide.with(context)
                .load(bean.getGiftImgUrl())
                .error(R.drawable.mis_default_error)
                .centerCrop()
                .into(ivImage);
        // INVISIBLE rather than GONE keeps the mark's space, so chosen and unchosen cells lay out
        // alike.
        if (bean.isChoose()) {
          ivChoose.setVisibility(View.VISIBLE);
        } else {
          ivChoose.setVisibility(View.INVISIBLE);
        }
      }
    }
  }
}
