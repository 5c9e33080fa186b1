/*
 * Pages through relay-market topics ordered by "percent" for the room id from the bundle, using a
 * sort value the host can change. Normal paging goes through sendRequestData and parseList.
 * requestData(sort) restarts from page 1 with a new sort. Both paths tag their request with the
 * class name, so onDestroyView can cancel either one.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket;

import android.os.Bundle;

import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.newversion.adapter.ReplyMarketNewsAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.ui.fragment.OkHttpListFragment;

import java.util.ArrayList;

import org.json.JSONObject;

public class RelayMarketPersentsFragment extends OkHttpListFragment<TopicEntity>{
    private String zbId;
    /**
     * Sent with every request. It is 0 until requestData sets it, and it is kept for all later
     * pages.
     */
    private int sort = 0;
    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter<TopicEntity> getListAdapter() {
        return new ReplyMarketNewsAdapter(mContext);
    }

    @Override
    protected void sendRequestData() {
        VzanApiNew.RelayMarket.getRelayList(getContext(),mCurrentPage,Integer.valueOf(zbId),"percent",sort,"","RelayMarketPersentsFragment",mCallback);
    }

    /**
     * Resets the page to 1 and clears the adapter before sending, so rows from the old sort never
     * mix with rows from the new sort.
     */
    public void requestData(int sort){
        this.sort = sort;
        mCurrentPage =1;
        mAdapter.clear();
        VzanApiNew.RelayMarket.getRelayList(getContext(),mCurrentPage,Integer.valueOf(zbId),"percent",this.sort,"","RelayMarketPersentsFragment",mCallback);
    }

    @Override
    protected ArrayList<TopicEntity> parseList(String s) throws Exception {
        ArrayList<TopicEntity> entityList = new ArrayList<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(s);
            if (jsonObject.getBoolean("isok")){
                entityList = TopicEntity.parseList(jsonObject.optJSONArray("dataObj").toString(),new TypeToken<ArrayList<TopicEntity>>(){});
                // Exactly 10 rows counts as a full page and adds one to mTotalPage. Any other
                // count adds nothing.
                if (entityList.size()==10){
                    mTotalPage++;
                }
            }
        } catch (Exception e) {

        }
        return entityList;
    }

    @Override
    public void initBundle(Bundle bundle) {
        zbId = bundle.getString("key");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseAPI.cancelTag("RelayMarketPersentsFragment");
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    public void onClick(int id) {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }
}
