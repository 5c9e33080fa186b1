package cn.cyvovan.wmlive.weight.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The lecturer's input tab bar: the same tab strip as TabViewReply, with a click listener that
 * is only told of a tab click and never stops the tab switch.
 */
public class TabView extends TabViewReply {

    public interface OnTabChildClickListener {
        /**
         * @param selectState true when the tab has a fragment and is not the one showing
         */
        void onTabChildClick(int position, ImageView imageView, TextView textView, boolean selectState);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTabChildClickListener(final OnTabChildClickListener listener) {
        if (listener == null) {
            setOnTabChildClickListener((TabViewReply.OnTabChildClickListener) null);
            return;
        }
        setOnTabChildClickListener(new TabViewReply.OnTabChildClickListener() {
            @Override
            public boolean onTabChildClick(int position, ImageView imageView, TextView textView, boolean isFargmentTabitem) {
                listener.onTabChildClick(position, imageView, textView, isFargmentTabitem);
                return false;
            }
        });
    }
}
