/*
 * Plays a local media file as a live source: a background thread decodes the video track into a
 * Surface backed by an OES texture, and decodes the audio track into resampled PCM that it pushes
 * into the shared SimpleAudioMixer. start() builds the vertex buffers and GL objects and then
 * launches the thread, so it must come before pause, resume, seekTo, reset or stop, which all
 * offer events to the queue that start() creates. The thread polls that queue once per iteration
 * and paces output against the wall clock. drawFrame and drawPreview latch and draw the newest
 * decoded frame on the render thread. stop() joins the thread before it releases the GL objects.
 */
package com.vellevik.live.publisher;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.concurrent.LinkedBlockingQueue;

/***
 * 视频文件音视频混合播放源
 */
public class VideoFileSource extends MediaSource {
    /**
     * Results of one scan of the file's tracks; a track index of -1 means the file has no track of
     * that kind.
     */
    private class MediaFileInfo {
        public String videoType;
        public MediaFormat videoFormat;
        public int videoTrackIndex;

        public String audioType;
        public MediaFormat audioFormat;
        public int audioTrackIndex;
        public int channelCount;
        public int sampleRate;

        public int width;
        public int height;
        /**
         * Taken from the video track when one exists, otherwise from the audio track.
         */
        public long durationUs;

        public MediaFileInfo() {

            // -1 is the marker that the decode loop and its timestamp setup test for a missing
            // track.
            audioTrackIndex = -1;
            videoTrackIndex = -1;
        }
    }

    /**
     * Commands that the public control methods queue for the decode thread.
     */
    private enum ControlEventType {
        PAUSE_PLAY,
        RESUME_PLAY,
        SEEK_PLAY,
        RESET_PLAY,
        STOP_PLAY,
    }

    /**
     * value is read only for SEEK_PLAY, where it holds the target position in microseconds.
     */
    private class PlayControlEvent {
        public ControlEventType what;
        public long value;
    }

    /**
     * Runs the whole playback lifecycle on its own thread: probe the file, create the decoders,
     * replay passes until stopped or failed, then release everything.
     */
    private class MediaFileDecodeThread extends Thread {

