/*
 * Binds one topic card in a recycler list from a HomeType2Entity. The card shows a banner, a
 * status label and color, a view count and a title; the price, time and more controls stay hidden.
 * The isViewer flag given at construction decides whether the detail link shows. It also decides
 * where a tap on the card leads: the live screen through viewerEnterLive, or the topic
 * introduction through EnterLiveIntroduce.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.HomeType2Entity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.newversion201712.myliveing.dialog.TopicOperateMenuChannelDialog;
import cn.cyvovan.wmlive.newversion201712.myliveing.dialog.TopicOperateMenuLiveRoomDialog;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.StringUtil;

import com.vellevik.uikit.refrechrecyclerview.adapter.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

public class LiveRoomTopicBigViewHolder extends BaseViewHolder<HomeType2Entity> {

    ImageView livetopicIvBg;
    TextView livetopicTvType;
    TextView livetopicTvMoney;
    TextView livetopicTvSee;
    TextView livetopicTvName;
    ImageView livetopicivMore;
    TextView livetopicTvTime;
    TextView livetopicTvDetail;
    ImageManager imageManager;
    EnterLiveUtils enterLiveUtils;
    TopicOperateMenuChannelDialog topicOperateMenuChannelDialog;
    TopicOperateMenuLiveRoomDialog topicOperateMenuLiveRoomDialog;
    private Context mContext;
    /**
     * Fixed per holder at construction. It controls both the detail link's visibility and the
     * routing in onItemViewClick.
     */
    private boolean isViewer = true;

    public LiveRoomTopicBigViewHolder(ViewGroup parent, boolean isViewer) {
        super(parent, R.layout.view12_viewerlivetopic_itembig);
        mContext = itemView.getContext();

        this.isViewer = isViewer;

        imageManager = new ImageManager(mContext);
        enterLiveUtils = new EnterLiveUtils(mContext);
    }

    @Override
    public void onInitializeView() {
        livetopicIvBg = (ImageView) findViewById(R.id.livetopicIvBg);
        livetopicTvType = (TextView) findViewById(R.id.livetopicTvType);
        livetopicTvMoney = (TextView) findViewById(R.id.livetopicTvMoney);
        livetopicTvSee = (TextView) findViewById(R.id.livetopicTvSee);
        livetopicTvName = (TextView) findViewById(R.id.livetopicTvName);
        livetopicivMore = (ImageView) findViewById(R.id.livetopicivMore);
        livetopicTvTime = (TextView) findViewById(R.id.livetopicTvTime);
        livetopicTvDetail = (TextView) findViewById(R.id.livetopicTvDetail);
    }

    @Override
    public void setData(final HomeType2Entity topicEntity, int position) {
        super.setData(topicEntity, position);
        imageManager.loadUrlImage(topicEntity.getTopicBanner(), livetopicIvBg);

        // Only statuses -1, 0, 1 and 2 set the label. There is no default, so any other value
        // keeps the previous item's text and color on a recycled view.
        switch (topicEntity.getStatus()) {
            case -1:
                livetopicTvType.setText("直播预告");
                livetopicTvType.setBackgroundResource(R.color.color_41C500);
                break;
            case 0:
                livetopicTvType.setText("精彩回放");
                livetopicTvType.setBackgroundResource(R.color.text_FFB910);
                break;
            case 1:
                livetopicTvType.setText("正在直播");
                livetopicTvType.setBackgroundResource(R.color.text_emphasize);
                break;
            case 2:
                livetopicTvType.setText("直播暂停");
                livetopicTvType.setBackgroundResource(R.color.text_emphasize);
                break;
        }

        // Price, time and the more icon are hidden on every bind, so this holder never offers the
        // management menu.
        livetopicTvMoney.setVisibility(View.GONE);
        livetopicTvSee.setText(StringUtil.changeDecimal(topicEntity.getViewcts()));
        livetopicTvName.setText(topicEntity.getTitle());
        livetopicTvTime.setVisibility(View.GONE);

        livetopicivMore.setVisibility(View.GONE);

        livetopicTvDetail.setVisibility(isViewer ? View.VISIBLE : View.GONE);

        livetopicTvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail link always goes to the introduction page, whatever the status.
                enterLiveUtils.EnterLiveIntroduce(topicEntity.getId());
            }
        });
    }

    @Override
    public void onItemViewClick(HomeType2Entity data) {
        super.onItemViewClick(data);
        if (data == null) {
            return;
        }
        // A viewer always enters the live screen. A non-viewer does so only when status is 0;
        // otherwise the tap goes to the introduction page.
        if (isViewer || data.getStatus() == 0) {
            // viewerEnterLive gets an empty TopicEntity, and the topic is identified only by the
            // topicId entry in the map, formatted from the id with %d.
            TopicEntity ent = new TopicEntity();
            Map<String, String> map = new HashMap<>();
            map.put("topicId", String.format("%d", data.getId()));
            enterLiveUtils.viewerEnterLive(ent, map);
        } else {
            enterLiveUtils.EnterLiveIntroduce(data.getId());
        }
    }


}
