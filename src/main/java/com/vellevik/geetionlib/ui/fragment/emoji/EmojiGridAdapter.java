package com.vellevik.geetionlib.ui.fragment.emoji;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells for a list of emoji: one square image per emoji (the delete cell is just another
 * item with the delete drawable). getItem gives the Emojicon of a cell.
 */
public class EmojiGridAdapter extends BaseAdapter {

    /** Cell side in dp. */
    private static final int CELL_DP = 40;
    /** Inner padding in dp. */
    private static final int PADDING_DP = 6;

    private final List<Emojicon> datas;
    private final Context cxt;

    public EmojiGridAdapter(Context cxt, List<Emojicon> datas) {
        this.cxt = cxt;
        // A null list gives an empty grid. The given list is kept, not copied, so changes to it
        // show after notifyDataSetChanged.
        this.datas = datas == null ? new ArrayList<Emojicon>() : datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Emojicon getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image;
        // A recycled cell already has its size, padding and scale; only the picture changes.
        if (convertView instanceof ImageView) {
            image = (ImageView) convertView;
        } else {
            // At density 2 a cell is 80 px high with 12 px padding each side, leaving 56 px for
            // the picture.
            int cell = dp(CELL_DP);
            int pad = dp(PADDING_DP);
            image = new ImageView(cxt);
            // The width follows the grid column; only the height is fixed.
            image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cell));
            image.setPadding(pad, pad, pad, pad);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        image.setImageResource(datas.get(position).getResId());
        return image;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                cxt.getResources().getDisplayMetrics());
    }
}
