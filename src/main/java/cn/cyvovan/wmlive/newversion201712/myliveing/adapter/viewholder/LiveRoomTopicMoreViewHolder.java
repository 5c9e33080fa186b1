/*
 * Binds one TopicEntity into the large topic row, showing its banner, a status label, an optional
 * price, the view count, the title and the add time. The isViewer flag given to the constructor
 * decides which action the row offers. Viewers get a detail link that reports to the
 * ItemClickHolder. Everyone else gets a more icon that opens an operation dialog. Each dialog is
 * created on the first tap and kept in a field, so this holder reuses the same instance for every
 * item it is rebound to and refreshes its arguments before each show. Taps on the whole row go to
 * the same ItemClickHolder.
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

import com.vellevik.uikit.refrechrecyclerview.adapter.BaseViewHolder;

public class LiveRoomTopicMoreViewHolder extends BaseViewHolder<TopicEntity> {

    ImageView livetopicIvBg;
    TextView livetopicTvType;
    TextView livetopicTvMoney;
    TextView livetopicTvSee;
    TextView livetopicTvName;
    ImageView livetopicivMore;
    TextView livetopicTvTime;
    TextView livetopicTvDetail;

    TopicOperateMenuLiveRoomDialog topicOperateMenuLiveRoomDialog;
    TopicOperateMenuChannelDialog topicOperateMenuChannelDialog;

    /**
     * Receives detail and row-click callbacks; when it is null, those taps do nothing.
     */
    ItemClickHolder holder;

    /**
     * Fixed at construction: true hides the more icon and shows the detail text, and false does
     * the reverse.
     */
    private boolean isViewer = true;

    /**
     * Field initializers run after the super constructor returns, so itemView is already set here;
     * this context feeds the image loader and both dialogs.
     */
    private Context mContext = itemView.getContext();
    ImageManager imageManager = new ImageManager(mContext);
    EnterLiveUtils enterLiveUtils = new EnterLiveUtils(mContext);

    public LiveRoomTopicMoreViewHolder(ViewGroup parent, boolean isViewer, ItemClickHolder holder) {
        super(parent, R.layout.view12_viewerlivetopic_itembig);
        this.holder = holder;
        this.isViewer = isViewer;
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
        // Maps status -1, 0, 1 and 2 to a fixed label and background color, with 1 and 2 sharing
        // one color. Any other value leaves the label as the previous bind set it.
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

        // A zero fee hides the price. Otherwise the fee is written as a plain integer string (1500
        // becomes "1500"), passed to priceToString and prefixed with the yuan sign. Visibility is
        // set in both branches because a recycled row may still show a paid topic's price.
        if (topicEntity.getPayfei() != 0) {
            livetopicTvMoney.setVisibility(View.VISIBLE);
            String money = "￥" + CommonUtility.priceToString(String.format("%d", topicEntity.getPayfei()));
            livetopicTvMoney.setText(money);
        } else {
            livetopicTvMoney.setVisibility(View.GONE);
        }

        livetopicTvSee.setText(StringUtil.changeDecimal(topicEntity.getViewcts()));

        livetopicTvName.setText(topicEntity.getTitle());

        livetopicTvTime.setText(topicEntity.getAddtime());

        livetopicivMore.setVisibility(isViewer ? View.GONE : View.VISIBLE);
        livetopicTvDetail.setVisibility(isViewer ? View.VISIBLE : View.GONE);
        // Listeners are replaced on every bind so they capture the topic shown now, not one from
        // an earlier bind.
        livetopicivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isViewer) {
                    // A cId of 0 selects the live room menu; any other value selects the channel
                    // menu.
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

        livetopicTvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        if (holder != null) {
            holder.onClickItem(data);
        }
    }
}
