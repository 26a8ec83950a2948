package com.talvaria.cgmadi.bluetooth4.util;

import com.talvaria.cgmadi.bluetooth4.bean.THStatus;

import java.nio.charset.StandardCharsets;

/**
 * Replies that are not frames: the version text, and status records of one byte each.
 */
public class BtResponseParser {

	public static String parseVersion(byte[] bytes) {
		return new String(bytes, StandardCharsets.US_ASCII).trim();
	}

	/** One status per byte, its bits 0 to 7 as zero to seven. */
	public static THStatus[] parseRecord(byte[] bytes) {
		THStatus[] records = new THStatus[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i];
			records[i] = new THStatus((b & 1) != 0, (b & 2) != 0, (b & 4) != 0, (b & 8) != 0, (b & 16) != 0,
					(b & 32) != 0, (b & 64) != 0, (b & 128) != 0);
		}
		return records;
	}

	public static THStatus[] parseRecords(byte[] bytes) {
		return parseRecord(bytes);
	}
}
