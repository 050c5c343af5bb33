package com.taltevo.rest.user;

/**
 * Purpose a device identifier is sent for.
 */
public enum DeviceIdentifierType {
    DEVICE_LOGIN;
}
