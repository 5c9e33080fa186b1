/*
 * Builds the main header in a support Toolbar from one layout that holds both a search bar and a
 * room header. The constructor reads a display type from the MainToolbar styleable, and
 * setShowType uses it to choose which parts are visible. dealWithTheView1 fills a ViewPager with
 * ad images; a background thread then posts to mHandler every ten seconds to advance the pager,
 * and the window attach and detach callbacks start and stop that thread. One shared listener
 * passes clicks to the MainToolBarCallBack set with setCallBack, along with the attention flag
 * from setAttention.
 */
package cn.cyvovan.wmlive.newversion201712.main.widgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.newversion.adapter.PageTypeOneHeaderAdAdapter;
import cn.cyvovan.wmlive.newversion201712.entity.PhotoBgEntity;
import cn.cyvovan.wmlive.util.CommonUtility;

import com.vellevik.geetionlib.event.PostEventType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainToolBar extends Toolbar {
    /**
     * Null until setCallBack is called; while it is null, the listener drops every click.
     */
    private MainToolBarCallBack barCallBack;
    /**
     * Values for the type attribute and for setShowType; any other value changes no visibility.
     */
    public static final int typeSearch = 1;//搜索
    public static final int typeRoomMain = 2;//首页
    public static final int typeRoomManager = 3;//直播间管理者
    public static final int typeRoomViewer = 4;//直播间游客
    int type;
    private FrameLayout toolbarRoomFlTopUp;
    private FrameLayout toolbarRoomFlTopDown;
    private ImageView ivBack;
    private FrameLayout flSearch;
    private FrameLayout flRoom;
    private TextView tvTitle;
    private ImageView ivSearch; //搜索框
    private ImageView ivRoomShare; //直播间分享
    private ViewPager vpPhoto;//图片
    private ImageView ivRoomSearch; //直播间搜索
    private ImageView ivPhoto; //直播间背景
    private TextView liveingRoomName;//直播间名称
    private TextView tvFanse; //直播间订阅者
    private TextView tvDirector; //直播间导演
    private ImageView ivAttention; // 是否关注
    private LinearLayout llToolbarNew;
    private TextView tvNewTopic; // 新增话题
    private TextView tvNewChannel; // 新增栏目
    ImageManager imageManager;
    /**
     * Adapter of vpPhoto; dealWithTheView1 hands it the ad image views.
     */
    PageTypeOneHeaderAdAdapter headerAdAdapter;//广告adp

    public MainToolBar(Context context) {
        this(context, null);
    }

    public MainToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.toolbar_main_title_search, this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MainToolbar);
        // Index 0 is the first attribute declared in the MainToolbar styleable; when the layout
        // does not set it, the type falls back to 1, typeSearch.
        type = a.getInteger(0, 1);

        toolbarRoomFlTopUp = (FrameLayout) findViewById(R.id.toolbarRoomFlTopUp);
        toolbarRoomFlTopDown = (FrameLayout) findViewById(R.id.toolbarRoomFlTopDown);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        flSearch = (FrameLayout) findViewById(R.id.toolbarSearch);
        flRoom = (FrameLayout) findViewById(R.id.toolbarRoom);
        tvTitle = (TextView) findViewById(R.id.tvTitleName);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ivRoomShare = (ImageView) findViewById(R.id.ivRoomShare);

        vpPhoto = (ViewPager) findViewById(R.id.vpPhoto);
        ivRoomSearch = (ImageView) findViewById(R.id.ivRoomSearch);
        ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
        liveingRoomName = (TextView) findViewById(R.id.liveingRoomName);
        tvFanse = (TextView) findViewById(R.id.tvFanse);
        tvDirector = (TextView) findViewById(R.id.tvDirector);
        ivAttention = (ImageView) findViewById(R.id.ivAttention);
        llToolbarNew = (LinearLayout) findViewById(R.id.llToolbarNew);
        tvNewTopic = (TextView) findViewById(R.id.tvNewTopic);
        tvNewChannel = (TextView) findViewById(R.id.tvNewChannel);

        ivAttention.setOnClickListener(listener);
        ivBack.setOnClickListener(listener);
        ivSearch.setOnClickListener(listener);
        ivRoomShare.setOnClickListener(listener);
        ivRoomSearch.setOnClickListener(listener);
        ivPhoto.setOnClickListener(listener);
        liveingRoomName.setOnClickListener(listener);
        tvDirector.setOnClickListener(listener);
        tvNewTopic.setOnClickListener(listener);
        tvNewChannel.setOnClickListener(listener);

        imageManager = new ImageManager(getContext());
        headerAdAdapter = new PageTypeOneHeaderAdAdapter(getContext());
        vpPhoto.setAdapter(headerAdAdapter);
        // Called only after all the findViewById lookups, so the null checks in setShowType see
        // the real views.
        setShowType(type);

        // The integer division runs first, so the width is cut to a multiple of 16 before
        // doubling: a 1080 px screen gives 1080 / 16 = 67, then 67 * 8 = 536 px, not 540. The
        // casts below need both frames to sit in a FrameLayout, or they throw ClassCastException.
        int height = CommonUtility.getWindowDefaultDisplayWidth(getContext()) / 16 * 8;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) toolbarRoomFlTopUp.getLayoutParams();
        params.height = height;
        toolbarRoomFlTopUp.setLayoutParams(params);

        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) toolbarRoomFlTopDown.getLayoutParams();
        // Places the lower frame 35 dp above the bottom of the upper one, so the two overlap by
        // that much; with a height of 536 and 35 dp being 105 px on a 3x screen, the margin is 431
        // px.
        params1.topMargin = height - CommonUtility.dip2px(getContext(), 35);
        toolbarRoomFlTopDown.setLayoutParams(params1);

    }

    public void setCallBack(MainToolBarCallBack callBack) {
        barCallBack = callBack;
    }

    /**
     * Overloads Toolbar.setTitle(CharSequence); a String argument selects this version, which
     * writes only to tvTitle.
     */
    public void setTitle(String title) {
        if (tvTitle != null)
            tvTitle.setText(title);
    }

    /**
     * The ad views currently given to the adapter; startADRotate reads its size.
     */
    private List<ImageView> ivList = new ArrayList<>();

    /**
     * Rebuilds the ad views from scratch on each call. With a null or empty list, ivList is
     * cleared but the adapter is neither refreshed nor rotation started, so the pager keeps the
     * pages it last received.
     */
    public void dealWithTheView1(List<PhotoBgEntity> photoBgEntities) {
        ivList.clear();
        if (photoBgEntities != null && photoBgEntities.size() > 0) {
            for (int i = 0, size = photoBgEntities.size(); i < size; i++) {
                ImageView imageView = createImageView(photoBgEntities.get(i).getLink(), photoBgEntities.get(i).getImgUrl());
                ivList.add(imageView);
            }
            headerAdAdapter.refresh(ivList);
            startADRotate();
        }
    }

    private ImageView createImageView(final String advurl, String imageUrl) {
        ImageView head = new ImageView(getContext());
        AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        head.setLayoutParams(itemParams);
        head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(advurl)) {
                    UIHelper.showShareWebViewActivity(getContext(), advurl.contains("http") ? advurl : "http://" + advurl, "广告", advurl.contains("http") ? advurl : "http://" + advurl);
                }
            }
        });
        imageManager.loadUrlImage(imageUrl, head);
        return head;
    }

    /**
     * Written by the window callbacks and read by the rotation thread; volatile lets the thread
     * see the change.
     */
    private volatile boolean isStopThread = false;
    private static final int TYPE_CHANGE_AD = 0;
    /**
     * The running rotation thread, or null. onDetachedFromWindow clears it so that a later attach
     * can start a fresh one.
     */
    private Thread mThread;

    /**
     * Rotation only starts with at least two images. At most one thread runs at a time, so later
     * calls while mThread exists start nothing new.
     */
    private void startADRotate() {
        if (ivList == null || ivList.size() <= 1) {
            return;
        }
        if (mThread == null) {
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Every 10 seconds it sends a message to the handler, which moves the pager on
                    // the main thread. The loop ends when the toolbar is detached from the window.
                    while (!isStopThread) {
                        try {
                            Thread.sleep(10000);
                        } catch (InterruptedException e) {
                            return;
                        }
                        // Detach can happen during the sleep, and checking again here keeps a
                        // final message from being sent after the stop.
                        if (isStopThread || Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        mHandler.sendEmptyMessage(TYPE_CHANGE_AD);
                    }
                }
            });
            mThread.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isStopThread = false;
        startADRotate();
    }

    @Override
    protected void onDetachedFromWindow() {
        isStopThread = true;
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
        mHandler.removeMessages(TYPE_CHANGE_AD);
        super.onDetachedFromWindow();
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds the
     * toolbar, so handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TYPE_CHANGE_AD) {
                int postion = vpPhoto.getCurrentItem();
                // Wraps from the last page back to the first; with 3 pages the order is 0, 1, 2,
                // 0.
                postion = (postion == vpPhoto.getAdapter().getCount() - 1) ? 0 : postion + 1;
                vpPhoto.setCurrentItem(postion);
            }
        }
    };
    /**
     * Last value given to setAttention; it is passed to onAttenition when the attention icon is
     * clicked.
     */
    boolean isAttention = false;//是否关注

    //刷新关注图标
    public void setAttention(boolean isAttention, boolean needEvenEventBus) {
        PostEventType<Boolean> type = new PostEventType<>(PostEventType.PostMsgType.AttenRefresh);
        this.isAttention = isAttention;
        if (isAttention) {
            type.setRefresh(true);
            ivAttention.setBackgroundResource(R.mipmap.attention_yes);
        } else {
            type.setRefresh(false);
            ivAttention.setBackgroundResource(R.mipmap.attention_no);
        }
        if (needEvenEventBus)
            EventBus.getDefault().post(type);
    }

    /**
     * Dispatches by view id; each of the ten views wired in the constructor has its own case that
     * calls one callback method.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (barCallBack != null) {
                switch (v.getId()) {
                    case R.id.ivBack: { // 返回
                        barCallBack.onBack();
                    }
                    break;
                    case R.id.ivPhoto: { // 直播间封面背景图
                        barCallBack.onPhoto();
                    }
                    break;
                    case R.id.tvDirector: { // 导演
                        barCallBack.onDirector();
                    }
                    break;
                    case R.id.liveingRoomName: { // 直播间名称
                        barCallBack.onRoomSwiter();
                    }
                    break;
                    case R.id.tvNewTopic: { // 新建话题
                        barCallBack.onCreateLiveing();
                    }
                    break;
                    case R.id.tvNewChannel: { // 新建栏目
                        barCallBack.onCreateChannel();
                    }
                    break;
                    case R.id.ivSearch: { // 首页搜索
                        barCallBack.onTopicRoomSearch();
                    }
                    break;
                    case R.id.ivAttention: { // 关注
                        barCallBack.onAttenition(isAttention);
                    }
                    break;
                    case R.id.ivRoomSearch: { // 直播间搜索
                        barCallBack.onRoomSearch();
                    }
                    break;
                    case R.id.ivRoomShare: { //直播间分享
                        barCallBack.onRoomShare();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Give callers direct access to the cover image, subscriber count and room name views, which
     * nothing in this class fills.
     */
    public ImageView getivPhoto() {
        return ivPhoto;
    }

    public TextView getTvFanse() {
        return tvFanse;
    }

    public TextView getLiveingRoomName() {
        return liveingRoomName;
    }

    /**
     * Each case sets only the views it lists: typeRoomMain touches neither ivAttention nor
     * tvDirector, and only typeRoomViewer hides tvDirector. When the type changes at runtime,
     * those views keep whatever an earlier type gave them. The null checks let the method run even
     * if the layout lacks one of the views.
     */
    public void setShowType(int type) {
        switch (type) {
            case typeSearch: {// 搜索
                if (flSearch != null)
                    flSearch.setVisibility(View.VISIBLE);
                if (flRoom != null)
                    flRoom.setVisibility(View.GONE);
            }
            break;
            case typeRoomMain: { // 首页
                if (flSearch != null)
                    flSearch.setVisibility(View.GONE);
                if (flRoom != null)
                    flRoom.setVisibility(View.VISIBLE);
                if (llToolbarNew != null)
                    llToolbarNew.setVisibility(View.VISIBLE);
                if (ivBack != null)
                    ivBack.setVisibility(View.GONE);
            }
            break;
            case typeRoomManager: { // 直播间管理者
                if (flSearch != null)
                    flSearch.setVisibility(View.GONE);
                if (flRoom != null)
                    flRoom.setVisibility(View.VISIBLE);
                if (llToolbarNew != null)
                    llToolbarNew.setVisibility(View.VISIBLE);
                if (ivBack != null)
                    ivBack.setVisibility(View.VISIBLE);
                if (ivAttention != null)
                    ivAttention.setVisibility(View.GONE);
            }
            break;
            case typeRoomViewer: { // 直播间游客
                if (flSearch != null)
                    flSearch.setVisibility(View.GONE);
                if (flRoom != null)
                    flRoom.setVisibility(View.VISIBLE);
                if (llToolbarNew != null)
                    llToolbarNew.setVisibility(View.GONE);
                if (ivBack != null)
                    ivBack.setVisibility(View.VISIBLE);
                if (ivAttention != null)
                    ivAttention.setVisibility(View.VISIBLE);
                if (tvDirector != null)
                    tvDirector.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * Set through setCallBack; the listener calls these methods on the UI thread, where clicks
     * arrive.
     */
    public interface MainToolBarCallBack {
        void onBack(); // 返回

        void onPhoto(); // 封面图

        void onDirector(); //直播间导演

        void onRoomSwiter(); // 切换直播间

        void onCreateLiveing(); // 新增话题

        void onCreateChannel(); // 新增栏目

        void onTopicRoomSearch(); // 首页搜索

        void onAttenition(boolean isAttention);

        void onRoomSearch(); // 直播间搜索

        void onRoomShare(); // 直播间分享
    }
}
