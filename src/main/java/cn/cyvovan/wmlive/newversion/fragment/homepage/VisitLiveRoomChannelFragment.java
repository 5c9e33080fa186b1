/*
 * Shows a live room's channels in a grid. It loads them in a single request of up to 100 and pads
 * the list with empty entries so that every row of three is full. The room is read from the
 * arguments before the base setup runs, and it is used both by the adapter and by the request.
 * Tapping a real channel opens it through EnterLiveUtils.
 */
package cn.cyvovan.wmlive.newversion.fragment.homepage;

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

import org.json.JSONObject;

public class VisitLiveRoomChannelFragment extends OkHttpGridViewAppFragment<ZbChannelEntity> {


    /**
     * Kept between replies, so when a reply has isok false, the list from the earlier reply is
     * padded and returned again.
     */
    ArrayList<ZbChannelEntity> beans = new ArrayList<>();

    LiveingRoomEntity liveingRoomEntity;

    EnterLiveUtils enterLiveUtils;

    @Override
    public void initView() {
        if (getArguments() != null) {
            liveingRoomEntity = (LiveingRoomEntity) getArguments().getSerializable("liveingRoomEntity");
            // Falls back to the nested "BUNDLE_KEY_ARGS" bundle when the entity is not a top-level
            // argument.
            if (liveingRoomEntity == null) {
                liveingRoomEntity = (LiveingRoomEntity) getArguments().getBundle("BUNDLE_KEY_ARGS").getSerializable("liveingRoomEntity");
            }
        }
        super.initView();
        enterLiveUtils = new EnterLiveUtils(mContext);
    }

    @Override
    public void initBundle(Bundle bundle) {

    }


    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter<ZbChannelEntity> getListAdapter() {
        return new LiveRoomChannelAdapter(mContext, liveingRoomEntity, true, false);
    }

    @Override
    protected void sendRequestData() {
        if (liveingRoomEntity != null) {
            // Without a room, no request is sent.
            VzanApiNew.MyLiving.getLiveRoomChannel(mContext, liveingRoomEntity.getId(), mCurrentPage, 100, mCallback);
        }
    }

    @Override
    protected ArrayList<ZbChannelEntity> parseList(String json) throws Exception {

        // Built outside the try, so malformed JSON throws out of parseList instead of showing the
        // toast.
        JSONObject jo = new JSONObject(json);
        try {
            if (jo.optBoolean("isok")) {
                beans = ZbChannelEntity.parseList(jo.optJSONArray("dataObj").toString(), new TypeToken<ArrayList<ZbChannelEntity>>() {
                });
            } else {
                showToast(jo.optString("Msg"));
            }
        } catch (Exception e) {
            showToast(getString(R.string.analysis_json_error));
        }
        // The footer text is chosen before padding; an empty list stays empty, since 0 is already
        // a multiple of 3.
        if (beans.size() == 0) {
            mAdapter.setNoDataText(R.string.myliving_change_nocreate);
        } else {
            mAdapter.setLoadFinishText(R.string.footer_type_null);
        }
        dealChannelBeans();
        return beans;
    }

    // 用空项补齐到3的倍数，使网格每行填满
    private void dealChannelBeans() {
        // Adds one empty entry per call until the size is a multiple of 3. For example, 7 channels
        // become 9, with two blank cells.
        if (beans.size() % 3 != 0) {
            beans.add(new ZbChannelEntity());
            dealChannelBeans();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Bundle bundle = new Bundle();
        ZbChannelEntity channleBean = mAdapter.getItem(position);
        // The id check skips the padding cells and any channel whose id is not positive.
        if (channleBean != null && channleBean.getId() > 0) {
            enterLiveUtils.EnterLiveFromChannle(channleBean.getId() + "");
        }
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onClick(int id) {

    }

}
