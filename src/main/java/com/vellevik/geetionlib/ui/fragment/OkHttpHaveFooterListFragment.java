/*
 * Extends the list fragment with a footer view filled from a separate request. The footer is
 * attached after the list is set up, and its data is requested on init and on refresh.
 * mFootCallback parses the body with parseFootData and passes the result to
 * executeOnLoadFootSuccess, while footer request failures are ignored.
 */
package com.vellevik.geetionlib.ui.fragment;

import android.view.View;

import com.vellevik.geetionlib.bean.Entity;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class OkHttpHaveFooterListFragment<T1 extends Entity, T2> extends OkHttpListFragment<T1> {

  protected abstract View initFootView();

  protected abstract void executeOnLoadFootSuccess(T2 head);

  protected abstract void requestFootData(boolean isRefresh);

  protected abstract T2 parseFootData(String body);


  protected T2 footBean;
  private boolean isFirst = true;

  protected boolean needShowEmptyNoData() {
    return false;
  }

  @Override
  public void initView() {
    super.initView();
    // super.initView() runs first so mListView is set up before the footer is attached.
    mListView.addFooterView(initFootView());
  }

  @Override
  public void initData() {
    // Only the footer request starts here; the superclass initData is not called.
    requestFootData(true);
  }


  @Override
  public void onRefresh() {
    super.onRefresh();
    // isFirst is only ever assigned true in this class, so the footer is requested again on every
    // refresh.
    if (isFirst) {
      requestFootData(true);
    }
  }

  protected Callback mFootCallback = new Callback() {

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
      return parseFootData(response.body().string());
    }


    @Override
    public void onResponse(Object response, int id) {
      isFirst = true;
      executeOnLoadFootSuccess((T2) response);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
    }

  };

}
