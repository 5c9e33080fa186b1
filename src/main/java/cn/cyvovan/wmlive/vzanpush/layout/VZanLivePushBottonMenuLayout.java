/*
 * Builds the bottom control bar of the push screen: an arrow handle that slides a horizontally
 * scrolling row of buttons in and out, plus rules for which buttons are visible and enabled. After
 * layout, the content is scrolled down by the row's height to hide the row. A tap on the handle
 * toggles the row, and a drag moves it with the finger, then a Scroller animation driven through
 * computeScroll finishes the move. Each open or close is reported to BottomInterface.callShow
 * before its animation starts. setVideoSourseType, together with the topic from setTopic, picks
 * the visible buttons. startChangeVideoSourse and stopChangeVideoSourse grey out or restore the
 * controls.
 */
package cn.cyvovan.wmlive.vzanpush.layout;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.Logger;
import cn.cyvovan.wmlive.vzanpush.entity.VideoSourseTypeEntity;

public class VZanLivePushBottonMenuLayout extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
    private Context mContext;

    ImageView ivShowBottonBtns;

    Button btnStartPush;
    TextView tvStartPush;

    HorizontalScrollView hsBottonBtns;

    LinearLayout llToggleScreen;
    TextView tvToggleScreen;

    LinearLayout llBtnChat;
    TextView tvChat;

    LinearLayout llShare;

     LinearLayout llChangeOrientation;

    LinearLayout llBtnSwitchCamera;
    TextView tvSwitchCamera;

    LinearLayout llBtnFlashLight;
    ToggleButton tgBtnFlashLight;
    TextView tvFlashLight;

    LinearLayout llBtnSwitchBeauty;
    ToggleButton tgBtnSwitchBeauty;
    TextView tvSwitchBeauty;

    LinearLayout llAddMusic;
    TextView tvAddMusic;

    /**
     * True between startChangeVideoSourse and stopChangeVideoSourse.
     */
    boolean isChangeVideoSourse = false;
    private boolean isVer = false;

    /**
     * Raw screen Y positions of the finger. scrollY is the last drag offset, moveY minus downY,
     * and is kept after the finger lifts so the release animation can start from it.
     */
    private int moveY = 0;
    private int downY = 0;
    private int scrollY = 0;
    private int upY = 0;

    /**
     * Stays 0 until setVer is called. The drag tracking in onTouch compares the finger position
     * against it.
     */
    private int screenHeight;

    private Scroller scroller;

    /**
     * 窗帘的高度
     */
    private int curtainHeight = 0;

    /**
     * 箭头的高度
     */
    private int arrowHeight = 0;

    /**
     * 总高度
     */
    private int totalHeight = 0;

    /**
     * 是否显示控件
     */
    private boolean isShowControl = false;

    /**
     * 是否开始移动了
     */
    private boolean isMove = false;
    private TopicEntity mTopicEntity;

    public VZanLivePushBottonMenuLayout(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public VZanLivePushBottonMenuLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    BottomInterface anInterface;

    public void setAnInterface(BottomInterface anInterface) {
        this.anInterface = anInterface;
    }

    public void setVer(boolean ver) {
        // The screen width is used as the height when isVer is true; otherwise the real window
        // height is used.
        isVer = ver;
        if (isVer) {
            screenHeight = CommonUtility.getWindowDefaultDisplayWidth(mContext);
        } else {
            screenHeight = CommonUtility.getWindowDefaultDisplayHeight(mContext);
        }
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_vzanpush_button_menu, null);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        ivShowBottonBtns = (ImageView) layout.findViewById(R.id.ivShowBottonBtns);

        hsBottonBtns = (HorizontalScrollView) layout.findViewById(R.id.hsBottonBtns);

        btnStartPush = (Button) layout.findViewById(R.id.btnStartPush);
        tvStartPush = (TextView) layout.findViewById(R.id.tvStartPush);

        llToggleScreen = (LinearLayout) layout.findViewById(R.id.llToggleScreen);
        // The screen-toggle button starts hidden. setVideoSourseType shows it only for the stick
        // and localvideo sources.
        llToggleScreen.setVisibility(View.GONE);
        tvToggleScreen = (TextView) layout.findViewById(R.id.tvToggleScreen);

        llBtnChat = (LinearLayout) layout.findViewById(R.id.llBtnChat);
        tvChat = (TextView) layout.findViewById(R.id.tvChat);

        llBtnSwitchCamera = (LinearLayout) layout.findViewById(R.id.llBtnSwitchCamera);
        tvSwitchCamera = (TextView) layout.findViewById(R.id.tvSwitchCamera);

        llBtnFlashLight = (LinearLayout) layout.findViewById(R.id.llBtnFlashLight);
        tgBtnFlashLight = (ToggleButton) layout.findViewById(R.id.tgBtnFlashLight);
        tvFlashLight = (TextView) layout.findViewById(R.id.tvFlashLight);

        llBtnSwitchBeauty = (LinearLayout) layout.findViewById(R.id.llBtnSwitchBeauty);
        tgBtnSwitchBeauty = (ToggleButton) layout.findViewById(R.id.tgBtnSwitchBeauty);
        tvSwitchBeauty = (TextView) layout.findViewById(R.id.tvSwitchBeauty);

        llAddMusic = (LinearLayout) layout.findViewById(R.id.llAddMusic);
        tvAddMusic = (TextView) layout.findViewById(R.id.tvAddMusic);

        llShare = (LinearLayout) layout.findViewById(R.id.llShare);
        llChangeOrientation = (LinearLayout) layout.findViewById(R.id.llChangeOrientation);


        addView(layout, params);
        scroller = new Scroller(mContext);

        // The heights are zero before layout, so they are read in a post after measuring. A scroll
        // of minus curtainHeight is the closed position and a scroll of 0 is the open one. Every
        // animation below moves between these two.
        ivShowBottonBtns.post(new Runnable() {
            @Override
            public void run() {
                curtainHeight = hsBottonBtns.getHeight();
                arrowHeight = ivShowBottonBtns.getHeight();
                totalHeight = curtainHeight + arrowHeight;
                scrollTo(0, -curtainHeight);
            }
        });

        // Only the arrow handle receives touches; the bar itself has no touch handling.
        ivShowBottonBtns.setOnTouchListener(this);
    }

    @Override
    public void computeScroll() {
        // The Scroller only computes positions. Each draw applies the current one, and
        // postInvalidate asks for the next frame until the animation ends. At that point isMove
        // turns false and touches are accepted again.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            Logger.d("Scroller", "X:" + scroller.getCurrX() + "  Y:" + scroller.getCurrY());
            postInvalidate();
            isMove = true;
        } else {
            isMove = false;
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are ignored while an open or close animation is running.
        if (!isMove) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = (int) event.getRawY();

                    // Returning true on DOWN keeps the MOVE and UP events of this gesture coming
                    // to the handle.
                    return true;
                case MotionEvent.ACTION_UP:
                    upY = (int) event.getRawY();
                    // A release within 10 px of the press counts as a tap and toggles the row.
                    if (Math.abs(upY - downY) < 10) {
                        computeBtn();
                        return true;
                    }
                    // A release above the press counts as a swipe up and can only open the row; a
                    // release below it can only close the row.
                    if (upY < downY) {
                        if (!isShowControl && anInterface != null) {
                            anInterface.callShow(true);
                            // The animation continues from where the drag left the content. With
                            // curtainHeight 200 and a drag of 80 px up, scrollY is -80, so it
                            // starts at scroll -120 and moves by 120 to end at 0.
                            startMoveAnim(-(curtainHeight + scrollY), curtainHeight + scrollY, 500);
                            ivShowBottonBtns.setImageResource(R.drawable.ic_vzanpush_arrow_down);
                            isShowControl = true;
                        }

                    } else {
                        if (isShowControl && anInterface != null) {
                            anInterface.callShow(false);
                            // With curtainHeight 200 and a drag of 80 px down, it starts at scroll
                            // -80 and moves by -120 to end at -200, the closed position.
                            startMoveAnim(-scrollY, -(curtainHeight - scrollY), 300);
                            ivShowBottonBtns.setImageResource(R.drawable.ic_vzanpush_arrow_up);
                            isShowControl = false;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveY = (int) event.getRawY();
                    // These two clamps keep moveY between downY - curtainHeight and downY +
                    // curtainHeight. That way scrollY never goes past the row's height in either
                    // direction.
                    if (moveY < screenHeight - curtainHeight - (screenHeight - downY)) {
                        moveY = screenHeight - curtainHeight - (screenHeight - downY);
                    }
                    if (moveY > screenHeight - (screenHeight - curtainHeight - downY)){
                        moveY = screenHeight - (screenHeight - curtainHeight - downY);
                    }
                    scrollY = moveY - downY;

                    // A drag up only moves a closed row, and a drag down only moves an open one.
                    // The content follows the finger only while the finger is below screenHeight -
                    // totalHeight.
                    if (scrollY <= 0) {
                        if (!isShowControl) {
                            if (Math.abs(scrollY) > curtainHeight) {
                                break;
                            }
                            if (moveY > screenHeight - totalHeight) {
                                // An offset of -80 from closed gives a scroll of -120, so 80 px of
                                // the row shows.
                                scrollTo(0, -(curtainHeight + scrollY));
                            }
                        }
                    } else {
                        if (isShowControl) {
                            if (moveY > screenHeight - totalHeight) {
                                scrollTo(0, -scrollY);
                            }

                        }
                    }

                    break;
            }
        }
        return false;
    }

    public void hideMenus() {
        if (hsBottonBtns == null) {
            return;
        }


    }

    public void showMenus() {
        if (hsBottonBtns == null) {
            return;
        }

    }


    public HorizontalScrollView getBottonBtnsBoard() {
        return hsBottonBtns;
    }

    public LinearLayout getBtnChat() {
        return llBtnChat;
    }

    public LinearLayout getBtnShare() {
        return llShare;
    }

    public LinearLayout getBtnChangeOrientation() {
        return llChangeOrientation;
    }


    public LinearLayout getBtnSwitchCamera() {
        return llBtnSwitchCamera;
    }

    public ToggleButton getTgBtnFlashLight() {
        return tgBtnFlashLight;
    }

    public ToggleButton getTgBtnSwitchBeauty() {
        return tgBtnSwitchBeauty;
    }

    public Button getBtnStartPush() {
        return btnStartPush;
    }

    public TextView getTvStartPush() {
        return tvStartPush;
    }

    /**
     * 屏幕切换按钮
     */
    public LinearLayout getLLToggleScreen() {
        return llToggleScreen;
    }

    /**
     * 添加音乐按钮
     */
    public LinearLayout getLLAddMusic() {
        return llAddMusic;
    }

    /**
     * 设置视频源
     */
    public void setVideoSourseType(VideoSourseTypeEntity.VideoSourseType videoSourseType) {
        // Every button that depends on the source type is hidden first, then the branches below
        // show their own subset. llAddMusic is left untouched.
        llToggleScreen.setVisibility(View.GONE);
        llBtnChat.setVisibility(View.GONE);
        llBtnSwitchCamera.setVisibility(View.GONE);
        llBtnFlashLight.setVisibility(View.GONE);
        llBtnSwitchBeauty.setVisibility(View.GONE);
        llShare.setVisibility(View.GONE);
        // This re-enables and whitens every label. It must run before switchCameraEnable below,
        // which sets the final colour of the camera-switch label.
        stopChangeVideoSourse();

        if (videoSourseType == VideoSourseTypeEntity.VideoSourseType.camera) {
            // Chat shows for the camera, stick and localvideo sources only when a topic with a
            // positive id was set beforehand through setTopic.
            if (mTopicEntity != null
                    && mTopicEntity.getId() > 0) {
                llBtnChat.setVisibility(View.VISIBLE);
            }
            llBtnSwitchCamera.setVisibility(View.VISIBLE);
            llBtnFlashLight.setVisibility(View.VISIBLE);
            llBtnSwitchBeauty.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.VISIBLE);

            switchCameraEnable(true);
        } else if (videoSourseType == VideoSourseTypeEntity.VideoSourseType.stick) {
            if (mTopicEntity != null
                    && mTopicEntity.getId() > 0) {
                llBtnChat.setVisibility(View.VISIBLE);
            }
            llToggleScreen.setVisibility(View.VISIBLE);
            llBtnSwitchCamera.setVisibility(View.VISIBLE);
            switchCameraEnable(false);
        } else if (videoSourseType == VideoSourseTypeEntity.VideoSourseType.localvideo) {
            if (mTopicEntity != null
                    && mTopicEntity.getId() > 0) {
                llBtnChat.setVisibility(View.VISIBLE);
            }
            llToggleScreen.setVisibility(View.VISIBLE);
            llBtnSwitchCamera.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.VISIBLE);
            switchCameraEnable(false);
        } else if (videoSourseType == VideoSourseTypeEntity.VideoSourseType.screen) {
            // For the screen source, chat shows without the topic check, and the camera-switch
            // button stays hidden.
            llBtnChat.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 摄像头切换是否可用
     */
    public void switchCameraEnable(boolean enable) {
        // Disabling the button stops clicks; the grey text only shows that state.
        llBtnSwitchCamera.setEnabled(enable);
        if (enable) {
            tvSwitchCamera.setTextColor(Color.WHITE);
        } else {
            tvSwitchCamera.setTextColor(Color.GRAY);
        }
    }

    public void startChangeVideoSourse() {
        if (hsBottonBtns == null) {
            return;
        }
        isChangeVideoSourse = true;
        dealViewEnable(!isChangeVideoSourse);
    }

    public void stopChangeVideoSourse() {
        if (hsBottonBtns == null) {
            return;
        }
        isChangeVideoSourse = false;
        dealViewEnable(!isChangeVideoSourse);
    }

    public boolean isChangeVideoSourse() {
        return isChangeVideoSourse;
    }

    private void dealViewEnable(boolean enable) {
        // Only the two toggles are actually disabled; the other buttons just get grey labels.
        tgBtnFlashLight.setEnabled(enable);
        tgBtnSwitchBeauty.setEnabled(enable);

        if (enable) {

            tvStartPush.setTextColor(Color.WHITE);
            tvChat.setTextColor(Color.WHITE);
            tvFlashLight.setTextColor(Color.WHITE);
            tvSwitchCamera.setTextColor(Color.WHITE);
            tvAddMusic.setTextColor(Color.WHITE);
            tvSwitchBeauty.setTextColor(Color.WHITE);
        } else {
            // Disabling also unchecks the flash toggle, and enabling does not check it again.
            tgBtnFlashLight.setChecked(enable);
            tvStartPush.setTextColor(Color.GRAY);
            tvChat.setTextColor(Color.GRAY);
            tvFlashLight.setTextColor(Color.GRAY);
            tvSwitchCamera.setTextColor(Color.GRAY);
            tvAddMusic.setTextColor(Color.GRAY);
            tvSwitchBeauty.setTextColor(Color.GRAY);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void startMoveAnim(int startY, int dy, int duration) {
        // isMove is set right away rather than waiting for the first computeScroll, so a touch
        // that arrives before the next frame is already ignored.
        isMove = true;
        scroller.startScroll(0, startY, 0, dy, duration);
        invalidate(); // 通知UI线程的更新
    }

    private void computeBtn() {
        // Unlike a drag release, a tap always animates the full distance between the fixed open
        // and closed positions.
        if (isShowControl) {
            if (anInterface != null) {
                anInterface.callShow(false);
            }
            startMoveAnim(0, -curtainHeight, 300);
            ivShowBottonBtns.setImageResource(R.drawable.ic_vzanpush_arrow_up);
        } else {
            if (anInterface != null) {
                anInterface.callShow(true);
            }
            startMoveAnim(-(curtainHeight), curtainHeight, 300);
            ivShowBottonBtns.setImageResource(R.drawable.ic_vzanpush_arrow_down);
        }
        // The flag flips after both branches, so it always ends up matching the state the
        // animation heads for.
        isShowControl = !isShowControl;
    }

    public boolean isShowControl() {
        return isShowControl;
    }

    public void hideView() {
        // Does nothing when the row is already closed, so callers can call it without checking
        // isShowControl.
        if (isShowControl) {
            if (anInterface != null) {
                anInterface.callShow(false);
            }
            startMoveAnim(0, -curtainHeight, 300);
            ivShowBottonBtns.setImageResource(R.drawable.ic_vzanpush_arrow_up);
            isShowControl = false;
        }
    }

    public interface BottomInterface {
        /**
         * Called with true before an opening animation and with false before a closing one.
         */
        void callShow(boolean isShow);
    }

    public void setTopic(TopicEntity topicEntity) {
        this.mTopicEntity = topicEntity;
    }
}
