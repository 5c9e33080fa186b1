/*
 * Pages through a list of ImageViews, as in a banner ViewPager. refresh replaces the image list,
 * records its size in count and tells the pager the data changed. instantiateItem maps each pager
 * position onto an image with position % count and attaches that image to the container. Nothing
 * is removed in destroyItem, so an image stays in the container until the same image is
 * instantiated again.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class PageTypeOneHeaderAdAdapter extends PagerAdapter {

    private List<ImageView> ivList = new ArrayList<>();
    private Context mContext;
    /**
     * count only changes when refresh receives a non-empty list. An empty refresh leaves the
     * previous size in place.
     */
    private int count = 0;

    public PageTypeOneHeaderAdAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list is copied into ivList, so later changes to the caller's list do not reach the pager
     * until the next refresh.
     */
    public void refresh(List<ImageView> list) {
        ivList.clear();
        ivList.addAll(list);
        if (ivList != null && ivList.size() > 0) {
            count = ivList.size();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (count == 1) {
            return 1;
        }
        return ivList == null ? 0 : ivList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // With 3 images, position 4 gives index 1, so positions wrap around the list.
        int index = position % count;
        ImageView iv = ivList.get(index);
        // The same ImageView may already be attached. Removing it first avoids adding a child that
        // already has a parent.
        container.removeView(iv);
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
