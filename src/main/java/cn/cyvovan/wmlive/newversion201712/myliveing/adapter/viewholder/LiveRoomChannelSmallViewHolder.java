/*
 * Binds one channel row in a recycler list: name, price label, join and topic counts, and a logo
 * image, with either a manage menu or a detail link depending on the isManager flag given at
 * construction. In manager mode the more icon opens a bottom menu from showOperateMenu. Its sort
 * and delete rows share clickListener, and both end in updateChannel. updateChannel sends the
 * entity through createChannel and, on success, posts an EventBus event and closes the menu. The
 * menu, dialogs and requests all act on mCurrentData, the item most recently bound by setData.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter.viewholder;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.EditChannelSortDialog;
import cn.cyvovan.wmlive.entity.CommonEntity;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.http.callback.JsonGenericsSerializator;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.weight.EditLayout;

import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.uikit.bottomview.BottomView;
import com.vellevik.uikit.refrechrecyclerview.adapter.BaseViewHolder;
import com.zhy.http.okhttp.callback.GenericsCallback;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomChannelSmallViewHolder extends BaseViewHolder<ZbChannelEntity> {

    ImageView channelIvBg;
    TextView channelTvName;
    TextView channelTvMoney1;
    TextView channelTvMoney2;
    TextView channelTvDetail;
    ImageView channelIvMore;
    TextView channelTvJoin;
    TextView channelTvUpdate;
    EnterLiveUtils enterLiveUtils;
    ImageManager imageManager;
    /**
     * Fixed per holder at construction. True shows the more icon and hides the detail link; false
     * does the reverse.
     */
    boolean isManager = false;
    EditChannelSortDialog editChannelSortDialog;
    /**
     * Listeners read this field at click time instead of capturing an item, so a recycled holder
     * always acts on the item it currently shows.
     */
    ZbChannelEntity mCurrentData;
    /**
     * Shared by the sort and delete rows of the bottom menu. The int cast relies on
     * showOperateMenu having set each row's tag to the adapter position.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            switch (v.getId()) {
                case R.id.llSort:
                    EditTopicSort(tag);
                    break;
                case R.id.llDelete:
                    DialogHelp.getConfirmDialog(itemView.getContext(), "删除频道后不能恢复,确定删除吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ZbChannelEntity zbChannelEntity = mCurrentData;
                            // Deletion reuses the update request; the tag of -1 marks it as a
                            // delete and is written onto the bound item itself.
                            zbChannelEntity.setTag(-1);//-1删除
                            updateChannel(zbChannelEntity);
                        }
                    }).show();
                    break;
            }
        }
    };
    /**
     * Replaced each time showOperateMenu runs. updateChannel dismisses it on success, so updates
     * must only start from an open menu, as both click paths do.
     */
    private BottomView mBottomView;

    public LiveRoomChannelSmallViewHolder(ViewGroup parent, boolean isManager) {
        super(parent, R.layout.view12_viewerlivechannel_itemsmall);
        this.isManager = isManager;
        enterLiveUtils = new EnterLiveUtils(parent.getContext());
        imageManager = new ImageManager(parent.getContext());
    }

    @Override
    public void onInitializeView() {
        channelIvBg = (ImageView) findViewById(R.id.channelIvBg);
        channelTvName = (TextView) findViewById(R.id.channelTvName);
        channelTvMoney1 = (TextView) findViewById(R.id.channelTvMoney1);
        channelTvMoney2 = (TextView) findViewById(R.id.channelTvMoney2);
        channelTvDetail = (TextView) findViewById(R.id.channelTvDetail);
        channelIvMore = (ImageView) findViewById(R.id.channelIvMore);
        channelTvJoin = (TextView) findViewById(R.id.channelTvJoin);
        channelTvUpdate = (TextView) findViewById(R.id.channelTvUpdate);
    }

    @Override
    public void setData(ZbChannelEntity item, final int POSITION) {
        super.setData(item, POSITION);
        mCurrentData = item;

        // Cleared first so a paytype other than 0, 1 or 2 leaves the label empty instead of
        // showing the previous item's text on a recycled view.
        channelTvMoney1.setText("");
        channelTvName.setText(item.getName());
        if (item.getPaytype() == 0) {
            channelTvMoney1.setText("免费");
        } else if (item.getPaytype() == 1) {
            // The integer payfei is turned into a decimal string with %d before priceToString
            // formats it behind the currency sign.
            channelTvMoney1.setText("￥" + CommonUtility.priceToString(String.format("%d", item.getPayfei())));
        } else if (item.getPaytype() == 2) {
            channelTvMoney1.setText("包月");
        }
        // The second price line is always hidden, so the strike-through flags set below only take
        // effect if it is shown elsewhere.
        channelTvMoney2.setVisibility(View.GONE);
        channelTvJoin.setText(item.getJoinCount() + "人参与");
        channelTvUpdate.setText("已更新" + item.getTopicCount() + "个话题");
        channelTvMoney2.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        if (isManager) {
            channelIvMore.setVisibility(View.VISIBLE);
            channelTvDetail.setVisibility(View.GONE);
        } else {
            channelIvMore.setVisibility(View.GONE);
            channelTvDetail.setVisibility(View.VISIBLE);
        }

        channelIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes mCurrentData, not the captured item, so the menu names and edits the
                // currently bound channel.
                showOperateMenu(mCurrentData, POSITION);
            }
        });
        channelTvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterLiveUtils.EnterLiveFromChannle(item.getId() + "");
            }
        });
        imageManager.loadUrlImage(item.getLogo(), channelIvBg);

    }

    /**
     * 修改频道排序
     */
    private void EditTopicSort(int tag) {
        // Builds a new dialog on every call, seeded with mCurrentData.
        editChannelSortDialog = new EditChannelSortDialog(itemView.getContext());
        editChannelSortDialog.setEntityAndListener(new EditChannelSortDialog.EditChannelSortListener() {
            @Override
            public void editChannelSortListener(ZbChannelEntity channelEntity) {
                // The new sort is copied onto the bound item before the request runs, so it stays
                // there even if the request later fails.
                mCurrentData.setSort(channelEntity.getSort());
                updateChannel(channelEntity);
            }
        }, mCurrentData);
        editChannelSortDialog.show();
    }


    /**
     * 更新频道
     */
    private void updateChannel(final ZbChannelEntity channelEntity) {
        // createChannel serves both sorting and deletion; the entity's fields decide what the
        // server does.
        VzanApiNew.MyLiving.createChannel(itemView.getContext(), channelEntity, new GenericsCallback<CommonEntity>(new JsonGenericsSerializator(itemView.getContext())) {
            @Override
            public void onResponse(CommonEntity response, int id) throws Exception {
                if (response.isOk()) {
                    // Other screens learn of the change through this event, which carries the sent
                    // entity; the menu is closed only after that.
                    PostEventType postEventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_CreateChannelSuccess);
                    postEventType.setmDetail(channelEntity);
                    EventBus.getDefault().post(postEventType);
                    ToastUtils.show(itemView.getContext(), "操作成功~");
                    mBottomView.dismissBottomView();
                } else {
                    // On failure only the server message is shown, and the bottom menu stays open.
                    ToastUtils.show(itemView.getContext(), response.getMsg2());
                }
            }
        });
    }

    private void showOperateMenu(final ZbChannelEntity entity, int position) {
        mBottomView = new BottomView(itemView.getContext(),
                R.style.BottomViewTheme, R.layout.layout_channel_operate_menu_delete);
        TextView tvChannelName = (TextView) mBottomView.getView().findViewById(R.id.tvChannelName);
        EditLayout llSort = (EditLayout) mBottomView.getView().findViewById(R.id.llSort);
        EditLayout llDelete = (EditLayout) mBottomView.getView().findViewById(R.id.llDelete);
        tvChannelName.setText(entity.getName());
        // Tags both rows with the position that clickListener casts back to int.
        llSort.setTag(position);
        llSort.setOnClickListener(clickListener);
        llDelete.setTag(position);
        llDelete.setOnClickListener(clickListener);
        llDelete.setTitle("<font color='#FF0000'>删除频道</font>");
        mBottomView.setAnimation(R.style.BottomToTopAnim);
        mBottomView.showBottomView(true);
    }

    @Override
    public void onItemViewClick(ZbChannelEntity data) {
        super.onItemViewClick(data);
        // Null data or an id of 0 or less does not open the channel.
        if (data != null && data.getId() > 0) {
            enterLiveUtils.EnterLiveFromChannle(data.getId() + "");
        }
    }
}
