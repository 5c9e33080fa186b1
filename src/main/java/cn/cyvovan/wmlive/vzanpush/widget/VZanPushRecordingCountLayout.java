/*
 * Recording-timer overlay: startCount shows the view and starts a once-per-second count on the UI
 * thread, which updates the elapsed-time text, blinks the background between red and white and,
 * every 3600 ticks, asks the listener to reset the recording. stopCount hides the view, cancels
 * the timer and shows a non-cancelable dialog chosen by how long the count ran: a total-time
 * summary, or a prompt to delete the saved file and record again. The timer and task are fields
 * shared by startCount, stopCount and onDetachedFromWindow, and the context must be an Activity
 * because the task casts it to reach the UI thread.
 */
package cn.cyvovan.wmlive.vzanpush.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.util.StringUtil;

import com.vellevik.geetionlib.event.PostEventType;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 录制言计时布局
 */

public class VZanPushRecordingCountLayout extends LinearLayout {

    /**
     * Kept for inflating the layout, for the Activity cast inside the timer task and for building
     * the dialogs.
     */
    private Context mContext;
    private TextView tvRecordTips;

    /**
     * Created in startCount; cancelled and nulled in stopCount or when the view is detached.
     */
    TimerTask mRedordTask;
    Timer mRedordTimer;

    /**
     * Path given to startCount; only the re-record branch of stopCount uses it, to delete the
     * file.
     */
    String mVideoSaveFile;
    /**
     * Elapsed seconds, one per tick; set to zero in startCount and again at the end of stopCount.
     */
    int mRedordTimeCount = 0;

    public VZanPushRecordingCountLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public VZanPushRecordingCountLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private RecordingListener mRecordingListener;

    public void setRecordingListener(RecordingListener listener) {
        this.mRecordingListener = listener;
    }

    private void init() {
        // Inflated without a parent, so it is attached below with explicit params.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_vzanpush_recording_count, null);
        // Match-parent in both directions with weight 1, so the inflated content fills this
        // layout.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        tvRecordTips = (TextView) linearLayout.findViewById(R.id.tvRecordTips);

        this.addView(linearLayout, linearLayoutParams);
    }

    public void startCount(String videoSaveFile) {

        setVisibility(VISIBLE);

        mVideoSaveFile = videoSaveFile;
        mRedordTimeCount = 0;
        mRedordTimer = new Timer();
        mRedordTask = new TimerTask() {
            @Override
            public void run() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The first run comes with no delay, so the first text shown already reads
                        // one second.
                        mRedordTimeCount++;

                        tvRecordTips.setText("录像中:" + StringUtil.formatTime(mRedordTimeCount));

                        // Even ticks use red and odd ticks white, so the background flips every
                        // second.
                        if (mRedordTimeCount % 2 == 0) {
                            tvRecordTips.setBackgroundResource(R.drawable.bg_transparent_bg_red_radius_1);

                        } else {
                            tvRecordTips.setBackgroundResource(R.drawable.bg_transparent_bg_white_radius_1);
                        }

                        // 没一个小时重启一次
                        if (mRedordTimeCount % 3600 == 0) {
                            if (mRecordingListener != null) {
                                mRecordingListener.resetRecord();
                            }
                        }
                    }
                });
            }
        };
        if (mRedordTimer != null && mRedordTask != null) {
            // No initial delay, then one tick every 1000 ms.
            mRedordTimer.schedule(mRedordTask, 0, 1000);
        }
    }

    public void stopCount() {

        setVisibility(GONE);

        if (mRedordTimer != null) {
            mRedordTimer.cancel();
            mRedordTask.cancel();
            mRedordTimer = null;
            mRedordTask = null;
        }

        // A count of 6 or more gets the summary dialog; 5 seconds or less gets the retry prompt.
        if (mRedordTimeCount > 5) {

            // Built before the count is zeroed at the end of this method, so the message shows the
            // final total.
            Dialog dialog = VzanConfirmDialog.getConfirmDialog(mContext, "您录制视频总时长：" + StringUtil.formatTime(mRedordTimeCount), "知道了", "取消", null, null);
            dialog.setCancelable(false);
            dialog.show();

            // The same event is posted in the retry branch, but there only after the user taps the
            // re-record button.
            PostEventType postEventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_MODIFY_VIDEO_INFO_SUCESS);
            EventBus.getDefault().post(postEventType);
        } else {

            Dialog dialog = VzanConfirmDialog.getConfirmDialog(mContext, "录制时间过短，是否重新录制？", "重新录制", "取消", new VzanConfirmDialog.VzanDialogClickListener() {
                @Override
                public void onClick() {

                    try {
                        // With no path, the listener returns at once, so neither the event nor
                        // reRecording follows.
                        if (mVideoSaveFile == null || mVideoSaveFile.length() == 0) {
                            return;
                        }
                        File file = new File(mVideoSaveFile);
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception ex) {
                    }

                    PostEventType postEventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_MODIFY_VIDEO_INFO_SUCESS);
                    EventBus.getDefault().post(postEventType);

                    if (mRecordingListener != null) {
                        mRecordingListener.reRecording();
                    }

                }
            }, null);
            dialog.setCancelable(false);
            dialog.show();
        }
        // Zeroed after both dialogs have read the count.
        mRedordTimeCount = 0;
    }

    /**
     * reRecording follows a confirmed retry from stopCount; resetRecord comes from the hourly
     * check in the tick.
     */
    public interface RecordingListener {
        void reRecording();

        void resetRecord();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops further ticks once the view has left the window.
        if (mRedordTimer != null) {
            mRedordTimer.cancel();
            mRedordTask.cancel();
            mRedordTimer = null;
            mRedordTask = null;
        }
    }

}
