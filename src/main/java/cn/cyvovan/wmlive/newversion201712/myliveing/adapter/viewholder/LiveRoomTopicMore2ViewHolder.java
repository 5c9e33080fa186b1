/*
 * Binds one topic card from a TopicEntity, using the same layout as the big topic holder. It also
 * shows a price when payfei is nonzero and the added time. Taps on the card and on the detail link
 * are handed to the ItemClickHolder passed in. For non-viewers, the more icon opens one of two
 * operation dialogs, chosen by the topic's CId. Each dialog is created lazily and reused for later
 * items bound to this holder.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.newversion201712.myliveing.dialog.TopicOperateMenuChannelDialog;
import cn.cyvovan.wmlive.newversion201712.myliveing.dialog.TopicOperateMenuLiveRoomDialog;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.StringUtil;

import com.vellevik.uikit.refreshview.recyclerview.RvBaseViewHolder;

public class LiveRoomTopicMore2ViewHolder extends RvBaseViewHolder<TopicEntity> {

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
    /**
     * Receives both card taps and detail taps. If it is null, those taps do nothing beyond the
     * base class handling.
     */
    ItemClickHolder holder;
    private Context mContext;
    /**
     * Fixed per holder at construction. It swaps which of the more icon and the detail link is
     * visible.
     */
    private boolean isViewer = true;


    public LiveRoomTopicMore2ViewHolder(ViewGroup parent, boolean isViewer, ItemClickHolder holder1) {
        super(parent, R.layout.view12_viewerlivetopic_itembig);
        mContext = itemView.getContext();
        holder = holder1;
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
    public void setData(final TopicEntity topicEntity, int position) {
        super.setData(topicEntity, position);
        imageManager.loadUrlImage(topicEntity.getTopicBanner(), livetopicIvBg);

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

        // A payfei of 0 hides the price. Any other value, including a negative one, is shown
        // through priceToString.
        if (topicEntity.getPayfei() != 0) {
            livetopicTvMoney.setVisibility(View.VISIBLE);
            livetopicTvMoney.setText("￥" + CommonUtility.priceToString(String.format("%d", topicEntity.getPayfei())));
        } else {
            livetopicTvMoney.setVisibility(View.GONE);
        }
        livetopicTvSee.setText(StringUtil.changeDecimal(topicEntity.getViewcts()));
        livetopicTvName.setText(topicEntity.getTitle());
        livetopicTvTime.setText(topicEntity.getAddtime());

        // Non-viewers get the more icon and viewers get the detail link; the two are never visible
        // together.
        livetopicivMore.setVisibility(isViewer ? View.GONE : View.VISIBLE);

        livetopicTvDetail.setVisibility(isViewer ? View.VISIBLE : View.GONE);

        livetopicivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the visibility rule, so a click reaching a viewer's hidden icon opens
                // nothing.
                if (!isViewer) {
                    // A CId of 0 opens the live room menu; any other CId opens the channel menu.
                    if (topicEntity.getCId() == 0) {
                        // Created on first use and then kept. setArguments rebinds the dialog to
                        // the clicked topic each time, so reuse across recycled items shows the
                        // right one.
                        if (topicOperateMenuLiveRoomDialog == null) {
                            topicOperateMenuLiveRoomDialog = new TopicOperateMenuLiveRoomDialog(mContext);
                        }
                        topicOperateMenuLiveRoomDialog.setArguments(topicEntity);
                        topicOperateMenuLiveRoomDialog.show();
                    } else {
                        if (topicOperateMenuChannelDialog == null) {
                            topicOperateMenuChannelDialog = new TopicOperateMenuChannelDialog(mContext);
                        }
                        topicOperateMenuChannelDialog.setArguments(topicEntity);
                        topicOperateMenuChannelDialog.show();
                    }
                }


            }
        });

        livetopicTvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail link only forwards the topic; this holder does no navigation itself.
                if (holder != null) {
                    holder.onDetail(topicEntity);
                }
            }
        });
    }

    @Override
    public void onItemViewClick(TopicEntity data) {
        super.onItemViewClick(data);
        if (data == null) {
            return;
        }

        // Card taps after the null check are forwarded unchanged to the holder.
        if (holder != null) {
            holder.onClickItem(data);
        }
    }


}
