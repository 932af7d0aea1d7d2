package com.norrador.utils;

public class ByteUtil {

	/**
	 * Puts the 8 bytes of value into bytes from index on, low byte first.
	 */
	public static void putLongInBytes(long value, byte[] bytes, int index) {
		for (int i = 0; i < 8; i++) {
			// Byte i takes bits 8*i to 8*i+7, so 0x0102 gives 02 01 00 00 00 00 00 00.
			bytes[index + i] = (byte) (value >> (8 * i));
		}
	}

	/**
	 * Puts the 2 bytes of value into bytes at index and index + 1, low byte first.
	 */
	public static void putShortInBytes(short value, byte[] bytes, int index) {
		bytes[index] = (byte) value;
		bytes[index + 1] = (byte) (value >> 8);
	}

	public static void putByteInBytes(byte value, byte[] bytes, int index) {
		bytes[index] = value;
	}

}
