/*
 * Base fragment that inflates its layout once and keeps the root view across view re-creation. It
 * also wires per-fragment helpers: an image manager, a lazily created Glide loader, a loading
 * dialog, EventBus registration and a weak-reference Handler. The first onCreateView binds
 * ButterKnife and then runs the initBundle, initView and initData hooks in that order.
 * Registration and the other resources set up in onCreate and onCreateView are released in
 * onDestroy. Clicks are debounced here before being passed on to the id-based onClick hook.
 */
package cn.cyvovan.wmlive.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.LoadingDialog;
import cn.cyvovan.wmlive.manager.ImageManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.vellevik.geetionlib.event.AnyEventType;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.interf.BaseFragmentInterface;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment implements BaseFragmentInterface, View.OnClickListener {
    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOADMORE = 2;
    public static final int STATE_NOMORE = 3;
    public static final int STATE_PRESSNONE = 4;
    /**
     * Static, so one value is shared by every BaseFragment instance and subclass at once; it holds
     * one of the STATE_ constants above and is used by list subclasses to block overlapping
     * refresh and load-more requests.
     */
    public static int mState = STATE_NONE;
    protected Bundle mBundle;

    public Context mContext;
    public View mRoot;
    public LayoutInflater mInflater;
    public LoadingDialog _waitDialog;
    protected ImageManager imageManager;
    protected long lastClickTime = 0;
    /**
     * Holds the fragment only weakly, so a queued message does not keep a destroyed fragment
     * reachable; messages are delivered to handlerCallBack.
     */
    public final MFragmentHandler mHandler = new MFragmentHandler(this);
    private RequestManager mImgLoader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getArguments();
        mContext = getActivity();
        imageManager = new ImageManager(mContext);
        // Paired with unregister in onDestroy; the two @Subscribe methods below mean every
        // subclass has subscriber methods, so registering does not fail for lack of them.
        EventBus.getDefault().register(this);
        // Built once per fragment instance with a fixed 700 ms duration and no cancel on outside
        // touch.
        if (_waitDialog == null) {
            _waitDialog = new LoadingDialog(mContext)
                    .withDuration(700)
                    .isCancelableOnTouchOutside(false)
                    .setCustomView(R.layout.dialog_loading, mContext);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // The root is kept across view re-creation (for example in a pager), so it is detached
        // from its old parent first; a view that still has a parent cannot be added to the new
        // container.
        if (mRoot != null) {
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
            }
        } else {
            // First creation only: inflate without attaching, bind views, then read arguments
            // before initView and initView before initData, so each hook sees what the previous
            // one set up.
            mRoot = inflater.inflate(getResourceId(), container, false);
            ButterKnife.bind(this, mRoot);
            initBundle(getArguments());
            initView();
            initData();
        }
        return mRoot;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards visibility changes from pager-style hosts to the onResumeOnMe and onPauseOnMe
        // hooks.
        if (isVisibleToUser) {
            onResumeOnMe();
        } else {
            onPauseOnMe();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (mImgLoader != null) {
            mImgLoader.onDestroy();
        }
        // Clearing mRoot makes any later onCreateView on this instance inflate and initialise a
        // fresh view.
        mRoot = null;
        mBundle = null;
        mInflater = null;
    }

    /**
     * Unchecked cast to whatever type the caller assigns to; valid only after onCreateView has set
     * mRoot.
     */
    protected <T extends View> T findView(int id) {
        return (T) (mRoot.findViewById(id));
    }

    @Override
    public void onClick(View view) {
        // A click passes only if more than 500 ms have passed since the last accepted one, e.g.
        // clicks at 1000, 1300 and 1600 ms: 1300 is dropped (300 ms) and 1600 passes (600 ms after
        // 1000), because only accepted clicks update lastClickTime.
        long curTime = Calendar.getInstance().getTimeInMillis();
        if (curTime - lastClickTime > 500) {
            lastClickTime = curTime;
            onClick(view.getId());
        }
    }

    public void showLoading() {
        if (_waitDialog != null)
            _waitDialog.show();
    }

    public void disMissLoading() {
        if (_waitDialog != null)
            _waitDialog.dismiss();
    }

    public void showToast(String content) {
        // Uses the application context, so this needs the fragment to be attached (getActivity()
        // non-null).
        Toast.makeText(getActivity().getApplication(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Created on first use and reused; the same instance is destroyed in onDestroy.
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(this);
        }
        return mImgLoader;
    }

    /**
     * Empty hook that subclasses override to handle messages sent through mHandler.
     */
    public void handlerCallBack(Message msg) {
    }

    /**
     * Empty default handlers; subclasses override them to react to posted events, which run on the
     * posting thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(PostEventType eventType) {
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(AnyEventType eventType) {
    }

    public static class MFragmentHandler extends Handler {
        private final WeakReference<BaseFragment> activityWeakReference;

        public MFragmentHandler(BaseFragment view) {
            this.activityWeakReference = new WeakReference<BaseFragment>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the fragment has been collected, in which case the message is dropped.
            BaseFragment wmBaseFragment = activityWeakReference.get();
            if (wmBaseFragment != null) {
                {
                    wmBaseFragment.handlerCallBack(msg);
                }
            }
        }
    }
}
