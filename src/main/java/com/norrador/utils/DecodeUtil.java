package com.norrador.utils;

public class DecodeUtil {

	/**
	 * Reads length bytes (at most 4) from offset as an unsigned number; littleEndian means the
	 * low byte comes first.
	 */
	public static int intFrom8Bytes(byte[] bytes, int offset, int length, boolean littleEndian) {
		return (int) longFrom8Bytes(bytes, offset, length, littleEndian);
	}

	/**
	 * Reads length bytes (at most 8) from offset as a number; littleEndian means the low byte
	 * comes first.
	 */
	public static long longFrom8Bytes(byte[] bytes, int offset, int length, boolean littleEndian) {
		long value = 0;
		for (int i = 0; i < length; i++) {
			// For littleEndian the last byte is read first, so 01 02 gives 0x0201.
			int pos = littleEndian ? offset + length - 1 - i : offset + i;
			// & 0xFF keeps a byte like 0xFF at 255 instead of -1.
			value = (value << 8) | (bytes[pos] & 0xFF);
		}
		return value;
	}

	/**
	 * 字节数组转为16进制字符串，每字节两位大写
	 */
	public static String parseByte2HexStr(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}

}
