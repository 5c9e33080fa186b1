/*
 * Pages through relay-market topics sorted as "new" for the room id taken from the bundle.
 * initBundle must run before sendRequestData, which sends the inherited page number and callback.
 * parseList then maps the JSON reply to TopicEntity rows shown by ReplyMarketNewsAdapter. Requests
 * carry the class name as tag so that onDestroyView can cancel them.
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

public class RelayMarketNewsFragment extends OkHttpListFragment<TopicEntity>{
    private String zbId;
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
        // Integer.valueOf throws if zbId is null or not a number, so the bundle's key must be
        // numeric.
        VzanApiNew.RelayMarket.getRelayList(getContext(),mCurrentPage,Integer.valueOf(zbId),"new",1,"","RelayMarketNewsFragment",mCallback);
    }

    @Override
    protected ArrayList<TopicEntity> parseList(String s) throws Exception {
        ArrayList<TopicEntity> entityList = new ArrayList<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(s);
            // If isok is false, or any step throws, the caller gets the empty list created above.
            if (jsonObject.getBoolean("isok")){
                entityList = TopicEntity.parseList(jsonObject.optJSONArray("dataObj").toString(),new TypeToken<ArrayList<TopicEntity>>(){});
                // Only a full page of 10 rows raises mTotalPage by one; a shorter page leaves it
                // unchanged.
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
        BaseAPI.cancelTag("RelayMarketNewsFragment");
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
