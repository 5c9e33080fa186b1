/*
 * Shows a room's channels as fixed-size grid cells, each with a logo, a title and a price label.
 * For managers, each cell also gets an operate button that opens a bottom menu. The menu's sort
 * and delete entries both carry the item position as a tag and go through one shared click
 * listener. Sort passes through a sort dialog and delete through a confirm dialog, and both end in
 * updateChannel, which submits the entity to the server. On success, updateChannel posts a
 * channel-success event carrying the entity and dismisses the menu held in mBottomView, so
 * showOperateMenu must have run first.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.EditChannelSortDialog;
import cn.cyvovan.wmlive.entity.CommonEntity;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.http.callback.JsonGenericsSerializator;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.GlideRoundTransform;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.weight.EditLayout;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.uikit.bottomview.BottomView;
import com.zhy.http.okhttp.callback.GenericsCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * @类描述: 频道主页适配器
 */
public class LiveRoomChannelAdapter extends ListBaseAdapter<ZbChannelEntity> {

    /**
     * Returned by hasFooterView and set only by the constructor.
     */
    private boolean hasFootView = true;
    /**
     * When false, the operate button on each item is hidden, so neither menu action can be
     * reached.
     */
    private boolean isManager = true;
    /**
     * Cell size in pixels; the constructor always replaces these 300 defaults.
     */
    private int itemWidth = 300;
    private int itemHeitht = 300;
    public LiveingRoomEntity mRoomEntity;
    /**
     * Holds the most recently opened operate menu; updateChannel dismisses it on success.
     */
    private BottomView mBottomView;


    public LiveRoomChannelAdapter(Context context, LiveingRoomEntity roomEntity, boolean hasFootView, boolean isManager) {
        super(context);
        this.hasFootView = hasFootView;
        this.isManager = isManager;
        this.mRoomEntity = roomEntity;
        // Fits three cells per row after reserving 40dp, and makes each cell 40dp taller than it
        // is wide. For example, on a 1080px-wide screen where 40dp is 120px, width is (1080 - 120)
        // / 3 = 320 and height is 320 + 120 = 440.
        itemWidth = (CommonUtility.getWindowDefaultDisplayWidth(context) - CommonUtility.dip2px(context, 40)) / 3;
        itemHeitht = itemWidth + CommonUtility.dip2px(context, 40);
    }

