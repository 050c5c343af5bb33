package com.taltevo.rest.service_custom_protocol;

/**
 * How users sign the protocols at logon; the mode may be blank.
 */
public class GetProtocolSignModeResponse {

    /**
     * Sign mode, e.g. "quickly".
     */
    private String mode;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
