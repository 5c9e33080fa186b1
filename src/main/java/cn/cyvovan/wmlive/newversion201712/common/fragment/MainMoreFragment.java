/*
 * Shows a paged list of topics for one category, with the category id and screen title taken from
 * a nested arguments bundle. The base list fragment drives loading: sendRequestData asks for page
 * mCurrentPage with 10 items and hands the response to mCallback, and parseList turns the response
 * text into list items for the adapter. initView puts the title on the host activity's title view.
 */
package cn.cyvovan.wmlive.newversion201712.common.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.entity.HomeType2Entity;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.newversion201712.http.VzanApiNew12;
import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.ViewerLiveRoomTopicRecyclerMoreAdapter;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.core.util.DeviceUtil;
import com.vellevik.geetionlib.adapter.RecyclerBaseAdapter;
import com.vellevik.geetionlib.ui.fragment.OkHttpRecyclerViewFragment;

import java.util.ArrayList;

public class MainMoreFragment extends OkHttpRecyclerViewFragment<HomeType2Entity> {
    int cid;
    String title;

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // The arguments must hold a nested "BUNDLE_KEY_ARGS" bundle; without it b is null and
        // reading cid fails.
        Bundle b = bundle.getBundle("BUNDLE_KEY_ARGS");
        cid = b.getInt("cid");
        title = b.getString("title");
    }

    @Override
    public void initView() {
        super.initView();
        // The host must be a CommonActivity, or this cast throws.
        CommonActivity activity = (CommonActivity) getContext();
        activity.getTitileView().setText(title);
    }

    @Override
    protected int getPageNumber() {
        // Reports the total page count kept by the base class.
        return mTotalPage;
    }

    @Override
    protected RecyclerBaseAdapter<HomeType2Entity> getRecyclerAdapter() {
        return new ViewerLiveRoomTopicRecyclerMoreAdapter(mContext, true);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void sendRequestData() {
        if (!DeviceUtil.isNetworkConnected(getContext())) {
            // When offline, no request is sent. The loading state is ended and a toast tells the
            // user.
            executeOnLoadFinish();
            ToastUtils.show(getContext(), getContext().getString(R.string.not_net_connect));
            return;
        }
        // Requests 10 items per page, tagged with this class's simple name.
        VzanApiNew12.Live.GetTopicListByCategory(mContext, cid, mCurrentPage, 10, MainMoreFragment.class.getSimpleName(), mCallback);
    }

    @Override
    protected ArrayList<HomeType2Entity> parseList(String response) throws Exception {
        RetrunListBean2 returnListBean = RetrunListBean2.fromJson(response, HomeType2Entity.class);
        // A response that is not ok yields an empty list; parse failures propagate as the declared
        // Exception.
        if (returnListBean.isok()) {
            return (ArrayList<HomeType2Entity>) returnListBean.getDataObj();
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected void loadingDataFinish() {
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
