/*
 * Edits a list of push-stream addresses, one editable row each. An empty row offers
 * paste-from-clipboard and scan actions, while a filled row offers delete instead. Edits, pastes
 * and scans all write into mDatas at the row's position, so getData() returns the current
 * addresses. Scanning starts a capture activity with the row index as the request code, so a scan
 * result can be matched to its row.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;

import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 多路推流地址编辑
 */

public class EditMultipleRtmpAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * 存储数据
     */
    private ArrayList<String> mDatas = new ArrayList<>();
    private LayoutInflater mInflater;

    public EditMultipleRtmpAdapter(Context context) {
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
        // A new row is inflated on each call, so each row gets its own watcher and its own
        // captured position.
        View itemView = mInflater.inflate(R.layout.listview_item_edit_multiple_rtmp, parent, false);
        EditText mEtRtmp = (EditText) itemView.findViewById(R.id.etRtmp);
        final LinearLayout mLlCopy = (LinearLayout) itemView.findViewById(R.id.llCopy);
        TextView mTvCopy = (TextView) itemView.findViewById(R.id.tvCopy);
        TextView mTvScan = (TextView) itemView.findViewById(R.id.tvScan);
        final ImageView mIvDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
        String mRtmp = mDatas.get(position);
        // An empty address shows the copy and scan actions and hides delete; a filled one does the
        // reverse.
        if (mRtmp.length() == 0) {
            mLlCopy.setVisibility(View.VISIBLE);
            mIvDelete.setVisibility(View.GONE);
        } else {
            mLlCopy.setVisibility(View.GONE);
            mIvDelete.setVisibility(View.VISIBLE);
        }
        mTvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ClipboardManager mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (mClipboardManager != null) {
                        // The clipboard's first item is trimmed and stored. If the clipboard is
                        // empty or the item has no text, the call throws; the exception is
                        // swallowed, so the row stays unchanged.
                        String mStr = mClipboardManager.getPrimaryClip().getItemAt(0).getText().toString().trim();
                        mDatas.set(position, mStr);
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            }
        });
        mTvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openCameraIntent = new Intent(mContext, CaptureActivity.class);
                openCameraIntent.putExtra("scan_type", CaptureActivity.SCAN_TYPE_RTMP);
                ((Activity) mContext).startActivityForResult(openCameraIntent, position);
            }
        });
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // List.remove(Object) drops the first equal string, so with two identical
                // addresses the earlier one is removed.
                removeItem(mDatas.get(position));
            }
        });
        // Text is set before the watcher is added, so filling the row does not write back into the
        // list.
        mEtRtmp.setText(mRtmp);
        mEtRtmp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is stored and this row's copy and scan actions follow whether
                // the address is empty.
                String mStr = s.toString().trim();
                mDatas.set(position, mStr);
                mLlCopy.setVisibility(mStr.length() == 0 ? View.VISIBLE : View.GONE);
                mIvDelete.setVisibility(mStr.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        return itemView;
    }

    public ArrayList<String> getData() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        return mDatas;
    }

    public void addData(List<String> data) {
        // Replaces the whole list rather than appending; null or empty input leaves it empty.
        mDatas.clear();
        if (mDatas != null && data != null && !data.isEmpty()) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * description：添加新节点
     */
    public void addItem(String mStr) {
        if (mDatas != null) {
            mDatas.add(mStr);
        }
        notifyDataSetChanged();
    }

    /**
     * description：替换节点
     */
    public void replayItem(int position, String mStr) {
        // An index past the end is ignored, but the list still redraws.
        if (mDatas != null && position < mDatas.size()) {
            mDatas.set(position, mStr);
        }
        notifyDataSetChanged();
    }

    /**
     * description：移除节点
     */
    public void removeItem(Object mStr) {
        mDatas.remove(mStr);
        notifyDataSetChanged();
    }

}
