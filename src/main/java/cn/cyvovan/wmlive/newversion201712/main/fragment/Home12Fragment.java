/*
 * Builds the home list from three requests made one after another: ad photos, then navigation
 * entries, then the index sections. Each request is started only from the previous one's
 * successful reply. Each reply is stored into MainHome12Adapter under its own slot. Pulling to
 * refresh cancels whatever is in flight and restarts the chain. Every request shares the tag
 * "Home12Fragment", which onDestroy also cancels. The search icon opens the live-room search
 * screen, and the feedback icon asks for confirmation before opening the dialer.
 */
package cn.cyvovan.wmlive.newversion201712.main.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.SearchLiveRoomActivity;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.AdvEntity;
import cn.cyvovan.wmlive.entity.HomePageTabItem1Entity;
import cn.cyvovan.wmlive.entity.HomePageTabItem2Entity;
import cn.cyvovan.wmlive.entity.NavEntity;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.http.VzanApiNew12;
import cn.cyvovan.wmlive.newversion201712.main.adapter.MainHome12Adapter;

import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页
 * package cn.cyvovan.wmlive.newversion201712.main.fragment
 */
public class Home12Fragment extends BaseFragment {
    @Bind(R.id.home12IvSearch)
    ImageView home12IvSearch;
    @Bind(R.id.home12Srl)
    SwipeRefreshLayout home12Srl;
    @Bind(R.id.home12Rv)
    RecyclerView home12Rv;
    @Bind(R.id.home12IvFeedback)
    ImageView home12IvFeedback;

