/*
 * Shows one grid of emoji cells inside a parent keyboard fragment and passes taps to an
 * OnEmojiClickListener. When EmojiKeyboardFragment.EMOJI_TAB_CONTENT is above 1, the grid shows
 * every emoji of its type. Otherwise it shows one 20-item page chosen by index, followed by a
 * delete cell, and the click handler sends taps on that cell to onDeleteButtonClick.
 */
package com.vellevik.geetionlib.ui.fragment.emoji;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.vellevik.geetionlib.R;
import com.vellevik.geetionlib.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the lint check against fragments with non-default constructors; index, type and the
 * listener are set only through this constructor.
 */
@SuppressLint("ValidFragment")
public class EmojiFragment extends BaseFragment {

    private GridView sGrid;

    private EmojiGridAdapter adapter;

    private List<Emojicon> datas;

    private int index;
    private OnEmojiClickListener listener;
    private int type;

    public EmojiFragment(int index, int type, OnEmojiClickListener l) {
        this.listener = l;
        this.index = index;
        this.type = type;
    }


    @Override
    public int getResourceId() {
        return R.layout.fragment_emoji;
    }

    @Override
    public void onPauseOnMe() {
    }

    @Override
    public void onResumeOnMe() {
    }

    @Override
    public void onClick(int id) {
    }

    @Override
    public void initView() {

        sGrid = (GridView) findView(R.id.gridView);
        // Seven columns lay out a 21-cell page, 20 emoji plus delete, as three full rows.
        sGrid.setNumColumns(7);


        sGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EditText editText = (EditText) ((BaseFragment) getParent(EmojiFragment.this)).mRoot.findViewById(R.id.et_info);
                if (listener != null) {
                    // In full-list mode there is no delete cell, so every tap counts as an emoji.
                    if (EmojiKeyboardFragment.EMOJI_TAB_CONTENT > 1) {
                        listener.onEmojiClick((Emojicon) parent.getAdapter()
                                .getItem(position));
                    } else {
                        // 每页最后一格及每 21 格为删除按钮
                        if (position == parent.getAdapter().getCount() - 1 || (position != 0 && position % 21 == 0)) {
                            listener.onDeleteButtonClick(view);
                            return;
                        }
                        listener.onEmojiClick((Emojicon) parent.getAdapter().getItem(position));
                    }
                }
            }

        });
        // A transparent selector hides the default highlight on a pressed cell.
        sGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    public void initData() {
        datas = new ArrayList<Emojicon>();
        // initView must have run first, because sGrid is used at the end of this method.
        if (EmojiKeyboardFragment.EMOJI_TAB_CONTENT > 1) {
            datas = DisplayRules.getAllByType(type);
        } else {
            List<Emojicon> list = DisplayRules.getAllByType(type);
            // Takes items from index*20 up to but not including 20*(index+1), cut off at the list
            // size. Index 2 takes 40 to 59, and index 6 takes 120 to 139, the last full page of
            // the 140 type-0 emoji.
            for (int i = index * 20; i < Math.min(
                    20 * (index + 1), list.size()); i++) {
                datas.add(list.get(i));
            }
            // The delete cell goes last on the page, so with a full page it sits at position 20,
            // which is the position the click handler checks.
            datas.add(new Emojicon(KJEmojiConfig.DELETE_EMOJI_ID,
                    0, 1, "delete:", "delete:"));
        }
        adapter = new EmojiGridAdapter(mContext, datas);
        sGrid.setAdapter(adapter);
    }

    private Fragment getParent(Fragment fragment) {
        if (fragment.getParentFragment() != null) {
            getParent(fragment.getParentFragment());
        }
        return fragment;
    }
}
