package com.talvaria.cgmadi.bluetooth4;

import com.talvaria.cgmadi.bluetooth4.bean.RequestBean;

/**
 * A link to a sensor: connecting by address and sending requests.
 */
public interface BtConnection {

	boolean sendRequest(RequestBean request);

	boolean connect(String address);
}