    MainHome12Adapter home12Adapter;
    LinearLayoutManager home12Llm;


    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_main12_home;
    }

    @Override
    public void initBundle(Bundle bundle) {

    }

    @Override
    public void initView() {
        // These lookups overwrite what the view binder set. home12IvFeedback is not looked up
        // here, so it relies on the binder having filled it before its listener is set below.
        home12IvSearch = (ImageView) findView(R.id.home12IvSearch);
        home12Srl = (SwipeRefreshLayout) findView(R.id.home12Srl);
        home12Srl.setColorSchemeResources(R.color.text_emphasize);
        home12Rv = (RecyclerView) findView(R.id.home12Rv);

        // Tells the RecyclerView that its own size does not change with its content, so item
        // changes need no full relayout.
        home12Rv.setHasFixedSize(true);
        home12Adapter = new MainHome12Adapter();
        home12Adapter.setSwipeRefreshLayout(home12Srl);
        home12Llm = new LinearLayoutManager(getContext());
        home12Rv.setLayoutManager(home12Llm);
        home12Rv.setAdapter(home12Adapter);
        // Both icons report clicks to the fragment itself, which handles them by view id in
        // onClick(int).
        home12IvSearch.setOnClickListener(this);
        home12IvFeedback.setOnClickListener(this);
        home12Srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancelling first keeps an older chain that is still in flight from writing into
                // the adapter alongside the new one. The chain then restarts from the ad request,
                // as in initData.
                BaseAPI.cancelTag("Home12Fragment");
                VzanApiNew.HomePage.getAdaPhoto(mContext, "", "Home12Fragment", adaCallBack);
            }
        });
    }

    @Override
    public void initData() {
        // Only the first request is made here; the nav and index requests follow from the
        // callbacks.
        VzanApiNew.HomePage.getAdaPhoto(mContext, "", "Home12Fragment", adaCallBack);
    }

    @Override
    public void onClick(int viewId) {
        switch (viewId) {
            case R.id.home12IvSearch://搜索
                startActivity(new Intent(getActivity(), SearchLiveRoomActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.home12IvFeedback://咨询
                // On confirm, ACTION_DIAL opens the dialer with the number filled in but does not
                // place the call. Both buttons dismiss the dialog.
                DialogHelp.getConfirmDialog(getContext(), "确定拨打咨询电话", "400-0000000", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-0000000"));
                        //开启系统拨号器
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    StringCallback adaCallBack = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            if (home12Srl != null) {
                home12Srl.setRefreshing(false);
            }
        }

        @Override
        public void onResponse(String response, int id) throws Exception {
            // home12Srl is null once the views are unbound, so a late reply is dropped instead of
            // touching them.
            if (home12Srl == null) return;
            home12Srl.setRefreshing(false);
            RetrunListBean2 retrunListBean = RetrunListBean2.fromJson(response, AdvEntity.class);
            if (retrunListBean.isok()) {
                home12Adapter.isAddLoading();
                // The ad list goes in with arguments 0 and 1. Nav data later uses 1 and 2, and
                // index sections use their array position with 3 or 4. A failed or non-ok ad reply
                // ends the chain, so nav and index data are not loaded.
                home12Adapter.addHolderData(0, 1, retrunListBean.getDataObj());
                home12Adapter.notifyDataSetChanged();
                VzanApiNew12.MainPage.GetIndexNav(getContext(), "Home12Fragment", navCallback);
            } else {
                ToastManager.show("" + retrunListBean.getMsg());
            }
        }
    };

    StringCallback navCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            if (home12Srl != null) {
                home12Srl.setRefreshing(false);
            }
        }

        @Override
        public void onResponse(String response, int id) throws Exception {
            if (home12Srl == null) return;
            home12Srl.setRefreshing(false);
            RetrunListBean2 retrunListBean = RetrunListBean2.fromJson(response, NavEntity.class);
            if (retrunListBean.isok()) {
                home12Adapter.isAddLoading();
                // An empty nav list leaves the adapter as it was, but the index request is still
                // made.
                if (retrunListBean.getDataObj().size() > 0) {
                    home12Adapter.addHolderData(1, 2, retrunListBean.getDataObj());
                    home12Adapter.notifyDataSetChanged();
                }
                VzanApiNew12.MainPage.GetNewIndexData(getContext(), "Home12Fragment", newIndexCallback);
            } else {
                ToastManager.show("" + retrunListBean.getMsg());
            }
        }
    };
    StringCallback newIndexCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            if (home12Srl != null) {
                home12Srl.setRefreshing(false);
                ToastManager.show("error");
            }
        }

        @Override
        public void onResponse(String response, int id) throws Exception {
            home12Srl.setRefreshing(false);
            // An empty body only stops the spinner. The JSON is read by hand, so a missing "isok",
            // "Msg" or "dataObj" key throws JSONException out of onResponse.
            if (!TextUtils.isEmpty(response)) {
                JSONObject obj = new JSONObject(response);
                boolean isOk = obj.getBoolean("isok");
                String msg = obj.getString("Msg");
                if (isOk) {
                    JSONArray array = obj.getJSONArray("dataObj");
                    // Runs before the loop, so each successful reply clears the adapter's video
                    // data before its sections are added.
                    home12Adapter.clearVideoData();
                    home12Adapter.isAddLoading();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonobj = array.getJSONObject(i);
                        // uiType chooses the entity class and the second argument. Other types are
                        // skipped but still use up their index: types [1, 5, 2] add entries at 0
                        // and 2 only.
                        int LayoutCode = jsonobj.getInt("uiType");
                        switch (LayoutCode) {
                            case 1:
                                HomePageTabItem1Entity nav = HomePageTabItem1Entity.parseModel(jsonobj.toString(), HomePageTabItem1Entity.class);
                                home12Adapter.addHolderData(i, 3, nav);
                                break;
                            case 2:
                                HomePageTabItem2Entity mModelJs = HomePageTabItem2Entity.parseModel(jsonobj.toString(), HomePageTabItem2Entity.class);
                                home12Adapter.addHolderData(i, 4, mModelJs);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    ToastManager.show(msg + " ");
                }
            }
        }
    };



    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three stages of the chain use this tag, so one call covers whichever request is
        // pending.
        BaseAPI.cancelTag("Home12Fragment");
    }
}
