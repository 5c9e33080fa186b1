/*
 * Full-screen overlay for a video player that shows a top bar (title, viewer count, follow toggle,
 * share, back), a bottom chat list with pull-to-refresh, an input box and a scrolling danmaku
 * layer. The host pushes data in through sendFullData, insertData, addDanmaku and the setters, and
 * user actions go out through FullControlCallBack, which setCallBack must supply before any click
 * or refresh reaches this view. Taps arrive through onClickExtra. It first closes the emoji panel
 * or the keyboard, and only otherwise slides the top and bottom bars in or out over 300 ms. One
 * Handler and one hide runnable run the auto-hide timers that the animations, the checkRock box
 * and setHideDelay share.
 */
package cn.cyvovan.wmlive.newversion.activity.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ChatItemBean;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.activity.view.enums.PlayStateEnum;
import cn.cyvovan.wmlive.newversion.activity.view.interfaces.FullControlCallBack;
import cn.cyvovan.wmlive.newversion.adapter.InteractionChatAdapter;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.InputHelper;
import cn.cyvovan.wmlive.util.StringUtil;
import cn.cyvovan.wmlive.weight.QCheckBox;

import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.uikit.FullyLinearLayoutManager;
import com.vellevik.uikit.refrechrecyclerview.RefreshRecyclerView;
import com.vellevik.uikit.refrechrecyclerview.adapter.Action;
import com.vellevik.utils.DensityUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;

public class LiveingControlFullView extends FrameLayout {
    Context ctv;
    FrameLayout frameLayout;
    TextView tvView,tvTitle;
    QCheckBox cbAttetion;
    ImageView ivShare;
    ChatFullLayout222 inputLayout;
    FrameLayout flTop;
    DanmakuView dvBarrage;

    LinearLayout llBack,llBottom;
    ImageButton ibtnBack;
    RefreshRecyclerView refreshRecyclerView;
    FullyLinearLayoutManager layoutManager;
    InteractionChatAdapter chatAdapter;
    /**
     * Always empty when init hands it to the adapter, so the chat list starts with no rows.
     */
    List<ChatItemBean> lists = new ArrayList<>();

    /**
     * Null until setCallBack is called; the click listener and the pull-to-refresh action call it
     * without a null check.
     */
    FullControlCallBack controlCallBack;

    CheckBox checkRock;

    TopicEntity topicEntity;
    String userId;
    PlayStateEnum playStateEnum;

    public ChatFullLayout222 getChatBox(){
        return inputLayout;
    }

    public void setFullUserId(String userId){
        this.userId = userId;
    }

    public LiveingControlFullView(Context context) {
        super(context);
        init(context);
    }

    public LiveingControlFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveingControlFullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Passes the same callback to the input box, so its events go to the same host as this view's
     * clicks.
     */
    public void setCallBack(FullControlCallBack back){
        this.controlCallBack = back;
        this.inputLayout.setCallBack(back);
    }

