/*
 * Lists the topics of one live room page by page and opens a topic's live room when it is tapped.
 * The room entity read from the arguments drives every request: sendRequestData fetches ten topics
 * per page, parseList turns the reply into TopicEntity items and raises mTotalPage whenever a full
 * page arrives, and getPageNumber reports that count to the list base class. updateInfo and the
 * topic start, finish or delete event both reset paging to page 1, clear the list and fetch again.
 */
package cn.cyvovan.wmlive.newversion.fragment.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.adapter.LiveRoomTopicAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.fragment.OkHttpListFragment;
import com.vellevik.utils.DensityUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class VisitLiveRoomTopicsFragment extends OkHttpListFragment<TopicEntity> {
    LiveingRoomEntity liveingRoomEntity;

    @Override
    public void initView() {
        // Unlike the parent fragment, the entity is read directly from the arguments under
        // 'liveingRoomEntity', without a nested bundle.
        Bundle extraBundle = getArguments();
        if (getArguments() != null) {
            liveingRoomEntity = (LiveingRoomEntity) extraBundle.getSerializable("liveingRoomEntity");
        }
        super.initView();
        mListView.setDividerHeight(DensityUtils.dp2px(mContext, 1));
        enterLiveUtils = new EnterLiveUtils(mContext);//进入直播的方法类
    }

    @Override
    public void onClick(int id) {

    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter<TopicEntity> getListAdapter() {
        return new LiveRoomTopicAdapter(mContext, true, false);
    }

    @Override
    protected void sendRequestData() {
        // Without a room entity no request is sent at all.
        if (liveingRoomEntity != null)
            VzanApiNew.MyLiving.getTopicListByRoomId(mContext, liveingRoomEntity.getId(), mCurrentPage, 10, mCallback);
    }

    @Override
    protected ArrayList<TopicEntity> parseList(String response) throws Exception {
        ArrayList<TopicEntity> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // When isok is false the server's Msg is shown as a toast and an empty list is
            // returned; any parse error also yields an empty list.
            if (jsonObject.getBoolean("isok")) {
                String resultStr = jsonObject.optJSONArray("dataObj").toString();
                list = TopicEntity.parseList(resultStr, new TypeToken<ArrayList<TopicEntity>>() {
                });
            } else {
                showToast(jsonObject.optString("Msg"));
                return list;
            }
        } catch (Exception e) {
            return list;
        }
        try {
            //判断加载数
            if (list.size() == 10) {
                mTotalPage++;
            }
        } catch (Exception e) {
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        TopicEntity entity = mAdapter.getItem(position);
        // Entering needs both the tapped entity and the helper created in initView.
        if (entity != null && enterLiveUtils != null) {
            enterLiveUtils.viewerEnterLive(entity, enterLiveUtils.getParams(entity));//直接进入直播间
        }
    }


    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    EnterLiveUtils enterLiveUtils;//直播间进入工具类


    public void updateInfo(LiveingRoomEntity liveingRoomEntity) {
        this.liveingRoomEntity = liveingRoomEntity;
        // Paging is reset before the list is cleared, so the refetch starts again at page 1 for
        // the new room.
        mCurrentPage = 1;
        mTotalPage = 1;
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        sendRequestData();
    }

    @Override
    public void onEvent(PostEventType event) {
        super.onEvent(event);
        switch (event.getMsgType()) {
            case POST_MSG_TYPE_TopicStartFinishDelete://话题开始、结束或删除时刷新列表
                mCurrentPage = 1;
                mTotalPage = 1;
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
                sendRequestData();
                break;
            default:
                break;
        }
    }
}
