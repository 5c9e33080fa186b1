/*
 * Holds a timestamped chunk of audio bytes in a fixed 1920-byte array, with a fill length.
 */
package com.galnoria.jar;

final class AudioBuffer {
	public long timestamp;
	final GALNORIA lib;
	public byte[] data;
	public int length;

	private AudioBuffer(GALNORIA lib) {
		this.lib = lib;
		this.length = 0;
		this.data = new byte[1920];
	}

	AudioBuffer(GALNORIA lib, byte accessTag) {
		this(lib);
	}
}
