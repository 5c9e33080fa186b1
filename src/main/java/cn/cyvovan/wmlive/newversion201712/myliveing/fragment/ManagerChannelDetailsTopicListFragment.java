/*
 * Lists a channel's topics page by page, ten per request, on top of OkHttpRecyclerViewFragment.
 * initView takes the channel, its zbId and the viewer flag from the arguments. sendRequestData
 * asks for page mCurrentPage, and parseList raises mTotalPage when a full page arrives. updateInfo
 * and the two topic events reset to page one, clear the adapter and request again. Item clicks go
 * through the holder field to the host context, which onAttach casts to ItemClickHolder, so the
 * host has to implement that interface.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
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

public class ManagerChannelDetailsTopicListFragment extends OkHttpRecyclerViewFragment<TopicEntity> {
    /**
     * -1 means no channel is known yet, and sendRequestData sends nothing while zbid holds that
     * value.
     */
    int zbid = -1;
    boolean isView = false;

    /**
     * If the current adapter is a small one, the instanceof test is true and setShowType(false)
     * rebuilds a small adapter. Any other adapter leads to setShowType(true) and a big one, and
     * either way the new adapter carries the new flag.
     */
    public void setIsView(boolean isView){
        this.isView=isView;
        // The rows take the flag when they are made, so the list gets a new adapter of its kind.
        setShowType(!(mAdapter instanceof ViewerLiveRoomTopicRecyclerSmallAdapter));
    }

    ZbChannelEntity channelEntity;

    @Override
    public void onClick(int i) {

    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            Bundle bundle=  getArguments();
            channelEntity = (ZbChannelEntity) bundle.getSerializable("channelEntity");
            // zbid comes from the channel and isView from the isViewer key, which
            // ManagerChannelDetailsFragment sets to false.
            zbid = channelEntity.getZbId();
            isView = bundle.getBoolean("isViewer");
        }
        super.initView();
        enterLiveUtils = new EnterLiveUtils(mContext);

    }

    EnterLiveUtils enterLiveUtils;
    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }
    @Override
    protected RecyclerBaseAdapter<TopicEntity> getRecyclerAdapter() {

        // The first adapter always uses the big rows and takes whatever isView holds when it is
        // created.
        return new ViewerLiveRoomTopicRecyclerBigAdapter(mContext,isView, holder);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
            return new LinearLayoutManager(getContext());
    }

    @Override
    protected void sendRequestData() {
        if (!DeviceUtil.isNetworkConnected(getContext())) {
            executeOnLoadFinish();
            ToastUtils.show(getContext(), getContext().getString(R.string.not_net_connect));
            return;
        }
        if (zbid != -1) {
            // The page size of 10 here must match the full-page check in parseList.
            VzanApiNew.MyLiving.getTopicListByChannelId(getContext(),zbid,channelEntity.getId(),mCurrentPage,10,mCallback);
        }
    }
    @Override
    protected ArrayList<TopicEntity> parseList(String raw) throws Exception {
        if (!TextUtils.isEmpty(raw))
        {
            RetrunListBean2<TopicEntity> retrunListBean = RetrunListBean2.fromJson(raw, TopicEntity.class);
            // Empty raw text, a response that is not ok, or an empty page all produce an empty
            // list.
            if (retrunListBean.isok()&&retrunListBean.getDataObj().size()>0){
                // Only a full page suggests there is more to load: with mTotalPage at 1, a page of
                // 10 raises it to 2, while a page of 7 leaves it at 1.
                if (retrunListBean.getDataObj().size() ==10)
                    mTotalPage++;
                return (ArrayList<TopicEntity>) retrunListBean.getDataObj();
            }
        }
        return new ArrayList();
    }
    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

    public void setShowType(boolean isBigShow)
    {
        // true installs the big-row adapter and false the small one, both built with the current
        // isView and holder.
        changeAdapter(isBigShow?new ViewerLiveRoomTopicRecyclerBigAdapter(getContext(), isView, holder):
                        new ViewerLiveRoomTopicRecyclerSmallAdapter(getContext(),isView, holder));
    }

    public void updateInfo(int zbid){
        this.zbid = zbid;
        // Both counters and the rows are reset before the request, so the list for the given zbid
        // is reloaded from page one.
        mCurrentPage=1;
        mTotalPage=1;
        mAdapter.clearData();
        mAdapter.notifyDataSetChanged();
        sendRequestData();
    }
    @Override
    protected String getCacheKey() {
        return null;
    }
    @Override
    protected void loadingDataFinish() {
    }
    @Override
    public void onEvent(PostEventType event) {
        super.onEvent(event);
        switch (event.getMsgType()) {
            // Either event reloads the list from page one, using the same steps as updateInfo.
            case POST_MSG_TYPE_TopicStartFinishDelete:
                mCurrentPage=1;
                mTotalPage=1;
                mAdapter.clearData();
                mAdapter.notifyDataSetChanged();
                sendRequestData();
                break;
            case POST_MSG_TYPE_CreateTopicSuccess:  // 创建话题成功
                mCurrentPage=1;
                mTotalPage=1;
                mAdapter.clearData();
                mAdapter.notifyDataSetChanged();
                sendRequestData();
                break;
        }
    }
    ItemClickHolder clickHolder;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context does not implement
        // ItemClickHolder.
        clickHolder=(ItemClickHolder)context;
    }

    /**
     * Created with the fragment and passed to every adapter. It forwards each call to clickHolder,
     * which is set only in onAttach.
     */
    ItemClickHolder holder=new ItemClickHolder() {
        @Override
        public void onClickItem(TopicEntity data) {
            clickHolder.onClickItem(data);
        }

        @Override
        public void onDetail(TopicEntity data) {
            clickHolder.onDetail(data);
        }
    };
}
