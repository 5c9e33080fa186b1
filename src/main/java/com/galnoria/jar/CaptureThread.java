/*
 * Reads fixed-size bulk transfers from the connected USB device and appends them to the shared ts
 * buffer under LOCK_TS, until the library's running flag is cleared. It claims interface 0, runs
 * the sensor initialisation and then picks the bulk IN endpoint. Reads of any other size are not
 * stored, and once ts has started they reset the audio timestamp base to -1. When the loop ends it
 * releases the interface, closes the connection and clears the device and connection fields.
 */
package com.galnoria.jar;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.util.Log;

final class CaptureThread extends Thread {
	final GALNORIA lib;

	private CaptureThread(GALNORIA lib) {
		this.lib = lib;
	}

	CaptureThread(GALNORIA lib, byte accessTag) {
		this(lib);
	}

	public final void run() {
		if (lib.usbDevice != null) {
			UsbInterface usbInterface = lib.usbDevice.getInterface(0);
			lib.usbConnection.claimInterface(usbInterface, true);
			GALNORIA.initSensor(lib);
			UsbEndpoint bulkInEndpoint = null;
			boolean bulkFound = false;
			int i = 0;

			// pick the bulk IN endpoint of the interface
			for (; i < usbInterface.getEndpointCount(); i++) {
				UsbEndpoint endpoint = usbInterface.getEndpoint(i);
				if ((endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK)
						&& (endpoint.getDirection() == UsbConstants.USB_DIR_IN)) {
					// The loop keeps going after a match, so if several bulk IN endpoints exist
					// the last one found is used.
					bulkInEndpoint = endpoint;
					bulkFound = true;
				}
			}

			if (!bulkFound) {
				if (GALNORIA.debugLog) {
					Log.d("valraTro Lib", "Cann't find bulk endpoint!!!");
				}
				lib.capture_stop();
			}

			byte[] buffer = new byte[GALNORIA.AAC_BUFFER_SIZE];
			// If no bulk endpoint was found, the loop can still be entered with a null endpoint,
			// depending on what capture_stop does to running.
			while (lib.running) {
				// Waits up to 5000 ms; a failed read returns a negative value and, like any short
				// read, falls into the else branch.
				int length = lib.usbConnection.bulkTransfer(bulkInEndpoint, buffer, buffer.length, 5000);

				if (length == GALNORIA.AAC_BUFFER_SIZE) {
					synchronized (GALNORIA.LOCK_TS) {

						// A full buffer restarts at zero, dropping unconsumed data; the copy below
						// stays in bounds only while fill plus AAC_BUFFER_SIZE fits in
						// TS_BUFFER_SIZE.
						if (lib.tsBufferFill >= GALNORIA.TS_BUFFER_SIZE) {
							lib.tsBufferFill = 0;
							if (GALNORIA.debugLog) {
								Log.d("valraTro Lib", "ts_buf Overflow!!!");
							}
						}

						try {
							System.arraycopy(buffer, 0, lib.tsBuffer, lib.tsBufferFill, length);
							lib.tsBufferFill += length;
						} catch (NullPointerException e) {
							if (GALNORIA.debugLog) {
								Log.d("valraTro Lib", "ts_buf = null !!!");
							}
						}
					}
				} else {
					if (GALNORIA.debugLog) {
						Log.d("valraTro Lib", "length != 16360, length : " + length);
					}
					if (lib.tsStarted) {
						synchronized (GALNORIA.LOCK_TS_COUNTERS) {
							lib.audioTimestampBase = -1L;
						}
					}
				}
			}

			lib.usbConnection.releaseInterface(lib.usbDevice.getInterface(0));
			lib.usbConnection.close();
			// Both fields are cleared together under LOCK_USB, so code holding that lock never
			// sees one set without the other.
			synchronized (GALNORIA.LOCK_USB) {
				lib.usbConnection = null;
				lib.usbDevice = null;
			}

			if (GALNORIA.debugLog) {
				Log.d("valraTro Lib", "CaptureThread , clean memory");
			}
		} else if (GALNORIA.debugLog) {
			Log.d("valraTro Lib", "Cann't find valraTro device!!!");
		}
	}
}
