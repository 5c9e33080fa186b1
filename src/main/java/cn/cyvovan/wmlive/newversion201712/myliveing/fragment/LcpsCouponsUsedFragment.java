/*
 * Shows the room's coupons fetched from the server as type 3 in a read-only list; tapping an entry
 * opens the live introduction page for that coupon's liveid. initView wires the list and adapter
 * and starts the first fetch. The event handler refetches when a ZhifuBean arrives with types 2
 * and results 1. Each successful fetch clears the shared listCoupons and adds to it in place
 * before notifying the adapter.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.adapter.LcpsCouponsUsedAdapter2;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.LcpsCouponEntity;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.ZhifuBean;
import cn.cyvovan.wmlive.http.VzanAPI;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LcpsCouponsUsedFragment extends BaseFragment implements View.OnClickListener {

    private ListView lvLcpsCouponsUsed;
    private LinearLayout llEmptyHint;
    private ArrayList<LcpsCouponEntity> listCoupons;
    private LcpsCouponsUsedAdapter2 adapter;
    LiveingRoomEntity liveingRoomEntity;
    EnterLiveUtils enterLiveUtils;


    @Override
    public void initBundle(Bundle bundle) {
        // Must run before initView, which reads liveingRoomEntity.getId() for the adapter and the
        // fetch.
        liveingRoomEntity = (LiveingRoomEntity) bundle.getSerializable("liveingRoomEntity");
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_lcps_used;
    }

    @Override
    public void initView() {
        enterLiveUtils = new EnterLiveUtils(mContext);
        lvLcpsCouponsUsed = (ListView) findView(R.id.lvLcpsCouponsUsed);
        llEmptyHint = (LinearLayout) findView(R.id.llEmptyHint);
        // The empty hint shows whenever the list has no rows, including after an ok reply without
        // "dataObj".
        lvLcpsCouponsUsed.setEmptyView(llEmptyHint);
        listCoupons = new ArrayList<>();
        adapter = new LcpsCouponsUsedAdapter2(mContext, listCoupons);
        lvLcpsCouponsUsed.setAdapter(adapter);
        adapter.setZbid(liveingRoomEntity.getId());
        lvLcpsCouponsUsed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                final LcpsCouponEntity couponEntity = listCoupons.get(i);
                // Unlike the unused list, this list does not check status: every tap opens the
                // introduction for the coupon's liveid.
                enterLiveUtils.EnterLiveIntroduce(couponEntity.getLiveid());
            }
        });
        getCouponsBuyType();
    }

    /**
     * Unlike the unused list, no loading indicator is shown. A network error is ignored and the
     * list is kept, and isok false also leaves it unchanged.
     */
    private void getCouponsBuyType() {
        VzanAPI.getLcpsCouponsByType(mContext, 3, liveingRoomEntity.getId(), new Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {

                // The returned string is what onResponse casts back to String.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    JSONObject resultJson = new JSONObject((String) response);
                    boolean isok = resultJson.optBoolean("isok");
                    if (isok) {
                        // The list is cleared before the null check, so an ok reply without
                        // "dataObj" empties it and notifies the adapter.
                        listCoupons.clear();
                        JSONArray array = resultJson.optJSONArray("dataObj");
                        if (array == null) {
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        ArrayList<LcpsCouponEntity> list = LcpsCouponEntity.parseList(array.toString(), new TypeToken<ArrayList<LcpsCouponEntity>>() {
                        });
                        listCoupons.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(int i) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    /**
     * Refetches only for types 2 with results 1, and runs on the main thread so it can notify the
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZhifuBean bean) {
        switch (bean.getTypes()) {
            case 2:
                switch (bean.getResults()) {
                    case 1:
                        getCouponsBuyType();
                        break;
                }
                break;
        }
    }


}
