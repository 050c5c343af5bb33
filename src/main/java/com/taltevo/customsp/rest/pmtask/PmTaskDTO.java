package com.taltevo.customsp.rest.pmtask;

/**
 * A repair task, as carried in the custom object of its flow case.
 */
public class PmTaskDTO {

    private Long id;
    private Long ownerId;
    private String ownerType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }
}
