/*
 * Computes a CRC-16 over a byte array, most significant bit first, with polynomial 0x8005 and
 * initial value 0xFFFF. An empty array returns 0xFFFF.
 */
package com.norrador.utils;

public class EncodeUtil {
	
	public static int getCRC(byte[] data){
        int i;
        int j;
        int wCRC = 0x0000FFFF;// 初始值
        int nPoly = 0x00008005;
        for (j = 0; j < data.length; j++) {
            int chChar = data[j] & 0xFF;// 0-255
            wCRC ^= chChar << 8;// 与初始值异或
            for (i = 0; i < 8; i++) {
                if ((wCRC & 0x00008000) != 0) {// 当移动完后，首位是1
                    wCRC = (wCRC << 1) ^ nPoly;// 移位后，进行异或，将首位移除，（因为首位是1）
                } else {
                    wCRC <<= 1;// 当移位后，首位是0，仅移位，将首位移除
                }
            }
        }
        // Shifting lets bits above bit 15 pile up, and this mask keeps only the 16-bit result.
        wCRC &= 0x0000FFFF;
        return wCRC;
	}

}
