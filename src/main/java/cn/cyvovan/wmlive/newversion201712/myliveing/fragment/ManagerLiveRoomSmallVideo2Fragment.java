/*
 * Shows a room's short videos in a two-column grid, with spacing between the cells. initBundle
 * must supply the room before any request, because sendRequestData reads its id without a null
 * check. parseList keeps the reply's items when it reports success, and when the first item has
 * status "-1" it copies the reply message onto every item as its limit text. updateInfo points the
 * fragment at another room and reloads from page one.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.SmallVideoEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.SmallVideoRecyclerAdapter;
import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.viewholder.SmallVideoRvViewHolder;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.core.util.DeviceUtil;
import com.vellevik.geetionlib.adapter.RecyclerBaseAdapter;
import com.vellevik.geetionlib.ui.fragment.OkHttpRecyclerViewFragment;
import com.vellevik.uikit.refrechrecyclerview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ManagerLiveRoomSmallVideo2Fragment extends OkHttpRecyclerViewFragment<SmallVideoEntity> {
    LiveingRoomEntity roomEntity;

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    public void initBundle(Bundle bundle) {
        // The room is read from the bundle passed in, not from getArguments().
        roomEntity = (LiveingRoomEntity) bundle.getSerializable("liveingRoomEntity");
    }

    @Override
    public void initView() {
        super.initView();
        // The decoration is added after super.initView(), once the base class has set up
        // recyclerView.
        recyclerView.addItemDecoration(new SpaceItemDecoration(10,5,10,5));
    }

    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }

    @Override
    protected RecyclerBaseAdapter<SmallVideoEntity> getRecyclerAdapter() {
        // The adapter's item-menu callback is menuClick below; the 2 passed with it matches the
        // grid's span count.
        return new SmallVideoRecyclerAdapter(getContext(),menuClick,2);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(),2);
    }

    @Override
    protected void sendRequestData() {
        if (!DeviceUtil.isNetworkConnected(getContext())) {
            ToastUtils.show(getContext(), getContext().getString(R.string
                    .not_net_connect));
            executeOnLoadFinish();
            return;
        }
        // The first argument is empty; the room id, page number and page size of 100 are sent as
        // strings, along with a fixed tag string.
        VzanApiNew.TopicSmallVideo.getTopicSmallVideoList(getContext(), "", roomEntity.getId() + "", mCurrentPage + "", "100", "ManagerLiveRoomSmallVideoFragment", mCallback);
    }

    @Override
    protected ArrayList<SmallVideoEntity> parseList(String result) throws Exception {
        RetrunListBean2<SmallVideoEntity> bean = RetrunListBean2.fromJson(result, SmallVideoEntity.class);
        if (bean.isok()) {
            // Only the first item's status is checked; if it is "-1", every item gets the reply
            // message, and String.valueOf turns a null message into "null".
            if (bean.getDataObj().size() > 0 && bean.getDataObj().get(0).getStatus().equals("-1")) {
                for (SmallVideoEntity smallVideoEntity : (List<SmallVideoEntity>) bean.getDataObj()) {
                    smallVideoEntity.setLimitShow(String.valueOf(bean.getMsg()));
                }
            }
            // A successful reply is returned even when empty; a failed reply gives an empty page.
            return (ArrayList<SmallVideoEntity>) bean.getDataObj();
        }
        return new ArrayList<>();
    }

    @Override
    protected void loadingDataFinish() {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onClick(int viewId) {

    }

    /**
     * The menu callback has no action, so menu taps in a cell do nothing here.
     */
    SmallVideoRvViewHolder.MenuClick menuClick =new SmallVideoRvViewHolder.MenuClick() {
        @Override
        public void clickMenu(int position, SmallVideoEntity smallVideoEntity) {

        }
    };
    public void updateInfo(LiveingRoomEntity liveingRoomEntity) {
        this.roomEntity = liveingRoomEntity;
        // Both page counters go back to 1, and the old rows are cleared before the new room's
        // first page is fetched.
        mCurrentPage = 1;
        mTotalPage = 1;
        mAdapter.clearData();
        mAdapter.notifyDataSetChanged();
        sendRequestData();
    }
}
