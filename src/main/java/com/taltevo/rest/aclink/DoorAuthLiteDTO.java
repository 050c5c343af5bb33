package com.taltevo.rest.aclink;

/**
 * Short form of a user's door key, as shown in the key list.
 */
public class DoorAuthLiteDTO {

    private Long doorId;
    private String doorName;
    private String hardwareId;

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }
}
