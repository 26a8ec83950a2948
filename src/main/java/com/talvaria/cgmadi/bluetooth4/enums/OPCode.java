/*
 * Names the two operation codes, SET as 0x61 and GET as 0x62, that open a request frame; valueOf
 * maps a byte back, returns null for any other byte and throws on a null argument.
 */
package com.talvaria.cgmadi.bluetooth4.enums;

public enum OPCode {//命令操作码
	SET("Set", (byte) 0x61),
	GET("Get", (byte) 0x62);

	private OPCode(String name, Byte value) {
		this.name = name;
		this.value = value;
	}
	
	public static OPCode valueOf(Byte value) {
		OPCode opCode = null;
		
		switch (value) {
		case (byte) 0x61:
			opCode = SET;
			break;
		case (byte) 0x62:
			opCode = GET;
			break;
		default:
			break;
		}
		
		return opCode;
	}
	
	private String name;
	private Byte value;
	
	public String getName() {
		return name;
	}
	public Byte getValue() {
		return value;
	}

	public void setName(String name) {
		this.name = name;
	}
	public void setValue(Byte value) {
		this.value = value;
	}
}
