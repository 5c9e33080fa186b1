/*
 * Shows the stream addresses of one topic, one per row. The constructor splits the topic's rtmp
 * string on commas once and stores the row texts. getView reads each text by position and converts
 * full-width characters to half-width before display.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;

import java.util.ArrayList;
import java.util.List;

public class TopicRtmpAdapter extends BaseAdapter {
    private Context mContext;
    private TopicEntity mTopicEntity;
    private LayoutInflater mInflater;
    private List<String> mRtmps;

    public TopicRtmpAdapter(Context mContext, TopicEntity mTopicEntity) {
        this.mContext = mContext;
        this.mTopicEntity = mTopicEntity;
        mInflater = LayoutInflater.from(this.mContext);
        mRtmps = new ArrayList<>();
        String[] rtmpStrs = mTopicEntity.getRtmp().split(",");
        // A single address is shown as is. With several, each address gets a fixed prefix and a
        // 1-based number, so "a,b" becomes the prefix with 1 before a and the prefix with 2 before
        // b.
        if (rtmpStrs.length == 1) {
            mRtmps.add(rtmpStrs[0]);
        } else {
            int index = 0;
            for (String rtmpStr : rtmpStrs) {
                mRtmps.add("机位" + (++index) + ":" + rtmpStr);
            }
        }
        if (mRtmps.size() == 0) {
            mRtmps.add("");
        }
    }

    @Override
    public int getCount() {
        return mRtmps.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        convertView = mInflater.from(mContext).inflate(R.layout.listview_item_topic_rtmp, null);
        TextView tvRtmps = (TextView) convertView.findViewById(R.id.tvRtmps);
        String rtmps = ToDBC(mRtmps.get(position));
        tvRtmps.setText(rtmps);
        return convertView;
    }

    /**
     * 字符串全角转半角
     */
    public String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the ideographic space; it maps to an ordinary space, 32.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Code points 65281 to 65374 are full-width ASCII, and subtracting 65248 moves them to
            // 33 to 126. For example, full-width 'A' (65313) becomes 'A' (65).
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }
}
