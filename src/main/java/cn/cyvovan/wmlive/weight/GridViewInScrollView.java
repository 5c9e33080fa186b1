/*
 * A GridView that measures itself to the full height of all its rows, so that it can sit inside a
 * ScrollView, which would otherwise give it an unbounded height.
 */
package cn.cyvovan.wmlive.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 *
 * 在ScrollView中的GridView
 */

public class GridViewInScrollView extends GridView {
    public GridViewInScrollView(Context context) {
        super(context);
    }

    public GridViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //在原基础上加上表示限定HEIGHT大小的参数
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The shift keeps the size within the 30 bits a MeasureSpec stores below its two mode
        // bits. AT_MOST then lets the grid take the height of every row instead of only one.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
