package com.galnoria.jar;

import android.media.MediaCodec;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes the captured PCM (lib.pcmBuffer, lib.sampleCounter bytes filled) to AAC with
 * lib.aacEncoder, wraps each frame in an ADTS header and an audio PES with a 90 kHz PTS, and
 * appends it to the TS buffer through writeTsPackets, until running is cleared or the thread is
 * interrupted.
 */
final class AudioEncodeThread extends Thread {
	/**
	 * One AAC frame of 16-bit stereo: 1024 samples of 4 bytes.
	 */
	private static final int PCM_BLOCK_SIZE = 1024 * 4;

	final GALNORIA lib;
	private final byte[] pcmBlock = new byte[PCM_BLOCK_SIZE];
	private final byte[] aacFrame = new byte[GALNORIA.AAC_BUFFER_SIZE];
	private final byte[] pesPacket = new byte[GALNORIA.AAC_BUFFER_SIZE + 32];
	private long encodedSamples = 0;
	private int sampleRate = 48000;
	/**
	 * Stream time in microseconds that the next audio frame continues from, kept across encoder restarts.
	 */
	private static long nextAudioPtsUs = 0;
	private long ptsShiftUs = 0;
	private boolean ptsShiftSet = false;

	private AudioEncodeThread(GALNORIA lib) {
		this.lib = lib;
	}

	AudioEncodeThread(GALNORIA lib, byte accessTag) {
		this(lib);
	}

	public final void run() {
		synchronized (GALNORIA.LOCK_SAMPLE_RATE) {
			int rate = lib.OEMSDK_get_audiosamplerate(lib.sensorType, lib.inputSource);
			if (rate > 0) {
				sampleRate = rate;
			}
		}
		try {
			GALNORIA.createAacEncoder(lib, sampleRate);
		} catch (IOException e) {
			if (GALNORIA.debugLog) {
				Log.d("valraTro Lib", "AudioEncodeThread : no AAC encoder, " + e.getMessage());
			}
			return;
		}
		MediaCodec encoder = lib.aacEncoder;
		encoder.start();
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

		while (lib.running && !isInterrupted()) {
			if (!takePcmBlock()) {
				continue;
			}
			int inIndex = encoder.dequeueInputBuffer(10000);
			if (inIndex >= 0) {
				ByteBuffer input = encoder.getInputBuffer(inIndex);
				input.clear();
				input.put(pcmBlock, 0, PCM_BLOCK_SIZE);
				long ptsUs = encodedSamples * 1000000L / sampleRate;
				encodedSamples += 1024;
				encoder.queueInputBuffer(inIndex, 0, PCM_BLOCK_SIZE, ptsUs, 0);
			}
			int outIndex = encoder.dequeueOutputBuffer(info, 10000);
			while (outIndex >= 0) {
				if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
					writeAacFrame(encoder.getOutputBuffer(outIndex), info);
				}
				encoder.releaseOutputBuffer(outIndex, false);
				outIndex = encoder.dequeueOutputBuffer(info, 0);
			}
		}

		try {
			encoder.stop();
		} catch (IllegalStateException e) {
			// already stopped by a flush from read_ts_data
		}
		encoder.release();
		lib.aacEncoder = null;
		if (GALNORIA.debugLog) {
			Log.d("valraTro Lib", "AudioEncodeThread , clean memory");
		}
	}

	/**
	 * Moves one block out of the capture PCM buffer; waits briefly when less is there.
	 */
	private boolean takePcmBlock() {
		synchronized (GALNORIA.LOCK_AUDIO) {
			if (lib.pcmBuffer == null || lib.sampleCounter < PCM_BLOCK_SIZE) {
				try {
					GALNORIA.LOCK_AUDIO.wait(20);
				} catch (InterruptedException e) {
					interrupt();
				}
				return false;
			}
			System.arraycopy(lib.pcmBuffer, 0, pcmBlock, 0, PCM_BLOCK_SIZE);
			lib.sampleCounter -= PCM_BLOCK_SIZE;
			System.arraycopy(lib.pcmBuffer, PCM_BLOCK_SIZE, lib.pcmBuffer, 0, lib.sampleCounter);
			return true;
		}
	}

	private void writeAacFrame(ByteBuffer output, MediaCodec.BufferInfo info) {
		int size = Math.min(info.size, aacFrame.length - 7);
		GALNORIA.buildAdtsHeader(sampleRate, aacFrame, size);
		output.position(info.offset);
		output.get(aacFrame, 7, size);

		long pts90k;
		synchronized (GALNORIA.LOCK_TS_COUNTERS) {
			if (lib.audioTimestampBase < 0) {
				lib.audioTimestampBase = info.presentationTimeUs;
				ptsShiftUs = 0;
				ptsShiftSet = true;
			} else if (!ptsShiftSet) {
				ptsShiftUs = nextAudioPtsUs - (info.presentationTimeUs - lib.audioTimestampBase);
				ptsShiftSet = true;
			}
			long relUs = info.presentationTimeUs - lib.audioTimestampBase + ptsShiftUs;
			pts90k = relUs * 90 / 1000;
			nextAudioPtsUs = relUs + 1024 * 1000000L / sampleRate;
			lib.audioFrameCount++;
		}
		int pesLength = GALNORIA.buildAudioPes(pesPacket, aacFrame, size + 7, pts90k);
		lib.writeTsPackets(pesPacket, pesLength);
	}
}