    /**
     * Every constructor runs this, so all child views, the adapter and the danmaku view exist
     * before any public method is called.
     */
    private void init(Context context){
        ctv = context;
        inflate(context, R.layout.wz_liveing_control_full222,this);
        frameLayout = (FrameLayout) findViewById(R.id.wz_liveing222_bigcontrol);

        tvTitle = (TextView) findViewById(R.id.wz_liveing222_bigcontrol_tv);
        tvView = (TextView) findViewById(R.id.wz_liveing222_bigcontrol_tvnumber);
        cbAttetion = (QCheckBox) findViewById(R.id.wz_liveing222_bigcontrol_qcb);
        ivShare = (ImageView) findViewById(R.id.wz_liveing222_bigcontrol_ivshare);
        flTop = (FrameLayout) findViewById(R.id.wz_liveing222_bigcontrol_top);
        dvBarrage = (DanmakuView) findViewById(R.id.wz_liveing222_bigcontrol_danmaku);

        llBack = (LinearLayout) findViewById(R.id.wz_liveing222_bigcontrol_ll_back);
        ibtnBack = (ImageButton) findViewById(R.id.wz_liveing222_bigcontrol_ibtnback);
        ibtnBack.setOnClickListener(clickListener);
        llBack.setOnClickListener(clickListener);
        cbAttetion.setOnClickListener(clickListener);
        ivShare.setOnClickListener(clickListener);

        llBottom = (LinearLayout) findViewById(R.id.wz_liveing222_bigcontrol_bottom);
        refreshRecyclerView = (RefreshRecyclerView) findViewById(R.id.wz_liveing222_bigcontrol_rrv);
        inputLayout = (ChatFullLayout222) findViewById(R.id.wz_liveing222_bigcontrol_chatfulllayout);

        layoutManager = new FullyLinearLayoutManager(getContext());
        refreshRecyclerView.setLayoutManager(layoutManager);

        // userId is still null here because the constructor runs before setFullUserId;
        // sendFullData and insertData later push the real id through setChatUserId.
        chatAdapter = new InteractionChatAdapter(getContext(), null,userId,0);
        refreshRecyclerView.setAdapter(chatAdapter);
        refreshRecyclerView.getRecyclerView().setNestedScrollingEnabled(true);
        chatAdapter.addAll(lists);
        // Pulling down asks the host for older messages; the host is expected to answer with
        // insertData and end the spinner with dismissRefresh.
        refreshRecyclerView.setRefreshAction(new Action() {
            @Override
            public void onAction() {
               controlCallBack.refreshHistoryMessage();
            }
        });

        checkRock = (CheckBox) findViewById(R.id.wz_liveing222_bigcontrol_cbrock);
        checkRock.setOnCheckedChangeListener(rockChangeListener);

        inputLayout.setShowRV(true);


        initDanmaku();
    }


    /**
     * Toggles only the danmaku layer; the chat list's visibility is left unchanged.
     */
    public void setShowRV(boolean isShow){
        if(isShow)
            dvBarrage.setVisibility(View.VISIBLE);
        else
            dvBarrage.setVisibility(View.GONE);
    }
    /**
     * 禁言
     * @param isForbit
     */
    public void setShutUp(boolean isForbit){
        inputLayout.setShouUp(isForbit);
    }

    public void setViewNumber(String count){
        tvView.setText(StringUtil.changeNumebr(count));
    }
    public void setTitle(String title){
        tvTitle.setText(title);
    }
    /**
     * Called only from rockChangeListener; it hides or shows both bars at once, with no animation,
     * and leaves isShowControl unchanged.
     */
    private void setRock(boolean isRock){
        if (isRock){
            flTop.setVisibility(GONE);
            llBottom.setVisibility(GONE);
        }else{
            flTop.setVisibility(VISIBLE);
            llBottom.setVisibility(VISIBLE);
        }
    }

    /**
     * 丰富一条chatmessage
     * @param chatItemBean
     * @param userId
     */
    public void sendFullData(ChatItemBean chatItemBean,TopicEntity topicEntity,String userId){

            // The user id and topic are stored and passed to the adapter before the add, so the
            // new row is bound with the current values.
            if (chatAdapter!=null){
                this.userId = userId;
                this.topicEntity = topicEntity;
                chatAdapter.setChatUserId(userId);
                chatAdapter.setTopicEntity(topicEntity);
                chatAdapter.add(chatItemBean);

                // Auto-scrolls only when the row just before the new one was the last visible row.
                // For example, with 10 rows after the add, the last visible position must be 8
                // (8+2 == 10). A reader who has scrolled up to position 5 is not moved.
                if (layoutManager.findLastVisibleItemPosition()+2 == chatAdapter.getData().size()){
                    slideToTheBottom();
                }
            }
    }

