/*
 * Lists a live room's topics ten per page and opens one when tapped. initView reads the room and a
 * viewer flag from the arguments before the base setup; sendRequestData requests nothing while the
 * room is null. parseList raises mTotalPage when a page comes back full, which lets paging
 * continue. A tap plays the topic for viewers, and for owners once it has ended; otherwise it
 * opens the topic's introduction. updateInfo and a topic start, finish or delete event both reset
 * paging and reload.
 */
package cn.cyvovan.wmlive.newversion.fragment.myliving;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.ViewerLiveRoomTopicAdapter;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.fragment.OkHttpListFragment;
import com.vellevik.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ManagerLiveRoomTopicsFragment extends OkHttpListFragment<TopicEntity> {


    EnterLiveUtils enterLiveUtils;
    LiveingRoomEntity liveingRoomEntity;
    /**
     * True when opened by a viewer; then every tap plays the topic instead of opening its
     * introduction.
     */
    boolean isView=false;
    @Override
    public void onClick(int id) {

    }


    @Override
    public void initView() {
        if (getArguments()!=null) {
            Bundle bundle=getArguments();
            liveingRoomEntity = (LiveingRoomEntity) bundle.getSerializable("liveingRoomEntity");
            isView=bundle.getBoolean("isViewer");
        }
        super.initView();
        mListView.setDividerHeight(DensityUtils.dp2px(mContext,1));
        enterLiveUtils=new EnterLiveUtils(mContext);
    }


    @Override
    protected int getPageNumber() {
        return mTotalPage;

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }



    @Override
    protected ListBaseAdapter<TopicEntity> getListAdapter() {
        return new ViewerLiveRoomTopicAdapter(mContext);
    }

    @Override
    protected void sendRequestData() {
        if (liveingRoomEntity!=null) {
            // The page size of 10 must match the full-page check in parseList.
            VzanApiNew.MyLiving.getTopicListByRoomId(getContext(), liveingRoomEntity.getId(), mCurrentPage, 10,mCallback);
        }
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected ArrayList<TopicEntity> parseList(String response) throws Exception {
        if (!TextUtils.isEmpty(response)) {
            RetrunListBean2<TopicEntity> bean = RetrunListBean2.fromJson(response, TopicEntity.class);
            if (bean.isok()&&bean.getDataObj().size()>0){
                // A full page of 10 means more may exist, so one more page is allowed; for example
                // 10 items on page 1 make mTotalPage 2, while 7 items leave it unchanged.
                if (bean.getDataObj().size()==10){
                    mTotalPage++;
                }
                return (ArrayList<TopicEntity>) bean.getDataObj();
            }
        }

        // Empty responses, failed results and empty data all give an empty list.
        return new ArrayList<>();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        super.onItemClick(adapterView, view, position, l);
            TopicEntity topicBean= (TopicEntity) mAdapter.getItem(position);
        if (topicBean==null)return;
        if (isView){
            // Playback takes the topic id, app id and stream name in this map.
            Map<String, String> args = new HashMap<>();
            args.put("topicId", "" + topicBean.getId());
            args.put("appid", topicBean.getAppid());
            args.put("stream", topicBean.getStream());
            enterLiveUtils.viewerEnterLive(topicBean, args);
        }else {
            // Owners only play topics that have ended; otherwise the introduction opens by id,
            // cast to int.
            if (topicBean.getStatus() == TopicEntity.STATE_ALREAD_END) {
                Map<String, String> args = new HashMap<>();
                args.put("topicId", "" + topicBean.getId());
                args.put("appid", topicBean.getAppid());
                args.put("stream", topicBean.getStream());
                enterLiveUtils.viewerEnterLive(topicBean, args);
            } else {
                enterLiveUtils.EnterLiveIntroduce((int) topicBean.getId());
            }
        }
    }

    public void updateInfo(LiveingRoomEntity liveingRoomEntity) {
        this.liveingRoomEntity= liveingRoomEntity;
        mCurrentPage=1;
        mTotalPage=1;
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        sendRequestData();
    }

    @Override
    public void onEvent(PostEventType object) {
        super.onEvent(object);
        switch (object.getMsgType()){
            // Any start, finish or delete of a topic reloads from page 1 so the list shows its
            // current state.
            case POST_MSG_TYPE_TopicStartFinishDelete:
                mCurrentPage=1;
                mTotalPage=1;
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
                sendRequestData();
                break;
        }
    }
}
