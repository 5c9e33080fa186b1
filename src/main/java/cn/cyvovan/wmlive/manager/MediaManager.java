/*
 * Drives one MediaPlayer for a music source and reports start, pause, resume, stop, length and
 * progress to an optional NewPlayState listener. prepare sets the source and prepares
 * asynchronously, and playMusic must follow once the player is prepared. release frees the player,
 * so the next prepare creates a new one. While playing, a Handler runnable reads the position once
 * a second and reschedules itself.
 */
package cn.cyvovan.wmlive.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import cn.cyvovan.wmlive.util.Logger;

import java.io.IOException;

public class MediaManager {

    private MediaPlayer mPlayer;
    private NewPlayState playState;
    private int progress=0;
    private boolean isPlay=false;

    /**
     * Created without a Looper argument, so it posts to the looper of the constructing thread,
     * which must have one (normally the main thread).
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // The loop ends by itself once playback pauses or stops or the listener is removed,
            // since it only reschedules while both conditions hold.
            if (mPlayer.isPlaying()&& playState != null) {
                progress = mPlayer.getCurrentPosition();
                playState.onProgress(progress);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public interface NewPlayState {
        void onStart();

        void onPause(int progress);

        void onStop();

        void onResume();

        void onProgress(int progress);

        void onLength(int length);
    }
    public void setPlayer(NewPlayState playState) {
        this.playState = playState;
    }


    public void prepare(Context context, String music, MediaPlayer.OnCompletionListener completionListener) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Logger.d("prepare", "setOnErrorListener");
                    Logger.d("MediaManager", "setOnErrorListener");
                    mPlayer.reset();
                    handler.removeCallbacks(runnable);
                    // Returning false makes MediaPlayer also call the OnCompletionListener after
                    // the error.
                    return false;
                }
            });
        } else {
            // reset puts a reused player back into the idle state, which setDataSource requires.
            mPlayer.reset();
        }
        try {
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnCompletionListener(completionListener);
            mPlayer.setDataSource(music);
            // Preparation runs asynchronously, so the length is reported once the player is prepared.
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (playState != null) {
                        playState.onLength(mp.getDuration());
                    }
                }
            });
            mPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Setup errors are only printed, so the player stays unprepared and onLength is never
            // reported.
            e.printStackTrace();
        }
    }

    public void playMusic() {
        mPlayer.start();
        // The first progress report runs at once here, whereas continues waits one second before
        // its first report.
        handler.post(runnable);
        if (playState != null) {
            playState.onStart();
        }
        isPlay=true;
    }

    public void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            isPlay=false;
            if (playState != null) {
                playState.onPause(mPlayer.getCurrentPosition());
            }
        }
    }

    public void continues() {
        if (mPlayer != null && !mPlayer.isPlaying()) {
            mPlayer.start();
            isPlay=true;
            handler.postDelayed(runnable, 1000);
            if (playState != null) {
                playState.onResume();
            }
        }
    }

    public void seekTo(int position) {
        mPlayer.seekTo(position);
    }

    public void onStop() {
        // Only clears the flag and notifies the listener; the player's own state is left as it is.
        if (mPlayer != null) {
            isPlay=false;
            if (playState != null) {
                playState.onStop();
            }
        }
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void release() {
        if (mPlayer != null) {
            // 停止进度回调，避免释放后访问播放器
            handler.removeCallbacks(runnable);
            mPlayer.release();
            mPlayer=null;
        }
    }

    public void removePlay(){
        // Dropping the listener also ends the progress loop at its next tick.
        this.playState=null;
        isPlay=false;
    }

}
