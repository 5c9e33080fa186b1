/*
 * Lists topics of the "apply" kind in pages of 10 on top of OkHttpListFragment. sendRequestData
 * asks for page mCurrentPage, parseList turns the reply into TopicEntity rows and adds one to
 * mTotalPage for each full page, and getPageNumber reports that count. Requests are tagged with
 * the class name, which onDestroyView uses to cancel them.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket;

import android.os.Bundle;

import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.newversion.adapter.ReplyManagerManagerAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.ui.fragment.OkHttpListFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 中继市场__审核  fragment
 */

public class MyRelayManagerFragment extends OkHttpListFragment<TopicEntity> {

    private String zbId;

    @Override
    public void initBundle(Bundle bundle) {
        // Reads zbId from the nested "BUNDLE_KEY_ARGS" bundle; Integer.valueOf later needs it to
        // be a decimal string.
        String key = bundle.getBundle("BUNDLE_KEY_ARGS").getString("key");
        zbId = key;
    }

    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter<TopicEntity> getListAdapter() {
        return new ReplyManagerManagerAdapter(getContext());
    }

    @Override
    protected void sendRequestData() {
        VzanApiNew.RelayMarket.getMyRelayList(getContext(),Integer.valueOf(zbId),"apply",mCurrentPage,10,"MyRelayManagerFragment",mCallback);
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
                // Example: 10 rows raise mTotalPage by one, while 9 rows or a reply with isok
                // false leave it unchanged.
                if(beans.size() == 10){
                    mTotalPage += 1;
                }
            }
            return beans;
        } catch (Exception e) {
            // Parse errors yield the rows collected so far instead of being thrown.
            return beans;
        }
    }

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
        // The tag matches the one passed in sendRequestData.
        BaseAPI.cancelTag("MyRelayManagerFragment");
    }
}
