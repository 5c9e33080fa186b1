package com.vellevik.geetionlib.ui.fragment.emoji;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.vellevik.geetionlib.R;
import com.vellevik.geetionlib.ui.fragment.BaseFragment;

/**
 * The emoji keyboard: a pager of {@link EmojiFragment} grids. With one tab of content
 * ({@link #EMOJI_TAB_CONTENT} == 1) the emoji of type 0 are split into pages of
 * {@link KJEmojiConfig#COUNT_IN_PAGE}, each closed by a delete cell; with more tabs each page
 * holds all emoji of one type. Taps go to the listener set with
 * {@link #setOnEmojiClickListener}.
 */
public class EmojiKeyboardFragment extends BaseFragment {

    /**
     * Number of emoji types (tabs) shown; only type 0 exists.
     */
    public static final int EMOJI_TAB_CONTENT = 1;

    private ViewPager mPager;
    private TextView mIndicator;
    private OnEmojiClickListener mListener;

    /**
     * Forwards the pages' taps, so the listener may be set before or after the pages exist.
     */
    private final OnEmojiClickListener mForward = new OnEmojiClickListener() {
        @Override
        public void onDeleteButtonClick(View view) {
            if (mListener != null) {
                mListener.onDeleteButtonClick(view);
            }
        }

        @Override
        public void onEmojiClick(Emojicon emojicon) {
            if (mListener != null) {
                mListener.onEmojiClick(emojicon);
            }
        }
    };

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        mListener = listener;
    }

    /**
     * Pages the keyboard has: one per type with several tabs, else enough pages of
     * COUNT_IN_PAGE for the type 0 emoji.
     */
    public static int getPageCount() {
        if (EMOJI_TAB_CONTENT > 1) {
            return EMOJI_TAB_CONTENT;
        }
        int total = DisplayRules.getAllByType(0).size();
        return (total + KJEmojiConfig.COUNT_IN_PAGE - 1) / KJEmojiConfig.COUNT_IN_PAGE;
    }

    @Override
    public int getResourceId() {
        return R.layout.geetionlib_fragment_emoji_keyboard;
    }

    @Override
    public void initView() {
        mPager = (ViewPager) findView(R.id.geetionlib_emoji_pager);
        mIndicator = (TextView) findView(R.id.geetionlib_emoji_indicator);
    }

    @Override
    public void initData() {
        final int count = getPageCount();
        mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (EMOJI_TAB_CONTENT > 1) {
                    return new EmojiFragment(0, position, mForward);
                }
                return new EmojiFragment(position, 0, mForward);
            }

            @Override
            public int getCount() {
                return count;
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position, count);
            }
        });
        showIndicator(0, count);
    }

    private void showIndicator(int position, int count) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < count; i++) {
            dots.append(i == position ? '●' : '○');
        }
        mIndicator.setText(dots);
    }

    @Override
    public void onClick(int id) {
    }

    @Override
    public void onResumeOnMe() {
    }

    @Override
    public void onPauseOnMe() {
    }
}
