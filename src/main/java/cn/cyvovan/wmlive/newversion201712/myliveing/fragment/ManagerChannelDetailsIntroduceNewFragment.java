/*
 * Shows a channel's introduction as a list of titled text sections, on top of the
 * request-and-parse cycle of OkHttpRecyclerViewFragment. initView takes the channel entity from
 * the arguments before the base setup runs. sendRequestData sends a request using the channel's
 * zbId. parseList turns each load into section entries and adds them to the adapter that
 * getRecyclerAdapter created, and loadingDataFinish then marks the list as complete.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ChannleDetailsEntity;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.ChannelDetialsAdapter;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.core.util.DeviceUtil;
import com.vellevik.geetionlib.adapter.RecyclerBaseAdapter;
import com.vellevik.geetionlib.ui.fragment.OkHttpRecyclerViewFragment;

import java.util.ArrayList;

public class ManagerChannelDetailsIntroduceNewFragment extends OkHttpRecyclerViewFragment<ChannleDetailsEntity> {

    /**
     * Set in initView from the arguments; sendRequestData and parseList both dereference it.
     */
    ZbChannelEntity channelEntity;
    ChannelDetialsAdapter channelDetialsAdapter;

    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }
    @Override
    public void initView() {

        if (getArguments() != null) {
            channelEntity = (ZbChannelEntity) getArguments().getSerializable("channelEntity");
        }
        super.initView();
    }

    @Override
    public void onClick(int i) {

    }

    @Override
    protected RecyclerBaseAdapter<ChannleDetailsEntity> getRecyclerAdapter() {
        // Kept in a field because parseList adds its entries to this adapter directly.
        channelDetialsAdapter=new ChannelDetialsAdapter(mContext);
        return channelDetialsAdapter;
    }
    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void sendRequestData() {
        // With no network, the load is ended at once and a toast is shown, so no request is sent.
        if (!DeviceUtil.isNetworkConnected(getContext())) {
            executeOnLoadFinish();
            ToastUtils.show(getContext(), getContext().getString(R.string.not_net_connect));
            return;
        }
        // The zbId is formatted as a decimal string, so 1001 becomes "1001".
        VzanApiNew.MyLiving.getLiveingRoomInfoById(mContext,String.format("%d",channelEntity.getZbId()),"ManagerChannelDetailsIntroduceNewFragment",mCallback);
    }


    @Override
    protected ArrayList<ChannleDetailsEntity> parseList(String raw) throws Exception {
        // Sections are built from channelEntity fields in a fixed order: the introduction always
        // comes first, then video info, anchor info, target audience and gains, each only when
        // non-empty. For example, an empty description with only video info set gives two entries,
        // and the first one carries the fallback text 暂无介绍.
        ArrayList<ChannleDetailsEntity> channleDetailsList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        // 介绍
        sb.append("介绍");
        sb.append("<br/>");
        sb.append(channelEntity.getDiscript().length() > 0 ? channelEntity.getDiscript() : "暂无介绍");
        sb.append("<br/><br/>");
        ChannleDetailsEntity detailsEntity = new ChannleDetailsEntity();
        detailsEntity.setTitle("介绍");
        detailsEntity.setDescript(channelEntity.getDiscript().length() > 0 ? channelEntity.getDiscript() : "暂无介绍");
        channleDetailsList.add(detailsEntity);
        //视频简介
        if (channelEntity.getVideoInfo().length() > 0) {
            sb.append("视频简介");
            sb.append("<br/>");
            sb.append(channelEntity.getVideoInfo());
            sb.append("<br/><br/>");
            detailsEntity = new ChannleDetailsEntity();
            detailsEntity.setTitle("视频简介");
            detailsEntity.setDescript(channelEntity.getVideoInfo());
            channleDetailsList.add(detailsEntity);
        }
        // 关于主播
        if (channelEntity.getLecturerInfo().length() > 0) {
            sb.append("关于主播");
            sb.append("<br/>");
            sb.append(channelEntity.getLecturerInfo());
            sb.append("<br/><br/>");
            detailsEntity = new ChannleDetailsEntity();
            detailsEntity.setTitle("关于主播");
            detailsEntity.setDescript(channelEntity.getLecturerInfo());
            channleDetailsList.add(detailsEntity);
        }
        // 适合人群
        if (channelEntity.getFitPeople().length() > 0) {
            sb.append("适合人群");
            sb.append("<br/>");
            sb.append(channelEntity.getFitPeople());
            sb.append("<br/><br/>");
            detailsEntity = new ChannleDetailsEntity();
            detailsEntity.setTitle("适合人群");
            detailsEntity.setDescript(channelEntity.getFitPeople());
            channleDetailsList.add(detailsEntity);
        }
        // 你将获得
        if (channelEntity.getGain().length() > 0) {
            sb.append("你将获得").append("<br/>").append(channelEntity.getGain()).append("<br/><br/>");
            detailsEntity = new ChannleDetailsEntity();
            detailsEntity.setTitle("你将获得");
            detailsEntity.setDescript(channelEntity.getGain());
            channleDetailsList.add(detailsEntity);
        }
        // The entries are added to the adapter here and also returned to the base class.
        channelDetialsAdapter.addDatas(channleDetailsList);
        return channleDetailsList;
    }

    @Override
    protected void loadingDataFinish() {
        // Since parseList produces the whole introduction in one load, the adapter is told that
        // there is no more data to page in.
        mState = 3;
        channelDetialsAdapter.setHasMore(false);
    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    protected String getCacheKey() {
        return null;
    }
}
