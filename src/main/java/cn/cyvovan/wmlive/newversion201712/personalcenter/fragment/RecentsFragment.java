/*
 * Shows a paged list of recently visited live rooms and opens a room when its row is tapped.
 * OkHttpListFragment drives the paging: it calls sendRequestData for mCurrentPage, hands the body
 * to parseList and asks getPageNumber how many pages exist. parseList keeps mTotalPage one page
 * ahead of the current page whenever a full page arrives. That is how more pages get loaded.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.newversion.adapter.ChangeLiveRoomAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.ui.fragment.OkHttpListFragment;
import com.vellevik.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecentsFragment extends OkHttpListFragment<LiveingRoomEntity> {

    /**
     * Rows per request; parseList compares the returned count with this value.
     */
    private static final int pageSize=10;

    @Override
    public void initView() {
        super.initView();
        mListView.setDividerHeight(1);
        enterLiveUtils = new EnterLiveUtils(mContext);
    }

    EnterLiveUtils enterLiveUtils;
    ChangeLiveRoomAdapter adapter;

    @Override
    protected int getPageNumber() {
        // Reports the page count that parseList last computed.
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter<LiveingRoomEntity> getListAdapter() {
        // Built on first use and reused afterwards, so every page goes to the same adapter.
        if (null == adapter)
            adapter = new ChangeLiveRoomAdapter(getContext());
        return adapter;
    }

    @Override
    protected void sendRequestData() {
        // Sends the "vz_unionid" value from shared preferences along with the current page and the
        // page size.
        VzanApiNew.PersonalCenter.GetLiveRoomRecently(getContext(), (String) SPUtils.get(getContext(), "vz_unionid", ""), mCurrentPage, pageSize, "RecentsFragment", mCallback);
    }

    @Override
    protected ArrayList<LiveingRoomEntity> parseList(String response) throws Exception {

        RetrunListBean2<LiveingRoomEntity> returnBean = RetrunListBean2.fromJson(response, LiveingRoomEntity.class);

        // Page 1 resets the count, so a refresh starts over. For example, page 1 with 10 rows
        // gives 1 then 2. Page 2 with 4 rows leaves it at 2, so no third page is requested.
        if(mCurrentPage==1)
        {
            mTotalPage=1;
        }
        // a full page means there may be another one
        if(returnBean.getDataObj().size()==pageSize )
        {
            mTotalPage++;
        }
        // The cast succeeds only when getDataObj returns an ArrayList at runtime.
        return (ArrayList<LiveingRoomEntity>)returnBean.getDataObj();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Reads the tapped item from the list's own adapter and does nothing when that item or
        // EnterLiveUtils is missing.
        LiveingRoomEntity call = (LiveingRoomEntity) parent.getAdapter().getItem(position);
        if (null == call || null == enterLiveUtils) return;
        Map<String,String > params=new HashMap<>();

        enterLiveUtils.EnterLiveFromLiveRoom(call.getId() + "");
    }

    @Override
    protected String getCacheKey() {
        return null;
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
