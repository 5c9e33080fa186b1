package com.galnoria.jar;

import android.util.Log;

/**
 * Keeps the TS stream decodable from any point: while a reader is taking TS data
 * (tsStarted), puts a PAT (PID 0) and a PMT (PID 0x10, video on PID 0x11, audio on PID 0x22) into
 * the TS buffer every 40 packets' worth of data, until running is cleared or the thread is
 * interrupted.
 */
final class TsReaderThread extends Thread {
	private static final int TABLE_INTERVAL_PACKETS = 40;
	private static final long POLL_MS = 10;

	final GALNORIA lib;
	private final byte[] tablePacket = new byte[GALNORIA.TS_PACKET_SIZE];
	private int patContinuity = 0;
	private int pmtContinuity = 0;

	private TsReaderThread(GALNORIA lib) {
		this.lib = lib;
	}

	TsReaderThread(GALNORIA lib, byte accessTag) {
		this(lib);
	}

	public final void run() {
		int lastFill = 0;
		while (lib.running && !isInterrupted()) {
			synchronized (GALNORIA.LOCK_TS) {
				if (lib.tsStarted && lib.tsBuffer != null) {
					int written = lib.tsBufferFill - lastFill;
					if (!lib.tsStateA || written < 0 || written >= TABLE_INTERVAL_PACKETS * GALNORIA.TS_PACKET_SIZE) {
						writeTables();
						lastFill = lib.tsBufferFill;
					}
				} else {
					lastFill = 0;
				}
			}
			try {
				sleep(POLL_MS);
			} catch (InterruptedException e) {
				break;
			}
		}
		if (GALNORIA.debugLog) {
			Log.d("valraTro Lib", "TsReaderThread , clean memory");
		}
	}

	/**
	 * Called with LOCK_TS held.
	 */
	private void writeTables() {
		if (lib.tsBufferFill + 2 * GALNORIA.TS_PACKET_SIZE > GALNORIA.TS_BUFFER_SIZE) {
			return;
		}
		tablePacket[0] = 0x47;
		tablePacket[1] = 0x40;
		tablePacket[2] = 0x00;
		tablePacket[3] = (byte) (0x10 | patContinuity);
		tablePacket[4] = 0x00;
		GALNORIA.fillPatPacket(lib, tablePacket, 0);
		patContinuity = (patContinuity + 1) % 16;
		System.arraycopy(tablePacket, 0, lib.tsBuffer, lib.tsBufferFill, GALNORIA.TS_PACKET_SIZE);
		lib.tsBufferFill += GALNORIA.TS_PACKET_SIZE;
		lib.tsStateA = true;

		tablePacket[0] = 0x47;
		tablePacket[1] = 0x40;
		tablePacket[2] = 0x10;
		tablePacket[3] = (byte) (0x10 | pmtContinuity);
		tablePacket[4] = 0x00;
		GALNORIA.fillPmtPacket(lib, tablePacket, 0);
		pmtContinuity = (pmtContinuity + 1) % 16;
		System.arraycopy(tablePacket, 0, lib.tsBuffer, lib.tsBufferFill, GALNORIA.TS_PACKET_SIZE);
		lib.tsBufferFill += GALNORIA.TS_PACKET_SIZE;
		lib.tsStateB = true;

		synchronized (GALNORIA.LOCK_TS_COUNTERS) {
			lib.tsPacketCounter += 2;
		}
		if (lib.tsBufferFill >= GALNORIA.TS_CHUNK_SIZE && lib.tsWaiting) {
			GALNORIA.LOCK_TS.notify();
		}
	}
}
