/*
 * Writes already-encoded audio and video samples into an MPEG-4 file through Android's MediaMuxer,
 * with every method holding one lock. open creates the muxer. Each writeEncoded method adds its
 * track the first time it is given a non-null format. The muxer starts only once every expected
 * track exists: audio-only output starts on the first audio sample, and video output waits for the
 * audio track (when audio is expected) and for a key frame. Samples that arrive before the start
 * are dropped, and close stops and releases the muxer so open can be called again.
 */
package com.vellevik.live.publisher;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MP4Muxer {

	private android.media.MediaMuxer mMuxer;
	/**
	 * -1 means the track has not been added yet, and no sample is written for it until it is.
	 */
	private int mAudioTrackIndex = -1;
	private int mVideoTrackIndex = -1;
	/**
	 * True from start() until close; every sample write is gated on it.
	 */
	private boolean mMuxing = false;
	private Lock	mLock = new ReentrantLock();
	private boolean mHasAudioTrack;
	private boolean mHasVideoTrack;

	public MP4Muxer(boolean hasAudioTrack, boolean hasVideoTrack) {
		mHasAudioTrack = hasAudioTrack;
		mHasVideoTrack = hasVideoTrack;
	}

	public boolean open(String path) {
		mLock.lock();
		// A second open while a muxer exists keeps the current file and reports success without
		// using the new path.
		if (mMuxer != null) {
			mLock.unlock();
			return true;
		}

		try {
			// Output format 0 is MediaMuxer's MPEG-4 container constant.
			mMuxer = new android.media.MediaMuxer(path, 0);
		} catch (IOException e) {
			e.printStackTrace();
			mMuxer = null;
		}

		if (mMuxer == null) {
			mLock.unlock();
			return false;
		}

		// Resets the indices so the new muxer re-adds its tracks from the next formats passed in.
		mAudioTrackIndex = -1;
		mVideoTrackIndex = -1;
		mLock.unlock();
		return true;
	}

	public void close() {

		try {
			mLock.lock();
			if (mMuxer == null) {
				mLock.unlock();
				return;
			}

			mMuxing = false;
			try {
				// stop() throws if the muxer was never started; that exception is printed and
				// release still runs.
				mMuxer.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				mMuxer.release();
			} finally {
				mMuxer = null;
			}

			mLock.unlock();
		} catch (Exception ignored) {
			// stop()/release() failed while the lock was held
			mLock.unlock();
		}
	}

	public void writeEncodedAudio(ByteBuffer data, MediaCodec.BufferInfo bufferInfo, MediaFormat outputFormat) {
		mLock.lock();

		if (!mHasAudioTrack || mMuxer == null || data == null || bufferInfo == null) {
			mLock.unlock();
			return;
		}

		// The track is taken from the first non-null format only; later formats are ignored, and
		// samples sent before any format are dropped.
		if (outputFormat != null && mAudioTrackIndex == -1) {
			mAudioTrackIndex = mMuxer.addTrack(outputFormat);
		}

		if (mAudioTrackIndex != -1) {
			// When video is also expected, audio never starts the muxer, so audio samples before
			// the first video key frame are discarded.
			if (!mHasVideoTrack && !mMuxing) {
				mMuxer.start();
				mMuxing = true;
			}

			if (mMuxing) {
				try {
					mMuxer.writeSampleData(mAudioTrackIndex, data, bufferInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		mLock.unlock();
	}
	
	public void writeEncodedVideo(ByteBuffer data, MediaCodec.BufferInfo bufferInfo, MediaFormat outputFormat) {
		mLock.lock();
		
		if (!mHasVideoTrack || mMuxer == null || data == null || bufferInfo == null) {
			mLock.unlock();
			return;
		}

		if (outputFormat != null && mVideoTrackIndex == -1) {
			mVideoTrackIndex = mMuxer.addTrack(outputFormat);
		}

		// MediaMuxer needs all tracks added before start, so video waits for the audio track
		// whenever audio is expected.
		if (mVideoTrackIndex != -1 && (!mHasAudioTrack || mAudioTrackIndex != -1)) {
			// Starting on a key frame makes the file begin with a decodable frame; non-key frames
			// before it are dropped.
			if (!mMuxing && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
				mMuxer.start();
				mMuxing = true;
			}

			if (mMuxing) {
				try {
					mMuxer.writeSampleData(mVideoTrackIndex, data, bufferInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		mLock.unlock();
	}
}
