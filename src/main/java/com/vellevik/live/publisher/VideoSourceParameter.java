package com.vellevik.live.publisher;

import android.view.SurfaceHolder;
import android.view.View;

import com.valratro.api.VzanUsbDevice;

import java.util.ArrayList;

/**
 * What HWVzanLiveSdk.addVideoSourceAtIndex was given for one slot, kept so the source can be
 * built again when its preview surface comes back.
 */
public class VideoSourceParameter {
    /**
     * Millisecond timestamp taken when the request was made; tells requests apart in the
     * surface callbacks.
     */
    public long uid;
    /**
     * Slot index of the source in the push screen.
     */
    public int index;
    /**
     * One of the MediaSource VT_ values.
     */
    public int sourceType;
    /**
     * Preview target: a Surface, a SurfaceHolder or a SurfaceView; null once the surface is gone.
     */
    public Object win;
    public int width;
    public int height;
    public int audioId;
    public int videoId;

    /**
     * Video file (type 3) or stream address (types 9 and 10).
     */
    public String path;
    /**
     * Playback events when the source plays a video file.
     */
    public MediaFilePlayListener videoSourceProgressListener;
    public VzanUsbDevice device;
    public HWLiveEncoderSource.OnHWLiveEncoderEventListener listener;
    /**
     * The view a ViewSource copies its picture from.
     */
    public View captureView;
    public ArrayList<String> images;
    /**
     * Events when the source pulls a network or LAN stream.
     */
    public OnPullStreamListener netStreamListener;
    public int connMicUid;

    public SurfaceHolder.Callback holderCallback;
}
