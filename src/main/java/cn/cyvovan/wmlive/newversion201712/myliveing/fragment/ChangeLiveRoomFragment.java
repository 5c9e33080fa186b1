package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.newversion.adapter.ChangeLiveRoomAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.fragment.OkHttpListFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Switches the current live room: lists the user's own rooms (the same request, type -1, the
 * main page uses to pick a default room) ten at a time. A tap makes that room the default and
 * posts POST_MSG_TYPE_ChannelLiveRoom with it, which the main page, the live-room pages and the
 * room menu follow; then the page closes.
 */
public class ChangeLiveRoomFragment extends OkHttpListFragment<LiveingRoomEntity> {

    private static final String TAG = "ChangeLiveRoomFragment";
    private static final int PAGE_SIZE = 10;
    /** The rooms the user created. */
    private static final int TYPE_MY_ROOMS = -1;

    @Override
    public void initView() {
        super.initView();
        // A one-pixel divider between rooms.
        mListView.setDividerHeight(1);
    }

    @Override
    protected ListBaseAdapter<LiveingRoomEntity> getListAdapter() {
        return new ChangeLiveRoomAdapter(getContext());
    }

    @Override
    protected String getCacheKey() {
        // A null key keeps this list out of the cache, so the rooms are fetched each time.
        return null;
    }

    @Override
    protected int getPageNumber() {
        // mTotalPage only grows as full pages arrive, so paging stops after the first page shorter
        // than PAGE_SIZE.
        return mTotalPage;
    }

    @Override
    protected void sendRequestData() {
        VzanApiNew.MyLiving.getMineManagerLiveRooms(getContext(), mCurrentPage, PAGE_SIZE, TYPE_MY_ROOMS, TAG, mCallback);
    }

    @Override
    protected ArrayList<LiveingRoomEntity> parseList(String responseBody) throws Exception {
        RetrunListBean2<LiveingRoomEntity> bean = RetrunListBean2.fromJson(responseBody, LiveingRoomEntity.class);
        // A full page means another may follow.
        if (bean.getDataObj().size() == PAGE_SIZE) {
            // For example, 10 rooms on page 1 allows page 2. If page 2 brings 3 rooms, no further
            // page is asked for. When the last page holds exactly 10 rooms, one more request
            // returns nothing.
            mTotalPage++;
        }
        return (ArrayList<LiveingRoomEntity>) bean.getDataObj();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Object item = parent.getAdapter().getItem(position);
        // The adapter may hand back something other than a room, such as a header or a footer; a
        // tap on it does nothing.
        if (!(item instanceof LiveingRoomEntity)) {
            return;
        }
        LiveingRoomEntity room = (LiveingRoomEntity) item;
        // The default is saved before the event is posted, so anyone who reads the saved default
        // while handling the event already sees the new room.
        VzanSPUtils.setDefaultLiveRoomInfo(mContext, room);
        PostEventType<LiveingRoomEntity> event = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_TYPE_ChannelLiveRoom);
        event.setmDetail(room);
        EventBus.getDefault().post(event);
        // The fragment may no longer be attached when the tap is handled.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(int id) {
    }

    @Override
    public void onResumeOnMe() {
    }

    @Override
    public void onPauseOnMe() {
    }
}
