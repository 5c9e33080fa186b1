/*
 * Connects a USB capture device to the composition pipeline: the device's TS data is queued into
 * HWTsDecoder, whose video lands on a SurfaceTexture and is copied by OffScreenGL into a texture
 * that drawFrame and drawPreview draw, while decoded audio is pushed into the shared mixer under
 * mAudioId. start builds the GL objects and decoder, registers for device events and data, and
 * opens a device if one is attached; stop tears this down. mState gates data input and drawing,
 * mDeviceOpened follows device open and close events, and mTextureLock serialises the frame
 * callback, the draw methods and release of the GL objects.
 */
package com.vellevik.live.publisher;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import com.valratro.api.HWTsDecoder;
import com.valratro.api.VzanUsbDevice;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.List;

/**
 * Video and audio from a USB live encoder (capture stick). The device hands over an MPEG-TS
 * stream; HWTsDecoder decodes its video onto a SurfaceTexture, which is copied into an offscreen
 * texture for composition, and its audio PCM goes to the shared mixer.
 */
public class HWLiveEncoderSource extends MediaSource {

    /**
     * Device events plus the start and end of the decoded stream. The SDK hands this listener to
     * VzanUsbDevice too, so it is a device event listener itself.
     */
    public interface OnHWLiveEncoderEventListener extends VzanUsbDevice.OnUsbDeviceEventListener {
        public void onStreamStart();

        public void onStreamEnd();
    }

    private static final String TAG = "HWLiveEncoderSource";

    private VzanUsbDevice mDevice;
    private EglCore mEglCore;
    private SimpleAudioMixer mAudioMixer;
    private OnHWLiveEncoderEventListener mEventListener;

    private HWTsDecoder mTsDecoder;
    /**
     * -1 marks that no texture exists, so stop deletes it only once.
     */
    private int mOutputSurfaceTextureId = -1;
    private SurfaceTexture mOutputSurfaceTexture;
    private Surface mOutputSurface;
    private OffScreenGL mOffScreenGL;
    private FloatBuffer mCropTextureVerticesBuffer;
    /**
     * Held by the frame-available callback, drawFrame, drawPreview and the teardown in stop, so
     * the offscreen copy and the surface are never used while being released.
     */
    private final Object mTextureLock = new Object();
    /**
     * Volatile because device event callbacks write it while drawFrame and openFirstDevice read
     * it.
     */
    private volatile boolean mDeviceOpened = false;
    /**
     * Tracks whether the mixer source is registered; registration waits until the decoder reports
     * an audio format.
     */
    private boolean mAudioSourceAdded = false;

    private final DeviceEventForwarder mDeviceEventForwarder = new DeviceEventForwarder();

    public HWLiveEncoderSource(VzanUsbDevice device, EglCore eglCore, SimpleAudioMixer mixer) {
        super(eglCore);
        mDevice = device;
        mEglCore = eglCore;
        mAudioMixer = mixer;
    }

    public void setOnHWLiveEncoderEventListener(OnHWLiveEncoderEventListener listener) {
        mEventListener = listener;
    }

    @Override
    public int getVideoType() {
        return VT_HWLIVEENCODER;
    }

    @Override
    public int getAudioType() {
        return AT_HWLIVEENCODER;
    }

    @Override
    public int getAudioSourceType() {
        return AudioSourceType.AudioSourceTypeToInt(AudioSourceType.HWLiveEncoderSource);
    }

    @Override
    public void setSmallViewRegion(int width, int height, int x, int y) {
        super.setSmallViewRegion(width, height, x, y);
        // The picture is cropped to the box ratio, half of the excess on each side.
        float boxRatio = (float) width / height;
        float sourceRatio = (float) mWidth / mHeight;
        float cropX = 0.0f;
        float cropY = 0.0f;
        if (sourceRatio > boxRatio) {
            // Example: a 1920x1080 source (ratio 1.778) in a 400x400 box (ratio 1) gives cropX =
            // (1 - 1/1.778) * 0.5 = 0.21875, trimming about 22% from left and right; equal ratios
            // leave both crops at 0.
            cropX = (1.0f - boxRatio / sourceRatio) * 0.5f;
        } else if (sourceRatio < boxRatio) {
            cropY = (1.0f - sourceRatio / boxRatio) * 0.5f;
        }
        mCropTextureVerticesBuffer = OpenGLUtils.getTextureVerticesBuffer(0, cropX, cropY, false, false);
    }

    @Override
    public void setVolume(float volume) {
        super.setVolume(volume);
        // Until the source is registered, onAudioFormat applies mVolume and mEnableAudioStream
        // itself when registering, so settings made earlier still take effect.
        if (mAudioMixer != null) {
            mAudioMixer.setVolume(mAudioId, volume);
        }
    }

    @Override
    public void enableAudioStream(boolean enable) {
        super.enableAudioStream(enable);
        if (mAudioMixer != null) {
            mAudioMixer.enableSource(mAudioId, enable);
        }
    }

