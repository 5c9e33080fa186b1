package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.LiveTagEntity;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;

/**
 * Grid of live-room category tags on the identify page. Tapping a tag checks it through the
 * entity's check flag, which the page reads back when "done" is tapped. With multiSelect false
 * (how the identify page uses it, a room has one category) checking a tag unchecks the others;
 * tapping a checked tag unchecks it. The grid has no footer row.
 */
public class LiveTagAdapter extends ListBaseAdapter<LiveTagEntity> {

    /**
     * Fixed at construction; false gives the single-choice grid the identify page uses.
     */
    private final boolean multiSelect;

    public LiveTagAdapter(Context context, boolean multiSelect) {
        super(context);
        this.multiSelect = multiSelect;
    }

    @Override
    protected boolean hasFooterView() {
        return false;
    }

    /**
     * Flips the tag at position; without multiSelect every other tag is unchecked when it turns on.
     */
    public void toggle(int position) {
        LiveTagEntity tag = getItem(position);
        // A position with no tag changes nothing.
        if (tag == null) {
            return;
        }
        boolean check = !tag.isCheck();
        // Others are cleared only when this tag turns on. Turning it off leaves the rest
        // unchanged, and in single mode they are already off.
        if (check && !multiSelect) {
            for (LiveTagEntity other : mDatas) {
                other.setCheck(false);
            }
        }
        // This is set after the loop, since the loop also clears this tag.
        tag.setCheck(check);
        notifyDataSetChanged();
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if its tag holds the label; any other view is inflated
        // afresh.
        if (convertView == null || !(convertView.getTag() instanceof TextView)) {
            convertView = mInflater.inflate(R.layout.live_tag_adapter, parent, false);
            convertView.setTag(convertView.findViewById(R.id.tvLiveTag));
        }
        TextView tvLiveTag = (TextView) convertView.getTag();
        LiveTagEntity tag = getItem(position);
        tvLiveTag.setText(tag.getTagName());
        if (tag.isCheck()) {
            tvLiveTag.setBackgroundColor(Color.parseColor("#00a8ff"));
            tvLiveTag.setTextColor(Color.WHITE);
        } else {
            tvLiveTag.setBackgroundColor(Color.parseColor("#F2F2F2"));
            tvLiveTag.setTextColor(Color.parseColor("#666666"));
        }
        // A new listener on every bind, so a recycled view toggles its current position rather
        // than an old one.
        tvLiveTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(position);
            }
        });
        return convertView;
    }
}