    @Override
    protected boolean hasFooterView() {
        return hasFootView;
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A view without a tag, such as the placeholder returned below, is not reused: a fresh
        // regular item is inflated instead.
        if (convertView == null || convertView.getTag() == null) {
            convertView = this.mInflater.inflate(R.layout.gridview_item_liveroom_channel, parent, false);
            // The fixed pixel size overrides the layout file's own dimensions, so every cell
            // matches.
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            params.width = this.itemWidth;
            params.height = this.itemHeitht;
            convertView.setLayoutParams(params);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Cleared first so a recycled view keeps no old label; a pay type other than 0, 1 or 2
        // leaves it blank.
        viewHolder.tvChannelType.setText("");
        ZbChannelEntity entity = getItem(position);
        // Entities with an ID of 1 or less are shown as the empty layout, with no title, label,
        // logo or click handling.
        if (entity.getId() <= 1) {
            // placeholder item: shares the regular item's layout params
            View nullView = this.mInflater.inflate(R.layout.gridview_item_liveroom_channel_null, parent, false);
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            params.width = this.itemWidth;
            params.height = this.itemHeitht;
            nullView.setLayoutParams(params);
            return nullView;
        } else {
            viewHolder.tvChannelTitle.setText(entity.getName());
            // Alpha 100 out of 255 makes the label's background about 40% opaque.
            viewHolder.tvChannelType.getBackground().setAlpha(100);
            // Pay type picks the label: 0 shows the free label, 1 shows the fee from priceToString
            // after the currency sign, and 2 shows the monthly label.
            if (entity.getPaytype() == 0) {
                viewHolder.tvChannelType.setText("免费");
            } else if (entity.getPaytype() == 1) {
                // The fee is first written as a plain decimal integer string, because
                // priceToString is given text.
                viewHolder.tvChannelType.setText("￥" + CommonUtility.priceToString(String.format("%d",entity.getPayfei())));
            } else if (entity.getPaytype() == 2) {
                viewHolder.tvChannelType.setText("包月");
            }
            if (this.isManager) {
                viewHolder.ivOperate.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivOperate.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, replacing the one left from the view's previous
            // position. It reads mDatas at click time, so it acts on whatever entity sits at this
            // position when the button is tapped.
            viewHolder.ivOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOperateMenu(mDatas.get(position), position);
                }
            });
            // Loads the channel logo through GlideRoundTransform with 5, and shows the load-failed
            // picture if loading fails.
            Glide.with(this.mContext)
                    .load(entity.getLogo())
                    .fitCenter()
                    .transform(new GlideRoundTransform(this.mContext, 5))
                    .error(R.mipmap.ic_picture_loadfailed)
                    .into(viewHolder.ivChannelLogo);
        }
        return convertView;
    }
    /**
     * Replaced by a new dialog on each sort request.
     */
    EditChannelSortDialog editChannelSortDialog;
    /**
     * The local entity's sort is set from the dialog result before the server call, so the list
     * keeps the new value even if the update fails.
     */
    private void EditTopicSort(final int position) {
        editChannelSortDialog = new EditChannelSortDialog(mContext);
        editChannelSortDialog.setEntityAndListener(new EditChannelSortDialog.EditChannelSortListener() {
            @Override
            public void editChannelSortListener(ZbChannelEntity channel) {
                mDatas.get(position).setSort(channel.getSort());
                updateChannel(channel);
            }
        },mDatas.get(position));
        editChannelSortDialog.show();
    }
    /**
     * Submits the entity through createChannel for both sort changes and deletions; the delete
     * path first sets the entity's tag to -1. A reply that is not ok shows its msg2 text and
     * leaves the bottom menu open.
     */
    private void updateChannel(final ZbChannelEntity sortEntity) {
        VzanApiNew.MyLiving.createChannel(mContext, sortEntity,
                new GenericsCallback<CommonEntity>(new JsonGenericsSerializator(mContext)) {

                    @Override
                    public void onResponse(CommonEntity entity, int id) throws Exception {
                        //修改成功
                        if (entity.isOk()) {
                            PostEventType eventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_CreateChannelSuccess);
                            eventType.setmDetail(sortEntity);
                            // The event carries the submitted entity, so subscribers see the new
                            // sort or the -1 tag.
                            EventBus.getDefault().post(eventType);
                            ToastUtils.show(mContext, "操作成功~");
                            // Relies on mBottomView having been set by showOperateMenu, where both
                            // actions start.
                            mBottomView.dismissBottomView();
                        } else {
                            ToastUtils.show(mContext, entity.getMsg2());
                        }
                    }
                });
    }

    /**
     * Builds a new bottom menu on each call, titled with the channel name. Each entry stores the
     * position as an Integer tag for the shared listener.
     */
    private void showOperateMenu(final ZbChannelEntity entity, final int position) {
        mBottomView = new BottomView(mContext,
                R.style.BottomViewTheme, R.layout.layout_channel_operate_menu_delete);

        TextView tvName = (TextView)mBottomView.getView().findViewById(R.id.tvChannelName);
        EditLayout llSort = (EditLayout)mBottomView.getView().findViewById(R.id.llSort);
         EditLayout llDelete = (EditLayout)mBottomView.getView().findViewById(R.id.llDelete);
        tvName.setText(entity.getName());
        llSort.setTag(position);
        llSort.setOnClickListener(clickListener);
        llDelete.setTag(position);
        llDelete.setOnClickListener(clickListener);
        // The title is passed as font markup with the colour #FF0000.
        llDelete.setTitle("<font color='#FF0000'>删除频道</font>");
        mBottomView.setAnimation(R.style.BottomToTopAnim);
        mBottomView.showBottomView(true);
    }
    /**
     * Shared by both menu entries: the view ID picks the action, and the tag gives the list
     * position set in showOperateMenu.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unboxes the Integer tag, so only views tagged in showOperateMenu may use this
            // listener.
            final int position = (int)v.getTag();
            switch (v.getId()) {
                case R.id.llSort:
                    EditTopicSort(position);
                    break;

                case R.id.llDelete:
                    // Deletion waits for the confirm dialog; the entity is read from mDatas only
                    // when the positive button is pressed.
                    DialogHelp.getConfirmDialog(mContext, "删除频道后不能恢复,确定删除吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ZbChannelEntity dbEntity = mDatas.get(position);
                            dbEntity.setTag(-1);
                            updateChannel(dbEntity);
                        }
                    }).show();
                    break;
            }
        }
    };

    /**
     * Stored as the cell's tag; ButterKnife fills its four fields from the cell layout in the
     * constructor.
     */
    static class ViewHolder {
        @Bind(R.id.ivChannelLogo)
        ImageView ivChannelLogo;
        @Bind(R.id.tvChannelType)
        TextView tvChannelType;
        @Bind(R.id.tvChannelTitle)
        TextView tvChannelTitle;
        @Bind(R.id.ivOperate)
        ImageView ivOperate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
