/*
 * Holds one outgoing command and turns it into the byte frame sent to the device. Callers pick a
 * constructor for the parts they have: an operation code, an object code, an optional single Data
 * byte and optional parameter bytes. Two integers, requestCode and request, travel with the object
 * but are never written into the frame. toTrancation joins the non-null parts in a fixed order
 * into a new byte array.
 */
package com.talvaria.cgmadi.bluetooth4.bean;

import com.talvaria.cgmadi.bluetooth4.enums.Data;
import com.talvaria.cgmadi.bluetooth4.enums.OBJCode;
import com.talvaria.cgmadi.bluetooth4.enums.OPCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RequestBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	protected OPCode opCode;
	protected OBJCode objCode;
	/**
	 * Kept alongside the frame for the caller's own matching; toTrancation ignores both this field
	 * and request.
	 */
	protected int requestCode;
	protected int request;
	protected Data data;
	/**
	 * Copied byte by byte after the data byte; null means the frame carries no parameters, and an
	 * empty array adds nothing.
	 */
	protected byte[] params;
	
	public RequestBean() {}
	
	public RequestBean(OPCode opCode, OBJCode objCode, int requestCode, int request) {
		this.opCode = opCode;
		this.objCode = objCode;
		this.requestCode = requestCode;
		this.request = request;
	}

	public RequestBean(OPCode opCode, OBJCode objCode, int requestCode) {
		this.opCode = opCode;
		this.objCode = objCode;
		this.requestCode = requestCode;
	}
	
	public RequestBean(OPCode opCode, OBJCode objCode, Data data, int requestCode, int request) {
		this.opCode = opCode;
		this.objCode = objCode;
		this.data = data;
		this.requestCode = requestCode;
		this.request = request;
	}
	
	public RequestBean(OPCode opCode, OBJCode objCode, Data data, int requestCode) {
		this.opCode = opCode;
		this.objCode = objCode;
		this.data = data;
		this.requestCode = requestCode;
	}

	public RequestBean(OPCode opCode, OBJCode objCode, Data data, byte[] params, int requestCode, int request) {
		this.opCode = opCode;
		this.objCode = objCode;
		this.data = data;
		this.params = params;
		this.requestCode = requestCode;
		this.request = request;
	}

	public RequestBean(OPCode opCode, OBJCode objCode, Data data, byte[] params, int requestCode) {
		this.opCode = opCode;
		this.objCode = objCode;
		this.data = data;
		this.params = params;
		this.requestCode = requestCode;
	}
	
	public RequestBean(OPCode opCode, OBJCode objCode, byte[] params, int requestCode, int request) {
		this.opCode = opCode;
		this.objCode = objCode;
		this.params = params;
		this.requestCode = requestCode;
		this.request = request;
	}

	public RequestBean(OPCode opCode, OBJCode objCode, byte[] params, int requestCode) {
		this.opCode = opCode;
		this.objCode = objCode;
		this.params = params;
		this.requestCode = requestCode;
	}

	public Data getData() {
		return data;
	}
	public OBJCode getObjCode() {
		return objCode;
	}
	public OPCode getOpCode() {
		return opCode;
	}
	public int getRequest() {
		return request;
	}
	public int getRequestCode() {
		return requestCode;
	}

	public void setData(Data data) {
		this.data = data;
	}
	public void setObjCode(byte objCode) {
	}
	public void setOpCode(byte opCode) {
	}
	public void setRequest(int request) {
		this.request = request;
	}
	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}
	
	// Builds the frame: op code, object code, data, then the params, each part only if present
	public byte[] toTrancation() {
		// A growable list is used because the frame length depends on which parts are null; for
		// example GET with AC and nothing else gives the two bytes 0x62 0x06, and a bean with
		// every part null gives an empty array.
		List<Byte> byteList = new ArrayList<>();
		
		if (opCode != null)
			byteList.add(opCode.getValue());
		if (objCode != null)
			byteList.add(objCode.getValue());
		if (data != null)
			byteList.add(data.getValue());
		if (params != null)
			for (byte b : params)
				byteList.add(b);
		
		Byte[] boxed = byteList.toArray(new Byte[0]);
		
		// A List<Byte> cannot be turned into a primitive byte[] directly, so each element is
		// unboxed into a fresh array that shares no storage with params.
		byte[] bytes = new byte[boxed.length];
		
		for (int i = 0; i < boxed.length; i ++) {
			bytes[i] = boxed[i];
		}
		
		return bytes;
	}
}
