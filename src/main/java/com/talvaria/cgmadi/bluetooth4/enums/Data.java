package com.talvaria.cgmadi.bluetooth4.enums;

/**
 * The data byte of a MONITOR request or reply: start or stop.
 */
public enum Data {
	START((byte) 0x01), STOP((byte) 0x00);

	private final Byte value;

	Data(Byte value) {
		this.value = value;
	}

	public Byte getValue() {
		return value;
	}
}
