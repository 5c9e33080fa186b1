/*
 * Feeds a list of FunctionBean entries to an AdapterView, with one icon-and-name row each. The
 * constructor keeps the caller's list itself, or an empty list when given null. getView inflates a
 * row once, caches its two views in a ViewHolder set as the tag, and then sets the icon background
 * and the name from the bean at that position.
 */
package cn.cyvovan.wmlive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.FunctionBean;

import java.util.ArrayList;

public class FunctionAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;

    private ArrayList<FunctionBean> mDdata = new ArrayList<>();

    public FunctionAdapter(Context context, ArrayList<FunctionBean> data) {
        this.mContext = context;
        inflater=LayoutInflater.from(mContext);
        // A null list falls back to the empty one, so getCount returns 0 instead of throwing.
        if (data != null) {
            mDdata = data;
        }
    }

    @Override
    public int getCount() {
        return mDdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mDdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder mHolder;
        if (view == null) {
            mHolder = new ViewHolder();
            // The row is inflated with no parent, so the layout parameters on the row's XML root
            // are not applied.
            view = inflater.inflate(R.layout.view_item_function, null);
            mHolder.iv_icon = (ImageView) view.findViewById(R.id.function_iv_icon);
            mHolder.tv_name = (TextView) view.findViewById(R.id.function_tv_name);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        FunctionBean bean = mDdata.get(position);
        // A null entry skips both setters, so a recycled row keeps what it showed before.
        if (bean != null) {
            mHolder.iv_icon.setBackgroundResource(bean.getIcon());
            mHolder.tv_name.setText(bean.getFuncName());
        }
        return view;
    }

    class ViewHolder {
        public ImageView iv_icon;
        public TextView tv_name;
    }
}
