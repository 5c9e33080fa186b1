/*
 * Builds the header view shown above a chat list from the TopicEntity held in a ChatItemBean's
 * parentEntity. The view shows the topic title and a status line that is either an end time, a
 * start time or a live countdown to the start. For a nonzero roleId while the topic has not
 * started, it also shows three action buttons that report 1, 2 or 3 to the OperateListener. Each
 * getTopContentView call inflates a fresh view and may start a new countdown.
 */
package cn.cyvovan.wmlive.entity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.util.Logger;
import cn.cyvovan.wmlive.util.TimeCountDown;

import com.vellevik.geetionlib.bean.Entity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatItemTopBean extends Entity {
    private OperateListener mOperateListener;
    private View view;

    Context mContext;
    ChatItemBean mBean;

    LinearLayout llChatTopBtns;
    TextView tvEditTopic, tvStartTopic, tvInvite, tvTitle, tvCount;


    public ChatItemTopBean(Context context, ChatItemBean bean) {
        this.mContext = context;
        this.mBean = bean;
    }

    /**
     * Can be set before or after getTopContentView, since the click handlers read the listener
     * only when clicked; with a null listener, clicks do nothing.
     */
    public void setOperateListener(OperateListener operateListener) {
        this.mOperateListener = operateListener;
    }

    public View getTopContentView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.wz_view_chat_item_top, null);
        llChatTopBtns = view.findViewById(R.id.llChatTopBtns);
        tvEditTopic = view.findViewById(R.id.tvEditTopic);
        tvStartTopic = view.findViewById(R.id.tvStartTopic);
        tvInvite = view.findViewById(R.id.tvInvite);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvCount = view.findViewById(R.id.tvCount);
        // A missing parentEntity yields a bare empty View, though the inflated layout has already
        // been stored in view.
        TopicEntity entity = (TopicEntity) mBean.getParentEntity();
        if (entity == null) {
            return new View(mContext);
        }
        // roleId 0 hides the buttons whatever the status; otherwise they show only while the
        // status is STATE_NO_START.
        if (entity.getRoleId() != 0) {
            if (entity.getStatus() == TopicEntity.STATE_NO_START) {//等待开播
                llChatTopBtns.setVisibility(View.VISIBLE);
            } else {
                llChatTopBtns.setVisibility(View.GONE);
            }

            tvEditTopic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOperateListener != null) mOperateListener.operateActivon(1);
                }
            });

            tvStartTopic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOperateListener != null) mOperateListener.operateActivon(2);
                }
            });

            tvInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOperateListener != null) mOperateListener.operateActivon(3);
                }
            });
        } else {
            llChatTopBtns.setVisibility(View.GONE);
        }
        // Any exception below, such as a starttime not matching yyyy-MM-dd HH:mm:ss, is only
        // logged. The count text then stays as the layout defines it, and the view is still
        // returned.
        try {
            tvTitle.setText(entity.getTitle());
            if (entity.getStatus() == TopicEntity.STATE_ALREAD_END) {//已结束

                tvCount.setText("直播已于" + entity.getEndtime() + "结束");

            } else if (entity.getStatus() == TopicEntity.STATE_NO_START) {//等待开播
                long currentTime = new Date().getTime();
                // The start time is parsed in the device's default time zone and compared with the
                // current time in milliseconds.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long upDateTime = sdf.parse(entity.getStarttime()).getTime();
                long times = upDateTime - currentTime;

                if (times > 0) {
                    TimeCountDown timeCountDown = new TimeCountDown();
                    timeCountDown.setTotalTime(times);
                    timeCountDown.setIntervalTime(1000);
                    timeCountDown.setTimerLiener(new TimeCountDown.TimeListener() {
                        @Override
                        public void onInterval(long millisecond) {

                            // Worked example: 90061000 ms gives 90061 s, then 1 s, 1501 min, 1
                            // min, 25 h, 1 h and 1 day, shown as "倒计时:1天1时1分1秒".
                            long totalSeconds = millisecond / 1000;//得到总秒数
                            long seconds = totalSeconds % 60;//剩下的秒数
                            long totalMinutes = totalSeconds / 60;//得到总分钟数
                            long minutes = totalMinutes % 60;//剩下的分钟数
                            long totalHours = totalMinutes / 60;//得到总小时数
                            long hours = totalHours % 24;//剩下的小时数
                            long days = totalHours / 24;//得到总天数
                            if (tvCount != null)
                                tvCount.setText("倒计时:" + days + "天"
                                        + hours + "时" + minutes + "分" + seconds + "秒");
                        }

                        // Nothing happens at the end, so the label keeps whatever the last tick
                        // wrote.
                        @Override
                        public void onFinish() {
                        }
                    });
                    timeCountDown.start();
                } else {
                    // A start time now or in the past shows an all-zero countdown instead of
                    // starting a timer.
                    if (tvCount != null)
                        tvCount.setText("倒计时:0天0时0分0秒");
                }
            } else {
                // Any status other than ended or waiting is treated as already started.
                tvCount.setText("直播已于" + entity.getStarttime() + "开始");

            }
        } catch (Exception e) {
            Logger.d("e", e.toString());
        }
        return view;
    }


    public interface OperateListener {
        void operateActivon(int type);//1编辑，2开始，3邀请
    }

}
