/*
 * Lists topics of the "shelves" kind in pages of 10 on top of OkHttpListFragment. sendRequestData
 * asks for page mCurrentPage, and parseList turns the reply into TopicEntity rows, adding one to
 * mTotalPage for every full page, which getPageNumber reports. The adapter can call back to reload
 * from page 1 with the same request. Requests carry the class name as tag, so onDestroyView can
 * cancel any still in flight.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket;

import android.os.Bundle;

import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.newversion.adapter.ReplyManagerPutAwayAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.ui.fragment.OkHttpListFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 中继市场__我的上架话题  fragment
 */

public class MyPutAwayRelayTopicFragment extends OkHttpListFragment<TopicEntity> {

    private String zbId;

    @Override
    public void initBundle(Bundle bundle) {

        // The key sits in a nested Bundle under "BUNDLE_KEY_ARGS", not directly in the arguments;
        // both must be present.
        String key = bundle.getBundle("BUNDLE_KEY_ARGS").getString("key");
        zbId = key;
    }

    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter<TopicEntity> getListAdapter() {

        return new ReplyManagerPutAwayAdapter(getContext(), awayInterFace);
    }

    @Override
    protected void sendRequestData() {
        VzanApiNew.RelayMarket.getMyRelayList(getContext(), Integer.valueOf(zbId), "shelves", mCurrentPage, 10, "MyPutAwayRelayTopicFragment", mCallback);
    }

    @Override
    protected ArrayList<TopicEntity> parseList(String result) throws Exception {

        ArrayList<TopicEntity> beans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean isok = jsonObject.getBoolean("isok");
            if (isok) {
                JSONArray jsonArray = jsonObject.optJSONArray("dataObj");
                beans = TopicEntity.parseList(jsonArray.toString(), new TypeToken<ArrayList<TopicEntity>>() {
                });
                // A full page of 10 counts as a sign that more may follow; a reply of, say, 7 rows
                // leaves mTotalPage as it was. The 10 must match the page size sent in the
                // request.
                if (beans.size() == 10) {
                    mTotalPage += 1;
                }
            }
            return beans;
        } catch (Exception e) {
            // Any parse error returns what was collected so far, which is an empty list if it
            // failed before the assignment.
            return beans;
        }
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    ReplyManagerPutAwayAdapter.ReplyManagerPutAwayInterFace awayInterFace = new ReplyManagerPutAwayAdapter.ReplyManagerPutAwayInterFace
            () {

        @Override
        public void callbackRefresh() {
            //回调刷新
            mCurrentPage = 1;
            // Same request as sendRequestData after the page reset, so the reply lands in
            // mCallback like any page-1 load.
            VzanApiNew.RelayMarket.getMyRelayList(getContext(), Integer.valueOf(zbId), "shelves", mCurrentPage, 10, "MyPutAwayRelayTopicFragment", mCallback);

        }
    };

    @Override
    public void onClick(int viewId) {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseAPI.cancelTag("MyPutAwayRelayTopicFragment");
    }
}