    /**
     * Runs on the GL thread: the decoder's output surface and the offscreen copy need the
     * context. The first supported device already attached is opened; otherwise the source waits
     * for an attach event.
     */
    @Override
    public void start() {
        mOutputSurfaceTextureId = OpenGLUtils.createOESTexture();
        mOutputSurfaceTexture = new SurfaceTexture(mOutputSurfaceTextureId);
        mOutputSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            private FloatBuffer mVertexBuffer = OpenGLUtils.getShapeVerticesBuffer();
            private ShortBuffer mIndexBuffer = OpenGLUtils.getDrawIndecesBuffer();
            private FloatBuffer mTexVertexBuffer = OpenGLUtils.getNormalTextureVerticesBuffer();

            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                synchronized (mTextureLock) {
                    if (mOffScreenGL == null || mOutputSurfaceTexture == null) {
                        return;
                    }
                    mOffScreenGL.makeCurrent();
                    // updateTexImage needs a GL context current on the calling thread, hence
                    // makeCurrent first; it runs even when nothing is drawn, so the latest decoded
                    // frame is always latched.
                    mOutputSurfaceTexture.updateTexImage();
                    // The offscreen copy is made only when something will use it: a preview window
                    // or an enabled video stream.
                    if (mPreviewWin != null || mEnableVideoStream) {
                        mOffScreenGL.draw(mOutputSurfaceTexture, mOutputSurfaceTextureId,
                                mVertexBuffer, mIndexBuffer, mTexVertexBuffer);
                    }
                }
            }
        });
        mOutputSurface = new Surface(mOutputSurfaceTexture);

        mOffScreenGL = new OffScreenGL(mEglCore);
        // Sized to the source's mWidth and mHeight; its result texture is what drawFrame and
        // drawPreview draw.
        mOffScreenGL.initialize(mWidth, mHeight);

        // The decoder renders into mOutputSurface, so the SurfaceTexture and its listener must
        // exist before it starts.
        mTsDecoder = new HWTsDecoder(mOutputSurface, true);
        mTsDecoder.setHWTsDecoderCb(new TsDecoderCallback());
        mTsDecoder.start();

        mDevice.addOnUsbDeviceEventListener(mDeviceEventForwarder);
        mDevice.setOnTsStreamDataListener(new VzanUsbDevice.OnUsbDeviceDataListener() {
            @Override
            public void onReceiveUsbDeviceTsData(byte[] buffer, int size) {
                HWTsDecoder decoder = mTsDecoder;
                // Read through a local copy, so a stop that nulls the field between the check and
                // the call cannot cause a null dereference.
                if (decoder != null && mState == RUNNING_STATE) {
                    decoder.queueInputArrayBuffer(buffer, size);
                }
            }
        });
        // Set before openFirstDevice, which opens nothing unless the source is running.
        mState = RUNNING_STATE;
        openFirstDevice();
    }

    /**
     * Opens the first supported device the USB manager lists. With none attached nothing
     * happens; the attach event calls this again.
     */
    private void openFirstDevice() {
        // mDeviceOpened becomes true only when onDeviceOpen arrives, not when openDevice is
        // called.
        if (mDeviceOpened || mState != RUNNING_STATE) {
            return;
        }
        List<String> devices = mDevice.getDeviceList();
        if (devices.isEmpty()) {
            Log.d(TAG, "no USB live encoder attached");
            return;
        }
        mDevice.openDevice(devices.get(0), null);
    }

    @Override
    public synchronized void stop() {
        // Set first, so incoming TS data and drawFrame stop using the decoder and textures at
        // once.
        mState = STOPED_STATE;
        mDevice.removeOnUsbDeviceEventListener(mDeviceEventForwarder);
        mDevice.setOnTsStreamDataListener(null);
        if (mDeviceOpened) {
            mDevice.closeDevice();
            mDeviceOpened = false;
        }

        // The decoder is stopped before its output surface is released below.
        if (mTsDecoder != null) {
            mTsDecoder.stop();
            mTsDecoder.release();
            mTsDecoder = null;
        }

        if (mAudioMixer != null && mAudioSourceAdded) {
            mAudioMixer.removeSource(mAudioId);
            mAudioSourceAdded = false;
        }

        // Under the texture lock, so a frame callback or draw already in progress finishes before
        // the surface, texture and offscreen copy go away.
        synchronized (mTextureLock) {
            if (mOutputSurface != null) {
                mOutputSurface.release();
                mOutputSurface = null;
            }
            if (mOutputSurfaceTexture != null) {
                mOutputSurfaceTexture.release();
                mOutputSurfaceTexture = null;
            }
            if (mOutputSurfaceTextureId != -1) {
                GLES20.glDeleteTextures(1, new int[]{mOutputSurfaceTextureId}, 0);
                mOutputSurfaceTextureId = -1;
            }
            if (mOffScreenGL != null) {
                mOffScreenGL.release();
                mOffScreenGL = null;
            }
        }
        super.stop();
    }

    @Override
    public int drawFrame(int textureId, int samplerId, int aPosition, int aTextureCoord, int uTexture,
                         FloatBuffer verticesBuffer, ShortBuffer indicesBuffer, FloatBuffer textureVerticesBuffer) {
        // Every path returns textureId unchanged; this source draws onto the caller's bound target
        // rather than producing a new texture.
        if (mState != RUNNING_STATE || !mEnableVideoStream || !mDeviceOpened) {
            return textureId;
        }

        synchronized (mTextureLock) {
            if (mOffScreenGL == null) {
                return textureId;
            }
            // Texture unit 1 carries the copied frame, and uTexture is pointed at it.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mOffScreenGL.getResultTexture());
            GLES20.glUniform1i(uTexture, 1);

            // In small-view mode the quad goes to the small-view region with the cropped
            // coordinates; otherwise the caller's full-frame coordinates are used.
            if (mShowSmallView && mSmallViewVerticesBuffer != null && mCropTextureVerticesBuffer != null) {
                OpenGLUtils.enableVertex(aPosition, aTextureCoord, mSmallViewVerticesBuffer, mCropTextureVerticesBuffer);
            } else {
                OpenGLUtils.enableVertex(aPosition, aTextureCoord, verticesBuffer, textureVerticesBuffer);
            }
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesBuffer.limit(), GLES20.GL_UNSIGNED_SHORT, indicesBuffer);
            OpenGLUtils.disableVertex(aPosition, aTextureCoord);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        return textureId;
    }

    @Override
    public void drawPreview(FloatBuffer verticesBuffer, ShortBuffer indicesBuffer, FloatBuffer textureVerticesBuffer) {
        if (mPreviewWin == null || mState != RUNNING_STATE || mPreviewRenderer == null) {
            return;
        }
        synchronized (mTextureLock) {
            if (mOffScreenGL == null) {
                return;
            }
            // The preview is given the same offscreen result texture the composition uses.
            mPreviewRenderer.drawFrame(mOffScreenGL.getResultTexture(), verticesBuffer, indicesBuffer, textureVerticesBuffer);
        }
    }

    /**
     * Passes device events on to the caller's listener and opens a device that was attached
     * after start.
     */
    private class DeviceEventForwarder implements VzanUsbDevice.OnUsbDeviceEventListener {
        @Override
        public void onDeviceAttach() {
            if (mEventListener != null) {
                mEventListener.onDeviceAttach();
            }
            // Lets a device plugged in after start begin streaming without a restart;
            // openFirstDevice does nothing unless the source is running and no device is open yet.
            openFirstDevice();
        }

        @Override
        public void onDeviceDetach() {
            // Clearing the flag makes drawFrame stop drawing this source once the device is gone.
            mDeviceOpened = false;
            if (mEventListener != null) {
                mEventListener.onDeviceDetach();
            }
        }

        @Override
        public void onAccessDeviceDenied() {
            if (mEventListener != null) {
                mEventListener.onAccessDeviceDenied();
            }
        }

        @Override
        public void onDeviceOpen() {
            mDeviceOpened = true;
            if (mEventListener != null) {
                mEventListener.onDeviceOpen();
            }
        }

        @Override
        public void onDeviceClose() {
            mDeviceOpened = false;
            if (mEventListener != null) {
                mEventListener.onDeviceClose();
            }
        }
    }

    private class TsDecoderCallback implements HWTsDecoder.HWTsDecoderCb {
        @Override
        public void onStreamStart() {
            if (mEventListener != null) {
                mEventListener.onStreamStart();
            }
        }

        @Override
        public void onAudioFormat(int srate, int channels, int bps, int framesize) {
            // Registers once per stream and applies the current enable state and volume;
            // onStreamEnd clears the flag, so the next stream registers again.
            if (mAudioMixer != null && !mAudioSourceAdded) {
                mAudioMixer.addSource(AT_HWLIVEENCODER, mAudioId);
                mAudioMixer.enableSource(mAudioId, mEnableAudioStream);
                mAudioMixer.setVolume(mAudioId, mVolume);
                mAudioSourceAdded = true;
            }
        }

        @Override
        public void onVideoFormat(int width, int height, int fps, int frameDelay) {
            Log.d(TAG, "video " + width + "x" + height + " @" + fps);
        }

        @Override
        public void onStreamEnd() {
            if (mAudioMixer != null && mAudioSourceAdded) {
                mAudioMixer.removeSource(mAudioId);
                mAudioSourceAdded = false;
            }
            if (mEventListener != null) {
                mEventListener.onStreamEnd();
            }
        }

        @Override
        public void onAudioDataAvailable(ByteBuffer buffer) {
            // Audio arriving before registration, or after the stream has ended, is dropped.
            if (mAudioMixer != null && mAudioSourceAdded) {
                mAudioMixer.pushBuffer(mAudioId, buffer);
            }
        }
    }
}