        @Override
        public void run() {
            // A null result means the extractor could not open the file, and the thread ends
            // before any decoder or mixer source is created.
            mMediaInfo = getMediaInfo(mFilePath);
            if (mMediaInfo == null) {
                if (mProgressListener != null) {
                    mProgressListener.onWarning("文件格式有问题，请用系统播放器打开试试");
                }
                return;
            }

            // The resampler and the mixer source exist only when the file has an audio track; the
            // source is registered with 4, the same value getAudioType returns, and takes the
            // current volume and enable flag.
            if (mMediaInfo.audioTrackIndex != -1) {
                mAudioResampler = new AudioResampler();
                mAudioResampler.initialize(mMediaInfo.sampleRate, 1,
                        mMediaInfo.channelCount,
                        44100, 1, 2);

                mAudioMixer.addSource(4, mAudioId);
                mAudioMixer.setVolume(mAudioId, mVolume);
                mAudioMixer.enableSource(mAudioId, mEnableAudioStream);
            }

            // A file without an audio track stops here with a warning, so playback needs both
            // tracks.
            if (mMediaInfo.audioFormat == null) {
                if (mProgressListener != null)
                    mProgressListener.onWarning("该文件没有音视频数据");
                return;
            }
            // This check runs only when a listener is set; without one, the videoTrackIndex test
            // below catches the same case, because both fields are set together in getMediaInfo.
            if (mProgressListener != null) {
                if (mMediaInfo.videoFormat == null) {
                    mProgressListener.onError("该文件没有视频数据");
                    return;
                }
            }
            if (mMediaInfo.videoTrackIndex == -1) {
                if (mProgressListener != null)
                    mProgressListener.onError("不是有效的视频文件");
                return;
            }

            // Decoders are created once and reused by every pass; between passes they are only
            // flushed.
            initializeDecoder();
            // mLoop is Integer.MAX_VALUE, so in practice passes end only on stop (mState 3), on a
            // failed extractor, or on a missing decoder.
            long loop = mLoop;
            while (loop-- > 0 && mState != 3) {
                // Each pass opens fresh extractors, because the previous pass released its own.
                initializeTrackReader();
                if (mMediaTrackReader == null || mAudioTrackReader == null) {
                    if (mProgressListener != null)
                        mProgressListener.onError("播放失败，请确认是否是有效的媒体文件");
                    break;
                }
                // A start clock of 0 means not yet anchored; the drain methods anchor it from the
                // first output buffer.
                audioStartMs = 0;
                videoStartMs = 0;
                audioEof = mMediaInfo.audioTrackIndex == -1;
                videoEof = mMediaInfo.videoTrackIndex == -1;
                needAudio = true;
                needVideo = true;
                // A timestamp of -1 marks an absent or finished track, and 0 means nothing has
                // been decoded yet; the balancing checks below skip a stream whose timestamp is
                // still 0.
                long videoTimestampUs = mMediaInfo.videoTrackIndex == -1 ? -1 : 0;
                long audioTimestampUs = mMediaInfo.audioTrackIndex == -1 ? -1 : 0;
                boolean pause = false;
                boolean seek = false;
                long seekPositionUs = 0;
                boolean loopPlay = true;
                while (loopPlay) {
                    // poll() does not block, so at most one event is handled per iteration and
                    // decoding continues when the queue is empty.
                    PlayControlEvent event = mControlEventQueue.poll();
                    if (event != null) {
                        switch (event.what) {
                            case PAUSE_PLAY:
                                pause = true;
                                // Clearing the clocks makes the streams re-anchor after resume; a
                                // clock kept through the pause would count the paused time as
                                // elapsed, so sleepRender would stop sleeping until playback
                                // caught up.
                                audioStartMs = videoStartMs = 0;
                                break;
                            case RESUME_PLAY:
                                pause = false;
                                needAudio = true;
                                needVideo = true;
                                break;
                            case RESET_PLAY:
                                // Marking both streams finished makes the pacing check fail, which
                                // ends this pass; the outer loop then starts a new pass from the
                                // beginning of the file.
                                videoEof = audioEof = true;
                                mAudioMixer.flushStream(mAudioId);
                                break;
                            case SEEK_PLAY:
                                seek = true;
                                seekPositionUs = event.value;
                                break;
                            case STOP_PLAY:
                                // The rest of this iteration still runs once; the outer loop then
                                // sees mState 3, which stop() sets before it queues this event.
                                loopPlay = false;
                                break;
                        }
                        // After any event both timestamps return to their initial values, so
                        // balancing restarts from fresh output.
                        audioTimestampUs = mMediaInfo.audioTrackIndex == -1 ? -1 : 0;
                        videoTimestampUs = mMediaInfo.videoTrackIndex == -1 ? -1 : 0;
                    }
                    // While paused the thread polls every 200 ms and leaves the decoders
                    // untouched.
                    if (pause) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    // Both extractors jump to the sync sample closest to the target, and the
                    // decoders are flushed so no frame from before the seek comes out; the mixer
                    // is flushed for the same reason on the audio side.
                    if (seek) {
                        audioStartMs = videoStartMs = 0;
                        needAudio = true;
                        needVideo = true;
                        audioEof = mMediaInfo.audioTrackIndex == -1;
                        videoEof = mMediaInfo.videoTrackIndex == -1;

                        mAudioTrackReader.seekTo(seekPositionUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                        mMediaTrackReader.seekTo(seekPositionUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                        if (mAudioDecoder != null)
                            mAudioDecoder.flush();
                        if (mVideoDecoder != null)
                            mVideoDecoder.flush();

                        seek = false;
                        mAudioMixer.flushStream(mAudioId);
                    }

                    // Each extractor has only one track selected, so -1 means its data has run
                    // out; falling back to the track index still calls decodeNextFrame, which then
                    // queues end-of-stream into the decoder.
                    int trackIndex = mMediaTrackReader.getSampleTrackIndex();
                    if (trackIndex == -1)
                        trackIndex = mMediaInfo.videoTrackIndex;
                    if (trackIndex != -1 && !videoEof && needVideo) {
                        if (trackIndex == mMediaInfo.videoTrackIndex) {
                            // A null decoder, whether creation failed or drainVideoStream released
                            // it, ends the pass; the check after the loop then reports the error.
                            if (mVideoDecoder == null)
                                break;
                            decodeNextFrame(mMediaTrackReader, mVideoDecoder, mVideoInputBuffers);
                            videoTimestampUs = drainVideoStream(videoTimestampUs);
                            // When video runs ahead of audio, only audio is fed until it catches
                            // up, unless audio has ended. Example: audio at 400000 us and video at
                            // 433000 us gives needAudio true and needVideo false.
                            if (audioTimestampUs != 0 && audioTimestampUs < videoTimestampUs) {
                                needAudio = !audioEof;
                                needVideo = audioEof;
                            }
                        } else
                            mMediaTrackReader.advance();
                    }

                    // The audio side mirrors the video side, with the balancing direction
                    // reversed.
                    trackIndex = mAudioTrackReader.getSampleTrackIndex();
                    if (trackIndex == -1)
                        trackIndex = mMediaInfo.audioTrackIndex;
                    if (trackIndex != -1 && !audioEof && needAudio) {
                        if (trackIndex == mMediaInfo.audioTrackIndex) {
                            if (mAudioDecoder == null)
                                break;
                            decodeNextFrame(mAudioTrackReader, mAudioDecoder, mAudioInputBuffers);
                            audioTimestampUs = drainAudioStream(audioTimestampUs);
                            // When audio runs ahead, feeding switches back to video, unless video
                            // has ended.
                            if (videoTimestampUs != 0 && audioTimestampUs > videoTimestampUs) {
                                needAudio = videoEof;
                                needVideo = !videoEof;
                            }
                        } else mAudioTrackReader.advance();
                    }

                    // Pacing uses whichever stream is further ahead, measured against its own
                    // clock. Any -1 timestamp or finished stream, including an end-of-stream flag
                    // reported by a drain method, ends the pass.
                    if (audioTimestampUs != -1 && videoTimestampUs != -1 && !audioEof && !videoEof) {
                        if (audioTimestampUs > videoTimestampUs) {
                            // sleepRender takes milliseconds, hence the division. Example: audio
                            // at 2000000 us with 1950 ms elapsed since audioStartMs gives a sleep
                            // of 50 ms.
                            sleepRender(audioTimestampUs / 1000, audioStartMs);
                        } else {
                            sleepRender(videoTimestampUs / 1000, videoStartMs);
                        }
                    } else
                        break;
                    // Progress follows the video timestamp. Once it passes the duration minus one
                    // second, both streams are marked finished, so the next pacing check ends the
                    // pass. Example: a 10000000 us file ends at any video timestamp past 9000000
                    // us. This cutoff only applies when a listener is set.
                    if (mProgressListener != null) {
                        mProgressListener.onProgress(mMediaInfo.durationUs, videoTimestampUs);
                        if ((mMediaInfo.durationUs - 1000000) < videoTimestampUs) {
                            videoEof = audioEof = true;
                        }
                    }
                }
                // Extractors are per pass, while the decoders are flushed so they can take the
                // next pass from its start.
                if (mAudioTrackReader != null)
                    mAudioTrackReader.release();
                if (mMediaTrackReader != null)
                    mMediaTrackReader.release();
                if (mAudioDecoder != null)
                    mAudioDecoder.flush();
                if (mVideoDecoder != null)
                    mVideoDecoder.flush();
                mAudioMixer.flushStream(mAudioId);
                // A missing decoder ends all remaining passes with an error, unless the pass ended
                // because of stop().
                if (mState != 3 && (mVideoDecoder == null || mAudioDecoder == null)) {
                    if (mProgressListener != null)
                        mProgressListener.onError("播放失败，请确认是否是有效的媒体文件");
                    loop = 0;
                }
            }

            // Final teardown runs on this thread, so stop() must wait for the join before it
            // touches GL resources.
            mAudioMixer.removeSource(mAudioId);
            if (mAudioDecoder != null) {
                mAudioDecoder.flush();
                mAudioDecoder.stop();
                mAudioDecoder.release();
            }
            if (mVideoDecoder != null) {
                mVideoDecoder.flush();
                mVideoDecoder.stop();
                mVideoDecoder.release();
            }

            if (mAudioResampler != null)
                mAudioResampler.release();
        }
    }

    private String mFilePath;
    /**
     * Replaced by Integer.MAX_VALUE in the constructor.
     */
    private int mLoop = 1;
    private SimpleAudioMixer mAudioMixer;
    private AudioResampler mAudioResampler;
    /**
     * Written from caller threads by the control methods and polled by the decode thread;
     * LinkedBlockingQueue handles that cross-thread hand-off.
     */
    private LinkedBlockingQueue<PlayControlEvent> mControlEventQueue;

    /**
     * Extractor with only the video track selected; the audio track has its own extractor so the
     * two can be read and advanced independently.
     */
    private MediaExtractor mMediaTrackReader;
    private MediaExtractor mAudioTrackReader;
    private MediaCodec mVideoDecoder;
    /**
     * Codec-owned input buffer array, indexed by the value dequeueInputBuffer returns.
     */
    private ByteBuffer[] mVideoInputBuffers;
    private MediaCodec.BufferInfo mVideoBufferInfo;

    private MediaCodec mAudioDecoder;
    private ByteBuffer[] mAudioInputBuffers;
    private ByteBuffer[] mAudioOutputBuffers;
    private MediaCodec.BufferInfo mAudioBufferInfo;
    /**
     * Direct, native-ordered buffer of 1024 * 16 + 8 bytes, reused for every resampled chunk
     * before it is pushed to the mixer.
     */
    private ByteBuffer mResampleBuffer;

    /**
     * Wall-clock milliseconds that correspond to presentation time zero; 0 means not anchored.
     */
    private long audioStartMs = 0;
    private long videoStartMs = 0;

    private MediaFileDecodeThread mMediaDecodeThread;

    private MediaFileInfo mMediaInfo;
    /**
     * Video width and height after rotation, so 90 and 270 degree files are treated as swapped.
     */
    private float mNormalizedWidth;
    private float mNormalizedHeight;
    private SurfaceTexture mSurfaceTexture;
    private SurfaceTextureReaderEx mTextureReader;
    private Surface mSurface;
    private FloatBuffer mVerticesBuffer;
    private FloatBuffer mCropTextureVerticesBuffer;
    private int mRenderTextureId;
    /**
     * Copy of the small-view rectangle, used only for portrait video as a full-region backdrop.
     */
    FloatBuffer mSmallViewBgBuffer;
    private EglCore mEglCore;

    private MediaFilePlayListener mProgressListener;

    /**
     * Read and written on the decode thread, by both its loop and the drain methods.
     */
    boolean audioEof = false;
    boolean videoEof = false;
    boolean needAudio = true;
    boolean needVideo = true;

    /**
     * The loop argument is not used; mLoop is always Integer.MAX_VALUE.
     */
    public VideoFileSource(EglCore eglCore, SimpleAudioMixer audioMixer, String filePath, int loop) {
        super(eglCore);
        mAudioMixer = audioMixer;
        mFilePath = filePath;
        mLoop = Integer.MAX_VALUE;
        mEglCore = eglCore;
    }

    @Override
    public void setVolume(float volume) {
        super.setVolume(volume);
        // Applied to the mixer immediately; the decode thread also applies mVolume when it
        // registers the audio source.
        mAudioMixer.setVolume(mAudioId, volume);

    }

    @Override
    public void enableAudioStream(boolean enable) {
        super.enableAudioStream(enable);
        mAudioMixer.enableSource(mAudioId, enable);
    }

    /**
     * Computes a centred texture crop so the frame fills the small view's aspect ratio, and for
     * portrait video shrinks the small-view quad to fit the frame inside the region. Example: a
     * ratio of 1.778 in a 400x400 region gives dx = (1 - 1 / 1.778) * 0.5 = 0.219, so about 22% is
     * cut from each side.
     */
    @Override
    public void setSmallViewRegion(int widthInPixels, int heightInPixels, int x, int y) {
        super.setSmallViewRegion(widthInPixels, heightInPixels, x, y);
        float targetRatio = (float) widthInPixels / (float) heightInPixels;
        // This ratio comes from mWidth and mHeight, not from the rotated video dimensions.
        float sourceRatio = (float) mWidth / (float) mHeight;
        float dx = 0.0f;
        float dy = 0.0f;
        if (sourceRatio > targetRatio) {
            //crop width
            dx = (1.0f - (targetRatio / sourceRatio)) * 0.5f;
        } else if (sourceRatio < targetRatio) {
            //crop height
            dy = (1.0f - (sourceRatio / targetRatio)) * 0.5f;
        }

        mCropTextureVerticesBuffer = OpenGLUtils.getTextureVerticesBuffer(0, dx, dy, false, false);

        // Landscape and square video only need the crop.
        if (mNormalizedWidth >= mNormalizedHeight) {
            return;
        }

        // portrait video: keep the full small view region as background and fit the video inside it
        if (mSmallViewBgBuffer == null) {
            // Eight floats of four bytes each, for four x,y vertex pairs.
            mSmallViewBgBuffer = ByteBuffer.allocateDirect(8 * 4).
                    order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        // The current region is copied before it is overwritten below, so the backdrop still
        // covers the whole region.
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

        float normalizedVertices[] = new float[8];
        OpenGLUtils.calcDisplayVertexBuffer(normalizedVertices, mNormalizedWidth, mNormalizedHeight,
                widthInPixels, heightInPixels);
        // These turn normalized device coordinates into fractions of the region: lx and ly are the
        // offsets from its left and top edges, and rx and ry are the width and height fractions.
        // Example: a first vertex x of -0.5 gives lx = 0.25.
        float lx = (normalizedVertices[0] + 1.0f) / 2.0f;
        float ly = (1.0f - normalizedVertices[1]) / 2.0f;
        float rx = (normalizedVertices[6] - normalizedVertices[0]) / 2.0f;
        float ry = (normalizedVertices[1] - normalizedVertices[3]) / 2.0f;
        // Read as in the writes below: index 0 is the first vertex x, 1 its y, 3 the second vertex
        // y and 6 the fourth vertex x.
        float width = mSmallViewVerticesBuffer.get(6) - mSmallViewVerticesBuffer.get(0);
        float heigt = mSmallViewVerticesBuffer.get(1) - mSmallViewVerticesBuffer.get(3);
        // right holds the starting x of the fitted rectangle and left its ending x; the writes
        // below use them in that order.
        float right = mSmallViewVerticesBuffer.get(0) + width * lx;
        float top = mSmallViewVerticesBuffer.get(1) - heigt * ly;

        float left = right + width * rx;
        float bottom = top - heigt * ry;

        // Vertex order is (start x, top), (start x, bottom), (end x, bottom), (end x, top), the
        // same layout read above.
        mSmallViewVerticesBuffer.clear();
        mSmallViewVerticesBuffer.put(right).put(top);
        mSmallViewVerticesBuffer.put(right).put(bottom);
        mSmallViewVerticesBuffer.put(left).put(bottom);
        mSmallViewVerticesBuffer.put(left).put(top);
        mSmallViewVerticesBuffer.position(0);
    }

    @Override
    public void pause() {
        // Only valid from state 1, the state that start() and resume() set.
        if (mState != 1)
            return;
        // Audio is muted at once, before the decode thread reaches the queued event.
        mAudioMixer.enableSource(mAudioId, false);
        mState = 2;
        PlayControlEvent event = new PlayControlEvent();
        event.what = ControlEventType.PAUSE_PLAY;
        mControlEventQueue.offer(event);
    }

    @Override
    public void resume() {
        if (mState != 2)
            return;
        // Restores mEnableAudioStream rather than true, so a stream disabled before the pause
        // stays off.
        mAudioMixer.enableSource(mAudioId, mEnableAudioStream);

        mState = 1;
        PlayControlEvent event = new PlayControlEvent();
        event.what = ControlEventType.RESUME_PLAY;
        mControlEventQueue.offer(event);
    }

    @Override
    public void reset() {
        // No state check; the event ends the current pass, and playback restarts from the
        // beginning of the file.
        PlayControlEvent event = new PlayControlEvent();
        event.what = ControlEventType.RESET_PLAY;
        mControlEventQueue.offer(event);
    }

    @Override
    public void seekTo(long positionUs) {
        PlayControlEvent event = new PlayControlEvent();
        event.what = ControlEventType.SEEK_PLAY;
        // Microseconds, passed on to MediaExtractor.seekTo.
        event.value = positionUs;
        mControlEventQueue.offer(event);
    }

    public void setOnProgressListener(MediaFilePlayListener listener) {
        mProgressListener = listener;
    }

    @Override
    public void start() {
        // Must precede the thread start, because the video decoder is configured with the mSurface
        // that initializeGL creates; the GL calls need a current EGL context on this thread.
        initVerticesBuffers();
        initializeGL();

        mState = 1;
        mControlEventQueue = new LinkedBlockingQueue<>();
        mMediaDecodeThread = new MediaFileDecodeThread();
        mMediaDecodeThread.start();
    }

    private void initVerticesBuffers() {
        // Swapping width and height for 90 and 270 degree rotation makes portrait recordings
        // letterbox correctly.
        int size[] = MediaFileSource.getMediaFileSize(mFilePath);
        int rotation = Math.abs((int) MediaFileSource.getRotation(mFilePath));
        int width = size[0];
        int height = size[1];
        if (rotation == 90 || rotation == 270) {
            width = size[1];
            height = size[0];
        }
        mNormalizedWidth = width;
        mNormalizedHeight = height;
        mVerticesBuffer = OpenGLUtils.getShapeVerticesBuffer();

        // Shrinks the full-screen quad to keep the video's aspect ratio inside the target.
        // Example: 1080x1920 video (0.5625) in a 1280x720 target (1.778) gives margin 0.684, so x
        // runs from -0.316 to 0.316.
        float sourceRatio = mNormalizedWidth / mNormalizedHeight;
        float targetRatio = (float) mWidth / (float) mHeight;
        if (sourceRatio > targetRatio) {
            float margin = 1 - (targetRatio / sourceRatio);
            float top = 1.0f - margin;
            float bottom = -1.0f + margin;
            // Indices 0, 2, 4 and 6 are the x values and 1, 3, 5 and 7 the y values of the
            // vertices (left,top), (left,bottom), (right,bottom) and (right,top).
            mVerticesBuffer.position(0);
            mVerticesBuffer.put(1, top);
            mVerticesBuffer.put(3, bottom);
            mVerticesBuffer.put(5, bottom);
            mVerticesBuffer.put(7, top);
        } else if (sourceRatio < targetRatio) {
            float margin = 1 - (sourceRatio / targetRatio);
            float left = -1.0f + margin;
            float right = 1.0f - margin;
            mVerticesBuffer.position(0);
            mVerticesBuffer.put(0, left);
            mVerticesBuffer.put(2, left);
            mVerticesBuffer.put(4, right);
            mVerticesBuffer.put(6, right);
        }

    }

    private void initializeGL() {
        // Without an EGL core, mSurface stays null and the video decoder is configured with no
        // output surface.
        if(mEglCore == null)
            return;
        mRenderTextureId = OpenGLUtils.createOESTexture();
        mSurfaceTexture = new SurfaceTexture(mRenderTextureId);
        // The listener does nothing; frames are latched on demand by updateTexImage in drawFrame.
        mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            }
        });

