/*
 * Base for list headers: a subclass inflates its header in getView and updates it in refreshData,
 * while fillView screens out missing data before building. The Activity and an inflater made from
 * it are kept for subclasses.
 */
package cn.cyvovan.wmlive.newversion.fragment.homepage.headerview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ListView;

import java.util.List;

public abstract class HeaderViewInterface<T> {
    protected Activity mContext;
    protected T mEntity;
    protected LayoutInflater mInflate;

    public HeaderViewInterface(Activity context) {
        mContext = context;
        mInflate = LayoutInflater.from(context);
    }


    /**
     * 获取自定义的headerview
     * @param data
     * @param listView
     */
    public abstract void getView(T data, ListView listView);

    /**
     * 刷新数据
     * @param data
     */
    public abstract void refreshData(T data);

    public boolean fillView(T data, ListView listView) {
        if (data == null) {
            return false;
        }
        // Only List data is checked for emptiness, so any other non-null value goes on to getView.
        // The method returns true once the header has been built.
        if (data instanceof List && ((List) data).size() == 0) {
            return false;
        }
        mEntity = data;
        getView(mEntity, listView);
        return true;
    }
}
