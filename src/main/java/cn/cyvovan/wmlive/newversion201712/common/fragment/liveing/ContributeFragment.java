package cn.cyvovan.wmlive.newversion201712.common.fragment.liveing;

import android.os.Bundle;

import cn.cyvovan.wmlive.adapter.ContributionAdapter;
import cn.cyvovan.wmlive.entity.ContributionEntity;
import cn.cyvovan.wmlive.http.VzanAPI;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.ui.fragment.OkHttpListFragment;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Reward (contribution) ranking tab of the live page. LiveingActivity passes the room id as
 * "key1" and the topic id as "key2"; the whole ranking comes in one answer, so there is one page.
 */
public class ContributeFragment extends OkHttpListFragment<ContributionEntity> {

    private static final String TAG = "ContributeFragment";
    /**
     * Empty rather than null when an argument is missing, so sendRequestData can test the length.
     */
    private String zbId = "";
    private String tpId = "";

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            zbId = bundle.getString("key1", "");
            tpId = bundle.getString("key2", "");
        }
    }

    @Override
    protected ListBaseAdapter<ContributionEntity> getListAdapter() {
        return new ContributionAdapter(mContext);
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected int getPageNumber() {
        // One page only, so no load-more request follows the first answer.
        return 1;
    }

    @Override
    protected void sendRequestData() {
        if (tpId.length() == 0) {
            // No topic yet (LiveingActivity had none when it built its tabs): nothing to rank.
            executeOnLoadDataSuccess(new ArrayList<ContributionEntity>(), 0);
            // Both calls are made, as after a real answer, so the list ends its load with zero
            // rows.
            executeOnLoadFinish();
            return;
        }
        // The topic id goes before the room id here, the reverse of key1 and key2.
        VzanAPI.getRewardBang(mContext, tpId, zbId, TAG, mCallback);
    }

    @Override
    protected ArrayList<ContributionEntity> parseList(String responseBody) throws Exception {
        ArrayList<ContributionEntity> list = new ArrayList<>();
        JSONObject obj = new JSONObject(responseBody);
        // An answer with isok false or no dataObj array gives an empty list, not an error. A body
        // that is not JSON throws from the JSONObject constructor.
        if (obj.optBoolean("isok") && obj.optJSONArray("dataObj") != null) {
            list = ContributionEntity.parseList(obj.optJSONArray("dataObj").toString(),
                    new TypeToken<ArrayList<ContributionEntity>>() {
                    });
        }
        return list;
    }

    @Override
    public void onClick(int id) {
    }

    @Override
    public void onResumeOnMe() {
    }

    @Override
    public void onPauseOnMe() {
    }
}
