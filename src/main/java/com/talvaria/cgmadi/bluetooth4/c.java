package com.talvaria.cgmadi.bluetooth4;

import com.talvaria.cgmadi.bluetooth4.bean.RequestBean;
import com.talvaria.cgmadi.bluetooth4.enums.Data;
import com.talvaria.cgmadi.bluetooth4.enums.OBJCode;
import com.talvaria.cgmadi.bluetooth4.enums.OPCode;
import com.talvaria.cgmadi.bluetooth4.impl.IBtConnectionImpl;

/**
 * The sensor's requests, under the names their callers use. Each sends one request with the
 * caller's id, which comes back with its result: a starts monitoring (or, with an index, asks the
 * stored samples from it), b stops it, c asks how many samples are stored, d disconnects, e
 * authorises, f asks the status record, g asks whether it is monitoring.
 */
public class c {
	private static final c instance = new c();

	public static c a() {
		return instance;
	}

	private boolean send(RequestBean request) {
		return IBtConnectionImpl.getInstance().sendRequest(request);
	}

	public boolean a(BtCallback callback, int requestId) {
		return send(new RequestBean(OPCode.SET, OBJCode.MONITOR, Data.START, 1, requestId));
	}

	public boolean b(BtCallback callback, int requestId) {
		return send(new RequestBean(OPCode.SET, OBJCode.MONITOR, Data.STOP, 2, requestId));
	}

	public boolean c(BtCallback callback, int requestId) {
		return send(new RequestBean(OPCode.GET, OBJCode.AC, 3, requestId));
	}

	public boolean d(BtCallback callback, int requestId) {
		return send(new RequestBean(OPCode.SET, OBJCode.CON_DIS, 7, requestId));
	}

	public boolean e(BtCallback callback, int requestId) {
		return send(new RequestBean(OPCode.GET, OBJCode.AUTHO, 10, requestId));
	}

	public boolean f(BtCallback callback, int requestId) {
		return send(new RequestBean(OPCode.GET, OBJCode.RECORD, 11, requestId));
	}

	/** Request code 14: asking the MONITOR state, which no other request uses. */
	public boolean g(BtCallback callback, int requestId) {
		return send(new RequestBean(OPCode.GET, OBJCode.MONITOR, 14, requestId));
	}

	public boolean a(BtCallback callback, int requestId, int index) {
		return send(new RequestBean(OPCode.GET, OBJCode.ADFI, new byte[]{(byte) index, (byte) (index >> 8)}, 13, requestId));
	}
}
