package com.taltevo.rest.portal;

/**
 * The address mode of a namespace: how the address switch page lists its addresses.
 */
public class GetAddressModeResponse {

    /** 1 shows the addresses as picture cards; any other value as a plain list. */
    private Byte addressMode;

    public Byte getAddressMode() {
        return addressMode;
    }

    public void setAddressMode(Byte addressMode) {
        this.addressMode = addressMode;
    }
}
