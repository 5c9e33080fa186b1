/*
 * Plays a network media stream as a source for the publisher, producing video as an external
 * OpenGL texture and audio as frames pushed into a shared mixer. start() opens a VzanDemuxer whose
 * callback reports stream info and codec config; each codec-config callback joins any running
 * decode thread and starts a new one. That thread feeds demuxed video into a MediaCodec rendering
 * onto a SurfaceTexture-backed Surface, pushes audio to the mixer, and paces output against
 * SystemClock. pause/resume/seekTo only enqueue events that the decode thread drains each loop,
 * and state 1/2/3 means playing/paused/stopped. drawFrame and drawPreview latch the newest frame
 * and draw it with quads computed in onVideoCodecConfig and setSmallViewRegion.
 */
package com.vellevik.live.publisher;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.view.Surface;

import cn.cyvovan.wmlive.util.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.concurrent.LinkedBlockingQueue;

public class NetMediaFileSource extends MediaSource {
    /**
     * Receives demuxer events; the two codec-config callbacks are the only places that start a
     * decode thread.
     */
    private class VzanDemuxerCbImpl implements VzanDemuxer.VzanDemuxerCallback {

        @Override
        public void onGeneralInfo(boolean hasAudio, boolean hasVideo, long duration) {
            if (mPullStreamListener != null) {
                mPullStreamListener.onGeneralInfo(duration);
            }
            // onAudioCodecConfig and DecodecAVThread.run read these flags, so they only affect
            // decode threads started after this callback.
            mHasAudioStream = hasAudio;
            mHasVideoStream = hasVideo;
        }


