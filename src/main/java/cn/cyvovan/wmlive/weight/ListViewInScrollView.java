/*
 * A ListView that measures to the total height of all its items, so that the whole list shows
 * inside a ScrollView and the outer view does the scrolling.
 */
package cn.cyvovan.wmlive.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 *
 * 在ScrollView中的ListView
 */

public class ListViewInScrollView extends ListView {

    public ListViewInScrollView(Context context) {
        super(context);
    }

    public ListViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewInScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            //在原基础上加上表示限定HEIGHT大小的参数
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's 30 size bits.
        // With AT_MOST, the list measures every child and reports their summed height rather than
        // a single row.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
