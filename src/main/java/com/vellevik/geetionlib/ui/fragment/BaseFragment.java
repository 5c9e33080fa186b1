/*
 * Abstract base for support-library fragments that inflates its layout once and keeps it across
 * view recreations, binds views with ButterKnife, and runs the subclass hooks initBundle, initView
 * and initData only on the first inflate. It registers with the default EventBus in onCreate and
 * unregisters in onDestroy, owns a lazily created Glide RequestManager and a reused progress
 * dialog, and debounces clicks before dispatching them by view id. A static handler class forwards
 * messages to handlerCallBack through a weak reference. The notification helpers use the
 * NotificationManager looked up in onCreate, so they work only after onCreate has run.
 */
package com.vellevik.geetionlib.ui.fragment;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.vellevik.geetionlib.event.AnyEventType;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.interf.BaseFragmentInterface;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;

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
   * Static, so one value is shared by every fragment instance in the process rather than kept per
   * fragment.
   */
  public static int mState = STATE_NONE;

  /**
   * 上次点击的时间
   */
  protected long lastClickTime = 0;
  /**
   * 全局 Handler，消息回调到 handlerCallBack(msg)
   */
  public final MFragmentHandler mHandler = new MFragmentHandler(this);
  /**
   * 当前Bundle
   */
  protected Bundle mBundle;
  /**
   * 根布局
   */
  public View mRoot;


  /**
   * 进度条对象
   */
  private ProgressDialog _waitDialog;

  /**
   * Created on the first getImgLoader call and released in onDestroy.
   */
  private RequestManager mImgLoader;

  public LayoutInflater mInflater;

  public Context mContext;

  public NotificationManager mNotificationManager;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mBundle = getArguments();
    // mContext must be set before initService, which reads it to look up the notification service.
    mContext = getActivity();
    // Paired with unregister in onDestroy, so events reach the fragment from creation to
    // destruction, including while its view is torn down.
    EventBus.getDefault().register(this);
    initService();
  }
  /**
   * 初始化系统服务
   */
  private void initService() {
    mNotificationManager = (NotificationManager) mContext.getSystemService(
        Context.NOTIFICATION_SERVICE);
  }
  public void clearNotify(int notifyId) {
    mNotificationManager.cancel(notifyId);
  }

  public void clearAllNotify(){
    mNotificationManager.cancelAll();
  }

  /**
   * Wraps an empty Intent with request code 1 and the caller's flags.
   */
  public PendingIntent getDefalutIntent(int flags) {
    return PendingIntent.getActivity(getContext(), 1, new Intent(), flags);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    mInflater = inflater;
    if (mRoot != null) {
      // A view can have only one parent, so the cached root is detached from its old container
      // before it is returned again.
      ViewGroup parent = (ViewGroup) mRoot.getParent();
      if (parent != null) {
        parent.removeView(mRoot);
      }
      ButterKnife.bind(this, mRoot);
    } else {
      // Bundle parsing, view setup and data loading run only on the first inflate; later
      // view recreations reuse mRoot without reloading.
      mRoot = mInflater.inflate(getResourceId(), container, false);
      ButterKnife.bind(this, mRoot);
      initBundle(mBundle);
      initView();
      initData();
    }
    return mRoot;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Reads the hint back after super stores it, then routes to the onResumeOnMe or onPauseOnMe
    // hook.
    boolean visible = getUserVisibleHint();
    if (visible) {
      onResumeOnMe();
    } else {
      onPauseOnMe();
    }
  }

  public void handlerCallBack(Message msg) {

  }

  @Override
  public void initBundle(Bundle bundle) {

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
    // Unbinds on every view destroy while mRoot is kept until onDestroy; when the view is
    // recreated the cached root is bound again.
    ButterKnife.unbind(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    if (mImgLoader != null) {
      mImgLoader.onDestroy();
    }
    // Dropping mRoot makes a later onCreateView inflate afresh and run the init hooks again.
    mRoot = null;
    mBundle = null;
    mInflater = null;
  }

  /**
   * Unchecked cast to the caller's expected type, so a wrong type fails with ClassCastException
   * where the result is used. Works only while mRoot is set, from the first onCreateView until
   * onDestroy.
   */
  protected <T extends View> T findView(int res_id) {
    return (T) mRoot.findViewById(res_id);
  }

  @Override
  public void onClick(View v) {
    Calendar mCal = Calendar.getInstance();
    long currentTime = mCal.getTimeInMillis();
    // A click counts only if more than 1000 ms passed since the last accepted one. Example:
    // accepted at 5000 ms, a click at 5800 is ignored (800) and one at 6001 is accepted (1001);
    // ignored clicks do not move lastClickTime.
    if ((currentTime - lastClickTime) > 1000) {
      lastClickTime = currentTime;
      int viewId = v.getId();
      onClick(viewId);
    }
  }

  public void showToast(String msg) {
    if (getActivity() != null) {
      // Uses the application context so the toast does not hold the activity, and does nothing
      // while the fragment is detached.
      Toast.makeText(getActivity().getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
  }

  public static class MFragmentHandler extends Handler {
    /**
     * 为了防止内存泄漏，因为它这个 Handler 是一个静态内部类，是不持有外部类对象的 引用的，所以这里WeakReference就弱应用外部类
     */
    private final WeakReference<BaseFragment> activityWeakReference;

    public MFragmentHandler(BaseFragment activity) {
      activityWeakReference = new WeakReference<BaseFragment>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      // Null once the fragment has been garbage-collected; pending messages are then dropped
      // instead of keeping the fragment alive.
      BaseFragment baseFragment = activityWeakReference.get();
      // 判断 fragment 是否已被回收
      if (baseFragment != null) {
        baseFragment.handlerCallBack(msg);
      }
    }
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

  /**
   * 获取图片加载器
   */
  public synchronized RequestManager getImgLoader() {
    // Tied to this fragment's lifecycle through Glide.with(this); synchronized so concurrent first
    // calls create only one instance.
    if (mImgLoader == null) {
      mImgLoader = Glide.with(this);
    }
    return mImgLoader;
  }

  public void showWaitDialog(String msg) {
    // The dialog is built once and reused; each call only replaces its message and shows it again.
    if (_waitDialog == null) {
      _waitDialog = DialogHelp.getWaitDialog(getActivity(), msg);
      _waitDialog.setCanceledOnTouchOutside(false);
    }

    if (null != _waitDialog) {
      _waitDialog.setMessage(msg);
      _waitDialog.show();
    }
  }

  /**
   * 关闭dialog
   */
  public void hideWaitDialog() {
    if (_waitDialog != null) {
      try {
        _waitDialog.dismiss();
        // Cleared only after a successful dismiss, so the next showWaitDialog builds a new dialog;
        // if dismiss throws, the old instance is kept.
        _waitDialog = null;
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }
}
