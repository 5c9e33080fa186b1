package com.galnoria.jar;

/**
 * Holds one captured video frame with its timestamp; length counts the valid bytes in data.
 */
final class VideoBuffer {
	public long timestamp;
	final GALNORIA lib;
	public byte[] data;
	public int length;

	private VideoBuffer(GALNORIA lib) {
		this.lib = lib;
		this.length = 0;
		this.data = new byte[GALNORIA.FRAME_BUFFER_SIZE];
	}

	VideoBuffer(GALNORIA lib, byte accessTag) {
		this(lib);
	}
}
