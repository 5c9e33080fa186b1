/*
 * Polls every 100 ms while lib.running is set: runs the AV control init for the default input when
 * OEMSDK_timer reports true, then reads the audio sample rate and stops the TS stream when that
 * rate changes.
 */
package com.galnoria.jar;

final class SampleRateWatchThread extends Thread {
	final GALNORIA lib;

	SampleRateWatchThread(GALNORIA lib) {
		this.lib = lib;
	}

	@Override
	public final void run() {
		while (lib.running) {
			synchronized (GALNORIA.frontendLock) {
				if (lib.inputMode == GALNORIA.INPUT_DEFAULT && lib.OEMSDK_timer()) {
					lib.OEMSDK_init_EP91x_AV_control();
				}
			}
			synchronized (GALNORIA.sampleRateLock) {
				lib.sampleRate = lib.OEMSDK_get_audiosamplerate(lib.deviceHandle,
						lib.inputMode);
				// restart the stream when the sample rate changes
				if (lib.lastSampleRate != lib.sampleRate) {
					// A change to 0 or below only updates lastSampleRate and leaves the stream
					// running.
					if (lib.sampleRate > 0) {
						lib.stop_ts_stream();
					}
				}
				lib.lastSampleRate = lib.sampleRate;
			}
			try {
				sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
