/*
 * Shows a live room's channels as a paged grid, three per row, using the base grid fragment's
 * request and paging flow. initView reads the room from the arguments before the base setup, so
 * the adapter and the first request see it; sendRequestData fetches nothing while the room is
 * null. parseList fills the shared beans list, sets the adapter's footer text, and pads the list
 * with empty entries to whole rows. Tapping a channel with a positive id opens it, and updateInfo
 * resets paging and reloads for another room.
 */
package cn.cyvovan.wmlive.newversion.fragment.myliving;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.base.OkHttpGridViewAppFragment;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.newversion.adapter.LiveRoomChannelAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManagerLiveRoomChannelFragment extends OkHttpGridViewAppFragment<ZbChannelEntity> {

    EnterLiveUtils enterLiveUtils;
    LiveingRoomEntity liveingRoomEntity;
    ArrayList<ZbChannelEntity> beans=new ArrayList<>();
    @Override
    public void onClick(int id) {

    }

    @Override
    public void initBundle(Bundle bundle) {

    }

    @Override
    public void initView() {
        if (getArguments()!=null) {
            liveingRoomEntity = (LiveingRoomEntity) getArguments().getSerializable("liveingRoomEntity");
        }
        enterLiveUtils=new EnterLiveUtils(mContext);
        super.initView();
    }


    @Override
    protected int getPageNumber() {
        // The page count is whatever mTotalPage holds; this class only resets it to 1 in
        // updateInfo.
        return mTotalPage;

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    protected ListBaseAdapter<ZbChannelEntity> getListAdapter() {
        return  new LiveRoomChannelAdapter(mContext,liveingRoomEntity,true,true);
    }

    @Override
    protected void sendRequestData() {
        if (liveingRoomEntity!=null) {
            requestQueryChannles();
        }
    }
    private void requestQueryChannles() {
        // Asks for up to 100 channels per page for this room's id.
        VzanApiNew.MyLiving.getLiveRoomChannel(getContext(), liveingRoomEntity.getId(), mCurrentPage,100,mCallback);


    }
    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected ArrayList<ZbChannelEntity> parseList(String response) throws Exception {
        JSONObject obj=new JSONObject(response);
        beans=new ArrayList<>();
        try {
            // When "isok" is false or parsing fails, beans stays empty.
            if (obj.optBoolean("isok")) {
                JSONArray dataObj=obj.optJSONArray("dataObj");
                String json=dataObj.toString();
                beans=(ArrayList<ZbChannelEntity>) ZbChannelEntity.parseList(json,new TypeToken<ArrayList<ZbChannelEntity>>(){});
            }
        }catch (Exception e){

        }
        // An empty result shows the no-channel text; otherwise the end-of-list footer is set.
        if (beans.size()==0){
            mAdapter.setNoDataText(R.string.myliving_change_nocreate);
        }else {
            mAdapter.setLoadFinishText(R.string.footer_type_null);
        }
        dealChannelBeans();
        return beans;
    }

    // pad with empty items until the list fills whole grid rows of three
    private void dealChannelBeans() {
        // Example: 7 channels get two blanks to reach 9; an empty list stays empty since 0 % 3 is
        // 0.
        if (beans.size()%3!=0){
            beans.add(new ZbChannelEntity());
            dealChannelBeans();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        super.onItemClick(adapterView, view, i, l);
        Bundle args=new Bundle();
        ZbChannelEntity bean=mAdapter.getItem(i);
        // Only items with a positive id open a channel.
        if (bean!=null&&bean.getId()>0){
            enterLiveUtils.EnterLiveFromChannle(""+bean.getId());
        }
    }

    public void updateInfo(LiveingRoomEntity liveingRoomEntity) {
        this.liveingRoomEntity= liveingRoomEntity;
        // Paging is reset and the adapter emptied before fetching, so the old room's rows are not
        // mixed with the new ones.
        mCurrentPage=1;
        mTotalPage=1;
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        sendRequestData();
    }

}
