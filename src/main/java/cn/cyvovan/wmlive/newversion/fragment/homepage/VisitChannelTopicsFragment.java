/*
 * Shows the topics of one channel inside a live room as a paged list, under a header that
 * describes that channel. Both the room and the channel come from the nested "BUNDLE_KEY_ARGS"
 * arguments; the header is filled from them when it is inflated, and every page request sends the
 * room id and the channel id. parseList turns each reply into TopicEntity items and raises
 * mTotalPage on a full page, and getPageNumber passes that count to the base class. Tapping a
 * topic hands it to EnterLiveUtils, which enters the live as a viewer.
 */
package cn.cyvovan.wmlive.newversion.fragment.homepage;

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
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.interf.OnTabReselectListener;
import com.vellevik.geetionlib.ui.fragment.OkHttpHaveHeaderListFragment;
import com.vellevik.uikit.imageview.CircleTransform;

import java.util.ArrayList;

import org.json.JSONObject;

public class VisitChannelTopicsFragment extends OkHttpHaveHeaderListFragment<TopicEntity, ZbChannelEntity> implements OnTabReselectListener {


    private ZbChannelEntity channelEntity;
    private LiveingRoomEntity liveingRoomEntity;
    private LiveRoomTopicAdapter topicAdapter;
    private EnterLiveUtils enterLiveUtils;
    int pageRow = 10;
    private ImageView ivChannelLogo;
    private TextView tvLiveRoomName,tvChannelName,tvChannelDescript;
    private LinearLayout llCreateTopic;

    public VisitChannelTopicsFragment() {
        super();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        // Set before super.initView() so the value is in place during the base setup.
        // enterLiveUtils is created afterwards, so a tap before that point is ignored by the null
        // check in onItemClick.
        this.mStoreEmptyState = 4;
        super.initView();
        enterLiveUtils = new EnterLiveUtils(mContext);
    }

    @Override
    protected View initHeaderView() {
        View view = mInflater.inflate(R.layout.view_head_channel_manager, mListView, false);
        ivChannelLogo = (ImageView) view.findViewById(R.id.ivChannelLogo);
        tvLiveRoomName = (TextView) view.findViewById(R.id.tvLiveRoomName);
        tvChannelName = (TextView) view.findViewById(R.id.tvChannelName);
        tvChannelDescript = (TextView) view.findViewById(R.id.tvChannelDescript);
        llCreateTopic = (LinearLayout) view.findViewById(R.id.llCreateTopic);
        // The create-topic row of this header layout is always hidden on this screen.
        llCreateTopic.setVisibility(View.GONE);
        // The header is filled straight away only when both entities are already known; otherwise
        // its views keep their layout defaults, because requestHeadData loads nothing.
        if (channelEntity != null && liveingRoomEntity != null) {
            executeOnLoadHeadSuccess(channelEntity);
        }
        return view;
    }


    @Override
    protected void executeOnLoadHeadSuccess(ZbChannelEntity data) {
        // The logo comes from the data argument, while the texts below read the channelEntity
        // field; when this is called from initHeaderView, both are the same object.
        Glide.with(mContext).load(data.getLogo())
                .placeholder(R.drawable.mis_default_error)
                .error(R.drawable.mis_default_error).fitCenter()
                .transform(new CircleTransform(mContext))
                .into(ivChannelLogo);
        tvChannelName.setText(channelEntity.getName());
        tvChannelDescript.setText(channelEntity.getDiscript());
        tvLiveRoomName.setText("直播间:" + liveingRoomEntity.getName());
    }


    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter<TopicEntity> getListAdapter() {
        topicAdapter = new LiveRoomTopicAdapter(mContext, true, false);
        return topicAdapter;
    }

    @Override
    protected void sendRequestData() {
        // Without a room, no request is sent and loading is marked finished at once.
        if (liveingRoomEntity != null) {
            VzanApiNew.MyLiving.getTopicListByChannelId(mContext, liveingRoomEntity.getId(), channelEntity.getId(), mCurrentPage, pageRow, mCallback);
        }else{
            executeOnLoadFinish();
        }
    }

    @Override
    protected ArrayList<TopicEntity> parseList(String json) throws Exception {
        ArrayList<TopicEntity> dataList = new ArrayList<TopicEntity>();
        try {
            JSONObject jo = new JSONObject(json);
            boolean isOK = jo.getBoolean("isok");
            if (isOK) {
                dataList = TopicEntity.parseList(jo.optJSONArray("dataObj").toString(), new TypeToken<ArrayList<TopicEntity>>() {
                });
                // Only a page of exactly 10 items, which matches pageRow, counts as full. For
                // example, 10 items raise mTotalPage by one, while 9 items leave it unchanged.
                if (dataList.size() == 10) {
                    mTotalPage++;
                }
            } else {
                showToast(jo.optString("Msg"));
            }
        } catch (Exception e) {
            // Malformed JSON, a missing isok or a null dataObj all end here with one toast and an
            // empty list.
            showToast(getString(R.string.analysis_json_error));
        }
        return dataList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The item is read from the adapter that the clicked list reports; a null item, or an
        // enterLiveUtils that has not been created yet, makes the tap do nothing.
        TopicEntity topicEntitys = (TopicEntity)parent.getAdapter().getItem(position);
        if (topicEntitys != null && enterLiveUtils != null) {
            enterLiveUtils.viewerEnterLive(topicEntitys, enterLiveUtils.getParams(topicEntitys));
        }
    }

    @Override
    public void initBundle(Bundle bundle) {

        if (getArguments() != null) {
            // As in the share list, the bundle passed in is replaced by the nested arguments
            // bundle.
            bundle = getArguments().getBundle("BUNDLE_KEY_ARGS");
            liveingRoomEntity = (LiveingRoomEntity) bundle.getSerializable("liveingRoomEntity");
            channelEntity = (ZbChannelEntity) bundle.getSerializable("channelEntity");
        }
    }

    @Override
    public void onTabReselect() {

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

    @Override
    protected ZbChannelEntity parseHeadData(String json) {
        return null;
    }

    @Override
    protected void requestHeadData(boolean isRefresh) {

    }

}
