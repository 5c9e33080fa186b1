/*
 * Lists topics of the "myrelay" kind in pages of 10 on top of OkHttpListFragment. sendRequestData
 * asks for page mCurrentPage, and parseList builds TopicEntity rows and counts another page in
 * mTotalPage whenever a full 10 arrive; getPageNumber reports that count. The adapter gets
 * replyManagerInterFace so it can trigger a reload from page 1. The class name serves as request
 * tag for cancelling in onDestroyView.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket;

import android.os.Bundle;

import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.newversion.adapter.ReplyManagerMyTopicAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.ui.fragment.OkHttpListFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 中继市场__我的话题  fragment
 */

public class MyRelayTopicFragment extends OkHttpListFragment<TopicEntity> {

    private String zbId;

    @Override
    public void initBundle(Bundle bundle) {
        // Reads zbId from the nested "BUNDLE_KEY_ARGS" bundle, which must be present.
        String key = bundle.getBundle("BUNDLE_KEY_ARGS").getString("key");
        zbId = key;
    }

    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter<TopicEntity> getListAdapter() {
        // replyManagerInterFace is already set when this runs, since field initializers finish
        // during construction, before any method is called.
        return new ReplyManagerMyTopicAdapter(getContext(), replyManagerInterFace);
    }

    @Override
    protected void sendRequestData() {
        VzanApiNew.RelayMarket.getMyRelayList(getContext(), Integer.valueOf(zbId), "myrelay", mCurrentPage, 10, "MyRelayTopicFragment", mCallback);
    }

    @Override
    protected String getCacheKey() {
        return null;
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
                // Example: 10 rows add a page; 0 to 9 rows do not.
                if (beans.size() == 10) {
                    mTotalPage += 1;
                }
            }
            return beans;
        } catch (Exception e) {
            // Parse errors yield the rows collected so far instead of being thrown.
            return beans;
        }
    }

    ReplyManagerMyTopicAdapter.ReplyManagerInterFace replyManagerInterFace = new ReplyManagerMyTopicAdapter.ReplyManagerInterFace() {

        @Override
        public void callbackRefresh() {
            //回调刷新
            mCurrentPage = 1;
            // Repeats sendRequestData's request after resetting mCurrentPage.
            VzanApiNew.RelayMarket.getMyRelayList(getContext(), Integer.valueOf(zbId), "myrelay", mCurrentPage, 10, "MyRelayTopicFragment", mCallback);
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
        BaseAPI.cancelTag("MyRelayTopicFragment");
    }
}
