/*
 * Encodes PCM from the shared audio buffer into AAC with the library's MediaCodec encoder and
 * passes each finished frame to onAacFrame. It first polls every 10 ms for a positive sample rate,
 * then configures and starts the encoder. Each pass of the main loop holds tsCounterLock: it waits
 * if less than a frame is buffered, restarts the encoder when a new sample rate has been posted,
 * and otherwise moves one frame out of the buffer and stamps it. Outside the lock the frame is
 * queued and one output buffer is drained, given an ADTS header, converted by toRawDRC and
 * delivered.
 */
package com.galnoria.jar;

import android.media.MediaCodec;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

final class EncodeAacThread extends Thread {
	final GALNORIA lib;

	private EncodeAacThread(GALNORIA lib) {
		this.lib = lib;
	}

	EncodeAacThread(GALNORIA lib, byte accessTag) {
		this(lib);
	}

	public final void run() {
		byte[] p_audio_buf = new byte[4096];
		byte[] adtsAacFrame = new byte['Ѐ'];
		byte[] rawAacFrame = new byte['Ѐ'];

		int curSampleRate;
		// Blocks until the device reports a positive sample rate or the thread is stopped, because
		// the encoder cannot be configured before then.
		while ((curSampleRate = lib.OEMSDK_get_audiosamplerate(lib.deviceHandle, lib.audioPosition)) <= 0) {
			if (!lib.running) {
				return;
			}
			try {
				Thread.sleep(10L);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
		}

		if (GALNORIA.debugLog) {
			Log.d("valraTro Lib", " Encode AAC : " + curSampleRate + "hz");
		}

		lib.setupAudioEncoder(curSampleRate);
		lib.audioEncoder.start();
		ByteBuffer[] inputBuffers = lib.audioEncoder.getInputBuffers();
		ByteBuffer[] outputBuffers = lib.audioEncoder.getOutputBuffers();
		MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

		// The counter runs from 1 to 5, so at 44100 Hz four frames add 2090 and every fifth adds
		// 2089, giving 10449 per five frames.
		int frameCounter = 1;
		int newSampleRate = 0;
		// Equals AUDIO_FRAME_SIZE while a frame waits in p_audio_buf, and 0 once it is queued, so
		// a new frame is taken only after the previous one reached the encoder.
		int pendingBytes = 0;
		boolean interrupted = false;
		long ashare_pts = 0L;

		while (lib.running) {
			synchronized (GALNORIA.tsCounterLock) {
				if (lib.audioBufferLength < GALNORIA.AUDIO_FRAME_SIZE) {
					// Stays true while this thread is blocked, so other code can tell that the
					// encoder is waiting.
					lib.encoderWaiting = true;
					try {
						GALNORIA.tsCounterLock.wait();
					} catch (InterruptedException e) {
						// After an interrupt the encoder is torn down, and the interrupted flag
						// stops any further frames from being taken from the buffer.
						if (lib.audioEncoder != null) {
							if (GALNORIA.debugLog) {
								Log.d("valraTro Lib", "thread_interrupt : encoder.stop...");
							}

							lib.audioEncoder.stop();
							lib.audioEncoder.release();
							lib.releaseAudioEncoder();
						}
						e.printStackTrace();
						interrupted = true;
					}
				}
				lib.encoderWaiting = false;

				synchronized (GALNORIA.sampleRateLock) {
					// Only a positive rate that differs from the current one is copied; otherwise
					// newSampleRate keeps its last value, which equals curSampleRate after a
					// restart.
					if ((lib.newAudioSampleRate != curSampleRate) && (lib.newAudioSampleRate > 0)) {
						newSampleRate = lib.newAudioSampleRate;
					}
				}

				if ((newSampleRate != curSampleRate) && (newSampleRate > 0)) {
					if (GALNORIA.debugLog) {
						Log.d("valraTro Lib", "Encode AAC : " + curSampleRate + "hz ---> " + newSampleRate
								+ "hz +++");
					}
					if (lib.audioEncoder != null) {
						lib.audioEncoder.stop();
						lib.audioEncoder.release();
						lib.releaseAudioEncoder();
						lib.setupAudioEncoder(newSampleRate);
						lib.audioEncoder.start();
						inputBuffers = lib.audioEncoder.getInputBuffers();
						outputBuffers = lib.audioEncoder.getOutputBuffers();
						if (GALNORIA.debugLog) {
							Log.d("valraTro Lib", "encoder restart...");
						}
					}
					if (GALNORIA.debugLog) {
						Log.d("valraTro Lib", "Encode AAC : " + newSampleRate + "hz ---> "
								+ lib.newAudioSampleRate + "hz ---");
					}
					curSampleRate = newSampleRate;
					// Skips taking a frame on this pass, so the next pass checks the buffer again
					// with the restarted encoder.
					continue;
				}

				if (!interrupted && pendingBytes == 0) {
					// take one frame of PCM from the front of the shared audio buffer
					System.arraycopy(lib.audioBuffer, 0, p_audio_buf, 0, GALNORIA.AUDIO_FRAME_SIZE);
					lib.audioBufferLength -= GALNORIA.AUDIO_FRAME_SIZE;
					pendingBytes = GALNORIA.AUDIO_FRAME_SIZE;
					// Shifts the remaining bytes to the front, so the valid data always starts at
					// index 0.
					System.arraycopy(lib.audioBuffer, GALNORIA.AUDIO_FRAME_SIZE, lib.audioBuffer, 0,
							lib.audioBufferLength);
					// While skip time remains, frames are paid out of it and stamped -1, which the
					// output path later drops.
					if (lib.audioSkipDuration >= GALNORIA.AUDIO_FRAME_DURATION) {
						lib.audioSkipDuration -= GALNORIA.AUDIO_FRAME_DURATION;
						ashare_pts = -1L;
					} else {
						if (curSampleRate == 44100) {
							// the frame duration is not a whole number here, so alternate 2089 and 2090
							if (frameCounter % 5 == 0) {
								lib.lastTimestamp += 2089L;
								frameCounter = 0;
							} else {
								lib.lastTimestamp += 2090L;
							}
							frameCounter++;
						} else {
							lib.lastTimestamp += GALNORIA.AUDIO_FRAME_DURATION;
						}
						ashare_pts = lib.lastTimestamp;
					}
				}
			}

			// With timestamps disabled the taken frame stays pending, so no new frame is taken
			// from the buffer until they are enabled.
			if (lib.timestampEnabled && pendingBytes == GALNORIA.AUDIO_FRAME_SIZE) {
				// A timeout of -1 blocks until an input buffer is free.
				int inputBufferIndex = lib.audioEncoder.dequeueInputBuffer(-1L);

				if (inputBufferIndex >= 0) {
					ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
					((Buffer) inputBuffer).clear();
					inputBuffer.put(p_audio_buf, 0, GALNORIA.AUDIO_FRAME_SIZE);
					lib.audioEncoder.queueInputBuffer(inputBufferIndex, 0, GALNORIA.AUDIO_FRAME_SIZE, ashare_pts, 0);
					pendingBytes = 0;
				}

				int outputBufferIndex = lib.audioEncoder.dequeueOutputBuffer(bufferInfo, -1L);

				switch (outputBufferIndex) {
				// -3, -2 and -1 are MediaCodec's INFO_OUTPUT_BUFFERS_CHANGED,
				// INFO_OUTPUT_FORMAT_CHANGED and INFO_TRY_AGAIN_LATER codes.
				case -3:
					if (GALNORIA.debugLog) {
						Log.d("valraTro Lib", "encoder : INFO_OUTPUT_BUFFERS_CHANGED");
					}
					outputBuffers = lib.audioEncoder.getOutputBuffers();
					break;
				case -2:
					if (GALNORIA.debugLog) {
						Log.d("valraTro Lib", "encoder : New format ");
					}
					break;
				case -1:
					if (GALNORIA.debugLog) {
						Log.d("valraTro Lib", "encoder : dequeueOutputBuffer timed out!");
					}
					break;
				default:
					ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
					// the encoded data goes after the 7-byte ADTS header
					GALNORIA.addADTSHeader(curSampleRate, adtsAacFrame, bufferInfo.size);
					outputBuffer.get(adtsAacFrame, 7, bufferInfo.size);
					// For example, a 371-byte encoded frame gives a 378-byte ADTS frame.
					int adtsSize = bufferInfo.size + 7;

					// Frames stamped -1 (skipped) or 0 are not delivered, but their output buffer
					// is still released below.
					if ((bufferInfo.presentationTimeUs != -1L) && (bufferInfo.presentationTimeUs != 0L)) {
						int rawSize = GALNORIA.toRawDRC(rawAacFrame, adtsAacFrame, adtsSize, bufferInfo.presentationTimeUs);
						lib.onAacFrame(rawAacFrame, rawSize);
					}
					((Buffer) outputBuffers[outputBufferIndex]).clear();
					lib.audioEncoder.releaseOutputBuffer(outputBufferIndex, false);
					break;
				}
			}
		}

		if (GALNORIA.debugLog) {
			Log.d("valraTro Lib", "EncodeAACThread , clean memory");
		}
	}
}
