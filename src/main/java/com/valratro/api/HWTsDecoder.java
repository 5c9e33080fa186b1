/*
 * Drives a native transport-stream demuxer and plays its elementary streams. H.264 video goes
 * through a MediaCodec onto the given Surface. AAC audio is decoded either by a MediaCodec or on
 * the native side, then handed to the callback as PCM. Each public method forwards the handle
 * created in the constructor. streamStart sets mRunning, which both worker threads loop on, so it
 * must run before either prepare method starts its thread. releaseDecoders clears that flag and
 * joins the threads before it releases the codecs.
 */
package com.valratro.api;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HWTsDecoder {
	static {
		// Runs once, when the class is initialized, so the native methods are bound before the
		// first instance is created.
		System.loadLibrary("ijkffmpeg");
		System.loadLibrary("it991x");
	}
	
	/*
	 * Public interfaces
	 */
	public interface HWTsDecoderCb {
		public void onStreamStart();
		
		public void onAudioFormat(int srate, int channels, int bps, int framesize);
		
		public void onVideoFormat(int width, int height, int fps, int frameDelay);
		
		public void onStreamEnd();
				
		public void onAudioDataAvailable(ByteBuffer buffer);
	}
	
	/**
	 * The native handle is created first and is passed to every native call. The same flag later
	 * decides whether prepareAudioDecoder builds a MediaCodec audio decoder at all.
	 */
	public HWTsDecoder(Surface surface, boolean enableSoftAACDecoder) {
		this.mInstance = _hwdecoder_create(enableSoftAACDecoder);
		this.mSurface = surface;
		this.mEnableSoftAACDecoder = enableSoftAACDecoder;
	}	
	
	public void release() {
		// Only the native instance is destroyed here. Codecs and threads are released separately
		// by releaseDecoders, and mInstance keeps its old value.
		_hwdecoder_destroy(mInstance);
	}

	public void start() {
		_hwdecoder_start(mInstance);
	}
	
	public void stop() {
		_hwdecoder_stop(mInstance);
	}
	
	public void queueInputArrayBuffer(byte[] srcByteArray, int size) {
		_hwdecoder_queueInputArrayBuffer(mInstance, srcByteArray, size);
	}
	
	public void setHWTsDecoderCb(HWTsDecoderCb cb) {
		mDecoderCb = cb;
	}
	
	/*
	 * Internal implementation
	 */
	private static final String THIS_TAG = "it991x";

	private HWTsDecoderCb mDecoderCb;
    private MediaCodec mVideoDecoder;
    private long mAudioResampler;
    private MediaCodec mAudioDecoder;
    private long mInstance;
    private Surface mSurface;
    private static final String VIDEO_AVC = "video/avc";
    private ByteBuffer[] mVideoInputBuffers;
    private ByteBuffer[] mAudioInputBuffers;
    private ByteBuffer[] mAudioOutputBuffers;
    private MediaCodec.BufferInfo mVideoBufferInfo;
    private MediaCodec.BufferInfo mAudioBufferInfo;
    private Thread mVideoDecoderThread;
    private Thread mAudioDecoderThread;
    /**
     * Loop condition for both worker threads. streamStart sets it and releaseDecoders clears it.
     */
    private boolean mRunning;
    private boolean mEnableSoftAACDecoder;
    
    private void streamStart() {
    	if (mDecoderCb != null) {
    		// The callback fires before mRunning becomes true.
    		mDecoderCb.onStreamStart();
    	}
    	mRunning = true;
    }
    
    private void prepareVideoDecoder(int videoWidth, int videoHeight,
    	int fps, int frameDelay, byte[] spsData, byte[] ppsData) {
        try {
    		mVideoDecoder = MediaCodec.createDecoderByType(VIDEO_AVC);
    	} catch(IOException e) {
    		e.printStackTrace();
    	}
    	MediaFormat mediaFormat = MediaFormat.createVideoFormat(VIDEO_AVC, videoWidth, videoHeight);
    	// When SPS data is given, it is supplied as csd-0 codec config.
    	if (spsData != null) {
    		mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(spsData));
    	}
    	
    	// Passing mSurface makes decoded frames render straight to it; flags 0 configures a
    	// decoder, not an encoder.
    	mVideoDecoder.configure(mediaFormat, mSurface, null, 0);
		mVideoDecoder.start();
		
	    // The legacy buffer array is used: indices from dequeueInputBuffer are positions in this
	    // array.
	    mVideoInputBuffers = mVideoDecoder.getInputBuffers();
	    
	    mVideoBufferInfo = new MediaCodec.BufferInfo();
	    
	    if (mDecoderCb != null) {
	    	mDecoderCb.onVideoFormat(videoWidth, videoHeight, fps, frameDelay);
	    }
	    
	    // frameDelay is what the thread constructor receives in its fps parameter.
	    mVideoDecoderThread = new VideoDecodedThread(frameDelay);
	    mVideoDecoderThread.start();
    }
    
	/*
	 * audioSampleRate: 8K, 16K, 32K, 44.1K, 48K supported
	 * audioObjectType: AAC LC is 2
	 * audioChannelConfig: chnnels = 1, echannelConfig = 1, chnnels = 2, echannelConfig = 2
	 */
    private ByteBuffer makeAACCodecSpecificData(int audioObjectType, int audioSampleRate,
    		int audioChannelConfig) {
    	// The standard AAC sampling-frequency table: a rate's position in it is its 4-bit index,
    	// so 44100 gives index 4.
    	int kSamplingFreq[] = {96000, 88200, 64000, 48000, 44100, 32000, 24000,
				22050, 16000, 12000, 11025, 8000};
    	int i;
    	int samplingFreqIndex = -1;
    	for (i=0; i<kSamplingFreq.length; i++) {
    		if (kSamplingFreq[i] == audioSampleRate) {
    			Log.d("TAG", "kSamplingFreq " + kSamplingFreq[i] + " i : " + i);
    			samplingFreqIndex = i;
    		}
    	}
    	if (samplingFreqIndex == -1) {
    		// Returns null when the rate is not in the table.
    		return null;
    	}
    	// Builds the two-byte AudioSpecificConfig: 5 bits of object type, 4 bits of frequency
    	// index, 4 bits of channel config, then 3 zero bits. For type 2, 44100 Hz (index 4) and 2
    	// channels, byte 0 is (2<<3)|(4>>1) = 0x12 and byte 1 is ((4<<7)&0x80)|(2<<3) = 0x10.
    	ByteBuffer csd = ByteBuffer.allocate(2);
    	csd.put((byte)((audioObjectType<<3) | (samplingFreqIndex>>1)));
    	csd.position(1);
    	byte secondByte = (byte)((samplingFreqIndex << 7) & 0x80);
    	secondByte |= (audioChannelConfig<<3);
    	csd.put(secondByte);
    	// Sets position 0 and limit 2, so the codec reads both bytes.
    	csd.flip();
    	return csd;
    }
    
    private void prepareAudioDecoder(int srate, int format, int channels, int frameSamples, byte[] spsData) {
    	if (mDecoderCb != null) {
    		// The callback gets fixed values, not the stream's srate or channels.
    		mDecoderCb.onAudioFormat(44100, 2, 1, 2048);
    	}
    	if (!mEnableSoftAACDecoder) {
	    	try {
				mAudioDecoder = MediaCodec.createDecoderByType("audio/mp4a-latm");
			} catch (IOException e) {
				e.printStackTrace();
			}
	    	MediaFormat mediaFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", srate, channels);
	    	// Tells the codec that each input packet carries an ADTS header.
	    	mediaFormat.setInteger(MediaFormat.KEY_IS_ADTS, 1);
	    	// Object type 2 is AAC LC.
	    	mediaFormat.setByteBuffer("csd-0", makeAACCodecSpecificData(2, srate, channels));
			mAudioDecoder.configure(mediaFormat, null, null, 0);
			mAudioDecoder.start();
			
			mAudioInputBuffers = mAudioDecoder.getInputBuffers();
	    	mAudioOutputBuffers = mAudioDecoder.getOutputBuffers();
	    	
	    	mAudioBufferInfo = new MediaCodec.BufferInfo();
    	}
		
    	// The resampler is created in both modes and converts the stream rate and channel count to
    	// 44100 output.
    	mAudioResampler = _AudioResampler_create();
    	_AudioResampler_initialize(mAudioResampler, srate, 1, channels, 44100, 1, 1);
	    
	    mAudioDecoderThread = new AudioDecoderThread();
	    mAudioDecoderThread.start();
    }
    
    /**
     * Order matters: the flag is cleared and both threads are joined before the codecs are
     * stopped. Otherwise a thread could call dequeue on a released codec and get
     * IllegalStateException.
     */
    private void releaseDecoders() {    	
    	mRunning = false;
    	
    	if (mAudioDecoderThread != null) {
			try {
				// The interrupt wakes a thread sleeping in its poll or pacing sleep, so it
				// re-checks mRunning and exits.
				mAudioDecoderThread.interrupt();
				mAudioDecoderThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mAudioDecoderThread = null;
    	}
	    
	    if (mVideoDecoderThread != null) {
			try {
				mVideoDecoderThread.interrupt();
				mVideoDecoderThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mVideoDecoderThread = null;
	    }
		
	    
	    if (mDecoderCb != null) {
	    	mDecoderCb.onStreamEnd();
	    }
	    
    	if (mVideoDecoder != null) {
			mVideoDecoder.stop();
			mVideoDecoder.release();
			mVideoDecoder = null;
    	}
	    
    	if (mAudioDecoder != null) {
    		mAudioDecoder.stop();
    		mAudioDecoder.release();
    		mAudioDecoder = null;
    	}
    }
    
    private void queueAudioData(ByteBuffer buffer, long pts) {
    	if (mDecoderCb != null) {
    		// The pts argument is not passed on; only the buffer reaches the callback.
    		mDecoderCb.onAudioDataAvailable(buffer);
    	}
    }
    
    /*
     * Native Handled decoder interfaces
     */
    private native long _hwdecoder_create(boolean enableSoftAACDecoder);
    
    private native void 
        _hwdecoder_destroy(long hwDecoder);
    
    private native void _hwdecoder_start(long hwDecoder);
    
    private native void _hwdecoder_stop(long hwDecoder);
    
    private native void _hwdecoder_queueInputArrayBuffer(long hwDecoder, byte[] arrayBuffer, int size);
    
    /**
     * Callers treat a return of -1 as no packet being available yet. Any other value is used as
     * the presentation time.
     */
    private native long _hwdecoder_readVideoPacket(long hwDecoder, ByteBuffer packet);
    
    private native long _hwdecoder_readAudioPacket(long hwDecoder, ByteBuffer packet);
    
    private native long _hwdecoder_getAudioFrame(long hwDecoder, ByteBuffer packet);
    
    private native long _AudioResampler_create();
    
    private native void _AudioResampler_destroy(long instance);
    
	private native int 
		_AudioResampler_initialize(long instance, int inSrate, int inOpt, int inChannels,
				int outSrate, int outOpt, int outChannels);
	
	private native int 
		_AudioResampler_resample(long instance, ByteBuffer inbuffer, ByteBuffer outbuffer);
	
	/*
	 * Internal threads for audio/video decoder 
	 */
    
    private class AudioDecoderThread extends Thread {
    	@Override
    	public void run() {
    		int inInputBufferIdx = -1;
    		
    		if (mEnableSoftAACDecoder) {
	    		// A direct buffer in native byte order, 16 KiB, that the native side fills. The
	    		// same buffer is reused for every frame, so the callback must consume it before
	    		// returning.
	    		ByteBuffer buffer = ByteBuffer.allocateDirect(4096 * 4).order(ByteOrder.nativeOrder());
	    			
	    		while (mRunning) {
	    			long pts = _hwdecoder_getAudioFrame(mInstance, buffer);
	    			// With no decoded frame ready, the thread polls again after 5 ms.
	    			if (pts == -1) {
	    				try {
							sleep(5);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
	    				continue;
	    			}
	    			
	        		if (mDecoderCb != null) {
	        			mDecoderCb.onAudioDataAvailable(buffer);
	        		}
	    		}
    		} else {
    		
	    		// Decoded PCM is gathered into batches of at least this many bytes before each
	    		// resample and callback.
	    		int bytesTobeSend = 8916;
	    		int accumulatedSamples = 0;
	    		ByteBuffer outBuffer = ByteBuffer.allocateDirect(1024*40).order(ByteOrder.nativeOrder());
	    		ByteBuffer inBuffer = ByteBuffer.allocateDirect(1024*32).order(ByteOrder.nativeOrder());
	    		
	    		while (mRunning) {
	    			// An input buffer that the native side had no packet for is kept, not dequeued
	    			// again, until a packet fills it.
	    			if (inInputBufferIdx < 0) {
	    				inInputBufferIdx = mAudioDecoder.dequeueInputBuffer(1000);
	    			}
	    			if (inInputBufferIdx >= 0) {
		        		ByteBuffer packet = mAudioInputBuffers[inInputBufferIdx];
		        		long pts = _hwdecoder_readAudioPacket(mInstance, packet);
		        		// On -1 the index stays held and the read is retried on the next pass.
		        		if (pts != -1) {
		        			mAudioDecoder.queueInputBuffer(inInputBufferIdx, 0,
		        					packet.remaining(), pts, 0);
		        			inInputBufferIdx = -1;
		        		}
	    			}
	            
	    			int outputBufferIdx = mAudioDecoder.dequeueOutputBuffer(mAudioBufferInfo, 1000);
	    			// Drains ready outputs without blocking, copying each one behind the bytes
	    			// already gathered in inBuffer.
	    			while (outputBufferIdx >= 0) {
	    				ByteBuffer outputBuffer = mAudioOutputBuffers[outputBufferIdx];
	    				outputBuffer.position(mAudioBufferInfo.offset);
	    				outputBuffer.limit(mAudioBufferInfo.offset + mAudioBufferInfo.size);
	        		
	    				outputBuffer.get(inBuffer.array(), inBuffer.arrayOffset() + accumulatedSamples, mAudioBufferInfo.size);
	    				accumulatedSamples += mAudioBufferInfo.size;
	        		
	    				mAudioDecoder.releaseOutputBuffer(outputBufferIdx, false);
	        		
	    				// If each output is 4096 bytes, the third brings the total to 12288 ≥ 8916
	    				// and draining stops. The next output waits for a later pass.
	    				if (accumulatedSamples >= bytesTobeSend) {
	    					break;
	    				}
	        		
	    				outputBufferIdx = mAudioDecoder.dequeueOutputBuffer(mAudioBufferInfo, 0);
	    			}
	        	
	    			if (accumulatedSamples >= bytesTobeSend) {
	        		
	    				if (mDecoderCb != null) {
	    					int bytesConverted;
	            		
	    					outBuffer.clear();
	            		
	    					// After clear, the limit is set to the gathered byte count, so the
	    					// resampler reads bytes 0 through accumulatedSamples-1.
	    					inBuffer.clear();
	    					inBuffer.position(0);
	    					inBuffer.limit(accumulatedSamples);
	            
	    					bytesConverted = _AudioResampler_resample(mAudioResampler, inBuffer, outBuffer);
	    					// outBuffer's position is 0 after clear, so the callback sees exactly
	    					// the converted bytes.
	    					outBuffer.limit(bytesConverted);
	            		
	    					Log.d(THIS_TAG, String.format("convert %d bytes to %d bytes", inBuffer.remaining(), outBuffer.remaining()));
	            		
	    					mDecoderCb.onAudioDataAvailable(outBuffer);
	            		
	    				}
	        		
	    				// Reset even when no callback is set, so a batch with no listener is
	    				// dropped.
	    				accumulatedSamples = 0;
	    			}
	        	
	    			// Only reached when the last dequeue returned this code. The output indices
	    			// then refer to a new array, which must be fetched again.
	    			if (outputBufferIdx == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
	    				mAudioOutputBuffers = mAudioDecoder.getOutputBuffers();
	    			}
	    		
	    		}
	    	
	    		// Reached only in the MediaCodec branch, after mRunning has been cleared.
	    		_AudioResampler_destroy(mAudioResampler);
    		}
    	}
    }

    /**
     * Implement Video decoder & renderer
     */
    private class VideoDecodedThread extends Thread {
    	/**
    	 * Zero means no frame has been rendered yet; the first output sets it.
    	 */
    	private long startMs;
    	private long firstTimestamp;
    	private int mVideoFrameInterval;
    	
    	public VideoDecodedThread(int fps) {
    		// Integer milliseconds per frame: a value of 25 gives 1000/26 = 38.
    		mVideoFrameInterval = (1000 / (fps + 1));
    	}
    	
    	@Override
        public void run() {
    		int inInputBufferIdx = -1;
        
    		while (mRunning) {
        		if (inInputBufferIdx < 0) {
    				inInputBufferIdx = mVideoDecoder.dequeueInputBuffer(5000);
        		}
        		
        		// Fills as many input buffers as the native side has packets for, using a zero
        		// timeout after the first.
        		while (inInputBufferIdx >= 0) {
	        		ByteBuffer inputBuffer = mVideoInputBuffers[inInputBufferIdx];           
	        		long pts = _hwdecoder_readVideoPacket(mInstance, inputBuffer);
	        		if (pts != -1L) {   
	        			mVideoDecoder.queueInputBuffer(inInputBufferIdx, 0,
	        					inputBuffer.remaining(), pts, 0);
	        			
	        			inInputBufferIdx = mVideoDecoder.dequeueInputBuffer(0);
	        		} else {
	        			// No packet is ready: the buffer index is kept for the next pass.
	        			break;
	        		}
        		}
        		
        		// Negative status codes, such as a format change, are not acted on; the loop
        		// simply polls again.
        		int outputBufferIdx = mVideoDecoder.dequeueOutputBuffer(mVideoBufferInfo, 5000);
        		if (outputBufferIdx >= 0) {
        			// The first decoded frame anchors stream time to the wall clock.
        			if (startMs == 0) {
        				firstTimestamp = mVideoBufferInfo.presentationTimeUs;
        				startMs = SystemClock.elapsedRealtime();
        			}
        			
        			// pace rendering to the stream timestamps
        			long elapsedMs = (mVideoBufferInfo.presentationTimeUs - firstTimestamp) / 1000;
        			// If a frame is 40000 µs after the first (40 ms) and 25 ms have passed since
        			// the first render, the thread sleeps 15 ms before showing it.
        			long renderMs = SystemClock.elapsedRealtime() - startMs;
        			if (elapsedMs > renderMs) {
        				try {
							sleep(elapsedMs - renderMs);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
        			}
        			// Passing true renders the buffer onto the configured surface.
        			mVideoDecoder.releaseOutputBuffer(outputBufferIdx, true);
        		}
        	}
    	}
    }
}
