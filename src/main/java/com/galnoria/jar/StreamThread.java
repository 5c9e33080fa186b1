package com.galnoria.jar;

import android.util.Log;

/**
 * Watches the device's front end while capturing: runs the OEM SDK's periodic timer, keeps the
 * audio sample rate up to date (restarting the AAC encoder thread when it changes), and wakes
 * blocked readers once running is cleared.
 */
final class StreamThread extends Thread {
	private static final long PERIOD_MS = 100;

	final GALNORIA lib;
	private int lastSampleRate = -1;

	private StreamThread(GALNORIA lib) {
		this.lib = lib;
	}

	StreamThread(GALNORIA lib, byte accessTag) {
		this(lib);
	}

	public final void run() {
		while (lib.running && !isInterrupted()) {
			synchronized (GALNORIA.LOCK_FRONTEND) {
				lib.OEMSDK_timer();
			}
			checkSampleRate();
			try {
				sleep(PERIOD_MS);
			} catch (InterruptedException e) {
				break;
			}
		}
		// Readers blocked in read_video_data, read_audio_data or read_ts_data see running cleared
		// once woken.
		synchronized (GALNORIA.LOCK_VIDEO) {
			GALNORIA.LOCK_VIDEO.notifyAll();
		}
		synchronized (GALNORIA.LOCK_AUDIO) {
			GALNORIA.LOCK_AUDIO.notifyAll();
		}
		synchronized (GALNORIA.LOCK_TS) {
			GALNORIA.LOCK_TS.notifyAll();
		}
		if (GALNORIA.debugLog) {
			Log.d("valraTro Lib", "StreamThread , clean memory");
		}
	}

	private void checkSampleRate() {
		int rate;
		synchronized (GALNORIA.LOCK_SAMPLE_RATE) {
			rate = lib.OEMSDK_get_audiosamplerate(lib.sensorType, lib.inputSource);
		}
		if (rate <= 0) {
			return;
		}
		if (lastSampleRate != -1 && rate != lastSampleRate && lib.audioEncodeThread != null) {
			if (GALNORIA.debugLog) {
				Log.d("valraTro Lib", "audio sample rate " + lastSampleRate + " -> " + rate);
			}
			AudioEncodeThread old = lib.audioEncodeThread;
			old.interrupt();
			try {
				old.join(500);
			} catch (InterruptedException e) {
				interrupt();
				return;
			}
			lib.audioEncodeThread = new AudioEncodeThread(lib, (byte) 0);
			lib.audioEncodeThread.start();
		}
		lastSampleRate = rate;
	}
}
