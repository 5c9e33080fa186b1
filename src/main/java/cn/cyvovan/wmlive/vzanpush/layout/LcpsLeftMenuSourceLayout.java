/*
 * Provides a side panel that slides in and out and holds an ordered list of video-source slots:
 * four slots, or six when CommonUtility.getPushLimit returns null. A RecyclerView shows the slots,
 * and dragging one reorders it; each reorder is mirrored in the source-type dialog's listeners and
 * in the live SDK's video source indices, so all three share one slot order. setArguments must run
 * before any drag or delayed camera setup, because it stores the SDK and binds each slot to its
 * index. The panel moves by scrolling this view with a Scroller: the arrow's touch handler drags
 * or toggles it, computeScroll steps the animation, and state changes made here are reported to
 * registered listeners through callShow. RTMP server announcements enter through setServerUrl, and
 * showQrCode and hideQrCode switch the local-server QR entry on and off.
 */
package cn.cyvovan.wmlive.vzanpush.layout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.Logger;
import cn.cyvovan.wmlive.vzanpush.adapter.LcpsSourceMenuAdapter;
import cn.cyvovan.wmlive.vzanpush.dialog.QrCodeCreateDialog;
import cn.cyvovan.wmlive.vzanpush.dialog.VzanPushLcpsRtmpServerSelectDialog;
import cn.cyvovan.wmlive.vzanpush.dialog.VzanPushLcpsSourceTypeSelectDialog;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsRtmpServerEntity;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsSourceTypeEntity;
import cn.cyvovan.wmlive.vzanpush.entity.PushLcpsSourceEntity;
import cn.cyvovan.wmlive.vzanpush.utils.PushParamsSettingUtils;
import cn.cyvovan.wmlive.vzanpush.widget.VZanPushLcpsSourceMenuLayout;

import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.live.publisher.HWVzanLiveSdk;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as click listener for the QR icon and touch listener for the arrow handle; both are
 * registered in init.
 */
public class LcpsLeftMenuSourceLayout extends LinearLayout implements View.OnClickListener,View.OnTouchListener{

    private Context mContext;
    ImageView ivShowLeftBtns;
    LinearLayout llContent;
    ScrollView svLeftBtns;
    ImageView ivLocalServerQrCode;
    TextView tvMoveSourceTips;
    VZanPushLcpsSourceMenuLayout lcpsSourceType1;
    VZanPushLcpsSourceMenuLayout lcpsSourceType2;
    VZanPushLcpsSourceMenuLayout lcpsSourceType3;
    VZanPushLcpsSourceMenuLayout lcpsSourceType4;
    VZanPushLcpsSourceMenuLayout lcpsSourceType5;
    VZanPushLcpsSourceMenuLayout lcpsSourceType6;

    /**
     * Holds the slots in display order; position i is passed to slot i through setArguments(i,
     * sdk), and onMoveItem keeps this order aligned with the SDK and the dialog.
     */
    ArrayList<VZanPushLcpsSourceMenuLayout> mLcpsSourceMenuList;

    LcpsSourceMenuAdapter mLcpsSourceMenuAdapter;

    RecyclerView rlLcpsSourceMenu;

    /**
     * 源选择（摄像头，flv。。。。。）
     */
    VzanPushLcpsSourceTypeSelectDialog mLcpsSourceTypeSelectDialog;

    QrCodeCreateDialog mQrCodeCreateDialog;

    /**
     * 本地rtmp服务地址选择dialog
     */
    VzanPushLcpsRtmpServerSelectDialog mLcpsRtmpServerSelectDialog;

    /**
     * A scroll X of curtainWidth pushes the content out to the left so only the arrow shows; a
     * scroll X of 0 shows the whole panel.
     */
    private Scroller scroller;
    private HWVzanLiveSdk mHWVzanLiveSdk;
    private PushParamsSettingUtils mPushParamsSettingUtils;
    private int screenWidth;
    /**
     * 移动时的x坐标
     **/
    private int moveX = 0;
    /**
     * 按下是的x坐标
     **/
    private int downX = 0;
    /**
     * 移动过程中相对按下位置的距离
     **/
    private int scrollX = 0;
    /**
     * 抬起是的x坐标
     **/
    private int upX = 0;
    /**
     * 箱板宽度
     **/
    private int curtainWidth = 0;
    /**
     * 箭头宽度
     **/
    private int arrowWidth = 0;
    /**
     * 滑动的一端到另一端最远的距离
     **/
    private int totalWidth = 0;
    /**
     * 是否正在移动
     ***/
    private boolean isMove = false;
    /**
     * True while the panel is open (scroll X 0); starts false to match the hidden position set
     * after the first layout.
     */
    private boolean isShowControl = false;

