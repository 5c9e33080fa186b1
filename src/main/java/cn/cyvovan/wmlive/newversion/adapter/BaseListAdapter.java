package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import cn.cyvovan.wmlive.manager.ImageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain list adapter of the home page sections: rows only, no footer. Subclasses build each row
 * in getView and use mContext, mInflater and mImageManager.
 * <p>
 * A list given to the constructor or to refresh is held by reference, not copied: the header
 * views keep one list, clear and refill it, then call refresh(list) with that same instance, so
 * copying it into the adapter's own list would empty it first.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ImageManager mImageManager;
    protected List<T> mDataList;

    public BaseListAdapter(Context context) {
        this(context, null);
    }

    public BaseListAdapter(Context context, List<T> dataList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mImageManager = new ImageManager(context);
        // A null list becomes a new empty list, so getCount, add and clearAll never see null.
        mDataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    /**
     * Null for a position outside the data.
     */
    @Override
    public T getItem(int position) {
        if (position >= 0 && position < mDataList.size()) {
            return mDataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position stands in as the id, so ids do not follow a row across refreshes.
        return position;
    }

    /**
     * Returns the live list, not a copy; changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<T> getData() {
        return mDataList;
    }

    /**
     * Shows the given list (held by reference, see the class comment); null shows nothing.
     */
    public void refresh(List<T> list) {
        mDataList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /**
     * A null item is skipped, but the list is notified either way.
     */
    public void add(T item) {
        if (item != null) {
            mDataList.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * A null or empty list adds nothing but still notifies.
     */
    public void addALL(List<T> list) {
        if (list != null && !list.isEmpty()) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Drops the row at position; a position outside the data is ignored.
     */
    public void removePosition(int position) {
        if (position >= 0 && position < mDataList.size()) {
            mDataList.remove(position);
            // Notifies only when a row was actually removed.
            notifyDataSetChanged();
        }
    }

    public void clearAll() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
