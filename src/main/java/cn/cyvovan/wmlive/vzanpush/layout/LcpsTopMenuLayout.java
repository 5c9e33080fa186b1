/*
 * Shows a horizontal list of eleven layout modes, sends the chosen mode to the live SDK and the
 * left source menu, and slides the list in or out of view. setArguments must run after
 * construction to supply the SDK and left menu and to load saved push settings; three seconds
 * later it reapplies the saved mode. A tap on an item goes through dealLcpsModeleSelete, which
 * checks a single entry, refreshes the adapter and drives the SDK, and then writes the mode back
 * to the saved settings. Modes 0 to 3 pick one video source and higher modes pick a mix method.
 */
package cn.cyvovan.wmlive.vzanpush.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.util.Logger;
import cn.cyvovan.wmlive.vzanpush.adapter.LcpsModleSelectAdapter;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsModleSelectEntity;
import cn.cyvovan.wmlive.vzanpush.entity.PushParamsSettingEntity;
import cn.cyvovan.wmlive.vzanpush.utils.PushParamsSettingUtils;

import com.vellevik.live.publisher.HWVzanLiveSdk;

import java.util.ArrayList;
import java.util.List;

public class LcpsTopMenuLayout extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    ImageView ivShowTopBtns;
    RecyclerView recyclerModleSelect;
    LcpsModleSelectAdapter mLcpsModleSelectAdapter;
    /**
     * Entries are added in mode order 0 to 10, so a list index equals the mode number;
     * dealLcpsModeleSelete relies on this when it looks up an entry by position.
     */
    List<LcpsModleSelectEntity> mLcpsModleSelectEntityList = new ArrayList<>();
    private Scroller scroller;
    /**
     * Set once after the first layout to the list's measured height and 0 until then, so
     * operateView called earlier slides by 0 pixels.
     */
    private int curtainHeight = 0;//不同手机幕布的高度
    /**
     * Starts false because init scrolls the content up by curtainHeight; computeBtn flips it after
     * starting each slide.
     */
    private boolean isShowControl = false;//视频控制层是否显示

    private HWVzanLiveSdk mHWVzanLiveSdk;
    private LcpsLeftMenuSourceLayout mLeftMenuLayout;//leftMenuLayout

    private PushParamsSettingUtils mPushParamsSettingUtils;
    /**
     * Null until setArguments, and replaced with a freshly read entity on each item tap, so
     * reSelectLcpsModel does nothing before setArguments.
     */
    private PushParamsSettingEntity mPushParamsSettingEntity;//推流参数

    public LcpsTopMenuLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LcpsTopMenuLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Without this call, dealLcpsModeleSelete only updates the list, and the SDK calls in
     * notifyLcpsModleSelected and the save step of an item tap have nothing to work with.
     */
    public void setArguments(HWVzanLiveSdk mHWVzanLiveSdk, LcpsLeftMenuSourceLayout mLeftMenuLayout) {
        this.mHWVzanLiveSdk = mHWVzanLiveSdk;
        this.mLeftMenuLayout = mLeftMenuLayout;

        this.mPushParamsSettingUtils = PushParamsSettingUtils.getPushParamsSettingUtils(mContext);
        // With no settings utility the saved mode is neither loaded nor reapplied, but the SDK and
        // left menu stored above are kept.
        if (mPushParamsSettingUtils == null) {
            return;
        }
        mPushParamsSettingEntity = mPushParamsSettingUtils.getPushParamsSettingEntity();
        // The Handler is bound to the calling thread's looper; the entity is checked when the
        // runnable runs, after 3000 ms, because an item tap may have replaced the field by then.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPushParamsSettingEntity == null) {
                    return;
                }
                dealLcpsModeleSelete(mPushParamsSettingEntity.getLcpsMode());
            }
        }, 3000);
    }

    private void init() {
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(mContext).
                inflate(R.layout.layout_vzanpush_lcps_top_menu, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        ivShowTopBtns = (ImageView) rootView.findViewById(R.id.ivShowTopBtns);
        ivShowTopBtns.setOnClickListener(this);
        recyclerModleSelect = (RecyclerView) rootView.findViewById(R.id.recyclerModleSelect);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerModleSelect.setLayoutManager(layoutManager);
        if (mLcpsModleSelectEntityList == null) {
            mLcpsModleSelectEntityList = new ArrayList<>();
        }
        LcpsModleSelectEntity mLcpsModleSelectEntity0 = new LcpsModleSelectEntity();
        mLcpsModleSelectEntity0.setLcpsModle(0);
        mLcpsModleSelectEntity0.setLcpsCheck(true);
        mLcpsModleSelectEntity0.setLcpsModleTitle("模式0");
        mLcpsModleSelectEntity0.setLcpsModleBgSourceOff(R.mipmap.ic_lcps_modle_off_0);
        mLcpsModleSelectEntity0.setLcpsModleBgSourceOn(R.mipmap.ic_lcps_modle_on_0);
        mLcpsModleSelectEntityList.add(mLcpsModleSelectEntity0);

        LcpsModleSelectEntity mLcpsModleSelectEntity1 = new LcpsModleSelectEntity();
        mLcpsModleSelectEntity1.setLcpsModle(1);
        mLcpsModleSelectEntity1.setLcpsModleTitle("模式1");
        mLcpsModleSelectEntity1.setLcpsModleBgSourceOff(R.mipmap.ic_lcps_modle_off_1);
        mLcpsModleSelectEntity1.setLcpsModleBgSourceOn(R.mipmap.ic_lcps_modle_on_1);
        mLcpsModleSelectEntityList.add(mLcpsModleSelectEntity1);

        LcpsModleSelectEntity mLcpsModleSelectEntity2 = new LcpsModleSelectEntity();
        mLcpsModleSelectEntity2.setLcpsModle(2);
        mLcpsModleSelectEntity2.setLcpsModleTitle("模式2");
        mLcpsModleSelectEntity2.setLcpsModleBgSourceOff(R.mipmap.ic_lcps_modle_off_2);
        mLcpsModleSelectEntity2.setLcpsModleBgSourceOn(R.mipmap.ic_lcps_modle_on_2);
        mLcpsModleSelectEntityList.add(mLcpsModleSelectEntity2);

        LcpsModleSelectEntity mLcpsModleSelectEntity3 = new LcpsModleSelectEntity();
        mLcpsModleSelectEntity3.setLcpsModle(3);
        mLcpsModleSelectEntity3.setLcpsModleTitle("模式3");
        mLcpsModleSelectEntity3.setLcpsModleBgSourceOff(R.mipmap.ic_lcps_modle_off_3);
        mLcpsModleSelectEntity3.setLcpsModleBgSourceOn(R.mipmap.ic_lcps_modle_on_3);
        mLcpsModleSelectEntityList.add(mLcpsModleSelectEntity3);

        // From mode 4 on, entries stand for mix methods: dealLcpsModeleSelete passes the mode
        // minus 3, so this entry maps to mix method 1.
        LcpsModleSelectEntity mLcpsModleSelectEntity4 = new LcpsModleSelectEntity();
        mLcpsModleSelectEntity4.setLcpsModle(4);
        mLcpsModleSelectEntity4.setLcpsModleTitle("模式4");
        mLcpsModleSelectEntity4.setLcpsModleBgSourceOff(R.mipmap.ic_lcps_modle_off_12_1);
        mLcpsModleSelectEntity4.setLcpsModleBgSourceOn(R.mipmap.ic_lcps_modle_on_12_1);
        mLcpsModleSelectEntityList.add(mLcpsModleSelectEntity4);

        LcpsModleSelectEntity mLcpsModleSelectEntity5 = new LcpsModleSelectEntity();
        mLcpsModleSelectEntity5.setLcpsModle(5);
        mLcpsModleSelectEntity5.setLcpsModleTitle("模式5");
        mLcpsModleSelectEntity5.setLcpsModleBgSourceOff(R.mipmap.ic_lcps_modle_off_12_2);
        mLcpsModleSelectEntity5.setLcpsModleBgSourceOn(R.mipmap.ic_lcps_modle_on_12_2);
        mLcpsModleSelectEntityList.add(mLcpsModleSelectEntity5);

        LcpsModleSelectEntity mLcpsModleSelectEntity6 = new LcpsModleSelectEntity();
        mLcpsModleSelectEntity6.setLcpsModle(6);
        mLcpsModleSelectEntity6.setLcpsModleTitle("模式6");
        mLcpsModleSelectEntity6.setLcpsModleBgSourceOff(R.mipmap.ic_lcps_modle_off_12_3);
        mLcpsModleSelectEntity6.setLcpsModleBgSourceOn(R.mipmap.ic_lcps_modle_on_12_3);
        mLcpsModleSelectEntityList.add(mLcpsModleSelectEntity6);

        LcpsModleSelectEntity mLcpsModleSelectEntity7 = new LcpsModleSelectEntity();
        mLcpsModleSelectEntity7.setLcpsModle(7);
        mLcpsModleSelectEntity7.setLcpsModleTitle("模式7");
        mLcpsModleSelectEntity7.setLcpsModleBgSourceOff(R.mipmap.ic_lcps_modle_off_123);
        mLcpsModleSelectEntity7.setLcpsModleBgSourceOn(R.mipmap.ic_lcps_modle_on_123);
        mLcpsModleSelectEntityList.add(mLcpsModleSelectEntity7);

        LcpsModleSelectEntity mLcpsModleSelectEntity8 = new LcpsModleSelectEntity();
        mLcpsModleSelectEntity8.setLcpsModle(8);
        mLcpsModleSelectEntity8.setLcpsModleTitle("模式8");
        mLcpsModleSelectEntity8.setLcpsModleBgSourceOff(R.mipmap.ic_lcps_modle_off_132);
        mLcpsModleSelectEntity8.setLcpsModleBgSourceOn(R.mipmap.ic_lcps_modle_on_132);
        mLcpsModleSelectEntityList.add(mLcpsModleSelectEntity8);

        LcpsModleSelectEntity mLcpsModleSelectEntity9 = new LcpsModleSelectEntity();
        mLcpsModleSelectEntity9.setLcpsModle(9);
        mLcpsModleSelectEntity9.setLcpsModleTitle("模式9");
        mLcpsModleSelectEntity9.setLcpsModleBgSourceOff(R.mipmap.ic_lcps_modle_off_123_1);
        mLcpsModleSelectEntity9.setLcpsModleBgSourceOn(R.mipmap.ic_lcps_modle_on_123_1);
        mLcpsModleSelectEntityList.add(mLcpsModleSelectEntity9);

        LcpsModleSelectEntity mLcpsModleSelectEntity10 = new LcpsModleSelectEntity();
        mLcpsModleSelectEntity10.setLcpsModle(10);
        mLcpsModleSelectEntity10.setLcpsModleTitle("模式10");
        mLcpsModleSelectEntity10.setLcpsModleBgSourceOff(R.mipmap.ic_lcps_modle_off_1234);
        mLcpsModleSelectEntity10.setLcpsModleBgSourceOn(R.mipmap.ic_lcps_modle_on_1234);
        mLcpsModleSelectEntityList.add(mLcpsModleSelectEntity10);

        mLcpsModleSelectAdapter = new LcpsModleSelectAdapter(mLcpsModleSelectEntityList);
        // A tap applies the mode first and then saves it: the entity is reread from the utility,
        // given the tapped position as its mode and stored, so reSelectLcpsModel reapplies this
        // mode.
        mLcpsModleSelectAdapter.setOnItemClickListener(new LcpsModleSelectAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                dealLcpsModeleSelete(postion);

                mPushParamsSettingEntity = mPushParamsSettingUtils.getPushParamsSettingEntity();
                mPushParamsSettingEntity.setLcpsMode(postion);
                updatePushParamsSetting(mPushParamsSettingEntity);
            }
        });
        recyclerModleSelect.setAdapter(mLcpsModleSelectAdapter);
        this.addView(rootView, layoutParams);

        scroller = new Scroller(mContext);
        // The height is read in a posted runnable because it is 0 until the list is laid out;
        // scrolling by it shifts the content up by the list's height, which is the hidden state
        // that isShowControl=false assumes.
        recyclerModleSelect.post(new Runnable() {
            @Override
            public void run() {
                curtainHeight = recyclerModleSelect.getHeight();
                LcpsTopMenuLayout.this.scrollTo(0, curtainHeight);
            }
        });
    }

    /**
     * Reapplies the mode held by the entity from setArguments or the last tap, through the same
     * path as a tap but without saving.
     */
    public void reSelectLcpsModel() {
        if (mPushParamsSettingEntity == null) {
            return;
        }
        dealLcpsModeleSelete(mPushParamsSettingEntity.getLcpsMode());
    }

    /**
     * postion must be 0 to 10, or get throws IndexOutOfBoundsException before any state changes.
     * Every flag is cleared and one is set, so one entry is checked, and the adapter redraws
     * before the SDK check, so the list shows the choice even with no SDK.
     */
    public void dealLcpsModeleSelete(int postion) {
        LcpsModleSelectEntity mLcpsModleSelectEntity = mLcpsModleSelectEntityList.get(postion);
        for (LcpsModleSelectEntity item : mLcpsModleSelectEntityList) {
            item.setLcpsCheck(false);
        }
        mLcpsModleSelectEntity.setLcpsCheck(true);
        mLcpsModleSelectAdapter.notifyDataSetChanged();
        if (mHWVzanLiveSdk == null) {
            return;
        }
        // Modes 0 to 3 select the source with that index and show it in the left menu; modes 4 to
        // 10 become mix methods 1 to 7, and the left menu gets the sources involved, e.g. mode 8
        // gives mix method 5, in the 4-to-6 group, so sources 0, 1 and 2.
        if (mLcpsModleSelectEntity.getLcpsModle() < 4) {
            mHWVzanLiveSdk.selectVideoSourceAtIndex(mLcpsModleSelectEntity.getLcpsModle());
            mLeftMenuLayout.onLcpsSourceModleSelect(mLcpsModleSelectEntity.getLcpsModle());
        } else {
            mHWVzanLiveSdk.selectVideoSourceMixMethod(mLcpsModleSelectEntity.getLcpsModle() - 3);
            switch (mLcpsModleSelectEntity.getLcpsModle() - 3) {
                case 1:
                case 2:
                case 3:
                    mLeftMenuLayout.onLcpsSourceModleSelect(0, 1);
                    break;
                case 4:
                case 5:
                case 6:
                    mLeftMenuLayout.onLcpsSourceModleSelect(0, 1, 2);
                    break;
                case 7:
                    mLeftMenuLayout.onLcpsSourceModleSelect(0, 1, 2, 3);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // mContext must be an Activity, or the cast throws ClassCastException.
        if (v.getId() == R.id.ivShowTopBtns) {
            ((Activity) mContext).onBackPressed();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Sends the checked entry to the SDK again with the same mapping as dealLcpsModeleSelete but
     * leaves the left menu and adapter alone; the SDK must have been set through setArguments.
     */
    public void notifyLcpsModleSelected() {
        if (mLcpsModleSelectEntityList == null || mLcpsModleSelectEntityList.size() == 0) {
            return;
        }
        for (LcpsModleSelectEntity item : mLcpsModleSelectEntityList) {
            if (item.isLcpsCheck()) {
                if (item.getLcpsModle() < 4) {
                    mHWVzanLiveSdk.selectVideoSourceAtIndex(item.getLcpsModle());
                } else {
                    mHWVzanLiveSdk.selectVideoSourceMixMethod(item.getLcpsModle() - 3);
                }
            }
        }
    }

    /**
     * 保存用户最后一次选择的推流设置
     */
    private void updatePushParamsSetting(PushParamsSettingEntity pushParamsSettingEntity) {
        if (mPushParamsSettingUtils == null) {
            return;
        }
        mPushParamsSettingUtils.updatePushParamsSettingEntity(pushParamsSettingEntity);
    }

    @Override
    public void computeScroll() {
        // While the scroll started in startMoveAnim runs, each frame moves this layout to the
        // interpolated offset and requests another frame; once it finishes, no more frames are
        // requested.
        if (scroller.computeScrollOffset()) {
            this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            Logger.d("Scroller", "X:" + scroller.getCurrX() + "  Y:" + scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Offsets are Y-only scroll pixels; a new scroll overwrites one still running, and invalidate
     * starts the computeScroll frames.
     */
    public void startMoveAnim(int startY, int dy, int duration) {
        scroller.startScroll(0, startY, 0, dy, duration);
        invalidate();
    }

    /**
     * When shown, scrolls from 0 to curtainHeight to hide the list; when hidden, from
     * curtainHeight back to 0. With a 120-pixel list, the first call slides from 120 to 0 over 300
     * ms and sets isShowControl to true.
     */
    private void computeBtn() {
        if (isShowControl) {
            startMoveAnim(0, curtainHeight, 300);
        } else {
            startMoveAnim(curtainHeight, -curtainHeight, 300);
        }
        isShowControl = !isShowControl;
    }

    public boolean isShowControl() {
        return isShowControl;
    }

    public void operateView() {
        computeBtn();
    }

}