    /**
     * setInterface appends without checking, so a listener added twice is called twice.
     */
    ArrayList<LcpsLeftInterface> mMenuInterfaceList = new ArrayList<>();

    /**
     * Last selection given to onLcpsSourceModleSelect; after a drag it is reapplied by position,
     * so highlights stay on the same slot positions rather than following the moved item.
     */
    int[] tempSelectModles;

    /**
     * Id for the next entity built in setServerUrl; incremented after each use.
     */
    int sourceId = 8;

    /**
     * Position of the last saved slot whose type is "camera", or -1; written in setArguments and
     * read by its delayed runnable.
     */
    int index = -1;

    public LcpsLeftMenuSourceLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void setInterface(LcpsLeftInterface menuInterface){
        mMenuInterfaceList.add(menuInterface);
    }

    public LcpsLeftMenuSourceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init(){
        screenWidth = CommonUtility.getWindowDefaultDisplayHeight(mContext);
        //加载布局
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_vzanpush_lcps_left_menu, null);
        LinearLayout.LayoutParams leafviewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        ivShowLeftBtns = (ImageView) view.findViewById(R.id.ivShowLeftBtns);
        llContent = (LinearLayout) view.findViewById(R.id.llContent);
        svLeftBtns = (ScrollView) view.findViewById(R.id.svLeftBtns);
        tvMoveSourceTips = (TextView) view.findViewById(R.id.tvMoveSourceTips);
        ivLocalServerQrCode = (ImageView) view.findViewById(R.id.ivLocalServerQrCode);
        ivLocalServerQrCode.setOnClickListener(this);
        ivLocalServerQrCode.setVisibility(GONE);
        // Weight 1 with WRAP_CONTENT width lets the inflated panel take the free width while
        // matching this view's height.
        this.addView(view, leafviewParams);
        //初始化
        scroller = new Scroller(mContext);

        // Posted so the widths are read after layout, when getWidth no longer returns 0; a
        // zero-duration scroll to curtainWidth then hides the content at once, leaving the arrow
        // visible.
        ivShowLeftBtns.post(new Runnable() {
            @Override
            public void run() {
                curtainWidth = llContent.getWidth();
                arrowWidth = ivShowLeftBtns.getWidth();
                totalWidth = curtainWidth + arrowWidth;
                startMoveAnim(0, curtainWidth, 0);
            }
        });

        ivShowLeftBtns.setOnTouchListener(this);

        mLcpsSourceTypeSelectDialog = new VzanPushLcpsSourceTypeSelectDialog(mContext);

        rlLcpsSourceMenu = (RecyclerView) view.findViewById(R.id.rlLcpsSourceMenu);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlLcpsSourceMenu.setLayoutManager(layoutManager);
        lcpsSourceType1 = new VZanPushLcpsSourceMenuLayout(mContext);
        lcpsSourceType2 = new VZanPushLcpsSourceMenuLayout(mContext);
        lcpsSourceType3 = new VZanPushLcpsSourceMenuLayout(mContext);
        lcpsSourceType4 = new VZanPushLcpsSourceMenuLayout(mContext);
        mLcpsSourceMenuList = new ArrayList<>();
        mLcpsSourceMenuList.add(lcpsSourceType1);
        mLcpsSourceMenuList.add(lcpsSourceType2);
        mLcpsSourceMenuList.add(lcpsSourceType3);
        mLcpsSourceMenuList.add(lcpsSourceType4);

