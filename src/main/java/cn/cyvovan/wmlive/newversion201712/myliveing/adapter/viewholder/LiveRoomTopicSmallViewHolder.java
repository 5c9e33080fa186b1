/*
 * Binds one TopicEntity into the small topic row, filling in the banner, a topic kind tag, a
 * status label, the view count, the title, the add time and the price. As in the large row, the
 * isViewer flag from the constructor chooses the row's action. It shows either a detail link
 * reported to the ItemClickHolder or a more icon. The more icon opens one of two operation
 * dialogs, picked by the topic's cId. Both dialogs are built lazily on the first tap and kept for
 * later binds of this holder. Taps on the whole row also go to the ItemClickHolder.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter.viewholder;

import android.content.Context;
import android.graphics.Paint;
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

import com.vellevik.uikit.refrechrecyclerview.adapter.BaseViewHolder;

public class LiveRoomTopicSmallViewHolder extends BaseViewHolder<TopicEntity> {

    ImageView livetopicIvBg;
    TextView livetopicTvType;
    TextView livetopicTvName;
    TextView livetopicTvTime;
    TextView livetopicTvTopicType;
    TextView livetopicTvSee;
    TextView livetopicTvMoney1;
    TextView livetopicTvMoney2;
    ImageView livetopicivMore;
    TextView livetopicTvDetail;

    TopicOperateMenuLiveRoomDialog topicOperateMenuLiveRoomDialog;
    TopicOperateMenuChannelDialog topicOperateMenuChannelDialog;

    /**
     * Receives detail and row-click callbacks; when it is null, those taps are ignored.
     */
    ItemClickHolder holder;

    /**
     * Set once in the constructor: true shows the detail text and hides the more icon, and false
     * does the reverse.
     */
    private boolean isViewer = true;

    /**
     * itemView is already assigned by the super constructor when this initializer runs, so the
     * context is usable by the image loader and the dialogs.
     */
    private Context mContext = itemView.getContext();
    ImageManager imageManager = new ImageManager(mContext);
    EnterLiveUtils enterLiveUtils = new EnterLiveUtils(mContext);

    public LiveRoomTopicSmallViewHolder(ViewGroup parent, boolean isViewer, ItemClickHolder holder) {
        super(parent, R.layout.view12_viewerlivetopic_itemsmall);
        this.isViewer = isViewer;
        this.holder = holder;
    }

    @Override
    public void onInitializeView() {
        livetopicIvBg = (ImageView) findViewById(R.id.livetopicIvBg);
        livetopicTvType = (TextView) findViewById(R.id.livetopicTvType);
        livetopicTvName = (TextView) findViewById(R.id.livetopicTvName);
        livetopicTvTime = (TextView) findViewById(R.id.livetopicTvTime);
        livetopicTvTopicType = (TextView) findViewById(R.id.livetopicTvTopicType);
        livetopicTvSee = (TextView) findViewById(R.id.livetopicTvSee);
        livetopicTvMoney1 = (TextView) findViewById(R.id.livetopicTvMoney1);
        livetopicTvMoney2 = (TextView) findViewById(R.id.livetopicTvMoney2);
        livetopicivMore = (ImageView) findViewById(R.id.livetopicivMore);
        livetopicTvDetail = (TextView) findViewById(R.id.livetopicTvDetail);
    }

    @Override
    public void setData(final TopicEntity topicEntity, int position) {
        super.setData(topicEntity, position);
        imageManager.loadUrlImage(topicEntity.getTopicBanner(), livetopicIvBg);
        // Reset to visible first, since a recycled row may still be hidden by the default branch
        // below from an earlier topic.
        livetopicTvTopicType.setVisibility(View.VISIBLE);
        // Model types 0 to 4 each get a text tag, with 2 and 3 sharing the same tag; any other
        // value hides the tag.
        switch (topicEntity.getModelType()) {
            case 0:
                livetopicTvTopicType.setText("讲座");
                break;
            case 1:
                livetopicTvTopicType.setText("群聊");
                break;
            case 2:
                livetopicTvTopicType.setText("视频");
                break;
            case 3:
                livetopicTvTopicType.setText("视频");
                break;
            case 4:
                livetopicTvTopicType.setText("语音");
                break;
            default:
                livetopicTvTopicType.setVisibility(View.GONE);
                break;
        }

        // Status -1, 0, 1 and 2 each set a fixed label and background, with 1 and 2 sharing one
        // color; other values keep the label from the previous bind.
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
        // setPaintFlags replaces all of the view's paint flags, leaving only strike-through and
        // anti-aliasing.
        livetopicTvMoney2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        livetopicTvSee.setText(StringUtil.changeDecimal(topicEntity.getViewcts()));

        livetopicTvName.setText(topicEntity.getTitle());

        livetopicTvTime.setText(topicEntity.getAddtime());

        // Exactly one of the two action views is shown, chosen by isViewer.
        livetopicivMore.setVisibility(isViewer ? View.GONE : View.VISIBLE);
        livetopicTvDetail.setVisibility(isViewer ? View.VISIBLE : View.GONE);

        // A non-zero fee is formatted as an integer string, for example 800 becomes "800", then
        // run through priceToString and given the yuan sign. livetopicTvMoney2 stays hidden in
        // both branches, and both branches set visibility so recycled rows do not keep stale
        // prices.
        if (topicEntity.getPayfei() != 0) {
            livetopicTvMoney1.setVisibility(View.VISIBLE);
            String money = "￥" + CommonUtility.priceToString(String.format("%d", topicEntity.getPayfei()));
            livetopicTvMoney1.setText(money);
            livetopicTvMoney2.setVisibility(View.GONE);
        } else {
            livetopicTvMoney1.setVisibility(View.GONE);
            livetopicTvMoney2.setVisibility(View.GONE);
        }

        // Rebound on each bind so the callback carries the topic now in this row.
        livetopicTvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder != null) {
                    holder.onDetail(topicEntity);
                }
            }
        });

        livetopicivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isViewer) {
                    // A cId of 0 opens the live room menu; any other cId opens the channel menu.
                    if (topicEntity.getCId() == 0) {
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
    }

    @Override
    public void onItemViewClick(TopicEntity data) {
        super.onItemViewClick(data);
        if (data == null) {
            return;
        }
        if (holder != null) {
            holder.onClickItem(data);
        }
    }
}
