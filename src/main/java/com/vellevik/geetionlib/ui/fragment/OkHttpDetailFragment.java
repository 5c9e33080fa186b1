/*
 * Abstract fragment for a detail screen loaded over HTTP with OkHttpUtils: subclasses send the
 * request in sendRequestDataForNet and turn the response body into a T in parseData, and mCallback
 * is the callback that routes results back into this class. Each request stage is forwarded to an
 * overridable hook, and those hooks switch an EmptyLayout between loading, hidden and error
 * states. A null parse result is handled like a failure. After an error the layout becomes
 * tappable to retry, and onDestroy cancels requests tagged with this fragment.
 */
package com.vellevik.geetionlib.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.vellevik.geetionlib.R;
import com.vellevik.uikit.empty.EmptyLayout;
import com.vellevik.utils.L;
import com.vellevik.utils.TDevice;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 详细页面继承此类
 */
public abstract class OkHttpDetailFragment<T extends Serializable> extends BaseFragment {

  protected T mDetail;
  protected EmptyLayout mEmptyLayout;

  public abstract int getKeyId();

  public abstract T parseData(String body) throws Exception;

  public abstract void sendRequestDataForNet();

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Lets the fragment add items to the host's options menu.
    setHasOptionsMenu(true);
  }

  @Override
  public void initView() {
    mEmptyLayout = (EmptyLayout) mRoot.findViewById(R.id.error_layout);
    // Every subclass layout must contain R.id.error_layout; otherwise the host activity is closed
    // after a toast.
    if (mEmptyLayout == null) {
      showToast("id-error_layout不存在");
      getActivity().finish();
    }
  }

  @Override
  public void initData() {
    requestData(false);
  }

  private void requestData(boolean MustToNet) {
    int detailKeyId = getKeyId();
    if (TDevice.hasInternet() && (detailKeyId != 0 || MustToNet)) {
      sendRequestDataForNet();
    } else {
      sendRequestDataForNet();
    }
  }

  protected Callback mCallback = new Callback() {
    @Override
    public void onBefore(Request request, int id) {
      OkHttpDetailFragment.this.onBefore(request, id);
    }

    @Override
    public void inProgress(float progress, long total, int id) {
      OkHttpDetailFragment.this.inProgress(progress, total, id);
    }

    @Override
    public void onAfter(int id) {
      OkHttpDetailFragment.this.onAfter(id);
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
      // Reads the whole body as one string and passes it to parseData; the T it returns is the
      // Object later handed to onResponse.
      return parseData(response.body().string());
    }

    @Override
    public void onError(Call call, Exception e, int id) {
      executeOnLoadDataError(e, id);
    }

    @Override
    public void onResponse(Object response, int id) {
      // Unchecked cast back to T, the type parseData produced.
      executeOnLoadDataSuccess((T) response, id);
    }
  };

  protected void onBefore(Request request, int id) {
    L.e("call-id", id + "");
    // 加载中
    mEmptyLayout.setErrorType(2);
  }

  protected void onAfter(int id) {
    L.e("call-id", id + "");
  }

  protected void inProgress(float progress, long total, int id) {
    L.e("call-id", id + "");
  }

  protected void executeOnLoadDataSuccess(T response, int id) {
    L.e("call-id", id + "");
    mDetail = response;
    // A null detail takes the error path with a null exception, so the retry layout appears just
    // as for a network failure.
    if (mDetail == null) {
      executeOnLoadDataError(null, id);
    } else {
      // 隐藏
      mEmptyLayout.setErrorType(4);
    }
  }

  protected void executeOnLoadDataError(Exception e, int id) {
    L.e("call-id", id + "");
    // 网络错误
    mEmptyLayout.setErrorType(1);
    // Retry sets the shared mState to refreshing, shows the loading state and requests again with
    // MustToNet true.
    mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mState = STATE_REFRESH;
        mEmptyLayout.setErrorType(2);
        requestData(true);
      }
    });
  }


  @Override
  public void onDestroy() {
    // Cancels requests tagged with this fragment before the base class releases the view and
    // unregisters from EventBus.
    OkHttpUtils.getInstance().cancelTag(this);
    super.onDestroy();
  }

}
