/*
 * Checks and decodes 22-byte device frames into an NBDataModel returned as JSON, and builds the
 * same frames from field values. dealData first checks the length and a CRC over bytes 0 to 19,
 * then reads the fields; getBytes writes the fields and then appends the CRC. Payload bytes are
 * XORed with a per-device key, so both directions must derive that key the same way. Device type
 * 250 uses a different layout, in which bytes 9 to 18 hold five 2-byte groups that are joined into
 * an ICCID.
 */
package com.norrador.nb;

import com.alibaba.fastjson.JSONObject;
import com.norrador.utils.ByteBufUtils;
import com.norrador.utils.ByteUtil;
import com.norrador.utils.DecodeUtil;
import com.norrador.utils.EncodeUtil;

/**
 *  协议说明
 *  1、设备特征码-8字节
 *  2、设备类型-1字节
 *  3、设备型号-1字节
 *  4、协议类型-1字节
 *  5、数据类型-1字节
 *  6、数据1-2字节-无符号short
 *  7、数据2-2字节-无符号short
 *  8、信号强度-1字节
 *  9、应答-1字节
 *  10、序列-2字节-无符号short
 *  11、CRC校验-2字节
 * 
 *  设备类型为250时，第9至18字节为ICCID
 */
public class NBDataDeal {
	public String dealData(byte[] binaryData) throws Exception{
		// Length and CRC failures are thrown outside the try below, so their messages get no
		// parse-failure prefix.
		if(binaryData.length != 22) {
			throw new Exception("数据帧有误，标准数据帧长度为22个字节");
		}
		byte[] temp = new byte[20];
		System.arraycopy(binaryData, 0, temp, 0, 20);
		int crc = EncodeUtil.getCRC(temp);
		int initCrc = DecodeUtil.intFrom8Bytes(binaryData, 20, 2, true);
		if(crc != initCrc) {
			throw new Exception("数据帧信息有误，CRC检验失败，crc:[" + crc + "]");
		}
		try {
			NBDataModel model = new NBDataModel();
			model.setDevCode(String.valueOf(DecodeUtil.longFrom8Bytes(binaryData, 0, 8, true)));
			model.setDevType(String.valueOf(DecodeUtil.intFrom8Bytes(binaryData, 8, 1, true)));
			// Type 250 frames never use the XOR key, and devModel, protocolVer, data, data2, csq,
			// reply, orderNum and crc stay null.
			if (model.getDevType().equals("250")) {
				String d1 = String.valueOf(DecodeUtil.intFrom8Bytes(binaryData, 9, 2, true));
				String d2 = String.valueOf(DecodeUtil.intFrom8Bytes(binaryData, 11, 2, true));
				String d3 = String.valueOf(DecodeUtil.intFrom8Bytes(binaryData, 13, 2, true));
				String d4 = String.valueOf(DecodeUtil.intFrom8Bytes(binaryData, 15, 2, true));
				String d5 = String.valueOf(DecodeUtil.intFrom8Bytes(binaryData, 17, 2, true));
				String iccid = getId(d1) + getId(d2) + getId(d3) + getId(d4) + getId(d5);
				model.setIccid(iccid);
			} else {
				model.setDevModel(String.valueOf(DecodeUtil.intFrom8Bytes(binaryData, 9, 1, true)));
				model.setProtocolVer(String.valueOf(DecodeUtil.intFrom8Bytes(binaryData, 10, 1, true)));
				// The type byte is not XORed; its top bit is cleared further down, so 140 written
				// by getBytes for type 12 reads back as 12.
				int datatype = (DecodeUtil.intFrom8Bytes(binaryData, 11, 1, true) & 0x0ff);
				byte[] dataByte = new byte[2];
				ByteBufUtils buf = new ByteBufUtils(dataByte);
				byte[] dataByte2 = new byte[2];
				ByteBufUtils buf2 = new ByteBufUtils(dataByte2);
				byte[] dataByte3 = new byte[2];
				ByteBufUtils buf3 = new ByteBufUtils(dataByte3);
				int csq = DecodeUtil.intFrom8Bytes(binaryData, 16, 1, true);
				int reply = DecodeUtil.intFrom8Bytes(binaryData, 17, 1, true);
				// XOR key derived from the low byte of the device code
				int key = (int) ((Long.parseLong(model.getDevCode())) & 0x0ff) ^ 0xA5;
				// Byte 12 ends up as the low byte of the value, so the pair goes in reversed
				// before hex parsing. With key 0x5D, wire bytes 0x67,0x5C become 0x01,0x3A, which
				// is 314. The code relies on buf filling dataByte, which is the array parsed
				// below.
				buf.writeByte(binaryData[13] ^ key);
				buf.writeByte(binaryData[12] ^ key);
				buf2.writeByte(binaryData[15] ^ key);
				buf2.writeByte(binaryData[14] ^ key);
				buf3.writeByte(binaryData[19] ^ key);
				buf3.writeByte(binaryData[18] ^ key);
				model.setDataType(String.valueOf(datatype & 0x7f));
				model.setCsq(String.valueOf(csq ^ key));
				model.setReply(String.valueOf(reply ^ key));
				// Only data has bit 15 cleared, so a value above 32767 does not round-trip.
				model.setData(String.valueOf(Integer.parseInt(DecodeUtil.parseByte2HexStr(dataByte), 16) & 0x7fff));
				model.setData2(String.valueOf(Integer.parseInt(DecodeUtil.parseByte2HexStr(dataByte2), 16)));
				model.setOrderNum(String.valueOf(Integer.parseInt(DecodeUtil.parseByte2HexStr(dataByte3), 16)));
				model.setCrc(String.valueOf(initCrc));
			}
			return JSONObject.toJSONString(model);
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("数据解析失败：" + e.getMessage());
		}
	}
	
	
	public byte[] getBytes(Long deviceCode , int devType , int protocolVer ,int devModel ,int dataType , int data, int data2 , int csq , int reply ,int num) {
		// For the sample code in main, the low byte is 0xF8, so the key is 0xF8 ^ 0xA5 = 0x5D.
		int key = (int) (deviceCode & 0x0ff) ^ 0xA5;
		byte[] bytes = new byte[22];
		ByteUtil.putLongInBytes(deviceCode, bytes, 0);
		ByteUtil.putByteInBytes((byte)devType, bytes, 8);
		ByteUtil.putByteInBytes((byte)devModel, bytes, 9);
		ByteUtil.putByteInBytes((byte)protocolVer, bytes, 10);
		// The top bit set here is masked off by the decoder, so dataType must stay below 128.
		ByteUtil.putByteInBytes((byte) (dataType + 128), bytes,11);
		// Each byte of the 16-bit value is XORed on its own: 314 (0x013A) with key 0x5D becomes
		// 0x5C67.
		ByteUtil.putShortInBytes((short) ((((data >> 8) ^ key) << 8) + ((data & 0xff) ^ key)), bytes,12);
		ByteUtil.putShortInBytes((short)((((data2 >> 8) ^ key) << 8) + ((data2 & 0xFF) ^ key)), bytes,14);
		ByteUtil.putByteInBytes((byte) ((csq) ^ key), bytes, 16);
		ByteUtil.putShortInBytes((short) (byte)((reply) ^ key), bytes, 17);
		ByteUtil.putShortInBytes((short)((((num >> 8) ^ key) << 8) + ((num & 0xff) ^ key)), bytes,18);
		// The CRC is taken only after every field is written, and it goes into the last two bytes.
		byte[] temp = new byte[20];
		System.arraycopy(bytes, 0, temp, 0, 20);
		int crc = EncodeUtil.getCRC(temp);
		ByteUtil.putShortInBytes((short) crc, bytes, 20);
		return bytes;
	}
	
	private String getId(String id) {
		StringBuffer str = new StringBuffer(id);
		// Left-pads each decimal group to four digits, so "314" becomes "0314"; five-digit values
		// and "" pass through unchanged.
		if (id != null && !id.equals("") && id.length() < 4) {
			for (int i = 0; i < 4 - id.length(); i++) {
				str.insert(0, "0");
			}
		}
		return str.toString();
	}
	
	
	public static void main(String[] args) {
		try {
			NBDataDeal deal = new NBDataDeal();
			// Arguments follow the getBytes order, so protocolVer (20) comes before devModel (11).
			byte[] frame = deal.getBytes(861370058416376L, 2, 20, 11, 12, 314, 225,8,1,192);
			System.out.println(DecodeUtil.parseByte2HexStr(frame));
		 } catch (Exception e) {
		 	e.printStackTrace();
		 }
	
	}
}
