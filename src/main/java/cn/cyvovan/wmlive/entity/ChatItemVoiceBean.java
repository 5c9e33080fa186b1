/*
 * Binds one chat voice message to its own MediaManager player and, once inflated, to a row view
 * with a play icon, seek bar and duration label. The constructor prepares the player for path at
 * once and registers callbacks that copy playback state into isPlay and progress, and into the
 * views when they exist. Callers must call getVoiceContentView before initVideoView, because only
 * it assigns the views that initVideoView uses without null checks. setCbState must be called
 * before the play icon is tapped or playback completes, since both paths call cbState without a
 * null check.
 */
package cn.cyvovan.wmlive.entity;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.manager.MediaManager;

import com.vellevik.geetionlib.bean.Entity;

/**
 * 播放 item 点击声音item的 bean
 */

public class ChatItemVoiceBean extends Entity {

    Context ctv;
    /**
     * ivPlay, sbProgress, tvReply, tvTime and view stay null until getVoiceContentView runs, which
     * is why every player callback null-checks ivPlay and sbProgress before touching them.
     */
    private ImageView ivPlay;
    private SeekBar sbProgress;
    private TextView tvReply, tvTime;
    private View view;
    MediaManager mediaManager2;
    /**
     * Written by the player callbacks and by setPlay; initVideoView reads it to choose the play or
     * stop icon for a newly bound view.
     */
    boolean isPlay = false;
    int id;
    String ids;     //聊天item的ids;
    String path;
    /**
     * Kept current by the callbacks even while no view exists, so a later initVideoView can
     * restore the seek bar position from it.
     */
    int progress;
    /**
     * Used as the seek bar maximum and the shown duration in initVideoView; onLength does not
     * update it.
     */
    int tatolLength;
    CbState cbState;

    public void setCbState(CbState cbState) {
        this.cbState = cbState;
    }

    public ChatItemVoiceBean(Context ctv, int id, String ids, String path, int progress, int tatolLength, boolean isPlay) {
        this.ctv = ctv;
        this.id = id;
        this.ids = ids;
        this.path = path;
        this.progress = progress;
        this.tatolLength = tatolLength;
        this.isPlay = isPlay;
        // Each bean creates and prepares its own player at construction, before any view is bound.
        mediaManager2 = new MediaManager();
        mediaManager2.prepare(ctv, path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the bean returns to its idle state: flag false, progress 0, seek
                // bar at the start, play icon, player stopped, then cbState.finish tells the host.
                ChatItemVoiceBean.this.isPlay = false;
                ChatItemVoiceBean.this.progress = 0;
                if (sbProgress != null)
                    sbProgress.setProgress(ChatItemVoiceBean.this.progress);
                if (ivPlay != null)
                    ivPlay.setBackgroundResource(R.mipmap.item_play);
                mediaManager2.onStop();
                cbState.finish();
            }
        });
        // These callbacks are the only code here that sets isPlay from the player itself; the
        // click handler only asks the player to act.
        mediaManager2.setPlayer(new MediaManager.NewPlayState() {
            @Override
            public void onStart() {
                ChatItemVoiceBean.this.isPlay = true;
                if (ivPlay != null)
                    ivPlay.setBackgroundResource(R.mipmap.item_stop);
            }

            @Override
            public void onPause(int progress) {
                ChatItemVoiceBean.this.isPlay = false;
                if (ivPlay != null)
                    ivPlay.setBackgroundResource(R.mipmap.item_play);
                // Storing the paused position lets a re-bound view show it through initVideoView.
                ChatItemVoiceBean.this.progress = progress;
            }

            @Override
            public void onResume() {
                ChatItemVoiceBean.this.isPlay = true;
                if (ivPlay != null)
                    ivPlay.setBackgroundResource(R.mipmap.item_stop);
            }

            @Override
            public void onStop() {
                ChatItemVoiceBean.this.isPlay = false;
                if (ivPlay != null)
                    ivPlay.setBackgroundResource(R.mipmap.item_play);
                // Stop resets progress to 0, unlike pause, which keeps the position.
                ChatItemVoiceBean.this.progress = 0;
                if (sbProgress != null)
                    sbProgress.setProgress(ChatItemVoiceBean.this.progress);
            }

            @Override
            public void onLength(int length) {
                // Only the seek bar maximum follows the reported length; tatolLength keeps its
                // constructor value.
                if (sbProgress != null)
                    sbProgress.setMax(length);
            }

            @Override
            public void onProgress(int progress) {
                ChatItemVoiceBean.this.progress = progress;
                if (sbProgress != null)
                    sbProgress.setProgress(progress);
            }
        });
    }

    public View getVoiceContentView(boolean isym, boolean isOwn) {
        // Inflating with a null parent makes a fresh view on every call and replaces the stored
        // view references. From then on, callbacks update only the newest views.
        view = LayoutInflater.from(ctv).inflate(R.layout.view_chat_item_voice_content, null);
        tvReply = (TextView) view.findViewById(R.id.wz_chat_item_voice_tvreply);
        ivPlay = (ImageView) view.findViewById(R.id.wz_chat_item_voice_ivplay);
        sbProgress = (SeekBar) view.findViewById(R.id.wz_chat_item_voice_seekbar);
        tvTime = (TextView) view.findViewById(R.id.wz_chat_item_voice_tvtime);
        // isym alone decides whether the reply label is shown.
        if (isym) {
            tvReply.setVisibility(View.VISIBLE);
        } else {
            tvReply.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 初始化view  1.播放按钮 2.最大长度 3.进度 4.拖动进度 5.点击播放
     */
    public void initVideoView() {
        //1.播放按钮
        if (isPlay) {
            // The icon follows the bean's flag: stop while playing, play otherwise.
            ivPlay.setBackgroundResource(R.mipmap.item_stop);
        } else {
            ivPlay.setBackgroundResource(R.mipmap.item_play);
        }
        //2.最大长度
        sbProgress.setMax(tatolLength);
        //3.进度
        sbProgress.setProgress(progress);
        // Integer division truncates: a tatolLength of 4500 shows 4" and 999 shows 0".
        tvTime.setText((tatolLength / 1000) + "\"");
        //4.拖动进度：
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls, such as those from onProgress, also reach this
                // listener with fromUser false. Seeking only on user drags keeps those updates
                // from sending the player back to its own position.
                if (fromUser)
                    mediaManager2.seekTo(progress);
                // Progress is recorded for both user drags and player updates.
                ChatItemVoiceBean.this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //5.播放按钮
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice uses the player's own state, not the bean's isPlay field, so the
                // button acts correctly even if the flag has been overwritten through setPlay.
                if (!mediaManager2.isPlay()) {
                    // The host is told before the player is asked to act, in both branches.
                    cbState.start();
                    mediaManager2.playMusic();
                } else {
                    cbState.pause();
                    mediaManager2.pause();
                }
            }
        });
    }

    /**
     * Host hooks: the click handler calls start and pause, and the completion listener calls
     * finish.
     */
    public interface CbState {
        void start();

        void pause();

        void finish();

        void recallMsg();
    }


    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public boolean isPlay() {
        return isPlay;
    }

    /**
     * Delegates to the player's pause rather than a stop, so the position is not reset here. This
     * method does not itself change isPlay or progress.
     */
    public void setStop() {
        mediaManager2.pause();
    }

    public void setPlay(boolean play) {
        // Changes only the flag; the player is not started or paused. The next initVideoView shows
        // an icon to match.
        isPlay = play;
    }

    public int getTatolLength() {
        return tatolLength;
    }

    public void setTatolLength(int tatolLength) {
        this.tatolLength = tatolLength;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
