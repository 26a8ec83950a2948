package com.talvaria.cgmadi.bluetooth4.util;

/**
 * The sensor's byte layouts: two-byte fields read big-endian (callers swap the wire's
 * little-endian pairs first), currents and temperatures in tenths.
 */
public class BtDataUtils {

	/** Upper-case hex with no separators, e.g. "FF113355EE". */
	public static String toHexString(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}

	public static String bytesToHex(byte[] bytes) {
		return toHexString(bytes);
	}

	/** Hex bytes separated by spaces, for logs. */
	public static String bytesToString(byte[] bytes) {
		StringBuilder text = new StringBuilder();
		for (byte b : bytes) {
			text.append(String.format("%02X ", b));
		}
		return text.toString().trim();
	}

	/** Each big-endian pair as an unsigned number. */
	public static Integer[] toSerialNumbers(byte[] bytes) {
		Integer[] numbers = new Integer[bytes.length / 2];
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = ((bytes[2 * i] & 0xFF) << 8) | (bytes[2 * i + 1] & 0xFF);
		}
		return numbers;
	}

	public static Integer[] toIntegers(byte[] bytes) {
		return toSerialNumbers(bytes);
	}

	/** Each big-endian pair in tenths of a nanoampere. */
	public static Double[] toCurrents(byte[] bytes) {
		Integer[] numbers = toSerialNumbers(bytes);
		Double[] currents = new Double[numbers.length];
		for (int i = 0; i < numbers.length; i++) {
			currents[i] = numbers[i] / 10.0;
		}
		return currents;
	}

	public static Double[] toDoubles(byte[] bytes) {
		return toCurrents(bytes);
	}

	/** Each big-endian pair in tenths of a degree. */
	public static Double[] toTemperatures(byte[] bytes) {
		return toCurrents(bytes);
	}

	/** Stored samples as sent (little-endian pairs), swapped to big-endian; an odd last byte is left out. */
	public static byte[] extractSampleBytes(byte[] bytes) {
		byte[] swapped = new byte[bytes.length / 2 * 2];
		for (int i = 0; i + 1 < bytes.length; i += 2) {
			swapped[i] = bytes[i + 1];
			swapped[i + 1] = bytes[i];
		}
		return swapped;
	}

	public static byte[] extractPayload(byte[] bytes) {
		return extractSampleBytes(bytes);
	}
}
