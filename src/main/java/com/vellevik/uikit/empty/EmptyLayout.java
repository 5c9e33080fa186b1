package com.vellevik.uikit.empty;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a list or page while it has nothing to show: a spinner while loading, a message with a
 * retry tap after a network error or when the result is empty, and nothing once data is shown.
 * The state is chosen with setErrorType and one of the constants below.
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    /** Network or server failure; a tap asks for a retry. */
    public static final int NETWORK_ERROR = 1;
    /** Loading: spinner only, taps ignored. */
    public static final int NETWORK_LOADING = 2;
    /** Loaded, but nothing to show; a tap asks for a reload. */
    public static final int NODATA = 3;
    /** Data shown: the layout is gone. */
    public static final int HIDE_LAYOUT = 4;

    static final String TEXT_LOADING = "加载中…";
    static final String TEXT_ERROR = "网络不给力，点击屏幕重试";
    static final String TEXT_NODATA = "暂无数据";

    private final ProgressBar progressBar;
    private final TextView messageView;
    private OnClickListener layoutClickListener;
    private String noDataContent = "";
    /**
     * Matches the setErrorType(NETWORK_LOADING) call at the end of the constructor.
     */
    private int errorState = NETWORK_LOADING;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // A background from the layout attributes is kept. Without one the layout paints white so
        // it hides what it covers.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // 40dp spinner and 12dp gap converted to pixels; at density 2 that is 80 px and 24 px.
        float density = getResources().getDisplayMetrics().density;

        progressBar = new ProgressBar(context);
        LayoutParams pl = new LayoutParams((int) (40 * density), (int) (40 * density));
        addView(progressBar, pl);

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setTextColor(Color.parseColor("#999999"));
        messageView.setGravity(Gravity.CENTER);
        LayoutParams ml = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ml.topMargin = (int) (12 * density);
        addView(messageView, ml);

        // The layout is its own listener. Taps reach callers only through
        // setOnLayoutClickListener, and only in the error and no-data states.
        super.setOnClickListener(this);
        setErrorType(NETWORK_LOADING);
    }

    /**
     * Sets the state: NETWORK_ERROR, NETWORK_LOADING, NODATA or HIDE_LAYOUT. Other values are
     * ignored and leave the current state.
     */
    public void setErrorType(int type) {
        switch (type) {
            case NETWORK_ERROR:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                messageView.setVisibility(VISIBLE);
                messageView.setText(TEXT_ERROR);
                break;
            case NETWORK_LOADING:
                setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                messageView.setVisibility(VISIBLE);
                messageView.setText(TEXT_LOADING);
                break;
            case NODATA:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                messageView.setVisibility(VISIBLE);
                // An empty custom text falls back to the default.
                messageView.setText(TextUtils.isEmpty(noDataContent) ? TEXT_NODATA : noDataContent);
                break;
            case HIDE_LAYOUT:
                // Children keep their visibility here. The next visible state sets both of them.
                setVisibility(GONE);
                break;
            default:
                // Unknown types return before errorState changes.
                return;
        }
        errorState = type;
    }

    /** Text of the no-data state; an empty value restores the default. */
    public void setNoDataContent(String noDataContent) {
        this.noDataContent = noDataContent == null ? "" : noDataContent;
        // The text changes at once only while the no-data state shows. Otherwise the next
        // setErrorType(NODATA) picks it up.
        if (errorState == NODATA) {
            messageView.setText(TextUtils.isEmpty(this.noDataContent) ? TEXT_NODATA : this.noDataContent);
        }
    }

    /** Told of taps in the error and no-data states, for a retry. */
    public void setOnLayoutClickListener(OnClickListener listener) {
        this.layoutClickListener = listener;
    }

    public CharSequence getMessage() {
        return messageView.getText();
    }

    @Override
    public void onClick(View v) {
        // Taps are swallowed while loading or hidden.
        if ((errorState == NETWORK_ERROR || errorState == NODATA) && layoutClickListener != null) {
            layoutClickListener.onClick(v);
        }
    }
}
