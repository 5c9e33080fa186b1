/*
 * Stand-in for the ijkplayer library, which no registry serves (its native FFmpeg decoders are not
 * built here). It hands the work on to android.media.MediaPlayer, so what the platform can open
 * (files, content, http, HLS) plays; what it can't (such as RTMP) ends in the platform's error,
 * which reaches the error listener and, when that does not handle it, the completion listener, as
 * a player reports a failed source. A local file or content source that can't be opened fails at
 * setDataSource with FileNotFoundException. Options are kept; "start-on-prepared" (default 1)
 * starts playback once prepared, since callers start nothing themselves after prepareAsync.
 * Codec selection and segment URL messages belong to the native decoder and never fire.
 */
package tv.danmaku.ijk.media.player;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {

    private static final String TAG = "IjkMediaPlayer";

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** Picks a decoder for a stream; returns its name or null for the default. */
    public interface OnMediaCodecSelectListener {
        String onMediaCodecSelect(IMediaPlayer mp, String mimeType, int profile, int level);
    }

    /** Resolves the URL of a segment of a segmented stream; null keeps the stream's own. */
    public interface OnControlMessageListener {
        String onControlResolveSegmentUrl(int segment);
    }

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, ERROR, END }

    private final MediaPlayer player = new MediaPlayer();
    private final Map<String, Long> options = new HashMap<>();
    private State state = State.IDLE;
    private String dataSource;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnTimedTextListener onTimedTextListener;
    private OnMediaCodecSelectListener onMediaCodecSelectListener;
    private OnControlMessageListener onControlMessageListener;

    public IjkMediaPlayer() {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (state != State.PREPARING) {
                    return;
                }
                state = State.PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
                if (state == State.PREPARED && option(OPT_CATEGORY_PLAYER, "start-on-prepared", 1L) != 0) {
                    start();
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (onVideoSizeChangedListener != null) {
                    // The sample aspect ratio is always reported as 1:1 here, whereas ijkplayer
                    // passes the stream's own sarNum and sarDen, so a caller scaling
                    // non-square-pixel video by these values will show it unscaled.
                    onVideoSizeChangedListener.onVideoSizeChanged(IjkMediaPlayer.this, width, height, 1, 1);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (state == State.END) {
                    return;
                }
                if (state != State.ERROR) {
                    state = State.COMPLETED;
                }
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(IjkMediaPlayer.this);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (state == State.END) {
                    return true;
                }
                Log.w(TAG, "cannot play " + dataSource + " (" + what + ", " + extra + ")");
                state = State.ERROR;
                // False lets the platform player go on to the completion listener.
                return onErrorListener != null && onErrorListener.onError(IjkMediaPlayer.this, what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(IjkMediaPlayer.this, what, extra);
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, percent);
                }
            }
        });
        player.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
            @Override
            public void onTimedText(MediaPlayer mp, TimedText text) {
                if (onTimedTextListener != null) {
                    onTimedTextListener.onTimedText(IjkMediaPlayer.this, text == null ? null
                            : new IjkTimedText(text.getBounds(), text.getText()));
                }
            }
        });
    }

    /** Keeps a player, format or codec option; only "start-on-prepared" changes what happens here. */
    public void setOption(int category, String name, long value) {
        options.put(category + "/" + name, value);
    }

    private long option(int category, String name, long defaultValue) {
        Long value = options.get(category + "/" + name);
        return value == null ? defaultValue : value;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        if (state == State.END) {
            return;
        }
        try {
            player.setDisplay(holder);
        } catch (IllegalArgumentException | IllegalStateException e) {
            // The holder's surface does not exist yet; setSurface is called once it does.
            Log.d(TAG, "display not ready: " + e.getMessage());
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (state == State.END) {
            return;
        }
        try {
            player.setSurface(surface);
        } catch (IllegalArgumentException | IllegalStateException e) {
            Log.d(TAG, "surface not usable: " + e.getMessage());
        }
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("empty data source");
        }
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            checkFile(scheme == null ? path : uri.getPath());
        }
        replaceSource();
        player.setDataSource(path);
        dataSource = path;
        state = State.INITIALIZED;
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        if (uri == null) {
            throw new IllegalArgumentException("no data source");
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            checkFile(uri.getPath());
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)
                || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            if (fd == null) {
                throw new FileNotFoundException("cannot open " + uri);
            }
            fd.close();
        }
        replaceSource();
        player.setDataSource(context, uri);
        dataSource = uri.toString();
        state = State.INITIALIZED;
    }

    private static void checkFile(String path) throws FileNotFoundException {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || !file.canRead()) {
            throw new FileNotFoundException("cannot open " + path);
        }
    }

    /** A new source replaces the one set before, whatever became of it. */
    private void replaceSource() {
        if (state == State.END) {
            throw new IllegalStateException("player released");
        }
        if (state != State.IDLE) {
            player.reset();
            state = State.IDLE;
        }
    }

    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (state != State.INITIALIZED && state != State.STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = State.PREPARING;
        player.prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        if (state == State.PREPARED || state == State.PAUSED || state == State.COMPLETED || state == State.STARTED) {
            player.start();
            state = State.STARTED;
        } else {
            Log.d(TAG, "start ignored in state " + state);
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        if (state == State.STARTED || state == State.PAUSED) {
            player.pause();
            state = State.PAUSED;
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        if (state == State.PREPARED || state == State.STARTED || state == State.PAUSED
                || state == State.COMPLETED) {
            player.stop();
            state = State.STOPPED;
        }
    }

    @Override
    public void reset() {
        if (state == State.END) {
            return;
        }
        player.reset();
        state = State.IDLE;
        dataSource = null;
    }

    @Override
    public void release() {
        if (state == State.END) {
            return;
        }
        state = State.END;
        player.release();
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onTimedTextListener = null;
        onMediaCodecSelectListener = null;
        onControlMessageListener = null;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (hasMedia()) {
            // The platform player takes an int, so the position is narrowed, whereas ijkplayer
            // passes the long on to its native seek.
            player.seekTo((int) msec);
        }
    }

    /** States in which the platform player knows the opened media. */
    private boolean hasMedia() {
        return state == State.PREPARED || state == State.STARTED || state == State.PAUSED
                || state == State.COMPLETED;
    }

    @Override
    public boolean isPlaying() {
        return state == State.STARTED && player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return hasMedia() || state == State.STOPPED ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        if (!hasMedia()) {
            return 0;
        }
        // The platform player answers -1 for a live stream.
        return Math.max(0, player.getDuration());
    }

    @Override
    public int getVideoWidth() {
        return hasMedia() ? player.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return hasMedia() ? player.getVideoHeight() : 0;
    }

    @Override
    public MediaInfo getMediaInfo() {
        MediaInfo info = new MediaInfo();
        // ijkplayer names itself "ijkplayer" here and fills its meta from the open stream's
        // streams and tracks; this stub reports the platform player's name and a meta holding only
        // duration, width and height, each 0 until the media is prepared.
        info.mMediaPlayerName = "AndroidMediaPlayer";
        IjkMediaMeta meta = new IjkMediaMeta();
        meta.mDurationUs = getDuration() * 1000;
        meta.mVideoWidth = getVideoWidth();
        meta.mVideoHeight = getVideoHeight();
        info.mMeta = meta;
        return info;
    }

    @Override
    public void setLooping(boolean looping) {
        if (state != State.END) {
            player.setLooping(looping);
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (state != State.END) {
            player.setScreenOnWhilePlaying(screenOn);
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        onTimedTextListener = listener;
    }

    public void setOnMediaCodecSelectListener(OnMediaCodecSelectListener listener) {
        onMediaCodecSelectListener = listener;
    }

    public void setOnControlMessageListener(OnControlMessageListener listener) {
        onControlMessageListener = listener;
    }
}
