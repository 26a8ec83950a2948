/*
 * Singleton that builds one RequestBean per sensor command and passes it to the shared
 * connection's sendRequest, returning whether the connection accepted it. Each bean carries an
 * operation code, an object code, an optional data value or byte array, a fixed number per command
 * and the caller's request id.
 */
package com.talvaria.cgmadi.bluetooth4;

import com.talvaria.cgmadi.bluetooth4.bean.RequestBean;
import com.talvaria.cgmadi.bluetooth4.enums.Data;
import com.talvaria.cgmadi.bluetooth4.enums.OBJCode;
import com.talvaria.cgmadi.bluetooth4.enums.OPCode;
import com.talvaria.cgmadi.bluetooth4.impl.IBtConnectionImpl;

/**
 * The sensor's requests. Each sends one request with the caller's id, which comes back with its
 * result.
 */
public class BtRequests {
	private static final BtRequests instance = new BtRequests();

	public static BtRequests getInstance() {
		return instance;
	}

	/**
	 * Every command goes through the one connection instance, so all of them share its link.
	 */
	private boolean send(RequestBean request) {
		return IBtConnectionImpl.getInstance().sendRequest(request);
	}

	public boolean startMonitor(BtCallback callback, int requestId) {
		// Start and stop both target the MONITOR object; only the data value and the command
		// number (1 versus 2) differ.
		return send(new RequestBean(OPCode.SET, OBJCode.MONITOR, Data.START, 1, requestId));
	}

	public boolean stopMonitor(BtCallback callback, int requestId) {
		return send(new RequestBean(OPCode.SET, OBJCode.MONITOR, Data.STOP, 2, requestId));
	}

	public boolean getDataCount(BtCallback callback, int requestId) {
		return send(new RequestBean(OPCode.GET, OBJCode.AC, 3, requestId));
	}

	public boolean disconnect(BtCallback callback, int requestId) {
		return send(new RequestBean(OPCode.SET, OBJCode.CON_DIS, 7, requestId));
	}

	public boolean requestAuth(BtCallback callback, int requestId) {
		return send(new RequestBean(OPCode.GET, OBJCode.AUTHO, 10, requestId));
	}

	public boolean getStatusRecord(BtCallback callback, int requestId) {
		return send(new RequestBean(OPCode.GET, OBJCode.RECORD, 11, requestId));
	}

	/** Request code 14: asking the MONITOR state, which no other request uses. */
	public boolean getMonitorState(BtCallback callback, int requestId) {
		return send(new RequestBean(OPCode.GET, OBJCode.MONITOR, 14, requestId));
	}

	public boolean getDataFromIndex(BtCallback callback, int requestId, int index) {
		// The index is sent as two bytes, low byte first: index 300 sends 0x2C and then 0x01. Any
		// bits above 16 are dropped.
		return send(new RequestBean(OPCode.GET, OBJCode.ADFI, new byte[]{(byte) index, (byte) (index >> 8)}, 13, requestId));
	}
}
