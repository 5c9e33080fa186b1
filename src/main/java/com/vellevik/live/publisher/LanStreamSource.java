/*
 * Pulls a LAN stream through Client and decodes it on two background threads. The video thread
 * uses an H.264 MediaCodec that renders into a Surface backed by an OES SurfaceTexture. The audio
 * thread uses an AAC MediaCodec whose PCM output is resampled and pushed into a shared
 * SimpleAudioMixer. start prepares the surface and the offscreen GL, sets the running state and
 * opens the client; the client's codec-parameter callbacks then create the decoders and start
 * their threads. Each new frame is drawn by OffScreenGL into a result texture, which drawFrame and
 * drawPreview sample under mTextureUpdatLock. stop sets state 3, joins both threads, which release
 * their own decoders, and then frees the client, the surfaces and the GL objects.
 */
package com.vellevik.live.publisher;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.view.Surface;

import com.vellevik.vnetlib.Client;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LanStreamSource extends MediaSource {
    /**
     * Notified when the stream ends or the client reports an error.
     */
    private OnPullStreamListener mPullStreamListener;

    private String mStream;
    private Surface mOutputSurface;

    private SurfaceTexture mOutputSurfaceTexture;
    /**
     * OES texture behind mOutputSurfaceTexture; the video decoder's frames arrive here.
     */
    private int mOutputSurfaceTextureId;
    private MediaCodec mVideoDecoder;
    private MediaCodec mAudioDecoder;

    private Thread mAudioDecodeThread;
    private Thread mVideoDecodeThread;

    /**
     * Turns each OES frame into a normal 2D result texture. It is null before start and after
     * stop, and is only touched under mTextureUpdatLock.
     */
    private OffScreenGL mOffScreenGL;

    private FloatBuffer mCropTextureVerticesBuffer;

    private Client mLanClient;
    private SimpleAudioMixer mAudioMixer;

    private AudioResampler mAudioResampler;

    /**
     * Serializes frame updates, the draw calls and the release of mOffScreenGL, which run on
     * different threads.
     */
    private Lock mTextureUpdatLock = new ReentrantLock();

    private EglCore mEglCore;
    public LanStreamSource(EglCore eglCore, SimpleAudioMixer mixer, String stream) {
        super(eglCore);
        mStream = stream;
        mAudioMixer = mixer;
        mEglCore = eglCore;
    }

    public void setPullStreamListener(OnPullStreamListener listener) {
        mPullStreamListener = listener;
    }

    @Override
    public void setSmallViewRegion(int width, int height, int x, int y)
    {
        super.setSmallViewRegion(width, height, x, y);

        // Same cropping as ImageFileSource.setSmallViewRegion. For example, a 480x480 region (1.0)
        // in a 1280x720 output (1.778) gives regionWidthRatio = (1 - 0.5625) * 0.5 = 0.21875 per
        // side.
        float videoProportion = (float) width / height;
        float screenProportion = (float) mWidth / mHeight;
        float regionWidthRatio = 0.0f, regionHeightRatio = 0.0f;
        if (screenProportion > videoProportion) {
            regionWidthRatio = (1.0f - videoProportion / screenProportion) * 0.5f;
        } else if (screenProportion < videoProportion) {
            regionHeightRatio = (1.0f - screenProportion / videoProportion) * 0.5f;
        }

        mCropTextureVerticesBuffer = OpenGLUtils.getTextureVerticesBuffer(0, regionWidthRatio, regionHeightRatio, false, false);

    }

    @Override
    public void setVolume(float volume) {
        super.setVolume(volume);
        // The mixer keeps its own volume per source, so the value is also forwarded under
        // mAudioId.
        mAudioMixer.setVolume(mAudioId, volume);
    }

    @Override
    public void enableAudioStream(boolean enable) {
        super.enableAudioStream(enable);
        // Disabling mutes this source inside the mixer as well as in the base class.
        mAudioMixer.enableSource(mAudioId, enable);
    }

    public void start() {
        mOutputSurfaceTextureId = OpenGLUtils.createOESTexture();
        mOutputSurfaceTexture = new SurfaceTexture(mOutputSurfaceTextureId);
        // With no Handler given, Android delivers this callback on the creating thread's looper,
        // or on the main looper if that thread has none.
        mOutputSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            // These geometry buffers are built once for the listener, not once per frame.
            private FloatBuffer mVertexBuffer = OpenGLUtils.getShapeVerticesBuffer();
            private ShortBuffer mIndecesBuffer = OpenGLUtils.getDrawIndecesBuffer();
            private FloatBuffer mTexVertexBuffer = OpenGLUtils.getNormalTextureVerticesBuffer();

            public void onFrameAvailable(SurfaceTexture surface) {
                mTextureUpdatLock.lock();
                // Frames that arrive after unInitializeGL are ignored.
                if (mOffScreenGL == null) {
                    mTextureUpdatLock.unlock();
                    return;
                }

                // updateTexImage works on the EGL context current on this thread, so the offscreen
                // context is made current first.
                mOffScreenGL.makeCurrent();
                mOutputSurfaceTexture.updateTexImage();

                // When neither the preview nor the output stream uses video, the frame is still
                // consumed by updateTexImage but is not drawn.
                boolean rendered = (mPreviewWin != null) || mEnableVideoStream;
                if (rendered) {
                    mOffScreenGL.draw(mOutputSurfaceTexture, mOutputSurfaceTextureId, mVertexBuffer, mIndecesBuffer, mTexVertexBuffer);
                }

                mTextureUpdatLock.unlock();
            }
        });
        // This Surface becomes the video decoder's output in onVideoCodecParameters, so decoded
        // frames trigger the listener above.
        mOutputSurface = new Surface(mOutputSurfaceTexture);
        initializeGL();

        mLanClient = new Client(new LanClientHandlerPrivate());
        // The state is set before open, because the decode threads loop only while mState is 1, and
        // they are started from client callbacks.
        mState = 1;
        mLanClient.open(mStream);
    }

    private void initializeGL() {
        mOffScreenGL = new OffScreenGL(mEglCore);
        mOffScreenGL.initialize(mWidth, mHeight);
    }

    public void stop() {
        // State 3 ends both decode loops.
        mState = 3;
        if (mAudioMixer != null) {
            mAudioMixer.removeSource(mAudioId);
        }

        if (mLanClient != null) {
            mLanClient.close();
        }

        // The join waits for the loop to see state 3 and release its decoder. Each pass blocks at
        // most about 5 ms in the dequeue calls, plus whatever time the client read takes.
        if (mAudioDecodeThread != null) {
            try {
                mAudioDecodeThread.join();
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
            mAudioDecodeThread = null;
        }

        // The resampler is released only after the audio thread has finished, because that thread
        // calls convert on it.
        if (mAudioResampler != null) {
            mAudioResampler.release();
            mAudioResampler = null;
        }

        if (mVideoDecodeThread != null) {
            try {
                mVideoDecodeThread.join();
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
            mVideoDecodeThread = null;
        }

        // The client is released after both threads are joined, since their loops read packets
        // from it.
        if (mLanClient != null) {
            mLanClient.release();
            mLanClient = null;
        }

        // The surface is released only after the video decoder that renders into it has been
        // released by its thread.
        if (mOutputSurface != null) {
            mOutputSurface.release();
            mOutputSurface = null;
        }

        if (mOutputSurfaceTexture != null) {
            mOutputSurfaceTexture.release();
            mOutputSurfaceTexture = null;
        }

        GLES20.glDeleteTextures(1, new int[]{mOutputSurfaceTextureId}, 0);
        unInitializeGL();
    }

    private void unInitializeGL() {
        mTextureUpdatLock.lock();
        if (mOffScreenGL != null) {
            mOffScreenGL.release();
            mOffScreenGL = null;
        }
        mTextureUpdatLock.unlock();
    }

    public int drawFrame(int resultTexture, int incomeTexture, int aPositionHandle,
                          int aTextureCoordHandle, int samplerLocation,
                          FloatBuffer vertexBuffer, ShortBuffer indicesBuffer, FloatBuffer textureBuffer) {
        // Before start, drawFrame still reaches mOffScreenGL, so it must only be called after
        // start.
        if (mState == 3) {
            return resultTexture;
        }
        if (!mEnableVideoStream) {
            return resultTexture;
        }

        mTextureUpdatLock.lock();

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        // The offscreen result is an ordinary 2D texture, so it can go through the same sampler on
        // unit 1 as other sources.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mOffScreenGL.getResultTexture());
        GLES20.glUniform1i(samplerLocation, 1);

        if (mShowSmallView) {
            OpenGLUtils.enableVertex(aPositionHandle, aTextureCoordHandle,
                    mSmallViewVerticesBuffer, mCropTextureVerticesBuffer);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, indicesBuffer);
        } else {
            // The full-frame draw uses the caller's texture coordinates, not any crop.
            OpenGLUtils.enableVertex(aPositionHandle, aTextureCoordHandle, vertexBuffer, textureBuffer);
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, indicesBuffer);
        }
        GLES20.glFlush();
        OpenGLUtils.disableVertex(aPositionHandle, aTextureCoordHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        mTextureUpdatLock.unlock();
        return resultTexture;
    }

    public void drawPreview(FloatBuffer vertexBuffer, ShortBuffer indicesBuffer, FloatBuffer textureBuffer)
    {
        // The preview is drawn only while running and only when a preview window is set.
        if (mPreviewWin == null || mState != 1)
            return;

        mTextureUpdatLock.lock();

        mPreviewRenderer.drawFrame(mOffScreenGL.getResultTexture(), vertexBuffer, indicesBuffer, textureBuffer);

        mTextureUpdatLock.unlock();
    }

    private class AudioDecodeThread extends Thread {
        public void run() {
            ByteBuffer[] decoderInputBuffers = mAudioDecoder.getInputBuffers();
            ByteBuffer[] decoderOutputBuffers = mAudioDecoder.getOutputBuffers();
            MediaCodec.BufferInfo BufferInfo = new MediaCodec.BufferInfo();

            // The index is kept across passes: if the client has no packet yet (a negative
            // timestamp), the same input buffer is retried instead of a new one being taken.
            int inputBufIndex = -1;
            // 16384-byte scratch buffer that receives the resampled PCM for each decoded buffer.
            ByteBuffer pcmInputBuffer = ByteBuffer.allocateDirect(16384).order(ByteOrder.nativeOrder());
            while (mState == 1) {
                if (inputBufIndex < 0) {
                    // 5000 µs timeout, so a pass waits at most 5 ms here.
                    inputBufIndex = mAudioDecoder.dequeueInputBuffer(5000);
                }
                if (inputBufIndex >= 0) {
                    ByteBuffer decoderInputBuffer = decoderInputBuffers[inputBufIndex];
                    decoderInputBuffer.clear();
                    long presentationTimeUs = mLanClient.readAudioData(decoderInputBuffer);
                    if (presentationTimeUs >= 0) {
                        // The size queued is remaining() after the client read, starting at offset
                        // 0.
                        mAudioDecoder.queueInputBuffer(inputBufIndex, 0, decoderInputBuffer.remaining(), presentationTimeUs, 0);
                        inputBufIndex = -1;
                    }
                }

                int outputBufIndex = mAudioDecoder.dequeueOutputBuffer(BufferInfo, 5000);
                // On older MediaCodec array APIs the output buffer array must be fetched again
                // after this signal.
                if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    decoderOutputBuffers = mAudioDecoder.getOutputBuffers();
                } else if (outputBufIndex >= 0) {

                    ByteBuffer outputBuf = decoderOutputBuffers[outputBufIndex];
                    // Limits the buffer view to exactly the decoded bytes that BufferInfo reports.
                    outputBuf.position(BufferInfo.offset);
                    outputBuf.limit(BufferInfo.offset + BufferInfo.size);

                    // Empty buffers, or a missing mixer or resampler, skip mixing, but the buffer
                    // is still released below.
                    if (mAudioMixer != null && mAudioResampler != null && BufferInfo.size > 0) {
                        pcmInputBuffer.position(0);
                        mAudioResampler.convert(outputBuf, pcmInputBuffer);
                        mAudioMixer.pushBuffer(mAudioId, pcmInputBuffer);
                    }

                    // Audio output is not rendered to a surface, so it is released with false.
                    mAudioDecoder.releaseOutputBuffer(outputBufIndex, false);
                }
            }

            // The thread tears down its own decoder once the loop exits, which is why stop joins
            // it before releasing anything the decoder used.
            mAudioDecoder.stop();
            mAudioDecoder.release();
            mAudioDecoder = null;
        }
    }

    private class VideoDecodeThread extends Thread {
        public void run() {
            MediaCodec.BufferInfo BufferInfo = new MediaCodec.BufferInfo();
            ByteBuffer[] decoderInputBuffers = mVideoDecoder.getInputBuffers();

            int inputBufIndex = -1;
            while (mState == 1) {
                if (inputBufIndex < 0) {
                    inputBufIndex = mVideoDecoder.dequeueInputBuffer(5000);
                }

                if (inputBufIndex >= 0) {
                    ByteBuffer decoderInputBuffer = decoderInputBuffers[inputBufIndex];
                    decoderInputBuffer.clear();

                    long presentationTimeUs = mLanClient.readVideoData(decoderInputBuffer);
                    if (presentationTimeUs >= 0) {
                        mVideoDecoder.queueInputBuffer(inputBufIndex, 0, decoderInputBuffer.remaining(), presentationTimeUs, 0);
                        inputBufIndex = -1;
                    }
                }

                int outputBufIndex = mVideoDecoder.dequeueOutputBuffer(BufferInfo, 5000);
                if (outputBufIndex >= 0) {
                    // true renders the frame into mOutputSurface, which fires the frame-available
                    // listener.
                    mVideoDecoder.releaseOutputBuffer(outputBufIndex, true);
                }
            }

            mVideoDecoder.stop();
            mVideoDecoder.release();
            mVideoDecoder = null;
        }
    }

    private class LanClientHandlerPrivate implements Client.ClientHandler {
        /**
         * Builds an H.264 decoder from the stream's size and csd-0. It renders into
         * mOutputSurface, so start must have run first, and then it launches the video thread.
         */
        public void onVideoCodecParameters(int width, int height, ByteBuffer csd0) {
            try {
                mVideoDecoder = MediaCodec.createDecoderByType("video/avc");
            } catch (IOException e) {
                e.printStackTrace();
            }
            MediaFormat format2 = MediaFormat.createVideoFormat("video/avc", width, height);
            format2.setByteBuffer("csd-0", csd0);
            mVideoDecoder.configure(format2, mOutputSurface, null, 0);
            mVideoDecoder.start();

            mVideoDecodeThread = new VideoDecodeThread();
            mVideoDecodeThread.start();
        }

        public void onAudioCodecParameters(int sampleRateIndex, int numberOfChannels, int audioSpecificConfig, ByteBuffer csd0) {
            try {
                mAudioDecoder = MediaCodec.createDecoderByType("audio/mp4a-latm");
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (mAudioMixer != null) {
                // The source is registered with the mixer before decoding starts, so pushBuffer
                // has a target.
                mAudioMixer.addSource(7, mAudioId);
            }

            MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRateIndex, numberOfChannels);
            format.setInteger(MediaFormat.KEY_BIT_RATE, audioSpecificConfig);
            // KEY_IS_ADTS 0 tells the decoder to take raw AAC frames, with the decoder
            // configuration supplied in csd-0.
            format.setInteger(MediaFormat.KEY_IS_ADTS, 0);
            format.setByteBuffer("csd-0", csd0);
            mAudioDecoder.configure(format, null, null, 0);
            mAudioDecoder.start();

            mAudioResampler = new AudioResampler();
            mAudioResampler.initialize(44100, 1, 2, 44100, 1, 2);
            if (mAudioResampler == null) {
                mAudioMixer.removeSource(mAudioId);
            }

            mAudioDecodeThread = new AudioDecodeThread();
            mAudioDecodeThread.start();
        }

        /**
         * End of stream only takes audio out of the mixer and tells the listener; the decoders
         * keep running until stop.
         */
        public void onStreamEnd() {
            if (mAudioMixer != null) {
                mAudioMixer.removeSource(mAudioId);
            }
            if (mPullStreamListener != null) {
                mPullStreamListener.onEofStream();
            }
        }

        public void onError(String message) {
            if (mAudioMixer != null) {
                mAudioMixer.removeSource(mAudioId);
            }

            if (mPullStreamListener != null) {
                // The error is reported to the listener with code -1 and the client's message.
                mPullStreamListener.onPullStreamError(-1, message);
            }
        }
    }
}
