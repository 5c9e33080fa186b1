/*
 * Shows the topics of one live-room channel, under a header with the channel logo, name and
 * description and the room name. initBundle must run first: it fills liveingRoomEntity and
 * channelEntity, which the header, the request and the create-topic dialog all read.
 * sendRequestData asks for one page of pageRow topics, parseList turns the reply into TopicEntity
 * items, and a full page raises mTotalPage so the base list keeps paging. Create-topic and
 * update-topic events reset to page one and reload, and a create-channel event swaps the channel
 * and redraws the header.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.newversion.adapter.LiveRoomTopicAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.newversion201712.myliveing.dialog.TopicModleSelectDialog;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.interf.OnTabReselectListener;
import com.vellevik.geetionlib.ui.fragment.OkHttpHaveHeaderListFragment;
import com.vellevik.uikit.imageview.CircleTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ManagerChannelTopicsFragment extends OkHttpHaveHeaderListFragment<TopicEntity, ZbChannelEntity> implements OnTabReselectListener {

    private LiveingRoomEntity liveingRoomEntity;
    private ZbChannelEntity channelEntity;
    private ImageView ivChannelLogo;
    private TextView tvLiveRoomName;
    private TextView tvChannelName;
    private TextView tvChannelDescript;
    private LinearLayout llCreateTopic;
    private LiveRoomTopicAdapter topicAdapter;
    /**
     * Created on the first click of llCreateTopic and reused after that.
     */
    TopicModleSelectDialog topicModleSelectDialog;
    EnterLiveUtils enterLiveUtils;
    /**
     * The page size sent with each request, and the size parseList compares against.
     */
    int pageRow = 10;
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        mStoreEmptyState = 4;
        // enterLiveUtils is built here, so onItemClick skips its work until initView has run.
        super.initView();
        enterLiveUtils = new EnterLiveUtils(mContext);
    }

    @Override
    protected View initHeaderView() {
        View inflate = mInflater.inflate(R.layout.view_head_channel_manager, mListView, false);
        ivChannelLogo = (ImageView) inflate.findViewById(R.id.ivChannelLogo);
        tvLiveRoomName = (TextView) inflate.findViewById(R.id.tvLiveRoomName);
        tvChannelName = (TextView) inflate.findViewById(R.id.tvChannelName);
        tvChannelDescript = (TextView) inflate.findViewById(R.id.tvChannelDescript);
        llCreateTopic = (LinearLayout) inflate.findViewById(R.id.llCreateTopic);
        llCreateTopic.setOnClickListener(this);
        // The header is filled only when both entities came from the arguments; otherwise the
        // header views keep their layout defaults.
        if(channelEntity!=null&&liveingRoomEntity!=null){
            executeOnLoadHeadSuccess(channelEntity);
        }
        return inflate;
    }

    @Override
    protected ZbChannelEntity parseHeadData(String result) {
        return null;
    }

    @Override
    protected void executeOnLoadHeadSuccess(ZbChannelEntity data) {
        // The logo comes from the argument, but the texts read the channelEntity field, so callers
        // pass that field, as both shown callers do.
        Glide.with(mContext).load(data.getLogo()).placeholder(R.drawable.mis_default_error).error(R.drawable.mis_default_error).fitCenter().transform(new CircleTransform(mContext)).into(ivChannelLogo);

        tvChannelName.setText(channelEntity.getName());
        tvChannelDescript.setText(channelEntity.getDiscript());
        tvLiveRoomName.setText("直播间:"+liveingRoomEntity.getName());
    }

    @Override
    protected int getPageNumber() {
        // mTotalPage grows in parseList whenever a full page arrives, so the page count only runs
        // one page ahead of what has loaded.
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter<TopicEntity> getListAdapter() {
         topicAdapter = new LiveRoomTopicAdapter(mContext,true,true);
        return topicAdapter;
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected void sendRequestData() {
        // With no room entity, no request is sent and the load is closed at once, so the list does
        // not stay in a loading state.
        if (liveingRoomEntity != null)
            VzanApiNew.MyLiving.getTopicListByChannelId(getContext(), liveingRoomEntity.getId(), channelEntity.getId(), mCurrentPage, pageRow , mCallback);
        else
        executeOnLoadFinish();
    }

    @Override
    protected ArrayList<TopicEntity> parseList(String result) throws Exception {
        ArrayList<TopicEntity> arrayList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            boolean isok = jsonObject.getBoolean("isok");
            // A reply with isok false gives an empty page, and so does any parse error caught
            // below.
            if (!isok) return arrayList;
                arrayList = TopicEntity.parseList(jsonObject.optJSONArray("dataObj").toString(), new TypeToken<ArrayList<TopicEntity>>() {
                });
        } catch (Exception e) {
            return arrayList;
        }
        try {
            // Ten is pageRow: a page of 10 topics means there may be more, so the page count goes
            // up by one; a page of 7 leaves it as it is, and paging stops.
            if (arrayList.size() == 10) mTotalPage = mTotalPage + 1;
        } catch (Exception e) {
        }

        return arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        TopicEntity t = (TopicEntity) parent.getAdapter().getItem(position);
        //点击列表中的记录，直接进入相对应的直播间，
        if(t!=null&&enterLiveUtils!=null){
            // The topic id, appid and stream are passed as strings in the map that viewerEnterLive
            // takes.
            if (t.getStatus() == 0) {//直播
                Map<String, String> map = new HashMap<String, String>();
                map.put("topicId", t.getId() + "");
                map.put("appid", t.getAppid());
                map.put("stream", t.getStream());
                enterLiveUtils.viewerEnterLive(t, map);
            } else {//回放
                // Other statuses open the topic's introduction screen by its id, narrowed to int.
                enterLiveUtils.EnterLiveIntroduce((int) t.getId());
            }
        }
    }

    @Override
    public void onTabReselect() {
    }

    @Override
    public void onPauseOnMe() {
    }

    @Override
    public void onResumeOnMe() {
    }

    @Override
    public void onClick(int viewId) {
        // The dialog gets the current room and channel before each show, so a channel replaced by
        // a create-channel event is used for the next topic.
        if (viewId == R.id.llCreateTopic) {
            if (topicModleSelectDialog == null)
                topicModleSelectDialog = new TopicModleSelectDialog(mContext);
            topicModleSelectDialog.setArguments(liveingRoomEntity);
            topicModleSelectDialog.setZbChannelEntity(channelEntity);
            topicModleSelectDialog.show();
        }
    }

    @Override
    public void initBundle(Bundle bundle) {
        if (getArguments() != null) {
            // The entities are not top-level arguments; they sit in a nested bundle under
            // "BUNDLE_KEY_ARGS".
            Bundle b = getArguments().getBundle("BUNDLE_KEY_ARGS");
            liveingRoomEntity = (LiveingRoomEntity) b.getSerializable("liveingRoomEntity");
            channelEntity = (ZbChannelEntity) b.getSerializable("channelEntity");
        }
    }

    @Override
    public void onEvent(PostEventType event) {
        super.onEvent(event);
        switch (event.getMsgType()) {
            case POST_MSG_TYPE_CreateTopicSuccess:
                // After a topic is created, paging starts again from page one and the old rows are
                // dropped before the reload, so the new topic shows in a fresh first page.
                mCurrentPage = 1;
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
                sendRequestData();
                if (mAdapter.getCount() > 1)
                    mListView.setSelection(0);
                break;
            case POST_MSG_TYPE_CreateChannelSuccess:
                if (event.getmDetail() != null) {
                    channelEntity = (ZbChannelEntity) event.getmDetail();
                    executeOnLoadHeadSuccess(channelEntity);
                }
                break;
            case POST_MSG_TYPE_UpdateTopicSuccess:
                // An updated topic reloads the list the same way, from page one with the old rows
                // cleared.
                mCurrentPage=1;
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
                sendRequestData();
                if (mAdapter.getCount() > 1)
                    mListView.setSelection(0);
                break;
        }
    }

    @Override
    protected void requestHeadData(boolean refresh) {

    }
}
