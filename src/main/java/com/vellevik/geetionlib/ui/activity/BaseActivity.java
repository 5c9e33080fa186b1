package com.vellevik.geetionlib.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.vellevik.core.ActivityManager;
import com.vellevik.geetionlib.event.AnyEventType;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.dialog.DialogControl;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens. onCreate runs, in this order: the translucent status bar (when
 * {@link #applyTranslucentStatus()}), setContentView of {@link #getResourceId()}, the
 * ButterKnife binding of the subclass's fields, the tool bar hiding ({@link #hideToolBar()}),
 * {@link #initBundle(Bundle)} with the intent extras (only when there are extras),
 * {@link #initView()} and {@link #initData()}. The activity is registered with the
 * {@link ActivityManager} stack and with EventBus for its life time. Views given {@code this}
 * as click listener reach {@link #onClick(int)} with their id, clicks within one second of the
 * last accepted one being dropped.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        DialogControl {

    /**
     * Clicks closer together than this are taken as one.
     */
    private static final long CLICK_INTERVAL = 1000;

    /**
     * 上次点击的时间
     */
    protected long lastClickTime = 0;

    /**
     * 全局 Handler，消息回调到 handlerCallBack(msg)
     */
    public final MActivityHandler mHandler = new MActivityHandler(this);

    private ProgressDialog _waitDialog;

    private boolean _isVisible;

    /* swipe back: a drag that starts at the left edge and ends past a third of the width */
    private float mSwipeDownX;
    private float mSwipeDownY;
    private boolean mSwipeTracking;

    /**
     * 布局资源 id
     */
    public abstract int getResourceId();

    public abstract void initView();

    public abstract void initData();

    /**
     * A click on a view that has this activity as its listener, by the view's id.
     */
    public abstract void onClick(int id);

    /**
     * Whether a drag from the left edge of the screen closes this activity.
     */
    public abstract boolean canSwipeBack();

    /**
     * Whether the window's action bar, if the theme has one, is hidden.
     */
    public abstract boolean hideToolBar();

    /**
     * Whether the content is laid out under a translucent status bar.
     */
    protected boolean applyTranslucentStatus() {
        return false;
    }

    /**
     * Reads the intent extras; called only when the intent carries extras.
     */
    protected void initBundle(Bundle bundle) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getActivityManager().addActivity(this);
        // FLAG_TRANSLUCENT_STATUS exists from KitKat on; below that the setting has no effect.
        if (applyTranslucentStatus() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        int layoutId = getResourceId();
        // A layout id of 0 means the subclass builds its own content in initView, so nothing is
        // inflated or bound here.
        if (layoutId != 0) {
            setContentView(layoutId);
            // Binding needs the inflated views, so it must follow setContentView.
            ButterKnife.bind(this);
        }
        // Null when the theme has no action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && hideToolBar()) {
            actionBar.hide();
        }
        // Registered before initView/initData so events they trigger reach the subclass.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initBundle is skipped rather than given null when there are no extras, so subclass
        // fields keep their defaults.
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) {
            initBundle(extras);
        }
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        _isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        _isVisible = false;
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog does not outlive the window it is attached to.
        hideWaitDialog();
        // Drops queued messages so handlerCallBack is never called after destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ButterKnife.unbind(this);
        ActivityManager.getActivityManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Whether the activity is between onResume and onPause.
     */
    public boolean isVisible() {
        return _isVisible;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Debounce: e.g. clicks at 0 ms and 800 ms reach onClick(int) once.
        if (currentTime - lastClickTime > CLICK_INTERVAL) {
            // Only an accepted click moves the window. Clicks at 0, 800 and 1200 ms reach
            // onClick(int) at 0 and 1200.
            lastClickTime = currentTime;
            onClick(v.getId());
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        // Unchecked: a wrong T fails with ClassCastException where the caller assigns the result.
        return (T) findViewById(resId);
    }

    public void showToast(String msg) {
        // The application context keeps the toast from holding this activity.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * Messages sent to {@link #mHandler} land here on the main thread.
     */
    public void handlerCallBack(Message msg) {
    }

    /**
     * EventBus 回调
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(AnyEventType event) {
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PostEventType event) {
    }

    /* ---------- wait dialog ---------- */

    @Override
    public ProgressDialog showWaitDialog() {
        return showWaitDialog("加载中...");
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public ProgressDialog showWaitDialog(String message) {
        return showWaitDialog(message, null);
    }

    /**
     * One dialog is kept and reused; a later call only changes its message and cancel listener.
     * Nothing is shown once the activity is finishing.
     */
    @Override
    public ProgressDialog showWaitDialog(String message, DialogInterface.OnCancelListener listener) {
        if (isFinishing()) {
            return null;
        }
        if (_waitDialog == null) {
            _waitDialog = DialogHelp.getWaitDialog(this, message);
            // A touch outside does not cancel it; the back key still does, calling the cancel
            // listener.
            _waitDialog.setCanceledOnTouchOutside(false);
        }
        _waitDialog.setMessage(message);
        _waitDialog.setOnCancelListener(listener);
        _waitDialog.show();
        return _waitDialog;
    }

    @Override
    public void hideWaitDialog() {
        if (_waitDialog != null) {
            try {
                _waitDialog.dismiss();
                // Cleared only after dismiss succeeds. If dismiss throws, the reference stays and
                // a later show reuses it.
                _waitDialog = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public boolean isShowWaitDialog() {
        return _waitDialog != null && _waitDialog.isShowing();
    }

    /* ---------- swipe back ---------- */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracked alongside normal dispatch; the touch still reaches the views either way.
        if (canSwipeBack()) {
            trackSwipeBack(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void trackSwipeBack(MotionEvent ev) {
        int width = getWindow().getDecorView().getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The edge is 24 dp, so at density 3 a down at x <= 72 px starts tracking.
                float edge = 24 * getResources().getDisplayMetrics().density;
                mSwipeTracking = ev.getX() <= edge;
                mSwipeDownX = ev.getX();
                mSwipeDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (mSwipeTracking && width > 0) {
                    float dx = ev.getX() - mSwipeDownX;
                    float dy = Math.abs(ev.getY() - mSwipeDownY);
                    int slop = ViewConfiguration.get(this).getScaledTouchSlop();
                    // The drag must run right more than a third of the width and more than the
                    // touch slop, and further sideways than down. A width of 1080 needs dx > 360.
                    if (dx > width / 3f && dx > slop && dy < dx) {
                        finish();
                        // An enter animation of 0 keeps the screen below still while this one
                        // slides out to the right.
                        overridePendingTransition(0, android.R.anim.slide_out_right);
                    }
                }
                mSwipeTracking = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never closes the screen.
                mSwipeTracking = false;
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep a finished screen alive.
     */
    public static class MActivityHandler extends Handler {

        private final WeakReference<BaseActivity> activityWeakReference;

        public MActivityHandler(BaseActivity activity) {
            activityWeakReference = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityWeakReference.get();
            // Null once the activity has been collected; the message is then dropped.
            if (activity != null) {
                activity.handlerCallBack(msg);
            }
        }
    }
}
