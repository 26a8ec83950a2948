package com.talvaria.cgmadi.bluetooth4.impl;

/**
 * Values of connectionState, which starts as isNull. Only isConnected lets sendBytes write.
 */
public enum BluetoothLeService$connectionStateEnum {
    isNull, isConnecting, isConnected, isDisconnecting
}