        @Override
        public void onAudioCodecConfig(String type, int samplesRate, int chs, int sampleSize, ByteBuffer buffer, boolean convert2SRate) {
            // For audio-only streams the decode thread is started here; with video present,
            // onVideoCodecConfig starts it with the codec parameters instead. Clearing
            // mDecoderRunning makes the old thread leave its loop, and the join waits for it, so
            // the old and new threads are not left running together.
            if (!mHasVideoStream) {
                mDecoderRunning = false;
                if (mDecodeThread != null) {
                    try {
                        mDecodeThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mDecodeThread = null;
                }
                // start decoder thread
                mDecoderRunning = true;
                // The no-argument thread has no MIME type, which is acceptable only because run
                // builds a codec only when mHasVideoStream is true.
                mDecodeThread = new DecodecAVThread();
                mDecodeThread.start();
            }

            if (mAudioMixer != null) {
                // Registers this source with the mixer under type 6, the value getAudioType
                // returns; the decode thread removes it when its loop ends.
                mAudioMixer.addSource(6, mAudioId);
                mAudioMixer.enableSource(mAudioId, mEnableAudioStream);
            }
        }



        @Override
        public void onVideoCodecConfig(String type, int width, int height,int orbit, ByteBuffer buffer) {

            if (type != null  && isSupportVideoCodec(type)) {

                // The rotation is read from the URI and made non-negative; for 90 or 270 the width
                // and height swap so the normalized size is the displayed one, e.g. 1920x1080 at
                // 90 degrees becomes 1080x1920.
                mRotation = Math.abs((int) MediaFileSource.getRotation(mUri));
                mNormalizedWidth = width;
                mNormalizedHeight = height;
                if (mRotation == 90 || mRotation == 270) {
                    mNormalizedWidth = height;
                    mNormalizedHeight = width;
                }
                // A small-view region set before the video size was known is applied again now,
                // since setSmallViewRegion depends on mNormalizedWidth, mNormalizedHeight and
                // mRotation.
                if (mTmepWidth != 0 && mTmepHeight != 0) {
                    setSmallViewRegion(mTmepWidth, mTmepHeight, mTmepPaddingx, mTmepPaddingy);
                }

                // Vertex order is top-left, bottom-left, bottom-right, top-right, so even indices
                // hold x and odd indices hold y.
                mVerticesBuffer = OpenGLUtils.getShapeVerticesBuffer();
                // Both normalized sizes are floats, so this is a float division; when the two
                // ratios are equal the full-screen quad is kept unchanged.
                float videoRatio = mNormalizedWidth / mNormalizedHeight;
                float windowRatio = (float) mWidth / mHeight;

                if (videoRatio > windowRatio) {
                    // Wider video than window shrinks the quad vertically. Example: video
                    // 1920x1080 (1.778) in a 720x1280 window (0.5625) gives padding 1 - 0.316 =
                    // 0.684, so y runs from -0.316 to 0.316.
                    float padding = 1.0f - windowRatio / videoRatio;
                    float top = 1.0f - padding;
                    float bottom = -1.0f + padding;
                    mVerticesBuffer.position(0);
                    mVerticesBuffer.put(1, top);
                    mVerticesBuffer.put(3, bottom);
                    mVerticesBuffer.put(5, bottom);
                    mVerticesBuffer.put(7, top);
                } else if (videoRatio < windowRatio) {
                    // Narrower video than window shrinks the quad horizontally. Example: video
                    // 1080x1920 (0.5625) in a 1280x720 window (1.778) gives padding 0.684, so x
                    // runs from -0.316 to 0.316.
                    float padding = 1.0f - videoRatio / windowRatio;
                    float left = -1.0f + padding;
                    float right = 1.0f - padding;
                    mVerticesBuffer.position(0);
                    mVerticesBuffer.put(0, left);
                    mVerticesBuffer.put(2, left);
                    mVerticesBuffer.put(4, right);
                    mVerticesBuffer.put(6, right);
                }

                Logger.e("VT_NET_STREAM", "width=" + width + "----height=" + height + "rotation ----" + mRotation);
                // start decoder thread
                mDecoderRunning = false;
                if (mDecodeThread != null) {
                    try {
                        mDecodeThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mDecodeThread = null;
                }
                mDecoderRunning = true;
                mDecodeThread = new DecodecAVThread(type, width, height, buffer);
                mDecodeThread.start();
            } else {
                // unsupported video codec
                if (mPullStreamListener != null) {
                    // A null or unmatched MIME type reports error -1 to the listener, and no video
                    // decode thread is started here.
                    mPullStreamListener.onPullStreamError(-1, null);
                }
            }
        }

        @Override
        public void onDemuxerError(String msg) {

        }

        @Override
        public void onBufferingBegin() {
            if (mPullStreamListener != null) {
                mPullStreamListener.onBufferingStart();
            }
        }

        @Override
        public void onBufferingEnd() {
            if (mPullStreamListener != null) {
                mPullStreamListener.onBufferingEnd();
            }
        }

        @Override
        public void onEofStream() {
            if (mPullStreamListener != null) {
                mPullStreamListener.onEofStream();
            }
        }


        /**
         * Matches case-insensitively against the MediaFormat MIME constants; the caller has
         * already rejected a null type.
         */
        private boolean isSupportVideoCodec(String type) {
            String[] valideTypes = {
                    MediaFormat.MIMETYPE_VIDEO_HEVC,
                    MediaFormat.MIMETYPE_VIDEO_VP8,
                    MediaFormat.MIMETYPE_VIDEO_VP9,
                    MediaFormat.MIMETYPE_VIDEO_AVC,
                    MediaFormat.MIMETYPE_VIDEO_MPEG4,
                    MediaFormat.MIMETYPE_VIDEO_H263
            };
            boolean supported = false;
            for (int i = 0; i < valideTypes.length; ++i) {
                if (type.compareToIgnoreCase(valideTypes[i]) == 0) {
                    supported = true;
                    break;
                }
            }

            return supported;
        }

        /**
         * Same matching for audio MIME types, returning false for null.
         */
        private boolean isSupportAudioCodec(String type) {
            if (type == null) {
                return false;
            }
            String[] valideTypes = {
                    MediaFormat.MIMETYPE_AUDIO_AMR_NB,
                    MediaFormat.MIMETYPE_AUDIO_AMR_WB,
                    MediaFormat.MIMETYPE_AUDIO_MPEG,
                    MediaFormat.MIMETYPE_AUDIO_AAC,
                    MediaFormat.MIMETYPE_AUDIO_VORBIS,
                    MediaFormat.MIMETYPE_AUDIO_G711_ALAW,
                    MediaFormat.MIMETYPE_AUDIO_G711_MLAW,
            };

            boolean supported = false;
            for (int i = 0; i < valideTypes.length; ++i) {
                if (type.compareToIgnoreCase(valideTypes[i]) == 0) {
                    supported = true;
                    break;
                }
            }

            return supported;
        }
    }

    /**
     * One thread handles both streams in a single loop: control events, then one video
     * input/output step, then one audio frame.
     */
    private class DecodecAVThread extends Thread {
        private int mWidth;
        private int mHeight;
        private String mType;
        private ByteBuffer mCsdBuffer;

        public DecodecAVThread() {

        }

        public DecodecAVThread(String type, int w, int h, ByteBuffer configBuffer) {
            mWidth = w;
            mHeight = h;
            mType = type;
            if (configBuffer != null) {
                // The codec config is copied into a direct buffer this thread owns and rewound to
                // 0, so MediaFormat reads it from the start.
                mCsdBuffer = ByteBuffer.allocateDirect(configBuffer.capacity()).order(ByteOrder.nativeOrder());
                mCsdBuffer.put(configBuffer);
                mCsdBuffer.position(0);
            }
        }

        @Override
        public void run() {
            // audio clock: system time of the first audio frame and its pts
            long inSampleTimeSysMs = 0;
            // A zero system-time anchor means the clock is not anchored; the next frame re-anchors
            // it, which is why pause, seek, end of stream and long gaps reset these to 0.
            long inFirstAudioTimeUs = 0;
            // video clock: system time of the first video frame and its pts
            long inSampleStartTimeSysMs = 0;
            long inFirstSampleTimeUs = 0;
            long inSampleTimeUs = 0;

            MediaCodec decoder = null;
            ByteBuffer[] inputBuffers = null;
            int inSampleIndex = -1;

            // Receives one audio frame per readAudioFrame call before it is handed to the mixer.
            ByteBuffer pcmBuffer = ByteBuffer.allocateDirect(16 * 1024).order(ByteOrder.nativeOrder());

            MediaCodec.BufferInfo videoBI = null;
            // The codec renders straight into mOutputSurface, created in start(); if no decoder
            // can be created, the thread returns before its loop.
            if (mHasVideoStream) {
                MediaFormat mf = MediaFormat.createVideoFormat(mType, mWidth, mHeight);
                if (mCsdBuffer != null) {
                    mf.setByteBuffer("csd-0", mCsdBuffer);
                }
                try {
                    decoder = MediaCodec.createDecoderByType(mType);
                } catch (IOException e) {
                    e.printStackTrace();
                    decoder = null;
                }
                if (decoder == null) {
                    return;
                }
                decoder.configure(mf,  mOutputSurface, null, 0);
                decoder.start();
                inputBuffers = decoder.getInputBuffers();
                videoBI = new MediaCodec.BufferInfo();
            }


            // 3: stopped
            while (mState != 3 && mDecoderRunning) {
                // poll does not block, so at most one control event is applied per loop pass.
                NetStreamControlEvent event = mControlEvents.poll();
                if (event != null) {
                    switch (event.what) {
                        case WHAT_PAUSE_STREAM:
                            pauseInternal();
                            // Without this reset, the time spent paused would count as elapsed
                            // playback and frames would run unpaced until their pts caught up.
                            inSampleTimeSysMs = 0;
                            inSampleStartTimeSysMs = 0;
                            break;

                        case WHAT_RESUME_STREAM:
                            resumeInternal();
                            break;

                        case WHAT_SEEK_STREAM:
                            if (mHasVideoStream) {
                                // flush drops every queued input and output buffer, so an input
                                // index dequeued earlier is no longer valid and must be requested
                                // again.
                                decoder.flush();
                                inSampleIndex = -1;
                            }
                            seekInternal(event.flags);
                            inSampleTimeSysMs = 0;
                            inSampleStartTimeSysMs = 0;
                            break;
                    }
                }

                // 2: paused
                if (mState == 2) {
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                // decode frames
                if (mHasVideoStream) {
                    if (inSampleIndex < 0) {
                        // An index obtained here is kept across passes until a sample is queued,
                        // so the input buffer is not dequeued twice when the demuxer has no data.
                        inSampleIndex = decoder.dequeueInputBuffer(5 * 1000);
                    }
                    if (inSampleIndex >= 0) {
                        ByteBuffer inSampleBuffer = inputBuffers[inSampleIndex];
                        inSampleBuffer.clear();
                        // A non-negative return is the sample pts; the sample is queued from
                        // offset 0 with size remaining(), so the demuxer must leave the data
                        // between 0 and the limit.
                        long pts = mDemuxer.readVideoData(inSampleBuffer);
                        if (pts >= 0) {
                            decoder.queueInputBuffer(inSampleIndex, 0,
                                    inSampleBuffer.remaining(), pts, 0);
                            inSampleIndex = -1;
                        } else if (pts == INFO_NO_MORE_FRAME) {
                            inSampleTimeSysMs = 0;
                            inSampleStartTimeSysMs = 0;
                        }
                    }

                    int outSampleIndex = decoder.dequeueOutputBuffer(videoBI, 5 * 1000);
                    if (outSampleIndex >= 0) {
                        // The first decoded frame after an anchor reset fixes both the system time
                        // and the pts that later frames are measured against.
                        if (inSampleStartTimeSysMs == 0){
                            inSampleStartTimeSysMs = SystemClock.elapsedRealtime();
                            inSampleTimeUs = videoBI.presentationTimeUs;
                            inFirstSampleTimeUs = inSampleTimeUs;
                        }
                        // decode frame success
                        if (inSampleTimeUs <= videoBI.presentationTimeUs) {
                            inSampleTimeUs = videoBI.presentationTimeUs;

                            // Example: anchor pts 1,000,000 us, current 1,500,000 us gives 500 ms
                            // of media time; if 460 ms of real time has passed, the thread sleeps
                            // 40 ms.
                            long inSampleElapsedMs = (inSampleTimeUs - inFirstSampleTimeUs)/1000;
                            long consumeSysTimeMs = SystemClock.elapsedRealtime() - inSampleStartTimeSysMs;
                            long sleepTime = 0;
                            if (inSampleElapsedMs > consumeSysTimeMs) {
                                sleepTime = inSampleElapsedMs - consumeSysTimeMs;
                            }

                            // A lead over 100 ms, e.g. 700 ms of media time against 460 ms of real
                            // time, is treated as a gap after buffering: the frame shows at once
                            // and the next frame re-anchors the clock.
                            if (sleepTime > 100) {
                                // been buffering
                                inSampleTimeSysMs = 0;
                                inSampleStartTimeSysMs = 0;
                            } else if (sleepTime > 0) {
                                try {
                                    sleep(sleepTime);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Rendering to the Surface makes the frame available to the
                            // SurfaceTexture that drawFrame latches with updateTexImage.
                            decoder.releaseOutputBuffer(outSampleIndex, true);
                            if (mPullStreamListener != null) {
                                mPullStreamListener.onPlayProgress(inSampleTimeUs);
                            }
                        }
                        else {
                            decoder.releaseOutputBuffer(outSampleIndex, false);
                        }
                    }
                }

                // audio
                if (mHasAudioStream) {
                    long pts = mDemuxer.readAudioFrame(pcmBuffer);
                    // TRY_AGAIN sleeps 5 ms and restarts the loop; since audio is the last step,
                    // nothing else in this pass is skipped.
                    if (pts == INFO_TRY_AGAIN) {
                        try {
                            sleep(5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    } else if (pts == INFO_NO_MORE_FRAME) {
                        inSampleTimeSysMs = 0;
                        inSampleStartTimeSysMs = 0;
                        continue;
                    }

                    if (inSampleTimeSysMs == 0){
                        inSampleTimeSysMs = SystemClock.elapsedRealtime();
                        inFirstAudioTimeUs = pts;
                    }

                    long inSampleElapsedMs = 0;
                    // With video present, audio is not paced here and is pushed as fast as it is
                    // read. Audio-only streams use the same pts-versus-elapsed-time sleep, but
                    // without the 100 ms buffering cutoff.
                    if (!mHasVideoStream) {
                        inSampleElapsedMs = (pts - inFirstAudioTimeUs)/1000;
                        long consumeSysTimeMs = SystemClock.elapsedRealtime() - inSampleTimeSysMs;
                        if (inSampleElapsedMs > consumeSysTimeMs) {
                            try {
                                sleep(inSampleElapsedMs-consumeSysTimeMs);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    mAudioMixer.pushBuffer(mAudioId, pcmBuffer);
                }
            }

            // Reached when stop() sets state 3 or a codec-config callback clears mDecoderRunning;
            // the codec is stopped before it is released.
            if (decoder != null) {
                decoder.stop();
                decoder.release();
            }
            // Pairs with addSource in onAudioCodecConfig.
            mAudioMixer.removeSource(mAudioId);
        }
    }

    private static final int WHAT_PAUSE_STREAM = 1;
    private static final int WHAT_RESUME_STREAM = 2;
    private static final int WHAT_SEEK_STREAM = 3;

    /**
     * Negative demuxer return values, so they cannot collide with a valid pts, which is zero or
     * more.
     */
    public static final int INFO_TRY_AGAIN = -1;
    public static final int INFO_NO_MORE_FRAME = -2;

    private String mUri;

    private SurfaceTextureReaderEx mTextureReader;

    private Surface mOutputSurface;
    private SurfaceTexture mOutputSurfaceTexture;
    private int mOutputSurfaceTextureId;

    private FloatBuffer mCropTextureVerticesBuffer;

    private int mRotation = 0;

    private FloatBuffer mVerticesBuffer;

    private float mNormalizedWidth;
    private float mNormalizedHeight;

    private boolean mHasAudioStream;
    private boolean mHasVideoStream;

    private VzanDemuxer mDemuxer;
    private SimpleAudioMixer mAudioMixer;
    private Thread mDecodeThread;
    /**
     * Volatile because the callback thread writes it while the decode thread reads it at every
     * pass.
     */
    private volatile boolean mDecoderRunning;

    /**
     * Carries control requests from any caller thread to the decode thread, which applies them in
     * order.
     */
    private LinkedBlockingQueue<NetStreamControlEvent> mControlEvents
            = new LinkedBlockingQueue<NetStreamControlEvent>();

    private OnPullStreamListener mPullStreamListener;

    private VzanDemuxer.VzanDemuxerCallback mDemuxerCb = new VzanDemuxerCbImpl();


    public NetMediaFileSource(EglCore eglCore, SimpleAudioMixer audioMixer, String uri ) {
        super(eglCore);
        mUri = uri;
        mAudioMixer = audioMixer;
    }

    public void setPullStreamListener(OnPullStreamListener pullStreamListener) {
        mPullStreamListener = pullStreamListener;
    }

    FloatBuffer mSmallViewBgBuffer;
    /**
     * The last small-view parameters, kept so onVideoCodecConfig can apply the region again once
     * the video size and rotation are known.
     */
    int mTmepWidth = 0;
    int mTmepHeight = 0;
    int mTmepPaddingx = 0;
    int mTmepPaddingy =0;
    @Override
    public void setSmallViewRegion(int width, int height, int paddingX, int paddingY) {
        super.setSmallViewRegion(width, height, paddingX, paddingY);
        mTmepWidth = width;
        mTmepHeight = height;
        mTmepPaddingx = paddingX;
        mTmepPaddingy = paddingY;
        float viewRatio = (float) width / height;
        float videoRatio = (float) mWidth /mHeight;
        float cropPaddingX = 0.0f;
        float cropPaddingY = 0.0f;

        if (videoRatio > viewRatio) {
            cropPaddingX = (1.0f - viewRatio / videoRatio) * 0.5f;
        } else if (videoRatio < viewRatio) {
            cropPaddingY = (1.0f - videoRatio / viewRatio) * 0.5f;
        }

        mCropTextureVerticesBuffer = OpenGLUtils.getTextureVerticesBuffer(mRotation,
                cropPaddingX, cropPaddingY, false, false);

        // Portrait video: keep the whole region as background and fit the video inside it
        if (mNormalizedWidth > mNormalizedHeight) {
            // Landscape video keeps the region quad as it is, and no background quad is built.
            return;
        }
        if (mSmallViewBgBuffer  == null) {
            // 8 floats
            mSmallViewBgBuffer = ByteBuffer.allocateDirect(32)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
        }

        // mSmallViewBgBuffer holds 8 floats (32 bytes) and receives the full region quad, which
        // drawFrame draws behind portrait video.
        mSmallViewBgBuffer.position(0);
        mSmallViewBgBuffer.put(mSmallViewVerticesBuffer.get(0));
        mSmallViewBgBuffer.put(mSmallViewVerticesBuffer.get(1));
        mSmallViewBgBuffer.put(mSmallViewVerticesBuffer.get(2));
        mSmallViewBgBuffer.put(mSmallViewVerticesBuffer.get(3));
        mSmallViewBgBuffer.put(mSmallViewVerticesBuffer.get(4));
        mSmallViewBgBuffer.put(mSmallViewVerticesBuffer.get(5));
        mSmallViewBgBuffer.put(mSmallViewVerticesBuffer.get(6));
        mSmallViewBgBuffer.put(mSmallViewVerticesBuffer.get(7));
        mSmallViewBgBuffer.position(0);

        float[] dispVertexBuffer = new float[8];
        // The fitted quad is computed in the region's own -1..1 space and then turned into
        // fractions: left and top offsets, plus width and height as parts of the region.
        OpenGLUtils.calcDisplayVertexBuffer(dispVertexBuffer,
                mNormalizedWidth, mNormalizedHeight,width,height);

        float left = (dispVertexBuffer[0]+1) / 2;    //x
        float top = (1-dispVertexBuffer[1]) / 2;      //y
        float width2 = (dispVertexBuffer[6] - dispVertexBuffer[0])/2;
        float height2 = (dispVertexBuffer[1] - dispVertexBuffer[3])/2;

        float distanceX = mSmallViewVerticesBuffer.get(6) - mSmallViewVerticesBuffer.get(0);
        float distanceY = mSmallViewVerticesBuffer.get(1) - mSmallViewVerticesBuffer.get(3);
        // Fractions map into the region. Example: region x -1..-0.5, y 1..0.5 and a fitted quad x
        // -0.5..0.5, y 1..-1 give left 0.25, top 0, width2 0.5, height2 1, so sx1 = -0.875, sy1 =
        // 1, sy2 = 0.5, sx3 = -0.625.
        float sx1 = mSmallViewVerticesBuffer.get(0) + left * distanceX;
        float sy1 = mSmallViewVerticesBuffer.get(1) - top * distanceY;
        float sx2 = sx1;
        float sy2 = sy1 - height2 * distanceY;
        float sx3 = sx1 + width2 * distanceX;
        float sy3 = sy2;
        float sx4 = sx3;
        float sy4 = sy1;

        // clear resets position and limit so the eight puts overwrite the quad in the same vertex
        // order; position(0) rewinds it for drawing.
        mSmallViewVerticesBuffer.clear();
        mSmallViewVerticesBuffer.put(sx1);
        mSmallViewVerticesBuffer.put(sy1);
        mSmallViewVerticesBuffer.put(sx2);
        mSmallViewVerticesBuffer.put(sy2);
        mSmallViewVerticesBuffer.put(sx3);
        mSmallViewVerticesBuffer.put(sy3);
        mSmallViewVerticesBuffer.put(sx4);
        mSmallViewVerticesBuffer.put(sy4);
        mSmallViewVerticesBuffer.position(0);
    }

    @Override
    public void setVolume(float volume) {
        super.setVolume(volume);

        // Volume and enable state are applied per source id in the shared mixer as well as in the
        // base class.
        mAudioMixer.setVolume(mAudioId, volume);
    }

    @Override
    public void enableAudioStream(boolean enable) {
        super.enableAudioStream(enable);

        mAudioMixer.enableSource(mAudioId, enable);
    }

    @Override
    public void pause() {
        NetStreamControlEvent event = new NetStreamControlEvent();
        event.what = WHAT_PAUSE_STREAM;
        // Only queued; it takes effect when a decode thread polls it, and stays queued while no
        // thread runs.
        mControlEvents.offer(event);
    }

    private void pauseInternal() {
        // only a playing stream (1) can be paused (2)
        if (mState != 1) {
            return;
        }
        mDemuxer.pause();
        // Disabling the mixer source keeps it from playing this source's audio while paused.
        mAudioMixer.enableSource(mAudioId, false);
        mState = 2;
    }

    @Override
    public void seekTo(long pos) {
        NetStreamControlEvent event = new NetStreamControlEvent();
        event.what = WHAT_SEEK_STREAM;
        // The position travels in flags and is passed unchanged to the demuxer's seek.
        event.flags = pos;
        mControlEvents.offer(event);
    }

    private void seekInternal(long pos) {
        if (mDemuxer != null) {
            mDemuxer.seek(pos);
        }
    }

    @Override
    public void resume() {
        NetStreamControlEvent event = new NetStreamControlEvent();
        event.what = WHAT_RESUME_STREAM;
        mControlEvents.offer(event);
    }

    private void resumeInternal() {
        // only a paused stream (2) can go back to playing (1)
        if (mState != 2) {
            return;
        }
        mDemuxer.resume();
        // Resuming restores the user's audio enable setting instead of forcing audio on.
        mAudioMixer.enableSource(mAudioId, mEnableAudioStream);
        mState = 1;
    }

    @Override
    public void start() {
        // If open fails, the demuxer is closed and start returns with the state unchanged and no
        // surface or texture created.
        mDemuxer = new VzanDemuxer(mDemuxerCb);
        int result = mDemuxer.open(mUri);
        if (result < 0) {
            mDemuxer.close();
            return;
        }

        // MediaCodec output through a SurfaceTexture arrives as an external OES texture; these GL
        // calls need a current EGL context on the calling thread.
        mOutputSurfaceTextureId = OpenGLUtils.createOESTexture();
        mOutputSurfaceTexture = new SurfaceTexture(mOutputSurfaceTextureId);
        // The listener does nothing; new frames are picked up by drawFrame calling updateTexImage
        // on every draw.
        mOutputSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            }
        });
        mOutputSurface = new Surface(mOutputSurfaceTexture);
        mTextureReader = new SurfaceTextureReaderEx();
        mTextureReader.initialize();
        // State 1 lets drawPreview draw and lets pauseInternal take effect.
        mState = 1;
    }

    @Override
    public void stop() {
        super.stop();
        // stop() waits until the decode thread has taken every queued event, so a pending pause or
        // seek is not left behind. It waits only while a decode thread is alive to consume
        // events.
        while (!mControlEvents.isEmpty() && mDecodeThread != null && mDecodeThread.isAlive()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // State 3 ends the decode loop at its next check; the join then makes sure the codec is
        // stopped before the demuxer and Surface below are released.
        mState = 3;
        if (mDecodeThread != null) {
            try {
                mDecodeThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mDecodeThread = null;
        }
        if (mDemuxer != null) {
            mDemuxer.close();
            mDemuxer.release();
            mDemuxer = null;
        }
        if (mOutputSurface != null) {
            mOutputSurface.release();
            mOutputSurface = null;
        }
        if (mOutputSurfaceTexture != null) {
            mOutputSurfaceTexture.release();
            mOutputSurfaceTexture = null;
        }
        // Deletes the OES texture from start(), which again needs the GL context current.
        GLES20.glDeleteTextures(1, new int[]{mOutputSurfaceTextureId}, 0);
        if (mTextureReader != null) {
            mTextureReader.release();
            mTextureReader = null;
        }
    }

    FloatBuffer mRotationTextureVerticesBuffer;
    @Override
    public int  drawFrame(int town, int vsh, int drawWidth, int drawHeight, int pass,
                            FloatBuffer shapBuff,
                            ShortBuffer vertexIndexBuff,
                            FloatBuffer textureCoordsBuff) {
        // The input texture id is returned unchanged in every case; this source draws into
        // whatever target the caller has bound.
        if (mState == 3 || mOutputSurfaceTexture == null) {
         return town;
        }

        // The newest frame is latched before the enable check, so the texture stays current even
        // while video drawing is turned off.
        mOutputSurfaceTexture.updateTexImage();

        if (!mEnableVideoStream) return town;

        if (mShowSmallView ) {
            // Portrait video in the small view is drawn twice: first stretched across the whole
            // region as a background, then fitted inside it.
            if (mNormalizedWidth < mNormalizedHeight) {
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mOutputSurfaceTextureId);
                OpenGLUtils.enableVertex(mTextureReader.mOESAPositionLoc, mTextureReader.mOESATextureCoordLoc, mSmallViewBgBuffer, textureCoordsBuff);
                // shapBuff 和 vertexIndexBuff 都不要动
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, vertexIndexBuff.limit(), GLES20.GL_UNSIGNED_SHORT, vertexIndexBuff);
                GLES20.glFlush();
                OpenGLUtils.disableVertex(mTextureReader.mOESAPositionLoc, mTextureReader.mOESATextureCoordLoc);
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
            }

            // Video is drawn only once drawPreview has set mRotationTextureVerticesBuffer, so this
            // path depends on a preview draw having happened.
            if (mRotationTextureVerticesBuffer != null) {

                mTextureReader.draw(mOutputSurfaceTexture,
                        mOutputSurfaceTextureId,
                        mSmallViewVerticesBuffer,
                        vertexIndexBuff,
                        mRotationTextureVerticesBuffer);

            }

        } else {
            if (mVerticesBuffer == null) {
                return town;
            }
            if (mRotationTextureVerticesBuffer != null) {
                mTextureReader.draw(mOutputSurfaceTexture,
                        mOutputSurfaceTextureId,
                        mVerticesBuffer,
                        vertexIndexBuff,
                        mRotationTextureVerticesBuffer);
            }
        }


        // Restores the caller's shader program, since the draws above switch programs.
        GLES20.glUseProgram(vsh);
        return town;
    }

    @Override
    public void drawPreview(FloatBuffer shapBuff, ShortBuffer vertexIndexBuff, FloatBuffer textureCoordsBuff) {
        // Draws only while playing and after onVideoCodecConfig has built mVerticesBuffer.
        if (mPreviewWin != null && mState == 1 && mVerticesBuffer != null) {

            // For 90, 180 or 270 degrees, rotated texture coordinates are built once and cached;
            // otherwise the caller's coordinates are adopted. drawFrame uses the same cached
            // buffer.
            if (mRotation == 90 || mRotation == 180 || mRotation == 270) {
                if (mRotationTextureVerticesBuffer == null) {
                    mRotationTextureVerticesBuffer = OpenGLUtils.getTextureVerticesBuffer(mRotation,
                            0.0f, 0.0f, false, false);
                }
                mPreviewRenderer.drawOESFrame(mOutputSurfaceTexture,
                        mOutputSurfaceTextureId,
                        mVerticesBuffer,
                        vertexIndexBuff,
                        mRotationTextureVerticesBuffer);
            } else {
                if (mRotationTextureVerticesBuffer == null) {
                    mRotationTextureVerticesBuffer = textureCoordsBuff;
                }
                mPreviewRenderer.drawOESFrame(mOutputSurfaceTexture,
                        mOutputSurfaceTextureId,
                        mVerticesBuffer,
                        vertexIndexBuff,
                        mRotationTextureVerticesBuffer);
            }
        }
    }


    @Override
    public int getAudioType() {
        // 6 matches the type passed to mixer addSource in onAudioCodecConfig.
        return 6;
    }

    @Override
    public int getVideoType() {
        return 9;
    }

    /**
     * what is one of the WHAT_ codes; flags carries the seek position and is ignored for pause and
     * resume.
     */
    private class NetStreamControlEvent {
        public int what;
        public long flags;
    }
}
