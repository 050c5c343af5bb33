package com.taltevo.android.vendor.modual.park.event;

/**
 * The verification status of a car changed; the status is a ParkingCarVerificationStatus code.
 */
public class AttestationStatusEvent {

    private final Byte status;

    public AttestationStatusEvent(Byte status) {
        this.status = status;
    }

    public Byte getStatus() {
        return status;
    }
}
