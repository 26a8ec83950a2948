/*
 * Lists the one-byte object codes that follow the operation code in a request frame, each paired
 * with a label, and maps a received byte back to its constant. The byte values are not contiguous:
 * 0x03, 0x0A and 0x11 have no constant.
 */
package com.talvaria.cgmadi.bluetooth4.enums;

public enum OBJCode {//数据对象码
	VOLTAGE("极化电压配置项", (byte) 0x01),
	RECORD("日志", (byte) 0x02),
	NDFI("N Data From Index", (byte) 0x04),
	ADFI("All Data From Index", (byte) 0x05),
	AC("All data Count", (byte) 0x06),
	AD("All Data", (byte) 0x07),
	MONITOR("监测状态", (byte) 0x08),
	ADVINTV("广播间隔", (byte) 0x09),
	AUTHO("授权", (byte) 0x0B),
	PW("密码", (byte) 0x0C),
	CLEINTV("采集间隔", (byte) 0x0D),
	CLENUM("生成P 值的样本个数", (byte) 0x0E),
	NAME("名字", (byte) 0x0F),
	MAXNUM("最大采集样本个数", (byte) 0x10),
	CON_DIS("断开连接", (byte) 0x12),
	SN("SN", (byte) 0x13),
	VERSION("VERSION", (byte) 0x14),
	CLET_ID("CLET_ID", (byte) 0x15);
	
	private OBJCode(String name, Byte value) {
		this.name = name;
		this.value = value;
	}
	
	/**
	 * Overloads the built-in valueOf(String) with a lookup by byte; the argument is unboxed for
	 * the switch, so a null Byte throws NullPointerException, and any byte without a case, such as
	 * 0x03 or 0x16, returns null.
	 */
	public static OBJCode valueOf(Byte value) {
		OBJCode objCode = null;
		
		switch (value) {
		case (byte) 0x01:
			objCode = VOLTAGE;
			break;
		case (byte) 0x02:
			objCode = RECORD;
			break;
		case (byte) 0x04:
			objCode = NDFI;
			break;
		case (byte) 0x05:
			objCode = ADFI;
			break;
		case (byte) 0x06:
			objCode = AC;
			break;
		case (byte) 0x07:
			objCode = AD;
			break;
		case (byte) 0x08:
			objCode = MONITOR;
			break;
		case (byte) 0x09:
			objCode = ADVINTV;
			break;
		case (byte) 0x0B:
			objCode = AUTHO;
			break;
		case (byte) 0x0C:
			objCode = PW;
			break;
		case (byte) 0x0D:
			objCode = CLEINTV;
			break;
		case (byte) 0x0E:
			objCode = CLENUM;
			break;
		case (byte) 0x0F:
			objCode = NAME;
			break;
		case (byte) 0x10:
			objCode = MAXNUM;
			break;
		case (byte) 0x12:
			objCode = CON_DIS;
			break;
		case (byte) 0x13:
			objCode = SN;
			break;
		case (byte) 0x14:
			objCode = VERSION;
			break;
		case (byte) 0x15:
			objCode = CLET_ID;
			break;
		default:
			break;
		}

		return objCode;
	}
	
	private String name;
	private Byte value;
	
	public String getName() {
		return name;
	}
	public Byte getValue() {
		return value;
	}

	/**
	 * These setters change a constant shared by every user of the enum, while valueOf keeps
	 * matching the literal case bytes, so a changed value no longer maps back through it.
	 */
	public void setName(String name) {
		this.name = name;
	}
	public void setValue(Byte value) {
		this.value = value;
	}
}
