/*
 * Extends the list fragment with a header view and a footer view, each filled from its own
 * request. Both views are attached after the list is set up, and both requests start on init and
 * on every refresh. mHeadCallback and mFootCallback parse their bodies with parseHeadData and
 * parseFootData and pass the result to the matching success hook. A failure of either request is
 * ignored, so that view keeps whatever it showed before.
 */
package com.vellevik.geetionlib.ui.fragment;

import android.view.View;

import com.vellevik.geetionlib.bean.Entity;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class OkHttpHaveHeaderFooterListFragment<T1 extends Entity, T2, T3> extends OkHttpListFragment<T1> {

  protected abstract View initHeaderView();

  protected abstract View initFootView();

  protected abstract void executeOnLoadHeadSuccess(T2 head);

  protected abstract void executeOnLoadFootSuccess(T2 head);

  protected abstract void requestHeadData(boolean isRefresh);

  protected abstract void requestFootData(boolean isRefresh);

  protected abstract T2 parseHeadData(String body);

  protected abstract T2 parseFootData(String body);

  protected T2 headBean;
  protected T3 footBean;
  private boolean isFirst = true;

  protected boolean needShowEmptyNoData() {
    return false;
  }

  @Override
  public void initView() {
    super.initView();
    // The header is attached before the footer, after super.initView() has set up the list.
    mListView.addHeaderView(initHeaderView());
    mListView.addFooterView(initFootView());
  }

  @Override
  public void initData() {
    // The two requests are sent back to back, so their responses may arrive in either order; the
    // superclass initData is not called.
    requestHeadData(true);
    requestFootData(true);
  }


  @Override
  public void onRefresh() {
    super.onRefresh();
    // isFirst is only ever assigned true in this class, so both extra requests repeat on every
    // refresh, alongside the list refresh from super.
    if (isFirst) {
      requestHeadData(true);
      requestFootData(true);
    }
  }

  protected Callback mHeadCallback = new Callback() {

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
      return parseHeadData(response.body().string());
    }

    @Override
    public void onResponse(Object response, int id) {
      isFirst = true;
      executeOnLoadHeadSuccess((T2) response);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
    }
  };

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
