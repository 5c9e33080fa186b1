package cn.cyvovan.wmlive.vzanpush.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;

/**
 * 预览引导 of the director console: a dim layer over the preview with a hint; the first tap
 * anywhere takes it away and tells the listener, which then opens the camera menu, the bottom
 * menu and the lock button. Touches never reach the preview below while it is shown.
 */
public class VZanPushGuideLcpsLayout extends FrameLayout {

    public interface GuideLcpsListener {
        void hideGuide();
    }

    private GuideLcpsListener mGuideLcpsListener;

    public VZanPushGuideLcpsLayout(Context context) {
        super(context);
        init(context);
    }

    public VZanPushGuideLcpsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.parseColor("#99000000"));
        setClickable(true);
        TextView tvGuide = new TextView(context);
        tvGuide.setText(R.string.guide_lcps_text);
        tvGuide.setTextColor(Color.WHITE);
        tvGuide.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvGuide.setGravity(Gravity.CENTER);
        addView(tvGuide, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGuide();
            }
        });
    }

    public void setGuideLcpsListener(GuideLcpsListener listener) {
        this.mGuideLcpsListener = listener;
    }

    /**
     * Takes the guide away and tells the listener, once: a guide already gone does nothing.
     */
    public void hideGuide() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        setVisibility(GONE);
        if (mGuideLcpsListener != null) {
            mGuideLcpsListener.hideGuide();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The hint text is not a target of its own: any tap is the layer's.
        return true;
    }
}
