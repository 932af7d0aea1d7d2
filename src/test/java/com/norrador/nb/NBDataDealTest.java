/*
 * These tests drive frame building and parsing end to end: main's printed hex is captured from
 * stdout, frames from getBytes are fed back through dealData and read as JSON with fastjson, a
 * devType 250 frame is built by hand, and bad frames must throw with set messages. Each frame is
 * 22 bytes, with a CRC over the first 20 bytes stored low byte first in bytes 20 and 21.
 */
package com.norrador.nb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.norrador.utils.EncodeUtil;

public class NBDataDealTest {

	@Test
	public void mainPrintsTheFrameWithLittleEndianFields() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// The autoflush stream collects everything main prints, and the finally block puts the
		// real stdout back even if main throws.
		System.setOut(new PrintStream(out, true));
		try {
			NBDataDeal.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		// device code low byte first, key 0xF8 ^ 0xA5 = 0x5D, CRC 0xF337 low byte first
		assertEquals("F8205A58690F0300020B148C675CBC5D555C9D5D37F3", out.toString().trim());
	}

	@Test
	public void frameFromGetBytesDecodesToTheSameValues() throws Exception {
		NBDataDeal deal = new NBDataDeal();
		// The argument order differs from the field order: the third argument, 20, comes back as
		// protocolVer and the fourth, 11, as devModel.
		byte[] frame = deal.getBytes(861370058416376L, 2, 20, 11, 12, 314, 40000, 8, 1, 513);
		JSONObject model = JSONObject.parseObject(deal.dealData(frame));
		assertEquals("861370058416376", model.getString("devCode"));
		assertEquals("2", model.getString("devType"));
		assertEquals("11", model.getString("devModel"));
		assertEquals("20", model.getString("protocolVer"));
		assertEquals("12", model.getString("dataType"));
		assertEquals("314", model.getString("data"));
		assertEquals("40000", model.getString("data2"));
		assertEquals("8", model.getString("csq"));
		assertEquals("1", model.getString("reply"));
		assertEquals("513", model.getString("orderNum"));
		// The expected CRC is recomputed over the first 20 bytes of the same frame.
		assertEquals(String.valueOf(EncodeUtil.getCRC(Arrays.copyOf(frame, 20))), model.getString("crc"));
	}

	@Test
	public void devType250FrameGivesTheIccid() throws Exception {
		// device code 0x0102030405060708, type 250, then 8986 1234 5678 0901 2345 low byte first
		byte[] frame = new byte[22];
		int[] head = {0x08, 0x07, 0x06, 0x05, 0x04, 0x03, 0x02, 0x01, 0xFA,
				0x1A, 0x23, 0xD2, 0x04, 0x2E, 0x16, 0x85, 0x03, 0x29, 0x09, 0x00};
		for (int i = 0; i < head.length; i++) {
			frame[i] = (byte) head[i];
		}
		// Computing the CRC over bytes 0 to 19 and storing it low byte first makes the hand-built
		// frame pass dealData's check.
		int crc = EncodeUtil.getCRC(Arrays.copyOf(frame, 20));
		frame[20] = (byte) crc;
		frame[21] = (byte) (crc >> 8);
		JSONObject model = JSONObject.parseObject(new NBDataDeal().dealData(frame));
		// The device code 0x0102030405060708 read as a whole is 72623859790382856.
		assertEquals("72623859790382856", model.getString("devCode"));
		assertEquals("250", model.getString("devType"));
		assertEquals("89861234567809012345", model.getString("iccid"));
	}

	@Test
	public void wrongLengthAndWrongCrcAreRefused() {
		NBDataDeal deal = new NBDataDeal();
		try {
			// A 21-byte frame fails on length alone.
			deal.dealData(new byte[21]);
			fail();
		} catch (Exception e) {
			assertEquals("数据帧有误，标准数据帧长度为22个字节", e.getMessage());
		}
		byte[] frame = deal.getBytes(861370058416376L, 2, 20, 11, 12, 314, 225, 8, 1, 192);
		// Bumping byte 12, inside the CRC range, makes the stored CRC no longer match.
		frame[12]++;
		try {
			deal.dealData(frame);
			fail();
		} catch (Exception e) {
			// Only the prefix is checked, and the actual message is reported if it differs.
			assertTrue(e.getMessage(), e.getMessage().startsWith("数据帧信息有误，CRC检验失败"));
		}
	}

	@Test
	public void crcMatchesTheCheckValue() {
		// The nine ASCII digits are the usual check input, so this pins down the exact CRC
		// variant.
		assertEquals(0xAEE7, EncodeUtil.getCRC("123456789".getBytes(StandardCharsets.US_ASCII)));
	}

}
