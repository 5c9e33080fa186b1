/*
 * Plays back an ended replay video, lets the user choose a start and an end time for a clip, and
 * sends that range to the server to be cut. initBundle reads the topic, initView wires the click
 * handlers, and initData builds the video surface and player, then posts a delayed message that
 * switches the player to the topic's video URL. Player callbacks fill the duration label and
 * seekbar, and onClick parses that label to check the chosen times. A successful cut posts an
 * event and closes the screen. The lifecycle methods pause, stop and release the player.
 */
package cn.cyvovan.wmlive.newversion.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.timepicker.PopupDialogDetailTimeSelect;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.manager.VzanPlayerManager;
import cn.cyvovan.wmlive.manager.VzanPlayerManagerListener;
import cn.cyvovan.wmlive.newversion.activity.view.LiveingControlCutHalfView;
import cn.cyvovan.wmlive.newversion.activity.view.interfaces.HalfControlCallBack;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.StringUtil;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.core.util.CommonUtil;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 小视频回放编辑
 */
public class EditReplaySmallVideoActivity extends BaseActivity {


    /**
     * Message code runHandler reacts to; message.obj carries the video URL.
     */
    public static final int HANDLE_SMALLVIDEO = 0X10;

    /**
     * Comes from the launching Bundle under "topicEntity"; initData reads its status, URL and id,
     * and the cut request sends its id.
     */
    private TopicEntity topicEntity;

    @Bind(R.id.wz_cutvideo_halfview)
    LiveingControlCutHalfView cutHalfView;
    @Bind(R.id.wz_cutvideo_fl)
    FrameLayout flVideo;
    @Bind(R.id.wz_cutvideo_ivpre)
    ImageView ivBackground;

    //准备阶段loading
    @Bind(R.id.wz_cutvideo_ll_progressbar)
    LinearLayout llPrepare;
    @Bind(R.id.llEditTimesBoard)
    LinearLayout llEditTimesBoard;
    @Bind(R.id.llEditFromTime)
    LinearLayout llEditFromTime;
    @Bind(R.id.tvEditFromTime)
    TextView tvEditFromTime;
    @Bind(R.id.llEditEndTime)
    LinearLayout llEditEndTime;
    @Bind(R.id.tvEditEndTime)
    TextView tvEditEndTime;
    @Bind(R.id.btnCut)
    Button btnCut;

    /**
     * Created in initData and set to null in onDestroy, so every use checks for null first.
     */
    VzanPlayerManager mVzanPlayerManager;
    /**
     * Added to flVideo in initData and handed to the player to render onto.
     */
    SurfaceView svDynamic;


    /**
     * Handles the controls in the lower half view; only back and play/pause do anything here.
     */
    HalfControlCallBack halfControlCallBack = new HalfControlCallBack() {

        @Override
        public void callBack() {
            onBackPressed();
        }

        // Toggles on the player's real state and keeps the half view's play/stop look in step with
        // it.
        @Override
        public void clickPlayAndStop() {
            if (mVzanPlayerManager != null) {
                if (mVzanPlayerManager.isPlaying()) {
                    mVzanPlayerManager.onPause();
                    cutHalfView.setVideoStop();
                } else {
                    mVzanPlayerManager.startPaly();
                    cutHalfView.setVideoPlay();
                }
            }
        }

        @Override
        public void clickShare() {

        }

        @Override
        public void clickFullScreen() {

        }

        @Override
        public void clickSeekbarPosition(int position) {

        }
    };

