/*
 * Shows a paged list of live rooms of one type and opens a room on tap. The type comes as "typeid"
 * inside the "BUNDLE_KEY_ARGS" bundle of the fragment arguments. OkHttpListFragment calls
 * sendRequestData for each page and passes the body to parseList, which grows mTotalPage by one
 * whenever a full page arrives. Type 0 loads 30 rows per page; every other type loads 10.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.adapter.RelevantStudioAdapter;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.ui.fragment.OkHttpListFragment;

import java.util.ArrayList;

import org.json.JSONObject;

public class RelevantStudioFragment extends OkHttpListFragment<LiveingRoomEntity> {

    // 4097 marks "no type passed in"
    private int typeid=4097;
    EnterLiveUtils enterLiveUtils;

    /**
     * Page size for both the request and the full-page test in parseList; initView raises it to 30
     * for type 0.
     */
    int pageRow=10;

    @Override
    public void initView() {
        if (getArguments() != null) {
            Bundle bundle = getArguments().getBundle("BUNDLE_KEY_ARGS");
            // Bundle.getInt yields 0 when the key is absent, so a bundle without "typeid" selects
            // type 0 and the 30-row page size.
            typeid= bundle.getInt("typeid");
            if(typeid==0)
            {
                pageRow=30;
            }
        }
        // Reached only when the fragment has no arguments. finish() does not return from this
        // method, so the rest of initView still runs.
        if(typeid==4097)
        {
            showToast(getString(R.string.the_request_page_cannot_be_found));
            getActivity().finish();
        }
        super.initView();
        mListView.setDividerHeight(1);
        mListView.setBackgroundResource(R.color.base_bg_color);
        enterLiveUtils = new EnterLiveUtils(mContext);
    }

    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter<LiveingRoomEntity> getListAdapter() {
        return new RelevantStudioAdapter(mContext);
    }

    @Override
    protected void sendRequestData() {
        // Uses the same room request as MyManagerFragment, with typeid as its type argument.
        VzanApiNew.MyLiving.getMineManagerLiveRooms(getContext(), mCurrentPage, pageRow, typeid, "RelevantStudioFragment", mCallback);
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    /**
     * Returns an empty list unless the body parses with "isok" true. For example, with pageRow 10,
     * a page of 10 rooms raises mTotalPage by one, while 7 rooms leave it unchanged and end the
     * paging.
     */
    @Override
    protected ArrayList<LiveingRoomEntity> parseList(String response) throws Exception {
        JSONObject obj;
        ArrayList<LiveingRoomEntity> tempList = new ArrayList<>();
        try {
            obj = new JSONObject(response);
            if (obj.getBoolean("isok")) {
                tempList = LiveingRoomEntity.parseList(obj.optJSONArray("dataObj").toString(), new TypeToken<ArrayList<LiveingRoomEntity>>() {
                });
                if (tempList.size() == pageRow)
                    mTotalPage += 1;
            }
        } catch (Exception e) {
            // Any parse failure resets the page count to one and returns the empty list.
            mTotalPage = 1;
        }
        return tempList;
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Takes the tapped item from the base class adapter. A null item or a missing
        // EnterLiveUtils ends the tap without opening anything.
        LiveingRoomEntity call = mAdapter.getItem(position);
        if (call == null || enterLiveUtils == null)
            return;
        // Formats the room id as a decimal string for the entry call.
        enterLiveUtils.EnterLiveFromLiveRoom(String.format("%d", call.getId()));
    }


}
