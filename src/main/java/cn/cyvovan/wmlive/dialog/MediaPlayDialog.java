/*
 * Plays a media URL through VzanPlayerManager on a SurfaceView, with play/pause, close, a seek bar
 * and elapsed and total time labels. The constructor binds the views, then either gives the URL to
 * the manager or shows the noflow message in place of the player area. Listener callbacks update
 * the loading spinner, seek bar and times, and releasing the seek bar seeks. dismiss destroys the
 * manager and clears it.
 */
package cn.cyvovan.wmlive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.manager.VzanPlayerManager;
import cn.cyvovan.wmlive.manager.VzanPlayerManagerListener;
import cn.cyvovan.wmlive.util.StringUtil;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.utils.ToastManager;

public class MediaPlayDialog extends Dialog {
    private Context mContext;
    VzanPlayerManager mVzanPlayerManager;


    public MediaPlayDialog(@NonNull Context context,String url,String name,boolean hasFlow,String noflow) {
        super(context, R.style.courseware_dialog);
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_mediaplay,null);
        // Binding must happen before any bound field is used, including mediaplaySv for the
        // manager below.
        ButterKnife.bind(this, view);
        setContentView(view);
        // The back key and outside taps cannot close the dialog; ivClose is the way out.
        setCancelable(false);
        urlPath=url;
        mContext=context;
        tvName.setText(name);
        // mVzanPlayerManagerListener is a field initializer and already exists before this
        // constructor body runs.
        mVzanPlayerManager = new VzanPlayerManager(context, mediaplaySv, mVzanPlayerManagerListener);
        if(hasFlow){
            mVzanPlayerManager.changePlaySource(url);
            flPlay.setVisibility(View.VISIBLE);
            tvNoFlow.setVisibility(View.GONE);
        }else{
            tvNoFlow.setVisibility(View.VISIBLE);
            flPlay.setVisibility(View.GONE);
            tvNoFlow.setText(noflow);
        }
        playSeeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the thumb is released, not on every progress change. Progress
                // uses the units of onTotalLength, since the bar's max comes from there.
                mVzanPlayerManager.seekTo(seekBar.getProgress());
            }
        });
        mediaplaySv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the surface toggles the controls and title. INVISIBLE keeps their layout
                // space, so the surface does not resize.
                llBottom.setVisibility(llBottom.isShown() ? View.INVISIBLE : View.VISIBLE);
                tvName.setVisibility(tvName.isShown() ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }
    public void setNoFlow(){

    }
    VzanPlayerManagerListener mVzanPlayerManagerListener = new VzanPlayerManagerListener() {


        @Override
        public void onTotalLength(int length) {
            // The background image is hidden only when the URL contains "mp4" or "m3u8"; other
            // sources keep it visible.
            if(urlPath.contains("mp4")||urlPath.contains("m3u8")){
                playBg.setVisibility(View.GONE);
            }

            playLoading.setVisibility(View.GONE);

            playSeeBar.setMax(length);
            playEndTime.setText(StringUtil.formatTime(length));

        }

        @Override
        public void onSchedule(long duration, long position) {
            // The position is cast to int for both the label and the bar.
            playStatrTime.setText(StringUtil.formatTime((int) position));
            playSeeBar.setProgress((int) position);
        }

        @Override
        public void onError(String code) {
            ToastUtils.show(
                    mContext,
                    code);
        }

        @Override
        public void onVideoResolution(int width, int height) {

        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onNormalLive() {

        }

        @Override
        public void isLiveing(boolean isLiving) {

        }

        @Override
        public void onReconnectLoading() {

        }

        @Override
        public void onReconnectLoadingFinish() {

        }

        @Override
        public void onLoadingFinish() {

            playLoading.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onStopPush() {

        }

        @Override
        public void onComplete() {
            ToastManager.show("播放完毕");
        }
    };
    /**
     * This "" is set before the constructor body, which replaces it with the given url.
     */
    String urlPath="";
    @Bind(R.id.mediaplaySv)
    SurfaceView mediaplaySv;
    @Bind(R.id.playBg)
    ImageView playBg;
    @Bind(R.id.playLoading)
    ProgressBar playLoading;
    @Bind(R.id.mediaPlay)
    ImageView mediaPlay;
    @Bind(R.id.ivClose)
    ImageView ivClose;
    @Bind(R.id.playStatrTime)
    TextView playStatrTime;
    @Bind(R.id.playEndTime)
    TextView playEndTime;
    @Bind(R.id.playSeeBar)
    SeekBar playSeeBar;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.llBottom)
    LinearLayout llBottom;
    @Bind(R.id.tvNoFlow)
    TextView tvNoFlow;
    @Bind(R.id.flPlay)
    FrameLayout flPlay;

    @OnClick({R.id.mediaPlay, R.id.ivClose})
    public void onBClick(View v) {
        switch (v.getId()) {
            case R.id.mediaPlay:
                // The icon shows the action the next tap will take: the play icon while paused,
                // the pause icon while playing.
                if (mVzanPlayerManager.isPlaying()) {
                    mVzanPlayerManager.onPause();
                    mediaPlay.setImageResource(R.mipmap.ic_play);
                }else{
                    mVzanPlayerManager.startPaly();
                    mediaPlay.setImageResource(R.mipmap.ic_pause);
                }
                break;
            case R.id.ivClose:
                // Pauses before dismissing; dismiss then destroys the manager.
                mVzanPlayerManager.onPause();
                dismiss();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVzanPlayerManager.onPause();
    }

    @Override
    public void dismiss() {
        // On the main thread, super.dismiss runs onStop before it returns, so the manager is
        // paused before it is destroyed. Only the constructor creates a manager, so the dialog
        // holds none after this.
        super.dismiss();
        mVzanPlayerManager.onDestrory();
        mVzanPlayerManager = null;
    }
}
