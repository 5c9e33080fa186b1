/*
 * Shows a side panel listing overlay layers ("covers") stored in a local FinalDb, and lets the
 * user toggle, add, edit, remove and clear them. init inflates the layout, wires the adapter and
 * list listeners, loads every stored entry with its addId and checked flag reset, and after the
 * first layout pass scrolls the view aside by the width of the button column. Selection and
 * clearing are not applied here: they are posted as EventBus events with the affected entity.
 * Editing opens a per-type activity or, for score and programme entries, a dialog that is built
 * once and then reused. setArguments must be called before those dialogs open, because each dialog
 * receives the utils, preview frame and SDK only when it is created.
 */
package cn.cyvovan.wmlive.vzanpush.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.db.DBHelper;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.Logger;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.vzanpush.activity.VzanLivePushCoverGifActivity;
import cn.cyvovan.wmlive.vzanpush.activity.VzanLivePushCoverLogoActivityT;
import cn.cyvovan.wmlive.vzanpush.activity.VzanLivePushCoverProgrammeActivity;
import cn.cyvovan.wmlive.vzanpush.activity.VzanLivePushCoverScoreActivity;
import cn.cyvovan.wmlive.vzanpush.activity.VzanLivePushCoverTextActivity;
import cn.cyvovan.wmlive.vzanpush.activity.VzanLivePushCoverTimeActivity;
import cn.cyvovan.wmlive.vzanpush.activity.VzanLivePushCoverTitleActivity;
import cn.cyvovan.wmlive.vzanpush.adapter.CoverTypeAdapter;
import cn.cyvovan.wmlive.vzanpush.dialog.HWEditScoreBadmintonDialog;
import cn.cyvovan.wmlive.vzanpush.dialog.HWEditScoreBasketBallDialog;
import cn.cyvovan.wmlive.vzanpush.dialog.HWEditScoreCommonDialog;
import cn.cyvovan.wmlive.vzanpush.dialog.HWEditScoreFootballDialog;
import cn.cyvovan.wmlive.vzanpush.dialog.HWEditScoreSnookerDialog;
import cn.cyvovan.wmlive.vzanpush.dialog.VzanPushCoverTypeSelectDialog;
import cn.cyvovan.wmlive.vzanpush.dialog.VzanPushProgrammeSelectDialog;
import cn.cyvovan.wmlive.vzanpush.entity.CoverTypeEntity;
import cn.cyvovan.wmlive.vzanpush.interfaces.ScoreCallback;
import cn.cyvovan.wmlive.vzanpush.utils.CoverTypeHWUtils;

import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.live.publisher.HWVzanLiveSdk;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

import org.greenrobot.eventbus.EventBus;

public class LcpsLeftMenuCoverLayout extends LinearLayout implements View.OnClickListener {

    TextView tvAddCover;
    LinearLayout llDisMiss, llAddCover, llClearCover;
    ScrollView svRightBtns;
    ListView lvCovers;
    /**
     * Drives the horizontal slide; its offsets are applied to this view's scroll position in
     * computeScroll.
     */
    private Scroller scroller;
    /**
     * Measured width of svRightBtns, set once in the post() at the end of init; it stays 0 until
     * that runs, so earlier slides move nothing.
     */
    private int curtainWidth = 0;
    /**
     * False while the view is scrolled aside by curtainWidth (the state init leaves it in), true
     * once it sits at scroll X 0; only computeBtn flips it.
     */
    private boolean isShowControl = false;
    CoverTypeAdapter coverTypeAdapter;
    FinalDb coverDb;
    /**
     * The list loaded in init and given to the adapter; long-click looks entries up here by list
     * position.
     */
    ArrayList<CoverTypeEntity> mCoverList;
    /**
     * These four stay null until setArguments is called, and are then handed on to the edit
     * dialogs.
     */
    private FrameLayout mFrameVideoPreview;
    private HWVzanLiveSdk mHWVzanLiveSdk;
    private TopicEntity mTopicEntity;
    private CoverTypeHWUtils mCoverTypeUtilsHW;
    private Context mContext;
    /**
     * Edit dialogs are created lazily on first use and kept for reuse, so later calls only swap in
     * new entity data.
     */
    VzanPushProgrammeSelectDialog mVzanPushShowIntroduceSelectDialog;
    HWEditScoreFootballDialog hwEditScoreFootballDialog;
    HWEditScoreBasketBallDialog hwBasketBallDialog;
    HWEditScoreBadmintonDialog hwBadmintonDialog;
    HWEditScoreSnookerDialog hwSnookerDialog;
    HWEditScoreCommonDialog hwCommonDialog;

