/*
 * Plays a network stream as a mixable source. An FFDemuxer opened on the URI feeds two threads: a
 * MediaCodec video decoder that renders into a SurfaceTexture, and an audio thread that pushes
 * audio frames into the SimpleAudioMixer as source type 6. start only opens the demuxer and builds
 * the output texture, surface and texture reader; the demuxer listener creates the decode threads
 * once stream parameters arrive, replacing any earlier thread of the same kind. drawFrame latches
 * the newest decoded frame and draws it full screen or into the small-view region. stop sets
 * mState to 3, which ends both decode loops, then joins them and releases the demuxer, surface and
 * GL objects.
 */
package com.vellevik.live.publisher;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.view.Surface;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class NetStreamSource extends MediaSource {

    private SimpleAudioMixer mAudioMixer;
    private SurfaceTextureReaderEx mTextureReader;
    private SurfaceTexture mOutputSurfaceTexture;
    private int mOutputSurfaceTextureId;
    private Surface mOutputSurface;
    private String mUri;
    private FFDemuxer mDemuxer;

    private Thread mAudioDecodeThread;
    private Thread mVideoDecodeThread;
    /**
     * Written by the listener and read by the decode threads; clearing one ends that thread's loop
     * so that a replacement can be started.
     */
    private volatile boolean mAudioDecodeThreadRunning;
    private volatile boolean mVideoDecodeThreadRunning;
    private FloatBuffer mCropTextureVerticesBuffer;
    private OnPullStreamListener mPullStreamListener;

    public void setPullStreamListener(OnPullStreamListener mPullStreamListener) {
        this.mPullStreamListener = mPullStreamListener;
    }

    public NetStreamSource(EglCore core, SimpleAudioMixer mixer, String uri) {
        super(core);

        mUri = uri;
        mAudioMixer = mixer;
    }

    @Override
    public void setSmallViewRegion(int x, int y, int width, int height) {
        super.setSmallViewRegion(x, y, width, height);

        // realAspect is x over y and winAspect is mWidth over mHeight; the larger ratio decides
        // whether the crop offset goes on the horizontal or the vertical axis, and float division
        // means a zero divisor gives Infinity or NaN instead of throwing.
        float realAspect = ((float) x) / y;
        float winAspect = ((float) mWidth) / mHeight;
        float offsetX = 0;
        float offsetY = 0;
        if (winAspect > realAspect) {
            // For example, realAspect 0.5 and winAspect 1.0: winAspect becomes 0.5 and offsetX is
            // 0.25, trimming a quarter from each side; equal ratios leave both offsets at 0.
            winAspect = realAspect / winAspect;
            offsetX = (1.0f - winAspect) * 0.5f;
        } else if (winAspect < realAspect) {
            // For example, winAspect 0.5 and realAspect 1.0 give offsetY = (1 - 0.5) * 0.5 = 0.25.
            offsetY = (1.0f - winAspect / realAspect) * 0.5f;
        }

        mCropTextureVerticesBuffer = OpenGLUtils.getTextureVerticesBuffer(0, offsetX, offsetY, false, false);
    }

    @Override
    public int getAudioType() {
        // Matches the type the audio thread passes to addSource.
        return 6;
    }

    @Override
    public int getVideoType() {
        return 9;
    }

    @Override
    public void setVolume(float vol) {
        super.setVolume(vol);

        mAudioMixer.setVolume(mAudioId, vol);
    }

    @Override
    public void enableAudioStream(boolean enabled) {
        super.enableAudioStream(enabled);
        mAudioMixer.enableSource(mAudioId, enabled);
    }

    @Override
    public void start() {
        // The demuxer reports stream parameters through FFDemuxerListenerImpl, which is where the
        // decode threads are started.
        mDemuxer = new FFDemuxer(new FFDemuxerListenerImpl());
        mDemuxer.open(mUri);
        mOutputSurfaceTextureId = OpenGLUtils.createOESTexture();
        mOutputSurfaceTexture = new SurfaceTexture(mOutputSurfaceTextureId);
        // The texture is pulled by updateTexImage in drawFrame rather than driven by this
        // callback.
        mOutputSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                // Do nothing!
            }
        });
        // The video decoder is configured with this Surface, so decoded frames land in
        // mOutputSurfaceTexture.
        mOutputSurface = new Surface(mOutputSurfaceTexture);

        mTextureReader = new SurfaceTextureReaderEx();
        mTextureReader.initialize();
        mState = 1;
    }

    @Override
    public void stop() {
        super.stop();

        // State 3 ends both decode loops even if their running flags are still set.
        mState = 3;

        // Threads are joined without a timeout before the demuxer they read from and the surface
        // the decoder renders into are released.
        if (mAudioDecodeThread != null) {
            try {
                mAudioDecodeThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mAudioDecodeThread = null;
        }
        if (mVideoDecodeThread != null) {
            try {
                mVideoDecodeThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mVideoDecodeThread = null;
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

        // Deletes on the GL context current on the calling thread; if start never ran, the id is
        // 0, which glDeleteTextures ignores.
        GLES20.glDeleteTextures(1, new int[]{ mOutputSurfaceTextureId }, 0);

        if (mTextureReader != null) {
            mTextureReader.release();
            mTextureReader = null;
        }
    }

    @Override
    public int drawFrame(int previousTexture, int frameBufIndex, int viewWidth, int viewHeight, int index, FloatBuffer fullscreenVerticesBuffer, ShortBuffer cubeIndicesBuffer, FloatBuffer cropTextureVerticesBuffer) {
        // After stop the GL objects are gone, so the caller's texture is returned unchanged.
        if (mState == 3) {
            return previousTexture;
        }

        // Latched before the enable check, so the texture keeps taking new frames even while video
        // is hidden.
        mOutputSurfaceTexture.updateTexImage();

        if (!mEnableVideoStream) {
            return previousTexture;
        }

        // Draws into whatever target the caller has bound and returns previousTexture on every
        // path, so this source adds no texture of its own to the chain.
        if (mShowSmallView) {
            mTextureReader.draw(mOutputSurfaceTexture, mOutputSurfaceTextureId, mSmallViewVerticesBuffer, cubeIndicesBuffer, mCropTextureVerticesBuffer);
        } else {
            mTextureReader.draw(mOutputSurfaceTexture, mOutputSurfaceTextureId, fullscreenVerticesBuffer, cubeIndicesBuffer, cropTextureVerticesBuffer);
        }

        // 绘制后重新启用调用方传入的program
        GLES20.glUseProgram(frameBufIndex);
        return previousTexture;
    }

    @Override
    public void drawPreview(FloatBuffer fullscreenVerticesBuffer, ShortBuffer cubeIndicesBuffer, FloatBuffer cropTextureVerticesBuffer) {
        // Drawn only while started (state 1) and with a preview window attached.
        if (mPreviewWin != null && mState == 1) {
            mPreviewRenderer.drawOESFrame(mOutputSurfaceTexture, mOutputSurfaceTextureId, fullscreenVerticesBuffer, cubeIndicesBuffer, cropTextureVerticesBuffer);
        }
    }

    private class AudioDecodeThread extends Thread {
        @Override
        public void run() {
            // Registers with the current enable flag, so a source disabled before the audio
            // parameters arrived starts out disabled.
            mAudioMixer.addSource(6, mAudioId);
            mAudioMixer.enableSource(mAudioId, mEnableAudioStream);

            ByteBuffer audioBuffer = ByteBuffer.allocateDirect(1024 * 16).order(ByteOrder.nativeOrder());
            while (mState != 3 && mAudioDecodeThreadRunning) {
                long ts = mDemuxer.readAudioFrame(audioBuffer);
                // A timestamp of -1 means no audio frame is ready; the thread sleeps 5 ms and
                // polls again.
                if (ts == -1) {
                    try {
                        sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                mAudioMixer.pushBuffer(mAudioId, audioBuffer);
            }
            mAudioMixer.removeSource(mAudioId);
        }
    }

    private class VideoDecodeThread extends Thread {
        private String mType;
        /**
         * Private copy of the codec-specific data, rewound to 0 so the MediaFormat reads it from
         * the start; null when the stream supplied none.
         */
        private ByteBuffer mCsdBuffer;
        /**
         * Stream dimensions for the decoder format; inside this thread they hide the outer
         * source's mWidth and mHeight.
         */
        private int mWidth;
        private int mHeight;

        public VideoDecodeThread(String type, int width, int height, ByteBuffer csd) {
            mType = type;
            mWidth = width;
            mHeight = height;

            if (csd != null) {
                mCsdBuffer = ByteBuffer.allocateDirect(csd.capacity()).order(ByteOrder.nativeOrder());
                mCsdBuffer.put(csd);
                ((Buffer) mCsdBuffer).position(0);
            }
        }

        @Override
        public void run() {
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(mType, mWidth, mHeight);
            if (mCsdBuffer != null) {
                mediaFormat.setByteBuffer("csd-0", mCsdBuffer);
            }
            MediaCodec decoder = null;
            try {
                decoder = MediaCodec.createDecoderByType(mType);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (decoder == null) {
                if (mPullStreamListener != null) {
                    mPullStreamListener.onPullStreamError(-1, "创建视频解码器失败");
                }
                return;
            }

            try {
                // Configuring with mOutputSurface makes the decoder render into the SurfaceTexture
                // that drawFrame reads; each failure path reports -1 to the pull-stream listener
                // and ends the thread.
                decoder.configure(mediaFormat, mOutputSurface, null, 0);
            } catch (IllegalArgumentException | IllegalStateException | MediaCodec.CryptoException e) {
                e.printStackTrace();
                decoder.release();
                decoder = null;
            }

            if (decoder == null) {
                if (mPullStreamListener != null) {
                    mPullStreamListener.onPullStreamError(-1, "设置视频解码器参数失败");
                }
                return;
            }

            decoder.start();
            ByteBuffer[] inBuffers = decoder.getInputBuffers();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean errorOccurred = false;
            // Holds a dequeued input buffer across passes: when the demuxer has no data (ts < 0),
            // the same buffer is refilled next time instead of being dequeued again.
            int index = -1;
            while (mState != 3 && mVideoDecodeThreadRunning) {
                int outIndex;
                try {
                    if (index < 0) {
                        // Both dequeues wait at most 5000 microseconds, which bounds the codec
                        // waits to about 10 ms per pass.
                        index = decoder.dequeueInputBuffer(5000);
                    }
                    if (index >= 0) {
                        ByteBuffer inputBuffer = inBuffers[index];
                        ((Buffer) inputBuffer).clear();
                        long ts = mDemuxer.readVideoData(inputBuffer);
                        if (ts >= 0) {
                            // The packet length is inputBuffer.remaining(), relying on
                            // readVideoData to leave the data between position and limit after the
                            // clear.
                            decoder.queueInputBuffer(index, 0, inputBuffer.remaining(), ts, 0);
                            index = -1;
                        }
                    }

                    // Negative results such as the try-again and format-changed codes are ignored;
                    // a valid index is rendered to the surface by releaseOutputBuffer with true.
                    outIndex = decoder.dequeueOutputBuffer(info, 5000);
                } catch (IllegalStateException e) {
                    // The codec can no longer be used, so stop is skipped and only release runs
                    // after the error is reported.
                    errorOccurred = true;
                    break;
                }
                if (outIndex >= 0) {
                    decoder.releaseOutputBuffer(outIndex, true);
                }
            }

            if (!errorOccurred) {
                decoder.stop();
            } else if (mPullStreamListener != null) {
                mPullStreamListener.onPullStreamError(-1, "解码视频数据失败");
            }
            decoder.release();
        }
    }

    private class FFDemuxerListenerImpl implements FFDemuxer.FFDemuxerListener {

        @Override
        public void onGeneralParameters(long duration) {
            if (mPullStreamListener != null) {
                mPullStreamListener.onGeneralInfo(duration);
            }
        }

        @Override
        public void onVideoParameters(String type, int width, int height, int fps, ByteBuffer csd0) {
            // Any running video thread is stopped and joined before a new one starts, so a
            // parameter change never leaves two decoders rendering into the same surface.
            mVideoDecodeThreadRunning = false;
            if (mVideoDecodeThread != null) {
                try {
                    mVideoDecodeThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mVideoDecodeThread = null;
            }

            // An unsupported type is reported and leaves no video thread running.
            if (!isSupportVideoCodec(type)) {
                if (mPullStreamListener != null) {
                    mPullStreamListener.onPullStreamError(-1, "不支持的视频编码");
                }
                return;
            }

            mVideoDecodeThreadRunning = true;
            mVideoDecodeThread = new VideoDecodeThread(type, width, height, csd0);
            mVideoDecodeThread.start();
        }

        @Override
        public void onAudioParameters(String type, int sampleRate, int channelCount, int channelMask, ByteBuffer csd0, boolean adts) {
            // The same restart as for video, but without a codec check; the audio parameters
            // themselves are not used here.
            mAudioDecodeThreadRunning = false;
            if (mAudioDecodeThread != null) {
                try {
                    mAudioDecodeThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mAudioDecodeThread = null;
            }

            mAudioDecodeThreadRunning = true;
            mAudioDecodeThread = new AudioDecodeThread();
            mAudioDecodeThread.start();
        }

        @Override
        public void onError(String description) {
            // no need
        }

        @Override
        public void onEofStream() {
            // no need
        }

        private boolean isSupportVideoCodec(String type) {
            if (type == null) {
                return false;
            }
            String[] supportedVideoCodec = {
                    MediaFormat.MIMETYPE_VIDEO_HEVC,
                    MediaFormat.MIMETYPE_VIDEO_VP8,
                    MediaFormat.MIMETYPE_VIDEO_VP9,
                    MediaFormat.MIMETYPE_VIDEO_AVC,
                    MediaFormat.MIMETYPE_VIDEO_MPEG4,
                    MediaFormat.MIMETYPE_VIDEO_H263
            };
            boolean supported = false;
            for (int i = 0; i < supportedVideoCodec.length; i++) {
                // Case-insensitive match, so "VIDEO/AVC" counts as supported; null or any type
                // outside the list is rejected.
                if (type.compareToIgnoreCase(supportedVideoCodec[i]) == 0) {
                    supported = true;
                    break;
                }
            }
            return supported;
        }

        private boolean isSupportAudioCodec(String type) {
            if (type == null) {
                return false;
            }
            String[] supportedAudioCodec = {
                    MediaFormat.MIMETYPE_AUDIO_AMR_NB,
                    MediaFormat.MIMETYPE_AUDIO_AMR_WB,
                    MediaFormat.MIMETYPE_AUDIO_MPEG,
                    MediaFormat.MIMETYPE_AUDIO_AAC,
                    MediaFormat.MIMETYPE_AUDIO_VORBIS,
                    MediaFormat.MIMETYPE_AUDIO_G711_ALAW,
                    MediaFormat.MIMETYPE_AUDIO_G711_MLAW
            };
            boolean supported = false;
            for (int i = 0; i < supportedAudioCodec.length; i++) {
                if (type.compareToIgnoreCase(supportedAudioCodec[i]) == 0) {
                    supported = true;
                    break;
                }
            }
            return supported;
        }
    }
}
