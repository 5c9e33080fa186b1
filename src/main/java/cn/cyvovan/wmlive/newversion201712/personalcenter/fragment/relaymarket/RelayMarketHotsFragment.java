/*
 * Pages through relay-market topics sorted as "hot" for the room id passed in the bundle.
 * initBundle stores that id, sendRequestData sends it with the inherited page number and callback,
 * and parseList turns each JSON reply into TopicEntity rows for ReplyMarketNewsAdapter. The class
 * name is the request tag, and onDestroyView uses that same tag to cancel requests still in
 * flight.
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

public class RelayMarketHotsFragment extends OkHttpListFragment<TopicEntity>{
    private String zbId;

    @Override
    protected int getPageNumber() {
        // Grows only in parseList, by one for each full page of 10 rows.
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter<TopicEntity> getListAdapter() {
        return new ReplyMarketNewsAdapter(mContext);
    }

    @Override
    protected void sendRequestData() {
        // zbId must already hold a numeric string, because Integer.valueOf throws on null or
        // non-numeric text.
        VzanApiNew.RelayMarket.getRelayList(getContext(),mCurrentPage,Integer.valueOf(zbId),"hot",1,"","RelayMarketHotsFragment",mCallback);
    }

    @Override
    protected ArrayList<TopicEntity> parseList(String s) throws Exception {
        ArrayList<TopicEntity> entityList = new ArrayList<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(s);
            if (jsonObject.getBoolean("isok")){
                entityList = TopicEntity.parseList(jsonObject.optJSONArray("dataObj").toString(),new TypeToken<ArrayList<TopicEntity>>(){});
                // A page of exactly 10 rows counts as full: page 1 with 10 rows adds one page, and
                // a page with 7 rows adds none.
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
        BaseAPI.cancelTag("RelayMarketHotsFragment");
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