    VzanPlayerManagerListener mVzanPlayerManagerListener = new VzanPlayerManagerListener() {
        @Override
        public void onVideoResolution(int with, int height) {

        }

        @Override
        public void onReconnectLoading() {

        }

        @Override
        public void onReconnectLoadingFinish() {

        }

        @Override
        public void onStopPush() {

        }

        @Override
        public void isLiveing(boolean isLiving) {

        }

        // The end-time label set here is what onClick later parses as the total time, so until
        // this runs the time pickers and the cut button refuse with the not-finished message.
        @Override
        public void onTotalLength(int totalLength) {
            cutHalfView.getEndTime().setText(StringUtil.formatTime(totalLength));
            cutHalfView.getSeekbar().setMax(totalLength);
        }

        // Moves the seekbar and the current-time label on each progress report, in the same unit
        // as onTotalLength's maximum.
        @Override
        public void onSchedule(long duration, long position) {
            cutHalfView.getStartTime().setText(StringUtil.formatTime((int) position));
            cutHalfView.getSeekbar().setProgress((int) position);
        }

        @Override
        public void onComplete() {
            ToastManager.show("视频播放完毕~");
        }


        // Loading shows the spinner and hides the preview image; both finish callbacks hide the
        // two again.
        @Override
        public void onLoading() {
            llPrepare.setVisibility(View.VISIBLE);
            ivBackground.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingFinish() {
            llPrepare.setVisibility(View.GONE);
            ivBackground.setVisibility(View.GONE);

        }

        @Override
        public void onNormalLive() {
            llPrepare.setVisibility(View.GONE);
            ivBackground.setVisibility(View.GONE);
        }

        public void onError(String message) {

            ToastUtils.show(EditReplaySmallVideoActivity.this, message);

        }
    };

    @Override
    public int getResourceId() {
        return R.layout.activity_edit_replay_smallvideo;
    }


    @Override
    protected void initBundle(Bundle bundle) {
        // Any code that reads topicEntity, including initData, needs this key present in the
        // launching Bundle.
        topicEntity = (TopicEntity) bundle.getSerializable("topicEntity");
    }


    @Override
    public boolean hideToolBar() {
        return false;
    }


    /**
     * cutHalfView is looked up again here before the callback is set, whatever ButterKnife
     * assigned.
     */
    @Override
    public void initView() {

        //下半部分
        cutHalfView = (LiveingControlCutHalfView) findView(R.id.wz_cutvideo_halfview);
        cutHalfView.setCallback(halfControlCallBack);

        // The three clicks go to onClick(int) below, which dispatches on the view id.
        llEditFromTime.setOnClickListener(this);
        llEditEndTime.setOnClickListener(this);
        btnCut.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes playback that onPause stopped; before initData has made the player nothing
        // happens.
        if (mVzanPlayerManager != null && !mVzanPlayerManager.isPlaying()) {
            mVzanPlayerManager.startPaly();
        }
    }

    @Override
    public void initData() {
        // The surface fills the screen width and is 220dp tall; the container is resized to match
        // before the surface goes in at index 0, behind the other children.
        svDynamic = new SurfaceView(this);
        FrameLayout.LayoutParams frameLayoutParams;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        float widthPixels = getResources().getDisplayMetrics().widthPixels;
        int dip2px = CommonUtil.dip2px(this, 220);
        frameLayoutParams = new FrameLayout.LayoutParams((int) widthPixels, dip2px);
        frameLayoutParams.gravity = Gravity.TOP;

        svDynamic.setLayoutParams(frameLayoutParams);
        flVideo.getLayoutParams().width = (int) widthPixels;
        flVideo.getLayoutParams().height = dip2px;
        flVideo.addView(svDynamic, 0);
        mVzanPlayerManager = new VzanPlayerManager(this, svDynamic, mVzanPlayerManagerListener);

        // Only an ended topic with a video URL is loaded; the switch waits 500 ms, delivered
        // through runHandler.
        if (topicEntity.getStatus() == TopicEntity.STATE_ALREAD_END && !TextUtils.isEmpty(topicEntity.getVideourl())) {
            Message message = runHandler.obtainMessage();
            message.what = HANDLE_SMALLVIDEO;
            message.obj = topicEntity.getVideourl();
            runHandler.sendMessageDelayed(message, 0x1f4);
        }
        // A topic with id 0 hides the time controls.
        if (topicEntity.getId() == 0) {
            llEditTimesBoard.setVisibility(View.GONE);
        }
    }

    /**
     * The times below are packed as HHMMSS integers, for example 1 h 5 min 7 s is 10507, so they
     * compare in time order.
     */
    int totalTime = 0;
    int fromTime = 0;
    int endTime = 0;

    /**
     * Picker limits worked out on each onClick from the total time.
     */
    int hour = 0;
    int minute = 0;
    int second = 0;
    /**
     * The chosen range in plain seconds, used for seeking and sent to the server.
     */
    int cutFromSecond = 0;
    int cutEndSecond = 0;
    /**
     * 延时切换播放源并开始播放
     */
    private Handler runHandler = new Handler() {
        // Switches the player to the URL, resets the seekbar to zero and leaves the bar in play
        // state with the preview image and spinner hidden.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_SMALLVIDEO:
                    String url = (String) msg.obj;
                    if (mVzanPlayerManager != null && !TextUtils.isEmpty(url)) {
                        mVzanPlayerManager.changePlaySource(url);
                        cutHalfView.setZeroSeekbar();
                        cutHalfView.setVideoStop();
                        ivBackground.setVisibility(View.VISIBLE);
                        cutHalfView.setVideoPlay();
                        ivBackground.setVisibility(View.GONE);
                        llPrepare.setVisibility(View.GONE);
                    }
                    break;
            }

        }
    };

    /**
     * Passes the value to the player unchanged; nothing happens once the player has been released.
     */
    private void moveToSecond(int second) {
        if (mVzanPlayerManager != null)
            mVzanPlayerManager.seekTo(second);
    }

    @Override
    public void onClick(final int id) {
        // Removing the colons packs the duration label into HHMMSS, for example "01:02:03" becomes
        // 10203, giving hour 1, minute 2, second 3.
        String time = cutHalfView.getEndTime().getText().toString().trim().replaceAll(":", "");
        try {
            totalTime = Integer.parseInt(time);
            hour = totalTime / 10000;
            minute = (totalTime % 10000) / 100;
            second = totalTime % 100;
            // Whenever the total is at least a minute the picker gets 59 minutes and 59 seconds,
            // so a total of 5:30 offers up to 0:59:59. Only a total under a minute keeps its own
            // seconds as the limit.
            if (hour == 0 && minute != 0) {
                minute = 59;
                second = 59;
            }
            if (hour != 0) {
                minute = 59;
                second = 59;
            }
            switch (id) {
                case R.id.llEditFromTime:
                    // A total of 0 means the duration has not been reported yet.
                    if (totalTime == 0) {
                        ToastUtils.show(this, getString(R.string.video_is_not_finished_yet_please_wait_a_moment_));
                        return;
                    }
                    final PopupDialogDetailTimeSelect fromTimeSelect = new PopupDialogDetailTimeSelect(this);
                    // The picker is given the hour, minute and second limits, each followed by 0.
                    fromTimeSelect.init(hour, 0, minute, 0, second, 0);
                    fromTimeSelect.setOnOkClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            int fh = fromTimeSelect.getSelectTime(1);
                            int fm = fromTimeSelect.getSelectTime(2);
                            int fs = fromTimeSelect.getSelectTime(3);
                            // Each field is padded to two digits before joining, so 1 h 5 min 7 s
                            // parses to 10507 in the same packing as totalTime.
                            fromTime = Integer.parseInt(((fh > 9 ? fh : (0 + "" + fh)) + "") + (((fm > 9 ? fm : (0 + "" + fm)) + "")) + (((fs > 9 ? fs : (0 + "" + fs)) + "")));
                            if (fromTime == 0) {
                                ToastUtils.show(getApplication(), getString(R.string.please_select_start_time_));
                                return;
                            }
                            // Only a start before the total is accepted. It also gives
                            // cutFromSecond, here 3907 for 1:05:07, and seeks the player there.
                            if (fromTime < totalTime) {
                                tvEditFromTime.setText(Html.fromHtml("<font color='#00A8FF'>" + fh + "时" + fm + "分" + fs + "秒</font>"));
                                cutFromSecond = fh * 60 * 60 + fm * 60 + fs;
                                moveToSecond(cutFromSecond);
                                fromTimeSelect.dismiss();
                            } else {
                                ToastUtils.show(getApplication(), getString(R.string.the_starting_time_must_not_be_greater_than_the_total_time_));
                            }

                        }
                    });
                    fromTimeSelect.showDialog();
                    break;
                case R.id.llEditEndTime:
                    if (totalTime == 0) {
                        ToastUtils.show(this, getString(R.string.video_is_not_finished_yet_please_wait_a_moment_));
                        return;
                    }
                    final PopupDialogDetailTimeSelect endTimeSelect = new PopupDialogDetailTimeSelect(this);
                    endTimeSelect.init(hour, 0, minute, 0, second, 0);
                    endTimeSelect.setOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int eh = endTimeSelect.getSelectTime(1);
                            int em = endTimeSelect.getSelectTime(2);
                            int es = endTimeSelect.getSelectTime(3);
                            endTime = Integer.parseInt(((eh > 9 ? eh : (0 + "" + eh)) + "") + (((em > 9 ? em : (0 + "" + em)) + "")) + (((es > 9 ? es : (0 + "" + es)) + "")));
                            if (endTime == 0) {
                                ToastUtils.show(getApplication(), getString(R.string.please_select_the_end_time_));
                                return;
                            }
                            // An end only counts after the start chosen so far, and it may equal
                            // the total.
                            if (endTime <= fromTime) {
                                ToastUtils.show(getApplication(), getString(R.string.the_end_time_must_be_greater_than_the_start_time));
                                return;
                            }
                            if (endTime <= totalTime) {
                                tvEditEndTime.setText(Html.fromHtml("<font color='#00A8FF'>" + eh + "时" + em + "分" + es + "秒</font>"));
                                cutEndSecond = eh * 60 * 60 + em * 60 + es;
                                moveToSecond(cutEndSecond);
                                endTimeSelect.dismiss();
                            } else {
                                ToastUtils.show(getApplication(), getString(R.string.the_end_time_cannot_be_greater_than_the_total_time));
                            }
                        }
                    });
                    endTimeSelect.showDialog();
                    break;
                // The start can still be changed after the end was chosen, so this button checks
                // both times again before sending.
                case R.id.btnCut:
                    if (totalTime == 0) {
                        ToastUtils.show(this, getString(R.string.video_is_not_finished_yet_please_wait_a_moment_));
                        return;
                    }
                    if (fromTime == 0) {
                        ToastUtils.show(this, getString(R.string.please_select_start_time_));
                        return;
                    }
                    if (endTime == 0) {
                        ToastUtils.show(this, getString(R.string.please_select_the_end_time_));
                        return;
                    }
                    if (endTime <= fromTime) {
                        ToastUtils.show(this, getString(R.string.the_end_time_cannot_be_greater_than_the_start_time));
                        return;
                    }
                    // The wait dialog stays up until the request either fails or returns, and each
                    // path hides it.
                    showWaitDialog();
                    //调用剪切视频接口，成功后发送事件并关闭页面
                    VzanApiNew.TopicSmallVideo.CutReplayVideo(this, topicEntity.getId() + "", cutFromSecond + "", cutEndSecond + "", "/VAjax/Grabvod", new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideWaitDialog();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            hideWaitDialog();
                            try {
                                JSONObject mjObject = new JSONObject(response);
                                // On "isok" the edit event goes out on the default EventBus and
                                // the screen closes; otherwise the server's "Msg" is shown.
                                if (mjObject.optBoolean("isok")) {
                                    PostEventType<TopicEntity> postEventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_TYPE_EditReplayVideo);
                                    EventBus.getDefault().post(postEventType);
                                    finish();
                                } else {
                                    showToast(mjObject.optString("Msg"));
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            // Catches only failures raised while onClick itself runs, such as a duration label
            // that does not parse. The pickers' OK listeners run later, outside this try.
            ToastUtils.show(this, getString(R.string.report_an_error));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so the @Bind fields are empty until then.
        ButterKnife.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVzanPlayerManager != null && mVzanPlayerManager.isPlaying()) {
            mVzanPlayerManager.onPause();
        }
    }

    /**
     * The player is stopped whenever the screen is no longer visible, and onResume only starts it
     * again while it still exists.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mVzanPlayerManager != null) {
            mVzanPlayerManager.stopPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVzanPlayerManager != null) {
            mVzanPlayerManager.onDestrory();
            // Clearing the reference makes every later null check skip the released player.
            mVzanPlayerManager = null;
        }
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

}