    /**
     * 滚动条显示在BottomView的数据滚动到底部
     */
    public void slideToTheBottom(){
        // Waits 200 ms, then smooth-scrolls to index getItemCount(); the null checks cover a view
        // torn down before the delay ends.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshRecyclerView!=null){
                    if (chatAdapter!=null){
                        refreshRecyclerView.getRecyclerView().smoothScrollToPosition(chatAdapter.getItemCount());
                    }
                }
            }
        },200);
    }
    /**
     * 在历史消息插入数据
     * @param insertFootInit
     * @param chatMessages
     * @param userId
     */
    public void insertData(boolean insertFootInit,List<ChatItemBean> chatMessages,String userId){

            if (chatAdapter!=null) {
                this.userId = userId;
                chatAdapter.setChatUserId(userId);
                // Index 0 prepends the older history above the messages already shown;
                // insertFootInit then decides whether to jump to the newest message.
                chatAdapter.addAll(chatMessages, 0);
                if (insertFootInit){
                    slideToTheBottom();
                }
            }
    }

    public void dismissRefresh(){
        if (refreshRecyclerView!=null){
            refreshRecyclerView.dismissSwipeRefresh();
        }
    }

    /**
     * Stores the state and forwards it to the input box, which switches its controls between live,
     * playback and none.
     */
    public void setState(PlayStateEnum state){
        this.playStateEnum = state;
        switch (state){
            case Liveing:
                inputLayout.setViewState(PlayStateEnum.Liveing);
                break;
            case PlaytBack:
                inputLayout.setViewState(PlayStateEnum.PlaytBack);
                break;
            case None:
                inputLayout.setViewState(PlayStateEnum.None);
                break;
        }
    }
    public void setVideoStop(){
        inputLayout.setPlayStop();
    }
    public void setZeroSeekbar(){
        // Writes straight to the input box's playback seek bar field and resets it to the start.
        inputLayout.skbPlayBackProgress.setProgress(0);
    }
    public void setVideoPlay(){
        inputLayout.setPlayStart();
    }
    /**
     * forbit sets both the checkbox and the event's refresh flag. When isPost is false only the
     * checkbox changes; when true an AttenRefresh event also goes to the default EventBus.
     * setChecked does not fire the click listener, so no clickAttetion callback results.
     */
    public void setAttention(boolean forbit,boolean isPost){
        PostEventType postEventType = new PostEventType(PostEventType.PostMsgType.AttenRefresh);

        if (forbit){
            postEventType.setRefresh(true);
            cbAttetion.setChecked(true);
        }else{
            postEventType.setRefresh(false);
            cbAttetion.setChecked(false);
        }
        if (isPost){
            EventBus.getDefault().post(postEventType);
        }
    }
    public boolean isRockFull(){
        return checkRock.isChecked();
    }


    private void initDanmaku(){
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 3); // 滚动弹幕最大显示3行

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        // Both scrolling and top-fixed danmaku are passed true in the preventOverlapping map.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        // Allows at most 10 danmaku on screen at once, runs 1.2 times faster with text scaled by
        // 1.2, and draws spans through SpannedCacheStuffer with the no-op proxy below.
        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(2,3)
                .setDuplicateMergingEnabled(false)
                .setMaximumVisibleSizeInScreen(10)
                .setScrollSpeedFactor(1.2f)    //移动速度  没有设置透明度
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new SpannedCacheStuffer(), mCacheStufferAdapter)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);

        if (dvBarrage != null) {
            // The parser is built from the raw comments resource, so the view is prepared with a
            // data source before any live danmaku is added.
            mParser = createParser(this.getResources().openRawResource(R.raw.comments));

            dvBarrage.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {
                }
                @Override
                public void drawingFinished() {
                }
                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }
                // Drawing starts only after preparation completes asynchronously.
                @Override
                public void prepared() {
                    dvBarrage.start();
                }
            });
            dvBarrage.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    // A click is consumed when it hits at least one danmaku; otherwise it passes
                    // through to the views below.
                    BaseDanmaku latest = danmakus.last();
                    if (null != latest) {
                        return true;
                    }
                    return false;
                }
                @Override
                public boolean onViewClick(IDanmakuView view) {
                    return false;
                }
            });
            dvBarrage.prepare(mParser,danmakuContext );
            dvBarrage.showFPS(false);
            dvBarrage.enableDanmakuDrawingCache(true);
        }
    }
    /**
     * Both hooks are empty, so cached drawing needs no per-danmaku setup or release.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
            if (danmaku.text instanceof Spanned) {
            }
        }
        @Override
        public void releaseResource(BaseDanmaku danmaku) {
        }
    };
    DanmakuContext danmakuContext;
    BaseDanmakuParser mParser;
    /**
     * A null stream yields a parser with an empty Danmakus set. Otherwise the stream is loaded
     * with the Bili-format loader, and on IllegalDataException the trace is printed and the parser
     * is still built from whatever the loader holds.
     */
    private BaseDanmakuParser createParser(InputStream stream) {
        if (stream == null) {
            return new BaseDanmakuParser() {
                @Override
                protected IDanmakus parse() {
                    return new Danmakus();
                }
            };
        }
        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);
        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new BiliDanmukuParser();
        parser.load(loader.getDataSource());
        return parser;
    }

    /**
     * True while a show or hide animation runs; while it is set, a new animation is not started.
     */
    private boolean isOpen;
    private AnimatorSet animationShow = new AnimatorSet();
    private AnimatorSet animationHide = new AnimatorSet();
    /**
     * Tracks whether the bars are shown or being shown, and decides which way the next tap toggles
     * them.
     */
    private boolean isShowControl = true;
    /**
     * Priority order: an open emoji panel is closed first. Otherwise, if the keyboard is active
     * and the edit text sits more than 400 px above the screen bottom, the keyboard is hidden; for
     * example, screen height 1920 with the edit text at y 1000 gives 920 > 400. Only when neither
     * applies do the bars toggle.
     */
    public void onClickExtra(){

        int[] location = new int[2];
        getChatBox().getEditText().getLocationInWindow(location);

        DensityUtils.getScreenWidth(ctv);
        int height = DensityUtils.getScreenHeight(ctv);
        InputMethodManager imm = (InputMethodManager) ctv.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (getChatBox().isShowEmoji()){
            getChatBox().setInputNormal();
        }
        else if (imm.isActive(getChatBox().getEditText())&&height-location[1]>400){
            getChatBox().getEditText().requestFocus();
            CommonUtility.hideSoftInputFromWindow(ctv, getChatBox().getEditText());
        }else{
            // With checkRock checked, a hide cancels the pending auto-hide; animateShow itself
            // clears pending hides on entry and arms a 5 s hide when it finishes.
            if (isShowControl){
                if (checkRock.isChecked()){
                    handler.removeCallbacks(runnable);
                }
                animateHide();
            }else if (!isShowControl){
                if (checkRock.isChecked()){
                    handler.postDelayed(runnable,3*1000);
                }
                animateShow();
            }
        }
    }

    private void animateShow() {
        isShowControl = true;
        handler.removeCallbacks(runnable);
        // Slides the checkbox left past its own width plus a 10 dp gap; a 40 px box at density 3
        // gives -(40+30) = -70 px.
        float rx = -(checkRock.getWidth()+ DensityUtils.dp2px(getContext(),10));
        ObjectAnimator rock = ObjectAnimator.ofFloat(checkRock,"translationX",new float[]{rx,0});
        // Top bar enters from one height above and bottom bar from one height below, ending at
        // zero translation together with the checkbox.
        ObjectAnimator t = ObjectAnimator.ofFloat(flTop,"translationY",new float[]{-flTop.getHeight(),0});
        ObjectAnimator b = ObjectAnimator.ofFloat(llBottom,"translationY",new float[]{llBottom.getHeight(),0});
        animationShow.playTogether(t,b,rock);
        animationShow.setDuration(300);
        animationShow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
                // When the show ends, the bars hide again by themselves after 5 seconds unless the
                // timer is cleared or restarted.
                handler.postDelayed(runnable,5*1000);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }
        });
        if (!isOpen){
            animationShow.start();
        }
    }
    /**
     * Mirrors animateShow, running each translation from 0 to its off-screen offset. It clears any
     * pending hide first and does not re-arm one.
     */
    private void animateHide() {
        isShowControl = false;
        handler.removeCallbacks(runnable);

        DensityUtils.getScreenHeight(getContext());
        float rx = -(checkRock.getWidth()+ DensityUtils.dp2px(getContext(),10));
        ObjectAnimator rock = ObjectAnimator.ofFloat(checkRock,"translationX",new float[]{0,rx});
        ObjectAnimator t = ObjectAnimator.ofFloat(flTop,"translationY",new float[]{0,-flTop.getHeight()});
        ObjectAnimator b = ObjectAnimator.ofFloat(llBottom,"translationY",new float[]{0,llBottom.getHeight()});
        animationHide.playTogether(t,b,rock);
        animationHide.setDuration(300);
        animationHide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isOpen = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isOpen = true;
            }
        });
        if (!isOpen){
            animationHide.start();
        }
    }

    /**
     * Restarts the 5 second auto-hide countdown, so a host can keep the bars up while the user
     * interacts.
     */
    public void setHideDelay(){
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,5*1000);
    }

    /**
     * Created on the thread that builds the view, so its delayed runnables run on that thread's
     * looper. removeCallbacks(runnable) cancels only the auto-hide, never the scroll posts.
     */
    Handler handler = new Handler();
    /**
     * Checking hides both bars at once and, 3 seconds later, runs animateHide to slide the
     * checkbox away as well; unchecking restores the bars and cancels that pending hide.
     */
    CompoundButton.OnCheckedChangeListener rockChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b){
                setRock(true);
                handler.postDelayed(runnable,3*1000);
            }else{
                setRock(false);
                handler.removeCallbacks(runnable);
            }
        }
    };

    /**
     * The single auto-hide task; every timer in this view posts or removes this same instance, so
     * each removeCallbacks clears all pending hides.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            animateHide();
        }
    };

    /**
     * Both the back button and its container report clickBack. For the follow box, CompoundButton
     * toggles before the listener runs, so clickAttetion receives the state after the tap.
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.wz_liveing222_bigcontrol_ibtnback:
                    controlCallBack.clickBack();
                    break;
                case R.id.wz_liveing222_bigcontrol_ll_back:
                    controlCallBack.clickBack();
                    break;
                case R.id.wz_liveing222_bigcontrol_qcb:
                    controlCallBack.clickAttetion(cbAttetion.isChecked());
                    break;
                case R.id.wz_liveing222_bigcontrol_ivshare:
                    controlCallBack.clickShare();
                    break;
            }
        }
    };
    /**
     * Adds the messages in list order, each through the same filtering as addDanmaku.
     */
    public void addAllDanmaku(List<ChatItemBean> message){
        for (ChatItemBean chatItemBean: message) {
            addDanmaku(chatItemBean);
        }
    }
    /**
     * Only message types 0 and 1 become danmaku; every other type returns without adding anything.
     */
    public void addDanmaku(ChatItemBean bean) {
        BaseDanmaku danmaku;
        switch (bean.getMsgType()){
            case 0:
            case 1:
                danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
                // Drops the message when the factory returns no danmaku or there is no danmaku
                // view.
                if (danmaku == null || dvBarrage == null) {
                    return;
                }
                SpannableStringBuilder text=new SpannableStringBuilder();
                // A sender name, when present, comes first in blue at size 16 followed by a colon;
                // the message body comes after it.
                if (!TextUtils.isEmpty(bean.getName()))
                     text.append(InputHelper.changeTextSizeAndColor(getResources(), 16, R.color.general_blue_color, bean.getName() + ":"));
                switch (bean.getMsgType()){
                    case 0:
                        text.append(InputHelper.Analytictext(getContext(), bean.getMessage(), 16, R.color.red));
                        break;
                    case 1:
                        text.append(InputHelper.Analytictext(getContext(), bean.getMessage(), 16, R.color.EDCB91));
                        break;
                    case 2:
                        text.append(InputHelper.Analytictext(getContext(), "\u56fe\u7247", 16, R.color.white));
                        break;
                    case 13:
                        text.append(InputHelper.Analytictext(getContext(), bean.getMessage(), 12, R.color.white));
                        text.append(InputHelper.Analytictext(getContext(), bean.getMessageHb(), 12, R.color.red));
                        break;
                    default:
                        break;
                }
                // Priority 1 with isLive set. It shows for 5000 ms and is timed 1000 ms after the
                // view's current time, so it enters shortly after being added rather than at a
                // past time.
                danmaku.text =text;
                danmaku.priority = 1;
                danmaku.isLive = true;
                danmaku.padding = 5;
                danmaku.duration = new Duration(5000);
                danmaku.setTime(dvBarrage.getCurrentTime() + 1000L);
                danmaku.textSize = 30f;
                dvBarrage.addDanmaku(danmaku);
                break;
            default:
                return;
        }
    }
}
