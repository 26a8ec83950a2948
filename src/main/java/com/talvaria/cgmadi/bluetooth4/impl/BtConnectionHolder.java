package com.talvaria.cgmadi.bluetooth4.impl;

/**
 * Holds the one sensor link, made on first use (on a thread with a looper).
 */
class BtConnectionHolder {
	static final IBtConnectionImpl instance = new IBtConnectionImpl();
}
