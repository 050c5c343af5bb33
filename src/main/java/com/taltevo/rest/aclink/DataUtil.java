package com.taltevo.rest.aclink;

/**
 * Byte conversions used to build door access QR codes.
 */
public class DataUtil {

    /**
     * Two bytes, big-endian (high byte first).
     */
    public static byte[] shortToByteArray(short value) {
        return new byte[] {(byte) ((value >> 8) & 0xff), (byte) (value & 0xff)};
    }

    /**
     * Four bytes, big-endian (high byte first).
     */
    public static byte[] intToByteArray(int value) {
        return new byte[] {(byte) ((value >> 24) & 0xff), (byte) ((value >> 16) & 0xff),
                (byte) ((value >> 8) & 0xff), (byte) (value & 0xff)};
    }

    /**
     * Four bytes, little-endian (low byte first).
     */
    public static byte[] intToByteArrayLittleEndian(int value) {
        return new byte[] {(byte) (value & 0xff), (byte) ((value >> 8) & 0xff),
                (byte) ((value >> 16) & 0xff), (byte) ((value >> 24) & 0xff)};
    }
}
