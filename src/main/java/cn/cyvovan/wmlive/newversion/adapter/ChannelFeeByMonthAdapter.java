/*
 * Edits a list of monthly channel fee tiers, each row holding a month count and a price that the
 * user types in. The text watchers on each row write parsed input straight back into the matching
 * entity in mDatas, so getData() returns the edited values without any save step. Prices are typed
 * in whole units and stored multiplied by one hundred. A delete icon removes a row, and every row
 * except the first shows that icon.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ZbChannelFeeByMonthEntity;
import cn.cyvovan.wmlive.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 渠道包月收费
 */

public class ChannelFeeByMonthAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * 存储数据
     */
    private ArrayList<ZbChannelFeeByMonthEntity> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;

    public ChannelFeeByMonthAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row with new watchers, so a watcher is never left attached to
        // a row that now shows another position. The captured position stays valid until the list
        // changes and notifyDataSetChanged rebuilds the rows.
        View itemView = mInflater.inflate(R.layout.listview_item_channel_feebymonth, parent, false);
        ImageView mIvDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
        EditText mEtDuration = (EditText) itemView.findViewById(R.id.etDuration);
        EditText mEtPayfei = (EditText) itemView.findViewById(R.id.etPayfei);

        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the first entry equal to this row's entity, then redraws.
                removeItem(mDatas.get(position));
            }
        });

        // The first row's delete icon is hidden, so that tier cannot be removed from the row
        // itself.
        if (position == 0) {
            mIvDelete.setVisibility(View.INVISIBLE);
        }

        // A duration of zero or less is left out, so a new blank tier shows an empty field rather
        // than 0.
        if (mDatas.get(position).getDuration() > 0) {
            mEtDuration.setText(String.format("%d", mDatas.get(position).getDuration()));
        }

        if (mDatas.get(position).getPayfei() > 0) {
            // Stored prices are divided by 100 with integer division for display, e.g. 1550 shows
            // as 15. Filling the text here, before the watcher is added, keeps this step from
            // writing back into the entity.
            mEtPayfei.setText(String.format("%d", mDatas.get(position).getPayfei() / 100));
        }

        mEtDuration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                try {
                    // Empty input resets the duration to 0. Non-numeric text, or text out of int
                    // range, makes parseInt throw, and then only a toast is shown.
                    if (input.length() > 0) {
                        int inputInt = Integer.parseInt(input);
                        if (inputInt <= 0) {
                            ToastUtils.show(mContext, "请输入正确的月份");
                        }
                        // A value above 24 only shows a warning and keeps the previous duration.
                        // Any other number is stored, including zero or a negative after its
                        // warning. For example, 12 sets 12, while 30 leaves the duration
                        // unchanged.
                        if (inputInt > 24) {
                            ToastUtils.show(mContext, "最大月份不能大于24");
                        } else {
                            mDatas.get(position).setDuration(inputInt);
                        }
                    } else {
                        mDatas.get(position).setDuration(0);
                    }
                } catch (Exception e) {
                    ToastUtils.show(mContext, "请输入正确的月份");
                }
            }
        });

        mEtPayfei.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                try {
                    if (input.length() > 0) {
                        int inputInt = Integer.parseInt(input);
                        if (inputInt <= 0) {
                            ToastUtils.show(mContext, "请输入正确的月份");
                        } else {
                            // Whole-unit input is stored multiplied by 100, e.g. 15 becomes 1500;
                            // zero or negative input keeps the previous price.
                            mDatas.get(position).setPayfei(inputInt * 100);
                        }
                    } else {
                        // Clearing the price field resets the stored price to 0.
                        mDatas.get(position).setPayfei(0);
                    }
                } catch (Exception e) {
                    ToastUtils.show(mContext, "请输入正确的月份");
                }
            }
        });
        return itemView;
    }

    public ArrayList<ZbChannelFeeByMonthEntity> getData() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    /**
     * Appends to the existing tiers; null or empty input only redraws.
     */
    public void addData(List<ZbChannelFeeByMonthEntity> data) {
        if (mDatas != null && data != null && !data.isEmpty()) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * description：添加新节点
     */
    public void addItem(ZbChannelFeeByMonthEntity mEntity) {
        if (mDatas != null) {
            mDatas.add(mEntity);
        }
        notifyDataSetChanged();
    }

    /**
     * description：移除节点
     */
    public void removeItem(Object mEntity) {
        mDatas.remove(mEntity);
        notifyDataSetChanged();
    }

}
