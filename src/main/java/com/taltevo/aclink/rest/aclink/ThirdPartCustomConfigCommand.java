package com.taltevo.aclink.rest.aclink;

/**
 * Sends a custom configuration to a third-party door access device.
 */
public class ThirdPartCustomConfigCommand {

    private Byte doorType;
    private String params;

    public Byte getDoorType() {
        return doorType;
    }

    public void setDoorType(Byte doorType) {
        this.doorType = doorType;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
