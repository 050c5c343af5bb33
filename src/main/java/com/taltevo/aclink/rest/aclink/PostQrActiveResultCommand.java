/*
 * Request body for reporting a QR activation result. PostQrActiveResultRequest hands an instance
 * of it to RestRequestBase together with its API path.
 */
package com.taltevo.aclink.rest.aclink;

/**
 * Reports the result of activating a device by QR code.
 */
public class PostQrActiveResultCommand {

    private Long doorId;
    private String hardwareId;
    /**
     * A boxed Long, so it stays null unless set; this class fixes no unit for it.
     */
    private Long time;

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
