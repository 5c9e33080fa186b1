/*
 * Shows a paged list of the live rooms that have taken up relays of one topic, and opens a room
 * when it is tapped. initView reads the topic from the "BUNDLE_KEY_ARGS" bundle, and
 * sendRequestData sends its id, its zbId and mCurrentPage to the relaysucceed endpoint with the
 * base class's callback. parseList turns each response into entities and grows mTotalPage, which
 * getPageNumber reports back to the base class.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.relaymarket;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.cyvovan.wmlive.adapter.RelevantStudioAdapter;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.ui.fragment.OkHttpListFragment;

import java.util.ArrayList;

import org.json.JSONObject;

public class RelayTopicInviteSuccessListFragment extends OkHttpListFragment<LiveingRoomEntity> {


    TopicEntity topicEntity;
    EnterLiveUtils enterLiveUtils;

    @Override
    public void initView() {
        // Both fields are set only when arguments are present, and sendRequestData and onItemClick
        // read them later.
        if (getArguments() != null) {
            enterLiveUtils = new EnterLiveUtils(mContext);
            Bundle bundle = getArguments().getBundle("BUNDLE_KEY_ARGS");
            topicEntity = (TopicEntity) bundle.getSerializable("topicEntity");
        }
        super.initView();

    }

    @Override
    protected int getPageNumber() {
        // This is the page count that parseList raises by one after each full page.
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter<LiveingRoomEntity> getListAdapter() {
        return new RelevantStudioAdapter(mContext);
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected void sendRequestData() {
        VzanApiNew.RelayMarket
                .relaysucceed(mContext, "" + topicEntity.getId(), "" + topicEntity.getZbId(), mCurrentPage, "relaysucceed", mCallback);
    }

    @Override
    protected ArrayList<LiveingRoomEntity> parseList(String t) throws Exception {
        ArrayList<LiveingRoomEntity> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(t);
            if (object.getBoolean("isok")) {
                // If "isok" is false, the empty list is returned and mTotalPage is left as it was.
                JSONObject dataObj = object.optJSONObject("dataObj");
                list = LiveingRoomEntity.parseList(dataObj.optJSONArray("zblist").toString(), new TypeToken<ArrayList<LiveingRoomEntity>>() {
                });
                // A page of exactly 10 rooms counts as full. For example, a page of 10 raises
                // mTotalPage from 1 to 2 so another page can be asked for, while a page of 9
                // leaves it at 1.
                if (list.size() == 10) {
                    mTotalPage++;
                }
            }
        } catch (Exception e) {
            mTotalPage = 1;
        }

        return list;
    }

    @Override
    public void onClick(int i) {


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        LiveingRoomEntity liveingRoomEntity = mAdapter.getItem(position);
        // A position with no item is ignored; otherwise the room's id is handed to EnterLiveUtils
        // as a string.
        if (liveingRoomEntity != null) {
            enterLiveUtils.EnterLiveFromLiveRoom(liveingRoomEntity.getId() + "");
        }
    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }
}
