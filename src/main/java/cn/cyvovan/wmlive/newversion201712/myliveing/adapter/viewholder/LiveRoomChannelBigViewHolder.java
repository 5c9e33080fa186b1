/*
 * Shows one channel as a row with its logo, its name and a price label chosen by pay type, plus
 * either a manage icon or a detail link. The manage icon opens a bottom menu whose sort and delete
 * entries share one click listener. Sort goes through EditChannelSortDialog, delete through a
 * confirm dialog, and both end in updateChannel. updateChannel sends the entity via
 * VzanApiNew.MyLiving.createChannel; on an ok response it posts a CreateChannelSuccess event on
 * EventBus, shows a toast and closes the menu. setData keeps the bound entity in mCurrentData and
 * showOperateMenu keeps the menu in mBottomView, and the menu actions depend on both.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter.viewholder;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class LiveRoomChannelBigViewHolder extends BaseViewHolder<ZbChannelEntity> {

    LinearLayout llContent;
    ImageView liveChannelIvBg;
    TextView liveChannelTvMoney;
    TextView liveChannelTvName;
    ImageView liveChannelIvMore;
    TextView liveChannelTvDetail;

    /**
     * Fixed at construction; decides whether the row offers the manage menu or the detail link.
     */
    boolean isManager = false;
    ImageManager imageManager;
    EnterLiveUtils enterLiveUtils;
    EditChannelSortDialog editChannelSortDialog;
    /**
     * Shared by the sort and delete entries of the bottom menu. Each entry carries the row
     * position as its tag, which showOperateMenu sets.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag();
            switch (v.getId()) {
                case R.id.llSort:
                    // 修改排序
                    EditTopicSort(tag);
                    break;
                case R.id.llDelete:
                    //删除频道
                    DialogHelp.getConfirmDialog(itemView.getContext(), "删除频道后不能恢复,确定删除吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Delete changes the bound entity in place, setting its tag to -1, and
                            // sends it through the same update call as a sort change.
                            ZbChannelEntity zb = mCurrentData;
                            zb.setTag(-1);
                            updateChannel(zb);
                        }
                    }).show();
                    break;
            }
        }
    };
    /**
     * Entity from the latest setData. The menu actions and the sort dialog act on it rather than
     * on a captured copy.
     */
    ZbChannelEntity mCurrentData;
    /**
     * Set by each showOperateMenu call; the success path of updateChannel dismisses it.
     */
    private BottomView mBottomView;

    public LiveRoomChannelBigViewHolder(ViewGroup parent, boolean isManager) {
        super(parent, R.layout.view12_viewerlivechannel_itembig);
        this.isManager = isManager;
        enterLiveUtils = new EnterLiveUtils(parent.getContext());
        imageManager = new ImageManager(parent.getContext());
    }

    @Override
    public void onInitializeView() {
        llContent = (LinearLayout) findViewById(R.id.llContent);
        liveChannelIvBg = (ImageView) findViewById(R.id.liveChannelIvBg);
        liveChannelTvMoney = (TextView) findViewById(R.id.liveChannelTvMoney);
        liveChannelTvName = (TextView) findViewById(R.id.liveChannelTvName);
        liveChannelTvDetail = (TextView) findViewById(R.id.liveChannelTvDetail);
        liveChannelIvMore = (ImageView) findViewById(R.id.liveChannelIvMore);
    }

    @Override
    public void setData(final ZbChannelEntity data, final int position) {
        super.setData(data, position);
        mCurrentData = data;
        // Clears the price first so a recycled row never shows the previous channel's text.
        // Unknown pay types then hide it with INVISIBLE, which keeps its space in the layout.
        liveChannelTvMoney.setText("");
        liveChannelTvName.setText(data.getName());

        // Pay type picks the label: 0 free, 1 a price, 2 monthly, 3 encrypted. Any other value
        // hides the label.
        if (data.getPaytype() == 0) {
            liveChannelTvMoney.setVisibility(View.VISIBLE);
            liveChannelTvMoney.setText("免费");
        } else if (data.getPaytype() == 1) {
            liveChannelTvMoney.setVisibility(View.VISIBLE);
            // The fee is formatted with %d, so for a fee of 990 priceToString receives "990", and
            // its result gets the ￥ prefix.
            liveChannelTvMoney.setText("￥" + CommonUtility.priceToString(String.format("%d", data.getPayfei())));
        } else if (data.getPaytype() == 2) {
            liveChannelTvMoney.setVisibility(View.VISIBLE);
            liveChannelTvMoney.setText("包月");
        } else if (data.getPaytype() == 3) {
            liveChannelTvMoney.setVisibility(View.VISIBLE);
            liveChannelTvMoney.setText("加密");
        } else {
            liveChannelTvMoney.setVisibility(View.INVISIBLE);
        }


        // Managers get the more icon and never the detail link, and other users get the reverse.
        // Both listeners are still attached on every bind.
        if (isManager) {
            liveChannelIvMore.setVisibility(View.VISIBLE);
            liveChannelTvDetail.setVisibility(View.GONE);
        } else {
            liveChannelIvMore.setVisibility(View.GONE);
            liveChannelTvDetail.setVisibility(View.VISIBLE);
        }

        liveChannelIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOperateMenu(mCurrentData, position);
            }
        });

        liveChannelTvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterLiveUtils.EnterLiveFromChannle(data.getId() + "");
            }
        });


        imageManager.loadUrlImage(data.getLogo(), liveChannelIvBg);
    }

    /**
     * The dialog is built over mCurrentData. On confirm, only the new sort is copied back into
     * mCurrentData, and the entity the dialog returns is what gets sent.
     */
    private void EditTopicSort(int position) {
        editChannelSortDialog = new EditChannelSortDialog(itemView.getContext());
        editChannelSortDialog.setEntityAndListener(new EditChannelSortDialog.EditChannelSortListener() {
            @Override
            public void editChannelSortListener(ZbChannelEntity zbChannelEntity) {
                mCurrentData.setSort(zbChannelEntity.getSort());
                updateChannel(zbChannelEntity);
            }
        }, mCurrentData);
        editChannelSortDialog.show();
    }

    /**
     * createChannel also serves as the update path here: the whole entity is sent, and on success
     * it becomes the event detail, so subscribers receive the changed entity.
     */
    private void updateChannel(final ZbChannelEntity zb) {
        VzanApiNew.MyLiving.createChannel(itemView.getContext(),
                zb, new GenericsCallback<CommonEntity>(new JsonGenericsSerializator(itemView.getContext())) {
                    @Override
                    public void onResponse(CommonEntity response, int id) throws Exception {
                        // Only an ok response posts the event and closes the menu. Otherwise the
                        // server message is shown in a toast and the menu stays open.
                        if (response.isOk()) {
                            PostEventType<ZbChannelEntity> postEventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_TYPE_CreateChannelSuccess);
                            postEventType.setmDetail(zb);
                            EventBus.getDefault().post(postEventType);
                            ToastUtils.show(itemView.getContext(), "操作成功~");
                            mBottomView.dismissBottomView();
                        } else {
                            ToastUtils.show(itemView.getContext(), response.getMsg2());
                        }
                    }
                });
    }


    /**
     * Builds a new BottomView on every call and stores it in mBottomView.
     */
    private void showOperateMenu(ZbChannelEntity data, final int position) {
        mBottomView = new BottomView(itemView.getContext(), R.style.BottomViewTheme, R.layout.layout_channel_operate_menu_delete);
        TextView tvChannelName = (TextView) mBottomView.getView().findViewById(R.id.tvChannelName);
        EditLayout llSort = (EditLayout) mBottomView.getView().findViewById(R.id.llSort);
        EditLayout llDelete = (EditLayout) mBottomView.getView().findViewById(R.id.llDelete);

        tvChannelName.setText(data.getName());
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
        // A null entity or an id of zero or less opens nothing; for id 12, the channel string "12"
        // is passed on.
        if (data == null || data.getId() <= 0) return;

        enterLiveUtils.EnterLiveFromChannle(data.getId() + "");
    }


}
