/*
 * A text label that flips its selected state and text colour on each click, while still passing
 * the click to any listener a caller sets.
 */
package cn.cyvovan.wmlive.weight;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签
 */
public class NoteButton extends AppCompatTextView implements View.OnClickListener {
    View.OnClickListener mLister;

    public NoteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public NoteButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only this view itself is registered with the platform. Any other listener is kept in
        // mLister, so external listeners never replace the toggling in onClick.
        if (l != this) {
            mLister = l;
        } else {
            super.setOnClickListener(l);
        }
    }

    @Override
    public void onClick(View v) {
        if (mLister != null) {
            // The external listener runs before the toggle, so it still sees the previous
            // selection state.
            mLister.onClick(v);
        }
        setSelected(!isSelected());
        if (isSelected()) {
            // Selected text turns white, and unselected text turns gray (0xFFAAAAAA).
            setTextColor(0xFFffffff);
        } else {
            setTextColor(0xFFAAAAAA);
        }
    }

    public void setSelectfalse() {
        // Clears the selection without calling mLister, unlike a click.
        setSelected(false);
        setTextColor(0xFFAAAAAA);
    }

    /**
     * 获取选中的文本
     *
     * @return 选中时返回文本，否则返回空串
     */
    public String getTextIfSelected() {
        if (isSelected()) {
            return getText().toString();
        }
        return "";
    }

}
