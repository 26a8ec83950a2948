/*
 * Holds one decoded device reply: raw event bytes, the operation and object codes, and the payload
 * bytes, all filled in through setters. After opCode and objCode are set, and for SET MONITOR also
 * data, the no-argument setRequestCode derives a number from 1 to 11 that tells which kind of
 * request the reply answers.
 */
package com.talvaria.cgmadi.bluetooth4.bean;

import com.talvaria.cgmadi.bluetooth4.util.BtDataUtils;
import com.talvaria.cgmadi.bluetooth4.enums.Data;
import com.talvaria.cgmadi.bluetooth4.enums.OBJCode;
import com.talvaria.cgmadi.bluetooth4.enums.OPCode;

import java.io.Serializable;

public class ResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	protected byte[] data;
	protected byte[] event;
	protected OBJCode objCode;
	protected OPCode opCode;
	protected int requestCode;
	
	public byte[] getData() {
		return data;
	}
	public byte[] getEvent() {
		return event;
	}
	public OBJCode getObjCode() {
		return objCode;
	}
	public OPCode getOpCode() {
		return opCode;
	}
	public int getRequestCode() {
		return requestCode;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
	public void setEvent(byte[] event) {
		this.event = event;
	}
	public void setObjCode(OBJCode objCode) {
		this.objCode = objCode;
	}
	public void setOpCode(OPCode opCode) {
		this.opCode = opCode;
	}
	
	/**
	 * Tests the op/object pairs in order and stores the first match, so GET with NAME gives 5, and
	 * SET with MONITOR whose first data byte equals Data.START gives 1. data[0] is read only for
	 * SET MONITOR, where a null or empty data throws, and a pair with no match leaves requestCode
	 * as it was, which is 0 if it was never set.
	 */
	public void setRequestCode() {

		if (getOpCode() == OPCode.SET && getObjCode() == OBJCode.MONITOR && getData()[0] == Data.START.getValue())
			setRequestCode(1);
		else if (getOpCode() == OPCode.SET && getObjCode() == OBJCode.MONITOR && getData()[0] == Data.STOP.getValue())
			setRequestCode(2);
		else if (getOpCode() == OPCode.GET && getObjCode() == OBJCode.AC)
			setRequestCode(3);
		else if (getOpCode() == OPCode.GET && getObjCode() == OBJCode.AD)
			setRequestCode(4);
		else if (getOpCode() == OPCode.GET && getObjCode() == OBJCode.NAME)
			setRequestCode(5);
		else if (getOpCode() == OPCode.GET && getObjCode() == OBJCode.MAXNUM)
			setRequestCode(6);
		else if (getOpCode() == OPCode.SET && getObjCode() == OBJCode.CON_DIS)
			setRequestCode(7);
		else if (getOpCode() == OPCode.GET && getObjCode() == OBJCode.SN)
			setRequestCode(8);
		else if (getOpCode() == OPCode.GET && getObjCode() == OBJCode.VERSION)
			setRequestCode(9);
		else if (getOpCode() == OPCode.GET && getObjCode() == OBJCode.AUTHO)
			setRequestCode(10);
		else if (getOpCode() == OPCode.GET && getObjCode() == OBJCode.RECORD)
			setRequestCode(11);
	}
	
	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}
	
	@Override
	public String toString() {
		// Both codes are dereferenced, so this throws NullPointerException while opCode or objCode
		// is null.
		return "ResponseBean [event=" + BtDataUtils.bytesToString(event) + 
				", opCode=" + BtDataUtils.bytesToString(new byte[] {opCode.getValue()}) + 
				", objCode=" + BtDataUtils.bytesToString(new byte[] {objCode.getValue()}) + 
				", data=" + BtDataUtils.bytesToString(data) + "]";
	}
}
