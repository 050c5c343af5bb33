package com.taltevo.customsp.rest.forum;

/**
 * One kind of post allowed in a forum; serviceType is a ForumServiceType code.
 */
public class ForumServiceTypeDTO {

    private String serviceType;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
