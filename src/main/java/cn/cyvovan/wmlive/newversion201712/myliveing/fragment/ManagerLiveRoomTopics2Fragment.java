/*
 * Lists the live topics of one live room as a paged recycler list, for a viewer or for a room
 * manager. initView reads the room and the viewer flag from the arguments. sendRequestData asks
 * the server for one page, and parseList turns the reply into items, raising mTotalPage whenever a
 * page comes back full. The shared click holder decides where a tapped topic leads. updateInfo, or
 * a POST_MSG_TYPE_TopicStartFinishDelete event, resets paging and reloads from page one.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.ViewerLiveRoomTopicRecyclerBigAdapter;
import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.ViewerLiveRoomTopicRecyclerSmallAdapter;
import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.viewholder.ItemClickHolder;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.core.util.DeviceUtil;
import com.vellevik.geetionlib.adapter.RecyclerBaseAdapter;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.fragment.OkHttpRecyclerViewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description 管理直播间页面，直播间下属的直播列表
 */

public class ManagerLiveRoomTopics2Fragment extends OkHttpRecyclerViewFragment<TopicEntity> {
    /**
     * Room whose topics are listed; while it is null, sendRequestData sends no request.
     */
    LiveingRoomEntity liveingRoomEntity;
    /**
     * True for a viewer. It stays true when the fragment gets no arguments, and it is handed to
     * whichever adapter is built.
     */
    boolean isView = true;
    EnterLiveUtils enterLiveUtils;

    @Override
    public void initView() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            liveingRoomEntity = (LiveingRoomEntity) bundle.getSerializable("liveingRoomEntity");
            isView = bundle.getBoolean("isViewer");
        }
        super.initView();
        enterLiveUtils = new EnterLiveUtils(mContext);

    }

    @Override
    protected int getPageNumber() {
        // The base class pages against this value, which parseList grows by one for each full
        // page, so paging stops after the first short page.
        return mTotalPage;
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected RecyclerBaseAdapter<TopicEntity> getRecyclerAdapter() {
        return new ViewerLiveRoomTopicRecyclerSmallAdapter(mContext, isView, holder);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void loadingDataFinish() {

    }

    @Override
    protected void sendRequestData() {
        // Without a network the load is ended at once and a toast is shown, so the list is not
        // left waiting on a call that was never made.
        if (!DeviceUtil.isNetworkConnected(getContext())) {
            executeOnLoadFinish();
            ToastUtils.show(getContext(), getContext().getString(R.string.not_net_connect));
            return;
        }
        if (liveingRoomEntity != null) {
            VzanApiNew.MyLiving.getTopicListByRoomId(getContext(), liveingRoomEntity.getId(), mCurrentPage, mSize, mCallback);
        }
    }

    @Override
    protected ArrayList<TopicEntity> parseList(String response) throws Exception {
        if (!TextUtils.isEmpty(response)) {
            RetrunListBean2<TopicEntity> retrunListBean = RetrunListBean2.fromJson(response, TopicEntity.class);
            if (retrunListBean.isok() && retrunListBean.getDataObj().size() > 0) {
                // A full page means there may be more: with mSize 10, a reply of 10 topics lets
                // page 2 be requested, while 7 topics leaves mTotalPage unchanged and ends paging.
                if (retrunListBean.getDataObj().size() == mSize) {
                    mTotalPage++;
                }
                return (ArrayList<TopicEntity>) retrunListBean.getDataObj();
            }
        }
        // An empty body, a failed reply or an empty list all give an empty page.
        return new ArrayList<>();
    }

    public void setShowType(boolean isBigShow) {
        // Both layouts share isView and the same click holder, so switching changes only how the
        // items are drawn.
        changeAdapter(isBigShow ? new ViewerLiveRoomTopicRecyclerBigAdapter(getContext(), isView, holder) : new ViewerLiveRoomTopicRecyclerSmallAdapter(getContext(), isView, holder));
    }

    // 非观众点击非未开始状态的直播进入介绍页，其余情况直接进入直播
    ItemClickHolder holder = new ItemClickHolder() {
        @Override
        public void onClickItem(TopicEntity topicEntity) {
            // A manager tapping a topic whose status is anything but STATE_ALREAD_END goes to the
            // introduction page. Viewers, and managers tapping an ended topic, enter playback with
            // the topic id, appid and stream.
            if (!isView && topicEntity.getStatus() != TopicEntity.STATE_ALREAD_END) {
                enterLiveUtils.EnterLiveIntroduce((int) topicEntity.getId());
            } else {
                Map<String, String> goLivePlayMap = new HashMap<>();
                goLivePlayMap.put("topicId", String.format("%d", topicEntity.getId()));
                goLivePlayMap.put("appid", topicEntity.getAppid());
                goLivePlayMap.put("stream", topicEntity.getStream());
                enterLiveUtils.viewerEnterLive(topicEntity, goLivePlayMap);
            }
        }

        @Override
        public void onDetail(TopicEntity topicEntity) {
            enterLiveUtils.EnterLiveIntroduce((int) topicEntity.getId());
        }
    };

    public void updateInfo(LiveingRoomEntity liveingRoomEntity) {
        this.liveingRoomEntity = liveingRoomEntity;
        // The counters return to 1 and the old items are cleared before the request, so the new
        // room's first page is not appended to the previous room's topics.
        mCurrentPage = 1;
        mTotalPage = 1;
        mAdapter.clearData();
        mAdapter.notifyDataSetChanged();
        sendRequestData();
    }

    @Override
    public void onEvent(PostEventType msg) {
        super.onEvent(msg);
        switch (msg.getMsgType()) {
            case POST_MSG_TYPE_TopicStartFinishDelete:
                // This rebuilds the list from page one just as updateInfo does, but keeps the
                // current room.
                mCurrentPage = 1;
                mTotalPage = 1;
                mAdapter.clearData();
                mAdapter.notifyDataSetChanged();
                sendRequestData();
                break;
        }
    }

    @Override
    public void onClick(int position) {
    }

    @Override
    public void onPauseOnMe() {
    }

    @Override
    public void onResumeOnMe() {
    }
}
