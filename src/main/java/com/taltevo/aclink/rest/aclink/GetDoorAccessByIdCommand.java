package com.taltevo.aclink.rest.aclink;

/**
 * Fetches one door access device by id and hardware id.
 */
public class GetDoorAccessByIdCommand {

    private Long doorId;
    private String hardwareId;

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
}
