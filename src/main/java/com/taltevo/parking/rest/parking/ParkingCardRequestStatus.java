/*
 * Maps card request statuses to byte codes 0 through 6, and back through fromCode, which scans the
 * constants for a match.
 */
package com.taltevo.parking.rest.parking;

/**
 * Status of a parking card request.
 */
public enum ParkingCardRequestStatus {

    INACTIVE((byte) 0),
    AUDITING((byte) 1),
    QUEUEING((byte) 2),
    PROCESSING((byte) 3),
    SUCCEED((byte) 4),
    OPENED((byte) 5),
    REFUSE((byte) 6);

    private byte code;

    private ParkingCardRequestStatus(byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return this.code;
    }

    /**
     * Returns null for a null or unknown code.
     */
    public static ParkingCardRequestStatus fromCode(Byte code) {
        // Needed because the comparison below unboxes code, which would throw NullPointerException
        // on null.
        if (code == null) {
            return null;
        }
        for (ParkingCardRequestStatus t : ParkingCardRequestStatus.values()) {
            // The Byte is unboxed, so this compares values: a Byte of 4 matches SUCCEED, while a
            // code above 6 matches nothing and falls through to null.
            if (t.code == code) {
                return t;
            }
        }
        return null;
    }
}
