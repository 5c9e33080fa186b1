/*
 * Holds a timestamped byte chunk in a preallocated one-million-byte array, with its length
 * starting at zero.
 */
package com.galnoria.jar;

final class TsBuffer {
	public long timestamp;
	final GALNORIA lib;
	public byte[] data;
	public int length;

	private TsBuffer(GALNORIA lib) {
		this.lib = lib;
		this.length = 0;
		this.data = new byte[1000000];
	}

	TsBuffer(GALNORIA lib, byte accessTag) {
		this(lib);
	}
}
