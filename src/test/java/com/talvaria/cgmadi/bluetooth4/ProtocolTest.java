/*
 * Checks the sensor protocol's byte layout with no device. Requests encode as op code, object
 * code, then data bytes. Replies decode little-endian: stored currents in tenths of a nanoampere,
 * serial numbers as unsigned 16-bit values, status bytes as bit flags, and the version as text
 * without its trailing space.
 */
package com.talvaria.cgmadi.bluetooth4;

import com.talvaria.cgmadi.bluetooth4.bean.RequestBean;
import com.talvaria.cgmadi.bluetooth4.bean.THStatus;
import com.talvaria.cgmadi.bluetooth4.enums.Data;
import com.talvaria.cgmadi.bluetooth4.enums.OBJCode;
import com.talvaria.cgmadi.bluetooth4.enums.OPCode;
import com.talvaria.cgmadi.bluetooth4.util.BtDataUtils;
import com.talvaria.cgmadi.bluetooth4.util.BtResponseParser;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProtocolTest {

	@Test
	public void requestsAreOpObjDataThenParams() {
		// SET is 61, MONITOR 08, and START and STOP end the frame as 01 and 00; the two trailing
		// numbers never appear in the bytes.
		assertEquals("610801", BtDataUtils.toHexString(new RequestBean(OPCode.SET, OBJCode.MONITOR, Data.START, 1, 1).toTrancation()));
		assertEquals("610800", BtDataUtils.toHexString(new RequestBean(OPCode.SET, OBJCode.MONITOR, Data.STOP, 2, 2).toTrancation()));
		// A GET of AC carries no data, so its frame is only the two codes, 62 06.
		assertEquals("6206", BtDataUtils.toHexString(new RequestBean(OPCode.GET, OBJCode.AC, 3, 5).toTrancation()));
		// the index goes little-endian: 300 = 0x012C
		assertEquals("62052C01", BtDataUtils.toHexString(
				new RequestBean(OPCode.GET, OBJCode.ADFI, new byte[]{(byte) 300, (byte) (300 >> 8)}, 13, 4).toTrancation()));
	}

	@Test
	public void repliesAreReadAsTheSensorSendsThem() {
		// stored samples arrive little-endian in tenths: 0x04B0 = 1200 = 120.0 nA
		assertArrayEquals(new Double[]{30.0, 120.0}, BtDataUtils.toCurrents(
				BtDataUtils.extractSampleBytes(new byte[]{0x2C, 0x01, (byte) 0xB0, 0x04})));
		// FF FF reads as 65535 rather than -1, so the two bytes are combined unsigned.
		assertArrayEquals(new Integer[]{0xFFFF}, BtDataUtils.toSerialNumbers(new byte[]{(byte) 0xFF, (byte) 0xFF}));
		assertEquals("FF113355EE", BtDataUtils.toHexString(new byte[]{(byte) 0xFF, 0x11, 0x33, 0x55, (byte) 0xEE}));
		// Each byte gives one record: 0x01 sets only bit zero, and 0x82, binary 1000 0010, sets
		// bits one and seven.
		THStatus[] records = BtResponseParser.parseRecord(new byte[]{1, (byte) 0x82});
		assertTrue(records[0].getZero());
		assertFalse(records[1].getZero());
		assertTrue(records[1].getOne() && records[1].getSeven());
		assertEquals("V1.2", BtResponseParser.parseVersion("V1.2 ".getBytes()));
	}
}
