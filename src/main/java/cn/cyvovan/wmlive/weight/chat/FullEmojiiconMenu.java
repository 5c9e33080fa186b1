/*
 * Shows a ten-column grid of emoji icons and passes a tap on any cell to the listener supplied
 * through initData. Each constructor inflates the grid layout and wires the click handler. The
 * grid has no adapter until initData loads the emoji of the requested type. Taps before a listener
 * is set are ignored. The grid height is recomputed after the adapter is set, because the first
 * measurement in init runs on a grid with no children.
 */
package cn.cyvovan.wmlive.weight.chat;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.util.ViewVzanUtils;

import com.vellevik.geetionlib.ui.fragment.emoji.DisplayRules;
import com.vellevik.geetionlib.ui.fragment.emoji.EmojiGridAdapter;
import com.vellevik.geetionlib.ui.fragment.emoji.EmojiKeyboardFragment;
import com.vellevik.geetionlib.ui.fragment.emoji.Emojicon;
import com.vellevik.geetionlib.ui.fragment.emoji.OnEmojiClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情网格面板
 */
public class FullEmojiiconMenu extends ChatEmojiconMenuBase {
    private GridView sGrid;
    private EmojiGridAdapter adapter;
    private List<Emojicon> datas;
    private int index;
    private int type;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FullEmojiiconMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public FullEmojiiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FullEmojiiconMenu(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Shared by all three constructors. The click handler reads the listener field at tap time, so
     * a listener that initData supplies later still takes effect.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.emoji_gridview, this);
        sGrid = (GridView) findViewById(R.id.gridView);
        sGrid.setNumColumns(10);
        sGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    if (EmojiKeyboardFragment.EMOJI_TAB_CONTENT > 1) {
                        // The cast holds because initData builds the adapter from a List of
                        // Emojicon.
                        listener.onEmojiClick((Emojicon) parent.getAdapter().getItem(position));
                    } else {
                        listener.onEmojiClick((Emojicon) parent.getAdapter().getItem(position));
                    }
                }
            }
        });
        // Color 0 is fully transparent, so tapped or focused cells show no highlight.
        sGrid.setSelector(new ColorDrawable(0));

        // 设置GridView 布局高度
        ViewVzanUtils.setGridViewHeightBasedOnChildren(sGrid, 2);
    }

    private OnEmojiClickListener listener;

    /**
     * Call this after construction to make the grid useful. Each call builds a fresh adapter, so
     * calling it again with another type swaps the displayed emoji set.
     */
    public void initData(int i, int type, OnEmojiClickListener emojiClickListener) {
        this.listener = emojiClickListener;
        this.index = i;
        this.type = type;
        datas = new ArrayList<>();
        datas = DisplayRules.getAllByType(type);
        adapter = new EmojiGridAdapter(getContext(), datas);
        sGrid.setAdapter(adapter);
        ViewVzanUtils.setGridViewHeightBasedOnChildren(sGrid, 2);
    }
}
