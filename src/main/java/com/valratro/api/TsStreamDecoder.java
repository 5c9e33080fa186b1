/*
 * Keeps a handle to a native transport-stream decoder and relays its events to one listener. The
 * constructor creates the native instance, and start, stop, queueInputBuffers and release each
 * pass that handle to the matching native call. The private on* methods forward each stream,
 * format and data event to the registered listener and do nothing while none is set.
 */
package com.valratro.api;

import android.content.Context;

import java.nio.ByteBuffer;

public final class TsStreamDecoder {
	
	public interface OnReceiveDecodedTsDataListener {
		public void onReceiveDecodedAudioData(ByteBuffer buffer);
		
		public void onReceiveDecodedVideoData(ByteBuffer buffer);
		
		public void onStreamStart();
		
		public void onStreamEnd();
		
		public void onAudioFormat(int srate, int channels, int bitdepth, int frameCount);
		
		public void onVideoFormat(int width, int height, int fps, int frameDelay);
	}
	
	private OnReceiveDecodedTsDataListener mDecodedTsDataListener;
	private long mInstance;
			
	public TsStreamDecoder(Context context) {
		// The handle is kept for every native call. release destroys the instance but leaves the
		// value in mInstance.
		mInstance = _tsdecoder_create();
	}
	
	public void release() {
		_tsdecoder_destroy(mInstance);
	}
	
	public void setOnReceiveTsDecodedDataListener(OnReceiveDecodedTsDataListener l) {
		// Replaces any earlier listener; null turns the private on* relays into no-ops.
		mDecodedTsDataListener = l;
	}
	
	public void queueInputBuffers(byte[] buffers, int count) {
		// count is passed as the native size argument with the array.
		_tsdecoder_queue_input_buffers(mInstance, buffers, count);
	}
	
	public void start() {
		_tsdecoder_start(mInstance);
	}
	
	public void stop() {
		_tsdecoder_stop(mInstance);
	}
	
	private void onTsStreamStart() {
		if (mDecodedTsDataListener != null) {
			mDecodedTsDataListener.onStreamStart();
		}
	}
		
	private void onTsAudioFormat(int srate, int channels, int bitdepth, int frameCount) {
		if (mDecodedTsDataListener != null) {
			mDecodedTsDataListener.onAudioFormat(srate, channels, bitdepth, frameCount);
		}
	}
	
	private void onTsVideoFormat(int width, int height, int fps, int frameDelay) {
		if (mDecodedTsDataListener != null) {
			mDecodedTsDataListener.onVideoFormat(width, height, fps, frameDelay);
		}
	}
	
	private void onTsDecodedAudioData(ByteBuffer buffer) {
		if (mDecodedTsDataListener != null) {
			mDecodedTsDataListener.onReceiveDecodedAudioData(buffer);
		}
	}
	
	private void onTsDecodedVideoData(ByteBuffer buffer) {
		if (mDecodedTsDataListener != null) {
			mDecodedTsDataListener.onReceiveDecodedVideoData(buffer);
		}
	}
	
	private void onTsStreamEnd() {
		if (mDecodedTsDataListener != null) {
			mDecodedTsDataListener.onStreamEnd();
		}
	}
	
	static {
		// Runs on class initialization, so the native methods are bound before the constructor
		// calls _tsdecoder_create.
		System.loadLibrary("ijkffmpeg");
		System.loadLibrary("it991x");
	}

	private native long _tsdecoder_create();
	
	private native void _tsdecoder_destroy(long instance);
	
	private native void _tsdecoder_queue_input_buffers(long instance, byte[] buffer, int size);
	
	private native void _tsdecoder_start(long instance);
	
	private native void _tsdecoder_stop(long instance);
}