    public LcpsLeftMenuCoverLayout(Context context) {
        super(context);
        mContext = context;
        // The database is opened before init because init reads every stored cover from it.
        coverDb = DBHelper.getVzanLiveDb(mContext);
        init();
    }

    public LcpsLeftMenuCoverLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        coverDb = DBHelper.getVzanLiveDb(mContext);
        init();
    }

    private void init() {

        // Inflated without a parent and then added with WRAP_CONTENT params, so the root's own XML
        // layout params are not used.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_vzanpush_lcps_left_menu_cover, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvAddCover = layout.findViewById(R.id.tvAddCover);
        tvAddCover.setOnClickListener(this);
        llDisMiss = layout.findViewById(R.id.llDisMiss);
        llDisMiss.setOnClickListener(this);
        llAddCover = layout.findViewById(R.id.llAddCover);
        llAddCover.setOnClickListener(this);
        llClearCover = layout.findViewById(R.id.llClearCover);
        llClearCover.setOnClickListener(this);
        svRightBtns = layout.findViewById(R.id.svRightBtns);
        lvCovers = layout.findViewById(R.id.lvCovers);
        // When the list has no items the "add" text shows in its place, and it has the same click
        // handling as llAddCover.
        lvCovers.setEmptyView(tvAddCover);
        addView(layout, layoutParams);

        scroller = new Scroller(mContext);
        coverTypeAdapter = new CoverTypeAdapter(mContext);
        coverTypeAdapter.setCoverCallBack(new CoverTypeAdapter.CoverCallBack() {
            @Override
            public void clickScoreEdit(CoverTypeEntity coverTypeEntity) {
                if (coverTypeEntity.getCoverType().equals(CoverTypeEntity.CoverType.CoverScore)) {
                    // Game types not in 1–5 open no dialog, but the panel is still toggled below.
                    switch (coverTypeEntity.getTeamScoreEntity().getGameType()) {
                        case 1://足球
                            showFootBallDialog(coverTypeEntity);
                            break;
                        case 2://篮球
                            showBasketBallDialog(coverTypeEntity);
                            break;
                        case 3://羽毛球
                            showBadmintonDialog(coverTypeEntity);
                            break;
                        case 4://斯诺克
                            showSnookerDialog(coverTypeEntity);
                            break;
                        case 5://其他
                            showCommonDialog(coverTypeEntity);
                            break;
                        default:
                            break;
                    }
                    // Toggles the panel after a score dialog opens; programme entries do not
                    // toggle it.
                    operateView();
                } else if (coverTypeEntity.getCoverType().equals(CoverTypeEntity.CoverType.CoverShowIndroduces)) {//节目单
                    showIntroudceSelectDialog(coverTypeEntity);
                }
            }

            @Override
            public void editCover(CoverTypeEntity coverTypeEntity) {
                EditCover(coverTypeEntity);
            }
        });
        lvCovers.setAdapter(coverTypeAdapter);
        lvCovers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The entity's checked flag is flipped in place and the entity is posted as a set
                // event; the adapter is not refreshed here.
                PostEventType msgTopicList = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_CoverType_Set);
                CoverTypeEntity coverTypeEntity = coverTypeAdapter.getItem(position);
                coverTypeEntity.setChecked(!coverTypeEntity.isChecked());
                msgTopicList.setmDetail(coverTypeEntity);
                EventBus.getDefault().post(msgTopicList);
            }
        });
        lvCovers.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Returns true so the long press is consumed and no item click follows it.
                EditCover(mCoverList.get(i));
                return true;
            }
        });

        if (coverTypeAdapter != null) {
            // Item width is 128 dp converted to pixels for the current screen density.
            coverTypeAdapter.setWidth(CommonUtility.dip2px(mContext, 128));
        }
        mCoverList = (ArrayList<CoverTypeEntity>) coverDb.findAll(CoverTypeEntity.class);
        // Every stored entry starts unselected with addId 0 each time the panel is built, whatever
        // was saved before.
        for (CoverTypeEntity coverTypeEntity : mCoverList) {
            coverTypeEntity.setAddId(0);
            coverTypeEntity.setChecked(false);
        }
        coverTypeAdapter.setData(mCoverList);

        // Runs after layout so getWidth returns the measured width; a 0 ms scroll jumps at once,
        // e.g. a 200 px column gives scroll X 200, leaving isShowControl false.
        svRightBtns.post(new Runnable() {
            @Override
            public void run() {
                curtainWidth = svRightBtns.getWidth();
                startMoveAnim(0, curtainWidth, 0);
            }
        });
    }

    /**
     * Puts the entity in a bundle and opens the activity for its cover type, sliding in from the
     * right. Logo covers also get the topic, or an empty TopicEntity if none is set. A non-empty
     * but unknown type does nothing. An empty or null type removes the entry from the list and the
     * database.
     */
    public void EditCover(CoverTypeEntity coverTypeEntity) {
        Intent intent;
        Bundle bundle = new Bundle();
        bundle.putSerializable("coverTypeEntity", coverTypeEntity);
        if (!TextUtils.isEmpty(coverTypeEntity.getCoverType())) {
            if (coverTypeEntity.getCoverType().equals(CoverTypeEntity.CoverType.CoverLogo)) {
                bundle.putSerializable("topicEntity", mTopicEntity == null ? new TopicEntity() : mTopicEntity);
                intent = new Intent(mContext, VzanLivePushCoverLogoActivityT.class);
            } else if (coverTypeEntity.getCoverType().equals(CoverTypeEntity.CoverType.CoverTime)) {
                intent = new Intent(mContext, VzanLivePushCoverTimeActivity.class);
            } else if (coverTypeEntity.getCoverType().equals(CoverTypeEntity.CoverType.CoverText)) {
                intent = new Intent(mContext, VzanLivePushCoverTextActivity.class);
            } else if (coverTypeEntity.getCoverType().equals(CoverTypeEntity.CoverType.CoverCustomizeHeaders)) {
                intent = new Intent(mContext, VzanLivePushCoverTitleActivity.class);
            } else if (coverTypeEntity.getCoverType().equals(CoverTypeEntity.CoverType.CoverScore)) {
                // Stops the running timers in any existing football, basketball and common score
                // dialogs before the score editor opens.
                cancelCounts();
                intent = new Intent(mContext, VzanLivePushCoverScoreActivity.class);
            } else if (coverTypeEntity.getCoverType().equals(CoverTypeEntity.CoverType.CoverGIF)) {
                intent = new Intent(mContext, VzanLivePushCoverGifActivity.class);
            } else if (coverTypeEntity.getCoverType().equals(CoverTypeEntity.CoverType.CoverShowIndroduces)) {
                intent = new Intent(mContext, VzanLivePushCoverProgrammeActivity.class);
            } else {
                return;
            }
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {//未设置TYPE,直接删除
            removeCoverType(coverTypeEntity);
        }
    }

    @Override
    public void computeScroll() {
        // While the scroller is running, each frame applies its current position and asks for
        // another frame; once it ends, scrolling stops.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            Logger.d("Scroller", "X:" + scroller.getCurrX() + "  Y:" + scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Scrolls from startX by dx (e.g. 200 then -200 ends at 0); invalidate starts the
     * computeScroll loop.
     */
    public void startMoveAnim(int startX, int dx, int duration) {
        scroller.startScroll(startX, 0, dx, 0, duration);
        invalidate();
    }

    public boolean isShowControl() {
        return isShowControl;
    }

    public void operateView() {
        // Toggles the panel unconditionally, whereas hideView below only acts when it is shown.
        computeBtn();
    }

    public void hideView() {
        if (isShowControl) {
            computeBtn();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAddCover:
            case R.id.llAddCover:
                // At most 10 layers, counted from the adapter's current data.
                if (coverTypeAdapter.getData().size() >= 10) {
                    ToastUtils.show(mContext, "只能预添加10个图层～");
                } else {
                    VzanPushCoverTypeSelectDialog mVzanPushCoverTypeSelectDialog = new VzanPushCoverTypeSelectDialog(mContext);
                    mVzanPushCoverTypeSelectDialog.setTopicEntity(mTopicEntity == null ? new TopicEntity() : mTopicEntity);
                    mVzanPushCoverTypeSelectDialog.show();
                }
                break;
            case R.id.llDisMiss:
                operateView();
                break;
            case R.id.llClearCover:
                // Only posts a clear event on confirm; the selected layers are cleared by whatever
                // handles that event, for example via clearAllCheckCover.
                VzanConfirmDialog mVzanConfirmDialog = VzanConfirmDialog.getConfirmDialog(mContext, "确定清空选中的图层？", "确定", "取消", new VzanConfirmDialog.VzanDialogClickListener() {
                    @Override
                    public void onClick() {
                        PostEventType msgTopicList = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_CoverType_Clear);
                        EventBus.getDefault().post(msgTopicList);
                    }
                }, null);
                mVzanConfirmDialog.show();
                break;
            default:
                break;
        }
    }

    private void computeBtn() {
        // Shown state: scroll from 0 by curtainWidth to hide over 300 ms. Hidden state: scroll
        // from curtainWidth back to 0, and refresh the list after the same 300 ms so it redraws
        // once the slide ends.
        if (isShowControl) {
            startMoveAnim(0, curtainWidth, 300);
        } else {
            startMoveAnim(curtainWidth, -curtainWidth, 300);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    coverTypeAdapter.notifyDataSetChanged();
                }
            }, 300);
        }
        // The flag flips at the start of the animation, so isShowControl reports the target state
        // while the slide is still running.
        isShowControl = !isShowControl;
    }

    /**
     * 替换/添加 新的封面
     */
    public void replaceOrAddCover(final CoverTypeEntity coverTypeEntity) {
        // Looks for an existing entry with the same getIds value to decide between update and
        // insert.
        ArrayList<CoverTypeEntity> coverTypeEntities = coverTypeAdapter.getData();
        int updateIndex = -1;
        for (int i = 0; i < coverTypeEntities.size(); i++) {
            if (coverTypeEntities.get(i).getIds() == coverTypeEntity.getIds()) {
                updateIndex = i;
                break;
            }
        }
        if (coverDb == null) {
            DBHelper.getVzanLiveDb(mContext);
        }
        // Updates the row if a match was found, otherwise saves a new one; the adapter then merges
        // the entity into its list.
        if (updateIndex >= 0) {
            coverDb.update(coverTypeEntity);
        } else {
            coverDb.save(coverTypeEntity);
        }
        coverTypeAdapter.replaceOrAddCover(coverTypeEntity);
    }

    public CoverTypeAdapter getCoverTypeAdapter() {
        return coverTypeAdapter;
    }

    /**
     * Every adapter entry whose getIds matches is removed from the list, and database rows with
     * that ids value are deleted; the database is reopened if it was not yet set.
     */
    public synchronized void removeCoverType(CoverTypeEntity coverTypeEntity) {
        for (CoverTypeEntity entity : coverTypeAdapter.getData()) {
            if (entity.getIds() == coverTypeEntity.getIds()) {
                coverTypeAdapter.removeItem(entity);
                if (coverDb == null) {
                    coverDb = DBHelper.getVzanLiveDb(mContext);
                }
                coverDb.deleteByWhere(CoverTypeEntity.class, String.format("ids = %d", coverTypeEntity.getIds()));
            }
        }
    }

    /**
     * Stores the collaborators passed on to the edit dialogs, and registers a listener so any
     * change made through CoverTypeHWUtils redraws the list.
     */
    public void setArguments(final CoverTypeHWUtils mCoverTypeUtilsHW, FrameLayout mFrameVideoPreview, TopicEntity mTopicEntity, HWVzanLiveSdk mHWVzanLiveSdk) {
        this.mCoverTypeUtilsHW = mCoverTypeUtilsHW;
        this.mFrameVideoPreview = mFrameVideoPreview;
        this.mTopicEntity = mTopicEntity;
        this.mHWVzanLiveSdk = mHWVzanLiveSdk;
        // mCoverTypeUtilsHW must not be null here, or this call fails.
        this.mCoverTypeUtilsHW.setCoverEditListener(new CoverTypeHWUtils.CoverEditListener() {
            @Override
            public void coverModify() {
                if (coverTypeAdapter != null) {
                    coverTypeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 清空所有选中的图层
     */
    public void clearAllCheckCover() {
        coverTypeAdapter.clearAllCheckCover();
    }

    /**
     * Shared by the football, basketball and common dialogs; score updates are ignored, and when a
     * timer stops the entity is saved to the database and list through replaceOrAddCover.
     */
    ScoreCallback scoreCallback = new ScoreCallback() {
        @Override
        public void callbackScore(CoverTypeEntity mCoverTypeEntity) {
        }

        @Override
        public void stopCountTime(CoverTypeEntity mCoverTypeEntity) {
            replaceOrAddCover(mCoverTypeEntity);
        }
    };

    //足球
    private void showFootBallDialog(CoverTypeEntity coverTypeEntity) {
        // Arguments are bound only when the dialog is first created; later setArguments calls do
        // not reach an existing dialog.
        if (hwEditScoreFootballDialog == null) {
            hwEditScoreFootballDialog = new HWEditScoreFootballDialog(mContext, scoreCallback);
            hwEditScoreFootballDialog.setArguments(mCoverTypeUtilsHW, mFrameVideoPreview, mHWVzanLiveSdk);
        }
        hwEditScoreFootballDialog.setCoverTypeData(coverTypeEntity);
        hwEditScoreFootballDialog.show();
    }

    //篮球
    private void showBasketBallDialog(CoverTypeEntity coverTypeEntity) {
        if (hwBasketBallDialog == null) {
            hwBasketBallDialog = new HWEditScoreBasketBallDialog(mContext, scoreCallback);
            hwBasketBallDialog.setArguments(mCoverTypeUtilsHW, mFrameVideoPreview, mHWVzanLiveSdk);
        }
        hwBasketBallDialog.setCoverTypeData(coverTypeEntity);
        hwBasketBallDialog.show();
    }

    //羽毛球
    private void showBadmintonDialog(CoverTypeEntity coverTypeEntity) {
        if (hwBadmintonDialog == null) {
            // Built without scoreCallback, so this dialog does not save through this panel when a
            // timer stops.
            hwBadmintonDialog = new HWEditScoreBadmintonDialog(mContext);
            hwBadmintonDialog.setArguments(mCoverTypeUtilsHW, mFrameVideoPreview, mHWVzanLiveSdk);
        }
        hwBadmintonDialog.setCoverTypeData(coverTypeEntity);
        hwBadmintonDialog.show();
    }

    //斯诺克
    private void showSnookerDialog(CoverTypeEntity coverTypeEntity) {
        if (hwSnookerDialog == null) {
            // Also built without scoreCallback, and not covered by cancelCounts.
            hwSnookerDialog = new HWEditScoreSnookerDialog(mContext);
            hwSnookerDialog.setArguments(mCoverTypeUtilsHW, mFrameVideoPreview, mHWVzanLiveSdk);
        }
        hwSnookerDialog.setCoverTypeData(coverTypeEntity);
        hwSnookerDialog.show();
    }

    //其他
    private void showCommonDialog(CoverTypeEntity coverTypeEntity) {
        if (hwCommonDialog == null) {
            hwCommonDialog = new HWEditScoreCommonDialog(mContext, scoreCallback);
            hwCommonDialog.setArguments(mCoverTypeUtilsHW, mFrameVideoPreview, mHWVzanLiveSdk);
        }
        hwCommonDialog.setCoverTypeData(coverTypeEntity);
        hwCommonDialog.show();
    }

    //显示节目单
    private void showIntroudceSelectDialog(CoverTypeEntity coverTypeEntity) {
        // Opens the programme selection for the entry, built once with the current arguments and
        // then reused.
        if (mVzanPushShowIntroduceSelectDialog == null) {
            mVzanPushShowIntroduceSelectDialog = new VzanPushProgrammeSelectDialog(mContext);
            mVzanPushShowIntroduceSelectDialog.setArguments(mCoverTypeUtilsHW, mFrameVideoPreview, mHWVzanLiveSdk);
        }
        mVzanPushShowIntroduceSelectDialog.setCoverTypeData(coverTypeEntity);
        mVzanPushShowIntroduceSelectDialog.show();
    }

    /**
     * Only dialogs that already exist have their timers cancelled; badminton and snooker are not
     * included.
     */
    public void cancelCounts() {
        if (hwBasketBallDialog != null) {
            hwBasketBallDialog.cancelTimes();
        }
        if (hwCommonDialog != null) {
            hwCommonDialog.cancelTimes();
        }
        if (hwEditScoreFootballDialog != null) {
            hwEditScoreFootballDialog.cancelTimes();
        }
    }
}
