/*
 * Lists the channels of one live room in a vertical RecyclerView, for either the room's manager or
 * a viewer, as set by the "isViewer" argument. initView reads the room and the flag;
 * sendRequestData fetches up to 100 channels when the device is online; and parseList unpacks the
 * reply into ZbChannelEntity items. setShowType swaps between a big and a small item adapter, and
 * updateInfo switches to another room and reloads from page one.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.LiveRoomChannelRecyclerBigAdapter;
import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.LiveRoomChannelRecyclerSmallAdapter;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.core.util.DeviceUtil;
import com.vellevik.geetionlib.adapter.RecyclerBaseAdapter;
import com.vellevik.geetionlib.ui.fragment.OkHttpRecyclerViewFragment;

import java.util.ArrayList;

public class ManagerLiveRoomChannel2Fragment extends OkHttpRecyclerViewFragment<ZbChannelEntity> {
    LiveingRoomEntity liveingRoomEntity;
    boolean isView = false;
    EnterLiveUtils enterLiveUtils;

    @Override
    public void initView() {
        // The arguments are read before super.initView(), so liveingRoomEntity and isView are
        // already set when the base setup runs.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            liveingRoomEntity = (LiveingRoomEntity) arguments.getSerializable("liveingRoomEntity");
            isView = arguments.getBoolean("isViewer");
        }
        enterLiveUtils = new EnterLiveUtils(mContext);
        super.initView();
    }

    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }

    @Override
    protected RecyclerBaseAdapter<ZbChannelEntity> getRecyclerAdapter() {
        // The adapter gets the inverse of the viewer flag, so a manager opening the list passes
        // true.
        return new LiveRoomChannelRecyclerSmallAdapter(mContext, liveingRoomEntity, !isView, true);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected void sendRequestData() {
        // When offline, the load is closed and a toast is shown, with no request sent.
        if (!DeviceUtil.isNetworkConnected(getContext())) {
            executeOnLoadFinish();
            ToastUtils.show(getContext(), getContext().getString(R.string
                    .not_net_connect));
            return;
        }
        // A null room sends no request and does not close the load.
        if (liveingRoomEntity != null)
            VzanApiNew.MyLiving.getLiveRoomChannel(getContext(), liveingRoomEntity.getId(), mCurrentPage, 100, mCallback);
    }

    @Override
    protected ArrayList<ZbChannelEntity> parseList(String result) throws Exception {
        if (!TextUtils.isEmpty(result)) {
            RetrunListBean2<ZbChannelEntity> bean = RetrunListBean2.fromJson(result, ZbChannelEntity.class);
            if (bean.isok() && bean.getDataObj().size() > 0) {
                // The page count grows only when exactly 10 channels come back, while requests ask
                // for 100 rows.
                if (bean.getDataObj().size() == 10)
                    mTotalPage = mTotalPage + 1;
                return (ArrayList<ZbChannelEntity>) bean.getDataObj();
            }
        }
        return new ArrayList<>();
    }

    @Override
    protected void loadingDataFinish() {
        // The adapter is told there is never more to load, so no load-more footer appears after
        // any page.
        mAdapter.setHasMore(false);
    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {
    }

    /**
     * true picks the big layout and false the small one; both get the same room and editable flag,
     * and changeAdapter installs the new adapter.
     */
    public void setShowType(boolean isShowType) {
        RecyclerBaseAdapter adapter;
        if (isShowType) {
            adapter = new LiveRoomChannelRecyclerBigAdapter(mContext, liveingRoomEntity, !isView, true);
        } else {
            adapter = new LiveRoomChannelRecyclerSmallAdapter(mContext, liveingRoomEntity, !isView, true);
        }
        changeAdapter(adapter);
    }

    @Override
    public void initBundle(Bundle bundle) {

    }

    @Override
    public void onClick(int viewId) {

    }

    public void updateInfo(LiveingRoomEntity liveingRoomEntity) {
        this.liveingRoomEntity = liveingRoomEntity;
        // Both page counters are reset, so the next fetch for the new room starts at page one.
        mCurrentPage = 1;
        mTotalPage = 1;
        mAdapter.clearData();
        mAdapter.notifyDataSetChanged();
        sendRequestData();
    }
}