        // 没有推流限制时多出两个源位置
        if (CommonUtility.getPushLimit(mContext, 0) == null) {
            lcpsSourceType5 = new VZanPushLcpsSourceMenuLayout(mContext);
            lcpsSourceType6 = new VZanPushLcpsSourceMenuLayout(mContext);
            mLcpsSourceMenuList.add(lcpsSourceType5);
            mLcpsSourceMenuList.add(lcpsSourceType6);
        }

        mLcpsSourceMenuAdapter = new LcpsSourceMenuAdapter(mLcpsSourceMenuList);

        // Allows dragging in all four directions and disables swiping (swipe flags 0, empty
        // onSwiped), so items can be reordered but never removed by gesture.
        ItemTouchHelper mItemTouchHelper=new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int dragFlags= ItemTouchHelper.UP|ItemTouchHelper.DOWN|ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT;
                int swipeFlags= 0;
                return makeMovementFlags(dragFlags,swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                int fromPosition=source.getAdapterPosition();
                int toPosition=target.getAdapterPosition();

                onMoveItem(fromPosition,toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE){
                    View menuTouch = ((LcpsSourceMenuAdapter.LcpsSourceMenuHolder) viewHolder).getMenuTouch();
                    if (menuTouch != null){
                        menuTouch.setVisibility(VISIBLE);
                    }
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                View menuTouch = ((LcpsSourceMenuAdapter.LcpsSourceMenuHolder) viewHolder).getMenuTouch();
                if (menuTouch != null){
                    menuTouch.setVisibility(GONE);
                }
            }
        });
        mItemTouchHelper.attachToRecyclerView(rlLcpsSourceMenu);

        rlLcpsSourceMenu.setAdapter(mLcpsSourceMenuAdapter);
    }


    /**
     * Moves an item by adjacent swaps, each mirrored in the dialog and the SDK. Example: from 3 to
     * 1 gives two swaps, (3,2) then (2,1), turning [A,B,C,D] into [A,B,D,C] and then [A,D,B,C].
     * mHWVzanLiveSdk must already be set by setArguments. Equal positions skip both loops but
     * still rebind and notify.
     */
    public void onMoveItem(int fromPosition, int toPosition){
        synchronized(this){
            if (fromPosition > toPosition){
                int dis = fromPosition - toPosition;   //起始位置与目标位置差值
                for (int i = 0; i < dis; i++) {
                    //将所有数据交换（可以理解为从下往上拖动）
                    Collections.swap(mLcpsSourceMenuList,fromPosition-i,fromPosition-1-i);
                    mLcpsSourceTypeSelectDialog.swapSourceTypeListener(fromPosition-i,fromPosition-1-i);

                    mHWVzanLiveSdk.swapVideoSourceIndex(fromPosition-i,fromPosition-1-i);
                }
            }
            if (fromPosition < toPosition){
                int dis = toPosition - fromPosition;  //起始位置与目标位置差值
                for (int i = 0; i < dis; i++) {
                    //将所有数据交换（可以理解为从上往下拖动）
                    Collections.swap(mLcpsSourceMenuList,fromPosition+i,fromPosition+1+i);
                    mLcpsSourceTypeSelectDialog.swapSourceTypeListener(fromPosition+i,fromPosition+1+i);

                    mHWVzanLiveSdk.swapVideoSourceIndex(fromPosition+i,fromPosition+1+i);
                }
            }

            // Saved source entities are cleared because their stored indices no longer match the
            // new order; each slot is then rebound to its new position.
            if (mPushParamsSettingUtils != null){
                mPushParamsSettingUtils.clearSourceEntity();
            }

            for (int i = 0; i < mLcpsSourceMenuList.size(); i++) {
                mLcpsSourceMenuList.get(i).setArguments(i,mHWVzanLiveSdk);
            }

            // One notifyItemMoved with the original positions matches the net effect of the chain
            // of adjacent swaps.
            mLcpsSourceMenuAdapter.notifyItemMoved(fromPosition,toPosition);

            // When the previous selection is exactly slot 0, an LCPS model-notify event is posted
            // on the default EventBus before the selection is reapplied.
            if (tempSelectModles != null){
                if (tempSelectModles.length == 1 && tempSelectModles[0] == 0){
                    PostEventType refreshListEvent = new PostEventType(PostEventType.PostMsgType.POST_MSG_LCPS_Modle_Notify);
                    EventBus.getDefault().post(refreshListEvent);
                }

                onLcpsSourceModleSelect(tempSelectModles);
            }
        }
    }

    public void addSourcePath(LcpsSourceTypeEntity lcpsSourceTypeEntity) {
        // The entity's current source index chooses the slot; an index outside the list makes
        // ArrayList.get throw.
        mLcpsSourceMenuList.get(lcpsSourceTypeEntity.getCurrentSourceIndex()).addSourcePath(lcpsSourceTypeEntity);
    }

    public void addNetStream(LcpsSourceTypeEntity netStreamEntity) {
        mLcpsSourceMenuList.get(netStreamEntity.getCurrentSourceIndex()).addNetStream(netStreamEntity.getNetStreamUrl(),netStreamEntity.getSourceTitle());
    }

    /**
     * 每个源在可以作用在两个位置
     *  1.选择菜单中
     *  2.正在直播界面源列表菜单中
     * @param urlRtmp
     * @param currentSourceIndex
     * @param sourceTitle
     */
    public void setServerUrl(String urlRtmp, int currentSourceIndex, String sourceTitle) {
        // Runs in three phases: update slots already showing a selected source with this title,
        // then (for index 0) check the selection dialog's list, then, unless an earlier phase
        // marked the source as existing, add a new rtmp_server entity to the dialog. For index 0
        // or 1, urlRtmp must not be null; for index 0, sourceTitle must not be null either.
        boolean isExsit = false;
        for (VZanPushLcpsSourceMenuLayout item : mLcpsSourceMenuList) {
            LcpsSourceTypeEntity tempLcpsSourceTypeEntity = item.getmCurrentLcpsSourceTypeEntity();
            if (tempLcpsSourceTypeEntity != null && tempLcpsSourceTypeEntity.getSourceTitle().equals(sourceTitle) && tempLcpsSourceTypeEntity.isSelected()){
                //初始生成的盒子 已经有了
                switch (currentSourceIndex){
                    case 0:
                        if (urlRtmp.length() > 1) {
                            item.showLanStreamLoading();
                        }else {
                            item.hideLanStreamLoading();
                            item.dealRemoveLcpsSourceUI();
                        }
                        isExsit = true;
                        break;
                    case 1:
                        if (urlRtmp.length() == 0) {
                            isExsit = false;
                            item.hideLanStreamLoading();
                            item.dealRemoveLcpsSourceUI();
                        }
                        break;
                    case 3:
                        isExsit = true;
                        item.hideLanStreamLoading();
                        break;
                }

            }
        }


        // 在选择列表中查找同名的非本地流源
        if (currentSourceIndex == 0){
            boolean isFound = false;
            for (LcpsSourceTypeEntity lcpsSourceTypeEntity : mLcpsSourceTypeSelectDialog.getmLcpsSourceList()) {
                if (sourceTitle.equals(lcpsSourceTypeEntity.getSourceTitle()) && !sourceTitle.startsWith("本地流")) {
                    isFound = true;
                    if (urlRtmp.length() > 1) {
                        isExsit = true;
                        lcpsSourceTypeEntity.setNetStreamUrl("");
                    }
                    break;
                }
            }

            // An unknown non-prefixed source with a URL is dropped unless the QR icon is visible
            // (showQrCode was called); if it is visible, it is added with an empty URL.
            if (!isFound){
                if (urlRtmp.length() > 1 && !sourceTitle.startsWith("本地流")){
                    if (ivLocalServerQrCode.getVisibility() != View.VISIBLE){
                        return;
                    }
                    currentSourceIndex = 0;
                    urlRtmp = "";
                    isExsit = false;
                }
            }
        }

        if (isExsit){
            return;
        }

        // Each new entity takes the next sourceId and is passed to the dialog with the index as
        // possibly rewritten above.
        LcpsSourceTypeEntity netStreamEntity = new LcpsSourceTypeEntity();
        netStreamEntity.setId(sourceId++);
        netStreamEntity.setSourceTitle(sourceTitle);
        netStreamEntity.setNetStreamUrl(urlRtmp);
        netStreamEntity.setVideoSourseType(LcpsSourceTypeEntity.LcpsSourseType.rtmp_server);
        mLcpsSourceTypeSelectDialog.notifyLcpsSourceType(netStreamEntity,currentSourceIndex);


    }

    /**
     * Binds every slot to its position, settings listener, topic and shared dialog before
     * initSourceMenu. If getPushParamsSettingUtils returns null, index stays -1 and the audio lock
     * is not set. With several saved camera slots, the last one wins.
     */
    public void setArguments(HWVzanLiveSdk hwVzanLiveSdk,TopicEntity currentTopic) {
        this.mHWVzanLiveSdk = hwVzanLiveSdk;
        for (int i = 0; i < mLcpsSourceMenuList.size(); i++) {
            mLcpsSourceMenuList.get(i).setArguments(i,mHWVzanLiveSdk);
            mLcpsSourceMenuList.get(i).setLcpsSourceSettingListener(mLcpsSourceSettingListener);
            mLcpsSourceMenuList.get(i).setTopicEntity(currentTopic);
            mLcpsSourceMenuList.get(i).setVzanPushLcpsSourceTypeSelectDialog(mLcpsSourceTypeSelectDialog);
            mLcpsSourceMenuList.get(i).initSourceMenu();
        }

        mPushParamsSettingUtils = PushParamsSettingUtils.getPushParamsSettingUtils(mContext);

        if (mPushParamsSettingUtils != null){
            for (int i = 0; i < mLcpsSourceMenuList.size(); i++) {
                PushLcpsSourceEntity pushLcpsSourceEntityByIndex = mPushParamsSettingUtils.getPushLcpsSourceEntityByIndex(i);
                if (pushLcpsSourceEntityByIndex != null && "camera".equals(pushLcpsSourceEntityByIndex.getVideoSourseType())){
                    index = i;
                }
            }
            mHWVzanLiveSdk.setAudioLock(mPushParamsSettingUtils.getPushParamsSettingEntity().isOpenVoiceLock());
        }

        // After 500 ms, either starts the preview on the saved camera slot or hands the dialog a
        // new camera entity with id 0 and index 1.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (index > -1){
                    mLcpsSourceMenuList.get(index).initCameraPreview();
                }else {
                    LcpsSourceTypeEntity cameraEntity = new LcpsSourceTypeEntity();
                    cameraEntity.setId(0);
                    cameraEntity.setSourceTitle("手机摄像头");
                    cameraEntity.setVideoSourseType(LcpsSourceTypeEntity.LcpsSourseType.camera);
                    mLcpsSourceTypeSelectDialog.notifyLcpsSourceType(cameraEntity,1);
                }
            }
        },500);
    }


    /**
     * Only ppt and imgs sources react to their settings button: the panel toggles and the new
     * state goes to the listeners.
     */
    VZanPushLcpsSourceMenuLayout.LcpsSourceSettingListener mLcpsSourceSettingListener = new VZanPushLcpsSourceMenuLayout.LcpsSourceSettingListener() {
        @Override
        public void onClickSetting(LcpsSourceTypeEntity lcpsSourceTypeEntity) {
            if (LcpsSourceTypeEntity.LcpsSourseType.ppt == lcpsSourceTypeEntity.getVideoSourseType() || LcpsSourceTypeEntity.LcpsSourseType.imgs == lcpsSourceTypeEntity.getVideoSourseType()) {
                computeBtn();
                if (mMenuInterfaceList != null){
                    callShow(isShowControl);
                }
            }
        }
    };

    /**
     * 选择的源类型
     * @param modleInts
     */
    public void onLcpsSourceModleSelect(int ...modleInts) {
        tempSelectModles = modleInts;

        for (VZanPushLcpsSourceMenuLayout item : mLcpsSourceMenuList) {
            item.sourceSelect(false);
        }

        for (int i = 0; i < tempSelectModles.length; i++) {
            if (tempSelectModles[i] == 0){
                mLcpsSourceMenuList.get(0).sourceSelect(true);
            }
            if (1 == tempSelectModles[i]){
                mLcpsSourceMenuList.get(1).sourceSelect(true);
            }
            if (2 == tempSelectModles[i]){
                mLcpsSourceMenuList.get(2).sourceSelect(true);
            }
            if (3 == tempSelectModles[i]){
                mLcpsSourceMenuList.get(3).sourceSelect(true);
            }

            if (CommonUtility.getPushLimit(mContext, 0) == null) {
                if (4 == tempSelectModles[i]){
                    mLcpsSourceMenuList.get(4).sourceSelect(true);
                }
                if (5 == tempSelectModles[i]){
                    mLcpsSourceMenuList.get(5).sourceSelect(true);
                }
            }

        }
    }


    /**
     * Returns the list itself, so callers see the live slot order and any change they make affects
     * this panel.
     */
    public ArrayList<VZanPushLcpsSourceMenuLayout> getLcpsSourceState(){
        return mLcpsSourceMenuList;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            Logger.d("Scroller", "X:" + scroller.getCurrX() + "  Y:"
                    + scroller.getCurrY());
            postInvalidate();
            isMove = true;
        } else {
            isMove = false;
        }
        super.computeScroll();
    }

    /**
     * 开始移动动画
     *
     * @param startX
     * @param deltaX
     * @param duration
     */
    public void startMoveAnim(int startX, int deltaX, int duration) {
        isMove = true;
        scroller.startScroll(startX, 0, deltaX, 0, duration);
        invalidate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!isMove) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = (int) event.getRawX();
                    return true;
                }
                case MotionEvent.ACTION_MOVE: {
                    moveX = (int) event.getRawX();
                    // Clamps the drag to at most curtainWidth either way from the press point, so
                    // the offset never exceeds the content width.
                    if (moveX > downX + curtainWidth) {
                        moveX = downX + curtainWidth;
                    }
                    if (moveX < downX - curtainWidth) {
                        moveX = downX - curtainWidth;
                    }
                    scrollX = moveX - downX;
                    // A rightward drag on a closed panel reveals it in step with the finger.
                    // Example: curtainWidth 200 and a 50 px drag give scrollTo(150), showing 50
                    // px. A leftward drag only moves an open panel.
                    if (scrollX >= 0) {
                        if (!isShowControl && Math.abs(scrollX) <= curtainWidth) {
                            if (moveX > 0) {
                                scrollTo(curtainWidth - scrollX, 0);
                            }
                        }
                    } else {
                        if (isShowControl) {
                            if (moveX > (arrowWidth - (downX - curtainWidth)) && moveX < totalWidth) {
                                scrollTo(-scrollX, 0);
                            }
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    upX = (int) event.getRawX();
                    // Movement under 10 px counts as a tap: the panel toggles and the state is
                    // reported.
                    if (Math.abs(upX - downX) < 10) {
                        computeBtn();
                        if (mMenuInterfaceList != null){
                            callShow(isShowControl);
                        }
                    } else {
                        // A right swipe on a closed panel animates from the current offset to 0.
                        // Example: width 200 dragged 50 gives start 150, delta -150. A left swipe
                        // on an open panel with scrollX -60 gives start 60, delta 140, ending at
                        // 200 (hidden).
                        if (downX < upX) {
                            if (!isShowControl) {
                                startMoveAnim((curtainWidth - scrollX), -(curtainWidth - scrollX), 300);
                                ivShowLeftBtns.setImageResource(R.mipmap.ic_lcps_menu_arrow_left);
                                isShowControl = true;
                                if (mMenuInterfaceList != null){
                                    callShow(isShowControl);
                                }
                            }
                        } else {
                            if (isShowControl) {
                                startMoveAnim(-scrollX, (curtainWidth + scrollX), 300);
                                ivShowLeftBtns.setImageResource(R.mipmap.ic_lcps_menu_arrow_right);
                                isShowControl = false;
                                if (mMenuInterfaceList != null){
                                    callShow(isShowControl);
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
        return false;

    }

    /**
     * Calls each registered listener in the order it was added.
     */
    private void callShow(boolean show){
        for (LcpsLeftInterface callShowInterface : mMenuInterfaceList) {
            callShowInterface.callShow(show);
        }
    }



    public boolean isShowControl() {
        return isShowControl;
    }

    /**
     * Lets outside callers toggle the panel exactly as a tap on the arrow does, including the
     * listener report.
     */
    public void operateView() {
        computeBtn();
        if (mMenuInterfaceList != null){
            callShow(isShowControl);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivLocalServerQrCode:
                if (mLcpsRtmpServerSelectDialog != null){
                    mLcpsRtmpServerSelectDialog.show();
                }
                break;
        }
    }

    /**
     * Animates from the current end state to the other one over 300 ms and flips isShowControl; it
     * does not notify listeners, so callers call callShow themselves.
     */
    public void computeBtn() {
        if (isShowControl) {
            startMoveAnim(0, (curtainWidth), 300);
            ivShowLeftBtns.setImageResource(R.mipmap.ic_lcps_menu_arrow_right);
        } else {
            startMoveAnim(curtainWidth, -(curtainWidth), 300);
            ivShowLeftBtns.setImageResource(R.mipmap.ic_lcps_menu_arrow_left);
        }
        isShowControl = !isShowControl;
    }



    /**
     * Creates the server dialog once, bound to the SDK held at that moment; choosing a server
     * there builds a QR code from its push URL in a lazily created dialog. Each call adds the URL
     * and calls addClientToWhietList, then shows the icon that setServerUrl checks.
     */
    public void showQrCode(String rtmpUrl){
        if (mLcpsRtmpServerSelectDialog == null){
            mLcpsRtmpServerSelectDialog = new VzanPushLcpsRtmpServerSelectDialog(mContext);
            mLcpsRtmpServerSelectDialog.setArguments(mHWVzanLiveSdk);
            mLcpsRtmpServerSelectDialog.setLcpsRtmpServerListener(new VzanPushLcpsRtmpServerSelectDialog.LcpsRtmpServerListener() {
                @Override
                public void rtmpServerSelect(LcpsRtmpServerEntity lcpsRtmpServerEntity) {
                    if (mQrCodeCreateDialog == null){
                        mQrCodeCreateDialog = new QrCodeCreateDialog(mContext);
                    }
                    mQrCodeCreateDialog.createQrCode(lcpsRtmpServerEntity.getPushUrl());
                    mQrCodeCreateDialog.show();
                }
            });

        }
        mLcpsRtmpServerSelectDialog.addRtmpUrl(rtmpUrl);
        mLcpsRtmpServerSelectDialog.addClientToWhietList();
        ivLocalServerQrCode.setVisibility(VISIBLE);
        tvMoveSourceTips.setVisibility(GONE);
    }

    /**
     * Reverses showQrCode: removes the icon, calls removeClientToWhietList, removes the source UI
     * of every slot holding an rtmp_server entity, and notifies the type dialog with null and
     * index 4.
     */
    public void hideQrCode(){
        ivLocalServerQrCode.setVisibility(GONE);
        tvMoveSourceTips.setVisibility(VISIBLE);

        if (mLcpsRtmpServerSelectDialog != null){
            mLcpsRtmpServerSelectDialog.removeClientToWhietList();
        }

        if (mLcpsSourceMenuList != null){
            for (VZanPushLcpsSourceMenuLayout menuLayout : mLcpsSourceMenuList) {
                LcpsSourceTypeEntity tempEntity =  menuLayout.getmCurrentLcpsSourceTypeEntity();
                if (tempEntity != null){
                    if (tempEntity.getVideoSourseType() == LcpsSourceTypeEntity.LcpsSourseType.rtmp_server) {
                        menuLayout.dealRemoveLcpsSourceUI();
                    }
                }
            }
        }

        if (mLcpsSourceTypeSelectDialog != null){
            mLcpsSourceTypeSelectDialog.notifyLcpsSourceType(null,4);
        }
    }

    public ImageView getIvShowLeftBtns() {
        return ivShowLeftBtns;
    }



    /**
     * Calls destory on each slot; the dialogs held here are not touched.
     */
    public void onDestory() {
        for (VZanPushLcpsSourceMenuLayout item : mLcpsSourceMenuList) {
            item.destory();
        }
    }

    /**
     * Receives true when the panel is being opened and false when it is being closed.
     */
    public interface LcpsLeftInterface{
        void callShow(boolean isVisible);
    }
}