        // The video decoder renders into this Surface, which feeds the OES texture.
        mSurface = new Surface(mSurfaceTexture);

        mTextureReader = new SurfaceTextureReaderEx();
        mTextureReader.initialize();
    }

    @Override
    public void stop() {
        super.stop();
        // State 3 is set before the event is queued, so the decode thread's outer loop will not
        // start another pass.
        mState = 3;
        PlayControlEvent event = new PlayControlEvent();
        event.what = ControlEventType.STOP_PLAY;
        mControlEventQueue.offer(event);

        if (mMediaDecodeThread != null) {
            try {
                // Blocks until the decode thread has released its decoders, so the Surface they
                // render into is still alive while they stop.
                mMediaDecodeThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mMediaDecodeThread = null;
        }
        unInitializeGL();
    }

    private void unInitializeGL() {

        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.setOnFrameAvailableListener(null);
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }

        if (mTextureReader != null) {
            mTextureReader.release();
            mTextureReader = null;
        }

        // Deleting the texture needs the GL context on the calling thread.
        int[] textures = new int[1];
        textures[0] = mRenderTextureId;
        GLES20.glDeleteTextures(1, textures, 0);
    }

    @Override
    public int drawFrame(int inputTextureId, int textureProgramId,
                         int width, int height, int matrixHandle,
                         FloatBuffer coordinateBuffer,
                         ShortBuffer drawListBuffer,
                         FloatBuffer textureVerticesBuffer) {

        // The input texture always comes back unchanged; the video is drawn over the currently
        // bound target.
        if (mState == 3)
            return inputTextureId;

        // The frame is latched even when video is disabled, so the SurfaceTexture keeps taking new
        // frames from the decoder.
        mSurfaceTexture.updateTexImage();
        if (!mEnableVideoStream)
            return inputTextureId;

        if (mShowSmallView) {
            // Portrait video in the small view first draws the frame stretched over the whole
            // region as a backdrop, then the fitted copy on top.
            if (mNormalizedWidth < mNormalizedHeight) {
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mRenderTextureId);
                OpenGLUtils.enableVertex(mTextureReader.mOESAPositionLoc,mTextureReader.mOESATextureCoordLoc,mSmallViewBgBuffer,textureVerticesBuffer);
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawListBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
                GLES20.glFlush();
                OpenGLUtils.disableVertex(mTextureReader.mOESAPositionLoc, mTextureReader.mOESATextureCoordLoc);
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
                mTextureReader.draw(mSurfaceTexture, mRenderTextureId, mSmallViewVerticesBuffer,
                        drawListBuffer, textureVerticesBuffer);
            }
            else {
                mTextureReader.draw(mSurfaceTexture, mRenderTextureId, mSmallViewVerticesBuffer,
                        drawListBuffer, mCropTextureVerticesBuffer);
            }
        }
        else {
            mTextureReader.draw(mSurfaceTexture, mRenderTextureId,
                    mVerticesBuffer, drawListBuffer, textureVerticesBuffer);
        }
        // Restores the caller's program after the reader's draws.
        GLES20.glUseProgram(textureProgramId);
        return inputTextureId;
    }

    @Override
    public void drawPreview(FloatBuffer coordinateBuffer, ShortBuffer drawListBuffer,
                            FloatBuffer textureVerticesBuffer) {
        if (mPreviewWin != null) {
            // Nothing is drawn unless the state is 1, so while paused the preview shows whatever
            // it last drew.
            if (mState == 1) {
                mPreviewRenderer.drawOESFrame(mSurfaceTexture, mRenderTextureId,
                        mVerticesBuffer, drawListBuffer, textureVerticesBuffer);
            }
        }
    }

    private void decodeNextFrame(MediaExtractor mediaExtractor, MediaCodec mediaCodec,
                                 ByteBuffer inputBuffers[]) {
        int etrTimeOut = -1;
        try {
            // The 1000 us timeout keeps the loop responsive. When no buffer is free, the sample is
            // not read and the extractor does not advance, so the same sample is tried on the next
            // iteration.
            etrTimeOut = mediaCodec.dequeueInputBuffer(1000);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (etrTimeOut >= 0) {
            int size = mediaExtractor.readSampleData(inputBuffers[etrTimeOut], 0);
            // A negative size means the track's data has run out, so end-of-stream is queued; the
            // decoder later reports it through the flags the drain methods check.
            if (size < 0) {
                mediaCodec.queueInputBuffer(etrTimeOut, 0, 0,
                        0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            } else {
                mediaCodec.queueInputBuffer(etrTimeOut, 0, size,
                        mediaExtractor.getSampleTime(), 0);
                mediaExtractor.advance();
            }
        }
    }

    /**
     * Despite its name, presentationUs holds milliseconds here. The method sleeps for the amount
     * by which the stream's time is ahead of the wall-clock time elapsed since beginMs.
     */
    private void sleepRender(long presentationUs, long beginMs) {
        long ptsMills = presentationUs;
        long curMills = System.currentTimeMillis();
        long diff = ptsMills - (curMills - beginMs);
        if (diff > 0) {
            try {
                Thread.sleep(diff);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns the presentation time of the chunk it pulls, the unchanged input when nothing is
     * ready, or -1 once end-of-stream has been flagged.
     */
    private long drainAudioStream(long timestampUs) {
        int outputBufIndex = -1;

        try {
            outputBufIndex = mAudioDecoder.dequeueOutputBuffer(mAudioBufferInfo, 1000);
        } catch (IllegalStateException e) {
            // After this release the decoder is null, which ends the next audio step in the loop.
            mAudioDecoder.release();
            mAudioDecoder = null;
        }
        if (outputBufIndex >= 0) {
            if (audioStartMs == 0)
                audioStartMs = System.currentTimeMillis() - mAudioBufferInfo.presentationTimeUs / 1000;

            timestampUs = mAudioBufferInfo.presentationTimeUs;
            ByteBuffer byteBuffer = mAudioOutputBuffers[outputBufIndex];
            if (mAudioBufferInfo.size > 0) {
                byteBuffer.position(mAudioBufferInfo.offset);
                byteBuffer.limit(mAudioBufferInfo.size);
                mResampleBuffer.position(0);
                // Each chunk is resampled into the shared buffer and handed to the mixer under
                // this source's id.
                mAudioResampler.convert(byteBuffer, mResampleBuffer);
                mAudioMixer.pushBuffer(mAudioId, mResampleBuffer);
            }
            mAudioDecoder.releaseOutputBuffer(outputBufIndex, false);
        } else {
            switch (outputBufIndex) {
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    // With the legacy buffer API, the cached output array must be refreshed after
                    // this signal or indexes would point into the old array.
                    mAudioOutputBuffers = mAudioDecoder.getOutputBuffers();
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    // The resampler is rebuilt from the decoder's real output rate and channel
                    // count, which can differ from the container's values.
                    MediaFormat newFormat = mAudioDecoder.getOutputFormat();
                    mAudioResampler.release();
                    mAudioResampler = new AudioResampler();
                    int sample = newFormat.getInteger("sample-rate");
                    int channels = newFormat.getInteger("channel-count");
                    mAudioResampler.initialize(sample, 1, channels,
                            44100,
                            1, 2);
                    break;
                case MediaCodec.INFO_TRY_AGAIN_LATER:

                    break;
            }
        }
        // mAudioBufferInfo is kept between calls, so once this flag is seen it stays set until
        // initializeTrackReader clears it for the next pass.
        if ((mAudioBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {

            timestampUs = -1;
        }
        return timestampUs;
    }

    /**
     * Uses a 5 ms output timeout. The returned timestamp never decreases within a pass, and it
     * becomes -1 at end-of-stream.
     */
    private long drainVideoStream(long timestampUs) {
        int outputBufIndex = -1;
        try {
            outputBufIndex = mVideoDecoder.dequeueOutputBuffer(mVideoBufferInfo, 5 * 1000);
        } catch (IllegalStateException e) {
            // Releasing here leaves mVideoDecoder null and marks audio finished; together with the
            // -1 return this ends the pass and triggers the error report after it.
            e.printStackTrace();
            mVideoDecoder.release();
            mVideoDecoder = null;
            audioEof = true;
            needVideo = true;
            return -1;
        }

        if (outputBufIndex >= 0) {
            if (videoStartMs == 0)
                videoStartMs = System.currentTimeMillis() - mVideoBufferInfo.presentationTimeUs / 1000;
            if (mVideoBufferInfo.presentationTimeUs > timestampUs)
                timestampUs = mVideoBufferInfo.presentationTimeUs;
            // Passing true renders the frame into mSurface, where drawFrame picks it up.
            mVideoDecoder.releaseOutputBuffer(outputBufIndex, true);
        }

        if ((mVideoBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            timestampUs = -1;
        }
        return timestampUs;
    }

    /**
     * A failure leaves that decoder null rather than throwing; the decode loop checks for null
     * before each use.
     */
    private void initializeDecoder() {
        if (mMediaInfo.videoType != null) {
            try {
                mVideoDecoder = MediaCodec.createDecoderByType(mMediaInfo.videoType);
                mVideoDecoder.configure(mMediaInfo.videoFormat, mSurface, null, 0);
                mVideoDecoder.start();
                mVideoInputBuffers = mVideoDecoder.getInputBuffers();
                mVideoBufferInfo = new MediaCodec.BufferInfo();
            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                e.printStackTrace();
                if (mVideoDecoder != null)
                    mVideoDecoder.release();
                mVideoDecoder = null;
            }
        }

        if (mMediaInfo.audioType != null) {
            try {
                mAudioDecoder = MediaCodec.createDecoderByType(mMediaInfo.audioType);
                // The audio decoder has no surface, so it outputs PCM into ByteBuffers.
                mAudioDecoder.configure(mMediaInfo.audioFormat, null, null, 0);
                mAudioDecoder.start();
                mAudioInputBuffers = mAudioDecoder.getInputBuffers();
                mAudioOutputBuffers = mAudioDecoder.getOutputBuffers();
                mAudioBufferInfo = new MediaCodec.BufferInfo();
                mResampleBuffer = ByteBuffer.allocateDirect(1024 * 16 + 8).order(ByteOrder.nativeOrder());
            } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                e.printStackTrace();
                if (mAudioDecoder != null)
                    mAudioDecoder.release();
                mAudioDecoder = null;
            }
        }
    }

    private void initializeTrackReader() {
        // Both extractors open the same file; each selects a single track so it returns only that
        // track's samples.
        mMediaTrackReader = new MediaExtractor();
        try {
            mMediaTrackReader.setDataSource(mFilePath);
            mMediaTrackReader.selectTrack(mMediaInfo.videoTrackIndex);
        } catch (IOException e) {
            e.printStackTrace();
            mMediaTrackReader.release();
            mMediaTrackReader = null;
        }

        mAudioTrackReader = new MediaExtractor();
        try {
            mAudioTrackReader.setDataSource(mFilePath);
            mAudioTrackReader.selectTrack(mMediaInfo.audioTrackIndex);
        } catch (IOException e) {
            e.printStackTrace();

            mAudioTrackReader.release();
            mAudioTrackReader = null;
        }
        // Clearing the flags removes the end-of-stream mark left by the previous pass, which would
        // otherwise end the new pass at once.
        if (mAudioBufferInfo != null)
            mAudioBufferInfo.flags = 0;
        if (mVideoBufferInfo != null)
            mVideoBufferInfo.flags = 0;
    }

    /**
     * Opens the file once to record its tracks; if a file has several tracks of one kind, the last
     * one wins.
     */
    private MediaFileInfo getMediaInfo(String filePath) {
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(filePath);
        } catch (IOException e) {
            e.printStackTrace();
            mediaExtractor.release();
            return null;
        }

        MediaFileInfo mediaInfo = new MediaFileInfo();

        for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
            MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
            String mime = trackFormat.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("audio/")) {
                mediaInfo.audioType = mime;
                mediaInfo.audioFormat = trackFormat;
                mediaInfo.audioTrackIndex = i;
                mediaInfo.channelCount = trackFormat.getInteger("channel-count");
                mediaInfo.sampleRate = trackFormat.getInteger("sample-rate");
                // The audio duration is used only when no video track has set one yet; a video
                // track always overwrites it.
                if (mediaInfo.durationUs == 0)
                    mediaInfo.durationUs = trackFormat.getLong("durationUs");
            } else if (mime.startsWith("video/")) {
                mediaInfo.videoType = mime;
                mediaInfo.videoTrackIndex = i;
                mediaInfo.videoFormat = trackFormat;
                mediaInfo.durationUs = trackFormat.getLong("durationUs");
            }
        }

        mediaExtractor.release();
        return mediaInfo;
    }

    @Override
    public int getAudioType() {
        // The same value the decode thread passes to mAudioMixer.addSource.
        return 4;
    }

    @Override
    public int getVideoType() {
        return 3;
    }
}
