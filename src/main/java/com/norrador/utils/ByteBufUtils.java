package com.norrador.utils;

/**
 * Writes bytes one after another into the array it was made over, from its start.
 */
public class ByteBufUtils {

	private final byte[] bytes;

	/**
	 * Next write position; each writeByte moves it one on.
	 */
	private int writerIndex;

	public ByteBufUtils(byte[] bytes) {
		this.bytes = bytes;
	}

	public void writeByte(int value) {
		bytes[writerIndex++] = (byte) value;
	}

}
